/*
 * Full-screen playback screen. open serializes a Video to JSON and passes it with a URL as Intent
 * extras. onCreate reads both back, reports a "player_" screen name through AnalyticsUtils, and
 * starts the URL in the layout's video view.
 */
package net.ellano.noraapp.app;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;

import net.ellano.noraapp.R;
import net.ellano.noraapp.databinding.ActivityPlayerBinding;
import net.ellano.noraapp.model.Video;
import net.ellano.noraapp.utils.AnalyticsUtils;
import net.ellano.noraapp.utils.LogHelper;

public class PlayerActivity extends FragmentActivity {

    // 汎用のTAG
    public final String TAG = LogHelper.makeLogTag(PlayerActivity.class);

    // databinding
    public ActivityPlayerBinding b;

    /**
     * 起動
     *
     * @param video 再生する動画
     * @param url   再生するURL
     */
    public static void open(Activity activity, Video video, String url) {
        Intent intent = new Intent(activity, PlayerActivity.class);
        // Gson turns the Video into a JSON string so it can travel as a string extra; onCreate
        // parses it back.
        intent.putExtra("video", new Gson().toJson(video));
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = DataBindingUtil.setContentView(this, R.layout.activity_player);
        // If the activity is started without a "video" extra, fromJson returns null and the next
        // line throws, so launch it through open.
        Video video = new Gson().fromJson(getIntent().getStringExtra("video"), Video.class);
        AnalyticsUtils.sendAndA(this, "player_" + video.getFullTitle());

        b.video.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        b.video.start();
    }
}
