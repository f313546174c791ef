/* Stand-in for the Firebase Realtime Database's DataSnapshot (com.google.firebase.database): the JSON tree, mapped with Gson. */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement json;

    DataSnapshot(JsonElement json) {
        this.json = json;
    }

    public <T> T getValue(Class<T> valueType) {
        try {
            return new Gson().fromJson(json, valueType);
        } catch (RuntimeException e) {
            throw new DatabaseException("cannot map the data to " + valueType.getName() + ": " + e.getMessage());
        }
    }
}
