/*
 * Builds non-pooled ShortHttpClientHelper instances, a new one on every call, without using the
 * shared cache or lock from the base class. Each helper is configured only by an SSL flag and a
 * keystore path; host and port arguments and the pool settings are ignored.
 */
package com.ixlavik.hbcc.common.telematics.http;

import com.ixlavik.hbcc.common.properties.HBCCProperties;
import com.ixlavik.hbcc.common.telematics.http.helper.HttpClientHelper;
import com.ixlavik.hbcc.common.telematics.http.helper.ShortHttpClientHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 短连接，非连接池HTTP客户端工厂
 */
public class HttpClientFactory extends AbstractHttpHelperFactory {

    private static final Logger log = LoggerFactory.getLogger(HttpClientFactory.class);

    @Override
    public HttpClientHelper buildHttpHelper(HBCCProperties.BlockChain.Connection connection) {
        // Only keystore and enableSSL are read; pool host, port and forceRefresh play no part
        // here.
        String keystore = connection.getKeystore();
        boolean enableSSL = connection.isEnableSSL();

        // 配置enableConnectionReuse(bool)、enableSSL(bool)、keystore(String, file path)
        log.info("Setting up HttpClient with config: reuseConn?{}, enableSSL?{},keystore{}", false, enableSSL, keystore);
        return new ShortHttpClientHelper(enableSSL, keystore);
    }

    @Override
    public HttpClientHelper buildSSlHttpHelper(String keystore) {
        return new ShortHttpClientHelper(true, keystore);
    }

    @Override
    public HttpClientHelper buildNoneSSLHttpHelper() {
        // SSL is off, so no keystore is passed.
        return new ShortHttpClientHelper(false, null);
    }

    @Override
    @Deprecated
    public HttpClientHelper buildSSlHttpHelper(String host, Integer port, String keystore) {
        // Behaves exactly like buildSSlHttpHelper(keystore): host and port are not used.
        return new ShortHttpClientHelper(true, keystore);
    }

    @Override
    @Deprecated
    public HttpClientHelper buildNoneSSLHttpHelper(String host, Integer port) {
        return new ShortHttpClientHelper(false, null);
    }

}
