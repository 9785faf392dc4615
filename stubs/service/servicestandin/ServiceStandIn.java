/*
 * Stand-in for the app's web service, which cannot be reached here; it is not part of the app.
 * Tests and the README's start command run it in-process on 127.0.0.1 and point
 * Constants.SERVICE_URL at serviceUrl(). It answers from data.json beside it:
 *   GET  /wdservices/document_taxonomy   the taxonomy items {tid, vid, item_name, voc_name}
 *   POST /wdservices/documents/retrieve  the documents whose product and language equal those of
 *                                        the JSON body {"product": tid, "language": languageId}
 *   GET  /files/NAME                     the placeholder media, page and PDF of files/
 * Document addresses in data.json that start with "/" are given out as addresses on this server.
 */
package servicestandin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceStandIn {
    /** Its folder, as seen from the project's root, where Maven runs. */
    public static final Path DIR = Paths.get("stubs", "service");

    private final HttpServer server;

    public ServiceStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/wdservices/document_taxonomy",
                exchange -> sendJson(exchange, data().optJSONArray("taxonomy")));
        server.createContext("/wdservices/documents/retrieve", this::retrieve);
        server.createContext("/files/", this::file);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String serviceUrl() {
        return baseUrl() + "wdservices/";
    }

    public void stop() {
        server.stop(0);
    }

    private void retrieve(HttpExchange exchange) throws IOException {
        try {
            JSONObject request = new JSONObject(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONArray documents = data().getJSONArray("documents");
            JSONArray found = new JSONArray();
            for (int i = 0; i < documents.length(); i++) {
                JSONObject document = documents.getJSONObject(i);
                if (document.getString("product").equals(request.optString("product"))
                        && document.getString("language").equals(request.optString("language"))) {
                    onThisServer(document, "file_path");
                    onThisServer(document, "web_link");
                    found.put(document);
                }
            }
            sendJson(exchange, found);
        } catch (JSONException e) {
            send(exchange, 400, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void file(HttpExchange exchange) throws IOException {
        Path files = DIR.resolve("files");
        Path file = files.resolve(exchange.getRequestURI().getPath().substring("/files/".length())).normalize();
        if (!file.startsWith(files) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(file);
        send(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file));
    }

    private void onThisServer(JSONObject document, String key) throws JSONException {
        String address = document.getString(key);
        if (address.startsWith("/")) {
            document.put(key, baseUrl() + address.substring(1));
        }
    }

    private static JSONObject data() throws IOException {
        try {
            return new JSONObject(new String(Files.readAllBytes(DIR.resolve("data.json")), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("data.json is not valid JSON", e);
        }
    }

    private static void sendJson(HttpExchange exchange, JSONArray array) throws IOException {
        send(exchange, 200, "application/json", array.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
