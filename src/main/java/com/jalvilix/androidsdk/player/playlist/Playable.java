/*
 * Describes one item to play: a primary URL plus backup URLs, a format parsed from a format
 * string, VOD and ad flags, an optional VAST ad, and side data such as captions and license
 * information. Each URL keeps a failure timestamp that expires after five minutes. Callers mark
 * the current URL with setPlayURLFailed, then call updatePlayURLIndex, which moves to the first
 * URL not currently failed. If every URL has failed, the index moves to a sentinel and
 * getCurrentPlayURL returns null. Format ranks let callers choose between candidate formats
 * through comparePlayableFormats.
 */
package com.jalvilix.androidsdk.player.playlist;

import android.os.Bundle;

import com.jalvilix.androidsdk.integration.JalvilixPlaybackOptions;
import com.jalvilix.androidsdk.util.AnvtLog;
import com.jalvilix.androidsdk.util.Duple;
import com.jalvilix.androidsdk.util.VastAd;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Playable holds the URL of video to be played in video player. 
 *
 */
public class Playable {

  private static final String TAG = Playable.class.getSimpleName();

  private boolean vod;
  private boolean adFlag;
  /**
   * Random per instance, so two Playables built from the same URL still have different IDs.
   */
  private UUID uuid;
  private Format2 format;
  private int adDuration;   // in milliseconds
  private JalvilixPlaybackOptions playbackOptions;
  private Bundle extraInfo;
  /**
   * Index into playURLs, or Integer.MAX_VALUE when every URL has failed within its window.
   */
  private int currentPlayUrlIndex;
  /**
   * Element 0 is the primary URL passed to the constructor; backups follow in the order they were
   * added.
   */
  private ArrayList<PlayUrlRecord> playURLs;
	private String captionUrl = null;
  private Duple<String, String> licenseInformation;

	private VastAd vastAd;

	/**
	 * A play URL together with its failure record
	 * 
	 */
	private class PlayUrlRecord {
		/**
		 * Not final, so setCurrentPlayUrl can replace the URL in place while keeping its failure
		 * record.
		 */
		private URL url;
		private final long failureWindowMs = 5 * 60 * 1000; // five minutes
		/**
		 * -1 means not failed; otherwise it holds the time of the last failure in epoch
		 * milliseconds.
		 */
		private long failedAtMs = -1;
		
		public PlayUrlRecord(URL url) {
			super();
			this.url = url;
			failedAtMs = -1;
		}
		
		/*
		 * If a play url fails, this may be reset after a reasonable period of time
		 */
		public boolean isFailed() {
			// A failure expires after the window. For example, a URL that failed at 1,000,000 ms
			// counts as failed until just before 1,300,000 ms.
			return (failedAtMs != -1) && failedAtMs + failureWindowMs > System.currentTimeMillis();
		}
		
		public void setFailed(boolean isError) {
			if (isError) {
				failedAtMs = System.currentTimeMillis();
			} else {
				failedAtMs = -1;
			}
		}
	}
	
	
    /**
     * Media file formats.
     */
	public enum Format2 {
		/**
		 * rank orders the formats from most to least preferred: DASH 3, M3U8 2, MP4 1, NULL 0.
		 * comparePlayableFormats uses it.
		 */
		M3U8(2, "application/x-mpegurl"), DASH(3, "application/dash+xml"), MP4(1, "videos/mp4"), NULL(0, "");

		private final String mimeType;
		private final int rank;
		
		private Format2(int rank, String mimeType) {
			this.rank = rank;
			this.mimeType = mimeType;
		}

		public String getMimeType() {
			return this.mimeType;
		}
	}

	/**
	 * Returns null instead of throwing when the string is not a valid URL, so callers must check
	 * the result.
	 */
	public static Playable createNew(String playURL, String format, boolean vod, JalvilixPlaybackOptions options) {
		URL url;
		try {
			url = new URL(playURL);
		} catch (MalformedURLException e) {
			AnvtLog.e("PlayableURL", "Bad play URL!");
			return null;
		}
		return new Playable(url, format, vod, options);
    }

  /**
   * Returns null when the VAST JSON cannot be parsed, has no play URL, or has a malformed URL.
   * Otherwise the playable takes the ad's duration and is marked as an ad.
   */
  public static Playable createNewUsingVast(JSONObject video, boolean vod) {
    Playable playable = null;
    try {
      VastAd vastAd = new VastAd(video);
      if (vastAd.getPlayURL() == null) {
        AnvtLog.d("PlayableVastAd", "No play URL! ");
        return null;
      }

      playable = Playable.createNew(vastAd.getPlayURL(), vastAd.getFormat(), vod, JalvilixPlaybackOptions.getInstance());
      if (playable != null) {
        // Durations of zero or less are ignored, which leaves the default of -1.
        playable.setAdDuration(vastAd.getDuration());
        playable.setAd(vastAd);
      }

      return playable;
    } catch (JSONException e) {
      AnvtLog.d("PlayableVastAd", "VastAd JSON Exception: " + e.getMessage());
    }

    return null;
  }

    protected Playable(URL url, String format, boolean vod, JalvilixPlaybackOptions playbackOptions) {
        this.vod = vod;
        this.format = parseFormat(format);
        // -1 means no ad duration is known.
        adDuration = -1;
        extraInfo = new Bundle();
       
        // initially play from the primary URL (hence zero)
        currentPlayUrlIndex = 0;
        playURLs = new ArrayList<PlayUrlRecord>();
        playURLs.add(new PlayUrlRecord(url));
        uuid = UUID.randomUUID();
				captionUrl = null;

        this.playbackOptions = playbackOptions;
    }
    
    /**
     * Each playable has a unique UUID which can be accessed by this method. 
     * @return The Playable UUID.
     */
    public UUID getID() {
        return uuid;
     }

    /**
     * Add backup URL which is used in case of a play URL exception. 
     * @param url The Playable backup URL.
     */
    public void addBackupPlayURL(URL url) {
        playURLs.add(new PlayUrlRecord(url));
    }
    
    /**
     * Returns false and adds nothing when the string is not a valid URL.
     */
    public boolean addBackupPlayURL(String s) {
        try {
            URL url = new URL(s);
            playURLs.add(new PlayUrlRecord(url));
            return true;
        } catch (MalformedURLException mue) {
            AnvtLog.e("Playable.", "Backup URL is malformed.");
            return false;
        }
    }

    public int getNumPlayURLs() {
        return playURLs.size();
    }

    public URL getCurrentPlayURL() {
        // The sentinel set by updatePlayURLIndex when no URL is usable.
        if (currentPlayUrlIndex == Integer.MAX_VALUE) {
            // All of the play URLs have failed recently
            return null;
        } else {
            return playURLs.get(currentPlayUrlIndex).url;
        }
     }

    /**
     * Replaces the current entry's URL and keeps its failure record. The index must not be the
     * sentinel, or get throws IndexOutOfBoundsException.
     */
    public void setCurrentPlayUrl(URL url) {
        playURLs.get(currentPlayUrlIndex).url = url;
    }

    /*
     * Select the first play URL that has not failed recently, according to error history
     */
    public void updatePlayURLIndex() {
	    // The index moves only when it is out of range (including the sentinel) or currently
	    // failed, so a working URL is kept. Example with three URLs where 0 failed and 1 did not:
	    // the index becomes 1 and the log shows "backup stream 2 / 3". If all three have failed,
	    // the index stays at Integer.MAX_VALUE until a later call finds an expired failure.
	    int numURLs = playURLs.size();
	    
      if (currentPlayUrlIndex >= numURLs || isPlayURLFailed(currentPlayUrlIndex)) {

          // Reset
          currentPlayUrlIndex = Integer.MAX_VALUE;
          for (int idx = 0; idx < numURLs; ++idx) {
              if (isPlayURLFailed(idx)) {
                  continue;
              }
              if (idx != 0) {
                  AnvtLog.d(TAG, "Stream failover: playing backup stream " + (1 + idx) + " / " + (numURLs));
              }
              currentPlayUrlIndex = idx;
              break;
          }

          if (currentPlayUrlIndex == Integer.MAX_VALUE) {
              AnvtLog.d(TAG, "No failover: Playing primary. ");
          }
      }
    }
    /**
     * No bounds check is made; index must be below getNumPlayURLs.
     */
    public URL getPlayURL(int index) {
        return playURLs.get(index).url;
	}

    /*
     * Update error history for a play url 
     */
    public void setPlayURLFailed(boolean isError) {
	    // Skips the sentinel, so marking a failure while every URL has failed only logs.
	    if (currentPlayUrlIndex < playURLs.size()) {
	        playURLs.get(currentPlayUrlIndex).setFailed(isError);
	    } else {
	        AnvtLog.e(TAG, "Current play url index is not available in playURLs. " + currentPlayUrlIndex + "/" + playURLs.size() );
	    }
	}
    
    /*
     * Has this url failed to play (recently)?
     */
    public boolean isPlayURLFailed(int i) {
	    // i must be a valid index into playURLs.
	    return playURLs.get(i).isFailed();
	}
    
    
    /*
     * Reset the error history for the set of play URLs of this video
     */
    public void resetErrorRecord() {
    	// Clears every failure without moving the index. An index left at the sentinel returns to
    	// 0 on the next updatePlayURLIndex.
    	if (playURLs != null) {
    		for (PlayUrlRecord rec : playURLs) {
    			rec.setFailed(false);
    		}
    	}
    }
        
    public void setAd(VastAd vastAd) {
        this.vastAd = vastAd;
        adFlag = true;
    }

    public boolean isAd() {
        // True with either an attached VastAd or the flag, so setAd(false) does not clear it once
        // a VastAd is attached.
        return (vastAd != null) || adFlag;
    }

    public void setAd(boolean isAd) {
        this.adFlag = isAd;
    }
    
    public int getAdDuration() {
        return adDuration;
    }

    public int getAdDurationInSeconds() {
        // Integer division truncates: 2500 ms gives 2, and the -1 default gives 0.
        return (adDuration/1000);
    }
    
    public void setAdDuration(int duration) {
        if (duration > 0) {
            adDuration = duration;
        }
    }
    
    public Bundle getExtraInfo() {
        return extraInfo;
    }
    
    public JalvilixPlaybackOptions getJalvilixPlaybackOptions() {
        return this.playbackOptions;
    }

		public void setJalvilixPlaybackOptions(JalvilixPlaybackOptions playbackOptions) {
				this.playbackOptions = playbackOptions;
		}

    public boolean isVod() {
        return vod;
    }
    
    @Override
    public String toString() {
        return "CP: isVod:" + vod +
               " isAd:" + adFlag;

    }
    
    public boolean isVastAd() {
        return vastAd != null;
    }

    public VastAd getVast() {
        return vastAd;
    }

    public boolean isVpaidAd() {
        return isVastAd() && vastAd.isVpaidAd();
    }

    public String getCaptionUrl() {
        return captionUrl;
    }

		public void setCaptionUrl(String captionUrl) {
        this.captionUrl = captionUrl;
    }

    public void setLicenseInformation(Duple<String, String> licenseInformation) {
        this.licenseInformation = licenseInformation;
    }

    public Duple<String, String> getLicenseInformation() {
        return this.licenseInformation;
    }
    
    public Format2 getFormat() {
        return format;
    }
    
    private static Format2 parseFormat(String f) {
    	// null or empty maps to NULL. The three HLS spellings ignore case, but "dash" and "mp4"
    	// are case-sensitive substring tests. For example, "application/dash+xml" gives DASH while
    	// "video/MP4" gives NULL.
    	if (f == null || f.length() <= 0) {
    		return Format2.NULL;
    	} else if (f.equalsIgnoreCase("m3u8-variant") || f.equalsIgnoreCase("m3u8") || f.equalsIgnoreCase("application/x-mpegURL")) {
        return Format2.M3U8;
      } else if (f .contains("dash")) {
        return Format2.DASH;
      } else if (f.contains("mp4")) {
        return Format2.MP4;
      } else {
        return Format2.NULL;
      }
    }
    
    /**
     * Compare two formats 
     * @param format1 Type one
     * @param format2 Type two
     * @return a negative value if format2 is better than format1, 0 if both are same, else a positive value if format1 is better than format2. 
     */
    public static int comparePlayableFormats(String format1, String format2) {
    	Format2 f1 = parseFormat(format1);
    	Format2 f2 = parseFormat(format2);
    	
    	// Ties within one format favour the "m3u8-variant" spelling. For example,
    	// ("m3u8-variant","m3u8") returns 1 and ("m3u8","application/x-mpegURL") returns 0.
    	if (f1 == f2) {
    		// need more discrimination 
    		if ("m3u8-variant".equalsIgnoreCase(format1)) {
    			return 1;
    		} else if ("m3u8-variant".equalsIgnoreCase(format2)) {
    			return -1;
    		} else {
    			return 0;
    		}
    	} else {
    		// Different formats compare by rank difference: ("dash","mp4") returns 3 - 1 = 2, and
    		// ("mp4","m3u8") returns 1 - 2 = -1.
    		return f1.rank - f2.rank;
    	}
    }
}
