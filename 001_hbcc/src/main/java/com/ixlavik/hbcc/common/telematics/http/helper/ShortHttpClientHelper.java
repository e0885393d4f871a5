/*
 * Non-pooled client. The constructor prepares the inherited builder and adds the SSL socket
 * factory only when SSL is enabled. shutdown closes whatever client the base class built lazily;
 * that client is null if no request was ever made, and closeQuietly tolerates null.
 */
package com.ixlavik.hbcc.common.telematics.http.helper;

import com.ixlavik.hbcc.common.telematics.http.decorator.ClientBuilder;
import com.ixlavik.hbcc.common.telematics.http.decorator.SSLConnectionFactoryBuilder;

import org.apache.http.client.utils.HttpClientUtils;

public class ShortHttpClientHelper extends HttpClientHelper {

	public ShortHttpClientHelper(boolean isSSLEnabled, String keystore) {
		httpBuilder = ClientBuilder.build();
		if(isSSLEnabled)
			httpBuilder.setSSLSocketFactory(SSLConnectionFactoryBuilder.build(keystore));
	}

	@Override
	public void shutdown() {
		HttpClientUtils.closeQuietly(httpClient);
	}


}
