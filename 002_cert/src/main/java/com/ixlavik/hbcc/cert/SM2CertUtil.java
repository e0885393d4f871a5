/*
 * Loads one X.509 certificate from a file path using the Bouncy Castle certificate factory.
 */
package com.ixlavik.hbcc.cert;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SM2CertUtil {

    /**
     * 读取DER或PEM格式的证书文件
     */
    public static X509Certificate getX509Certificate(String path) throws CertificateException, NoSuchProviderException, IOException {
        try (InputStream in = new FileInputStream(path)) {
            // Only the first certificate in the file is parsed, and try-with-resources closes the
            // stream even when parsing throws.
            return (X509Certificate) CertificateFactory.getInstance("X.509", "BC").generateCertificate(in);
        }
    }
}
