package net.ellano.noraapp.app;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;

import net.ellano.noraapp.R;
import net.ellano.noraapp.app.fragment.RobotFragment;
import net.ellano.noraapp.data.AppSharedPreferences;
import net.ellano.noraapp.databinding.ActivityWrapBinding;
import net.ellano.noraapp.model.RealtimeDatabase;
import net.ellano.noraapp.model.RealtimeDatabaseBase;
import net.ellano.noraapp.support.Variables;
import net.ellano.noraapp.utils.CheckFileHelper;
import net.ellano.noraapp.utils.DBFileHelper;
import net.ellano.noraapp.utils.DialogUtils;
import net.ellano.noraapp.utils.LogHelper;
import net.ellano.noraapp.utils.StringUtils;

/**
 * Launch screen. It restores the backup once storage writes are allowed and settles the ad-hide
 * flag from the lock file. It then reads the remote config, shows an update dialog or opens
 * MainActivity, and finishes.
 */
public class RobotActivity extends AppCompatActivity {

    // 汎用のTAG
    public final String TAG = LogHelper.makeLogTag(RobotActivity.class);
    // 各種Request
    public final int REQUEST_PERMISSIONS_WRITE_EXTERNAL_STORAGE = 109;

	public ActivityWrapBinding b;
	private AppSharedPreferences sp;

    private DatabaseReference fdb;
    private int retryCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView, because requesting a window feature
        // after content is set throws.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.baseBgColor));
        }

		// databinding
		b = DataBindingUtil.setContentView(this, R.layout.activity_wrap);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		// 設定の読み込み
		sp = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(this));

        // 権限チェック（書き込みが許可されているか）
        // 許可されていないのでリクエスト
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
            // Permission を押されたときのコールバック
            ActivityCompat.requestPermissions(RobotActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_PERMISSIONS_WRITE_EXTERNAL_STORAGE);
        } else if(!sp.isRestore()){
            // Runs only when isRestore() is false. On M and above without the storage grant, this
            // step waits for onRequestPermissionsResult.
            DBFileHelper backupManager = new DBFileHelper(this);
            backupManager.restore();
        }

        // 広告フラグの初期化
        sp.edit().resetAdCheck().apply();
        // 広告カウント数の保存データをロード
        try {
            String adCheckJson = CheckFileHelper.loadTextLocalStorage(this);
            if(!TextUtils.isEmpty(adCheckJson)){
                sp.edit().loadAdCheck(adCheckJson).apply();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 広告ロックファイルの初期化
        try {
            // The lock file holds the millisecond timestamp written by WebPlayerActivity.block().
            // The age is taken in seconds; e.g. a lock 90,000 ms old is 90 s, which unhides ads
            // when the hide time is 60 and keeps them hidden when it is 120. An age equal to the
            // hide time still counts as hidden.
            String unixtimeStr = CheckFileHelper.loadLockFile(this);
            if(!TextUtils.isEmpty(unixtimeStr)){
                long lastTime = Long.parseLong(unixtimeStr);
                long nowTime = System.currentTimeMillis();
                long diffTime = (nowTime-lastTime)/1000;
                if(sp.getAdHideTime() < diffTime){
                    sp.edit().updateAdHide(false).apply();
                    // Every branch, including the IOException one, ends in getRealtimeDatabase(),
                    // so the config read starts exactly once whatever the lock file holds.
                    getRealtimeDatabase();
                }else{
                    sp.edit().updateAdHide(true).apply();
                    getRealtimeDatabase();
                }
            }else{
                sp.edit().updateAdHide(false).apply();
                getRealtimeDatabase();
            }
        } catch (IOException e) {
            // なぜかエラー
            e.printStackTrace();
            // An unreadable lock file is treated the same as no lock file.
            sp.edit().updateAdHide(false).apply();
            getRealtimeDatabase();
        }
	}

    /**
     * パーミッションのリクエストの結果
     * @param requestCode リクエストコード
     * @param permissions パス
     * @param grantResults 結果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull  String[] permissions, @NonNull  int[] grantResults) {

        switch (requestCode) {
            case REQUEST_PERMISSIONS_WRITE_EXTERNAL_STORAGE: {
                // Permission が許可された場合
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Same one-time restore as in onCreate, run once the grant arrives. A denial
                    // only shows a toast; start-up goes on because the config read began in
                    // onCreate.
                    if(!sp.isRestore()){
                        DBFileHelper backupManager = new DBFileHelper(this);
                        backupManager.restore();
                    }
                } else {
                    // Permission をユーザが許可しなかった場合
                    Toast.makeText(this,
                            getString(R.string.my_list_viewing_history_can_be_backed_up_from_setting),
                            Toast.LENGTH_LONG ).show();
                }
                break;
            }
        }
    }


    /**
     * リスナーの消し忘れがないか
     */
    @Override
    protected void onDestroy() {
        deleteCast();
        super.onDestroy();
    }

    /**
     * A Variables.kOpenApp local broadcast skips the rest of this screen and goes straight to
     * MainActivity.
     */
    private BroadcastReceiver openMainApp = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MainActivity.open(RobotActivity.this);
            finish();
        }
    };

    /**
     * Called only from init(), so the broadcast has no effect until the config has been read.
     */
    private void initCast() {
        // アプリの起動
        LocalBroadcastManager.getInstance(this).registerReceiver(openMainApp, new IntentFilter(Variables.kOpenApp));
    }

    private void deleteCast(){
        LocalBroadcastManager.getInstance(this).unregisterReceiver(openMainApp);
    }

    /**
     * 広告情報などをリアルタイムデータベース（firebase）から引っ張ってくる
     */
    private void getRealtimeDatabase(){
        DialogUtils.showProgress(this);
        fdb = FirebaseDatabase.getInstance().getReference();
        ValueEventListener fListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                DialogUtils.dismissProgress();
                RealtimeDatabaseBase dataBase = dataSnapshot.getValue(RealtimeDatabaseBase.class);
                RealtimeDatabase database = dataBase.getAndroidNATGO();
                // retryCount belongs to this activity instance and is never reset. The config is
                // read at most three times while newVersionCode stays null. After the third read,
                // the code carries on with a null version code.
                retryCount++;
                // 処理中にRealtimeDatabaseが落ちてるときになることがある
                if(database.getConfig().getNewVersionCode() == null
                        && retryCount < 3){
                    DialogUtils.dismissProgress();
                    // Retries one second later. A fresh progress dialog is shown by each new
                    // getRealtimeDatabase() call.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getRealtimeDatabase();
                        }
                    }, 1000);

                    // 3回までリトライ
                    return;
                }

                // Dots become underscores to form the per-version keys, since Firebase keys cannot
                // contain "."; e.g. "1.2.3" becomes "1_2_3".
                String versionName = StringUtils.getVersionName(RobotActivity.this).replaceAll("\\.", "_");
                int versionCode = StringUtils.getVersionCode(RobotActivity.this);
                // RealtimeDatabaseに保存されてる最新バージョンより旧いバージョンならtrue
                boolean isUpdate = (database.getConfig().getNewVersionCode() != null
                        && versionCode < database.getConfig().getNewVersionCode()) ? true : false;

                // 各種読み直し
                sp.edit().updateRealtimeDatabase(database).apply();
                sp.edit().updateNewVersionFlg(isUpdate).apply();
                // Stored for the next launch's lock-file check. This launch has already compared
                // against the previously stored value.
                sp.edit().updateAdHideTime(database.getConfig().getNumbers().getAdHideTime()).apply();
                // バージョンごとのフラグ
                if (database.getFlags().get(versionName) != null) {
                    sp.edit().updateVersionFlg(database.getFlags().get(versionName)).apply();
                } else {
                    sp.edit().updateVersionFlg(false).apply();
                }
                // バージョンごとのフラグ（アップデートを強制するか）
                if (database.getMustflags().get(versionName) != null) {
                    sp.edit().updateMustFlg(database.getMustflags().get(versionName)).apply();
                } else {
                    sp.edit().updateMustFlg(false).apply();
                }

                // 画面遷移などの処理
                init();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a failed read both version flags are cleared so no update dialog is driven by
                // stale values.
                LogHelper.w(TAG, "loadConfig: onCancelled", databaseError.toException());
                sp.edit().updateVersionFlg(false).apply();
                sp.edit().updateMustFlg(false).apply();
                Toast.makeText(RobotActivity.this, R.string.error_network, Toast.LENGTH_LONG).show();
                DialogUtils.dismissProgress();
            }
        };
        fdb.addListenerForSingleValueEvent(fListener);
    }

    private void init(){
        getSupportFragmentManager().beginTransaction().replace(R.id.wrap, new RobotFragment()).commit();
        showUpdateDialog();
        initCast();
    }

    /**
     * 新バージョンがあればアップデートダイアログを表示
     */
    private void showUpdateDialog(){
        if(sp.isNewVersion()) {
            // The forced dialog has no negative button. After opening the update URL it shows
            // itself again, so the app never proceeds to MainActivity.
            if (sp.isMust()) {
                // アップデート強制（キャンセル無し）
                MaterialDialog materialDialog =
                        DialogUtils.newVersionMust(this, sp.getRealtimeDatabase().getConfig().getUpdateFeatures())
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        Intent i = new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(sp.getRealtimeDatabase().getConfig().getUpdateUrl()));
                                        startActivity(i);
                                        showUpdateDialog();
                                    }
                                }).build();
                materialDialog.show();
            } else {
                // アップデート任意（キャンセルあり）
                MaterialDialog materialDialog =
                        DialogUtils.newVersion(this, sp.getRealtimeDatabase().getConfig().getUpdateFeatures())
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Opening the URL re-shows the dialog; only declining
                                        // continues to the ad setup and MainActivity.
                                        Intent i = new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(sp.getRealtimeDatabase().getConfig().getUpdateUrl()));
                                        startActivity(i);
                                        showUpdateDialog();
                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        initAd();
                                        initView();
                                    }
                                }).build();
                materialDialog.show();
            }
        }else{
            initAd();
            initView();
        }
    }

    /**
     * The ad rotation index restarts on every launch. The random show index is set only when
     * numbers exist.
     */
    private void initAd(){
        // 広告関連の読み込み
        sp.edit().resetAdIndex().apply();
        if (null != sp.getRealtimeDatabase().getConfig().getNumbers()) {
            sp.edit().updateRandAdShowIndex(
                    sp.getRealtimeDatabase().getConfig().getNumbers().getAdIndexMax()).apply();
        }
    }

    /**
     * インストールからの経過時間でアクティブフラグを更新してMainActivityに遷移
     */
    private void initView(){
        AppSharedPreferences sp =
                new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(this));
        long nowTime = System.currentTimeMillis() / 1000;
        // Zero means no install time is recorded yet. The first run stamps now, which makes
        // distTime 0.
        if (sp.getinstalledTime() == 0) {
            sp.edit().updateinstalledTime(nowTime).apply();
        }
        long distTime = nowTime - sp.getinstalledTime();
        // Both sides are cut to whole hours before subtracting, so partial hours are dropped. E.g.
        // activeTime 7200 s with 5400 s since install gives 2 - 1 = 1, so inactive; at 7200 s it
        // gives 0, so active.
        if ((sp.getRealtimeDatabase().getConfig().getNumbers().getActiveTime() / 3600 - distTime / 3600) <= 0) {
            sp.edit().updateActive(true).apply();
        } else {
            sp.edit().updateActive(false).apply();
        }

        // Finishing keeps Back from returning to this launch screen.
        MainActivity.open(this);
        finish();
    }
}
