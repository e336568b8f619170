/*
 * Holder for one reason object. All three fields are plain strings with no defaults, so each is
 * null when the endpoint leaves it out.
 */
package com.cylara.cpc.core.entitledmetadata;

/**
 * One restriction reason from the geo endpoint's restrictionDetails: a code (e.g. "346"), a text
 * for users and a text for developers.
 */
public class CloudPathNotAuthorizedReason {
    private String code;
    private String description;
    private String dev;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDev() {
        return dev;
    }

    public void setDev(String dev) {
        this.dev = dev;
    }

    @Override
    public String toString() {
        // Null fields print as the word null, so the log line always shows all three keys.
        return "CloudPathNotAuthorizedReason{code='" + code + "', description='" + description + "', dev='" + dev + "'}";
    }
}
