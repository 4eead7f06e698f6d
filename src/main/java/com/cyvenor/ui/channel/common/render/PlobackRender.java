/*
 * Builds one channel card from the base render's pageData and moduleDataList: a background image,
 * a header row taken from the first module, a vertical list of the modules without an image, and
 * up to two image tiles for the modules with one. initializeUI splits every module after index 0
 * by whether getImgUrl(true) is empty, binds text rows through an inline RecyclerAdapter and
 * textLinkItemUI, and fills the two fixed tile slots by index. Clicks go to
 * renderCallback.onItemClick, whose third argument is 0 for the header, 1 for a text row and 2 for
 * a tile, so the callback knows which list the position counts in. Nothing is touched and false is
 * returned when pageData or moduleDataList is null or the list is empty.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.ColorUtil;
import com.rallerel.imgo.widget.CardHolder;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.common.jump.JumpKind;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.rallerel.imgo.util.ImageCropParam;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.utils.DrawableHelper;
import com.cyvenor.widget.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlobackRender extends BaseRender {

    public PlobackRender(Context context, CommonViewHolder holder, RenderData data) {
        super(context, holder, data);
    }

    @Override
    public boolean initializeUI() {
        // Result becomes true as soon as the guard passes, even if the header module turns out to
        // be null.
        boolean result = false;
        if (pageData != null && moduleDataList != null && !moduleDataList.isEmpty()) {
            result = true;

            viewHolder.setImageByUrl(mContext, R.id.ivBackground, pageData.pic);

            ChannelIndexEntity.DataBean.ModuleDataBean headBean = null;
            List<ChannelIndexEntity.DataBean.ModuleDataBean> textList = new ArrayList<>();
            List<ChannelIndexEntity.DataBean.ModuleDataBean> imgList = new ArrayList<>();
            // Index 0 is always taken as the header, null or not; later null entries are dropped.
            // Example: [head, A(img), B(no img), null, C(img)] gives imgList [A, C] and textList
            // [B].
            for (int i = 0; i < moduleDataList.size(); i++) {
                ChannelIndexEntity.DataBean.ModuleDataBean bean = moduleDataList.get(i);
                if (i == 0) {  // 标题
                    headBean = bean;
                } else if (bean != null) {
                    if (!TextUtils.isEmpty(bean.getImgUrl(true))) {
                        imgList.add(bean);
                    } else {
                        textList.add(bean);
                    }
                }
            }

            if (headBean != null) {
                // fontColor falls back to white, and the same colour is used to tint the more
                // arrow so it matches the title.
                int textColor = ColorUtil.parseColor(headBean.fontColor, mContext.getResources().getColor(com.cyvenor.live.R.color.white));
                viewHolder.setText(com.cyvenor.live.R.id.tvTitle, headBean.getTitle());
                viewHolder.setTextColor(com.cyvenor.live.R.id.tvTitle, textColor);

                // The arrow is hidden only when jumpKind maps to KIND_NONE; the title click
                // listener below is attached either way.
                if (JumpKind.KIND_NONE == JumpKind.from(headBean.jumpKind)) {
                    viewHolder.setVisibility(R.id.ivTitleMore, View.GONE);
                } else {
                    viewHolder.setVisibility(R.id.ivTitleMore, View.VISIBLE);
                }
                DrawableHelper.tintDrawable((ImageView) viewHolder.getView(R.id.ivTitleMore), DrawableHelper.mutateDrawable(R.drawable.icon_title_more_white), ColorStateList.valueOf(textColor));

                viewHolder.setOnClickListener(com.cyvenor.live.R.id.tvTitle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (renderCallback != null) {
                            renderCallback.onItemClick(0, renderData, 0);
                        }
                    }
                });
            }

            // A new layout manager and adapter are set on each call, replacing whatever the held
            // view had before.
            RecyclerView rvList = (RecyclerView) viewHolder.getView(R.id.rvList);
            rvList.setLayoutManager(new LinearLayoutManager(mContext));
            // The adapter is recreated on every call, so positions reported by its clicks index
            // into textList, not into moduleDataList.
            rvList.setAdapter(new RecyclerAdapter<ChannelIndexEntity.DataBean.ModuleDataBean>(textList) {

                @Override
                public int getLayoutId(int viewType) {
                    return R.layout.item_template_ploback_item;
                }

                @Override
                public void onBindView(CardHolder holder, final int position, ChannelIndexEntity.DataBean.ModuleDataBean data, @NonNull List<Object> payloads) {
                    // Colour and icon tint are applied before the title text is set for each row.
                    textLinkItemUI(holder, data);
                    holder.setText(R.id.tvDesc1, data.getTitle());
                    holder.setOnClickListener(R.id.tvDesc1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (renderCallback != null) {
                                // position counts within textList only; the first text item
                                // reports 0 even though it is moduleDataList index 1 or later.
                                renderCallback.onItemClick(position, renderData, 1);
                            }
                        }
                    });
                }
            });


            // The bottom area is hidden only when no module had an image; with one image the
            // second slot is hidden.
            if (CollectionUtil.isEmpty(imgList)) {
                viewHolder.setVisibility(R.id.llBottom, View.GONE);
            } else {
                viewHolder.setVisibility(R.id.llBottom, View.VISIBLE);
            }

            // These id arrays are parallel and indexed by slot j, so entry 0 of each must belong
            // to the first tile and entry 1 to the second.
            final int[] llLayouts = {R.id.llLayout1, R.id.llLayout2};
            final int[] ivImages = {R.id.ivImage1, R.id.ivImage2};
            final int[] llRightCornerIds = {R.id.llRightCorner1, R.id.llRightCorner2};
            final int[] tvRightCornerIds = {R.id.tvRightCorner1, R.id.tvRightCorner2};
            final int[] ivRightUpdRids = {R.id.llRightUpdInfo1, R.id.llRightUpdInfo2};
            final int[] tvRightUpdIds = {R.id.tvRightUpdInfo1, R.id.tvRightUpdInfo2};
            final int[] tvTitleIds = {com.cyvenor.live.R.id.tvTitle1, com.cyvenor.live.R.id.tvTitle2};
            final int[] tvSubTitleIds = {R.id.tvSubTitle1, R.id.tvSubTitle2};

            // One builder is reused for both tiles and given the same dimension each time.
            final ImageCropParam.Builder builder = new ImageCropParam.Builder();

            // Exactly two slots are handled: with one image the second slot is made INVISIBLE,
            // keeping its space; images past the second in imgList are never shown.
            for (int j = 0; j < 2; j++) {
                if (j >= imgList.size()) {
                    viewHolder.setVisibility(llLayouts[j], View.INVISIBLE);
                    continue;
                }
                ChannelIndexEntity.DataBean.ModuleDataBean data = imgList.get(j);
                if (data == null) {
                    continue;
                }
                viewHolder.setVisibility(llLayouts[j], View.VISIBLE);
                // The image is requested with a 366x206 crop parameter.
                setImageUrl(ivImages[j], builder.setDimension("366x206").build(), true, data);

                if (data.rightCorner != null && data.rightCorner.length() > 0) {
                    viewHolder.setVisibility(llRightCornerIds[j], View.VISIBLE);
                    viewHolder.setText(tvRightCornerIds[j], data.rightCorner);
                    // The badge background comes from cornerType, with color_F06000 as the
                    // fallback colour.
                    int color = parseColor(data.cornerType, mContext.getResources().getColor(com.cyvenor.live.R.color.color_F06000));
                    viewHolder.setBackgroundColor(llRightCornerIds[j], color);
                } else {
                    // Corner and update badges use INVISIBLE, so the tile layout keeps their
                    // space; the subtitle below uses GONE and collapses.
                    viewHolder.setVisibility(llRightCornerIds[j], View.INVISIBLE);
                }

                if (data.updateInfo != null && data.updateInfo.length() > 0) {
                    viewHolder.setVisibility(ivRightUpdRids[j], View.VISIBLE);
                    viewHolder.setText(tvRightUpdIds[j], data.updateInfo);
                } else {
                    viewHolder.setVisibility(ivRightUpdRids[j], View.INVISIBLE);
                }

                viewHolder.setText(tvTitleIds[j], data.getTitle());

                if (TextUtils.isEmpty(data.subName)) {
                    viewHolder.setVisibility(tvSubTitleIds[j], View.GONE);
                } else {
                    viewHolder.setVisibility(tvSubTitleIds[j], View.VISIBLE);
                    viewHolder.setText(tvSubTitleIds[j], data.subName);
                }

                // j is copied into a final so each listener reports its own slot, 0 or 1, which
                // indexes into imgList.
                final int position = j;
                viewHolder.setOnClickListener(llLayouts[j], new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (renderCallback != null) {
                            renderCallback.onItemClick(position, renderData, 2);
                        }
                    }
                });
            }
        }
        return result;
    }

    /**
     * Colours a text row's label and its icon with the module's fontColor, white when it cannot be
     * parsed.
     */
    private void textLinkItemUI(CardHolder holder, ChannelIndexEntity.DataBean.ModuleDataBean data) {
        // 字符串解析字体颜色
        int textColor = ColorUtil.parseColor(data.fontColor, mContext.getResources().getColor(com.cyvenor.live.R.color.white));
        holder.setTextColor(R.id.tvDesc1, textColor);
        DrawableHelper.tintDrawable((ImageView) holder.getView(R.id.channel_tuwen_icon), DrawableHelper.mutateDrawable(R.drawable.channel_tuwen_icon), ColorStateList.valueOf(textColor));
    }
}
