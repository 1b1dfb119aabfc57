/*
 * Stand-in for the remote HTTP services that a user's tests call: not a real service. POST /auth
 * stands in for the Platform Integration sign-in service; every other request is echoed back.
 */
package com.melvivik.common.framework.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

/**
 * Small HTTP service on 127.0.0.1. POST /auth answers 201 with {"data": a new token} when the
 * JSON body's userName and password are the ones it was started with, else 401. Any other request
 * answers 200 with a JSON echo of its method, path, query, headers (names in lower case) and body.
 */
public class StubHttpService implements AutoCloseable {

    private final HttpServer server;
    private final String user;
    private final String password;
    private final List<String> issuedTokens = new ArrayList<>();

    /**
     * Starts the service on the given port; 0 picks a free one
     */
    public StubHttpService(int port, String user, String password) throws IOException {
        this.user = user;
        this.password = password;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Full URL of a path on this service, such as url("/auth")
     */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Tokens that /auth has issued, oldest first
     */
    public synchronized List<String> issuedTokens() {
        return new ArrayList<>(issuedTokens);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        JSONObject answer = new JSONObject();
        int status = 200;
        if (path.equals("/auth") && exchange.getRequestMethod().equals("POST")) {
            Object credentials = JSONValue.parse(body);
            status = 401;
            if (credentials instanceof JSONObject
                    && user.equals(((JSONObject) credentials).get("userName"))
                    && password.equals(((JSONObject) credentials).get("password"))) {
                status = 201;
                answer.put("data", issueToken());
            }
        } else {
            Map<String, String> headers = new TreeMap<>();
            exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), String.join(", ", values)));
            answer.put("method", exchange.getRequestMethod());
            answer.put("path", path);
            answer.put("query", exchange.getRequestURI().getRawQuery());
            answer.put("headers", headers);
            answer.put("body", body);
        }
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private synchronized String issueToken() {
        String token = UUID.randomUUID().toString();
        issuedTokens.add(token);
        return token;
    }
}
