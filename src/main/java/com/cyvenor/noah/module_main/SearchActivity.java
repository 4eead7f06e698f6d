/*
 * Search screen that shows a hot-word list under a custom search header and swaps it for a lazily
 * inflated result window when a search runs. Tag and hot-word taps, header submits, back requests
 * and result-hide requests all arrive through WeakSearchListener, which forwards them to the
 * activity's private methods only while the activity is still reachable. doSearchRequest and
 * hideResult switch visibility between the list and the result window. Which page view is reported
 * on each switch and on resume depends on which of the two is visible. A keyword passed in the
 * launch intent starts a search straight away.
 */
package com.cyvenor.noah.module_main;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.noah.res.R;
import com.cyvenor.noah.compc_play.sdk.report.NoahReportManager;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.module_main.adapter.SearchHotAdapter;
import com.cyvenor.noah.module_main.report.ReportEvents;
import com.cyvenor.noah.module_main.ui.SearchHeader;
import com.cyvenor.noah.module_main.ui.SearchResultWindow;
import com.cyvenor.noah.module_main.util.SearchCountProvider;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.noahapi.NoahApiManager;
import com.cyvenor.noah.pro_framework.medium.activity.LoadingActivity;
import com.cyvenor.noah.pro_framework.service.registry.ServiceRegistry;
import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;

import java.lang.ref.WeakReference;
import java.util.List;

@Route(path = "/youliao/searchPage")
public class SearchActivity extends LoadingActivity {

    private ViewStub resultStub;
    private RecyclerView searchList;

    private SearchHotAdapter hotAdapter;
    private SearchHeader searchHeader;
    private SearchResultWindow resultWindow;
    SearchCountProvider searchSession;
    /**
     * Set in onCreate only when a launch-keyword search ran, so the first onResumeExtra does not
     * report the result page view again; that first resume clears it.
     */
    private boolean skipNextResumePv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceRegistry.register(this);
        setContentView(R.layout.activity_noah_search);

        searchSession = new SearchCountProvider();

        initView();
        loadHotWords();

        // Only a non-empty "kw" extra triggers a search; a null or empty value leaves the hot-word
        // list showing.
        String keyword = getIntent().getStringExtra("kw");
        if (!TextUtils.isEmpty(keyword)) {
            doSearchRequest(keyword);
            // The search above has already reported the result page view for this first showing.
            skipNextResumePv = isResultShowing();
        }
    }

    private void initView() {
        searchList = findViewById(R.id.search_list);
        resultStub = findViewById(R.id.stub_search_relut);

        // Runs after both views are found, because initList attaches the header to searchList.
        initList();
    }

    @WithTryCatchRuntime
    private void initList() {
        // 初始化热词列表
        hotAdapter = new SearchHotAdapter(this);
        searchList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // 初始化自定义搜索框(Header)
        searchHeader = new SearchHeader(this);
        searchHeader.setTopView(findViewById(R.id.search_top_layout));
        searchHeader.attachTo(searchList);
        searchHeader.setItemListener(new WeakSearchListener(this));
        searchHeader.setSubmitListener(new WeakSearchListener(this));
        searchHeader.setActionListener(new WeakSearchListener(this));

        // The header's content view becomes the adapter's header row, so the search box scrolls
        // with the hot words; each listener above is a separate WeakSearchListener wrapping the
        // same activity.
        hotAdapter.setHeaderView(searchHeader.getContentView());
        hotAdapter.setListener(new WeakSearchListener(this));

        searchList.setAdapter(hotAdapter);
    }

    /**
     * Holds the activity only weakly, so the header and adapter that keep these listeners do not
     * keep a finished activity alive; each callback does nothing once the reference is cleared.
     * Tag, submit and hot-item callbacks report a business event before forwarding.
     */
    private static class WeakSearchListener implements SearchHotAdapter.HotListener,
            SearchHeader.NavigationListener, SearchHeader.SubmitListener, SearchHeader.ItemListener {

        private WeakReference<SearchActivity> mActivity;

        WeakSearchListener(SearchActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onTagClick(String tag) {
            if (mActivity != null) {
                SearchActivity activity = mActivity.get();
                if (activity != null) {
                    BusinessReporter.report(ReportEvents.tagClick);
                    activity.onClickSearchItem(tag);
                }
            }
        }

        @Override
        public void onBackRequested() {
            if (mActivity != null) {
                SearchActivity activity = mActivity.get();
                if (activity != null) {
                    // Goes through onBackPressed so that a visible result window is closed first,
                    // instead of the activity finishing.
                    activity.onBackPressed();
                }
            }
        }

        @Override
        public void onSearchSubmit(String value) {
            if (mActivity != null) {
                SearchActivity activity = mActivity.get();
                if (activity != null) {
                    BusinessReporter.report(ReportEvents.searchSubmit);
                    activity.doSearchRequest(value);
                }
            }
        }

        @Override
        public void onResultHide() {
            if (mActivity != null) {
                SearchActivity activity = mActivity.get();
                if (activity != null) {
                    activity.hideResult();
                }
            }
        }

        @Override
        public void onHotItemClick(String hotWord) {
            if (mActivity != null) {
                SearchActivity activity = mActivity.get();
                if (activity != null) {
                    BusinessReporter.report(ReportEvents.hotItemClick);
                    activity.onClickSearchItem(hotWord);
                }
            }
        }
    }


    @WithTryCatchRuntime
    private void onClickSearchItem(String indexString) {
        // Hides the soft keyboard and writes the tapped word into the search box before searching,
        // so the box matches the results shown.
        hideKeyboard(this, searchHeader.getContentView());
        searchHeader.setKeyword(indexString);
        doSearchRequest(indexString);
    }

    /**
     * Replaces the hot list only with non-empty data; null or empty data, server errors and
     * failures all leave the current list as it is.
     */
    private NetworkCallback<BaseNetWorkModule<List<String>>> hotWordsCallback = new NetworkCallback<BaseNetWorkModule<List<String>>>() {
        @Override
        public void onSuccess(BaseNetWorkModule<List<String>> object) {
            List<String> hotWords = object.getData();
            if (hotWords == null || hotWords.isEmpty()) {
                return;
            }

            hotAdapter.updateData(hotWords);
        }

        @Override
        public void onError(BaseNetWorkModule<List<String>> object) {

        }

        @Override
        public void onFailure(Throwable throwable) {

        }
    };

    private void loadHotWords() {
        // The answer comes back through hotWordsCallback, which fills the adapter.
        NoahApiManager.getInstance().fetchHotWords(hotWordsCallback);
    }

    /**
     * The same counter instance is handed to the result window on every search.
     */
    public SearchCountProvider getSearchSession() {
        return searchSession;
    }

    @WithTryCatchRuntime
    private void doSearchRequest(String indexString) {
        // A ViewStub can be inflated only once, so the inflated root is kept and reused for later
        // searches; it must be a SearchResultWindow for the cast to hold.
        if (resultWindow == null) {
            resultWindow = (SearchResultWindow)resultStub.inflate();
        }
        resultWindow.setVisibility(View.VISIBLE);
        searchList.setVisibility(View.GONE);
        resultWindow.setCountProvider(searchSession);
        resultWindow.updateKeyword(indexString);

        // Reported on every search, even when the result window was already showing.
        reportSearchResultPv();
    }


    @WithTryCatchRuntime
    private void hideResult() {
        // Checked before hiding, because afterwards isResultShowing would be false; the search
        // page view is reported only on a real switch from results back to the list.
        if (isResultShowing()) {
            reportSearchPv();
        }
        if (resultWindow != null) {
            resultWindow.setVisibility(View.GONE);
        }
        searchList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        if (resultWindow != null && resultWindow.getVisibility() == View.VISIBLE) {
            hideResult();
            // Keeps the header in step with the hidden result window.
            searchHeader.dismissResult();
        } else {
            // On API 21 and above, supportFinishAfterTransition lets a shared-element return
            // transition run; below that, the default back handling finishes the activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                supportFinishAfterTransition();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onResumeExtra() {
        super.onResumeExtra();
        // Example: launched with a "kw" extra, onCreate sets the flag, the first resume clears it
        // and returns without reporting, and later resumes report normally.
        if (skipNextResumePv) {
            skipNextResumePv = false;
            return;
        }
        if (isResultShowing()) {
            reportSearchResultPv();
        } else {
            reportSearchPv();
        }
    }

    /**
     * Each page view goes out twice, once through the new call and once through the old call, each
     * with its fixed identifier.
     */
    private void reportSearchPv() {
        NoahReportManager.reportNewPv("noah_search", "");
        NoahReportManager.reportOldPv("100012", "", "");
    }

    private void reportSearchResultPv() {
        NoahReportManager.reportNewPv("noah_searchResult", "");
        NoahReportManager.reportOldPv("100013", "", "");
    }

    private boolean isResultShowing() {
        return resultWindow != null && resultWindow.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ServiceRegistry.unregister(this);
    }

    /**
     * Any exception, such as a null service or view, is caught and printed, so the search still
     * proceeds.
     */
    private void hideKeyboard(Context context, View view) {
        try{
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
