/*
 * Binds a comment's attached images as horizontal thumbnails. Each bind sizes the item by the
 * number of images and loads the small URL as a GIF or still image. It also sets a click handler
 * that posts the big URLs and the tapped position to the event bus. The handler then reports the
 * click, using a source value and, for third-party comments, extra fields built from the comment.
 */
package com.cyvenor.ui.player.detail.comment;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.comment.CommentEvent;
import com.rallerel.player.utils.CommentReportHelper;
import com.rallerel.player.widget.PlayerRecyclerAdapter;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.ArrayList;
import java.util.List;

public class CommentImageAdapter extends PlayerRecyclerAdapter<CommentEntity.Data.Comment.Image> {

    private Activity mActivity;

    /**
     * sourceFlag, comment and enter feed only the click report; a null comment is reported like a
     * non-third-party one.
     */
    public CommentImageAdapter(Activity activity, String sourceFlag, List<CommentEntity.Data.Comment.Image> imageUrls, CommentEntity.Data.Comment comment, int enter) {
        super(imageUrls);
        this.mActivity = activity;
        this.sourceFlag = sourceFlag;
        mComment = comment;
        this.enter = enter;
    }

    String sourceFlag;
    CommentEntity.Data.Comment mComment;
    int enter;

    @Override
    public int obtainLayoutResourceID(int viewType) {
        return R.layout.item_pic_comment;
    }

    @WithTryCatchRuntime
    @Override
    public void setUI(PlayerRecyclerViewHolder holder, final int itemPosition, final CommentEntity.Data.Comment.Image data, @NonNull List<Object> payLoads) {
        // Width depends on image count: 176dp for one, half of the short screen side minus 25dp
        // for two, and 95dp for three or more. Every item gets a 3dp right margin, and only the
        // first gets a 57dp left margin.
        if (getDatas().size() == 1) {//只有一张时
            int dp176 = ScreenUtil.dip2px(mActivity, 176);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(dp176, FrameLayout.LayoutParams.MATCH_PARENT);
            params.rightMargin = ScreenUtil.dip2px(mActivity, 3);
            if (itemPosition == 0)
                params.leftMargin = ScreenUtil.dip2px(mActivity, 57);
            holder.getView(R.id.rlImage).setLayoutParams(params);
        } else if (getDatas().size() == 2) {
            // Example: a 1080x1920 px screen at density 3 gives 1080 minus 75 = 1005, halved by
            // integer division to 502 px per image.
            int size = Math.min(ScreenUtil.getScreenWidth(mActivity), ScreenUtil.getScreenHeight(mActivity)) - ScreenUtil.dip2px(mActivity, 25);
            size /= 2;
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, FrameLayout.LayoutParams.MATCH_PARENT);
            params.rightMargin = ScreenUtil.dip2px(mActivity, 3);
            if (itemPosition == 0)
                params.leftMargin = ScreenUtil.dip2px(mActivity, 57);
            holder.getView(R.id.rlImage).setLayoutParams(params);
        } else if (getDatas().size() > 2) {
            int dp95 = ScreenUtil.dip2px(mActivity, 95);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(dp95, FrameLayout.LayoutParams.MATCH_PARENT);
            params.rightMargin = ScreenUtil.dip2px(mActivity, 3);
            if (itemPosition == 0)
                params.leftMargin = ScreenUtil.dip2px(mActivity, 57);
            holder.getView(R.id.rlImage).setLayoutParams(params);
        }

        // Type 1 loads as an animated GIF and any other type as a plain image, both with the same
        // placeholder.
        if (data.type == 1) {
            //gif图
            holder.setGifUrl(mActivity, com.rallerel.imgo.activity.R.id.ivPic, data.small, com.cyvenor.live.R.drawable.shape_placeholder);
        } else {
            holder.setImageByUrl(mActivity, com.rallerel.imgo.activity.R.id.ivPic, data.small, com.cyvenor.live.R.drawable.shape_placeholder);
        }

        // Rebuilt on each bind from every non-null image; a null big URL is replaced with an empty
        // string on the data itself before it is added.
        final ArrayList<String> urls = new ArrayList<>();
        for (CommentEntity.Data.Comment.Image url : getDatas()) {
            if (url != null) {
                if (url.big == null)
                    url.big = "";
                urls.add(url.big);
            }
        }
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts an event of kind 5 carrying the full URL list and this item's position.
                CommentEvent event = new CommentEvent(5);
                event.urls = urls;
                event.pos = itemPosition;
                EventBusManager.notifyCommonEvent(event);

                StringBuilder sb = new StringBuilder();
                String params = "";
                // Only sourceType "2" gets third-party fields appended after the fixed prefix;
                // otherwise the prefix alone is reported.
                if (mComment != null && "2".equals(mComment.sourceType)) {//第三方来源，拼接上报字段
                    sb.append("idx=1&result=0&form=&topicid=");
                    String thirdParams = mComment.thirdParams;
                    String thirdSourceId = mComment.thirdSourceId;
                    appendSourceParams(sb, thirdParams, thirdSourceId);
                    params = sb.toString();
                } else {
                    sb.append("idx=1&result=0&form=&topicid=");
                    params = sb.toString();
                }
                String mSourceStr = "";
                // A sourceFlag of "1" reports "1"; any other value, including null, reports "2".
                if ("1".equals(sourceFlag)) {
                    mSourceStr = "1";
                } else {
                    mSourceStr = "2";
                }
                CommentReportHelper.reportClick(mSourceStr, params, enter);
            }
        });
    }

    /**
     * Appends third-party report fields without duplicating source or dyid. Example: thirdParams
     * "a=b" and thirdSourceId "42" extend the prefix to "...topicid=&a=b&source=2&dyid=42". If
     * thirdParams already holds "source=7", no source=2 is added. A null builder is left
     * untouched.
     */
    final void appendSourceParams(StringBuilder sb, String thirdParams, String thirdSourceId) {
        if (sb == null) {
            return;
        }
        if (!TextUtils.isEmpty(thirdParams)){
            sb.append("&").append(thirdParams);
        }
        int index = sb.indexOf("source=");
        if (index<0){
            sb.append("&").append("source=2");
        }
        if (!TextUtils.isEmpty(thirdSourceId)){
            // Checked only when a source id is given, so a dyid already supplied through
            // thirdParams is kept as is.
            int But = sb.indexOf("dyid=");
            if (But<0){
                sb.append("&").append("dyid=").append(thirdSourceId);
            }
        }
    }
}
