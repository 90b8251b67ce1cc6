/*
 * Builds and sends a single multipart/form-data POST over HttpURLConnection. The calls must come
 * in order: connectForMultipart opens the connection and its output stream, addFilePart writes
 * parts to that stream, finishMultipart writes the closing boundary and closes it, and getResponse
 * reads the reply and disconnects. Each instance serves one request; calling a part method before
 * connecting finds outputStream null.
 */
package sixth.sense.sixthsensecrm.screen;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts one multipart/form-data request: connectForMultipart, then addFilePart for each file,
 * then finishMultipart, then getResponse for the reply body.
 */
public class HttpClient {

    /**
     * Static, so it is computed once when the class loads and every request in the process shares
     * it. No part's bytes may contain this text, or the server would split the body there.
     */
    private static final String BOUNDARY = "----SixthSenseCrmBoundary" + System.currentTimeMillis();
    private static final String LINE_END = "\r\n";
    private String url;
    private HttpURLConnection connection;
    private OutputStream outputStream;

    public HttpClient(String url) {
        this.url = url;
    }

    public void connectForMultipart() throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        // getOutputStream sends the request line and headers, so the method and Content-Type must
        // be set before this call.
        outputStream = connection.getOutputStream();
    }

    public void addFilePart(String paramName, String fileName, byte[] data) throws IOException {
        // Each part starts with a boundary line and headers, then a blank line, then the raw
        // bytes.
        write("--" + BOUNDARY + LINE_END);
        write("Content-Disposition: form-data; name=\"" + paramName + "\"; filename=\"" + fileName + "\"" + LINE_END);
        write("Content-Type: application/octet-stream" + LINE_END + LINE_END);
        outputStream.write(data);
        write(LINE_END);
    }

    public void finishMultipart() throws IOException {
        // The trailing "--" marks the last boundary. Closing the stream ends the request body.
        write("--" + BOUNDARY + "--" + LINE_END);
        outputStream.close();
    }

    /**
     * Reads the whole reply body as UTF-8 text. A reply status of 400 or more throws IOException.
     */
    public String getResponse() throws IOException {
        // getInputStream blocks until the server replies. The reply is buffered in full in memory,
        // 4096 bytes per read.
        try (InputStream inputStream = connection.getInputStream()) {
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                response.write(buffer, 0, read);
            }
            return new String(response.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Runs on success and on failure alike, so the connection is released even when
            // reading throws.
            connection.disconnect();
        }
    }

    private void write(String text) throws IOException {
        outputStream.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
