/*
 * Holds Comscore settings as strings, read through Gson as the nested object of Comscore. No field
 * carries @SerializedName, so each JSON key must match a field name exactly, underscores included.
 * Absent keys leave fields null. Only base values and override variants are stored here; nothing
 * in this class chooses between them.
 */
package com.cylara.cpc.core.config;

public class ComscoreDefault {

    /**
     * The base values c1, c2, c3, c4, c6 and c12 are each a plain string matched by that exact
     * key.
     */
    private String c1;

    private String c2;

    private String c3;

    private String c4;

    private String c6;

    private String c12;

    private String ns_ap_an;

    private String ns_st_pu;

    private String ns_st_mv;

    private String ns_st_sv;

    /**
     * c3, c4 and c6 each have a _override_vod and an _override_live variant, kept beside the base
     * value.
     */
    private String c3_override_vod;

    private String c4_override_vod;

    private String c6_override_vod;

    private String c3_override_live;

    private String c4_override_live;

    private String c6_override_live;

    /**
     * c2, ns_st_pu and ns_ap_an each have a single _override variant with no VOD or live split.
     */
    private String c2_override;

    private String ns_st_pu_override;

    private String ns_ap_an_override;

    private String ns_st_st;


    /**
     * Getter and setter names keep the field spelling after the first letter, e.g.
     * getC3_override_vod and setNs_st_pu.
     */
    public String getC1() {
        return c1;
    }

    public void setC1(String c1) {
        this.c1 = c1;
    }

    public String getC2() {
        return c2;
    }

    public void setC2(String c2) {
        this.c2 = c2;
    }

    public String getC3() {
        return c3;
    }

    public void setC3(String c3) {
        this.c3 = c3;
    }

    public String getC4() {
        return c4;
    }

    public void setC4(String c4) {
        this.c4 = c4;
    }

    public String getC6() {
        return c6;
    }

    public void setC6(String c6) {
        this.c6 = c6;
    }

    public String getC12() {
        return c12;
    }

    public void setC12(String c12) {
        this.c12 = c12;
    }

    public String getNs_ap_an() {
        return ns_ap_an;
    }

    public void setNs_ap_an(String ns_ap_an) {
        this.ns_ap_an = ns_ap_an;
    }

    public String getNs_st_pu() {
        return ns_st_pu;
    }

    public void setNs_st_pu(String ns_st_pu) {
        this.ns_st_pu = ns_st_pu;
    }

    public String getNs_st_mv() {
        return ns_st_mv;
    }

    public void setNs_st_mv(String ns_st_mv) {
        this.ns_st_mv = ns_st_mv;
    }

    public String getNs_st_sv() {
        return ns_st_sv;
    }

    public void setNs_st_sv(String ns_st_sv) {
        this.ns_st_sv = ns_st_sv;
    }

    public String getC3_override_vod() {
        return c3_override_vod;
    }

    public void setC3_override_vod(String c3_override_vod) {
        this.c3_override_vod = c3_override_vod;
    }

    public String getC4_override_vod() {
        return c4_override_vod;
    }

    public void setC4_override_vod(String c4_override_vod) {
        this.c4_override_vod = c4_override_vod;
    }

    public String getC6_override_vod() {
        return c6_override_vod;
    }

    public void setC6_override_vod(String c6_override_vod) {
        this.c6_override_vod = c6_override_vod;
    }

    public String getC3_override_live() {
        return c3_override_live;
    }

    public void setC3_override_live(String c3_override_live) {
        this.c3_override_live = c3_override_live;
    }

    public String getC4_override_live() {
        return c4_override_live;
    }

    public void setC4_override_live(String c4_override_live) {
        this.c4_override_live = c4_override_live;
    }

    public String getC6_override_live() {
        return c6_override_live;
    }

    public void setC6_override_live(String c6_override_live) {
        this.c6_override_live = c6_override_live;
    }

    public String getC2_override() {
        return c2_override;
    }

    public void setC2_override(String c2_override) {
        this.c2_override = c2_override;
    }

    public String getNs_st_pu_override() {
        return ns_st_pu_override;
    }

    public void setNs_st_pu_override(String ns_st_pu_override) {
        this.ns_st_pu_override = ns_st_pu_override;
    }

    public String getNs_ap_an_override() {
        return ns_ap_an_override;
    }

    public void setNs_ap_an_override(String ns_ap_an_override) {
        this.ns_ap_an_override = ns_ap_an_override;
    }

    public String getNs_st_st() {
        return ns_st_st;
    }

    public void setNs_st_st(String ns_st_st) {
        this.ns_st_st = ns_st_st;
    }
}
