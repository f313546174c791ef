/*
 * Hosts one list screen picked by a mode string and fed by a JSON string, both carried as extras
 * of the launching intent. openWithData builds that intent and starts the activity for a result
 * with slide animations. onCreate inflates the layout and reads the mode, then init decodes the
 * JSON with Gson into a Pack, Release or Video to match the mode. init then hands the object to
 * the matching fragment, sends an analytics event and puts the fragment into the wrap container.
 * Result code 5 is passed back up through stacked instances so they finish together.
 */
package net.ellano.noraapp.app;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;

import net.ellano.noraapp.R;
import net.ellano.noraapp.app.fragment.LinksListFragment;
import net.ellano.noraapp.app.fragment.ReleasePackListFragment;
import net.ellano.noraapp.app.fragment.VideoListFragment;
import net.ellano.noraapp.databinding.ActivityWrapBinding;
import net.ellano.noraapp.model.Pack;
import net.ellano.noraapp.model.Release;
import net.ellano.noraapp.model.Video;
import net.ellano.noraapp.utils.AnalyticsUtils;

public class WrapActivity extends FragmentActivity {

    /**
     * Uses request code 0, so the caller's onActivityResult receives this screen's result; that is
     * how code 5 climbs from one WrapActivity to the one that opened it.
     */
    public static void openWithData(Activity activity, String mode, String data) {
        Intent intent = new Intent(activity, WrapActivity.class);
        intent.putExtra(MODE, mode);
        intent.putExtra("data", data);
        activity.startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_back);
    }

    /**
     * Extra key for the mode, whose value should be one of the three MODE_ constants below; init
     * switches on it and also uses it as the fragment tag.
     */
    public static final String MODE = "mode";
    public static final String MODE_PACK_LIST = "mode_pack_list";
    public static final String MODE_VIDEO_LIST = "mode_video_list";
    public static final String MODE_LINKS_LIST = "mode_links_list";

    private String mode;

    public ActivityWrapBinding b;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so this reverse slide replaces the default transition of the finishing
        // activity.
        overridePendingTransition(R.anim.pull_in_front, R.anim.push_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        b = DataBindingUtil.setContentView(this, R.layout.activity_wrap);
        // The mode has to be read before init, whose switch depends on it.
        mode = getIntent().getStringExtra(MODE);
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 5 closes the whole chain of wrapped screens
        if (resultCode == 5) {
            // Each level that gets 5 sets 5 as its own result before finishing, so its parent
            // repeats the same step.
            setResult(5);
            finish();
        }
    }

    private String data;
    private Fragment fragment;

    private void init() {
        // setStatusBarColor exists only from API 21 (Lollipop) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.baseBgColor));
        }
        // JSON whose shape depends on the mode: a Pack, a Release or a Video.
        data = getIntent().getStringExtra("data");

        fragment = null;
        switch (mode) {
            case MODE_VIDEO_LIST:
                fragment = new VideoListFragment();
                Pack pack = new Gson().fromJson(data, Pack.class);
                ((VideoListFragment) fragment).setData(pack);
                // Example: MODE_VIDEO_LIST with a Pack titled "Spring" sends the event
                // "video_list_Spring".
                AnalyticsUtils.send(this, "video_list_" + pack.getTitle());
                break;
            case MODE_PACK_LIST:
                fragment = new ReleasePackListFragment();
                Release release = new Gson().fromJson(data, Release.class);
                ((ReleasePackListFragment) fragment).setData(release);
                AnalyticsUtils.send(this, "pack_list_" + release.getLabel());
                break;
            case MODE_LINKS_LIST:
                fragment = new LinksListFragment();
                Video video = new Gson().fromJson(data, Video.class);
                ((LinksListFragment) fragment).setData(video);
                AnalyticsUtils.send(this, "links_list_" + video.getFullTitle());
        }

        // replace drops any fragment already in the wrap container and tags the new one with the
        // mode string.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.wrap, fragment, mode)
                .commit();
    }
}
