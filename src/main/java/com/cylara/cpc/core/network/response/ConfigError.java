/*
 * Immutable record that a failed config or module set-up call hands back. All three values are
 * fixed in the constructor and are only read after that.
 */
package com.cylara.cpc.core.network.response;

/**
 * A failed config (or module set-up) request: the HTTP status (0 or 400 when none was read), the
 * endpoint asked and the body or message that came back.
 */
public class ConfigError {

    private final int code;
    private final String endpoint;
    private final String body;

    public ConfigError(int code, String endpoint, String body) {
        this.code = code;
        this.endpoint = endpoint;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBody() {
        return body;
    }

    @Override
    public String toString() {
        // The body is printed whole inside quotes, so a long or multi-line reply gives a log line
        // just as long.
        return "ConfigError{code=" + code + ", endpoint='" + endpoint + "', body='" + body + "'}";
    }
}
