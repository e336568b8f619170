/*
 * Mutable holder that is filled one setter at a time. Every field stays null, 0 or false until its
 * setter runs. toString logs only the title, duration, live flag and rating, and leaves out the
 * video, poster and thumbnail URLs.
 */
package com.cylara.cpc.player.chromecast;

/**
 * Metadata of what the Cast receiver is playing, as reported in its METADATA_LOADED message.
 * The setter name setTiltle is kept as the channel calls it.
 */
public class ChromecastMetaData {
    /**
     * No unit is fixed here. The value stays 0 when nothing sets it.
     */
    private long duration;
    private String title;
    private String video;
    private String poster;
    private String thumbnails;
    private String rating;
    /**
     * Stays false unless setLive(true) is called, so a message without the flag reads as not live.
     */
    private boolean live;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    /**
     * This is the only way to set title, because the class has no setTitle.
     */
    public void setTiltle(String title) {
        this.title = title;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    @Override
    public String toString() {
        return "ChromecastMetaData{title='" + title + "', duration=" + duration + ", live=" + live + ", rating='" + rating + "'}";
    }
}
