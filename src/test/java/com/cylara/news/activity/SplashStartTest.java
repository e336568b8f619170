/*
 * Exercises the app's start from SplashActivity against the local content server with a paused
 * main looper. Each test launches the splash screen, takes the activity it starts from the shadow
 * application, and builds that activity itself. It then drives the UI with clicks and looper
 * idling and checks the intents started and the preferences stored. The preferences singleton
 * outlives each test's application, so setUp and tearDown both remove the launch keys. Recycler
 * views are measured and laid out at a fixed phone size by hand, and nextStarted requires the next
 * started activity to be of the expected class.
 */
package com.cylara.news.activity;

import static com.cylara.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cylara.news.R;
import com.cylara.news.forceupdate.AppUpdateFragment;
import com.cylara.news.newnav.home.HomeActivity;
import com.cylara.news.onboarding.OnBoardingActivity;
import com.cylara.news.onboarding.OnboardingTveFragment;
import com.cylara.news.utils.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import localserver.ContentServer;

/**
 * The program's start from the launcher against the local content server: the first launch through
 * onboarding to the home screen, a later launch onto the last used tab, and the update screen the
 * manifest asks for.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SplashStartTest {

    /**
     * Started per test and stopped in tearDown; serveManifestWith and
     * manifestWithoutLiveTvStillStarts reroute its manifest path.
     */
    private ContentServer server;
    private Application app;

    @Before
    public void setUp() throws IOException {
        server = ContentServer.start();
        app = RuntimeEnvironment.getApplication();
        // Also run before each test, since an earlier test class in this JVM may have left the
        // keys behind.
        forgetLaunches();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
        forgetLaunches();
    }

    /** The app's preferences object outlives the test's application; each test starts and ends as a new install. */
    private static void forgetLaunches() {
        // commit writes at once, so the keys are gone before the splash screen reads them.
        SharedPreferences.getInstance().getPreference().edit()
                .remove("visitorCount").remove("selected_home_page").remove("app_version_name").commit();
    }

    @Test
    public void firstLaunchGoesThroughOnboardingToHome() throws Exception {
        // The splash screen only decides where to go; the test reads the intent it starts.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent start = nextStarted(OnBoardingActivity.class);
        // Built with the captured intent, so the activity sees the extras the splash screen sent.
        OnBoardingActivity onboarding = Robolectric.buildActivity(OnBoardingActivity.class, start).setup().get();

        tapPageButton(onboarding);          // alerts page: Next
        tapPageButton(onboarding);          // weather page: Next asks for the location
        // The weather page's Next must have asked for a permission; null means it did not.
        ShadowActivity.PermissionsRequest request = shadowOf(onboarding).getLastRequestedPermission();
        assertNotNull(request);
        // Consumes that intent, so the later nextStarted finds HomeActivity as the next start.
        shadowOf(app).getNextStartedActivity();     // the system's permission screen
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // permission is reported as granted.
        int[] granted = new int[request.requestedPermissions.length];
        onboarding.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        waitFor("live TV page", () -> page(onboarding) instanceof OnboardingTveFragment);
        tapPageButton(onboarding);          // Get Started

        Intent home = nextStarted(HomeActivity.class);
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        // Masking checks that both flags are set while allowing others.
        assertEquals(flags, home.getFlags() & flags);
        // A finished first launch counts one visit.
        assertEquals(1, SharedPreferences.getInstance().getInt("visitorCount", 0));
        // The version name stored must be the one this test expects of the app, "6.17".
        assertEquals("6.17", SharedPreferences.getInstance().getString("app_version_name", null));
    }

    @Test
    public void alertChosenInOnboardingStaysChosenWhenTheChipsAreShownAgain() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<OnBoardingActivity> controller =
                Robolectric.buildActivity(OnBoardingActivity.class, nextStarted(OnBoardingActivity.class)).setup();
        // The first onboarding page is the alerts page, holding this list.
        RecyclerView chips = page(controller.get()).requireView().findViewById(R.id.onboardingAlertList);
        waitFor("alert chips", () -> chips.getAdapter() != null && chips.getAdapter().getItemCount() > 0);
        // After one click, the chip should hold the opposite of its current selection.
        boolean chosen = !firstChip(chips).isSelected();
        firstChip(chips).performClick();

        // the user turns notifications off and on again in the system settings: each return shows the chips again
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Each pause and resume with a different notification state makes the page show the chips
        // again.
        shadowOf(notifications).setNotificationsEnabled(false);
        controller.pause().resume();
        shadowOf(notifications).setNotificationsEnabled(true);
        controller.pause().resume();
        // The chip must still hold the choice after both returns.
        assertEquals(chosen, firstChip(chips).isSelected());
    }

    /** The first chip of the alert list, laid out on a phone screen. */
    private static View firstChip(RecyclerView chips) {
        // Idling first applies pending adapter work, and layOut then creates the child views.
        // getChildAt(0) needs at least one chip.
        ShadowLooper.idleMainLooper();
        layOut(chips);
        return chips.getChildAt(0).findViewById(R.id.alerts_content);
    }

    @Test
    public void laterLaunchOpensTheLastUsedTab() throws Exception {
        SharedPreferences.getInstance().put("visitorCount", 1);     // onboarding was done before
        // Granted up front, so the home screen does not stop to ask.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        BottomNavigationView tabs = launchHome();
        // On a fresh install the news tab is selected.
        assertEquals(R.id.home_type_news, tabs.getSelectedItemId());
        tabs.findViewById(R.id.home_type_weather).performClick();   // the user opens the weather tab
        ShadowLooper.idleMainLooper();
        // 1 is only the default, so a missing write of the tab fails this check.
        assertEquals(24, SharedPreferences.getInstance().getInt("selected_home_page", 1));

        // A second launch must come back on the weather tab.
        BottomNavigationView again = launchHome();
        waitFor("weather tab", () -> again.getSelectedItemId() == R.id.home_type_weather);
    }

    @Test
    public void updateScreenFollowsTheManifest() throws Exception {
        // forced: no way past it; Update Now opens the store page
        serveManifestWith("forced");
        // The splash screen must show the update fragment with its view before any button is read.
        AppUpdateFragment forced = updateScreen(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // A forced update hides the remind-later button.
        assertEquals(View.GONE, forced.requireView().findViewById(R.id.remainMeLaterButton).getVisibility());
        forced.requireView().findViewById(R.id.updateNowButton).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page opened is the server's app-update page on ContentServer.PORT.
        assertEquals("http://localhost:" + ContentServer.PORT + "/pages/app-update.html", store.getDataString());

        // skippable: Remind Me Later goes on into the app (onboarding on a first launch)
        serveManifestWith("skippable");
        AppUpdateFragment skippable = updateScreen(Robolectric.buildActivity(SplashActivity.class).setup().get());
        View later = skippable.requireView().findViewById(R.id.remainMeLaterButton);
        assertEquals(View.VISIBLE, later.getVisibility());
        later.performClick();
        // Remind-later continues the start; with the launch keys cleared, that means onboarding.
        nextStarted(OnBoardingActivity.class);

        // the latest version is this one (6.17): no update screen
        serveManifestWith("current");
        SplashActivity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        nextStarted(OnBoardingActivity.class);
        // No fragment is placed in the container at all.
        assertNull(current.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer));
    }

    @Test
    public void manifestWithoutLiveTvStillStarts() throws Exception {
        // The manifest is served from the index file combined with the without-tve file by
        // ContentServer.fileWith.
        server.route("/apps/news-app/manifest/json/", r -> ContentServer.fileWith(
                "apps/news-app/manifest/json/index.json", "apps/news-app/manifest/without-tve.json", r.base));
        Robolectric.buildActivity(SplashActivity.class).setup();
        nextStarted(OnBoardingActivity.class);
    }

    @Test
    public void upgradeBannerInTheFeedOpensTheStore() throws Exception {
        serveManifestWith("upgrade-message");
        SharedPreferences.getInstance().put("visitorCount", 1);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeActivity home = launchHomeActivity();
        final View[] button = new View[1];
        // A lambda cannot assign a local variable, so the one-element array carries out the view
        // found on the last poll.
        waitFor("upgrade banner", () -> (button[0] = laidOut(home).findViewById(R.id.update_version_button)) != null);
        TextView message = laidOut(home).findViewById(R.id.upgrade_message_text);
        assertEquals("A new version of the app is available.", message.getText().toString());
        button[0].performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        // The banner's button opens the store with the app's own package name.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }

    /** The home feed's list, laid out on a phone screen. */
    private static View laidOut(Activity activity) {
        // Falls back to the whole decor view when no shown list exists yet, so findViewById still
        // searches the screen.
        RecyclerView list = findList(activity.getWindow().getDecorView());
        if (list == null) return activity.getWindow().getDecorView();
        layOut(list);
        return list;
    }

    private static void layOut(RecyclerView list) {
        // Exact specs of 1080 by 1200 pixels stand in for a phone screen; nothing else measures
        // the list in this test.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
    }

    private static RecyclerView findList(View view) {
        // Only shown lists count, so hidden lists are skipped. The search is depth-first and
        // returns the first match in child order.
        if (view instanceof RecyclerView && view.isShown()) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The manifest as the server holds it, with the updateScreen of manifest/update/NAME.json. */
    private void serveManifestWith(String name) {
        // Later calls within one test route the same path again with another update file.
        server.route("/apps/news-app/manifest/json/", r -> ContentServer.fileWith(
                "apps/news-app/manifest/json/index.json", "apps/news-app/manifest/update/" + name + ".json", r.base));
    }

    private AppUpdateFragment updateScreen(SplashActivity splash) throws InterruptedException {
        // Waits for both the fragment and its view, since requireView on a fragment without a view
        // throws.
        waitFor("update screen", () -> splash.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer) instanceof AppUpdateFragment
                && splash.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView() != null);
        return (AppUpdateFragment) splash.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** Launches the app from the launcher and returns the home screen's tabs once they are there. */
    private BottomNavigationView launchHome() throws InterruptedException {
        return launchHomeActivity().findViewById(R.id.bottom_navigation);
    }

    private HomeActivity launchHomeActivity() throws InterruptedException {
        // Every launch starts from the splash screen, as the launcher would.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent intent = nextStarted(HomeActivity.class);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        // The tabs' menu is filled later than setup, so the weather item is awaited.
        waitFor("home tabs", () -> tabs.getMenu().findItem(R.id.home_type_weather) != null);
        return home;
    }

    private static Fragment page(OnBoardingActivity onboarding) {
        // The fragment is looked up by the view pager's id.
        return onboarding.getSupportFragmentManager().findFragmentById(R.id.onboardingViewPager);
    }

    private static void tapPageButton(OnBoardingActivity onboarding) {
        page(onboarding).requireView().findViewById(R.id.onboardingButton).performClick();
        // Idling lets the click's posted work finish before the next step.
        ShadowLooper.idleMainLooper();
    }

    /** The next activity the app starts, skipping none: it must be of the given class. */
    private Intent nextStarted(Class<? extends Activity> type) throws InterruptedException {
        final Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the intent found, and the assertion message
        // prints it when the class differs.
        waitFor(type.getSimpleName() + " started", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertTrue(String.valueOf(next[0]), next[0].getComponent() != null
                && type.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }
}
