/*
 * Decrypts RSA ciphertext with a private key, and shares its transformation constant with the
 * encoder through package access.
 */
package com.ixlavik.hbcc.common.ca;

import java.security.GeneralSecurityException;
import java.security.interfaces.RSAPrivateKey;

import javax.crypto.Cipher;

/**
 * RSA私钥解密
 */
public class IxlavikRSADecoder {
	/**
	 * PKCS#1 padding caps plaintext at the key size minus 11 bytes, which is 245 bytes for a
	 * 2048-bit key.
	 */
	static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

	public static byte[] RSADecodefWithPrivateKey(RSAPrivateKey privateKey, byte[] data) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, privateKey);
		return cipher.doFinal(data);
	}
}
