// Stands in for the app's servers, which cannot be reached (their addresses are placeholders or encrypted):
// the content server (effect, sticker and filter packs as .zip, their .png thumbnails, the ad-config text)
// and the feedback server (insertdb_back.php, reply.php). Plain Java, not part of the app's build.
//
//   java stubs/server/ContentServer.java <folder> [port]      (port 8080 when not given)
//
// GET  /content/<path>              the file <folder>/<path> (names starting with "." are never served)
// POST /feedback/insertdb_back.php  a feedback message as JSON {"uid":..., "content":..., ...}: stored for
//                                   that uid with the time it came in
// POST /feedback/reply.php          JSON {"uid":..., "time":<ms>}: the replies stored for that uid newer
//                                   than time, on one line: [{"content":...,"source":"1","time":"<ms>"}];
//                                   an empty body when there is none
// POST /feedback/admin_reply.php    JSON {"uid":..., "content":...}: stores a reply to that user (now)
// GET  /feedback/messages.php?uid=  the messages that user sent, as a JSON array
//
// Feedback lives in <folder>/.feedback/<uid>/messages.jsonl and replies.jsonl, one JSON object a line.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ContentServer {
    private final File root;
    private final File feedbackRoot;
    private final Object lock = new Object();

    ContentServer(File root) {
        this.root = root;
        this.feedbackRoot = new File(root, ".feedback");
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java stubs/server/ContentServer.java <folder> [port]");
            System.exit(2);
        }
        File root = new File(args[0]).getCanonicalFile();
        if (!root.isDirectory()) {
            System.err.println("not a folder: " + root);
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ContentServer app = new ContentServer(root);
        server.createContext("/", exchange -> {
            try {
                app.handle(exchange);
            } catch (RuntimeException e) {
                app.send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.start();
        System.out.println("serving " + root + " on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/content/") && ("GET".equals(method) || "HEAD".equals(method))) {
            serveFile(exchange, path.substring("/content/".length()), "HEAD".equals(method));
        } else if (path.equals("/feedback/insertdb_back.php") && "POST".equals(method)) {
            insertMessage(exchange);
        } else if (path.equals("/feedback/reply.php") && "POST".equals(method)) {
            replies(exchange);
        } else if (path.equals("/feedback/admin_reply.php") && "POST".equals(method)) {
            addReply(exchange);
        } else if (path.equals("/feedback/messages.php") && "GET".equals(method)) {
            messages(exchange);
        } else {
            sendText(exchange, 404, "not found");
        }
    }

    private void serveFile(HttpExchange exchange, String relative, boolean headOnly) throws IOException {
        for (String segment : relative.split("/")) {
            if (segment.isEmpty() || segment.startsWith(".")) {
                sendText(exchange, 404, "not found");
                return;
            }
        }
        File file = new File(root, relative).getCanonicalFile();
        if (!file.getPath().startsWith(root.getPath() + File.separator) || !file.isFile()) {
            sendText(exchange, 404, "not found");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
        if (headOnly) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(file.length()));
            exchange.sendResponseHeaders(200, -1);
            return;
        }
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    private void insertMessage(HttpExchange exchange) throws IOException {
        Map<String, Object> message = readObject(exchange);
        String uid = message == null ? null : uid(message.get("uid"));
        if (uid == null) {
            sendText(exchange, 400, "a JSON object with a uid is expected");
            return;
        }
        message.put("received", System.currentTimeMillis());
        append(new File(new File(feedbackRoot, uid), "messages.jsonl"), Json.write(message));
        sendText(exchange, 200, "ok");
    }

    private void replies(HttpExchange exchange) throws IOException {
        Map<String, Object> query = readObject(exchange);
        String uid = query == null ? null : uid(query.get("uid"));
        if (uid == null) {
            sendText(exchange, 400, "a JSON object with a uid is expected");
            return;
        }
        long after = query.get("time") instanceof Number ? ((Number) query.get("time")).longValue()
                : parseLong(String.valueOf(query.get("time")));
        List<Object> newer = new ArrayList<>();
        for (Map<String, Object> reply : readLines(new File(new File(feedbackRoot, uid), "replies.jsonl"))) {
            long time = parseLong(String.valueOf(reply.get("time")));
            if (time > after) {
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("content", String.valueOf(reply.get("content")));
                out.put("source", "1");
                out.put("time", String.valueOf(time));
                newer.add(out);
            }
        }
        sendText(exchange, 200, newer.isEmpty() ? "" : Json.write(newer));
    }

    private void addReply(HttpExchange exchange) throws IOException {
        Map<String, Object> reply = readObject(exchange);
        String uid = reply == null ? null : uid(reply.get("uid"));
        if (uid == null || !(reply.get("content") instanceof String)) {
            sendText(exchange, 400, "a JSON object with uid and content is expected");
            return;
        }
        Map<String, Object> stored = new LinkedHashMap<>();
        stored.put("content", reply.get("content"));
        stored.put("time", System.currentTimeMillis());
        append(new File(new File(feedbackRoot, uid), "replies.jsonl"), Json.write(stored));
        sendText(exchange, 200, Json.write(stored));
    }

    private void messages(HttpExchange exchange) throws IOException {
        String uid = null;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("uid=")) {
                    uid = uid(URLDecoder.decode(pair.substring(4), "UTF-8"));
                }
            }
        }
        if (uid == null) {
            sendText(exchange, 400, "uid is expected");
            return;
        }
        List<Object> list = new ArrayList<>(readLines(new File(new File(feedbackRoot, uid), "messages.jsonl")));
        send(exchange, 200, "application/json", Json.write(list).getBytes(StandardCharsets.UTF_8));
    }

    private static String uid(Object value) {
        if (!(value instanceof String) || !((String) value).matches("[A-Za-z0-9_-]{1,64}")) {
            return null;
        }
        return (String) value;
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> readObject(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            body.write(buffer, 0, len);
        }
        try {
            Object value = Json.parse(new String(body.toByteArray(), StandardCharsets.UTF_8));
            return value instanceof Map ? (Map<String, Object>) value : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private void append(File file, String line) throws IOException {
        synchronized (lock) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> readLines(File file) throws IOException {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (lock) {
            if (!file.isFile()) {
                return list;
            }
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty()) {
                    list.add((Map<String, Object>) Json.parse(line));
                }
            }
        }
        return list;
    }

    private void sendText(HttpExchange exchange, int code, String text) throws IOException {
        send(exchange, code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    void send(HttpExchange exchange, int code, String type, byte[] body) {
        try {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } catch (IOException ignored) {
        }
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".zip")) {
            return "application/zip";
        } else if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".json")) {
            return "application/json";
        } else if (lower.endsWith(".txt")) {
            return "text/plain; charset=utf-8";
        }
        return "application/octet-stream";
    }

    /** Just enough JSON: objects, arrays, strings, numbers, true/false/null. */
    static final class Json {
        private final String text;
        private int pos;

        private Json(String text) {
            this.text = text;
        }

        static Object parse(String text) {
            Json json = new Json(text);
            Object value = json.value();
            json.skipSpace();
            if (json.pos != text.length()) {
                throw new IllegalArgumentException("trailing text at " + json.pos);
            }
            return value;
        }

        private Object value() {
            skipSpace();
            if (pos >= text.length()) {
                throw new IllegalArgumentException("unexpected end");
            }
            char c = text.charAt(pos);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                pos++;
                skipSpace();
                if (peek('}')) {
                    return map;
                }
                do {
                    skipSpace();
                    String key = string();
                    skipSpace();
                    expect(':');
                    map.put(key, value());
                    skipSpace();
                } while (peek(','));
                expect('}');
                return map;
            } else if (c == '[') {
                List<Object> list = new ArrayList<>();
                pos++;
                skipSpace();
                if (peek(']')) {
                    return list;
                }
                do {
                    list.add(value());
                    skipSpace();
                } while (peek(','));
                expect(']');
                return list;
            } else if (c == '"') {
                return string();
            } else if (text.startsWith("true", pos)) {
                pos += 4;
                return Boolean.TRUE;
            } else if (text.startsWith("false", pos)) {
                pos += 5;
                return Boolean.FALSE;
            } else if (text.startsWith("null", pos)) {
                pos += 4;
                return null;
            }
            int start = pos;
            while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) {
                pos++;
            }
            String number = text.substring(start, pos);
            try {
                return number.matches("-?\\d+") ? (Object) Long.parseLong(number) : (Object) Double.parseDouble(number);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("bad value at " + start);
            }
        }

        private String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (pos < text.length()) {
                char c = text.charAt(pos++);
                if (c == '"') {
                    return sb.toString();
                }
                if (c != '\\') {
                    sb.append(c);
                    continue;
                }
                char e = text.charAt(pos++);
                switch (e) {
                    case 'n': sb.append('\n'); break;
                    case 't': sb.append('\t'); break;
                    case 'r': sb.append('\r'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'u':
                        sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                        pos += 4;
                        break;
                    default: sb.append(e); break;
                }
            }
            throw new IllegalArgumentException("unterminated string");
        }

        private void skipSpace() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        private boolean peek(char c) {
            if (pos < text.length() && text.charAt(pos) == c) {
                pos++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!peek(c)) {
                throw new IllegalArgumentException("'" + c + "' expected at " + pos);
            }
        }

        @SuppressWarnings("unchecked")
        static String write(Object value) {
            if (value == null) {
                return "null";
            } else if (value instanceof String) {
                StringBuilder sb = new StringBuilder("\"");
                for (char c : ((String) value).toCharArray()) {
                    switch (c) {
                        case '"': sb.append("\\\""); break;
                        case '\\': sb.append("\\\\"); break;
                        case '\n': sb.append("\\n"); break;
                        case '\r': sb.append("\\r"); break;
                        case '\t': sb.append("\\t"); break;
                        default:
                            if (c < 0x20) {
                                sb.append(String.format("\\u%04x", (int) c));
                            } else {
                                sb.append(c);
                            }
                    }
                }
                return sb.append('"').toString();
            } else if (value instanceof Map) {
                StringBuilder sb = new StringBuilder("{");
                for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                    if (sb.length() > 1) {
                        sb.append(',');
                    }
                    sb.append(write(e.getKey())).append(':').append(write(e.getValue()));
                }
                return sb.append('}').toString();
            } else if (value instanceof List) {
                StringBuilder sb = new StringBuilder("[");
                for (Object item : (List<Object>) value) {
                    if (sb.length() > 1) {
                        sb.append(',');
                    }
                    sb.append(write(item));
                }
                return sb.append(']').toString();
            }
            return String.valueOf(value);
        }
    }
}
