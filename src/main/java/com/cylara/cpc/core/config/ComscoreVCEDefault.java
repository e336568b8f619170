/*
 * Data holder for two strings, with no checks. With Gson's default naming the field names are the
 * JSON keys, so renaming one stops it from being parsed.
 */
package com.cylara.cpc.core.config;

/**
 * comScore VCE settings from the config; each value is null when its key is absent.
 */
public class ComscoreVCEDefault {

    private String impl_type;
    private String platform;

    public String getImpl_type() {
        return impl_type;
    }

    public void setImpl_type(String impl_type) {
        this.impl_type = impl_type;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
