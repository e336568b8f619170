/*
 * Supplies the Cast framework with its options when it builds its shared context. The receiver
 * application ID comes from the CloudpathGoogleCast singleton, so it must be set there before that
 * point. If the ID is empty, a broadcast reports that it is missing, and the options are still
 * built with that empty value. The media notification gets four transport buttons.
 */
package com.cylara.cpc.chromecast;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.cylara.cpc.cloudpathshared.CloudpathShared;

import java.util.ArrayList;
import java.util.List;

public class CastOptionsProvider implements OptionsProvider {
    @Override
    public CastOptions getCastOptions(Context context) {

        String applicationRecieverId = CloudpathGoogleCast.getInstance().getApplicationRecieverId();

        // Only a broadcast is sent, with no early return, so an empty ID still goes into the
        // builder below.
        if(TextUtils.isEmpty(applicationRecieverId)){
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPChromecastState, CloudpathShared.CPChromecastState.CPChromecastStateRecieverIDNotAvailable, null);
        }

        List<String> buttonActions = new ArrayList<>();

        buttonActions.add(MediaIntentReceiver.ACTION_REWIND);
        buttonActions.add(MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK);
        buttonActions.add(MediaIntentReceiver.ACTION_FORWARD);
        buttonActions.add(MediaIntentReceiver.ACTION_STOP_CASTING);


        // Each value is a position in buttonActions, so 0 to 3 selects all four buttons for the
        // compact notification; reordering the list changes which action each index names.
        int[] compatButtonActionsIndices = new int[]{0, 1, 2, 3};

        NotificationOptions notificationOptions =
                new NotificationOptions.Builder()
                        .setActions(buttonActions, compatButtonActionsIndices)
                        .build();

        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .build();


        CastOptions castOptions = new CastOptions.Builder()
                .setReceiverApplicationId(applicationRecieverId)
                .setCastMediaOptions(mediaOptions)
                .build();

        return castOptions;
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Returning null means no extra session providers are added.
        return null;
    }
}
