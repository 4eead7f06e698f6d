package com.cyvenor.downloader.p2p;

import com.cyvenor.downloader.p2p.yunfan.YFP2pLoader;

public class ImgoP2pLoader {

    /**
     * Only channel 0 loads a library; any other id returns false without loading anything.
     */
    public static boolean loadLibrary(int channelId, String libName) {
        boolean ret = false;
        switch (channelId) {
            // Yunfan P2P library
            case 0:
                ret = YFP2pLoader.loadLibrary(libName);
                break;

            default:
                break;
        }

        return ret;
    }

    /**
     * Loads the channel's library from an updated copy under path only (no packaged fallback);
     * like loadLibrary, only channel 0 has one.
     */
    public static boolean load(int channelId, String path) {
        return channelId == 0 && YFP2pLoader.load(path);
    }
}
