/*
 * Shows the playable links for one video and turns a tapped link into playback. getData first
 * reuses a JSON list of links stored in the local database for the video's URI while it is younger
 * than the configured link cache age; otherwise it requests the links from the API, caches them
 * and shows them behind a warning row. A tap does one of two things. When the version and active
 * flags are both set, it starts a scrape through ScrapUtils, whose result arrives on two local
 * broadcast receivers registered for that attempt; otherwise it opens a web search for the title.
 * The scrape result picks an SD or HD stream for PlayerActivity by the quality setting, and an
 * error broadcast or an unmatched host falls back to WebPlayerActivity.
 */
package net.ellano.noraapp.app.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.ellano.noraapp.R;
import net.ellano.noraapp.abstracts.ListFragment;
import net.ellano.noraapp.app.PlayerActivity;
import net.ellano.noraapp.app.WebPlayerActivity;
import net.ellano.noraapp.data.AppSharedPreferences;
import net.ellano.noraapp.model.ConfigScrapHost;
import net.ellano.noraapp.model.DBLink;
import net.ellano.noraapp.model.Video;
import net.ellano.noraapp.model.VideoLink;
import net.ellano.noraapp.model.VideoLinks;
import net.ellano.noraapp.model.VideoUrls;
import net.ellano.noraapp.net.APIClient;
import net.ellano.noraapp.net.APISubscriber;
import net.ellano.noraapp.support.Variables;
import net.ellano.noraapp.utils.AnalyticsUtils;
import net.ellano.noraapp.utils.DBUtils;
import net.ellano.noraapp.utils.DialogUtils;
import net.ellano.noraapp.utils.LogHelper;
import net.ellano.noraapp.utils.NetUtils;
import net.ellano.noraapp.utils.NoDataSetuper;
import net.ellano.noraapp.utils.ScrapUtils;
import net.ellano.noraapp.utils.TimeUtils;
import net.ellano.noraapp.widget.LinksListAdapter;

import org.litepal.crud.DataSupport;

import retrofit2.Response;

import rx.Subscriber;

public class LinksListFragment extends ListFragment<VideoLink> {

    public final String TAG = LogHelper.makeLogTag(LinksListFragment.class);
    /**
     * Kept only when onAttach receives an Activity; most methods use it as the context for
     * preferences, toasts, dialogs, broadcasts and orientation.
     */
    private Activity activity;
    /**
     * Assigned by setData. Its URI keys both the link cache and the API request, and a null value
     * leads getData to the no-data state.
     */
    public Video video;
    /**
     * The row last tapped. getVideoLink and playWeb read it, so itemClickCallBack sets it before
     * starting either.
     */
    private VideoLink selectedVideoLink;
    /**
     * Reset to -1 each time videoLinkCheck opens a stream in PlayerActivity.
     */
    private int retryPlayCount = -1;
    /**
     * Counts failed link requests from -1. responseError pre-increments it, so 0 and 1 trigger a
     * retry and 2 gives up, which allows two retries after the first failure. A successful
     * response resets it.
     */
    private int retryCount = -1;

    public void setData(Video video) {
        this.video = video;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity){
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onResume() {
        // Releases any orientation lock left by getVideoLink, for example on returning from a
        // player.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        super.onResume();
    }

    @Override
    protected void getData(int limit, int offset) {
        updateAd();
        try {
            // Cache lookup by exact video URI. A null video throws here and is caught below, so
            // control falls through to the null check.
            DBLink dbLink = DataSupport.where("uri = ?", video.getUri()).findFirst(DBLink.class);
            if (dbLink != null) {
                // Age of the cached entry in whole seconds, treating the stored updateAt as
                // milliseconds. For example, an entry 90 000 ms old gives 90 and is served if the
                // configured link cache age is at least 90.
                long time = (System.currentTimeMillis() - dbLink.getUpdateAt()) / 1000;
                AppSharedPreferences mAppSharedPreferences = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(activity));
                if (mAppSharedPreferences.getRealtimeDatabase().getConfig().getCache().getLink() >= time) {
                    LogHelper.d(TAG, "cache (" + time + ") sec -> VideoLinks");
                    Type listType = new TypeToken<List<VideoLink>>() { }.getType();
                    // Serves the cached list and returns before the network request and before
                    // super.getData.
                    fetchData(new Gson().<List<VideoLink>>fromJson(dbLink.getLinks(), listType));
                    return;
                }else {
                    // An expired entry is removed so the fresh response written by saveCache takes
                    // its place.
                    dbLink.delete();
                    LogHelper.d(TAG, "delete cache: -> VideoLinks");
                }
            }
        }catch (Exception e){
            System.out.println(e);
        }

        if (video != null) {
            String uri = video.getUri().replaceAll("http://", "//").replaceAll("https://", "//");
            // The result comes back through responseVideoLinks; the subscription is held in
            // subscriptions.
            subscriptions.add(APIClient.getVideoLinks(uri, responseVideoLinks()));
        }else {
            Toast.makeText(activity, R.string.no_search, Toast.LENGTH_LONG).show();
            if (video != null) {
                DialogUtils.doReportDeletedVideo(activity, video).show();
            }
            noData();
        }

        // Reached on the network path or the no-video path, never after a cache hit.
        super.getData(limit, offset);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Empties the ad container before requesting a new ad after returning from another
        // activity.
        if (adb.wrapAd.getChildCount() != 0) {
            adb.wrapAd.removeAllViews();
        }
        updateAd();
    }

    @Override
    protected void init() {
        AnalyticsUtils.send(this, TAG); // トラッカー起動

        initDivider();

        // 検索されたデータがないときのビュー設定
        NoDataSetuper.set(activity, nob, NoDataSetuper.MODE_LINKS);

        // Title views are filled only when there is a video; initList and getData still run
        // without one.
        if (video != null) {
            nob.title.setText(video.getFullTitle());

            initToolbar(video.getTitle());
        }

        initList();

        // This method's own cache lookup and request ignore both zero arguments.
        getData(0, 0);
    }

    @Override
    protected void initList() {
        // Pull-to-refresh stays off; the list is loaded only by init and by retries.
        b.swipe.setEnabled(false); // swipeを使用しないように

        if (data == null) {
            data = new ArrayList<>();
        }
        // Puts a warning row with a null URL at position 0, ahead of any links, every time the
        // list is built.
        data.add(0, new VideoLink(getString(R.string.play_warning), null));

        adapter = new LinksListAdapter(this, data);

        super.initList();
    }

    private void fetchData(List<VideoLink> list) {
        // Both counts are one larger than the link list, matching the warning row initList adds at
        // index 0. For example, 4 links give size and count 5.
        size = list.size() + 1;
        count = list.size() + 1;
        // Dropping the adapter and replacing data discards the previous rows instead of appending
        // to them.
        adapter = null;
        data = list;
        updateView();
    }

    /**
     * Stores the links as JSON together with the video URI and the current time, the fields
     * getData reads back, then shows them.
     */
    private void saveCache(List<VideoLink> list) {

        DBLink dbLink = new DBLink();
        dbLink.setUri(video.getUri());
        dbLink.setLinks(new Gson().toJson(list));
        dbLink.setUpdateAt(TimeUtils.getCurrentUnixtime());
        dbLink.save();

        fetchData(list);
    }

    /**
     * Return: Retrofit用コールバック
     */
    protected Subscriber<Response<VideoLinks>> responseVideoLinks() {

        return new APISubscriber<VideoLinks>(activity) {
            @Override
            protected void onSuccess() {
                // A missing body, a missing list or an empty list is treated like a network error
                // and goes through the same retry path.
                if (response.body() == null || response.body().getLinks() == null || response.body().getLinks().size() == 0) { // 検索結果なし
                    LogHelper.e(TAG, "Data Empty");
                        responseError();
                } else {
                    // Resets the retry budget so a later failure again gets two retries.
                    retryCount = -1;
                    saveCache(response.body().getLinks());
                }

            }

            @Override
            protected void onCommonError() {
                responseError();
            }
        };
    }

    private void responseError() {
        // Pre-increment from -1: counts 0 and 1 call getData again, which rechecks the cache
        // first. The third failure shows the message, the report dialog and the empty view.
        if (++retryCount < 2) {
            getData(0, 0);
        }else {
            Toast.makeText(activity, R.string.no_search, Toast.LENGTH_LONG).show();
            if (video != null) {
                DialogUtils.doReportDeletedVideo(activity, video).show();
            }
            noData();
        }
    }

    /**
     * Receives the scraped SD and HD stream URLs as the sd and hd extras of the kGetVideoPath
     * broadcast.
     */
    private BroadcastReceiver apiGetVideosPathComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            videoLinkCheck(new VideoUrls(true, intent.getStringExtra("sd"), intent.getStringExtra("hd")));
            return;
        }
    };

    /**
     * Any kGetVideoPathError broadcast falls back to web playback.
     */
    private BroadcastReceiver apiGetVideosPathError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            playWeb();
        }
    };

    /**
     * Undoes what getVideoLink set up (progress dialog, orientation lock and both receivers), then
     * opens the selected link in WebPlayerActivity and records the video in history.
     */
    private void playWeb() {
        DialogUtils.dismissProgress();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        // Broadcast Receiver 解除
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(activity);
        lbm.unregisterReceiver(apiGetVideosPathComplete);
        lbm.unregisterReceiver(apiGetVideosPathError);

        // 再生
        WebPlayerActivity.open(activity, video, selectedVideoLink);

        // 履歴に追加
        DBUtils.updateHistory(video);
    }

    /**
     * Chooses one stream URL for PlayerActivity from the SD and HD candidates.
     */
    private void videoLinkCheck(VideoUrls videoUrls) {
        if (videoUrls.isSuccess()) {
            String sd = videoUrls.getSd();
            String hd = videoUrls.getHd();
            // Only the case where both are null goes to the web player; empty strings pass this
            // check.
            if (sd == null && hd == null) {
                playWeb();
                return;
            }
            AppSharedPreferences mAppSharedPreferences = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(activity));
            // Mode 1 takes HD only when it is non-empty and the device is on Wi-Fi, otherwise SD.
            // For example, HD present on mobile data plays SD.
            if (mAppSharedPreferences.getQualityMode() == 1) {
                if (!TextUtils.isEmpty(hd) && NetUtils.isWifiConnected()) {
                    PlayerActivity.open(activity, video, hd);
                } else {
                    PlayerActivity.open(activity, video, sd);
                }
            } else if (mAppSharedPreferences.getQualityMode() == 2) {
                if (!TextUtils.isEmpty(sd)) {
                    PlayerActivity.open(activity, video, sd);
                } else {
                    PlayerActivity.open(activity, video, hd);
                }
            } else {
                if (!TextUtils.isEmpty(hd)) {
                    PlayerActivity.open(activity, video, hd);
                } else {
                    PlayerActivity.open(activity, video, sd);
                }
            }

            // After a player opens, the same cleanup as playWeb runs: counter reset, history
            // update, receivers unregistered, progress closed and orientation unlocked.
            retryPlayCount = -1;

            // 履歴に追加
            DBUtils.updateHistory(video);

            // Broadcast Receiver 解除
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(activity);
            lbm.unregisterReceiver(apiGetVideosPathComplete);
            lbm.unregisterReceiver(apiGetVideosPathError);
            DialogUtils.dismissProgress();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            if (retryPlayCount++ < 1) {
                DialogUtils.dismissProgress();
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                getVideoLink();
            } else {
                playWeb();
            }
        }
    }

    /**
     * Noraで再生するためにURLを取得するスクレイピング
     */
    protected void getVideoLink() {
        // Locks orientation and shows progress for the scrape; playWeb and the success path of
        // videoLinkCheck undo both.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        DialogUtils.showProgress(activity);

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(activity);
        // Receivers are registered before the scrape starts, so a result broadcast sent at any
        // point afterwards is received.
        lbm.registerReceiver(apiGetVideosPathComplete, new IntentFilter(Variables.kGetVideoPath));
        lbm.registerReceiver(apiGetVideosPathError, new IntentFilter(Variables.kGetVideoPathError));
        AppSharedPreferences mAppSharedPreferences = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(activity));
        // Hosts are tried in configured order, and the first whose host string occurs anywhere in
        // the link URL wins. For example, a rule for example.com also matches a URL on
        // video.example.com.
        for (ConfigScrapHost configScrapHost : mAppSharedPreferences.getRealtimeDatabase().getConfig().getScraprule().getHosts()) {


            if (selectedVideoLink.getUrl().indexOf(configScrapHost.getHost()) != -1) {
                LogHelper.i(TAG, "hoge: Rule: " + configScrapHost.getHost());
                LogHelper.i(TAG, "hoge: tyle: " + configScrapHost.getType());
                LogHelper.i(TAG, "hoge: Url: " + selectedVideoLink.getUrl());
                // Rule type 0 uses getVideoPath and every other type uses getVideoPath_position;
                // both receive kGetVideoPath as the result action.
                if (configScrapHost.getType() == 0) {
                    ScrapUtils.getVideoPath(activity, selectedVideoLink.getUrl(), Variables.kGetVideoPath, configScrapHost);
                } else {
                    ScrapUtils.getVideoPath_position(activity, selectedVideoLink.getUrl(), Variables.kGetVideoPath, configScrapHost);
                }
                return;
            }
        }
        // No rule matched, so the web player opens; this also unregisters the receivers just
        // registered.
        playWeb();
    }

    @Override
    public void itemClickCallBack(View view, int position) {
        selectedVideoLink = data.get(position);
        AppSharedPreferences mAppSharedPreferences = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(activity));
        // Scraped playback runs only when both the version and active flags are set. Otherwise the
        // full title is URL-encoded into a Google search and opened with ACTION_VIEW.
        if (mAppSharedPreferences.isVersion() && mAppSharedPreferences.isActive()) {
            getVideoLink();
        } else {
            String searchKeyword = video.getFullTitle();
            Uri searchUri = Uri.parse("https://www.google.com/search?q=" + Uri.encode(searchKeyword));
            startActivity(new Intent(Intent.ACTION_VIEW, searchUri));
        }
    }
}
