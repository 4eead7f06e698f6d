/*
 * Shows a horizontal row of cards inside a wrapping container. init checks the base class's data,
 * then builds an adapter over mData that binds each PlayerVideoBean to one card layout: image,
 * corner label, name with its selected state and local marker, playing icon and play count. It
 * then sets 10dp horizontal spacing and passes the adapter to inner with 0. getList returns that
 * same mData, so the caller's list and the shown rows share one list.
 */
package com.rallerel.player.info.render;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;

import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.widget.PlayerRecyclerAdapter;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

/**
 * 图文合集列表，有包裹
 *
 */
public class ImgTxtCardPackageRender extends PlayerRender {

    public ImgTxtCardPackageRender(Context context, PlayerRecyclerViewHolder holder, PlayerInfoEntity.VideoInfo videoInfo, CategoryBean categoryBean, List dataList, RenderCallback callback) {
        super(context, holder, videoInfo, categoryBean, dataList, callback);
    }

    @Override
    @WithTryCatchRuntime
    public void init() {

        // When the base class reports invalid init data, nothing is built or attached.
        if (!isInitDataValid())
            return;

        PlayerRecyclerAdapter<PlayerVideoBean> adapter;
        List data;

        try {
            data = mData;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The adapter is built on the very list that getList returns, so changes to mData show up
        // in the rows once the adapter refreshes.
        adapter = new PlayerRecyclerAdapter<PlayerVideoBean>(data) {
            @Override
            public int obtainLayoutResourceID(int i) {
                return R.layout.player_imgtxt_card_package_item;
            }

            @Override
            public void setUI(PlayerRecyclerViewHolder holder, int position, PlayerVideoBean playerVideoBean, @NonNull List<Object> objects) {
                holder.setImageByUrl(mContext, R.id.ivImage, playerVideoBean.image, R.drawable.shape_placeholder);
                // A null cornerLabelStyle becomes empty color and font strings, so none of its
                // fields are read. Color.TRANSPARENT is passed to parseColor alongside the color
                // string.
                holder.setTopRightCornerIcon(R.id.tvIconStyle,
                        MgtvColor.parseColor(playerVideoBean.cornerLabelStyle == null
                                ? "" : playerVideoBean.cornerLabelStyle.color, Color.TRANSPARENT),
                        playerVideoBean.cornerLabelStyle == null
                                ? "" : playerVideoBean.cornerLabelStyle.font, 3);

                // The name is drawn selected for the current item and also for related ones. The
                // playing icon below shows only for the current item.
                holder.setSelected(R.id.tvName, playerVideoBean.selected || playerVideoBean.related);
                holder.setVisibility(R.id.ivPlayingIcon, playerVideoBean.selected ? View.VISIBLE : View.GONE);
                holder.setText(R.id.tvCount, String.valueOf(playerVideoBean.plcount));

                //添加本地视频标识
                if (PlayerUtil.isLocalVideo(playerVideoBean.videoId)) {
                    // Local videos get their name passed through localIconFront. Other videos use
                    // the plain name.
                    holder.setText(R.id.tvName, localIconFront(playerVideoBean.name));
                } else {
                    holder.setText(R.id.tvName, playerVideoBean.name);
                }
            }

            @Override
            public int getItemCount() {

                // 最后一项为 type 8 时不计入数量
                int superNum = super.getItemCount();
                // The size check stops get(-1) on an empty list. Example: if super reports 5 and
                // the last of mData has type 8, 4 is returned, so that trailing entry is never
                // laid out.
                if (mData.size() > 0
                        && mData.get(mData.size() - 1) instanceof PlayerVideoBean
                        && ((PlayerVideoBean) mData.get(mData.size() - 1)).type == 8) {
                    return superNum - 1;
                }
                return superNum;
            }
        };

        // 10dp is turned into pixels for the current screen before it becomes the spacing between
        // cards.
        setHorizontalDecoration(ScreenUtil.dip2px(mContext, 10));

        inner(0, adapter);
    }

    @Override
    public List getList() {
        // This is the same list the adapter was created with.
        return mData;
    }

}
