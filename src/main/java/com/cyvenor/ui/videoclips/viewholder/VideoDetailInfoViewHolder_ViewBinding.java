package com.cyvenor.ui.videoclips.viewholder;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.DrawableCenterTextView;

/**
 * Binds VideoDetailInfoViewHolder fields. Both table layouts and all share views are required at
 * once, so one layout must contain the ids for both sets, even if only one set is shown.
 */
public class VideoDetailInfoViewHolder_ViewBinding<T extends VideoDetailInfoViewHolder> implements Unbinder {
    private T target;

    public VideoDetailInfoViewHolder_ViewBinding(T target, View source) {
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
        // txt_share_comment is the only plain TextView here. Every other text field is cast to
        // DrawableCenterTextView and needs that exact type in the layout.
        target.txtShareComment = finder.castView(finder.findRequiredView(source, R.id.txt_share_comment, "field 'txtShareComment'"), R.id.txt_share_comment, "field 'txtShareComment'");
        target.txtShareWeChat = finder.castView(finder.findRequiredView(source, R.id.txt_share_wechat_friend, "field 'txtShareWeChat'"), R.id.txt_share_wechat_friend, "field 'txtShareWeChat'");
        target.txtShareWeChatGroup = finder.castView(finder.findRequiredView(source, R.id.txt_share_wechat_group, "field 'txtShareWeChatGroup'"), R.id.txt_share_wechat_group, "field 'txtShareWeChatGroup'");
        target.txtShareQQ = finder.castView(finder.findRequiredView(source, R.id.txt_share_qq, "field 'txtShareQQ'"), R.id.txt_share_qq, "field 'txtShareQQ'");
        target.txtShareWeibo = finder.castView(finder.findRequiredView(source, R.id.txt_share_weibo, "field 'txtShareWeibo'"), R.id.txt_share_weibo, "field 'txtShareWeibo'");
        target.mTableLayout = finder.castView(finder.findRequiredView(source, R.id.tablelayout, "field 'mTableLayout'"), R.id.tablelayout, "field 'mTableLayout'");
        target.mTableLayoutAbord = finder.castView(finder.findRequiredView(source, R.id.tablelayout_abord, "field 'mTableLayoutAbord'"), R.id.tablelayout_abord, "field 'mTableLayoutAbord'");
        target.txtShareTwitter = finder.castView(finder.findRequiredView(source, R.id.txt_share_twitter, "field 'txtShareTwitter'"), R.id.txt_share_twitter, "field 'txtShareTwitter'");
        target.txtShareFacebook = finder.castView(finder.findRequiredView(source, R.id.txt_share_facebook, "field 'txtShareFacebook'"), R.id.txt_share_facebook, "field 'txtShareFacebook'");
        target.txtShareAbordWeChat = finder.castView(finder.findRequiredView(source, R.id.txt_share_abord_wechat, "field 'txtShareAbordWeChat'"), R.id.txt_share_abord_wechat, "field 'txtShareAbordWeChat'");
        target.txtShareAbordWeibo = finder.castView(finder.findRequiredView(source, R.id.txt_share_abord_weibo, "field 'txtShareAbordWeibo'"), R.id.txt_share_abord_weibo, "field 'txtShareAbordWeibo'");
    }

    /**
     * Releases every bound view. The lines must keep pace with bind, because any field left out
     * keeps its view reachable.
     */
    public void unbind(T target) {
        target.txtShareComment = null;
        target.txtShareWeChat = null;
        target.txtShareWeChatGroup = null;
        target.txtShareQQ = null;
        target.txtShareWeibo = null;
        target.mTableLayout = null;
        target.mTableLayoutAbord = null;
        target.txtShareTwitter = null;
        target.txtShareFacebook = null;
        target.txtShareAbordWeChat = null;
        target.txtShareAbordWeibo = null;
    }
}
