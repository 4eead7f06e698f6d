package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.cartoondownload.DownloadItem2;
import com.sollalix.zhuishushenqi.cartoondownload.DownloadManager2;
import com.sollalix.zhuishushenqi.cartoondownload.cache.CartoonCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The download page's downloads of the book: the chapters waiting for download, then those downloaded. */
class MyDownloadAdapter extends BaseAdapter {

	private final CartoonReaderDownLoadActivity activity;
	private final String bookId;
	private final List<String> rows = new ArrayList<String>();

	MyDownloadAdapter(CartoonReaderDownLoadActivity activity, String bookId, String tocId) {
		this.activity = activity;
		this.bookId = bookId;
		load();
	}

	private void load() {
		rows.clear();
		for (DownloadItem2 item : DownloadManager2.getInstance().getCachedItems(bookId)) {
			rows.add((item.getIndex() + 1) + " 等待下载");
		}
		List<Integer> done = new ArrayList<Integer>();
		String[] names = new File(CartoonCache.rootDir + bookId).list();
		for (int i = 0; names != null && i < names.length; i++) {
			if (names[i].matches("\\d+")) {
				done.add(Integer.parseInt(names[i]));
			}
		}
		Collections.sort(done);
		for (Integer index : done) {
			rows.add((index + 1) + " 已下载");
		}
	}

	@Override
	public void notifyDataSetChanged() {
		load();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public String getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		view.setText(getItem(position));
		return view;
	}
}
