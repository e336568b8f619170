/*
 * Drives HomeActivity through two sessions of the enjoy popup by setting preference keys directly.
 * The first session sets the first-time state and the manifest's visit count, answers yes and then
 * rate, and expects a market intent, state STATE_RATE and a visit count reset to 0. A pause and
 * resume with the count reached again must not reopen the popup. Clearing "enjoy_app_dialog" then
 * starts a new session, where no and sure lead to a mailto intent and state STATE_FEEDBACK.
 */
package com.cylara.news.feedback;

import static com.cylara.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.cylara.news.AppTestSupport;
import com.cylara.news.R;
import com.cylara.news.model.manifest.Manifest;
import com.cylara.news.newnav.home.HomeActivity;
import com.cylara.news.utils.ManifestUtils;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import localserver.ContentServer;

/**
 * The "enjoying the app?" popup on the home screen: it shows when the visit count reaches the manifest's
 * number for the user's last answer, once a session, and leads to the store or to the feedback e-mail.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EnjoyDialogTest {

    private ContentServer server;
    private Application app;
    /**
     * The same process-wide instance the app reads, so values put here are what HomeActivity sees.
     */
    private final SharedPreferences prefs = SharedPreferences.getInstance();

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
    public void popupShowsWhenItsCountIsReachedAndLeadsToStoreOrFeedback() throws Exception {
        Manifest manifest = ManifestUtils.getInstance().getManifest();

        // a first-time user at the manifest's visit count: yes -> rate -> the store
        prefs.put("USER_OPINION_STATE", EnjoyDialogHelper.STATE_FIRST_TIME);
        // The visit count is set exactly to the first-time threshold from the served manifest.
        prefs.put("app_visit_count", manifest.getEnjoyPopupFirstTimeCount());
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The popup appears after asynchronous work, so the test polls for a showing dialog that
        // holds the yes button.
        Dialog enjoy = waitForDialogWith(R.id.yes_button);
        enjoy.findViewById(R.id.yes_button).performClick();
        Dialog rate = waitForDialogWith(R.id.sure_button);
        rate.findViewById(R.id.sure_button).performClick();
        // Runs the work the click posted, so the store intent is recorded before nextStarted looks
        // for it.
        ShadowLooper.idleMainLooper();
        Intent store = nextStarted(Intent.ACTION_VIEW);
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertEquals(EnjoyDialogHelper.STATE_RATE, prefs.getString("USER_OPINION_STATE", null));
        // Answering resets the visit count to 0, so the popup needs a new run of visits.
        assertEquals(0, prefs.getInt("app_visit_count", -1));

        // not a second time in the same session, even at the count
        prefs.put("app_visit_count", manifest.getEnjoyPopupAnsRateCount());
        // A pause and resume stays in the same session; the count is set to the rate-answer
        // threshold so a reached count alone is tested.
        home.pause().resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The identity check shows no newer dialog was created: the latest is still the rate
        // dialog.
        assertTrue(ShadowDialog.getLatestDialog() == rate);

        // the next session, at the count for that answer: no -> feedback e-mail to the station
        prefs.put("enjoy_app_dialog", false);
        // With "enjoy_app_dialog" false the resume is treated as a new session, and the count
        // matches the threshold for STATE_RATE.
        home.pause().resume();
        Dialog enjoyAgain = waitForDialogWith(R.id.no_button);
        enjoyAgain.findViewById(R.id.no_button).performClick();
        Dialog feedback = waitForDialogWith(R.id.sure_button);
        feedback.findViewById(R.id.sure_button).performClick();
        ShadowLooper.idleMainLooper();
        Intent mail = nextStarted(Intent.ACTION_SENDTO);
        // Only the address at the start is checked, so parameters after it in the mailto URI do
        // not matter.
        assertTrue(mail.getDataString(), mail.getDataString().startsWith("mailto:" + manifest.getEnjoyPopupFeedbackEmailId()));
        assertEquals(EnjoyDialogHelper.STATE_FEEDBACK, prefs.getString("USER_OPINION_STATE", null));
    }

    /**
     * Drains started intents until one has the given action; each call removes an intent, and the
     * assertion fails once none is left.
     */
    private Intent nextStarted(String action) {
        Intent next;
        do {
            next = shadowOf(app).getNextStartedActivity();
            assertNotNull(action + " not started", next);
        } while (!action.equals(next.getAction()));
        return next;
    }

    /**
     * Matches on a view id because the popup and its follow-up dialogs have different buttons; the
     * first dialog that is showing and contains the view is returned.
     */
    private static Dialog waitForDialogWith(int id) throws InterruptedException {
        waitFor("dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(id) != null;
        });
        return ShadowDialog.getLatestDialog();
    }
}
