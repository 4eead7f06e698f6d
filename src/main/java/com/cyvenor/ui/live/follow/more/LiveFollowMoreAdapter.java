package com.cyvenor.ui.live.follow.more;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.cyvenor.live.R;
import com.cyvenor.ui.live.follow.LiveFollowViewHolder;
import com.cyvenor.ui.live.follow.model.FollowUserItem;

/**
 * Rows of the follow-more list: one followed user each. A tap on the row is action 1 (open the
 * user's page), on the follow button action 2 (follow or unfollow).
 */
final class LiveFollowMoreAdapter extends MGBaseRecyclerAdapter<FollowUserItem> {

    LiveFollowMoreAdapter(@Nullable Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = getContext();
        return context == null ? null
                : new LiveFollowViewHolder.ViewHolderCardInfo(LayoutInflater.from(context).inflate(R.layout.item_live_follow_card_info, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        FollowUserItem item = getItem(position);
        Context context = getContext();
        if (item == null || context == null || !(holder instanceof LiveFollowViewHolder.ViewHolderCardInfo)) {
            return;
        }
        LiveFollowViewHolder.ViewHolderCardInfo cardHolder = (LiveFollowViewHolder.ViewHolderCardInfo) holder;
        LiveFollowViewHolder.bindFollowCard(item, context, cardHolder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyComponentClick(v, holder.getAdapterPosition(), 1);
            }
        });
        cardHolder.followStatus.btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyComponentClick(v, holder.getAdapterPosition(), 2);
            }
        });
    }

    private void notifyComponentClick(View view, int position, int action) {
        OnItemComponentExtClickListener listener = getOnItemComponentExtClickListener();
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onItemComponentClick(view, position, action, getItem(position));
        }
    }
}
