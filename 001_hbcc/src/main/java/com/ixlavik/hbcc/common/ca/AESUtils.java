/*
 * Generates a 128-bit AES key inside a KeyEntity, encrypts UTF-8 text and decrypts bytes with that
 * key, and converts byte arrays to and from hexadecimal text. Callers create the key first and
 * pass the same KeyEntity to both cipher methods. The hex pair lets ciphertext travel as a string.
 */
package com.ixlavik.hbcc.common.ca;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/**
 * AES密钥生成、加解密与十六进制文本转换
 */
public class AESUtils {
	private static final String AES = "AES";
	/**
	 * PKCS5 padding always adds 1 to 16 bytes, so a 5-byte message encrypts to 16 bytes and a
	 * 16-byte one to 32.
	 */
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
	private static final int KEY_SIZE = 128;

	public static KeyEntity createASEKeys() throws GeneralSecurityException {
		KeyGenerator generator = KeyGenerator.getInstance(AES);
		generator.init(KEY_SIZE);
		KeyEntity keys = new KeyEntity();
		keys.setDesKey(generator.generateKey());
		return keys;
	}

	public static byte[] encryptionByAES(KeyEntity keys, String message) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, keys.getDesKey());
		return cipher.doFinal(message.getBytes(StandardCharsets.UTF_8));
	}

	public static byte[] decryptionByAES(KeyEntity keys, byte[] encrypted) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, keys.getDesKey());
		return cipher.doFinal(encrypted);
	}

	public static String parseByte2To16(byte[] bytes) {
		return Hex.encodeHexString(bytes);
	}

	public static byte[] parseByte16To2(String hex) throws DecoderException {
		// Odd-length text or a non-hex character is refused with DecoderException.
		return Hex.decodeHex(hex);
	}
}
