/*
 * Shared helpers for the Robolectric tests. Two fetchers pull the manifest, then the navigation,
 * from the content server through the app's own API client and place them in the app's singletons;
 * the order matters because the navigation URL is read from the manifest. A package-manager setup
 * registers a mail activity, a recursive search finds fragments by type, and a polling wait idles
 * the paused main looper in short slices until a condition holds or a real-time deadline passes.
 * Everything is static and the class cannot be instantiated.
 */
package com.cylara.news;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.Fragment;

import com.cylara.news.api.ApiClient;
import com.cylara.news.model.manifest.Manifest;
import com.cylara.news.model.NavigationResponse;
import com.cylara.news.navigation.NavigationManager;
import com.cylara.news.utils.ManifestUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * What the tests share: the manifest and navigation that the splash screen stores, the device's mail app, and
 * waiting for the app while the main looper idles (the content server's answers arrive on other threads).
 */
public final class AppTestSupport {

    /**
     * Polled again on every pass of waitFor, so it may have side effects; the tests use this to
     * store what they found into one-element arrays.
     */
    public interface Condition {
        boolean met();
    }

    /**
     * The private constructor keeps the class a holder of static helpers.
     */
    private AppTestSupport() {
    }

    /** Fetches the manifest from the content server and stores it, as the splash screen does. */
    public static Manifest storeServedManifest() throws IOException {
        // execute() runs the call synchronously on the test thread. A null body fails the
        // assertion before anything is stored.
        Manifest manifest = ApiClient.INSTANCE.getNbcApiService().getManifest().execute().body();
        assertNotNull(manifest);
        ManifestUtils.getInstance().storeManifest(manifest);
        return manifest;
    }

    /** Fetches the navigation the manifest names and hands it to the app, as the splash screen does. */
    public static void loadServedNavigation(Manifest manifest) throws IOException {
        // The URL comes from the manifest's app URLs, so the manifest must already have been
        // fetched.
        NavigationResponse navigation = ApiClient.INSTANCE.getNbcApiService()
                .getNavigationResponse(manifest.getAppUrls().getNavigation()).execute().body();
        assertNotNull(navigation);
        NavigationManager.getInstance().setNavigationMenus(navigation);
    }

    /** Gives the device a mail app that takes mailto: links. */
    public static void addMailApp() {
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        // The activity has to be registered before the filter below can be attached to it. Without
        // it, an ACTION_SENDTO mailto intent resolves to nothing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addDataScheme("mailto");
        // Implicit intents started with startActivity match only filters that declare the default
        // category.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mail, filter);
    }

    /** The first fragment of that type among these and, depth first, their children. */
    public static <T> T findFragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            // A match is returned before its children are searched, so a parent of the requested
            // type wins over a child of the same type.
            if (type.isInstance(f)) return type.cast(f);
            // isAdded guards getChildFragmentManager, which needs the fragment attached to a host.
            // Fragments that are not added are skipped along with their children.
            if (f.isAdded()) {
                T child = findFragment(f.getChildFragmentManager().getFragments(), type);
                if (child != null) return child;
            }
        }
        // Null when nothing matches, including for an empty list.
        return null;
    }

    public static void waitFor(String what, Condition condition) throws InterruptedException {
        // The default deadline is 30 000 ms of real time.
        waitFor(what, 30000, condition);
    }

    /** Idles the main looper until the condition holds, for at most ms of real time. */
    public static void waitFor(String what, long ms, Condition condition) throws InterruptedException {
        // The deadline is wall-clock time, not the paused looper's clock, which idleMainLooper
        // advances separately.
        long end = java.time.Instant.now().toEpochMilli() + ms;
        while (!condition.met()) {
            // The deadline is checked only while the condition fails, so a condition that is
            // already true returns at once, even with ms of 0.
            if (java.time.Instant.now().toEpochMilli() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            // Each pass runs what is due on the main looper within 100 ms of its clock. The short
            // sleep then gives the network threads real time to deliver their answers.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
