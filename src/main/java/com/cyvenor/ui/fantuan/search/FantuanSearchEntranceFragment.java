/*
 * Shows a search entry page with a recent-search history list and a grid of hot keywords. History
 * is an in-memory list of at most five strings. It is loaded from preferences when the UI is
 * built, rendered as rows, and written back as one string whenever a change posts MSG_SAVE_HISTORY
 * to the message handler. Hot keywords are requested in onInitializeData unless
 * setHotkeyLoaded(true) was called first. Tapping a history row or a hot keyword reports a click
 * event and passes the word to the host FantuanSearchActivity's doSearch, while addSearchHistory
 * is the public way to record a searched word. Visibility changes drive page-view and stay-time
 * reporting.
 */
package com.cyvenor.ui.fantuan.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.widget.CommonAlertDialog;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.apm.FrameDetectReporter;
import com.cyvenor.apm.aop.FrameDetectAnnotation;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.fantuan.search.entity.FantuanSearchHotKeyResponse;
import com.cyvenor.ui.search.adapter.SearchHotkeyAdapter;
import com.cyvenor.widget.MgScrollView;
import com.cyvenor.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

@FrameDetectAnnotation(reportId = "7203")
public class FantuanSearchEntranceFragment extends RootFragment {
    /**
     * Message code for a deferred history save: each change to searchHistory passes it to
     * sendMessage, and onHandleMessage answers it by writing the whole list.
     */
    private static final int MSG_SAVE_HISTORY = 4096;
    /**
     * Preferences key for the history, stored as one string with each entry prefixed by "%", e.g.
     * ["b","a"] becomes "%b%a".
     */
    public static final String SEARCH_HISTORY_KEY = "fantuan_search_history";

    @BindView(R.id.llSearchHistory)
    LinearLayout llSearchHistory;
    @BindView(R.id.searchHotkeyGridView)
    NoScrollGridView searchHotkeyGridView;
    @BindView(R.id.searchHotkeyFrame)
    LinearLayout searchHotkeyFrame;
    @BindView(R.id.history_frame)
    LinearLayout mHistoryFrame;
    @BindView(R.id.svSearchHistoryLayer)
    MgScrollView svSearchHistoryLayer;
    /**
     * Most recent entry first; addSearchHistory removes a duplicate before reinserting it and
     * trims the list to five.
     */
    private ArrayList<String> searchHistory = new ArrayList<>();
    /**
     * Set only in onActivityCreated when the host is a FantuanSearchActivity; otherwise it stays
     * null and history taps start no search.
     */
    private FantuanSearchActivity activity;
    /**
     * Nothing in this class sets this to true, so only setHotkeyLoaded can skip the hot keyword
     * request.
     */
    private boolean hotkeyLoaded;
    SearchHotkeyAdapter hotkeyAdapter;

    public void setHotkeyLoaded(boolean hotkeyLoaded) {
        this.hotkeyLoaded = hotkeyLoaded;
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_fantuan_search_entrance;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast is conditional so the fragment can be hosted by another activity without a
        // ClassCastException.
        if (getActivity() instanceof FantuanSearchActivity) {
            activity = (FantuanSearchActivity) getActivity();
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        initViews();
        // History is read from preferences before refreshHistoryViews so that the first render
        // shows the stored list.
        loadSearchHistory();
        refreshHistoryViews();
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {

        // Skipped when the host has already marked hot keywords as loaded through setHotkeyLoaded.
        if (!hotkeyLoaded) {
            // 请求热搜关键字
            requestHotkeys();
        }

    }

    @Override
    public void onVisibleChanged(boolean isVisibleToUser) {
        super.onVisibleChanged(isVisibleToUser);
        FrameDetectReporter.getInstance().reportVisibility(this, isVisibleToUser);
        // Each time the page becomes visible it reports page views, re-renders history so entries
        // added while hidden appear, and starts the stay-time timer that the else branch closes.
        if (isVisibleToUser) {
            OldPvReportCompat.sendNewPvData("fantuan_search", "0");
            OldPvReportCompat.sendPVData("7203", "");
            refreshHistoryViews();
            StayTimeReporter.getReporter().pageEnter();
        } else {
            StayTimeReporter.getReporter().pageExit(getClass().getSimpleName(), "7203", "");
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            // Saving happens here, on the message path, rather than directly inside each method
            // that changes the list.
            case MSG_SAVE_HISTORY:
                saveSearchHistory();
                break;
        }
    }

    private void saveSearchHistory() {
        if (searchHistory != null) {
            StringBuilder built = new StringBuilder();
            // Every entry gets a leading "%", so the stored string starts with a separator that
            // loadSearchHistory later drops; an empty list stores an empty string.
            for (String val : searchHistory) {
                built.append("%").append(val);
            }
            PreferencesUtil.putString(SEARCH_HISTORY_KEY, built.toString());
        }
    }

    private void initViews() {
        // The grid's touch listener is also set inside this check, so none of the three
        // keyboard-hiding listeners is attached when the scroll layer is absent.
        if (svSearchHistoryLayer != null) {
            // 滚动条滚动的时候收起输入键盘
            svSearchHistoryLayer.setOnScrollViewListener(new MgScrollView.OnScrollViewListener() {
                @Override
                public void onScrollChanged(MgScrollView scrollView, int x, int y, int oldX, int oldY) {
                    // Any vertical movement, e.g. y 120 against oldY 118, hides the keyboard; a
                    // change in x alone does not.
                    if (Math.abs(y - oldY) != 0) {
                        hideInputMethod();
                    }
                }
            });
            // 触摸搜索历史的时候收起输入键盘
            svSearchHistoryLayer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideInputMethod();
                    // Returning false leaves the event unconsumed, so scrolling and taps on rows
                    // still work.
                    return false;
                }
            });
            // 触摸搜索热词的时候收起输入键盘
            searchHotkeyGridView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideInputMethod();
                    return false;
                }
            });
        }
    }

    @OnClick({R.id.clear_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_history:
                // 隐藏虚拟键盘
                hideInputMethod();
                // Only the right button clears history, and it also hides the history block
                // directly after clearing.
                final CommonAlertDialog dialog = new CommonAlertDialog(getActivity());
                dialog.setCancelable(true);
                dialog.setContent(R.string.search_alert_clear_history);
                dialog.setLeftButton(R.string.cancel_str, new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton(R.string.search_clear, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // clearHistory empties the list, re-renders it and posts the save message.
                        clearHistory();
                        if (llSearchHistory != null)
                            llSearchHistory.setVisibility(View.GONE);
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * 收起输入键盘
     */
    private void hideInputMethod() {
        // getActivity() is dereferenced, so this needs the fragment to be attached; the decor
        // view's token hides the keyboard whichever view in the window has focus.
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null)
            manager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    private void loadSearchHistory() {
        // Clearing first makes a reload replace the list instead of appending to it.
        searchHistory.clear();
        String txt = PreferencesUtil.getString(SEARCH_HISTORY_KEY);
        if (txt != null) {
            // Splitting "%b%a" gives ["", "b", "a"]; the empty leading piece, and any piece
            // between doubled separators, is skipped.
            String[] ary = txt.split("%");
            for (String str : ary) {
                if (!str.equals("")) {
                    searchHistory.add(str);
                }
            }
        }
    }

    private void refreshHistoryViews() {
        // An empty list only hides the block; the old rows in mHistoryFrame stay until the next
        // non-empty render rebuilds them.
        if (searchHistory.size() == 0) {
            llSearchHistory.setVisibility(View.GONE);
        } else {
            // Rows are rebuilt from scratch each time so their order matches the list.
            mHistoryFrame.removeAllViews();
            llSearchHistory.setVisibility(View.VISIBLE);
            svSearchHistoryLayer.setVisibility(View.VISIBLE);
            for (String key : searchHistory) {
                View itemHistroy = getActivity().getLayoutInflater().inflate(R.layout.item_fantuan_search_history, mHistoryFrame, false);
                TextView name = (TextView) itemHistroy.findViewById(R.id.tvName);
                name.setText(key);
                // The row and its close icon both carry the keyword as a tag, which
                // historyClickListener reads back to learn which entry was tapped.
                itemHistroy.setTag(key);
                itemHistroy.setOnClickListener(historyClickListener);
                ImageView deleteImageView = (ImageView) itemHistroy.findViewById(com.cyvenor.live.R.id.close);
                deleteImageView.setTag(key);
                deleteImageView.setOnClickListener(historyClickListener);
                mHistoryFrame.addView(itemHistroy);
            }
        }
    }


    /**
     * Shared by every history row and close icon; the view id tells a delete apart from a search.
     */
    private View.OnClickListener historyClickListener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            String name = (String) v.getTag();
            // The close icon is found by an id from com.cyvenor.live.R, and this check uses the same
            // id, so both must stay in sync.
            if (v.getId() == com.cyvenor.live.R.id.close) {
                // 删除搜索历史记录
                removeHistoryItem(name);
                // Removes the row in place instead of re-rendering the whole list, which relies on
                // the close icon's parent being the inflated row.
                View itemHistroy = (View) v.getParent();
                ViewGroup parentView = (ViewGroup) itemHistroy.getParent();
                parentView.removeView(itemHistroy);
            } else {
                // The click report carries the last page name and id from ReportParamsManager plus
                // the keyword, e.g. "fpn=A&fpid=B&content=word".
                String fpInfo = "fpn=" + ReportParamsManager.getInstance().lastCpn
                        + "&fpid=" + ReportParamsManager.getInstance().lastCpid;
                EventClickData itemClickData = new EventClickData(
                        "fantuan", "22",
                        fpInfo + "&content=" + name);
                ClickEvent.createEvent(BaseApplication.getContext())
                        .reportDataNormal(itemClickData);
                if (activity != null) {
                    // History taps pass 1 to doSearch, while hot keyword taps pass 3.
                    activity.doSearch(name, 1);
                }
            }
        }
    };

    private void removeHistoryItem(String txt) {
        // remove(Object) drops the first match only, which is enough because addSearchHistory
        // keeps entries unique; the caller removes the row view itself.
        searchHistory.remove(txt);
        if (searchHistory.size() == 0) {
            llSearchHistory.setVisibility(View.GONE);
        }
        sendMessage(MSG_SAVE_HISTORY);
    }

    /**
     * 将关键词放到搜索历史首位，最多保留5条
     */
    public void addSearchHistory(String txt) {
        // With [c, b, a], adding "a" gives [a, c, b]; adding "f" to [e, d, c, b, a] gives [f, e,
        // d, c, b], and since duplicates go first at most one entry is trimmed.
        if (searchHistory.contains(txt)) {
            searchHistory.remove(txt);
        }
        searchHistory.add(0, txt);
        if (searchHistory.size() > 5) {
            searchHistory.remove(searchHistory.size() - 1);
        }
        refreshHistoryViews();
        sendMessage(MSG_SAVE_HISTORY);
    }

    /*
     * 热点搜索词
     * */
    private void requestHotkeys() {
        ImgoHttpParams p = new ImgoHttpParams();
        // The request is made with HTTP caching enabled; previewCache does nothing, so only
        // success updates the grid.
        getTaskStarter().setHttpWithCache(true).startTask("https://fantuan.bz.cyvenor.com/fantuan/hotSearch", p, new ImgoHttpCallBack<FantuanSearchHotKeyResponse>() {
            @Override
            public void success(FantuanSearchHotKeyResponse response) {
                // The null check skips UI work once unbind has cleared the view fields.
                if (searchHotkeyFrame != null) {
                    if (response == null || response.data == null) {
                        searchHotkeyFrame.setVisibility(View.GONE);
                    } else if (response.data.size() == 0) {
                        searchHotkeyFrame.setVisibility(View.GONE);
                    } else {
                        searchHotkeyFrame.setVisibility(View.VISIBLE);
                        showHotkeys(response.data);
                    }
                }
            }

            @Override
            public void previewCache(FantuanSearchHotKeyResponse response) {

            }

            @Override
            public void failed(@Nullable FantuanSearchHotKeyResponse result, int httpStatusCode, int errorCode, @Nullable String message, @Nullable Throwable e) {
                super.failed(result, httpStatusCode, errorCode, message, e);
                String url = null;
                // The URL is known only when the callback has a trace object; otherwise null is
                // reported.
                if (getTraceObject() != null) {
                    url = getTraceObject().getUrl();
                }
                // A failure counts as a view error when there is no history to show, and as a
                // request error otherwise.
                if (FantuanSearchEntranceFragment.this.searchHistory.size() == 0) {
                    UEECReportEvent.createEvent().reportURlViewError(message, url,
                            String.valueOf(errorCode),
                            String.valueOf(httpStatusCode));
                } else {
                    UEECReportEvent.createEvent().reportRequestURlError(message, url,
                            String.valueOf(errorCode),
                            String.valueOf(httpStatusCode));
                }
            }
        });
    }

    private void showHotkeys(final List<FantuanSearchHotKeyResponse.DataBean> list) {
        // Only the names go to the adapter, while the full beans stay in list so the click handler
        // can read each one's params by position.
        ArrayList<String> words = new ArrayList<>();
        for (FantuanSearchHotKeyResponse.DataBean bean: list){
            words.add(bean.fantuanName);
        }
        hotkeyAdapter = new SearchHotkeyAdapter(getActivity(), words);
        searchHotkeyGridView.setAdapter(hotkeyAdapter);
        searchHotkeyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                FantuanSearchHotKeyResponse.DataBean bean = list.get(position);
                String name = bean.fantuanName;
                String fpInfo = "fpn=" + ReportParamsManager.getInstance().lastCpn
                        + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&" + bean.params;
                EventClickData itemClickData = new EventClickData(
                        "fantuan", "23",
                        fpInfo + "&content=" + name);
                ClickEvent.createEvent(BaseApplication.getContext())
                        .reportDataNormal(itemClickData);
                if (getActivity() instanceof FantuanSearchActivity) {
                    activity.doSearch(name, 3);
                }
            }
        });
    }

    private void clearHistory() {
        // Unlike removeHistoryItem, this re-renders, which hides the block because the list is now
        // empty.
        searchHistory.clear();
        refreshHistoryViews();
        sendMessage(MSG_SAVE_HISTORY);
    }
}
