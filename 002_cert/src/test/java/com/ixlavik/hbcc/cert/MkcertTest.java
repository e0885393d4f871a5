/*
 * Exercises the certificate tool end to end in one temporary directory shared by all tests. Setup
 * writes an .xlsx sheet, reads it through Mkcert.readXls into the static entities list and issues
 * a root CA into root. The other tests use that root's RootCA.cer and RootCA.pri as issuer. The
 * tests cover both sheet formats, client and CSR-based issuing, a scripted console run in a child
 * JVM, the issuer-path and DN helpers, and refusal of bad names. Because entities is shared, any
 * test that edits an entry must restore it.
 */
package com.ixlavik.hbcc.cert;

import static org.junit.jupiter.api.Assertions.*;

import com.ixlavik.hbcc.BCECUtil;
import com.ixlavik.hbcc.cert.entity.Entity;
import com.ixlavik.hbcc.cert.gen.SMCertGen;
import com.ixlavik.hbcc.cert.utils.DNUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.lang.ProcessBuilder.Redirect;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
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
    static void writeSheet(Workbook workbook, File sheet) throws Exception {
        try (workbook; FileOutputStream out = new FileOutputStream(sheet)) {
            String[] header = { "commonName", "countryCode", "companyName", "orgName", "location", "email", "businessCategory", "effectiveYears" };
            Row row = workbook.createSheet().createRow(0);
            for (int c = 0; c < header.length; c++) {
                row.createCell(c).setCellValue(header[c]);
            }
            row = workbook.getSheetAt(0).createRow(1);
            String[] values = { "RootCA", "CN", "示例公司", "研发部", "Beijing", "ca@example.com", "b" };
            for (int c = 0; c < values.length; c++) {
                row.createCell(c).setCellValue(values[c]);
            }
            // Years goes in as a numeric cell here, while the next row stores "2.5" as text, so
            // both kinds of cell get parsed.
            row.createCell(7).setCellValue(10);
            row = workbook.getSheetAt(0).createRow(2);
            // Columns 1, 4, 5 and 6 are never created in this row, so the reader must cope with
            // missing cells.
            row.createCell(0).setCellValue(123);
            row.createCell(2).setCellValue("公司");
            row.createCell(3).setCellValue("部门");
            row.createCell(7).setCellValue("2.5");
            workbook.write(out);
        }
    }

    @BeforeAll
    static void rootFromSheet() throws Exception {
        File sheet = dir.resolve("root.xlsx").toFile();
        writeSheet(new XSSFWorkbook(), sheet);
        entities = Mkcert.readXls(sheet.getPath());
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
        // The header row is not counted, the numeric name reads back as the text "123", and the
        // text years cell reads back as 2.5.
        assertEquals(2, entities.size());
        assertEquals("123", entities.get(1).getCommonName());
        assertEquals(2.5, entities.get(1).getEffectiveYears());
        File binary = dir.resolve("root.xls").toFile();
        writeSheet(new HSSFWorkbook(), binary);
        // The same rows in the older .xls format must read the same way.
        assertEquals("123", Mkcert.readXls(binary.getPath()).get(1).getCommonName());

        X509Certificate cert = rootCert();
        // Succeeds only if the root signed itself.
        cert.verify(cert.getPublicKey());
        assertEquals(DNUtil.buildSubjectDN(entities.get(0)), X500Name.getInstance(cert.getSubjectX500Principal().getEncoded()));
        assertEquals("SM3WITHSM2", cert.getSigAlgName());

        // Signing with the stored .pri key and verifying with the certificate's key proves the two
        // belong together.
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
        // The paths are joined and split on a comma to mimic a key,cert argument; the order of the
        // two paths does not matter, as issuerPairPickedBySuffix shows.
        String[] issuer = (root.resolve("RootCA.pri") + "," + root.resolve("RootCA.cer")).split(",");
        SMCertGen.genCert(entities.get(1), Mkcert.getPublic(issuer), Mkcert.getPrivate(issuer), out.toString());

        // Output files are named after the entity's common name, here "123".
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
        // The request's signature must verify against the public key the request carries.
        assertTrue(csr.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider("BC").build(csr.getSubjectPublicKeyInfo())));

        // Written to csr, not root, so the root's own RootCA.cer is not overwritten even though
        // the subject name is the same.
        SMCertGen.genCert(csr.getEncoded(), 1.5, root.resolve("RootCA.cer").toString(), root.resolve("RootCA.pri").toString(), out.toString());
        X509Certificate cert = cer(out.resolve("RootCA.cer"));
        cert.verify(rootCert().getPublicKey());
        assertEquals(csr.getSubject(), X500Name.getInstance(cert.getSubjectX500Principal().getEncoded()));
    }

    /** mode 2 typed at the console: a bad year and a lone path are asked again, and the end of input ends the program */
    @Test
    void mode2AtTheConsole() throws Exception {
        Path out = Files.createDirectory(dir.resolve("console"));
        SMCertGen.genCSR(entities.get(1), out.toString());
        Path der = out.resolve("123.der");
        try (PEMParser parser = new PEMParser(new StringReader(Files.readString(out.resolve("123.csr"))))) {
            // The console run is given the request as a DER file, converted here from the PEM
            // output.
            Files.write(der, ((PKCS10CertificationRequest) parser.readObject()).getEncoded());
        }
        String cer = root.resolve("RootCA.cer").toString();
        // Scripted answers: abc is the rejected year, the lone certificate path is asked for again
        // before the key,cert pair, and the empty last line ends input.
        Path input = Files.writeString(dir.resolve("input.txt"), String.join("\n", "2", der.toString(), "N", "abc", "2", cer,
                root.resolve("RootCA.pri") + "," + cer, out.toString(), ""));
        // Runs Mkcert in a child JVM with this test's classpath and the output directory as its
        // working directory, and discards its output.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                System.getProperty("java.class.path"), Mkcert.class.getName()).directory(out.toFile())
                .redirectInput(input.toFile()).redirectOutput(Redirect.DISCARD).redirectError(Redirect.DISCARD).start();
        boolean ended = process.waitFor(60, TimeUnit.SECONDS);
        // The child is killed either way so a hung process cannot outlive the test; the assertion
        // then fails if it did not end within 60 seconds.
        process.destroyForcibly();
        assertTrue(ended);
        X509Certificate cert = cer(out.resolve("123.cer"));
        // Two years at 365 days: the millisecond span divided by 86,400,000 milliseconds per day
        // gives 730.
        assertEquals(730, (cert.getNotAfter().getTime() - cert.getNotBefore().getTime()) / 86400000L);
    }

    @Test
    void issuerPairPickedBySuffix() {
        String[] cerFirst = { "a.CER", "b.pri" };
        String[] priFirst = { "a.pri", "b.cer" };
        // The suffix match ignores case, and either position in the array works.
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
        // Restored in finally because entities is shared with the other tests.
        try {
            assertThrows(IllegalArgumentException.class, () -> SMCertGen.genCSR(escaping, out.toString()));
        } finally {
            escaping.setCommonName(name);
        }
        Entity invalid = new Entity();
        invalid.setCommonName("nobody");
        // An entity with only a common name writes no files and throws nothing, as the empty
        // directory checked below shows.
        SMCertGen.generateRootCA(invalid, out.toString());
        SMCertGen.genCSR(invalid, out.toString());
        // Checks that the ../ name did not land in the parent directory.
        assertFalse(Files.exists(dir.resolve("escaped.csr")));
        assertEquals(0, out.toFile().list().length);
    }
}
