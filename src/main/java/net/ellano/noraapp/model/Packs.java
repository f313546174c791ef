/*
 * Gson-mapped response carrying success and error strings, size and count ints, and a list of Pack
 * under the JSON key "animes". All fields are final; Gson fills them reflectively, and the
 * constructor serves direct creation.
 */
package net.ellano.noraapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Packs {
    @SerializedName("success")
    private final String success;
    @SerializedName("error")
    private final String error;
    @SerializedName("size")
    private final int size;
    @SerializedName("count")
    private final int count;
    /**
     * The JSON key "animes" maps to a field named packs.
     */
    @SerializedName("animes")
    private final List<Pack> packs;

    public Packs(String success, String error, int size, int count, List<Pack> packs) {
        this.success = success;
        this.error = error;
        this.size = size;
        this.count = count;
        this.packs = packs;
    }

    public String getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public int getSize() {
        return size;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public List<Pack> getPacks() {
        return packs;
    }
}
