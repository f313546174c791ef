/*
 * Gson-mapped entry of Config's "release" list, pairing a label string with a list of integer
 * years.
 */
package net.ellano.noraapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Release {
    @SerializedName("label")
    private String label;
    @SerializedName("years")
    private List<Integer> years;

    /**
     * Used by Gson to instantiate.
     */
    public Release() {
    }

    public Release(String label, List<Integer> years) {
        this.label = label;
        this.years = years;
    }

    public String getLabel() {
        return label;
    }

    public List<Integer> getYears() {
        return years;
    }
}
