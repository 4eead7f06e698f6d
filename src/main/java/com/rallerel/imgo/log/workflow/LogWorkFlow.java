package com.rallerel.imgo.log.workflow;

import com.rallerel.imgo.log.MLog;

/**
 * The work-flow log as the player and ad code name it: the same switch and writer as
 * {@link MLog}.
 */
public class LogWorkFlow extends WorkFlowBase {

    public static final MLog.Flow WFDOWNLOAD = MLog.WFDOWNLOAD;

    /**
     * Texts that describe steps of a flow.
     */
    public static class WFDESCRIPTION {
        public static String DescReadyPlayAd(int index) {
            return "ready to play ad " + index + ", ";
        }
    }
}
