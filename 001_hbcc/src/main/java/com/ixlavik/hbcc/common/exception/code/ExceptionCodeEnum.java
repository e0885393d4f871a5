/*
 * Pairs string error codes with Chinese messages, which exceptions such as NetworkException read
 * through the getters. The codes shown use 1xxxx for system and network errors and 2xxxx for
 * certificate errors.
 */
package com.ixlavik.hbcc.common.exception.code;

/**
 * 异常码与异常信息
 */
public enum ExceptionCodeEnum {
    hbccException("10000", "系统异常"),
    hbccNetworkException("10001", "网络请求异常"),
    networkIllegalAddress("10002", "网络地址不合法"),
    caCertificateNumberException("20001", "证书有效年限必须大于0");

    private String expCode;
    private String expMsg;

    private ExceptionCodeEnum(String expCode, String expMsg) {
        this.expCode = expCode;
        this.expMsg = expMsg;
    }

    public String getExpCode() {
        return expCode;
    }

    public String getExpMsg() {
        return expMsg;
    }
}
