/*
 * Gson target for a JSON object that maps error keys to ErrorDescription entries; each field is
 * filled only when its exact @SerializedName key appears, and a field whose key is absent stays
 * null. Some keys are short labels, while others are a full error message, a link or a coded text
 * used as the key itself.
 */
package com.cylara.cpc.auth.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdobeErrorMapping implements Serializable {

    @SerializedName("Internal Authentication Error")
    public ErrorDescription internalAuthenticationError;

    @SerializedName("Internal Authorization Error")
    public ErrorDescription internalAuthorizationError;

    @SerializedName("Multiple Authentication Requests Error")
    public ErrorDescription multipleAuthenticationRequestsError;

    @SerializedName("Generic Authentication Error")
    public ErrorDescription generiAuthenticationError;

    @SerializedName("Generic Authorization Error")
    public ErrorDescription genericAuthorizationError;

    @SerializedName("User Not Authenticated Error")
    public ErrorDescription userNotAuthenticatedError;

    @SerializedName("User Not Authorized Error")
    public ErrorDescription userNotAuthorizedError;

    @SerializedName("Provider not Available Error")
    public ErrorDescription providerNotAvailableError;

    /**
     * This key is in a different style from the labels above, but the match is exact and
     * case-sensitive, so it must be written exactly as it appears in the data.
     */
    @SerializedName("noAuthz")
    public ErrorDescription noAuthZ;

    @SerializedName("Provider not Selected Error")
    public ErrorDescription providerNotSelectedError;

    @SerializedName("Default Error")
    public ErrorDescription defaultError;

    @SerializedName("Internal Error")
    public ErrorDescription internalError;

    @SerializedName("Cannot complete action")
    public ErrorDescription cannotCompleteAction;

    /**
     * The whole link is the key, so any change to it in the source data leaves this field null.
     */
    @SerializedName("https://customer.comcast.com/Secure/OnlineParentalControls.aspx")
    public ErrorDescription comcastParentalControl;

    /**
     * The full sentence is the key, punctuation included; a different wording on the sending side
     * leaves this field null.
     */
    @SerializedName("We show that you are not authorized for this service. Please visit Optimum.com or contact 866-200-7192 to see how you can get access.")
    public ErrorDescription optimumAuthorizedError;

    /**
     * The numeric prefix and colon belong to the key, so data carrying only the text after the
     * colon will not match.
     */
    @SerializedName("0033:The customer is not authorized for the content requested")
    public ErrorDescription customerIsNotAuthorized;

    @SerializedName("New FP version needed for DRM module")
    public ErrorDescription newFPversionneededforDRMmodule;
}
