// Replacement for the app's servers, which can't be had here: the ad-config server
// (app_detail.php) and the ringtone API (audioCategory, audioList). Not part of the app.
// Answers are computed from the request and the data files beside this one; the app reaches it
// through the JVM's proxy settings (http.proxyHost=127.0.0.1, http.proxyPort=<port>).
// Alone: java stubs/server/replacement/ReplacementServer.java [port]
package replacement;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReplacementServer {

    static final Path DATA = Paths.get("stubs", "server", "replacement");
    static final String AUTHORIZATION = "Basic "
            + Base64.getEncoder().encodeToString("USERNAME:PASSWORD".getBytes(StandardCharsets.UTF_8));
    static final int PAGE_SIZE = 10;

    private final HttpServer server;

    public ReplacementServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/images/")) {
                Path image = DATA.resolve("img").resolve(Paths.get(path).getFileName().toString());
                if (Files.isRegularFile(image)) send(exchange, 200, "image/png", Files.readAllBytes(image));
                else send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> form = form(exchange);
            Object answer;
            if (path.equals("/projects/ads/api/app_detail.php")) {
                answer = appDetail(form.get("pname"));
            } else if (path.equals("/service/audioCategory/format/json") || path.equals("/service/audioList/format/json")) {
                if (!AUTHORIZATION.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                    send(exchange, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                answer = path.contains("audioCategory") ? categories() : audioList(form.get("audiocat_id"), form.get("offset"));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, "application/json; charset=utf-8", json(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The registered app's ad ids and type, with every other app; an unknown package gets a message. */
    static Map<String, Object> appDetail(String packageName) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        for (Map<String, String> app : table("registered.tsv")) {
            if (app.get("pname").equals(packageName)) {
                answer.putAll(app);
                answer.remove("pname");
                List<Map<String, String>> others = new ArrayList<>();
                for (Map<String, String> other : table("apps.tsv")) {
                    if (!other.get("package_name").equals(packageName)) others.add(other);
                }
                answer.put("data", others);
                answer.put("Success", "True");
                return answer;
            }
        }
        answer.put("Success", "False");
        answer.put("msg", "App is not registered: " + packageName);
        return answer;
    }

    static Map<String, Object> categories() throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("AUDIO_CATEGORY_IMG_URL", "http://api.ringtones.example/images/");
        answer.put("audioCategory", table("categories.tsv"));
        return answer;
    }

    /** One page of at most ten ringtones of a category; past the last entry, status "0". */
    static Map<String, Object> audioList(String categoryId, String offset) throws IOException {
        int page = Integer.parseInt(offset == null ? "0" : offset);
        List<Map<String, String>> inCategory = new ArrayList<>();
        for (Map<String, String> ringtone : table("ringtones.tsv")) {
            if (ringtone.get("audiocat_id").equals(categoryId)) {
                Map<String, String> entry = new LinkedHashMap<>(ringtone);
                entry.remove("audiocat_id");
                entry.put("status", "1");
                inCategory.add(entry);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        int from = page * PAGE_SIZE;
        if (page < 0 || from >= inCategory.size()) {
            answer.put("status", "0");
            answer.put("message", "No more ringtones");
            return answer;
        }
        answer.put("status", "1");
        answer.put("AUDIO_URL", "http://ringtones.example/audio/");
        answer.put("data", inCategory.subList(from, Math.min(from + PAGE_SIZE, inCategory.size())));
        return answer;
    }

    /** A tab-separated file whose first line names the columns. */
    static List<Map<String, String>> table(String name) throws IOException {
        List<String> lines = Files.readAllLines(DATA.resolve(name), StandardCharsets.UTF_8);
        String[] columns = lines.get(0).split("\t");
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            if (line.isEmpty()) continue;
            String[] cells = line.split("\t", -1);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < columns.length; i++) row.put(columns[i], cells[i]);
            rows.add(row);
        }
        return rows;
    }

    static Map<String, String> form(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            String[] parts = pair.split("=", 2);
            form.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return form;
    }

    static String json(Object value) {
        if (value instanceof Map) {
            StringBuilder out = new StringBuilder("{");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (out.length() > 1) out.append(',');
                out.append(json(entry.getKey())).append(':').append(json(entry.getValue()));
            }
            return out.append('}').toString();
        }
        if (value instanceof List) {
            StringBuilder out = new StringBuilder("[");
            for (Object item : (List<?>) value) {
                if (out.length() > 1) out.append(',');
                out.append(json(item));
            }
            return out.append(']').toString();
        }
        return "\"" + value.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ReplacementServer server = new ReplacementServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Replacement server on 127.0.0.1:" + server.port());
    }
}
