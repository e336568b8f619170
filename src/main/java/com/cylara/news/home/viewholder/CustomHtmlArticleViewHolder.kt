/*
 * Binds one list row that hosts a shared web view for a custom-HTML module. The caller first
 * passes the module and a sparse array of web views through setItemModule. updateContent then
 * looks up the web view by the module ID, moves it into this row's container and fills the title
 * from the module's first article. The title routes clicks to the section listener only when the
 * module counts as clickable. onPause, onResume and onDestroy pass the lifecycle on to whichever
 * web view was last attached.
 */
package com.cylara.news.home.viewholder

import android.util.LongSparseArray
import android.view.View
import android.widget.LinearLayout
import com.cylara.news.R
import com.cylara.news.databinding.CustomHtmlContainerBinding
import com.cylara.news.model.ItemModule
import com.cylara.news.newnav.section.SectionAdapter
import com.cylara.news.view.NbcRecyclerView
import com.cylara.news.view.NbcWebView

class CustomHtmlArticleViewHolder(private val binding: CustomHtmlContainerBinding,
                                  private val onClickListener: SectionAdapter.OnItemClickListener?):
        NbcRecyclerView.ViewHolder(binding), View.OnClickListener{
    private var itemModule:ItemModule? = null

    /**
     * Holds the web view attached by the last updateContent, or null when the array had no entry
     * for the module ID.
     */
    var webView: NbcWebView? = null
        private set

    private var webViewSparseArray: LongSparseArray<NbcWebView>? = null
    private val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

    init {
        binding.title.setOnClickListener(this)
    }

    fun setItemModule(webViewSparseArray:LongSparseArray<NbcWebView>, itemModule: ItemModule) {
        this.itemModule = itemModule
        this.webViewSparseArray = webViewSparseArray
    }

    override fun updateContent(position: Int) {
        itemModule?.let {
            val previousWebView = webView
            webView = webViewSparseArray?.get(it.moduleID.toLong())
            webView?.let {
                val article = itemModule!!.getArticle(0)
                if (isTitleClickable(itemModule)) {
                    binding.title.setOnClickListener(this)
                } else {
                    binding.title.setOnClickListener(null)
                }
                // Show icon only if needed
                binding.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, getIconId(itemModule), 0)

                binding.title.text = article.title
                binding.title.visibility = if (article.title == null || article.title.isEmpty()) View.GONE else View.VISIBLE
                // A recycled row may still hold a web view from an earlier module, so that one is
                // taken out first and the container keeps only the current one.
                if (previousWebView != null && previousWebView !== it) binding.customHtmlContainer.removeView(previousWebView)
                // Removing before adding means that binding the same web view again does not put
                // it into this container twice.
                binding.customHtmlContainer.removeView(it)
                binding.customHtmlContainer.addView(it, params)
            }
        }
    }


    override fun onClick(view: View) {
        // Only the title triggers a module click. The title listener is cleared when the title is
        // not clickable.
        if(view.id == R.id.title && itemModule != null) {
            onClickListener?.onItemClick(itemModule!!, null);
        }
    }

    fun onPause() {
        webView?.onPause()
    }

    fun onResume() {
        webView?.onResume()
    }

    fun onDestroy() {
        webView?.destroy()
    }

    private fun isTitleClickable(itemModule: ItemModule?): Boolean {
        // The title is clickable unless the module is null, or its type is "other" in any letter
        // case and its template is CUSTOM_HTML.
        return itemModule != null && (!itemModule.type.equals("other", ignoreCase = true) || itemModule.template !== ItemModule.Template.CUSTOM_HTML)
    }

    private fun getIconId(itemModule: ItemModule?): Int {
        return if (isTitleClickable(itemModule)) R.drawable.right_arrow else 0
    }
}
