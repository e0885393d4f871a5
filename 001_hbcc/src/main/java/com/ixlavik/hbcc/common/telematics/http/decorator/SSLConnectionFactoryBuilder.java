/*
 * Builds an Apache HttpClient socket factory whose trust material is loaded from a key store file,
 * falling back to a fixed relative path when no file is given. Load failures are logged rather
 * than thrown, and the factory accepts only the three listed TLS versions and applies the default
 * hostname check.
 */
package com.ixlavik.hbcc.common.telematics.http.decorator;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;

import org.apache.http.ssl.SSLContexts;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SSLConnectionFactoryBuilder {
	private static final Logger log = LoggerFactory.getLogger(SSLConnectionFactoryBuilder.class);

	public static SSLConnectionSocketFactory build(String keyFile) {
		SSLContext sslcontext = null;
		try {
			// The default path is resolved against the process working directory, so it only
			// resolves when the program is started from the matching directory.
			sslcontext = SSLContexts.custom().loadTrustMaterial(new File(keyFile == null ? "./keystore/srca.cer" : keyFile),
			        "nopassword".toCharArray()).build();
		} catch (KeyManagementException | NoSuchAlgorithmException | KeyStoreException | CertificateException
		        | IOException e) {
			log.error(e.getMessage(), e);
		}

		return new SSLConnectionSocketFactory(sslcontext, new String[] { "TLSv1.2", "TLSv1.1", "TLSv1" }, null,
		        SSLConnectionSocketFactory.getDefaultHostnameVerifier());
	}
}
