/*
 * Supplies certificate serial numbers; SM2X509CertMaker calls it once per certificate.
 */
package com.ixlavik.hbcc.cert;

import java.math.BigInteger;

/**
 * 证书序列号分配
 */
public interface CertSNAllocator {

    BigInteger nextSerialNumber();
}
