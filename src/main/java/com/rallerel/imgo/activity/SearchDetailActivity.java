/*
 * Runs the search screen: a text box with history and hot-word grids, a result list and an
 * empty-result panel, of which showPanel keeps one visible at a time. onCreate finds the views,
 * then bindListeners, initData, bindHeaderListener and bindScrollListener attach helper listeners
 * and load the history and hot words; a search_key extra triggers an immediate search. search
 * stores the keyword, saves it to the '%'-joined history string in shared preferences, optionally
 * hides the keyboard, switches to the result list and requests /search/getResult. loadMoreResults
 * asks for later pages, guarded by the loading and loadMoreEnabled flags, and network replies
 * arrive in callback classes that are handed this activity.
 */
package com.rallerel.imgo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rallerel.imgo.adapter.SearchKeywordAdapter;
import com.rallerel.imgo.adapter.SearchResultAdapter;
import com.rallerel.imgo.adapter.SearchResultAdapter2;
import com.rallerel.imgo.adapter.TopVideoAdapter;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.SearchResult;
import com.rallerel.imgo.net.entity.SearchResultTopData;
import com.rallerel.imgo.net.entity.SearchingData;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.view.ListenResizeRelativeLayout;
import com.rallerel.imgo.view.NoScrollListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchDetailActivity extends BaseActivity {

	private Button searchButton;
    ImageView clearButton;
    ImageView searchIcon;
    EditText searchEdit;
    /**
     * Keyword from the search_key intent extra; if it is empty or absent, the screen opens without
     * searching.
     */
    private String initialKeyword;

    LinearLayout historyLayout;
    TextView clearHistoryView;
    private ListenResizeRelativeLayout resizeLayout;
    private ScrollView historyScrollView;
    private GridView historyGrid;
    private FrameLayout resultFrame;
    private GridView hotWordsGrid;
    TextView headerTextView;

    ListView topTenListView;
    /** 搜索结果列表的内容 */
    ListView resultListViewContainer;
    private ScrollView emptyResultScrollView;
    /** 搜索历史的Adapter */
    private SearchKeywordAdapter historyGridAdapter;
    NoScrollListView resultListView;

    /** 排行榜的数据 */
    SearchResultTopData topData;
    protected SearchResultAdapter2 autoCompleteAdapter;
    protected SearchResultAdapter historyAdapter;
    protected TopVideoAdapter hotWordsAdapter;
    /** 是否显示键盘 */
    protected boolean keyboardVisible = true;
    /** 是否正在加载中 */
    boolean loading = false;
    /** 搜索关键字 */
    String keyword;
    /** 用于延时执行任务的Handler */
    private Handler handler = new Handler();
    protected boolean firstIn;
    /** 是否允许加载更多 */
    protected boolean loadMoreEnabled = true;
    /** 搜索结果列表的页数 */
    protected int page = 1;
    /**
     * Name of the request parameter under which loadMoreResults sends the page number.
     */
    private static String pageCountKey = "pageCount";

    @SuppressLint("NewApi")
	private void bindListeners() {
    	searchButton.setOnClickListener(new SearchBackClickListener(this));
        clearButton.setOnClickListener(new ClearSearchTextClickListener(this));
        searchEdit.setOnTouchListener(new SearchBoxTouchListener(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        resizeLayout.setOnSizeChangedListener(new KeyboardVisibilityListener(this));
    }

	/**
	 * Panels are 0 for history and hot words, 1 for the result frame, 2 for the result list and 3
	 * for the empty-result view. Each case shows one panel and hides the other three, and any
	 * other value changes nothing.
	 */
	void showPanel(int panel) {
		switch (panel) {
		case 0:
			historyScrollView.setVisibility(View.VISIBLE);
			resultFrame.setVisibility(View.GONE);
			resultListViewContainer.setVisibility(View.GONE);
			emptyResultScrollView.setVisibility(View.GONE);
			break;
		case 1:
			resultFrame.setVisibility(View.VISIBLE);
			historyScrollView.setVisibility(View.GONE);
			resultListViewContainer.setVisibility(View.GONE);
			emptyResultScrollView.setVisibility(View.GONE);
			break;
		case 2:
			resultListViewContainer.setVisibility(View.VISIBLE);
			historyScrollView.setVisibility(View.GONE);
			resultFrame.setVisibility(View.GONE);
			emptyResultScrollView.setVisibility(View.GONE);
			break;
		case 3:
			emptyResultScrollView.setVisibility(View.VISIBLE);
			historyScrollView.setVisibility(View.GONE);
			resultFrame.setVisibility(View.GONE);
			resultListViewContainer.setVisibility(View.GONE);
		default:
			break;
		}
	}

    /**
     * 加载数据：刷新搜索历史；热词列表优先使用应用内已有的数据，没有则请求服务接口
     */
    private void initData() {
    	clearHistoryView.setOnClickListener(new ClearHistoryClickListener(this));
        refreshHistoryView();
        // Hot words cached on the application object are reused; the network is asked only when
        // that list is null, and the early return keeps showHotWords from receiving null.
        if(((ImgoApplication) getApplication()).stringItems == null) {
			requestHotWords();
			return;
		}
		showHotWords(((ImgoApplication) getApplication()).stringItems);
	}

	/** 搜索关键字下自动提示的记录 */
	final void requestAutoComplete(String keyword) {
		RequestParamsBuilder builder = new RequestParamsBuilder();
		builder.put("name", keyword);
		HttpDispatcher.request("/search/autocomplete", builder.addCommonParams(), SearchingData.class, new SearchingDataCallback(this));
    }

    /** 请求搜索结果数据的方法 */
    private void requestSearchResult(String key) {
    	RequestParamsBuilder builder = new RequestParamsBuilder();
    	builder.put("name", key);
    	HttpDispatcher.request("/search/getResult", builder.addCommonParams(),
    			SearchResult.class, new SearchResultCallback(this));
	}

    /** 加载下一页搜索结果 */
    final void loadMoreResults(String key) {
		// Both flags must allow the request: if one is in flight or load-more is disabled, it
		// returns at once. loading is set before the request is sent, and a runnable is posted to
		// run 1000 ms later.
		if (!loadMoreEnabled || loading) {
			return;
		}
		loading = true;
		handler.postDelayed(new ClearBusyFlagRunnable(this), 1000);
		RequestParamsBuilder builder = new RequestParamsBuilder();
		builder.put("name", key);
		builder.put(pageCountKey, ++page);
		HttpDispatcher.request("/search/getResult", builder.addCommonParams(),
						SearchResult.class, new SearchMoreCallback(this));

	}

	private void bindHeaderListener() {
		headerTextView.setOnClickListener(new SearchClickListener(this));
    }

	private void bindScrollListener() {
		resultListViewContainer.setOnScrollListener(new SearchScrollListener(this));
	}

    /** 请求服务获取热词数据 */
	private void requestHotWords() {
		// Unlike the other requests, no common parameters are built here; null goes in the
		// parameter slot.
		HttpDispatcher.request("/search/hotWords", null, SearchingData.class, null, new SearchSuggestCallback(this));
    }

	/** 刷新历史记录方法 */
    void refreshHistoryView() {
        List<String> histories = loadSearchHistory();
        // Null or empty history hides the whole history block and leaves the adapter untouched.
        if (histories == null || histories.size() == 0) {
			historyLayout.setVisibility(View.GONE);
			return;
		}
        // An odd count gets one empty entry so the grid always receives an even number; for
        // example, three saved keywords become four cells.
        if (histories.size() % 2 != 0) {
			histories.add("");
		}
        historyLayout.setVisibility(View.VISIBLE);
        // The adapter is created and attached once; later refreshes only hand it the new list.
        if (historyGridAdapter == null) {
		    historyGridAdapter = new SearchKeywordAdapter(
		            histories, this, 1, true);
	    historyGrid.setAdapter(historyGridAdapter);
        } else {
			historyGridAdapter.setKeywords(histories);
		}
    }

    /** 加载历史记录的数据方法 */
    private List<String> loadSearchHistory() {
        List<String> histories = null;
        // History is stored as one string with '%' between keywords. 'a%b%%c' gives [a, b, c]
        // because empty pieces are skipped, and a missing stored value returns null rather than an
        // empty list.
        String historiesString = SharedPreferenceHelper.readString("search_history");
        if (historiesString != null) {
            String[] arr = historiesString.split("%");
            histories = new ArrayList<String>();
            String[] entries = arr;
            int j = arr.length;
            for (int i = 0; i < j; ++i) {
                String entry = entries[i];
                if (!entry.equals("")) {
					histories.add(entry);
				}
            }
        }
        return histories;
    }

    /** 清除历史记录方法 */
    final void clearSearchHistory() {
	    // Writing an empty string makes loadSearchHistory return an empty list, which
	    // refreshHistoryView then treats as no history and hides the block.
	    SharedPreferenceHelper.putString("search_history", "");
		historyGridAdapter.setKeywords(loadSearchHistory());
		refreshHistoryView();
    }

	/** 请求排行榜的数据方法 */
	final void requestTopTen() {
		RequestParamsBuilder builder = new RequestParamsBuilder();
		HttpDispatcher.request("/video/getTopTen", builder.addCommonParams(), SearchResultTopData.class, null, new SearchTopDataCallback(this));
	}

	/** 隐藏显示的键盘方法 */
	final void hideKeyboard() {
    	// Does nothing when the keyboard is already marked hidden. Without a focused view there is
    	// no window token, so it posts a ReloadRunnable to run 50 ms later instead of hiding now.
    	if (keyboardVisible) {
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                		.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                keyboardVisible = false;
                // On hiding, the search icon animates out and the text switches to the social_bg
                // colour; onCreate sets the opposite state.
                searchIcon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.search_stop));
                searchIcon.setVisibility(View.INVISIBLE);
                searchEdit.setTextColor(getResources().getColor(R.color.social_bg));
                searchEdit.clearFocus();// 去掉焦点
            } else {
				handler.postDelayed(new ReloadRunnable(this), 50L);
			}
        }
    }

	/**
	 * 保存搜索历史记录方法，最多保留6条
	 *
	 * @param keyword
	 *            搜索关键字
	 */
	public void saveSearchHistory(String keyword) {
		// The new keyword always goes first, and any older copy is removed so it is not stored
		// twice.
		List<String> arrayList = this.loadSearchHistory();
		StringBuilder histories = new StringBuilder();
		histories.append(keyword);
		if (arrayList != null) {
			if (arrayList.contains(keyword)) {
				arrayList.remove(keyword);
			}
			// i counts the entries already written, starting at 1 for the new keyword, so at most
			// five older entries follow. With [a..g] stored, saving x writes 'x%a%b%c%d%e'.
			int i = 1;
			Iterator<String> iterator = arrayList.iterator();
			while (true) {
				if (!iterator.hasNext()) {
					break;
				}
				String str = iterator.next();
				histories.append("%");
				histories.append(str);
				i++;
				if (i >= 6) {
					break;
				}
			}
		}
		SharedPreferenceHelper.putString("search_history", histories.toString());
		this.refreshHistoryView();
	}

    /**
     * 搜索事件的方法
     *
     * @param keyword
     *            搜索关键字
     * @param closeKeyboard
     *            是否隐藏键盘
     */
    public void search(String keyword, boolean closeKeyboard) {
    	// History is saved before the request is sent, so the keyword is kept in history whatever
    	// happens to the request.
    	this.keyword = keyword;
		searchEdit.setText(this.keyword);
		saveSearchHistory(keyword);
		if (closeKeyboard) {
			hideKeyboard();
		}
		showPanel(2);
		requestSearchResult(keyword);
	}

    /** 展示热词列表 */
    protected void showHotWords(List<String> keywords) {
    	// Pads the caller's list in place, so the list cached on the application also gains the
    	// empty entry; because it is even afterwards, it is not padded again.
    	if (keywords.size() % 2 != 0) {
			keywords.add("");
		}
    	SearchKeywordAdapter keywordAdapter = new SearchKeywordAdapter(keywords, this, 0, true);
    	hotWordsGrid.setAdapter(keywordAdapter);
	}

    /**
     * 输入关键字搜索的方法
     *
     * @param keyword
     *            搜索关键字
     */
    public void searchKeyword(String keyword) {
		search(keyword, true);
    }

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The key action is not checked, so both the press and the release reach here; the second
		// call does nothing once keyboardVisible is false. The event is still passed on to the
		// superclass afterwards.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && keyboardVisible) {
			hideKeyboard();
		}
        return super.dispatchKeyEvent(event);
	}

	@Override
	public void onBackPressed() {
		// The exit animation depends on the slide_exit extra: slide down when it is true,
		// otherwise the remain and slide-up pair.
		setResult(Activity.RESULT_OK);
		finish();
		if (getIntent().getBooleanExtra("slide_exit", false)) {
			overridePendingTransition(0, R.anim.slide_out_down);
		} else {
			overridePendingTransition(R.anim.base_slide_remain, R.anim.base_slide_up_out);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Turns off swipe-to-close for this screen.
		getSwipeBackLayout().setEnableGesture(false);
		setContentView(R.layout.activity_search_detail);
		initialKeyword = getIntent().getStringExtra("search_key");
		firstIn = getIntent().getBooleanExtra("first_in", false);
		searchButton = (Button) findViewById(R.id.bt_head_search);
		clearButton = (ImageView) findViewById(R.id.iv_head_search_delete);
		searchIcon = (ImageView) findViewById(R.id.ib_iv_head_search_delete);
		searchEdit = (EditText) findViewById(R.id.et_head_search);
		resizeLayout = (ListenResizeRelativeLayout) findViewById(R.id.content_linearlayout);
		historyLayout = (LinearLayout) findViewById(R.id.popular_keywords_ll);
		clearHistoryView = (TextView) findViewById(R.id.tv_title_hot_word);
		historyScrollView = (ScrollView) findViewById(R.id.popular_keywords_sv);
		historyGrid = (GridView) findViewById(R.id.history_grid);
		hotWordsGrid = (GridView) findViewById(2131361910);
		resultFrame = (FrameLayout) findViewById(R.id.result_frame);
		headerTextView = (TextView) findViewById(R.id.result_header_text);
		topTenListView = (ListView) findViewById(R.id.lstview_result);
		resultListViewContainer = (ListView) findViewById(R.id.lstview_result_list);
		emptyResultScrollView = (ScrollView) findViewById(R.id.no_result_sv);
		resultListView = (NoScrollListView) findViewById(2131361918);
		emptyResultText = (TextView) findViewById(R.id.empty_result_text);
		// Listener binding and data loading come after all the findViewById calls because they use
		// these fields; initData needs clearHistoryView and both grids.
		bindListeners();
		initData();
		bindHeaderListener();
		bindScrollListener();
		// A keyword passed in the intent is searched right away, without hiding the keyboard.
		if (!TextUtils.isEmpty(initialKeyword)) {
			searchEdit.setText(initialKeyword);
			search(initialKeyword, false);
		}
		// Runs after any initial search, so the icon is visible and the text uses social_color
		// either way.
		searchIcon.setVisibility(View.VISIBLE);
		searchEdit.setTextColor(this.getResources().getColor(R.color.social_color));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onPageStart in onResume so analytics records the time spent on this page.
		MobclickAgent.onPageEnd("SearchDetail");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SearchDetail");
	}

	/**
	 * Assigned in onCreate to the empty-result view's text.
	 */
	TextView emptyResultText;
}
