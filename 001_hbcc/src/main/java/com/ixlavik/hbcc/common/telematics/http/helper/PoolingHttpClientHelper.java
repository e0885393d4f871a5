/*
 * Pooled HTTP client bound to one host and port. The constructor wires a connection manager, with
 * an SSL socket factory when enabled, into the inherited builder, and registers a daemon thread
 * that prunes the pool periodically. shutdown only signals that thread, which then shuts the
 * connection manager down. The client itself is still built lazily by the base class on the first
 * request.
 */
package com.ixlavik.hbcc.common.telematics.http.helper;

import com.ixlavik.hbcc.common.concur.ManagedThreadPool;
import com.ixlavik.hbcc.common.telematics.http.decorator.ClientBuilder;
import com.ixlavik.hbcc.common.telematics.http.decorator.ConnectionManagerBuilder;
import com.ixlavik.hbcc.common.telematics.http.decorator.SSLConnectionFactoryBuilder;

import java.util.concurrent.TimeUnit;

import org.apache.http.conn.HttpClientConnectionManager;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PoolingHttpClientHelper extends HttpClientHelper {

	private static final Logger log = LoggerFactory.getLogger(PoolingHttpClientHelper.class);

	private PoolingHttpClientConnectionManager connectionManager = null;
	private String host;
	private int port;

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	@Override
	public void shutdown() {
		idleThread.shutdown();

	}

	public PoolingHttpClientHelper(String host, int port) {
		this(host, port, false, null);
	}

	public PoolingHttpClientHelper(String host, int port, boolean isSSLEnabled, String keystore) {
		this.host = host;
		this.port = port;

		httpBuilder = ClientBuilder.build();
		// The same factory instance goes to both the connection manager and the builder, so both
		// share one trust setup.
		SSLConnectionSocketFactory sslFactory = isSSLEnabled ? SSLConnectionFactoryBuilder.build(keystore) : null;
		connectionManager = isSSLEnabled
		        ? ConnectionManagerBuilder.build(this.host, this.port, sslFactory)
		        : ConnectionManagerBuilder.build(this.host, this.port);

		httpBuilder.setConnectionManager(connectionManager);

		if (isSSLEnabled)
			httpBuilder.setSSLSocketFactory(sslFactory);

		idleThread = new IdleConnectionMonitorThread(connectionManager, host + ":" + port);
		// idleThread is assigned before it is handed to the pool, so shutdown can always reach it.
		ManagedThreadPool.addTask(idleThread);
	}

	IdleConnectionMonitorThread idleThread = null;

	private class IdleConnectionMonitorThread extends Thread {

		private final HttpClientConnectionManager connMgr;
		volatile boolean shutdown;

		public IdleConnectionMonitorThread(HttpClientConnectionManager connMgr, String key) {
			super();
			this.setName("ICMOf" + key);
			this.setDaemon(true);
			this.connMgr = connMgr;

		}

		@Override
		public void run() {
			try {
				// Each pass waits up to 20 seconds, then closes expired connections and those idle
				// for more than 60 seconds. A shutdown notify cuts the wait short, but that pass
				// still runs once before the flag is checked again.
				while (!shutdown) {
					synchronized (this) {
						wait(20000L);
						// Close expired connections
						log.debug("Clean Expired Or idle timeout Connections Out");
						connMgr.closeExpiredConnections();
						// Close connections
						// that have been idle longer than 60 sec
						connMgr.closeIdleConnections(60, TimeUnit.SECONDS);
					}
				}
				// Once the manager is shut down its pooled connections are closed, so later
				// requests through this helper fail.
				connMgr.shutdown();
				log.info("Shutting down connnection manager");

			} catch (InterruptedException ex) {
				log.error(ex.getMessage(), ex);
				connMgr.shutdown();
			}

			log.info("idle connection monitor of {} exited", this.getName());
		}

		public void shutdown() {
			// The flag is set under the same monitor the loop waits on, and notifyAll then wakes
			// the loop at once instead of letting it sleep out the 20 seconds.
			synchronized (this) {
				shutdown = true;
				notifyAll();
			}
		}

	}

	@Override
	public String toString() {
		return "PoolingHttpClientHelper [host=" + host + ", port=" + port + "]";
	}

}
