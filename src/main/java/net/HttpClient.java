/*
 * Both public calls go through fetch, which opens the connection, checks the scheme when asked,
 * sets timeouts and reads the whole body as UTF-8.
 */
package net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Blocking GET requests; call them off the main thread. Each returns the body of a 200 response,
 * or null on any other status or failure.
 */
public class HttpClient {
    /**
     * Applies to the connect and to each read, in milliseconds.
     */
    static final int TIMEOUT_MS = 15000;

    /**
     * Only an https address is fetched; anything else gives null without a request.
     */
    public static String fetchSecure(String url) {
        return fetch(url, true);
    }

    public static String fetchInsecure(String url) {
        return fetch(url, false);
    }

    static String fetch(String url, boolean secure) {
        HttpURLConnection connection = null;
        try {
            // openConnection sends nothing yet, so the https check below costs no request; an
            // address whose scheme is not HTTP fails the cast and ends as null.
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (secure && !(connection instanceof HttpsURLConnection)) {
                return null;
            }
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // This call sends the request; a redirect the connection does not follow arrives here
            // as a non-200 code.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every exit, including the early nulls and the exceptions.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
