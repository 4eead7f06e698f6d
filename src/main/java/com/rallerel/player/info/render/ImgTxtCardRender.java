/*
 * Shows a horizontal row of unwrapped image-text cards, where some entries can be side ads. The
 * adapter gives items flagged isSidelightsAd view type TYPE_AD and the ad_container layout, and
 * fills that row through the IRender passed to the constructor. Every other item gets the full
 * card binding: image, description, corner label, rounded shadow, selected state, local marker and
 * preview handling. A custom decoration leaves ad rows without spacing. After inner(0, adapter),
 * longClick is wired onto the same adapter.
 */
package com.rallerel.player.info.render;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.widget.HorizontalItemDecoration;
import com.rallerel.player.widget.PlayerRecyclerAdapter;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;

import java.util.List;

/**
 * 图文列表，无包裹
 *
 */
public class ImgTxtCardRender extends PlayerRender {

    public ImgTxtCardRender(Context context, PlayerRecyclerViewHolder holder, PlayerInfoEntity.VideoInfo videoInfo,
                            CategoryBean categoryBean, List dataList, RenderCallback callback, IRender render) {
        super(context, holder, videoInfo, categoryBean, dataList, callback);
        // Ad rows depend on this callback. When it is null, ad rows stay as the empty container
        // layout.
        mRender = render;
    }

    // 广告
    final IRender mRender;

    /**
     * Gets the ad row's root view, cast to ViewGroup, and fills it with the ad content.
     */
    public interface IRender {
        void renderAd(ViewGroup container);
    }

    @Override
    @WithTryCatchRuntime
    public void init() {

        if (!isInitDataValid())
            return;

        PlayerRecyclerAdapter<PlayerVideoBean> adapter = new PlayerRecyclerAdapter<PlayerVideoBean>(mData) {

            @Override
            public int getType(int position) {
                List<PlayerVideoBean> adapterDatas = getDatas();
                // A position past the end or a null entry falls back to type 0, the normal card.
                if (adapterDatas != null && adapterDatas.size() > position) {
                    PlayerVideoBean data = adapterDatas.get(position);
                    if (data != null && data.isSidelightsAd) { // 旁支广告
                        return TYPE_AD;
                    }
                }
                return 0;
            }

            @Override
            public int obtainLayoutResourceID(int itemType) {
                int layout = R.layout.player_imgtxt_card_item;
                // Only TYPE_AD switches the layout. Every other type, including 0, uses the card
                // layout.
                if (itemType == TYPE_AD) {
                    layout = R.layout.ad_container; // 旁支广告
                }
                return layout;
            }

            @Override
            public void setUI(PlayerRecyclerViewHolder holder, int position, PlayerVideoBean playerVideoBean, @NonNull List<Object> objects) {
                // Ad rows return early, so none of the card view IDs below are looked up on them.
                if (playerVideoBean.isSidelightsAd) { // 旁支广告
                    if (mRender != null) {
                        // The cast relies on the ad_container layout having a ViewGroup as its
                        // root.
                        mRender.renderAd((ViewGroup) holder.itemView);
                    }
                    return;
                }

                holder.setImageByUrl(mContext, R.id.ivImage, playerVideoBean.image, R.drawable.shape_placeholder);
                showDesc(holder, playerVideoBean);
                // 角标
                holder.setTopRightCornerIcon(R.id.tvIconStyle,
                        MgtvColor.parseColor(playerVideoBean.cornerLabelStyle == null
                                ? "" : playerVideoBean.cornerLabelStyle.color, Color.TRANSPARENT),
                        playerVideoBean.cornerLabelStyle == null
                                ? "" : playerVideoBean.cornerLabelStyle.font, 3);

                // 加阴影
                ImageRequest2 imageRequest2 = ImageRequest2.newBuilder(ImageLoader.defaultConfig)
                        .setRounded(true)
                        .setCornerRadius(ScreenUtil.dip2px(BaseApplication.getContext(), 3))
                        .build();
                // The shadow drawable is loaded through ImageLoader with a rounded request. Its
                // 3dp corner radius is converted to pixels from the application context.
                ImageLoader.loadImage(((ImageView) holder.getView(R.id.right_bottom_shadow)),
                        Integer.valueOf(R.drawable.shade_player_card_rightcorner_shadow), imageRequest2, null);

                holder.setSelected(R.id.tvName, playerVideoBean.selected || playerVideoBean.related);
                holder.setVisibility(R.id.ivPlayingIcon, playerVideoBean.selected ? View.VISIBLE : View.GONE);

                //添加本地视频标识
                if (PlayerUtil.isLocalVideo(playerVideoBean.videoId)) {
                    holder.setText(R.id.tvName, localIconFront(playerVideoBean.name));
                } else {
                    holder.setText(R.id.tvName, playerVideoBean.name);
                }

                // The position is passed along with the bean so preview handling can tell which
                // row it is working on.
                handlerPreview(holder, playerVideoBean, position);
            }

            @Override
            public int getItemCount() {

                // 最后一项为 type 8 时不计入数量
                int superNum = super.getItemCount();
                // The size check stops get(-1) on an empty list. Example: if super reports 6 and
                // the last of mData has type 8, only 5 rows are laid out.
                if (mData.size() > 0
                        && mData.get(mData.size() - 1) instanceof PlayerVideoBean
                        && ((PlayerVideoBean) mData.get(mData.size() - 1)).type == 8) {
                    return superNum - 1;
                }
                return superNum;
            }
        };

        // The decoration is added only while getAdapter() is still null. This check runs before
        // inner(0, adapter) is called below.
        if (getRecyclerView() != null && getAdapter() == null)
            getRecyclerView().addItemDecoration(new InnerHorizontalItemDecoration(ScreenUtil.dip2px(mContext, 10)));

        inner(0, adapter);

        longClick(adapter);
    }

    @Override
    public List getList() {
        return mData;
    }

    // 自定义分割线，重写getItemOffsets方法，广告项不加间距
    private static class InnerHorizontalItemDecoration extends HorizontalItemDecoration {
        public InnerHorizontalItemDecoration(int space) {
            super(space);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
            // RecyclerView clears outRect before calling this method. Returning early therefore
            // gives ad rows, and views whose type is INVALID_TYPE, zero spacing.
            int itemViewType = parent.getLayoutManager().getItemViewType(view);
            if (itemViewType == TYPE_AD || itemViewType == RecyclerView.INVALID_TYPE)
                return;
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    /**
     * It must differ from 0, which getType returns for normal cards, because both the layout
     * choice and the decoration depend on this value.
     */
    private static final int TYPE_AD = 2; // 广告
}
