// Stand-in for the Adobe Pass AccessEnabler SDK (not served by any registry here): only what this app calls.
package com.adobe.adobepass.accessenabler.api;

import com.adobe.adobepass.accessenabler.models.MetadataKey;
import com.adobe.adobepass.accessenabler.models.MetadataStatus;
import com.adobe.adobepass.accessenabler.models.Mvpd;

import java.util.ArrayList;

/** The app's side of the AccessEnabler: every answer arrives here, on the main Looper. Status 1 success, 0 failure. */
public interface IAccessEnablerDelegate {
    void setRequestorComplete(int status);

    void setAuthenticationStatus(int status, String errorCode);

    void setToken(String token, String resourceId);

    void tokenRequestFailed(String resourceId, String errorCode, String errorDescription);

    void selectedProvider(Mvpd mvpd);

    void displayProviderDialog(ArrayList<Mvpd> mvpds);

    void navigateToUrl(String url);

    void setMetadataStatus(MetadataKey key, MetadataStatus result);

    /**
     * The real interface also declares sendTrackingData; this one does not.
     */
    void preauthorizedResources(ArrayList<String> resources);
}
