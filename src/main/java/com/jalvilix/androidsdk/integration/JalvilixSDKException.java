/*
 * Unchecked exception the SDK throws on misuse; both constructors pass their message, and an
 * optional cause, straight to RuntimeException.
 */
package com.jalvilix.androidsdk.integration;

/**
 * Thrown when the SDK is used in a way it cannot serve, e.g. built before its JalvilixConfig.
 * Unchecked, so integrations catch it only where they expect it.
 */
public class JalvilixSDKException extends RuntimeException {

    public JalvilixSDKException(String message) {
        super(message);
    }

    public JalvilixSDKException(String message, Throwable cause) {
        super(message, cause);
    }
}
