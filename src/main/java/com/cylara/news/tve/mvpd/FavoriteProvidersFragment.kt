package com.cylara.news.tve.mvpd

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.cylara.cpc.core.model.MVPD
import com.cylara.news.R
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.conversions.TveFunnelPageView
import com.cylara.news.fragment.NbcFragment
import com.cylara.news.other.CPCHelper
import com.cylara.news.utils.ManifestUtils

class FavoriteProvidersFragment : NbcFragment(), View.OnClickListener, AdapterView.OnItemClickListener, FavoriteProvidersAdapter.MvpdErrorListener {

    /**
     * Callback interface to facilitate interaction between the favorite mvpd logo grid and the
     * hosting activity where this view will be loaded.
     */
    interface OnProviderSelectionListener {
        /**
         * Called when an mvpd provides logo is selected in the grid view
         *
         * @param selectedProvider the selected mvpd provider
         */
        fun onProviderSelected(selectedProvider: MVPD)

        /**
         * Called when the see full list button is selected
         */
        fun onShowAllProviders()
    }

    private var adapter: FavoriteProvidersAdapter? = null

    private var mvpdGrid: GridView? = null

    private var fullListText: TextView? = null

    private var mvpds: ArrayList<MVPD>? = null

    private var errorDialog: AlertDialog? = null

    private var mvpdProgressBar: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The list is copied so later changes to the helper's list do not alter what the adapter
        // and click handling index into.
        val temp: ArrayList<MVPD>? = CPCHelper.getInstance().mvpds
        mvpds = arrayListOf<MVPD>()
        if (temp != null) {
            mvpds?.addAll(temp)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val returnView: View? =
                inflater.inflate(R.layout.fragment_favorite_providers, container, false)

        mvpdGrid = returnView?.findViewById(R.id.mvpd_grid) as GridView?

        mvpdGrid!!.onItemClickListener = this@FavoriteProvidersFragment

        fullListText = returnView?.findViewById(R.id.see_full_list) as TextView?
        mvpdProgressBar = returnView?.findViewById(R.id.mvpd_progress_bar) as ProgressBar?

        return returnView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fullListText!!.setOnClickListener(this)

        // Returning true for move events consumes them, so the grid never scrolls; taps still
        // reach the item click listener.
        mvpdGrid!!.setOnTouchListener { _, event ->
            event != null && MotionEvent.ACTION_MOVE == event.action
        }

        //make sure mvpds have been loaded before continuing
        if(!mvpds.isNullOrEmpty()) {

            // Posting defers adapter creation until after layout, so the grid has a measured
            // height when the adapter sizes its cells.
            mvpdGrid!!.post {

                try {

                    val instance = ManifestUtils.getInstance()
                    val tve = instance.getManifest()?.getTve()
                    val httpPath = tve?.getCpcLogoBaseImageUrl() ?:""
                    // Without a logo base URL no image could load, so the generic error is shown
                    // instead of an empty grid.
                    if(httpPath.length > 0) {
                        adapter = FavoriteProvidersAdapter(httpPath, this@FavoriteProvidersFragment.mvpds!!, this)
                        mvpdGrid!!.adapter = adapter
                    } else {
                        //we use dummy null values, and will just get default error catch all messages
                        showErrorMsg(null, null)
                    }


                } catch(e: NullPointerException) {
                    //we use dummy null values, and will just get default error catch all messages
                    showErrorMsg(null, null)
                }

            }
        }
        else {
            //we use dummy null values, and will just get default error catch all messages
            showErrorMsg(null, null)
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.getInstance().trackMvpdAsState(
                TveFunnelPageView("Open MVPD Selector", null))
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val activity: FragmentActivity? = activity
        if (activity != null) {
            if(!mvpds.isNullOrEmpty()) {
                // The position indexes the full list, which matches the adapter because the
                // adapter shows the first items of the same list in order.
                val mvpd: MVPD = mvpds!!.get(position)
                (activity as OnProviderSelectionListener).onProviderSelected(mvpd)
            } else {
                //we use dummy null values, and will just get default error catch all messages
                showErrorMsg(null, null)
            }
        }
    }

    /**
     * Launches an error dialog to provide an alert and actions for failure scenarios such
     * as no mvpd data found
     *
     * @param errorTitle the error alert title to use
     * @param errorMsg  the error alert message
     */
    override fun showErrorMsg(errorTitle: String?, errorMsg: String?) {

        var title = errorTitle
        var message = errorMsg

        // At most one dialog is shown at a time; a null activity counts as finishing, so no dialog
        // is built without a host.
        if (errorDialog?.isShowing?:false || activity?.isFinishing?: true) {
            return
        }

        // If either text is missing both are replaced, so a custom title is never paired with the
        // default message.
        if (title.isNullOrEmpty() || message.isNullOrEmpty()) {

            //use defaults from resources
            title = getString(R.string.mvpd_error_title)
            message = getString(R.string.mvpd_error_msg)
        }

        //create the error dialog
        val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(
                activity,
                android.R.style.Theme_Material_Light_Dialog_Alert)

        dialogBuilder.setTitle(title)
        dialogBuilder.setMessage(message)
        // Confirming the error closes the hosting activity as well, since the selector cannot
        // continue without provider data.
        dialogBuilder.setPositiveButton(
                R.string.ok_text,
                { dialog: DialogInterface, id: Int ->
                    dialog.dismiss()

                    val localActivity: FragmentActivity? = activity
                    if(localActivity != null) {
                        if (!localActivity.isFinishing()) {
                            localActivity.finish()
                        }
                    }
                })

        activity?.let {
            if (!it.isFinishing()) {
                errorDialog = dialogBuilder.show()
                if (errorDialog != null) {
                    //change the text color for the button
                    errorDialog?.getButton(AlertDialog.BUTTON_POSITIVE)
                            ?.setTextColor(ContextCompat.getColor(it, R.color.blue))
                    // Cancelling with back or an outside tap also finishes the activity, so every
                    // way out of the dialog leaves the screen.
                    errorDialog?.setOnCancelListener({ dialog1: DialogInterface ->
                        if (!it.isFinishing()) {
                            it.finish()
                        }
                    })
                }
            }
        }
    }

    override fun onClick(v: View) {
        val activity: FragmentActivity? = activity
        if (activity == null) {
            return
        }

        if (v.id == R.id.see_full_list) {
            if (activity is OnProviderSelectionListener) {
                (activity as OnProviderSelectionListener).onShowAllProviders()
            }
        }
    }

    override fun showMvpdGrid(doShow: Boolean) {
        // The grid is revealed only while no error dialog is showing, so a late call cannot expose
        // it behind an alert.
        if (doShow && !(errorDialog?.isShowing?:false)) {
            mvpdProgressBar!!.visibility = View.GONE
            mvpdGrid!!.visibility = View.VISIBLE
            mvpdGrid!!.setOnItemClickListener(this@FavoriteProvidersFragment)
        } else { //keep the grid hidden while loading or if an error has occurred and we have an alert dialog
            mvpdProgressBar!!.visibility = View.VISIBLE
            mvpdGrid!!.visibility = View.INVISIBLE
            // Clearing the listener stops taps on the hidden grid from selecting a provider.
            mvpdGrid!!.onItemClickListener = null
        }
    }
}
