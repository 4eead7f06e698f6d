package com.cyvenor.ui.me.follow.feed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvenor.net.entity.FollowArtistEntity;
import com.cyvenor.net.entity.FollowDynamicEntity;
import com.cyvenor.ui.me.follow.dynamic.FollowDynamicCardImageViewHolder;
import com.cyvenor.ui.me.follow.dynamic.FollowDynamicCardVideoViewHolder;
import com.cyvenor.ui.me.follow.dynamic.FollowDynamicCardViewHolder;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The follow feed's rows: the followed accounts' row first (when there is one), then a card per
 * dynamic (text, pictures or a video).
 */
public final class FollowFeedAdapter extends MGBaseRecyclerAdapter<FollowArtistItem> {
    private static final int TYPE_ARTISTS = 10;

    public FollowFeedAdapter(Context context, @Nullable List<FollowArtistItem> list) {
        super(context, list);
    }

    /** Puts the accounts' row first, in place of the one shown. */
    public void setList(@NonNull FollowArtistList list) {
        List<FollowArtistItem> items = getListRef();
        if (!items.isEmpty() && items.get(0) instanceof FollowArtistList) {
            items.set(0, list);
        } else {
            items.add(0, list);
        }
        notifyDataSetChanged();
    }

    /** Replaces the dynamics; the accounts' row stays first. */
    public void replaceList(@NonNull List<FollowArtistItem> list) {
        List<FollowArtistItem> items = getListRef();
        FollowArtistItem head = items.isEmpty() ? null : items.get(0);
        items.clear();
        if (head instanceof FollowArtistList) {
            items.add(head);
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    public int indexOf(@Nullable FollowArtistItem item) {
        return getListRef().indexOf(item);
    }

    /** count rows from start (within the list), or null when none. */
    @Nullable
    public List<FollowArtistItem> getItemRange(int start, int count) {
        List<FollowArtistItem> items = getListRef();
        int from = Math.max(0, start);
        int to = Math.min(items.size(), start + count);
        if (from >= to) {
            return null;
        }
        return new ArrayList<>(items.subList(from, to));
    }

    @Override
    public int getItemViewType(int position) {
        FollowArtistItem item = getItem(position);
        if (item instanceof FollowFeedPresenter.DynamicItem) {
            int type = ((FollowFeedPresenter.DynamicItem) item).entity.type;
            return type < 0 || type > 4 ? 0 : type;
        }
        return TYPE_ARTISTS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_ARTISTS) {
            return new MGBaseRecyclerAdapter.BaseViewHolder(
                    inflater.inflate(R.layout.item_follow_feed_artists, parent, false));
        }
        View card = inflater.inflate(R.layout.item_follow_dynamic_card, parent, false);
        switch (viewType) {
            case 1:
                return new FollowDynamicCardImageViewHolder(card, inflater);
            case 2:
            case 3:
            case 4:
                return new FollowDynamicCardVideoViewHolder(card, inflater);
            default:
                return new FollowDynamicCardViewHolder(card);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FollowArtistItem item = getItem(position);
        if (item instanceof FollowFeedPresenter.DynamicItem && holder instanceof FollowDynamicCardViewHolder) {
            FollowDynamicCardViewHolder card = (FollowDynamicCardViewHolder) holder;
            FollowDynamicEntity entity = ((FollowFeedPresenter.DynamicItem) item).entity;
            card.bindArtist(holder.itemView.getContext(), entity, item);
            card.setClickListeners(getOnItemComponentExtClickListener(), position);
        } else if (item instanceof FollowArtistList) {
            bindArtists(holder.itemView, (FollowArtistList) item, position);
        }
    }

    private void bindArtists(View row, FollowArtistList list, final int position) {
        LinearLayout container = (LinearLayout) row.findViewById(R.id.llArtists);
        container.removeAllViews();
        for (final FollowArtistEntity artist : list.artists) {
            TextView name = new TextView(row.getContext());
            name.setText(artist.nickName);
            name.setTextColor(0xFF333333);
            name.setTextSize(14);
            name.setPadding(16, 8, 16, 8);
            name.setOnClickListener(v -> {
                OnItemComponentExtClickListener listener = getOnItemComponentExtClickListener();
                if (listener != null) {
                    listener.onItemComponentClick(v, position, FollowFeedPresenter.PART_ARTIST, artist);
                }
            });
            container.addView(name);
        }
    }
}
