package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the event API server, which is not here. Serves on this machine what it was seeded
 * with (a JSON object from resource path to body, such as stubs/api-seed.json) and keeps what is
 * posted: a POST without an Authorization header gets a 401 challenge, one with it is appended,
 * with its event header, to the array at its path.
 */
public class ApiServer {
    private final JsonObject store;
    private final HttpServer server;

    public ApiServer(int port, File seed) throws IOException {
        store = new Gson().fromJson(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        JsonElement body = null;
        int status = 200;
        if ("POST".equals(exchange.getRequestMethod()) && authorization == null) {
            exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"api\"");
            status = 401;
        } else if ("POST".equals(exchange.getRequestMethod())) {
            JsonObject posted = new JsonObject();
            posted.addProperty("Authorization", authorization);
            posted.addProperty("Telratix-Event-Id", exchange.getRequestHeaders().getFirst("Telratix-Event-Id"));
            posted.add("body", new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonElement.class));
            synchronized (store) {
                if (!store.has(path)) {
                    store.add(path, new JsonArray());
                }
                store.getAsJsonArray(path).add(posted);
            }
            status = 201;
        } else {
            synchronized (store) {
                body = store.get(path);
            }
            if (body == null) {
                status = 404;
            }
        }
        byte[] bytes = body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** What is stored at the path: seeded, or the requests posted there. */
    public JsonElement get(String path) {
        synchronized (store) {
            return store.get(path);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
