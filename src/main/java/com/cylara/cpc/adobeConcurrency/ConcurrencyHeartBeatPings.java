/*
 * Sends a concurrency heartbeat as a POST off the main thread and reports the outcome on the main
 * thread. doInBackground builds the session URL from the concurrency settings and the media item's
 * MVPD, and maps an HTTP 202 to the marker string "success". onPostExecute turns that marker into
 * onSuccess, and anything else into an error broadcast followed by onFailure.
 */
package com.cylara.cpc.adobeConcurrency;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.config.Concurrency;
import com.cylara.cpc.core.model.CPMediaItem;
import com.cylara.cpc.core.network.HttpUtil;
import com.cylara.cpc.core.utils.Credentials;

import java.util.HashMap;

public class ConcurrencyHeartBeatPings extends AsyncTask<String, Void, String> {
	private CPMediaItem mediaItem;
	private Concurrency concurrency;
	private Context context;
	private final CompletionListener taskListener;

	public ConcurrencyHeartBeatPings(Context context, Concurrency concurrency, CPMediaItem mediaItem, CompletionListener listener) {
		super();
		this.context = context;
		this.mediaItem = mediaItem;
		this.concurrency = concurrency;
		this.taskListener = listener;
	}


	@Override
	protected String doInBackground(String... voids) {
		// Holds the raw response text from createRequest unless the status is 202, so on failure
		// the server's body is what reaches the listener.
		String resultToDisplay = "";

		String auth = Credentials.basic(this.concurrency.getAppId(), "");
		String mvpdid = mediaItem.getMvpd().getId();
		String userID = mediaItem.getMvpd().getUpStreamUserId();
		String locationHeader = concurrency.getLocationHeader();
		// The path is base URL, MVPD id, upstream user id and location header joined by slashes;
		// no separator is added after the base URL itself.
		String baseURL = concurrency.getBaseUrl()
				+ mvpdid + "/"
				+ userID + "/"
				+ locationHeader;

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("authorization", auth);
		map.put("content-type", "application/x-www-form-urlencoded");

		HttpUtil httpUtil = new HttpUtil();

		resultToDisplay = httpUtil.createRequest(HttpUtil.Request.POST, baseURL, map, "");

		int responseCode = httpUtil.getLastResponseCode();
		if(responseCode == 202)
			resultToDisplay = "success";
		return resultToDisplay;

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		Log.e("Concurrency", result);

		// With no listener the result is only logged, and no error broadcast is sent either.
		if (this.taskListener != null) {
			if("success".equalsIgnoreCase(result))
				this.taskListener.onSuccess(result);
			else {
				HashMap payload = new HashMap<>();
				payload.put("Message", result);

				CloudpathShared.sendBroadcastWithEvent(this.context,
						CloudpathShared.CPEventType.CPErrorObserver,
						CloudpathShared.CPErrorObserver.CPErrorObserverConcocurrencyHeartBeatFailure, payload);
				this.taskListener.onFailure(result);
			}
		}
	}


	// Receives the result of the heartbeat request
	public interface CompletionListener {
		void onSuccess(String result);
		void onFailure(String result);
	}
}
