/*
 * Sends one form-encoded HTTP request on a new thread and reports how it ended through a
 * RequestCallback. execute marks the request running and starts a thread that runs send. send
 * loops over tries: open builds and sends the request, a 2xx status leads to read and onComplete,
 * and anything else records a message and asks canRetry whether to try again. setCallback has to
 * come before execute, since send calls the callback with no null check.
 */
package app.core.common.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * One HTTP request, sent off the calling thread by execute(). A failed try, no connection or a
 * status other than 2xx, is tried again while canRetry() holds.
 *
 * <p>The setting: when the system property report.server is set (for example
 * http://127.0.0.1:8080), the request goes to that scheme, host and port with getUrl()'s path.
 */
public abstract class HttpRequest {

    private RequestCallback callback;
    /**
     * Counts every try, failed or not, so a request that succeeds on its second try reads 2;
     * volatile because the sending thread writes it while others read it.
     */
    private volatile int tryCount;
    private volatile boolean running;

    public abstract String getUrl();

    public abstract Map<String, String> getParams();

    public abstract String getUserAgent();

    public abstract boolean isPost();

    /** Whether a POST body is sent gzipped. */
    public abstract boolean isCompressed();

    /** Asked after each failed try. */
    public abstract boolean canRetry();

    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    /** The tries made so far. */
    public int getTryCount() {
        return tryCount;
    }

    public boolean isRunning() {
        return running;
    }

    public void execute() {
        // Set before the thread starts, so isRunning is already true when execute returns.
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                send();
            }
        }, "HttpRequest").start();
    }

    private void send() {
        String message;
        int code = 0;
        do {
            tryCount++;
            try {
                HttpURLConnection connection = open();
                code = connection.getResponseCode();
                // Integer division keeps the hundreds digit: 200 and 204 give 2, while 302 gives 3
                // and counts as a failed try.
                if (code / 100 == 2) {
                    String body = read(connection.getInputStream());
                    // Cleared before the callback, so the callback already sees the request as
                    // finished.
                    running = false;
                    callback.onComplete(body, code);
                    return;
                }
                message = "HTTP " + code;
            } catch (Exception e) {
                message = String.valueOf(e);
                code = 0;
            }
        } while (canRetry());
        running = false;
        callback.onFailure(message, code);
    }

    private HttpURLConnection open() throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : getParams().entrySet()) {
            // A null value is sent as an empty string, so its key still appears in the form as
            // key=.
            String value = param.getValue() == null ? "" : param.getValue();
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        URL url = new URL(getUrl());
        String server = System.getProperty("report.server");
        if (server != null) {
            // Keeps the path and query of getUrl and takes only the scheme, host and port from the
            // property.
            url = new URL(new URL(server), url.getFile());
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setRequestProperty("User-Agent", getUserAgent());
        if (isPost()) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if (isCompressed()) {
                connection.setRequestProperty("Content-Encoding", "gzip");
            }
            OutputStream out = connection.getOutputStream();
            out = isCompressed() ? new GZIPOutputStream(out) : out;
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            // Closing also writes the gzip trailer; the body is complete only after this.
            out.close();
        }
        return connection;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        in.close();
        return body.toString("UTF-8");
    }
}
