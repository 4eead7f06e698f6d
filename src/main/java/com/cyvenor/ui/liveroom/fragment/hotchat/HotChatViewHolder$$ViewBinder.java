package com.cyvenor.ui.liveroom.fragment.hotchat;

import android.view.View;

import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;

/**
 * Binder for the chat row; both ids are required in the item layout.
 */
public class HotChatViewHolder$$ViewBinder<T extends HotChatViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_username, "field 'txtUserName'");
        target.txtUserName = finder.castView(view, R.id.txt_username, "field 'txtUserName'");
        view = finder.findRequiredView(source, R.id.txt_content, "field 'txtContent'");
        target.txtContent = finder.castView(view, R.id.txt_content, "field 'txtContent'");
    }

    /**
     * Clears the row's view references on unbind.
     */
    @Override public void unbind(T target) {
        target.txtUserName = null;
        target.txtContent = null;
    }
}
