/*
 * Holds the inbox settings and converts the day count into milliseconds for pruning. expireDays is
 * a boxed Integer so an absent key can stay null, which getExpireTimeMillis maps to
 * Long.MAX_VALUE.
 */
package com.cylara.news.model.manifest;

import com.google.gson.annotations.SerializedName;

/**
 * The manifest's "alertsinbox" block: whether the inbox tab is shown, its label, and after how
 * many days inbox messages are pruned.
 */
public class AlertsInbox {

    /**
     * 86,400,000 ms; the 24L makes the whole product a long.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    @SerializedName("enabled")
    private boolean isEnabled;

    private String name;

    /**
     * Message lifetime in days; when the key is absent messages are never pruned.
     */
    @SerializedName("expireDays")
    private Integer expireDays;

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getExpireDays() {
        return expireDays;
    }

    public void setExpireDays(Integer expireDays) {
        this.expireDays = expireDays;
    }

    public long getExpireTimeMillis() {
        // expireDays is unboxed and widened to long before the multiply, so the product cannot
        // overflow an int. For example, 30 days gives 30 * 86,400,000 = 2,592,000,000 ms, which is
        // above Integer.MAX_VALUE. The null case returns Long.MAX_VALUE, so no message age reaches
        // it.
        return expireDays == null ? Long.MAX_VALUE : expireDays * DAY_MILLIS;
    }
}
