/*
 * Builds one of several dialogs from the fragment's arguments: TYPE picks the kind, and TITLE,
 * MESSAGE, STYLE and the button-text keys fill it in. A caller puts the companion-object keys in a
 * Bundle, sets it as arguments, registers a listener with setOnDialogResultListener and then shows
 * the fragment. onCreateDialog reads the bundle each time the dialog is created. Each branch wires
 * its buttons to dismiss the dialog and to call onResult with a caller id, a yes/no flag and an
 * argument.
 */
package com.cylara.news.fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.cylara.news.R
import com.cylara.news.extensions.toNonNull
import com.cylara.news.utils.ManifestUtils

class NbcDialogFragment : DialogFragment() {

    /**
     * Held only by this instance and kept out of the arguments, so a recreated fragment has null
     * here until setOnDialogResultListener is called again. Until then the safe calls below skip
     * every onResult.
     */
    private var dialogResultListener: OnDialogResultListener? = null
        
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        arguments?.let {
            // A missing TYPE reads as 0, which matches no constant, so it falls through to the
            // message-only else branch.
            val type = it.getInt(TYPE)
            val title = it.getString(TITLE)
            val message = it.getString(MESSAGE)
            // With 0 as the theme id, AlertDialog.Builder resolves its default alert-dialog theme
            // from the activity.
            val style = it.getInt(STYLE, 0)

            return when(type) {
                TYPE_ALERT_WITH_POSITIVE_BUTTON -> {
                    // A missing BUTTON_TEXT_POSITIVE falls back to the shared positive-button
                    // string.
                    val positiveButtonText = it.getString(BUTTON_TEXT_POSITIVE, getString(R.string.dialog_positive_button))
                    val dialog = AlertDialog.Builder(activity!!, style).setTitle(title).setMessage(message)
                            .setPositiveButton(positiveButtonText) { dialogInterface, _ ->
                                dialogInterface.dismiss()
                                // This dialog reports its own type constant as callerId, not
                                // POSITIVE_DIALOG_BUTTON_ID, so listeners must match on
                                // TYPE_ALERT_WITH_POSITIVE_BUTTON.
                                dialogResultListener?.onResult(TYPE_ALERT_WITH_POSITIVE_BUTTON, true, message)
                            }.create()
                    dialog
                }
                TYPE_ALERT_WITH_POSITIVE_NEGATIVE_BUTTON -> {
                    val positiveButtonText = it.getString(BUTTON_TEXT_POSITIVE, getString(R.string.dialog_positive_button))
                    val negativeButtonText = it.getString(BUTTON_TEXT_NEGATIVE, getString(R.string.cancel_string))
                    val dialog = AlertDialog.Builder(activity!!, style).setTitle(title).setMessage(message)
                            .setPositiveButton(positiveButtonText) { dialogInterface, _ ->
                                dialogInterface.dismiss()
                                // Two-button dialogs report POSITIVE_DIALOG_BUTTON_ID with true or
                                // NEGATIVE_DIALOG_BUTTON_ID with false, and pass the message back
                                // either way.
                                dialogResultListener?.onResult(POSITIVE_DIALOG_BUTTON_ID, true, message)
                            }.setNegativeButton(negativeButtonText) { dialogInterface, _ ->
                                dialogInterface.dismiss()
                                dialogResultListener?.onResult(NEGATIVE_DIALOG_BUTTON_ID, false, message)
                            }.create()
                    dialog
                }

                TYPE_GALLERY_DIALOG -> {
                    // The title comes from resources, not the arguments. The listener gets the
                    // tapped row's index in submit_media_dialog_options as its argument, for
                    // example 0 for the first row.
                    AlertDialog.Builder(activity!!).setTitle(getString(R.string.make_your_selection))
                            .setItems(R.array.submit_media_dialog_options) { _, which ->
                                dialogResultListener?.onResult(TYPE_GALLERY_DIALOG, true, which)
                            }.create()
                }

                // Only the call button reaches the listener; cancel just dismisses without a
                // callback.
                TYPE_SUBMIT_TIP_CALL_DIALOG -> {
                    AlertDialog.Builder(activity!!)
                            .setTitle(title)
                            .setMessage(message.toNonNull())
                            .setPositiveButton(getString(R.string.submit_tip_call_string)) { dialog, _ ->
                                dialog.dismiss()
                                dialogResultListener?.onResult(TYPE_SUBMIT_TIP_CALL_DIALOG, true, message)
                            }.setNegativeButton(getString(R.string.cancel_string)) { dialog, _ ->
                                dialog.dismiss()
                            }.create()
                }

                // Uses a plain Dialog with a custom layout rather than an AlertDialog, and the
                // transparent window background leaves the look to the layout.
                TYPE_LOCATION_PERMISSION_PROMPT -> {
                    val view = LayoutInflater.from(activity!!).inflate(R.layout.location_permission_splash_prompt,null)
                    val manifest = ManifestUtils.getInstance().getManifest()
                    // This one manifest flag decides both the description text and whether the two
                    // icons show.
                    val isTVLiveEnable = manifest.tve.isTVLiveEnable()
                    val textRId = if (isTVLiveEnable) R.string.location_pop_up_prompt_with_tve_text
                    else R.string.location_pop_up_prompt_text
                    val permissionDialog = Dialog(activity!!)
                    permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    permissionDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    permissionDialog.setContentView(view)
                    permissionDialog.setCancelable(false)
                    permissionDialog.setCanceledOnTouchOutside(false)
                    // INVISIBLE rather than GONE keeps the icons' space, so the rest of the layout
                    // does not shift when the flag is off.
                    if (!isTVLiveEnable) {
                        permissionDialog.findViewById<View>(R.id.weather_loc_popup_icon).visibility = View.INVISIBLE
                        permissionDialog.findViewById<View>(R.id.watch_tv_loc_popup_icon).visibility = View.INVISIBLE
                    }
                    permissionDialog.findViewById<TextView>(R.id.location_pop_up_desc).setText(textRId)
                    
                    permissionDialog.findViewById<View>(R.id.sure_location_pop_up)
                            .setOnClickListener {
                                permissionDialog.dismiss()
                                // The argument is an empty string because this prompt has no
                                // message to pass back.
                                dialogResultListener?.onResult(TYPE_LOCATION_PERMISSION_PROMPT,true,"")
                            }
                    // Returns straight from onCreateDialog, which gives the same result as
                    // yielding the dialog from the when.
                    return permissionDialog
                }

                // Reuses the rate_app_dialog layout, putting the message in its description and
                // setting the two button labels to OK and cancel strings.
                TYPE_VIEW_ADVERTISEMENT -> {
                    val dialog = Dialog(activity!!)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    val view = LayoutInflater.from(activity!!).inflate(R.layout.rate_app_dialog, null)
                    val tvDescription = view.findViewById<TextView>(R.id.description)
                    tvDescription.text = message

                    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.setContentView(view)
                    dialog.setCancelable(true)
                    // A tap outside does not close this dialog. No cancel listener is set, so
                    // closing it without a button tap never reaches onResult.
                    dialog.setCanceledOnTouchOutside(false)

                    dialog.findViewById<TextView>(R.id.sure_button).run {
                        text = getString(R.string.ok_text)
                        setOnClickListener {
                            dialog.dismiss()
                            dialogResultListener?.onResult(POSITIVE_DIALOG_BUTTON_ID, true, message)
                        }
                    }
                    dialog.findViewById<TextView>(R.id.no_thanks_button).run {
                        text = getString(R.string.cancel_string)
                        setOnClickListener {
                            dialog.dismiss()
                            dialogResultListener?.onResult(NEGATIVE_DIALOG_BUTTON_ID, true, message)
                        }
                    }
                    dialog
                }
                else -> AlertDialog.Builder(activity!!).setMessage(message).create()
            }
        }
        // Reached only when arguments is null, and gives an empty AlertDialog with no title,
        // message or buttons.
        return AlertDialog.Builder(activity!!).create()
    }

    /**
     * Declared as a fun interface, so Kotlin callers can pass a lambda. callerId is a TYPE_
     * constant or a button id. argument is the message, a row index or an empty string, depending
     * on the branch.
     */
    fun interface OnDialogResultListener {
        fun onResult(callerId: Int, response: Boolean, argument: Any?)
    }

    fun setOnDialogResultListener(dialogCloseListener: OnDialogResultListener?) {
        this.dialogResultListener = dialogCloseListener
    }

    /**
     * Holds the Bundle keys and the ids passed to onResult. TYPE_ values 1 to 6 pick the branch in
     * onCreateDialog, and 101 and 102 tell the two buttons apart.
     */
    companion object {
        const val TITLE = "title"
        const val MESSAGE = "Message"
        const val TYPE = "Type"
        const val STYLE = "Style"
        const val BUTTON_TEXT_POSITIVE = "BUTTON_TEXT_POSITIVE"
        const val BUTTON_TEXT_NEGATIVE = "BUTTON_TEXT_NEGATIVE"
        const val TYPE_ALERT_WITH_POSITIVE_BUTTON = 1       //Single button dialog
        const val TYPE_ALERT_WITH_POSITIVE_NEGATIVE_BUTTON = 2      //Two Button dialog
        const val TYPE_GALLERY_DIALOG = 3       //Media option selection dialog
        const val TYPE_SUBMIT_TIP_CALL_DIALOG = 4
        const val TYPE_LOCATION_PERMISSION_PROMPT = 5
        const val TYPE_VIEW_ADVERTISEMENT = 6

        const val POSITIVE_DIALOG_BUTTON_ID = 101
        const val NEGATIVE_DIALOG_BUTTON_ID = 102
    }
}
