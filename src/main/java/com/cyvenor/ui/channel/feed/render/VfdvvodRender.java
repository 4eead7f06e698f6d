/*
 * Renders a horizontally scrolling row of cards. initializeUI binds the module's item list to a
 * RecyclerView through an inner adapter. It creates the adapter, layout manager and animator once,
 * and on later binds only swaps in new data. Each bound cell gets a fixed width, edge margins and
 * an ItemTag holding its position, which the shared click listener reads to forward taps to the
 * render callback. deleteInnerItem removes one entry from the list the adapter shows and notifies
 * the adapter so later cells rebind with their new positions.
 */
package com.cyvenor.ui.channel.feed.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.common.render.BaseRender;
import com.cyvenor.ui.channel.utils.ChannelFeedReportHelper;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

/**
 * <p/>
 * 横滑模块
 */

public class VfdvvodRender extends VfdCardRender {

    /**
     * One layout manager is kept per render because a LayoutManager can be attached to only one
     * RecyclerView; initializeUI attaches it only in the branch that creates the adapter.
     */
    private final LinearLayoutManagerWrapper layoutManager;
    /**
     * Sized so that three and a half cells fit the screen width after subtracting three 5dp gaps
     * and a 10dp inset; e.g. with a 1080px screen and dip2px giving 15px and 30px, (1080 - 45 -
     * 30) / 3.5 = 287px.
     */
    private final int itemWidth;

    public VfdvvodRender(Context context, CommonViewHolder viewHolder, RenderData renderData) {
        super(context, viewHolder, renderData);
        // 横向排列
        layoutManager = new LinearLayoutManagerWrapper(context, 0, false);
        //单个item 宽
        itemWidth = (int) ((ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 5) * 3 - ScreenUtil.dip2px(ImgoApplication.getContext(), 10)) / 3.5);
    }

    @Override
    @WithTryCatchRuntime
    public boolean initializeUI() {
        // Returns false without touching the view when the item list is null or empty, so an empty
        // module binds nothing.
        if (pageData != null && pageData.fdModuleData != null && !pageData.fdModuleData.isEmpty()) {
            super.initializeUI();
            viewHolder.setTag(pageData.fdModuleData);

            RecyclerView rvList = viewHolder.getView(R.id.rvList);
            // A reused holder already carries the adapter, so only the RenderData and the list are
            // refreshed, and the layout manager is not set a second time.
            if (rvList.getAdapter() != null && rvList.getAdapter() instanceof InnerCommonAdapter) {
                InnerCommonAdapter adapter = (InnerCommonAdapter) rvList.getAdapter();
                adapter.setRenderData(renderData);
                adapter.notifyDataSetChanged(pageData.fdModuleData);
            } else {
                InnerCommonAdapter adapter = new InnerCommonAdapter(
                        pageData.fdModuleData, LayoutInflater.from(mContext), renderCallback);
                adapter.setRenderData(renderData);

                rvList.setAdapter(adapter);
                rvList.setLayoutManager(layoutManager);
                DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
                // Removals animate over 500 ms, which applies to the notifyItemRemoved call in
                // removeItemAt.
                itemAnimator.setRemoveDuration(500);
                rvList.setItemAnimator(itemAnimator);
                // Change animations are turned off so the rebinds triggered after a removal happen
                // in place instead of cross-fading.
                if (rvList.getItemAnimator() instanceof SimpleItemAnimator) {
                    ((SimpleItemAnimator) rvList.getItemAnimator()).setSupportsChangeAnimations(false);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * index holds the adapter position at bind time; onClick uses it to reach the callback and to
     * look up the entry in the feed list.
     */
    public static class ItemTag {
        public int index = 0;
        public int type = 0;
    }

    class InnerCommonAdapter extends CommonRecyclerAdapter<ChannelIndexEntity.FdModuleDataBean> {

        private final Context mContext;
        final BaseRender.RenderCallback actionListener;
        RenderData renderData;

        private InnerCommonAdapter(List<ChannelIndexEntity.FdModuleDataBean> data, LayoutInflater inflater,
                                   BaseRender.RenderCallback actionListener) {
            super(data, inflater);
            this.mContext = inflater.getContext();
            this.actionListener = actionListener;
        }

        public void setRenderData(RenderData renderData) {
            this.renderData = renderData;
        }

        @Override
        public int obtainLayoutResourceID(int type) {
            return R.layout.cell_template_vfdvvod_item;
        }

        @Override
        @WithTryCatchRuntime
        @SuppressWarnings("PointlessBooleanExpression")
        public void setUI(CommonViewHolder holder, int itemPosition, ChannelIndexEntity.FdModuleDataBean data,
                          @NonNull final List<Object> payLoads) {
            if (pageData != null) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.getView(R.id.llRoot).getLayoutParams();
                params.width = itemWidth;
                // Only the first cell gets a start margin (15dp when framed) and only the last
                // gets an end margin (12dp when framed). With a single item only the start margin
                // applies, because position 0 is checked first.
                if (itemPosition == 0) {
                    params.setMargins(ScreenUtil.dip2px(ImgoApplication.getContext(), pageData.isFrame() ? 15 : 0), 0, 0, 0);
                } else if (itemPosition == getItemCount() - 1) {
                    params.setMargins(0, 0, ScreenUtil.dip2px(ImgoApplication.getContext(), pageData.isFrame() ? 12 : 0), 0);
                } else {
                    params.setMargins(0, 0, 0, 0);
                }
                holder.setImageByUrl(mContext, R.id.ivImage1, data.fdMobileVImgUrl, com.cyvenor.live.R.drawable.shape_placeholder);
                setCircleCorner((MgFrescoImageView) holder.getView(R.id.ivImage1), defaultPadding);
                holder.setText(R.id.tvRightUpdInfo1, data.fdConner);
                //右上角标
                setRightUpdInfo(holder, renderData);
                holder.setText(com.cyvenor.live.R.id.tvTitle1, data.fdTitle);

                // A fresh tag on every bind keeps the stored index in step with positions that
                // shift after removals.
                ItemTag tag0 = new ItemTag();
                tag0.index = itemPosition;
                holder.getView(R.id.ivImage1).setTag(tag0);
                holder.getView(com.cyvenor.live.R.id.tvTitle1).setTag(tag0);
                holder.getView(com.rallerel.player.R.id.discuss).setTag(tag0);

                // 遮罩显示时只有遮罩响应点击
                holder.setVisibility(R.id.mask, data.isMask ? View.VISIBLE : View.GONE);
                holder.setOnClickListener(R.id.ivImage1, data.isMask ? null : mOnClickListener);
                holder.setOnClickListener(com.cyvenor.live.R.id.tvTitle1, data.isMask ? null : mOnClickListener);
                holder.setOnClickListener(com.rallerel.player.R.id.discuss, data.isMask ? null : mOnClickListener);

                // Masked rows route clicks only to the mask, and unmasked rows only to the image,
                // title and discuss views.
                holder.setOnClickListener(R.id.mask, data.isMask ? mOnClickListener : null);
                //左上角标
                holder.setVisibility(R.id.llLeftUpdInfo1, TextUtils.equals(data.fdLeftTopConner, "1") ? View.VISIBLE : View.GONE);
            }

        }

        private View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            @WithTryCatchRuntime
            public void onClick(View v) {
                final int id = v.getId();
                ItemTag itemTag = (ItemTag) v.getTag();
                // The third argument tells the callback which view was tapped: 2 for discuss, 0
                // for image or title.
                if (id == com.rallerel.player.R.id.discuss) {
                    actionListener.onItemChanged(itemTag.index, renderData, 2);
                } else if (id == R.id.ivImage1 || id == com.cyvenor.live.R.id.tvTitle1) {
                    actionListener.onItemChanged(itemTag.index, renderData, 0);

                    // The reported entry is read from renderData's feed list at the tagged index,
                    // so that list must stay aligned with the adapter's positions.
                    ChannelFeedReportHelper.reportFeedVideo(
                            renderData.feedData.fdModuleData.get(itemTag.index),
                            channelCenter == null ? "" : channelCenter.getChannelId());
                }
            }
        };
    }

    /**
     * 移除指定
     */
    @Override
    @WithTryCatchRuntime
    public void deleteInnerItem(int position) {
        // Removal goes through the static helper with this render as the target.
        removeItemAt(this, position);
    }

    private static void removeItemAt(VfdvvodRender target, int position) {
        RecyclerView rvList = target.viewHolder.getView(R.id.rvList);
        if (rvList.getAdapter() != null && rvList.getAdapter() instanceof InnerCommonAdapter) {
            InnerCommonAdapter adapter = (InnerCommonAdapter) rvList.getAdapter();
            // Positions outside the current list are ignored, so a stale index leaves the list and
            // adapter unchanged.
            if (position < target.pageData.fdModuleData.size() && position >= 0) {
                target.pageData.fdModuleData.remove(position);
                adapter.notifyItemRemoved(position);
                // 刷新被移除项之后的条目位置
                if (target.pageData.fdModuleData.size() - (position + 1) >= 0) {
                    adapter.notifyItemRangeChanged(position, target.pageData.fdModuleData.size() - position);
                } else if (position > 0) {
                    adapter.notifyItemChanged(position - 1);
                }
            }
        }
    }
}
