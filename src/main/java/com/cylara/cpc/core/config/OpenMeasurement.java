/*
 * Holds open-measurement settings as five plain properties, each read and written through its own
 * getter and setter with no checks or conversion. SpecificConfig holds one of these through
 * getOpenMeasurement.
 */
package com.cylara.cpc.core.config;

public class OpenMeasurement {

    private String vendorKey;
    private String javaScriptResourceUrl;
    private String verificationParam;
    private String partnerName;
    /**
     * Starts false when no setter has run, while the four strings start null, so callers cannot
     * tell an explicit false from an unset value.
     */
    private boolean qaOverwrite;

    public boolean isQaOverwrite() {
        return qaOverwrite;
    }

    public void setQaOverwrite(boolean qaOverwrite) {
        this.qaOverwrite = qaOverwrite;
    }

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

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

}
