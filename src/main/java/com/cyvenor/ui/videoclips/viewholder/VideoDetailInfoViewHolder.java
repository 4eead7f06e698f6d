/*
 * Binds the share entries and two TableLayouts of a video detail item so that a RecyclerView
 * adapter can reach them directly. One table has its own Twitter, Facebook, WeChat and Weibo
 * entries, separate from the first set, and both tables are exposed. Every field is filled by
 * ButterKnife in the constructor.
 */
package com.cyvenor.ui.videoclips.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.DrawableCenterTextView;

public class VideoDetailInfoViewHolder extends RecyclerView.ViewHolder{
    @BindView(R.id.txt_share_comment)
    public TextView txtShareComment;
    @BindView(R.id.txt_share_wechat_friend)
    public DrawableCenterTextView txtShareWeChat;
    @BindView(R.id.txt_share_wechat_group)
    public DrawableCenterTextView txtShareWeChatGroup;
    @BindView(R.id.txt_share_qq)
    public DrawableCenterTextView txtShareQQ;
    @BindView(R.id.txt_share_weibo)
    public DrawableCenterTextView txtShareWeibo;
    @BindView(R.id.tablelayout)
    public TableLayout mTableLayout;
    @BindView(R.id.tablelayout_abord)
    public TableLayout mTableLayoutAbord;
    @BindView(R.id.txt_share_twitter)
    public DrawableCenterTextView txtShareTwitter;
    @BindView(R.id.txt_share_facebook)
    public DrawableCenterTextView txtShareFacebook;
    @BindView(R.id.txt_share_abord_wechat)
    public DrawableCenterTextView txtShareAbordWeChat;
    @BindView(R.id.txt_share_abord_weibo)
    public DrawableCenterTextView txtShareAbordWeibo;

    public VideoDetailInfoViewHolder(View view) {
        super(view);
        // Binding happens once per holder, and the references stay valid while the holder is
        // reused for other positions. Each ID must exist in the passed view, or ButterKnife
        // throws.
        ButterKnife.bind(this,view);
    }
}
