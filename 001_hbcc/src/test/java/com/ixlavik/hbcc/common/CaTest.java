/*
 * Tests certificate issuance, message encryption and distinguished-name helpers, using keys and
 * certificates built on the spot with the JDK and Bouncy Castle. A throwaway CA key pair signs its
 * own certificate, which then issues client certificates. Each client certificate is checked for
 * its signature, subject, key, lifetime and serial number. The message tests round-trip text
 * through HBCCMessageEncryptUtils, and the DN tests pin the exact text the helpers produce.
 */
package com.ixlavik.hbcc.common;

import static org.junit.jupiter.api.Assertions.*;

import com.ixlavik.hbcc.common.ca.CSREntity;
import com.ixlavik.hbcc.common.ca.HBCCCACertificateHelper;
import com.ixlavik.hbcc.common.ca.HBCCClientCertificateProvider;
import com.ixlavik.hbcc.common.ca.HBCCMessageEncryptUtils;
import com.ixlavik.hbcc.common.ca.MessageEntity;
import com.ixlavik.hbcc.common.ca.RSAUtils;
import com.ixlavik.hbcc.common.exception.CACertificateExcation;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Date;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.Test;

class CaTest {

    /**
     * Written with spaces after the commas so that the DN tests can check the spaces are dropped.
     */
    private static final String DN = "C=CN, O=示例公司, OU=研发部, L=Beijing, CN=张三";

    /** an RSA key pair and its self-signed certificate, valid for an hour; also used by SettingsAndHttpTest */
    static KeyPair rsaKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    /**
     * Issuer and subject are the same name and the serial is always 1. Any given extensions are
     * added before signing with SHA256withRSA.
     */
    static X509Certificate selfSigned(KeyPair pair, String dn, Extension... extensions) throws Exception {
        X500Name name = new X500Name(dn);
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name, BigInteger.ONE,
                new Date(System.currentTimeMillis() - 60000), new Date(System.currentTimeMillis() + 3600000), name, pair.getPublic());
        for (Extension extension : extensions) {
            builder.addExtension(extension);
        }
        return new JcaX509CertificateConverter().getCertificate(builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())));
    }

    @Test
    void clientCertificateSignedByCa() throws Exception {
        KeyPair ca = rsaKeyPair();
        X509Certificate caCert = selfSigned(ca, "C=CN,O=HBCC,CN=HBCC CA");
        CSREntity entity = new CSREntity(DN);
        entity.setEffectiveYears(1.5);

        // Element 0 holds the DER certificate and element 1 the PKCS#8 private key, as the parsing
        // below requires.
        byte[][] result = new HBCCClientCertificateProvider().createClientCert(ca.getPrivate(), caCert, entity);

        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(result[0]));
        // Throws if the CA's key did not sign the certificate.
        cert.verify(ca.getPublic());
        assertEquals(new HBCCCACertificateHelper().nameBuilder(entity).build(), X500Name.getInstance(cert.getSubjectX500Principal().getEncoded()));
        RSAPrivateCrtKey key = (RSAPrivateCrtKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(result[1]));
        // Equal moduli show that the returned private key belongs to the certified public key.
        assertEquals(((RSAPublicKey) cert.getPublicKey()).getModulus(), key.getModulus());
        // 86400000 ms is one day. Integer division drops any part day, so a lifetime of 1.5 years
        // must come to 547 whole days.
        long days = (cert.getNotAfter().getTime() - cert.getNotBefore().getTime()) / 86400000L;
        assertEquals(547, days);
        X509Certificate second = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                new ByteArrayInputStream(new HBCCClientCertificateProvider().createClientCert(ca.getPrivate(), caCert, entity)[0]));
        // A second certificate for the same entity must get a new serial number.
        assertNotEquals(cert.getSerialNumber(), second.getSerialNumber());

        entity.setEffectiveYears(0);
        // Zero effective years must be refused.
        assertThrows(CACertificateExcation.class, () -> new HBCCClientCertificateProvider().createClientCert(ca.getPrivate(), caCert, entity));
    }

    @Test
    void messageEncryptionRoundTrips() {
        // One fresh set of text keys serves as both the sender's public key and the receiver's
        // private key.
        MessageEntity keys = HBCCMessageEncryptUtils.getHBCCMessageKeys();
        String text = "公文内容 message 123";

        MessageEntity sent = new MessageEntity();
        sent.setMessage(text);
        sent.setPublicKey(keys.getPublicKey());
        // Encryption replaces the message field in place, so sent now holds ciphertext.
        HBCCMessageEncryptUtils.hbccMessageEncrypt(sent);
        assertNotEquals(text, sent.getMessage());
        // The receiver gets the message key only in the form getEncryptKey returns, read after
        // encryption.
        String encryptedKey = HBCCMessageEncryptUtils.getEncryptKey(sent);

        MessageEntity received = new MessageEntity();
        received.setPrivateKey(keys.getPrivateKey());
        received.setSecretKey(encryptedKey);
        received.setMessage(sent.getMessage());
        assertEquals(text, HBCCMessageEncryptUtils.hbccMessageDecrypt(received));

        received.setMessage("第二条");
        // Re-encryption uses the same entity's keys, so its result decrypts with the unchanged
        // private key and secret key.
        String reEncrypted = HBCCMessageEncryptUtils.hbccMessageReEncrypt(received);
        received.setMessage(reEncrypted);
        assertEquals("第二条", HBCCMessageEncryptUtils.hbccMessageDecrypt(received));

        // a wrong private key gives back the message as it was
        received.setPrivateKey(HBCCMessageEncryptUtils.getHBCCMessageKeys().getPrivateKey());
        assertEquals(reEncrypted, HBCCMessageEncryptUtils.hbccMessageDecrypt(received));
    }

    @Test
    void rsaFormsRoundTrip() throws Exception {
        MessageEntity keys = HBCCMessageEncryptUtils.getHBCCMessageKeys();
        // The payload is Base64 text, and decryption must return that same text.
        String data = Base64.encodeBase64String("密钥数据".getBytes("UTF-8"));
        String byText = HBCCMessageEncryptUtils.hbccMessageEncryptPubRSA(keys.getPublicKey(), data);
        // Parsing the key text first must give the same result as passing the text, which checks
        // both overloads.
        String byKey = HBCCMessageEncryptUtils.hbccMessageEncryptPubRSA(RSAUtils.pubFromPKCS8End(keys.getPublicKey()), data);
        assertEquals(data, HBCCMessageEncryptUtils.hbccMessageDecryptPriRSA(keys.getPrivateKey(), byText));
        assertEquals(data, HBCCMessageEncryptUtils.hbccMessageDecryptPriRSA(keys.getPrivateKey(), byKey));
    }

    @Test
    void dnHelpers() {
        CSREntity entity = new CSREntity(DN);
        // The subject text drops the space after each comma but keeps the order of the parts.
        assertEquals("C=CN,O=示例公司,OU=研发部,L=Beijing,CN=张三", entity.getIssuerOrSubject());
        // simpleDN keeps only CN, O, C and OU, in that order, each followed by a comma and a
        // space; L is left out.
        assertEquals("CN=张三, O=示例公司, C=CN, OU=研发部, ", CSREntity.simpleDN(DN));
        // An empty DN still lists all four parts, each with the text null.
        assertEquals("CN=null, O=null, C=null, OU=null, ", CSREntity.simpleDN(""));

        HBCCCACertificateHelper helper = new HBCCCACertificateHelper();
        assertEquals(new X500Name("C=CN,O=示例公司,OU=研发部,L=Beijing,CN=张三"), helper.nameBuilder(entity).build());
        CSREntity bare = new CSREntity("C=CN,O=Org,CN=Li");
        bare.setEmailAddress("li@example.com");
        // An email address is appended last as an E part.
        assertEquals("C=CN,O=Org,CN=Li,E=li@example.com", helper.nameBuilder(bare).build().toString());
    }
}
