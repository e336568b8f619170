// Stand-in for the Adobe Pass AccessEnabler SDK (not served by any registry here): only what this app calls.
package com.adobe.adobepass.accessenabler.models;

import java.io.Serializable;

/** A metadata answer: the value (a date text for TTLs, the user metadata value otherwise) and whether it is encrypted. */
public class MetadataStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Object userMetadataResult;
    private final boolean encrypted;

    public MetadataStatus(Object userMetadataResult, boolean encrypted) {
        this.userMetadataResult = userMetadataResult;
        this.encrypted = encrypted;
    }

    public Object getUserMetadataResult() {
        return userMetadataResult;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    @Override
    public String toString() {
        return userMetadataResult == null ? null : userMetadataResult.toString();
    }
}
