/*
 * Creates a request config with timeouts in milliseconds: 10 s to connect, 60 s of socket
 * inactivity while reading, and 10 s to wait for a pooled connection.
 */
package com.ixlavik.hbcc.common.telematics.http.decorator;

import org.apache.http.client.config.RequestConfig;

public class RequestConfigBuilder {
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int SOCKET_TIMEOUT = 60000;
	private static final int CONNECTION_REQUEST_TIMEOUT = 10000;

	public static RequestConfig build() {
		return RequestConfig.custom().setConnectTimeout(CONNECT_TIMEOUT).setSocketTimeout(SOCKET_TIMEOUT)
		        .setConnectionRequestTimeout(CONNECTION_REQUEST_TIMEOUT).build();
	}
}
