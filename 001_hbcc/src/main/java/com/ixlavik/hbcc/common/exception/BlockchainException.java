/*
 * Unchecked exception that carries an error code beside its message. It is built from free text or
 * from an ExceptionCodeEnum's code and message, optionally with a cause.
 */
package com.ixlavik.hbcc.common.exception;

import com.ixlavik.hbcc.common.exception.code.ExceptionCodeEnum;

public class BlockchainException extends RuntimeException {
	private static final long serialVersionUID = 8849011626903118289L;
	private String errorCode = null;
	
    public BlockchainException(String errorMsg){
		super(errorMsg);
		// Empty rather than null, so getErrorCode returns "" for message-only throws.
		this.errorCode = "";
    }
    
    public BlockchainException(String errorCode, String errorMsg){
		super(errorMsg);
		this.errorCode = errorCode;
    }
    
    public BlockchainException(ExceptionCodeEnum exp){
    	super(exp.getExpMsg());
    	this.errorCode = exp.getExpCode();
    }
    
    public BlockchainException(ExceptionCodeEnum exp, Throwable throwable) {
		super(exp.getExpMsg(), throwable);
		this.errorCode = exp.getExpCode();
	}
    
    public BlockchainException(String exp, Throwable throwable) {
		super(exp, throwable);
		this.errorCode = exp;
	}

    public String getErrorCode(){
    	return this.errorCode;
    }

	/**
	 * Returns getMessage directly, so the localized and plain messages are always the same text.
	 */
	@Override
	public String getLocalizedMessage() {
		return this.getMessage();
	}
}
