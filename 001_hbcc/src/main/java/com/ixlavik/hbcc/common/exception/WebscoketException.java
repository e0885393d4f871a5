/*
 * Unchecked exception for websocket failures that pairs a message with an error code taken from
 * strings or from an ExceptionCodeEnum. No constructor takes a cause, so the underlying failure is
 * not chained.
 */
package com.ixlavik.hbcc.common.exception;

import com.ixlavik.hbcc.common.exception.code.ExceptionCodeEnum;

public class WebscoketException extends RuntimeException {
	private static final long serialVersionUID = -4711341642173967482L;
	private String errorCode = null;
	
    public WebscoketException(String errorMsg){
		super(errorMsg);
		// An empty code marks that none was given, so getErrorCode is non-null for message-only
		// throws.
		this.errorCode = "";
    }
    
    public WebscoketException(String errorCode, String errorMsg){
		super(errorMsg);
		this.errorCode = errorCode;
    }
    
    public WebscoketException(ExceptionCodeEnum exp){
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
