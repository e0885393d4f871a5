/*
 * Holds one registered-organizations string as a serializable value with a cache annotation naming
 * its cache and item; it can be built empty or with the string, and the string can be replaced
 * later.
 */
package com.ixlavik.hbcc.ugm.bean;

import com.ixlavik.hbcc.common.annoation.JiangshiCache;

import java.io.Serializable;

@JiangshiCache(cacheName = "HBCC_CACHE_BUSINESSLINEORGID", cacheItem = "HBCC_ITEM_BUSINESSLINEORGID")
public class BusinessLineOrgId implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Package-private, so classes in this package can read or write it without the accessors.
	 */
	String registeredOrgs;

    public String getRegisteredOrgs() {
        return registeredOrgs;
    }

    public void setRegisteredOrgs(String registeredOrgs) {
        this.registeredOrgs = registeredOrgs;
    }

    public BusinessLineOrgId(String registeredOrgs) {
        this.registeredOrgs = registeredOrgs;
    }
    public BusinessLineOrgId() {
    };
	
	
}
