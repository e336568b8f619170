/*
 * Plain bean for one radar entry, with a getter and a setter for each field. All three fields are
 * null until set. The type is kept as a raw string and is not checked here.
 */
package com.cylara.news.model.weather;

/**
 * One entry of the manifest weather "radar-names" list: a smart radar layer id, its display
 * name and its type ("mobile" for a storm-ranger radar, otherwise fixed).
 */
public class SmartRadar {

    private String id;

    private String name;

    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
