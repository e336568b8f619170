/*
 * Mutable bean for one provider, built empty and filled field by field through setters.
 * Implementing Serializable lets a whole instance pass through Java serialization, which works
 * because every field is a String or an int. Nothing here links the display fields to the sign-in
 * fields, so a provider taken only from the list has null userId, upStreamUserId and ttl.
 */
package com.cylara.cpc.core.model;

import java.io.Serializable;

/**
 * One TV provider (MVPD). The DPIM list fills the display fields; a sign-in check adds the user
 * id, the upstream user id and the authentication TTL (a dd/MM/yyyy day).
 */
public class MVPD implements Serializable {

    private String id;
    private String name;
    private String userId;
    private String upStreamUserId;
    /**
     * Kept as the raw day text; nothing here parses or checks it, so callers convert it
     * themselves.
     */
    private String ttl;
    private String mvpd_url;
    /**
     * Primitive, so a provider whose tier is never set reads as 0.
     */
    private int tier;
    private String advertisingKey;
    /**
     * Images come in four kinds (activation or app, picker or logged-in), each with a plain and a
     * _2x string. The getters hand back the stored strings and never fall back from one to the
     * other.
     */
    private String activationpickerImage;
    private String activationpickerImage_2x;
    private String activationloggedInImage;
    private String activationloggedInImage_2x;
    private String apppickerImage;
    private String apppickerImage_2x;
    private String apploggedInImage;
    private String apploggedInImage_2x;

    /**
     * Every field starts null, and tier 0, until a setter runs.
     */
    public MVPD() {
    }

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUpStreamUserId() {
        return upStreamUserId;
    }

    public void setUpStreamUserId(String upStreamUserId) {
        this.upStreamUserId = upStreamUserId;
    }

    public String getTtl() {
        return ttl;
    }

    public void setTtl(String ttl) {
        this.ttl = ttl;
    }

    public String getMvpd_url() {
        return mvpd_url;
    }

    public void setMvpd_url(String mvpd_url) {
        this.mvpd_url = mvpd_url;
    }

    public int getTier() {
        return tier;
    }

    public void setTier(int tier) {
        this.tier = tier;
    }

    public String getAdvertisingKey() {
        return advertisingKey;
    }

    public void setAdvertisingKey(String advertisingKey) {
        this.advertisingKey = advertisingKey;
    }

    public String getActivationpickerImage() {
        return activationpickerImage;
    }

    public void setActivationpickerImage(String activationpickerImage) {
        this.activationpickerImage = activationpickerImage;
    }

    public String getActivationpickerImage_2x() {
        return activationpickerImage_2x;
    }

    public void setActivationpickerImage_2x(String activationpickerImage_2x) {
        this.activationpickerImage_2x = activationpickerImage_2x;
    }

    public String getActivationloggedInImage() {
        return activationloggedInImage;
    }

    public void setActivationloggedInImage(String activationloggedInImage) {
        this.activationloggedInImage = activationloggedInImage;
    }

    public String getActivationloggedInImage_2x() {
        return activationloggedInImage_2x;
    }

    public void setActivationloggedInImage_2x(String activationloggedInImage_2x) {
        this.activationloggedInImage_2x = activationloggedInImage_2x;
    }

    public String getApppickerImage() {
        return apppickerImage;
    }

    public void setApppickerImage(String apppickerImage) {
        this.apppickerImage = apppickerImage;
    }

    public String getApppickerImage_2x() {
        return apppickerImage_2x;
    }

    public void setApppickerImage_2x(String apppickerImage_2x) {
        this.apppickerImage_2x = apppickerImage_2x;
    }

    public String getApploggedInImage() {
        return apploggedInImage;
    }

    public void setApploggedInImage(String apploggedInImage) {
        this.apploggedInImage = apploggedInImage;
    }

    public String getApploggedInImage_2x() {
        return apploggedInImage_2x;
    }

    public void setApploggedInImage_2x(String apploggedInImage_2x) {
        this.apploggedInImage_2x = apploggedInImage_2x;
    }

    @Override
    public String toString() {
        // Prints only id, name and ttl, so the user ids, the advertising key and the image strings
        // stay out of log output.
        return "MVPD{id='" + id + "', name='" + name + "', ttl='" + ttl + "'}";
    }
}
