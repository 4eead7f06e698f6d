package com.ixvonor.gamecenter.ui.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseActivity;
import com.ixvonor.gamecenter.ui.search.fragment.SearchEntranceFragment;
import com.ixvonor.gamecenter.ui.search.fragment.SearchResultFragment;

/**
 * The game centre's search: a search box over the entrance page (hot words and history,
 * SearchEntranceFragment); a search from the box or from a word shows the results
 * (SearchResultFragment), and a later search runs in the same results page.
 */
public class MangoGamesSearchActivity extends MangoGamesBaseActivity {

    private EditText mSearchInput;
    private SearchResultFragment mResultFragment;

    @Override
    protected int layoutId() {
        return R.layout.game_center_activity_search;
    }

    @Override
    protected void onInitializeUI(@Nullable Intent intent, Bundle savedInstanceState) {
        mSearchInput = findViewById(R.id.et_search_input);
        mSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = v.getText().toString().trim();
                    if (!TextUtils.isEmpty(key)) {
                        doSearch(key, false, false);
                    }
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.tv_search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_search_container, new SearchEntranceFragment())
                .commitNowAllowingStateLoss();
    }

    /** Searches for the key: from the box, a hot word (isHot) or the history (isHistory). */
    public void doSearch(String key, boolean isHot, boolean isHistory) {
        mSearchInput.setText(key);
        mSearchInput.setSelection(key.length());
        if (mResultFragment == null) {
            mResultFragment = new SearchResultFragment();
            mResultFragment.injectKeyword(key, isHot, isHistory);
            // posted, not run now: the entrance page that asked for the search still finishes
            // its tap (it hides the keyboard through its activity) before it is replaced
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_search_container, mResultFragment)
                    .commitAllowingStateLoss();
        } else {
            mResultFragment.doSearchCallFromOutSide(key, isHot, isHistory);
        }
    }

    @Override
    protected String getPageId() {
        return "search";
    }
}
