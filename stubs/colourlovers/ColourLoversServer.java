/*
 * Stand-in for the ColourLovers API, which no machine here reaches: it answers
 * GET /api/colors?resultOffset=N with the XML that ColourLoversAdapter reads, the 20 colours from
 * offset N of a data file with one colour a line: rank, hex, user name and title, tab-separated.
 * It listens on 127.0.0.1 port 80; stubs/hosts points the API's host there.
 * Run: java stubs/colourlovers/ColourLoversServer.java stubs/colourlovers/colors.tsv
 */
package colourlovers;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ColourLoversServer {
	private static final int PAGE = 20;
	private static final Pattern OFFSET = Pattern.compile("resultOffset=(\\d+)");

	private final HttpServer server;

	public ColourLoversServer(String file) throws IOException {
		final List<String> lines = Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);

		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/api/colors", exchange -> {
			final String query = exchange.getRequestURI().getQuery();
			final Matcher m = OFFSET.matcher(query == null ? "" : query);
			final int from = Math.min(m.find() ? Integer.parseInt(m.group(1)) : 0, lines.size());

			final StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<colors>\n");
			for (String line : lines.subList(from, Math.min(from + PAGE, lines.size()))) {
				final String[] f = line.split("\t");
				xml.append("<color><title>").append(escape(f[3])).append("</title><userName>").append(escape(f[2]))
					.append("</userName><hex>").append(f[1]).append("</hex><rank>").append(f[0]).append("</rank></color>\n");
			}
			xml.append("</colors>\n");

			final byte[] body = xml.toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new ColourLoversServer(args[0]).start();
	}
}
