/*
 * Holds one page of voting activities with a remaining count, an int hasNext flag, a reminder text
 * and shared share info.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class VotingFeedList extends JsonEntity {
    private static final long serialVersionUID = -8679557582087572626L;
    public DataBean data;
    /**
     * Transient, so Java serialization skips it and a deserialized copy starts at false.
     */
    public transient boolean hasReportShow; // 是否上报过曝光数据

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = -1063053636084342962L;

        public int voteTotalNum;//当前活动剩余个数
        public int hasNext;// 是否有下一页可以拉取 1-有 2-无
        public List<VotingFeedBean> list;
        public String remindContent; //提示内容(没有申请?)
        /**
         * Uses VotingFeedBean's inner ShareInfo type, so creating one needs a VotingFeedBean
         * instance.
         */
        public VotingFeedBean.ShareInfo shareInfo;
    }
}
