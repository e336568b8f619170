/*
 * Fetches the device's Google advertising ID and limit-ad-tracking flag on a background thread,
 * then copies both into static fields of CloudpathShared. doInBackground fills the one-element
 * arrays; onPostExecute, which AsyncTask runs on the main thread after it, publishes them, so the
 * shared fields change only when the task finishes.
 */
package com.cylara.cpc.cloudpathshared;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class GoogleAdvertisingId extends AsyncTask<Void, Void, String> {

	final boolean[] isLimitedAdTrackingEnabled = new boolean[]{false};
	final String[] adID = new String[]{null};
	private Context context;

	public GoogleAdvertisingId(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(Void... params) {
		AdvertisingIdClient.Info adInfo = null;
		try {
			adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
		} catch (IOException | GooglePlayServicesNotAvailableException
				| GooglePlayServicesRepairableException e) {
			Log.d(TAG, "GooglePlayServicesNotAvailableException");
		}
		// If the lookup threw, adInfo stays null and the arrays keep their defaults, so
		// onPostExecute publishes a null ID and false.
		if (adInfo != null) {
			adID[0] = adInfo.getId();
			isLimitedAdTrackingEnabled[0] = adInfo.isLimitAdTrackingEnabled();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String msg) {
		super.onPostExecute(msg);
		CloudpathShared.googleAdId = adID[0];
		CloudpathShared.isGoogleLimitedAds = isLimitedAdTrackingEnabled[0];
	}

	private static final String TAG = "GoogleAdvertisingId";
}
