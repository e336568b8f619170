package com.cylara.news;

import static org.junit.Assert.assertNotNull;

import com.cylara.news.api.ApiClient;
import com.cylara.news.model.manifest.Manifest;
import com.cylara.news.utils.ManifestUtils;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * What the tests share: the manifest that the splash screen stores, and waiting for the app while the main looper
 * idles (the content server's answers arrive on other threads).
 */
public final class AppTestSupport {

    public interface Condition {
        boolean met();
    }

    private AppTestSupport() {
    }

    /** Fetches the manifest from the content server and stores it, as the splash screen does. */
    public static Manifest storeServedManifest() throws IOException {
        Manifest manifest = ApiClient.INSTANCE.getNbcApiService().getManifest().execute().body();
        assertNotNull(manifest);
        ManifestUtils.getInstance().storeManifest(manifest);
        return manifest;
    }

    public static void waitFor(String what, Condition condition) throws InterruptedException {
        waitFor(what, 30000, condition);
    }

    /** Idles the main looper until the condition holds, for at most ms of real time. */
    public static void waitFor(String what, long ms, Condition condition) throws InterruptedException {
        long end = java.time.Instant.now().toEpochMilli() + ms;
        while (!condition.met()) {
            if (java.time.Instant.now().toEpochMilli() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
