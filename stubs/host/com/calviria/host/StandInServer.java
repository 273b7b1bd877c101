package com.calviria.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the SDK servers (float config, account info, planning, system message, crash-log
 * upload): an HTTP server on 127.0.0.1 that answers only what a run registers, and keeps every
 * request it got. Unregistered paths get 404.
 */
public class StandInServer {
	public static class Request {
		public final String method;
		public final String path;
		public final String query;
		public final String body;

		Request(String method, String path, String query, String body) {
			this.method = method;
			this.path = path;
			this.query = query;
			this.body = body;
		}
	}

	public final List<Request> requests = new CopyOnWriteArrayList<Request>();
	private final Map<String, Object[]> answers = new ConcurrentHashMap<String, Object[]>();
	private final HttpServer server;

	public StandInServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Answers path with this status and body from now on. */
	public void answer(String path, int status, String body) {
		answers.put(path, new Object[] { status, body });
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = exchange.getRequestBody()) {
			in.transferTo(body);
		}
		String path = exchange.getRequestURI().getPath();
		requests.add(new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
				body.toString("UTF-8")));
		Object[] answer = answers.get(path);
		byte[] bytes = answer == null ? new byte[0] : ((String) answer[1]).getBytes("UTF-8");
		exchange.sendResponseHeaders(answer == null ? 404 : (Integer) answer[0], bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
