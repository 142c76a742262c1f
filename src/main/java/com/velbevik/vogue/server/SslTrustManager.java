/*
 * Each server check builds a default TrustManagerFactory from the system key store and hands the
 * chain to the first X509TrustManager it returns; that manager's CertificateException passes
 * straight to the caller.
 */
package com.velbevik.vogue.server;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager of RPCClient's TrustingSSLSocketFactory: it checks server certificate chains
 * against the platform's default trust store.
 */
class SslTrustManager implements X509TrustManager {
	final RPCClient.TrustingSSLSocketFactory owner;

	SslTrustManager(RPCClient.TrustingSSLSocketFactory owner) {
		this.owner = owner;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		TrustManagerFactory tmf;
		try {
			tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory load the platform's default CA store.
			tmf.init((KeyStore) null);
		} catch (GeneralSecurityException e) {
			// Setup failures are rethrown as CertificateException, the only checked exception this
			// method may throw, so the handshake fails rather than going on.
			throw new CertificateException(e);
		}
		for (TrustManager tm : tmf.getTrustManagers()) {
			if (tm instanceof X509TrustManager) {
				((X509TrustManager) tm).checkServerTrusted(chain, authType);
				return;
			}
		}
		throw new CertificateException("No X509TrustManager available");
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return new X509Certificate[0];
	}
}
