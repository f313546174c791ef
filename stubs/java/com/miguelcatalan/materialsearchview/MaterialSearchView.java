/* Stand-in for MaterialSearchView (com.miguelcatalan.materialsearchview): a FrameLayout holding one EditText, members this app calls only. */
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaterialSearchView extends FrameLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }

    private final EditText searchText;
    private OnQueryTextListener queryTextListener;
    private SearchViewListener searchViewListener;
    private boolean open;
    private boolean voiceSearch;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        searchText = new EditText(context);
        searchText.setSingleLine(true);
        searchText.setInputType(InputType.TYPE_CLASS_TEXT);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(searchText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryTextListener != null) {
                    queryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // the keyboard's search or enter key submits
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                submit();
                return true;
            }
        });
        // the back key closes the open search
        searchText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && open) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        closeSearch();
                    }
                    return true;
                }
                return false;
            }
        });
        setVisibility(GONE);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    /** No voice button here; the flag is only kept. */
    public void setVoiceSearch(boolean voiceSearch) {
        this.voiceSearch = voiceSearch;
    }

    public void setCursorDrawable(int drawable) {
        // This stub ignores the drawable below API 29, while the library also sets the cursor on
        // older versions.
        if (Build.VERSION.SDK_INT >= 29) {
            searchText.setTextCursorDrawable(drawable);
        }
    }

    public void showSearch() {
        if (open) {
            return;
        }
        open = true;
        setVisibility(VISIBLE);
        searchText.requestFocus();
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
        }
    }

    /** Hides the view and calls onSearchViewClosed (also done by the back key in the text field). */
    private void closeSearch() {
        if (!open) {
            return;
        }
        open = false;
        searchText.setText(null);
        searchText.clearFocus();
        setVisibility(GONE);
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
    }

    public void setQuery(CharSequence query, boolean submit) {
        searchText.setText(query);
        if (query != null) {
            searchText.setSelection(searchText.length());
        }
        if (submit) {
            submit();
        }
    }

    /**
     * Submits even empty text and ignores the listener's result. The library skips blank queries
     * and closes the search when onQueryTextSubmit returns false.
     */
    private void submit() {
        if (queryTextListener != null) {
            queryTextListener.onQueryTextSubmit(searchText.getText().toString());
        }
    }
}
