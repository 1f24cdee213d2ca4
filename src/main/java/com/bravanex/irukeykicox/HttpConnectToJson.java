/*
 * Posts a JSON string as a UTF-8 request body and returns the response body as a UTF-8 string,
 * with 10-second connect and read timeouts. Any IOException is logged and turned into null. The
 * finally block disconnects the connection on every path once it has been opened.
 */
package com.bravanex.irukeykicox;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * JSON 본문을 POST 로 보내고 응답 본문을 돌려준다.
 */
public class HttpConnectToJson {
    private static final int TIMEOUT = 10000;

    /**
     * 서버에 연결할 수 없거나 2xx 가 아닌 응답이면 null 을 돌려준다.
     */
    public String SendPostJson(String url, String json) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream os = conn.getOutputStream()) {
                os.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            // Only statuses 200 through 299 reach the body read, so a 404 returns null in the same
            // way as a connection failure.
            if (status < 200 || status >= 300) {
                return null;
            }
            try (InputStream is = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int n;
                // The loop ends when read returns -1 at the end of the stream. With a 1024-byte
                // buffer, read does not return 0.
                while ((n = is.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } catch (IOException e) {
            LogWrapper.log("HttpConnectToJson: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
