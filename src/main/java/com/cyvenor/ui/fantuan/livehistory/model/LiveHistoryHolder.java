package com.cyvenor.ui.fantuan.livehistory.model;

/**
 * The live-history screens' shared static cache; FantuanLiveHistoryActivity clears it before it
 * builds a new history fragment.
 */
public class LiveHistoryHolder {

    public static Object sCachedData;
}
