/*
 * The arguments set by newInstance decide the mode in onCreate. onViewCreated builds the adapter
 * and observes the activity-scoped call sign, and every value it emits triggers loadTvSchedules.
 * loadTvSchedules checks the network, then observes the LiveData returned by refreshTvSchedules.
 * Loading, empty and error states appear only in full-schedule mode; the compact list stays as
 * content and keeps its previous items. In custom-player mode, a second activity-scoped view model
 * tells the adapter to drop its ad.
 */
package com.cylara.news.tve.schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.cylara.news.R
import com.cylara.news.data.Resource
import com.cylara.news.data.Status
import com.cylara.news.databinding.FragmentTveScheduleBinding
import com.cylara.news.fragment.NbcFragment
import com.cylara.news.model.tve.TvSchedule
import com.cylara.news.newnav.section.topstories.LiveStreamingVideoViewModel
import com.cylara.news.other.NbcErrorResponseCaller
import com.cylara.news.utils.NetworkUtils
import com.cylara.news.view.ProgressiveFrameLayout

/**
 * The TV schedule of the station: a compact list of the next four shows with a "full schedule" row
 * (inside the live TV screen), or every show of the next 24 hours (TveScheduleActivity). The
 * schedule is loaded again whenever the station's call sign changes. While the free live stream
 * plays (custom player), the list carries an ad, which goes away when that stream ends.
 */
class TveScheduleFragment : NbcFragment(), ProgressiveFrameLayout.OnRetryListener {

    private lateinit var binding: FragmentTveScheduleBinding
    private lateinit var tveScheduleViewModel: TveScheduleViewModel
    private lateinit var adapter: TveScheduleAdapter
    private var showFullSchedule: Boolean = false
    private var isCustomPlayer: Boolean = false

    private val tvSchedulesObserver = Observer<Resource<Array<TvSchedule>>?> { resource ->
        when (resource?.status) {
            // In compact mode, loading changes nothing on screen.
            Status.LOADING -> if (showFullSchedule) {
                binding.progressiveLayout.showLoading()
            }
            Status.SUCCESS -> {
                val tvSchedules = resource.data
                // An empty or missing result keeps the adapter's old items. Only full mode
                // replaces them with the no-content message.
                if (tvSchedules.isNullOrEmpty()) {
                    if (showFullSchedule) {
                        binding.progressiveLayout.showMessage(R.string.info_no_content)
                    }
                } else {
                    // Non-empty data always shows content and replaces the adapter's items, in
                    // either mode.
                    binding.progressiveLayout.showContent()
                    adapter.setSourceItems(tvSchedules)
                }
            }
            Status.ERROR -> {
                // Errors are logged in both modes, but only full mode shows an error message.
                NbcErrorResponseCaller.logError("", resource.error!!)
                if (showFullSchedule) {
                    binding.progressiveLayout.showErrorMessage(R.string.info_no_content)
                }
            }
            else -> {}
        }
    }

    /**
     * The call sign value itself is ignored: every emission, even a repeated value, reloads the
     * schedule.
     */
    private val callSignObserver = Observer<String?> { loadTvSchedules() }

    /**
     * False or null leaves the ad in place; only true removes it.
     */
    private val freeLiveStreamFinishedObserver = Observer<Boolean?> { isFinished ->
        if (isFinished == true) {
            adapter.removeAd()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to compact mode without a custom player.
        showFullSchedule = arguments?.getBoolean(ARG_SHOW_FULL_SCHEDULE) ?: false
        isCustomPlayer = arguments?.getBoolean(ARG_IS_CUSTOM_PLAYER) ?: false
        // Shared with the live TV screen, which sets the call sign of the station it plays.
        tveScheduleViewModel = ViewModelProvider(activity!!).get(TveScheduleViewModel::class.java)
        // Writes the mode into the activity-scoped view model, so when two instances share an
        // activity, the last one created sets it.
        tveScheduleViewModel.showFullSchedule = showFullSchedule
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tve_schedule, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is created per view, so after the view is recreated its items come only from
        // the next load.
        adapter = TveScheduleAdapter(context!!, showFullSchedule, isCustomPlayer)
        binding.scheduleList.layoutManager = LinearLayoutManager(context)
        binding.scheduleList.adapter = adapter
        binding.progressiveLayout.setOnRetryListener(this)
        // Full mode starts on the spinner, while compact mode shows the empty list at once.
        if (showFullSchedule) {
            binding.progressiveLayout.showLoading()
        } else {
            binding.progressiveLayout.showContent()
        }
        // The current call sign is delivered at once, which makes the first load.
        tveScheduleViewModel.callSignLiveData.observe(viewLifecycleOwner, callSignObserver)
        if (isCustomPlayer) {
            ViewModelProvider(activity!!).get(LiveStreamingVideoViewModel::class.java)
                .isFreeLiveStreamFinished.observe(viewLifecycleOwner, freeLiveStreamFinishedObserver)
        }
    }

    private fun loadTvSchedules() {
        // When offline, the load stops before any request. Compact mode then shows nothing, and
        // full mode shows the no-connection error.
        if (!NetworkUtils.isNetworkConnected(context)) {
            if (showFullSchedule) {
                binding.progressiveLayout.showErrorMessage(R.string.no_internet_connection)
            }
            return
        }
        // Each call observes the LiveData returned by this refresh, and that observer is removed
        // when the view is destroyed.
        tveScheduleViewModel.refreshTvSchedules().observe(viewLifecycleOwner, tvSchedulesObserver)
    }

    /**
     * A retry from the progress layout runs the same network check and load.
     */
    override fun onRetry() {
        loadTvSchedules()
    }

    companion object {
        private const val ARG_SHOW_FULL_SCHEDULE = "show_full_schedule"
        private const val ARG_IS_CUSTOM_PLAYER = "is_custom_player"

        @JvmStatic
        @JvmOverloads
        fun newInstance(showFullSchedule: Boolean, isCustomPlayer: Boolean = false): TveScheduleFragment {
            val fragment = TveScheduleFragment()
            val args = Bundle()
            args.putBoolean(ARG_SHOW_FULL_SCHEDULE, showFullSchedule)
            args.putBoolean(ARG_IS_CUSTOM_PLAYER, isCustomPlayer)
            fragment.arguments = args
            return fragment
        }
    }
}
