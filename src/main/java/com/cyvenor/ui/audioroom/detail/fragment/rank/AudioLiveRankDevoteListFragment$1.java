/*
 * Recycler adapter for the rank list, built over the fragment's mDataList. Each item's mType picks
 * a layout: 0 gives a single ranked row, 1 gives a block of up to three leading entries, and any
 * other value gives an empty template. setUI then fills that layout from the item's bean or
 * topBeans. It also attaches click handlers that pass the tapped user's uid and accountType to the
 * homepage call.
 */
package com.cyvenor.ui.audioroom.detail.fragment.rank;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.liveroom.bean.LiveRankEntity;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

class AudioLiveRankDevoteListFragment$1 extends CommonRecyclerAdapter<DevoteRankItem> {
    final AudioLiveRankDevoteListFragment fragment;

    AudioLiveRankDevoteListFragment$1(AudioLiveRankDevoteListFragment fragment, List list, LayoutInflater inflater) {
        super(list, inflater);
        this.fragment = fragment;
    }

    /**
     * The view type is already a layout resource id, because getItemViewType returns layouts
     * directly, so it passes through unchanged.
     */
    @Override
    public int obtainLayoutResourceID(int i) {
        return i;
    }

    @Override
    @WithTryCatchRuntime
    public int getItemViewType(int position) {
        // This reads the fragment's mDataList, the same list the fragment hands to the
        // constructor, so positions only line up while the two are one list. Example: mType 1
        // yields the top-three layout, and mType 5 falls through to the empty template.
        switch (this.fragment.mDataList.get(position).mType) {
            case 0:
                return R.layout.item_audio_live_rank_devote_template;
            case 1:
                return R.layout.item_audio_live_rank_devote_template_top3;
            default:
                return R.layout.item_audio_live_host_comment_template_empty;
        }
    }

    @Override
    @WithTryCatchRuntime
    public void setUI(CommonViewHolder holder, int itemPosition, DevoteRankItem data, @NonNull List<Object> payLoads) {
        // A null item leaves the holder unchanged.
        if (data != null) {
            if (data.mType == 1) {
                holder.setVisibility(R.id.rlTop1, View.INVISIBLE);
                holder.setVisibility(R.id.rlTop2, View.INVISIBLE);
                holder.setVisibility(R.id.rlTop3, View.INVISIBLE);
                // Only indexes 0 to 2 map to a slot. With five topBeans the last two are skipped,
                // and with two beans rlTop3 stays hidden.
                if (data.topBeans != null && !data.topBeans.isEmpty()) {
                    for (int i = 0; i < data.topBeans.size(); i++) {
                        LiveRankEntity.DataBean dataBean = data.topBeans.get(i);
                        if (i == 0) {
                            // All slots are hidden first, so a slot with no bean stays hidden.
                            holder.setVisibility(R.id.rlTop1, View.VISIBLE);
                            holder.setImageByUrl(this.fragment.getActivity(), R.id.ivTopAvatar1, dataBean.photo, com.rallerel.player.R.drawable.icon_default_avatar_90);
                            holder.setText(R.id.tvTopTitle1, dataBean.nickName);
                            holder.setText(R.id.tvTopDesc1, dataBean.content);
                            holder.setOnClickListener(R.id.rlTop1, new AudioLiveRankDevoteListFragment$1$1(this, dataBean));
                        } else if (i == 1) {
                            holder.setVisibility(R.id.rlTop2, View.VISIBLE);
                            holder.setImageByUrl(this.fragment.getActivity(), R.id.ivTopAvatar2, dataBean.photo, com.rallerel.player.R.drawable.icon_default_avatar_90);
                            holder.setText(R.id.tvTopTitle2, dataBean.nickName);
                            holder.setText(R.id.tvTopDesc2, dataBean.content);
                            holder.setOnClickListener(R.id.rlTop2, new AudioLiveRankDevoteListFragment$1$2(this, dataBean));
                        } else if (i == 2) {
                            holder.setVisibility(R.id.rlTop3, View.VISIBLE);
                            holder.setImageByUrl(this.fragment.getActivity(), R.id.ivTopAvatar3, dataBean.photo, com.rallerel.player.R.drawable.icon_default_avatar_90);
                            holder.setText(R.id.tvTopTitle3, dataBean.nickName);
                            holder.setText(R.id.tvTopDesc3, dataBean.content);
                            holder.setOnClickListener(R.id.rlTop3, new AudioLiveRankDevoteListFragment$1$3(this, dataBean));
                        }
                    }
                }
            } else if (data.bean != null) {
                // Every mType other than 1 lands in this branch, the empty template included, but
                // only when bean is non-null.
                holder.setText(R.id.tvRank, data.bean.rank);
                holder.setImageByUrl(this.fragment.getActivity(), R.id.ivAvatar, data.bean.photo, com.rallerel.player.R.drawable.icon_default_avatar_90);
                holder.setText(com.cyvenor.live.R.id.tvTitle, data.bean.nickName);
                holder.setText(R.id.tvDesc, data.bean.content);
                // The listener goes on the whole row here, whereas in the top block each slot gets
                // its own.
                holder.getItemView().setOnClickListener(new AudioLiveRankDevoteListFragment$1$4(this, data));
            }
        }
    }
}
