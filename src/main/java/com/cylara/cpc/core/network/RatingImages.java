/*
 * Runs the two downloads one after the other off the main thread, then reports on the main thread.
 * Only the background step writes failedUrl and only onPostExecute reads it, and AsyncTask's
 * ordering makes that write visible.
 */
package com.cylara.cpc.core.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.cylara.cpc.cloudpathshared.CloudpathShared;

/**
 * Downloads the large and the mid rating badge. Success hands both bitmaps over in the order of the
 * URLs (index 0 large, 1 mid); if either cannot be loaded, a rating load error is broadcast and the
 * listener's onFailure gets the URL that failed.
 */
public class RatingImages extends AsyncTask<Void, Void, Bitmap[]> {

    public interface CompletionListener {
        void onSuccess(Bitmap[] bitmaps);

        void onFailure(String error);
    }

    /**
     * Used only for the failure broadcast.
     */
    private final Context context;
    private final String largeUrl;
    private final String midUrl;
    private final CompletionListener listener;
    /**
     * Null until a download fails; after a failure it holds whichever URL stopped the task.
     */
    private String failedUrl;

    public RatingImages(Context context, String largeUrl, String midUrl, CompletionListener listener) {
        this.context = context;
        this.largeUrl = largeUrl;
        this.midUrl = midUrl;
        this.listener = listener;
    }

    @Override
    protected Bitmap[] doInBackground(Void... voids) {
        // One HttpUtil per URL: an HttpUtil keeps the first URL it was used with.
        Bitmap large = new HttpUtil().getBitmap(largeUrl);
        // The task stops here, so a failed large badge means the mid URL is never requested.
        if (large == null) {
            failedUrl = largeUrl;
            return null;
        }
        Bitmap mid = new HttpUtil().getBitmap(midUrl);
        if (mid == null) {
            failedUrl = midUrl;
            return null;
        }
        return new Bitmap[]{large, mid};
    }

    @Override
    protected void onPostExecute(Bitmap[] bitmaps) {
        super.onPostExecute(bitmaps);
        // A null array is the only failure signal; the broadcast goes out even when no listener
        // was given.
        if (bitmaps == null) {
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver,
                    CloudpathShared.CPErrorObserver.CloudPathRatingLoadError,
                    CloudpathShared.getErrorDetails(CloudpathShared.CPErrorObserver.CloudPathRatingLoadError, "", failedUrl, null, null));
            if (listener != null) {
                listener.onFailure(failedUrl);
            }
        } else if (listener != null) {
            listener.onSuccess(bitmaps);
        }
    }
}
