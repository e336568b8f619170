/*
 * Fetches the weather map gallery and the weather alerts with asynchronous Retrofit calls whose
 * URLs come from the app manifest. Each load method enqueues its call and at once returns a
 * LiveData, which the callback fills in later for observers.
 */
package com.cylara.news.weather.forecast

import androidx.lifecycle.MutableLiveData

import com.cylara.news.api.ApiClient
import com.cylara.news.model.Gallery
import com.cylara.news.model.weather.Alerts
import com.cylara.news.other.NbcErrorResponseCaller
import com.cylara.news.other.UrlHelper
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.viewmodel.NbcViewModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WeatherFragmentViewModel : NbcViewModel() {

	/// Methods

	var isFetchingMapGallery = false

	/**
	 * Only a successful response with a non-null body pushes a new value, so an HTTP error or a
	 * network failure leaves the gallery LiveData holding whatever it had before.
	 */
	fun loadMapGalleryData(): MutableLiveData<Gallery> {
		ApiClient.getNbcApiService().getGallery(
			UrlHelper.makeValidUrl(ManifestUtils.getInstance().getManifest().appUrls.weatherMaps)).enqueue(object : Callback<Gallery> {
			override fun onResponse(call: Call<Gallery>, response: Response<Gallery>) {
				if (response.isSuccessful) {
					// The fetching flag is only cleared once a gallery body has arrived
					response.body()?.let {
						isFetchingMapGallery = false
						gallery.value = it
					}
				} else {
					NbcErrorResponseCaller.logError(call.request().url.toString(), response)
				}
			}

			override fun onFailure(call: Call<Gallery>, t: Throwable) {
				isFetchingMapGallery = false
				NbcErrorResponseCaller.logError(call.request().url.toString(), t)
			}
		})

		return gallery
	}

	fun getWeatherAlertSummary(): MutableLiveData<Alerts> {
		ApiClient.getNbcApiService().getWeatherAlerts(
			ManifestUtils.getInstance().getManifest().appUrls.weatherAlerts).enqueue(object : Callback<Alerts> {
			// Every outcome sets a value here. A successful response passes its body, which may be
			// null, and an error or failure sets null, so observers must handle null.
			override fun onResponse(call: Call<Alerts>, response: Response<Alerts>) {
				if (response.isSuccessful) {
					alert.value = response.body()
				} else {
					alert.value = null
					NbcErrorResponseCaller.logError(call.request().url.toString(), response)
				}
			}

			override fun onFailure(call: Call<Alerts>, t: Throwable) {
				alert.value = null
				NbcErrorResponseCaller.logError(call.request().url.toString(), t)
			}
		})
		return alert
	}

	/// Property Delegates

	val alert: MutableLiveData<Alerts> by lazy {
		MutableLiveData<Alerts>()
	}

	/**
	 * Shared by every loadMapGalleryData call, so repeated loads post into one LiveData.
	 */
	val gallery: MutableLiveData<Gallery> by lazy {
		MutableLiveData<Gallery>()
	}
}
