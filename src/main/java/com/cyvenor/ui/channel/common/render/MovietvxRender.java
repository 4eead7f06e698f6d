/*
 * Binds a horizontal-image movie/TV card from the first module item. It shows a rounded image,
 * score, title, subtitle, a summary toggle and the view and comment counts. It also wires click
 * listeners that forward to the renderer's report, jump and click handlers. Data is checked before
 * the base setup runs, so a null or empty item leaves the view untouched and returns false.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.common.bean.RenderData;

public class MovietvxRender extends BaseColumRender {

    public MovietvxRender(Context context, @NonNull CommonViewHolder viewHolder, RenderData pageData) {
        super(context, viewHolder, pageData);
    }

    @WithTryCatchRuntime
    @Override
    public boolean initializeUI() {
        // Returning false here skips super.initializeUI, so nothing is bound when there is no
        // data.
        if (pageData == null || pageData.zlData == null || pageData.zlData.isEmpty()) {
            return false;
        }

        final ChannelIndexEntity.DataBean.ModuleDataBean zlItem = pageData.zlData.get(0);
        if (zlItem == null) {
            return false;
        }

        super.initializeUI();

        viewHolder.setImageByUrl(mContext, R.id.ivImage1, zlItem.imgHUrl, com.cyvenor.live.R.drawable.shape_placeholder);
        // Rounds all four corners by 4dp converted to pixels; the cast requires ivImage1 to be an
        // MgFrescoImageView.
        setCircleCorner((MgFrescoImageView) viewHolder.getView(R.id.ivImage1),
                ScreenUtil.dip2px(BaseApplication.getContext(), 4));

        // Score is passed as is, without the empty-string fallback used for the other fields.
        viewHolder.setText(R.id.score, zlItem.score);
        viewHolder.setText(com.doman.core.R.id.title, TextUtils.isEmpty(zlItem.name) ? "" : zlItem.name);
        viewHolder.setText(R.id.subTitle, TextUtils.isEmpty(zlItem.subName) ? "" : zlItem.subName);

        viewHolder.getView(R.id.subTitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported before navigating to the column.
                reportDetailClick();
                jumpToColumn();
            }
        });

        // Only visibility depends on the summary; the click listener below is attached either way.
        viewHolder.setVisibility(R.id.alltext, TextUtils.isEmpty(zlItem.summary) ? View.GONE : View.VISIBLE);
        viewHolder.getView(R.id.alltext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContentClick();
            }
        });

        viewHolder.setText(R.id.see, TextUtils.isEmpty(zlItem.viewNum) ? "" : zlItem.viewNum);
        viewHolder.setText(R.id.comment, TextUtils.isEmpty(zlItem.commentNum) ? "" : zlItem.commentNum);

        // Tapping the view count goes to onNameClick, and tapping the comment count goes to
        // onCoverClick.
        viewHolder.getView(R.id.see).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNameClick();
            }
        });

        viewHolder.getView(R.id.comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCoverClick();
            }
        });

        return true;
    }
}
