/*
 * Unchecked exception for certificate failures that holds an error code next to its message. Codes
 * come from the caller or from an ExceptionCodeEnum, and two constructors also chain a cause.
 */
package com.ixlavik.hbcc.common.exception;

import com.ixlavik.hbcc.common.exception.code.ExceptionCodeEnum;

public class CACertificateExcation extends RuntimeException {
	private static final long serialVersionUID = -2326534077612793683L;
	private String errorCode = null;
	
    public CACertificateExcation(String errorMsg){
		super(errorMsg);
		// An empty string marks the absence of a code, so getErrorCode never returns null after
		// this constructor.
		this.errorCode = "";
    }
    
    public CACertificateExcation(String errorCode, String errorMsg){
		super(errorMsg);
		this.errorCode = errorCode;
    }
    
    public CACertificateExcation(ExceptionCodeEnum exp){
    	super(exp.getExpMsg());
    	this.errorCode = exp.getExpCode();
    }
    
    public CACertificateExcation(ExceptionCodeEnum exp, Throwable throwable) {
		super(exp.getExpMsg(), throwable);
		this.errorCode = exp.getExpCode();
	}
    
    public CACertificateExcation(String exp, Throwable throwable) {
		super(exp, throwable);
		this.errorCode = exp;
	}

    public String getErrorCode(){
    	return this.errorCode;
    }

	/**
	 * Overridden to return getMessage, so both message accessors give the same text.
	 */
	@Override
	public String getLocalizedMessage() {
		return this.getMessage();
	}
}
