/*
 * Fetches a URL with HTTP GET and parses the response body into a dom4j XML Document. Each call
 * builds its own parameters, scheme registry, thread-safe connection manager and client, and shuts
 * the manager down in a finally block once parsing ends. Transport, missing-body and parse
 * failures surface as ClientException. A URL that HttpGet rejects is logged and yields null
 * instead.
 */
package com.renlenix.colors.client;

import com.renlenix.colors.ColorsApplication;
import com.renlenix.colors.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class Client {
	private static final String TAG = Client.class.getSimpleName();
	private static final int MAX_TOTAL_CONNECTIONS = 30;
	private static final int HTTP_PORT = 80;
	/**
	 * Both timeouts are in milliseconds, so connecting and reading may each wait up to one minute.
	 */
	private static final int CONNECTION_TIMEOUT = 60000;
	private static final int SOCKET_TIMEOUT = 60000;

	public static Document call(String url) throws ClientException {
		LogUtil.d(TAG, "Calling " + url);

		final HttpParams parameters = new BasicHttpParams();

		HttpProtocolParams.setVersion(parameters, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(parameters, "UTF-8");
		HttpProtocolParams.setUseExpectContinue(parameters, false);
		HttpProtocolParams.setUserAgent(parameters, ColorsApplication.getUserAgent());

		ConnManagerParams.setMaxTotalConnections(parameters, MAX_TOTAL_CONNECTIONS);

		HttpConnectionParams.setConnectionTimeout(parameters, CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(parameters, SOCKET_TIMEOUT);

		final SchemeRegistry schReg = new SchemeRegistry();
		// Only the plain http scheme on port 80 is registered with this connection manager.
		schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), HTTP_PORT));
		final ClientConnectionManager conMgr = new ThreadSafeClientConnManager(parameters, schReg);

		final DefaultHttpClient httpclient = new DefaultHttpClient(conMgr, parameters);

		HttpGet httpget;

		try {
			httpget = new HttpGet(url);
		}
		catch (final IllegalArgumentException iae) {
			LogUtil.e(TAG, "Problem making call to url:" + url, iae);
			return null;
		}

		HttpResponse response;

		try {
			response = httpclient.execute(httpget);
		}
		catch (final ClientProtocolException cpe) {
			throw new ClientException("Unable to make call: " + url, cpe);
		}
		catch (final IOException ioe) {
			throw new ClientException("Unable to make call: " + url, ioe);
		}

		final HttpEntity entity = response.getEntity();

		// A response with no entity has nothing to parse, so it is treated as a failed call.
		if (entity == null) {
			throw new ClientException("Unable to make call: " + url);
		}

		InputStream in;

		try {
			in = entity.getContent();
		}
		catch (final IllegalStateException ise) {
			throw new ClientException("Unable to make call: " + url, ise);
		}
		catch (final IOException ioe) {
			throw new ClientException("Unable to make call: " + url, ioe);
		}

		final SAXReader reader = new SAXReader();
		// The resolver answers every external entity or DTD lookup with an empty input, so parsing
		// never fetches referenced documents.
		reader.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});

		try {
			return reader.read(in);
		}
		catch (final DocumentException de) {
			final String msg = "Unable to read inputStream: " + url;
			LogUtil.e(TAG, msg, de);
			throw new ClientException(msg, de);
		}
		finally {
			// The per-call manager is shut down only after read has consumed the stream.
			conMgr.shutdown();
		}
	}
}
