package com.cylara.cpc.core.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.model.HttpUtilResponse;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Wraps one HttpURLConnection per instance. The connection is only opened on the first call, so
 * later calls reuse it and ignore their url argument.
 */
public class HttpUtil {
    private static final String USER_AGENT = "user-agent";
    private static final String UTF_8 = "UTF-8";
    private HttpURLConnection urlConnection;
    public enum Request {
        GET,
        POST,
        DELETE,
    }
    private int lastResponseCode;

    /**
     * A simple function wrapper to generate a HttpURLConnection request and output the return
     * from the server.
     *
     * @param requestType What type of request? Choices are GET, POST and DELETE
     * @param url         The URL that will be connected to
     * @param headers     Any header KV pairs for the connection (can be null). keys are case sensitive.
     * @param body        If it's a post/delete request, this will be included as the body of the message
     *
     * @return Returns the response from the HTTP server
     */
    public String createRequest(Request requestType, String url, HashMap<String, String> headers, String body) {
        String result = null;
        HttpUtilResponse response = null;
        try {
            // Only the first call's url is used. An HttpURLConnection can't change its target, so
            // a second request on the same instance goes to the first URL.
            if (this.urlConnection == null) {
                setupUrlConnection(url);
            }
            switch (requestType) {
                case GET:
                    response = makeGetRequest(headers);
                    break;
                case POST:
                case DELETE:
                    response = makeRequestWithBody(requestType, headers, body);
                    break;
            }
            // response stays null when the connection or request failed. The caller then gets null
            // rather than an empty string.
            if (response != null) {
                result = response.getBody();
            }
        } catch (IOException e) {
            Log.e("CPC", String.valueOf(e));
        }
        return result;
    }

    /**
     * This is for when we care about both the response and the response code
     *
     * @param requestType What type of request? Choices are GET, POST and DELETE
     * @param url         The URL that will be connected to
     * @param headers     Any header KV pairs for the connection (can be null). keys are case sensitive.
     * @param body        If its a post/delete request, this will be included as the body of the message
     *
     * @return returns the response from the HTTP server
     */
    public HttpUtilResponse createRequestWithResponseCode(Request requestType, String url, HashMap<String, String> headers, String body) {
        HttpUtilResponse response = null;
        try {
            if (this.urlConnection == null) {
                setupUrlConnection(url);
            }
            switch (requestType) {
                case GET:
                    response = makeGetRequest(headers);
                    break;
                case POST:
                case DELETE:
                    response = makeRequestWithBody(requestType, headers, body);
                    break;
            }
        } catch (IOException e) {
            Log.e("CPC", String.valueOf(e));
        }
        return response;
    }


    /**
     * Returns null for any status other than 200, or when decoding or I/O fails.
     */
    public Bitmap getBitmap(String url) {
        Bitmap result = null;
        try {
            if (this.urlConnection == null) {
                setupUrlConnection(url);
            }

            this.urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            setLastResponseCode();

            if (this.lastResponseCode == HttpURLConnection.HTTP_OK) {
                result = constructBitmap(this.urlConnection);
            }
        } catch (IOException e) {
            Log.e("CPC", String.valueOf(e));
        }

        return result;
    }

    public int getLastResponseCode() {
        return lastResponseCode;
    }

    public HttpURLConnection getUrlConnection() {
        return this.urlConnection;
    }

    public void setUrlConnection(HttpURLConnection urlConnection) {
        this.urlConnection = urlConnection;
    }

    /**
     * Builds an x-www-form-urlencoded body, for example keys [a, b] and values [1, x y] give
     * "a=1&b=x+y". Lists of different sizes give "". An unsupported encoding gives whatever was
     * built before the failure.
     */
    public static String createpostBodyFromLists(List<String> aKeysList, List<String> aValuesList) {
        String encodedPostBody = "";

        // The two lists need to be the same size...
        if (aKeysList.size() != aValuesList.size()) {
            return encodedPostBody;
        }

        StringBuilder sb = new StringBuilder();
        try {
            for (int index = 0; index < aKeysList.size(); index++) {
                String key = aKeysList.get(index);
                String value = aValuesList.get(index);
                sb.append(URLEncoder.encode(key, UTF_8));
                sb.append("=");
                sb.append(URLEncoder.encode(value, UTF_8));
                // Adds "&" only between pairs, so there is no trailing separator.
                if (index != (aKeysList.size() - 1)) {
                    sb.append("&");
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        encodedPostBody = sb.toString();
        return encodedPostBody;
    }


    private HttpUtilResponse makeGetRequest(HashMap<String, String> headers) {
        BufferedInputStream bufferedInputStream = null;
        try {
            this.urlConnection.setRequestMethod("GET");
            if (headers != null && !headers.isEmpty()) {
                setHeaders(this.urlConnection, headers);
            }

            urlConnection.connect();

            setLastResponseCode();
            // getInputStream throws for error statuses such as 404 or 500, so the body is only read
            // below 400. 400 is also the code setLastResponseCode stores when the status could not
            // be read. In either case no body is read.
            if (this.lastResponseCode < HttpURLConnection.HTTP_BAD_REQUEST) {
                bufferedInputStream = new BufferedInputStream(this.urlConnection.getInputStream());
                String body = convertInputStreamToString(bufferedInputStream);
                return new HttpUtilResponse(this.lastResponseCode, body, urlConnection.getHeaderFields());
            }
            // In the case of 400 and above don't try to get the stuff, it's not there.
            return new HttpUtilResponse(this.lastResponseCode, null, urlConnection.getHeaderFields());
        } catch (IOException e) {
            Log.e("CPC", String.valueOf(e));
        } finally {
            closeInputStream(bufferedInputStream);
        }
        return null;
    }

    /**
     * Shared by POST and DELETE. The method name comes from the enum constant, so the enum names
     * must match HTTP verbs.
     */
    private HttpUtilResponse makeRequestWithBody(Request requestType, HashMap<String, String> headers, String body) {
        BufferedWriter bufferedWriter = null;
        OutputStream out = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            this.urlConnection.setRequestMethod(requestType.name());
            if (headers != null && !headers.isEmpty()) {
                setHeaders(this.urlConnection, headers);
            }

            this.urlConnection.setDoInput(true);
            // setDoOutput must be set before connect(), or getOutputStream fails.
            this.urlConnection.setDoOutput(true);
            this.urlConnection.connect();

            out = urlConnection.getOutputStream();
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(out, UTF_8));

            if (body != null) {
                bufferedWriter.write(body);
            }
            // Flushing pushes the buffered body to the socket before the status is read. Reading
            // the status ends the request body.
            bufferedWriter.flush();
            HttpUtilResponse returnVal;

            setLastResponseCode();
            // getInputStream throws rather than returning null for error statuses, so it is only
            // read below 400.
            if (this.lastResponseCode < HttpURLConnection.HTTP_BAD_REQUEST && this.urlConnection.getInputStream() != null) {
                bufferedInputStream = new BufferedInputStream(urlConnection.getInputStream());
                String converted = convertInputStreamToString(bufferedInputStream);
                returnVal = new HttpUtilResponse(this.lastResponseCode, converted, urlConnection.getHeaderFields());
            } else {
                returnVal = new HttpUtilResponse(this.lastResponseCode, null, urlConnection.getHeaderFields());
            }

            return returnVal;

        } catch (IOException e) {

        } finally {
            closeBufferedWriter(bufferedWriter);
            closeOutputStream(out);
            closeInputStream(bufferedInputStream);
        }
        return null;
    }

    /**
     * An IOException while reading the status is recorded as 400, so callers can't tell it from a
     * real 400.
     */
    private void setLastResponseCode() {
        try {
            this.lastResponseCode = this.urlConnection.getResponseCode();
        } catch (IOException e) {
            this.lastResponseCode = HttpURLConnection.HTTP_BAD_REQUEST;
        }
    }

    private void setupUrlConnection(String url) throws IOException {
        URL urlObj = new URL(url);
        // The connection is wrapped for Firebase performance monitoring. The cast assumes the URL
        // scheme is http or https.
        this.urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(urlObj.openConnection());

        // Sends an empty user-agent value when none is configured.
        final String userAgent = !TextUtils.isEmpty(CloudpathShared.userAgent) ? CloudpathShared.userAgent : "";
        this.urlConnection.setRequestProperty(USER_AGENT, userAgent);
    }

    private String convertInputStreamToString(InputStream inputStream) {
        final int bufferSize = 1024;
        final char[] buffer = new char[bufferSize];
        final StringBuilder out = new StringBuilder();
        Reader in = null;
        try {
            in = new InputStreamReader(inputStream, UTF_8);

            int n;
            // Reads 1024 chars at a time until end of stream (-1). If a read fails, the text read
            // so far is returned.
            while ((n = in.read(buffer, 0, buffer.length)) >= 0) {
                out.append(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.e("CPC", String.valueOf(e));
        }
        return out.toString();

    }

    private Bitmap constructBitmap(HttpURLConnection urlConnection) {
        Bitmap bitmap = null;
        BufferedInputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(urlConnection.getInputStream());
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            Log.e("CPC", String.valueOf(e));
        } finally {
            closeInputStream(inputStream);
        }
        return bitmap;
    }

    /**
     * Header names are passed exactly as given, and each value replaces any earlier value for the
     * same name.
     */
    private void setHeaders(HttpURLConnection connection, HashMap<String, String> headers) {
        Set<String> keys = headers.keySet();
        for (String key : keys) {
            String value = headers.get(key);
            connection.setRequestProperty(key, value);
        }
    }

    private void closeInputStream(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                Log.e("CPC", String.valueOf(e));
            }
        }
    }

    private void closeOutputStream(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                Log.e("CPC", String.valueOf(e));
            }
        }
    }
    private void closeBufferedWriter(BufferedWriter writer) {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                Log.e("CPC", String.valueOf(e));
            }
        }
    }
}
