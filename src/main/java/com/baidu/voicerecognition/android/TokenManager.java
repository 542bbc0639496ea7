/*
 * Gets and caches an OAuth access token for a stored API key and secret. getToken returns null
 * while either key is empty and returns the cached token when it has one. Otherwise it posts a
 * client-credentials request and caches access_token from a 200 JSON reply. clearToken drops the
 * cache so the next getToken fetches again. createHttpClient builds the client with the context's
 * proxy, 30-second timeouts and the TLS socket factory.
 */
package com.baidu.voicerecognition.android;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.common.net.ConnectManager;

import java.io.IOException;
import java.security.KeyStore;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class TokenManager
{
  /**
   * Not assigned in this class; getToken returns null until both keys are non-empty.
   */
  String apiKey;
  String secretKey;
  private String accessToken;
  private Context appContext;
  private static TokenManager instance;
  
  /**
   * Synchronized so concurrent first calls create one instance; the context passed on later calls
   * is ignored.
   */
  public static synchronized TokenManager getInstance(Context context)
  {
    if (instance == null) {
      instance = new TokenManager(context);
    }
    return instance;
  }
  
  private TokenManager(Context context)
  {
    // Keeps the application context, which ConnectManager reads for proxy settings.
    this.appContext = context.getApplicationContext();
  }
  
  /**
   * Synchronized, so one fetch runs at a time and waiting callers then get the cached token. A
   * non-200 reply, bad JSON or an I/O error leaves the token null, so the next call tries again.
   */
  public final synchronized String getToken()
  {
    // Logs only whether each value is empty, never the values.
    if (Log.isLoggable("TokenManager", 2)) {
      Log.v("TokenManager", String.format("getToken token is %1$s,%2$s,%3$s", new Object[] { Boolean.valueOf(TextUtils.isEmpty(this.accessToken)), Boolean.valueOf(TextUtils.isEmpty(this.apiKey)), Boolean.valueOf(TextUtils.isEmpty(this.secretKey)) }));
    }
    if ((TextUtils.isEmpty(this.apiKey)) || (TextUtils.isEmpty(this.secretKey))) {
      return null;
    }
    if (TextUtils.isEmpty(this.accessToken))
    {
      HttpClient httpClient = createHttpClient();
      StringBuilder builder = new StringBuilder();
      String apiKey = this.apiKey;
      String secretKey = this.secretKey;
      List<NameValuePair> params = new LinkedList<NameValuePair>();
      params.add(new BasicNameValuePair("grant_type", "client_credentials"));
      params.add(new BasicNameValuePair("client_id", apiKey));
      params.add(new BasicNameValuePair("client_secret", secretKey));
      // The credentials travel URL-encoded in the query string, and the POST body stays empty.
      String str = URLEncodedUtils.format(params, "utf-8");
      builder.append("https://openapi.example/oauth/2.0/token").append('?').append(str);
      String url = builder.toString();
      // The URL passes through resolve on the com.baidu.rp.lib.http.HttpClient class, not the
      // Apache HttpClient imported here.
      HttpPost post = new HttpPost(com.baidu.rp.lib.http.HttpClient.resolve(url));
      try
      {
        HttpResponse response = httpClient.execute(post);
        String result = EntityUtils.toString(response.getEntity());
        if (Log.isLoggable("TokenManager", 2)) {
          Log.v("TokenManager", String.format("token response code:%1$d", new Object[] { Integer.valueOf(response.getStatusLine().getStatusCode()) }));
        }
        if (response.getStatusLine().getStatusCode() == 200) {
          try
          {
            JSONObject obj = new JSONObject(result);
            if (obj.has("access_token")) {
              this.accessToken = obj.getString("access_token");
            }
            if (obj.has("expires_in")) {
              obj.getInt("expires_in");
            }
          }
          catch (JSONException ignored) {}
        }
      }
      catch (ClientProtocolException e)
      {
        if (Log.isLoggable("TokenManager", 3)) {
          Log.d("TokenManager", e.toString(), e);
        }
      }
      catch (IOException e)
      {
        if (Log.isLoggable("TokenManager", 3)) {
          Log.d("TokenManager", e.toString(), e);
        }
      }
      finally
      {
        // Each fetch builds its own client, so its connections are shut down here whatever the
        // outcome.
        httpClient.getConnectionManager().shutdown();
      }
    }
    return this.accessToken;
  }
  
  public final synchronized void clearToken()
  {
    this.accessToken = null;
  }
  
  /**
   * An empty key store is loaded to satisfy the base SSL factory's constructor. HTTPS goes through
   * TrustAllSocketFactory with browser-compatible host name checks, and traffic uses a proxy when
   * ConnectManager reports one. Any exception during setup, including a non-numeric proxy port,
   * falls back to a default client with no proxy or custom timeouts.
   */
  private HttpClient createHttpClient()
  {
    DefaultHttpClient result;
    try
    {
      KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
      trustStore.load(null, null);
      SSLSocketFactory sf = new TrustAllSocketFactory(this, trustStore);
      sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
      HttpParams params = new BasicHttpParams();
      ConnectManager cm = new ConnectManager(this.appContext);
      String proxyHost = cm.getProxy();
      String proxyPort = cm.getProxyPort();
      if (!TextUtils.isEmpty(proxyHost)) {
        params.setParameter("http.route.default-proxy", new HttpHost(proxyHost, Integer.valueOf(proxyPort).intValue()));
      }
      HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
      HttpProtocolParams.setContentCharset(params, "UTF-8");
      HttpConnectionParams.setConnectionTimeout(params, 30000);
      HttpConnectionParams.setSoTimeout(params, 30000);
      SchemeRegistry registry = new SchemeRegistry();
      registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
      registry.register(new Scheme("https", sf, 443));
      ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
      result = new DefaultHttpClient(ccm, params);
    }
    catch (Exception e)
    {
      result = new DefaultHttpClient();
    }
    return result;
  }
}
