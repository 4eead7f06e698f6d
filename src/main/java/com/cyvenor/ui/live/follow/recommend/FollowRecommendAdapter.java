package com.cyvenor.ui.live.follow.recommend;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.cyvenor.live.R;
import com.cyvenor.ui.live.follow.LiveFollowViewHolder;
import com.cyvenor.ui.live.follow.model.FollowListItem;
import com.cyvenor.ui.live.follow.model.FollowUserItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the follow-recommendation list: the tips (style 1), a recommended user (style 2: a tap on
 * the row is component 1, on the follow button component 2) and the row that opens the follow list
 * (style 4).
 */
final class FollowRecommendAdapter extends MGBaseRecyclerAdapter<FollowListItem> {

    @Nullable
    private String mTips;

    FollowRecommendAdapter(@Nullable Context context) {
        super(context);
    }

    public void setData(@Nullable String tips, @Nullable List<FollowListItem> items) {
        mTips = tips;
        List<FollowListItem> list = new ArrayList<>();
        if (!TextUtils.isEmpty(tips)) {
            list.add(new FollowListItem(1));
        }
        if (items != null) {
            list.addAll(items);
        }
        setList(list);
        notifyDataSetChanged();
    }

    /** True once a recommended user is followed: the followed lives show after a refresh. */
    public boolean needShowRefreshBar() {
        for (int i = 0; i < getItemCount(); i++) {
            FollowListItem item = getItem(i);
            if (item instanceof FollowUserItem && ((FollowUserItem) item).getWrapper() != null
                    && 2 == ((FollowUserItem) item).getWrapper().getFollowStatus()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        FollowListItem item = getItem(position);
        return item == null ? 0 : item.getStyle();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (2 == viewType) {
            return new LiveFollowViewHolder.ViewHolderCardInfo(inflater.inflate(R.layout.item_live_follow_card_info, parent, false));
        }
        return new BaseViewHolder(inflater.inflate(com.rallerel.imgo.activity.R.layout.item_watch_follow_recommend_text, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        FollowListItem item = getItem(position);
        Context context = getContext();
        if (item == null || context == null) {
            return;
        }
        if (holder instanceof LiveFollowViewHolder.ViewHolderCardInfo && item instanceof FollowUserItem) {
            LiveFollowViewHolder.ViewHolderCardInfo cardHolder = (LiveFollowViewHolder.ViewHolderCardInfo) holder;
            LiveFollowViewHolder.bindFollowCard((FollowUserItem) item, context, cardHolder);
            cardHolder.followStatus.btnFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyComponentClick(v, holder.getAdapterPosition(), 2);
                }
            });
        } else {
            ((TextView) holder.itemView).setText(4 == item.getStyle()
                    ? context.getString(com.rallerel.imgo.activity.R.string.watch_follow_recommend_more) : mTips);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyComponentClick(v, holder.getAdapterPosition(), 1);
            }
        });
    }

    private void notifyComponentClick(View view, int position, int component) {
        OnItemComponentExtClickListener listener = getOnItemComponentExtClickListener();
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onItemComponentClick(view, position, component, getItem(position));
        }
    }
}
