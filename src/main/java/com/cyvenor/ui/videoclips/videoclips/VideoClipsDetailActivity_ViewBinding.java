package com.cyvenor.ui.videoclips.videoclips;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.RoundRectCheckButton;
import com.cyvenor.widget.CircleImageView;

/**
 * Binds each view field to its layout id. Head, name and follow button share the activity's
 * onClick.
 */
public class VideoClipsDetailActivity_ViewBinding<T extends VideoClipsDetailActivity> implements Unbinder {
    private T target;

    public VideoClipsDetailActivity_ViewBinding(T target, View source) {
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
        // findRequiredView fails when the id is missing from the layout, so every one of these
        // views must exist in activity_videoclips_detail.
        target.viewPreview = (SimpleDraweeView) finder.castView(finder.findRequiredView(source, R.id.view_preview, "field 'viewPreview'"), R.id.view_preview, "field 'viewPreview'");
        target.mPlayerContainer = (FrameLayout) finder.castView(finder.findRequiredView(source, R.id.fl_player_container, "field 'mPlayerContainer'"), R.id.fl_player_container, "field 'mPlayerContainer'");
        target.mFrameBottom = (FrameLayout) finder.castView(finder.findRequiredView(source, R.id.frame_bottom, "field 'mFrameBottom'"), R.id.frame_bottom, "field 'mFrameBottom'");
        target.mFrameVideoDetail = (FrameLayout) finder.castView(finder.findRequiredView(source, R.id.frame_video_detail, "field 'mFrameVideoDetail'"), R.id.frame_video_detail, "field 'mFrameVideoDetail'");
        target.rlVideoInfo = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.frame_video_info, "field 'rlVideoInfo'"), R.id.frame_video_info, "field 'rlVideoInfo'");
        View view;
        view = finder.findRequiredView(source, R.id.img_user_head, "field 'imgUserHead' and method 'onClick'");
        target.imgUserHead = (CircleImageView) finder.castView(view, R.id.img_user_head, "field 'imgUserHead'");
        // The debouncing listener drops rapid repeat clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.txt_video_type, "field 'txtUsername' and method 'onClick'");
        target.txtUsername = (TextView) finder.castView(view, R.id.txt_video_type, "field 'txtUsername'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.txtFocusCount = (TextView) finder.castView(finder.findRequiredView(source, R.id.txt_focus_count, "field 'txtFocusCount'"), R.id.txt_focus_count, "field 'txtFocusCount'");
        view = finder.findRequiredView(source, R.id.btn_focus, "field 'btnFocus' and method 'onClick'");
        target.btnFocus = (RoundRectCheckButton) finder.castView(view, R.id.btn_focus, "field 'btnFocus'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlFullScreen = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_fullscreen, "field 'rlFullScreen'"), R.id.rl_fullscreen, "field 'rlFullScreen'");
        target.bgInputView = finder.findRequiredView(source, R.id.inputBgView, "field 'bgInputView'");
    }

    public void unbind(T target) {
        target.viewPreview = null;
        target.mPlayerContainer = null;
        target.mFrameBottom = null;
        target.mFrameVideoDetail = null;
        target.rlVideoInfo = null;


        target.imgUserHead = null;
        target.txtUsername = null;

        target.txtFocusCount = null;
        target.btnFocus = null;

        target.rlFullScreen = null;
        target.bgInputView = null;
    }
}
