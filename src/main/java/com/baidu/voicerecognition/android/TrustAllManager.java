/*
 * Implements X509TrustManager by passing every check to the platform's default trust manager,
 * built from the system trust anchors. It keeps references to the creating factory and
 * TokenManager, but the checks use only the platform manager.
 */
package com.baidu.voicerecognition.android;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager
  implements X509TrustManager
{
  final TrustAllSocketFactory trustAllSocketFactory;
  final TokenManager tokenManager;
  // Platform trust manager that performs the actual certificate checks
  private final X509TrustManager platformTrustManager;
  
  TrustAllManager(TrustAllSocketFactory trustAllSocketFactory, TokenManager tokenManager)
    throws NoSuchAlgorithmException, KeyStoreException
  {
    this.trustAllSocketFactory = trustAllSocketFactory;
    this.tokenManager = tokenManager;
    // A null key store selects the system trust anchors. Index 0 is cast to X509TrustManager; a
    // failure here propagates out of TokenManager.createHttpClient's try block, which then falls
    // back to a default client.
    TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    factory.init((KeyStore) null);
    this.platformTrustManager = (X509TrustManager) factory.getTrustManagers()[0];
  }
  
  public final void checkClientTrusted(X509Certificate[] chain, String authType)
    throws CertificateException
  {
    this.platformTrustManager.checkClientTrusted(chain, authType);
  }
  
  /**
   * Throws CertificateException when the chain does not lead to a trusted root, which fails the
   * TLS handshake.
   */
  public final void checkServerTrusted(X509Certificate[] chain, String authType)
    throws CertificateException
  {
    this.platformTrustManager.checkServerTrusted(chain, authType);
  }
  
  public final X509Certificate[] getAcceptedIssuers()
  {
    return this.platformTrustManager.getAcceptedIssuers();
  }
}
