package com.rallerel.imgo.redpacket.manager;

/**
 * The rewards data that the app keeps for its pages: the red-packet claim cache
 * ({@link RedCacheMananger}). The app calls it when a page topic is (un)subscribed.
 */
public final class RedPacketPageManager {

    private static final RedPacketPageManager sInstance = new RedPacketPageManager();

    public static RedPacketPageManager getInstance() {
        return sInstance;
    }

    private RedPacketPageManager() {
    }

    /**
     * With refresh, expired packets leave the claim cache and the cache is stored again. The two
     * other flags (false at the only call) select nothing that the app holds.
     */
    public void getRewardsData(boolean refresh, boolean optionA, boolean optionB) {
        if (refresh) {
            RedCacheMananger.getInstance().save();
        }
    }
}
