/*
 * Opens a concurrency session for a media item with a form-encoded POST run off the main thread.
 * doInBackground gathers the MVPD path, the app's version name and a device description into the
 * request, and returns the whole HttpUtilResponse. onPostExecute reads its status. On 202 it
 * passes the Location header to onSuccess; otherwise it broadcasts an init-failure event and
 * passes the body to onFailure.
 */
package com.cylara.cpc.adobeConcurrency;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.config.Concurrency;
import com.cylara.cpc.core.model.CPMediaItem;
import com.cylara.cpc.core.model.HttpUtilResponse;
import com.cylara.cpc.core.network.HttpUtil;
import com.cylara.cpc.core.utils.Credentials;

import java.util.HashMap;

public class ConcurrencyInit extends AsyncTask<String, Void, HttpUtilResponse> {
	private CPMediaItem mediaItem;
	private Concurrency concurrency;
	private Context context;
	private final CompletionListener taskListener;

	public ConcurrencyInit(Context context, Concurrency concurrency, CPMediaItem mediaItem, CompletionListener listener) {
		super();
		this.context = context;
		this.mediaItem = mediaItem;
		this.concurrency = concurrency;
		this.taskListener = listener;
	}

	@Override
	protected HttpUtilResponse doInBackground(String... voids) {
		String auth = Credentials.basic(this.concurrency.getAppId(), "");
		String mvpdid = mediaItem.getMvpd().getId();
		String userID = mediaItem.getMvpd().getUpStreamUserId();

		String baseURL = concurrency.getBaseUrl()
				+ mvpdid + "/"
				+ userID;

		// Stays empty if the package lookup fails, so the device name then carries the app name
		// followed by a bare "v".
		String versionName = "";
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("CPC", String.valueOf(e));
		}

		// %7C is the percent-encoded "|" that separates the four parts of deviceName; for example
		// an app named Player at version 2.1 contributes "Playerv2.1%7C" before the device and IP.
		String body = "channel=" + mediaItem.getStation() +
				"&epl=" + mediaItem.isEpl() +
				"&deviceName=" + this.concurrency.getSdkName() + "v4.7.50.3%7C" +
				this.concurrency.getAppName() + "v" + versionName + "%7C" +
				CloudpathShared.getDevice(this.context) + "%7C" +
				mediaItem.getIp();

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("authorization", auth);
		map.put("content-type", "application/x-www-form-urlencoded");

		HttpUtil httpUtil = new HttpUtil();

		HttpUtilResponse httpUtilResponse = httpUtil.createRequestWithResponseCode(HttpUtil.Request.POST, baseURL, map, body);

		return httpUtilResponse;
	}

	@Override
	protected void onPostExecute(HttpUtilResponse httpUtilResponse) {
		super.onPostExecute(httpUtilResponse);
		String result = "";
		if(httpUtilResponse.getCode() == 202){
			// String.valueOf turns a missing Location header into the text "null", which is still
			// reported through onSuccess.
			result = String.valueOf(httpUtilResponse.getHeaders().get("Location"));
		}else{
			result = httpUtilResponse.getBody();
		}

		Log.e("Concurrency", String.valueOf(result));

		if (this.taskListener != null) {
			if(httpUtilResponse.getCode()  == 202) {
				this.taskListener.onSuccess(result);
			}else {
				HashMap payload = new HashMap<>();
				// Unlike the other concurrency tasks, this broadcast payload carries the whole
				// response object rather than a message string.
				payload.put("Message", httpUtilResponse);

				CloudpathShared.sendBroadcastWithEvent(this.context,
						CloudpathShared.CPEventType.CPErrorObserver,
						CloudpathShared.CPErrorObserver.CPErrorObserverConcurrencyInitFailure, payload);
				this.taskListener.onFailure(result);
			}
		}
	}


	// Receives the result of the init request
	public interface CompletionListener {
		void onSuccess(String result);
		void onFailure(String result);
	}
}
