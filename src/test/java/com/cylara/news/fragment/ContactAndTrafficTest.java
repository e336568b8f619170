/*
 * Opens drawer sections by type number in SectionActivity and checks what they show and start.
 * open() searches the loaded navigation tree depth-first for the first menu of that type and
 * starts SectionActivity with the intent the app builds for it. list() waits for the contact list
 * to become visible, then measures and lays it out at a fixed size so its rows are bound and
 * searchable. tap() clicks the nearest clickable view, and started() takes the next started intent
 * and checks which screen it names.
 */
package com.cylara.news.fragment;

import static com.cylara.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylara.news.AppTestSupport;
import com.cylara.news.R;
import com.cylara.news.activity.AboutUsActivity;
import com.cylara.news.activity.BrowserActivity;
import com.cylara.news.model.NavigationMenu;
import com.cylara.news.model.manifest.Manifest;
import com.cylara.news.navigation.NavigationManager;
import com.cylara.news.newnav.section.SectionActivity;
import com.cylara.news.view.NbcRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import androidx.appcompat.app.AppCompatActivity;

import localserver.ContentServer;

/**
 * Sections the drawer opens in their own screen: Contact Us (station contact, e-mail, the team and
 * About Us) and Traffic (the traffic page in a web view).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ContactAndTrafficTest {

    /**
     * Pages are expected as absolute URLs on the local server's port.
     */
    private static final String BASE = "http://localhost:" + ContentServer.PORT;

    private ContentServer server;
    private Application app;

    @Before
    public void setUp() throws IOException {
        server = ContentServer.start();
        app = RuntimeEnvironment.getApplication();
        Manifest manifest = AppTestSupport.storeServedManifest();
        // the navigation the splash screen loads
        AppTestSupport.loadServedNavigation(manifest);
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void contactUsShowsTheStationAndOpensItsLinks() throws Exception {
        // The section is found by its type number in the served navigation, not by its title.
        SectionActivity section = open(7);
        RecyclerView list = list(section);
        // The name view of the first bound row holds the station's name.
        assertEquals("Bayside Local News",
                ((android.widget.TextView) list.findViewById(R.id.name)).getText().toString());

        // Email Us: the station's feedback page
        tap(list.findViewById(R.id.headline));
        // started() removes the intent it returns, so each tap is checked against exactly the
        // intent it started.
        assertEquals(BASE + "/pages/feedback.html", started(BrowserActivity.class).getStringExtra("url"));

        // a team member: the bio page
        tap(itemWithText(list, "Jordan Rivera"));
        // Each team member's link is the team page with an anchor for that member.
        assertEquals(BASE + "/pages/team.html#jordan-rivera", started(BrowserActivity.class).getStringExtra("url"));

        // the team's header: About Us, which lists the whole team
        tap(itemWithText(list, "MEET THE TEAM"));
        Intent aboutIntent = started(AboutUsActivity.class);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, aboutIntent).setup().get();
        RecyclerView team = list(about);
        // About Us reuses the contact list id, so list() works on it too; its adapter holds 3
        // items.
        assertEquals(3, team.getAdapter().getItemCount());
        assertNotNull(itemWithText(team, "Priya Natarajan"));
    }

    @Test
    public void trafficShowsTheTrafficPage() throws Exception {
        SectionActivity section = open(35);
        final WebView[] web = new WebView[1];
        // The web view appears and loads asynchronously, so the test waits until the shadow
        // records a loaded URL.
        waitFor("traffic page", () -> {
            web[0] = section.findViewById(R.id.web_view);
            return web[0] != null && shadowOf(web[0]).getLastLoadedUrl() != null;
        });
        String url = shadowOf(web[0]).getLastLoadedUrl();
        // startsWith lets the app add a query string to the page URL.
        assertTrue(url, url.startsWith(BASE + "/pages/traffic.html"));
    }

    /** The section of the given type as the drawer opens it. */
    private SectionActivity open(int type) {
        // The menu list is turned into an array so find() can walk the top level and the nested
        // items arrays the same way.
        NavigationMenu menu = find(NavigationManager.getInstance().getNavigationMenus().toArray(new NavigationMenu[0]), type);
        assertNotNull("section type " + type, menu);
        // Companion is how Java reaches a Kotlin companion object's getIntent.
        return Robolectric.buildActivity(SectionActivity.class, SectionActivity.Companion.getIntent(app, menu))
                .setup().get();
    }

    private static NavigationMenu find(NavigationMenu[] menus, int type) {
        // A menu without sub-items may have a null items array, which ends that branch.
        if (menus == null) return null;
        for (NavigationMenu m : menus) {
            if (m.getType() == type) return m;
            // A menu's own type is checked before its children, so the first match in drawer order
            // wins, depth-first.
            NavigationMenu sub = m.hasSubNavigationMenus() ? find(m.items, type) : null;
            if (sub != null) return sub;
        }
        return null;
    }

    private static RecyclerView list(AppCompatActivity activity) throws InterruptedException {
        waitFor("contact list", () -> {
            View v = activity.findViewById(R.id.contact_us_recycler_view);
            // The view has to be visible, not just present, so a list that is still hidden while
            // loading is not used.
            return v != null && v.getVisibility() == View.VISIBLE;
        });
        // NbcRecyclerView wraps the list; the inner RecyclerView is the one holding the rows.
        RecyclerView list = ((NbcRecyclerView) activity.findViewById(R.id.contact_us_recycler_view)).getRecyclerView();
        // Without a measure and layout the list has no size and binds no rows; 1080 by 8000 pixels
        // is tall enough to bind every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    private static View itemWithText(RecyclerView list, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // The first match in view-tree order is used; the assertion names the missing text if
        // nothing matched.
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(text, !found.isEmpty());
        return found.get(0);
    }

    /** A tap lands on the view or the nearest parent that takes taps. */
    private static void tap(View view) {
        View v = view;
        // A row's text view may not take clicks itself, so the click climbs to the first clickable
        // parent; at the root of the tree it clicks whatever it reached.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Runs the work the click posted so the started intent is recorded before started() reads
        // it.
        ShadowLooper.idleMainLooper();
    }

    private Intent started(Class<?> type) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }
}
