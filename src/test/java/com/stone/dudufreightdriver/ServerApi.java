package com.stone.dudufreightdriver.ui.user;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.stone.dudufreightdriver.Backend;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * What others do on the stand-in server (another phone, the platform's review, object storage),
 * and the public file host https://files.example/ of the stored photo addresses, served from it.
 */
public final class ServerApi {

    private ServerApi() {
    }

    /** POSTs a JSON body (with the token header unless null) and returns the reply's data. */
    public static JsonObject post(String path, String token, Map<String, ?> body) throws IOException {
        String text = new String(send("POST", path, token, new Gson().toJson(body).getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        JsonObject reply = new JsonParser().parse(text).getAsJsonObject();
        if (!reply.get("success").getAsBoolean()) throw new IOException(path + ": " + reply.get("message"));
        return reply.has("data") && reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : null;
    }

    /** Logs in with the code the server made; returns the login data (token, id). */
    public static JsonObject login(String mobile) throws IOException {
        post("user/getUserPhone", null, Map.of("mobile", mobile));
        return post("user/getLoginVerifyCode", null, Map.of("mobile", mobile, "code", Backend.server.lastCode(mobile)));
    }

    /** Stores an object as the OSS SDK does; returns its public address. */
    public static String upload(String key, byte[] data) throws IOException {
        send("PUT", "oss/dudu-freight/" + key, null, data);
        return "https://files.example/" + key;
    }

    private static byte[] send(String method, String path, String token, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Backend.server.port() + "/" + path)
                .openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("token", token);
        c.setDoOutput(true);
        c.getOutputStream().write(body);
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /** Makes https://files.example/KEY reach the stand-in's /files/KEY (once per JVM). */
    public static void serveFiles() {
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    if (!"files.example".equals(u.getHost())) throw new IOException("no network: " + u);
                    return new URL(System.getProperty("dudu.server") + "files" + u.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // by an earlier test class in this JVM
        }
    }
}
