/*
 * Shows the members who joined the live room as a RecyclerView strip of round avatars, each with
 * an optional level badge. The adapter reads the list passed to its constructor directly, so the
 * caller must notify the adapter after changing that list.
 */
package com.rallerel.mglive.player.ui.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyvenor.live.tools.imageload.transform.GlideRoundTransform;
import com.cyvenor.live.tools.data.live.ChatData;
import com.cyvenor.live.msg.utils.RoleUtil;
import com.rallerel.mglive.sdk.R;

import java.util.List;

/**
 * 直播间入场成员 adapter
 *
 */
public class ChatJoinAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<ChatData> mData;

    public ChatJoinAdapter(Context c, List<ChatData> data) {
        mContext = c;
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.chat_join_item, null);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder h = (ItemHolder)holder;
        // Binding assumes a non-null list; getItemCount reports 0 for a null list, so binding is
        // never reached in that case.
        ChatData data = mData.get(position);


            // Avatars are rounded by GlideRoundTransform using the height_35dp dimension, and the
            // default icon shows while loading and on failure.
            Glide.with(mContext).load(data.getAvatar())
                    .error(R.drawable.default_icon)
                    .placeholder(R.drawable.default_icon)
                    .transform((new GlideRoundTransform(mContext, R.dimen.height_35dp)))
                    .into(h.mImageView);

        // Level 0 hides the badge, and any other level loads the icon built from the member's role
        // and level. Both branches set the visibility because holders are recycled and may still
        // carry the previous member's badge state.
        if (data.getLevel() == 0) {
            h.mLevelView.setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(RoleUtil.createLevelSmallIcon(mContext, data.getRole(), data.getLevel()))
                    .into(h.mLevelView);
            h.mLevelView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        ImageView mImageView, mLevelView;

        public ItemHolder(View view) {
            super(view);
            mImageView = (ImageView) view.findViewById(R.id.iv_chat_join_item);
            mLevelView = (ImageView) view.findViewById(R.id.iv_chat_join_level);

        }
    }
}
