/*
 * Holds the parsed goods list response: a list of items, each with a small image, a credits cost,
 * a title and a url, plus seqId. Items compare by content.
 */
package com.cyvenor.personalcenter.main.me.model;

import android.support.annotation.Nullable;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class CreditsGoodsEntity extends JsonEntity {

    private static final long serialVersionUID = 1415311006046112364L;
    public List<DataBean> data;
    public String seqId;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 2820995779700169605L;
        public String smallImage;
        public int credits;
        public String title;
        public String url;

        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj instanceof DataBean) {
                DataBean bean = (DataBean) obj;
                // Because && binds tighter than ||, each string test means both null or both
                // equal, so null against "" is unequal while two nulls match.
                boolean pictureEquals = smallImage == null && bean.smallImage == null || smallImage != null && smallImage.equals(bean.smallImage);
                boolean creditsEquals = credits == bean.credits;
                boolean titleEquals = title == null && bean.title == null || title != null && title.equals(bean.title);
                boolean urlEquals = url == null && bean.url == null || url != null && url.equals(bean.url);
                return pictureEquals && creditsEquals && titleEquals && urlEquals;
            }
            // Any other type, including null, is never equal.
            return false;
        }
    }
}
