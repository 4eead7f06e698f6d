/*
 * Renders a collapsible description block for a search result: tapping the title row rotates an
 * arrow and expands or collapses text rows built from the first module's desc list. initializeUI
 * binds the title and resets the detail area to empty and hidden. The click listener then takes
 * one of two paths: showDetailInfo2 rebuilds the rows through updateDesc2 and plays an expand
 * animation, while hideDetailInfo plays a collapse animation and empties the container when it
 * ends. The shared expanded flag decides which path the next tap takes.
 */
package com.cyvenor.ui.search.result;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.ui.search.adapter.BaseSearchRender;
import com.cyvenor.ui.search.bean.SearchResultRenderData;

import java.util.ArrayList;
import java.util.List;

public class FdescribeViewRender extends BaseSearchRender {

    /**
     * Set to true after an expand tap and to false after a collapse tap; it starts false, so the
     * first tap expands.
     */
    private boolean expanded;

    public FdescribeViewRender(@NonNull Context context, @NonNull CommonViewHolder holder,
                               @NonNull SearchResultRenderData renderData) {
        super(context, holder, renderData);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    @NonNull
    public BaseSearchRender initializeUI() {
        // Only the first entry of data is shown; a null render data, a null array or an empty
        // array hides the whole row.
        if (mRenderData != null && mRenderData.data != null && mRenderData.data.length > 0) {
            mItemHolder.getItemView().setVisibility(View.VISIBLE);
            SearchResultRenderData.ModuleData moduleData = mRenderData.data[0];
            final ViewHolder holder;
            // The row view's tag caches the holder so a recycled view skips the lookup; a tag of
            // any other type would make the cast throw.
            if (mItemHolder.getItemView().getTag() != null) {
                holder = (ViewHolder) mItemHolder.getItemView().getTag();
            } else {
                holder = new ViewHolder(mItemHolder.getItemView());
                mItemHolder.getItemView().setTag(holder);
            }
            holder.mTvVideoTitle.setText(moduleData.title);
            // Stopping the arrow animation and resetting the detail area makes a reused row start
            // collapsed, with no rows left over from its previous item.
            holder.mIvExpand.clearAnimation();
            resetDetail(holder.mLlVideoDetail);
            holder.mRlTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expanded) {
                        //点击收起
                        holder.mIvExpand.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rotate_second_half_circle));
                        hideDetailInfo(holder.mLlVideoDetail);
                        expanded = false;
                    } else {
                        //点击展开
                        holder.mIvExpand.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rotate_half_circle));
                        showDetailInfo2(holder.mLlVideoDetail);
                        expanded = true;
                    }
                }
            });

        } else {
            mItemHolder.getItemView().setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 更新内容
     */
    private void updateDesc2(@NonNull LinearLayout llVideoDetail) {
        LogUtil.d(TAG, "updateDesc()");

        // A null desc list adds no rows, but the container is still shown; any entry
        // StringUtils.isEmpty reports as empty shows the play_detail_no_collection_desc_yet text
        // instead.
        List<String> descriptions = mRenderData.data[0].desc == null ? new ArrayList<String>() : mRenderData.data[0].desc;
        // One params object is shared by every added row: wrap-content in both directions with a
        // 10-pixel top margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = 10;
        String noDefault = mContext.getResources().getString(com.rallerel.player.R.string.play_detail_no_collection_desc_yet);
        for (String desc : descriptions) {
            TextView item = new TextView(mContext);
            item.setText(StringUtils.isEmpty(desc) ? noDefault : desc);
            item.setTextColor(mContext.getResources().getColor(com.cyvenor.live.R.color.color_666666));
            // Line height is 0.6 times the font's natural spacing plus 24 pixels; for example, a
            // natural spacing of 20 px gives 20 × 0.6 + 24 = 36 px.
            item.setLineSpacing(24, 0.6f);
            llVideoDetail.addView(item, params);
        }
        llVideoDetail.setVisibility(View.VISIBLE);
    }


    /**
     * 展开内容
     */
    private void showDetailInfo2(@NonNull LinearLayout llVideoDetail) {
        LogUtil.d(TAG, "showDetailInfo()");
        //生成动画
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.scale_out_top);
        resetDetail(llVideoDetail);
        // resetDetail empties the container and drops a pending collapse, so the rows are always
        // rebuilt from this render's data.
        updateDesc2(llVideoDetail);
        llVideoDetail.startAnimation(animation);
    }

    /**
     * Returns the container to an empty, hidden state. The listener is detached before
     * clearAnimation because clearing a running collapse can fire its end callback, which would
     * otherwise empty and hide the container after new rows were added.
     */
    private void resetDetail(@NonNull LinearLayout llVideoDetail) {
        Animation pending = llVideoDetail.getAnimation();
        if (pending != null) {
            pending.setAnimationListener(null);
        }
        llVideoDetail.clearAnimation();
        llVideoDetail.removeAllViews();
        llVideoDetail.setVisibility(View.GONE);
    }

    /**
     * 收起内容
     */
    private void hideDetailInfo(@NonNull final LinearLayout llVideoDetail) {
        LogUtil.d(TAG, "unShowDetailInfo()");
        // The rows are removed only when the collapse animation ends, so they stay on screen while
        // it plays; if an expand or a rebind interrupts it, resetDetail detaches this listener
        // first.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.scale_in_top);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llVideoDetail.removeAllViews();
                llVideoDetail.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        llVideoDetail.startAnimation(animation);
    }

    /**
     * Holds the title bar, title text, arrow icon and detail container, filled by ButterKnife
     * through FdescribeViewRender$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(com.rallerel.player.R.id.rlTitle)
        RelativeLayout mRlTitle;
        @BindView(R.id.tvVideoTitle)
        TextView mTvVideoTitle;
        @BindView(com.rallerel.player.R.id.ivExpand)
        ImageView mIvExpand;
        @BindView(R.id.llVideoDetail)
        LinearLayout mLlVideoDetail;

        ViewHolder(@NonNull View view) {
            ButterKnife.bind(this, view);
        }
    }

}
