/*
 * Stand-in for the app's HTTP server, which can't be had here. It serves, on 127.0.0.1, from its
 * data file data/data.json (URLs there start with {base}, the server's own address):
 *   GET /addons?cat=all|mcworld|mcpack&sort=latest|rate|download&q=<title text>&start=<offset>
 *   GET /addon/{id}/reviews?start=<offset>, GET /main.json (video categories), GET /{category url},
 *   the add-on files under /files/ (small zips) and the images under /img/ (24x24 PNGs).
 * Anything else, an unknown id or a bad parameter answers an HTTP error; setFailing(true) makes
 * every request fail, so that error paths can be run.
 * In-process: AddonServer server = AddonServer.start(); ... server.baseUrl() ...; server.stop();
 * Command line, from the project root: java -cp <gson jar> stubs/server/AddonServer.java [port]
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AddonServer {
    public static final int PAGE_SIZE = 20;
    public static final int REVIEWS_PAGE_SIZE = 10;
    private static final Pattern REVIEWS = Pattern.compile("/addon/([^/]+)/reviews");

    private final HttpServer http;
    private final String base;
    private final List<JsonObject> addons = new ArrayList<>();
    private final JsonObject reviews;
    private final JsonArray categories;
    private final JsonObject videos;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Set<String> images = new HashSet<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean failing;

    /** Starts a server on a free loopback port. */
    public static AddonServer start() throws IOException {
        return start(0);
    }

    public static AddonServer start(int port) throws IOException {
        File data = new File(System.getProperty("addons.server.data", "stubs/server/data/data.json"));
        AddonServer server = new AddonServer(port, data);
        server.http.start();
        return server;
    }

    private AddonServer(int port, File data) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        String text = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8).replace("{base}", base);
        JsonObject root = JsonParser.parseString(text).getAsJsonObject();
        for (JsonElement addon : root.getAsJsonArray("addons")) {
            addons.add(addon.getAsJsonObject());
            for (JsonElement download : addon.getAsJsonObject().getAsJsonArray("downloads")) {
                JsonObject d = download.getAsJsonObject();
                String name = d.get("url").getAsString().substring((base + "/files/").length());
                byte[] bytes = addonFile(name, d.get("title").getAsString());
                files.put(name, bytes);
                d.addProperty("length", bytes.length);
            }
        }
        reviews = root.getAsJsonObject("reviews");
        categories = root.getAsJsonArray("categories");
        videos = root.getAsJsonObject("videos");
        Matcher image = Pattern.compile(Pattern.quote(base) + "/img/([\\w-]+\\.png)").matcher(text);
        while (image.find()) {
            images.add(image.group(1));
        }
        http.createContext("/", this::handle);
    }

    /** The base URL to give the app, e.g. http://127.0.0.1:40123/ */
    public String baseUrl() {
        return base + "/";
    }

    /** While true, every request answers HTTP 500. */
    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    /** The requests served so far, as path?query. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(query == null ? path : path + "?" + query);
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            Map<String, String> params = params(query);
            Matcher reviewsPath = REVIEWS.matcher(path);
            Object result;
            if (failing) {
                result = 500;
            } else if (!"GET".equals(exchange.getRequestMethod())) {
                result = 405;
            } else if (path.equals("/addons")) {
                result = addons(params);
            } else if (reviewsPath.matches()) {
                result = reviews(reviewsPath.group(1), params);
            } else if (path.equals("/main.json")) {
                result = categories;
            } else if (path.startsWith("/img/") && images.contains(path.substring(5))) {
                type = "image/png";
                result = png(path.substring(5));
            } else if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                type = "application/octet-stream";
                result = files.get(path.substring(7));
            } else if (videos.has(path.substring(1))) {
                result = videos.get(path.substring(1));
            } else {
                result = 404;
            }
            if (result instanceof Integer) {
                status = (Integer) result;
                body = error(status == 404 ? "not found" : "request failed");
            } else if (result instanceof byte[]) {
                body = (byte[]) result;
            } else {
                body = result.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (IllegalArgumentException e) {
            status = 400;
            body = error("bad request: " + e.getMessage());
        }
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? type : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One page of the add-ons of a category whose title holds q, in the asked order. */
    private Object addons(Map<String, String> params) {
        String cat = params.getOrDefault("cat", "all");
        if (!cat.matches("all|mcworld|mcpack")) {
            throw new IllegalArgumentException("cat " + cat);
        }
        String sort = params.getOrDefault("sort", "latest");
        Comparator<JsonObject> order;
        switch (sort) {
            case "latest":
                order = Comparator.comparing(a -> a.get("date").getAsString());
                break;
            case "rate":
                order = Comparator.comparingDouble(a -> stat(a, "rate", "avg"));
                break;
            case "download":
                order = Comparator.comparingDouble(a -> stat(a, "download", "count"));
                break;
            default:
                throw new IllegalArgumentException("sort " + sort);
        }
        String q = params.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject addon : addons) {
            if ((cat.equals("all") || cat.equals(addon.get("type").getAsString()))
                    && addon.get("title").getAsString().toLowerCase(Locale.ROOT).contains(q)) {
                found.add(addon);
            }
        }
        found.sort(order.reversed());
        JsonObject result = new JsonObject();
        result.addProperty("success", true);
        result.add("data", page(found, params, PAGE_SIZE));
        return result;
    }

    private Object reviews(String id, Map<String, String> params) {
        if (addons.stream().noneMatch(a -> a.get("id").getAsString().equals(id))) {
            return 404;
        }
        List<JsonElement> list = new ArrayList<>();
        if (reviews.has(id)) {
            reviews.getAsJsonArray(id).forEach(list::add);
        }
        JsonObject data = new JsonObject();
        data.add("reviews", page(list, params, REVIEWS_PAGE_SIZE));
        JsonObject result = new JsonObject();
        result.addProperty("success", true);
        result.add("data", data);
        return result;
    }

    private static JsonArray page(List<? extends JsonElement> list, Map<String, String> params, int size) {
        int start = Integer.parseInt(params.getOrDefault("start", "0"));
        if (start < 0) {
            throw new IllegalArgumentException("start " + start);
        }
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(list.size(), start + size); i++) {
            page.add(list.get(i));
        }
        return page;
    }

    private static double stat(JsonObject addon, String name, String field) {
        return addon.getAsJsonObject("stat").getAsJsonObject(name).get(field).getAsDouble();
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static byte[] error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("success", false);
        error.addProperty("error", message);
        return error.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** An add-on file: a zip holding a Bedrock manifest.json (and a level name for a world). */
    private static byte[] addonFile(String name, String title) throws IOException {
        String uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
        String module = name.endsWith(".mcworld") ? "world_template" : "resources";
        String manifest = "{\"format_version\":2,\"header\":{\"name\":" + new JsonPrimitive(title)
                + ",\"uuid\":\"" + uuid + "\",\"version\":[1,0,0]},\"modules\":[{\"type\":\"" + module
                + "\",\"uuid\":\"" + UUID.nameUUIDFromBytes(uuid.getBytes(StandardCharsets.UTF_8)) + "\",\"version\":[1,0,0]}]}\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write(manifest.getBytes(StandardCharsets.UTF_8));
            if (module.equals("world_template")) {
                zip.putNextEntry(new ZipEntry("levelname.txt"));
                zip.write(title.getBytes(StandardCharsets.UTF_8));
            }
        }
        return out.toByteArray();
    }

    /** A 24x24 PNG of one colour taken from the image's name. */
    private static byte[] png(String name) throws IOException {
        int rgb = name.hashCode() | 0x404040;
        byte[] raw = new byte[24 * 73];
        for (int i = 0; i < raw.length; i++) {
            int x = i % 73;
            raw[i] = x == 0 ? 0 : (byte) (rgb >> (16 - 8 * ((x - 1) % 3)));
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
            deflater.write(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(24).putInt(24).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    public static void main(String[] args) throws IOException {
        AddonServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Add-ons server stand-in at " + server.baseUrl());
    }
}
