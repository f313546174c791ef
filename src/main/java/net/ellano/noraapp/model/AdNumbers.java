/*
 * Gson-mapped bundle of six integer settings, read from Config's "numbers" object. All fields are
 * boxed Integer, so a key missing from the JSON leaves null. Any caller that unboxes a missing
 * value to int gets a NullPointerException.
 */
package net.ellano.noraapp.model;

import com.google.gson.annotations.SerializedName;

public class AdNumbers {
    @SerializedName("activeTime")
    private Integer activeTime;
    @SerializedName("adHideTime")
    private Integer adHideTime;
    @SerializedName("adRandomChild")
    private Integer adRandomChild;
    @SerializedName("adRandomParent")
    private Integer adRandomParent;
    @SerializedName("adShowIndex")
    private Integer adShowIndex;
    @SerializedName("adIndexMax")
    private Integer adIndexMax;

    /**
     * The no-argument constructor lets Gson create the instance before filling fields from JSON.
     */
    public AdNumbers() {
    }

    /**
     * The argument order matches the field order; all six are boxed and may be null.
     */
    public AdNumbers(Integer activeTime, Integer adHideTime, Integer adRandomChild, Integer adRandomParent, Integer adShowIndex, Integer adIndexMax) {
        this.activeTime = activeTime;
        this.adHideTime = adHideTime;
        this.adRandomChild = adRandomChild;
        this.adRandomParent = adRandomParent;
        this.adShowIndex = adShowIndex;
        this.adIndexMax = adIndexMax;
    }

    /**
     * Each getter returns the boxed value unchanged, which may be null.
     */
    public Integer getActiveTime() {
        return activeTime;
    }

    public Integer getAdHideTime() {
        return adHideTime;
    }

    public Integer getAdRandomChild() {
        return adRandomChild;
    }

    public Integer getAdRandomParent() {
        return adRandomParent;
    }

    public Integer getAdShowIndex() {
        return adShowIndex;
    }

    public Integer getAdIndexMax() {
        return adIndexMax;
    }
}
