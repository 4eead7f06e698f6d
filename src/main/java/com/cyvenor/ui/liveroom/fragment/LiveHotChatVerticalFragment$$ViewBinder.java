package com.cyvenor.ui.liveroom.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;

/**
 * Binder for the chat page; each id must exist in the layout or bind fails with the field name in
 * the message.
 */
public class LiveHotChatVerticalFragment$$ViewBinder<T extends LiveHotChatVerticalFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_hot_chat, "field 'mRecyclerViewHotChat'");
        target.mRecyclerViewHotChat = finder.castView(view, R.id.recycler_hot_chat, "field 'mRecyclerViewHotChat'");
        view = finder.findRequiredView(source, R.id.txt_unread_news, "field 'txtUnreadNews'");
        target.txtUnreadNews = finder.castView(view, R.id.txt_unread_news, "field 'txtUnreadNews'");
        view = finder.findRequiredView(source, R.id.rl_liveroom_gift, "field 'mRlGift'");
        target.mRlGift = finder.castView(view, R.id.rl_liveroom_gift, "field 'mRlGift'");
        view = finder.findRequiredView(source, R.id.rl_liveroom_play, "field 'mRlPlay'");
        target.mRlPlay = finder.castView(view, R.id.rl_liveroom_play, "field 'mRlPlay'");
        view = finder.findRequiredView(source, R.id.edit_liveroom_input_hotchat, "field 'mEditInput'");
        target.mEditInput = finder.castView(view, R.id.edit_liveroom_input_hotchat, "field 'mEditInput'");
        view = finder.findRequiredView(source, R.id.rl_switch_yelling, "field 'mRlSwithYelling'");
        target.mRlSwithYelling = finder.castView(view, R.id.rl_switch_yelling, "field 'mRlSwithYelling'");
    }

    /**
     * Drops every view reference so nothing outlives the destroyed view hierarchy.
     */
    @Override public void unbind(T target) {
        target.mRecyclerViewHotChat = null;
        target.txtUnreadNews = null;
        target.mRlGift = null;
        target.mRlPlay = null;
        target.mEditInput = null;
        target.mRlSwithYelling = null;
    }
}
