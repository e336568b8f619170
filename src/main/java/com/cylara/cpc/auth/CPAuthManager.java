/*
 * Declares the operations an authentication manager offers: initialization, zip lookup, provider
 * selection, authentication, resource authorization, logout and login cancellation. Each operation
 * reports back through its own nested callback interface. Outcomes are told apart by separate
 * callback methods rather than by return values, which lets implementations answer asynchronously.
 */
package com.cylara.cpc.auth;

import android.content.Context;

import com.cylara.cpc.auth.clientless.RegCodeObject;
import com.cylara.cpc.core.model.MVPD;
import com.cylara.cpc.core.network.response.ConfigError;

import java.util.ArrayList;
import java.util.HashMap;

public interface CPAuthManager {

	void init(Context context, InitAuthManagerCallback callback);

	void serviceZip(ServiceZipCallback callback);

	void checkAuthenticationStatus(CheckAuthenticationStatusCallback callback);

	void getAuthentication(GetAuthenticationCallback callback);

	void completeAuthentication(CheckAuthenticationStatusCallback callback);

	void logout(LogoutCallback callback);

	void authorizeResource(String url, AuthorizeResourceCallback callback);
	void authorizeForserviceZip(AuthZServiceCallback callback);

	String getVersion();

	/**
	 * Takes two callbacks: one for the authentication status, and one reporting the chosen MVPD
	 * together with the service zip.
	 */
	void setSelectedProvider(String providerId, CheckAuthenticationStatusCallback authenticationStatusCallback, SetSelectedProviderCallback selectedProviderCallback);

	MVPD getSelectedMvpd();

	HashMap getDPIMErrorMapping();

	String getRequestorId();

	// Callbacks

	interface InitAuthManagerCallback {
		void onInitializationSuccess();

		void onInitializationFailure(ConfigError configError);
		void onAmazonSSOFailure();
	}


	interface ServiceZipCallback {
		void onServiceZipSuccess(String serviceZip);
	}

	interface AuthorizeResourceCallback {
		/**
		 * The success handler declares a checked exception, so any caller must catch it or declare
		 * it.
		 */
		void onResourceAuthorizationSuccess(String url, String resourceID) throws Exception;
		void onResourceAuthorizationFailure(String url, String localizedMsg);
	}

	interface AuthZServiceCallback {
		void onServiceZipSuccess(String serviceZip);
	}

	interface GetAuthenticationCallback {
		/**
		 * The three methods are alternative outcomes: a provider list to pick from, a registration
		 * code for clientless login, or an MVPD that is already authenticated.
		 */
		void onAuthenticationRequested(ArrayList<MVPD> mvpdList);

		void onClientlessAuthenticationRequested(RegCodeObject regCodeObject);

		void onAuthenticated(MVPD selectedMvpd);
	}

	interface CheckAuthenticationStatusCallback {
		void onAuthenticated(MVPD selectedMvpd);

		void onNotAuthenticated(String serviceZip);
	}

	interface SetSelectedProviderCallback {
		void onProviderSelectionSuccess(MVPD selectedMvpd, String serviceZip);

	}

	interface LogoutCallback {
		void onLogoutSuccess();
	}

	void loginCanceled(CancelLogin callback);

	interface CancelLogin {
		void onLoginCanceledSuccess();
	}
}
