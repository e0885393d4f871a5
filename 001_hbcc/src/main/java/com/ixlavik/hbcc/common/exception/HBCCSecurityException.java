/*
 * Unchecked exception for security failures that carries an error code next to its message, taken
 * from caller strings or from an ExceptionCodeEnum. A cause can be chained only with the enum
 * constructor.
 */
package com.ixlavik.hbcc.common.exception;

import com.ixlavik.hbcc.common.exception.code.ExceptionCodeEnum;

public class HBCCSecurityException extends RuntimeException {
	private static final long serialVersionUID = -4711341642173967482L;
	private String errorCode = null;
	
    public HBCCSecurityException(String errorMsg){
		super(errorMsg);
		// Stores "" rather than null, so a code from this constructor can be compared without a
		// null check.
		this.errorCode = "";
    }
    
    public HBCCSecurityException(String errorCode, String errorMsg){
		super(errorMsg);
		this.errorCode = errorCode;
    }
    
    public HBCCSecurityException(ExceptionCodeEnum exp){
    	super(exp.getExpMsg());
    	this.errorCode = exp.getExpCode();
    }

    public String getErrorCode(){
    	return this.errorCode;
    }

    public HBCCSecurityException(ExceptionCodeEnum exp, Throwable throwable) {
		super(exp.getExpMsg(), throwable);
		this.errorCode = exp.getExpCode();
	}

	@Override
	public String getLocalizedMessage() {
		return this.getMessage();
	}
}
