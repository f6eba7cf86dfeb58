/*
 * Runs each GET on a pooled thread, reads the whole body as UTF-8 and reports it through
 * OnHttpCallback on that same thread. Any IOException, a non-2xx status included, goes to onError
 * instead. The shared instance carries an optional host override that every request reads.
 */
package com.bridatix.shoot.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asynchronous HTTP GET of a text body. Callbacks run on a worker thread.
 * setHost points every request at another host (for example a server on this machine), keeping
 * each URL's path and query.
 */
public class TCHttpURLClient {
    /**
     * Applies to connecting and to each read separately, so a slow body can take longer than 15 s
     * in all.
     */
    private static final int TIMEOUT_MS = 15000;
    private static TCHttpURLClient instance;

    /**
     * A cached pool makes a thread per concurrent request and reuses idle ones.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * volatile so a setHost on one thread is seen by requests running on the workers.
     */
    private volatile String host;

    public static synchronized TCHttpURLClient getInstance() {
        if (instance == null) {
            instance = new TCHttpURLClient();
        }
        return instance;
    }

    /**
     * @param host scheme, host and port such as "http://127.0.0.1:8080"; null sends each request
     *             to its own host
     */
    public void setHost(String host) {
        this.host = host;
    }

    public void get(final String url, final OnHttpCallback callback) {
        executor.execute(() -> {
            String body;
            try {
                body = read(url);
            } catch (IOException e) {
                e.printStackTrace();
                callback.onError();
                // Returning keeps onSuccess from following onError.
                return;
            }
            // Outside the try, so an exception thrown by onSuccess is not reported through
            // onError.
            callback.onSuccess(body);
        });
    }

    private String read(String url) throws IOException {
        URL target = new URL(url);
        if (host != null) {
            // getFile keeps path and query: a URL with path and query /list?id=1 becomes host
            // followed by /list?id=1; any fragment is dropped.
            target = new URL(host + target.getFile());
        }
        HttpURLConnection connection = (HttpURLConnection) target.openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            // Integer division keeps only 200 to 299: 304 gives 3, 404 gives 4 and -1 for an
            // unreadable reply gives 0, so all of these become IOException.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + target);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                // Decoded as UTF-8 whatever charset the response declares.
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs on success and on every throw, so the connection is always released.
            connection.disconnect();
        }
    }

    public interface OnHttpCallback {
        void onSuccess(String body);

        void onError();
    }
}
