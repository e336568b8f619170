// Stand-in for the Adobe Pass AccessEnabler SDK (not served by any registry here): only what this app calls.
package com.adobe.adobepass.accessenabler.api;

/** A failed AccessEnabler call. */
public class AccessEnablerException extends Exception {
    public AccessEnablerException(String message) {
        super(message);
    }

    public AccessEnablerException(String message, Throwable cause) {
        super(message, cause);
    }
}
