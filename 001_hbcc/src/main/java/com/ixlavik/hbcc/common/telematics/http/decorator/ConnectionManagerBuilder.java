/*
 * Builds Apache pooling connection managers sized for one target host and port. One form uses the
 * default socket factories, the other a caller-given SSL factory for https. Both forms end in
 * size, which applies the same limits.
 */
package com.ixlavik.hbcc.common.telematics.http.decorator;

import org.apache.http.HttpHost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

public class ConnectionManagerBuilder {
	private static final int MAX_TOTAL = 200;
	private static final int MAX_PER_ROUTE = 100;

	public static PoolingHttpClientConnectionManager build(String host, int port) {
		return size(new PoolingHttpClientConnectionManager(), host, port);
	}

	/**
	 * 连接池的SSL连接使用给定的SSL工厂
	 */
	public static PoolingHttpClientConnectionManager build(String host, int port, SSLConnectionSocketFactory sslFactory) {
		// http is registered alongside https so that plain URLs through this manager still get a
		// socket factory.
		return size(new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
		        .register("http", PlainConnectionSocketFactory.getSocketFactory()).register("https", sslFactory).build()),
		        host, port);
	}

	private static PoolingHttpClientConnectionManager size(PoolingHttpClientConnectionManager manager, String host, int port) {
		manager.setMaxTotal(MAX_TOTAL);
		manager.setDefaultMaxPerRoute(MAX_PER_ROUTE);
		// HttpHost(host, port) has scheme http, so this explicit limit names the plain route. Both
		// limits are 100, so two busy routes reach the 200 total.
		manager.setMaxPerRoute(new HttpRoute(new HttpHost(host, port)), MAX_PER_ROUTE);
		return manager;
	}
}
