/*
 * Lists the packs of one release year, page by page. setData supplies the Release; init sets up
 * the empty-state view and toolbar from its label, then calls refresh. getData either serves a
 * page from the local DBPack cache or requests it from the API. Cache rows are keyed by a type
 * string built from the year plus the page offset, and a row is reused only while its age is
 * within the configured release cache time.
 */
package net.ellano.noraapp.app.fragment;

import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ellano.noraapp.abstracts.PackListFragment;
import net.ellano.noraapp.data.AppSharedPreferences;
import net.ellano.noraapp.model.DBPack;
import net.ellano.noraapp.model.Pack;
import net.ellano.noraapp.model.Release;
import net.ellano.noraapp.net.APIClient;
import net.ellano.noraapp.utils.AnalyticsUtils;
import net.ellano.noraapp.utils.LogHelper;
import net.ellano.noraapp.utils.NoDataSetuper;

import org.litepal.crud.DataSupport;

/**
 * ReleasePackListFragment Class
 */
public class ReleasePackListFragment extends PackListFragment {

    public final String TAG = LogHelper.makeLogTag(ReleasePackListFragment.class);

    private Release release;

    public ReleasePackListFragment() {}

    /**
     * setData
     * @param release: Release
     */
    public void setData(Release release) {
        this.release = release;
    }

    /**
     * getData
     * @param limit: int
     * @param offset: int
     */
    @Override
    protected void getData(final int limit, final int offset) {
        // Without a release there is no year to query, so the load ends as an error before any
        // cache or network access.
        if (null == release) {
            responseError();
            return;
        }
        String year = String.valueOf(release.getYears());
        // Drops the first and last characters of the years value's string form; what remains is
        // both the cache key suffix and the year request parameter.
        year = year.substring(1, year.length() - 1);

        type = "release_" + year;

        // check cache
        try {
            // Used only in log messages; the query below binds type and offset as parameters.
            String sql = "type = '"+ type +"' and offset = '"+ String.valueOf(offset) +"'";
            DBPack cache = DataSupport.where("type = ? and offset = ?", type, String.valueOf(offset)).findFirst(DBPack.class);
            if (cache != null) {
                // Age in seconds, for example a row written 300 s ago with a 600 s limit is
                // served, while at 700 s it is deleted and the page is fetched again.
                long time = (System.currentTimeMillis() - cache.getUpdateAt() ) / 1000;
                AppSharedPreferences sharedPreferences =  new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(getActivity()));
                int cacheTime = sharedPreferences.getRealtimeDatabase().getConfig().getCache().getRelease();
                if (cacheTime >= time) {
                    LogHelper.d(TAG, "cache ("+ time +") sec "+ sql);
                    Type listType = new TypeToken<List<Pack>>(){}.getType();
                    fetchData(new Gson().fromJson(cache.getPacks(), listType), cache.getSize(), cache.getCount());
                    return;
                }
                cache.delete();
                LogHelper.d(TAG, "delete cache: "+ sql);
            }
        } catch(Exception e) {
            // Any failure in the cache lookup falls through to the network request below.
            System.out.println(e);
        }

        Map<String, String> map = new HashMap<>();
        map.put("limit", String.valueOf(limit));
        map.put("offset", String.valueOf(offset));
        map.put("sort", "title");
        map.put("order", "ASC");
        map.put("year", year);
        // The subscription is kept in subscriptions; results come sorted by title ascending.
        subscriptions.add(APIClient.getPackRelease(map, response()));

        super.getData(limit, offset);
    }

    /**
     * init
     */
    @Override
    protected void init() {
        AnalyticsUtils.send(this, TAG);

        // Overwritten with the per-year key the first time getData runs.
        type = TYPE_BASE_RELEASE;

        NoDataSetuper.set(getContext(), nob, NoDataSetuper.MODE_RELEASE);
        // setData must be called before init for the title and toolbar to show the release label.
        if (release != null) {
            nob.title.setText(release.getLabel());
            initToolbar(release.getLabel());
        }

        refresh();

        super.init();
    }


}
