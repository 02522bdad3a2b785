package com.galrafen.you.standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for Qiniu's storage (its upload host, which can't be had): issues upload tokens in
 * Qiniu's form (accessKey:sign:policy, the policy naming the bucket and a deadline), and takes the
 * served Qiniu SDK's form uploads (multipart token, key, file) at this server's root: a token this
 * store signed and that hasn't expired stores the file under its key in the "uploads" table, and
 * the answer carries the key and the content's hash, as Qiniu's does. A GET serves a stored file
 * by its key (the path), whatever host the request names: the app's picture hosts reach this
 * server through the http proxy setting that points at it.
 */
class QiniuUpload {
    static final String ACCESS_KEY = "standin";
    static final String BUCKET = "standin";
    private static final long VALID_MS = 3600_000L;
    private final byte[] secret = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
    private final Store store;

    QiniuUpload(Store store) {
        this.store = store;
    }

    /** An upload token for a user, valid for an hour. */
    String token(String userId) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", BUCKET);
        policy.addProperty("deadline", (System.currentTimeMillis() + VALID_MS) / 1000);
        policy.addProperty("endUser", userId);
        String encoded = base64(StandInServer.GSON.toJson(policy).getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + base64(sign(encoded)) + ":" + encoded;
    }

    void handle(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            serve(exchange);
            return;
        }
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 404, error("no such entry"));
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            reply(exchange, 400, error("not a form upload"));
            return;
        }
        Map<String, byte[]> form = parts(readAll(exchange.getRequestBody()), type.substring(at + 9).replace("\"", ""));
        String token = text(form.get("token"));
        String user = user(token);
        byte[] file = form.get("file");
        if (user == null) {
            reply(exchange, 401, error("bad token"));
            return;
        }
        if (file == null) {
            reply(exchange, 400, error("file is required"));
            return;
        }
        String hash = md5(file);
        String key = form.containsKey("key") ? text(form.get("key")) : hash;
        JsonObject row = new JsonObject();
        row.addProperty("key", key);
        row.addProperty("hash", hash);
        row.addProperty("size", file.length);
        row.addProperty("userId", user);
        row.addProperty("data", Base64.getEncoder().encodeToString(file));
        synchronized (store) {
            store.insert("uploads", row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        answer.addProperty("hash", hash);
        reply(exchange, 200, answer);
    }

    /** The stored file whose key is the path (less its "/"); the query (e.g. "?imageslim") asks for it as it is. */
    private void serve(HttpExchange exchange) throws IOException {
        JsonObject row;
        synchronized (store) {
            row = store.first("uploads", "key", exchange.getRequestURI().getPath().substring(1));
        }
        if (row == null) {
            reply(exchange, 404, error("no such file or directory"));
            return;
        }
        byte[] file = Base64.getDecoder().decode(row.get("data").getAsString());
        exchange.sendResponseHeaders(200, file.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file);
        }
    }

    /** The user a token was issued to, if this store signed it and it is still valid; else null. */
    private String user(String token) {
        String[] fields = token == null ? new String[0] : token.split(":");
        if (fields.length != 3 || !ACCESS_KEY.equals(fields[0])
                || !MessageDigest.isEqual(base64(sign(fields[2])).getBytes(StandardCharsets.UTF_8), fields[1].getBytes(StandardCharsets.UTF_8))) {
            return null;
        }
        JsonObject policy = StandInServer.GSON.fromJson(new String(Base64.getUrlDecoder().decode(fields[2]), StandardCharsets.UTF_8), JsonObject.class);
        return policy.get("deadline").getAsLong() * 1000 < System.currentTimeMillis() ? null : policy.get("endUser").getAsString();
    }

    /** The named fields of a multipart/form-data body. */
    private static Map<String, byte[]> parts(byte[] body, String boundary) {
        Map<String, byte[]> form = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headStart);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int name = head.indexOf("name=\"");
            if (name >= 0) {
                form.put(head.substring(name + 6, head.indexOf('"', name + 6)), Arrays.copyOfRange(body, headEnd + 4, next - 2));
            }
            start = next;
        }
        return form;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private byte[] sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private static String text(byte[] data) {
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static JsonObject error(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("error", message);
        return body;
    }

    private static void reply(HttpExchange exchange, int code, JsonObject body) throws IOException {
        byte[] bytes = StandInServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
