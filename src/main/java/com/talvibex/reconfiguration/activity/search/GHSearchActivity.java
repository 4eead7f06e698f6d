/*
 * Runs the game hall search screen: an input box with back, search and delete buttons over one
 * container that holds either the history layer or the results layer. The search button and the
 * keyboard's search action both read the key through getSearchKey and pass it to doSearch.
 * doSearch stores the key in the search record table, hides the keyboard and shows the results
 * layer, which is created on the first search and reused after that. Clearing the box or pressing
 * back while results are visible brings the history layer back.
 */
package com.talvibex.reconfiguration.activity.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.base.GHRfBaseActivity;
import com.talvibex.reconfiguration.db.GameHallDBManager;
import com.talvibex.reconfiguration.db.SearchRecordDao;
import com.talvibex.reconfiguration.entity.search.SearchRecord;
import com.talvibex.reconfiguration.fragment.search.GHSearchFragment;
import com.talvibex.reconfiguration.fragment.search.GHSearchResultFragment;
import com.talvibex.reconfiguration.util.ToastUtil;
import com.cyvenor.widget.SimpleTextWatcher;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Desciption：游戏大厅搜索页面
 */
public class GHSearchActivity extends GHRfBaseActivity {

    /**
     * Layer ids for showContentLayer: the history layer shows mSearchFragment, and the results
     * layer shows mSearchResultFragment and hides the other.
     */
    private static final int LAYER_SEARCH_HISTORY = 0;

    private static final int LAYER_SEARCH_RESULTS = 1;

    /**
     * Hidden while the box is empty and shown once it has text; showContentLayer also makes it
     * visible whenever the results layer is shown.
     */
    View mDeleteView;

    private ImageView mBackIv;

    private EditText mKeyInputerEt;

    private ImageView mSearchIv;

    private GHSearchFragment mSearchFragment;

    private GHSearchResultFragment mSearchResultFragment;

    /**
     * Hot word passed in under the "search" extra; getSearchKey uses it as the key when the box is
     * left empty.
     */
    private String mHintFromFront;

    @Override
    protected boolean autoChangeStatusBarColor() {
        return true;
    }

    @WithTryCatchRuntime
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gh_rf_activity_search);

        mBackIv = findViewById(R.id.id_iv_search_back);
        mSearchIv = findViewById(R.id.id_iv_search_action);
        mKeyInputerEt = findViewById(R.id.id_iv_search_key_inputer);
        // 搜索框最大输入15位字符的限制
        mKeyInputerEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});

        mDeleteView = findViewById(R.id.id_iv_search_delete);
        // 热搜词由前页传入
        if (getIntent() != null) {
            // getStringExtra may return null; TextUtils.isEmpty covers both null and "", and in
            // either case the layout's hint stays.
            mHintFromFront = getIntent().getStringExtra("search");
            if (!TextUtils.isEmpty(mHintFromFront)) {
                mKeyInputerEt.setHint(mHintFromFront);
            }
        }

        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mSearchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String searchKey = getSearchKey();
                doSearch(searchKey);
            }
        });

        mDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearchEditText();
                // clearSearchEditText also resets the hint to the default, so the hot word from
                // the previous page stops being used as a fallback key.
                showContentLayer(LAYER_SEARCH_HISTORY);
            }
        });

        mKeyInputerEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (mDeleteView != null) {
                    if (TextUtils.isEmpty(editable.toString())) {
                        mDeleteView.setVisibility(View.GONE);
                    } else {
                        mDeleteView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        mKeyInputerEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; returning false for
                // other actions leaves their default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchKey = getSearchKey();
                    doSearch(searchKey);
                    return true;
                }
                return false;
            }
        });

        // Looking fragments up by tag lets a recreated activity reuse fragments the manager
        // restored instead of adding duplicates; the result fragment stays null until the first
        // search.
        mSearchFragment = (GHSearchFragment) getSupportFragmentManager().findFragmentByTag("GHSearchFragment");
        mSearchResultFragment = (GHSearchResultFragment) getSupportFragmentManager().findFragmentByTag("GHSearchResultFragment");
        if (mSearchFragment == null) {
            mSearchFragment = GHSearchFragment.newInstance();

            // commitNow applies the add at once, so the fragment is attached before
            // showContentLayer can show or hide it; the AllowingStateLoss variant does not throw
            // if state was already saved.
            getSupportFragmentManager().beginTransaction().add(R.id.id_fl_search_fragment_container, mSearchFragment, "GHSearchFragment").commitNowAllowingStateLoss();
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onBackPressed() {
        // While results are visible, back returns to the history layer with an empty box instead
        // of closing the screen.
        if (mSearchResultFragment != null && mSearchResultFragment.isVisible()) {
            clearSearchEditText();
            showContentLayer(LAYER_SEARCH_HISTORY);
        } else {
            super.onBackPressed();
        }
    }

    @WithTryCatchRuntime
    public void doSearch(String trimmedSearchKey) {
        // A null key, which getSearchKey returns when the box is empty and only the default hint
        // is shown, gives a toast and no search.
        if (TextUtils.isEmpty(trimmedSearchKey)) {
            ToastUtil.show(GHSearchActivity.this, R.string.gh_rf_plz_input_search_key);
        } else {
            if (mKeyInputerEt != null) {
                // Writes the key back into the box, for example a hot word taken from the hint,
                // and moves the caret to its end.
                mKeyInputerEt.setText(trimmedSearchKey);
                mKeyInputerEt.setSelection(mKeyInputerEt.getText().length());
            }
            insertSearchKeyToDB(trimmedSearchKey);
            hideKeyBoard();
            execSearch(trimmedSearchKey);
        }
    }

    @WithTryCatchRuntime
    private void execSearch(String filteredActiveName) {
        // The first search creates the fragment with the key as its argument before it is added;
        // later searches show the existing fragment first and then push the new key into it.
        if (mSearchResultFragment == null) {
            mSearchResultFragment = GHSearchResultFragment.newInstance(filteredActiveName);
            showContentLayer(LAYER_SEARCH_RESULTS);
        } else {
            showContentLayer(LAYER_SEARCH_RESULTS);
            mSearchResultFragment.doSearchCallFromOutSide(filteredActiveName);
        }
    }

    @WithTryCatchRuntime
    private void insertSearchKeyToDB(String trimmedSearchKey) {
        // The DAO comes from the shared database manager built on the application context.
        SearchRecordDao searchRecordDao = GameHallDBManager.getInstance(getApplicationContext()).getSearchRecordDao();
        if (!TextUtils.isEmpty(trimmedSearchKey)) {
            SearchRecord record = new SearchRecord();
            record.setSearchRecord(trimmedSearchKey);
            try {
                // Deleting every row equal to the key before inserting keeps one row per key and
                // makes a repeated key the latest insert; a database error is printed and the
                // search still goes on.
                searchRecordDao.deleteInTx(searchRecordDao
                        .queryBuilder().where(SearchRecordDao.Properties.SearchRecord.eq(trimmedSearchKey), new WhereCondition[0]).list());
                searchRecordDao.insert(record);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @WithTryCatchRuntime
    final void clearSearchEditText() {
        if (mKeyInputerEt != null) {
            // Resets the hint to the default string, which getSearchKey treats as "no hint".
            mKeyInputerEt.setHint(R.string.gh_rf_search_game);
            mKeyInputerEt.setText("");
        }
    }

    @WithTryCatchRuntime
    final void showContentLayer(int layer) {
        switch (layer) {
            case LAYER_SEARCH_HISTORY:
                // Without a result fragment, the history fragment is the only one in the
                // container, so there is nothing to swap.
                if (mSearchResultFragment != null) {
                    getSupportFragmentManager().beginTransaction().show(mSearchFragment).hide(mSearchResultFragment).commitNowAllowingStateLoss();
                }
                break;
            case LAYER_SEARCH_RESULTS:
                // isAdded tells a fragment already in the container apart from one execSearch has
                // just created but not yet attached.
                if (mSearchResultFragment != null && mSearchResultFragment.isAdded()) { // 之前搜索过
                    getSupportFragmentManager().beginTransaction().show(mSearchResultFragment).hide(mSearchFragment).commitNowAllowingStateLoss();
                } else { // 第一次进入搜索结果页
                    // Adding under this tag is what lets onCreate find the fragment again after
                    // recreation.
                    getSupportFragmentManager().beginTransaction().add(R.id.id_fl_search_fragment_container, mSearchResultFragment, "GHSearchResultFragment").hide(mSearchFragment).commitNowAllowingStateLoss();
                }
                if (mDeleteView != null) {
                    mDeleteView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @WithTryCatchRuntime
    final String getSearchKey() {
        if (mKeyInputerEt != null) {
            Editable searchEditable = mKeyInputerEt.getText();
            if (searchEditable != null) {
                // Trimming turns "  abc " into "abc", and a box holding only spaces into "", which
                // falls through to the hint check.
                String searchKey = searchEditable.toString().trim();
                if (TextUtils.isEmpty(searchKey)) { // 判断搜索框是否输入
                    String hintStr = mKeyInputerEt.getHint().toString();
                    String defaultHint = getResources().getString(R.string.gh_rf_search_game);
                    // A hint is a key only if it is not the default; a hot-word hint "X" returns
                    // "X", while the default hint ends in null.
                    if (!TextUtils.isEmpty(hintStr) && !TextUtils.equals(hintStr, defaultHint)) { // 搜索框无输入,判断搜索框是否提供hint
                        return hintStr;
                    }
                } else {
                    return searchKey;
                }
            }
        }
        return null;
    }

    @WithTryCatchRuntime
    private void hideKeyBoard() {
        if (mKeyInputerEt != null) {
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Uses the input box's window token, so the keyboard opened for that box is
                    // closed; flag 0 adds no extra conditions.
                    imm.hideSoftInputFromWindow(mKeyInputerEt.getWindowToken(), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
