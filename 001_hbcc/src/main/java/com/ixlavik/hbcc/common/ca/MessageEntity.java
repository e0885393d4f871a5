/*
 * Carries a message together with its AES key and RSA key pair, all as strings. In the tests the
 * public key is Base64 text that RSAUtils.pubFromPKCS8End parses, and encryption replaces the
 * message field with ciphertext in place.
 */
package com.ixlavik.hbcc.common.ca;

/**
 * 加密消息：消息内容、AES密钥与RSA公私钥(均为文本形式)
 */
public class MessageEntity {
	private String message;
	private String secretKey;
	private String privateKey;
	private String publicKey;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public String getPrivateKey() {
		return privateKey;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}
}
