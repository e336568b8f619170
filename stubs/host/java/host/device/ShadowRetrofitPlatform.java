// Host side of the device (not part of the app): on Android, Retrofit delivers enqueue() callbacks on the main
// thread; on Robolectric's plain JVM it cannot tell that it runs on Android and would call back on OkHttp's
// threads.
package host.device;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {
    @Implementation
    protected Executor defaultCallbackExecutor() {
        Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }
}
