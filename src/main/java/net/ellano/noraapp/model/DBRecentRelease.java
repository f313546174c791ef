/*
 * LitePal row model (DataSupport) storing size, count and offset ints, a videos string and an
 * update time. Unset ints save as 0.
 */
package net.ellano.noraapp.model;

import org.litepal.crud.DataSupport;

public class DBRecentRelease extends DataSupport {
    private int size;
    private int count;
    private int offset;
    /**
     * One String column; no parsing happens here.
     */
    private String videos;
    /**
     * Underscored column name behind the camelCase accessors.
     */
    private long update_at;

    public void setSize(int size) {
        this.size = size;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }

    public void setUpdateAt(long update_at) {
        this.update_at = update_at;
    }

    public int getSize() {
        return size;
    }

    public int getCount() {
        return count;
    }

    public int getOffset() {
        return offset;
    }

    public String getVideos() {
        return videos;
    }

    public long getUpdateAt() {
        return update_at;
    }
}
