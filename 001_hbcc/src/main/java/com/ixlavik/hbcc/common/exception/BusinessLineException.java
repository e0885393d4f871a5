/*
 * Runtime exception for business failures that pairs a message with an error code. The code comes
 * from caller strings or from an ExceptionCodeEnum, and a cause can optionally be attached.
 */
package com.ixlavik.hbcc.common.exception;

import com.ixlavik.hbcc.common.exception.code.ExceptionCodeEnum;

public class BusinessLineException extends RuntimeException {
	private static final long serialVersionUID = 8849011626903118289L;
	private String errorCode = null;
	
    public BusinessLineException(String errorMsg){
		super(errorMsg);
		// The message-only form stores "" as the code, so callers reading getErrorCode get an
		// empty string, not null.
		this.errorCode = "";
    }
    
    public BusinessLineException(String errorCode, String errorMsg){
		super(errorMsg);
		this.errorCode = errorCode;
    }
    
    public BusinessLineException(ExceptionCodeEnum exp){
    	super(exp.getExpMsg());
    	this.errorCode = exp.getExpCode();
    }
    
    public BusinessLineException(ExceptionCodeEnum exp, Throwable throwable) {
		super(exp.getExpMsg(), throwable);
		this.errorCode = exp.getExpCode();
	}
    
    public BusinessLineException(String exp, Throwable throwable) {
		super(exp, throwable);
		this.errorCode = exp;
	}

    public String getErrorCode(){
    	return this.errorCode;
    }

	/**
	 * Returns the plain message, so the localized and plain text always match.
	 */
	@Override
	public String getLocalizedMessage() {
		return this.getMessage();
	}
}
