/*
 * Serializable holder of one error's title, message and code; the public fields are set directly,
 * the getters only read them, and toString prints all three.
 */
package com.cylara.cpc.auth.model;

import java.io.Serializable;

/**
 * The app-facing text for one Adobe Pass error of the DPIM error mapping: a title, a message and
 * an optional error code.
 */
public class ErrorDescription implements Serializable {

    public String title;
    public String message;
    public String code;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "ErrorDescription{title='" + title + "', message='" + message + "', code='" + code + "'}";
    }
}
