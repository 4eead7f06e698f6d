package com.cyvenor.ui.liveroom.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;

/**
 * Binder for the chat page; each id must exist in the layout or bind fails with the field name in
 * the message.
 */
public class LiveHotChatVerticalFragment_ViewBinding<T extends LiveHotChatVerticalFragment> implements Unbinder {
    private T target;

    public LiveHotChatVerticalFragment_ViewBinding(T target, View source) {
        this.target = target;
        bind(Finder.VIEW, target, source);
    }

    @Override
    public void unbind() {
        if (target != null) {
            unbind(target);
            target = null;
        }
    }

    public void bind(final Finder finder, final T target, Object source) {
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
    public void unbind(T target) {
        target.mRecyclerViewHotChat = null;
        target.txtUnreadNews = null;
        target.mRlGift = null;
        target.mRlPlay = null;
        target.mEditInput = null;
        target.mRlSwithYelling = null;
    }
}
