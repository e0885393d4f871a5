/*
 * Holds the application's settings as a tree of mutable beans that SystemConfig fills from
 * hbcc-config.yml through Yaml.loadType. Every nested section field is created by its initializer,
 * so its getter returns a usable empty object even when the YAML omits that section, unless a
 * setter was given null. Most members only store values. The one with logic is
 * CloudConfig.LocalCache.setCaFolder, which substitutes a default folder and prefixes the
 * root.path system property. The HTTP helper factories read BlockChain.Connection and its Pool
 * from the shared SystemConfig instance.
 */
package com.ixlavik.hbcc.common.properties;

import com.ixlavik.hbcc.common.constants.ContentType;
import com.ixlavik.hbcc.common.utils.StringUtil;

import java.util.List;

public class HBCCProperties {

    /**
     * Read by AbstractHttpHelperFactory.buildHttpHelper() and PoolingHttpHelperFactory through
     * SystemConfig.hbccProperties to get the connection and pool settings.
     */
    private BlockChain blockChain = new BlockChain();

    private WsConfig wsConfig = new WsConfig();

    private CloudConfig cloudConfig = new CloudConfig();

    private LdapConfig ldapConfig = new LdapConfig();

    /**
     * Unlike the section objects, this field and timeRangeMouth have no initializer, so they stay
     * null and 0 when the YAML leaves them out.
     */
    private String cloudHost;

    private int timeRangeMouth;

    /**
     * Starts as true, so only an explicit false in the configuration turns it off.
     */
    private boolean cryptFlag = true;

    private CerConfig cerConfig = new CerConfig();

    private MQConfigProperties mqConfigProperties = new MQConfigProperties();
    
    private FileConfigProperties fileConfigProperties = new FileConfigProperties();

    public boolean isCryptFlag() {
        return cryptFlag;
    }

    public void setCryptFlag(boolean cryptFlag) {
        this.cryptFlag = cryptFlag;
    }

    public int getTimeRangeMouth() {
        return timeRangeMouth;
    }

    public void setTimeRangeMouth(int timeRangeMouth) {
        this.timeRangeMouth = timeRangeMouth;
    }

    public CloudConfig getCloudConfig() {
        return cloudConfig;
    }

    public void setCloudConfig(CloudConfig cloudConfig) {
        this.cloudConfig = cloudConfig;
    }

    public WsConfig getWsConfig() {
        return wsConfig;
    }

    public void setWsConfig(WsConfig wsConfig) {
        this.wsConfig = wsConfig;
    }

    public BlockChain getBlockChain() {
        return blockChain;
    }

    public void setBlockChain(BlockChain blockChain) {
        this.blockChain = blockChain;
    }

    public LdapConfig getLdapConfig() {
        return ldapConfig;
    }

    public void setLdapConfig(LdapConfig ldapConfig) {
        this.ldapConfig = ldapConfig;
    }

    public MQConfigProperties getMqConfigProperties() {
        return mqConfigProperties;
    }

    public void setMqConfigProperties(MQConfigProperties mqConfigProperties) {
        this.mqConfigProperties = mqConfigProperties;
    }

    public FileConfigProperties getFileConfigProperties() {
		return fileConfigProperties;
	}

	public void setFileConfigProperties(FileConfigProperties fileConfigProperties) {
		this.fileConfigProperties = fileConfigProperties;
	}

	public String getCloudHost() {
        return cloudHost;
    }

    public void setCloudHost(String cloudHost) {
        this.cloudHost = cloudHost;
    }

    public CerConfig getCerConfig() {
        return cerConfig;
    }

    public void setCerConfig(CerConfig cerConfig) {
        this.cerConfig = cerConfig;
    }

    /**
     * Groups host strings for the cloud services plus the local certificate cache folder; the
     * hosts stay null until set.
     */
    public static class CloudConfig {

        private String cerHosts;

        private String fileHost;

        private String dataHost;

        /**
         * Created eagerly, but its caFolder stays null until setCaFolder runs, because the default
         * path is applied only inside that setter.
         */
        private LocalCache localCache = new LocalCache();

        public LocalCache getLocalCache() {
            return localCache;
        }

        public void setLocalCache(LocalCache localCache) {
            this.localCache = localCache;
        }

        public String getCerHosts() {
            return cerHosts;
        }

        public void setCerHosts(String cerHosts) {
            this.cerHosts = cerHosts;
        }

        public String getFileHost() {
            return fileHost;
        }

        public void setFileHost(String fileHost) {
            this.fileHost = fileHost;
        }

        public String getDataHost() {
            return dataHost;
        }

        public void setDataHost(String dataHost) {
            this.dataHost = dataHost;
        }

        /**
         * Declared without static, so each instance belongs to an enclosing CloudConfig instance;
         * the field initializer in CloudConfig supplies that instance.
         */
        public class LocalCache {
            private String caFolder;

            public String getCaFolder() {
                return caFolder;
            }

            /**
             * The path is resolved once, when the setter runs: a null or empty argument becomes
             * ../etc/ca/, and a non-empty root.path system property is put in front with a slash.
             * For example, with root.path=/opt/app an empty argument gives /opt/app/../etc/ca/ and
             * ca/ gives /opt/app/ca/; without root.path, ca/ stays ca/. Changing root.path later
             * does not change a value already stored.
             */
            public void setCaFolder(String caFolder) {
                caFolder = StringUtil.isEmpty(caFolder) ? "../etc/ca/" : caFolder;
                final String droot = System.getProperty("root.path");
                this.caFolder = StringUtil.isEmpty(droot) ? caFolder : droot + "/" + caFolder;
            }
        }

    }

    public static class WsConfig {

        private String host;

        private int port;

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }
    }

    public static class BlockChain {

        private String versioin;

        /**
         * The field shares its name with the nested type, so inside BlockChain a bare Connection
         * in an expression, as in setConnection and toString, refers to this field.
         */
        private Connection Connection = new Connection();

        private SessionFactoryConfiguation sessionFactoryConfiguation = new SessionFactoryConfiguation();

        public SessionFactoryConfiguation getSessionFactoryConfiguation() {
            return sessionFactoryConfiguation;
        }

        public void setSessionFactoryConfiguation(SessionFactoryConfiguation sessionFactoryConfiguation) {
            this.sessionFactoryConfiguation = sessionFactoryConfiguation;
        }

        public String getVersioin() {
            return versioin;
        }

        public void setVersioin(String versioin) {
            this.versioin = versioin;
        }

        public void setConnection(Connection connection) {
            Connection = connection;
        }

        public Connection getConnection() {
            return Connection;
        }

        @Override
        public String toString() {
            // Includes only the connection, not versioin or the session factory settings, and
            // throws NullPointerException if setConnection was given null.
            return "BlockChain [Connection=" + Connection.toString() + "]";
        }

        public static class SessionFactoryConfiguation {
            private String sessionFactoryClass;

            private String transfer;

            /**
             * Defaults to the type string of ContentType.APPLICATION_JASON and keeps it unless the
             * configuration sets another value.
             */
            private String defaultContentType = ContentType.APPLICATION_JASON.getType();

            public String getSessionFactoryClass() {
                return sessionFactoryClass;
            }

            public void setSessionFactoryClass(String sessionFactoryClass) {
                this.sessionFactoryClass = sessionFactoryClass;
            }

            public String getTransfer() {
                return transfer;
            }

            public void setTransfer(String transfer) {
                this.transfer = transfer;
            }

            public String getDefaultContentType() {
                return defaultContentType;
            }

            public void setDefaultContentType(String defaultContentType) {
                this.defaultContentType = defaultContentType;
            }
        }

        /**
         * HttpClientFactory reads only keystore and enableSSL from this object;
         * PoolingHttpHelperFactory also requires the pool host and port and honors
         * pool.forceRefresh.
         */
        public static class Connection {

            /**
             * Created eagerly, so getPool() returns a Pool with null host and port when the YAML
             * has no pool section, which PoolingHttpHelperFactory.buildHttpHelper rejects with a
             * NetworkException.
             */
            private Pool pool = new Pool();

            private boolean enableSSL;

            /**
             * Stays null when not configured; there is no default list.
             */
            private List<String> supportedProtocols;

            boolean enableConnectionReuse;

            private String serializePolicy;

            private String keystore;

            public void setPool(Pool pool) {
                this.pool = pool;
            }

            public static class Pool {

                private String host;

                /**
                 * An Integer rather than int so that an absent port stays null, which the pooling
                 * factory treats as an illegal address.
                 */
                private Integer port;

                /**
                 * When true, each PoolingHttpHelperFactory.buildHttpHelper call builds a new
                 * client for this host and port, stores it in the shared cache and shuts down the
                 * one it replaced.
                 */
                private boolean forceRefresh;

                public boolean isForceRefresh() {
                    return forceRefresh;
                }

                public void setForceRefresh(boolean forceRefresh) {
                    this.forceRefresh = forceRefresh;
                }

                public String getHost() {
                    return host;
                }

                public void setHost(String host) {
                    this.host = host;
                }

                public Integer getPort() {
                    return port;
                }

                public void setPort(Integer port) {
                    this.port = port;
                }

                @Override
                public String toString() {
                    return "Pool [host=" + host + ", port=" + port + ", forceRefresh=" + forceRefresh + "]";
                }

            }

            public Pool getPool() {
                return pool;
            }

            public String getKeystore() {
                return keystore;
            }

            public void setKeystore(String keystore) {
                this.keystore = keystore;
            }

            public boolean isEnableSSL() {
                return enableSSL;
            }

            public void setEnableSSL(boolean enableSSL) {
                this.enableSSL = enableSSL;
            }

            public List<String> getSupportedProtocols() {
                return supportedProtocols;
            }

            public void setSupportedProtocols(List<String> supportedProtocols) {
                this.supportedProtocols = supportedProtocols;
            }

            public boolean isEnableConnectionReuse() {
                return enableConnectionReuse;
            }

            public void setEnableConnectionReuse(boolean enableConnectionReuse) {
                this.enableConnectionReuse = enableConnectionReuse;
            }

            public String getSerializePolicy() {
                return serializePolicy;
            }

            public void setSerializePolicy(String serializePolicy) {
                this.serializePolicy = serializePolicy;
            }
        }
    }

    /**
     * Plain string holder for directory lookup settings, with no defaults or validation.
     */
    public static class LdapConfig {
        private String url;
        private String businessLine;// 业务线
        private String orgObjectClass;// org
        private String blObjectClass;// 业务线

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getBusinessLine() {
            return businessLine;
        }

        public void setBusinessLine(String businessLine) {
            this.businessLine = businessLine;
        }

        public String getOrgObjectClass() {
            return orgObjectClass;
        }

        public void setOrgObjectClass(String orgObjectClass) {
            this.orgObjectClass = orgObjectClass;
        }

        public String getBlObjectClass() {
            return blObjectClass;
        }

        public void setBlObjectClass(String blObjectClass) {
            this.blObjectClass = blObjectClass;
        }
    }

    /**
     * Holds a single URL with no default; it is null until the configuration sets it.
     */
    public static class CerConfig {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
    
    /**
     * Same shape as CerConfig: one URL, null until configured.
     */
    public static class FileConfigProperties {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
