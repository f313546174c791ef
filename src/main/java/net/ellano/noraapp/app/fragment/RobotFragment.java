/*
 * Shows a gate screen that counts down, in whole hours, until the app becomes active, measured
 * from an install time kept in shared preferences. initView computes the remaining hours, stores
 * the active flag, and shows or hides the countdown text and ad button. The open button sends a
 * local broadcast. Watching a rewarded ad moves the stored install time back, so the countdown
 * shrinks. initView runs on activity creation and again after each reward, recomputing the whole
 * visible state from preferences each time.
 */
package net.ellano.noraapp.app.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import net.ellano.noraapp.R;
import net.ellano.noraapp.data.AppSharedPreferences;
import net.ellano.noraapp.databinding.FragmentRobotBinding;
import net.ellano.noraapp.support.Variables;
import net.ellano.noraapp.utils.AnalyticsUtils;
import net.ellano.noraapp.utils.DialogUtils;
import net.ellano.noraapp.utils.LogHelper;
import net.ellano.noraapp.utils.StringUtils;

/**
 * RobotFragment Class
 */
public class RobotFragment extends Fragment implements View.OnClickListener {

    public final String TAG = LogHelper.makeLogTag(RobotFragment.class);

    /**
     * Set in onCreateView; initView and onClick both read it, so they need the view to exist.
     */
    public FragmentRobotBinding b;

    public RobotFragment() {}

    /**
     * onCreate
     * @param savedInstanceState: Bundle?
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes instead of recreating it.
        setRetainInstance(true);
    }

    /**
     * onCreateView
     * @param inflater: LayoutInflater
     * @param container: ViewGroup
     * @param savedInstanceState: Bundle?
     * @return View
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        b = DataBindingUtil.inflate(inflater, R.layout.fragment_robot, container, false);
        return b.getRoot();
    }

    /**
     * onActivityCreated
     * @param savedInstanceState: Bundle?
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after the view is inflated, so the binding is ready for initView.
        init();
    }

    /**
     * init
     */
    protected void init() {
        AnalyticsUtils.send(this, TAG);

        initView();
    }


    /**
     * initView
     */
    protected void initView() {
        AppSharedPreferences sharedPreferences = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(getContext()));
        long currentTime   = System.currentTimeMillis() / 1000L;
        long installedTime =  sharedPreferences.getinstalledTime();
        // A zero install time marks first use: the current time in seconds is stored, so elapsed
        // time starts at zero.
        if (installedTime == 0) {
            sharedPreferences.edit().updateinstalledTime(currentTime).apply();
        }
        long time = currentTime - sharedPreferences.getinstalledTime();
        // Whole hours since install, truncated by integer division.
        time = time / 3600;
        // Remaining hours, for example an active time of 86400 s is 24 h, and 7200 s after install
        // 2 h have passed, giving 22.
        long countdown = (sharedPreferences.getRealtimeDatabase().getConfig().getNumbers().getActiveTime() / 3600) - time;

        // Zero or negative means the wait is over, so the countdown and ad button are hidden.
        if (countdown <= 0) {
            sharedPreferences.edit().updateActive(true).apply();

            b.txtCount.setVisibility(View.GONE);
            b.btnAd.setVisibility(View.GONE);
        } else {
            // The flag is written as false on every run while hours remain.
            sharedPreferences.edit().updateActive(false).apply();

            b.txtCount.setText(getString(R.string.wait_for_hours_to_activate_your_app, countdown));
            b.txtCount.setVisibility(View.VISIBLE);
            // The ad button is wired up only while there is still time left to wait.
            b.btnAd.setOnClickListener(this);
            b.btnAd.setVisibility(View.VISIBLE);
        }

        b.txtVersion.setText(StringUtils.getVersionName(getContext()));

        b.btnOpen.setText(getString(R.string.open, getString(R.string.app_name)));
        b.btnOpen.setOnClickListener(this);
    }

    /**
     * onClick
     * @param v: View
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_open) {
            // Disabled so that repeated taps do not send the open broadcast again.
            b.btnOpen.setEnabled(false);
            Intent intent = new Intent(Variables.kOpenApp);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        } else if (v.getId() == R.id.btn_ad) {
            // The progress dialog is dismissed when the ad loads, leaves the app or fails to load.
            // If the loaded callback finds no ad ready, the dialog stays shown.
            DialogUtils.showProgress(getContext());
            AppSharedPreferences sharedPreferences = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(getContext()));
            RewardedVideoAd mRewardAd = MobileAds.getRewardedVideoAdInstance(getContext());
            AdRequest request = new  AdRequest  .Builder()  .addTestDevice("DAD25F561FE84B867D8014B60E8220F3")
                                                            .addTestDevice("79494CBA2620D04CB96E5CE978219F90")
                                                            .addTestDevice("8F2350E8DC7D712B21E47584A1D7C4D2")
                                                            .addTestDevice("61879149214497EEABBEA7BF5B4729E8")
                                                            .addTestDevice("81227BDFC8747BBF5AE68B4E1FEC140F") .build();
            // The ad unit id comes from the remote config stored in preferences.
            mRewardAd.loadAd(sharedPreferences.getRealtimeDatabase().getConfig().getRad(), request);
            mRewardAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    if (mRewardAd.isLoaded()) {
                        DialogUtils.dismissProgress();
                        mRewardAd.show();
                    }
                }

                @Override
                public void onRewardedVideoAdOpened() {}

                @Override
                public void onRewardedVideoStarted() {}

                @Override
                public void onRewardedVideoAdClosed() {}

                @Override
                public void onRewarded(RewardItem reward) {
                    AppSharedPreferences s = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(getContext()));
                    // Moving the install time back by 3601 s adds at least one whole hour to the
                    // elapsed count, for example 3600 s (1 h) becomes 7201 s (2 h), so the
                    // countdown drops by one.
                    Long mtime =  s.getinstalledTime() - 3601;
                    s.edit().updateinstalledTime(mtime).apply();
                    // Recomputes the countdown and hides the ad button once it reaches zero.
                    initView();
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                    DialogUtils.dismissProgress();
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {
                    DialogUtils.dismissProgress();
                }
            });
        }
    }
}
