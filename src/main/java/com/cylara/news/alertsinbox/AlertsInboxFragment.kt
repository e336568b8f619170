/*
 * Shows the push-alert inbox as a list of messages with a footer and a manage button that open
 * NewsAlertsActivity. On resume it sets the toolbar title, asks AlertsInboxUtils to fetch messages
 * with this fragment as the callback, and registers as an inbox listener until pause. Every inbox
 * update starts another fetch, and onFetchComplete copies the inbox messages into the adapter and
 * switches between the list and the empty layout. Tapping a message marks it read and passes a
 * deep-link bundle to DeepLinkingHelper. Delete mode is held in adapter.showDeleteCheckBoxes
 * together with checkedItems, and the menu's action view reads both to choose its label, colour
 * and what it deletes.
 */
package com.cylara.news.alertsinbox

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.cylara.news.R
import com.cylara.news.activity.NbcActivity
import com.cylara.news.activity.NewsAlertsActivity
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.deeplink.DeepLinkingHelper
import com.cylara.news.enums.PushFailureType
import com.cylara.news.model.PushResult
import com.cylara.news.model.manifest.Manifest
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.ManifestUtils
import com.urbanairship.UAirship
import com.urbanairship.messagecenter.MessageListFragment
import com.urbanairship.richpush.RichPushInbox
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale

class AlertsInboxFragment : MessageListFragment(), AdapterView.OnItemClickListener,
    DeepLinkingHelper.Listener, View.OnClickListener, AlertsInboxFetchListener,
    RichPushInbox.Listener {
    /**
     * Message ids used by the delete action in delete mode; its size decides whether that action
     * is shown, whether it is grey and whether tapping it deletes anything.
     */
    private val checkedItems: ArrayList<String> = ArrayList()
    private lateinit var alertsList: ListView
    private lateinit var emptyMessageLayout: LinearLayout
    private lateinit var progressBar: ProgressBar
    /**
     * Read once when the fragment is constructed; it supplies the key names written into the
     * deep-link bundle.
     */
    private val manifest: Manifest = ManifestUtils.getInstance().manifest

    /**
     * Lazy so the adapter is built on first use, when the fragment has an activity; touching it
     * while detached throws because activity is null.
     */
    internal val adapter: AlertsInboxAdapter by lazy {
        AlertsInboxAdapter(activity ?: throw NullPointerException("null cannot be cast to non-null type android.content.Context"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_alerts_inbox, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar = view.findViewById(R.id.inbox_progressbar)
        alertsList = view.findViewById(android.R.id.list)
        emptyMessageLayout = view.findViewById(R.id.inbox_empty_layout)
        view.findViewById<Button>(R.id.manage_alerts).setOnClickListener(this)
        // The footer sits after the adapter's rows, so its position equals adapter.count and
        // onItemClick sends that tap to onManageAlerts.
        val footerView = LayoutInflater.from(requireContext()).inflate(
            R.layout.alerts_inbox_manage_item,
            null
        )
        alertsList.addFooterView(footerView)
        alertsList.adapter = adapter
        alertsList.onItemClickListener = this

        // enableDeleteOption is a compile-time constant, so a long press enters delete mode only
        // if it is set to true.
        if (enableDeleteOption) {
            alertsList.onItemLongClickListener = DeleteModeLongClickListener(this)
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as NbcActivity).toolbar?.title =
            getString(R.string.news_alert).uppercase(Locale.getDefault())
        // The fragment is passed as the listener, so the result comes back through
        // onFetchComplete, which fills the adapter.
        AlertsInboxUtils.fetchAlertInboxMessages(activity as AppCompatActivity, this)
        val inbox = UAirship.shared().inbox
        // Added here and removed in onPause, so onInboxUpdated runs only while the fragment is
        // resumed.
        inbox.addListener(this)
        AnalyticsManager.getInstance().trackAlertInboxPageView()
    }

    override fun onPause() {
        super.onPause()
        val inbox = UAirship.shared().inbox
        inbox.removeListener(this)
    }

    private fun updateViews() {
        val inbox = UAirship.shared().inbox
        // Counts the inbox itself rather than the adapter, so the choice follows the SDK's current
        // message count.
        val hasMessages = inbox.count > 0

        // Setting List View VISIBLE and GONE
        progressBar.setVisibility(View.GONE)
        // With 0 messages the list goes GONE and the empty layout VISIBLE; with 1 or more it is
        // the reverse, and the progress bar is hidden either way.
        alertsList.setVisibility(if (hasMessages) View.VISIBLE else View.GONE)
        emptyMessageLayout.setVisibility(if (hasMessages) View.GONE else View.VISIBLE)

        // Rebuilds the menu so the delete action's visibility follows the new message count.
        activity?.invalidateOptionsMenu()
    }

    override fun onClick(v: View) {
        onManageAlerts()
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Message rows are positions 0 to adapter.count - 1; with 3 messages, position 3 is the
        // footer and takes the else branch.
        if (position < adapter.count) {
            val message = adapter.getItem(position).richPushMessage
            if (position > adapter.count && message == null) {
                val builder = AlertDialog.Builder(
                    activity ?: throw NullPointerException("null cannot be cast to non-null type android.content.Context"),
                    android.R.style.Theme_Material_Light_Dialog_Alert
                )
                builder.setTitle(getString(R.string.ua_alert_no_article_title)) // Message title
                // Display a message on alert dialog
                builder.setMessage(getString(R.string.ua_alert_no_article_message))
                builder.setPositiveButton(R.string.ok_text) { di, _ ->

                    AlertsInboxUtils.fetchAlertInboxMessages(activity as AppCompatActivity, this@AlertsInboxFragment)
                    di.dismiss()
                }
                if (activity != null && !requireActivity().isFinishing) {
                    val dialog = builder.show()
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                        ContextCompat.getColor(
                            activity ?: throw NullPointerException("null cannot be cast to non-null type android.content.Context"),
                            R.color.blue
                        )
                    )
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                        ContextCompat.getColor(
                            activity ?: throw NullPointerException("null cannot be cast to non-null type android.content.Context"),
                            R.color.blue
                        )
                    )
                }
                return
            }
            // The message is marked read before any deep link, even when no URL key is found in
            // its extras.
            message?.markRead()
            val extras = message?.extras
            // The helper chooses the URL key from the manifest and the extras' key set; null
            // extras pass a null key set.
            val key = DeepLinkingHelper.getPushNotificationUrlKey(manifest, extras?.keySet())
            if (key != null && extras != null && extras.containsKey(key)) {
                // The URL cast throws if the value is missing or not a String; a missing template
                // type is treated as not video.
                val url = extras[key] as String
                val sectionType = extras[TYPE_KEY] as? String
                val bundle = Bundle()
                bundle.putString(
                    manifest.pushNotificationUrlKey,
                    url
                )
                bundle.putString(
                    manifest.pushNotificationFlagKey,
                    if (sectionType.equals("video", ignoreCase = true)) "y" else "n"
                )
                // Uses the context of the tapped row's view to start the deep link.
                DeepLinkingHelper.handlePushNotification(view.context, bundle)
            }
        } else {
            onManageAlerts()
        }
    }

    private fun onManageAlerts() {
        activity?.startActivity(
            Intent(
                activity,
                NewsAlertsActivity::class.java
            )
        )
    }


    override fun onSuccess(pushResult: PushResult) {
        // The result reaches the host only when it is an NbcActivity; any other host gets nothing.
        if (activity is NbcActivity) {
            val nbcActivity = activity as NbcActivity?
            nbcActivity!!.onSuccess(pushResult)
        }

        if (pushResult.resultType == PushResult.Type.ARTICLE) {
            if (pushResult.article.contentID == "12345") {
            }
        }
    }

    override fun onFailure(type: PushFailureType, contentId: String?) {
        // The host is always passed ARTICLE_NOT_AVAILABLE along with the content id, whatever type
        // arrived.
        if (activity is NbcActivity) {
            val nbcActivity = activity as NbcActivity?
            nbcActivity!!.onFailure(PushFailureType.ARTICLE_NOT_AVAILABLE, contentId)
        }
    }

    /**
     * If delete mode is enabled, disables delete mode and returns `false`.
     * Otherwise will do nothing and return `true`.
     *
     * @return `false` if delete mode was disabled, otherwise `true`.
     */
    fun hideDeleteBoxes(): Boolean {
        if (adapter.showDeleteCheckBoxes) {
            adapter.showDeleteCheckBoxes = false
            // Clearing the selection means the next entry into delete mode starts with nothing
            // checked.
            checkedItems.clear()
            adapter.notifyDataSetChanged()
            // The menu is redrawn so its label goes back to the delete-all text.
            activity?.invalidateOptionsMenu()
            return false
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_message_center, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // Returns early if the inflated menu has no delete-all item.
        val deleteAll = menu.findItem(R.id.action_delete_all) ?: return
        val actionView = deleteAll.actionView as TextView

        // DeviceInfo turns 16 into a pixel count, used as the left and right padding.
        val paddingPixels = DeviceInfo.getValuesInPixel(16)
        actionView.setPadding(paddingPixels, 0, paddingPixels, 0)
        actionView.setTextAppearance(android.R.style.TextAppearance_DeviceDefault_Widget_ActionBar_Menu)
        val richPushInbox = UAirship.shared().inbox

        // Set the delete all item visibility
        deleteAll.isVisible = (richPushInbox.count > 0
                || adapter.showDeleteCheckBoxes && (checkedItems.size > 0))

        // Set the delete all item text
        @StringRes val textId =
            if (adapter.showDeleteCheckBoxes) R.string.delete_text else R.string.delete_all_text

        // Set the delete all item text color
        @ColorRes val colorId =
            if (adapter.showDeleteCheckBoxes && checkedItems.size == 0) R.color.light_gray else R.color.blue

        // Set the delete all item attributes
        actionView.text = getString(textId)
        actionView.setTextColor(
            ContextCompat.getColor(
                activity
                    ?: throw NullPointerException("null cannot be cast to non-null type android.content.Context"),
                colorId
            )
        )
        actionView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // In delete mode with nothing checked, a tap does nothing and delete mode stays
                // on.
                if (adapter.showDeleteCheckBoxes) { // Trash icon pressed; delete selected messages, if any
                    if (checkedItems.size > 0) {
                        adapter.showDeleteCheckBoxes = false

                        // Delete selected items.
                        val toDelete: MutableSet<String> = HashSet(checkedItems)
                        // Deleting changes the inbox and notifies its listeners, so while the
                        // fragment is resumed onInboxUpdated refetches and the list refreshes.
                        richPushInbox.deleteMessages(toDelete)
                        AnalyticsManager.getInstance()
                            .trackAction(
                                "delete single",
                                "alerts Inbox"
                            )
                    }
                } else { // Delete All icon pressed; delete all messages in inbox
                    // Takes every message id in the inbox at the moment of the tap, not only the
                    // rows on screen.
                    val toDelete = richPushInbox.messageIds
                    richPushInbox.deleteMessages(toDelete)
                    AnalyticsManager.getInstance()
                        .trackAction(
                            "delete all",
                            "alerts Inbox"
                        )
                }
            }
        })
    }

    override fun onInboxUpdated() {
        // Refetches instead of reading the inbox directly, so the views update only when
        // onFetchComplete runs.
        AlertsInboxUtils.fetchAlertInboxMessages(activity as AppCompatActivity, this)
    }

    override fun onFetchComplete(isSuccess: Boolean) {
        val inbox = UAirship.shared().inbox
        // isSuccess is not checked: the adapter gets a fresh copy of whatever the inbox holds,
        // whether or not the fetch succeeded.
        adapter.updateData(ArrayList(inbox.messages))
        updateViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is a field of the fragment and outlives its view, so its nbcAdView is
        // cleared when the view is destroyed.
        adapter.nbcAdView = null
    }

    companion object {
        /**
         * The extras key holding the template type that sets the video flag in onItemClick.
         */
        private const val TYPE_KEY = "com.urbanairship.listing.template"
        private const val enableDeleteOption = false

        /**
         * JvmStatic lets Java callers write AlertsInboxFragment.newInstance().
         */
        @JvmStatic
        fun newInstance(): AlertsInboxFragment {
            return AlertsInboxFragment()
        }
    }
}
