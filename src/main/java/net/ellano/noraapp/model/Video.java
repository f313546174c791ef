/*
 * Gson-mapped item with a uid, title and uri, plus an optional Pack read from the JSON key
 * "anime". Its getters derive display titles from the raw title and, when present, the pack's
 * title.
 */
package net.ellano.noraapp.model;

import com.google.gson.annotations.SerializedName;

import net.ellano.noraapp.ATGOApplication;
import net.ellano.noraapp.R;

public class Video {
    @SerializedName("uid")
    private final int uid;
    @SerializedName("title")
    private final String title;
    @SerializedName("uri")
    private final String uri;
    /**
     * Not final, so it can be attached after construction via setPack; it stays null when absent.
     */
    @SerializedName("anime")
    private Pack pack;

    public Video(int uid, String title, String uri) {
        this.uid = uid;
        this.title = title;
        this.uri = uri;
    }

    public void setPack(Pack pack) {
        this.pack = pack;
    }

    public int getUid() {
        return uid;
    }

    public String getUri() {
        return uri;
    }

    public String getTitle() {
        // A title containing "DUB" is returned unchanged.
        if (title.indexOf("DUB") != -1) // 稍微過濾一下題目
            return title;
        // Otherwise " (SUB)" and "EP " are stripped as regexes and the rest is formatted into the
        // R.string.ep resource. Example: "EP 12 (SUB)" becomes "12". This needs the application
        // instance to exist, and a null title throws.
        return ATGOApplication.getInstance().getApplicationContext().getString(
                R.string.ep, title.replaceAll(" \\(SUB\\)", "").replaceAll("EP ", ""));
    }

    /**
     * Joins the pack's display title and the raw title with a space, e.g. "Show" + " " + "EP 3",
     * falling back to the raw title.
     */
    public String getFullTitle() {
        if (pack != null) {
            return pack.getTitle() + " " + title;
        }
        return title;
    }

    /**
     * Returns null when no pack is attached.
     */
    public String getPackTitle() {
        if (pack != null) {
            return pack.getTitle();
        }
        return null;
    }

    /**
     * Returns null when no pack is attached.
     */
    public String getPackThumb() {
        if (pack != null) {
            return pack.getThumb();
        }
        return null;
    }

    public Pack getPack() {
        return pack;
    }
}
