/*
 * LitePal model: extending DataSupport lets each instance be saved as a row. Its private fields
 * map to columns: uri, pack, videos, update_at and duration.
 */
package net.ellano.noraapp.model;

import org.litepal.crud.DataSupport;

public class DBHistory extends DataSupport {
    private String uri;
    private String pack;
    /**
     * Held as one String column; nothing here parses it.
     */
    private String videos;
    /**
     * The column keeps the underscored name, while the accessors use camelCase
     * (setUpdateAt/getUpdateAt).
     */
    private long update_at;
    private int duration;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }

    public void setUpdateAt(long update_at) {
        this.update_at = update_at;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getUri() {
        return uri;
    }

    public String getPack() {
        return pack;
    }

    public String getVideos() {
        return videos;
    }

    public long getUpdateAt() {
        return update_at;
    }

    public int getDuration() {
        return duration;
    }
}
