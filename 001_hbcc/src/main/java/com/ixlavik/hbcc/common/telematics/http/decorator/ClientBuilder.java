/*
 * Returns a fresh, unconfigured Apache HttpClientBuilder on every call.
 */
package com.ixlavik.hbcc.common.telematics.http.decorator;

import org.apache.http.impl.client.HttpClientBuilder;

public class ClientBuilder {

	public static HttpClientBuilder build() {
		return HttpClientBuilder.create();
	}
}
