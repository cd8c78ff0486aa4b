/*
 * Sends URL-encoded GET and POST requests to the server whose base URL DataStore holds, and
 * reports the outcome to a callback on the main thread. get turns its params into a query string
 * and post sends the same encoding as the body. Both go through request, which builds the full URL
 * on the calling thread, performs the call on a worker from the shared pool, and posts either the
 * body text (status 200) or a status and message back through a main-looper Handler.
 */
package com.common.lib.fswbmnet;

import android.os.Handler;
import android.os.Looper;

import com.common.lib.DataStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Requests to the SDK server at DataStore's base URL, made off the main thread.
 */
public class FswbmUrlHttpUtil {
    /**
     * Shared by every request: at most four requests run at once, and later ones wait in the
     * pool's queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);

    public static void get(String path, FswbmCallBackUtil.CallBackStringWarp callBack) {
        get(path, null, callBack);
    }

    public static void get(String path, Map<String, String> params, FswbmCallBackUtil.CallBackStringWarp callBack) {
        // A null or empty map encodes to "", so no '?' is added; for example {a=1} gives path +
        // "?a=1". The path itself should carry no query of its own.
        String query = encode(params);
        request("GET", path + (query.isEmpty() ? "" : "?" + query), null, callBack);
    }

    public static void post(String path, Map<String, String> params, FswbmCallBackUtil.CallBackStringWarp callBack) {
        // encode never returns null, so a POST always writes a body and sets the form content
        // type, even with no params.
        request("POST", path, encode(params), callBack);
    }

    /** URL-encoded form of the params; null values are left out. */
    public static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Entries with a null key or value are skipped, and pairs follow the map's iteration
            // order; for example {name="a b", x=null} gives "name=a+b".
            if (e.getKey() != null && e.getValue() != null) {
                sb.append(sb.length() > 0 ? "&" : "").append(urlEncode(e.getKey())).append('=').append(urlEncode(e.getValue()));
            }
        }
        return sb.toString();
    }

    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this branch does not occur in practice; rethrowing
            // unchecked spares callers a try block.
            throw new IllegalStateException(e);
        }
    }

    private static void request(String method, String path, String body, FswbmCallBackUtil.CallBackStringWarp callBack) {
        // The base URL is read here, at call time, so a later change to it does not affect a
        // request already queued.
        String url = DataStore.getInstance().getBaseUrl() + path;
        EXECUTOR.execute(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod(method);
                // A connect or read timeout surfaces as an IOException and reaches onFailureData
                // with code -1.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                if (body != null) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    // The body must be written before getResponseCode, which sends the request and
                    // waits for the answer.
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int status = conn.getResponseCode();
                // Only exactly 200 counts as success; for example, 201 or 204 goes to
                // onFailureData with that status and the server's message.
                if (status == HttpURLConnection.HTTP_OK) {
                    // The body is read on the worker so that only the finished string crosses to
                    // the main thread.
                    String text = read(conn.getInputStream());
                    new Handler(Looper.getMainLooper()).post(() -> callBack.onResponseData(text));
                } else {
                    String msg = conn.getResponseMessage();
                    new Handler(Looper.getMainLooper()).post(() -> callBack.onFailureData(status, msg));
                }
            } catch (IOException e) {
                // This also covers a 200 whose body fails to read; the message may be null.
                String msg = e.getMessage();
                new Handler(Looper.getMainLooper()).post(() -> callBack.onFailureData(-1, msg));
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }

    /**
     * Reads the whole body into memory and decodes it as UTF-8 whatever charset the server
     * declares; try-with-resources closes the stream.
     */
    private static String read(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = is.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
