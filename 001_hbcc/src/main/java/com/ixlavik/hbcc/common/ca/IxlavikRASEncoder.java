/*
 * Encrypts bytes with an RSA public key, reusing the decoder's transformation string so both sides
 * pad alike.
 */
package com.ixlavik.hbcc.common.ca;

import java.security.GeneralSecurityException;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

/**
 * RSA公钥加密
 */
public class IxlavikRASEncoder {

	public static byte[] RSAEncodeWithPublicKey(RSAPublicKey publicKey, byte[] data) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance(IxlavikRSADecoder.TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		return cipher.doFinal(data);
	}
}
