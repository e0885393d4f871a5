/*
 * Draws random positive serial numbers from one shared SecureRandom.
 */
package com.ixlavik.hbcc.cert;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * 随机的正整数序列号
 */
public class SimpleSNAllocator implements CertSNAllocator {

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public BigInteger nextSerialNumber() {
        // A 127-bit random value lies in 0..2^127-1, so adding one gives 1..2^127 and never zero.
        return new BigInteger(127, RANDOM).add(BigInteger.ONE);
    }
}
