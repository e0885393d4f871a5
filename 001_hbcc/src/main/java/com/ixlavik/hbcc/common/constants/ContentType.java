/*
 * Maps content-type constants to their MIME strings, which getType returns.
 */
package com.ixlavik.hbcc.common.constants;

/**
 * 消息内容类型
 */
public enum ContentType {
    APPLICATION_JASON("application/json");

    private String type;

    private ContentType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
