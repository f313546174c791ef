/*
 * Hosts the main screen, a TabHost whose tabs match the pages of a ViewPager and are kept in step
 * with it, plus a local broadcast receiver that shows notification dialogs. onCreate sets the
 * content through data binding, then init registers the receiver before building the tabs.
 * onDestroy backs up the database file and unregisters that receiver. Each tab id is its page
 * index as a string, which is how a tab change maps back to a pager position.
 */
package net.ellano.noraapp.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TabWidget;

import net.ellano.noraapp.R;
import net.ellano.noraapp.databinding.ActivityMainBinding;
import net.ellano.noraapp.listener.TabOnPageChangeListener;
import net.ellano.noraapp.support.Variables;
import net.ellano.noraapp.utils.DBFileHelper;
import net.ellano.noraapp.utils.DialogUtils;
import net.ellano.noraapp.utils.LogHelper;
import net.ellano.noraapp.widget.PagerAppAdapter;

public class MainActivity extends AppCompatActivity implements TabHost.OnTabChangeListener {
    public final String TAG = LogHelper.makeLogTag(MainActivity.class);

    private int currentTabPosition = 0;

    public ActivityMainBinding b;

    /**
     * Starts this screen from the given activity with request code 0 and swaps in custom enter and
     * exit animations.
     */
    public static void open(Activity activity){
        Intent intent = new Intent(activity,MainActivity.class);
        activity.startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.pull_in_front, R.anim.push_out_back);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before the content view is set, so this comes ahead of
        // the binding call below.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(getResources().getColor(R.color.baseBgColor));
        }
        b = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // Locks the screen to whatever orientation is current when the screen is created.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        init();
    }

    @Override
    protected void onDestroy() {
        // The backup runs before the receiver is unregistered and before the superclass teardown.
        new DBFileHelper(this).backup();
        deleteCast();
        super.onDestroy();
    }

    private void initCast(){
        LocalBroadcastManager.getInstance(this).registerReceiver(showNotify, new IntentFilter(Variables.kShowNotification));
    }

    private void deleteCast(){
        LocalBroadcastManager.getInstance(this).unregisterReceiver(showNotify);
    }

    private void init() {
        initCast();
        initView();
    }

    private void initView() {

        PagerAppAdapter adapter = new PagerAppAdapter(this, getSupportFragmentManager());
        TabWidget tabWidget = findViewById(android.R.id.tabs);
        b.tab.pager.setAdapter(adapter);

        b.tab.tabhost.setup();

        // Tab ids are indexes, so the third page gets "2" and onTabChanged can parse it straight
        // back into a pager position.
        for (int i = 0; i < adapter.getCount(); i++) {
            b.tab.tabhost.addTab(
                            b.tab.tabhost.newTabSpec(String.valueOf(i))
                            .setIndicator(adapter.getTabView(i))
                            .setContent(android.R.id.tabcontent));
        }
        // Swiping the pager updates the selected tab through this listener, and tapping a tab
        // moves the pager through onTabChanged.
        b.tab.pager.setOnPageChangeListener(new TabOnPageChangeListener(b.tab.tabhost, tabWidget, null));
        // Keeps up to three pages on each side of the current one alive instead of recreating
        // them.
        b.tab.pager.setOffscreenPageLimit(3);
        b.tab.tabhost.setOnTabChangedListener(this);
        tabWidget.setLayoutMode(TabWidget.LAYOUT_MODE_OPTICAL_BOUNDS);

        // Tapping the search tab again while it is shown resets the search view
        b.tab.tabhost.getTabWidget().getChildAt(2).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                LogHelper.i(TAG, "current = " + currentTabPosition);
                if(currentTabPosition == 2){
                    LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent(Variables.kSearchViewReset));
                }
                // Moves the pager to the search page without animation, whether or not it was
                // already showing.
                b.tab.pager.setCurrentItem(2,false);
            }
        });
    }

    @Override
    public void onTabChanged(String tabId) {
        // This is the only place currentTabPosition changes, and the search-tab click reads it to
        // tell a repeat tap from a first tap.
        currentTabPosition = Integer.valueOf(tabId);
        b.tab.pager.setCurrentItem(Integer.valueOf(tabId), false);
    }

    /**
     * Shows a plain title-and-body dialog when the intent has no "url" extra, otherwise a dialog
     * that also carries the url.
     */
    private BroadcastReceiver showNotify = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getStringExtra("url")==null){
                DialogUtils.notify(MainActivity.this,intent.getStringExtra("title"),intent.getStringExtra("body")).show();
            }
            else{
                DialogUtils.notifyUrl(MainActivity.this,intent.getStringExtra("title"),intent.getStringExtra("body"),intent.getStringExtra("url")).show();
            }
        }
    };
}
