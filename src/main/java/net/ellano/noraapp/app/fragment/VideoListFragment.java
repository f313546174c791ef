/*
 * Lists the videos of one Pack, which is set through setData before the fragment starts. Each page
 * is first looked up in a local DBVideo cache keyed by pack uid and offset. A fresh cache entry is
 * shown directly; otherwise the API is queried, and the response is saved to the cache and then
 * shown. Position 0 of the list holds a placeholder Video used as a header row, and the mylist
 * button redraws that row after toggling.
 */
package net.ellano.noraapp.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ellano.noraapp.R;
import net.ellano.noraapp.abstracts.ListFragment;
import net.ellano.noraapp.app.WrapActivity;
import net.ellano.noraapp.data.AppSharedPreferences;
import net.ellano.noraapp.model.DBMylist;
import net.ellano.noraapp.model.DBVideo;
import net.ellano.noraapp.model.Pack;
import net.ellano.noraapp.model.Video;
import net.ellano.noraapp.model.Videos;
import net.ellano.noraapp.net.APIClient;
import net.ellano.noraapp.net.APISubscriber;
import net.ellano.noraapp.support.Variables;
import net.ellano.noraapp.utils.AnalyticsUtils;
import net.ellano.noraapp.utils.DBUtils;
import net.ellano.noraapp.utils.LogHelper;
import net.ellano.noraapp.utils.TimeUtils;
import net.ellano.noraapp.widget.VideoListAdapter;

import org.litepal.crud.DataSupport;

import retrofit2.Response;

import rx.Subscriber;

public class VideoListFragment extends ListFragment<Video> {
    /**
     * Limit passed by refresh and by the empty-response retry.
     */
    public final int LOAD_MAX = 1200;
    public final String TAG = LogHelper.makeLogTag(VideoListFragment.class);

    public Video selectedVideo;
    public Context context;
    public Pack pack;
    /**
     * Retry counter for empty responses that report success "false", with -1 meaning no retry yet.
     * The test retryCount++ < 2 passes at -1, 0 and 1, so up to three retries follow the first
     * request before responseNoData runs.
     */
    private int retryCount = -1;

    public void setData(Pack pack) {
        this.pack = pack;
    }

    @Override
    protected void refresh() {
        // Clears the paging counters, adapter and data, so initList rebuilds the list with only
        // the header placeholder before the first page (offset 0) is requested.
        adapter = null;
        totalItemCount = 0;
        visibleItemCount = 0;
        pastVisiblesItems = 0;
        count = 0;
        size = 0;
        data = null;
        list.setAdapter(null);
        lm = null;
        this.initList();
        if (pack != null) {
            this.getData(LOAD_MAX, 0);
        }
    }

    @Override
    protected void getData(int limit, int offset) {
        // The ad is refreshed on every call, even when no pack is set.
        updateAd();
        if (pack == null) {
            return;
        }
        try {
            // Cache rows are matched on both pack uid and page offset, so each page is cached on
            // its own.
            String where = "uid = '" + pack.getUid() + "' and offset = '" + offset + "'";
            DBVideo dbVideo = DataSupport.where(where).findFirst(DBVideo.class);
            if (dbVideo != null) {
                // use the cached page while it is younger than the configured cache time (seconds)
                long dif = (System.currentTimeMillis() - dbVideo.getUpdateAt()) / 1000;
                AppSharedPreferences appSharedPreferences = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(getActivity()));
                if (appSharedPreferences.getRealtimeDatabase().getConfig().getCache().getVideo() >= dif) {
                    LogHelper.d(TAG, "cache (" + dif + ") sec " + where);
                    Type type = new TypeToken<List<Video>>() {}.getType();
                    this.fetchData(new Gson().fromJson(dbVideo.getVideos(), type), dbVideo.getSize(), dbVideo.getCount());
                    return;
                } else {
                    // The stale row is removed so the response that saveCache stores next is the
                    // only row for this uid and offset.
                    dbVideo.delete();
                    LogHelper.d(TAG, "delete cache: " + where);
                }
            }
        } catch (Exception e) {
            System.out.println(e);
        }
        Map<String, String> options = new HashMap<>();
        options.put("uid", String.valueOf(pack.getUid()));
        options.put("limit", String.valueOf(limit));
        options.put("offset", String.valueOf(offset));
        options.put("sort", "title");
        options.put("order", "ASC");
        subscriptions.add(APIClient.getVideos(options, this.response()));
        super.getData(limit, offset);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Empties the ad container so updateAd starts from no child views after returning from
        // another activity.
        if (adb.wrapAd.getChildCount() != 0) {
            adb.wrapAd.removeAllViews();
        }
        this.updateAd();
    }

    @Override
    protected void init() {
        AnalyticsUtils.send(this, TAG);
        this.initDivider();
        context = this.getContext();
        data = new ArrayList<>();
        try {
            // Mylist membership is taken from whether a DBMylist row exists for the pack uid. With
            // no pack, the lookup's exception is caught and printed, and refresh then requests
            // nothing.
            DBMylist dbMylist = DataSupport.where("uid = ?", String.valueOf(pack.getUid())).findFirst(DBMylist.class);
            if (dbMylist == null) {
                pack.setMylist(false);
            } else {
                pack.setMylist(true);
            }
        } catch (Exception e) {
            System.out.println(e);
        }
        this.refresh();
        super.init();
    }

    @Override
    protected void initList() {
        if (pack != null) {
            if (data == null) {
                data = new ArrayList<>();
            }
            // The header placeholder goes in at index 0 each time initList runs with a pack.
            data.add(0, new Video(0, null, null));
            adapter = new VideoListAdapter(this, pack, data);
        }
        super.initList();
    }

    @Override
    protected void updateView() {
        if (swipe != null) {
            swipe.post(new Runnable() {
                @Override
                public void run() {
                    swipe.setRefreshing(false);
                }
            });
        }
        lock = false;
        // A null adapter means the list must be rebuilt, for example after fetchData replaced the
        // data. Otherwise updateList refreshes the existing adapter.
        if (adapter == null) {
            this.initList();
        } else {
            this.updateList();
        }
    }

    private void fetchData(List<Video> videos, int size, int count) {
        this.size = size;
        this.count = count;
        if (data == null) {
            data = videos;
        } else if (data.size() == 1) {
            adapter = null;
            data = videos;
        } else {
            data.addAll(videos);
        }
        updateView();
    }

    private void saveCache(List<Video> videos, int size, int count) {
        DBVideo dbVideo = new DBVideo();
        dbVideo.setUid(pack.getUid());
        dbVideo.setVideos(new Gson().toJson(videos));
        dbVideo.setSize(size);
        dbVideo.setCount(count);
        // refresh (0 after its reset) and the retry both request at offset totalItemCount, so this
        // key matches the lookup in getData.
        dbVideo.setOffset(totalItemCount);
        dbVideo.setUpdateAt(TimeUtils.getCurrentUnixtime());
        dbVideo.save();
        this.fetchData(videos, size, count);
    }

    protected Subscriber<Response<Videos>> response() {
        return new APISubscriber<Videos>(this.getContext()) {
            @Override
            protected void onSuccess() {
                // A null or empty video list counts as no data. If the body reports success
                // "false" and retries remain, the same offset is requested again; otherwise the
                // no-videos message is shown.
                if (response.body().getVideos() == null || response.body().getVideos().size() == 0) {
                    LogHelper.e(VideoListFragment.this.TAG, "Data Empty");
                    if (response.body().getSuccess().equals("false") && retryCount++ < 2) {
                        getData(LOAD_MAX, totalItemCount);
                    } else {
                        responseNoData();
                    }
                    return;
                }
                // Any non-empty response restores the full retry budget.
                retryCount = -1;
                saveCache(response.body().getVideos(), response.body().getSize(), response.body().getCount());
            }
            @Override
            protected void onCommonError() {
                responseError();
            }
        };
    }

    private void responseNoData() {
        b.swipe.setEnabled(false);
        Toast.makeText(context, getString(R.string.has_no_videos, pack.getTitle()), Toast.LENGTH_LONG).show();
        this.noData();
    }

    private void responseError() {
        Toast.makeText(context, R.string.error_network, Toast.LENGTH_LONG).show();
        this.noData();
    }

    @Override
    public void itemClickCallBack(View v, int pos) {
        if (v.getId() == R.id.btn_back) {
            getActivity().onBackPressed();
        } else if (v.getId() == R.id.btn_mylist) {
            // DBUtils.updateMylist returns the new membership, which is stored on the pack. Row 0
            // is then redrawn, and a kUpdateMylist broadcast is sent locally within the app.
            pack.setMylist(DBUtils.updateMylist(pack));
            adapter.notifyItemChanged(0);
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Variables.kUpdateMylist));
        } else {
            // pos indexes data directly, header included. The video gets its pack and is handed as
            // JSON to WrapActivity in links-list mode.
            selectedVideo = data.get(pos);
            selectedVideo.setPack(pack);
            WrapActivity.openWithData(getActivity(), WrapActivity.MODE_LINKS_LIST, new Gson().toJson(selectedVideo));
        }
    }

}
