// Host side of the device (not part of the app): the push registration token that Google Play services' Firebase
// Cloud Messaging issues to an install. The Robolectric host has no Play services and no network, so the token is
// issued here: a random one, kept for the app's lifetime as FCM keeps it until the app data is cleared.
package host.device;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.UUID;

@Implements(value = FirebaseInstanceId.class, isInAndroidSdk = false)
public class ShadowFirebaseInstanceId {
    /**
     * ID and TOKEN are static, so every app and every test in the same JVM gets the same pair.
     * They are never cleared or rotated.
     */
    private static final String ID = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
    private static final String TOKEN = ID + ":" + UUID.randomUUID().toString().replace("-", "");

    @Implementation
    protected Task<InstanceIdResult> getInstanceId() {
        // The task is already complete when it is returned. The real
        // FirebaseInstanceId.getInstanceId returns a task that finishes after asynchronous work.
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return ID;
            }

            @Override
            public String getToken() {
                return TOKEN;
            }
        });
    }
}
