package com.cyvenor.ui.videoclips.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.PlaceHolderFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class VideoClipsCommentDetailFragment_ViewBinding<T extends VideoClipsCommentDetailFragment> implements Unbinder {
    private T target;

    public VideoClipsCommentDetailFragment_ViewBinding(T target, View source) {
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
        // findRequiredView throws if the id is missing; castView then checks the type against the
        // declared field, and the field string names the field in errors.
        target.llCloseFragment = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.llCloseFragment, "field 'llCloseFragment'"), R.id.llCloseFragment, "field 'llCloseFragment'");
        target.rlTitle = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rlTitle, "field 'rlTitle'"), R.id.rlTitle, "field 'rlTitle'");
        target.vDivider = finder.findRequiredView(source, R.id.vDivider, "field 'vDivider'");
        target.rvCommentList = (MGRecyclerView) finder.castView(finder.findRequiredView(source, R.id.rvCommentList, "field 'rvCommentList'"), R.id.rvCommentList, "field 'rvCommentList'");
        target.cprlCommentList = (CusPtrFrameLayout) finder.castView(finder.findRequiredView(source, R.id.cprlCommentList, "field 'cprlCommentList'"), R.id.cprlCommentList, "field 'cprlCommentList'");
        target.ivCommentAvatar = (ImageView) finder.castView(finder.findRequiredView(source, R.id.ivCommentAvatar, "field 'ivCommentAvatar'"), R.id.ivCommentAvatar, "field 'ivCommentAvatar'");
        target.rlAddComment = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rlAddComment, "field 'rlAddComment'"), R.id.rlAddComment, "field 'rlAddComment'");
        target.ivEmoji = (ImageView) finder.castView(finder.findRequiredView(source, R.id.ivEmoji, "field 'ivEmoji'"), R.id.ivEmoji, "field 'ivEmoji'");
        target.ivAddComment = (ImageView) finder.castView(finder.findRequiredView(source, R.id.ivAddComment, "field 'ivAddComment'"), R.id.ivAddComment, "field 'ivAddComment'");
        target.etAddComment = (EditText) finder.castView(finder.findRequiredView(source, R.id.etAddComment, "field 'etAddComment'"), R.id.etAddComment, "field 'etAddComment'");
        target.rlSendComment = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rlSendComment, "field 'rlSendComment'"), R.id.rlSendComment, "field 'rlSendComment'");
        target.lrrlComment = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.lrrlComment, "field 'lrrlComment'"), R.id.lrrlComment, "field 'lrrlComment'");
        target.mTvCommentContent = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvCommentContent, "field 'mTvCommentContent'"), R.id.tvCommentContent, "field 'mTvCommentContent'");
        target.mTvNumCounter = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvNumCounter, "field 'mTvNumCounter'"), R.id.tvNumCounter, "field 'mTvNumCounter'");
        target.mInputBgView = finder.findRequiredView(source, R.id.inputBgView, "field 'mInputBgView'");
        target.mLoadingFrame = (FrameLayout) finder.castView(finder.findRequiredView(source, R.id.loadingFrame, "field 'mLoadingFrame'"), R.id.loadingFrame, "field 'mLoadingFrame'");
        target.mFlPlaceHolder = (PlaceHolderFrameLayout) finder.castView(finder.findRequiredView(source, R.id.flPlaceHolder, "field 'mFlPlaceHolder'"), R.id.flPlaceHolder, "field 'mFlPlaceHolder'");
    }

    /**
     * Sets all bound fields to null. Code that may run after this, such as network callbacks and
     * the keyboard helper, must check isDestroyed or null first.
     */
    public void unbind(T target) {
        target.llCloseFragment = null;
        target.rlTitle = null;
        target.vDivider = null;
        target.rvCommentList = null;
        target.cprlCommentList = null;
        target.ivCommentAvatar = null;
        target.rlAddComment = null;
        target.ivEmoji = null;
        target.ivAddComment = null;
        target.etAddComment = null;
        target.rlSendComment = null;
        target.lrrlComment = null;
        target.mTvCommentContent = null;
        target.mTvNumCounter = null;
        target.mInputBgView = null;
        target.mLoadingFrame = null;
        target.mFlPlaceHolder = null;
    }
}
