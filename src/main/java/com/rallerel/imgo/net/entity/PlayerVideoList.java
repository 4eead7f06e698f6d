package com.rallerel.imgo.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A page of a video's list (its episodes or related videos), with the recommendation version and
 * request id that the recommendation reports carry.
 */
public class PlayerVideoList extends JsonEntity {
	public ArrayList<Data> data;
	public String ver;
	public String reqid;

	/** One video of the list; it travels in intents (videoListData). */
	public static class Data implements Parcelable {
		public int videoId;
		public int videoIndex;
		public String name;
		public String desc;
		public String image;
		public String icon;

		public Data() {
		}

		protected Data(Parcel in) {
			videoId = in.readInt();
			videoIndex = in.readInt();
			name = in.readString();
			desc = in.readString();
			image = in.readString();
			icon = in.readString();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(videoId);
			dest.writeInt(videoIndex);
			dest.writeString(name);
			dest.writeString(desc);
			dest.writeString(image);
			dest.writeString(icon);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		public static final Creator<Data> CREATOR = new Creator<Data>() {
			@Override
			public Data createFromParcel(Parcel in) {
				return new Data(in);
			}

			@Override
			public Data[] newArray(int size) {
				return new Data[size];
			}
		};
	}
}
