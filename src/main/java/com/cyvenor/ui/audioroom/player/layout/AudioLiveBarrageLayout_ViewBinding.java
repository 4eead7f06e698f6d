/*
 * Looks up the hot-chat recycler, the unread-news label and the chat frame in a root view, assigns
 * them to the barrage layout's fields, and nulls all three on unbind; a missing or wrongly typed
 * view makes the constructor throw.
 */
package com.cyvenor.ui.audioroom.player.layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public class AudioLiveBarrageLayout_ViewBinding implements Unbinder {
    private AudioLiveBarrageLayout target;

    @UiThread
    public AudioLiveBarrageLayout_ViewBinding(AudioLiveBarrageLayout target, View source) {
        this.target = target;

        // Each lookup names its field in the description string, so a failed lookup reports which
        // field was missing.
        target.mRecyclerHotChat = Utils.findRequiredViewAsType(source, R.id.recycler_hot_chat, "field 'mRecyclerHotChat'", RecyclerView.class);
        target.txtUnreadNews = Utils.findRequiredViewAsType(source, R.id.txt_unread_news, "field 'txtUnreadNews'", TextView.class);
        target.mChatLl = Utils.findRequiredViewAsType(source, R.id.chat_ll, "field 'mChatLl'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AudioLiveBarrageLayout target = this.target;
        // Guards against a second unbind, which would otherwise act on an already released target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerHotChat = null;
        target.txtUnreadNews = null;
        target.mChatLl = null;
    }
}
