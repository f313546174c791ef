/* Stand-in for LitePal (org.litepal): a small working ORM over SQLiteDatabase, members this app calls only. */
package org.litepal;

import android.content.Context;

public class LitePal {
    private static Context context;

    public static void initialize(Context c) {
        Context app = c.getApplicationContext();
        context = app != null ? app : c;
    }

    /** The context given to initialize (used by Connector). */
    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(Context) was not called");
        }
        return context;
    }
}
