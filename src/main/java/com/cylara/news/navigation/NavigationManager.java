/*
 * Keeps app-wide navigation state in one lazily created instance: the navigation response with its
 * menus and tab bar items, plus the selected section and subsection. The response is either set
 * directly or rebuilt on first access from JSON saved under the preference key
 * navigation_response. Every selection change goes through setSelectedSection, which saves both
 * navigation IDs together. restoreState maps those IDs back onto the current menus and falls back
 * to the first type 1 menu. getAlignedTabs filters the tab bar items into the tabs to show and
 * gives each one a view id.
 */
package com.cylara.news.navigation;

import com.google.gson.Gson;
import com.cylara.news.R;
import com.cylara.news.model.NavigationMenu;
import com.cylara.news.model.NavigationResponse;
import com.cylara.news.model.TabBarItem;
import com.cylara.news.utils.ManifestUtils;
import com.cylara.news.utils.SharedPreferences;
import com.cylara.news.utils.StringUtils;

import java.util.ArrayList;

/**
 * Manager Class to handle all Navigation functions, such as tab bar menu, side menu,
 * and determining what screen is now selected
 */

public class NavigationManager {

    /**
     * Null until it is set or restored; the menu and tab accessors read its fields, so a response
     * must have been set or saved before they run.
     */
    private NavigationResponse navigationResponse;
    /**
     * The selected top-level menu and, when a child is chosen, that child; both stay null until a
     * selection is set or restored.
     */
    private NavigationMenu      selectedSection;
    private NavigationMenu      selectedSubsection;

    /**
     * Preference keys for the saved navigation IDs, where an empty string means nothing is
     * selected.
     */
    private static final String SELECTED_SECTION_ID = "selected_section_id";
    private static final String SELECTED_SUB_SECTION_ID = "selected_sub_section_id";
    private static NavigationManager instance;

    private NavigationManager() { }

    /**
     * Creates the single instance on the first call; every later call returns that same object.
     */
    public static NavigationManager getInstance() {
        synchronized (NavigationManager.class) {
            if (instance == null) {
                synchronized (NavigationManager.class) {
                    if (instance == null) {
                        instance = new NavigationManager();
                    }
                }
            }
            return instance;
        }
    }

    public void setNavigationMenus(NavigationResponse navigationResponse) {
        this.navigationResponse = navigationResponse;
    }

    private ArrayList<TabBarItem> getTabBarItems() {
        // Loads the saved response first if none is held in memory.
        restoreNavigationDataIfNeeded();
        return navigationResponse.tabBarItem;
    }

    public ArrayList<NavigationMenu> getNavigationMenus() {
        restoreNavigationDataIfNeeded();
        return navigationResponse.navigationMenu;
    }

    /**
     * Runs only while no response is held; a missing or empty saved string leaves the field null.
     */
    private void restoreNavigationDataIfNeeded() {
        if (navigationResponse == null) {
            String response = SharedPreferences.getInstance().getString("navigation_response", "");
            if (StringUtils.isNonEmpty(response)) {
                navigationResponse = new Gson().fromJson(response, NavigationResponse.class);
            }
        }
    }

    public void setSelectedSection(NavigationMenu selectedSection, NavigationMenu selectedSubsection) {
        this.selectedSection = selectedSection;
        this.selectedSubsection = selectedSubsection;
        // Saves straight away, so every selection change, including those made during a restore,
        // overwrites both saved IDs.
        saveState();
    }

    /**
     * Returns the selected section, restoring the saved selection if nothing is selected yet.
     * Internal methods that are concerned with setting
     * the section menu can check with getSection()
     */
    public NavigationMenu getSelectedSection() {
        // Returns the subsection when one is set, as the restore path below does.
        restoreNavigationDataIfNeeded();
        //if a subsection exists, return the subsection.
        if (selectedSubsection != null) {
            return selectedSubsection;
        }

        if (selectedSection != null) {
            return selectedSection;
        }

        //If neither place but we have a value saved we should try to retrieve that value.
        restoreState();
        //If we have restored a value to selectedSubsection we should return that otherwise return selectedSection
        return selectedSubsection == null ? selectedSection : selectedSubsection;
    }

    public NavigationMenu getSection() {
        return selectedSection;
    }

    public NavigationMenu getSubsection() {
        return selectedSubsection;
    }

    public int getSelectedSectionType () {
        // Returns -1 when there is still no selection after the restore and no type 1 menu was
        // found.
        return (getSelectedSection() != null) ? getSelectedSection().getType() : -1;
    }

    public boolean findWeatherForecastModule () throws Exception {
        //Iterate through the menu items and their subnavigation to find the one with type 24

        try {
            // Checks only second-level items, so a top-level menu of type 24 never matches.
            for (NavigationMenu item : getNavigationMenus()) {
                if (item.hasSubNavigationMenus()) {
                    for (NavigationMenu subItem : item.items) {
                        if (subItem.getType() == 24) {
                            // Selects and saves both the parent and the matching child before
                            // reporting success.
                            setSelectedSection(item, subItem);

                            return true;
                        }
                    }
                }
            }
        } catch (NullPointerException e) {
            // A NullPointerException in the scan, such as from having no navigation response to
            // read, is rethrown as a checked Exception with the message RELAUNCH_APPLICATION.
            throw new Exception("RELAUNCH_APPLICATION");
        }

        return false;
    }

    /**
     * Returns the first top-level menu whose type equals the argument, or null if none does;
     * nested items are not searched and the selection stays unchanged.
     */
    public NavigationMenu getHomeSection(int type) {
        final ArrayList<NavigationMenu> items = getNavigationMenus();
        NavigationMenu homeMenu = null;

        for (NavigationMenu item : items) {
            if (item.getType() == type) {
                homeMenu = item;
                break;
            }
        }

        return homeMenu;
    }

    public boolean findHomeSection() {
        final ArrayList<NavigationMenu> items = getNavigationMenus();
        boolean wasFound = false;

        for (NavigationMenu item : items) {
            if (item.getType() == 1) {
                // The first type 1 menu becomes the section, with its first child as the
                // subsection when it has children.
                NavigationMenu subItem = item.hasSubNavigationMenus() ? item.items[0] : null;
                setSelectedSection(item, subItem);
                wasFound = true;
                break;
            }
        }

        // When this returns false, the previous selection is left as it was.
        return wasFound;
    }

    public boolean isInvestigationSection()    {
        boolean isInvestigationSection = false;

        try {
            // Looks only at the section, not the subsection, and does not restore first; with no
            // section, the NullPointerException is caught and the result stays false.
            isInvestigationSection = selectedSection.getType() == 22 || selectedSection.getType() == 23;
        } catch (NullPointerException e) {
            // no selection has been set...
        }

        return isInvestigationSection;
    }

    public void saveState() {
        final SharedPreferences sharedPreferences = SharedPreferences.getInstance();
        // Null selections are stored as empty strings, which restoreState treats as nothing saved.
        sharedPreferences.put(SELECTED_SECTION_ID, selectedSection != null ? selectedSection.navigationID : "");
        sharedPreferences.put(SELECTED_SUB_SECTION_ID, selectedSubsection != null ? selectedSubsection.navigationID : "");
    }

    public void restoreState() {
        final SharedPreferences sharedPreferences = SharedPreferences.getInstance();
        final String selectedSectionID = sharedPreferences.getString(SELECTED_SECTION_ID, "");

        if (StringUtils.isNonEmpty(selectedSectionID)) {
            for (NavigationMenu menuItem : getNavigationMenus()) {
                // IDs are compared ignoring case, and the first matching menu wins.
                if (StringUtils.equalsIgnoreCase(menuItem.navigationID, selectedSectionID)) {
                    final String selectedSubSectionID = sharedPreferences.getString(SELECTED_SUB_SECTION_ID, "");

                    // Selects the matched section on its own first, so it stays selected without a
                    // subsection when the saved child ID is empty or matches no child, and this
                    // call also saves an empty subsection ID. For example, saved IDs news and x,
                    // where news has no child x, leave only news selected.
                    setSelectedSection(menuItem, null);

                    if (menuItem.hasSubNavigationMenus() && StringUtils.isNonEmpty(selectedSubSectionID)) {
                        for (NavigationMenu subMenuItem : menuItem.items) {
                            if (StringUtils.equalsIgnoreCase(subMenuItem.navigationID, selectedSubSectionID)) {
                                 setSelectedSection(menuItem, subMenuItem);
                                 break;
                            }
                        }
                    }

                    break;
                }
            }
        }

        // Also reached when the saved section ID matches no current menu; the first type 1 menu,
        // if one exists, is then selected and saved.
        if (selectedSubsection == null && selectedSection == null) {
            findHomeSection();
        }
    }

    public ArrayList<TabBarItem> getAlignedTabs() {
        final ArrayList<TabBarItem> items = new ArrayList<>();

        // Builds a new list in tab bar order and keeps only types 1, 24, 36, 37 and 5; each kept
        // item gets its view id set on the item itself, so the source items change too.
        for (TabBarItem item : getTabBarItems()) {
            switch (item.getType()) {
                case 1                :
                    item.setId(R.id.home_type_news);
                    items.add(item);
                    break;
                case 24             :
                    item.setId(R.id.home_type_weather);
                    items.add(item);
                    break;
                case 36              :
                    // Type 36 and type 5 tabs are kept only when the manifest flag checked for
                    // them is on; otherwise they are dropped.
                    if (ManifestUtils.getInstance().getManifest().getAlertsInbox().isEnabled()) {
                        item.setId(R.id.home_type_alert_inbox);
                        items.add(item);
                    }
                    break;
                case 37            :
                    item.setId(R.id.home_type_settings);
                    items.add(item);
                    break;
                case 5      :
                    if (ManifestUtils.getInstance().isWatchLiveTvEnabled()) {
                        item.setId(R.id.home_type_tve);
                        items.add(item);
                    }
                    break;
            }
        }

        return items;
    }
}
