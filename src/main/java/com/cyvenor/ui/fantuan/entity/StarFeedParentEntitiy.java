package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * Parent feed held by FeedListBean.parentFeed. It reuses FeedListBean's topic bean but keeps its
 * own FantuanBean and UserBean, which are not interchangeable with FeedListBean's.
 */
public class StarFeedParentEntitiy extends JsonEntity {

    private static final long serialVersionUID = -182553902913278942L;
    public List<FeedListBean.ContentTopicBean> topicList;
    public String feedId;
    public String content;
    public FantuanBean fantuan;
    public UserBean user;


    public static class FantuanBean implements JsonInterface {

        private static final long serialVersionUID = -8631169732615897113L;

        public String fantuanId;
        public String fantuanName;
        public String photo;
        public int accountType;
    }

    public static class UserBean implements JsonInterface {


        private static final long serialVersionUID = 2308930397713908353L;

        /*
         * nickname	否	1	字符串	昵称
photo	否	1	字符串	头像链接
level	否	1	整型	等级 (普通会员用户显示) 等级(兔金等级)pc先处理
label	否	1	整型	标签 暂时使用 1：tv明星 （starlabel）
accountType	否	4	整型	账户类型，0:手机，3:qq, 4:微信 （是否已关联手机号）
*/
        public String nickName;
        public String photo;
        /**
         * level and label are ints. This bean has no fansLevel fields, unlike
         * FeedListBean.UserBean.
         */
        public int level;
        public String uuid;
        public int accountType;

        public int label;
    }
}
