package com.cyvenor.noah.datalib.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Music Collection Bean implement the {@link Parcelable}
 * <p>
 * Annotation with {@link Expose} & {@link SerializedName}
 */
public class MusicCollection implements Parcelable {

    @Expose
    @SerializedName("mcId")
    private int mMcId;
    @Expose
    @SerializedName("name")
    private String mName;
    @Expose
    @SerializedName("cover")
    private String mCover;
    @Expose
    @SerializedName("createdAt")
    private long mCreateAt;


    /**
     * Required by Parcelable; Android looks up this static field by name to rebuild instances from
     * a Parcel.
     */
    public static final Parcelable.Creator<MusicCollection> CREATOR = new Parcelable.Creator<MusicCollection>() {
        @Override
        public MusicCollection createFromParcel(Parcel source) {
            return new MusicCollection(source);
        }

        @Override
        public MusicCollection[] newArray(int size) {
            return new MusicCollection[size];
        }
    };

    /**
     * Fields must be read in exactly the order writeToParcel writes them (int, string, string,
     * long); reordering either side shifts every later value.
     */
    protected MusicCollection(Parcel parcel) {
        this.mMcId = parcel.readInt();
        this.mName = parcel.readString();
        this.mCover = parcel.readString();
        this.mCreateAt = parcel.readLong();
    }

    /**
     * No-arg constructor lets Gson create the bean and fill fields from the JSON keys named in
     * SerializedName.
     */
    public MusicCollection() {

    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is the wire contract with the Parcel constructor; adding a field means appending
     * it in both places at the same position.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.mMcId);
        parcel.writeString(this.mName);
        parcel.writeString(this.mCover);
        parcel.writeLong(this.mCreateAt);
    }

    /**
     * get music collection id
     *
     * @return music collection id
     */
    public int getMcId() {
        return mMcId;
    }

    /**
     * set music collection id
     *
     * @param mcid music collection id
     */
    public void setMcId(int mcid) {
        this.mMcId = mcid;
    }

    /**
     * get music collection name
     *
     * @return music collection name
     */
    public String getName() {
        return mName;
    }

    /**
     * set music collection name
     *
     * @param mName music collection name
     */
    public void setName(String mName) {
        this.mName = mName;
    }

    /**
     * get music collection cover
     *
     * @return music collection cover
     */
    public String getCover() {
        return mCover;
    }

    /**
     * set music collection cover
     *
     * @param mCover music collection cover
     */
    public void setCover(String mCover) {
        this.mCover = mCover;
    }

    /**
     * get music collection created time
     *
     * @return created time
     */
    public long getCreateAt() {
        return mCreateAt;
    }

    /**
     * set music collection created time
     *
     * @param mCreateAt created time
     */
    public void setCreateAt(long mCreateAt) {
        this.mCreateAt = mCreateAt;
    }
}
