/*
 * Loads the feed detail and places it at the head of the shared mDataList. handleFeedList stores
 * the bean on the fragment and sends exposure and stay-time data. It builds header rows by feed
 * type and queues the fragment's follow-up messages. Cached previews are ignored. onPostExecute
 * sends message 11. A failure only reports, except that inner code 2001 also turns off
 * autoPlayEnabled so the comment list will not auto-locate.
 */
package com.cyvenor.ui.fantuan.detail;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed listDetail请求回调
 *
 */
class FeedListCallback extends ImgoHttpCallBack<FeedListBean> {
    final FantuanDetailFragment fragment;

    FeedListCallback(FantuanDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Left empty, so cached feed data is never shown.
     */
    public void onPreviewFeedList(FeedListBean resultData) {
    }

    public void handleFeedList(FeedListBean resultData) {
        // Sent before the null check, so it goes out even when there is no result.
        fragment.sendMessage(2);
        if (resultData == null) {
            return;
        }

        fragment.feedBean = resultData;

        //feed详情页曝光上报
        fragment.reportExposure(fragment.isFromBulletin ? 1 : 3);
        fragment.isFromBulletin = false;
        StayTimeReporter.getReporter().setPageParam(fragment.TAG, fragment.feedBean.params);
        // The praise state comes from the local praiseManager keyed by mFeedId, not from the
        // response.
        fragment.feedBean.mPraise = fragment.praiseManager.isPraised(String.valueOf(fragment.mFeedId));
        fragment.feedType = resultData.type;
        // Type 4 gets a block of rows: a spacer row (-8), one row per imageText entry, then a
        // spacer row (-9). For example, three entries give five rows.
        if (resultData.type == 4) { //type==4

            List<FantuanRecommendItem> tempItemList = new ArrayList<>();

            FantuanRecommendItem topSpaceItem = new FantuanRecommendItem(resultData, -8);
            tempItemList.add(topSpaceItem);

            if (resultData.imageText != null) {
                for (FeedListBean.ImageTextBean imageTextBean : resultData.imageText) {
                    FantuanRecommendItem item = new FantuanRecommendItem(resultData, imageTextBean);
                    tempItemList.add(item);
                }
            }

            FantuanRecommendItem bottomSpaceItem = new FantuanRecommendItem(resultData, -9);
            tempItemList.add(bottomSpaceItem);

            // Rows go in front only if the list is empty or starts with a -4 or -2000 row. If any
            // other row is already first, nothing is inserted, which keeps a repeated load from
            // stacking a second header.
            if (fragment.mDataList.size() > 0) {
                FantuanRecommendItem recommendItem = fragment.mDataList.get(0);
                if (recommendItem != null && (recommendItem.itemType == -4 || recommendItem.itemType == -2000)) {
                    fragment.mDataList.addAll(0, tempItemList);
                }
            } else {
                fragment.mDataList.addAll(tempItemList);
            }

        } else { //其他样式
            if (fragment.mDataList.size() > 0) {
                FantuanRecommendItem recommendItem = fragment.mDataList.get(0);
                if (recommendItem != null && (recommendItem.itemType == -4 || recommendItem.itemType == -2000)) {
                    // Type 14 uses row type -1000; every other type uses the default row built
                    // from the bean.
                    if (resultData.type == 14) {
                        fragment.mDataList.add(0, new FantuanRecommendItem(resultData, -1000));
                    } else {
                        fragment.mDataList.add(0, new FantuanRecommendItem(resultData));
                    }
                }
            } else {
                if (resultData.type == 14) {
                    fragment.mDataList.add(new FantuanRecommendItem(resultData, -1000));
                } else {
                    fragment.mDataList.add(new FantuanRecommendItem(resultData));
                }
            }
        }

        fragment.sendMessageDelayed(9, 500);

        // Types 8 and 9 skip the operation request.
        if (resultData.type != 9 && resultData.type != 8) {
            fragment.operationManager.requestOperation(fragment.mFantuanId);
        }
    }

    @Override
    public void success(FeedListBean resultData) {
        handleFeedList(resultData);
    }

    @Override
    public void previewCache(FeedListBean object) {
        onPreviewFeedList(object);
    }

    @Override
    public void onPostExecute(HttpResponseObject preViewResultData, Object resultData, Throwable error) {
        super.onPostExecute(preViewResultData, resultData, error);

        fragment.sendMessage(11);
    }

    @Override
    public void failed(@Nullable FeedListBean resultData, int errCode, int interErrCode, @Nullable String errMsg, @Nullable Throwable tr) {
        reportFeedListError(resultData, errCode, interErrCode, errMsg, tr);
    }

    /**
     * 上传bigdata错误上报
     */
    public void reportFeedListError(@Nullable FeedListBean object, int errCode, int interErrCode, @Nullable String errMsg, @Nullable Throwable tr) {
        String url = null;
        if (getTraceObject() != null) {
            url = getTraceObject().getUrl();
        }
        UEECReportEvent.createEvent().reportRequestURlError(errMsg, url, String.valueOf(interErrCode), String.valueOf(errCode));
        // Only inner code 2001 changes state. It sends message 8 and clears autoPlayEnabled, so
        // CommentListCallback.onPostExecute will not locate a comment.
        if (interErrCode == 2001) {
            fragment.sendMessage(8);
            fragment.autoPlayEnabled = false;
        }
    }
}
