package com.cylara.news.model.manifest;

/**
 * One link of the manifest's web-links block.
 */
public class WebUrl {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
