/*
 * Stand-in for the app's backend at http://files.example/, which can't be had here. It serves a
 * data folder (stubs/data): /video_spider_sys_cat.js is the system category list,
 * /catalog/<script URL> is that category's video list, found by the script's file name, and any
 * other path is that file (thumbnails). Each answer carries Last-Modified, the file's time, which
 * the app's HttpLoader needs. stubs/hosts points files.example at this machine.
 */
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public final class BackendServer {
	private final HttpServer server;
	private final File dataDir;

	public BackendServer(int port, File dataDir) throws IOException {
		this.dataDir = dataDir;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getRawPath();
		if (path.startsWith("/catalog/")) {
			path = "/catalog/" + path.substring(path.lastIndexOf('/') + 1);
		}
		File file = new File(dataDir, path);
		if (!file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = Files.readAllBytes(file.toPath());
		exchange.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME
				.format(Instant.ofEpochMilli(file.lastModified()).atOffset(ZoneOffset.UTC)));
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

}
