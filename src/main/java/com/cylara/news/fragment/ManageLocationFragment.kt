/*
 * Shows the saved weather locations from Room in a swipeable list, and handles the delete mode,
 * location removal and weather-alert switches for them. Sorted rows flow from the DAO's LiveData
 * into the adapter. A swipe passes its location to LocationUtils with the shared RoomHandler, and
 * the results come back through onRemoveFinished and onUpdateFinished. Delete mode lives in the
 * adapter, and the menu, toolbar icon and back key all read it. Menu actions are blocked while a
 * layout transition runs. A location confirmed in the denied-alerts dialog is kept in
 * editedLocation until the next onResume.
 */
package com.cylara.news.fragment

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.Scene
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.cylara.news.R
import com.cylara.news.activity.ManageLocationActivity
import com.cylara.news.adapter.LocationListAdapter
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.data.room.RoomHandler
import com.cylara.news.data.room.model.weather.TwcLocation
import com.cylara.news.databinding.FragmentManageLocationBinding
import com.cylara.news.enums.TwcLocationType
import com.cylara.news.extensions.startCurrentLocationService
import com.cylara.news.extensions.startOngoingNotification
import com.cylara.news.utils.LocationUtils
import com.cylara.news.utils.SharedPreferences
import com.cylara.news.viewholder.LocationViewHolder
import com.cylara.news.viewmodel.LocationViewModel
import com.cylara.news.weather.LocationItemTouchCallback

/**
 * Serves as the swipe listener, the Room result callback and the adapter's alert click listener,
 * so all three routes lead back into this fragment.
 */
class ManageLocationFragment : NbcFragment(),
    LocationItemTouchCallback.RecyclerItemTouchHelperListener, RoomHandler.RoomInterface,
    LocationListAdapter.OnAlertClickListener {

    /**
     * Taken from the database singleton when the fragment is built, and used here only for the
     * sorted-location LiveData.
     */
    private val locationDao = NbcRoomDatabase.getInstance().locationDao()

    private lateinit var binding: FragmentManageLocationBinding

    /**
     * Holds the last list emitted by the DAO, cast to ArrayList, and stays null until the first
     * emission.
     */
    private var locations: ArrayList<TwcLocation>? = null

    /**
     * Built with this fragment as its RoomInterface, so Room operations given this handler (swipe
     * removal, and the adapter's work) report back here.
     */
    private val handler: RoomHandler by lazy { RoomHandler(this) }
    private val locationViewModel: LocationViewModel by lazy { LocationViewModel() }
    private val locationUtils by lazy { LocationUtils.getInstance() }

    private val adapter by lazy { LocationListAdapter(this, this, handler) }
    private val itemTouchCallback by lazy { LocationItemTouchCallback(this) }

    private var menu: Menu? = null

    /**
     * One transition object is reused for every delete-mode toggle, and its listener keeps
     * isAnimating in step.
     */
    private val transition: AutoTransition = AutoTransition()
    private var isAnimating: Boolean = false

    companion object {

        private const val ARGS_IS_AUTO_CLOSE = "ARGS_IS_AUTO_CLOSE"

        /**
         * The flag is read back by isAutoClose; when it is true, the activity closes after the
         * first update finishes.
         */
        @JvmStatic
        fun newInstance(isAutoClose: Boolean) = ManageLocationFragment().apply {
            arguments = Bundle().apply {
                putBoolean(ARGS_IS_AUTO_CLOSE, isAutoClose)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, the fragment's onCreateOptionsMenu and onOptionsItemSelected would
        // not be called.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentManageLocationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        nbcActivity?.toolbar?.title = getString(R.string.manage_location)
        initList()
    }

    /**
     * Set only when the user confirms the denied-alerts dialog. It is consumed and cleared on the
     * next onResume.
     */
    private var editedLocation: TwcLocation? = null

    override fun onResume() {
        super.onResume()
        preselectAlert()
    }

    // Turns alerts on for the location edited from the denied dialog once alerts are enabled
    private fun preselectAlert() {
        // Alerts are switched on only if notification permission is granted and the matching alert
        // type is enabled. A current-location entry needs hasCurrentLocationTwcAlerts, and any
        // other entry needs hasLocationTwcAlerts.
        nbcActivity?.let { activity ->
            editedLocation?.let { location ->
                val isCurrentLocation =
                    location.locationTypeEnum == TwcLocationType.CURRENT_LOCATION

                if (locationViewModel.isNotificationPermissionON(nbcActivity!!) && ((isCurrentLocation && activity.alertUtils.hasCurrentLocationTwcAlerts()) || (!isCurrentLocation && activity.alertUtils.hasLocationTwcAlerts()))) {

                    location.isAlertOn = true
                    LocationUtils.getInstance().updateLocation(location)
                }

            }

        }
        // Cleared whether or not the alert was turned on, so a later resume never tries again with
        // the same location.
        editedLocation = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears any items already in the menu before inflating, so repeated calls do not stack
        // duplicate items.
        menu.clear()
        inflater.inflate(R.menu.manage_location, menu)

        this.menu = menu
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // Only one of delete and close is visible at a time. The back arrow is hidden in delete
        // mode, which leaves close or the back key as the way out.
        val isInDeleteMode = adapter.isInDeleteMode()

        menu.findItem(R.id.delete).isVisible = !isInDeleteMode
        menu.findItem(R.id.close).isVisible = isInDeleteMode

        nbcActivity?.let {
            it.toolbar?.navigationIcon =
                if (!isInDeleteMode) it.getDrawable(R.drawable.ic_back_arrow) else null
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.delete -> {
                // A tap during a running transition is refused by returning false, so the mode
                // cannot flip halfway through an animation.
                if (!isAnimating) {
                    // Scrolls to the top first, so the animated change is seen from the first row.
                    binding.list.scrollToPosition(0)
                    animateCurrentLocationView(false)
                    adapter.setDeleteMode(true)
                    // Invalidating the menu makes onPrepareOptionsMenu run again and swap the
                    // delete and close items.
                    activity?.invalidateOptionsMenu()
                } else {
                    return false
                }
                return true
            }
            R.id.close -> {
                if (!isAnimating) {
                    binding.list.scrollToPosition(0)
                    adapter.setDeleteMode(false)
                    animateCurrentLocationView(true)
                    activity?.invalidateOptionsMenu()
                } else {
                    return false
                }
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun initList() {

        binding.viewModel = locationViewModel
        binding.list.layoutManager = LinearLayoutManager(context)
        // With the item animator removed, each setSourceItem redraw happens without change
        // animations.
        binding.list.itemAnimator = null

        // Swipes on list rows are reported through the callback to onSwiped.
        val itemTouchHelper = ItemTouchHelper(itemTouchCallback)
        itemTouchHelper.attachToRecyclerView(binding.list)
        binding.list.adapter = adapter

        updateLocationList()
    }

    private fun updateLocationList() {

        // Each emission is cast to ArrayList and kept in locations. It is then posted to the list,
        // so the adapter update runs on a later pass. sorted() returns a new list in TwcLocation's
        // natural order and leaves locations untouched.
        val observablePosition = locationDao.allSortedLocationLiveData
        observablePosition.observe(this, object : Observer<List<TwcLocation?>> {
            override fun onChanged(list: List<TwcLocation?>?) {
                locations = list as ArrayList<TwcLocation>?
                locations?.let {
                    binding.list.post(Runnable { adapter.setSourceItem(it.sorted()) })
                }
            }

        })
    }

    /**
     * Returns false after showing one dialog. The unsupported dialog is shown for a null location
     * or one whose alerts are not allowed, and the denied dialog is shown when the matching alert
     * type is off. It returns true without any checks when nbcActivity is null.
     */
    private fun isAlertAllowed(location: TwcLocation?): Boolean {
        nbcActivity?.let { activity ->
            if (location == null || !location.isAlertsAllowed) {
                val infoDialogFragment = TwcAlertsUnsupportedDialog()
                infoDialogFragment.show(childFragmentManager, infoDialogFragment.toString())
                return false
            }

            val isCurrentLocation =
                location.locationTypeEnum == TwcLocationType.CURRENT_LOCATION

            if ((isCurrentLocation && !activity.alertUtils.hasCurrentLocationTwcAlerts()) || (!isCurrentLocation && !activity.alertUtils.hasLocationTwcAlerts())) {
                showDeniedDialog(location)
                return false
            }
        }
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only a result for request code 12 with a non-empty grant array and the first permission
        // granted stores isCurrentAlertOn and starts the current-location service.
        if (requestCode == 12) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                SharedPreferences.getInstance()
                    .put("isCurrentAlertOn", true)
                activity?.let { it.startCurrentLocationService(true) }
            }
        }
    }

    /**
     * Returns true when either check fails. Because || short-circuits, isAlertAllowed is skipped
     * once notifications are off, so at most one dialog is shown per tap.
     */
    override fun canShowAlert(location: TwcLocation?): Boolean {
        return !isNotificationsEnabled() || !isAlertAllowed(location)
    }

    private fun animateCurrentLocationView(isVisible: Boolean) {
        val constraintLayout = binding.root as ConstraintLayout

        with(transition) {
            addListener(listener)
        }

        // Runs the shared transition over the root layout. Its start and end callbacks drive
        // isAnimating, which the menu actions check.
        TransitionManager.go(Scene(constraintLayout), transition)

        val set = ConstraintSet()
        set.clone(constraintLayout)

        set.applyTo(constraintLayout)
    }

    /**
     * Start and resume mark the transition as running, while end and cancel clear the flag. Pause
     * leaves the flag as it was.
     */
    private val listener = object : Transition.TransitionListener {
        override fun onTransitionEnd(transition: Transition) {
            isAnimating = false
        }

        override fun onTransitionResume(transition: Transition) {
            isAnimating = true
        }

        override fun onTransitionPause(transition: Transition) {
        }

        override fun onTransitionCancel(transition: Transition) {
            isAnimating = false
        }

        override fun onTransitionStart(transition: Transition) {
            isAnimating = true
        }

    }

    /**
     * Only LocationViewHolder rows are removed. Passing the handler means the result arrives in
     * onRemoveFinished.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {

        if (viewHolder is LocationViewHolder) {
            locationUtils.removeLocation(viewHolder.location, handler)
        }
    }

    override fun onAddFinished() {
    }

    /**
     * When the removed location was the selected one, the ongoing notification is restarted, a
     * LOCATION_SELECT change is published and every row is rebound. Any other removal publishes
     * LOCATION_REMOVE only.
     */
    override fun onRemoveFinished(selectedLocationDeleted: Boolean) {

        if (selectedLocationDeleted) {
            context?.let {
                it.startOngoingNotification()
            }

            locationUtils.updateLocationChange("LOCATION_SELECT")
            adapter.notifyDataSetChanged()
        } else {
            locationUtils.updateLocationChange("LOCATION_REMOVE")
        }

    }

    /**
     * Publishes the select change and refreshes the ongoing notification. When the fragment was
     * created with auto-close, it then finishes the host activity.
     */
    override fun onUpdateFinished() {
        locationUtils.updateLocationChange("LOCATION_SELECT")
        binding.root.context.startOngoingNotification()

        if (isAutoClose()) {
            activity?.finish()
        }
    }

    private fun isAutoClose(): Boolean {
        // Returns false when no arguments were set.
        return arguments?.getBoolean(ARGS_IS_AUTO_CLOSE) ?: false
    }

    /**
     * Returns false and shows the permission dialog only when system notifications are off. It
     * returns true otherwise, including when nbcActivity is null.
     */
    private fun isNotificationsEnabled(): Boolean {
        nbcActivity?.let {
            if (!NotificationManagerCompat.from(it).areNotificationsEnabled()) {
                val notificationPermissionDialog = NbcNotificationPermissionDialog()
                notificationPermissionDialog.show(
                    childFragmentManager,
                    notificationPermissionDialog.toString()
                )

                return false
            }
        }

        return true
    }

    private fun showDeniedDialog(location: TwcLocation?) {
        with(NbcDialogFragment()) {
            // A null location compares as not CURRENT_LOCATION, so it gets the other-locations
            // message.
            val isCurrentLocation =
                location?.locationTypeEnum == TwcLocationType.CURRENT_LOCATION
            val message =
                if (isCurrentLocation) this@ManageLocationFragment.getString(R.string.manage_location_alerts_message) else this@ManageLocationFragment.getString(
                    R.string.manage_location_other_alerts_message
                )

            val bundle = Bundle()
            bundle.putInt("Type", NbcDialogFragment.TYPE_ALERT_WITH_POSITIVE_NEGATIVE_BUTTON)
            bundle.putString("title", this@ManageLocationFragment.getString(R.string.manage_location_alerts_title))
            bundle.putString("Message", message)
            bundle.putString(
                "BUTTON_TEXT_POSITIVE",
                this@ManageLocationFragment.getString(R.string.manage_location_alerts_positive)
            )
            bundle.putString("BUTTON_TEXT_NEGATIVE", this@ManageLocationFragment.getString(R.string.cancel_string))
            bundle.putInt("Style", R.style.permission_dialog_fragment_style)
            // The arguments are set before show, so the dialog reads its type, texts and style
            // when it is created.
            arguments = bundle

            setOnDialogResultListener(object : NbcDialogFragment.OnDialogResultListener {
                override fun onResult(callerId: Int, response: Boolean, value: Any?) {
                    // Only the positive button acts, and only when the host is a
                    // ManageLocationActivity. It stores the location for preselectAlert before
                    // opening the weather alert screen, so onResume can retry after the user
                    // returns.
                    if (callerId == NbcDialogFragment.POSITIVE_DIALOG_BUTTON_ID) {
                        (this@ManageLocationFragment.nbcActivity as? ManageLocationActivity)?.apply {
                            this@ManageLocationFragment.editedLocation = location
                            showWeatherAlertFragment()
                        }
                    }
                }
            })

            show(this@ManageLocationFragment.childFragmentManager, this.toString())
        }
    }

    override fun onStart() {
        super.onStart()
        // The adapter is attached only in onViewCreated, so this guard skips the refresh until the
        // list is set up. After that, it rebinds the rows and the view model's bindings on each
        // start.
        if (binding.list.adapter != null) {
            adapter.notifyDataSetChanged()
            locationViewModel.notifyChange()
        }
    }

    override fun onBackPressed(): Boolean {

        // In delete mode, the back key runs the close action, with its isAnimating check and menu
        // swap, and consumes the press.
        if (adapter.isInDeleteMode()) {
            menu?.performIdentifierAction(R.id.close, 0)
            return true
        }

        return super.onBackPressed()
    }

}
