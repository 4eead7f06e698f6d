package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adapter.SearchResultAdapter2;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;

/**
 * The books with one tag; a tapped book opens its detail page.
 */
public class BookTagListActivity extends BaseLoadingActivity implements AdapterView.OnItemClickListener {
	private static final String TAG_KEY = "tag";

	private String tag;
	private SearchResultAdapter2 adapter;

	public static Intent newIntent(Context context, String tag) {
		return new IntentBuilder().setClass(context, BookTagListActivity.class).put(TAG_KEY, tag).build();
	}

	public static Intent createIntent(Context context, String tag) {
		return newIntent(context, tag);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.listview_search);
		tag = getIntent().getStringExtra(TAG_KEY);
		setActionBarTitle(tag);
		ListView listView = (ListView) findViewById(R.id.search_list);
		adapter = new SearchResultAdapter2(LayoutInflater.from(this));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		loadData();
	}

	@Override
	protected void loadData() {
		showLoading();
		new TagBooksTask().start(tag);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		startActivity(BookInfoActivity.newIntent(this, adapter.getItem(position).getId()));
	}

	final class TagBooksTask extends BaseAsyncTask {
		@Override
		protected Object doInBackground(Object[] params) {
			try {
				return ApiClient.getApi().searchByTag((String) params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			SearchResultRoot root = (SearchResultRoot) result;
			if (root == null || root.getBooks() == null) {
				showError();
				return;
			}
			adapter.setData(root.getBooks());
			if (root.getBooks().isEmpty()) {
				showEmpty();
			} else {
				showContent();
			}
		}
	}
}
