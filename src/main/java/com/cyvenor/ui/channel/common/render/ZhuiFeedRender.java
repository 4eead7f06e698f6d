/*
 * Binds a feed module to a horizontal RecyclerView of at most 20 cards, plus a title and, in one
 * channel, a stored child nickname. initializeUI runs renderModule, which copies the head of
 * renderData's fdModuleData into displayItems. The first pass builds the adapter and list setup;
 * later passes only refresh it. InnerCommonAdapter binds each card, tags its views with the card
 * position and routes taps to a shared ZhuiFeedClickListener, which calls the render's callback.
 * deleteInnerItem removes an entry from the source list and, once the adapter exists, from
 * displayItems too, so positions in both stay aligned.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.common.ItemSpaceItemDecoration;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.feed.render.VfdsVodRender;
import com.cyvenor.ui.channel.utils.ChannelFeedReportHelper;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 追剧横向列表渲染
 *
 */
public class ZhuiFeedRender extends BaseRender {

    /**
     * Longer source lists are cut to this many cards, so a module with 25 entries shows entries 0
     * to 19.
     */
    private static final int MAX_ITEM_COUNT = 20;
    /**
     * This is static, so all instances share one 5dp spacing decoration. Each render adds it only
     * when it first creates its adapter, so the spacing does not stack on rebinds.
     */
    private static final ItemSpaceItemDecoration SPACE_DECORATION = new ItemSpaceItemDecoration(
            ScreenUtil.dip2px(BaseApplication.getContext(), 5), ScreenUtil.dip2px(BaseApplication.getContext(), 5));
    private InnerCommonAdapter innerAdapter;
    /**
     * One list object is kept for the render's whole life. renderModule refills it in place, and
     * it is the list handed to the adapter at creation.
     */
    private List<ChannelIndexEntity.FdModuleDataBean> displayItems = new ArrayList<>();
    private View.OnClickListener mOnClickListener = new ZhuiFeedClickListener(this);
    private final LinearLayoutManagerWrapper layoutManager;
    private final int itemWidth;

    public ZhuiFeedRender(Context context, CommonViewHolder viewHolder, RenderData renderData) {
        super(context, viewHolder, renderData);
        layoutManager = new LinearLayoutManagerWrapper(context, LinearLayoutManager.HORIZONTAL, false);
        // Fixed card width of 130dp, applied to every card in setUI.
        itemWidth = ScreenUtil.dip2px(context, 130);
    }

    @WithTryCatchRuntime
    @Override
    public boolean initializeUI() {
        return renderModule();
    }

    private boolean renderModule() {
        /**
         * 前端每次请求到的数据都可能是不同的，需要不断更新
         * 1. 更新标题
         * 2. 更新UI或刷新Adapter
         */
        if (pageData == null || renderData == null || renderData.feedData == null || renderData.feedData.fdModuleData.isEmpty()) {
            return false;
        }

        String nickName = PreferencesUtil.getString("pref_child_nickname", "");
        String channelId = channelCenter == null ? "" : channelCenter.getChannelId();
        // The nickname label shows only when the channel id is "74", a nickname is stored, and the
        // nickname differs from the hint string.
        if ("74".equals(channelId) && !TextUtils.isEmpty(nickName)
            && !mContext.getResources().getString(R.string.channel_child_baby_name_hint).equals(nickName)) {
            // The label may use the screen width less 40dp and the measured title width. On a
            // 1080px screen at density 3 with a 300px title, that is 1080 - 120 - 300 = 660px.
            int width = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 40) - (int) measureTitleWidth(pageData.moduleTitle);
            ((TextView)viewHolder.getView(R.id.tvChildName)).setMaxWidth(width);
            viewHolder.setText(R.id.tvChildName, nickName);
            viewHolder.setVisibility(R.id.tvChildName, View.VISIBLE);
        } else {
            viewHolder.setVisibility(R.id.tvChildName, View.GONE);
        }

        viewHolder.setText(com.cyvenor.live.R.id.tvTitle, pageData.moduleTitle);
        List<ChannelIndexEntity.FdModuleDataBean> feedDataList = new ArrayList<>();
        if (renderData.feedData.fdModuleData.size() > MAX_ITEM_COUNT){
            feedDataList.addAll(renderData.feedData.fdModuleData.subList(0, MAX_ITEM_COUNT));
        }else{
            feedDataList.addAll(renderData.feedData.fdModuleData);
        }

        // The list is refilled in place rather than replaced, so later passes only need to notify
        // the existing adapter.
        displayItems.clear();
        displayItems.addAll(feedDataList);
        viewHolder.setTag(displayItems);

        RecyclerView rvList = (RecyclerView)viewHolder.getView(R.id.rvList);
        // The adapter, spacing, layout manager and a 500ms remove animation are set up only on the
        // first pass.
        if (innerAdapter == null) {
            innerAdapter = new InnerCommonAdapter(displayItems, LayoutInflater.from(mContext));
            rvList.setAdapter(innerAdapter);
            rvList.addItemDecoration(SPACE_DECORATION);
            rvList.setLayoutManager(layoutManager);
            DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
            itemAnimator.setRemoveDuration(500);
            rvList.setItemAnimator(itemAnimator);
        } else {
            innerAdapter.notifyDataSetChanged();
            // When the module's data has changed, the list scrolls back to the start. The exposure
            // record is also cleared, so each card is reported again as it binds.
            if (renderDataChanged) {
                rvList.scrollToPosition(0);
                innerAdapter.reportedHashes.clear();
            }
        }
        return true;
    }

    /**
     * 删除item
     */
    @WithTryCatchRuntime
    public void deleteInnerItem(int position) {
        // The source list and displayItems are separate lists, so each is trimmed on its own, and
        // each removal is guarded against an out-of-range position. Without an adapter, only the
        // source list changes.
        if (position < renderData.feedData.fdModuleData.size() && position >= 0) {
            renderData.feedData.fdModuleData.remove(position);
        }
        if (innerAdapter == null) {
            return;
        }
        if (position < displayItems.size() && position >= 0) {
            displayItems.remove(position);
            innerAdapter.notifyItemRemoved(position);
            // Later cards are rebound so their stored positions shift down. Removing position 2
            // from 5 cards leaves 4, so cards 2 and 3 are refreshed; removing the last card
            // refreshes none.
            if (displayItems.size() - (position + 1) >= 0) {
                innerAdapter.notifyItemRangeChanged(position, displayItems.size() - position);
            }
        }
    }

    class InnerCommonAdapter extends CommonRecyclerAdapter<ChannelIndexEntity.FdModuleDataBean> {
        private final Context mContext;
        /**
         * Hash codes of items already reported as shown. Items with equal hashCode count as one.
         */
        private final HashSet<Integer> reportedHashes = new HashSet<>();

        @Override
        @WithTryCatchRuntime
        public void setUI(CommonViewHolder viewHolder, int position, ChannelIndexEntity.FdModuleDataBean item, @NonNull List<Object> payLoads) {
            ViewGroup.LayoutParams layoutParams = viewHolder.getItemView().getLayoutParams();
            // Margins are reset first because a recycled holder keeps the margins of the card it
            // last showed.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = 0;
                ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = 0;
            }
            // Only the first card gets a 5dp left margin and only the last a 5dp right margin.
            // With a single card, position 0 takes the left branch, so no right margin is set.
            if (position == 0) {
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = ScreenUtil.dip2px(mContext, 5);
                }
            } else if (position == getItemCount() - 1) {
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = ScreenUtil.dip2px(mContext, 5);
                }
            }

            viewHolder.getItemView().getLayoutParams().width = itemWidth;
            String imgUrlWithCropParam = item.getImgUrlWithCropParam(item.fdMobileImgUrl, "372x210");
            viewHolder.setImageByUrl(mContext, R.id.ivImage1, imgUrlWithCropParam, com.cyvenor.live.R.drawable.shape_placeholder);
            viewHolder.setBackground(R.id.llRightUpdInfo1, MgtvColor.parseColor(item.fdConnerBgColor, mContext.getResources().getColor(com.rallerel.base.R.color.transparent)));
            viewHolder.setTextColor(R.id.tvRightUpdInfo1, MgtvColor.parseColor(item.fdConnerTxtColor, mContext.getResources().getColor(com.cyvenor.live.R.color.white)));
            viewHolder.setText(R.id.tvRightUpdInfo1, item.fdConner);
            viewHolder.setText(R.id.tvRightUpdInfo2, item.fdUpdateInfo == null ? "" : item.fdUpdateInfo);
            viewHolder.setText(com.cyvenor.live.R.id.tvTitle1, item.fdTitle);

            viewHolder.setText(R.id.subTitle, item.fdWatchInfo);
            viewHolder.getView(R.id.ivImage1).setTag(R.id.ivImage1, position);
            viewHolder.getView(com.cyvenor.live.R.id.tvTitle1).setTag(com.cyvenor.live.R.id.tvTitle1, position);
            viewHolder.getView(com.rallerel.player.R.id.discuss).setTag(com.rallerel.player.R.id.discuss, position);
            viewHolder.setVisibility(R.id.mask, item.isMask ? View.VISIBLE : View.GONE);
            //设置tag
            VfdsVodRender.ItemTag itemTag = new VfdsVodRender.ItemTag();
            itemTag.index = position;
            viewHolder.getView(R.id.ivImage1).setTag(itemTag);
            viewHolder.getView(com.cyvenor.live.R.id.tvTitle1).setTag(itemTag);
            viewHolder.getView(com.rallerel.player.R.id.discuss).setTag(itemTag);

            //设置点击事件
            viewHolder.setOnClickListener(R.id.ivImage1, item.isMask ? null : outerRender().mOnClickListener);
            viewHolder.setOnClickListener(com.cyvenor.live.R.id.tvTitle1, item.isMask ? null : outerRender().mOnClickListener);
            viewHolder.setOnClickListener(com.rallerel.player.R.id.discuss, item.isMask ? null : outerRender().mOnClickListener);
            viewHolder.setOnClickListener(R.id.mask, item.isMask ? outerRender().mOnClickListener : null);
            // fdPlayInfo is parsed as a fraction that scales the dp_130 dimension: "0.5" with
            // dp_130 at 390px gives a 195px bar. An empty value, "0", or a value that fails to
            // parse hides the bar.
            if (TextUtils.isEmpty(item.fdPlayInfo) || TextUtils.equals(item.fdPlayInfo, "0")) {
                viewHolder.setVisibility(R.id.progress, View.GONE);
            } else {
                try {
                    int width = (int) (Float.valueOf(item.fdPlayInfo) * mContext.getResources().getDimension(com.cyvenor.live.R.dimen.dp_130));
                    viewHolder.getView(R.id.selectProgress).getLayoutParams().width = width;
                    viewHolder.setVisibility(R.id.progress, View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    viewHolder.setVisibility(R.id.progress, View.GONE);
                }
            }
            // Each distinct item is reported once until renderModule clears the set on changed
            // data. The channel's vclassId is sent, or an empty string when it is missing.
            if (!reportedHashes.contains(item.hashCode())) {
                ChannelFeedReportHelper.reportShowZhuiFeed(item, outerRender().renderData != null && outerRender().renderData.channelData != null ? outerRender().renderData.channelData.vclassId : "");
                reportedHashes.add(item.hashCode());
            }
        }

        @Override
        public int obtainLayoutResourceID(int position) {
            // Every position uses the same card layout.
            return R.layout.item_template_zhuifeed2_item;
        }

        InnerCommonAdapter(List<ChannelIndexEntity.FdModuleDataBean> itemDataList, LayoutInflater inflater) {
            super(itemDataList, inflater);
            mContext = inflater.getContext();
        }

        private ZhuiFeedRender outerRender() {
            return ZhuiFeedRender.this;
        }
    }

    private float measureTitleWidth(String name){
        // Width of the title text at 17dp with a default TextPaint, used only to limit the
        // nickname label's width.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17,
                mContext.getResources().getDisplayMetrics());
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        return textPaint.measureText(name);
    }

}
