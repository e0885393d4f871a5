/*
 * Builds PoolingHttpClientHelper instances from a single shared factory obtained with getInstance.
 * The connection-based buildHttpHelper keeps one helper per host:port in the base class cache. It
 * returns the cached helper, or creates one under the shared lock after a second lookup, or, when
 * forceRefresh is set, replaces the cached one and shuts it down. It passes only host and port to
 * the helper; enableSSL and keystore appear only in the log line. The SSL and non-SSL methods
 * construct a fresh helper on every call and leave the cache untouched.
 */
package com.ixlavik.hbcc.common.telematics.http;

import com.ixlavik.hbcc.common.exception.NetworkException;
import com.ixlavik.hbcc.common.exception.code.ExceptionCodeEnum;
import com.ixlavik.hbcc.common.properties.HBCCProperties;
import com.ixlavik.hbcc.common.properties.SystemConfig;
import com.ixlavik.hbcc.common.telematics.http.helper.HttpClientHelper;
import com.ixlavik.hbcc.common.telematics.http.helper.PoolingHttpClientHelper;
import com.ixlavik.hbcc.common.utils.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PoolingHttpHelperFactory extends AbstractHttpHelperFactory {

    private static final Logger log = LoggerFactory.getLogger(PoolingHttpHelperFactory.class);

    /**
     * Private, so the only instance is the one held by SingletonHolder.
     */
    private PoolingHttpHelperFactory() {
    }

    @Override
    public HttpClientHelper buildHttpHelper(HBCCProperties.BlockChain.Connection connection) {
        String keystore = connection.getKeystore();
        boolean enableSSL = connection.isEnableSSL();

        // 配置enableConnectionReuse(bool)、enableSSL(bool)、keystore(String, file path)
        log.info("Setting up HttpClient with config: reuseConn?{}, enableSSL?{},keystore{}", true, enableSSL, keystore);
        HBCCProperties.BlockChain.Connection.Pool pool = connection.getPool();
        log.info("Using connection pool {}:{}", pool.getHost(), pool.getPort());
        // For example, host "" or port null fails here with networkIllegalAddress before the cache
        // is touched.
        if (StringUtil.isEmpty(pool.getHost()) || pool.getPort() == null) {
            throw new NetworkException(ExceptionCodeEnum.networkIllegalAddress);
        }

        HttpClientHelper client = null;
        try {
            // The new client replaces the cache entry before the old one is shut down.
            if (pool.isForceRefresh()) {
                client = new PoolingHttpClientHelper(pool.getHost(), pool.getPort());

                // Map.put returns the helper it displaced, so the previous one for this address is
                // shut down only after the new one is in the map.
                HttpClientHelper old = clientMap.put(getKey(pool.getHost(), pool.getPort()), client);
                if (old != null) {
                    old.shutdown();
                }
            } else {
                client = clientMap.get(getKey(pool.getHost(), pool.getPort()));
                if (client == null) {
                    try {
                        // The lock is static and shared by all addresses, so creations for
                        // different hosts also wait on each other.
                        pooledClientCreaterlock.lock();
                        // re-check under the lock so concurrent callers share one pooled client
                        client = clientMap.get(getKey(pool.getHost(), pool.getPort()));
                        if (client == null) {
                            client = new PoolingHttpClientHelper(pool.getHost(), pool.getPort());
                            clientMap.put(getKey(pool.getHost(), pool.getPort()), client);
                        }
                    } catch (Exception e) {
                        log.error(e.getMessage(), e);
                        throw e;
                    } finally {
                        pooledClientCreaterlock.unlock();
                    }
                }
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            // Rethrowing a caught Exception compiles without a throws clause because only
            // unchecked exceptions can reach here; failures from the locked block are logged at
            // both levels.
            throw e;
        }

        // Stores the returned client under its key once more; each branch above has already put it
        // there.
        clientMap.put(getKey(pool.getHost(), pool.getPort()), client);
        return client;
    }

    /**
     * INSTANCE is created when getInstance first touches this class, and JVM class initialization
     * makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final PoolingHttpHelperFactory INSTANCE = new PoolingHttpHelperFactory();
    }

    public final static PoolingHttpHelperFactory getInstance() {
        log.info("Building PoolingHttpHelperFactory");
        return SingletonHolder.INSTANCE;
    }

    @Override
    public HttpClientHelper buildSSlHttpHelper(String host, Integer port, String keystore) {
        // Creates a new helper every call; it is not cached, so forceRefresh and clientMap play no
        // part.
        return new PoolingHttpClientHelper(host, port, true, keystore);
    }
    
    @Override
    public HttpClientHelper buildSSlHttpHelper(String keystore) {
    	// Host and port come from the global configuration without the empty-host check that
    	// buildHttpHelper performs.
    	HBCCProperties.BlockChain.Connection.Pool pool = SystemConfig.hbccProperties.getBlockChain().getConnection().getPool();
    	log.info("build SSL Http Client, pool ");
        return new PoolingHttpClientHelper(pool.getHost(), pool.getPort(), true, keystore);
    }
    
    @Override
    public HttpClientHelper buildNoneSSLHttpHelper() {
        HBCCProperties.BlockChain.Connection.Pool pool = SystemConfig.hbccProperties.getBlockChain().getConnection().getPool();
        return new PoolingHttpClientHelper(pool.getHost(), pool.getPort(), false, null);
    }

    @Override
    public HttpClientHelper buildNoneSSLHttpHelper(String host, Integer port) {
        return new PoolingHttpClientHelper(host, port, false, null);
    }

}
