package com.sollalix.zhuishushenqi.reader.cartoon;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.cartoondownload.DownloadItem2;
import com.sollalix.zhuishushenqi.cartoondownload.DownloadManager2;
import com.sollalix.zhuishushenqi.cartoondownload.cache.CartoonCache;
import com.sollalix.zhuishushenqi.model.ChapterLink;

import java.io.File;
import java.util.List;

/**
 * The download page's chapters of the open comic: a tap chooses a chapter for download or drops it
 * (a downloaded chapter is only shown); the listener is told.
 */
class AllChapterAdapter extends BaseAdapter {

	private final CartoonReaderDownLoadActivity activity;
	private final String bookId;
	DownloadProgressListener listener;

	AllChapterAdapter(CartoonReaderDownLoadActivity activity, String bookId, String tocId) {
		this.activity = activity;
		this.bookId = bookId;
	}

	@Override
	public int getCount() {
		return CartoonManager.getInstance().getChapterLinks().length;
	}

	@Override
	public ChapterLink getItem(int position) {
		return CartoonManager.getInstance().getChapterLinks()[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		final ChapterLink chapter = getItem(position);
		final boolean downloaded = new File(CartoonCache.rootDir + bookId + File.separator + position).exists();
		final DownloadItem2 chosen = find(position);
		view.setText((position + 1) + (chapter.isVip() ? " VIP" : "") + (downloaded ? " 已下载" : chosen != null ? " ✓" : ""));
		view.setSelected(chosen != null);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (downloaded) {
					return;
				}
				List<DownloadItem2> pending = DownloadManager2.getInstance().getPendingItems(bookId);
				if (chosen != null) {
					pending.remove(chosen);
				} else {
					pending.add(new DownloadItem2(position, chapter));
				}
				if (listener != null) {
					listener.onChanged();
				}
			}
		});
		return view;
	}

	private DownloadItem2 find(int index) {
		for (DownloadItem2 item : DownloadManager2.getInstance().getPendingItems(bookId)) {
			if (item.getIndex() == index) {
				return item;
			}
		}
		return null;
	}
}
