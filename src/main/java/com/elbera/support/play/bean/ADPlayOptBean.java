package com.elbera.support.play.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elbera.frame.bean.ADBaseBeanImp;
import com.elbera.frame.helper.ADJsonInfoImp;
import com.elbera.frame.helper.IADAppParserHelper;
import com.elbera.support.ui.abs.bean.ADAbsBean;
import com.elbera.support.ui.abs.delegate.IADAbsParserHelper;

/**
 * Holds a play's like flag, kept as an int, and its like count, read from a helper by parse and
 * carried across Parcel after the inherited fields. Unlike the other beans in this package, parse
 * does not call parseDefault and only sets these two fields.
 */
public class ADPlayOptBean extends ADBaseBeanImp {
    private int isLike;
    private int likeCount;

    public ADPlayOptBean() {
        super();
    }

    protected ADPlayOptBean(Parcel in) {
        super(in);
        isLike = in.readInt();
        likeCount = in.readInt();
    }

    @Override
    public int getPlayIsLike() {
        return isLike;
    }

    @Override
    public int getLikeCount() {
        return likeCount;
    }

    @Override
    public <T extends IADAbsParserHelper> T getParserHelper(Object mTarget) {
        // A String is wrapped in ADJsonInfoImp and a helper passes through. Any other object, null
        // included, returns this, so parse keeps the current values.
        return mTarget instanceof IADAbsParserHelper ? (T) mTarget
                : (mTarget instanceof String ? (T) ADJsonInfoImp.newInstance(String.valueOf(mTarget)) : (T) this);
    }

    @Override
    public ADAbsBean parse(Object mTarget) {
        IADAppParserHelper helper = getParserHelper(mTarget);
        isLike = helper.getPlayIsLike();
        likeCount = helper.getLikeCount();
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Inherited fields go first, then isLike and likeCount, matching the Parcel constructor's
        // read order.
        super.writeToParcel(dest, flags);
        dest.writeInt(isLike);
        dest.writeInt(likeCount);
    }

    public static final Parcelable.Creator<ADPlayOptBean> CREATOR = new Parcelable.Creator<ADPlayOptBean>() {
        @Override
        public ADPlayOptBean createFromParcel(Parcel in) {
            return new ADPlayOptBean(in);
        }

        @Override
        public ADPlayOptBean[] newArray(int size) {
            return new ADPlayOptBean[size];
        }
    };
}
