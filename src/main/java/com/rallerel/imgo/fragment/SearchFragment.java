/*
 * Shows the search entry screen: a search box that only opens the detail search screen, a grid of
 * hot words and a grid of saved history keywords. onCreate inflates the view once and fills both
 * grids. History comes from a '%'-separated preference string, and hot words come from the
 * application object or, when absent there, from a network request. History is re-read when the
 * detail screen returns RESULT_OK with request code 1, and after clearing.
 */
package com.rallerel.imgo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.adapter.SearchKeywordAdapter;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.entity.SearchingData;
import com.rallerel.imgo.util.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment {
	protected boolean loaded = true;
	protected int pageSize = 1;

	/** 展示热词和历史搜索的gridview */
	private GridView hotWordsGrid, historyGrid;

	LinearLayout historyLayout;

	/** 搜索框 */
	private EditText searchInput;

	/** 文本 清空历史 */
	private TextView clearHistoryButton;

	private SearchKeywordAdapter historyAdapter;
	/** 根view */
	private View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 创建根view
		rootView = View.inflate(getActivity(), R.layout.layout_search, null);
		searchInput = (EditText) rootView.findViewById(R.id.et_input);
		historyLayout = (LinearLayout) rootView.findViewById(R.id.ll_history1);
		clearHistoryButton = (TextView) rootView.findViewById(R.id.tv_clear_history);
		historyGrid = (GridView) rootView.findViewById(R.id.gv_history);
		hotWordsGrid = (GridView) rootView.findViewById(R.id.gv_hot_words);
		bindSearchBox();
		setupContent();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The same rootView is reused each time the view is recreated, so it is detached from any
		// previous parent first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	/** 只是跳转到搜索页面 */
	private void bindSearchBox() {
		searchInput.setOnTouchListener(new SearchBoxTouchListener(this));
	}

	/**
	 * Pads an odd count with an empty string so the count is even; 5 words become 6. The padding
	 * is added to the list passed in, which may be the list held on the application object.
	 */
	final void setHotWords(List<String> hotWords) {
		// 保证是双数
		if ((hotWords.size() % 2) != 0) {
			hotWords.add("");
		}
		SearchKeywordAdapter adapter2 = new SearchKeywordAdapter(hotWords,
				getActivity(), 0, false, this);
		hotWordsGrid.setAdapter(adapter2);
	}

	private void setupContent() {
		// 注册监听器
		clearHistoryButton.setOnClickListener(new HistoryClearClickListener(this));
		// 刷新历史搜索数据
		refreshHistory();
		// 设置热词数据
		if (((ImgoApplication) getActivity().getApplication()).stringItems == null) {
			// stringItems on the application serves as the hot-word list, and the request is made
			// only when it is null.
			loadHotWords();
		} else {
			setHotWords(((ImgoApplication) getActivity().getApplication()).stringItems);
		}
	}

	/** 加载热词数据 */
	private void loadHotWords() {
		HttpDispatcher.request("/search/hotWords", null, SearchingData.class,
				null, new SearchDataCallback(this));
	}

	/**
	 * Re-reads the history on every call. Null or empty hides the section; otherwise the list is
	 * padded to an even size, and the adapter is created once and later given the new keywords.
	 */
	private void refreshHistory() {
		List<String> historys = readHistory();
		if (historys == null || historys.size() == 0) {
			historyLayout.setVisibility(View.GONE);
		} else {
			if ((historys.size() % 2) != 0) {
				historys.add("");
			}
			historyLayout.setVisibility(View.VISIBLE);
			if (historyAdapter == null) {
				historyAdapter = new SearchKeywordAdapter(historys,
						getActivity(), 1, false, this);
				historyGrid.setAdapter(historyAdapter);
			} else {
				historyAdapter.setKeywords(historys);
			}
		}
	}

	/**
	 * 读取本地的历史搜索关键词，如果没有，则返回null
	 */
	private List<String> readHistory() {
		// Splits on '%' and drops empty pieces, so 'a%%b%' gives [a, b]. Null is returned only
		// when nothing is stored, while a string with no non-empty pieces gives an empty list.
		String historys = SharedPreferenceHelper.getString3("search_history");
		List<String> historyList = null;
		if (historys != null) {
			String[] split = historys.split("%");
			historyList = new ArrayList<String>();
			for (String item : split) {
				if (!item.equals("")) {
					historyList.add(item);
				}
			}
		}

		return historyList;
	}

	/** 清空搜索历史 */
	final void clearHistory() {
		// Overwrites the stored string, then re-reads it so the adapter and the section's
		// visibility follow the now-empty history.
		SharedPreferenceHelper.putString("search_history", "");
		historyAdapter.setKeywords(readHistory());
		refreshHistory();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			refreshHistory();
		}
	}

}
