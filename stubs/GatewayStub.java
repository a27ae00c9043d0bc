/*
 * Stand-in for the two outside servers the service calls, for local runs and tests: the Azure AD
 * token endpoint and the capacity savings job gateway. It is not either of them: it issues random
 * tokens to the one client it was started with and keeps each cloud's product state in memory.
 * Run: java stubs/GatewayStub.java PORT CLIENT_ID CLIENT_SECRET
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GatewayStub {

	private static final Set<String> PRODUCTS = Set.of("exchange", "onedrive", "sharepoint");

	private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();

	/** cloudName/product to the last flag applied. */
	private static final Map<String, Boolean> STATE = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException {
		String clientId = args[1];
		String clientSecret = args[2];
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String path = exchange.getRequestURI().getPath();
			// Any tenant in the path and any scope are accepted here, unlike Azure AD, which
			// rejects an unknown tenant or an invalid scope. The access token is a random UUID
			// rather than a signed token.
			if (path.endsWith("/oauth2/v2.0/token")) {
				Map<String, String> form = new HashMap<>();
				for (String pair : body.split("&")) {
					String[] keyValue = pair.split("=", 2);
					form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
							keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
				}
				if ("client_credentials".equals(form.get("grant_type")) && clientId.equals(form.get("client_id"))
						&& clientSecret.equals(form.get("client_secret"))) {
					String token = UUID.randomUUID().toString();
					TOKENS.add(token);
					send(exchange, 200, "{\"access_token\": \"" + token + "\", \"token_type\": \"Bearer\", \"expires_in\": 3600}");
				} else {
					// A wrong grant_type also gets 401 invalid_client here, while Azure AD answers
					// 400 with unsupported_grant_type.
					send(exchange, 401, "{\"error\": \"invalid_client\", \"error_description\": \"wrong grant, client id or secret\"}");
				}
				return;
			}
			String flag = path.equals("/capacitysavingsjob/initiate") ? "shouldDecommission"
					: path.equals("/capacitysavingsjob/schedule") ? "shouldResume" : null;
			if (flag == null) {
				send(exchange, 404, error("no such endpoint: " + path));
				return;
			}
			String auth = exchange.getRequestHeaders().getFirst("Authorization");
			if (auth == null || !auth.startsWith("Bearer ") || !TOKENS.contains(auth.substring(7))) {
				send(exchange, 401, error("a bearer token issued by the token endpoint is needed"));
				return;
			}
			String cloudName = find(body, "\"cloudName\"\\s*:\\s*\"([^\"]+)\"");
			String list = find(body, "\"products\"\\s*:\\s*\\[([^\\]]*)\\]");
			String value = find(body, "\"" + flag + "\"\\s*:\\s*(true|false)");
			List<String> products = new ArrayList<>();
			for (String item : list == null ? new String[0] : list.split(",")) {
				products.add(item.trim().replaceAll("^\"|\"$", "").toLowerCase());
			}
			String problem = cloudName == null ? "cloudName is missing"
					: products.isEmpty() || !PRODUCTS.containsAll(products)
							? "products must be a non-empty list of exchange, onedrive or sharepoint"
							: value == null ? flag + " must be true or false" : null;
			if (problem != null) {
				send(exchange, 400, error(problem));
				return;
			}
			StringJoiner applied = new StringJoiner(", ", "{", "}");
			for (String product : products) {
				STATE.put(cloudName + "/" + product, Boolean.valueOf(value));
				applied.add("\"" + product + "\": " + value);
			}
			send(exchange, 200, "{\"cloudName\": \"" + cloudName + "\", \"applied\": " + applied + "}");
		});
		server.start();
		System.out.println("Gateway stub listening on http://localhost:" + args[0]);
	}

	private static String find(String body, String regex) {
		Matcher matcher = Pattern.compile(regex).matcher(body);
		return matcher.find() ? matcher.group(1) : null;
	}

	private static String error(String message) {
		return "{\"error\": \"" + message + "\"}";
	}

	private static void send(HttpExchange exchange, int status, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
