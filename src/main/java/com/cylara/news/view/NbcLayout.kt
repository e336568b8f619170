/*
 * Inflates a panel with a retry button, a progress spinner and a message text, and switches it
 * between three states: retry button only, spinner only, or retry button with a message. A tap on
 * the retry button, once a listener is registered, may log an analytics action, switches to the
 * spinner state and then calls the listener's onRefresh. The tap leaves the spinner showing, so
 * callers must later call enableRetryButton, enableAlertMessage or hideProgressBar to end loading.
 */
package com.cylara.news.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.cylara.news.R
import com.cylara.news.analytics.AnalyticsManager

class NbcLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : 
  RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {

  /**
   * Set only through setRefreshListener; while it is null, taps on the retry button do nothing at
   * all, not even the switch to the spinner.
   */
  private var onRefreshListener: OnRefreshListener? = null
  private var retryButton: Button
  private var progressBar: ProgressBar
  private var tryAgainTextView: TextView

  init {
    val layoutInflater = LayoutInflater.from(context)
    layoutInflater.inflate(R.layout.nbc_layout, this, true)

    retryButton = findViewById(R.id.refresh_button) as Button
    progressBar = findViewById(R.id.progress_bar) as ProgressBar
    tryAgainTextView = findViewById(R.id.try_again_text) as TextView

    // Both button and spinner start hidden; the message text keeps whatever visibility the
    // inflated layout gives it.
    retryButton.visibility = RelativeLayout.GONE
    retryButton.setOnClickListener(object: OnClickListener {
      override fun onClick(v: View?) {
        if (onRefreshListener != null) {
          // Logged only when the message is visible and equals the no-content string, ignoring
          // case; any other alert text is not tracked.
          val isNoContent = context.getString(R.string.info_no_content).equals(tryAgainTextView.text.toString(), ignoreCase = true)
          if (tryAgainTextView.visibility == RelativeLayout.VISIBLE && isNoContent) {
            AnalyticsManager.getInstance().trackAction("content refresh", "data error")
          }

          // Hiding the button before calling the listener keeps a second tap from starting another
          // refresh while this one runs.
          disableRetryButton()
          onRefreshListener?.onRefresh()
        }
      }
    })

    progressBar.indeterminateDrawable.setColorFilter(resources.getColor(R.color.navy_blue), PorterDuff.Mode.SRC_IN)
    progressBar.visibility = RelativeLayout.GONE
  }

  fun enableRetryButton() {
    retryButton.visibility = RelativeLayout.VISIBLE
    progressBar.visibility = RelativeLayout.GONE
    // INVISIBLE rather than GONE keeps the text's space in the layout, so the other views do not
    // move between states.
    tryAgainTextView.visibility = View.INVISIBLE
  }

  fun disableRetryButton() {
    retryButton.visibility = RelativeLayout.GONE
    progressBar.visibility = RelativeLayout.VISIBLE
    tryAgainTextView.visibility = View.INVISIBLE
  }

  fun enableAlertMessage(message: String) {
    progressBar.visibility = RelativeLayout.GONE
    retryButton.visibility = RelativeLayout.VISIBLE
    tryAgainTextView.visibility = RelativeLayout.VISIBLE
    tryAgainTextView.text = message
  }

  override fun dispatchConfigurationChanged(newConfig: Configuration) {
    // Applies the change to this view itself, then passes it to each non-null child in index
    // order.
    onConfigurationChanged(newConfig)

    (0 until childCount)
        .mapNotNull { getChildAt(it) }
        .forEach { it.dispatchConfigurationChanged(newConfig) }
  }

  fun hideProgressBar() {
    progressBar.visibility = RelativeLayout.GONE
  }

  fun setRefreshListener(refreshListener: OnRefreshListener?) {
    onRefreshListener = refreshListener
  }

  interface OnRefreshListener {
    fun onRefresh()
  }
}
