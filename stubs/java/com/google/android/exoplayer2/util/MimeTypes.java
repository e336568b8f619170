// Stand-in for ExoPlayer 2 in the r2.3/2.4 API (served 2.14.2/2.19.1 lack it): only what this app calls.
package com.google.android.exoplayer2.util;

/** MIME types of tracks. */
public final class MimeTypes {
    public static final String APPLICATION_CEA608 = "application/cea-608";
    public static final String TEXT_VTT = "text/vtt";

    private MimeTypes() {
    }
}
