// Stand-in for the push server (PushEndPoint's host), which can't be had here: a small HTTPS server
// on this machine that takes the app's add-device POST, checks the App-token header and the JSON
// body (token, platform, app), records the device for that user and answers {"TYPE":"SUCCESS"};
// a request with something missing gets 400 and {"TYPE":"ERROR",...}. Its certificate is
// stubs/host/push-server.p12 (password push-server): a run or test trusts it and points
// PushEndPoint's baseUrl at localhost:<port>/. Start: java stubs/host/java/stubs/PushServer.java [port]
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class PushServer {
    public static final String PATH = "/api/user/push/add-device";
    public static final String KEYSTORE = "stubs/host/push-server.p12";
    private static final char[] PASSWORD = "push-server".toCharArray();

    private final HttpsServer server;
    private final Map<String, Set<String>> devices = new ConcurrentHashMap<>();

    public PushServer(int port) throws Exception {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
        server.createContext(PATH, this::addDevice);
        server.start();
    }

    /** The server's side of its certificate. */
    public static SSLContext serverContext() throws Exception {
        SSLContext ssl = SSLContext.getInstance("TLS");
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore(), PASSWORD);
        ssl.init(keys.getKeyManagers(), null, null);
        return ssl;
    }

    /** What a client needs to trust this server's certificate. */
    public static SSLContext clientContext() throws Exception {
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, trust.getTrustManagers(), null);
        return ssl;
    }

    private static KeyStore keyStore() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            store.load(in, PASSWORD);
        }
        return store;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The device tokens registered for the user with this App-token. */
    public Set<String> devices(String appToken) {
        return devices.getOrDefault(appToken, Collections.emptySet());
    }

    public void stop() {
        server.stop(0);
    }

    private void addDevice(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String appToken = exchange.getRequestHeaders().getFirst("App-token");
        String token = field(body, "token");
        String missing = !"POST".equals(exchange.getRequestMethod()) ? "method POST"
                : appToken == null || appToken.isEmpty() ? "header App-token"
                : token == null || token.isEmpty() ? "token"
                : field(body, "platform") == null ? "platform"
                : field(body, "app") == null ? "app" : null;
        if (missing == null) {
            devices.computeIfAbsent(appToken, k -> Collections.synchronizedSet(new HashSet<>())).add(token);
            answer(exchange, 200, "{\"TYPE\":\"SUCCESS\"}");
        } else {
            answer(exchange, 400, "{\"TYPE\":\"ERROR\",\"message\":\"missing " + missing + "\"}");
        }
    }

    // a string member of a flat JSON object, such as the app's body; null when absent
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        PushServer server = new PushServer(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println("push server stand-in on https://localhost:" + server.port() + PATH);
    }
}
