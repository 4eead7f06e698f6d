package com.cyvenor.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.rallerel.imgo.activity.R;

public class VideoClipsShareDialog_ViewBinding<T extends VideoClipsShareDialog> implements Unbinder {
    private T target;

    public VideoClipsShareDialog_ViewBinding(T target, View source) {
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
        // The shareBg view is both a field and a click target, so it gets a listener. A tap on it
        // goes through onClick and then dismiss, without calling cancelShare.
        view = finder.findRequiredView(source, R.id.shareBg, "field 'shareBg' and method 'onClick'");
        target.shareBg = view;
        // DebouncingOnClickListener drops further clicks until the current one has been posted.
        // This keeps a double tap from firing two shares.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.viewLine = finder.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
        // castView checks the view type against the field type and reports this field name when
        // they do not match.
        target.llShareContentView = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.llShareContentView, "field 'llShareContentView'"), R.id.llShareContentView, "field 'llShareContentView'");
        target.llAbroad = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.llAbroad, "field 'llAbroad'"), R.id.llAbroad, "field 'llAbroad'");
        target.llShare = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.llShare, "field 'llShare'"), R.id.llShare, "field 'llShare'");
        target.llOhterLineAbord = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_other_line_abord, "field 'llOhterLineAbord'"), R.id.ll_other_line_abord, "field 'llOhterLineAbord'");
        target.llOhterLine = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_other_line, "field 'llOhterLine'"), R.id.ll_other_line, "field 'llOhterLine'");
        view = finder.findRequiredView(source, R.id.tvShareFacebook, "field 'tvShareFacebook' and method 'onClick'");
        target.tvShareFacebook = (TextView) finder.castView(view, R.id.tvShareFacebook, "field 'tvShareFacebook'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvShareFacebookBubble = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvShareFacebookBubble, "field 'tvShareFacebookBubble'"), R.id.tvShareFacebookBubble, "field 'tvShareFacebookBubble'");
        view = finder.findRequiredView(source, R.id.tvShareTwiter, "field 'tvShareTwitter' and method 'onClick'");
        target.tvShareTwitter = (TextView) finder.castView(view, R.id.tvShareTwiter, "field 'tvShareTwitter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvShareTwitterBubble = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvShareTwitterBubble, "field 'tvShareTwitterBubble'"), R.id.tvShareTwitterBubble, "field 'tvShareTwitterBubble'");
        view = finder.findRequiredView(source, R.id.tvAbroadWechat, "field 'tvAbroadWechat' and method 'onClick'");
        target.tvAbroadWechat = (TextView) finder.castView(view, R.id.tvAbroadWechat, "field 'tvAbroadWechat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvAbroadWechatBubble = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvAbroadWechatBubble, "field 'tvAbroadWechatBubble'"), R.id.tvAbroadWechatBubble, "field 'tvAbroadWechatBubble'");
        view = finder.findRequiredView(source, R.id.tvAbroadWeibo, "field 'tvAbroadWeibo' and method 'onClick'");
        target.tvAbroadWeibo = (TextView) finder.castView(view, R.id.tvAbroadWeibo, "field 'tvAbroadWeibo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvAbroadWeiboBubble = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvAbroadWeiboBubble, "field 'tvAbroadWeiboBubble'"), R.id.tvAbroadWeiboBubble, "field 'tvAbroadWeiboBubble'");
        view = finder.findRequiredView(source, R.id.tvAbroadCopylink, "field 'tvAbroadCopylink' and method 'onClick'");
        target.tvAbroadCopylink = (TextView) finder.castView(view, R.id.tvAbroadCopylink, "field 'tvAbroadCopylink'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvAbroadCopylinkBubble = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvAbroadCopylinkBubble, "field 'tvAbroadCopylinkBubble'"), R.id.tvAbroadCopylinkBubble, "field 'tvAbroadCopylinkBubble'");
        view = finder.findRequiredView(source, R.id.tvShareWechatFriends, "field 'tvShareWechatFriends' and method 'onClick'");
        target.tvShareWechatFriends = (TextView) finder.castView(view, R.id.tvShareWechatFriends, "field 'tvShareWechatFriends'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvShareWechatFriendsBubble = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvShareWechatFriendsBubble, "field 'tvShareWechatFriendsBubble'"), R.id.tvShareWechatFriendsBubble, "field 'tvShareWechatFriendsBubble'");
        view = finder.findRequiredView(source, R.id.tvShareWechat, "field 'tvShareWechat' and method 'onClick'");
        target.tvShareWechat = (TextView) finder.castView(view, R.id.tvShareWechat, "field 'tvShareWechat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvShareWechatBubble = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvShareWechatBubble, "field 'tvShareWechatBubble'"), R.id.tvShareWechatBubble, "field 'tvShareWechatBubble'");
        view = finder.findRequiredView(source, R.id.tvShareWeibo, "field 'tvShareWeibo' and method 'onClick'");
        target.tvShareWeibo = (TextView) finder.castView(view, R.id.tvShareWeibo, "field 'tvShareWeibo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvShareWeiboBubble = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvShareWeiboBubble, "field 'tvShareWeiboBubble'"), R.id.tvShareWeiboBubble, "field 'tvShareWeiboBubble'");
        view = finder.findRequiredView(source, R.id.tvShareQQ, "field 'tvShareQQ' and method 'onClick'");
        target.tvShareQQ = (TextView) finder.castView(view, R.id.tvShareQQ, "field 'tvShareQQ'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvShareQQBubble = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvShareQQBubble, "field 'tvShareQQBubble'"), R.id.tvShareQQBubble, "field 'tvShareQQBubble'");
        view = finder.findRequiredView(source, R.id.tvShareQzone, "field 'tvShareQzone' and method 'onClick'");
        target.tvShareQzone = (TextView) finder.castView(view, R.id.tvShareQzone, "field 'tvShareQzone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvShareQzoneBubble = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvShareQzoneBubble, "field 'tvShareQzoneBubble'"), R.id.tvShareQzoneBubble, "field 'tvShareQzoneBubble'");
        view = finder.findRequiredView(source, R.id.tvShareCopyLink, "field 'tvShareCopyLink' and method 'onClick'");
        target.tvShareCopyLink = (TextView) finder.castView(view, R.id.tvShareCopyLink, "field 'tvShareCopyLink'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvShareTo = (TextView) finder.castView(finder.findRequiredView(source, R.id.tvShareTo, "field 'tvShareTo'"), R.id.tvShareTo, "field 'tvShareTo'");

        // The two close buttons have no field, so they are only looked up to attach a listener.
        // They are not nulled in unbind.
        view = finder.findRequiredView(source, R.id.tvShareDiss, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The abroad close button shares the cancel path with tvShareDiss inside onClick.
        view = finder.findRequiredView(source, R.id.tvShareDissAbord, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    public void unbind(T target) {
        target.shareBg = null;
        target.viewLine = null;
        target.llShareContentView = null;
        target.llAbroad = null;
        target.llShare = null;
        target.llOhterLineAbord = null;
        target.llOhterLine = null;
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
        target.tvShareTo = null;
    }
}
