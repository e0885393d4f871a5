/*
 * Issues X.509 certificates signed with SM3withSM2 from DER-encoded PKCS#10 requests. The
 * constructor fixes the issuer name, the issuer key pair, the validity length and the serial
 * number source. Each call takes the subject and public key from the request, stamps the fixed
 * issuer name, draws one serial number and signs with an issuer private key. The short overload
 * uses the stored pair, and the long one uses keys passed in.
 */
package com.ixlavik.hbcc.cert;

import java.io.IOException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;

/**
 * 根据PKCS10 CSR签发SM3withSM2证书
 */
public class SM2X509CertMaker {

    private static final String SIGN_ALGORITHM = "SM3withSM2";

    private final KeyPair issuerKeyPair;
    /**
     * Validity length in milliseconds, added to the issue time; one 365-day year is
     * 31,536,000,000.
     */
    private final long expireMillis;
    private final X500Name issuerDN;
    private final CertSNAllocator snAllocator;

    public SM2X509CertMaker(KeyPair issuerKeyPair, long expireMillis, X500Name issuerDN, CertSNAllocator snAllocator) {
        this.issuerKeyPair = issuerKeyPair;
        this.expireMillis = expireMillis;
        this.issuerDN = issuerDN;
        this.snAllocator = snAllocator;
    }

    /**
     * 使用构造时的密钥对签发(自签名根证书)
     */
    public X509Certificate makeCertificate(boolean isCA, KeyUsage keyUsage, byte[] csr)
            throws IOException, NoSuchAlgorithmException, OperatorCreationException, CertificateException {
        // The result is self-signed only when the request carries the public key of issuerKeyPair;
        // otherwise the stored pair simply acts as issuer.
        return makeCertificate(issuerKeyPair.getPublic(), issuerKeyPair.getPrivate(), isCA, keyUsage, csr);
    }

    public X509Certificate makeCertificate(PublicKey issuerPublicKey, PrivateKey issuerPrivateKey, boolean isCA, KeyUsage keyUsage,
            byte[] csr) throws IOException, NoSuchAlgorithmException, OperatorCreationException, CertificateException {
        PKCS10CertificationRequest request = new PKCS10CertificationRequest(csr);
        // One clock reading serves as notBefore and as the base of notAfter, so the validity span
        // is exactly expireMillis.
        long now = System.currentTimeMillis();
        JcaX509ExtensionUtils extensionUtils = new JcaX509ExtensionUtils();
        X509v3CertificateBuilder builder = new X509v3CertificateBuilder(issuerDN, snAllocator.nextSerialNumber(), new Date(now),
                new Date(now + expireMillis), request.getSubject(), request.getSubjectPublicKeyInfo());
        // The authority key identifier is derived from issuerPublicKey, so that key must be the
        // public half of issuerPrivateKey for the identifier to match the signer.
        builder.addExtension(Extension.authorityKeyIdentifier, false, extensionUtils.createAuthorityKeyIdentifier(issuerPublicKey));
        // Basic constraints and key usage are marked critical; the authority key identifier is
        // not.
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(isCA));
        builder.addExtension(Extension.keyUsage, true, keyUsage);
        return new JcaX509CertificateConverter().setProvider("BC")
                .getCertificate(builder.build(new JcaContentSignerBuilder(SIGN_ALGORITHM).setProvider("BC").build(issuerPrivateKey)));
    }
}
