/*
 * Wraps a Bouncy Castle EC public key under a given algorithm name so it can be passed to
 * CommonUtil.createCSR.
 */
package com.ixlavik.hbcc.cert;

import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;

/**
 * 放入CSR的SM2公钥
 */
public class SM2PublicKey extends BCECPublicKey {

    private static final long serialVersionUID = 1L;

    public SM2PublicKey(String algorithm, BCECPublicKey key) {
        super(algorithm, key);
    }
}
