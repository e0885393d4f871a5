/*
 * Converts EC private keys and PKCS#10 certificate requests between DER bytes, PEM text and Bouncy
 * Castle key objects. Writing wraps DER bytes in a labelled PEM block through toPEM. Reading takes
 * the first PEM block's bytes, and those PKCS#8 bytes can then become a BCECPrivateKey.
 */
package com.ixlavik.hbcc;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.util.io.pem.PemObject;
import org.bouncycastle.util.io.pem.PemReader;
import org.bouncycastle.util.io.pem.PemWriter;

/**
 * EC密钥与CSR的PEM/PKCS8转换
 */
public class BCECUtil {

    public static String convertPKCS10CSRtoPEM(PKCS10CertificationRequest csr) throws IOException {
        return toPEM("CERTIFICATE REQUEST", csr.getEncoded());
    }

    public static String convertECPrivateKeyPKCS8ToPEM(byte[] pkcs8Key) throws IOException {
        return toPEM("PRIVATE KEY", pkcs8Key);
    }

    public static byte[] convertECPrivateKeyPEMToPKCS8(byte[] pemKey) throws IOException {
        // The PEM text is read as US-ASCII, the character set that PEM armour uses.
        try (PemReader reader = new PemReader(new InputStreamReader(new ByteArrayInputStream(pemKey), StandardCharsets.US_ASCII))) {
            PemObject pem = reader.readPemObject();
            if (pem == null) {
                throw new IOException("no PEM object found");
            }
            // Only the first block is read, and its bytes are returned whatever its label says.
            return pem.getContent();
        }
    }

    public static BCECPrivateKey convertPKCS8ToECPrivateKey(byte[] pkcs8Key)
            throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
        // Needs the Bouncy Castle provider registered under BC; otherwise NoSuchProviderException
        // is thrown.
        return (BCECPrivateKey) KeyFactory.getInstance("EC", "BC").generatePrivate(new PKCS8EncodedKeySpec(pkcs8Key));
    }

    private static String toPEM(String type, byte[] content) throws IOException {
        StringWriter out = new StringWriter();
        // Closing the writer flushes it, which must happen before the StringWriter is read, or the
        // text may be cut short.
        try (PemWriter writer = new PemWriter(out)) {
            writer.writeObject(new PemObject(type, content));
        }
        return out.toString();
    }
}
