/*
 * Hosts a RecyclerView that stacks rows vertically with a NavigationAdapter. Menus, the selection
 * listener and refresh calls are passed straight through to that adapter.
 */
package com.cylara.news.navigation

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.R
import com.cylara.news.model.NavigationMenu

class NavigationLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
        defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val recyclerView = RecyclerView(context)

    /**
     * Created together with the view. setNavigationMenus must be called before the list shows any
     * menus.
     */
    private var adapter: NavigationAdapter = NavigationAdapter(context)

    init {

        recyclerView.id = R.id.navigation_menu_recycler_view
        recyclerView.layoutParams = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        addView(recyclerView)
    }

    fun setNavigationMenus(menus: ArrayList<NavigationMenu>) {
        adapter.setSourceItems(menus)
    }

    fun setOnNavigationItemSelectionListener(listener: NavigationAdapter.OnNavigationItemSelectionListener?) {
        adapter.setOnNavigationItemSelectionListener(listener)
    }

    /**
     * Expands the manager's current section if it has sub-menus, then redraws the list.
     */
    fun refresh() {
        adapter.update()
    }
}
