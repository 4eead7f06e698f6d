package com.cyvenor.ui.videoclips.relative.adapter;

import android.app.Activity;

import com.cyvenor.net.entity.CommentListBean;

import java.util.List;

/**
 * The replies of one short-video comment on the relative screens: the rows of
 * {@link com.cyvenor.ui.videoclips.adapter.CommentListAdapter}; only a tapped reply is told
 * (action 22: answer it).
 */
public class CommentListAdapter extends com.cyvenor.ui.videoclips.adapter.CommentListAdapter {

    /** viewType is the screen's (1: the follow feed's); both show the same rows. */
    public CommentListAdapter(Activity activity, List<CommentListBean> replies, CommentListBean rootComment, int viewType) {
        super(activity, replies, rootComment);
    }

    public void setOnItemActionListener(final OnItemActionListener onItemActionListener) {
        setListener((type, obj, position) -> {
            if (type == 22 && onItemActionListener != null) {
                onItemActionListener.onItemAction(type, obj, position);
            }
        });
    }

    /** Told of a row's action (22: answer the reply given as data). */
    public interface OnItemActionListener {
        void onItemAction(int action, Object data, int position);
    }
}
