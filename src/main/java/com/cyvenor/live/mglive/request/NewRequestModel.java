/*
 * Holds a list of candidate base URLs and a cursor into it. getValue reads the entry at the
 * cursor, and addIndex advances the cursor, wrapping back to zero after the last entry.
 */
package com.cyvenor.live.mglive.request;

import java.util.List;

/**
 * request 配置模型
 */
public class NewRequestModel {

    private int mIndex;
    private List<String> mRequestList;

    public NewRequestModel(int mIndex, List<String> mRequestList) {
        this.mIndex = mIndex;
        this.mRequestList = mRequestList;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    public List<String> getRequestList() {
        return mRequestList;
    }

    public void setRequestList(List<String> mRequestList) {
        this.mRequestList = mRequestList;
    }

    // 获取当前 统一资源定位符
    public String getValue() {
        // Returns an empty string when the list is null or empty, or when the cursor lies outside
        // 0..size-1.
        if (mRequestList != null && !mRequestList.isEmpty()) {
            if (mIndex <= mRequestList.size() - 1 && mIndex >= 0) {
                return mRequestList.get(mIndex);
            }
        }
        return "";
    }

    // 统一资源定位符角标移动
    public void addIndex() {

        // A null list leaves the cursor unchanged. Example: with three entries, index 2 becomes 3,
        // which exceeds 2, so it resets to 0. With an empty list, index 0 becomes 1, which exceeds
        // -1, so it also resets to 0.
        if (mRequestList != null) {
            //将 mIndex 自增，并判断是否 （超过）数组 size
            if (++mIndex > mRequestList.size() - 1) {
                //到此则进行循环，从 mIndex =0 重新来过
                mIndex = 0;
            }
        }

    }
}
