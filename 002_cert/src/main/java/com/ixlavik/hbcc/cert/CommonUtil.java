/*
 * Builds a PKCS#10 certification request and signs it through the Bouncy Castle provider.
 */
package com.ixlavik.hbcc.cert;

import java.security.PrivateKey;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

public class CommonUtil {

    public static PKCS10CertificationRequest createCSR(X500Name subject, SM2PublicKey publicKey, PrivateKey privateKey,
            String signAlgorithm) throws OperatorCreationException {
        // The request carries the subject and public key and is signed with privateKey under
        // signAlgorithm, so it verifies only if privateKey matches publicKey.
        return new JcaPKCS10CertificationRequestBuilder(subject, publicKey)
                .build(new JcaContentSignerBuilder(signAlgorithm).setProvider("BC").build(privateKey));
    }
}
