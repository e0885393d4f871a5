/*
 * Generates 2048-bit RSA key pairs into a KeyEntity and rebuilds RSA keys from Base64 text. A
 * private key is read from PKCS#8 bytes, and a public key from X.509 SubjectPublicKeyInfo bytes.
 */
package com.ixlavik.hbcc.common.ca;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * RSA密钥生成与还原
 */
public class RSAUtils {
	private static final String RSA = "RSA";
	private static final int KEY_SIZE = 2048;

	public static KeyEntity createRSAKeys() {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance(RSA);
			generator.initialize(KEY_SIZE);
			KeyPair pair = generator.generateKeyPair();
			KeyEntity keys = new KeyEntity();
			// The casts hold because the RSA generator returns keys that implement the RSA key
			// interfaces.
			keys.setPrivateKey((RSAPrivateKey) pair.getPrivate());
			keys.setPublicKey((RSAPublicKey) pair.getPublic());
			return keys;
		} catch (GeneralSecurityException e) {
			// The checked exception becomes an unchecked one that keeps it as the cause, so
			// callers need no throws clause.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Base64编码的PKCS8私钥还原
	 */
	public static RSAPrivateKey priFromPKCS8End(String privateKey) throws GeneralSecurityException {
		// Commons Base64 skips characters outside its alphabet instead of failing, so malformed
		// text shows up here as an InvalidKeySpecException from the key factory.
		return (RSAPrivateKey) KeyFactory.getInstance(RSA)
				.generatePrivate(new PKCS8EncodedKeySpec(Base64.decodeBase64(privateKey)));
	}

	/**
	 * Base64编码的X509公钥还原
	 */
	public static RSAPublicKey pubFromPKCS8End(String publicKey) throws GeneralSecurityException {
		return (RSAPublicKey) KeyFactory.getInstance(RSA)
				.generatePublic(new X509EncodedKeySpec(Base64.decodeBase64(publicKey)));
	}
}
