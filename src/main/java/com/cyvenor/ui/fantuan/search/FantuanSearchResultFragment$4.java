/*
 * Callback for the first page of a feed-mode search, whose response can hold both group results
 * and posts. It rebuilds the shared items list in a fixed order: group rows converted to
 * FantuanSearchItem come first. If there are posts, a header row carrying the total follows, then
 * one row per post with its praise state, and a no-more footer when every post fits in this page.
 * It also triggers the one-time show report and first-item auto-play; on failure it shows the
 * empty view and reports the error.
 */
package com.cyvenor.ui.fantuan.search;

import android.support.annotation.Nullable;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.player.utils.UmengAnalytics;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;
import com.cyvenor.ui.fantuan.search.adapter.FantuanSearchItem;
import com.cyvenor.ui.fantuan.search.entity.FantuanDynamicSearchReponse;
import com.cyvenor.ui.fantuan.search.entity.FantuanSearchReponse;

import java.util.ArrayList;

class FantuanSearchResultFragment$4 extends ImgoHttpCallBack<FantuanDynamicSearchReponse> {
    final FantuanSearchResultFragment fragment;

    FantuanSearchResultFragment$4(FantuanSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void previewCache(FantuanDynamicSearchReponse entity) {

    }

    @Override
    @WithTryCatchRuntime
    public void success(FantuanDynamicSearchReponse entity) {
        UmengAnalytics.LoadConsume.reportEventValue("FantuanSearchResultPage-Consume", (int)(System.currentTimeMillis() - fragment.sCreateTime));
        fragment.sCreateTime = 0;

        // The page counts as non-empty if either list has entries. With no posts but some groups,
        // the group rows still render.
        boolean hasData = false;
        if(entity.data != null) {
            if(entity.data.fantuanList != null && entity.data.fantuanList.size() != 0) {
                hasData = true;
            } else if(entity.data.list != null && entity.data.list.size() != 0) {
                hasData = true;
            }
        }

        if (!hasData) {
            fragment.tvSearchResultName.setText(fragment.getString(R.string.search_not_find_list, fragment.keyword));
            // 3: 空结果层
            fragment.showContentLayer(3);
        } else {

            fragment.emptyView.setVisibility(View.GONE);
            fragment.lvSearchResults.setVisibility(View.VISIBLE);

            ArrayList<FantuanRecommendItem> item = new ArrayList<>();
            if (entity.data != null && entity.data.fantuanList != null) {
                for (FantuanDynamicSearchReponse.DataBean.FantuanListBean d : entity.data.fantuanList) {

                    // Each group entry is copied field by field into the select-mode DataBean, so
                    // the same FantuanSearchItem constructor and row layout can show it.
                    FantuanSearchReponse.DataBean db = new FantuanSearchReponse.DataBean();

                    db.isJoin = d.isJoin;
                    db.accountType = d.accountType;
                    db.fantuanId = d.fantuanId;
                    db.fantuanName = d.fantuanName;
                    db.memberNum = d.memberNum;
                    db.feedNum = d.feedNum;
                    db.photo = d.photo;
                    db.params = d.params;

                    item.add(new FantuanSearchItem(db));
                }
            }

            // 增加一个泛娱动态头部表示
            if (entity.data != null && entity.data.list != null && entity.data.list.size() != 0) {
                // 32770: 动态头部项类型
                FantuanSearchItem fantuanDynamicHeaderTag = new FantuanSearchItem(32770);
                // The header shows the server's full post count, not the size of this page.
                fantuanDynamicHeaderTag.dynamicTotal = entity.data.total;
                item.add(fantuanDynamicHeaderTag);
                // 解析feed流数据
                for (FeedListBean feedListBean : entity.data.list) {
                    feedListBean.mPraise = fragment.praiseManager.isPraised(feedListBean.feedId);
                    item.add(new FantuanSearchItem(feedListBean));
                }
            }

            // isClear is true only if no rows were showing before. clearData then empties the list
            // and announces the removal, so the insert below starts at position 0.
            boolean isClear = fragment.items.size() <= 0;
            fragment.clearData();
            fragment.items.addAll(item);
            fragment.adapter.notifyItemRangeInserted(0, fragment.items.size());
            fragment.adapter.setActionListener(fragment);
            // hasReportShow is only ever set here, so the show event fires once for the fragment's
            // lifetime, even when a later search rebuilds the list.
            if (!fragment.hasReportShow) {
                fragment.hasReportShow = true;
                fragment.lvSearchResults.post(new FantuanSearchResultFragment$4$1(this));
            }
            // 是否有更多内容
            if (entity.data != null && entity.data.list != null) {
                // If the first page already holds every post, the footer is appended at once; for
                // example, total 5 with 5 posts returned adds it here.
                if (entity.data.total == entity.data.list.size()) {
                    // -2000: 没有更多内容的底部项
                    FantuanRecommendItem recommendItem = new FantuanRecommendItem(-2000);
                    fragment.items.add(recommendItem);
                    fragment.adapter.notifyItemInserted(fragment.items.size() - 1);
                }
            }
            // Auto-play is sent here without delay, whereas the select-mode callback waits 2000
            // ms.
            if (isClear) {
                // 256: 首项自动播放消息
                fragment.sendMessage(256);
            }
            fragment.hasMore = true;
        }
    }

    @Override
    public void failed(@Nullable FantuanDynamicSearchReponse entity, int responseCode, int errCode, @Nullable String msg, @Nullable Throwable t) {
        super.failed(entity, responseCode, errCode, msg, t);
        String url = getTraceObject() != null ? getTraceObject().getUrl() : null;

        // Failure leaves earlier rows in items, but hides the list and shows the empty view with
        // the keyword.
        fragment.emptyView.setVisibility(View.VISIBLE);
        fragment.lvSearchResults.setVisibility(View.INVISIBLE);
        fragment.tvSearchResultName.setText(fragment.getString(R.string.search_not_find_list, fragment.keyword));
        UEECReportEvent.createEvent().reportURlViewError(msg, url, String.valueOf(errCode), String.valueOf(responseCode));
    }
}
