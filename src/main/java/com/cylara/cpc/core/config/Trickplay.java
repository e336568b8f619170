/*
 * Holds the settings for trickplay access: a URL, secret and authorization keys, an account ID, a
 * version and a type, each stored and returned unchanged.
 */
package com.cylara.cpc.core.config;

public class Trickplay {

    private String trickplayUrl;
    private String secretKey;
    private String mpxAccountId;
    private String authorizationKey;
    private String version;
    private String type;

    /**
     * Several accessor names are lower-cased (getTrickplayurl, setMpxaccountid,
     * setAuthorizationkey) while the fields are camel-cased. Tools that map by bean property name
     * therefore see trickplayurl, mpxaccountid and authorizationkey rather than the field names.
     */
    public String getTrickplayurl() {
        return trickplayUrl;
    }

    public void setTrickplayurl(String trickplayurl) {
        this.trickplayUrl = trickplayurl;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretkey) {
        this.secretKey = secretkey;
    }

    public String getMpxaccountid() {
        return mpxAccountId;
    }

    public void setMpxaccountid(String mpxaccountid) {
        this.mpxAccountId = mpxaccountid;
    }

    public String getAuthorizationkey() {
        return authorizationKey;
    }

    public void setAuthorizationkey(String authorizationkey) {
        this.authorizationKey = authorizationkey;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
