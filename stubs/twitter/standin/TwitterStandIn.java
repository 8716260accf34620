// Stand-in for Twitter's servers, which can't be reached here: a small HTTP server on 127.0.0.1
// that does the work of the calls the app makes through twitter4j. It issues request tokens, lets
// its authorization page grant a verifier and send the browser back to the app's callback URL,
// exchanges a request token and its verifier for an access token, and posts a status only for an
// access token that it issued, keeping the text. Anything else is refused.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TwitterStandIn {
    /** The statuses posted, oldest first. */
    public final List<String> statuses = new CopyOnWriteArrayList<>();

    private final HttpServer server;
    private final Map<String, String> callbacks = new ConcurrentHashMap<>();
    private final Map<String, String> verifiers = new ConcurrentHashMap<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();

    /** Starts the server on a free port of 127.0.0.1. */
    public TwitterStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/oauth/request_token", this::requestToken);
        server.createContext("/oauth/authorize", this::authorize);
        server.createContext("/oauth/access_token", this::accessToken);
        server.createContext("/1.1/statuses/update.json", this::update);
        server.start();
    }

    /** The server's address, ending in a slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Issues an access token as the developer portal does for its own account: {token, secret}. */
    public String[] issueAccessToken() {
        String token = "1-" + UUID.randomUUID();
        String secret = UUID.randomUUID().toString();
        accessTokens.put(token, secret);
        return new String[] {token, secret};
    }

    private void requestToken(HttpExchange exchange) throws IOException {
        String callback = params(exchange).get("oauth_callback");
        if (callback == null) {
            answer(exchange, 401, "oauth_callback missing");
            return;
        }
        String token = "request-" + UUID.randomUUID();
        callbacks.put(token, callback);
        answer(exchange, 200, "oauth_token=" + token + "&oauth_token_secret=" + UUID.randomUUID()
                + "&oauth_callback_confirmed=true");
    }

    /** The page a user signs in on: it grants a verifier and sends the browser to the callback. */
    private void authorize(HttpExchange exchange) throws IOException {
        String token = params(exchange).get("oauth_token");
        String callback = token == null ? null : callbacks.get(token);
        if (callback == null) {
            answer(exchange, 401, "unknown request token");
            return;
        }
        String verifier = UUID.randomUUID().toString();
        verifiers.put(token, verifier);
        exchange.getResponseHeaders().set("Location", callback
                + (callback.contains("?") ? "&" : "?") + "oauth_token=" + token + "&oauth_verifier=" + verifier);
        answer(exchange, 302, "");
    }

    private void accessToken(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange);
        String token = params.get("oauth_token");
        String verifier = params.get("oauth_verifier");
        if (token == null || verifier == null || !verifier.equals(verifiers.get(token))) {
            answer(exchange, 401, "invalid request token or verifier");
            return;
        }
        verifiers.remove(token);
        callbacks.remove(token);
        String[] access = issueAccessToken();
        answer(exchange, 200, "oauth_token=" + access[0] + "&oauth_token_secret=" + access[1]
                + "&user_id=1&screen_name=player");
    }

    private void update(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange);
        String status = params.get("status");
        if (!accessTokens.containsKey(String.valueOf(params.get("oauth_token")))) {
            answer(exchange, 401, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
        } else if (!"POST".equals(exchange.getRequestMethod()) || status == null) {
            answer(exchange, 400, "{\"errors\":[{\"code\":170,\"message\":\"Missing required parameter: status.\"}]}");
        } else {
            statuses.add(status);
            answer(exchange, 200, "{}");
        }
    }

    /** The OAuth header's parameters, then the query's and the form body's. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization != null && authorization.startsWith("OAuth ")) {
            for (String pair : authorization.substring(6).split(",")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length == 2) {
                    params.put(decode(kv[0]), decode(kv[1].replaceAll("^\"|\"$", "")));
                }
            }
        }
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : new String[] {query, body}) {
            if (part != null && !part.isEmpty()) {
                for (String pair : part.split("&")) {
                    String[] kv = pair.split("=", 2);
                    params.put(decode(kv[0]), kv.length == 2 ? decode(kv[1]) : "");
                }
            }
        }
        return params;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
