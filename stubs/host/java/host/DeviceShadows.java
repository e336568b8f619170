// Part of the start command's host (not part of the app): what the emulated device provides that
// Robolectric's JVM does not. The device has up-to-date Google Play services, and Retrofit runs on
// Android, where it delivers enqueue() callbacks on the main thread (on a plain JVM it cannot tell it is
// on Android and calls back on OkHttp's threads).
package host;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.security.ProviderInstaller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

public final class DeviceShadows {
    private DeviceShadows() {
    }

    /** Play services are installed and current (GoogleApiAvailability and its light base ask here). */
    @Implements(value = GooglePlayServicesUtilLight.class, isInAndroidSdk = false)
    public static class ShadowGooglePlayServicesUtilLight {
        @Implementation
        protected static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            return ConnectionResult.SUCCESS;
        }
    }

    /** The security provider is up to date: the listener hears so on the main thread, as after the async check. */
    @Implements(value = ProviderInstaller.class, isInAndroidSdk = false)
    public static class ShadowProviderInstaller {
        @Implementation
        protected static void installIfNeededAsync(Context context, ProviderInstaller.ProviderInstallListener listener) {
            new Handler(Looper.getMainLooper()).post(listener::onProviderInstalled);
        }
    }

    /** Retrofit's Android platform: callbacks go to the main looper. */
    @Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
    public static class ShadowRetrofitPlatform {
        @Implementation
        protected Executor defaultCallbackExecutor() {
            Handler handler = new Handler(Looper.getMainLooper());
            return handler::post;
        }
    }
}
