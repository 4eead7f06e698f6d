package com.cyvenor.ui.audioroom.manager;

import com.cyvenor.json.JsonInterface;

/**
 * The audio room's balance answer: its data holds the gold balance, the credit still to be
 * settled and the top-up page's address.
 */
public class AudioLiveBalanceHttpResultBean implements JsonInterface {
    private static final long serialVersionUID = 1L;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 1L;
        public int balance;
        public int pendingBalance;
        public String balanceText;
    }
}
