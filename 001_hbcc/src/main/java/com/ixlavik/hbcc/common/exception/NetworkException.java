package com.ixlavik.hbcc.common.exception;

import com.ixlavik.hbcc.common.exception.code.ExceptionCodeEnum;

/**
 * Unchecked network error, such as an illegal host or port.
 */
public class NetworkException extends RuntimeException {
	private static final long serialVersionUID = 5204936284178520241L;
	private String errorCode = null;

    public NetworkException(ExceptionCodeEnum exp){
    	super(exp.getExpMsg());
    	this.errorCode = exp.getExpCode();
    }

    public String getErrorCode(){
    	return this.errorCode;
    }
}
