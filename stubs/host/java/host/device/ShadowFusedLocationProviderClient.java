// Host side of the device (not part of the app): Google Play services' fused location provider, answered from the
// device's own LocationManager (the location that the Robolectric host gives, e.g. through ShadowLocationManager).
// A running request gets the device's fix when it starts and at each later update (deliverFixes()) until it is
// removed.
package host.device;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

@Implements(value = FusedLocationProviderClient.class, isInAndroidSdk = false)
public class ShadowFusedLocationProviderClient {
    static final String EXTRA_LOCATION_RESULT = "com.google.android.gms.location.EXTRA_LOCATION_RESULT";
    /** The running requests of each app (each test has its own). */
    private static final Map<Application, List<PendingIntent>> REQUESTS = new WeakHashMap<>();

    private static List<PendingIntent> requests() {
        return REQUESTS.computeIfAbsent(RuntimeEnvironment.getApplication(), app -> new ArrayList<>());
    }

    /** Each running request gets the device's fix, as at its next update. */
    public static void deliverFixes() {
        for (PendingIntent request : new ArrayList<>(requests())) {
            deliver(request);
        }
    }

    /** The newest fix of the device's providers, or null. */
    static Location deviceLocation() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            Location l = manager.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) {
                best = l;
            }
        }
        return best;
    }

    @Implementation
    protected Task<Location> getLastLocation() {
        return Tasks.forResult(deviceLocation());
    }

    @Implementation
    protected Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent pendingIntent) {
        // The LocationRequest is ignored: its interval, priority and expiry have no effect, and a
        // fix goes out only now and when deliverFixes() is called.
        if (!requests().contains(pendingIntent)) {
            requests().add(pendingIntent);
        }
        deliver(pendingIntent);
        return Tasks.forResult(null);
    }

    private static void deliver(PendingIntent pendingIntent) {
        Location location = deviceLocation();
        if (location != null) {
            Intent fill = new Intent().putExtra(EXTRA_LOCATION_RESULT,
                    LocationResult.create(Collections.singletonList(location)));
            try {
                pendingIntent.send(RuntimeEnvironment.getApplication(), 0, fill);
            } catch (PendingIntent.CanceledException ignored) {
                // the receiver is gone: nothing to deliver
            }
        }
    }

    @Implementation
    protected Task<Void> removeLocationUpdates(PendingIntent pendingIntent) {
        requests().remove(pendingIntent);
        return Tasks.forResult(null);
    }
}
