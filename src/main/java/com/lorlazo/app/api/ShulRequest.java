/*
 * Fetches a URL on a new thread, reads the body as JSON and hands a Response to the listener
 * through the main looper. Response sorts the answer into data, an error message and an error
 * flag. Any failure in connecting, reading or parsing becomes an error Response with no message,
 * so a listener still hears back on failure.
 */
package com.lorlazo.app.api;

import android.os.Handler;
import android.os.Looper;

import com.rustybrick.utils.StreamUtils;
import com.rustybrick.web.api.ResponseListener;
import com.rustybrick.web.api.WebResponse;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A GET of the congregation's server, run off the main thread. The server answers
 * {"data": {...}} or {"error": "message"}; the Response reaches the listener on the main thread, an
 * error one when the server gave an error or no answer.
 */
public class ShulRequest {

    private final String url;

    public ShulRequest(String url) {
        this.url = url;
    }

    public void execute(final ResponseListener<Response> listener) {
        // The Handler is made on the calling thread but bound to the main looper, so the response
        // reaches the main thread whichever thread calls execute.
        final Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Response response = load();
                // With no listener the request still runs, and its result is dropped.
                if (listener != null) {
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(response);
                        }
                    });
                }
            }
        }).start();
    }

    private Response load() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            // A status of 400 or more reads the error stream, so the server's {"error": ...} body
            // is parsed as well.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            StreamUtils.copy(in, out, null);
            StreamUtils.closeQuietly(in);
            return new Response(new JSONObject(out.toString("UTF-8")));
        } catch (Exception e) {
            // Any failure, including a body that isn't JSON, gives an error Response whose message
            // is null.
            return new Response(null);
        }
    }

    public static class Response extends WebResponse {
        private final boolean error;
        private final JSONObject data;

        /** json is the server's answer, null when there was none. */
        Response(JSONObject json) {
            data = json == null ? null : json.optJSONObject("data");
            errorMessage = json == null ? null : json.optString("error", null);
            // {"data": {...}} gives error false. {"error": "Unknown request"} gives error true,
            // that message and null data. No answer gives error true with both null.
            error = json == null || errorMessage != null;
        }

        public boolean isError() {
            return error;
        }

        public JSONObject getData() {
            return data;
        }
    }
}
