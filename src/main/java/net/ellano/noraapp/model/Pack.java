/*
 * Gson-mapped item of the "animes" list in Packs and of the "anime" field in Video. It holds ids,
 * titles, links, descriptive strings and a nullable release number. The mylist field has no
 * @SerializedName, so Gson matches it by field name; callers otherwise set it through setMylist.
 * getTitle is the one getter with logic: it prefers the titleJa text and falls back to title.
 */
package net.ellano.noraapp.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class Pack {
    /**
     * Final and set only by the constructors here; Gson still assigns it reflectively during
     * deserialization.
     */
    @SerializedName("id")
    private final int id;
    @SerializedName("uid")
    private int uid;
    @SerializedName("title")
    private String title;
    @SerializedName("title_ja")
    private String titleJa;
    @SerializedName("thumb")
    private String thumb;
    @SerializedName("uri")
    private String uri;
    @SerializedName("web")
    private String web;
    @SerializedName("web_ja")
    private String webJa;
    @SerializedName("plot_summary")
    private String plotSummary;
    @SerializedName("genre")
    private String genre;
    @SerializedName("atype")
    private String atype;
    /**
     * Boxed Integer, so it is null when the key is absent.
     */
    @SerializedName("released")
    private Integer released;
    @SerializedName("status")
    private String status;
    @SerializedName("search_keyword")
    private String searchKeyword;
    @SerializedName("update_day_of_week")
    private String updateDayOfWeek;
    /**
     * Defaults to false until setMylist is called.
     */
    private boolean mylist;

    /**
     * Leaves every other field null, 0 or false.
     */
    public Pack(int id) {
        this.id = id;
    }

    public Pack(int id, int uid, String title, String titleJa, String thumb, String uri, String web, String webJa, String plotSummary, String genre, String atype, Integer released, String status, String searchKeyword, String updateDayOfWeek) {
        this.id = id;
        this.uid = uid;
        this.title = title;
        this.titleJa = titleJa;
        this.thumb = thumb;
        this.uri = uri;
        this.web = web;
        this.webJa = webJa;
        this.plotSummary = plotSummary;
        this.genre = genre;
        this.atype = atype;
        this.released = released;
        this.status = status;
        this.searchKeyword = searchKeyword;
        this.updateDayOfWeek = updateDayOfWeek;
    }

    /**
     * Unlike the final id, uid can be changed after construction.
     */
    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setMylist(boolean mylist) {
        this.mylist = mylist;
    }

    public boolean isMylist() {
        return mylist;
    }

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. Example: titleJa "" and title "X" returns "X";
     * if both are null, the result is null.
     */
    public String getTitle() {
        if (!TextUtils.isEmpty(titleJa)) {
            return titleJa;
        }
        return title;
    }

    /**
     * Returns the raw value, with no fallback to title.
     */
    public String getTitleJa() {
        return titleJa;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUri() {
        return uri;
    }

    public String getWeb() {
        return web;
    }

    public String getWebJa() {
        return webJa;
    }

    public String getPlotSummary() {
        return plotSummary;
    }

    public String getGenre() {
        return genre;
    }

    public String getAtype() {
        return atype;
    }

    public Integer getReleased() {
        return released;
    }

    public String getStatus() {
        return status;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public String getUpdateDayOfWeek() {
        return updateDayOfWeek;
    }
}
