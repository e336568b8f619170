/*
 * Builds the value of an HTTP Basic Authorization header from a user name and a password.
 */
package com.cylara.cpc.core.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * HTTP Basic credentials: basic("app", "") gives "Basic YXBwOg==".
 */
public final class Credentials {

    private Credentials() {
    }

    public static String basic(String userName, String password) {
        // A null part counts as empty, so basic(null, null) gives "Basic Og==". Characters outside
        // ISO-8859-1 are sent as '?'.
        String pair = (userName != null ? userName : "") + ":" + (password != null ? password : "");
        return "Basic " + Base64.encodeToString(pair.getBytes(StandardCharsets.ISO_8859_1), Base64.NO_WRAP);
    }
}
