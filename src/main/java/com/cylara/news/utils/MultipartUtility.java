/*
 * Builds a multipart/form-data POST body part by part over one HttpURLConnection. The constructor
 * opens the connection and its output stream at once. addFormField and addFilePart write text
 * through the PrintWriter and file bytes straight to the raw stream, flushing before they switch
 * between the two. finish() writes the closing boundary, drains the reply and disconnects. Calls
 * must come in that order, and finish() closes the writer, so nothing can be added afterwards.
 */
package com.cylara.news.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Sends one multipart/form-data POST over HttpURLConnection: the constructor opens the
 * connection, form fields and file parts are streamed as they are added, and finish() closes
 * the body and returns the HTTP status code.
 */
public class MultipartUtility {

    private static final String LINE_FEED = "\r\n";

    private final String boundary;
    private final String charset;
    private final HttpURLConnection httpConn;
    private final OutputStream outputStream;
    private final PrintWriter writer;

    public MultipartUtility(String requestURL, String charset) throws IOException {
        this.charset = charset;
        // A boundary that cannot occur in the parts: built from the current time.
        boundary = "===" + System.currentTimeMillis() + "===";

        URL url = new URL(requestURL);
        httpConn = (HttpURLConnection) url.openConnection();
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestMethod("POST");
        httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Getting the output stream starts the request, so every header must be set before this
        // line.
        outputStream = httpConn.getOutputStream();
        // Autoflush acts only on println and format, not on append, which is why each method calls
        // flush itself.
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
    }

    public void addFormField(String name, String value) {
        // Each part is "--boundary", its headers, a blank line, the value and a line end, all with
        // CRLF as multipart requires.
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(name).append("\"").append(LINE_FEED);
        // The charset given to the constructor both encodes the text and is declared here.
        writer.append("Content-Type: text/plain; charset=").append(charset).append(LINE_FEED);
        writer.append(LINE_FEED);
        writer.append(value).append(LINE_FEED);
        writer.flush();
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        String fileName = uploadFile.getName();
        // Guessed from the file name's extension, e.g. "photo.jpg" gives image/jpeg; no match
        // falls back to application/octet-stream.
        String contentType = URLConnection.guessContentTypeFromName(fileName);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(fieldName)
                .append("\"; filename=\"").append(fileName).append("\"").append(LINE_FEED);
        writer.append("Content-Type: ").append(contentType).append(LINE_FEED);
        writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
        writer.append(LINE_FEED);
        // The headers must be flushed through the writer before the bytes go to the raw stream, or
        // they would land after the file data.
        writer.flush();

        try (InputStream inputStream = new FileInputStream(uploadFile)) {
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                // Copies 4096 bytes at a time; try-with-resources closes the file stream even if a
                // write fails.
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
        }

        // The line end after the data separates it from the next boundary.
        writer.append(LINE_FEED);
        writer.flush();
    }

    /**
     * Ends the body, reads the reply and disconnects.
     *
     * @return the HTTP status code of the reply
     */
    public int finish() throws IOException {
        // The trailing "--" after the boundary marks the end of the whole body.
        writer.append("--").append(boundary).append("--").append(LINE_FEED);
        // Closing the writer also closes the connection's output stream.
        writer.close();

        int status = httpConn.getResponseCode();
        // Codes of 400 and above carry their body on the error stream, which may be null, hence
        // the check below.
        InputStream reply = status < HttpURLConnection.HTTP_BAD_REQUEST ? httpConn.getInputStream() : httpConn.getErrorStream();
        if (reply != null) {
            byte[] buffer = new byte[4096];
            // The reply body is not used; it is read so the connection ends cleanly.
            while (reply.read(buffer) != -1) {
                // discard
            }
            reply.close();
        }
        // The status is returned for error replies too; callers decide what counts as success.
        httpConn.disconnect();
        return status;
    }
}
