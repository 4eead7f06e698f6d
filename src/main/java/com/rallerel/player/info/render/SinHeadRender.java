/*
 * Binds a list of PlayerAccountBean into avatar cards, passing an adapter to the inherited inner
 * method with 0 as its first argument. It only acts when validation passes and the first element
 * is a PlayerAccountBean. It also fixes the row at 133dp high with a 3dp left margin. Per item,
 * the online field chooses between showing a popularity value or a live indicator with an online
 * count.
 */
package com.rallerel.player.info.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerAccountBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.widget.PlayerRecyclerAdapter;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

/**
 * 单列表头像
 */
public class SinHeadRender extends PlayerRender {
    /**
     * item.online is compared against these two values. Any other value, including null, skips
     * both branches and leaves the status views as a recycled holder last set them.
     */
    private static final String OFFLINE_STR = "offline";
    private static final String ONLINE_STR = "online";

    public SinHeadRender(Context context, PlayerRecyclerViewHolder holder, PlayerInfoEntity.VideoInfo info, CategoryBean model, List data, RenderCallback callback) {
        super(context, holder, info, model, data, callback);
    }

    @Override
    @WithTryCatchRuntime
    public void init() {
        if (isInitDataValid()) {
            // Only the first element's type is checked, and the rest are assumed to match. Data of
            // any other type leaves the row untouched.
            if (mData.get(0) instanceof PlayerAccountBean) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) mHolder.getView(R.id.itemView).getLayoutParams();
                // The height is fixed in dip2px units, unlike the grid renders, which only set a
                // margin.
                layoutParams.height = ScreenUtil.dip2px(mContext, 133);
                layoutParams.leftMargin = ScreenUtil.dip2px(mContext, 3);
                inner(0, new PlayerRecyclerAdapter<PlayerAccountBean>(mData) {
                    @Override
                    public int obtainLayoutResourceID(int dataViewType) {
                        return R.layout.player_card_head_item;
                    }

                    @Override
                    public void setUI(PlayerRecyclerViewHolder holder, int position, PlayerAccountBean item, @NonNull List<Object> payloads) {
                        // No placeholder drawable is passed here, unlike the grid tiles.
                        holder.setImageByUrl(mContext, R.id.ivImage, item.photo);
                        holder.setText(R.id.tvName, item.nickName);
                        // The badge is hidden explicitly when the icon is empty, so a recycled
                        // holder does not keep an old badge.
                        if (!TextUtils.isEmpty(item.icon)) {
                            holder.setVisibility(R.id.tvIcon, View.VISIBLE);
                            holder.setText(R.id.tvIcon, item.icon);
                        } else {
                            holder.setVisibility(R.id.tvIcon, View.GONE);
                        }

                        // Calling equals on the constant keeps a null online value from throwing.
                        if (OFFLINE_STR.equals(item.online)) {
                            holder.setVisibility(R.id.ivLivingIcon, View.GONE);
                            holder.setVisibility(R.id.tvDesc, View.GONE);
                            holder.setVisibility(R.id.tvPopularity, View.VISIBLE);
                            holder.setText(R.id.tvPopularity, item.formatHotValue);
                        } else if (ONLINE_STR.equals(item.online)) {
                            // Online shows the live icon and count and hides popularity, the
                            // mirror image of the offline branch.
                            holder.setVisibility(R.id.tvPopularity, View.GONE);
                            holder.setVisibility(R.id.ivLivingIcon, View.VISIBLE);
                            holder.setVisibility(R.id.tvDesc, View.VISIBLE);
                            // onlineCount is turned into text with String.valueOf before being
                            // set.
                            holder.setText(R.id.tvDesc, String.valueOf(item.onlineCount));
                        }
                    }
                });

            }
        }
    }

    @Override
    public List getList() {
        return mData;
    }
}
