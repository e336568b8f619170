/*
 * Drives the photo submission form against the local content server. takePhoto opens the source
 * chooser, picks its third entry, answers the capture intent by writing a small JPEG into the URI
 * the app gave as EXTRA_OUTPUT, and returns RESULT_OK to the activity. The first test sends the
 * form without a name and expects no upload and an error dialog, then adds the name and checks the
 * multipart body the server recorded. The second removes the photo before sending and expects no
 * upload and a dialog left showing.
 */
package com.cylara.news.fragment;

import static com.cylara.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.FileProvider;

import com.cylara.news.AppTestSupport;
import com.cylara.news.R;
import com.cylara.news.activity.SubmitMediaActivity;
import com.cylara.news.api.ApiClient;
import com.cylara.news.model.manifest.Manifest;
import com.cylara.news.utils.ManifestUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import localserver.ContentServer;

/**
 * Sending a photo: the form of SubmitMediaActivity (reached from the weather screen's submit button),
 * a photo taken by the camera app into the app's FileProvider, and the upload the content server keeps.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SubmitMediaFragmentTest {

    /**
     * The server path where upload bodies are recorded; receivedAt returns the bodies received
     * there.
     */
    private static final String UPLOAD = "/apps/news-app/ugc/upload/";

    private ContentServer server;
    private Application app;

    @Before
    public void setUp() throws IOException {
        server = ContentServer.start();
        app = RuntimeEnvironment.getApplication();
        // FileProvider caches each authority's folders statically; the previous test's are gone
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        Manifest manifest = AppTestSupport.storeServedManifest();
        // Granted up front, since no test answers a permission prompt.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // the device's camera app
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, filter);
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void photoFromTheCameraIsUploadedWithTheForm() throws Exception {
        SubmitMediaActivity activity = Robolectric.buildActivity(SubmitMediaActivity.class,
                SubmitMediaActivity.Companion.getIntent(app)).setup().get();
        // The chooser dialog is kept so the error dialog can be told apart from it later.
        AlertDialog sources = takePhoto(activity);
        String fileName = ((TextView) activity.findViewById(R.id.file_name)).getText().toString();
        // The displayed file name must later appear as the filename of the upload's file part.
        assertTrue(fileName, fileName.endsWith(".jpg"));

        type(activity, R.id.title_edit_text, "Flooded street");
        type(activity, R.id.desc_edit_text, "Water on Main St");
        type(activity, R.id.email_edit_text, "viewer@example.org");
        ((SwitchCompat) activity.findViewById(R.id.terms_of_service_switch)).setChecked(true);

        // the name (credit) is required: nothing is sent, the user is told
        activity.findViewById(R.id.submit_button).performClick();
        // Lets 2 seconds of main-thread work run, so any upload or dialog the click posted would
        // have happened before checking that none arrived.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(server.receivedAt(UPLOAD).isEmpty());
        Dialog error = ShadowDialog.getLatestDialog();
        // A showing dialog other than the chooser is the missing-name message; it is dismissed so
        // the next check sees a newer dialog.
        assertTrue(error != sources && error.isShowing());
        error.dismiss();

        type(activity, R.id.name_edit_text, "Pat Viewer");
        activity.findViewById(R.id.submit_button).performClick();
        // The same list is polled below, so it fills in as the upload arrives.
        List<byte[]> received = server.receivedAt(UPLOAD);
        waitFor("upload", () -> !received.isEmpty());
        // ISO-8859-1 maps each byte to one character, so the binary JPEG part decodes without
        // errors and the ASCII fields can be searched.
        String body = new String(received.get(0), StandardCharsets.ISO_8859_1);
        assertTrue(body, body.contains("Flooded street") && body.contains("Pat Viewer")
                && body.contains("viewer@example.org") && body.contains("filename=\"" + fileName + "\"")
                && body.contains(manifestPartitionId()));
        // The success message is a showing dialog other than the dismissed error one.
        waitFor("success message", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != error && d.isShowing();
        });
    }

    @Test
    public void removedPhotoIsNotUploaded() throws Exception {
        SubmitMediaActivity activity = Robolectric.buildActivity(SubmitMediaActivity.class,
                SubmitMediaActivity.Companion.getIntent(app)).setup().get();
        takePhoto(activity);
        // The form is sent after removing the photo; no upload is expected, and a dialog is left
        // showing instead.
        activity.findViewById(R.id.remove_media).performClick();
        type(activity, R.id.title_edit_text, "Flooded street");
        type(activity, R.id.email_edit_text, "viewer@example.org");
        type(activity, R.id.name_edit_text, "Pat Viewer");
        ((SwitchCompat) activity.findViewById(R.id.terms_of_service_switch)).setChecked(true);
        activity.findViewById(R.id.submit_button).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(server.receivedAt(UPLOAD).isEmpty());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Choose File -> Take Photo; the camera app writes the photo where the app asked. */
    private AlertDialog takePhoto(SubmitMediaActivity activity) throws IOException {
        activity.findViewById(R.id.choose_file).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog sources = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position and id 2 pick the third entry of the chooser list; no row view is needed for
        // the click.
        sources.getListView().performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();
        // Robolectric records the startActivityForResult call instead of running a camera, and its
        // intent carries the output URI.
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 64 by 48 JPEG at quality 90 through the content resolver into the app's
        // FileProvider URI, as a camera app would.
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result's data intent is empty, so anything the activity knows about the photo comes
        // from the URI it chose.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        ShadowLooper.idleMainLooper();
        return sources;
    }

    /**
     * Read from the stored manifest, so the check follows whatever id the served manifest gives.
     */
    private static String manifestPartitionId() {
        return ManifestUtils.getInstance().getManifest().getUgcPartitionId();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
