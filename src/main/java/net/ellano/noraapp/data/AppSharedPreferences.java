/*
 * Wraps one SharedPreferences store with typed getters and chainable setters for app flags, the
 * remote config (RealtimeDatabase), ad rotation counters and the ad check record. Getters read the
 * store directly, but the update, reset and load methods write to an editor. Callers must
 * therefore call edit() first and apply() last, e.g. prefs.edit().updateActive(true).apply(). The
 * config and ad check are parsed from JSON once and cached in fields, while the ad index lives in
 * a static field shared by all instances.
 */
package net.ellano.noraapp.data;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Random;

import net.ellano.noraapp.model.AdCheck;
import net.ellano.noraapp.model.RealtimeDatabase;

public class AppSharedPreferences {
    private static final String ID_INSTALLED_TIME = "installed_time";
    private static final String ID_ACTIVE_FLG = "active_flg";
    private static final String ID_RESTORE_FLG = "restore_flg";
    private static final String ID_AUTO_BACKUP = "auto_backup";
    private static final String ID_QUALITY_MODE = "quality_mode";
    private static final String ID_REALTIMEDATABASE = "realtimedatabase";
    private static final String ID_MUST_FLG = "must_flg";
    private static final String ID_VERSION_FLG =  "version_flg";
    private static final String ID_NEW_VERSION_FLG =  "new_version_flg";
    private static final String ID_AD_INDEX =  "ad_index";
    /**
     * -1 means not yet read from the store. getAdIndex loads it once and updateAdIndex advances
     * it, for every instance in the process.
     */
    private static int adIndex = -1;
    private static final String ID_AD_SHOW_INDEX =  "ad_show_index";
    private static final String ID_AD_CHECK =  "ad_check";
    private static final String ID_ADHIDE_TIME =  "ad_hide_time";
    private static final String ID_AD_HIDE_FLG =  "ad_hide_flg";
    private SharedPreferences sp;
    /**
     * Non-null only between edit() and apply(); update methods called outside that window
     * dereference null.
     */
    private SharedPreferences.Editor editor = null;

    private AdCheck adCheck;
    private RealtimeDatabase realtimeDatabase;

    public AppSharedPreferences(SharedPreferences sp) {
        this.sp = sp;
    }

    public AppSharedPreferences edit() {
        this.editor = sp.edit();
        return this;
    }

    public void apply() {
        editor.apply();
        this.editor = null;
    }

    /**
     * Afterwards, any method that reaches sp or editor throws a NullPointerException.
     */
    public void delete() {
        this.editor = null;
        this.sp = null;
    }

    public AppSharedPreferences updateinstalledTime(long current) {
        editor.putLong(ID_INSTALLED_TIME, current);
        return this;
    }

    public long getinstalledTime() {
        return sp.getLong(ID_INSTALLED_TIME, 0);
    }

    public AppSharedPreferences updateActive(boolean active) {
        editor.putBoolean(ID_ACTIVE_FLG, active);
        return this;
    }

    public boolean isActive() {
        return sp.getBoolean(ID_ACTIVE_FLG, false);
    }

    public AppSharedPreferences updateRestore(boolean flg) {
        editor.putBoolean(ID_RESTORE_FLG, flg);
        return this;
    }

    public boolean isRestore() {
        return sp.getBoolean(ID_RESTORE_FLG, false);
    }

    public AppSharedPreferences updateAutoBackup(boolean flg) {
        editor.putBoolean(ID_AUTO_BACKUP, flg);
        return this;
    }

    public boolean isAutoBackup() {
        // Auto backup defaults to on when never stored, as do the must, version and new-version
        // flags.
        return sp.getBoolean(ID_AUTO_BACKUP, true);
    }

    public AppSharedPreferences updateQualityMode(int qualityMode) {
        editor.putInt(ID_QUALITY_MODE, qualityMode);
        return this;
    }

    public int getQualityMode() {
        return sp.getInt(ID_QUALITY_MODE, 1);
    }

    public AppSharedPreferences updateRealtimeDatabase(RealtimeDatabase realtimeDatabase) {
        this.realtimeDatabase = realtimeDatabase;
        editor.putString(ID_REALTIMEDATABASE, new Gson().toJson(realtimeDatabase));
        return this;
    }

    public RealtimeDatabase getRealtimeDatabase() {
        // The cached config is reused, so a value written by another instance is not seen until
        // resetRealtimeDatabase clears this field.
        if (realtimeDatabase != null) {
            return realtimeDatabase;
        }
        String json = sp.getString(ID_REALTIMEDATABASE, null);
        // Missing, empty or unparsable JSON yields null and leaves the cache empty, so the next
        // call reads the store again.
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            realtimeDatabase = new Gson().fromJson(json, RealtimeDatabase.class);
        } catch (Exception e) {
            return null;
        }
        return realtimeDatabase;
    }

    public AppSharedPreferences resetRealtimeDatabase() {
        editor.remove(ID_REALTIMEDATABASE);
        // The cached copy goes at once, but the stored value disappears only when apply() runs.
        realtimeDatabase = null;
        return this;
    }

    public AppSharedPreferences updateMustFlg(boolean flg) {
        editor.putBoolean(ID_MUST_FLG, flg);
        return this;
    }

    public boolean isMust() {
        return sp.getBoolean(ID_MUST_FLG, true);
    }

    public AppSharedPreferences updateVersionFlg(boolean flg) {
        editor.putBoolean(ID_VERSION_FLG, flg);
        return this;
    }

    public boolean isVersion() {
        return sp.getBoolean(ID_VERSION_FLG, true);
    }

    public AppSharedPreferences updateNewVersionFlg(boolean flg) {
        editor.putBoolean(ID_NEW_VERSION_FLG, flg);
        return this;
    }

    public boolean isNewVersion() {
        return sp.getBoolean(ID_NEW_VERSION_FLG, true);
    }

    public AppSharedPreferences updateAdIndex() {
        adIndex++;
        // Advances first, then wraps. With 3 ads, index 2 becomes 3, which is not below the size,
        // so it resets to 0 and the ads are reshuffled for the next round. An index still at -1
        // becomes 0.
        if (this.getRealtimeDatabase().getConfig().getAds() != null && this.getRealtimeDatabase().getConfig().getAds().size() <= adIndex) {
            adIndex = 0;
            this.getRealtimeDatabase().getConfig().shuffleAds();
        }
        editor.putInt(ID_AD_INDEX, adIndex);
        return this;
    }

    public int getAdIndex() {
        if (adIndex != -1) {
            return adIndex;
        }
        // On first use the stored index is read and the ads are shuffled. An index past the list
        // (e.g. stored 5 with 3 ads) or a missing list falls back to 0.
        adIndex = sp.getInt(ID_AD_INDEX, 0);
        this.getRealtimeDatabase().getConfig().shuffleAds();
        if (this.getRealtimeDatabase().getConfig().getAds() != null) {
            if (this.getRealtimeDatabase().getConfig().getAds().size() <= adIndex) {
                adIndex = 0;
            }
        } else {
            adIndex = 0;
        }
        return adIndex;
    }

    public AppSharedPreferences resetAdIndex() {
        this.getRealtimeDatabase().getConfig().shuffleAds();
        editor.remove(ID_AD_INDEX);
        return this;
    }

    public String getCurrentAdId() {
        // Returns an empty string when there is no config or no ads, so the lookup below never
        // indexes an empty list.
        if (getRealtimeDatabase() == null) {
            return "";
        } else if (this.getRealtimeDatabase().getConfig().getAds() == null || this.getRealtimeDatabase().getConfig().getAds().isEmpty()) {
            return "";
        }
        return this.getRealtimeDatabase().getConfig().getAds().get(this.getAdIndex());
    }

    public AppSharedPreferences updateAdShowIndex() {
        // Reads the applied value, not a pending edit, then wraps at AdIndexMax: with a max of 4,
        // a stored 3 becomes 0.
        int adShowIndex = this.getAdShowIndex();
        adShowIndex++;
        if (this.getRealtimeDatabase().getConfig().getNumbers().getAdIndexMax() <= adShowIndex) {
            adShowIndex = 0;
        }
        editor.putInt(ID_AD_SHOW_INDEX, adShowIndex);
        return this;
    }

    public AppSharedPreferences updateRandAdShowIndex(int length) {
        // Random.nextInt needs a length above zero and yields 0 through length-1.
        editor.putInt(ID_AD_SHOW_INDEX, new Random().nextInt(length));
        return this;
    }

    public int getAdShowIndex() {
        return sp.getInt(ID_AD_SHOW_INDEX, 0);
    }

    public AppSharedPreferences resetAdShowIndex() {
        editor.remove(ID_AD_SHOW_INDEX);
        return this;
    }


    public AppSharedPreferences updateAdCheck() {
        adCheck = this.getAdCheck();
        // Adds the current time in milliseconds to the loaded or newly created record and writes
        // it back as JSON.
        adCheck.addTime(System.currentTimeMillis());
        editor.putString(ID_AD_CHECK, new Gson().toJson(adCheck));
        return this;
    }

    public AppSharedPreferences loadAdCheck(String json) {
        editor.putString(ID_AD_CHECK, json);
        // Stores the raw JSON and replaces the cached record with its parsed form.
        adCheck = new Gson().fromJson(json, AdCheck.class);
        return this;
    }

    public AppSharedPreferences saveAdCheck() {
        editor.putString(ID_AD_CHECK, new Gson().toJson(adCheck));
        return this;
    }

    public AdCheck getAdCheck() {
        if (adCheck != null) {
            return adCheck;
        }
        if (!TextUtils.isEmpty(sp.getString(ID_AD_CHECK, null))) {
            adCheck = new Gson().fromJson(sp.getString(ID_AD_CHECK, null), AdCheck.class);
        } else {
            ArrayList<Long> list = new ArrayList<>();
            adCheck = new AdCheck(list);
        }
        return adCheck;
    }

    public boolean isAdCheckOver() {
        return getAdCheck().isOver();
    }

    public AppSharedPreferences resetAdCheck() {
        editor.remove(ID_AD_CHECK);
        return this;
    }

    public AppSharedPreferences updateAdHideTime(int seconds) {
        editor.putInt(ID_ADHIDE_TIME, seconds);
        return this;
    }

    public int getAdHideTime() {
        // Defaults to 86400, one day counted in seconds.
        return sp.getInt(ID_ADHIDE_TIME, 24 * 60 * 60);
    }

    public AppSharedPreferences updateAdHide(boolean flg) {
        editor.putBoolean(ID_AD_HIDE_FLG, flg);
        return this;
    }

    public boolean isAdHide() {
        return sp.getBoolean(ID_AD_HIDE_FLG, false);
    }

    public AppSharedPreferences reset() {
        // Needs edit() to have been called first; it removes the config and applies at once,
        // leaving the editor null.
        this.resetRealtimeDatabase().apply();
        return this;
    }

}
