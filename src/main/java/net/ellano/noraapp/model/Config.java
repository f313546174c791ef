/*
 * Root settings object deserialized by Gson from the "config" key of RealtimeDatabase. It bundles
 * version and update info, an ads string list, a scrape rule, numeric settings, release and genre
 * lists, and cache settings. Its only behaviour beyond getters is shuffleAds, which reorders the
 * ads list in place. Any object or list field may be null when its key is absent.
 */
package net.ellano.noraapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class Config {
    /**
     * Boxed Integer, so it is null when the JSON omits it.
     */
    @SerializedName("newVersionCode")
    private Integer newVersionCode;
    @SerializedName("updateFeatures")
    private String updateFeatures;
    @SerializedName("updateUrl")
    private String updateUrl;
    @SerializedName("originalUrl")
    private String originalUrl;
    @SerializedName("ads")
    private List<String> ads;
    /**
     * Single string under the key "rad"; no method here interprets it.
     */
    @SerializedName("rad")
    private String rad;
    @SerializedName("scraprule")
    private ConfigScrapRule scraprule;
    @SerializedName("numbers")
    private AdNumbers numbers;
    @SerializedName("release")
    private List<Release> release;
    @SerializedName("genre")
    private List<Genre> genre;
    @SerializedName("cache")
    private CacheTime cache;

    public Config() {
    }

    /**
     * The parameter order differs from the field order (ads first, newVersionCode last), so
     * positional callers must follow this signature.
     */
    public Config(List<String> ads, String rad, ConfigScrapRule scraprule, AdNumbers numbers, List<Release> release, List<Genre> genre, CacheTime cache, String updateFeatures, String updateUrl, String originalUrl, Integer newVersionCode) {
        this.newVersionCode = newVersionCode;
        this.updateFeatures = updateFeatures;
        this.updateUrl = updateUrl;
        this.originalUrl = originalUrl;
        this.ads = ads;
        this.rad = rad;
        this.scraprule = scraprule;
        this.numbers = numbers;
        this.release = release;
        this.genre = genre;
        this.cache = cache;
    }

    /**
     * Collections.shuffle mutates the same list that getAds returns, so any holder of that list
     * sees the new order. A null list is skipped.
     */
    public void shuffleAds() {
        if (ads != null) {
            Collections.shuffle(ads);
        }
    }

    public Integer getNewVersionCode() {
        return newVersionCode;
    }

    public String getUpdateFeatures() {
        return updateFeatures;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getAds() {
        return ads;
    }

    public List<Release> getRelease() {
        return release;
    }

    public List<Genre> getGenre() {
        return genre;
    }

    public AdNumbers getNumbers() {
        return numbers;
    }

    public ConfigScrapRule getScraprule() {
        return scraprule;
    }

    public CacheTime getCache() {
        return cache;
    }

    public String getRad() {
        return rad;
    }
}
