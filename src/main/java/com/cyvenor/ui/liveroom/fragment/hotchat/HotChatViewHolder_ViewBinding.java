package com.cyvenor.ui.liveroom.fragment.hotchat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;

/**
 * Binder for the chat row; both ids are required in the item layout.
 */
public class HotChatViewHolder_ViewBinding<T extends HotChatViewHolder> implements Unbinder {
    private T target;

    public HotChatViewHolder_ViewBinding(T target, View source) {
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
        view = finder.findRequiredView(source, R.id.txt_username, "field 'txtUserName'");
        target.txtUserName = finder.castView(view, R.id.txt_username, "field 'txtUserName'");
        view = finder.findRequiredView(source, R.id.txt_content, "field 'txtContent'");
        target.txtContent = finder.castView(view, R.id.txt_content, "field 'txtContent'");
    }

    /**
     * Clears the row's view references on unbind.
     */
    public void unbind(T target) {
        target.txtUserName = null;
        target.txtContent = null;
    }
}
