package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Replacement for the app's backend (its own server cannot be had): an in-memory server on
 * 127.0.0.1, API and file download on :8080, picture upload and pictures by key on :4869.
 * stubs/hosts maps the host names the app fetches from to 127.0.0.1. Requests are handled one at
 * a time on the server's thread, so the store needs no locks.
 */
public class Backend {
	static final InetAddress LOCAL = InetAddress.getLoopbackAddress();
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	/** Starts the server once per JVM (also across Robolectric class loaders); its threads are daemons. */
	public static void ensureStarted() {
		synchronized (System.class) {
			if (System.getProperty("backend.started") != null) return;
			try {
				Store.seed();
				HttpServer server = HttpServer.create(new InetSocketAddress(LOCAL, 4869), 50);
				server.createContext("/", Backend::images);
				server.createContext("/SSH/mobileInteface", x -> reply(x, call(query(x))));
				server.createContext("/SSH/FileDownload.action", Backend::download);
				server.createContext("/SSH/alipay/index.jsp", x -> reply(x, Api.alipay(query(x))));
				server.createContext("/SSH/wx/index.jsp", x -> reply(x, Api.wx(query(x))));
				server.createContext("/exp/index", x -> reply(x, Api.express(query(x))));
				daemon(server::start).join(); // the dispatcher thread takes its daemon flag from this thread
				front(new ServerSocket(8080, 50, LOCAL));
				try {
					front(new ServerSocket(80, 50, LOCAL)); // v.juhe.cn, the parcel tracking the Juhe stand-in asks
				} catch (IOException e) {
					System.err.println("backend: port 80 is not free to this user; parcel tracking stays unanswered");
				}
			} catch (IOException | InterruptedException e) {
				throw new IllegalStateException("backend could not start", e);
			}
			System.setProperty("backend.started", "true");
		}
	}

	/** Relays each connection of this front port to the server. */
	static void front(ServerSocket front) {
		daemon(() -> {
			while (true) {
				try {
					Socket c = front.accept();
					daemon(() -> relay(c));
				} catch (IOException e) {
					return;
				}
			}
		});
	}

	static Thread daemon(Runnable r) {
		Thread t = new Thread(r, "backend");
		t.setDaemon(true);
		t.start();
		return t;
	}

	/**
	 * :8080. The app writes Chinese, spaces, '|' and raw JSON into its URLs unencoded, which the
	 * JDK server refuses; this percent-encodes the request target and passes the connection on to
	 * the server. Every answer closes its connection, so each connection carries one request.
	 */
	static void relay(Socket c) {
		try (c; Socket s = new Socket(LOCAL, 4869)) {
			InputStream in = c.getInputStream();
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			for (int b; (b = in.read()) != '\n'; line.write(b)) if (b < 0) return;
			String l = line.toString(StandardCharsets.ISO_8859_1).trim();
			int a = l.indexOf(' '), z = l.lastIndexOf(' ');
			if (a < 0 || z <= a) return;
			StringBuilder t = new StringBuilder(l.substring(0, a + 1));
			for (int i = a + 1; i < z; i++) {
				char ch = l.charAt(i);
				boolean escape = ch == '%' && i + 2 < z && Character.digit(l.charAt(i + 1), 16) >= 0 && Character.digit(l.charAt(i + 2), 16) >= 0;
				if (escape || ch < 128 && (Character.isLetterOrDigit(ch) || "-_.!~*'();/?:@&=+$,[]".indexOf(ch) >= 0)) t.append(ch);
				else t.append('%').append(String.format("%02X", (int) ch));
			}
			OutputStream out = s.getOutputStream();
			out.write((t + l.substring(z) + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
			daemon(() -> {
				try {
					in.transferTo(out);
				} catch (IOException ignored) {
				}
			});
			s.getInputStream().transferTo(c.getOutputStream());
		} catch (IOException ignored) {
		}
	}

	/** Query parameters, decoded once as UTF-8; an absent one reads as "". */
	static class Q {
		final Map<String, String> p = new LinkedHashMap<>();

		String s(String k) {
			return p.getOrDefault(k, "");
		}

		boolean has(String k) {
			return p.containsKey(k);
		}

		int i(String k, int def) {
			try {
				return Integer.parseInt(s(k).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	static Q query(HttpExchange x) {
		Q q = new Q();
		String raw = x.getRequestURI().getRawQuery();
		if (raw != null) for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			q.p.putIfAbsent(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
		return q;
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** Runs the public static method of that name (one per function); a fault becomes an error answer. */
	static Object call(Q q) {
		try {
			return Api.class.getMethod(q.s("function"), Q.class).invoke(null, q);
		} catch (NoSuchMethodException e) {
			return Api.err("unknown function " + q.s("function"));
		} catch (InvocationTargetException | IllegalAccessException e) {
			return Api.err(String.valueOf(e.getCause()));
		}
	}

	static void reply(HttpExchange x, Object json) throws IOException {
		send(x, 200, "application/json;charset=UTF-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.getResponseHeaders().set("Connection", "close");
		x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		x.getResponseBody().write(body);
		x.close();
	}

	/** /SSH/FileDownload.action?filename=KEY, where the value may carry its own "?w=..&f=png". */
	static void download(HttpExchange x) throws IOException {
		picture(x, query(x).s("filename").split("\\?")[0].replace(".png", ""));
	}

	/** :4869 as an image server: POST / stores the raw bytes under their MD5; GET /KEY gives them back. */
	static void images(HttpExchange x) throws IOException {
		if (x.getRequestMethod().equals("POST")) {
			byte[] body = x.getRequestBody().readAllBytes();
			Map<String, Object> info = Api.row("md5", Store.putImage(body), "size", body.length);
			reply(x, Api.row("ret", true, "info", info));
		} else picture(x, x.getRequestURI().getPath().substring(1));
	}

	static void picture(HttpExchange x, String key) throws IOException {
		byte[] png = Store.images.get(key);
		if (png == null) send(x, 404, "text/plain", new byte[0]);
		else send(x, 200, "image/png", png);
	}
}
