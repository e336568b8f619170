// Stand-in for ExoPlayer 2 in the r2.3/2.4 API (served 2.14.2/2.19.1 lack it): only what this app calls.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Creates data sources that read http(s) URIs with the given user agent, and file/content URIs locally. */
public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final String userAgent;
    private final DefaultBandwidthMeter bandwidthMeter;

    /**
     * The meter is kept but never told of transfers, unlike in ExoPlayer.
     */
    public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.userAgent = userAgent;
        this.bandwidthMeter = bandwidthMeter;
    }

    @Override
    public DataSource createDataSource() {
        return new DefaultDataSource();
    }

    private final class DefaultDataSource implements DataSource {
        private Uri uri;
        private HttpURLConnection connection;
        private InputStream stream;

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            uri = dataSpec.uri;
            String scheme = uri.getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                connection.setRequestProperty("User-Agent", userAgent);
                connection.setConnectTimeout(8000);
                connection.setReadTimeout(8000);
                int code = connection.getResponseCode();
                if (code < 200 || code > 299) {
                    connection.disconnect();
                    connection = null;
                    // A plain IOException, where ExoPlayer throws InvalidResponseCodeException
                    // carrying the code.
                    throw new IOException("Response code: " + code + " for " + uri);
                }
                stream = connection.getInputStream();
                long length = connection.getContentLengthLong();
                return length < 0 ? C.LENGTH_UNSET : length;
            }
            // Every other scheme goes to the content resolver, so asset URIs, which ExoPlayer
            // reads, fail here.
            stream = context.getContentResolver().openInputStream(uri);
            if (stream == null) throw new IOException("Cannot open " + uri);
            return C.LENGTH_UNSET;
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
            int n = stream.read(buffer, offset, readLength);
            return n < 0 ? C.RESULT_END_OF_INPUT : n;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public void close() throws IOException {
            try {
                if (stream != null) stream.close();
            } finally {
                stream = null;
                if (connection != null) connection.disconnect();
                connection = null;
            }
        }
    }
}
