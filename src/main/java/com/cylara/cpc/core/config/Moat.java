/*
 * Holds an enable flag, a partner code and a debug flag; the booleans read false and the code null
 * until set.
 */
package com.cylara.cpc.core.config;

public class Moat {

    private boolean enableMOAT;

    private String partnerCode;

    private boolean allowDebug;

    public void setEnableMOAT(boolean enableMOAT) {
        this.enableMOAT = enableMOAT;
    }

    /**
     * This boolean getter uses get rather than is; the flag is separate from ModuleConfig's own
     * enableMOAT.
     */
    public boolean getEnableMOAT()
    {
        return enableMOAT ;
    }

    public String getPartnerCode()
    {
        return partnerCode ;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setAllowDebug(boolean allowDebug) {
        this.allowDebug = allowDebug;
    }

    public boolean getAllowDebug()
    {
        return allowDebug ;
    }
}
