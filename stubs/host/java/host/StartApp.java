// The start command's host (not part of the app): starts the local content server, then launches the app
// under Robolectric the way Android does (the Application first, then the MAIN/LAUNCHER activity resolved from
// the manifest, or the activity that takes the given intent), and lets the app move on by itself: every
// activity it starts is started in turn, and a finished one's result goes back to the one that asked for it.
// Each screen is printed with its visible text (and the page each WebView shows) and saved as a PNG under
// target/screens/ (DIR/screens with -DbuildDir=DIR); each notification the app posts is printed. The app's data
// (preferences, databases, granted permissions) is saved to app-data beside the screens at the end;
// -Dstart.later=true brings it back first, so the launch is a later one.
//
//   mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.uri=URI]
//       [-Dstart.activity=NAME] [-Dstart.extras=key=value,key=value] [-Dstart.later=true] [-Dstart.seconds=20]
//       [-Dstart.location=lat,lon] [-Dstart.deny=true] [-Dstart.manifest=NAME] [-Dstart.requests=true]
//       [-Dstart.tap=TEXT,TEXT,...]
// start.activity starts that activity of the manifest (as `am start -n` does); start.manifest serves the
// manifest with data/apps/news-app/manifest/update/NAME.json laid over it; start.requests prints each request
// the content server gets. The device is at start.location (default: the market's default location); when the
// app asks for a permission, the user allows it (-Dstart.deny=true: denies it). An extra whose value holds '='
// is a bundle of k=v pairs joined by '&' (e.g. -Dstart.extras=push_notification_content=eid=URL).
// start.tap lists what the user (or the phone) does, in order ("\\," in a text stands for a comma): TEXT taps a
// view showing that text (or with that content description; "#ID": with that id) once it is on the screen, in a
// popup, a dialog or the open drawer first, scrolling the screen's list down to it; "type:TEXT" types into the field that has the
// focus and "key:ACTION" presses its keyboard action key (search, go, done...); "push:k=v&k=v" hands a Firebase
// data message to the app's messaging service; "notification:TEXT" taps the posted notification with that
// title or text; "broadcast:ACTION" sends a system broadcast (e.g. BOOT_COMPLETED, MY_PACKAGE_REPLACED,
// LOCALE_CHANGED); "form:k=v&k=v" sends the shown web page's form with those fields; "pick:NAME" picks the file NAME
// of stubs/host/files (photo.jpg) in the phone's file picker that the app opened; "move:lat,lon" moves the device
// there; "wait:period" lets the time of a period pass (the app's location requests get their next fix and the
// periodic jobs run again).
// A tap is a finger's touch at the middle of the view (an empty field is also found by its hint). The phone's own
// parts work as on a phone: the services the app starts run, the jobs it schedules run (the phone is online), its
// camera takes the picture kept with the host, and BOOT_COMPLETED clears the notifications, as a restart does.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import host.device.ShadowFusedLocationProviderClient;
import localserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {
    private static final File SCREENS = new File(System.getProperty("buildDir", "target"), "screens");
    private static final File DATA = new File(System.getProperty("buildDir", "target"), "app-data");
    private static final File PERMISSIONS = new File(DATA, "permissions");
    /** The files on the phone that the user can pick. */
    private static final File FILES = new File("stubs/host/files");

    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    private int screenCount;
    private ShadowActivity.PermissionsRequest answered;
    private final java.util.ArrayDeque<String> taps = new java.util.ArrayDeque<>();
    private String lastScreen = "";
    private String screenName;
    /** Activities started for a result, which goes back to the one below when they finish. */
    private final Set<Activity> resultWanted = new HashSet<>();
    private final Set<String> notified = new HashSet<>();
    private final Map<Class<? extends Service>, ServiceController<? extends Service>> services = new HashMap<>();
    private int serviceStarts;
    private final Set<JobInfo> jobsRun = Collections.newSetFromMap(new IdentityHashMap<>());
    /** The phone's file picker that the app opened, until the user picks a file. */
    private Intent picker;

    @Test
    public void start() throws Exception {
        ContentServer server = ContentServer.start();
        ContentServer.print = Boolean.getBoolean("start.requests");
        String manifest = System.getProperty("start.manifest", "");
        if (!manifest.isEmpty()) {
            server.route("/apps/news-app/manifest/json/", r -> ContentServer.fileWith("apps/news-app/manifest/json/index.json",
                    "apps/news-app/manifest/update/" + manifest + ".json", r.base));
        }
        boolean later = Boolean.getBoolean("start.later");
        if (later) {
            // the saved data is on disk before the Application starts, as on a device
            restoreData(dataDir());
        }
        Application app = RuntimeEnvironment.getApplication();
        if (later && PERMISSIONS.isFile()) {
            // what the user allowed before is still allowed
            shadowOf(app).grantPermissions(Files.readAllLines(PERMISSIONS.toPath()).toArray(new String[0]));
        }
        SCREENS.mkdirs();
        placeDevice(app, System.getProperty("start.location", "25.77,-80.19"));
        installPhoneApps(app);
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
            printNotifications(app);
            runServices(app);
            runJobs(app, false);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                if (!launch(next) && !phoneApp(next)) {
                    System.out.println("== not in the app: " + next);
                }
                continue;
            }
            Activity top = top();
            if (top == null) {
                System.out.println("== the app has no screen left");
                break;
            }
            boolean changed = printScreen(top);
            answerPermissionRequest(top);
            tapNext(top, changed);
        }
        saveData(app);
    }

    /** Does the next listed step once it can be done (see start.tap above). */
    private void tapNext(Activity activity, boolean changed) throws Exception {
        if (taps.isEmpty()) {
            return;
        }
        String step = taps.peek();
        String kind = step.matches("(type|key|push|notification|broadcast|form|pick|move|wait):.*") ? step.substring(0, step.indexOf(':')) : "";
        String arg = step.substring(kind.isEmpty() ? 0 : kind.length() + 1);
        Application app = activity.getApplication();
        switch (kind) {
            case "type":
            case "key":
                // the user's keyboard works on the field that has the focus
                View screen = windows(activity).get(0);
                View field = first(screen, v -> v instanceof EditText && v.isFocused());
                field = field != null ? field : first(screen, v -> v instanceof EditText && v.isShown());
                if (field == null) {
                    return;
                }
                if (kind.equals("type")) {
                    ((EditText) field).setText(arg);
                } else {
                    ((EditText) field).onEditorAction(EditorInfo.class.getField("IME_ACTION_" + arg.toUpperCase()).getInt(null));
                }
                break;
            case "push":
                // Firebase hands the data message to the app's messaging service
                Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
                Class<?> type = Class.forName(app.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name);
                FirebaseMessagingService service = (FirebaseMessagingService) Robolectric
                        .buildService(type.asSubclass(android.app.Service.class)).create().get();
                service.onMessageReceived(new RemoteMessage(pairs(arg)));
                break;
            case "notification":
                // the shade sends the notification's content intent, and takes it away if it cancels itself
                NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
                StatusBarNotification tapped = null;
                for (StatusBarNotification n : manager.getActiveNotifications()) {
                    if (notificationText(app, n.getNotification()).toLowerCase().contains(arg.toLowerCase())) {
                        tapped = n;
                    }
                }
                if (tapped == null) {
                    return;
                }
                tapped.getNotification().contentIntent.send();
                if ((tapped.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                    manager.cancel(tapped.getTag(), tapped.getId());
                }
                break;
            case "broadcast":
                // Only the shade is cleared. The app's activities, services and memory all stay,
                // unlike after a real restart, and the broadcast is sent from the app's own
                // context without extras.
                if (arg.equals("BOOT_COMPLETED")) {
                    // the phone has restarted: its shade is empty
                    ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
                    notified.clear();
                }
                app.sendBroadcast(new Intent((arg.contains(".") ? "" : "android.intent.action.") + arg));
                break;
            case "form":
                View web = first(windows(activity).get(0), v -> v instanceof WebView && v.isShown());
                if (web == null || !Browser.sendForm((WebView) web, pairs(arg))) {
                    return;
                }
                break;
            case "pick":
                // the user picks one of the phone's files in the picker the app opened
                if (picker == null) {
                    return;
                }
                shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                        new Intent().setData(Gallery.add(new File(FILES, arg))).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                picker = null;
                break;
            case "move":
                // the owner travels: the device is there, and the app's running location requests hear of it
                placeDevice(app, arg);
                ShadowFusedLocationProviderClient.deliverFixes();
                break;
            case "wait":
                // a period passes: the running location requests get their next fix, the periodic jobs run again
                ShadowFusedLocationProviderClient.deliverFixes();
                runJobs(app, true);
                break;
            default:
                if (!tap(activity, step, changed)) {
                    return;
                }
        }
        System.out.println("== " + (kind.isEmpty() ? "tap: " : "") + taps.poll());
    }

    /**
     * Taps the view showing the text ("#ID": the view with that id), looking where the user looks: a popup, a dialog
     * (which holds the touches while it shows), the open drawer, the screen. When it is not in sight and the screen has
     * stopped changing, the list there is scrolled down, as a user swipes.
     */
    private static boolean tap(Activity activity, String text, boolean changed) {
        Predicate<View> shows = v -> v.isShown() && v.getGlobalVisibleRect(new Rect()) && (text.startsWith("#") ? (v.getId() & 0xff000000) > 0
                && text.equals("#" + v.getResources().getResourceEntryName(v.getId()))
                : v instanceof TextView && ((TextView) v).getText().toString().trim().equalsIgnoreCase(text)
                || v instanceof EditText && ((EditText) v).length() == 0 && ((EditText) v).getHint() != null
                        && ((EditText) v).getHint().toString().trim().equalsIgnoreCase(text)
                || v.getContentDescription() != null && v.getContentDescription().toString().equalsIgnoreCase(text));
        View target = null;
        for (View window : windows(activity)) {
            View drawer = first(window, v -> v.getParent() instanceof DrawerLayout
                    && ((DrawerLayout.LayoutParams) v.getLayoutParams()).gravity != 0 && ((DrawerLayout) v.getParent()).isDrawerVisible(v));
            if (drawer != null && !((DrawerLayout) drawer.getParent()).isDrawerOpen(drawer)) {
                return false;   // the user waits while the drawer slides
            }
            View seen = drawer != null ? drawer : window;
            if ((target = first(seen, shows.and(v -> !covered(seen, v)))) == null && !changed) {
                View list = first(seen, v -> v instanceof ViewGroup && v.isShown() && v.canScrollVertically(1)
                        && v.getGlobalVisibleRect(new Rect()));
                if (list != null) {
                    list.scrollBy(0, list.getHeight() / 2);
                    return false;
                }
            }
            if (target != null) {
                break;
            }
            if (window != activity.getWindow().getDecorView() && !window.getClass().getName().contains("Popup")) {
                return false;   // a dialog takes the user's touches until it goes
            }
        }
        if (target == null) {
            return false;
        }
        target.requestRectangleOnScreen(new Rect(0, 0, target.getWidth(), target.getHeight()), true);
        // a finger touches the middle of what shows of the view; the window hands the touch on as on a phone
        Rect seen = new Rect();
        target.getGlobalVisibleRect(seen);
        float x = seen.exactCenterX();
        float y = seen.exactCenterY();
        long now = SystemClock.uptimeMillis();
        target.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        target.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        return true;
    }

    /** Whether the middle of what shows of the view lies under a view on top of it that takes touches (a bar over a list). */
    private static boolean covered(View root, View view) {
        Rect seen = new Rect();
        view.getGlobalVisibleRect(seen);
        List<View> views = all(root, new ArrayList<>());
        for (View above : views.subList(views.indexOf(view) + 1, views.size())) {
            Rect r = new Rect();
            View v = above;
            while (v != view && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            if (v != view && above.isClickable() && above.isShown() && above.getGlobalVisibleRect(r)
                    && r.contains(seen.centerX(), seen.centerY())) {
                return true;
            }
        }
        return false;
    }

    /** The windows the user sees, topmost first: a showing popup, a dialog, the activity's screen. */
    private static List<View> windows(Activity activity) {
        List<View> windows = new ArrayList<>();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        // Only the latest popup and the latest dialog are taken, so an older one still showing
        // beneath them is never seen.
        if (popup != null && popup.isShowing()) {
            windows.add(popup.getContentView().getRootView());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            windows.add(dialog.getWindow().getDecorView());
        }
        windows.add(activity.getWindow().getDecorView());
        return windows;
    }

    /** The first view of the tree (depth first) that passes the test. */
    private static View first(View root, Predicate<View> test) {
        return all(root, new ArrayList<>()).stream().filter(test).findFirst().orElse(null);
    }

    private static List<View> all(View view, List<View> out) {
        out.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** k=v pairs joined by '&'. */
    private static Bundle pairs(String text) {
        Bundle bundle = new Bundle();
        for (String kv : text.split("&")) {
            int at = kv.indexOf('=');
            bundle.putString(kv.substring(0, at), kv.substring(at + 1));
        }
        return bundle;
    }

    private static String notificationText(Context context, Notification n) {
        if (shadowOf(n).getContentTitle() == null && n.contentView != null) {
            // a notification with its own layout shows the text of that layout
            StringBuilder text = new StringBuilder();
            collectText(n.contentView.apply(context, new FrameLayout(context)), text);
            return text.toString().trim().replaceAll("\\s*\n\\s*", " | ");
        }
        return shadowOf(n).getContentTitle() + ": " + shadowOf(n).getContentText();
    }

    /** Prints each notification the app posts (ongoing ones too) when it first shows or changes. */
    private void printNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification n : manager.getActiveNotifications()) {
            String text = notificationText(context, n.getNotification());
            if (notified.add(n.getId() + text)) {
                System.out.println("== notification" + (n.isOngoing() ? " (ongoing): " : ": ") + text);
            }
        }
    }

    /** Runs the services the app starts, as Android does: made once, each start handed on; one that stops itself goes. */
    private void runServices(Application app) {
        Intent start;
        while ((start = shadowOf(app).getNextStartedService()) != null) {
            ResolveInfo found = app.getPackageManager().resolveService(start, 0);
            try {
                Class<? extends Service> type = Class.forName(start.getComponent() != null ? start.getComponent().getClassName()
                        : found != null ? found.serviceInfo.name : "").asSubclass(Service.class);
                Intent given = start;
                System.out.println("== service: " + type.getSimpleName() + " started");
                services.computeIfAbsent(type, t -> Robolectric.buildService(t, given).create())
                        .withIntent(start).startCommand(0, ++serviceStarts);
            } catch (ClassNotFoundException e) {
                System.out.println("== not in the app: " + start);
            }
        }
        services.values().removeIf(c -> {
            if (shadowOf(c.get()).isStoppedBySelf()) {
                System.out.println("== service: " + c.get().getClass().getSimpleName() + " stopped");
                c.destroy();
                return true;
            }
            return false;
        });
    }

    /**
     * Runs each job the app schedules, as the phone's scheduler does once its conditions hold (the phone is online);
     * with nextPeriod, the periodic ones run again.
     */
    private void runJobs(Application app, boolean nextPeriod) throws ClassNotFoundException {
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            // Every pending job runs on the next pass whatever its constraints or delays, unlike
            // the phone's scheduler, which waits for them to hold.
            if (!jobsRun.add(job) && !(nextPeriod && job.isPeriodic())) {
                continue;
            }
            JobService service = Robolectric.buildService(Class.forName(job.getService().getClassName())
                    .asSubclass(JobService.class)).create().get();
            // Only jobId and extras are set on these parameters; their other fields keep default
            // values instead of those the scheduler fills in.
            JobParameters params = Shadow.newInstanceOf(JobParameters.class);
            ReflectionHelpers.setField(params, "jobId", job.getId());
            ReflectionHelpers.setField(params, "extras", job.getExtras());
            System.out.println("== job " + job.getId() + ": " + service.getClass().getSimpleName());
            service.onStartJob(params);
            // A one-off job is cancelled as soon as onStartJob returns, whatever it returned and
            // whether or not jobFinished was called. The platform keeps a job that returned true
            // running until jobFinished.
            if (!job.isPeriodic()) {
                scheduler.cancel(job.getId());
            }
        }
    }

    /** The phone's camera, which the app looks for before it asks for a picture, and its media store. */
    private static void installPhoneApps(Application app) throws PackageManager.NameNotFoundException {
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        IntentFilter takesPictures = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        takesPictures.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, takesPictures);
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    /**
     * The phone's own app for an intent of the app: the camera takes the host's picture into the given output and
     * answers OK; the file picker waits for the user's "pick:" step. False for any other.
     */
    private boolean phoneApp(Intent intent) throws IOException {
        String action = String.valueOf(intent.getAction());
        if (action.equals(Intent.ACTION_OPEN_DOCUMENT) || action.equals(Intent.ACTION_GET_CONTENT)) {
            picker = intent;
            System.out.println("== the phone's file picker is open (" + intent.getType() + ")");
            return true;
        }
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A capture request without EXTRA_OUTPUT gets no answer here, whereas a phone's camera
        // returns a small picture in the data extra.
        if (!action.equals(MediaStore.ACTION_IMAGE_CAPTURE) || output == null) {
            return false;
        }
        Activity asking = top();
        try (OutputStream out = asking.getContentResolver().openOutputStream(output)) {
            Files.copy(new File(FILES, "photo.jpg").toPath(), out);
        }
        System.out.println("== camera: took a picture into " + output);
        shadowOf(asking).receiveResult(intent, Activity.RESULT_OK, new Intent());
        return true;
    }

    private static void placeDevice(Application app, String where) {
        String[] at = where.split("[,\\s]+");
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
        // Every permission in a request gets the same answer, set by start.deny, while a phone
        // asks about each one. Only the newest request is answered, so one that is replaced before
        // a pass reaches it is never answered.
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

    private Intent firstIntent(Context context) throws PackageManager.NameNotFoundException {
        String uri = System.getProperty("start.uri");
        String activity = System.getProperty("start.activity", "");
        Intent intent;
        if (!activity.isEmpty()) {
            intent = new Intent();
        } else if (uri != null && !uri.isEmpty()) {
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
                    // a bundle extra (e.g. a push's push_notification_content)
                    intent.putExtra(pair.substring(0, eq), pairs(value));
                } else {
                    intent.putExtra(pair.substring(0, eq), value);
                }
            }
        }
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
        String name = found.isEmpty() ? null : found.get(0).activityInfo.name;
        // start.activity: that activity of the manifest, as `am start -n` starts it
        for (ActivityInfo a : activity.isEmpty() ? new ActivityInfo[0] : context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            name = a.name.equals(activity) || a.name.endsWith("." + activity) ? a.name : name;
        }
        if (name == null) {
            throw new IllegalStateException("no activity of the app takes " + intent);
        }
        intent.setComponent(new ComponentName(context.getPackageName(), name));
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
        // Either flag finishes every running activity, and a new instance is always built, since
        // launch modes such as singleTop are not honored here. On Android, CLEAR_TOP closes only
        // the activities above an existing instance of the target.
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
        ShadowActivity.IntentForResult asked;
        while (before != null && (asked = shadowOf(before).getNextStartedActivityForResult()) != null) {
            if (asked.requestCode >= 0 && asked.intent.filterEquals(intent)) {
                resultWanted.add(controller.get());
            }
        }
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
                // The result goes to the activity directly below in the list, which is not always
                // the one that asked for it; Android hands it to the activity that asked.
                if (resultWanted.remove(c.get()) && i > 0) {
                    shadowOf(running.get(i - 1).get()).receiveResult(c.get().getIntent(),
                            shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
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
        // Each step moves the main looper's clock on by 100 ms while only 30 ms of real time
        // passes. Delays posted on the main thread therefore elapse about three times faster than
        // the background work's real time, and one settle covers one simulated second.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    /**
     * Prints the screen (a popup or dialog on it after it) when it changed, and saves the topmost window;
     * false if unchanged.
     */
    private boolean printScreen(Activity activity) throws IOException {
        List<View> windows = windows(activity);
        // the phone's WebView engine loads the pages it is given
        for (View web : all(windows.get(windows.size() - 1), new ArrayList<>())) {
            if (web instanceof WebView) {
                Browser.loads((WebView) web);
            }
        }
        // the phone draws each frame, so what moves (a drawer) moves on
        Bitmap frame = Bitmap.createBitmap(Math.max(windows.get(0).getWidth(), 1), Math.max(windows.get(0).getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        windows.get(0).draw(new Canvas(frame));
        StringBuilder text = new StringBuilder();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (i < windows.size() - 1) {
                text.append(windows.get(i).getClass().getName().contains("Popup") ? "  [popup]\n" : "  [dialog]\n");
            }
            collectText(windows.get(i), text);
        }
        String screen = activity.getClass().getSimpleName() + "\n" + text;
        boolean changed = !screen.equals(lastScreen);
        if (changed) {
            lastScreen = screen;
            screenCount++;
            screenName = String.format("%02d-%s.png", screenCount, activity.getClass().getSimpleName());
            System.out.println("== screen " + screenCount + ": " + activity.getClass().getName() + " (" + screenName + ")");
            System.out.print(text);
        }
        // the PNG keeps the screen's latest frame (pictures fade in after the first one)
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, screenName))) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return changed;
    }

    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            out.append("  [web] ").append(Browser.text((WebView) view)).append('\n');
        } else if (view instanceof TextView) {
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

    private static void saveData(Context context) throws Exception {
        copyTree(context.getDataDir(), DATA, true);
        List<String> granted = new ArrayList<>();
        for (String p : context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions) {
            if (context.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED) {
                granted.add(p);
            }
        }
        Files.write(PERMISSIONS.toPath(), granted);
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
        // Only shared_prefs and databases are saved and restored. Other folders of the data
        // folder, such as files and cache, do not carry over to a later launch as they would on a
        // device.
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
