/*
 * Gson-mapped entry of ConfigScrapRule's hosts list. It pairs a host string and an int type with
 * separate search and match strings for hd and sd variants.
 */
package net.ellano.noraapp.model;

import com.google.gson.annotations.SerializedName;

public class ConfigScrapHost {
    @SerializedName("host")
    private String host;
    /**
     * Primitive int, so a missing "type" key leaves 0 rather than null, unlike the boxed settings
     * elsewhere.
     */
    @SerializedName("type")
    private int type;
    /**
     * The underscored field names mirror the JSON keys, and the getters keep them, e.g.
     * getHd_search.
     */
    @SerializedName("hd_search")
    private String hd_search;
    @SerializedName("sd_search")
    private String sd_search;
    @SerializedName("hd_match")
    private String hd_match;
    @SerializedName("sd_match")
    private String sd_match;

    /**
     * Used by Gson before it fills fields.
     */
    public ConfigScrapHost() {
    }

    public ConfigScrapHost(String host, int type, String hd_search, String sd_search, String hd_match, String sd_match) {
        this.host = host;
        this.type = type;
        this.hd_search = hd_search;
        this.sd_search = sd_search;
        this.hd_match = hd_match;
        this.sd_match = sd_match;
    }

    public String getHost() {
        return host;
    }

    public int getType() {
        return type;
    }

    public String getHd_search() {
        return hd_search;
    }

    public String getSd_search() {
        return sd_search;
    }

    public String getHd_match() {
        return hd_match;
    }

    public String getSd_match() {
        return sd_match;
    }
}
