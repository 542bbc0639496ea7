// Replacement for the maker's rp library HTTP client. Requests run on a background Executor with
// org.apache.http, and the answer is handed to the listener on the main thread. When the system
// property "clock.server" is set (e.g. http://127.0.0.1:8080), requests to hosts ending in
// ".example" go to that server instead, with path and query kept.
package com.baidu.rp.lib.http;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.util.EntityUtils;

public class HttpClient {
    private static final Pattern URL = Pattern.compile("^[a-zA-Z]+://([^/:?#]+)(:\\d+)?(.*)$");

    private static final Executor BACKGROUND = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "rp-http");
            t.setDaemon(true);
            return t;
        }
    });
    private static Executor executor = BACKGROUND;

    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private DefaultHttpClient client;

    /** Runs the requests on e; null: on background threads again. */
    public static void setExecutor(Executor e) {
        executor = e == null ? BACKGROUND : e;
    }

    /** Points URLs of the ".example" hosts at the "clock.server" setting, when it is set. */
    public static String resolve(String url) {
        String server = System.getProperty("clock.server");
        if (server == null || server.length() == 0 || url == null) {
            return url;
        }
        Matcher m = URL.matcher(url);
        if (!m.matches() || !m.group(1).toLowerCase().endsWith(".example")) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + m.group(3);
    }

    public synchronized void prepare() {
        if (client == null) {
            client = new DefaultHttpClient(new PoolingClientConnectionManager());
        }
    }

    public DefaultHttpClient getHttpClient() {
        prepare();
        return client;
    }

    public DefaultHttpClient getClient() {
        return getHttpClient();
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void get(String url, HttpListener handler) {
        execute(url, null, handler);
    }

    public void post(String url, RequestParams params, HttpListener handler) {
        execute(url, params, handler);
    }

    public void send(String url, RequestParams params, HttpListener handler) {
        execute(url, params, handler);
    }

    public void request(String url, RequestParams params, HttpListener handler) {
        execute(url, params, handler);
    }

    public void sendRequest(String url, RequestParams params, HttpListener handler) {
        execute(url, params, handler);
    }

    /** Without params the request is a GET, with params a form POST. */
    private void execute(final String url, final RequestParams params, final HttpListener handler) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                String body = null;
                Throwable error = null;
                try {
                    HttpUriRequest request;
                    if (params == null) {
                        request = new HttpGet(resolve(url));
                    } else {
                        HttpPost post = new HttpPost(resolve(url));
                        post.setEntity(new UrlEncodedFormEntity(params.toPairs(), "UTF-8"));
                        request = post;
                    }
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        request.setHeader(header.getKey(), header.getValue());
                    }
                    HttpResponse response = getHttpClient().execute(request);
                    status = response.getStatusLine().getStatusCode();
                    HttpEntity entity = response.getEntity();
                    body = entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
                    if (status < 200 || status >= 300) {
                        error = new HttpResponseException(status, body);
                    }
                } catch (Exception e) {
                    error = e;
                }
                deliver(handler, status, body, error);
            }
        });
    }

    private static void deliver(final HttpListener handler, final int status, final String body,
            final Throwable error) {
        if (handler == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.dispatch(status, body, error);
            }
        });
    }
}
