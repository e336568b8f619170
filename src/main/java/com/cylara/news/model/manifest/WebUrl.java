/*
 * Holds one link in its only field, url, which stays null until assigned.
 */
package com.cylara.news.model.manifest;

/**
 * One link of the manifest's web-links block.
 */
public class WebUrl {

    public String url;
}
