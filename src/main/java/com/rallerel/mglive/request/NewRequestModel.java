/*
 * Holds a list of candidate request addresses and a cursor into it: getValue reads the entry at
 * the cursor and addIndex moves it on, wrapping to the start.
 */
package com.rallerel.mglive.request;

import java.util.List;

public class NewRequestModel {
    private int mIndex;
    private List<String> mRequestList;

    public NewRequestModel(int index, List<String> requestList) {
        mIndex = index;
        mRequestList = requestList;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public List<String> getRequestList() {
        return mRequestList;
    }

    public void setRequestList(List<String> requestList) {
        mRequestList = requestList;
    }

    /**
     * Returns an empty string when the list is null or empty or the index is outside 0 to size-1.
     */
    public String getValue() {
        String value = "";
        if (mRequestList != null && !mRequestList.isEmpty()) {
            if (mIndex <= mRequestList.size() - 1 && mIndex >= 0) {
                value = mRequestList.get(mIndex);
            }
        }
        return value;
    }

    public
    void addIndex(){
        // With three entries, index 2 wraps to 0; a null list leaves the index unchanged.
        if (mRequestList != null) {
            mIndex ++;
            if (mIndex > mRequestList.size() - 1) {
                mIndex = 0;
            }
        }
    }
}
