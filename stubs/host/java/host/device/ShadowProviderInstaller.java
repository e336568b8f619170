// Host side of the device (not part of the app): the security provider that Google Play services installs on a
// phone. The Robolectric host has no Play services, so the provider counts as installed at once.
package host.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.security.ProviderInstaller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The real call may report onProviderInstallFailed instead; this one always reports success, on
 * the main looper.
 */
@Implements(value = ProviderInstaller.class, isInAndroidSdk = false)
public class ShadowProviderInstaller {
    @Implementation
    protected static void installIfNeeded(Context context) {
    }

    @Implementation
    protected static void installIfNeededAsync(Context context, ProviderInstaller.ProviderInstallListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onProviderInstalled);
    }
}
