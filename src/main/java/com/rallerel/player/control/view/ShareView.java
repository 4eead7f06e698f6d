/*
 * Builds the player's share panel as a frame layout attached to a ControlLayer. The constructor
 * inflates one of two layouts, chosen by AreaManager's abroad flag, then looks up only that
 * layout's channel buttons and gives each a listener that reports a SHARE_TYPE code through
 * mControlLayer.mMsgDispatch.msgShareItemClick. Fields for the other layout's buttons stay null.
 * init, called afterwards, restyles buttons from a share configuration stored in preferences,
 * toggles the screenshot views and album button, and reports whether the screenshot is shown. The
 * isScreenShot flag in mControlLayer.mControlData decides what each click reports and whether the
 * panel hides after it.
 */
package com.rallerel.player.control.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ShareConfig;
import com.rallerel.player.R;
import com.rallerel.player.control.ControlLayer;

public class ShareView extends MgFrameLayout {
    private static final String TAG = "ShareView";
    //分享的channel，微信好友
    public static final int SHARE_TYPE_WECHAT_FRIENDS = 1;
    //分享的channel，微信
    public static final int SHARE_TYPE_WECHAT = 2;
    //分享的channel，微博
    public static final int SHARE_TYPE_WEIBO = 3;
    //分享的channel，QQ空间
    public static final int SHARE_TYPE_QQZONE = 4;
    //分享的channel，QQ
    public static final int SHARE_TYPE_QQ = 5;
    //分享的channel，Facebook
    public static final int SHARE_TYPE_FACEBOOK = 6;
    //分享的channel，Twitter
    public static final int SHARE_TYPE_TWITTER = 7;
    //分享的channel，复制链接
    public static final int SHARE_TYPE_COPYLINK = 8;
    //分享的channel，范团
    public static final int SHARE_TYPE_FANTUAN = 9;
    // 分享的channel，保存相册
    public static final int SHARE_TYPE_SAVE_PIC = 16;
    // 分享的channel，关闭
    public static final int SHARE_TYPE_CLOSE = 17;
    //分享的channel，全屏吐槽评论
    public static final int SHARE_TYPE_FULL_SCREEN_COMMENT = 18;
    /**
     * Shared controller: mControlData supplies isScreenShot, isPlayingBeforeShot and mShotBitmap,
     * and mMsgDispatch receives every click; CommentClickListener reads it directly, so it stays
     * public.
     */
    public ControlLayer mControlLayer;
    /**
     * Present in both layouts; init shows it only in screenshot mode.
     */
    public RelativeLayout mRlShareScreenShotLayout;
    /**
     * Filled by init with mShotBitmap.
     */
    public ImageView mIvShareScreenShot;
    public ImageView mIvShareScreenShotClose;
    /**
     * Home-layout buttons, null when abroad; each Bubble view starts as inflated and is made
     * visible only when a config entry has a rightTitle.
     */
    public TextView mTvFriends;
    public TextView mTvFriendsBubble;
    public TextView mTvWechat;
    public TextView mTvWechatBubble;
    public TextView mTvWeibo;
    public TextView mTvWeiboBubble;
    public TextView mTvQQZone;
    public TextView mTvQQZoneBubble;
    public TextView mTvQQ;
    public TextView mTvQQBubble;
    /**
     * Null in the abroad layout, so init uses it to tell which layout is inflated.
     */
    public RelativeLayout mRvFantuan;
    /**
     * Album button; init shows it only in screenshot mode.
     */
    public RelativeLayout mRvAlbum;
    /**
     * Abroad-layout buttons, null in the home layout.
     */
    public TextView mTvFacebook;
    public TextView mTvFacebookBubble;
    public TextView mTvTwitter;
    public TextView mTvTwitterBubble;
    public TextView mTvCopylinkAbroad;
    public TextView mTvCopylinkAbroadBubble;
    public TextView mTvWeChatAbroad;
    public TextView mTvWeChatAbroadBubble;
    public TextView mTvWeiboAbroad;
    public TextView mTvWeiboAbroadBubble;
    /**
     * Looked up only in the home layout and null-checked there, since the layout may not contain
     * it.
     */
    public RelativeLayout mRlFullShareComment;//吐槽全屏分享

    /**
     * mControlLayer must be assigned before initViews, which reads mControlData while deciding
     * whether the comment button is visible.
     */
    public ShareView(@NonNull Context context, ControlLayer controlLayer) {
        super(context);
        mControlLayer = controlLayer;
        initViews();
    }

    /**
     * The abroad flag is read here and again when choosing which buttons to look up; if the two
     * reads disagreed, findViewById would return null for the other layout's ids and
     * setOnClickListener would throw.
     */
    public void initViews() {
        if (AreaManager.getInstance().isAbroad()) {
            // attachToRoot is true, so the inflated layout becomes a child of this view and
            // findViewById below can reach its ids.
            LayoutInflater.from(getContext()).inflate(R.layout.layout_player_share_abroad_layout, this, true);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_player_share_layout, this, true);
        }
        // These three ids are looked up for either layout.
        mRlShareScreenShotLayout = findViewById(R.id.rlShareScreenShotLayout);
        mIvShareScreenShot = findViewById(R.id.ivShareScreenShot);
        mIvShareScreenShotClose = findViewById(R.id.ivShareClose);
        mIvShareScreenShotClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback resumes on close only if the player was playing before the screenshot
                // was taken.
                if (mControlLayer.mControlData.isPlayingBeforeShot) {
                    mControlLayer.mMsgDispatch.msgPlay();
                }
                // Close always reports true as the screenshot flag, whatever mControlData
                // currently holds.
                mControlLayer.mMsgDispatch.msgShareItemClick(
                        SHARE_TYPE_CLOSE, false, true);
                mControlLayer.hideShareView();
            }
        });
        // A tap on the panel's background hides it only in normal share mode; in screenshot mode
        // only the close button dismisses it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mControlLayer.mControlData.isScreenShot) {
                    mControlLayer.hideShareView();
                }
            }
        });
        if (AreaManager.getInstance().isAbroad()) {
            // facebook 分享
            mTvFacebook = findViewById(R.id.tvShareFacebook);
            mTvFacebookBubble = findViewById(R.id.tvFullShareFacebookBubble);
            // Every channel button follows one pattern: report its code with the current
            // isScreenShot, then hide the panel only when not in screenshot mode, so a screenshot
            // share keeps the panel open.
            mTvFacebook.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mControlLayer.mMsgDispatch.msgShareItemClick(
                            SHARE_TYPE_FACEBOOK, false, mControlLayer.mControlData.isScreenShot);
                    if (!mControlLayer.mControlData.isScreenShot) {
                        mControlLayer.hideShareView();
                    }
                }
            });
            // twitter 分享
            mTvTwitter = findViewById(R.id.tvShareTwiter);
            mTvTwitterBubble = findViewById(R.id.tvFullShareTwiterBubble);
            mTvTwitter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mControlLayer.mMsgDispatch.msgShareItemClick(
                            SHARE_TYPE_TWITTER, false, mControlLayer.mControlData.isScreenShot);
                    if (!mControlLayer.mControlData.isScreenShot) {
                        mControlLayer.hideShareView();
                    }
                }
            });
            // wechat 分享
            mTvWeChatAbroad = findViewById(R.id.tvAbroadWechat);
            mTvWeChatAbroadBubble = findViewById(R.id.tvAbroadWechatBubble);
            // Reports SHARE_TYPE_WECHAT, the same code as the home layout's mTvWechat, so the code
            // alone does not tell which layout sent it.
            mTvWeChatAbroad.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mControlLayer.mMsgDispatch.msgShareItemClick(
                            SHARE_TYPE_WECHAT, false, mControlLayer.mControlData.isScreenShot);
                    if (!mControlLayer.mControlData.isScreenShot) {
                        mControlLayer.hideShareView();
                    }
                }
            });
            // weibo 分享
            mTvWeiboAbroad = findViewById(R.id.tvAbroadWeibo);
            mTvWeiboAbroadBubble = findViewById(R.id.tvAbroadWeiboBubble);
            mTvWeiboAbroad.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mControlLayer.mMsgDispatch.msgShareItemClick(
                            SHARE_TYPE_WEIBO, false, mControlLayer.mControlData.isScreenShot);
                    if (!mControlLayer.mControlData.isScreenShot) {
                        mControlLayer.hideShareView();
                    }
                }
            });
            // copy link 分享
            mTvCopylinkAbroad = findViewById(R.id.tvAbroadCopylink);
            mTvCopylinkAbroadBubble = findViewById(R.id.tvAbroadCopylinkBubble);
            // Reports SHARE_TYPE_COPYLINK (8); the abroad layout has no album, fantuan or comment
            // button.
            mTvCopylinkAbroad.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mControlLayer.mMsgDispatch.msgShareItemClick(
                            SHARE_TYPE_COPYLINK, false, mControlLayer.mControlData.isScreenShot);
                    if (!mControlLayer.mControlData.isScreenShot) {
                        mControlLayer.hideShareView();
                    }
                }
            });
        } else {
            // 微信好友 分享
            mTvFriends = findViewById(R.id.tvFullShareWechatFriends);
            mTvFriendsBubble = findViewById(R.id.tvFullShareWechatFriendsBubble);
            // Reports SHARE_TYPE_WECHAT_FRIENDS (1); matchShareConfig restyles this button under
            // the code "pyq".
            mTvFriends.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mControlLayer.mMsgDispatch.msgShareItemClick(
                            SHARE_TYPE_WECHAT_FRIENDS, false, mControlLayer.mControlData.isScreenShot);
                    if (!mControlLayer.mControlData.isScreenShot) {
                        mControlLayer.hideShareView();
                    }
                }
            });
            // 微信 分享
            mTvWechat = findViewById(R.id.tvFullShareWechat);
            mTvWechatBubble = findViewById(R.id.tvFullShareWechatBubble);
            mTvWechat.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mControlLayer.mMsgDispatch.msgShareItemClick(
                            SHARE_TYPE_WECHAT, false, mControlLayer.mControlData.isScreenShot);
                    if (!mControlLayer.mControlData.isScreenShot) {
                        mControlLayer.hideShareView();
                    }
                }
            });
            // 微博 分享
            mTvWeibo = findViewById(R.id.tvFullShareWeibo);
            mTvWeiboBubble = findViewById(R.id.tvFullShareWeiboBubble);
            mTvWeibo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mControlLayer.mMsgDispatch.msgShareItemClick(
                            SHARE_TYPE_WEIBO, false, mControlLayer.mControlData.isScreenShot);
                    if (!mControlLayer.mControlData.isScreenShot) {
                        mControlLayer.hideShareView();
                    }
                }
            });
            // qzone 分享
            mTvQQZone = findViewById(R.id.tvFullShareQzone);
            mTvQQZoneBubble = findViewById(R.id.tvFullShareQzoneBubble);
            mTvQQZone.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mControlLayer.mMsgDispatch.msgShareItemClick(
                            SHARE_TYPE_QQZONE, false, mControlLayer.mControlData.isScreenShot);
                    if (!mControlLayer.mControlData.isScreenShot) {
                        mControlLayer.hideShareView();
                    }
                }
            });
            // QQ 分享
            mTvQQ = findViewById(R.id.tvFullShareQQ);
            mTvQQBubble = findViewById(R.id.tvFullShareQQBubble);
            mTvQQ.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mControlLayer.mMsgDispatch.msgShareItemClick(
                            SHARE_TYPE_QQ, false, mControlLayer.mControlData.isScreenShot);
                    if (!mControlLayer.mControlData.isScreenShot) {
                        mControlLayer.hideShareView();
                    }
                }
            });
            // 芒团 分享
            mRvFantuan = findViewById(R.id.rlFullShareFantuan);
            // This button and the album button have no bubble view and no matchShareConfig case,
            // so the share config never restyles them.
            mRvFantuan.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mControlLayer.mMsgDispatch.msgShareItemClick(
                            SHARE_TYPE_FANTUAN, false, mControlLayer.mControlData.isScreenShot);
                    if (!mControlLayer.mControlData.isScreenShot) {
                        mControlLayer.hideShareView();
                    }
                }
            });
            // 保存截图 分享
            mRvAlbum = findViewById(R.id.rlFullShareSavePic);
            // Reports SHARE_TYPE_SAVE_PIC (16); init hides this button outside screenshot mode.
            mRvAlbum.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mControlLayer.mMsgDispatch.msgShareItemClick(
                            SHARE_TYPE_SAVE_PIC, false, mControlLayer.mControlData.isScreenShot);
                    if (!mControlLayer.mControlData.isScreenShot) {
                        mControlLayer.hideShareView();
                    }
                }
            });
            // 全屏吐槽分享
            mRlFullShareComment = findViewById(R.id.rlFullShareComment);
            if (mRlFullShareComment!=null){
                // Routed through CommentClickListener rather than an inline listener; that
                // listener reports the comment share but never hides the panel.
                mRlFullShareComment.setOnClickListener(new CommentClickListener(this));
                // Visibility is fixed here at construction from isScreenShot; init does not touch
                // it, so a later change of the flag leaves this button as set here.
                if (mControlLayer != null && mControlLayer.mControlData != null && mControlLayer.mControlData.isScreenShot){
                    mRlFullShareComment.setVisibility(VISIBLE);
                }else {
                    mRlFullShareComment.setVisibility(GONE);
                }
            }

        }
    }

    /**
     * Reads the stored JSON config and applies each entry in order; an empty or missing preference
     * skips parsing, and a config that fails isLeagel changes nothing.
     */
    public void initShareConfig() {
        ShareConfig shareConfig = null;
        String json = PreferencesUtil.getString("pref_key_share_config", "");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            // Malformed JSON leaves shareConfig null, so the views stay as inflated.
            try {
                shareConfig = gson.fromJson(json, ShareConfig.class);
            } catch (JsonParseException e) {
                shareConfig = null;
            }
        }
        // shareList is walked only after isLeagel passes.
        if (shareConfig == null || !shareConfig.isLeagel()) {
            return;
        }
        // Entries apply in list order, so for two entries with code "wb" and titles "A" then "",
        // the text ends as "A" because an empty title leaves the earlier text in place.
        for (ShareConfig.ShareListBean shareConfigBean : shareConfig.shareList) {
            matchShareConfig(shareConfigBean);
        }
    }

    /**
     * Restyles one button from a config entry: only entries whose _default is 0 are applied,
     * swapping in a colored icon and, when given, a new title and a visible bubble text.
     */
    public void matchShareConfig(ShareConfig.ShareListBean shareConfigBean) {
        if (shareConfigBean == null || shareConfigBean._default != 0) {
            return;
        }
        Drawable drawable;
        // The area picks which codes count: "pyq" restyles mTvWeChatAbroad abroad but mTvFriends
        // at home, and codes with no case in the chosen switch are ignored. A null code would
        // throw NullPointerException, as Java's String switch calls hashCode on it.
        if (AreaManager.getInstance().isAbroad()) {
            switch (shareConfigBean.code) {
                case "facebook":
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_share_facebook_color);
                    // setCompoundDrawables draws with the drawable's current bounds, so they are
                    // set to its minimum size first; without this the icon would have empty bounds
                    // and not show.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    // The icon goes in the top slot; the three null slots clear any left, right or
                    // bottom drawable.
                    mTvFacebook.setCompoundDrawables(null, drawable, null, null);
                    if (!TextUtils.isEmpty(shareConfigBean.title)) {
                        mTvFacebook.setText(shareConfigBean.title);
                    }
                    // The bubble is only ever shown here, never hidden, so an entry without
                    // rightTitle leaves it as inflated or as an earlier entry set it.
                    if (!TextUtils.isEmpty(shareConfigBean.rightTitle)) {
                        mTvFacebookBubble.setVisibility(VISIBLE);
                        mTvFacebookBubble.setText(shareConfigBean.rightTitle);
                    }
                    break;
                case "twitter":
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_share_twitter_color);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvTwitter.setCompoundDrawables(null, drawable, null, null);
                    if (!TextUtils.isEmpty(shareConfigBean.title)) {
                        mTvTwitter.setText(shareConfigBean.title);
                    }
                    if (!TextUtils.isEmpty(shareConfigBean.rightTitle)) {
                        mTvTwitterBubble.setVisibility(VISIBLE);
                        mTvTwitterBubble.setText(shareConfigBean.rightTitle);
                    }
                    break;
                // Abroad, "pyq" targets the WeChat button, which reports SHARE_TYPE_WECHAT when
                // clicked.
                case "pyq":
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_share_friends_color);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvWeChatAbroad.setCompoundDrawables(null, drawable, null, null);
                    if (!TextUtils.isEmpty(shareConfigBean.title)) {
                        mTvWeChatAbroad.setText(shareConfigBean.title);
                    }
                    if (!TextUtils.isEmpty(shareConfigBean.rightTitle)) {
                        mTvWeChatAbroadBubble.setVisibility(VISIBLE);
                        mTvWeChatAbroadBubble.setText(shareConfigBean.rightTitle);
                    }
                    break;
                case "wb":
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_share_weibo_color);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvWeiboAbroad.setCompoundDrawables(null, drawable, null, null);
                    if (!TextUtils.isEmpty(shareConfigBean.title)) {
                        mTvWeiboAbroad.setText(shareConfigBean.title);
                    }
                    if (!TextUtils.isEmpty(shareConfigBean.rightTitle)) {
                        mTvWeiboAbroadBubble.setVisibility(VISIBLE);
                        mTvWeiboAbroadBubble.setText(shareConfigBean.rightTitle);
                    }
                    break;
                case "fzlj":
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_share_copylink_color);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvCopylinkAbroad.setCompoundDrawables(null, drawable, null, null);
                    if (!TextUtils.isEmpty(shareConfigBean.title)) {
                        mTvCopylinkAbroad.setText(shareConfigBean.title);
                    }
                    if (!TextUtils.isEmpty(shareConfigBean.rightTitle)) {
                        mTvCopylinkAbroadBubble.setVisibility(VISIBLE);
                        mTvCopylinkAbroadBubble.setText(shareConfigBean.rightTitle);
                    }
                    break;
            }
        } else {
            switch (shareConfigBean.code) {
                // Home codes: "wx" WeChat, "pyq" friends, "qq" QQ, "wb" Weibo, "qqkj" QQ Zone; any
                // other code is ignored.
                case "wx":
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_share_wechat_color);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvWechat.setCompoundDrawables(null, drawable, null, null);
                    if (!TextUtils.isEmpty(shareConfigBean.title)) {
                        mTvWechat.setText(shareConfigBean.title);
                    }
                    if (!TextUtils.isEmpty(shareConfigBean.rightTitle)) {
                        mTvWechatBubble.setVisibility(VISIBLE);
                        mTvWechatBubble.setText(shareConfigBean.rightTitle);
                    }
                    break;
                // At home, "pyq" targets the friends button, which reports
                // SHARE_TYPE_WECHAT_FRIENDS when clicked.
                case "pyq":
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_share_friends_color);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvFriends.setCompoundDrawables(null, drawable, null, null);
                    if (!TextUtils.isEmpty(shareConfigBean.title)) {
                        mTvFriends.setText(shareConfigBean.title);
                    }
                    if (!TextUtils.isEmpty(shareConfigBean.rightTitle)) {
                        mTvFriendsBubble.setVisibility(VISIBLE);
                        mTvFriendsBubble.setText(shareConfigBean.rightTitle);
                    }
                    break;
                case "qq":
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_share_qq_color);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvQQ.setCompoundDrawables(null, drawable, null, null);
                    if (!TextUtils.isEmpty(shareConfigBean.title)) {
                        mTvQQ.setText(shareConfigBean.title);
                    }
                    if (!TextUtils.isEmpty(shareConfigBean.rightTitle)) {
                        mTvQQBubble.setVisibility(VISIBLE);
                        mTvQQBubble.setText(shareConfigBean.rightTitle);
                    }
                    break;
                case "wb":
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_share_weibo_color);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvWeibo.setCompoundDrawables(null, drawable, null, null);
                    if (!TextUtils.isEmpty(shareConfigBean.title)) {
                        mTvWeibo.setText(shareConfigBean.title);
                    }
                    if (!TextUtils.isEmpty(shareConfigBean.rightTitle)) {
                        mTvWeiboBubble.setVisibility(VISIBLE);
                        mTvWeiboBubble.setText(shareConfigBean.rightTitle);
                    }
                    break;
                // Same steps as the other cases: colored icon, then optional title and bubble.
                case "qqkj":
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_share_qqzone_color);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvQQZone.setCompoundDrawables(null, drawable, null, null);
                    if (!TextUtils.isEmpty(shareConfigBean.title)) {
                        mTvQQZone.setText(shareConfigBean.title);
                    }
                    if (!TextUtils.isEmpty(shareConfigBean.rightTitle)) {
                        mTvQQZoneBubble.setVisibility(VISIBLE);
                        mTvQQZoneBubble.setText(shareConfigBean.rightTitle);
                    }
                    break;
            }
        }
    }

    /**
     * Call after construction: it applies the config, sets visibility from the current
     * isScreenShot, loads the screenshot and reports the mode, so it can be called again to
     * refresh after the flag changes.
     */
    public void init() {
        initShareConfig();
        // Normal share mode hides the screenshot strip and the album button but keeps fantuan
        // visible.
        if (!mControlLayer.mControlData.isScreenShot) {
            mRlShareScreenShotLayout.setVisibility(GONE);
            // mRvFantuan is non-null only in the home layout, where mRvAlbum is also looked up.
            if (mRvFantuan != null) {
                mRvFantuan.setVisibility(VISIBLE);
                mRvAlbum.setVisibility(GONE);
            }
        } else {
            // Screenshot mode shows the strip plus both the fantuan and album buttons.
            mRlShareScreenShotLayout.setVisibility(VISIBLE);
            if (mRvFantuan != null) {
                mRvFantuan.setVisibility(VISIBLE);
                mRvAlbum.setVisibility(VISIBLE);
            }
        }
        // The bitmap is set in both modes; in normal mode it lands in the hidden strip.
        mIvShareScreenShot.setImageBitmap(mControlLayer.mControlData.mShotBitmap);
        // Tells the dispatcher whether the screenshot strip is being shown.
        mControlLayer.mMsgDispatch.msgIsScreenShotShow(mControlLayer.mControlData.isScreenShot);
    }
}
