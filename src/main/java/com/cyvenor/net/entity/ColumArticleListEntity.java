/*
 * Models a paged list of column articles, each with counts, images, share info and a local praised
 * flag. It also has two static helpers that add tracking parameters to article addresses.
 * spliceArticleUrl builds the address from an article id, while appendArticleUrl extends an
 * address the caller already has. Both read the previous page path and the fpa and fpid values
 * from the report managers at call time.
 */
package com.cyvenor.net.entity;

import android.text.TextUtils;

import com.rallerel.imgo.entity.JsonEntity;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.UrlUtil;
import com.cyvenor.json.JsonInterface;
import com.cyvenor.reporter.ReportManager;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;

/**
 * 栏目文章列表
 *
 */
public class ColumArticleListEntity extends JsonEntity {

    private static final long serialVersionUID = -2514331772199570388L;

    public DataBean data;

    public static class DataBean implements JsonInterface {

        private static final long serialVersionUID = -513452076191677680L;

        public List<ListBean> list;
        /** 1 while more pages follow. */
        public int haspage;

        public static class ListBean implements JsonInterface {

            private static final long serialVersionUID = 1163621165264217372L;

            public long articleId;
            public String date;
            public String title;
            public String image;
            public Image images;
            public String praiseNum;
            public String commentNum;
            public ShareInfoBean shareInfo;
            public String articleUrl;
            public String content;
            public String bgImg;
            /**
             * 是否已点赞
             */
            public boolean mIsPraised;

            public static class Image implements JsonInterface ,Serializable{
                private static final long serialVersionUID = -6830561346606165706L;

                public String url;
                public int width;
                public int height;
            }

            public static class ShareInfoBean implements JsonInterface {

                private static final long serialVersionUID = 3046667313351821104L;

                public String url;
                public String title;
                public String desc;
                public String img;
            }


        }
    }

    /**
     * 生成文章链接
     *
     * @param articleId ID
     *
     */
    @Nullable
    public static String spliceArticleUrl(@Nullable String articleId) {
        // An empty or null id gives null, so callers get no address rather than one built around
        // an empty id.
        if (TextUtils.isEmpty(articleId)) {
            return null;
        }
        // These values are read at call time, so the same id yields different addresses after the
        // user moves between pages.
        String lastPager = ReportManager.getInstance().getCntp();//上一页路径
        String fpa = ReportParamsManager.getInstance().getPvFpa();
        String fpid = ReportParamsManager.getInstance().pvFpid;
        // The id is placed between a fixed article path and .html. The four parameters are then
        // added one after another, ending with isHideNavBar set to 1.
        String articleUrl = "https://zl.example/article/" + articleId + ".html";
        articleUrl = UrlUtil.addParam(articleUrl, "lastp", lastPager);
        articleUrl = UrlUtil.addParam(articleUrl, "fpa", fpa);
        articleUrl = UrlUtil.addParam(articleUrl, "fpid", fpid);
        articleUrl = UrlUtil.addParam(articleUrl, "isHideNavBar", "1");
        return articleUrl;
    }

    /**
     * 前缀拼接url的参数
     *
     * @param articleUrl 防空
     *
     */
    @Nullable
    public static String appendArticleUrl(@Nullable String articleUrl) {
        // A null or empty address returns null. Any other address keeps its own path and gains the
        // same four parameters as spliceArticleUrl.
        if (!TextUtils.isEmpty(articleUrl)) {
            try {
                String lastPager = ReportManager.getInstance().getCntp();//上一页路径
                String fpa = ReportParamsManager.getInstance().getPvFpa();
                String fpid = ReportParamsManager.getInstance().pvFpid;
                articleUrl = UrlUtil.addParam(articleUrl, "lastp", lastPager);
                articleUrl = UrlUtil.addParam(articleUrl, "fpa", fpa);
                articleUrl = UrlUtil.addParam(articleUrl, "fpid", fpid);
                articleUrl = UrlUtil.addParam(articleUrl, "isHideNavBar", "1");
            } catch (Exception e) {
            }
            return articleUrl;
        }

        return null;
    }
}
