/*
 * Runs a search screen where the user types a query, submits it with the search icon or the
 * keyboard's search action, and gets results from a search URL one page at a time in a list with a
 * total-count bar. startSearch resets or advances the page counter, and sendSearchRequest queues
 * the network call; its callback then replaces or appends adapter data, and on failure it rolls
 * the page back. query, currentPage and currentResultsSize are shared between these steps and must
 * change together. Tapping a result fetches the article over the network and hands the outcome to
 * the base activity's onSuccess or onFailure. Focus handling keeps the keyboard from closing just
 * after the search field gains focus.
 */
package com.cylara.news.activity.search

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.cylara.news.R
import com.cylara.news.activity.NbcActivity
import com.cylara.news.adapter.SearchResultsAdapter
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.api.ApiClient
import com.cylara.news.databinding.ActivitySearchNativeBinding
import com.cylara.news.enums.PushFailureType
import com.cylara.news.model.PushResult
import com.cylara.news.model.search.SearchResultsResponse
import com.cylara.news.other.NbcErrorResponseCaller
import com.cylara.news.other.UrlHelper
import com.cylara.news.utils.ArticleUtils
import com.cylara.news.utils.StringUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchActivity : NbcActivity(), TextWatcher, View.OnClickListener,
    View.OnFocusChangeListener, TextView.OnEditorActionListener,
    SearchResultsAdapter.SearchResultClickListener {
    private lateinit var binding: ActivitySearchNativeBinding
    /**
     * The adapter's click listener is attached only between onResume and onPause.
     */
    private val resultsAdapter: SearchResultsAdapter by lazy { SearchResultsAdapter() }
    /**
     * One non-cancelable dialog serves both the search requests and the article loading.
     */
    private val progressDialog: ProgressDialog by lazy { ProgressDialog(this) }
    /**
     * Read from the launching intent; the submit analytics event is sent only when this is
     * non-null.
     */
    private var actionModule: String? = null
    /**
     * Set only by setSearchQuery at the start of a new search, then reused for every later page of
     * that search.
     */
    private var query: String? = null
    /**
     * Running total of results loaded across all pages of the current search; it resets to 0 for
     * each new search.
     */
    private var currentResultsSize = 0
    /**
     * One-based page number; a new search sets it to 1, Show more increments it, and a failed page
     * request decrements it again.
     */
    private var currentPage = 0
    /**
     * Milliseconds timestamp of the last focus gain, recorded only when more than MIN_DELTA ms
     * have passed since the previous one; starting at 0 means the first focus is always recorded.
     */
    private var focusTime: Long = 0
    private var focusTarget: View? = null
    /**
     * Counts article taps since the last new search's results arrived.
     */
    private var analyticsClicks = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            setContentViewBinding(R.layout.activity_search_native, 0)
        showHomeButton()
        toolbar?.title = getString(R.string.search_title)
        actionModule = intent.getStringExtra(ARGS_ACTION_MODULE)
        // Matches the toolbar's elevation, or 0 when there is no toolbar.
        binding.searchBar.elevation = if (toolbar != null) toolbar!!.elevation else 0f
        binding.searchIcon.setOnClickListener(this)
        binding.searchText.onFocusChangeListener = this
        binding.searchText.addTextChangedListener(this)
        binding.searchText.setOnEditorActionListener(this)
        binding.searchClear.setOnClickListener(this)
        // Sets the starting state of the clear button; afterTextChanged keeps it in sync after
        // that.
        binding.searchClear.visibility =
            if (binding.searchText.text == null || binding.searchText.text.length == 0) View.GONE else View.VISIBLE
        binding.searchResults.layoutManager = LinearLayoutManager(this)
        binding.searchResults.itemAnimator = DefaultItemAnimator()
        binding.searchResults.adapter = resultsAdapter
        // Nested scrolling stays off while the list is empty; each search response updates it.
        binding.searchResults.isNestedScrollingEnabled = resultsAdapter.currentResultSize > 0
        // The app bar may only be dragged while there are results to scroll
        val appBarLayoutParams = binding.appBar.layoutParams as CoordinatorLayout.LayoutParams
        val appBarLayoutBehavior = AppBarLayout.Behavior()
        appBarLayoutBehavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return resultsAdapter.currentResultSize > 0
            }
        })
        appBarLayoutParams.behavior = appBarLayoutBehavior
        // Posting defers the focus request until after layout; the focus change then opens the
        // keyboard through onFocusChange. Without a toolbar nothing is posted.
        toolbar?.post(object : Runnable {
            override fun run() {
                binding.searchText.requestFocus()
            }
        })
    }

    override fun afterTextChanged(s: Editable) {
        binding.searchClear.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    private fun getInputMethodManager(): InputMethodManager {
        return getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    /**
     * Closes any keyboard left open when returning while the field is unfocused.
     */
    override fun onResume() {
        super.onResume()
        resultsAdapter.setResultClickListener(this)
        if (!binding.searchText.hasFocus()) {
            getInputMethodManager().hideSoftInputFromWindow(binding.searchText.windowToken, 0)
        }
    }

    override fun onPause() {
        super.onPause()
        // Detaching means result clicks are not delivered while the activity is paused.
        resultsAdapter.setResultClickListener(null)
    }

    override fun onDestroy() {
        // Dismissing before destruction keeps the dialog's window from leaking.
        hideLoadingDialog()
        super.onDestroy()
    }

    /******************************************************************
     * Handle Search Results
     */
    private fun startSearch(isNewSearch: Boolean) {
        // Example: a new search sets page 1, and two Show more taps request pages 2 and 3.
        if (isNewSearch) {
            // Reset the current size to 0
            currentResultsSize = 0
            setSearchQuery()
            currentPage = 1
        } else {
            currentPage++
        }
        sendSearchRequest(isNewSearch)
    }

    private fun sendSearchRequest(isNewSearch: Boolean) {
        // Analytics and the loading dialog apply only to new searches; later pages append quietly.
        if (isNewSearch) {
            if (actionModule != null && query != null) {
                AnalyticsManager.getInstance().trackSearchAction(
                    "internal search submit",
                    actionModule!!,
                    query!!
                )
            }
            val searchInProgress = getString(R.string.search_please_wait)
            showLoadingDialog(searchInProgress)
        }
        val searchUrl = UrlHelper.getSearchUrl(query!!, currentPage)
        val searchResponseCall: Call<SearchResultsResponse> =
            ApiClient.getNbcApiService().getArticleSearchResponseFromUrl(searchUrl)
        // The call runs asynchronously; Retrofit on Android delivers these callbacks on the main
        // thread, so the views can be touched directly.
        searchResponseCall.enqueue(object : Callback<SearchResultsResponse> {
            override fun onResponse(
                call: Call<SearchResultsResponse>,
                response: Response<SearchResultsResponse>
            ) {
                val searchResultsResponse = response.body()
                if (response.isSuccessful && searchResultsResponse != null) {
                    val metaData = searchResultsResponse.metaData
                    val searchResults = searchResultsResponse.results
                    if (metaData != null && searchResults != null) {
                        var totalResultSize = metaData.totalResults
                        currentResultsSize += searchResults.size
                        // A full page of 10 results means more may follow
                        val showMoreButton =
                            currentResultsSize < totalResultSize && searchResults.size >= 10
                        if (!showMoreButton) {
                            // When no more pages follow, the displayed count becomes what was
                            // actually loaded. For example, a server total of 100 with only 7
                            // returned shows 7.
                            totalResultSize = currentResultsSize.toLong()
                        }
                        var totalCountHeight = 0
                        // A new search replaces the list. It also reserves bottom padding the
                        // height of the count bar, and clipToPadding false lets rows draw into
                        // that padding while scrolling.
                        if (isNewSearch) {
                            analyticsClicks = 0
                            resultsAdapter.setNewData(searchResults)
                            if (totalResultSize > 0) {
                                binding.searchResultsCount.setVisibility(View.VISIBLE)
                                binding.searchResults.clipToPadding = false
                                totalCountHeight =
                                    resources.getDimension(R.dimen.search_results_total_height)
                                        .toInt()
                            } else {
                                binding.searchResultsCount.setVisibility(View.GONE)
                            }
                            // The padding is 0 when there are no results.
                            binding.searchResults.setPaddingRelative(0, 0, 0, totalCountHeight)
                        } else {
                            resultsAdapter.showMoreResults(searchResults)
                        }
                        binding.searchResults.isNestedScrollingEnabled = totalResultSize > 0
                        binding.searchResultsCount.text =
                            getString(R.string.search_results_count, totalResultSize)
                        resultsAdapter.setShowMoreButtonIsVisible(showMoreButton)
                        hideLoadingDialog()
                        return
                    }
                }
                // Reached on an HTTP error, a null body, or missing metadata or results.
                // currentResultsSize is untouched here, and rolling the page back makes the next
                // Show more ask for the same page again.
                NbcErrorResponseCaller.logError(call.request().url.toString(), response)
                if (!isNewSearch) {
                    currentPage--
                }
                showErrorDialog(null)
            }

            override fun onFailure(call: Call<SearchResultsResponse>, t: Throwable) {
                NbcErrorResponseCaller.logError(call.request().url.toString(), t)
                if (!isNewSearch) {
                    currentPage--
                }
                showErrorDialog(null)
            }
        })
    }

    private fun showErrorDialog(errorMessage: String?) {
        // Both failure paths end the loading state here.
        hideLoadingDialog()
    }

    private fun setSearchQuery() {
        // The StringUtils result is used only to test for emptiness. Whitespace-only input stores
        // "", while any other input is stored exactly as typed, spaces included.
        val fullQuery = binding.searchText.text.toString()
        val cleanQuery = StringUtils.removeWhiteSpaces(fullQuery)
        query = if (cleanQuery.isEmpty()) "" else fullQuery
    }

    /******************************************************************
     * Handle Loading Dialog
     */
    private fun showLoadingDialog(message: String) {
        // The message is replaced even when the dialog is already visible, and show is not called
        // a second time.
        progressDialog.setCancelable(false)
        progressDialog.setMessage(message)
        if (!progressDialog.isShowing) {
            progressDialog.show()
        }
    }

    private fun hideLoadingDialog() {
        // Does nothing when the dialog is not showing, so every exit path can call it.
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    /******************************************************************
     * Handle click and focus events
     */
    override fun onClick(v: View) {
        when (v.id) {
            // onEditorAction also routes here through search_text. Blank input only switches the
            // container to the empty-state background. Any other input hides the keyboard,
            // restores the normal background and starts a new search.
            R.id.search_icon, R.id.search_text -> {
                val container = binding.searchText.parent as View
                val query = StringUtils.removeWhiteSpaces(binding.searchText.text.toString())
                if (query.isEmpty()) {
                    container.background =
                        ContextCompat.getDrawable(this, R.drawable.search_edit_text_empty_bg_search)
                } else {
                    if (binding.searchText.hasFocus()) {
                        getInputMethodManager().hideSoftInputFromWindow(
                            binding.searchText.windowToken,
                            0
                        )
                    }
                    container.background =
                        ContextCompat.getDrawable(this, R.drawable.search_edit_text_bg)
                    startSearch(true)
                }
            }
            R.id.search_clear -> {
                // Emptying the text makes afterTextChanged hide the clear button. Toggling focus
                // then hides or opens the keyboard through onFocusChange.
                binding.searchText.setText("")
                if (binding.searchText.hasFocus()) {
                    binding.searchText.clearFocus()
                } else {
                    binding.searchText.requestFocus()
                }
            }
        }
    }

    /**
     * Each tap is counted, and the loading dialog stays up until the fetch calls back. Both
     * failure callbacks report NETWORK_ERROR with the article id.
     */
    override fun onArticleClicked(articleId: Long) {
        analyticsClicks++
        val loading = getString(R.string.loading)
        showLoadingDialog(loading)
        ArticleUtils.fetchContentFromNetwork(articleId.toString(), object : ArticleUtils.ArticleUtilsListener {
            override fun onSuccess(result: PushResult) {
                hideLoadingDialog()
                this@SearchActivity.onSuccess(result)
            }

            override fun onFailure(response: Throwable) {
                hideLoadingDialog()
                this@SearchActivity.onFailure(PushFailureType.NETWORK_ERROR, articleId.toString())
            }

            override fun onFailure(response: Response<*>) {
                hideLoadingDialog()
                this@SearchActivity.onFailure(PushFailureType.NETWORK_ERROR, articleId.toString())
            }
        })
    }

    override fun onShowMoreClicked() {
        // Asks for the next page of the current query.
        startSearch(false)
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (v.id) {
            R.id.search_text -> {

                // Ignore if we lost focus: the following code ensure that once we get focus
                // we have enough time to open the keyboard
                val currentTime = System.currentTimeMillis()
                val focusTimeDelta = currentTime - focusTime
                // Example with MIN_DELTA 300: focus gained at t=1000 records 1000. Losing it at
                // t=1200 gives a delta of 200, so focus is posted back to the same view and the
                // keyboard stays open. Losing it at t=1500 gives a delta of 500 and closes the
                // keyboard. A second focus gain within 300 ms of the recorded time does not move
                // the timestamp.
                if (hasFocus) {
                    if (focusTimeDelta > MIN_DELTA) {
                        focusTime = currentTime
                        focusTarget = v
                    }
                } else {
                    if (focusTimeDelta <= MIN_DELTA && v === focusTarget) {
                        if (null != focusTarget) {
                            focusTarget!!.post(object : Runnable {
                                override fun run() {
                                    focusTarget!!.requestFocus()
                                }
                            })
                        }
                        return
                    }
                }
                if (hasFocus) {
                    getInputMethodManager().showSoftInput(binding.searchText, 0)
                } else {
                    getInputMethodManager().hideSoftInputFromWindow(binding.searchText.windowToken, 0)
                }
            }
        }
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the search action on search_text is consumed; returning false lets other actions
        // get default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            when (v.id) {
                R.id.search_text -> {
                    onClick(v)
                    return true
                }
            }
        }
        return false
    }

    companion object {
        /**
         * Measured in milliseconds against System.currentTimeMillis differences.
         */
        private const val MIN_DELTA = 300
        private const val ARGS_ACTION_MODULE = "args_action_module"
        /**
         * The action module placed here becomes the module name in the search-submit analytics
         * event.
         */
        fun getIntent(context: Context, actionModule: String): Intent {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra(ARGS_ACTION_MODULE, actionModule)
            return intent
        }
    }
}
