/*
 * Stand-in for the ad server (an ad service, not rebuilt here): a small loopback HTTP server that
 * answers AdLoadView's ad request and AdNetworkView's hit counter from their POSTed form fields, and
 * serves stubs/ad.png as the ad image. JDK only, so it runs alone from the project's root:
 *   java stubs/AdServerStub.java [port]      (port 8765 by default, as Config_URL.URL_REGISTER)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdServerStub {

    static final List<String> TYPES = Arrays.asList("small-banner", "big-banner", "icon", "full");

    /** Hits counted per ad type. */
    public final Map<String, Integer> hits = new ConcurrentHashMap<>();
    /** The form fields of the last POST. */
    public volatile Map<String, String> lastForm;

    private final HttpServer server;
    private final byte[] png;

    public AdServerStub(int port) throws IOException {
        png = Files.readAllBytes(Paths.get("stubs", "ad.png"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!exchange.getRequestMethod().equals("POST")) {
            if (path.equals("/ad.png")) {
                send(exchange, "image/png", png);
            } else {
                send(exchange, "text/plain", ("ad page " + path).getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        lastForm = form;
        String json;
        if ("hit_counter".equals(form.get("tag"))) {
            String type = form.getOrDefault("ad_type", "");
            hits.merge(type, 1, Integer::sum);
            json = "{\"error\": false, \"ad_typeof\": " + quote(type) + "}";
        } else {
            String type = form.getOrDefault("app_add_type", "");
            boolean known = "getad_with_type".equals(form.get("tag")) && TYPES.contains(type);
            json = "{\"error\": " + !known + ", \"ad_typeof\": " + quote(type)
                    + (known ? ", \"authDevice\": {\"image_path\": " + quote(url() + "ad.png")
                            + ", \"domain_name\": " + quote(url() + "site/" + type) + "}" : "") + "}";
        }
        send(exchange, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        AdServerStub stub = new AdServerStub(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Ad server stand-in on " + stub.url());
    }
}
