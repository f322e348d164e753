package com.dalvarel.stubs.authn;

import com.dalvarel.itool.MyPublicTool.SystemUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Plain stand-in for the sign-in server that the AuthAPI talks to, which can't be had. Under any
 * base path it answers the form POSTs of HttpProviders with JSON whose values are strings, and
 * serves a plain landing page for the login redirect.
 * Arguments: port, users file of uid,password lines, token lifetime in minutes (30 by default).
 */
public class AuthNServer {
    private final Map<String, String> passwords;
    private final long lifetimeMillis;
    private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();
    private final SecureRandom random = new SecureRandom();

    private record Session(String uid, long expireAt) {
    }

    private AuthNServer(Map<String, String> passwords, long lifetimeMillis) {
        this.passwords = passwords;
        this.lifetimeMillis = lifetimeMillis;
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> passwords = new HashMap<String, String>();
        for (String line : Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8)) {
            String[] user = line.split(",", 2);
            if (user.length == 2) {
                passwords.put(user[0].trim(), user[1].trim());
            }
        }
        long minutes = args.length > 2 ? Long.parseLong(args[2]) : 30;
        HttpServer server = start(new InetSocketAddress(Integer.parseInt(args[0])), passwords, minutes * 60 * 1000);
        System.out.println("stand-in authentication server listening on " + server.getAddress());
    }

    /**
     * Starts the server; passwords maps each uid to its plain password.
     */
    public static HttpServer start(InetSocketAddress address, Map<String, String> passwords, long lifetimeMillis)
            throws IOException {
        AuthNServer authN = new AuthNServer(passwords, lifetimeMillis);
        HttpServer server = HttpServer.create(address, 0);
        server.createContext("/", authN::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String page = path.substring(path.lastIndexOf('/') + 1);
        if ("LandingOn_usrLogin.xhtml".equals(page)) {
            String query = exchange.getRequestURI().getRawQuery();
            String returnUrl = query == null ? null : SystemUtil.urlStringToMap(query).get("return_url");
            reply(exchange, 200, "text/plain", "Please sign in. You go back to " + returnUrl + " afterwards.\n");
            return;
        }
        Map<String, String> form = SystemUtil.urlStringToMap(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONObject answer;
        if ("userTokenGen.xhtml".equals(page)) {
            answer = login(form.get("userUniqueIdentifier"), form.get("userPassword"));
        } else if ("loadUsrInfor.xhtml".equals(page)) {
            answer = userInfo(form.get("usrToken"));
        } else if ("usrLogout.xhtml".equals(page)) {
            if (form.get("usrToken") != null) {
                sessions.remove(form.get("usrToken"));
            }
            answer = new JSONObject().put("status", "success");
        } else {
            reply(exchange, 404, "text/plain", "no such page: " + page + "\n");
            return;
        }
        reply(exchange, 200, "application/json", answer.toString());
    }

    private JSONObject login(String uid, String passwordMd5) {
        String password = uid == null ? null : passwords.get(uid);
        if (password == null || !SystemUtil.getMD5(password.getBytes(StandardCharsets.UTF_8)).equals(passwordMd5)) {
            return failed("unknown user or wrong password");
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String token = HexFormat.of().formatHex(bytes);
        Session session = new Session(uid, System.currentTimeMillis() + lifetimeMillis);
        sessions.put(token, session);
        return new JSONObject().put("status", "success").put("usrToken", token)
                .put("userUniqueIdentifier", uid).put("expireIn", String.valueOf(session.expireAt()));
    }

    private JSONObject userInfo(String token) {
        Session session = token == null ? null : sessions.get(token);
        if (session == null || session.expireAt() <= System.currentTimeMillis()) {
            return failed("unknown, logged-out or expired token");
        }
        return new JSONObject().put("status", "success").put("userUniqueIdentifier", session.uid())
                .put("expireTimeStamp", String.valueOf(session.expireAt()));
    }

    private static JSONObject failed(String msg) {
        return new JSONObject().put("status", "failed").put("msg", msg);
    }

    private static void reply(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
