// Host side of the device (not part of the app): Google Play services' location-settings check; the device's
// location settings satisfy any request.
package host.device;

import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = SettingsClient.class, isInAndroidSdk = false)
public class ShadowSettingsClient {
    @Implementation
    protected Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        // Never fails, unlike the real check, which can fail with a ResolvableApiException.
        return Tasks.forResult(new LocationSettingsResponse());
    }
}
