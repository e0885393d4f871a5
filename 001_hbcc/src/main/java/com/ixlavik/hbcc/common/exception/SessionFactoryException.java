/*
 * Unchecked exception for session factory failures that holds an error code beside its message.
 * Codes come from strings or from an ExceptionCodeEnum, and two constructors also chain a cause.
 */
package com.ixlavik.hbcc.common.exception;

import com.ixlavik.hbcc.common.exception.code.ExceptionCodeEnum;

public class SessionFactoryException extends RuntimeException {
	private static final long serialVersionUID = 8849011626903118289L;
	private String errorCode = null;
	
    public SessionFactoryException(String errorMsg){
		super(errorMsg);
		// The message-only form stores "" as the code, keeping getErrorCode non-null.
		this.errorCode = "";
    }
    
    public SessionFactoryException(String errorCode, String errorMsg){
		super(errorMsg);
		this.errorCode = errorCode;
    }
    
    public SessionFactoryException(ExceptionCodeEnum exp){
    	super(exp.getExpMsg());
    	this.errorCode = exp.getExpCode();
    }
    
    public SessionFactoryException(ExceptionCodeEnum exp, Throwable throwable) {
		super(exp.getExpMsg(), throwable);
		this.errorCode = exp.getExpCode();
	}
    
    public SessionFactoryException(String exp, Throwable throwable) {
		super(exp, throwable);
		this.errorCode = exp;
	}

    public String getErrorCode(){
    	return this.errorCode;
    }

	/**
	 * Gives the same text as getMessage, with no locale-specific variant.
	 */
	@Override
	public String getLocalizedMessage() {
		return this.getMessage();
	}
}
