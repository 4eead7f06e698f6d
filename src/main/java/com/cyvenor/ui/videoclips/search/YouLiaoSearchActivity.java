/*
 * Hosts a search screen that switches between an entrance fragment and a result fragment inside
 * one container, driven by an EditText. Typing, clearing, pressing the keyboard's search action or
 * clicking a word in the entrance fragment each end in showEntrance or performSearch. Each of
 * these sets mState and hides one fragment before showing the other. The TextWatcher is meant for
 * user edits, so every programmatic setText detaches it first. Each search also rewrites a
 * '%'-joined, newest-first history string in preferences.
 */
package com.cyvenor.ui.videoclips.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.util.PreferencesUtil;
import com.cyvenor.common.utils.ReportUtil;
import com.cyvenor.ui.videoclips.search.entrance.YouLiaoSearchEntanceFragment;
import com.cyvenor.ui.videoclips.search.result.YouLiaoSearchResultFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class YouLiaoSearchActivity extends RootActivity implements YouLiaoSearchEntanceFragment.OnWordClickListener {

    /**
     * Values for mState; restoreState treats any other value like STATE_ENTRANCE.
     */
    static final int STATE_ENTRANCE = 0x01;
    static final int STATE_RESULT = 0x02;

    public static final String HINT_EXTRA = "hint";

    @BindView(R.id.search_input)
    EditText mInput;

    @BindView(R.id.search_cancle)
    TextView mCancel;

    @BindView(R.id.search_clear)
    ImageView mClear;

    private int mState = STATE_ENTRANCE;

    private YouLiaoSearchEntanceFragment mEntranceFragment;
    private YouLiaoSearchResultFragment mResultFragment;

    /**
     * Reacts only to the final text: emptying the box by hand returns to the entrance fragment,
     * and any non-empty text shows the clear button.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s)) {
                hideClearAction();
                showEntrance();
            } else {
                showClearAction();
            }
        }
    };

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at the top of the task instead of
     * stacking a second search screen; the hint becomes the input's placeholder and the fallback
     * keyword.
     */
    public static void launch(Context context, String hint) {
        Intent intent = new Intent(context, YouLiaoSearchActivity.class);
        intent.putExtra(HINT_EXTRA, hint);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_youliao_search;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        initViews();
        restoreState();

        // The keyboard is raised through RootActivity's post with a delay of 200 rather than
        // immediately; showInputMethod checks isDestroyed in case the screen closed meanwhile.
        post(new Runnable() {
            @Override
            public void run() {
                YouLiaoSearchActivity.this.showInputMethod();
            }
        }, 200);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YouLiaoSearchActivity.this.finish();
            }
        });
        mInput.setHint(getIntent().getStringExtra(HINT_EXTRA));
        mInput.addTextChangedListener(mTextWatcher);
        // Returning false lets the EditText still handle the touch itself, for example placing the
        // cursor.
        mInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isDestroyed) {
                    mInput.setCursorVisible(true);
                    mInput.requestFocus();
                    hideInput();
                }
                return false;
            }
        });
        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // With an empty box the hint is searched instead, for example hint "cats" and no
                // text gives keyword "cats" with fromHint true, which picks the hint report call;
                // if both are empty nothing happens and false leaves the action to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = mInput.getText().toString();
                    boolean fromHint = false;
                    if (TextUtils.isEmpty(keyword)) {
                        if (!TextUtils.isEmpty(mInput.getHint())) {
                            keyword = mInput.getHint().toString();
                            fromHint = true;
                        }
                    }
                    if (!TextUtils.isEmpty(keyword)) {
                        if (fromHint) {
                            ReportUtil.reportHintSearch(YouLiaoSearchActivity.this, "noah", "19", keyword);
                        } else {
                            ReportUtil.reportSearch(YouLiaoSearchActivity.this, "noah", "19", keyword);
                        }
                        performSearch(keyword);
                        hideInput();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void hideInput() {
        if (!isDestroyed()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    private void showInputMethod() {
        if (!isDestroyed()) {
            mInput.requestFocus();
            mInput.setCursorVisible(true);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(mInput, InputMethodManager.SHOW_FORCED);
            }
        }
    }

    private void restoreState() {
        // Picks the fragment matching mState; in the result state the current input text is
        // searched again.
        if (mState == STATE_ENTRANCE) {
            showEntrance();
        } else if (mState == STATE_RESULT) {
            performSearch(mInput.getText().toString());
        } else {
            showEntrance();
        }
    }

    private void showEntrance() {
        mState = STATE_ENTRANCE;
        // The entrance fragment is created lazily once and reused; hideFragment ignores a result
        // fragment that is still null.
        if (mEntranceFragment == null) {
            mEntranceFragment = new YouLiaoSearchEntanceFragment();
        }
        hideFragment(mResultFragment);
        showFragment(mEntranceFragment);
    }

    /**
     * mState and history are updated even after destruction; only the view changes are guarded.
     */
    private void performSearch(String text) {
        mState = STATE_RESULT;
        saveSearchHistory(text);
        if (!isDestroyed()) {
            // Detaching the watcher stops setText from running afterTextChanged, which for an
            // empty text would call showEntrance and undo the result state set above.
            mInput.removeTextChangedListener(mTextWatcher);
            mInput.setText(text);
            mInput.addTextChangedListener(mTextWatcher);
            mInput.setCursorVisible(false);
            mInput.clearFocus();
        }
        // The first search passes the word through arguments under "key_search_word" because the
        // fragment is not added yet; later searches reuse that instance through doSearch.
        if (mResultFragment == null) {
            mResultFragment = new YouLiaoSearchResultFragment();
            Bundle bundle = new Bundle();
            bundle.putString("key_search_word", text);
            mResultFragment.setArguments(bundle);
        } else {
            mResultFragment.doSearch(text);
        }
        hideFragment(mEntranceFragment);
        showFragment(mResultFragment);
    }

    /**
     * Builds the new history string with text first, then older words with any earlier copy of
     * text removed, joined by '%'.
     */
    private void saveSearchHistory(String text) {
        List<String> list = loadSearchHistory();
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        if (list != null) {
            if (list.contains(text)) {
                list.remove(text);
            }
            Iterator<String> iterator = list.iterator();
            // count starts at 1 for text itself and the loop breaks once count reaches 50, so at
            // most 49 older words follow; with 60 stored words the result holds text plus the
            // first 49.
            int count = 1;
            while (iterator.hasNext()) {
                String item = iterator.next();
                builder.append("%");
                builder.append(item);
                //保留最近的50条记录
                if (++count >= 50) {
                    break;
                }
            }
        }
        PreferencesUtil.putString("youliao_search_history", builder.toString());
    }

    /**
     * Returns null when nothing is stored, which saveSearchHistory treats as an empty history;
     * empty pieces from the split, such as those from an empty string, are dropped.
     */
    private List<String> loadSearchHistory() {
        String history = PreferencesUtil.getString("youliao_search_history");
        List<String> words = null;
        if (history != null) {
            String[] data = history.split("%");
            words = new ArrayList<>();
            for (String word : data) {
                if (!word.equals("")) {
                    words.add(word);
                }
            }
        }
        return words;
    }

    /**
     * A fragment not yet added is added to fragment_container, otherwise just shown;
     * commitNowAllowingStateLoss applies the change synchronously and does not throw after state
     * has been saved.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fragment_container, fragment);
        }
        transaction.commitNowAllowingStateLoss();
    }

    private void hideFragment(Fragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(fragment);
            transaction.commitNowAllowingStateLoss();
        }
    }

    /**
     * performSearch sets the text with the watcher detached, so the clear button is shown here by
     * hand.
     */
    @Override
    public void onWordClick(String word) {
        showClearAction();
        performSearch(word);
    }

    private void showClearAction() {
        mClear.setImageResource(R.drawable.icon_clear_normal);
        // Installs a fresh listener on each call; clearing also detaches the watcher, so the icon
        // reset, switch to the entrance fragment and keyboard are done directly here.
        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInput.removeTextChangedListener(mTextWatcher);
                mInput.setText("");
                mInput.addTextChangedListener(mTextWatcher);
                mClear.setImageResource(R.drawable.channel_searchbutton_searchicon);
                showEntrance();
                showInputMethod();
            }
        });
    }

    /**
     * Restores the search icon and removes the click action, so tapping it does nothing while the
     * box is empty.
     */
    private void hideClearAction() {
        mClear.setImageResource(R.drawable.channel_searchbutton_searchicon);
        mClear.setOnClickListener(null);
    }
}
