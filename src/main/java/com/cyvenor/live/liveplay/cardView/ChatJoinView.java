/*
 * Shows the avatar and level badge of a user joining the chat. initUI keeps the latest ChatData it
 * is given, and refreshView draws it. The avatar is loaded rounded, with a default icon while
 * loading and on error, and the badge is shown only for a non-zero level. Without data, both
 * images are hidden.
 */
package com.cyvenor.live.liveplay.cardView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyvenor.live.R;
import com.cyvenor.live.gift.view.BaseView;
import com.cyvenor.live.msg.utils.RoleUtil;
import com.cyvenor.live.tools.data.live.ChatData;
import com.cyvenor.live.tools.imageload.transform.GlideRoundTransform;

public class ChatJoinView extends BaseView {

    private ImageView mImageView, mLevelView;
    private ChatData chatData;

    public ChatJoinView(Context context) {
        super(context);
    }

    public View initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.chat_join_item, null, false);
        setView(view);
        return view;
    }

    /**
     * refreshView's data branch uses these two views without null checks, so this must run before
     * any data is bound.
     */
    private void setView(View view) {
        mImageView = view.findViewById(R.id.iv_chat_join_item);
        mLevelView = view.findViewById(R.id.iv_chat_join_level);
    }

    @Override
    public void initUI(Object object) {
        // Anything that is not ChatData, null included, leaves the earlier data in place, and the
        // refresh below redraws that.
        if (object instanceof ChatData) {
            chatData = (ChatData) object;
        }
        refreshView();
    }

    public void refreshView() {
        if (chatData != null) {
            Context context = getContext();
            Glide.with(context).load(chatData.getAvatar())
                    .error(R.drawable.actor_defualt_icon)
                    .placeholder(R.drawable.actor_defualt_icon)
                    .transform(new GlideRoundTransform(context, R.dimen.height_35dp))
                    .into(mImageView);
            mImageView.setVisibility(View.VISIBLE);
            // Level 0 means no badge; any other level, negative included, gets an icon built from
            // role and level.
            if (chatData.getLevel() == 0) {
                mLevelView.setVisibility(View.GONE);
            } else {
                Glide.with(context).load(RoleUtil.createLevelSmallIcon(context, chatData.getRole(), chatData.getLevel())).into(mLevelView);
                mLevelView.setVisibility(View.VISIBLE);
            }
        } else {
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
