// Stand-in for the Doodle library (cn.hzw.doodle, not served by Maven Central): what a doodle screen is opened with.
package cn.hzw.doodle;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

public class DoodleParams implements Parcelable {
    public String mImagePath;
    public boolean mOptimizeDrawing = true;
    public int mPaintColor = Color.RED;
    public boolean mIsDrawableOutside;
    public float mMinScale = 0.25f;
    public float mMaxScale = 5f;

    public DoodleParams() {
    }

    protected DoodleParams(Parcel in) {
        mImagePath = in.readString();
        mOptimizeDrawing = in.readInt() != 0;
        mPaintColor = in.readInt();
        mIsDrawableOutside = in.readInt() != 0;
        mMinScale = in.readFloat();
        mMaxScale = in.readFloat();
    }

    public static final Creator<DoodleParams> CREATOR = new Creator<DoodleParams>() {
        @Override
        public DoodleParams createFromParcel(Parcel in) {
            return new DoodleParams(in);
        }

        @Override
        public DoodleParams[] newArray(int size) {
            return new DoodleParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mImagePath);
        dest.writeInt(mOptimizeDrawing ? 1 : 0);
        dest.writeInt(mPaintColor);
        dest.writeInt(mIsDrawableOutside ? 1 : 0);
        dest.writeFloat(mMinScale);
        dest.writeFloat(mMaxScale);
    }
}
