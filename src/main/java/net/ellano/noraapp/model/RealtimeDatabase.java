/*
 * Gson-mapped holder for a Config plus two String-to-Boolean maps, flags and mustflags.
 */
package net.ellano.noraapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class RealtimeDatabase {
    @SerializedName("config")
    private Config config;
    /**
     * Values are boxed Boolean: get on a missing key returns null, and unboxing that throws
     * NullPointerException.
     */
    @SerializedName("flags")
    private Map<String, Boolean> flags;
    @SerializedName("mustflags")
    private Map<String, Boolean> mustflags;

    /**
     * Used by Gson before it fills fields.
     */
    public RealtimeDatabase() {
    }

    public RealtimeDatabase(Config config, Map<String, Boolean> flags, Map<String, Boolean> mustflags) {
        this.config = config;
        this.flags = flags;
        this.mustflags = mustflags;
    }

    public Config getConfig() {
        return config;
    }

    /**
     * Returns the stored map directly.
     */
    public Map<String, Boolean> getFlags() {
        return flags;
    }

    public Map<String, Boolean> getMustflags() {
        return mustflags;
    }
}
