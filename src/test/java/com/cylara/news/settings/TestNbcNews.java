package com.cylara.news.settings;

import com.cylara.news.NbcNews;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

/**
 * The app as Robolectric starts it, with the default Firebase app the merged Firebase manifest
 * provider would create on a device.
 */
public class TestNbcNews extends NbcNews {
    @Override
    public void onCreate() {
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setApiKey("test").setProjectId("test").build());
        }
        super.onCreate();
    }
}
