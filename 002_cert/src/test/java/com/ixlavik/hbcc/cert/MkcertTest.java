package com.ixlavik.hbcc.cert;

import static org.junit.jupiter.api.Assertions.*;

import com.ixlavik.hbcc.BCECUtil;
import com.ixlavik.hbcc.cert.entity.Entity;
import com.ixlavik.hbcc.cert.gen.SMCertGen;
import com.ixlavik.hbcc.cert.utils.DNUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MkcertTest {

    @TempDir
    static Path dir;
    static Path root;
    static List<Entity> entities;

    /** header, then a text row and a row with a number for its name and text for its years */
    @BeforeAll
    static void rootFromSheet() throws Exception {
        File sheet = dir.resolve("root.xlsx").toFile();
        try (XSSFWorkbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(sheet)) {
            String[] header = { "commonName", "countryCode", "companyName", "orgName", "location", "email", "businessCategory", "effectiveYears" };
            XSSFRow row = workbook.createSheet().createRow(0);
            for (int c = 0; c < header.length; c++) {
                row.createCell(c).setCellValue(header[c]);
            }
            row = workbook.getSheetAt(0).createRow(1);
            String[] values = { "RootCA", "CN", "示例公司", "研发部", "Beijing", "ca@example.com", "b" };
            for (int c = 0; c < values.length; c++) {
                row.createCell(c).setCellValue(values[c]);
            }
            row.createCell(7).setCellValue(10);
            row = workbook.getSheetAt(0).createRow(2);
            row.createCell(0).setCellValue(123);
            row.createCell(2).setCellValue("公司");
            row.createCell(3).setCellValue("部门");
            row.createCell(7).setCellValue("2.5");
            workbook.write(out);
        }
        entities = Mkcert.real(sheet.getPath());
        root = Files.createDirectory(dir.resolve("root"));
        SMCertGen.generateRootCA(entities.get(0), root.toString());
    }

    private static X509Certificate cer(Path path) throws Exception {
        return SM2CertUtil.getX509Certificate(path.toString());
    }

    private static X509Certificate rootCert() throws Exception {
        return cer(root.resolve("RootCA.cer"));
    }

    @Test
    void mode0RootCertificateFromSheet() throws Exception {
        assertEquals(2, entities.size());
        assertEquals("123", entities.get(1).getCommonName());
        assertEquals(2.5, entities.get(1).getEffectiveYears());

        X509Certificate cert = rootCert();
        cert.verify(cert.getPublicKey());
        assertEquals(DNUtil.buildSubjectDN(entities.get(0)), X500Name.getInstance(cert.getSubjectX500Principal().getEncoded()));
        assertEquals("SM3WITHSM2", cert.getSigAlgName());

        PrivateKey key = BCECUtil.convertPKCS8ToECPrivateKey(
                BCECUtil.convertECPrivateKeyPEMToPKCS8(Files.readAllBytes(root.resolve("RootCA.pri"))));
        Signature signer = Signature.getInstance("SM3withSM2");
        signer.initSign(key);
        signer.update(new byte[] { 1, 2, 3 });
        byte[] signature = signer.sign();
        signer.initVerify(cert.getPublicKey());
        signer.update(new byte[] { 1, 2, 3 });
        assertTrue(signer.verify(signature));
    }

    @Test
    void mode1ClientCertificatesSignedByRoot() throws Exception {
        Path out = Files.createDirectory(dir.resolve("clients"));
        String[] issuer = (root.resolve("RootCA.pri") + "," + root.resolve("RootCA.cer")).split(",");
        SMCertGen.genCert(entities.get(1), Mkcert.getPublic(issuer), Mkcert.getPrivate(issuer), out.toString());

        X509Certificate cert = cer(out.resolve("123.cer"));
        cert.verify(rootCert().getPublicKey());
        assertTrue(Files.exists(out.resolve("123.pri")));
    }

    @Test
    void mode2And3CertificateFromCsr() throws Exception {
        Path out = Files.createDirectory(dir.resolve("csr"));
        SMCertGen.genCSR(entities.get(0), out.toString());
        PKCS10CertificationRequest csr;
        try (PEMParser parser = new PEMParser(new StringReader(Files.readString(out.resolve("RootCA.csr"))))) {
            csr = (PKCS10CertificationRequest) parser.readObject();
        }
        assertTrue(csr.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider("BC").build(csr.getSubjectPublicKeyInfo())));

        SMCertGen.genCert(csr.getEncoded(), 1.5, root.resolve("RootCA.cer").toString(), root.resolve("RootCA.pri").toString(), out.toString());
        X509Certificate cert = cer(out.resolve("RootCA.cer"));
        cert.verify(rootCert().getPublicKey());
        assertEquals(csr.getSubject(), X500Name.getInstance(cert.getSubjectX500Principal().getEncoded()));
    }

    @Test
    void issuerPairPickedBySuffix() {
        String[] cerFirst = { "a.CER", "b.pri" };
        String[] priFirst = { "a.pri", "b.cer" };
        assertEquals("a.CER", Mkcert.getPublic(cerFirst));
        assertEquals("b.pri", Mkcert.getPrivate(cerFirst));
        assertEquals("b.cer", Mkcert.getPublic(priFirst));
        assertEquals("a.pri", Mkcert.getPrivate(priFirst));
    }

    @Test
    void dnRules() {
        assertEquals("B", DNUtil.formatBusinessCategory("b"));
        assertEquals("A", DNUtil.formatBusinessCategory("other"));
        assertNull(DNUtil.formatBusinessCategory(""));
        assertEquals(new X500Name("C=CN,CN=Root,O=Org,BusinessCategory=Z"),
                DNUtil.buildSubjectDN("C=CN, CN=Root, ST=Hebei, O=Org, OID.2.5.4.15=Z"));
        assertEquals(0, DNUtil.buildSubjectDN("").getRDNs().length);
    }

    @Test
    void badNamesAndEntitiesWriteNothing() throws Exception {
        Path out = Files.createDirectory(dir.resolve("refused"));
        Entity escaping = entities.get(0);
        String name = escaping.getCommonName();
        escaping.setCommonName("../escaped");
        try {
            assertThrows(IllegalArgumentException.class, () -> SMCertGen.genCSR(escaping, out.toString()));
        } finally {
            escaping.setCommonName(name);
        }
        Entity invalid = new Entity();
        invalid.setCommonName("nobody");
        SMCertGen.generateRootCA(invalid, out.toString());
        SMCertGen.genCSR(invalid, out.toString());
        assertFalse(Files.exists(dir.resolve("escaped.csr")));
        assertEquals(0, out.toFile().list().length);
    }
}
