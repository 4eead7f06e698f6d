package com.sollalix.zhuishushenqi.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sollalix.zhuishushenqi.adapter.SearchResultAdapter2;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;

/**
 * The books that readers of a book also read, under its detail page; a tapped one opens its page.
 */
public class RelateBooksFragment extends Fragment implements AdapterView.OnItemClickListener {
	private SearchResultAdapter2 adapter;

	public static RelateBooksFragment newInstance(String bookId) {
		RelateBooksFragment fragment = new RelateBooksFragment();
		Bundle args = new Bundle();
		args.putString("book_id", bookId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		adapter = new SearchResultAdapter2(inflater);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		new RelatedTask().execute(getArguments().getString("book_id"));
		return listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		startActivity(BookInfoActivity.newIntent(getActivity(), adapter.getItem(position).getId()));
	}

	final class RelatedTask extends AsyncTask<String, Void, SearchResultRoot> {
		@Override
		protected SearchResultRoot doInBackground(String... params) {
			try {
				return ApiClient.getApi().getRelatedBooks(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(SearchResultRoot root) {
			if (root != null && isAdded()) {
				adapter.setData(root.getBooks());
			}
		}
	}
}
