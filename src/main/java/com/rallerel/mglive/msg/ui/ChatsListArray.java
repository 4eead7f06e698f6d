/*
 * Keeps chat entries in a capped buffer and copies that buffer into the list itself after every
 * buffered add. Callers read the list itself as the view. A separate temporary list holds entries
 * that callers set aside and read back later.
 */
package com.rallerel.mglive.msg.ui;

import com.cyvenor.live.tools.data.live.ChatData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The list itself is the displayed view; mList holds the newest MAX_COUNT buffered entries.
 */
class ChatsListArray extends ArrayList<ChatData> {

    private final static int MAX_COUNT = 300;

    private final List<ChatData> mList;

    private final List<ChatData> mTempDatas;

    ChatsListArray() {
        super();
        mList = new ArrayList<ChatData>();
        mTempDatas = new ArrayList<ChatData>();
    }

    /**
     * Always returns true, and so does bufferAddAll; checkMax then rebuilds the view from the
     * buffer.
     */
    public boolean bufferAdd(ChatData object) {
        mList.add(object);
        checkMax();
        return true;
    }

    public boolean bufferAddAll(Collection<? extends ChatData> collection) {
        mList.addAll(collection);
        checkMax();
        return true;
    }

    // Refreshes the visible contents with at most the newest MAX_COUNT buffered entries
    private void checkMax() {
        int s = mList.size();
        if (s > MAX_COUNT) {
            // Drops the oldest entries first. For example, s = 305 removes indices 0 to 4 and
            // leaves the newest 300.
            mList.subList(0, s - MAX_COUNT).clear();
            // The view is rebuilt under a lock on the class object, so every instance shares that
            // one lock.
            synchronized (ChatsListArray.class) {
                this.clear();
                this.addAll(mList);
            }
        } else
            synchronized (ChatsListArray.class) {
                this.clear();
                this.addAll(mList);
            }
    }

    /**
     * Empties both the view and the buffer but leaves the temporary list untouched.
     */
    public void bufferClear() {
        this.clear();
        mList.clear();
    }

    public void putTempData(ChatData data) {
        mTempDatas.add(data);
    }

    public void putTempAllData(List<ChatData> list) {
        mTempDatas.addAll(list);
    }

    public void clearTempData() {
        mTempDatas.clear();
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller alter this buffer.
     */
    public List<ChatData> getTempDatas() {
        return mTempDatas;
    }

}
