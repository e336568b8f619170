/*
 * Immutable snapshot of one reply. The constructor keeps the given headers map itself, so later
 * changes its owner makes to that map show through getHeaders.
 */
package com.cylara.cpc.core.model;

import java.util.List;
import java.util.Map;

/**
 * One HTTP reply as HttpUtil read it: status code, body (null when none was read) and the header
 * fields of the connection.
 */
public class HttpUtilResponse {
    private final int code;
    private final String body;
    private final Map<String, List<String>> headers;

    public HttpUtilResponse(int code, String body, Map<String, List<String>> headers) {
        this.code = code;
        this.body = body;
        this.headers = headers;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    @Override
    public String toString() {
        // Leaves the headers out and prints a missing body as 'null'.
        return "HttpUtilResponse{code=" + code + ", body='" + body + "'}";
    }
}
