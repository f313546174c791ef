package net.ellano.noraapp.app;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;

import net.ellano.noraapp.R;
import net.ellano.noraapp.app.fragment.SearchFragment;
import net.ellano.noraapp.databinding.ActivitySearchBinding;
import net.ellano.noraapp.utils.AnalyticsUtils;

/**
 * Search screen. Queries submitted in the MaterialSearchView are passed to a SearchFragment, and
 * closing the search view ends the activity.
 */
public class SearchActivity extends FragmentActivity {

    public ActivitySearchBinding b;
    public SearchFragment child;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        b = DataBindingUtil.setContentView(this, R.layout.activity_search);
        init();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result for request code 9999 carries speech matches. Only the first match is put in the
        // box, without submitting it.
        if (requestCode == 9999 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches != null && matches.size() > 0) {
                String searchWrd = matches.get(0);
                if (!TextUtils.isEmpty(searchWrd)) {
                    b.searchView.setQuery(searchWrd, false);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void init(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.baseBgColor));
        }

        b.searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                child.onSearch(query);
                AnalyticsUtils.send(SearchActivity.this, "search_"+query);
                // Returning true marks the submit as handled by this listener.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        b.searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {

            }

            @Override
            public void onSearchViewClosed() {
                // Closing the search view, e.g. with Back, finishes the whole activity.
                finish();
            }
        });

        b.searchView.setVoiceSearch(false);
        b.searchView.setCursorDrawable(R.drawable.custom_cursor);

        // 少し遅らせて検索欄を表示
        Handler handler = new Handler();
        // Opened after a 100 ms delay rather than directly in onCreate.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                b.searchView.showSearch();
            }
        }, 100);

        // 検索結果表示用のFragment
        child = new SearchFragment();
        // The fragment is kept in child and tagged "search" so submitted queries can reach it.
        getSupportFragmentManager().beginTransaction().replace(R.id.wrap, child, "search").commit();
    }
}
