package promoserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the promo server that the home menu fetches its promotion lists from, which can't
 * be reached from here. On 127.0.0.1 it answers POST /link/home.php and /link/back.php with its
 * folder's home.json and back.json when the form has a non-empty auth field (else 403), and GET of
 * any other name with that file's bytes (the thumbnails).
 */
public class PromoServer {
    private final File folder;
    private final HttpServer server;
    /** The paths of the requests received, in order. */
    public final List<String> requested = Collections.synchronizedList(new ArrayList<String>());

    public PromoServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base address that the system property promo.server takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requested.add(path);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
        if (path.equals("/link/home.php") || path.equals("/link/back.php")) {
            if (!hasAuth(body)) {
                send(exchange, 403, new byte[0]);
                return;
            }
            file = new File(folder, path.equals("/link/home.php") ? "home.json" : "back.json");
        }
        if (!file.isFile()) {
            send(exchange, 404, new byte[0]);
            return;
        }
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    private static boolean hasAuth(String form) {
        for (String field : form.split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2 && URLDecoder.decode(pair[0], StandardCharsets.UTF_8).equals("auth")
                    && !URLDecoder.decode(pair[1], StandardCharsets.UTF_8).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
