/*
 * Shows a bottom sheet that confirms a picked location, lets the user tag it as home, work or
 * other, and lets them choose whether weather alerts are on. The choice goes back to the parent
 * fragment through AddLocationListener. newInstance packs the type and location into arguments.
 * onViewCreated restores the alert switch flags, reads the arguments, starts watching whether
 * stored locations are full, and then calls setDialog to wire the controls. The alert switch is
 * seeded once from the stored database record unless the user already tapped it, in which case the
 * saved flags win. Adding is blocked with a dialog while the repository reports the list full.
 */
package com.cylara.news.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cylara.news.NbcNews
import com.cylara.news.R
import com.cylara.news.activity.ManageLocationActivity
import com.cylara.news.activity.NbcActivity
import com.cylara.news.activity.TwcAlertsActivity
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.data.room.TwcLocationRepository
import com.cylara.news.data.room.model.weather.TwcLocation
import com.cylara.news.enums.TwcLocationType

class AddLocationBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Type string from the arguments, matched against HOME, WORK and OTHER in setDialog to
     * preselect a radio button; any other value keeps TWC_LOCATION and leaves the group as it is.
     */
    private var defaultType: String? = null
    private var selectedLocation: TwcLocation? = null
    /**
     * Latest value from isStoredLocationsFull; it stays false until the LiveData first emits, so a
     * tap on add before then is not blocked.
     */
    private var locationLimit: Boolean = false
    /**
     * Checked state of the switch right after the user's last tap, saved across recreation so the
     * seeding observer can restore it instead of the database value.
     */
    private var isAlertSwitchRetainState: Boolean = false
    /**
     * Becomes true on the first user tap of the switch and is saved with the instance; it decides
     * which source the seeding observer uses.
     */
    private var isAlertSwitchUserAction: Boolean = false

    /**
     * Assigned only when the parent fragment implements AddLocationListener; otherwise the add
     * button's handler touches an uninitialized lateinit and throws.
     */
    private lateinit var locationListener: AddLocationListener

    companion object {
        private const val ARGS_TYPE: String = "TYPE"
        private const val ARGS_LOCATION: String = "SELECTED_LOCATION"
        private const val ALERT_SWITCH_RETAIN_STATE = "ALERT_SWITCH_RETAIN_STATE"
        private const val ALERT_SWITCH_USER_ACTION = "ALERT_SWITCH_USER_ACTION"

        @JvmStatic
        fun newInstance(type: String, twcLocation: TwcLocation): AddLocationBottomSheetDialogFragment {
            return AddLocationBottomSheetDialogFragment()
                .apply {
                    arguments = Bundle().apply {
                        putString(ARGS_TYPE, type)
                        putParcelable(ARGS_LOCATION, twcLocation)
                    }
                }
        }

        /**
         * Accepted values for the type argument of newInstance.
         */
        const val HOME = "HOME"
        const val WORK = "WORK"
        const val OTHER = "OTHER"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.location_dialog, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog?.window
        // Without a window there is nothing to animate, so the method stops here.
        val params = window?.attributes ?: return
        params.windowAnimations = R.style.DialogAnimation
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(ALERT_SWITCH_RETAIN_STATE, isAlertSwitchRetainState)
        outState.putBoolean(ALERT_SWITCH_USER_ACTION, isAlertSwitchUserAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restored before setDialog runs, so the seeding observer already sees whether the user
        // had tapped the switch.
        savedInstanceState?.let { savedInstance ->
            this.isAlertSwitchRetainState = savedInstance.getBoolean(ALERT_SWITCH_RETAIN_STATE)
            this.isAlertSwitchUserAction = savedInstance.getBoolean(ALERT_SWITCH_USER_ACTION)
        }

        // The sheet container only exists once the dialog has laid out, so this waits for the
        // first global layout and unregisters itself at once so the setup runs a single time.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val dialog = dialog as BottomSheetDialog
                val sheetInternal = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                sheetInternal?.background = resources.getDrawable(R.drawable.bg_bottom_sheet_dialog, null)
                val behaviour = BottomSheetBehavior.from(sheetInternal!!)
                behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                // Peek height 0 pairs with bottSheetCallback: any collapse dismisses rather than
                // leaving a partly visible sheet.
                behaviour.peekHeight = 0
                behaviour.setBottomSheetCallback(bottSheetCallback)
            }
        })

        if (arguments != null) {
            selectedLocation = arguments!!.getParcelable(ARGS_LOCATION)
            defaultType = arguments!!.getString(ARGS_TYPE)
        }
        val locationRepository = TwcLocationRepository()
        // Observed with the fragment as owner, so locationLimit updates for as long as the
        // fragment lives.
        locationRepository.isStoredLocationsFull.observe(this, Observer { value -> locationLimit = value })

        if (parentFragment is AddLocationListener) {
            locationListener = parentFragment as AddLocationListener
        }
        setDialog(view)
    }

    // With a peek height of 0, collapsing the sheet closes the dialog.
    val bottSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(view: View, i: Int) {
            if (i == BottomSheetBehavior.STATE_COLLAPSED) {
                dismiss();
            }
        }

        override fun onSlide(view: View, v: Float) {

        }
    }

    private fun setDialog(view: View) {
        val weatherAlert = view.findViewById<Switch>(R.id.weather_alert);
        val radioGroup = view.findViewById<RadioGroup>(R.id.location_type);
        val title = view.findViewById<TextView>(R.id.title);
        val cancel = view.findViewById<Button>(R.id.cancel);
        val add = view.findViewById<Button>(R.id.add_location);
        val switchLocationAlert = view.findViewById<Switch>(R.id.weather_alert)
        var selectedType: TwcLocationType = TwcLocationType.TWC_LOCATION
        if (NbcNews.isTelemundo()) {
            radioGroup?.visibility = View.GONE
        }
        title?.text = setSelectedCity(selectedLocation!!)
        val checkedId = radioGroup?.checkedRadioButtonId
        radioGroup?.check(checkedId!!)
        // canShowAlert is true when notifications are off or the location cannot have alerts; it
        // has already shown an explanatory dialog, and the switch is forced off. The retained
        // state is read after that, so it records the forced value.
        weatherAlert?.setOnClickListener {
            if (canShowAlert(selectedLocation)) {
                weatherAlert.isChecked = false
            }
            isAlertSwitchUserAction = true;
            isAlertSwitchRetainState = switchLocationAlert?.isChecked ?: false
        }

        // OTHER maps to TWC_LOCATION, the same as no match, but also checks the other button.
        when (defaultType) {
            HOME -> {
                view.findViewById<RadioButton>(R.id.home)?.isChecked = true;
                selectedType = TwcLocationType.HOME
            }
            WORK -> {
                view.findViewById<RadioButton>(R.id.work)?.isChecked = true;
                selectedType = TwcLocationType.WORK
            }
            OTHER -> {
                view.findViewById<RadioButton>(R.id.other)?.isChecked = true;
                selectedType = TwcLocationType.TWC_LOCATION
            }
        }
        // Registered after the preselection, so that preselection does not go through here. Any
        // checked id besides work and home, including other, yields TWC_LOCATION.
        radioGroup?.setOnCheckedChangeListener { _, _ ->
            when (radioGroup.checkedRadioButtonId) {
                R.id.work -> selectedType = TwcLocationType.WORK
                R.id.home -> selectedType = TwcLocationType.HOME
                else -> {
                    selectedType = TwcLocationType.TWC_LOCATION
                }
            }
        }


        val locationLiveData: LiveData<TwcLocation?> = NbcRoomDatabase.getInstance().locationDao()
                .findByIdLiveData(selectedLocation!!.id)
        // The observer is tied to this fragment's view lifecycle and removes itself after the
        // first value; it only seeds the switch once.
        locationLiveData.observe(viewLifecycleOwner, object : Observer<TwcLocation?> {
            override fun onChanged(twcLocation1: TwcLocation?) {
                locationLiveData.removeObserver(this)
                val activity = activity as NbcActivity
                if (isAlertSwitchUserAction) {
                    switchLocationAlert?.isChecked = isAlertSwitchRetainState
                } else {
                    // On only when all four hold: the record allows alerts, alerts are on for its
                    // kind (current location or saved), its own alert flag is set, and app
                    // notifications are enabled. A null record gives off; for example, an allowed
                    // and enabled record still shows off if notifications are disabled.
                    switchLocationAlert?.isChecked = (twcLocation1?.isAlertsAllowed ?: false) && isAlertsOn(twcLocation1) && (twcLocation1?.isAlertOn ?: false) && NotificationManagerCompat.from(activity).areNotificationsEnabled()
                }
            }
        })

        add?.setOnClickListener {
            if (locationLimit) {
                showLocationExceedAlert()
            } else {
                // The chosen type is written onto the location object itself, so the listener
                // receives it already tagged.
                selectedLocation?.setLocationTypeEnum(selectedType)
                locationListener.redirectPage(selectedLocation!!, switchLocationAlert?.isChecked!!)
            }
        }

        cancel?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Builds the title as the you_selected text followed by the name, plus ", " and the state
     * abbreviation when that is neither null nor empty. For example, a name with abbreviation "TX"
     * ends in ", TX"; an empty abbreviation leaves just the name.
     */
    private fun setSelectedCity(location: TwcLocation): String {
        val locationName = StringBuilder()
        locationName.append(getString(R.string.you_selected))
        locationName.append(location.locationName)
        if (location.stateAbbr != null && !location.stateAbbr!!.isEmpty()) {
            locationName.append(", ")
            locationName.append(location.stateAbbr)
        }
        return locationName.toString()
    }

    /**
     * Implemented by the parent fragment; receives the tagged location and the switch's checked
     * state when the user taps add.
     */
    interface AddLocationListener {
        fun redirectPage(twcLocation: TwcLocation, isAlertOn: Boolean)
    }

    /**
     * Short-circuits: when notifications are disabled only the permission dialog appears and
     * isAlertAllowed is not called. True means the switch must not stay on.
     */
    private fun canShowAlert(location: TwcLocation?): Boolean {
        return !isNotificationsEnabled() || !isAlertAllowed(location)
    }

    /**
     * True only when the location allows alerts and alerts are on for its kind. An allowed
     * location with alerts off gets the denied dialog; a null or disallowed location gets the
     * unsupported dialog. Both of those paths return false.
     */
    private fun isAlertAllowed(twcLocation: TwcLocation?): Boolean {
        val activity = activity as NbcActivity?
        if (twcLocation != null && twcLocation.isAlertsAllowed) {
            return if (!isAlertsOn(twcLocation)) {
                showDeniedDialog(twcLocation)
                false
            } else {
                true
            }
        } else {
            val alertsUnsupportedDialog = TwcAlertsUnsupportedDialog()
            alertsUnsupportedDialog.show(childFragmentManager, alertsUnsupportedDialog.toString())
        }
        return false
    }

    /**
     * Has a side effect: when app notifications are disabled it shows the permission dialog before
     * returning false.
     */
    private fun isNotificationsEnabled(): Boolean {
        val activity = activity as NbcActivity?
        if (!NotificationManagerCompat.from(activity!!).areNotificationsEnabled()) {
            with(NbcNotificationPermissionDialog()) {
                show(childFragmentManager, this.toString())
            }
            return false
        }
        return true
    }

    /**
     * A CURRENT_LOCATION entry checks the current-location alert setting. Every other type, and a
     * null location (whose type is null), checks the saved-location setting.
     */
    private fun isAlertsOn(twcLocation: TwcLocation?): Boolean {
        val activity = activity as NbcActivity
        val isCurrentLocation = twcLocation?.locationTypeEnum == TwcLocationType.CURRENT_LOCATION
        return isCurrentLocation && activity.alertUtils.hasCurrentLocationTwcAlerts() || !isCurrentLocation && activity.alertUtils.hasLocationTwcAlerts()
    }

    /**
     * The message depends on whether the location is the current one. The positive button opens
     * TwcAlertsActivity only when the host activity is a ManageLocationActivity; in other hosts
     * both buttons just close the dialog.
     */
    private fun showDeniedDialog(twcLocation: TwcLocation?) {
        val activity = activity as NbcActivity
        val dialog = NbcDialogFragment()
        val bundle = Bundle()
        val dialogMessage = if (twcLocation?.locationTypeEnum == TwcLocationType.CURRENT_LOCATION) {
            activity.getString(R.string.manage_location_alerts_message)
        } else {
            activity.getString(R.string.manage_location_other_alerts_message)
        }
        bundle.putInt("Type", NbcDialogFragment.TYPE_ALERT_WITH_POSITIVE_NEGATIVE_BUTTON)
        bundle.putString("title", activity.getString(R.string.manage_location_alerts_title))
        bundle.putString("Message", dialogMessage)
        bundle.putString("BUTTON_TEXT_POSITIVE", activity.getString(R.string.manage_location_alerts_positive))
        bundle.putString("BUTTON_TEXT_NEGATIVE", activity.getString(R.string.cancel_string))
        bundle.putInt("Style", R.style.permission_dialog_fragment_style)
        dialog.arguments = bundle
        dialog.setOnDialogResultListener(object : NbcDialogFragment.OnDialogResultListener {
            override fun onResult(callerId: Int, response: Boolean, argument: Any?) {
                if (callerId == NbcDialogFragment.POSITIVE_DIALOG_BUTTON_ID && this@AddLocationBottomSheetDialogFragment.activity is ManageLocationActivity) {
                    activity.startActivity(Intent(context, TwcAlertsActivity::class.java))
                }
            }
        })
        dialog.show(childFragmentManager, dialog.toString())
    }

    /**
     * Shown when add is tapped while the stored location list is full; it has a single OK button
     * and no result listener, so the sheet stays open afterwards.
     */
    private fun showLocationExceedAlert() {
        val activity = activity as NbcActivity
        val dialog = NbcDialogFragment()
        val bundle = Bundle()
        bundle.putInt("Type", NbcDialogFragment.TYPE_ALERT_WITH_POSITIVE_BUTTON)
        bundle.putString("title", activity.getString(R.string.stored_locations_full_title))
        bundle.putString("Message", activity.getString(R.string.stored_locations_full_message))
        bundle.putString("BUTTON_TEXT_POSITIVE", activity.getString(R.string.ok_text))
        dialog.arguments = bundle
        dialog.show(childFragmentManager, dialog.toString())
    }


}
