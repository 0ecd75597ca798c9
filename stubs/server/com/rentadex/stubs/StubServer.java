// Stand-in for two servers that can't be had here: the app's feed server and the geocoding web
// API. On this machine's loopback it serves the files of a data folder under /flipd/ (the four
// feeds as JSON, their images and an item page), and answers /maps/api/geocode/json?address=...
// in the geocoding API's JSON shape by looking the address up in the data folder's geocode.tsv
// (address, latitude, longitude, tab-separated): OK with the match, ZERO_RESULTS without one.
// Start it alone: java stubs/server/com/rentadex/stubs/StubServer.java [port] [data folder]
package com.rentadex.stubs;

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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {

    private final HttpServer server;

    private final File dataDir;

    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();

    private StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start(int port, File dataDir) throws IOException {
        return new StubServer(port, dataDir);
    }

    public void stop() {
        server.stop(0);
    }

    /** How many requests the path has had. */
    public int hits(String path) {
        AtomicInteger count = hits.get(path);
        return count == null ? 0 : count.get();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        hits.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
        File file = new File(dataDir, path.replaceFirst("^/flipd/", "")).getCanonicalFile();
        if (path.equals("/maps/api/geocode/json")) {
            send(exchange, 200, "application/json; charset=utf-8", geocode(exchange.getRequestURI().getRawQuery()));
        } else if (path.startsWith("/flipd/") && file.isFile() && file.getPath().startsWith(dataDir.getPath())) {
            String name = file.getName();
            String type = name.endsWith(".json") ? "application/json; charset=utf-8"
                    : name.endsWith(".png") ? "image/png" : "text/html; charset=utf-8";
            send(exchange, 200, type, Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Only an exact, case-insensitive match of the whole address is found, and no key is needed.
     * The real Geocoding API also matches partial addresses, rejects requests without a key, and
     * answers a request with no address with INVALID_REQUEST rather than ZERO_RESULTS.
     */
    private byte[] geocode(String query) throws IOException {
        String address = "";
        for (String pair : (query == null ? "" : query).split("&")) {
            if (pair.startsWith("address=")) {
                address = URLDecoder.decode(pair.substring(8), StandardCharsets.UTF_8).trim();
            }
        }
        File table = new File(dataDir, "geocode.tsv");
        String json = "{\"status\":\"ZERO_RESULTS\",\"results\":[]}";
        for (String line : table.isFile() ? Files.readAllLines(table.toPath()) : java.util.List.<String>of()) {
            String[] fields = line.split("\t");
            if (fields.length == 3 && fields[0].equalsIgnoreCase(address)) {
                // The single result has only types, formatted_address and geometry, and the
                // formatted address is the table's own text; the real API adds further fields such
                // as address_components.
                json = "{\"status\":\"OK\",\"results\":[{\"types\":[\"street_address\"],"
                        + "\"formatted_address\":\"" + fields[0] + "\",\"geometry\":{\"location\":"
                        + "{\"lat\":" + fields[1] + ",\"lng\":" + fields[2] + "},"
                        + "\"location_type\":\"ROOFTOP\"}}]}";
            }
        }
        return json.getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/data");
        start(port, dataDir);
        System.out.println("Stand-in server: http://localhost:" + port + "/flipd/ from " + dataDir);
    }
}
