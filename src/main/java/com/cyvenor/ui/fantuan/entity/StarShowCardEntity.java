package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

/**
 * Star-show card. liveState in DataBean takes STAR_COMING_STATE, STAR_LIVE_STATE or
 * STAR_HISTORY_STATE.
 */
public class StarShowCardEntity extends JsonEntity {
    public static final int STAR_COMING_STATE = 0;//预报
    public static final int STAR_LIVE_STATE = 1; // 直播中
    public static final int STAR_HISTORY_STATE = 2; // 回顾


    public DataBean data;

    public static class DataBean implements JsonInterface {
        public int id;
        public long startTime; //星秀开始时间
        public long endTime; //星秀结束时间
        public String title;
        public String content; //文字卡片内容
        public String icon;  //文字卡片icon链接
        public String fantuanId; //跳转的粉团id
        public FeedListBean.ContentTopicBean topic; // topic名称
        public String nikeName; //星秀昵称 根据 title content 的长度决定 如果 title content 都小于8就都展示
        public String params;
        public int liveState; //直播状态 0:预报 1：直播中 2：已结束（回顾）
        public int bookState;//预约状态 0: 未预约 1 : 已预约
        /**
         * bookNum, openCardNum and interactNum are strings. Parse them before doing arithmetic.
         */
        public String bookNum; //搜索名单数量
        public String openCardNum; //开卡人数
        public String interactNum; //互动量 暂时删除评论量
    }
}
