/*
 * Holds a single URL string, stored and returned as given.
 */
package com.cylara.cpc.core.config;

public class AdMetaData {

    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
