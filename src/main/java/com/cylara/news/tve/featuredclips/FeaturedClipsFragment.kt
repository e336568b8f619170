/*
 * Loads the featured clips module over the network and hands it to a FeaturedClipsAdapter, in a
 * mode taken from the fragment arguments. onCreate writes the mode flag into a
 * FeaturedClipsViewModel scoped to the host activity, and the lazy adapter reads that flag on
 * first use in onViewCreated, so this order must hold. Full mode starts in a loading state and
 * shows offline, empty and error states with retry. Preview mode shows content at once and stays
 * silent on failure, so its list simply remains empty.
 */
package com.cylara.news.tve.featuredclips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.cylara.news.R
import com.cylara.news.api.ApiClient
import com.cylara.news.databinding.FragmentFeaturedClipsBinding
import com.cylara.news.fragment.NbcFragment
import com.cylara.news.model.ItemModule
import com.cylara.news.model.NavigationMenuModule
import com.cylara.news.other.NbcErrorResponseCaller
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.utils.NetworkUtils
import com.cylara.news.view.ProgressiveFrameLayout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FeaturedClipsFragment : NbcFragment(), ProgressiveFrameLayout.OnRetryListener {
    /**
     * Created on first access so that it picks up the flag set in onCreate; touching it earlier
     * would throw, because the lateinit view model is not yet assigned.
     */
    private val adapter by lazy { FeaturedClipsAdapter(featuredClipsViewModel.showAllFeatureClips) }
    private lateinit var featuredClipsViewModel: FeaturedClipsViewModel
    private lateinit var binding: FragmentFeaturedClipsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because the view model is scoped to the activity, other fragments in the same activity
        // share it and its flag, and the fragment whose onCreate runs last decides the flag's
        // value.
        featuredClipsViewModel = ViewModelProvider(activity!!).get(FeaturedClipsViewModel::class.java)
        featuredClipsViewModel.showAllFeatureClips = arguments?.getBoolean(ARG_SHOW_ALL_FEATURED_CLIPS) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_featured_clips, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (featuredClipsViewModel.showAllFeatureClips) {
            binding.progressiveLayout.showLoading()
        } else {
            binding.progressiveLayout.showContent()
        }
        binding.progressiveLayout.setOnRetryListener(this@FeaturedClipsFragment)
        with(binding.featuredClipsList) {
            layoutManager = LinearLayoutManager(this@FeaturedClipsFragment.context)
            adapter = this@FeaturedClipsFragment.adapter
        }
        loadFeaturedClips()
    }

    private fun loadFeaturedClips() {
        // When offline in preview mode, the request is still sent, and any failure is only logged.
        if (!NetworkUtils.isNetworkConnected(context)) {
            if (featuredClipsViewModel.showAllFeatureClips) {
                binding.progressiveLayout.showErrorMessage(R.string.no_internet_connection)
                return
            }
        }

        ApiClient.nbcApiService
                .getArticles(ManifestUtils.getInstance().manifest!!.tve!!.featuredClipsApi)
                .enqueue(object : Callback<NavigationMenuModule> {
                    override fun onResponse(call: Call<NavigationMenuModule>, response: Response<NavigationMenuModule>) {
                        if (response.isSuccessful) {
                            val mainMenuModules = response.body()
                            if (mainMenuModules != null) {
                                // Only the first module is used, and it is cast to ItemModule; a
                                // null body leaves the view unchanged.
                                if ((mainMenuModules.modules?.size ?: 0) > 0) {
                                    binding.progressiveLayout.showContent()
                                    adapter.setFeaturedClips(mainMenuModules.modules!![0] as ItemModule)
                                } else if (featuredClipsViewModel.showAllFeatureClips) {
                                    binding.progressiveLayout.showMessage(R.string.info_no_content)
                                }
                            }
                        } else {
                            NbcErrorResponseCaller.logError(call.request().url.toString(), response)
                            if (featuredClipsViewModel.showAllFeatureClips) {
                                binding.progressiveLayout.showErrorMessage("Error loading content")
                            }
                        }
                    }

                    override fun onFailure(call: Call<NavigationMenuModule>, t: Throwable) {
                        NbcErrorResponseCaller.logError(call.request().url.toString(), t)
                        if (featuredClipsViewModel.showAllFeatureClips) {
                            binding.progressiveLayout.showErrorMessage("Error loading content")
                        }
                    }
                })
    }

    /**
     * Re-issues the request under the same mode rules as the first load.
     */
    override fun onRetry() {
        loadFeaturedClips()
    }

    companion object {
        private const val ARG_SHOW_ALL_FEATURED_CLIPS = "show_all_featured_clips"

        @JvmStatic
        fun newInstance(showFullSchedule: Boolean = false): FeaturedClipsFragment {
            val fragment = FeaturedClipsFragment()
            val args = Bundle()
            args.putBoolean(ARG_SHOW_ALL_FEATURED_CLIPS, showFullSchedule)
            fragment.arguments = args
            return fragment
        }
    }
}
