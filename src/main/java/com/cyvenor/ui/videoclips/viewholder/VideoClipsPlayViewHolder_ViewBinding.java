package com.cyvenor.ui.videoclips.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.RoundRectCheckButton;
import com.cyvenor.widget.CircleImageView;

/**
 * Binds VideoClipsPlayViewHolder fields to views. Each id is required and must match the field's
 * type, or binding fails while the holder is being built.
 */
public class VideoClipsPlayViewHolder_ViewBinding<T extends VideoClipsPlayViewHolder> implements Unbinder {
    private T target;

    public VideoClipsPlayViewHolder_ViewBinding(T target, View source) {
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

    public void bind(Finder finder, final T target, Object source) {
        // The assignment order does not match the field order in the holder. Every line is
        // independent, so changing the order has no effect.
        target.rlVideoView = finder.castView(finder.findRequiredView(source, R.id.rl_videoview, "field 'rlVideoView'"), R.id.rl_videoview, "field 'rlVideoView'");
        target.rlPlayer = finder.castView(finder.findRequiredView(source, R.id.rl_player, "field 'rlPlayer'"), R.id.rl_player, "field 'rlPlayer'");
        target.viewPreview = finder.castView(finder.findRequiredView(source, R.id.view_preview, "field 'viewPreview'"), R.id.view_preview, "field 'viewPreview'");
        target.txtVideoTitle = finder.castView(finder.findRequiredView(source, R.id.txt_video_title, "field 'txtVideoTitle'"), R.id.txt_video_title, "field 'txtVideoTitle'");
        target.imgHead = finder.castView(finder.findRequiredView(source, R.id.img_head, "field 'imgHead'"), R.id.img_head, "field 'imgHead'");
        target.btnFocus = finder.castView(finder.findRequiredView(source, R.id.btn_focus, "field 'btnFocus'"), R.id.btn_focus, "field 'btnFocus'");
        target.txtUsername = finder.castView(finder.findRequiredView(source, R.id.txt_username, "field 'txtUsername'"), R.id.txt_username, "field 'txtUsername'");
        target.imgAllShare = finder.castView(finder.findRequiredView(source, R.id.img_all_share, "field 'imgAllShare'"), R.id.img_all_share, "field 'imgAllShare'");
        target.imgMoreShare = finder.castView(finder.findRequiredView(source, R.id.img_more_share, "field 'imgMoreShare'"), R.id.img_more_share, "field 'imgMoreShare'");
        target.imgWechatGroupShare = finder.castView(finder.findRequiredView(source, R.id.img_wechat_group_share, "field 'imgWechatGroupShare'"), R.id.img_wechat_group_share, "field 'imgWechatGroupShare'");
        target.imgWeChatShare = finder.castView(finder.findRequiredView(source, R.id.img_wechat_share, "field 'imgWeChatShare'"), R.id.img_wechat_share, "field 'imgWeChatShare'");
        target.ll_share = finder.castView(finder.findRequiredView(source, R.id.ll_share, "field 'll_share'"), R.id.ll_share, "field 'll_share'");
        target.ll_share_abord = finder.castView(finder.findRequiredView(source, R.id.ll_share_abord, "field 'll_share_abord'"), R.id.ll_share_abord, "field 'll_share_abord'");
        target.imgTwittershare = finder.castView(finder.findRequiredView(source, R.id.img_twitter_share, "field 'imgTwittershare'"), R.id.img_twitter_share, "field 'imgTwittershare'");
        target.imgFaceBookShare = finder.castView(finder.findRequiredView(source, R.id.img_facebook_share, "field 'imgFaceBookShare'"), R.id.img_facebook_share, "field 'imgFaceBookShare'");
        target.txtPraise = finder.castView(finder.findRequiredView(source, R.id.txt_praise, "field 'txtPraise'"), R.id.txt_praise, "field 'txtPraise'");
        target.txtComment = finder.castView(finder.findRequiredView(source, R.id.txt_comment_reply, "field 'txtComment'"), R.id.txt_comment_reply, "field 'txtComment'");
        target.ll_icons = finder.castView(finder.findRequiredView(source, R.id.ll_share_icon, "field 'll_icons'"), R.id.ll_share_icon, "field 'll_icons'");
        // The id frame_video_info is cast to RelativeLayout, so the layout has to declare a
        // RelativeLayout under that id whatever the name suggests.
        target.rlVideoInfo = finder.castView(finder.findRequiredView(source, R.id.frame_video_info, "field 'rlVideoInfo'"), R.id.frame_video_info, "field 'rlVideoInfo'");
        target.rlPlayCover = finder.castView(finder.findRequiredView(source, R.id.rl_play, "field 'rlPlayCover'"), R.id.rl_play, "field 'rlPlayCover'");
        target.tvDuration = finder.castView(finder.findRequiredView(source, R.id.tv_duration, "field 'tvDuration'"), R.id.tv_duration, "field 'tvDuration'");
        target.tvPlusOne = finder.castView(finder.findRequiredView(source, R.id.tvLikePlusOne, "field 'tvPlusOne'"), R.id.tvLikePlusOne, "field 'tvPlusOne'");
    }

    public void unbind(T target) {
        target.rlVideoView = null;
        target.rlPlayer = null;
        target.viewPreview = null;
        target.txtVideoTitle = null;
        target.imgHead = null;
        target.btnFocus = null;
        target.txtUsername = null;
        target.imgAllShare = null;
        target.imgMoreShare = null;
        target.imgWechatGroupShare = null;
        target.imgWeChatShare = null;
        target.ll_share = null;
        target.ll_share_abord = null;
        target.imgTwittershare = null;
        target.imgFaceBookShare = null;
        target.txtPraise = null;
        target.txtComment = null;
        target.ll_icons = null;
        target.rlVideoInfo = null;
        target.rlPlayCover = null;
        target.tvDuration = null;
        target.tvPlusOne = null;
    }
}
