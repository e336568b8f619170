/*
 * Shows every provider from CPCHelper in a searchable, sectioned list. onViewCreated copies and
 * sorts the providers, wires them into an AllProvidersAdapter, links the section index view for
 * jumping to a letter and runs the adapter's filter on each change in the search box; when no
 * providers are available it shows an error dialog that closes the activity instead. onResume
 * reports the page view to analytics each time the fragment resumes.
 */
package com.cylara.news.tve.mvpd

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylara.cpc.core.model.MVPD
import com.cylara.news.R
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.conversions.TveFunnelPageView
import com.cylara.news.fragment.NbcFragment
import com.cylara.news.other.CPCHelper
import com.cylara.news.view.SectionIndexView

class AllProvidersFragment: NbcFragment(), SectionIndexView.OnSectionIndexSelectionListener {

    private var adapter: AllProvidersAdapter? = null
    private var recyclerView: RecyclerView? = null

    companion object {
        fun newInstance(): AllProvidersFragment = AllProvidersFragment()
        private const val ADOBE_PAGE_NAME = "Choose Alternate Provider"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_providers_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mvpds = CPCHelper.getInstance().mvpds
        if(mvpds!= null && !mvpds.isEmpty()) {
            val providerList: ArrayList<MVPD> = arrayListOf()
            providerList.addAll(mvpds)
            // Copying leaves the list held by CPCHelper unchanged; the case-insensitive sort makes
            // names with the same first letter adjacent, which the adapter needs to give each
            // letter one header.
            providerList.sortWith(Comparator { lhs, rhs -> lhs.name.compareTo(rhs.name, true) })

            val sectionIndexView: SectionIndexView = view.findViewById(R.id.section_index)
            sectionIndexView.setOnSectionSelectionListener(this)

            adapter = AllProvidersAdapter(activity!!, providerList, sectionIndexView)
            recyclerView = view.findViewById(R.id.providers_list)
            recyclerView!!.layoutManager = LinearLayoutManager(activity)
            recyclerView!!.adapter = adapter

            val providerSearchBox: EditText = view.findViewById(R.id.search_provider)
            providerSearchBox.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Filtering runs asynchronously, and the adapter updates once results are
                    // published.
                    adapter!!.filter.filter(s.toString())
                }

                override fun afterTextChanged(s: Editable) {
                }
            })
        } else {
            // If we are here, mvpds is null or empty, show an alert dialog
            showErrorMsg()
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.getInstance().trackMvpdAsState(TveFunnelPageView(ADOBE_PAGE_NAME, null))
    }

    /**
     * Only reachable after onViewCreated found providers, since the listener is registered only
     * then, so adapter and recyclerView are set. Offset 0 puts the header at the top of the list.
     */
    override fun onSectionIndexSelected(index: Int) {
        (recyclerView!!.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(adapter!!.getSectionPosition(index), 0)
    }

    /**
     * Both pressing OK and cancelling the dialog finish the activity, so the user leaves a screen
     * with nothing to choose from.
     */
    private fun showErrorMsg() {

        val builder = AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert)

        builder.setTitle(getString(R.string.server_error_title))
        builder.setMessage(getString(R.string.mvpd_error_msg))
        builder.setPositiveButton(R.string.ok_text) { di, _ ->
            di.dismiss()
            // If activity is in finishing state, don't finish the activity
            if (activity != null && !activity!!.isFinishing) {
                activity!!.finish()
            }
        }
        builder.setOnCancelListener { if (activity != null && !activity!!.isFinishing) activity!!.finish() }

        // If activity is in finishing state, don't show dialog
        if (activity != null && !activity!!.isFinishing) {
            // The positive button exists only once the dialog has been shown, so its colour is set
            // after show.
            val alert = builder.show()
            alert.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(activity!!, R.color.blue))
        }

    }
}
