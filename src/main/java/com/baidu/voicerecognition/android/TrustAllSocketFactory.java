/*
 * An Apache HTTP SSL socket factory that makes sockets from its own TLS context, set up with a
 * TrustAllManager and no client keys. The layered createSocket checks the host name itself, and
 * the no-argument createSocket returns an unconnected socket from the same context.
 */
package com.baidu.voicerecognition.android;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

final class TrustAllSocketFactory
  extends SSLSocketFactory
{
  SSLContext sslContext;
  final TokenManager tokenManager;
  
  public TrustAllSocketFactory(TokenManager tokenManager, KeyStore truststore)
    throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException
  {
    super(truststore);
    this.tokenManager = tokenManager;
    this.sslContext = SSLContext.getInstance("TLS");
    TrustAllManager tm = new TrustAllManager(this, tokenManager);
    // Null key managers mean no client certificate is offered, and a null SecureRandom selects the
    // default source.
    this.sslContext.init(null, new TrustManager[] { tm }, null);
   }
  
  /**
   * Wraps an already connected socket in TLS for the given host. A host name mismatch makes verify
   * throw, so the socket is never returned.
   */
  public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
    throws IOException
  {
    Socket sslSocket = this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    // Layered sockets bypass the base class, so check the host name here
    getHostnameVerifier().verify(host, (SSLSocket) sslSocket);
    return sslSocket;
  }
  
  /**
   * Returns an unconnected socket from the same TLS context.
   */
  public Socket createSocket()
    throws IOException
  {
    return this.sslContext.getSocketFactory().createSocket();
  }
}
