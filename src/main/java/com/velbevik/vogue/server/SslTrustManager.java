package com.velbevik.vogue.server;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Trust manager of RPCClient's TrustingSSLSocketFactory: it accepts every certificate chain
 * without checking it.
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
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return new X509Certificate[0];
	}
}
