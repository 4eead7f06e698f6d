/*
 * Holds a book's id, title, cover path and cached flag. getCover builds a full image URL from a
 * relative cover path. compareTo sorts cached books ahead of uncached ones.
 */
package com.sollalix.zhuishushenqi;

import android.support.annotation.NonNull;
import android.webkit.URLUtil;

import java.util.Date;

public class OfflineBook implements Comparable<OfflineBook> {
	public String _id;// book id
	public String author;
	public String lastChapter;
	public String title;
	public Date updated;
	public int chaptersCount;
	private boolean isCached;

	public String getCover() {
		if (URLUtil.isNetworkUrl(cover)) {
			return cover;
		}
		// A relative cover is placed after the static prefix and gets a size suffix, so "/a/b.jpg"
		// becomes IMAGEPRE + "/a/b.jpg-coverxxl".
		return IMAGEPRE.concat(cover).concat("-coverxxl");
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setCached(boolean isCached) {
		this.isCached = isCached;
	}

	private static String IMAGEPRE = "http://statics.bookapp.example";
	private String cover;

	public OfflineBook(String _id, String cover, String title) {
		this._id = _id;
		this.cover = cover;
		this.title = title;
	}

	@Override
	public String toString() {
		return "OfflineBook{_id='" + _id + "', title='" + title + "', isCached="
				+ isCached + "}";
	}

	@Override
	public int compareTo(@NonNull OfflineBook another) {
		// Two books with the same flag compare as 0, so a stable sort keeps their earlier order.
		if (this.isCached && !another.isCached)
			return -1;
		if (!this.isCached && another.isCached)
			return 1;
		return 0;
	}
}
