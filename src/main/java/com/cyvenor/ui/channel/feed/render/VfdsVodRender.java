/*
 * Shows a feed module as a two-column grid of video cards in the holder's rvList RecyclerView.
 * initializeUI either installs a new InnerCommonAdapter with a shared spacing decoration, the grid
 * manager and a custom animator, or, when the recycled holder already has one, hands it the
 * current render data and module list. deleteInnerItem and bindItem edit pageData.fdModuleData in
 * place and send matching item notifications, but only after initializeUI has installed an
 * InnerCommonAdapter. Card clicks carry an ItemTag holding the bound position, which the adapter's
 * listener uses to call the render callback and report the item.
 */
package com.cyvenor.ui.channel.feed.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.recyclerview.GridLayoutManagerWrapper;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.common.ItemSpaceItemDecoration;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.common.render.BaseRender;
import com.cyvenor.ui.channel.utils.ChannelFeedReportHelper;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.flex.VerticalFlexLayout;

import java.util.List;

/**
 * 2列卡片的视频
 */
public class VfdsVodRender extends VfdCardRender {
    /**
     * Static, so every instance shares one 5dp decoration. That is why initializeUI removes it
     * before adding it, so a RecyclerView that gets a new adapter never holds it twice.
     */
    private static final ItemSpaceItemDecoration defaultSpaceItemDecoration = new ItemSpaceItemDecoration(
            ScreenUtil.dip2px(BaseApplication.getContext(), 5));
    /**
     * Two spans per row. It is attached only when a new adapter is created, so a reused
     * RecyclerView keeps the manager it already has.
     */
    private final GridLayoutManagerWrapper layoutManager;

    public VfdsVodRender(Context context, CommonViewHolder viewsHolder, RenderData renderData) {
        super(context, viewsHolder, renderData);
        layoutManager = new GridLayoutManagerWrapper(context, 2);
    }

    @Override
    @WithTryCatchRuntime
    public boolean initializeUI() {
        // Null or empty module data returns false and leaves the RecyclerView untouched.
        // super.initializeUI runs only when there are items to show.
        if (pageData != null && pageData.fdModuleData != null && !pageData.fdModuleData.isEmpty()) {
            super.initializeUI();
            viewHolder.setTag(pageData.fdModuleData);
            RecyclerView recyclerView = (RecyclerView) viewHolder.getView(R.id.rvList);
            // Reuse path for a recycled holder. Updating renderData here keeps clicks reporting
            // against the current module rather than the one first bound.
            if (recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof InnerCommonAdapter) {
                InnerCommonAdapter adapter = (InnerCommonAdapter) recyclerView.getAdapter();
                adapter.setRenderData(renderData);
                adapter.notifyDataSetChanged(pageData.fdModuleData);
            } else {
                // renderCallback becomes the adapter's itemClickListener. If it is null, every
                // card click is ignored.
                InnerCommonAdapter innerCommonAdapter = new InnerCommonAdapter(pageData.fdModuleData, LayoutInflater.from(mContext), renderCallback);
                innerCommonAdapter.setRenderData(renderData);
                recyclerView.removeItemDecoration(defaultSpaceItemDecoration);
                recyclerView.setAdapter(innerCommonAdapter);
                recyclerView.addItemDecoration(defaultSpaceItemDecoration);
                recyclerView.setLayoutManager(layoutManager);
                DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
                // These 500 ms durations apply to the removals and changes that deleteInnerItem
                // and bindItem trigger.
                defaultItemAnimator.setRemoveDuration(500);
                defaultItemAnimator.setChangeDuration(500);
                recyclerView.setItemAnimator(defaultItemAnimator);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    @WithTryCatchRuntime
    public void deleteInnerItem(int position) {
        RecyclerView recyclerView = (RecyclerView) viewHolder.getView(R.id.rvList);
        if (recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof InnerCommonAdapter) {
            InnerCommonAdapter adapter = (InnerCommonAdapter) recyclerView.getAdapter();
            // An out-of-range position does nothing, so a stale index from an old tag cannot throw
            // here.
            if (position < pageData.fdModuleData.size() && position >= 0) {
                pageData.fdModuleData.remove(position);
                adapter.notifyItemRemoved(position);
                // Items after the removed one shift down and must be rebound so their
                // ItemTag.index matches the new position. For example, with 4 items, removing
                // position 1 leaves size 3, and 3 - 2 = 1 passes the check, so positions 1 to 2
                // are rebound. Removing position 3 leaves 3 - 4 < 0, so no range update is sent.
                if (pageData.fdModuleData.size() - (position + 1) >= 0) {
                    adapter.notifyItemRangeChanged(position, pageData.fdModuleData.size() - position);
                }
            }
        }
    }

    @Override
    public void bindItem(int position, ChannelIndexEntity.FdModuleDataBean data) {
        RecyclerView recyclerView = (RecyclerView) viewHolder.getView(R.id.rvList);
        if (recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof InnerCommonAdapter) {
            InnerCommonAdapter adapter = (InnerCommonAdapter) recyclerView.getAdapter();
            // The position must be inside both the adapter's list and the module list, otherwise
            // nothing happens.
            if (position < adapter.getDatas().size() && position >= 0
                    && position < pageData.fdModuleData.size() && position >= 0) {
                // Replaces the entry in place and rebinds only that cell.
                pageData.fdModuleData.set(position, data);
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Attached to the image, title and discuss views in setUI. Only index is ever assigned there;
     * type keeps its default of 0.
     */
    public static class ItemTag {
        /** item 的下标 */
        public int index = 0;
        /** item 类型 */
        public int type = 0;
    }

    /**
     * Non-static, so binding can read the outer render's channelCenter, defaultPadding and
     * isPlainCard.
     */
    class InnerCommonAdapter extends CommonRecyclerAdapter<ChannelIndexEntity.FdModuleDataBean> {
        @Nullable
        RenderData renderData;
        private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            @WithTryCatchRuntime
            public void onClick(View v) {
                // Without a callback or render data a click does nothing.
                if (itemClickListener != null && renderData != null) {
                    int id = v.getId();
                    ItemTag tag = (ItemTag) v.getTag();
                    // The discuss view reports action code 2. The image or title reports code 0
                    // and also logs the item at tag.index from renderData's feed data, using an
                    // empty channel id when channelCenter is null.
                    if (id == com.rallerel.player.R.id.discuss) {
                        itemClickListener.onItemChanged(tag.index, renderData, 2);
                    } else if (id == R.id.ivImage1 || id == com.cyvenor.live.R.id.tvTitle1) {
                        itemClickListener.onItemChanged(tag.index, renderData, 0);
                        ChannelFeedReportHelper.reportFeedVideo(renderData.feedData.fdModuleData.get(tag.index), channelCenter == null ? "" : channelCenter.getChannelId());
                    }
                }
            }
        };
        private final Context mContext;
        @Nullable
        final BaseRender.RenderCallback itemClickListener;

        private InnerCommonAdapter(List<ChannelIndexEntity.FdModuleDataBean> data, LayoutInflater layoutInflater, @Nullable BaseRender.RenderCallback callback) {
            super(data, layoutInflater);
            mContext = layoutInflater.getContext();
            itemClickListener = callback;
        }

        public void setRenderData(@Nullable RenderData renderData) {
            this.renderData = renderData;
        }

        @Override
        public int obtainLayoutResourceID(int viewType) {
            return R.layout.cell_template_vfdsvod_item;
        }

        @Override
        @WithTryCatchRuntime
        public void setUI(CommonViewHolder holder, int itemPosition, ChannelIndexEntity.FdModuleDataBean data, @NonNull List<Object> payLoads) {
            // Requests the mobile image cropped to 372x210 for the card cover.
            String ogImg = data.getImgUrlWithCropParam(data.fdMobileImgUrl, "372x210");
            holder.setImageByUrl(mContext, R.id.ivImage1, ogImg, com.cyvenor.live.R.drawable.shape_placeholder);
            // The uploader avatar, nickname and background appear only when both photo and
            // nickName are non-empty. Otherwise the right-corner background is shown in their
            // place.
            if (!TextUtils.isEmpty(data.photo) && !TextUtils.isEmpty(data.nickName)) {
                holder.setVisibility(R.id.flUgcUpperAvatar, View.VISIBLE);
                holder.setVisibility(R.id.ivUgcUpperNickName, View.VISIBLE);
                holder.setVisibility(R.id.viewUgcUpperBg, View.VISIBLE);
                holder.setVisibility(R.id.viewRightCornerBg, View.GONE);
                ImageLoader.loadAvatar((MgFrescoImageView) holder.getView(R.id.ivLeftUpperAvatar), data.photo, R.drawable.icon_default_avatar_70);
                holder.setText(R.id.ivUgcUpperNickName, data.nickName);
            } else {
                holder.setVisibility(R.id.flUgcUpperAvatar, View.GONE);
                holder.setVisibility(R.id.ivUgcUpperNickName, View.GONE);
                holder.setVisibility(R.id.viewUgcUpperBg, View.GONE);
                holder.setVisibility(R.id.viewRightCornerBg, View.VISIBLE);
            }
            holder.setText(R.id.tvRightUpdInfo1, data.fdConner);
            holder.setText(com.cyvenor.live.R.id.tvTitle1, data.fdTitle);
            // A fresh tag on each bind, so a recycled cell's clickable views carry its current
            // position.
            ItemTag tag = new ItemTag();
            tag.index = itemPosition;
            holder.getView(R.id.ivImage1).setTag(tag);
            holder.getView(com.cyvenor.live.R.id.tvTitle1).setTag(tag);
            holder.getView(com.rallerel.player.R.id.discuss).setTag(tag);
            holder.setVisibility(R.id.mask, data.isMask ? View.VISIBLE : View.GONE);
            // Masked items take clicks only on the mask. Unmasked items take them on the image,
            // title and discuss views. Passing null clears a listener left over from a recycled
            // holder.
            holder.setOnClickListener(R.id.ivImage1, data.isMask ? null : mOnClickListener);
            holder.setOnClickListener(com.cyvenor.live.R.id.tvTitle1, data.isMask ? null : mOnClickListener);
            holder.setOnClickListener(com.rallerel.player.R.id.discuss, data.isMask ? null : mOnClickListener);
            holder.setOnClickListener(R.id.mask, data.isMask ? mOnClickListener : null);
            // The left-top info block shows only when fdLeftTopConner equals "1". TextUtils.equals
            // treats a null value as not equal.
            holder.setVisibility(R.id.llLeftUpdInfo1, TextUtils.equals(data.fdLeftTopConner, "1") ? View.VISIBLE : View.GONE);
            ((MgFrescoImageView) holder.getView(R.id.ivImage1)).setOverlayColor(com.cyvenor.live.R.color.color_v60_bg_primary);
            getOuterRender().setCircleCorner((MgFrescoImageView) holder.getView(R.id.ivImage1), defaultPadding);
            VerticalFlexLayout flexLayout = (VerticalFlexLayout) holder.getView(R.id.tags);
            // Caps the tag row at half of (screen width − 40dp). For a 1080 px screen at density
            // 3, (1080 − 120) / 2 = 480 px.
            flexLayout.setMaxWidth((ScreenUtil.getScreenWidth(BaseApplication.getContext()) - ScreenUtil.dip2px(mContext, 40f)) / 2);
            flexLayout.setLimitWidth(ScreenUtil.dip2px(BaseApplication.getContext(), 60));
            // Cleared first because the holder may still contain tag views from an earlier item.
            flexLayout.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Non-empty fdTags are all shown in highlighted style with 2dp side margins. Otherwise
            // only the first rule tag is shown in plain style. With neither, the default layout
            // hides the tag row.
            if (data.fdTags == null || data.fdTags.isEmpty()) {
                if (data.fdRuleTags != null && !data.fdRuleTags.isEmpty()) {
                    setTagsLayout(holder);
                    flexLayout.addFlexView(createItemView(data.fdRuleTags.get(0).name, false), params);
                } else {
                    setDefaultLayout(holder);
                }
            } else {
                setTagsLayout(holder);
                for (ChannelIndexEntity.FdTags tags : data.fdTags) {
                    params.leftMargin = ScreenUtil.dip2px(mContext, 2);
                    params.rightMargin = ScreenUtil.dip2px(mContext, 2);
                    flexLayout.addFlexView(createItemView(tags.name, true), params);
                }
            }
            // The title gets a 7dp left margin when isPlainCard(renderData) is true, and 0
            // otherwise.
            ViewGroup.LayoutParams titleLayoutParams = holder.getView(com.cyvenor.live.R.id.tvTitle1).getLayoutParams();
            if (titleLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) titleLayoutParams).leftMargin = ScreenUtil.dip2px(mContext, isPlainCard(renderData) ? 7 : 0);
            }
        }

        @Override
        public int getCount() {
            // Returns the size of the data list.
            return getDatas().size();
        }

        @WithTryCatchRuntime
        private void setDefaultLayout(CommonViewHolder holder) {
            // RelativeLayout rules 3 and 6 are BELOW and ALIGN_TOP. Dropping them from discuss and
            // putting the title LEFT_OF (0) discuss undoes setTagsLayout for a recycled cell.
            removeRuleLayout(holder.getView(com.rallerel.player.R.id.discuss), 3);
            removeRuleLayout(holder.getView(com.rallerel.player.R.id.discuss), 6);
            addRuleLayout(holder.getView(com.cyvenor.live.R.id.tvTitle1), 0, com.rallerel.player.R.id.discuss);
            holder.setVisibility(R.id.tags, View.GONE);
        }

        @WithTryCatchRuntime
        private void setTagsLayout(CommonViewHolder holder) {
            // Puts discuss BELOW the title, the tag row LEFT_OF discuss, and discuss ALIGN_TOP
            // with the tag row, so the tags and discuss share a line under the title.
            addRuleLayout(holder.getView(com.rallerel.player.R.id.discuss), 3, com.cyvenor.live.R.id.tvTitle1);
            addRuleLayout(holder.getView(R.id.tags), 0, com.rallerel.player.R.id.discuss);
            addRuleLayout(holder.getView(com.rallerel.player.R.id.discuss), 6, R.id.tags);
            holder.setVisibility(R.id.tags, View.VISIBLE);
        }

        @WithTryCatchRuntime
        private void addRuleLayout(@Nullable View view, int verb, int subject) {
            if (view != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (params != null) {
                    params.removeRule(verb);
                    params.addRule(verb, subject);
                }
            }
        }

        @WithTryCatchRuntime
        private void removeRuleLayout(@Nullable View view, int verb) {
            if (view != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (params != null) {
                    params.removeRule(verb);
                }
            }
        }

        @WithTryCatchRuntime
        private View createItemView(String text, boolean isTags) {
            // A null tag name is shown as empty text.
            String realText = text == null ? "" : text;
            // Inflating with a null parent drops the XML root's layout params. The params passed
            // to addFlexView set the size instead.
            TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_vfdsvod_tags, null);
            textView.setText(realText);
            // fdTags use color_FF4500 text on bg_vfdsvod_tags. The single rule tag uses
            // base_middle_gray text on bg_vfdsvod_rule_tags.
            textView.setTextColor(mContext.getResources().getColor(isTags ? com.cyvenor.live.R.color.color_FF4500 : com.cyvenor.live.R.color.base_middle_gray));
            textView.setBackgroundResource(isTags ? R.drawable.bg_vfdsvod_tags : R.drawable.bg_vfdsvod_rule_tags);
            return textView;
        }

        /**
         * Gives the adapter the outer render for setCircleCorner, which rounds the cover image
         * with defaultPadding.
         */
        private VfdsVodRender getOuterRender() {
            return VfdsVodRender.this;
        }
    }
}
