// Stand-in for the game's notification server: on 127.0.0.1 at a free port, it answers
// GetNotificationMessage from the messages it was given, each with its time in epoch milliseconds.
package com.spring.game;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyServer {
	private final ConcurrentSkipListMap<Long, String> messages = new ConcurrentSkipListMap<Long, String>();
	private final HttpServer server;

	public NotifyServer(final int sleepMin) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/GetNotificationMessage", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String query = exchange.getRequestURI().getQuery();
				Map.Entry<Long, String> next = messages.higherEntry(Long.parseLong(query.replaceAll(".*lastTime=(-?\\d+).*", "$1")));
				JSONObject answer = new JSONObject();
				try {
					answer.put("result", "1").put("msg", "").put("sleepMin", sleepMin);
					if (next != null) {
						answer.put("result", "0").put("msg", next.getValue()).put("currTime", next.getKey());
					}
				} catch (JSONException e) {
					throw new IOException(e);
				}
				byte[] body = answer.toString().getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
	}

	public void add(long time, String msg) {
		messages.put(time, msg);
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}
}
