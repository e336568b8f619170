/*
 * Wraps one content child together with an inflated progress spinner, message text and retry
 * button, and switches between four display states. Each show method records the state and, for
 * message and error, sets the text. updateState then applies one fixed set of visibilities for
 * that state. The content child is found by a layout id, read from the first styleable attribute
 * or set later, and is also captured in onViewAdded when a child with that id is added. Until a
 * show method is called, the visibilities are whatever the inflated progressive_layout defines.
 */
package com.cylara.news.view

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cylara.news.R

class ProgressiveFrameLayout : FrameLayout {
    private lateinit var progressBar: ProgressBar
    private lateinit var messageLayout: LinearLayout
    private lateinit var messageView: TextView
    private lateinit var tryAgain: Button

    /**
     * Written by every show method and passed to updateState. init never applies it, so the
     * starting LOADING value does not change any visibility on its own.
     */
    private var state: STATE = STATE.LOADING

    private var contentLayoutId: Int = 0
    /**
     * Stays null until a view with contentLayoutId is found or added. updateState skips it through
     * the safe calls while it is null.
     */
    private var contentLayout: View? = null

    constructor(context: Context) : super(context) {
        init(context, null, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs, defStyleAttr, defStyleRes)
    }

    /**
     * All four constructors funnel here, so XML and code creation share one setup path.
     */
    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        val styleable = context.obtainStyledAttributes(
            attrs,
            R.styleable.ProgressiveFrameLayout,
            defStyleAttr,
            defStyleRes
        )
        // first attribute of the styleable holds the content layout id
        val validContentLayoutId = styleable.getResourceId(0, 0)
        // Recycled once the id is copied out, so the typed array must not be read after this line.
        styleable.recycle()

        // Attaches the spinner, message and retry views as children of this layout, which lets the
        // findViewById calls below resolve them.
        LayoutInflater.from(context).inflate(R.layout.progressive_layout, this, true)
        progressBar = findViewById(R.id.progressBar)
        messageLayout = findViewById(R.id.messageLayout)
        messageView = findViewById(R.id.message)
        tryAgain = findViewById(R.id.tryAgain)
        // SRC_IN keeps the spinner's shape from its own alpha and replaces its color with
        // navy_blue.
        progressBar.indeterminateDrawable
                .setColorFilter(ContextCompat.getColor(context, R.color.navy_blue), PorterDuff.Mode.SRC_IN)

        // When the view comes from XML, its declared children are added after the constructor
        // returns, so this lookup can come back null. onViewAdded then picks up the matching
        // child.
        setContentLayoutId(validContentLayoutId)
    }

    /**
     * Stores the id and looks the view up among the current descendants. A direct child with that
     * id added later is caught by onViewAdded.
     */
    fun setContentLayoutId(resId: Int) {
        contentLayoutId = resId
        contentLayout = findViewById(resId)
    }

    fun setOnRetryListener(listener: OnRetryListener) {
        // Each call replaces the button's click listener, so only the latest listener receives
        // retries.
        tryAgain.setOnClickListener {
            listener.onRetry()
        }
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        // Runs for every direct child added, but only the child whose id equals contentLayoutId
        // becomes the content.
        if (child.id == contentLayoutId) { contentLayout = child }
    }

    fun showLoading() {
        this.state = STATE.LOADING
        updateState(this.state)
    }

    fun showMessage(resId: Int) {
        // Resolves the string through the context. An unknown id makes getString throw before the
        // state changes.
        showMessage(context.getString(resId))
    }

    fun showMessage(message: String) {
        this.state = STATE.MESSAGE
        this.messageView.text = message
        updateState(this.state)
    }

    fun showErrorMessage(resId: Int) {
        showErrorMessage(context.getString(resId))
    }

    /**
     * Same as showMessage except the state is ERROR, which also shows the retry button.
     */
    fun showErrorMessage(message: String) {
        this.state = STATE.ERROR
        this.messageView.text = message
        updateState(this.state)
    }

    fun showContent() {
        this.state = STATE.CONTENT
        updateState(this.state)
    }

    private fun updateState(state: STATE) {
        when (state) {
            STATE.LOADING -> {
                // LOADING = show progressbar, hide messageLayout, messageView, try again, & content layout
                progressBar.visibility = View.VISIBLE
                messageLayout.visibility = View.GONE
                messageView.visibility = View.GONE
                tryAgain.visibility = View.GONE
                // INVISIBLE, unlike the GONE used by MESSAGE and ERROR, keeps the content's space
                // in the layout while the spinner shows.
                contentLayout?.visibility = View.INVISIBLE
            }
            STATE.MESSAGE -> {
                // MESSAGE = hide progressbar, content layout, & tryAgain, show messageLayout & messageView
                progressBar.visibility = View.GONE
                messageLayout.visibility = View.VISIBLE
                messageView.visibility = View.VISIBLE
                tryAgain.visibility = View.GONE
                contentLayout?.visibility = View.GONE
            }
            STATE.ERROR -> {
                // ERROR = hide progressbar & content layout, show messagelayout, messageView & try again
                progressBar.visibility = View.GONE
                messageLayout.visibility = View.VISIBLE
                messageView.visibility = View.VISIBLE
                tryAgain.visibility = View.VISIBLE
                // MESSAGE and ERROR differ only in the retry button's visibility.
                contentLayout?.visibility = View.GONE
            }
            STATE.CONTENT -> {
                // CONTENT = hide progressbar, messageLayout, messageView, try again, show content layout
                progressBar.visibility = View.GONE
                messageLayout.visibility = View.GONE
                messageView.visibility = View.GONE
                tryAgain.visibility = View.GONE
                contentLayout?.visibility = View.VISIBLE
            }
        }
    }

    enum class STATE { LOADING, MESSAGE, ERROR, CONTENT }

    interface OnRetryListener {
        fun onRetry()
    }
}
