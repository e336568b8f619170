// Host side of the device (not part of the app): the host's stand-in for a cast device, the Cast framework's
// entry point. A phone's CastContext comes from Google Play services' cast module, which the host lacks (the real
// getSharedInstance fails there); here it is made from the app's OptionsProvider (named in the manifest's
// meta-data), its merged selector asks for routes that run the app's receiver (categoryForCast of the options'
// receiver app id), and the TV on the network (LivingRoomTv) is published to MediaRouter as such a route. While the
// options name no receiver app yet, no Cast context is made (getSharedInstance fails, as categoryForCast does for
// an empty id) and a later call tries again.
package host.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.mediarouter.media.MediaRouteSelector;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(value = CastContext.class, isInAndroidSdk = false)
public class ShadowCastContext {
    private static CastContext shared;
    private static Context sharedFor;

    private SessionManager sessionManager;
    private MediaRouteSelector selector;

    @Implementation
    protected static CastContext getSharedInstance(Context context) {
        Context app = context.getApplicationContext();
        // The real CastContext keeps one shared instance for the whole process. This stub builds a
        // new one whenever a different application context asks, and each rebuild gives
        // LivingRoomTv a fresh provider and session manager.
        if (shared == null || sharedFor != app) {
            String receiver = optionsProvider(app).getCastOptions(app).getReceiverApplicationId();
            String category = CastMediaControlIntent.categoryForCast(receiver);
            CastContext castContext = Shadow.newInstanceOf(CastContext.class);
            ShadowCastContext shadow = Shadow.extract(castContext);
            shadow.selector = new MediaRouteSelector.Builder().addControlCategory(category).build();
            shadow.sessionManager = Shadow.newInstanceOf(SessionManager.class);
            LivingRoomTv.seenBy(app, category, shadow.sessionManager);
            shared = castContext;
            sharedFor = app;
        }
        return shared;
    }

    private static OptionsProvider optionsProvider(Context app) {
        try {
            Bundle metaData = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            String name = metaData != null ? metaData.getString(CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY) : null;
            if (name == null) {
                throw new IllegalStateException("The fully qualified name of the implementation of OptionsProvider must be"
                        + " provided as a metadata in the AndroidManifest.xml with key "
                        + CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY + ".");
            }
            return (OptionsProvider) Class.forName(name, true, app.getClassLoader()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Failed to initialize CastContext.", e);
        }
    }

    @Implementation
    protected SessionManager getSessionManager() {
        return sessionManager;
    }

    @Implementation
    protected MediaRouteSelector getMergedSelector() {
        return selector;
    }
}
