package com.sollalix.zhuishushenqi.cartoondownload;

import android.os.Parcel;
import android.os.Parcelable;

import com.sollalix.zhuishushenqi.model.ChapterLink;

/**
 * A chapter of a comic to download: its index (from 0), title, link, whether it is a VIP chapter and,
 * for one, its key (null until the server gave it; without it nothing is downloaded).
 */
public class DownloadItem2 implements Parcelable {

	private final int index;
	private final String title;
	private final String link;
	private final boolean vip;
	String key;

	public DownloadItem2(int index, ChapterLink chapter) {
		this(index, chapter.getTitle(), chapter.getLink(), chapter.isVip(), null);
	}

	private DownloadItem2(int index, String title, String link, boolean vip, String key) {
		this.index = index;
		this.title = title;
		this.link = link;
		this.vip = vip;
		this.key = key;
	}

	public int getIndex() {
		return index;
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}

	public boolean isVip() {
		return vip;
	}

	public void setKey(String key) {
		this.key = key;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(index);
		dest.writeString(title);
		dest.writeString(link);
		dest.writeInt(vip ? 1 : 0);
		dest.writeString(key);
	}

	public static final Creator<DownloadItem2> CREATOR = new Creator<DownloadItem2>() {
		@Override
		public DownloadItem2 createFromParcel(Parcel in) {
			return new DownloadItem2(in.readInt(), in.readString(), in.readString(), in.readInt() == 1, in.readString());
		}

		@Override
		public DownloadItem2[] newArray(int size) {
			return new DownloadItem2[size];
		}
	};
}
