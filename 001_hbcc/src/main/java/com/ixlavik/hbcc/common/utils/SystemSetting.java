/*
 * Process-wide holder for the organisation owner and several version strings, reached through
 * getInstance. Every field starts as null and changes only through its setter.
 */
package com.ixlavik.hbcc.common.utils;

public class SystemSetting {

    private String orgOwner;

    private String blockChianVersion;

    private String chainCodeVersion;

    private String appVersion;

    private String hbccVersion;

    /**
     * Private so that only the holder class creates the instance.
     */
    private SystemSetting() {
    }

    /**
     * The nested holder is initialised on the first getInstance call. JVM class initialisation
     * then guarantees a single instance without explicit locking.
     */
    private static class SingletonHolder {
        private static final SystemSetting instance = new SystemSetting();
    }

    public final static SystemSetting getInstance() {
        return SingletonHolder.instance;
    }

    public String getOrgOwner() {
        return orgOwner;
    }

    public void setOrgOwner(String orgOwner) {
        this.orgOwner = orgOwner;
    }

    public String getBlockChianVersion() {
        return blockChianVersion;
    }

    public void setBlockChianVersion(String blockChianVersion) {
        this.blockChianVersion = blockChianVersion;
    }

    public String getChainCodeVersion() {
        return chainCodeVersion;
    }

    public void setChainCodeVersion(String chainCodeVersion) {
        this.chainCodeVersion = chainCodeVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getHbccVersion() {
        return hbccVersion;
    }

    public void setHbccVersion(String hbccVersion) {
        this.hbccVersion = hbccVersion;
    }

}
