/*
 * Renders a chat-join entry: initView inflates the layout and finds the avatar and level images,
 * initUI stores a ChatData if one is given, and refreshView draws it or hides both images when
 * there is nothing to show.
 */
package com.rallerel.mglive.player.cardView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyvenor.live.tools.imageload.transform.GlideRoundTransform;
import com.rallerel.mglive.card.BaseView;
import com.cyvenor.live.tools.data.live.ChatData;
import com.cyvenor.live.msg.utils.RoleUtil;
import com.rallerel.mglive.sdk.R;

/**
 * ChatJoinView
 * <p>
 * 进场消息
 */

public class ChatJoinView extends BaseView {

    private ImageView mImageView;
    private ImageView mLevelView;

    private ChatData chatData;

    public ChatJoinView(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        // The layout is inflated with no parent, so the caller that adds the returned view decides
        // its layout params.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.chat_join_item, null, false);
        setView(v);
        return v;
    }

    private void setView(View v) {
        mImageView = (ImageView) v.findViewById(R.id.iv_chat_join_item);
        mLevelView = (ImageView) v.findViewById(R.id.iv_chat_join_level);
    }

    @Override
    public void initUI(Object object) {
        // An argument that is not ChatData leaves the previous chatData in place, so the refresh
        // redraws the old entry, or hides everything if none was ever set.
        if (object instanceof ChatData) {
            chatData = (ChatData) object;
        }
        refreshView();
    }

    @Override
    public void refreshView() {
        if (chatData != null) {
            Context context = getContext();
            // The avatar falls back to default_icon while loading and on error, and is drawn with
            // rounded corners sized from height_35dp.
            Glide.with(context).load(chatData.getAvatar()).error(R.drawable.default_icon)
                    .placeholder(R.drawable.default_icon).transform(new GlideRoundTransform(context,
                    R.dimen.height_35dp)).into(mImageView);
            mImageView.setVisibility(View.VISIBLE);

            // A level of 0 means there is no badge to show. Any other value, such as 5, loads the
            // small icon that RoleUtil builds from the role and level.
            if (chatData.getLevel() == 0) {
                mLevelView.setVisibility(View.GONE);
            } else {
                Glide.with(context).load(RoleUtil.createLevelSmallIcon(context, chatData.getRole(),
                        chatData.getLevel())).into(mLevelView);
                mLevelView.setVisibility(View.VISIBLE);
            }
        } else {
            // These null checks cover a refresh before initView has looked up the views.
            if (mImageView != null) {
                mImageView.setVisibility(View.GONE);
            }
            if (mLevelView != null) {
                mLevelView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }
}
