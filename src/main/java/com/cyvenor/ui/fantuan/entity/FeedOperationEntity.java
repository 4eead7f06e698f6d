/*
 * Holds the operations offered for a feed, each with a type code, a value and the labels for
 * setting and cancelling it, and names the type and value codes used with them.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class FeedOperationEntity extends JsonEntity {
    private static final long serialVersionUID = 6687635873010432164L;

    /**
     * Only type codes 1 to 6 have constants here; the operateType comment lists further codes that
     * have no constant.
     */
    public static final int OPERATION_TYPE_HEIGHLIGHT = 1;
    public static final int OPERATION_TYPE_TOP = 2;
    public static final int OPERATION_TYPE_SET_NOTICE = 3;
    public static final int OPERATION_TYPE_DELETE = 4;
    public static final int OPERATION_TYPE_RECOMMEND = 5;
    public static final int OPERATION_TYPE_BANNED_WORDS = 6;

    /**
     * operateValue uses 1 to set and -1 to cancel; operateName and reverseName hold the matching
     * labels for the two states.
     */
    public static final int OPERATION_VALUE_SET = 1;//设置
    public static final int OPERATION_VALUE_CANCEL = -1;//取消

    public DataBean data;


    public static class OperationBean implements JsonInterface {
        private static final long serialVersionUID = -7074869309167082057L;

        public int operateValue; /// 操作值
        public String operateName; //设置 显示的文案
        public String reverseName; //设置取消 显示的文案
        public int operateType; /// 1高亮 2置顶 3设置公告 4删除 5推荐 6 封禁 7不喜欢 8屏蔽 9举报 10复制链接 99评论 100赞
    }

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 2591067734174271897L;
        public List<OperationBean> list;
    }
}
