/*
 * Describes a shelf message with display flags, an active date range, an id and a link. Two
 * messages are equal when their _id values match, including when both are null. hashCode uses the
 * same field, so sets and maps keep one message per id.
 */
package com.sollalix.zhuishushenqi.model;

import android.text.TextUtils;

import java.util.Date;

public class ShelfMsg {
	public boolean highlight;
	public boolean login;
	public Date start;
	public Date end;
	public String _id;
	public String postLink;

	@Override
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof ShelfMsg)) {
			return false;
		}
		return TextUtils.equals(this._id, ((ShelfMsg) obj)._id);
	}

	@Override
	public int hashCode() {
		return _id == null ? 0 : _id.hashCode();
	}
}
