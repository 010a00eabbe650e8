/*
 * Runs a JDK HttpServer on a fixed local port. Every request is recorded as its path plus
 * form-decoded query in a queue that tests drain with next(). A path registered through serve() is
 * answered with its bytes, and any other path gets a 404 with no body. Because the port is fixed,
 * tests open the server in try-with-resources so it stops before another one binds.
 */
package com.oblarel.newcloudapp.activity;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A web server on this machine, at the address that the app's settings name (127.0.0.1:18731). */
public class LocalServer implements AutoCloseable {
	private final HttpServer server;
	private final BlockingQueue<String> requests = new LinkedBlockingQueue<String>();
	private final Map<String, byte[]> bodies = new ConcurrentHashMap<String, byte[]>();

	public LocalServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18731), 0);
		server.createContext("/", exchange -> {
			URI uri = exchange.getRequestURI();
			String query = uri.getRawQuery();
			// The raw query is decoded once, so a query of a=x%20y+z is recorded as ?a=x y z.
			requests.add(uri.getPath() + (query == null ? "" : "?" + URLDecoder.decode(query, "UTF-8")));
			byte[] body = bodies.get(uri.getPath());
			// A length of -1 tells HttpServer that no body follows; 0 would mean a chunked body.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
	}

	public LocalServer serve(String path, byte[] body) {
		bodies.put(path, body);
		return this;
	}

	/** The next request's path and form-decoded query, or null after 10 s. */
	public String next() throws InterruptedException {
		return next(10, TimeUnit.SECONDS);
	}

	public String next(long timeout, TimeUnit unit) throws InterruptedException {
		return requests.poll(timeout, unit);
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
