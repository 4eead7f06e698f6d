package com.cyvenor.ui.videoclips.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.rallerel.imgo.activity.R;

/**
 * Binds each field by view id and routes the four buttons to onClick. Any missing id throws from
 * findRequiredView while binding.
 */
public class VideoClipsInputFragment_ViewBinding<T extends VideoClipsInputFragment> implements Unbinder {
    private T target;

    public VideoClipsInputFragment_ViewBinding(T target, View source) {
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
        view = finder.findRequiredView(source, R.id.rl_bottom_view, "field 'rlBottomView'");
        target.rlBottomView = finder.castView(view, R.id.rl_bottom_view, "field 'rlBottomView'");
        view = finder.findRequiredView(source, R.id.img_send_comment, "field 'imgCommentSend' and method 'onClick'");
        target.imgCommentSend = finder.castView(view, R.id.img_send_comment, "field 'imgCommentSend'");
        // A debounced listener drops a second rapid tap, which keeps a double tap from sending the
        // comment twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_share_all, "field 'imgShareAll' and method 'onClick'");
        target.imgShareAll = finder.castView(view, R.id.img_share_all, "field 'imgShareAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_praise, "field 'txtPraise' and method 'onClick'");
        target.txtPraise = finder.castView(view, R.id.txt_praise, "field 'txtPraise'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_comment, "field 'txtComment' and method 'onClick'");
        target.txtComment = finder.castView(view, R.id.txt_comment, "field 'txtComment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The edit field and the "+1" view get no click listener; the fragment adds its own touch
        // and editor handling.
        view = finder.findRequiredView(source, R.id.edit_publish_comment, "field 'editPublishComment'");
        target.editPublishComment = finder.castView(view, R.id.edit_publish_comment, "field 'editPublishComment'");
        view = finder.findRequiredView(source, R.id.tvLikePlusOne, "field 'tvPlusOne'");
        target.tvPlusOne = finder.castView(view, R.id.tvLikePlusOne, "field 'tvPlusOne'");
    }

    public void unbind(T target) {
        // Clears every bound view so the fragment holds no views after unbind; code using them
        // afterwards must check for null.
        target.rlBottomView = null;
        target.imgCommentSend = null;
        target.imgShareAll = null;
        target.txtPraise = null;
        target.txtComment = null;
        target.editPublishComment = null;
        target.tvPlusOne = null;
    }
}
