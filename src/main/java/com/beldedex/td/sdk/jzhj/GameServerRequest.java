/*
 * Runs one HTTP request to the game server on a new background thread and hands the parsed JSON
 * reply back on the main thread. The URL is SDKBase.sRemoteServerUrl, read when the thread runs,
 * followed by the path. Only a 200 reply is read and parsed. Exceptions are logged under the tag
 * GameServerRequest, a non-200 status yields null without a log line, and either way exactly one
 * callback is posted per call.
 */
package com.beldedex.td.sdk.jzhj;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.beldedex.td.sdk.SDKBase;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

// 游戏服务器请求：在子线程请求 SDKBase.sRemoteServerUrl + path，结果回到主线程
class GameServerRequest {

    interface OnResult {
        // data 为服务器返回的 JSON，任何失败时为 null
        void OnResult(JSONObject data);
    }

    /**
     * @param body - 为 null 时发 GET，否则以 JSON 发 POST
     */
    static void Send(final String path, final String body, final OnResult callback) {
        // The Handler is bound to the main looper, so the callback runs on the UI thread whichever
        // thread called Send.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject result = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(SDKBase.sRemoteServerUrl + path).openConnection();
                    // Connect and read each time out after 10 seconds; a timeout throws, is logged
                    // below and leaves the result null.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    if (body != null) {
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                        out.close();
                    }
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        // Copies until read returns -1 at end of stream; a 0 return also ends the
                        // loop, which read only gives for an empty buffer.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            bytes.write(buffer, 0, n);
                        }
                        in.close();
                        // The reply is decoded as UTF-8 and must be a JSON object; a JSON array or
                        // plain text throws JSONException, which is caught and leaves the result
                        // null.
                        result = new JSONObject(bytes.toString("UTF-8"));
                    }
                } catch (Exception e) {
                    Log.i("GameServerRequest", path + ": " + e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // Copied into a final local because the anonymous Runnable can only capture
                // effectively final variables.
                final JSONObject data = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.OnResult(data);
                    }
                });
            }
        }).start();
    }
}
