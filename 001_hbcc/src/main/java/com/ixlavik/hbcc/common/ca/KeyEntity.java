/*
 * Holds an RSA key pair and an AES secret key as plain fields with getters and setters. RSAUtils
 * fills only the two RSA fields and AESUtils only the secret key, so an entity from either one
 * leaves the other fields null.
 */
package com.ixlavik.hbcc.common.ca;

import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.SecretKey;

/**
 * RSA公私钥与AES密钥
 */
public class KeyEntity {
	private RSAPrivateKey privateKey;
	private RSAPublicKey publicKey;
	private SecretKey desKey;

	public RSAPrivateKey getPrivateKey() {
		return privateKey;
	}

	public void setPrivateKey(RSAPrivateKey privateKey) {
		this.privateKey = privateKey;
	}

	public RSAPublicKey getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(RSAPublicKey publicKey) {
		this.publicKey = publicKey;
	}

	public SecretKey getDesKey() {
		return desKey;
	}

	public void setDesKey(SecretKey desKey) {
		this.desKey = desKey;
	}
}
