/*
 * Holds paging state for a list: current page index, total item count, derived page count and page
 * size. It is filled either by parse from a parser helper or rebuilt from a Parcel. parse copies
 * size and count from the helper, substitutes the default size when the helper reports zero, and
 * derives the page count by rounding up. writeToParcel and the Parcel constructor must keep the
 * same field order after the parent's own data.
 */
package com.elbera.support.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elbera.support.ui.abs.bean.ADAbsBean;
import com.elbera.support.ui.abs.delegate.IADAbsParserHelper;

/**
 * 分页信息
 */
public class ADPageBean extends ADAbsBean {

    // 默认分页的大小
    public static final int DEFAULT_SIZE = 20;
    /**
     * Page index that end() restores.
     */
    public static final int DEFAULT_INDEX = 1;
    /**
     * 当前页
     **/
    public int currentPageIndex;
    /**
     * 全部数量
     **/
    public int totalItemCount;
    /**
     * 全部页数
     **/
    public int totalPageCount;
    public int pageSize = DEFAULT_SIZE;

    public ADPageBean() {
        super();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, after the parent's data;
     * reordering either side shifts every value read back.
     */
    protected ADPageBean(Parcel in) {
        super(in);
        totalItemCount = in.readInt();
        totalPageCount = in.readInt();
        pageSize = in.readInt();
        currentPageIndex = in.readInt();
    }

    /**
     * Resets to the first page and zero pages but keeps totalItemCount and pageSize; returns this
     * so calls can chain.
     */
    public ADPageBean end() {
        currentPageIndex = DEFAULT_INDEX;
        totalPageCount = 0;
        return this;
    }

    public int getCurrentPageIndex() {
        return this.currentPageIndex;
    }

    @Override
    public int getPageSize() {
        return this.pageSize;
    }

    public int getTotalItemCount() {
        return this.totalItemCount;
    }

    public int getTotalPageCount() {
        return this.totalPageCount;
    }

    @Override
    public ADPageBean parse(Object object) {
        IADAbsParserHelper helper = getParserHelper(object);
        parseDefault(helper);
        pageSize = helper.getPageSize();
        totalItemCount = helper.getAllCount();
        // A zero size from the helper falls back to DEFAULT_SIZE, which also keeps the division
        // below from being by zero.
        if (pageSize == 0)
            pageSize = DEFAULT_SIZE;
        // Rounds up: 45 items at size 20 gives ceil(2.25) = 3 pages, and 0 items gives 0 pages.
        totalPageCount = (int) Math.ceil(totalItemCount * 1.0 / pageSize);
        currentPageIndex = helper.getPageIndex();
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.totalItemCount);
        dest.writeInt(this.totalPageCount);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.currentPageIndex);
    }

    public static final Parcelable.Creator<ADPageBean> CREATOR = new Parcelable.Creator<ADPageBean>() {
        @Override
        public ADPageBean createFromParcel(Parcel source) {
            return new ADPageBean(source);
        }

        @Override
        public ADPageBean[] newArray(int size) {
            return new ADPageBean[size];
        }
    };
}
