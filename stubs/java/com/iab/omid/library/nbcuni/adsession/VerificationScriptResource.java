// Stand-in for the IAB Open Measurement SDK, partner build (not served by any registry here): only what this app calls.
package com.iab.omid.library.nbcuni.adsession;

import java.net.URL;

/** A verification script of a measurement vendor: its URL, vendor key and parameters. */
public final class VerificationScriptResource {
    public final String vendorKey;
    public final URL resourceUrl;
    public final String verificationParameters;

    private VerificationScriptResource(String vendorKey, URL resourceUrl, String verificationParameters) {
        this.vendorKey = vendorKey;
        this.resourceUrl = resourceUrl;
        this.verificationParameters = verificationParameters;
    }

    /**
     * Arguments go unchecked here; the OM SDK rejects a null URL and, where given, an empty vendor
     * key or parameters.
     */
    public static VerificationScriptResource createVerificationScriptResourceWithoutParameters(URL resourceUrl) {
        return new VerificationScriptResource(null, resourceUrl, null);
    }

    public static VerificationScriptResource createVerificationScriptResourceWithoutParameters(String vendorKey,
                                                                                               URL resourceUrl) {
        return new VerificationScriptResource(vendorKey, resourceUrl, null);
    }

    public static VerificationScriptResource createVerificationScriptResourceWithParameters(String vendorKey,
            URL resourceUrl, String verificationParameters) {
        return new VerificationScriptResource(vendorKey, resourceUrl, verificationParameters);
    }
}
