/*
 * Enum with a single constant that carries a cache name and an item name. Its setters write to
 * that one shared constant, so a change is seen by every caller in the JVM.
 */
package com.ixlavik.hbcc.common.constants.ctales;

public enum ECacheTables {
	SENT_APPLICANT_TIME("asd", "ad"),;
	private String cacheName;
	private String itemName;
	public String getCacheName() {
		return cacheName;
	}
	public void setCacheName(String cacheName) {
		this.cacheName = cacheName;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	private ECacheTables(String cacheName,String itemName){
		this.cacheName = cacheName;
		this.itemName = itemName;
	}
}
