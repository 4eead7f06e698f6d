/*
 * Turns a search hot-word response into a list of names in response order, stores it on the
 * application object as stringItems, and passes the same list to the search fragment.
 */
package com.rallerel.imgo.fragment;

import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.SearchingData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class SearchDataCallback extends ResponseCallback {
	final SearchFragment searchFragment;

	SearchDataCallback(SearchFragment searchFragment) {
		super();
		this.searchFragment = searchFragment;
	}

	/**
	 * An empty data list still produces an empty list, which replaces the stored one.
	 */
	public void handleResult(SearchingData searchingData) {
		List localList = new ArrayList();
		Iterator localIterator = searchingData.data.iterator();
		while (true) {
			if (!localIterator.hasNext()) {
				((ImgoApplication)this.searchFragment.getActivity().getApplication()).stringItems = localList;
				this.searchFragment.setHotWords(localList);
				return;
			}
			localList.add(((SearchingData.Data)localIterator.next()).name);
		}
	}

	@Override
	public void onSuccess(JsonEntity entity) {
		handleResult((SearchingData)entity);
	}
}
