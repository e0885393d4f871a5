/*
 * Tests settings loading and the HTTP helpers against a local echo server on a free port. Each
 * helper is driven through every verb and checked on the exact text the server echoes, which shows
 * how query parameters and bodies went out. Other tests check that pooled helpers are shared per
 * host and port and that bad addresses and non-2xx answers raise exceptions. They also check that
 * SSL helpers trust a certificate read from a keystore file. One test reloads the settings class
 * in a separate class loader to pick up a settings file from a directory named by a system
 * property.
 */
package com.ixlavik.hbcc.common;

import static org.junit.jupiter.api.Assertions.*;

import com.ixlavik.hbcc.common.exception.HBCCException;
import com.ixlavik.hbcc.common.exception.NetworkException;
import com.ixlavik.hbcc.common.properties.HBCCProperties;
import com.ixlavik.hbcc.common.properties.SystemConfig;
import com.ixlavik.hbcc.common.telematics.http.HttpClientFactory;
import com.ixlavik.hbcc.common.telematics.http.PoolingHttpHelperFactory;
import com.ixlavik.hbcc.common.telematics.http.helper.HttpClientHelper;
import com.ixlavik.hbcc.common.telematics.http.helper.PoolingHttpClientHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.apache.http.HttpResponse;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SettingsAndHttpTest {

    private static HttpServer server;
    private static String base;

    /** answers "METHOD query body"; the path /fail answers 500, the path /port the client's port */
    private static void echo(HttpExchange ex) throws java.io.IOException {
        // Reading the body of a GET yields an empty string, which is why echoes such as "GET
        // a=1&b=2 " end in a space.
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // getQuery is null without a query string, and string concatenation prints it as null.
        byte[] out = (ex.getRequestURI().getPath().equals("/port") ? String.valueOf(ex.getRemoteAddress().getPort())
                : ex.getRequestMethod() + " " + ex.getRequestURI().getQuery() + " " + body).getBytes(StandardCharsets.UTF_8);
        // The length is sent up front, and /fail gets status 500 with the same kind of body.
        ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/fail") ? 500 : 200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the system pick a free port, which base then reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", SettingsAndHttpTest::echo);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    private static String text(HttpResponse res) throws Exception {
        return EntityUtils.toString(res.getEntity(), StandardCharsets.UTF_8);
    }

    private static void allMethods(HttpClientHelper helper) throws Exception {
        // Name-value pairs for GET travel as the query string, in the order given.
        assertEquals("GET a=1&b=2 ", text(helper.doGet(base + "/x", null, new BasicNameValuePair("a", "1"), new BasicNameValuePair("b", "2"))));
        assertEquals("POST null {\"k\":\"值\"}", text(helper.doPost(base + "/x", null, new StringEntity("{\"k\":\"值\"}", StandardCharsets.UTF_8))));
        assertEquals("PUT null p", text(helper.doPut(base + "/x", null, new StringEntity("p"))));
        assertEquals("PATCH null q", text(helper.doPatch(base + "/x", null, new StringEntity("q"))));
        assertEquals("DELETE id=7 ", text(helper.doDelete(base + "/x", null, new BasicNameValuePair("id", "7"))));
        // doDeleteWithBody sends a body with DELETE, whereas doDelete puts its pairs into the
        // query.
        assertEquals("DELETE null d", text(helper.doDeleteWithBody(base + "/x", null, new StringEntity("d"))));
    }

    /**
     * Builds connection settings with only the pool's host and port set; either may be null.
     */
    private static HBCCProperties.BlockChain.Connection connection(String host, Integer port) {
        HBCCProperties.BlockChain.Connection connection = new HBCCProperties.BlockChain.Connection();
        connection.getPool().setHost(host);
        connection.getPool().setPort(port);
        return connection;
    }

    @Test
    void settingsLoadFromClasspath() {
        HBCCProperties.BlockChain.Connection.Pool pool = SystemConfig.hbccProperties.getBlockChain().getConnection().getPool();
        assertEquals("127.0.0.1", pool.getHost());
        assertEquals(8080, pool.getPort());
        assertFalse(SystemConfig.hbccProperties.getBlockChain().getConnection().isEnableSSL());
    }

    @Test
    void settingsLoadFromRootPath() throws Exception {
        // A settings file written to a temporary directory must win over the classpath file once
        // root.path names that directory.
        Path root = Files.createTempDirectory("hbcc");
        Files.writeString(root.resolve("hbcc-config.yml"), "blockChain:\n  connection:\n    pool:\n      host: 127.0.0.9\n      port: 9999\n");
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            urls.add(new File(entry).toURI().toURL());
        }
        System.setProperty("root.path", root.toString());
        // With the platform class loader as parent, this loader defines SystemConfig afresh, so
        // its static settings load again and see root.path. The copy already loaded by the test's
        // own loader is untouched.
        try (URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader())) {
            // Reflection is needed because classes from this loader are distinct types from the
            // ones the test was compiled against.
            Object props = loader.loadClass(SystemConfig.class.getName()).getField("hbccProperties").get(null);
            Object blockChain = props.getClass().getMethod("getBlockChain").invoke(props);
            Object conn = blockChain.getClass().getMethod("getConnection").invoke(blockChain);
            Object pool = conn.getClass().getMethod("getPool").invoke(conn);
            assertEquals("Pool [host=127.0.0.9, port=9999, forceRefresh=false]", pool.toString());
        } finally {
            // Cleared in finally so that later tests in this JVM do not load the temporary
            // settings.
            System.clearProperty("root.path");
        }
    }

    @Test
    void shortHelperSendsEveryMethod() throws Exception {
        // The non-pooled helper is built from a connection with no host or port and still reaches
        // the full URLs it is given.
        allMethods(new HttpClientFactory().buildHttpHelper(connection(null, null)));
    }

    @Test
    void pooledHelperSendsEveryMethodAndIsKeptPerHostPort() throws Exception {
        PoolingHttpHelperFactory factory = PoolingHttpHelperFactory.getInstance();
        HttpClientHelper helper = factory.buildHttpHelper(connection("127.0.0.1", server.getAddress().getPort()));
        allMethods(helper);
        // The same host and port give back the same pooled helper.
        assertSame(helper, factory.buildHttpHelper(connection("127.0.0.1", server.getAddress().getPort())));
        // A different port gives a new helper; only building is checked, so nothing needs to
        // listen there.
        assertNotSame(helper, factory.buildHttpHelper(connection("127.0.0.1", server.getAddress().getPort() + 1)));
    }

    @Test
    void pooledFactoryRefusesMissingAddress() {
        PoolingHttpHelperFactory factory = PoolingHttpHelperFactory.getInstance();
        // An empty host or a null port is refused with NetworkException.
        assertThrows(NetworkException.class, () -> factory.buildHttpHelper(connection("", 80)));
        assertThrows(NetworkException.class, () -> factory.buildHttpHelper(connection("127.0.0.1", null)));
    }

    /** one client per helper, and an answer outside 2xx hands its connection back for the next request */
    @Test
    void answerOutside2xxRaisesAndFreesItsConnection() throws Exception {
        HttpClientHelper helper = new HttpClientFactory().buildNoneSSLHttpHelper();
        // /port reports the client's source port, which identifies the connection used.
        String port = text(helper.doGet(base + "/port", null));
        assertThrows(HBCCException.class, () -> helper.doGet(base + "/fail", null));
        // The same port after the 500 means the failed request's connection went back to the
        // client and was reused.
        assertEquals(port, text(helper.doGet(base + "/port", null)));
    }

    @Test
    void defaultBuildUsesSettingsFile() {
        // With no arguments, the pooled factory reads host and port from the settings file.
        PoolingHttpClientHelper helper = (PoolingHttpClientHelper) PoolingHttpHelperFactory.getInstance().buildHttpHelper();
        assertEquals("127.0.0.1", helper.getHost());
        assertEquals(8080, helper.getPort());
    }

    @Test
    void sslHelpersTrustKeystoreFile() throws Exception {
        KeyPair pair = CaTest.rsaKeyPair();
        X509Certificate cert = CaTest.selfSigned(pair, "CN=127.0.0.1", new Extension(Extension.subjectAlternativeName, false,
                new GeneralNames(new GeneralName(GeneralName.iPAddress, "127.0.0.1")).getEncoded()));

        KeyStore serverStore = KeyStore.getInstance("PKCS12");
        serverStore.load(null, null);
        serverStore.setKeyEntry("server", pair.getPrivate(), "pw".toCharArray(), new X509Certificate[] { cert });
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(serverStore, "pw".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        // Null trust managers and a null random source mean the defaults; the server needs only
        // its own key and certificate.
        context.init(kmf.getKeyManagers(), null, null);

        // The trust file holds just the self-signed certificate, so the requests below succeed
        // only if each helper trusts that file.
        File trust = Files.createTempFile("srca", ".p12").toFile();
        KeyStore trustStore = KeyStore.getInstance("PKCS12");
        trustStore.load(null, null);
        trustStore.setCertificateEntry("srca", cert);
        try (FileOutputStream out = new FileOutputStream(trust)) {
            trustStore.store(out, "nopassword".toCharArray());
        }

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(context));
        https.createContext("/", SettingsAndHttpTest::echo);
        https.start();
        try {
            int port = https.getAddress().getPort();
            String url = "https://127.0.0.1:" + port + "/s";
            // Both the non-pooled and the pooled SSL helper must complete a GET against the
            // server.
            assertEquals("GET null ", text(new HttpClientFactory().buildSSlHttpHelper(trust.getPath()).doGet(url, null)));
            assertEquals("GET null ", text(PoolingHttpHelperFactory.getInstance().buildSSlHttpHelper("127.0.0.1", port, trust.getPath()).doGet(url, null)));
        } finally {
            https.stop(0);
            // Stopping the server and deleting the file in finally keeps a failed check from
            // leaving either behind.
            trust.delete();
        }
    }
}
