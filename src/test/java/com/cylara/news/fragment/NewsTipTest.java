/*
 * Opens the section of type 22 as the drawer would, through
 * HomeActivity.onNavigationSectionSelected, and checks that its call and e-mail buttons start a
 * dial intent and a mailto intent to the menu's contacts. The menu is searched among top-level
 * menus and their direct children, and its parent is passed along when it sits below one. laidOut
 * gives the section's first RecyclerView a fixed size so its rows are bound before a button is
 * looked up. nextStarted waits for the next started intent.
 */
package com.cylara.news.fragment;

import static com.cylara.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cylara.news.AppTestSupport;
import com.cylara.news.R;
import com.cylara.news.model.NavigationMenu;
import com.cylara.news.model.manifest.Manifest;
import com.cylara.news.navigation.NavigationManager;
import com.cylara.news.newnav.home.HomeActivity;
import com.cylara.news.newnav.section.SectionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.IOException;

import localserver.ContentServer;

/** A news tip from the Investigations section (opened from the drawer): a call or an e-mail to its contacts. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NewsTipTest {

    private ContentServer server;
    private Application app;

    @Before
    public void setUp() throws IOException {
        server = ContentServer.start();
        app = RuntimeEnvironment.getApplication();
        Manifest manifest = AppTestSupport.storeServedManifest();
        // the navigation the splash screen loads
        AppTestSupport.loadServedNavigation(manifest);
        // the device's mail app
        AppTestSupport.addMailApp();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void tipGoesByCallOrMail() throws Exception {
        NavigationMenu parent = null;
        NavigationMenu investigations = null;
        // Only the top level and one level below are searched; a later match replaces an earlier
        // one, so the last match in drawer order is used.
        for (NavigationMenu m : NavigationManager.getInstance().getNavigationMenus()) {
            if (m.getType() == 22) investigations = m;
            for (int i = 0; m.hasSubNavigationMenus() && i < m.items.length; i++) {
                if (m.items[i].getType() == 22) {
                    parent = m;
                    investigations = m.items[i];
                }
            }
        }
        assertNotNull(investigations);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // the drawer's item
        if (parent == null) home.onNavigationSectionSelected(investigations, null);
        else home.onNavigationSectionSelected(parent, investigations);
        // Selecting the item starts SectionActivity, whose intent is then used to build the screen
        // under test.
        Intent intent = nextStarted(SectionActivity.class.getName());
        SectionActivity section = Robolectric.buildActivity(SectionActivity.class, intent).setup().get();

        final View[] call = new View[1];
        // The buttons appear once the section has loaded, so each poll lays the list out again to
        // bind newly added rows.
        waitFor("tip buttons", () -> (call[0] = laidOut(section).findViewById(R.id.call_button)) != null);
        call[0].performClick();
        // Dial and mail intents name no component, so no class name is checked for them.
        Intent dial = nextStarted(null);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The tel: URI carries phoneContact exactly as the menu holds it.
        assertEquals("tel:" + investigations.phoneContact, dial.getDataString());

        laidOut(section).findViewById(R.id.send_email_button).performClick();
        Intent mail = nextStarted(null);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Only the address at the start is checked, so parameters after it in the mailto URI do
        // not matter.
        assertTrue(mail.getDataString(), mail.getDataString().startsWith("mailto:" + investigations.emailContact));
    }

    /** The section's list, laid out on a phone screen. */
    private static View laidOut(Activity activity) {
        // With no RecyclerView yet, the whole window is returned, so the lookup still searches the
        // rest of the screen.
        RecyclerView list = findList(activity.getWindow().getDecorView());
        if (list == null) return activity.getWindow().getDecorView();
        // Without this measure and layout the list has no size and binds no rows; 1080 by 4000
        // pixels gives a phone-width list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static RecyclerView findList(View view) {
        // Depth-first in child order, so the first RecyclerView in the tree is returned.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private Intent nextStarted(String className) throws InterruptedException {
        final Intent[] next = new Intent[1];
        waitFor("started " + className, () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        if (className != null) {
            assertEquals(className, next[0].getComponent().getClassName());
        }
        return next[0];
    }
}
