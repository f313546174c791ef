/*
 * Gson-mapped group of six integer settings, one per data kind: dow, video, release, recent,
 * search and link. They are read from Config's "cache" object. Every field is a boxed Integer, so
 * absent keys stay null.
 */
package net.ellano.noraapp.model;

import com.google.gson.annotations.SerializedName;

import net.ellano.noraapp.utils.LogHelper;

public class CacheTime {
    /**
     * Instance-level log tag built from the class by LogHelper.
     */
    public final String TAG = LogHelper.makeLogTag(CacheTime.class);

    /**
     * The JSON key and the field name are identical here, as for the other five fields.
     */
    @SerializedName("dow")
    private Integer dow;
    @SerializedName("video")
    private Integer video;
    @SerializedName("release")
    private Integer release;
    @SerializedName("recent")
    private Integer recent;
    @SerializedName("search")
    private Integer search;
    @SerializedName("link")
    private Integer link;

    /**
     * Used by Gson to instantiate before assigning fields.
     */
    public CacheTime() {
    }

    public CacheTime(Integer dow, Integer video, Integer release, Integer recent, Integer search, Integer link) {
        this.dow = dow;
        this.video = video;
        this.release = release;
        this.recent = recent;
        this.search = search;
        this.link = link;
    }

    public Integer getDow() {
        return dow;
    }

    public Integer getVideo() {
        return video;
    }

    public Integer getRelease() {
        return release;
    }

    public Integer getRecent() {
        return recent;
    }

    public Integer getSearch() {
        return search;
    }

    public Integer getLink() {
        return link;
    }
}
