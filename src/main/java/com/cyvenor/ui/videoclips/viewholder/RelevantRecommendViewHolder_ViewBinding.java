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
import com.cyvenor.ui.videoclips.player.VideoClipsPlayerView;
import com.cyvenor.widget.CircleImageView;

/**
 * Located by ButterKnife through the holder class name plus _ViewBinding. Renaming the holder
 * without this class breaks binding.
 */
public class RelevantRecommendViewHolder_ViewBinding<T extends RelevantRecommendViewHolder> implements Unbinder {
    private T target;

    public RelevantRecommendViewHolder_ViewBinding(T target, View source) {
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
        // Every lookup is required. A layout missing any of these ids throws here with the field
        // name in the message. rootView is not touched.
        target.rlPlayer = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_player, "field 'rlPlayer'"), R.id.rl_player, "field 'rlPlayer'");
        target.viewPreview = (SimpleDraweeView) finder.castView(finder.findRequiredView(source, R.id.view_preview, "field 'viewPreview'"), R.id.view_preview, "field 'viewPreview'");
        target.rl_videoview = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_videoview, "field 'rl_videoview'"), R.id.rl_videoview, "field 'rl_videoview'");
        // castView checks the view is a VideoClipsPlayerView. A different view type under
        // fl_player_container fails here.
        target.mPlayerContainer = (VideoClipsPlayerView) finder.castView(finder.findRequiredView(source, R.id.fl_player_container, "field 'mPlayerContainer'"), R.id.fl_player_container, "field 'mPlayerContainer'");
        target.txtVideoTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.txt_video_title, "field 'txtVideoTitle'"), R.id.txt_video_title, "field 'txtVideoTitle'");
        target.imgHead = (CircleImageView) finder.castView(finder.findRequiredView(source, R.id.img_head, "field 'imgHead'"), R.id.img_head, "field 'imgHead'");
        target.btnFocus = (RoundRectCheckButton) finder.castView(finder.findRequiredView(source, R.id.btn_focus, "field 'btnFocus'"), R.id.btn_focus, "field 'btnFocus'");
        target.txtUsername = (TextView) finder.castView(finder.findRequiredView(source, R.id.txt_username, "field 'txtUsername'"), R.id.txt_username, "field 'txtUsername'");
        target.imgAllShare = (ImageView) finder.castView(finder.findRequiredView(source, R.id.img_all_share, "field 'imgAllShare'"), R.id.img_all_share, "field 'imgAllShare'");
        target.imgMoreShare = (ImageView) finder.castView(finder.findRequiredView(source, R.id.img_more_share, "field 'imgMoreShare'"), R.id.img_more_share, "field 'imgMoreShare'");
        target.imgWechatGroupShare = (ImageView) finder.castView(finder.findRequiredView(source, R.id.img_wechat_group_share, "field 'imgWechatGroupShare'"), R.id.img_wechat_group_share, "field 'imgWechatGroupShare'");
        target.imgWeChatShare = (ImageView) finder.castView(finder.findRequiredView(source, R.id.img_wechat_share, "field 'imgWeChatShare'"), R.id.img_wechat_share, "field 'imgWeChatShare'");
        target.ll_share = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_share, "field 'll_share'"), R.id.ll_share, "field 'll_share'");
        target.ll_share_abord = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_share_abord, "field 'll_share_abord'"), R.id.ll_share_abord, "field 'll_share_abord'");
        target.imgTwittershare = (ImageView) finder.castView(finder.findRequiredView(source, R.id.img_twitter_share, "field 'imgTwittershare'"), R.id.img_twitter_share, "field 'imgTwittershare'");
        target.imgFaceBookShare = (ImageView) finder.castView(finder.findRequiredView(source, R.id.img_facebook_share, "field 'imgFaceBookShare'"), R.id.img_facebook_share, "field 'imgFaceBookShare'");
        target.txtPraise = (TextView) finder.castView(finder.findRequiredView(source, R.id.txt_praise, "field 'txtPraise'"), R.id.txt_praise, "field 'txtPraise'");
        // The field name differs from the id txt_comment_reply; error text reports the field name.
        target.txtComment = (TextView) finder.castView(finder.findRequiredView(source, R.id.txt_comment_reply, "field 'txtComment'"), R.id.txt_comment_reply, "field 'txtComment'");
        // ll_icons is bound to ll_share_icon, not ll_share.
        target.ll_icons = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_share_icon, "field 'll_icons'"), R.id.ll_share_icon, "field 'll_icons'");
        target.rlVideoInfo = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.frame_video_info, "field 'rlVideoInfo'"), R.id.frame_video_info, "field 'rlVideoInfo'");
        target.rlPlayCover = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_play, "field 'rlPlayCover'"), R.id.rl_play, "field 'rlPlayCover'");
        target.tvDuration = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_duration, "field 'tvDuration'"), R.id.tv_duration, "field 'tvDuration'");
        target.tvPlusOne = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvLikePlusOne, "field 'tvPlusOne'"), R.id.tvLikePlusOne, "field 'tvPlusOne'");
        // Plain View fields need no type check, so castView is skipped.
        target.videoMask = finder.findRequiredView(source, R.id.video_dim_masked, "field 'videoMask'");
        target.infoMask = finder.findRequiredView(source, R.id.info_dim_masked, "field 'infoMask'");
    }

    public void unbind(T target) {
        target.rlPlayer = null;
        target.viewPreview = null;
        target.rl_videoview = null;
        target.mPlayerContainer = null;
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
        target.videoMask = null;
        target.infoMask = null;
    }
}
