/*
 * Response model for a shared post, plus a converter that rebuilds it as a FantuanRecommendItem.
 * transShareToRecommendItem creates the item from data.type, copies user, fantuan, share and
 * shareInfo field by field into new FeedListBean nested beans, then copies the post's scalar
 * fields into a new FeedListBean set as item.feed. It dereferences this.data and each of those
 * four nested beans with no null checks, so all five must be present or the call throws
 * NullPointerException.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;

public class FantuanShareEntity extends JsonEntity {

    private static final long serialVersionUID = -5557311769618843914L;

    public DataBean data;

    /**
     * Builds fresh FeedListBean objects on each call and only reads this response, so the result
     * can be changed without touching this entity; the strings themselves are shared references.
     */
    public FantuanRecommendItem transShareToRecommendItem() {
        // data.type is the only value passed to the FantuanRecommendItem constructor; everything
        // else is filled in afterwards.
        FantuanRecommendItem item = new FantuanRecommendItem(data.type);
        FeedListBean bean = new FeedListBean();
        FeedListBean.UserBean bean1 = new FeedListBean.UserBean();
        bean1.uuid = this.data.user.uuid;
        bean1.level = this.data.user.level;
        bean1.accountType = this.data.user.accountType;
        bean1.nickName = this.data.user.nickName;
        bean1.photo = this.data.user.photo;
        bean.user = bean1;

        // Only fantuanId, accountType, fantuanName and photo come from the response; nothing else
        // is set on this bean here.
        FeedListBean.FantuanBean bean2 = new FeedListBean.FantuanBean();
        bean2.fantuanId = this.data.fantuan.fantuanId;
        bean2.accountType = this.data.fantuan.accountType;
        bean2.fantuanName = this.data.fantuan.fantuanName;
        bean2.photo = this.data.fantuan.photo;

        // share and shareInfo have the same four fields but are copied into separate FeedListBean
        // beans, so a missing shareInfo fails even when share is present.
        FeedListBean.ShareBean bean3 = new FeedListBean.ShareBean();
        bean3.img = this.data.share.img;
        bean3.title = this.data.share.title;
        bean3.desc = this.data.share.desc;
        bean3.url = this.data.share.url;

        FeedListBean.ShareInfoBean bean4 = new FeedListBean.ShareInfoBean();
        bean4.img = this.data.shareInfo.img;
        bean4.title = this.data.shareInfo.title;
        bean4.desc = this.data.shareInfo.desc;
        bean4.url = this.data.shareInfo.url;

        bean.user = bean1;
        bean.fantuan = bean2;
        bean.share = bean3;
        bean.shareInfo = bean4;
        // These direct assignments compile only while FeedListBean's fields accept DataBean's
        // types: String for feedId, date, params, content and the three counts, int for source.
        bean.feedId = this.data.feedId;
        bean.date = this.data.date;
        bean.source = this.data.source;
        bean.content = this.data.content;
        bean.params = this.data.params;
        bean.praiseNum = this.data.praiseNum;
        bean.commentNum = this.data.commentNum;
        bean.readNum = this.data.readNum;
        item.feed = bean;
        return item;
    }


    /**
     * Server shape of the shared post; its counts arrive as strings, and type is the field the
     * converter hands to FantuanRecommendItem.
     */
    public static class DataBean implements JsonInterface {

        private static final long serialVersionUID = 3338117531191876717L;

        public String feedId;
        public String date;
        public int source;
        public int type;
        public String params;
        public String content;
        public UserBean user;
        public FantuanBean fantuan;
        public ShareBean share;
        public ShareInfoBean shareInfo;
        public String commentNum;
        public String readNum;
        public String praiseNum;

        public static class UserBean implements JsonInterface{
            private static final long serialVersionUID = -8784874580027705101L;
            public String uuid;
            public String nickName;
            public String photo;
            public int level;
            public int accountType;
        }

        public static class FantuanBean implements JsonInterface{
            private static final long serialVersionUID = 2828257473234517373L;
            public String fantuanId;
            public String fantuanName;
            public String photo;
            public int accountType;
        }

        public static class ShareBean implements JsonInterface{
            private static final long serialVersionUID = -4702066833085408484L;
            public String img;
            public String title;
            public String desc;
            public String url;
        }

        public static class ShareInfoBean implements JsonInterface{
            private static final long serialVersionUID = 6888627459245359507L;
            public String img;
            public String title;
            public String desc;
            public String url;
        }
    }
}
