/*
 * Outer Gson-mapped wrapper whose single field, under the key "AndroidNATGO", holds the
 * RealtimeDatabase.
 */
package net.ellano.noraapp.model;

import com.google.gson.annotations.SerializedName;

public class RealtimeDatabaseBase {
    /**
     * The capitalized field name matches the JSON key and the getter.
     */
    @SerializedName("AndroidNATGO")
    private RealtimeDatabase AndroidNATGO;

    public RealtimeDatabaseBase() {
    }

    public RealtimeDatabaseBase(RealtimeDatabase AndroidNATGO) {
        this.AndroidNATGO = AndroidNATGO;
    }

    public RealtimeDatabase getAndroidNATGO() {
        return AndroidNATGO;
    }
}
