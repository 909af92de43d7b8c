/*
 * Stand-in for the trivia records server (a game's server, not rebuilt). It listens on the
 * host:port that the system property trivia.host names and serves the two pages HttpInsert asks
 * for: TrivialyGlobalRecords.php keeps each player's best per trivia and answers the sender's
 * position, then the top ten as "name country score"; TrivialyGetTrivias.php answers the trivias
 * it was given, one JSON array of one object each, back to back.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class RecordsServer {

	private final HttpServer server;
	/** Per trivia (parameter t), each player's best: "name country" to score. */
	private final Map<String, Map<String, Integer>> bests = new HashMap<>();
	private final StringBuilder trivias = new StringBuilder();

	public RecordsServer() throws IOException {
		String[] host = System.getProperty("trivia.host").split(":");
		server = HttpServer.create(new InetSocketAddress(host[0], Integer.parseInt(host[1])), 0);
		server.createContext("/TrivialyGlobalRecords.php", exchange -> answer(exchange, records(query(exchange))));
		server.createContext("/TrivialyGetTrivias.php", exchange -> answer(exchange, trivias()));
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized void addTrivia(String trivianame, String username, boolean inmarket) {
		trivias.append("[{\"trivianame\":\"").append(trivianame).append("\",\"username\":\"").append(username)
				.append("\",\"inmarket\":\"").append(inmarket ? 1 : 0).append("\"}]");
	}

	private synchronized String trivias() {
		return trivias.toString();
	}

	private synchronized String records(Map<String, String> query) {
		Map<String, Integer> table = bests.computeIfAbsent(query.get("t"), t -> new HashMap<>());
		int score = Integer.parseInt(query.get("s"));
		if (!query.get("n").isEmpty())
			table.merge(query.get("n") + " " + query.get("c"), score, Math::max);
		StringBuilder reply = new StringBuilder();
		reply.append(1 + table.values().stream().filter(best -> best > score).count());
		table.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).limit(10)
				.forEach(best -> reply.append(' ').append(best.getKey()).append(' ').append(best.getValue()));
		return reply.toString();
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> query = new HashMap<>();
		for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
			String[] nameValue = pair.split("=", 2);
			query.put(nameValue[0], nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
		}
		return query;
	}

	private static void answer(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
