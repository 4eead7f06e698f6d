/*
 * Holds chat messages in three lists. The inherited ArrayList is what the adapter reads, mList is
 * the working buffer capped at MAX_COUNT, and mTempDatas holds messages waiting while the user is
 * scrolled up. Each buffer add rebuilds the inherited contents from mList.
 */
package com.cyvenor.live.msg.ui;

import com.cyvenor.live.tools.data.live.ChatData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 描述：  缓存和临时集合
 */
class ChatsListArray extends ArrayList<ChatData> {
    private static final long serialVersionUID = 8162845784835048752L;

    /**
     * Cap on buffered messages; the oldest are dropped first.
     */
    private static final int MAX_COUNT = 300;

    private final List<ChatData> mList = new ArrayList<>();
    private final List<ChatData> mTempDatas = new ArrayList<>();

    public boolean bufferAdd(ChatData chatData) {
        mList.add(chatData);
        checkMax();
        return true;
    }

    public boolean bufferAddAll(Collection<? extends ChatData> c) {
        mList.addAll(c);
        checkMax();
        return true;
    }

    /**
     * Rebuilds the shown content from mList after every add. mList is trimmed to the newest MAX_COUNT items.
     */
    private void checkMax() {
        int count = mList.size();
        if (count > MAX_COUNT) {
            // E.g. with 305 items this removes indexes 0 to 4, leaving the newest 300.
            mList.subList(0, count - MAX_COUNT).clear();
            List<ChatData> list = mList;
            synchronized (ChatsListArray.class) {
                super.clear();
                super.addAll(list);
            }
        } else {
            synchronized (ChatsListArray.class) {
                super.clear();
                super.addAll(mList);
            }
        }
    }

    /**
     * Empties the shown and buffered lists; temp messages are left in place.
     */
    public void bufferClear() {
        super.clear();
        mList.clear();
    }

    public void putTempData(ChatData msg) {
        mTempDatas.add(msg);
    }

    public void putTempAllData(List<ChatData> msg) {
        mTempDatas.addAll(msg);
    }

    public void clearTempData() {
        mTempDatas.clear();
    }

    /**
     * Returns the live list rather than a copy, so its items must be copied, as bufferAddAll does,
     * before clearTempData runs.
     */
    public List<ChatData> getTempDatas() {
        return mTempDatas;
    }
}
