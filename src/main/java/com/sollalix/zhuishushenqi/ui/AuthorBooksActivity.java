/*
 * Lists the books found for one author keyword, which arrives as an intent extra and also becomes
 * the action bar title. loadData shows the loading state and starts SearchTask in the background.
 * The task's result picks one of three states: error with a toast, empty, or content. The adapter
 * gets the list in the empty and content cases. Page id 22, together with the source_pageno extra
 * set by newIntent, lets BaseActivity.onCreate send a page view when the screen opens.
 */
package com.sollalix.zhuishushenqi.ui;

import com.sollalix.zhuishushenqi.util.ToastUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.adapter.SearchResultAdapter2;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;

import java.util.List;

public class AuthorBooksActivity extends BaseLoadingActivity {
	 private static final String KEYWORD = "keyword";
	 
		 
		 private String keyword;
		 ListView listView;
		 SearchResultAdapter2 adapter;
		 boolean fromSearch;
		 boolean fromBookinfo;
	 
	 /**
	  * The sourcePageno is stored under source_pageno, the key BaseActivity.onCreate reads back as
	  * the page-view source. For example, newIntent(5, ctx, name) leads to a page view with page
	  * 22 and source 5.
	  */
	 public static Intent newIntent(int sourcePageno,Context context, String keyword) {
	        return new IntentBuilder().setClass(context, AuthorBooksActivity.class).put(KEYWORD, keyword).put("source_pageno",sourcePageno).build(); 
	 } 
	 
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        this.setContentLayout(R.layout.listview_search);
	        this.keyword = this.getIntent().getStringExtra(KEYWORD);
	        this.fromSearch = this.getIntent().getBooleanExtra("fromSearch", false);
	    	this.fromBookinfo = this.getIntent().getBooleanExtra("fromBookinfo", false);
	    	
	        this.setActionBarTitle(this.keyword);
	        this.listView = (ListView) findViewById(R.id.search_list);
	        this.adapter = new SearchResultAdapter2(LayoutInflater.from(this));
	        this.listView.setAdapter(this.adapter);
	        this.listView.setOnItemClickListener(new AuthorBooksItemClickListener(this));
	        // Runs once the adapter and click listener are attached, so the async result always
	        // has a list to fill.
	        loadData();
	    }

	    @Override
	    protected final void loadData() {
	        showLoading();
	        // The keyword is wrapped in a one-element String array. searchBooks reads only index
	        // 0.
	        new SearchTask().start(new String[] { this.keyword });
	    }

	    @Override
	    protected final int getAnalyticsPageId() {
	        // Any value other than -1 turns on the automatic page view in BaseActivity.onCreate.
	        return 22;
	    }
	    
	    final class SearchTask extends BaseAsyncTask {
	        /**
	         * Holds the outer activity so onPostExecute can switch its loading state and reach its
	         * adapter.
	         */
	        private AuthorBooksActivity owner = AuthorBooksActivity.this;

	        private SearchTask() {
	            super();
	        }

	        @Override
	        protected final Object doInBackground(Object[] params) {
	            return searchBooks((String[]) params);
	        }

	        @Override
	        protected final void onPostExecute(Object result) {
	            List list = (List) result;
	            super.onPostExecute(list);
	            // A null list means the request failed or threw, and it is shown as an error with
	            // the search_failed toast. A non-null list, even an empty one, is handed to the
	            // adapter.
	            if (list != null) {
	                if (list.size() > 0) {
	                    owner.showContent();
	                } else {
	                    owner.showEmpty();
	                }
	                owner.adapter.setData(list);
	            } else {
	                owner.showError();
	                com.sollalix.zhuishushenqi.util.ToastUtil.show(owner, R.string.search_failed);
	            }
	        }

	        /**
	         * Any exception from the search client is printed and turned into null. A null
	         * response root also gives null. The caller cannot tell these two cases apart.
	         */
	        private List<BookSummary> searchBooks(String[] keywords) {
	            try {
	                SearchResultRoot root = com.sollalix.zhuishushenqi.api.ApiClient.getSearchClient().searchByAuthor(keywords[0]);
	                if (root != null) {
	                    List list = root.getBooks();
	                    return list;
	                }
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	            return null;
	        }
	    }
 
	}
