package com.cyvenor.answer.sdk;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.rallerel.imgo.activity.R;

public class AnswerShareDialog_ViewBinding<T extends com.cyvenor.answer.sdk.AnswerShareDialog> implements Unbinder {
  private T target;

  public AnswerShareDialog_ViewBinding(T target, View source) {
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

  /**
   * findRequiredView throws if an id is missing from the layout, and the description string names
   * the field in that error. Every id listed here must therefore exist in dialog_share_view.
   */
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shareBg, "field 'shareBg'");
    target.shareBg = view;
    view = finder.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.llShareContentView, "field 'llShareContentView'");
    // castView checks that the found view has the field's declared type, so a layout change to
    // another widget type fails here at bind time instead of later.
    target.llShareContentView = finder.castView(view, R.id.llShareContentView, "field 'llShareContentView'");
    view = finder.findRequiredView(source, R.id.llAbroad, "field 'llAbroad'");
    target.llAbroad = finder.castView(view, R.id.llAbroad, "field 'llAbroad'");
    view = finder.findRequiredView(source, R.id.llShare, "field 'llShare'");
    target.llShare = finder.castView(view, R.id.llShare, "field 'llShare'");
    view = finder.findRequiredView(source, R.id.llWeb, "field 'llWeb'");
    target.llWeb = finder.castView(view, R.id.llWeb, "field 'llWeb'");
    view = finder.findRequiredView(source, R.id.tvShareFacebook, "field 'tvShareFacebook' and method 'onClick'");
    target.tvShareFacebook = finder.castView(view, R.id.tvShareFacebook, "field 'tvShareFacebook'");
    // The debouncing listener drops a click that comes while an earlier one is still being
    // handled. This prevents a double tap from sharing and reporting twice before the dismiss
    // animation ends.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tvShareFacebookBubble, "field 'tvShareFacebookBubble'");
    target.tvShareFacebookBubble = finder.castView(view, R.id.tvShareFacebookBubble, "field 'tvShareFacebookBubble'");
    // The resource id is spelled tvShareTwiter while the field is tvShareTwitter. Both names must
    // be kept in step with the layout and the @OnClick list.
    view = finder.findRequiredView(source, R.id.tvShareTwiter, "field 'tvShareTwitter' and method 'onClick'");
    target.tvShareTwitter = finder.castView(view, R.id.tvShareTwiter, "field 'tvShareTwitter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tvShareTwitterBubble, "field 'tvShareTwitterBubble'");
    target.tvShareTwitterBubble = finder.castView(view, R.id.tvShareTwitterBubble, "field 'tvShareTwitterBubble'");
    view = finder.findRequiredView(source, R.id.tvAbroadWechat, "field 'tvAbroadWechat' and method 'onClick'");
    target.tvAbroadWechat = finder.castView(view, R.id.tvAbroadWechat, "field 'tvAbroadWechat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tvAbroadWechatBubble, "field 'tvAbroadWechatBubble'");
    target.tvAbroadWechatBubble = finder.castView(view, R.id.tvAbroadWechatBubble, "field 'tvAbroadWechatBubble'");
    view = finder.findRequiredView(source, R.id.tvAbroadWeibo, "field 'tvAbroadWeibo' and method 'onClick'");
    target.tvAbroadWeibo = finder.castView(view, R.id.tvAbroadWeibo, "field 'tvAbroadWeibo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tvAbroadWeiboBubble, "field 'tvAbroadWeiboBubble'");
    target.tvAbroadWeiboBubble = finder.castView(view, R.id.tvAbroadWeiboBubble, "field 'tvAbroadWeiboBubble'");
    // Bound without a listener, matching the @OnClick list, which leaves out the copy-link views.
    view = finder.findRequiredView(source, R.id.tvAbroadCopylink, "field 'tvAbroadCopylink'");
    target.tvAbroadCopylink = finder.castView(view, R.id.tvAbroadCopylink, "field 'tvAbroadCopylink'");
    view = finder.findRequiredView(source, R.id.tvAbroadCopylinkBubble, "field 'tvAbroadCopylinkBubble'");
    target.tvAbroadCopylinkBubble = finder.castView(view, R.id.tvAbroadCopylinkBubble, "field 'tvAbroadCopylinkBubble'");
    view = finder.findRequiredView(source, R.id.tvShareWechatFriends, "field 'tvShareWechatFriends' and method 'onClick'");
    target.tvShareWechatFriends = finder.castView(view, R.id.tvShareWechatFriends, "field 'tvShareWechatFriends'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tvShareWechatFriendsBubble, "field 'tvShareWechatFriendsBubble'");
    target.tvShareWechatFriendsBubble = finder.castView(view, R.id.tvShareWechatFriendsBubble, "field 'tvShareWechatFriendsBubble'");
    view = finder.findRequiredView(source, R.id.tvShareWechat, "field 'tvShareWechat' and method 'onClick'");
    target.tvShareWechat = finder.castView(view, R.id.tvShareWechat, "field 'tvShareWechat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tvShareWechatBubble, "field 'tvShareWechatBubble'");
    target.tvShareWechatBubble = finder.castView(view, R.id.tvShareWechatBubble, "field 'tvShareWechatBubble'");
    view = finder.findRequiredView(source, R.id.tvShareWeibo, "field 'tvShareWeibo' and method 'onClick'");
    target.tvShareWeibo = finder.castView(view, R.id.tvShareWeibo, "field 'tvShareWeibo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tvShareWeiboBubble, "field 'tvShareWeiboBubble'");
    target.tvShareWeiboBubble = finder.castView(view, R.id.tvShareWeiboBubble, "field 'tvShareWeiboBubble'");
    view = finder.findRequiredView(source, R.id.tvShareQQ, "field 'tvShareQQ' and method 'onClick'");
    target.tvShareQQ = finder.castView(view, R.id.tvShareQQ, "field 'tvShareQQ'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tvShareQQBubble, "field 'tvShareQQBubble'");
    target.tvShareQQBubble = finder.castView(view, R.id.tvShareQQBubble, "field 'tvShareQQBubble'");
    view = finder.findRequiredView(source, R.id.tvShareQzone, "field 'tvShareQzone' and method 'onClick'");
    target.tvShareQzone = finder.castView(view, R.id.tvShareQzone, "field 'tvShareQzone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tvShareQzoneBubble, "field 'tvShareQzoneBubble'");
    target.tvShareQzoneBubble = finder.castView(view, R.id.tvShareQzoneBubble, "field 'tvShareQzoneBubble'");
    // Like the abroad copy-link view, these have no click listener and react to nothing.
    view = finder.findRequiredView(source, R.id.tvShareCopyLink, "field 'tvShareCopyLink'");
    target.tvShareCopyLink = finder.castView(view, R.id.tvShareCopyLink, "field 'tvShareCopyLink'");
    view = finder.findRequiredView(source, R.id.tvShareOpenInBrowser, "field 'tvShareOpenInBrowser'");
    target.tvShareOpenInBrowser = finder.castView(view, R.id.tvShareOpenInBrowser, "field 'tvShareOpenInBrowser'");
    view = finder.findRequiredView(source, R.id.tvShareTo, "field 'tvShareTo'");
    target.tvShareTo = finder.castView(view, R.id.tvShareTo, "field 'tvShareTo'");
  }

  /**
   * Called from the Unbinder during dismiss. Afterwards every view field is null, and only a
   * new bind can restore them.
   */
  public void unbind(T target) {
    target.shareBg = null;
    target.viewLine = null;
    target.llShareContentView = null;
    target.llAbroad = null;
    target.llShare = null;
    target.llWeb = null;
    target.tvShareFacebook = null;
    target.tvShareFacebookBubble = null;
    target.tvShareTwitter = null;
    target.tvShareTwitterBubble = null;
    target.tvAbroadWechat = null;
    target.tvAbroadWechatBubble = null;
    target.tvAbroadWeibo = null;
    target.tvAbroadWeiboBubble = null;
    target.tvAbroadCopylink = null;
    target.tvAbroadCopylinkBubble = null;
    target.tvShareWechatFriends = null;
    target.tvShareWechatFriendsBubble = null;
    target.tvShareWechat = null;
    target.tvShareWechatBubble = null;
    target.tvShareWeibo = null;
    target.tvShareWeiboBubble = null;
    target.tvShareQQ = null;
    target.tvShareQQBubble = null;
    target.tvShareQzone = null;
    target.tvShareQzoneBubble = null;
    target.tvShareCopyLink = null;
    target.tvShareOpenInBrowser = null;
    target.tvShareTo = null;
  }
}
