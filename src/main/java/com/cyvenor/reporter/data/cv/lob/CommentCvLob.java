/*
 * A CV payload for comment events holding a count, post id, status, video id and source. They are
 * written to a Parcel after the base fields and read back in the same order.
 */
package com.cyvenor.reporter.data.cv.lob;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentCvLob extends BaseCvLob {

    public CommentCvLob() {

    }

    public int ct;	//评论数
    public String plid;			//帖子 id
    public int status;			//状态
    public String vid;			//视频 id
    public String source;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order is ct, plid, status, vid, source. The protected constructor must read exactly
        // this sequence, or values land in the wrong fields.
        dest.writeInt(this.ct);
        dest.writeString(this.plid);
        dest.writeInt(this.status);
        dest.writeString(this.vid);
        dest.writeString(this.source);
    }


    public static final Parcelable.Creator<CommentCvLob> CREATOR = new Parcelable.Creator<CommentCvLob>() {
        @Override
        public CommentCvLob createFromParcel(Parcel in) {
            return new CommentCvLob(in);
        }

        @Override
        public CommentCvLob[] newArray(int size) {
            return new CommentCvLob[size];
        }
    };


    /**
     * Protected, so outside code rebuilds instances from a parcel only through CREATOR.
     */
    protected CommentCvLob(Parcel in) {
        super(in);

        this.ct = in.readInt();
        this.plid = in.readString();
        this.status = in.readInt();
        this.vid = in.readString();
        this.source = in.readString();
    }
}
