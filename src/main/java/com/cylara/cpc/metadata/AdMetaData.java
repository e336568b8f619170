/*
 * Fetches metadata for ad break instances through getAdMetaData and collects the results by ad id
 * for later lookup. Each start method first adds the instance to its own queue, then passes that
 * queue and the instance to getAdMetaData. The preroll path does this on a dedicated thread that
 * the caller waits for, while first-ad and in-pod requests go to a ten-thread pool and return at
 * once. Every listener callback stores its map under the ad id in metadataFromQueue, which
 * getMetaDataforAdId reads.
 */
package com.cylara.cpc.metadata;

import android.content.Context;
import android.util.Log;

import com.cylara.cpc.core.network.getAdMetaData;
import com.cylara.cpc.player.adsModel.AdBreak;
import com.cylara.cpc.player.adsModel.AdBreakInstance;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdMetaData {
    private static final String TAG = "CPC";
    private Context context;
    private String url;
    /**
     * Written from pool threads and read from the caller; access is synchronized on the map.
     */
    private HashMap<String, Map<String,String>> metadataFromQueue = new HashMap<String, Map<String,String>>();
    private Queue<AdBreakInstance> prerolladqueue = new LinkedList<> ();
    private Queue<AdBreakInstance> firstAdsadqueue = new LinkedList<> ();
    private Queue<AdBreakInstance> instancesInPodadqueue = new LinkedList<> ();
    /**
     * Ten threads run pooled requests; further tasks wait until a thread is free.
     */
    ExecutorService executorService = Executors.newFixedThreadPool(10);
    
    public AdMetaData(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public void startCallForPrerollFirstAd(AdBreakInstance adBreakInstance, String adSiteSectionId) {
        prerolladqueue.add(adBreakInstance);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                new getAdMetaData(context, url, adBreakInstance, adSiteSectionId, prerolladqueue, new getAdMetaData.MetadataUpdateListener() {
                    @Override
                    public void onFinished(String adId, Map<String,String> metadataFromCloudpath) throws Exception {
                        synchronized (metadataFromQueue) {
                            metadataFromQueue.put(adId, metadataFromCloudpath);
                        }
                    }
                });
            }
        });
        thread.start();
        try {
            // Joining blocks the caller until the getAdMetaData constructor on the worker thread
            // returns. An interrupt during the wait is logged and passed on to the worker.
            thread.join();
        } catch (InterruptedException ex) {
            Log.e(TAG, String.valueOf(ex));
            thread.interrupt();
        }
    }

    public void startCallForFirstAds(AdBreakInstance adBreakInstance, String adSiteSectionId) {
        firstAdsadqueue.add(adBreakInstance);
        startCallForQueue(adBreakInstance, adSiteSectionId, firstAdsadqueue);
    }

    public void startCallForInstancesInPod(AdBreak adBreak, String adSiteSectionId) {
        int index = 0;
        for (AdBreakInstance adBreakInstance : adBreak.getAds()) {
            // The first instance of the break is skipped; with three ads, only the second and
            // third are queued and fetched.
            if (index++ > 0) {
                instancesInPodadqueue.add(adBreakInstance);
                startCallForQueue(adBreakInstance, adSiteSectionId, instancesInPodadqueue);
            }
        }
    }

    private void startCallForQueue(AdBreakInstance adBreakInstance, String adSiteSectionId, Queue<AdBreakInstance> adqueue) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the queue is empty by the time the task runs, no request is made.
                    // Exceptions from the request are logged here.
                    if (!adqueue.isEmpty()) {
                        new getAdMetaData(context, url, adBreakInstance, adSiteSectionId, adqueue, new getAdMetaData.MetadataUpdateListener() {
                            @Override
                            public void onFinished(String adId, Map<String,String> metadataFromCloudpath) throws Exception {
                                synchronized (metadataFromQueue) {
                                    metadataFromQueue.put(adId, metadataFromCloudpath);
                                }
                            }
                        });
                    }
                } catch (Exception ex) {
                    Log.e(TAG, String.valueOf(ex));
                }
            }
        });
    }

    public Map<String, String> getMetaDataforAdId(String adid) {
        synchronized (metadataFromQueue) {
            // Returns null until a callback has stored data for this id; a later callback for the
            // same id replaces the earlier map.
            return metadataFromQueue.get(adid);
        }
    }
}
