/*
 * Shows a tab strip above a ViewPager and keeps the two in step. The pager adapter supplies both
 * the page count and each tab's indicator view. One tab is added per page, with the page index as
 * its tab id. Tab changes are turned back into a page index here, and page swipes go to
 * MylistTabOnPageChangeListener with the tab host, tab widget and indicator view. init must run
 * after onCreateView, because initView reads the binding set there.
 */
package net.ellano.noraapp.app.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import net.ellano.noraapp.R;
import net.ellano.noraapp.abstracts.BaseFragment;
import net.ellano.noraapp.databinding.FragmentMylistBinding;
import net.ellano.noraapp.listener.MylistTabOnPageChangeListener;
import net.ellano.noraapp.utils.AnalyticsUtils;
import net.ellano.noraapp.utils.LogHelper;
import net.ellano.noraapp.widget.PagerMylistAdapter;

public class TabMylistFragment extends BaseFragment implements TabHost.OnTabChangeListener {
    public final String TAG = LogHelper.makeLogTag(TabMylistFragment.class);
    public FragmentMylistBinding b;

    public static TabMylistFragment newInstance() {
        return new TabMylistFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        b = DataBindingUtil.inflate(inflater, R.layout.fragment_mylist, container, false);
        return b.getRoot();
    }

    @Override
    protected void init() {
        AnalyticsUtils.send(this, TAG);
        initView();
    }

    @Override
    protected void initView() {
        PagerMylistAdapter adapter = new PagerMylistAdapter(getActivity(), getChildFragmentManager());
        TabWidget tabWidget = b.getRoot().findViewById(android.R.id.tabs);
        b.tab.pager.setAdapter(adapter);
        // setup() has to run before any addTab call. Every tab points at the shared tabcontent
        // view, while the visible page itself comes from the pager.
        b.tab.tabhost.setup();
        for ( int i = 0; i < adapter.getCount(); i++ ) {
            TabHost.TabSpec tabSpec = b.tab.tabhost.newTabSpec(String.valueOf(i)).setIndicator(adapter.getTabView(i)).setContent(android.R.id.tabcontent);
            b.tab.tabhost.addTab(tabSpec);
        }
        b.tab.pager.setOnPageChangeListener(new MylistTabOnPageChangeListener(b.tab.tabhost, tabWidget, b.tab.indicator));
        b.tab.tabhost.setOnTabChangedListener(this);
    }

    @Override
    public void onTabChanged(String tabId) {
        // Tab ids are the decimal page indexes given in initView, so tab id "2" moves the pager to
        // page 2.
        b.tab.pager.setCurrentItem(Integer.valueOf(tabId));
    }

}
