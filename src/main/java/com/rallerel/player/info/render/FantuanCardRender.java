/*
 * Binds a horizontal row of fan-group cards, one per PlayerAccountBean in mData, through a nested
 * adapter. init requires valid data with an account bean at the head, then sets a 10 dp horizontal
 * item decoration and hands the adapter to inner at index 0. setUI fills each card's avatar, name,
 * optional rank text, description and colored corner mark. It puts back the margin and centering
 * rule it changes, because RecyclerView reuses item views across positions.
 */
package com.rallerel.player.info.render;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerAccountBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.widget.PlayerRecyclerAdapter;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

public class FantuanCardRender extends PlayerRender {


    public FantuanCardRender(Context context, PlayerRecyclerViewHolder holder, PlayerInfoEntity.VideoInfo info, CategoryBean module, List data, RenderCallback callback) throws Throwable {
        super(context, holder, info, module, data, callback);
    }

    @Override
    @WithTryCatchRuntime
    public void init() {
        if (!(isInitDataValid() && mData.get(0) instanceof PlayerAccountBean)) {
            return;
        }
        PlayerRecyclerAdapter<PlayerAccountBean> innerAdapter = new PlayerRecyclerAdapter<PlayerAccountBean>(mData) {

            @Override
            public int obtainLayoutResourceID(int viewType) {
                return R.layout.player_fantuan_card_item;
            }

            @Override
            public void setUI(final PlayerRecyclerViewHolder holder, final int position, final PlayerAccountBean data, @NonNull List<Object> payloads) {
                // Only the first card gets a 10 dp left margin; the else branch restores 0, so a
                // view that once held position 0 does not keep the indent when it is reused
                // elsewhere.
                if (position == 0) {
                    //第一项添加左边间距
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.getItemView().getLayoutParams();
                    params.leftMargin = ScreenUtil.dip2px(mContext, 10.0F);
                    holder.getItemView().setLayoutParams(params);
                } else {
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.getItemView().getLayoutParams();
                    params.leftMargin = 0;
                    holder.getItemView().setLayoutParams(params);
                }

                holder.setImageByUrlWithCorner(mContext, R.id.ivAvatar, data.photo, 8);
                holder.setText(R.id.tv_fantuan_name, data.fantuanName);
                // rankName and rankValue are shown or hidden independently; for example, rankName
                // "Lv3" with an empty rankValue shows only tv_rankName, and the check below then
                // clears vertical centering.
                if (!TextUtils.isEmpty(data.rankName)) {
                    holder.setVisibility(R.id.tv_rankName, View.VISIBLE);
                    holder.setText(R.id.tv_rankName, data.rankName);
                } else {
                    holder.setVisibility(R.id.tv_rankName, View.GONE);
                }
                if (!TextUtils.isEmpty(data.rankValue)) {
                    holder.setVisibility(R.id.tv_rankValue, View.VISIBLE);
                    holder.setText(R.id.tv_rankValue, data.rankValue);
                } else {
                    holder.setVisibility(R.id.tv_rankValue, View.GONE);
                }

                //没有粉团等级与等级值描述,粉团名字垂直居中
                if (TextUtils.isEmpty(data.rankName) && TextUtils.isEmpty(data.rankValue)) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getView(R.id.ll_starInfo).getLayoutParams();
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    holder.getView(R.id.ll_starInfo).setLayoutParams(layoutParams);
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getView(R.id.ll_starInfo).getLayoutParams();
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                    holder.getView(R.id.ll_starInfo).setLayoutParams(layoutParams);
                }

                holder.setText(R.id.tvFansDesc, data.content);

                //右上角角标
                if (data.rightCorner != null && !TextUtils.isEmpty(data.rightCorner.text)) {
                    holder.setVisibility(R.id.tv_corner_mark, View.VISIBLE);
                    holder.setText(R.id.tv_corner_mark, data.rightCorner.text);

                    GradientDrawable bgDrawable = (GradientDrawable) holder.getView(R.id.tv_corner_mark).getBackground();
                    if (bgDrawable != null) {
                        // mutate gives this view its own copy of the background state, so setting
                        // the color here does not recolor other views built from the same drawable
                        // resource.
                        bgDrawable = (GradientDrawable) bgDrawable.mutate();
                        // The color comes from rightCorner.color, with color_FF4500 handed to
                        // parseColor as the fallback value.
                        bgDrawable.setColor(MgtvColor.parseColor(data.rightCorner.color, mContext.getResources().getColor(R.color.color_FF4500)));
                    }

                } else {
                    holder.setVisibility(R.id.tv_corner_mark, View.GONE);
                }
            }
        };

        setHorizontalDecoration(ScreenUtil.dip2px(mContext, 10.0F));
        inner(0, innerAdapter);
    }


    /**
     * 获取数据集合
     *
     * @return 数据集合
     */
    @Override
    public List getList() {
        return mData;
    }
}
