/*
 * Unchecked exception pairing a message with an error code taken from caller strings or from an
 * ExceptionCodeEnum. None of its constructors accepts a cause, so its stack trace starts at the
 * throw site.
 */
package com.ixlavik.hbcc.common.exception;

import com.ixlavik.hbcc.common.exception.code.ExceptionCodeEnum;

public class InUsedExpection extends RuntimeException {
	private static final long serialVersionUID = -4711341642173967482L;
	private String errorCode = null;
	
    public InUsedExpection(String errorMsg){
		super(errorMsg);
		// Empty code for message-only throws, which keeps getErrorCode non-null here.
		this.errorCode = "";
    }
    
    public InUsedExpection(String errorCode, String errorMsg){
		super(errorMsg);
		this.errorCode = errorCode;
    }
    
    public InUsedExpection(ExceptionCodeEnum exp){
    	super(exp.getExpMsg());
    	this.errorCode = exp.getExpCode();
    }

    public String getErrorCode(){
    	return this.errorCode;
    }

	@Override
	public String getLocalizedMessage() {
		return this.getMessage();
	}
}
