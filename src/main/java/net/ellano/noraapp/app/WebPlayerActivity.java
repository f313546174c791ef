package net.ellano.noraapp.app;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Random;

import net.ellano.noraapp.R;
import net.ellano.noraapp.data.AppSharedPreferences;
import net.ellano.noraapp.databinding.ActivityWebplayerBinding;
import net.ellano.noraapp.model.Video;
import net.ellano.noraapp.model.VideoLink;
import net.ellano.noraapp.utils.AnalyticsUtils;
import net.ellano.noraapp.utils.CheckFileHelper;
import net.ellano.noraapp.utils.LogHelper;

/**
 * Full-screen WebView player for one VideoLink with a medium-rectangle ad overlay. Ad counters
 * live in AppSharedPreferences and in local files written through CheckFileHelper.
 */
public class WebPlayerActivity extends FragmentActivity {

    // 汎用のTAG
    public final String TAG = LogHelper.makeLogTag(WebPlayerActivity.class);

    // databinding
    public ActivityWebplayerBinding b;

    private VideoLink videoLink;
    private Video video;

    /**
     * 起動
     *
     * @param video 再生する動画
     * @param link  表示するリンク
     */
    public static void open(Activity activity, Video video, VideoLink link) {
        // Video and link travel as Gson JSON strings and are decoded in init(). Starting for
        // result lets result code 5 come back here.
        Intent intent = new Intent(activity, WebPlayerActivity.class);
        intent.putExtra("video", new Gson().toJson(video));
        intent.putExtra("link", new Gson().toJson(link));
        intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Never reset, so any two taps on the four corner buttons, in any mix, call block().
     */
    private int blockCount = 0;
    // ブロックチェック用(２カウントすればブロック)
    View.OnClickListener blockCheck = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            blockCount++;
            if (2 <= blockCount) {
                block();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = DataBindingUtil.setContentView(this, R.layout.activity_webplayer);
        init();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 5 from a child is passed on to this activity's caller, closing the whole
        // chain.
        if (resultCode == 5) {
            setResult(5);
            finish();
        }
    }

    /**
     * リスナーの消し忘れがないか
     */
    @Override
    protected void onDestroy() {
        // The client is detached before destroy so the WebView keeps no reference to this
        // activity's clients.
        b.wb.setWebViewClient(null);
        b.wb.destroy();
        super.onDestroy();
    }

    /**
     * とりあえずいろいろ
     */
    private void init() {
        // intentからStringJson なので Seriarizeにする
        videoLink = new Gson().fromJson(getIntent().getStringExtra("link"), VideoLink.class);
        video = new Gson().fromJson(getIntent().getStringExtra("video"), Video.class);
        AnalyticsUtils.sendAndA(this, "webplayer_" + video.getFullTitle());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.baseBgColor));
        }

        // Immersive full screen. FLAG_SECURE keeps the window out of screenshots and non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        initView();
    }


    /**
     * 広告とWebViewの初期化
     */
    private void initView() {
        // 広告関連
        initAdView();
        // The ad is set up before the page starts loading.
        initWebView();
    }

    /**
     * WebViewの初期化
     */
    private void initWebView() {
        if (videoLink != null) {
            b.wb.loadUrl(videoLink.getUrl());
        }

        /**
         * ユーザーの操作を無効にする
         */
        if (!VideoLink.isIrregularDomain(videoLink.getUrl())) {
            b.wb.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // 何もしない
                    return true;
                }
            });
        } else {
            b.wb.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // 遷移許可チェック
                    if (!VideoLink.isIrregularDomain(url)) {
                        return false;
                    } else {
                        return true;
                    }
                }
            });
        }
    }

    /**
     * 広告の初期化
     */
    private void initAdView() {
        // 広告関連の読み込み
        final AppSharedPreferences sp =
                new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(this));
        // WebView上部に表示するAD
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

        // The ad unit comes from the current rotation index, which is then advanced so the next
        // open uses the next unit.
        adView.setAdUnitId(sp.getCurrentAdId());

        // ローテーションのために表示広告リアルタイムデータベース指定順の加算
        sp.edit().updateAdIndex().apply();

        // テスト広告（閲覧回数としてカウントなし）
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("9E7A25E5FB2872ADB3A8913EC75C146D")
                .addTestDevice("DAD25F561FE84B867D8014B60E8220F3")
                .addTestDevice("79494CBA2620D04CB96E5CE978219F90")
                .addTestDevice("8F2350E8DC7D712B21E47584A1D7C4D2")
                .addTestDevice("61879149214497EEABBEA7BF5B4729E8")
                .addTestDevice("81227BDFC8747BBF5AE68B4E1FEC140F")
                .build();

        b.viewAdRect.addView(adView);

        // The ad loads now, but its container only becomes visible 12 s later.
        adView.loadAd(adRequest);
        // 12秒後に広告表示
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                b.wrapAdRect.setVisibility(View.VISIBLE);
            }
        }, 12000);

        // 閉じるボタンの表示位置（上部か下部）ランダム
        int closeButtonSide = new Random().nextInt(2);
        // 閉じるボタンを隠す頻度
        int randomChild = sp.getRealtimeDatabase().getConfig().getNumbers().getAdRandomChild();
        // ランダム値の親数値
        int randomParent = sp.getRealtimeDatabase().getConfig().getNumbers().getAdRandomParent();
        // 閉じるボタンを隠し始める表示回数
        int showIndex = sp.getRealtimeDatabase().getConfig().getNumbers().getAdShowIndex();
        //ランダム値生成
        int rand = new Random().nextInt(randomParent);

        // 表示回数に応じて閉じるボタンを隠す
        if (sp.getAdShowIndex() >= showIndex) {
            if (sp.getAdShowIndex() == showIndex) {
                b.btnAdClose.setVisibility(View.GONE);
            } else if (rand < randomChild) {
                b.btnAdClose.setVisibility(View.GONE);
            }
        }

        // 広告クリックリスナー
        adView.setAdListener(new AdListener() {

            /**
             * 広告踏んだとき
             */
            @Override
            public void onAdLeftApplication() {
                // アプリ遷移なので広告を一旦隠す
                b.wrapAdRect.setVisibility(View.GONE);

                // クリックしたので広告インデックスクリア
                sp.edit().resetAdShowIndex().apply();
                // クリックカウント処理
                sp.edit().updateAdCheck().apply();
                if (sp.isAdCheckOver()) {
                    // 広告ブロック実行
                    sp.edit().resetAdCheck().apply();
                    block();
                } else {
                    sp.edit().saveAdCheck().apply();
                }

                // ローカルファイルにクリックカウントを保存
                String json = new Gson().toJson(sp.getAdCheck());
                try {
                    CheckFileHelper.saveTextLocalStorage(json, WebPlayerActivity.this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        // 広告を閉じるボタンのリスナー
        b.btnAdClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.wrapAdRect.setVisibility(View.GONE);
                // 閉じるボタンが押されたのでAD表示回数を更新
                sp.edit().updateAdShowIndex().apply();
            }
        });

        // 乱数によって閉じるボタンを上下に移動させる処理
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) b.btnAdClose.getLayoutParams();
        RelativeLayout.LayoutParams adbtnParams =
                (RelativeLayout.LayoutParams) b.wrapAdBtn.getLayoutParams();
        if (closeButtonSide == 0) {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            adbtnParams.addRule(RelativeLayout.ALIGN_TOP, R.id.view_ad_rect);
            adbtnParams.addRule(RelativeLayout.CENTER_HORIZONTAL, R.id.view_ad_rect);
            adbtnParams.topMargin = 0;
            adbtnParams.leftMargin = 0;
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adbtnParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.view_ad_rect);
            adbtnParams.addRule(RelativeLayout.CENTER_HORIZONTAL, R.id.view_ad_rect);
            adbtnParams.topMargin = 0;
            adbtnParams.rightMargin = 0;
        }
        b.btnAdClose.setLayoutParams(layoutParams);
        b.wrapAdBtn.setLayoutParams(adbtnParams);

        // ブロックチェック
        if (sp.isAdHide()) {
            LogHelper.i(TAG, "Ad hidden");
            b.viewAdRect.setVisibility(View.GONE);
            b.wrapAdBtn.setVisibility(View.GONE);
        }

        b.btnB0.setOnClickListener(blockCheck);
        b.btnB1.setOnClickListener(blockCheck);
        b.btnB2.setOnClickListener(blockCheck);
        b.btnB3.setOnClickListener(blockCheck);
        RelativeLayout.LayoutParams paramsb0 =
                (RelativeLayout.LayoutParams) b.wrapB0.getLayoutParams();
        RelativeLayout.LayoutParams paramsb1 =
                (RelativeLayout.LayoutParams) b.wrapB1.getLayoutParams();
        RelativeLayout.LayoutParams paramsb2 =
                (RelativeLayout.LayoutParams) b.wrapB2.getLayoutParams();
        RelativeLayout.LayoutParams paramsb3 =
                (RelativeLayout.LayoutParams) b.wrapB3.getLayoutParams();
        // The four tap targets are pinned to the four corners of the ad rectangle.
        paramsb0.addRule(RelativeLayout.ALIGN_TOP, R.id.view_ad_rect);
        paramsb0.addRule(RelativeLayout.ALIGN_LEFT, R.id.view_ad_rect);
        paramsb1.addRule(RelativeLayout.ALIGN_TOP, R.id.view_ad_rect);
        paramsb1.addRule(RelativeLayout.ALIGN_RIGHT, R.id.view_ad_rect);
        paramsb2.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.view_ad_rect);
        paramsb2.addRule(RelativeLayout.ALIGN_RIGHT, R.id.view_ad_rect);
        paramsb3.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.view_ad_rect);
        paramsb3.addRule(RelativeLayout.ALIGN_LEFT, R.id.view_ad_rect);
        b.wrapB0.setLayoutParams(paramsb0);
        b.wrapB1.setLayoutParams(paramsb1);
        b.wrapB2.setLayoutParams(paramsb2);
        b.wrapB3.setLayoutParams(paramsb3);
    }

    /**
     * ロックファイルを保存して広告を隠す
     */
    private void block() {
        try {
            // The timestamp is saved in milliseconds as a decimal string, which RobotActivity
            // parses and compares in seconds. The ads are hidden even if the save fails.
            CheckFileHelper.saveLockFile(String.valueOf(System.currentTimeMillis()), this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        b.viewAdRect.setVisibility(View.GONE);
        b.wrapAdBtn.setVisibility(View.GONE);

        AppSharedPreferences sp =
                new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(this));
        sp.edit().updateAdHide(true).apply();
    }
}
