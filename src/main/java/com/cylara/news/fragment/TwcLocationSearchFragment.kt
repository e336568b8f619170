/*
 * A location search screen for weather. Typed text is cleaned and checked, then sent as a query to
 * the weather search API, and the suggestions it returns fill a results list. When the screen is
 * opened for HOME or WORK, it also shows saved locations read from Room. Picking a result or a
 * saved location opens a bottom sheet with a preselected type. When the sheet confirms, the
 * location is saved through LocationUtils and RoomHandler, and onUpdateFinished closes the screen.
 * The isDoingSearch, autoCompleteRequest and predictiveTask fields together decide whether a
 * keystroke sends a request now or after a delay.
 */
package com.cylara.news.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.cylara.news.R
import com.cylara.news.adapter.SavedLocationListAdapter
import com.cylara.news.adapter.TwcLocationResultsAdapter
import com.cylara.news.api.ApiClient
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.data.room.RoomHandler
import com.cylara.news.data.room.TwcLocationRepository
import com.cylara.news.data.room.model.weather.City
import com.cylara.news.data.room.model.weather.LocationSuggestionWrapper
import com.cylara.news.data.room.model.weather.TwcLocation
import com.cylara.news.databinding.FragmentSearchLocationBinding
import com.cylara.news.enums.TwcLocationType
import com.cylara.news.extensions.startOngoingNotification
import com.cylara.news.other.NbcErrorResponseCaller
import com.cylara.news.other.UrlHelper
import com.cylara.news.utils.LocationUtils
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.utils.StringUtils
import com.cylara.news.viewholder.SavedLocationViewHolder
import kotlin.jvm.JvmStatic
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fragment implements every listener itself, so one instance handles clicks, focus, editor
 * actions, text changes, result and saved-location taps, Room callbacks and bottom sheet
 * callbacks.
 */
class TwcLocationSearchFragment : NbcFragment(), View.OnClickListener,
        View.OnFocusChangeListener, TextView.OnEditorActionListener,
        TwcLocationResultsAdapter.LocationSearchResultClickListener,
        SavedLocationViewHolder.LocationClickListener, RoomHandler.RoomInterface,
        TextWatcher, AddLocationBottomSheetDialogFragment.AddLocationListener {

    private lateinit var binding: FragmentSearchLocationBinding
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment; it runs the delayed search retry.
     */
    private val handler = Handler()

    /**
     * focusTarget and focusTime record the last time the search field gained focus, so
     * onFocusChange can undo a focus loss that follows within MIN_DELTA ms.
     */
    private var focusTarget: View? = null
    private var focusTime: Long = 0
    /**
     * True while a search call is in flight. Both Retrofit callbacks and the delayed retry reset
     * it. While it is true, sendSearchRequest enqueues nothing and afterTextChanged defers to
     * predictiveTask.
     */
    private var isDoingSearch = false
    /**
     * The pending retry. It is removed on every non-empty text change, so only the newest one
     * stays scheduled.
     */
    private var predictiveTask: Runnable? = null
    private var autoCompleteRequest: Call<LocationSuggestionWrapper>? = null

    private var resultsAdapter: TwcLocationResultsAdapter? = null
    private var savedLocationAdapter: SavedLocationListAdapter? = null

    /**
     * HOME, WORK or OTHER, read from the arguments. It decides whether the saved list is shown and
     * which type the bottom sheet preselects. It stays null when there are no arguments.
     */
    private var type: String? = null
    private var isEdit = false
    private var isLocationLimitReached = false

    /**
     * The latest list from the saved-location observer. It starts empty, and afterTextChanged
     * reads it to decide whether to show the title.
     */
    private var savedLocations: List<TwcLocation> = ArrayList()
    private var addLocationBottomSheetDialogFragment: AddLocationBottomSheetDialogFragment? = null

    /**
     * Built lazily with this fragment as its RoomInterface, so Room results come back to
     * onUpdateFinished and the other callbacks below.
     */
    private val roomHandler: RoomHandler by lazy { RoomHandler(this) }
    private val locationUtils: LocationUtils by lazy { LocationUtils.getInstance() }
    /**
     * homeLocation and workLocation are kept current by the observers in initViews, and
     * checkHomeOrWork compares them by name.
     */
    private var homeLocation: TwcLocation? = null
    private var workLocation: TwcLocation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onCreateOptionsMenu is called, where the menu is cleared.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_location, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        nbcActivity?.toolbar?.setNavigationIcon(R.drawable.ic_back_arrow_location_search)
        initViews()
    }

    /**
     * False when there are no arguments. onUpdateFinished uses it to choose between finishing the
     * activity and popping the back stack.
     */
    private val isAutoClose: Boolean
        get() {
            val args = arguments
            return args?.getBoolean(IS_AUTO_CLOSE) ?: false
        }

    override fun onResume() {
        super.onResume()
        binding.searchText.requestFocus()

        // The keyboard is shown only when requestFocus actually gave the field focus.
        if (binding.searchText.hasFocus()) {
            val imm = nbcActivity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.searchText, 0)
        }
    }

    private fun initViews() {
        arguments?.let {
            // The default OTHER applies only when the key is missing. If there is no Bundle at
            // all, type stays null.
            type = it.getString(ARGS_TYPE, OTHER)
            isEdit = it.getBoolean(ARGS_IS_EDIT, false)
        }

        val locationDao = NbcRoomDatabase.getInstance().locationDao()
        // The fragment is the lifecycle owner, so these observers stop with it.
        locationDao.homeLocation.observe(this, homeLocationObserver)
        locationDao.workLocation.observe(this, workLocationObserver)

        updateToolbarTitle()
        // setupList runs after type is read, because it branches on HOME or WORK.
        setupList()

        binding.searchIcon.setOnClickListener(this)
        binding.searchClear.setOnClickListener(this)
        binding.searchText.onFocusChangeListener = this
        binding.searchText.setOnEditorActionListener(this)
        binding.searchText.addTextChangedListener(this)

        // Each emission from a new repository instance overwrites isLocationLimitReached.
        TwcLocationRepository().isStoredLocationsFull.observe(this,
                Observer { isFull -> isLocationLimitReached = isFull })
    }

    /**
     * Runs before every edit and resets the lists by type, but onTextChanged then always switches
     * to the results list. The saved list comes back only through the empty-text branch of
     * afterTextChanged.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (type == HOME || type == WORK) {
            binding.savedLocationTitle.visibility = View.VISIBLE
            binding.savedLocationsList.visibility = View.VISIBLE
            binding.searchResults.visibility = View.GONE
        } else {
            binding.savedLocationTitle.visibility = View.GONE
            binding.savedLocationsList.visibility = View.GONE
            binding.searchResults.visibility = View.VISIBLE
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        binding.savedLocationTitle.visibility = View.GONE
        binding.savedLocationsList.visibility = View.GONE
        binding.searchResults.visibility = View.VISIBLE
    }

    override fun afterTextChanged(s: Editable?) {
        // When the text is emptied, HOME and WORK return to the saved list, with its title shown
        // only if entries exist. OTHER clears the results and cancels the call in flight.
        if (s == null || s.isEmpty()) {
            if (type == HOME || type == WORK) {
                binding.savedLocationTitle.visibility = if (savedLocations.isNotEmpty()) View.VISIBLE else View.GONE
                binding.savedLocationsList.visibility = View.VISIBLE
                binding.searchResults.visibility = View.GONE
            } else {
                binding.savedLocationTitle.visibility = View.GONE
                resultsAdapter?.clear()
                autoCompleteRequest?.cancel()
            }

            return
        }

        // Drops any retry scheduled by an earlier keystroke, so only the newest text is queued.
        handler.removeCallbacks(predictiveTask)

        if (isDoingSearch) {
            // A request is already running: cancel it and retry after a short delay
            predictiveTask = Runnable {
                autoCompleteRequest?.cancel()
                isDoingSearch = false
                populatePredictiveResults(s)
            }

            // Example: if "bos" is still loading when "bost" is typed, the retry runs 750 ms
            // later, cancels the old call, clears the flag and searches again. A further keystroke
            // within those 750 ms replaces the retry.
            handler.postDelayed(predictiveTask, PREDICTIVE_DELAY)
        } else {
            populatePredictiveResults(s)
        }
    }

    private fun updateToolbarTitle() {
        val title = when (type) {
            HOME -> if (isEdit) R.string.update_home_location else R.string.set_home_location
            WORK -> if (isEdit) R.string.update_work_location else R.string.set_work_location
            else -> R.string.add_new_location_title
        }

        binding.savedLocationTitle.visibility = View.GONE
        // Uppercased after lookup, so the string resources can stay in normal case.
        nbcActivity?.toolbar?.title = getString(title).toUpperCase()
    }

    /**
     * Only HOME and WORK get a saved-location list, and every type gets a results list. Nested
     * scrolling starts off while the lists are empty and is turned on when results arrive.
     */
    private fun setupList() {
        if (type == HOME || type == WORK) {
            savedLocationAdapter = SavedLocationListAdapter(this, savedLocations)

            with(binding.savedLocationsList) {
                layoutManager = LinearLayoutManager(activity)
                itemAnimator = DefaultItemAnimator()
                adapter = savedLocationAdapter
                isNestedScrollingEnabled = savedLocationAdapter!!.itemCount > 0
            }

            // Called after the adapter exists, so the observer's setNewData reaches it.
            getSavedLocationList()
        }

        resultsAdapter = TwcLocationResultsAdapter()

        with(binding.searchResults) {
            layoutManager = LinearLayoutManager(activity)
            itemAnimator = DefaultItemAnimator()
            adapter = resultsAdapter
            resultsAdapter!!.setResultClickListener(this@TwcLocationSearchFragment)
            isNestedScrollingEnabled = resultsAdapter!!.itemCount > 0
        }
    }

    /**
     * Example: "  new  york " has its two leading spaces skipped by start and its trailing space
     * by end, leaving "new  york". The regex then collapses the double space to "new york". At 8
     * characters it is searched. Input made only of characters up to ' ' ends with start past end
     * and yields "".
     */
    private fun populatePredictiveResults(s: Editable) {
        var query = s.toString()
        var start = 0
        var end = query.length - 1
        var foundChar = false

        // Trim leading and trailing whitespace/control characters
        while (start <= end) {
            val e = query[if (!foundChar) start else end] <= ' '

            if (!foundChar) {
                if (!e) {
                    foundChar = true
                } else {
                    start++
                }
            } else {
                if (!e) {
                    break
                }
                end--
            }
        }

        query = query.subSequence(start, end + 1).toString()
        query = query.replace("\\s{2,}".toRegex(), " ")

        // All-digit input is searched only at exactly five digits: "1000" and "100011" clear the
        // list, while "10001" searches. Other input needs at least 3 characters: "ny" clears,
        // while "nyc" or "10a" searches.
        if (query.matches("[0-9]+".toRegex())) {
            if (query.length == ZIP_CODE_LENGTH) {
                sendSearchRequest(query)
            } else {
                resultsAdapter?.clear()
            }
        } else if (query.length >= MIN_SEARCH_QUERY_CHARS) {
            sendSearchRequest(query)
        } else {
            resultsAdapter?.clear()
        }
    }

    private fun sendSearchRequest(query: String) {
        // No request while the fragment is detached, because the callbacks touch binding.
        if (isAdded) {
            val weather = ManifestUtils.getInstance().manifest.weather

            // The URL is built by UrlHelper.addParams from the search template in the manifest,
            // the query, the language and the API key. The query is then passed again through
            // String.format.
            val weatherCall = ApiClient.getWeatherApiService()
                    .getWeatherSearchResults(String.format(UrlHelper.addParams(
                            weather.twcLocationSearch, query, UrlHelper.language,
                            weather.twcApiKey), query))

            // A call is stored and enqueued only when none is running. Otherwise the built call is
            // dropped, and the delayed retry in afterTextChanged sends the latest text.
            if (!isDoingSearch && !(autoCompleteRequest == weatherCall && resultsAdapter?.itemCount == 0)) {
                autoCompleteRequest = weatherCall
                isDoingSearch = true

                weatherCall.enqueue(object : Callback<LocationSuggestionWrapper> {
                    override fun onResponse(call: Call<LocationSuggestionWrapper>,
                                            response: Response<LocationSuggestionWrapper>) {
                        // Cleared first, so the next keystroke can search whatever the outcome.
                        isDoingSearch = false

                        if (response.isSuccessful) {
                            val body = response.body()
                            val cities = body?.locationSuggestion?.getCities()

                            // Results are shown only if the field still has text, so a response
                            // that arrives after clearing does not refill the list. A null or
                            // empty city list clears it.
                            if (cities != null && cities.isNotEmpty() &&
                                    !binding.searchText.text.isNullOrEmpty()) {
                                resultsAdapter?.setNewData(cities)
                                binding.searchResults.isNestedScrollingEnabled = true
                            } else {
                                resultsAdapter?.clear()
                            }
                        } else {
                            // Error responses are only logged, and the current list stays as it
                            // was.
                            NbcErrorResponseCaller.logError(call.request().url.toString(), response)
                        }
                    }

                    override fun onFailure(call: Call<LocationSuggestionWrapper>, t: Throwable) {
                        isDoingSearch = false
                        NbcErrorResponseCaller.logError(call.request().url.toString(), t)
                    }

                })
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Reached from the search icon and from the IME search action through onEditorAction.
            // If text remains after StringUtils.removeWhiteSpaces, the keyboard hides and the
            // search runs; otherwise the field gets the empty-state background.
            R.id.search_text, R.id.search_icon -> if (binding.searchText.text != null &&
                    StringUtils.removeWhiteSpaces(binding.searchText.text!!.toString()).isNotEmpty()) {

                if (binding.searchText.hasFocus()) {
                    (activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as
                            InputMethodManager).hideSoftInputFromWindow(
                            binding.searchText.windowToken, 0
                    )
                }

                (binding.searchText.parent as View).background = ContextCompat.getDrawable(
                        activity!!, R.drawable.search_edit_text_bg)
                populatePredictiveResults(binding.searchText.text!!)
            } else {
                (binding.searchText.parent as View).background = ContextCompat.getDrawable(
                        activity!!, R.drawable.search_edit_text_empty_bg_search)
            }

            R.id.search_clear -> {
                // Setting "" goes through afterTextChanged's empty branch. The focus toggle then
                // shows or hides the keyboard through onFocusChange.
                binding.searchText.setText("")
                resultsAdapter?.clear()

                if (binding.searchText.hasFocus()) {
                    binding.searchText.clearFocus()
                } else {
                    binding.searchText.requestFocus()
                }
            }
        }
    }

    /**
     * Example: focus gained at 1000 ms records focusTime 1000. A loss at 1200 ms (delta 200, which
     * is 300 or less) on the same view posts requestFocus and returns, leaving the keyboard up. A
     * loss at 1500 ms hides the keyboard.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Tests the view whose focus changed.
        if (v != null && v.id == R.id.search_text) {
            val currentTime = System.currentTimeMillis()
            val delta = currentTime - focusTime

            // Focus lost shortly after it was gained: give it back instead of hiding the keyboard
            if (hasFocus) {
                // A regain within 300 ms of the recorded gain keeps the older timestamp, so
                // repeated flicker cannot push the window forward.
                if (delta > MIN_DELTA) {
                    focusTime = currentTime
                    focusTarget = v
                }
            } else if (delta <= MIN_DELTA && v === focusTarget) {
                // Posted so the refocus happens after the current focus change has finished.
                focusTarget?.post(Runnable {
                    focusTarget?.requestFocus()
                })

                return
            }

            // Outside the quick-loss case, the keyboard follows focus.
            if (hasFocus) {
                (activity!!.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager).showSoftInput(binding.searchText, 0)
            } else {
                (activity!!.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager).hideSoftInputFromWindow(
                        binding.searchText.windowToken, 0)
            }
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the search action from the search field is consumed. Every other action returns
        // false so the default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH && v != null && v.id == R.id.search_text) {
            onClick(v)
            return true
        }

        return false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Removes any items the host activity added, so this screen shows no options.
        menu.clear()
    }

    /**
     * Wraps the chosen city as a TWC_LOCATION stamped with the current time, then takes the same
     * route as a saved-location tap.
     */
    override fun onLocationClicked(selectedCity: City) {
        val twcLocation = TwcLocation(TwcLocationType.TWC_LOCATION)
        twcLocation.addedWhen = System.currentTimeMillis()
        twcLocation.setCity(selectedCity)

        checkHomeOrWork(twcLocation)
    }

    private fun checkHomeOrWork(selectedCity: TwcLocation) {
        // For HOME or WORK, the screen's type is used as is. For OTHER, a name match with the
        // current home or work location preselects it. Example: if home is "Austin" and "Austin"
        // is picked, the result is HOME.
        val defaultType = if (type != OTHER) type else {
            if (homeLocation?.locationName.equals(selectedCity.locationName))
                HOME
            else if (workLocation?.locationName.equals(selectedCity.locationName))
                WORK
            else type ?: OTHER
        }

        showBottomDialog(selectedCity, defaultType ?: OTHER)
    }

    private fun showBottomDialog(selectedCity: TwcLocation, defaultType: String) {
        // Kept in a field so onUpdateFinished can dismiss it after the save.
        addLocationBottomSheetDialogFragment =
                AddLocationBottomSheetDialogFragment.newInstance(defaultType, selectedCity)

        addLocationBottomSheetDialogFragment!!.show(childFragmentManager, BOTTOM_SHEET_FRAGMENT_TAG)
    }

    private fun getSavedLocationList() {
        val locationDao = NbcRoomDatabase.getInstance().locationDao()

        // TwcLocationType.valueOf needs type to name a constant. It is called only from setupList
        // for HOME or WORK.
        locationDao.getSavedLocationExceptHomeWork(TwcLocationType.valueOf(type ?: OTHER).value)
                .observe(this, Observer<List<TwcLocation>> { locationList ->
                    savedLocations = locationList

                    // The list stays visible only if it has entries and is already visible. While
                    // the user is typing it is GONE, so an update then leaves it hidden.
                    if (savedLocations.isNotEmpty() && binding.savedLocationsList.visibility == View.VISIBLE) {
                        binding.savedLocationTitle.visibility = View.VISIBLE
                        binding.savedLocationsList.visibility = View.VISIBLE
                    } else {
                        binding.savedLocationTitle.visibility = View.GONE
                        binding.savedLocationsList.visibility = View.GONE
                    }

                    savedLocationAdapter?.setNewData(locationList)
                })
    }

    override fun onSavedLocationClick(searchResults: TwcLocation?) {
        // Saved entries go through the same type check and bottom sheet as search results. A null
        // argument throws here.
        checkHomeOrWork(searchResults!!)
    }

    override fun onBackPressed(): Boolean {
        val imm = nbcActivity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden before the default back handling runs.
        imm.hideSoftInputFromWindow(binding.searchText.windowToken, 0)
        return super.onBackPressed()
    }

    /**
     * Declared as properties, so they exist before initViews registers them.
     */
    private val homeLocationObserver = Observer<TwcLocation> { twcLocation -> homeLocation = twcLocation }
    private val workLocationObserver = Observer<TwcLocation> { twcLocation -> workLocation = twcLocation }

    /**
     * Called back from the bottom sheet. It stores the alert choice, then saves through
     * LocationUtils with roomHandler, which calls back into this fragment as RoomInterface.
     */
    override fun redirectPage(twcLocation: TwcLocation, isAlertOn: Boolean) {
        twcLocation.isAlertOn = isAlertOn
        locationUtils.updateHomeLocation(twcLocation, roomHandler)
    }

    /**
     * After the save, it starts the ongoing notification, reports the change, dismisses the sheet,
     * and then finishes the activity or pops the back stack, depending on isAutoClose.
     */
    override fun onUpdateFinished() {
        nbcActivity?.run {
            this@run.startOngoingNotification()

            LocationUtils.getInstance().updateLocationChange("LOCATION_SELECT")
            addLocationBottomSheetDialogFragment?.dismiss()

            if (isAutoClose) finish() else supportFragmentManager.popBackStack()
        }
    }

    /**
     * Adding and removing need no action on this screen.
     */
    override fun onAddFinished() {}

    override fun onRemoveFinished(selectedLocationDeleted: Boolean) {

    }

    companion object {
        private const val ARGS_TYPE = "TYPE"
        private const val ARGS_IS_EDIT = "IS_EDIT"
        private const val HOME = "HOME"
        private const val WORK = "WORK"
        private const val OTHER = "OTHER"
        private const val IS_AUTO_CLOSE = "IS_AUTO_CLOSE"
        /**
         * The query thresholds used by populatePredictiveResults.
         */
        private const val MIN_SEARCH_QUERY_CHARS = 3
        /**
         * Milliseconds before a deferred search retries.
         */
        private const val PREDICTIVE_DELAY: Long = 750
        private const val ZIP_CODE_LENGTH = 5
        /**
         * Milliseconds within which a focus loss is undone.
         */
        private const val MIN_DELTA = 300
        private const val BOTTOM_SHEET_FRAGMENT_TAG = "BOTTOM_SHEET_FRAGMENT"

        @JvmStatic
        fun newInstance(type: String, edit: Boolean, isAutoClose: Boolean): TwcLocationSearchFragment {
            val fragment = TwcLocationSearchFragment()
            val args = Bundle()
            args.putString(ARGS_TYPE, type)
            args.putBoolean(ARGS_IS_EDIT, edit)
            args.putBoolean(IS_AUTO_CLOSE, isAutoClose)
            fragment.arguments = args
            return fragment
        }
    }
}
