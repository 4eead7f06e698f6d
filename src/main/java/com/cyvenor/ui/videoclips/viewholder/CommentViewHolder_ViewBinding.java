package com.cyvenor.ui.videoclips.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.CircleImageView;

public class CommentViewHolder_ViewBinding<T extends com.cyvenor.ui.videoclips.viewholder.CommentViewHolder> implements Unbinder {
    private T target;

    public CommentViewHolder_ViewBinding(T target, View source) {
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
        // findRequiredView throws if the id is missing. castView throws if the view is not of the
        // field's type. Both messages name the field.
        target.rlRoot = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rlRoot, "field 'rlRoot'"), R.id.rlRoot, "field 'rlRoot'");
        target.txtCommentTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.txt_comment_title, "field 'txtCommentTitle'"), R.id.txt_comment_title, "field 'txtCommentTitle'");
        target.mImgCommentPic = (CircleImageView) finder.castView(finder.findRequiredView(source, R.id.imgCommentPic, "field 'mImgCommentPic'"), R.id.imgCommentPic, "field 'mImgCommentPic'");
        target.mTvCommentName = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvCommentName, "field 'mTvCommentName'"), R.id.tvCommentName, "field 'mTvCommentName'");
        target.mTvCommentTime = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvCommentTime, "field 'mTvCommentTime'"), R.id.tvCommentTime, "field 'mTvCommentTime'");
        target.mTvCommentContent = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvCommentContent, "field 'mTvCommentContent'"), R.id.tvCommentContent, "field 'mTvCommentContent'");
        // Plain View fields need no type check, so castView is skipped.
        target.mVDevider = finder.findRequiredView(source, R.id.vDevider, "field 'mVDevider'");
        target.mTvReplyFirst = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvReplyFirst, "field 'mTvReplyFirst'"), R.id.tvReplyFirst, "field 'mTvReplyFirst'");
        target.mTvReplySecond = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvReplySecond, "field 'mTvReplySecond'"), R.id.tvReplySecond, "field 'mTvReplySecond'");
        target.mTvReplyCountMsg = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvReplyCountMsg, "field 'mTvReplyCountMsg'"), R.id.tvReplyCountMsg, "field 'mTvReplyCountMsg'");
        target.mLlReply = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.llReply, "field 'mLlReply'"), R.id.llReply, "field 'mLlReply'");
        target.mTvUpCount = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvUpCount, "field 'mTvUpCount'"), R.id.tvUpCount, "field 'mTvUpCount'");
        target.mLlUpCount = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.llUpCount, "field 'mLlUpCount'"), R.id.llUpCount, "field 'mLlUpCount'");
        target.mTvReplyCount = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvReplyCount, "field 'mTvReplyCount'"), R.id.tvReplyCount, "field 'mTvReplyCount'");
        target.mLlReplyCount = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.llReplyCount, "field 'mLlReplyCount'"), R.id.llReplyCount, "field 'mLlReplyCount'");
        target.mTvHotIcon = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvHotIcon, "field 'mTvHotIcon'"), R.id.tvHotIcon, "field 'mTvHotIcon'");
        // The field name differs from the id; the error text uses the field name.
        target.tvPlusOne = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvLikePlusOne, "field 'tvPlusOne'"), R.id.tvLikePlusOne, "field 'tvPlusOne'");
        target.mLlUpReplyCount = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.llUpReplyCount, "field 'mLlUpReplyCount'"), R.id.llUpReplyCount, "field 'mLlUpReplyCount'");
        target.mVStarUserIc = finder.findRequiredView(source, R.id.vStarUserIc, "field 'mVStarUserIc'");
        target.viewDevider = finder.findRequiredView(source, R.id.viewDevider, "field 'viewDevider'");
        target.lineDevider = finder.findRequiredView(source, R.id.view_bottom_devide_line, "field 'lineDevider'");
        target.lineBoldDevider = finder.findRequiredView(source, R.id.view_bottom_devide_bold_line, "field 'lineBoldDevider'");
    }

    /**
     * Clears every field that bind sets. A field added to bind must also be cleared here, or it
     * keeps its view after unbind.
     */
    public void unbind(T target) {
        target.rlRoot = null;
        target.txtCommentTitle = null;
        target.mImgCommentPic = null;
        target.mTvCommentName = null;
        target.mTvCommentTime = null;
        target.mTvCommentContent = null;
        target.mVDevider = null;
        target.mTvReplyFirst = null;
        target.mTvReplySecond = null;
        target.mTvReplyCountMsg = null;
        target.mLlReply = null;
        target.mTvUpCount = null;
        target.mLlUpCount = null;
        target.mTvReplyCount = null;
        target.mLlReplyCount = null;
        target.mTvHotIcon = null;
        target.tvPlusOne = null;
        target.mLlUpReplyCount = null;
        target.mVStarUserIc = null;
        target.viewDevider = null;
        target.lineDevider = null;
        target.lineBoldDevider = null;
    }
}
