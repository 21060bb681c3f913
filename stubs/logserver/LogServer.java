package logserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.common.keys.ReportKeys;

/**
 * STAND-IN for the log server, on 127.0.0.1. It takes the report POST at the given path, parses
 * the form, keeps and prints what it received, and answers {"message":"ok"} when the report carries
 * a user id and an app key, or a message naming what is missing.
 */
public class LogServer {

    private final HttpServer server;
    private final List<Map<String, String>> received = new CopyOnWriteArrayList<Map<String, String>>();

    /** Starts on a free port. */
    public LogServer(String path) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, this::handle);
        server.start();
    }

    /** The value for the report.server setting. */
    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<Map<String, String>> getReceived() {
        return received;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        InputStream in = exchange.getRequestBody();
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        received.add(form);
        System.out.println("LogServer received: " + form);

        String missing = "";
        if (isEmpty(form.get(ReportKeys.KEY_USER_ID))) {
            missing += " " + ReportKeys.KEY_USER_ID;
        }
        if (isEmpty(form.get(ReportKeys.KEY_APP_KEY))) {
            missing += " " + ReportKeys.KEY_APP_KEY;
        }
        String message = missing.isEmpty() ? "ok" : "missing" + missing;
        byte[] answer = ("{\"message\":\"" + message + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
