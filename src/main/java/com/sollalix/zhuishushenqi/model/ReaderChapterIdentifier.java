/*
 * Identifies a book's chapter source by book id and table-of-contents host, and records when the
 * identifier was created. Equality needs both fields to match and the hash uses the book id alone.
 * Ordering goes by creation time only, so sorting puts older identifiers first.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.Calendar;

public class ReaderChapterIdentifier implements Comparable<ReaderChapterIdentifier> {
	private String bookId;
	private String tocHost;

	private long createTime;

	public ReaderChapterIdentifier(String bookId, String tocHost) {
		this.bookId = bookId;
		this.tocHost = tocHost;
		Calendar cal = Calendar.getInstance();
		// Wall-clock milliseconds at construction; setCreateTime can replace it.
		createTime = cal.getTimeInMillis();
	}

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getTocHost() {
		return tocHost;
	}

	public void setTocHost(String tocHost) {
		this.tocHost = tocHost;
	}

	public int hashCode() {
		// Identifiers with both fields set hash by book id; if either field is null, the identity
		// hash is used.
		if (this.bookId != null && this.tocHost != null) {
			return bookId.hashCode();
		}
		return super.hashCode();
	}

	public boolean equals(Object obj) {
		boolean result = false;
		// A wrong type, a null argument or a null field on the other object throws inside the try,
		// so the result stays false after the stack trace is printed.
		try {
			ReaderChapterIdentifier other = (ReaderChapterIdentifier) obj;
			if (other.bookId.equals(this.bookId) && other.tocHost.equals(this.tocHost)) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public int compareTo(ReaderChapterIdentifier another) {
		// Returning 1 puts a null argument before this object.
		if (another == null) {
			return 1;
		}
		return Long.compare(this.createTime, another.getCreateTime());
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
