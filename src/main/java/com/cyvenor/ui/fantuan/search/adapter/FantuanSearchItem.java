package com.cyvenor.ui.fantuan.search.adapter;

import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;
import com.cyvenor.ui.fantuan.search.entity.FantuanSearchReponse;

/**
 * A row of the fan-group search results: a matching group (type 32769), the header of the
 * matching posts with their count (type 32770), or one post.
 */
public class FantuanSearchItem extends FantuanRecommendItem {

    public static final int TYPE_FANTUAN = 32769;

    /** The group of a type 32769 row. */
    public FantuanSearchReponse.DataBean searchData;
    /** How many posts matched, shown in the type 32770 header. */
    public int dynamicTotal;

    public FantuanSearchItem(int itemType) {
        super(itemType);
    }

    public FantuanSearchItem(FantuanSearchReponse.DataBean searchData) {
        super(TYPE_FANTUAN);
        this.searchData = searchData;
    }

    public FantuanSearchItem(FeedListBean feed) {
        super(feed);
    }
}
