/*
 * Issues SM2 certificates and writes them, with their keys and requests, to files named after the
 * subject's common name. generateRootCA makes a self-signed root from an Entity. The genCert
 * overloads load an issuer certificate and PEM private key through readKeyPair, then sign either a
 * fresh client key pair or a supplied PKCS#10 request. genCSR writes a PEM request. Names are
 * built through DNUtil, and every output path goes through wrapPath, which refuses names that
 * resolve outside the target folder. A .pri written by savePriKey is in the PEM form that
 * readKeyPair reads back, so a root made here can later act as issuer.
 */
package com.ixlavik.hbcc.cert.gen;

import com.ixlavik.hbcc.BCECUtil;
import com.ixlavik.hbcc.SM2Util;
import com.ixlavik.hbcc.cert.CertSNAllocator;
import com.ixlavik.hbcc.cert.CommonUtil;
import com.ixlavik.hbcc.cert.SM2CertUtil;
import com.ixlavik.hbcc.cert.SM2PublicKey;
import com.ixlavik.hbcc.cert.SM2X509CertMaker;
import com.ixlavik.hbcc.cert.SimpleSNAllocator;
import com.ixlavik.hbcc.cert.entity.Entity;
import com.ixlavik.hbcc.cert.utils.DNUtil;
import com.ixlavik.hbcc.cert.utils.FileUtil;
import com.ixlavik.hbcc.common.utils.StringUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * cert gen for SM2
 */
public class SMCertGen {

    private static final Logger log = LoggerFactory.getLogger(SMCertGen.class);

    static {
        // Adds the Bouncy Castle provider to the JCA provider list once, when the class loads,
        // before any method here runs; Security.addProvider ignores a provider that is already
        // installed.
        Security.addProvider(new BouncyCastleProvider());
    }


    /**
     * gen rootCA
     */
    public static void generateRootCA(Entity entity, String folder) throws NoSuchAlgorithmException, InvalidAlgorithmParameterException,
            OperatorCreationException, IOException, Exception {

        log.info("generating Root CA from Entity:{}", entity);
        // Invalid input is only logged and the method returns normally, so a caller cannot tell
        // from the return alone that no files were written.
        if (!isEntityValid(entity)) {
            log.error("invalid netity {}", entity);
            return;
        }

        /**
         * validity in milliseconds, from the effective years
         */
        final long certExpire = (long) (1000 * 60 * 60L * 24 * 365 * entity.getEffectiveYears());

        CertSNAllocator snAllocator = new SimpleSNAllocator();
        KeyPair rootKP = SM2Util.generateBCECKeyPair();

        X500Name rootDN = DNUtil.buildSubjectDN(entity);

        // The maker holds the root key pair, the validity span and the root DN as issuer; the same
        // DN becomes the CSR subject below, so issuer and subject are the same name.
        SM2X509CertMaker rootCertMaker = new SM2X509CertMaker(rootKP, certExpire, rootDN, snAllocator);
        SM2PublicKey rootPub = new SM2PublicKey(rootKP.getPublic().getAlgorithm(), (BCECPublicKey) rootKP.getPublic());
        // The root signs its own request with SM3withSM2, and only the DER bytes of that request
        // go to makeCertificate.
        PKCS10CertificationRequest rootCSR = CommonUtil.createCSR(rootDN, rootPub, rootKP.getPrivate(), "SM3withSM2");
        byte[] rootCSRb = rootCSR.getEncoded();

        // The private key is written before the certificate is made, so an exception in
        // makeCertificate leaves a .pri file with no matching .cer.
        savePriKey(wrapPri(folder, entity.getCommonName()), (BCECPrivateKey) rootKP.getPrivate());
        // The root call passes true and no issuer keys, the maker having been given rootKP; the
        // genCert overloads pass null for the key pair and hand the issuer keys to makeCertificate
        // instead.
        X509Certificate rootCACert = rootCertMaker.makeCertificate(true, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.dataEncipherment
                | KeyUsage.keyCertSign | KeyUsage.cRLSign), rootCSRb);
        // The certificate is written in DER form as <folder>/<CN>.cer.
        FileUtil.writeFile(wrapcer(folder, entity.getCommonName()), rootCACert.getEncoded());
    }

    /**
     * acroding to clientEntity gen cert
     * 
     * @param clientEntity
     * @param issuerPubPath
     * @param isspriPath
     * @param outputFolder
     */
    public static void genCert(Entity clientEntity, String issuerPubPath, String isspriPath, String outputFolder)
            throws CertificateException, NoSuchProviderException, NoSuchAlgorithmException, InvalidKeySpecException, IOException,
            InvalidAlgorithmParameterException, Exception {
        if (!isEntityValid(clientEntity)) {
            log.error("invalid netity {}", clientEntity);
            return;
        }

        // keys[0] is the issuer certificate and keys[1] its private key; these casts depend on
        // that order from readKeyPair.
        Object[] keys = readKeyPair(issuerPubPath, isspriPath);
        X509Certificate issCert = (X509Certificate) keys[0];
        BCECPrivateKey issPrikey = (BCECPrivateKey) keys[1];

        CertSNAllocator snAllocator = new SimpleSNAllocator();
        // Validity in milliseconds: 60L moves the product to long before it can overflow int, the
        // double year count then makes it floating point, and the cast truncates. For 1 year this
        // is 31,536,000,000 ms and 0.5 gives 15,768,000,000; years are counted as 365 days.
        final long certExpire = (long) (1000 * 60 * 60L * 24 * 365 * clientEntity.getEffectiveYears());

        // The issuer name is rebuilt from the issuer certificate's subject text by DNUtil's string
        // parser, which keeps only C, CN, O, OU, L and business-category attributes. Any other
        // attribute, such as ST or an email address, does not reach the issuer field.
        SM2X509CertMaker clientCertMaker = new SM2X509CertMaker(null, certExpire, DNUtil.buildSubjectDN(issCert.getSubjectDN().toString()),
                snAllocator);

        KeyPair clientKP = SM2Util.generateBCECKeyPair();

        SM2PublicKey clientPub = new SM2PublicKey(clientKP.getPublic().getAlgorithm(), (BCECPublicKey) clientKP.getPublic());

        // The CSR is signed by the client's new key and carries the subject built from the entity;
        // only its DER bytes go to makeCertificate.
        byte[] clientCSRb = CommonUtil
                .createCSR(DNUtil.buildSubjectDN(clientEntity), clientPub, clientKP.getPrivate(), "SM3withSM2")
                .getEncoded();

        // As with the root, the key is saved before signing. Both files take the entity's common
        // name, so two calls with the same name write to the same paths.
        savePriKey(wrapPri(outputFolder, clientEntity.getCommonName()), (BCECPrivateKey) clientKP.getPrivate());
        // The issuer public key comes from its certificate and the private key from the .pri file.
        // Every issued certificate gets false and the same key-usage bits as the root.
        X509Certificate clientCert = clientCertMaker.makeCertificate(issCert.getPublicKey(), issPrikey, false, new KeyUsage(
                KeyUsage.digitalSignature | KeyUsage.dataEncipherment | KeyUsage.keyCertSign | KeyUsage.cRLSign), clientCSRb);

        FileUtil.writeFile(wrapcer(outputFolder, clientEntity.getCommonName()), clientCert.getEncoded());
    }

    /**
     * according to clientCSR and effective years to gen cert
     * <p></p>
     * unit of efftyears is year
     * 
     * @param clientCSR
     * @param EffectiveYears
     * @param issuerPubPath
     * @param isspriPath
     * @param outputFolder
     */
    public static void genCert(PKCS10CertificationRequest clientCSR, double EffectiveYears, String issuerPubPath, String isspriPath,
            String outputFolder) throws CertificateException, NoSuchProviderException, NoSuchAlgorithmException, InvalidKeySpecException,
            IOException, InvalidAlgorithmParameterException, Exception {
        // Unlike the Entity overload, nothing is validated first; the CSR's subject is used as
        // given.
        Object[] keys = readKeyPair(issuerPubPath, isspriPath);

        X509Certificate issCert = (X509Certificate) keys[0];
        BCECPrivateKey issPrikey = (BCECPrivateKey) keys[1];

        CertSNAllocator snAllocator = new SimpleSNAllocator();
        // EffectiveYears may be fractional: 2.5 gives 31,536,000,000 × 2.5 = 78,840,000,000 ms
        // after truncation.
        final long certExpire = (long) (1000 * 60 * 60L * 24 * 365 * EffectiveYears);

        SM2X509CertMaker clientCertMaker = new SM2X509CertMaker(null, certExpire, DNUtil.buildSubjectDN(
                issCert.getSubjectDN().toString()), snAllocator);

        X509Certificate clientCert = clientCertMaker.makeCertificate(issCert.getPublicKey(), issPrikey, false, new KeyUsage(
                KeyUsage.digitalSignature | KeyUsage.dataEncipherment | KeyUsage.keyCertSign | KeyUsage.cRLSign), clientCSR.getEncoded());

        // The file name comes from the first CN value in the CSR subject. A subject with no CN
        // gives an empty array, and an ArrayIndexOutOfBoundsException occurs after the certificate
        // is already made. wrapPath rejects a CN that resolves outside outputFolder.
        FileUtil.writeFile(wrapcer(outputFolder, clientCSR.getSubject().getRDNs(BCStyle.CN)[0].getFirst().getValue().toString()), clientCert.getEncoded());
    }

    /**
     * @param clientCSR der格式
     * @param EffectiveYears
     * @param issuerPubPath
     * @param isspriPath
     * @param outputFolder
     * @throws CertificateException
     * @throws NoSuchProviderException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     * @throws IOException
     * @throws InvalidAlgorithmParameterException
     * @throws Exception
     */
    public static void genCert(byte[] clientCSR, double EffectiveYears, String issuerPubPath, String isspriPath, String outputFolder)
            throws CertificateException, NoSuchProviderException, NoSuchAlgorithmException, InvalidKeySpecException, IOException,
            InvalidAlgorithmParameterException, Exception {
        // Parses the DER bytes; malformed input makes the constructor throw IOException before any
        // issuer file is read.
        PKCS10CertificationRequest csrObj = new PKCS10CertificationRequest(clientCSR);

        Object[] keys = readKeyPair(issuerPubPath, isspriPath);

        X509Certificate issCert = (X509Certificate) keys[0];
        BCECPrivateKey issPrikey = (BCECPrivateKey) keys[1];

        CertSNAllocator snAllocator = new SimpleSNAllocator();
        final long certExpire = (long) (1000 * 60 * 60L * 24 * 365 * EffectiveYears);

        SM2X509CertMaker clientCertMaker = new SM2X509CertMaker(null, certExpire, DNUtil.buildSubjectDN(
                issCert.getSubjectDN().toString()), snAllocator);

        X509Certificate clientCert = clientCertMaker.makeCertificate(issCert.getPublicKey(), issPrikey, false, new KeyUsage(
                KeyUsage.digitalSignature | KeyUsage.dataEncipherment | KeyUsage.keyCertSign | KeyUsage.cRLSign), csrObj.getEncoded());

        // Named as in the PKCS10 overload, from the first CN of the parsed request.
        FileUtil.writeFile(wrapcer(outputFolder, csrObj.getSubject().getRDNs(BCStyle.CN)[0].getFirst().getValue().toString()), clientCert.getEncoded());
    }

    /**
     * gen clientCSR according to clientEntity
     * 
     * @param clientEntity
     * @param output
     * @throws Exception
     */
    public static void genCSR(Entity clientEntity, String output) throws Exception {
        if (!isEntityValid(clientEntity)) {
            log.error("invalid netity {}", clientEntity);
            return;
        }

        KeyPair clientKP = SM2Util.generateBCECKeyPair();
        SM2PublicKey clientPub = new SM2PublicKey(clientKP.getPublic().getAlgorithm(), (BCECPublicKey) clientKP.getPublic());

        // The request is converted to PEM text and written as <output>/<CN>.csr; String.getBytes()
        // uses the platform default charset.
        String csrStr = BCECUtil.convertPKCS10CSRtoPEM(CommonUtil.createCSR(DNUtil.buildSubjectDN(clientEntity), clientPub,
                clientKP.getPrivate(), "SM3withSM2"));

        FileUtil.writeFile(wrapcsr(output, clientEntity.getCommonName()), csrStr.getBytes());
    }

    /**
     * whether clientEntity Valid
     */
    private static boolean isEntityValid(Entity clientEntity) {
        // Rejects null and empty common, org or company names; country code, location, email and
        // category are not checked here.
        if (clientEntity == null || StringUtil.isEmpty(clientEntity.getCommonName()) || StringUtil.isEmpty(clientEntity.getOrgName())
               || StringUtil.isEmpty(clientEntity.getCompanyName()))
        {
            return false;
        }

        // Building the DN once as a trial turns any exception from DNUtil or the Bouncy Castle
        // builder into a false result, not a failure later in the caller.
        try {
            DNUtil.buildSubjectDN(clientEntity);
        } catch (Exception e) {
            return false;
        }

        return true;
    }


    /**
     * read keyPair according certpath and pripath
     * 
     * @param certpath
     * @param pripath
     * @return
     * @throws CertificateException
     * @throws NoSuchProviderException
     * @throws IOException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     */
    private static Object[] readKeyPair(String certpath, String pripath) throws CertificateException, NoSuchProviderException, IOException,
            NoSuchAlgorithmException, InvalidKeySpecException {

        X509Certificate cert = SM2CertUtil.getX509Certificate(certpath);
        byte[] priKey = FileUtil.tinyFileRead(new File(pripath));
        // The .pri file must hold a PEM EC private key, as savePriKey writes it; the PEM is turned
        // into PKCS#8 bytes and then into a key object.
        priKey = BCECUtil.convertECPrivateKeyPEMToPKCS8(priKey);
        BCECPrivateKey privateKey = BCECUtil.convertPKCS8ToECPrivateKey(priKey);
        // An Object array carries both results, and callers index it as [certificate, key].
        return new Object[] {cert, privateKey};
    }

    private static void savePriKey(String filePath, BCECPrivateKey priKey) throws IOException {
        // Writes the key's PKCS#8 encoding wrapped as PEM, the form readKeyPair reads.
        FileUtil.writeFile(filePath, BCECUtil.convertECPrivateKeyPKCS8ToPEM(priKey.getEncoded()).getBytes());
    }

    private static String wrapPri(String folder, String cn) {
        return wrapPath(folder, cn, ".pri");
    }

    private static String wrapcer(String folder, String cn) {
        return wrapPath(folder, cn, ".cer");
    }

    private static String wrapcsr(String folder, String cn) {
        return wrapPath(folder, cn, ".csr");
    }

    private static String wrapPath(String folder, String cn, String suffix) {
        // Plain string joining, so the folder is used as given, relative or absolute.
        String path = folder + File.separator + cn + suffix;
        // Base and target are both made absolute and normalized so '..' segments are resolved
        // before comparison. Example: folder "out" and cn "../x" give "out/../x.pri", which
        // normalizes to a sibling of out and fails startsWith, so an IllegalArgumentException is
        // thrown.
        Path base = Paths.get(folder + File.separator).toAbsolutePath().normalize();
        Path target = Paths.get(path).toAbsolutePath().normalize();
        // Equality with the folder itself is rejected too, so the name must resolve to something
        // inside the folder, not to the folder.
        if (target.equals(base) || !target.startsWith(base)) {
            throw new IllegalArgumentException("invalid file name: " + cn);
        }
        return path;
    }
}
