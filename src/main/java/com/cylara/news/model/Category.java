/*
 * Holds a category's name and keywords behind plain getters and setters with no checks, so either
 * value may be null until it is set.
 */
package com.cylara.news.model;

/**
 * A UGC submission category from the "ugctemplets" list: its name, shown in the category
 * spinner, and the keywords put in the tags field when it is picked.
 */
public class Category {

    private String name;

    private String keywords;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /**
     * The spinner's ArrayAdapter shows this text.
     */
    @Override
    public String toString() {
        // Returns null if no name was set.
        return name;
    }
}
