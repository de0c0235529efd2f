/*
 * Caches GET responses in memory, keyed by URI. getInstance() creates the single instance and
 * registers it as the JVM-wide default ResponseCache. Connections that use the default cache then
 * ask get() before going to the network and offer responses to put() for storing. An entry for a
 * URI is replaced by a newer one, and entries are removed only by clear(); nothing expires.
 */
package com.daltetia.Portal.originapp.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.HttpURLConnection;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's HTTP response cache: GET responses kept in memory, installed as the default ResponseCache.
 */
public class ResponseCacheManager extends ResponseCache {
	private static ResponseCacheManager instance;
	private final Map<URI, Entry> entries = new HashMap<URI, Entry>();

	public static synchronized ResponseCacheManager getInstance() {
		if (instance == null) {
			instance = new ResponseCacheManager();
			// Registration happens once, on first access; nothing is cached until getInstance()
			// has been called.
			ResponseCache.setDefault(instance);
		}
		return instance;
	}

	public synchronized void clear() {
		entries.clear();
	}

	@Override
	public synchronized CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
		// Non-GET requests always miss, so they go to the network.
		return "GET".equals(method) ? entries.get(uri) : null;
	}

	@Override
	public CacheRequest put(final URI uri, URLConnection conn) {
		if (!(conn instanceof HttpURLConnection)
				|| !"GET".equals(((HttpURLConnection) conn).getRequestMethod()))
			return null;
		final Map<String, List<String>> headers = conn.getHeaderFields();
		return new CacheRequest() {
			// Writes the entry only when this stream is closed, using whatever bytes were written
			// to it by then. Closing again for the same URI replaces the entry.
			ByteArrayOutputStream body = new ByteArrayOutputStream() {
				@Override
				public void close() {
					synchronized (ResponseCacheManager.this) {
						entries.put(uri, new Entry(headers, toByteArray()));
					}
				}
			};

			@Override
			public OutputStream getBody() {
				return body;
			}

			@Override
			public void abort() {
			}
		};
	}

	static class Entry extends CacheResponse {
		final Map<String, List<String>> headers;
		final byte[] body;

		Entry(Map<String, List<String>> headers, byte[] body) {
			this.headers = headers;
			this.body = body;
		}

		@Override
		public Map<String, List<String>> getHeaders() {
			return headers;
		}

		@Override
		public InputStream getBody() {
			return new ByteArrayInputStream(body);
		}
	}
}
