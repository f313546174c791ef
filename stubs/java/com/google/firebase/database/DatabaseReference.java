/* Stand-in for the Firebase Realtime Database's DatabaseReference (com.google.firebase.database): the root only; a single read GETs <firebase_database_url>/.json. */
package com.google.firebase.database;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DatabaseReference {
    private final Context context;

    DatabaseReference(Context context) {
        this.context = context;
    }

    /** Reads the tree off the main thread; calls onDataChange or, on any failure, onCancelled on the main thread. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                DataSnapshot snapshot = null;
                String error = null;
                try {
                    snapshot = new DataSnapshot(read());
                } catch (Exception e) {
                    error = e.toString();
                }
                final DataSnapshot result = snapshot;
                final String message = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onDataChange(result);
                        } else {
                            // Here any error, including a timeout, a non-200 status or a missing
                            // URL resource, ends in onCancelled. The Firebase SDK instead waits
                            // for a connection on network failure and calls onCancelled only when
                            // the server refuses the read, as under security rules.
                            listener.onCancelled(new DatabaseError(message));
                        }
                    }
                });
            }
        }, "firebase-database").start();
    }

    private JsonElement read() throws Exception {
        int id = context.getResources().getIdentifier("firebase_database_url", "string", context.getPackageName());
        if (id == 0) {
            throw new IllegalStateException("no string resource firebase_database_url");
        }
        String base = context.getString(id);
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "/.json").openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + code + " from " + base + "/.json");
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return JsonParser.parseString(out.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
