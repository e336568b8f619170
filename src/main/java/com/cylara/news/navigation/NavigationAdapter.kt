/*
 * Turns a list of NavigationMenu objects, some of which hold sub-menu items, into one flat
 * RecyclerView list for a navigation drawer. dataIndices holds one row for the header, one row for
 * each menu and one row for each sub-item of an expanded menu. Every position-based call (count,
 * view type, getItem, binding, clicks) reads that list, and its rows point back into
 * navigationMenus. setSourceItems rebuilds the list. Expanding or collapsing a menu edits it in
 * place and sends range notifications. Clicks reach the host through
 * OnNavigationItemSelectionListener.
 */
package com.cylara.news.navigation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.R
import com.cylara.news.model.NavigationMenu
import com.cylara.news.utils.DeviceInfo

class NavigationAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val navigationManager: NavigationManager
    /**
     * Null until setSourceItems gets a non-null list. Any lookup of a menu or sub-menu row before
     * that fails on the !! operator.
     */
    private var navigationMenus: ArrayList<NavigationMenu>? = null
    private val layoutInflater: LayoutInflater
    /**
     * One entry per adapter position, so its size is the item count. It must be kept in step with
     * the notify calls that follow each change.
     */
    private val dataIndices: MutableList<DataIndex> = ArrayList()
    private var listener: OnNavigationItemSelectionListener? = null

    /**
     * A single flat row. menuIndex selects the menu in navigationMenus, and subMenuIndex selects
     * the item inside that menu's items. subMenuIndex is -1 for header and menu rows.
     */
    private inner class DataIndex {
        internal var menuIndex: Int
        internal var subMenuIndex: Int
        internal var type: Int

        constructor(menuIndex: Int, subMenuIndex: Int, type: Int) {
            this.menuIndex = menuIndex
            this.subMenuIndex = subMenuIndex
            this.type = type
        }
    }

    interface OnNavigationItemSelectionListener {
        fun onNavigationSectionSelected(section: NavigationMenu, subsection: NavigationMenu?)
        fun onHeaderSelected(view: View)
    }

    /**
     * Any unknown view type falls back to the sub-menu layout and holder.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        val view: View
        when (viewType) {
            VIEW_TYPE_HEADER -> {
                view = layoutInflater.inflate(R.layout.navigation_item_header, viewGroup, false)
                viewHolder = HeaderViewHolder(view)
            }

            VIEW_TYPE_MENU -> {
                view = layoutInflater.inflate(R.layout.navigation_item_menu, viewGroup, false)
                viewHolder = MenuViewHolder(view)
            }

            VIEW_TYPE_SUB_MENU -> {
                view = layoutInflater.inflate(R.layout.navigation_item_sub_menu, viewGroup, false)
                viewHolder = SubMenuViewHolder(view)
            }

            else -> {
                view = layoutInflater.inflate(R.layout.navigation_item_sub_menu, viewGroup, false)
                viewHolder = SubMenuViewHolder(view)
            }
        }
        return viewHolder
    }

    /**
     * Header holders are not bound here. Their views are set up once, in their init block.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is SubMenuViewHolder) {
            val subMenuViewHolder = viewHolder
            subMenuViewHolder.setItem(position)
        } else if (viewHolder is MenuViewHolder) {
            val menuViewHolder = viewHolder
            menuViewHolder.setItem(position)
        }
    }

    override fun getItemCount(): Int {
        return dataIndices.size
    }

    /**
     * Returns null for the header row. For other rows it resolves the DataIndex into either the
     * menu itself or one of its items.
     */
    private fun getItem(position: Int): NavigationMenu? {
        var item: NavigationMenu? = null
        val dataIndex = dataIndices[position]
        when (dataIndex.type) {
            VIEW_TYPE_HEADER -> {}
            VIEW_TYPE_MENU -> {
                item = navigationMenus!![dataIndex.menuIndex]
            }

            VIEW_TYPE_SUB_MENU -> {
                item = navigationMenus!![dataIndex.menuIndex].items[dataIndex.subMenuIndex]
            }
        }
        return item
    }

    override fun getItemViewType(position: Int): Int {
        return dataIndices[position].type
    }

    /**
     * A null list is ignored and leaves the current rows as they were. A menu whose appTitle
     * equals the section_news string, ignoring case, starts out expanded.
     */
    fun setSourceItems(navigationMenuList: ArrayList<NavigationMenu>?) {
        if (navigationMenuList == null) return
        navigationMenus = navigationMenuList
        for (navigationMenu in navigationMenus!!) {
            if (context.getString(R.string.section_news).equals(navigationMenu.appTitle, ignoreCase = true)) {
                navigationMenu.isExpanded = true
            }
        }
        updateDataIndices()
        notifyDataSetChanged()
    }

    /**
     * Expands the manager's current section if it has sub-menus. The rows are rebuilt only in that
     * case, but the whole list is always redrawn.
     */
    fun update() {
        val section = navigationManager.section
        if (section != null && section.hasSubNavigationMenus()) {
            section.isExpanded = true
            updateDataIndices()
        }
        notifyDataSetChanged()
    }

    /**
     * Example: a collapsed menu A, then a menu B expanded with two items, gives [header(0,-1),
     * A(0,-1), B(1,-1), B.0(1,0), B.1(1,1)]. That makes 5 positions.
     */
    private fun updateDataIndices() {
        dataIndices.clear()
        dataIndices.add(DataIndex(0, -1, VIEW_TYPE_HEADER))
        navigationMenus!!.forEachIndexed { index, navigationMenu ->
            dataIndices.add(DataIndex(index, -1, VIEW_TYPE_MENU))
            if (navigationMenu.isExpanded) {
                for (j in navigationMenu.items.indices) {
                    dataIndices.add(DataIndex(index, j, VIEW_TYPE_SUB_MENU))
                }
            }
        }
    }

    internal fun setOnNavigationItemSelectionListener(listener: OnNavigationItemSelectionListener?) {
        this.listener = listener
    }

    /**
     * The id is the position, so a row's id changes whenever rows are inserted or removed above
     * it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    private inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val searchText: TextView
        private val settingsText: TextView

        init {
            searchText = itemView.findViewById(R.id.search_text)
            settingsText = itemView.findViewById(R.id.settings_text)
            searchText.setOnClickListener(this)
            settingsText.setOnClickListener(this)
            updateSettingsIcon()
        }

        /**
         * Hides the settings entry when the manager's aligned tabs already contain an item with
         * the home_type_settings id.
         */
        private fun updateSettingsIcon() {
            val alignedTabs = navigationManager.alignedTabs
            for (item in alignedTabs) {
                if (item.id == R.id.home_type_settings) {
                    settingsText.visibility = View.GONE
                }
            }
        }

        override fun onClick(v: View) {
            if (listener != null) {
                listener?.onHeaderSelected(v)
            }
        }
    }

    private inner class MenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val textView: TextView
        private val imageView: ImageView

        init {
            textView = itemView.findViewById(R.id.menu_title)
            imageView = itemView.findViewById(R.id.sub_menu_indicator)
            itemView.setOnClickListener(this)
        }

        fun setItem(position: Int) {
            val navigationMenu = getItem(position)
            val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
            // Position 1 is always the first menu row, directly under the header. Only that row
            // gets the extra top margin.
            layoutParams.topMargin = if (position == 1) DeviceInfo.getValuesInPixel(9) else 0

            // The menu titled like section_home is shown with the top_stories label instead.
            textView.text = if (navigationMenu!!.appTitle.equals(context.getString(R.string.section_home), ignoreCase = true)) context.getString(R.string.top_stories) else navigationMenu.appTitle
            // A row is marked selected only when the menu's type is 1, 24 or 5 and also equals the
            // manager's selectedSectionType. Other types are never shown as selected.
            textView.isSelected = navigationMenu.type == 1 && navigationManager.selectedSectionType == navigationMenu.type ||
                    navigationMenu.type == 24 && navigationManager.selectedSectionType == navigationMenu.type ||
                    navigationMenu.type == 5 && navigationManager.selectedSectionType == navigationMenu.type

            // if section has sub sections show the carat image
            if (navigationMenu.hasSubNavigationMenus()) {
                imageView.visibility = View.VISIBLE
                // A duration of 0 sets the caret's rotation at once, so a recycled holder matches
                // the expanded state without animating.
                imageView.animate().rotation(if (navigationMenu.isExpanded) 180f else 0f).setDuration(0).start()
            } else {
                imageView.visibility = View.GONE
            }
        }

        override fun onClick(v: View) {
            // invalid view holder
            if (this.adapterPosition == -1) return
            val navigationMenu = getItem(this.adapterPosition)
            if (navigationMenu == null) return
            // Menus with sub-menus only toggle when clicked. Only menus without sub-menus are
            // reported to the listener.
            if (navigationMenu.hasSubNavigationMenus()) {
                if (navigationMenu.isExpanded) {
                    collapseMenu(navigationMenu)
                } else {
                    expandMenu(navigationMenu)
                }
            } else {
                if (listener != null) {
                    listener!!.onNavigationSectionSelected(navigationMenu, null)
                }
            }
        }

        /**
         * Example: for a menu at position 2 with 3 items, sub-rows are inserted at positions 3 to
         * 5. Every row that was below them moves down by 3.
         */
        private fun expandMenu(navigationMenu: NavigationMenu) {
            navigationMenu.isExpanded = true
            // indexOf finds the menu by equals. This gives the menuIndex that the new rows point
            // back to.
            val menuIndex = navigationMenus!!.indexOf(navigationMenu)
            val indexList: MutableList<DataIndex> = ArrayList()
            for (j in navigationMenu.items.indices) {
                indexList.add(DataIndex(menuIndex, j, VIEW_TYPE_SUB_MENU))
            }
            val pos = this.adapterPosition + 1
            dataIndices.addAll(pos, indexList)
            notifyItemRangeInserted(pos, navigationMenu.items.size)
            imageView.animate().rotation(180f).setDuration(450).start()
        }

        /**
         * Assumes the items.size rows right after this menu are its own sub-rows. The menu's
         * isExpanded flag and the row layout from expandMenu or updateDataIndices keep that true.
         */
        private fun collapseMenu(navigationMenu: NavigationMenu) {
            navigationMenu.isExpanded = false
            val pos = this.adapterPosition + 1
            val endPosition = pos + navigationMenu.items.size
            val forRemoval: MutableList<DataIndex> = ArrayList()
            // The rows are copied first and then removed, because removing them while walking by
            // index would shift the positions.
            for (i in pos until endPosition) {
                forRemoval.add(dataIndices[i])
            }
            // DataIndex does not override equals, so removeAll matches only these exact row
            // objects.
            dataIndices.removeAll(forRemoval)
            notifyItemRangeRemoved(pos, navigationMenu.items.size)
            imageView.animate().rotation(0f).setDuration(450).start()
        }
    }

    private inner class SubMenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val textView: TextView

        init {
            textView = itemView.findViewById(R.id.text_sub_menu)
            itemView.setOnClickListener(this)
        }

        fun setItem(position: Int) {
            val navigationMenu = getItem(position)
            textView.text = navigationMenu!!.appTitle
        }

        override fun onClick(v: View) {
            // invalid view holder
            if (this.adapterPosition == -1) return
            // Reads the parent menu from the row's menuIndex. The listener therefore gets both the
            // section and the chosen sub-section.
            val parentSection = navigationMenus!![dataIndices[this.adapterPosition].menuIndex]
            val subSection = getItem(this.adapterPosition)

            // Redraws all rows before the listener is told of the selection.
            notifyDataSetChanged()
            if (listener != null) {
                listener!!.onNavigationSectionSelected(parentSection, subSection)
            }
        }
    }

    companion object {
        /**
         * Used both as RecyclerView view types and as DataIndex.type.
         */
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_MENU = 2
        private const val VIEW_TYPE_SUB_MENU = 3
        private const val ZERO_DEGREE = 0
        private const val HALF_DEGREE = 180
    }

    /**
     * Runs after the property initializers above. The manager and inflater therefore exist before
     * any holder or rebuild uses them.
     */
    init {
        navigationManager = NavigationManager.getInstance()
        layoutInflater = LayoutInflater.from(context)
    }
}
