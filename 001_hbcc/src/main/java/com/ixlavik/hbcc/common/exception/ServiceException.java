/*
 * Service-layer runtime exception that carries an error code with its message. It is built from
 * strings or from an ExceptionCodeEnum, with or without a cause.
 */
package com.ixlavik.hbcc.common.exception;

import com.ixlavik.hbcc.common.exception.code.ExceptionCodeEnum;

public class ServiceException extends RuntimeException {
	private static final long serialVersionUID = 8849011626903118289L;
	private String errorCode = null;
	
    public ServiceException(String errorMsg){
		super(errorMsg);
		// Stores "", so message-only throws report an empty code instead of null.
		this.errorCode = "";
    }
    
    public ServiceException(String errorCode, String errorMsg){
		super(errorMsg);
		this.errorCode = errorCode;
    }
    
    public ServiceException(ExceptionCodeEnum exp){
    	super(exp.getExpMsg());
    	this.errorCode = exp.getExpCode();
    }
    
    public ServiceException(ExceptionCodeEnum exp, Throwable throwable) {
		super(exp.getExpMsg(), throwable);
		this.errorCode = exp.getExpCode();
	}
    
    public ServiceException(String exp, Throwable throwable) {
		super(exp, throwable);
		this.errorCode = exp;
	}

    public String getErrorCode(){
    	return this.errorCode;
    }

	/**
	 * Returns the message as it is, so getLocalizedMessage and getMessage agree.
	 */
	@Override
	public String getLocalizedMessage() {
		return this.getMessage();
	}
}
