package com.rallerel.player.dlna.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices found so far, shared by the device panels.
 */
public class ClingDeviceList {
    private static final ClingDeviceList INSTANCE = new ClingDeviceList();
    private final List<ClingDevice> mClingDeviceList = new ArrayList<>();

    public static ClingDeviceList getInstance() {
        return INSTANCE;
    }

    public List<ClingDevice> getClingDeviceList() {
        return mClingDeviceList;
    }

    /**
     * The device at position, or null when the list has none there.
     */
    public ClingDevice getClingDevice(int position) {
        if (position < 0 || position >= mClingDeviceList.size()) {
            return null;
        }
        return mClingDeviceList.get(position);
    }
}
