/*
 * A stateless helper: null gives an empty array, and the text is trimmed first so surrounding
 * whitespace, such as a trailing newline, does not break decoding.
 */
package com.jalvilix.androidsdk.data.adobepass.signing;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Turns the configured signing credential (a base64 text of the PKCS#12 file) into its bytes. Text
 * that is not base64 is returned as its UTF-8 bytes, so SigningCredential reports it invalid.
 */
public final class CredentialDecoder {

    private CredentialDecoder() {
    }

    public static byte[] decode(String credential) {
        if (credential == null) {
            return new byte[0];
        }
        try {
            return Base64.decode(credential.trim(), Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return credential.getBytes(StandardCharsets.UTF_8);
        }
    }
}
