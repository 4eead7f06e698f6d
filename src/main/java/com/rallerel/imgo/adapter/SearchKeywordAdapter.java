/*
 * List adapter for search keyword rows, showing hot searches or history depending on mode. getView
 * reuses row views through a KeywordViewHolder tag and gives each row a SearchKeywordClickListener
 * holding its position. That listener reads mode, keywords, context, inDetail and fragment from
 * this adapter to decide how to search and what to log.
 */
package com.rallerel.imgo.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallerel.imgo.R;

import java.util.List;

/**
 * 搜索热词和历史记录
 */
public class SearchKeywordAdapter extends BaseAdapter {

	int mode;// 0:热搜 1:历史
	List<String> keywords;
	Context context;
	/**
	 * When true, the click listener casts context to SearchDetailActivity and searches in place.
	 */
	boolean inDetail;
	/**
	 * Null when the four-argument constructor is used; the click listener then starts no activity.
	 */
	Fragment fragment;

	public SearchKeywordAdapter(List<String> keywords, Context context,
			int mode, boolean inDetail) {
		this(keywords, context, mode, inDetail, null);
	}

	public SearchKeywordAdapter(List<String> keywords, Context context,
			int mode, boolean inDetail, Fragment fragment) {
		super();
		this.mode = mode;
		this.keywords = keywords;
		this.context = context;
		this.inDetail = inDetail;
		this.fragment = fragment;
	}

	/**
	 * Replaces the list and redraws the rows; null shows an empty list.
	 */
	public void setKeywords(List<String> keywords) {
		this.keywords = keywords;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return keywords == null ? 0 : keywords.size();
	}

	@Override
	public Object getItem(int position) {
		return keywords == null ? null : keywords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final KeywordViewHolder holder;
		View layout;
		if (convertView == null) {
			holder = new KeywordViewHolder();
			layout = View.inflate(context, R.layout.search_keyword, null);
			holder.text = (TextView) layout
					.findViewById(R.id.title);
			layout.setTag(holder);
		} else {
			holder = (KeywordViewHolder) convertView.getTag();
			layout = convertView;
		}
		// Not reached with a null list, since getCount then returns 0.
		holder.text.setText(keywords.get(position));
		// A new listener is set on every bind, because a recycled row may now show a different
		// position.
		layout.setOnClickListener(new SearchKeywordClickListener(this, position));
		return layout;
	}
}
