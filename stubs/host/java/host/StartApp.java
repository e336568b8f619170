// The start command's host (not part of the app): starts the local content server, then launches the app
// under Robolectric the way Android does (the Application first, then the MAIN/LAUNCHER activity resolved from
// the manifest, or the activity that takes the given intent), and lets the app move on by itself: every
// activity it starts is started in turn. Each screen is printed with its visible text and saved as a PNG
// under target/screens/ (DIR/screens with -DbuildDir=DIR). The app's data (preferences, databases) is saved to
// app-data beside the screens at the end; -Dstart.later=true brings it back first, so the launch is a later one.
//
//   mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.uri=URI]
//       [-Dstart.extras=key=value,key=value] [-Dstart.later=true] [-Dstart.seconds=20]
//       [-Dstart.location=lat,lon] [-Dstart.deny=true] [-Dstart.tap=TEXT,TEXT,...]
// The device is at start.location (default: the market's default location); when the app asks for a
// permission, the user allows it (-Dstart.deny=true: denies it). An extra whose value holds '=' is a bundle of
// k=v pairs joined by '&' (e.g. -Dstart.extras=push_notification_content=eid=URL). start.tap lists what the user taps, in order:
// each is tapped once a view showing that text (or with that content description) is on the screen
// ("\\," in a text stands for a comma); "type:TEXT" types TEXT into the field that has the focus.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import localserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {
    private static final File SCREENS = new File(System.getProperty("buildDir", "target"), "screens");
    private static final File DATA = new File(System.getProperty("buildDir", "target"), "app-data");

    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    private int screenCount;
    private ShadowActivity.PermissionsRequest answered;
    private final java.util.ArrayDeque<String> taps = new java.util.ArrayDeque<>();
    private String lastScreen = "";

    @Test
    public void start() throws Exception {
        ContentServer.start();
        if (Boolean.getBoolean("start.later")) {
            // the saved data is on disk before the Application starts, as on a device
            restoreData(dataDir());
        }
        Application app = RuntimeEnvironment.getApplication();
        SCREENS.mkdirs();
        placeDevice(app);
        String tapList = System.getProperty("start.tap", "");
        for (String t : tapList.split("(?<!\\\\),")) {
            if (!t.trim().isEmpty()) {
                taps.add(t.trim().replace("\\,", ","));
            }
        }

        Intent intent = firstIntent(app);
        System.out.println("== start: " + intent);
        launch(intent);

        long end = System.currentTimeMillis() + 1000L * Long.getLong("start.seconds", 20L);
        while (System.currentTimeMillis() < end) {
            settle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                if (!launch(next)) {
                    System.out.println("== not in the app: " + next);
                }
                continue;
            }
            Activity top = top();
            if (top == null) {
                System.out.println("== the app has no screen left");
                break;
            }
            printScreen(top);
            answerPermissionRequest(top);
            tapNext(top);
        }
        saveData(app);
    }

    /** Taps the next listed text when a view showing it is on the screen (a dialog first). */
    private void tapNext(Activity activity) {
        if (taps.isEmpty()) {
            return;
        }
        if (taps.peek().startsWith("type:")) {
            // the user types into the field that has the focus
            View focused = activity.getCurrentFocus();
            if (!(focused instanceof android.widget.EditText)) {
                focused = firstField(activity.getWindow().getDecorView());
            }
            if (focused instanceof android.widget.EditText) {
                System.out.println("== " + taps.peek());
                ((android.widget.EditText) focused).setText(taps.poll().substring(5));
            }
            return;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        View target = null;
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            target = find(dialog.getWindow().getDecorView(), taps.peek());
        }
        if (target == null) {
            target = find(activity.getWindow().getDecorView(), taps.peek());
        }
        if (target == null) {
            return;
        }
        System.out.println("== tap: " + taps.poll());
        View v = target;
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View firstField(View view) {
        if (view instanceof android.widget.EditText && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstField(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equalsIgnoreCase(text)) {
            return view;
        }
        if (view.getContentDescription() != null && view.getContentDescription().toString().equalsIgnoreCase(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void placeDevice(Application app) {
        String[] at = System.getProperty("start.location", "25.77,-80.19").split(",");
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(Double.parseDouble(at[0]));
        location.setLongitude(Double.parseDouble(at[1]));
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).simulateLocation(location);
    }

    /** The user's answer to the app's newest permission request. */
    private void answerPermissionRequest(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        boolean allow = !Boolean.getBoolean("start.deny");
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = allow ? android.content.pm.PackageManager.PERMISSION_GRANTED
                    : android.content.pm.PackageManager.PERMISSION_DENIED;
        }
        if (allow) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        System.out.println("== the app asks for " + String.join(", ", request.requestedPermissions)
                + ": " + (allow ? "allowed" : "denied"));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private Intent firstIntent(Context context) {
        String uri = System.getProperty("start.uri");
        Intent intent;
        if (uri != null && !uri.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
        } else {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        intent.setPackage(context.getPackageName());
        String extras = System.getProperty("start.extras");
        if (extras != null && !extras.isEmpty()) {
            for (String pair : extras.split(",")) {
                int eq = pair.indexOf('=');
                String value = pair.substring(eq + 1);
                if (value.contains("=")) {
                    // a bundle extra (e.g. a push's push_notification_content): k=v pairs joined by '&'
                    android.os.Bundle bundle = new android.os.Bundle();
                    for (String kv : value.split("&")) {
                        int at = kv.indexOf('=');
                        bundle.putString(kv.substring(0, at), kv.substring(at + 1));
                    }
                    intent.putExtra(pair.substring(0, eq), bundle);
                } else {
                    intent.putExtra(pair.substring(0, eq), value);
                }
            }
        }
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no activity of the app takes " + intent);
        }
        intent.setComponent(new ComponentName(context.getPackageName(), found.get(0).activityInfo.name));
        return intent;
    }

    @SuppressWarnings("unchecked")
    private boolean launch(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(intent, 0);
            if (found.isEmpty()) {
                return false;
            }
            component = new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            return false;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> c : running) {
                if (!c.get().isFinishing()) {
                    c.get().finish();
                }
            }
        }
        Activity before = top();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        if (before != null) {
            controllerOf(before).pause();
        }
        controller.setup();
        running.add(controller);
        if (before != null && !before.isFinishing()) {
            controllerOf(before).stop();
        }
        return true;
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> c : running) {
            if (c.get() == activity) {
                return c;
            }
        }
        throw new IllegalStateException();
    }

    /** The topmost activity that is not finishing; finished ones are destroyed on the way. */
    private Activity top() {
        for (int i = running.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = running.get(i);
            if (c.get().isFinishing()) {
                running.remove(i);
                try {
                    c.pause().stop().destroy();
                } catch (RuntimeException e) {
                    System.out.println("== " + c.get().getClass().getSimpleName() + " on destroy: " + e);
                }
                if (i > 0 && i == running.size()) {
                    running.get(i - 1).restart().start().resume();
                }
                continue;
            }
            return c.get();
        }
        return null;
    }

    /** Runs the main looper while the app's background work (network, database) goes on in real time. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    private void printScreen(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            text.append("  [dialog]\n");
            collectText(dialog.getWindow().getDecorView(), text);
        }
        String screen = activity.getClass().getSimpleName() + "\n" + text;
        if (screen.equals(lastScreen)) {
            return;
        }
        lastScreen = screen;
        screenCount++;
        String name = String.format("%02d-%s.png", screenCount, activity.getClass().getSimpleName());
        System.out.println("== screen " + screenCount + ": " + activity.getClass().getName() + " (" + name + ")");
        System.out.print(text);
        saveScreenshot(dialog != null && dialog.isShowing() && dialog.getWindow() != null
                ? dialog.getWindow().getDecorView() : root, new File(SCREENS, name));
    }

    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.append("  ").append(t.toString().trim().replace('\n', ' ')).append('\n');
            }
        } else if (view.getContentDescription() != null && view.getContentDescription().length() > 0) {
            out.append("  (").append(view.getContentDescription()).append(")\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), out);
            }
        }
    }

    private static void saveScreenshot(View root, File file) throws IOException {
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void saveData(Context context) throws IOException {
        copyTree(context.getDataDir(), DATA, true);
        System.out.println("== app data saved to " + DATA);
    }

    /** The app's data folder, where Robolectric puts it when it creates the (lazy) Application. */
    private static File dataDir() {
        return RuntimeEnvironment.getTempDirectory()
                .createIfNotExists(com.cylara.news.BuildConfig.APPLICATION_ID + "-dataDir").toFile();
    }

    private static void restoreData(File dataDir) throws IOException {
        if (!DATA.isDirectory()) {
            System.out.println("== no saved app data in " + DATA + ": this is a first launch");
            return;
        }
        copyTree(DATA, dataDir, false);
        System.out.println("== app data restored from " + DATA);
    }

    private static void copyTree(File from, File to, boolean clean) throws IOException {
        for (String part : new String[] {"shared_prefs", "databases"}) {
            File src = new File(from, part);
            File dst = new File(to, part);
            if (clean && dst.isDirectory()) {
                for (File f : dst.listFiles()) {
                    f.delete();
                }
            }
            if (!src.isDirectory()) {
                continue;
            }
            dst.mkdirs();
            for (File f : src.listFiles()) {
                Files.copy(f.toPath(), new File(dst, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
