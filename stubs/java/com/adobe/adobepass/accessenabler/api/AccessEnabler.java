// Stand-in for the Adobe Pass AccessEnabler SDK (not served by any registry here): only what this app calls.
package com.adobe.adobepass.accessenabler.api;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.adobe.adobepass.accessenabler.models.MetadataKey;
import com.adobe.adobepass.accessenabler.models.Mvpd;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * TV-provider sign-in. No Adobe Pass service is reachable from this build, so this keeps the requestor, its
 * sign-in server URLs and the selected provider, and answers through the delegate (on the main Looper) that the
 * user is not signed in. Selecting a provider asks the app to open the provider's sign-in page on the first
 * server URL ("/authenticate/saml", returning to ADOBEPASS_REDIRECT_URL); when the app then asks for the
 * authentication token, the sign-in is complete and kept (until logout), and resources are authorized with a
 * token naming requestor, resource, provider and time. No provider list, TTL or user metadata is known.
 */
public class AccessEnabler {
    public static final String ADOBEPASS_REDIRECT_URL = "adobepass://android.app";
    public static final int ACCESS_ENABLER_STATUS_SUCCESS = 1;
    public static final int ACCESS_ENABLER_STATUS_ERROR = 0;

    public static final class Factory {
        private static AccessEnabler instance;

        private Factory() {
        }

        public static synchronized AccessEnabler getInstance(Context context) throws AccessEnablerException {
            if (context == null) throw new AccessEnablerException("No context");
            if (instance == null) instance = new AccessEnabler();
            return instance;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IAccessEnablerDelegate delegate;
    private String requestorId;
    private String signedRequestorId;
    private final ArrayList<String> serviceProviders = new ArrayList<>();
    private Mvpd selectedProvider;
    private boolean authenticated;

    private AccessEnabler() {
    }

    public void setDelegate(IAccessEnablerDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRequestor(String requestorId, String signedRequestorId, ArrayList<String> serviceProviders)
            throws AccessEnablerException {
        if (requestorId == null || requestorId.isEmpty()) throw new AccessEnablerException("No requestor id");
        this.requestorId = requestorId;
        this.signedRequestorId = signedRequestorId;
        this.serviceProviders.clear();
        if (serviceProviders != null) this.serviceProviders.addAll(serviceProviders);
        answer(new Answer() {
            @Override public void to(IAccessEnablerDelegate d) {
                d.setRequestorComplete(ACCESS_ENABLER_STATUS_SUCCESS);
            }
        });
    }

    public void checkAuthentication() {
        reportAuthentication();
    }

    public void getAuthentication() {
        if (authenticated) {
            reportAuthentication();
        } else if (selectedProvider != null) {
            openSignIn();
        } else {
            answer(new Answer() {
                @Override public void to(IAccessEnablerDelegate d) {
                    // Always an empty list; the real SDK passes the providers configured for the
                    // requestor.
                    d.displayProviderDialog(new ArrayList<Mvpd>());
                }
            });
        }
    }

    public void setSelectedProvider(String mvpdId) {
        if (mvpdId == null) {
            if (!authenticated) selectedProvider = null;
            reportAuthentication();
            return;
        }
        selectedProvider = new Mvpd(mvpdId, mvpdId);
        authenticated = false;
        openSignIn();
    }

    public void getSelectedProvider() {
        final Mvpd provider = selectedProvider;
        answer(new Answer() {
            @Override public void to(IAccessEnablerDelegate d) {
                d.selectedProvider(provider);
            }
        });
    }

    /** Asked for after the provider's sign-in page returned to ADOBEPASS_REDIRECT_URL: the sign-in is complete. */
    public void getAuthenticationToken() {
        // No server exchange takes place: the sign-in completes whenever a provider is selected,
        // while the real SDK fetches the token from the Adobe Pass server and can report a
        // failure.
        if (selectedProvider != null) authenticated = true;
        reportAuthentication();
    }

    public void logout() {
        authenticated = false;
        selectedProvider = null;
        answer(new Answer() {
            @Override public void to(IAccessEnablerDelegate d) {
                // Goes straight to the redirect URL; the real SDK first opens the provider's
                // logout page.
                d.navigateToUrl(ADOBEPASS_REDIRECT_URL);
            }
        });
    }

    public void checkAuthorization(String resourceId) {
        authorize(resourceId);
    }

    public void getAuthorization(String resourceId) {
        authorize(resourceId);
    }

    public void checkPreauthorizedResources(ArrayList<String> resources) {
        final ArrayList<String> authorized = new ArrayList<>();
        // Every requested resource counts as preauthorized once signed in; the real SDK asks the
        // server which ones are.
        if (authenticated && resources != null) authorized.addAll(resources);
        answer(new Answer() {
            @Override public void to(IAccessEnablerDelegate d) {
                d.preauthorizedResources(authorized);
            }
        });
    }

    public void getMetadata(final MetadataKey key) {
        answer(new Answer() {
            @Override public void to(IAccessEnablerDelegate d) {
                // The status is always null; the real SDK answers with the authentication TTL,
                // authorization TTL or user metadata value asked for.
                d.setMetadataStatus(key, null);
            }
        });
    }

    private void authorize(final String resourceId) {
        if (!authenticated) {
            answer(new Answer() {
                @Override public void to(IAccessEnablerDelegate d) {
                    d.tokenRequestFailed(resourceId, "User Not Authenticated", "The user is not signed in.");
                }
            });
            return;
        }
        String plain = requestorId + ":" + resourceId + ":" + selectedProvider.getId() + ":" + System.currentTimeMillis();
        // Here the token is just Base64 of requestor:resource:provider:millis, where the real SDK
        // gets a short media token from the Adobe Pass server.
        final String token = Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        answer(new Answer() {
            @Override public void to(IAccessEnablerDelegate d) {
                d.setToken(token, resourceId);
            }
        });
    }

    private void reportAuthentication() {
        final boolean signedIn = authenticated;
        answer(new Answer() {
            @Override public void to(IAccessEnablerDelegate d) {
                d.setAuthenticationStatus(signedIn ? ACCESS_ENABLER_STATUS_SUCCESS : ACCESS_ENABLER_STATUS_ERROR,
                        signedIn ? "" : "User Not Authenticated");
            }
        });
    }

    private void openSignIn() {
        if (serviceProviders.isEmpty() || requestorId == null) {
            reportAuthentication();
            return;
        }
        String base = serviceProviders.get(0);
        if (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        final String url = base + "/authenticate/saml?requestor_id=" + Uri.encode(requestorId)
                + "&mso_id=" + Uri.encode(selectedProvider.getId())
                + "&redirect_url=" + Uri.encode(ADOBEPASS_REDIRECT_URL);
        answer(new Answer() {
            @Override public void to(IAccessEnablerDelegate d) {
                d.navigateToUrl(url);
            }
        });
    }

    private interface Answer {
        void to(IAccessEnablerDelegate delegate);
    }

    private void answer(final Answer answer) {
        handler.post(new Runnable() {
            @Override public void run() {
                IAccessEnablerDelegate d = delegate;
                if (d != null) answer.to(d);
            }
        });
    }
}
