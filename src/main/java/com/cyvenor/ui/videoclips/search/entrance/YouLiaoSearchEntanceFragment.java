/*
 * Shows a search entrance screen with two word clouds: the user's saved search history and the hot
 * words. Each time the fragment becomes visible, it reads history from preferences as one
 * '%'-separated string and hot words from a JSON cache, and renders both collapsed. It then asks
 * the presenter to fetch hot words; setHotWords renders them and overwrites the cache. Tapping a
 * word reports the click, passes the word to the host context if that context implements
 * OnWordClickListener, and hides the keyboard. The last rendered lists are kept in fields so the
 * factory's expand callbacks can rebuild the views and show more lines.
 */
package com.cyvenor.ui.videoclips.search.entrance;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.mvp.BaseFragmentView;
import com.rallerel.imgo.mvp.BasePresenter;
import com.rallerel.imgo.net.ApiCache;
import com.rallerel.imgo.util.CompatAPI;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.shape.BackgroundCreator;
import com.rallerel.mpdt.OldPvReportCompat;
import com.cyvenor.common.utils.SearchReportUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.videoclips.bean.YLHotWordsEntity;
import com.cyvenor.ui.videoclips.search.SearchWordViewFactory;
import com.cyvenor.widget.flex.ShowMoreFlexLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 优聊搜索入口页
 */
public class YouLiaoSearchEntanceFragment extends BaseFragmentView {

    /**
     * The generated binding class fills these five view fields from the inflated layout and sets
     * them back to null on unbind.
     */
    @BindView(R.id.llSearchHistory)
    View mHistoryContainer;

    @BindView(R.id.ivHistoryClear)
    ImageView mClearHistory;

    @BindView(R.id.searchHistoryFlowlayout)
    ShowMoreFlexLayout mHistoryFlexLayout;

    @BindView(R.id.llSearchHot)
    View mHotWordsContainer;

    @BindView(R.id.searchHotFlowlayout)
    ShowMoreFlexLayout mHotWordsFlexLayout;

    /**
     * Set only in onAttach when the host context implements the interface. If it stays null, taps
     * still report and hide the keyboard but the word goes nowhere.
     */
    OnWordClickListener wordClickListener;
    /**
     * The history is read here as one string and split on '%'. The clear button overwrites it with
     * an empty string.
     */
    public static final String SEARCH_HISTORY_KEY = "youliao_search_history";
    /**
     * Hold the last non-empty list given to each refresh method, for the expand callbacks. A null
     * or empty refresh leaves the previous list in place.
     */
    private List<String> historyWords, hotWords;//缓存数据

    @Override
    protected BasePresenter bindPresenter() {
        // Goes through the protected createPresenter so a subclass can override which
        // EntrancePresenter is built.
        return createPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnWordClickListener) {
            wordClickListener = (OnWordClickListener) context;
        }
    }

    protected EntrancePresenter createPresenter() {
        return new EntrancePresenter(this);
    }

    @Override
    protected void onInitializeUI(View mContivew, @Nullable Bundle saveInstanceState) {
        super.onInitializeUI(mContivew, saveInstanceState);
        // Only hides the sections and wires listeners; data is loaded later, in onVisibleChanged.
        initView();
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_youliao_search_entrance;
    }

    @Override
    protected void onInitializeData(@Nullable Bundle saveInstanceState) {
        // Nothing is loaded here, because loadData runs every time the fragment becomes visible.
        super.onInitializeData(saveInstanceState);
    }

    private void loadData() {
        loadSearchHistory();
        loadHotWords();
    }

    /**
     * 加载搜索历史
     */
    private void loadSearchHistory() {
        List<String> tags = readSearchHistory();
        // The list is null when no string is stored. It is empty when the stored string has only
        // separators, such as the "" written by the clear button. Both cases hide the section.
        if (tags != null && !tags.isEmpty()) {
            mHistoryContainer.setVisibility(View.VISIBLE);
            refreshSearchHistoryDatas(tags);
            mHistoryFlexLayout.show(3, 5);//3行
        } else
            mHistoryContainer.setVisibility(View.GONE);
    }

    private List<String> readSearchHistory() {
        List<String> TagsList = null;
        String Tags = PreferencesUtil.getString(SEARCH_HISTORY_KEY);
        if (Tags != null) {
            // Example: "a%%b%" splits to ["a", "", "b"], because String.split drops trailing empty
            // strings. The loop below then skips the empty one, giving [a, b].
            String[] tag = Tags.split("%");
            TagsList = new ArrayList<>();
            for (String aTag : tag) {
                if (!aTag.equals("")) {
                    TagsList.add(aTag);
                }
            }
        }
        return TagsList;
    }

    /**
     * 加载热词
     */
    private void loadHotWords() {
        // Cached words are shown immediately, so the section has content before the fresh request
        // completes.
        String cacheHotWords = ApiCache.getInstance().getAsString("key_youliao_hot_words");
        if (!TextUtils.isEmpty(cacheHotWords)) {
            Gson gson = new Gson();
            List<String> hotTags = gson.fromJson(cacheHotWords, new TypeToken<List<String>>() {
            }.getType());
            mHotWordsContainer.setVisibility(View.VISIBLE);
            refreshSearchHotWordsDatas(hotTags);
            mHotWordsFlexLayout.show(3, 5);//3行
        }
        ((EntrancePresenter) mPresenter).loadHotWords();
    }

    private void initView() {
        // Both sections start hidden and are shown only once their load step finds data.
        mHotWordsContainer.setVisibility(View.GONE);
        mHistoryContainer.setVisibility(View.GONE);
        CompatAPI.setBackgroundDrawable(mClearHistory, BackgroundCreator.newStateDrawable4Press(R.drawable.icon_search_delete_history_normal, R.drawable.icon_search_delete_history_pressed));
        mClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored history is emptied asynchronously, while the views are cleared and hidden
                // at once.
                PreferencesUtil.putStringAsync(SEARCH_HISTORY_KEY, "");
                mHistoryFlexLayout.removeAllViews();
                mHistoryContainer.setVisibility(View.GONE);
            }
        });

        setupFlexLayouts();
    }

    private void setupFlexLayouts() {
        //流式布局的最大宽度:屏幕的宽度减去首尾各10dp的边距
        mHistoryFlexLayout.setMaxWidth(ScreenUtil.getScreenWidth(mContext) -
                ScreenUtil.dip2px(mContext, 20));

        // The factory's click callback rebuilds the views from historyWords and redisplays them
        // with showLines, rather than the collapsed show(3, 5) used on load.
        mHistoryFlexLayout.setFlexListener(new SearchWordViewFactory(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshSearchHistoryDatas(historyWords);
                mHistoryFlexLayout.showLines(5, 5, null, null);
                // 隐藏输入法
                hideInputMethod();
            }
        }));

        mHotWordsFlexLayout.setMaxWidth(ScreenUtil.getScreenWidth(mContext) -
                ScreenUtil.dip2px(mContext, 20));

        // Same expand behaviour as the history layout, driven by the cached hotWords list.
        mHotWordsFlexLayout.setFlexListener(new SearchWordViewFactory(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshSearchHotWordsDatas(hotWords);
                mHotWordsFlexLayout.showLines(5, 5, null, null);
                hideInputMethod();
            }
        }));
    }

    @WithTryCatchRuntime
    private void refreshSearchHistoryDatas(@Nullable final List<String> data) {
        // Old views are removed before the data check, so a null or empty list leaves the layout
        // empty.
        mHistoryFlexLayout.removeAllViews();
        if (data != null && !data.isEmpty()) {
            historyWords = data;//缓存数据，在展开的时候有用到

            // One LayoutParams instance is shared by every word view in this pass.
            LinearLayout.LayoutParams layoutParams = SearchWordViewFactory.createLayoutParams(mContext);
            for (String s : data) {
                View v = SearchWordViewFactory.createWordView(mContext, s);

                // The factory can return null for a word; such words are skipped and get no view.
                if (v != null) {
                    mHistoryFlexLayout.addFlexView(v, layoutParams);
                    // The word is stored in the view's tag, so one handler shape reads the word
                    // from whichever view was tapped.
                    v.setTag(s);
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @WithTryCatchRuntime
                        public void onClick(View v) {
                            String word = (String) v.getTag();
                            // An empty tag skips the report and the callback, but the keyboard is
                            // still hidden.
                            if (!TextUtils.isEmpty(word)) {
                                SearchReportUtil.reportHistoryWordClick(mContext, "noah", "19", word);
                                if (wordClickListener != null) {
                                    wordClickListener.onWordClick(word);
                                }
                            }
                            hideInputMethod();
                        }
                    });
                }
            }
        }
    }

    @WithTryCatchRuntime
    private void refreshSearchHotWordsDatas(@Nullable final List<String> data) {
        // Mirrors refreshSearchHistoryDatas, but fills the hot-words layout and reports hot-word
        // clicks instead.
        mHotWordsFlexLayout.removeAllViews();
        if (data != null && !data.isEmpty()) {
            hotWords = data;
            LinearLayout.LayoutParams layoutParams = SearchWordViewFactory.createLayoutParams(mContext);
            for (String s : data) {
                View v = SearchWordViewFactory.createWordView(mContext, s);

                if (v != null) {
                    mHotWordsFlexLayout.addFlexView(v, layoutParams);
                    v.setTag(s);
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @WithTryCatchRuntime
                        public void onClick(View v) {
                            String word = (String) v.getTag();
                            if (!TextUtils.isEmpty(word)) {
                                SearchReportUtil.reportHotWordClick(mContext, "noah", "19", word);
                                if (wordClickListener != null) {
                                    wordClickListener.onWordClick(word);
                                }
                            }
                            hideInputMethod();
                        }
                    });
                }
            }
        }
    }

    /**
     * Does nothing once the fragment is detached and getActivity() returns null.
     */
    final void hideInputMethod() {
        Activity activity = getActivity();
        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null)
                inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * The hot list must not be null, because the loop dereferences it. An empty list still makes
     * the section visible with no words and caches "[]".
     */
    public void setHotWords(List<YLHotWordsEntity> hot) {
        mHotWordsContainer.setVisibility(View.VISIBLE);

        List<String> hotWordsResult = new ArrayList<>();
        for (YLHotWordsEntity o : hot) {
            hotWordsResult.add(o.getTag());
        }

        refreshSearchHotWordsDatas(hotWordsResult);
        mHotWordsFlexLayout.show(3, 5);//3行
        // This is the same key loadHotWords reads, so the next visit shows these words before
        // refetching.
        ApiCache.getInstance().put("key_youliao_hot_words", new Gson().toJson(hotWordsResult));
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        // Data is reloaded on every show, not just the first, so history saved since the last show
        // appears.
        if (isVisible) {
            loadData();
            sendPV();
        }
    }

    private void sendPV() {
        OldPvReportCompat.sendPVData("100012", "");
        OldPvReportCompat.sendNewPvData("noah_search", "");
    }

    /**
     * The host context implements this to receive the tapped word; onAttach checks for it.
     */
    public interface OnWordClickListener {

        void onWordClick(String word);

    }
}
