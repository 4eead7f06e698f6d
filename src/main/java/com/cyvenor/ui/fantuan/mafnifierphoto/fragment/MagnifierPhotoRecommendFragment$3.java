package com.cyvenor.ui.fantuan.mafnifierphoto.fragment;

import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.mafnifierphoto.FantuanMagnifierPhotoActivity;
import com.cyvenor.ui.fantuan.recommend.FantuanItemClickListener;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;

/**
 * Item click handler. It opens the photo viewer for the clicked feed and reports a click event
 * tagged mtype=7.
 */
class MagnifierPhotoRecommendFragment$3
        implements FantuanItemClickListener {
    final MagnifierPhotoRecommendFragment fragment;

    MagnifierPhotoRecommendFragment$3(MagnifierPhotoRecommendFragment magnifierphotorecommendfragment) {
        fragment = magnifierphotorecommendfragment;
    }

    /**
     * Kinds 3, 28, 24 and 4 open the viewer at image 0 and set action "6". Other kinds report with
     * an empty action.
     */
    @Override
    @WithTryCatchRuntime
    public void onItemClick(int i, int j, FantuanRecommendItem fantuanrecommenditem, int k) {
        String s1;
        s1 = "";
        String s = "fpn=" + ReportParamsManager.getInstance().pvFpn + "&fpid=" + ReportParamsManager.getInstance().pvFpid;
        s = s + "&mtype=7";
        switch (i) {
            default:
                break;
            case 3: // '\003'
            case 28: // '\034'
            case 24: // '\030'
                s1 = "6";
                FeedListBean feedlistbean1 = fantuanrecommenditem.feed;
                if (feedlistbean1.images != null && feedlistbean1.images.size() > 0)
                    FantuanMagnifierPhotoActivity.startFromActivity(fragment.getActivity(), feedlistbean1, 0, true);
                break;
            case 4: // '\004'
                s1 = "6";
                FeedListBean feedlistbean2 = fantuanrecommenditem.feed;
                if (feedlistbean2.images != null && feedlistbean2.images.size() > 0)
                    FantuanMagnifierPhotoActivity.startFromActivity(fragment.getActivity(), feedlistbean2, 0, true);
                break;
        }
        // The click is reported only when the feed has non-empty params. Only the params segments
        // containing feedId or fantuanId are kept, by substring match, each prefixed with "&".
        // Example: "feedId=9&x=1&fantuanId=3" gives "&feedId=9&fantuanId=3".
        if (fantuanrecommenditem != null && fantuanrecommenditem.feed != null && !TextUtils.isEmpty(fantuanrecommenditem.feed.params)) {
            String s2 = "";
            String[] as = fantuanrecommenditem.feed.params.split("&");
            if (as != null) {
                int l = as.length;
                for (int i1 = 0; i1 < l; ) {
                    String s3 = as[i1];
                    if (!TextUtils.isEmpty(s3) && (s3.contains("feedId") || s3.contains("fantuanId")))
                        s2 = s2 + (new StringBuilder()).append("&").append(s3).toString();
                    i1++;
                }
            }
            EventClickData eventclickdata = new EventClickData("fantuan", s1, s + s2);
            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventclickdata);
        }
    }

    /**
     * Kind 5 opens the viewer at image k and sets action "6". Other kinds only report with an
     * empty action.
     */
    @Override
    @WithTryCatchRuntime
    public void onItemClick(int i, CommonViewHolder commonviewholder, int j,
                            final FantuanRecommendItem data, int k) {
        String s1;
        s1 = "";
        String s = "fpn=" + ReportParamsManager.getInstance().pvFpn + "&fpid=" + ReportParamsManager.getInstance().pvFpid;
        s = s + "&mtype=7";
        switch (i) {
            default:
                break;
            case 5: // '\005'
                s1 = "6";
                FeedListBean feedlistbean1 = data.feed;
                if (feedlistbean1.images != null && feedlistbean1.images.size() > 0) {
                    // Passes the clicked holder to the viewer when one is given. Otherwise it
                    // starts the viewer from the activity alone.
                    if (commonviewholder != null)
                        FantuanMagnifierPhotoActivity.start(fragment.getActivity(), commonviewholder, feedlistbean1, k, true);
                    else
                        FantuanMagnifierPhotoActivity.startFromActivity(fragment.getActivity(), feedlistbean1, k, true);
                }
                break;
        }
        // Same reporting rule as the first overload: non-empty params are required, and only the
        // feedId and fantuanId segments are appended.
        if (data != null && data.feed != null && !TextUtils.isEmpty(data.feed.params)) {
            String s2 = "";
            String as[] = data.feed.params.split("&");
            if (as != null) {
                int l = as.length;
                for (int i1 = 0; i1 < l; ) {
                    String s3 = as[i1];
                    if (!TextUtils.isEmpty(s3) && (s3.contains("feedId") || s3.contains("fantuanId")))
                        s2 = s2 + (new StringBuilder()).append("&").append(s3).toString();
                    i1++;
                }

            }
            EventClickData eventclickdata = new EventClickData("fantuan", s1, s + s2);
            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventclickdata);
        }
    }
}
