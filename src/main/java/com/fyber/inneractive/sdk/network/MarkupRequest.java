/*
 * Fetches an ad's markup as one network request. send opens a GET with ten-second connect and read
 * timeouts, rejects any status outside 2xx, reads the whole body as UTF-8 and hands it to the
 * callback. Any exception that send throws reaches fail, which passes it on to the callback's
 * failure path. The parser only names the request in toString.
 */
package com.fyber.inneractive.sdk.network;

import com.fyber.inneractive.sdk.request.impression.MarkupResponseCallback;
import com.fyber.inneractive.sdk.response.AdResponseParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches an ad's markup from its markup URL with a GET. A status outside 2xx is a failure.
 */
public class MarkupRequest extends NetworkRequest {

    private static final int TIMEOUT_MILLIS = 10000;

    private final MarkupResponseCallback callback;
    private final String url;
    private final AdResponseParser parser;

    public MarkupRequest(MarkupResponseCallback callback, String url, AdResponseParser parser) {
        this.callback = callback;
        this.url = url;
        this.parser = parser;
    }

    @Override
    protected void send() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        try {
            int status = connection.getResponseCode();
            // Integer division keeps the hundreds digit, so 204 gives 2 and passes, while 302
            // gives 3 and fails.
            if (status / 100 != 2) {
                throw new IOException("markup request answered HTTP " + status);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            callback.onMarkup(body.toString(StandardCharsets.UTF_8.name()));
        } finally {
            // Runs on success and on failure alike, so the connection is released even when the
            // status check throws.
            connection.disconnect();
        }
    }

    @Override
    protected void fail(Exception error) {
        callback.onFailure(error);
    }

    @Override
    public String toString() {
        return "MarkupRequest[" + parser.getIdentifier() + "]";
    }
}
