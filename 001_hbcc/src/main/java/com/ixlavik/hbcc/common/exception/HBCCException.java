/*
 * Unchecked exception pairing a message with an error code. The code comes from the caller or from
 * an ExceptionCodeEnum, and only the enum form can chain a cause.
 */
package com.ixlavik.hbcc.common.exception;

import com.ixlavik.hbcc.common.exception.code.ExceptionCodeEnum;

public class HBCCException extends RuntimeException {
	private static final long serialVersionUID = -4711341642173967482L;
	private String errorCode = null;
	
    public HBCCException(String errorMsg){
		super(errorMsg);
		// Defaults the code to "", so getErrorCode is non-null for message-only throws.
		this.errorCode = "";
    }
    
    public HBCCException(String errorCode, String errorMsg){
		super(errorMsg);
		this.errorCode = errorCode;
    }
    
    public HBCCException(ExceptionCodeEnum exp){
    	super(exp.getExpMsg());
    	this.errorCode = exp.getExpCode();
    }

    public String getErrorCode(){
    	return this.errorCode;
    }

    public HBCCException(ExceptionCodeEnum exp, Throwable throwable) {
		super(exp.getExpMsg(), throwable);
		this.errorCode = exp.getExpCode();
	}

	@Override
	public String getLocalizedMessage() {
		return this.getMessage();
	}
}
