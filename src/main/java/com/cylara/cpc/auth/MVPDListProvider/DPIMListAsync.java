/*
 * Downloads the DPIM configuration with a GET off the main thread and turns it into an MVPD list
 * and an error-mapping table. doInBackground broadcasts an error event on any non-200 status but
 * still returns the body. onPostExecute parses non-empty text on the main thread via
 * setUpDPIMObject, stores both results in fields, and then hands them to the listener.
 */
package com.cylara.cpc.auth.MVPDListProvider;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.model.MVPD;
import com.cylara.cpc.core.network.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DPIMListAsync extends AsyncTask<Void, Void, String> {
	private HashMap adobeErrorMapping;
	ArrayList<MVPD> mvpdList;
	private String dpimURL;
	private final CompletionListener taskListener;
	private Context context;

	public DPIMListAsync(Context context, String url, CompletionListener listener) {
		super();
		this.dpimURL = url;
		this.taskListener = listener;
		this.context = context;
	}

	@Override
	protected String doInBackground(Void... voids) {

		// make a request for the DPIM object
		HttpUtil httpUtil = new HttpUtil();
		// The request carries no headers and an empty body.
		String dpimObject = httpUtil.createRequest(HttpUtil.Request.GET, this.dpimURL, new HashMap<String, String>(), "");
		int status = httpUtil.getLastResponseCode();
		if(status != 200){
			// This is an error
			CloudpathShared.sendBroadcastWithEvent(this.context,
					CloudpathShared.CPEventType.CPErrorObserver,
					CloudpathShared.CPErrorObserver.CloudpathDPIMMvpdListError,
					CloudpathShared.getErrorDetails(CloudpathShared.CPErrorObserver.CloudpathDPIMMvpdListError, String.valueOf(status), this.dpimURL, null, null));
		}
		return dpimObject;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// An empty or null body, or a missing listener, skips parsing, and the listener is never
		// called.
		if ((this.taskListener != null) && (!(TextUtils.isEmpty(result)))) {
			setUpDPIMObject(result);
			this.taskListener.onFinished(this.mvpdList, this.adobeErrorMapping);
		}
	}

	/**
	 * Reads globalSettings.adobePassErrorMappings as a string and decodes it with Gson, then
	 * copies each mvpdWhitelist entry's keys into a new MVPD in array order.
	 */
	private void setUpDPIMObject(String string) {
		ArrayList<MVPD> mvpdArrayList = new ArrayList<>();
		try {

			JSONObject dpimObject = new JSONObject(string);

			JSONObject globalSettings = dpimObject.getJSONObject("globalSettings");
			String adobeErrorMappings = globalSettings.getString("adobePassErrorMappings");
			Gson gson = new Gson();
			Type type = new TypeToken<HashMap<String, Object>>() {
			}.getType();
			HashMap myMap = gson.fromJson(adobeErrorMappings, type);
			// The mapping is stored before the whitelist is read, so a parse failure in the
			// whitelist still leaves it set while mvpdList stays null.
			adobeErrorMapping = myMap;

			JSONArray mvpdWhiteList = dpimObject.getJSONArray("mvpdWhitelist");
			for (int i = 0; i < mvpdWhiteList.length(); i++) {
				MVPD mvpd = new MVPD();
				JSONObject jobj = (JSONObject) mvpdWhiteList.get(i);
				// Every key is read with a throwing getter, so one entry lacking any of these
				// fields aborts the whole list.
				mvpd.setId(jobj.getString("mvpd"));
				mvpd.setName(jobj.getString("mvpd_display_name"));
				mvpd.setActivationpickerImage(jobj.getString("activationpickerImage"));
				mvpd.setActivationpickerImage_2x(jobj.getString("activationpickerImage_2x"));
				mvpd.setActivationloggedInImage(jobj.getString("activationloggedInImage"));
				mvpd.setActivationloggedInImage_2x(jobj.getString("activationloggedInImage_2x"));
				mvpd.setApppickerImage(jobj.getString("apppickerImage"));
				mvpd.setApppickerImage_2x(jobj.getString("apppickerImage_2x"));
				mvpd.setApploggedInImage(jobj.getString("apploggedInImage"));
				mvpd.setApploggedInImage_2x(jobj.getString("apploggedInImage_2x"));
				mvpd.setMvpd_url(jobj.getString("mvpd_url"));
				mvpd.setTier(jobj.getInt("tier"));
				mvpd.setAdvertisingKey(jobj.getString("advertisingKey"));
				mvpdArrayList.add(mvpd);
			}
			// The list is assigned only after every entry parses, so the listener never receives a
			// partial list.
			this.mvpdList = mvpdArrayList;
		} catch (JSONException e) {
			Log.e("CPC", String.valueOf(e));
		}
	}
	// Receives the parsed MVPD list and error mapping
	public interface CompletionListener {
		void onFinished(ArrayList<MVPD> mvpdList, HashMap adobeErrorMapping);
	}
}
