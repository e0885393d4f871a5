/*
 * Shared base for HTTP clients. Each verb method builds a request that carries the per-request
 * config from RequestConfigBuilder and any caller headers, then hands it to sendRequest, which
 * runs it on a lazily built client. sendRequest turns non-2xx replies and transport errors into
 * HBCCException. Subclasses own the client setup: they must assign httpBuilder before the first
 * request, because getHttpClient builds from it, and they implement shutdown for their own
 * resources.
 */
package com.ixlavik.hbcc.common.telematics.http.helper;

import com.ixlavik.hbcc.common.exception.HBCCException;
import com.ixlavik.hbcc.common.exception.code.ExceptionCodeEnum;
import com.ixlavik.hbcc.common.telematics.IConnectClient;
import com.ixlavik.hbcc.common.telematics.http.decorator.RequestConfigBuilder;

import java.util.Collection;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class HttpClientHelper implements IConnectClient {

	private static final Logger log = LoggerFactory.getLogger(HttpClientHelper.class);
	protected HttpClientBuilder httpBuilder;
	protected CloseableHttpClient httpClient;

	public abstract void shutdown();

	
	public HttpResponse doPost(String url, Collection<Header> headers, HttpEntity entity) {
		HttpUriRequest post = wrapHeaders(RequestBuilder.post(url).setEntity(entity)
		        .setConfig(RequestConfigBuilder.build()),headers).build();

		return sendRequest(post);
	}

	public HttpResponse doGet(String url, Collection<Header> headers, NameValuePair... params) {
		
		// Query parameters are added only when at least one is given, so a bare GET keeps its URL
		// unchanged.
		RequestBuilder rb = wrapHeaders(RequestBuilder.get(url).setConfig(RequestConfigBuilder.build()),headers);
		if(params!=null&&params.length>0)
			rb.addParameters(params);
		HttpUriRequest get=rb.build();		
		return sendRequest(get);
	}

	public HttpResponse doDeleteWithBody(String url, Collection<Header> headers, HttpEntity entitys) {
		
		// RequestBuilder.delete cannot carry a body, so this uses the POST subclass below, which
		// reports DELETE as its method. Headers are added directly because this request is not a
		// RequestBuilder and cannot go through wrapHeaders.
		DeleteWithBodyMethod delete = new DeleteWithBodyMethod(url);
		delete.setEntity(entitys);
		delete.setConfig(RequestConfigBuilder.build());
		if (headers != null && !headers.isEmpty())
			for (Header header : headers) {
				delete.addHeader(header);
			}		
		return sendRequest(delete);

	}

	public HttpResponse doDelete(String url, Collection<Header> headers,  NameValuePair... params) {
		HttpUriRequest delete = wrapHeaders(RequestBuilder.delete(url).addParameters(params).setConfig(RequestConfigBuilder.build()),headers)
		        .build();
		return sendRequest(delete);
	}

	public HttpResponse doPut(String url, Collection<Header> headers,HttpEntity entitys) {
		
		HttpUriRequest put = wrapHeaders(RequestBuilder.put(url).setEntity(entitys).setConfig(RequestConfigBuilder.build()),headers).build();
		return sendRequest(put);
	}

	public HttpResponse doPatch(String url, Collection<Header> headers,HttpEntity entitys) {
		HttpUriRequest patch = wrapHeaders(RequestBuilder.patch(url).setEntity(entitys).setConfig(RequestConfigBuilder.build()),headers).build();
		return sendRequest(patch);
	}

	

	public HttpResponse sendRequest(HttpUriRequest request) {

		try {
			// setHeader replaces any Content-Type the caller passed, so every request goes out as
			// UTF-8 JSON.
			request.setHeader("Content-Type", "application/json;charset=UTF-8");
			log.debug("Requesting data from: {}", request.getURI().toString());
			if (log.isDebugEnabled())
				logReqHead(request);
			HttpResponse res = getHttpClient().execute(request);
			int statusCode = res.getStatusLine().getStatusCode();			
			if (log.isDebugEnabled())
				log(res);
			// Only 200–299 counts as success: a 204 is returned as is, while a 302 or 404 throws.
			if (statusCode < 200 || statusCode >= 300) {
				log.error("HTTP error with status {}", statusCode);
				// Draining the entity before throwing releases the connection, which otherwise
				// stays leased in the pooled subclass.
				EntityUtils.consumeQuietly(res.getEntity());
				throw new HBCCException(ExceptionCodeEnum.hbccNetworkException);
			}
			// The response entity is left open, so the caller must read or consume it to free the
			// connection.
			return res;
		} 		
		catch (HBCCException e) {
			// Rethrown unchanged so the network error code set above is not rewrapped by the
			// generic handler below.
			throw e;
		}
		catch (Exception e) {
			log.error("HTTP server error", e);
			throw new HBCCException(ExceptionCodeEnum.hbccException,e);
		}

	}

	private void logReqHead(HttpUriRequest request) {
		Header[] headers = request.getAllHeaders();
		for (Header head : headers) {
			log.debug("Request Head: " + head.getName() + "   " + head.getValue());
		}
		log.debug("================All Request Heads printed================");
	}

	private void log(HttpResponse res) {

		Header[] headers = res.getAllHeaders();
		for (Header head : headers) {
			log.debug("Response Head: " + head.getName() + "   " + head.getValue());
		}

		log.debug("================All Response Heads printed================");

	}

	/**
	 * Synchronized so that concurrent first calls build only one client from httpBuilder.
	 */
	protected synchronized CloseableHttpClient getHttpClient() {
		if (httpClient == null)
			httpClient = httpBuilder.build();
		return httpClient;
	}

	/**
	 * Extends HttpPost only to inherit entity support.
	 */
	static class DeleteWithBodyMethod extends HttpPost {
		public DeleteWithBodyMethod(final String url) {
			super(url);
		}

		@Override
		public String getMethod() {
			return "DELETE";
		}
	}

	/**
	 * Null or empty collections leave the builder untouched. Headers are appended, so several
	 * headers with the same name are all sent.
	 */
	private  RequestBuilder wrapHeaders(RequestBuilder builder, Collection<Header> headers) {

		if (headers != null && !headers.isEmpty())
			for (Header header : headers) {
				builder.addHeader(header);
			}

		return builder;
	}

}
