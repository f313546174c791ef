/*
 * Gson model of a genre: id and label come from the JSON keys of the same names and are read-only
 * here.
 */
package net.ellano.noraapp.model;

import com.google.gson.annotations.SerializedName;

public class Genre {
    @SerializedName("id")
    private String id;
    @SerializedName("label")
    private String label;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
