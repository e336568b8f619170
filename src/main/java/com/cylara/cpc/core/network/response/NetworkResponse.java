/*
 * Lets any parsed reply carry the HTTP status it arrived with.
 */
package com.cylara.cpc.core.network.response;

/**
 * Base of the parsed CPC server replies; keeps the HTTP status the reply came with (0 when not
 * set).
 */
public class NetworkResponse {

    /**
     * Marked transient, so Java serialisation skips the status and it is never written with the
     * reply fields.
     */
    private transient int responseCode;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }
}
