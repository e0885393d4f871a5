/*
 * Generates SM2 key pairs: an EC key pair on the sm2p256v1 curve, made through the Bouncy Castle
 * provider with a fresh SecureRandom.
 */
package com.ixlavik.hbcc;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;

/**
 * SM2密钥对
 */
public class SM2Util {

    public static final String CURVE_NAME = "sm2p256v1";

    public static KeyPair generateBCECKeyPair()
            throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        // Looking up "BC" by name throws NoSuchProviderException unless Bouncy Castle has been
        // registered as a security provider first.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", "BC");
        generator.initialize(new ECGenParameterSpec(CURVE_NAME), new SecureRandom());
        return generator.generateKeyPair();
    }
}
