/*
 * Click handler for items in the recommend list. Each overload picks an action code from the
 * component kind and opens the photo viewer on the clicked feed when it has at least one image. It
 * then reports a click event built from the page params fpn and fpid, a fixed mtype=7, and only
 * those segments of the feed's own params that mention feedId or fantuanId. When the feed params
 * are empty no event is sent, even if the viewer was opened.
 */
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

class MagnifierPhotoRecommendFragment$3
        implements FantuanItemClickListener {
    /**
     * Owning fragment; its activity is the host from which the viewer is started.
     */
    final MagnifierPhotoRecommendFragment fragment;

    MagnifierPhotoRecommendFragment$3(MagnifierPhotoRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @WithTryCatchRuntime
    public void onItemClick(int componentId, int position, FantuanRecommendItem item, int childPosition) {
        String pos;
        // pos becomes the event action code and stays empty for kinds the switch does not name.
        pos = "";
        String params = "fpn=" + ReportParamsManager.getInstance().pvFpn + "&fpid=" + ReportParamsManager.getInstance().pvFpid;
        params = params + "&mtype=7";
        switch (componentId) {
            default:
                break;
            case 3: // '\003'
            case 28: // '\034'
            case 24: // '\030'
                pos = "6";
                FeedListBean feedlistbean1 = item.feed;
                // A null or empty image list skips the viewer, but the click is still reported
                // below.
                if (feedlistbean1.images != null && feedlistbean1.images.size() > 0)
                    FantuanMagnifierPhotoActivity.startFromActivity(fragment.getActivity(), feedlistbean1, 0, true);
                break;
            case 4: // '\004'
                pos = "6";
                FeedListBean feedlistbean2 = item.feed;
                if (feedlistbean2.images != null && feedlistbean2.images.size() > 0)
                    FantuanMagnifierPhotoActivity.startFromActivity(fragment.getActivity(), feedlistbean2, 0, true);
                break;
        }
        // Only clicks whose feed carries non-empty params are reported at all.
        if (item != null && item.feed != null && !TextUtils.isEmpty(item.feed.params)) {
            String idParams = "";
            // Example: params "a=1&feedId=9&fantuanId=3" give idParams "&feedId=9&fantuanId=3";
            // the match uses contains, so any segment holding either name anywhere is kept and the
            // rest are dropped.
            String[] segments = item.feed.params.split("&");
            if (segments != null) {
                int count = segments.length;
                for (int index = 0; index < count; ) {
                    String segment = segments[index];
                    if (!TextUtils.isEmpty(segment) && (segment.contains("feedId") || segment.contains("fantuanId")))
                        idParams = idParams + (new StringBuilder()).append("&").append(segment).toString();
                    index++;
                }
            }
            // With the example above and kind 4, the event carries action "6" and params
            // "fpn=..&fpid=..&mtype=7&feedId=9&fantuanId=3".
            EventClickData eventClickData = new EventClickData("fantuan", pos, params + idParams);
            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
        }
    }

    /**
     * Kind 5 opens the viewer at image childPosition and sets action "6". Other kinds only report
     * with an empty action.
     */
    @Override
    @WithTryCatchRuntime
    public void onItemClick(int componentId, CommonViewHolder holder, int position,
                            final FantuanRecommendItem item, int childPosition) {
        String pos;
        pos = "";
        String params = "fpn=" + ReportParamsManager.getInstance().pvFpn + "&fpid=" + ReportParamsManager.getInstance().pvFpid;
        params = params + "&mtype=7";
        switch (componentId) {
            default:
                break;
            case 5: // '\005'
                pos = "6";
                FeedListBean feedlistbean1 = item.feed;
                if (feedlistbean1.images != null && feedlistbean1.images.size() > 0) {
                    // With a holder the viewer is started through that holder, otherwise from the
                    // activity alone; both open at childPosition.
                    if (holder != null)
                        FantuanMagnifierPhotoActivity.start(fragment.getActivity(), holder, feedlistbean1, childPosition, true);
                    else
                        FantuanMagnifierPhotoActivity.startFromActivity(fragment.getActivity(), feedlistbean1, childPosition, true);
                }
                break;
        }
        // Same report rule and segment filter as the other overload.
        if (item != null && item.feed != null && !TextUtils.isEmpty(item.feed.params)) {
            String idParams = "";
            String segments[] = item.feed.params.split("&");
            if (segments != null) {
                int count = segments.length;
                for (int index = 0; index < count; ) {
                    String segment = segments[index];
                    if (!TextUtils.isEmpty(segment) && (segment.contains("feedId") || segment.contains("fantuanId")))
                        idParams = idParams + (new StringBuilder()).append("&").append(segment).toString();
                    index++;
                }

            }
            EventClickData eventClickData = new EventClickData("fantuan", pos, params + idParams);
            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
        }
    }
}
