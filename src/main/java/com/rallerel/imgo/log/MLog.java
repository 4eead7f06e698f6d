package com.rallerel.imgo.log;

import com.rallerel.imgo.log.workflow.WorkFlowBase;

/**
 * Work-flow log: {@code MLog.d(type, tag, content)} goes through {@link WorkFlowBase}'s switch and
 * rate limit to {@link ImgoLog}. The named flows log under their own type code.
 */
public class MLog extends WorkFlowBase {

    /** Downloads (type "20"). */
    public static final Flow WFDOWNLOAD = new Flow("20");
    /** App and patch updates. */
    public static final Flow WFUPDATE = new Flow("70");
    /** Payments. */
    public static final Flow WFPAY = new Flow("80");

    /**
     * One work flow: its lines carry its type code.
     */
    public static class Flow {
        private final String type;

        public Flow(String type) {
            this.type = type;
        }

        public boolean isOn() {
            return WorkFlowBase.isOn();
        }

        public void log(String tag, String content) {
            WorkFlowBase.d(type, tag, content);
        }

        public void logi(String tag, String content) {
            WorkFlowBase.i(type, tag, content);
        }

        public void loge(String tag, String content) {
            WorkFlowBase.e(type, tag, content);
        }
    }
}
