// Stand-in for the app's own API server (config/ApiUrls): it answers the adwall switch and the
// update check from api-data.properties beside it, read anew on each request, and serves the
// apk files of that folder. Unknown keys get the answer that the app treats as failure.
// Start: java stubs/apiserver/ApiServer.java [port, default 8080] [data file]
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ApiServer {

    private final HttpServer server;

    private final File dataFile;

    public ApiServer(int port, File dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/getAdwallOnoff.do", this::adwallSwitch);
        server.createContext("/api/checkForUpdate.do", this::checkForUpdate);
        server.createContext("/apk/", this::apk);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/apiserver/api-data.properties");
        ApiServer server = new ApiServer(port, data);
        System.out.println("API server stand-in on http://localhost:" + server.getPort() + ", data " + data);
    }

    private Properties data() throws IOException {
        Properties properties = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        return properties;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> values = new HashMap<String, String>();
        if (encoded == null) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
    }

    // POST ?busi_code=…, body market_key=…: {"status":1,"onoff":n}, or {"status":0} when unknown.
    private void adwallSwitch(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String key = "adwall." + form(exchange.getRequestURI().getRawQuery()).get("busi_code")
                + "." + form(body).get("market_key");
        String onoff = data().getProperty(key);
        if (onoff == null) {
            sendJson(exchange, 200, "{\"status\":0}");
        } else {
            sendJson(exchange, 200, "{\"status\":1,\"onoff\":" + Integer.parseInt(onoff.trim()) + "}");
        }
    }

    // ?busi_code=…: the latest version with the address of its apk, or 404 when unknown.
    private void checkForUpdate(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().close();
        String prefix = "version." + form(exchange.getRequestURI().getRawQuery()).get("busi_code") + ".";
        Properties data = data();
        String file = data.getProperty(prefix + "file");
        if (file == null) {
            sendJson(exchange, 404, "{\"status\":0}");
            return;
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        sendJson(exchange, 200, "{\"versionCode\":" + quote(data.getProperty(prefix + "code", "0"))
                + ",\"versionName\":" + quote(data.getProperty(prefix + "name", ""))
                + ",\"versionDetail\":" + quote(data.getProperty(prefix + "detail", ""))
                + ",\"versionFilename\":" + quote(file)
                + ",\"versionPath\":" + quote("http://" + host + "/apk/" + file) + "}");
    }

    // GET /apk/<name>: a file of the data file's folder, with its Content-Length.
    private void apk(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/apk/".length());
        File file = new File(dataFile.getAbsoluteFile().getParentFile(), name);
        if (name.isEmpty() || name.contains("/") || name.startsWith(".") || !file.isFile()) {
            sendJson(exchange, 404, "{\"status\":0}");
            return;
        }
        send(exchange, 200, Files.readAllBytes(file.toPath()), "application/vnd.android.package-archive");
    }
}
