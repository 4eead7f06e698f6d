/*
 * Holds P2P status codes and detail strings so they can be passed between Android components as a
 * Parcel, and marks them as JSON-capable through JsonInterface. writeToParcel and the Parcel
 * constructor must handle the six fields in the same order (int, String, int, String, int, int).
 * CREATOR rebuilds instances by calling that constructor, so adding or reordering a field means
 * changing both methods together.
 */
package com.rallerel.player.vod.p2p;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvenor.json.JsonInterface;

public class P2pDetails implements Parcelable, JsonInterface {
	public static final int STATUS_CLOSE = 0;
	public static final int STATUS_OPEN = 1;

	public int status;
	public String ditail;

    public int proxystatus;
    public String proxydetails;

    public int uploadstatus;
    public int yfp2pofflineopen;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the read order in the Parcel constructor; if they
		// differ, every later field is read from the wrong slot.
		dest.writeInt(this.status);
		dest.writeString(this.ditail);
        dest.writeInt(proxystatus);
        dest.writeString(proxydetails);
        dest.writeInt(uploadstatus);
        dest.writeInt(yfp2pofflineopen);
	}

	public P2pDetails() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them; both strings may come back
	 * null if null was written.
	 */
	protected P2pDetails(Parcel in) {
		this.status = in.readInt();
		this.ditail = in.readString();
        this.proxystatus = in.readInt();
        this.proxydetails = in.readString();
        this.uploadstatus = in.readInt();
        this.yfp2pofflineopen = in.readInt();
	}

	public static final Creator<P2pDetails> CREATOR = new Creator<P2pDetails>() {
		@Override
		public P2pDetails createFromParcel(Parcel source) {
			return new P2pDetails(source);
		}

		@Override
		public P2pDetails[] newArray(int size) {
			return new P2pDetails[size];
		}
	};
}
