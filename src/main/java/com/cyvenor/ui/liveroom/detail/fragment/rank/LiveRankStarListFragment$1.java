/*
 * Binds each LiveRankEntity.DataBean in the fragment's shared list to a single row layout: rank,
 * avatar loaded by URL with a default image, nickname and description. It also gives the support
 * button an outlined round-rect background. It attaches two listeners, $1$1 on the support button
 * and $1$2 on the whole row, and each captures that row's bean.
 */
package com.cyvenor.ui.liveroom.detail.fragment.rank;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.shape.ImgoRoundRectShape;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.liveroom.bean.LiveRankEntity;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

class LiveRankStarListFragment$1 extends CommonRecyclerAdapter<LiveRankEntity.DataBean> {
    final LiveRankStarListFragment fragment;

    LiveRankStarListFragment$1(LiveRankStarListFragment liveRankStarListFragment, List dataList, LayoutInflater inflater) {
        super(dataList, inflater);

        this.fragment = liveRankStarListFragment;
    }

    @Override
    public int obtainLayoutResourceID(int type) {
        return R.layout.item_live_rank_star_template;
    }

    @Override
    @WithTryCatchRuntime
    public void setUI(@NonNull CommonViewHolder holder, int itemPosition, @NonNull LiveRankEntity.DataBean data,
                      @NonNull List<Object> payLoads) {



        holder.setText(R.id.tvRank, data.rank);
        holder.setImageByUrl(this.fragment.getActivity(), R.id.ivAvatar, data.photo,
                com.rallerel.player.R.drawable.icon_default_avatar_90);
        // The tvTitle id comes from com.cyvenor.live.R, not from the app R like the other ids.
        holder.setText(com.cyvenor.live.R.id.tvTitle, data.nickName);
        holder.setText(R.id.tvDesc, data.content);
        // A new unfilled round-rect shape and drawable are built on every bind, so each row gets
        // its own background; the corner size is 50dp converted to pixels for the current screen.
        Drawable bg;
        View viewSupport = holder.getView(R.id.tvSupport);
        ImgoRoundRectShape roundRectShape = new ImgoRoundRectShape();
        roundRectShape.setColor(this.fragment.getResources().getColor(com.cyvenor.live.R.color.color_v60_mgtv));
        roundRectShape.setFill(false);
        roundRectShape.setRoundSize(ScreenUtil.dip2px(this.fragment.getActivity(), 50.0f));
        bg = new ShapeDrawable(roundRectShape);
        viewSupport.setBackground(bg);
        // New listeners are made on each bind and replace those left on a recycled holder, so a
        // click always refers to the bean now shown rather than an earlier one.
        holder.setOnClickListener(R.id.tvSupport, new LiveRankStarListFragment$1$1(this, data));
        holder.getItemView().setOnClickListener(new LiveRankStarListFragment$1$2(this, data));
    }
}
