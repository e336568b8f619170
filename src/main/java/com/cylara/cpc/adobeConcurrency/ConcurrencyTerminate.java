/*
 * Ends a concurrency session with a DELETE run off the main thread, addressing the same
 * base/MVPD/user/location path the heartbeat task uses. A 202 status becomes the marker "success".
 * onPostExecute sends any other result through a terminate-failure broadcast and then onFailure.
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

public class ConcurrencyTerminate extends AsyncTask<String, Void, String> {
	private CPMediaItem mediaItem;
	private Concurrency concurrency;
	private Context context;
	private final CompletionListener taskListener;

	public ConcurrencyTerminate(Context context, Concurrency concurrency, CPMediaItem mediaItem, CompletionListener listener) {
		super();
		this.context = context;
		this.mediaItem = mediaItem;
		this.concurrency = concurrency;
		this.taskListener = listener;
	}


	@Override
	protected String doInBackground(String... voids) {
		String resultToDisplay = "";

		// The authorization value is built before the try block, so a failure there is not
		// converted into the fixed message below.
		String auth = Credentials.basic(this.concurrency.getAppId(), "");

		// Any exception while reading the MVPD or the settings, or while performing the request,
		// is caught and replaced by a fixed message, which onPostExecute then treats as a failure.
		try {
			String mvpdid = mediaItem.getMvpd().getId();
			String userID = mediaItem.getMvpd().getUpStreamUserId();
			String locationHeader = concurrency.getLocationHeader();
			String baseURL = concurrency.getBaseUrl()
					+ mvpdid + "/"
					+ userID + "/"
					+ locationHeader;

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("authorization", auth);
			map.put("content-type", "application/x-www-form-urlencoded");

			HttpUtil httpUtil = new HttpUtil();

			resultToDisplay = httpUtil.createRequest(HttpUtil.Request.DELETE, baseURL, map, "");

			int responseCode = httpUtil.getLastResponseCode();
			// Without a 202 the raw response body is kept, so the listener sees the server's text.
			if(responseCode == 202)
				resultToDisplay = "success";
		}catch (Exception e){
			return "problem interacting with validator service";
		}

		return resultToDisplay;

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		Log.e("Concurrency", result);

		// A null listener means the result is only logged and no broadcast is sent.
		if (this.taskListener != null) {
			if("success".equals(result))
				this.taskListener.onSuccess(result);
			else {
				HashMap payload = new HashMap<>();
				payload.put("Message", result);

				CloudpathShared.sendBroadcastWithEvent(this.context,
						CloudpathShared.CPEventType.CPErrorObserver,
						CloudpathShared.CPErrorObserver.CPErrorObserverConcocurrencyTerminateFailure, payload);
				this.taskListener.onFailure(result);
			}

		}

	}

	// Receives the result of the terminate request
	public interface CompletionListener {
		void onSuccess(String result);
		void onFailure(String result);
	}
}
