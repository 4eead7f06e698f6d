/*
 * Shows image-text items in a portrait layout, built from the list that reList() returns. That
 * list is kept in mList, and getList returns it instead of mData. Binding chooses between
 * description and comment-count overlay by item type, splits the two text lines between name and
 * title, places the local-video marker on the first filled visible line, and sets corner label,
 * selection and preview. The adapter is passed to inner with 1, and longClick is wired onto it.
 */
package com.rallerel.player.info.render;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.player.R;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.widget.PlayerRecyclerAdapter;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

public class ImgTxtMulRender extends PlayerRender {

    /**
     * This stays null until init passes the data check. Until then getList returns null.
     */
    private List mList;

    public ImgTxtMulRender(Context context, PlayerRecyclerViewHolder holder, PlayerInfoEntity.VideoInfo videoInfo, CategoryBean categoryBean, List dataList, RenderCallback callback) {
        super(context, holder, videoInfo, categoryBean, dataList, callback);
    }

    @Override
    @WithTryCatchRuntime
    public void init() {

        if (!isInitDataValid())
            return;

        mList = reList();

        PlayerRecyclerAdapter<PlayerVideoBean> adapter = new PlayerRecyclerAdapter<PlayerVideoBean>(mList) {

            @Override
            public int obtainLayoutResourceID(int itemTpe) {
                return R.layout.player_imgtxt_port_item;
            }

            @Override
            public void setUI(PlayerRecyclerViewHolder holder, int position, PlayerVideoBean playerVideoBean, @NonNull List<Object> objects) {

                holder.setImageByUrl(mContext, R.id.ivImage, playerVideoBean.image, R.drawable.shape_placeholder);
                // tvDesc is hidden first because rows are reused. It shows again only for types 1
                // and 3 that have a non-empty desc.
                holder.setVisibility(R.id.tvDesc, View.GONE);

                // Types 1 and 3 hide the comment-count overlay. TYPE_PL shows it with plcount. For
                // any other type, rlPlFloat's visibility is not set here.
                if (playerVideoBean.type == 1
                        || playerVideoBean.type == 3) {
                    holder.setVisibility(R.id.rlPlFloat, View.GONE);
                    if (!TextUtils.isEmpty(playerVideoBean.desc)) {
                        holder.setVisibility(R.id.tvDesc, View.VISIBLE);
                        holder.setText(R.id.tvDesc, playerVideoBean.desc);
                    }
                } else if (playerVideoBean.type == PlayerVideoBean.TYPE_PL) {
                    holder.setVisibility(R.id.rlPlFloat, View.VISIBLE);
                    holder.setText(R.id.tvPlNum, String.valueOf(playerVideoBean.plcount));
                }

                // With no ntitle the name may use two lines. With an ntitle, name and title get
                // one line each, so the text area stays two lines in both cases.
                if (TextUtils.isEmpty(playerVideoBean.ntitle)) {
                    ((TextView) holder.getView(R.id.tvName)).setMaxLines(2);
                    holder.getView(R.id.tvTitle).setVisibility(View.GONE);
                } else {
                    ((TextView) holder.getView(R.id.tvName)).setMaxLines(1);
                    holder.getView(R.id.tvTitle).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tvTitle)).setMaxLines(1);
                    holder.setText(R.id.tvTitle, playerVideoBean.ntitle);
                }

                holder.setText(R.id.tvName, playerVideoBean.name);
                holder.setText(R.id.tvInfo, playerVideoBean.info);

                //添加本地视频标识
                if (PlayerUtil.isLocalVideo(playerVideoBean.videoId)) {
                    // The title's visibility was just set from ntitle, so this branch is taken
                    // when ntitle is non-empty. Example: ntitle empty and info "abc" visible gives
                    // info the marker. If both are empty, the title is shown holding only the
                    // marker.
                    if (holder.getView(R.id.tvTitle).getVisibility() == View.VISIBLE && !TextUtils.isEmpty(playerVideoBean.ntitle))
                        holder.setText(R.id.tvTitle, localIconFront(playerVideoBean.ntitle));
                    else if (holder.getView(R.id.tvInfo).getVisibility() == View.VISIBLE && !TextUtils.isEmpty(playerVideoBean.info))
                        holder.setText(R.id.tvInfo, localIconFront(playerVideoBean.info));
                    else {
                        holder.getView(R.id.tvTitle).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tvTitle, localIconFront(""));
                    }
                }

                // 角标
                holder.setTopRightCornerIcon(R.id.tvIconStyle,
                        MgtvColor.parseColor(playerVideoBean.cornerLabelStyle == null
                                ? "" : playerVideoBean.cornerLabelStyle.color, Color.TRANSPARENT),
                        playerVideoBean.cornerLabelStyle == null
                                ? "" : playerVideoBean.cornerLabelStyle.font, 3);

                // The name is drawn selected for the current item and related ones. The playing
                // icon shows only for the current item.
                holder.setSelected(R.id.tvName, playerVideoBean.selected || playerVideoBean.related);
                holder.setVisibility(R.id.ivPlayingIcon, playerVideoBean.selected ? View.VISIBLE : View.GONE);

                handlerPreview(holder, playerVideoBean, position);
            }
        };

        // This passes 1, whereas the two card renders pass 0.
        inner(1, adapter);

        longClick(adapter);
    }

    @Override
    public List getList() {
        // This returns the reList() result from init, not mData.
        return mList;
    }
}
