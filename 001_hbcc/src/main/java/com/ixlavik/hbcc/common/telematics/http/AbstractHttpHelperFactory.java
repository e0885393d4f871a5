/*
 * Defines the contract for factories that build HttpClientHelper instances, with subclasses
 * choosing pooled or short-lived helpers. The final no-argument buildHttpHelper takes the
 * connection section from SystemConfig.hbccProperties and hands it to the subclass overload. A
 * static cache map and a static ReentrantLock are shared by every subclass, so cached helpers and
 * the creation lock are common across all factory instances; getKey builds the cache keys.
 */
package com.ixlavik.hbcc.common.telematics.http;

import com.ixlavik.hbcc.common.properties.HBCCProperties;
import com.ixlavik.hbcc.common.properties.SystemConfig;
import com.ixlavik.hbcc.common.telematics.http.helper.HttpClientHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractHttpHelperFactory {

    private static final Logger log = LoggerFactory.getLogger(AbstractHttpHelperFactory.class);

    protected static final Map<String, HttpClientHelper> clientMap = new ConcurrentHashMap<>();

    /*package*/ final static Lock pooledClientCreaterlock = new ReentrantLock();

    /**
     * 根据本地配置实例化AbstracHttpHelper具体实现.
     * @return AbstractHttpHelper对象
     */
    public final HttpClientHelper buildHttpHelper(){
        log.info("Building Http client Helper from default config");
        // Throws NullPointerException if SystemConfig failed to load its configuration, since
        // hbccProperties is then null.
        HBCCProperties.BlockChain.Connection connection = SystemConfig.hbccProperties.getBlockChain().getConnection();
        return buildHttpHelper(connection);
    }

    /**
     * 根据配置类实例化AbstracHttpHelper具体实现.
     * 
     * @param  connection 连接配置类
     * @return            AbstractHttpHelper对象
     */
    public abstract HttpClientHelper buildHttpHelper(HBCCProperties.BlockChain.Connection connection);

    public abstract HttpClientHelper buildSSlHttpHelper(String keystore);

    public abstract HttpClientHelper buildSSlHttpHelper(String host, Integer port, String keystore);

    public abstract HttpClientHelper buildNoneSSLHttpHelper();

    public abstract HttpClientHelper buildNoneSSLHttpHelper(String host, Integer port);

    protected static String getKey(String url, int port) {
        return url.trim() + ":" + port;
    }

}
