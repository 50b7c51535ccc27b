// Stand-in for the HTTP library's request and queue: a GET with HttpURLConnection on a background
// thread, whose answer (a JSONObject, or the body's bytes) or error is delivered on the main thread.
package com.a.a;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class GetRequest {
    private final String url;
    private final boolean json;
    private final w listener;
    private final v errorListener;

    public GetRequest(String url, boolean json, w listener, v errorListener) {
        this.url = url;
        this.json = json;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public void send() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Object result;
            try {
                result = fetch();
            } catch (ab e) {
                result = e;
            } catch (Exception e) {
                result = new ab(String.valueOf(e), 0);
            }
            Object answer = result;
            mainHandler.post(() -> {
                if (answer instanceof ab) {
                    errorListener.a((ab) answer);
                } else {
                    listener.a(answer);
                }
            });
        }).start();
    }

    private Object fetch() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new ab("HTTP " + code + " for " + url, code);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            return json ? new JSONObject(body.toString(StandardCharsets.UTF_8.name())) : body.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
