/*
 * A plain holder for one Open Measurement verification: a vendor key, a script URL and a parameter
 * string. OMController turns each one into a verification script resource.
 */
package com.cylara.cpc.player.adsModel;

public class OMVerification {
    private String vendorKey;
    private String javaScriptResourceUrl;
    /**
     * OMController treats a null or empty value as absent.
     */
    private String verificationParam;

    public String getVendorKey() {
        return vendorKey;
    }

    public void setVendorKey(String vendorKey) {
        this.vendorKey = vendorKey;
    }

    public String getJavaScriptResourceUrl() {
        return javaScriptResourceUrl;
    }

    public void setJavaScriptResourceUrl(String javaScriptResourceUrl) {
        this.javaScriptResourceUrl = javaScriptResourceUrl;
    }

    public String getVerificationParam() {
        return verificationParam;
    }

    public void setVerificationParam(String verificationParam) {
        this.verificationParam = verificationParam;
    }
}
