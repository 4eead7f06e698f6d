/*
 * Builds the player's share panel and reports taps through a ShareCallback. The constructor
 * inflates one of two layouts, chosen by AreaManager.isAbroad(), and wires each share button to
 * pressShare with a fixed code. It then applies a JSON share configuration read from preferences
 * to recolor icons, relabel buttons and show bubbles. The show and hide methods slide the button
 * row in and out and notify the callback at once, not when the animation ends. The
 * isScreenShotSharing flag, set by the screenshot show and hide methods, decides whether the close
 * icon acts and whether a tap on the panel background dismisses it.
 */
package com.rallerel.player.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ShareConfig;
import com.rallerel.player.R;
import com.rallerel.player.layout.callback.ShareCallback;

/**
 * 播放器分享布局
 */

public class ShareLayout implements IDisplayView {
    /**
     * Used to inflate the layout and to load the colored icon drawables.
     */
    @NonNull
    private Context mContext;
    /**
     * Root of the inflated panel; it is inflated without a parent, so the caller must take it from
     * getShareView and place it in the view tree.
     */
    private View mShareView;

    // 分享回调
    @NonNull
    private ShareCallback mShareCallback;

    /**
     * The screenshot preview and its close icon are looked up before the region branch, so both
     * layout variants must define these ids.
     */
    private ImageView mIvShareScreenShot;
    private ImageView mIvShareScreenShotClose;
    private RelativeLayout mRlShareScreenShotLayout;


    /**
     * Row of share buttons that every show and hide method animates.
     */
    private LinearLayout mLlShareLayout;

    /**
     * True between showShareScreenShotLayout and hideShareScreenShotLayout, or after
     * setScreenShotSharing(true); while true, the close icon reports code 17 and background taps
     * are ignored.
     */
    @SaveState
    private boolean isScreenShotSharing = false;
    /**
     * Only stored and returned here; nothing else in this class reads it.
     */
    private boolean isVideoPlaying = false;

    // 分享按钮及其消息气泡文字
    private TextView mTvFriends, mTvFriendsBubble;
    /**
     * These and the friends pair above are looked up only for the domestic layout and stay null
     * when the abroad layout is inflated.
     */
    private TextView mTvWechat, mTvWechatBubble;
    private TextView mTvWeibo, mTvWeiboBubble;
    private TextView mTvQQ, mTvQQBubble;
    private TextView mTvQQZone, mTvQQZoneBubble;

    /**
     * Looked up only for the abroad layout and null in the domestic one, so matchShareConfig must
     * take the same region branch as initShareView.
     */
    private TextView mTvFacebook, mTvFacebookBubble;
    private TextView mTvTwitter, mTvTwitterBubble;
    private TextView mTvFriendsAbroad, mTvFriendsAbroadBubble;
    private TextView mTvWeiboAbroad, mTvWeiboAbroadBubble;
    private TextView mTvCopylinkAbroad, mTvCopylinkAbroadBubble;


    /**
     * All views are built here, so the region check and the preference read happen once per
     * instance; a config saved later is not applied to this panel.
     */
    public ShareLayout(@NonNull Context context, @NonNull ShareCallback shareCallback) {
        this.mContext = context;
        this.mShareCallback = shareCallback;
        initShareView();
    }


    /**
     * Hides the screenshot preview and slides the button row up from one row height below to its
     * resting place. The row is set INVISIBLE before the slide starts and VISIBLE in animationEnd.
     * If the row has not been laid out yet, getHeight() returns 0 and the translation covers no
     * distance.
     */
    public void showShareLayout() {
        mRlShareScreenShotLayout.setVisibility(View.GONE);
        mLlShareLayout.setVisibility(View.INVISIBLE);
        mLlShareLayout.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, mLlShareLayout.getHeight(), 0, new AnimationUtil.BaseAnimCallBack() {
            @Override
            public void animationEnd() {
                mLlShareLayout.setVisibility(View.VISIBLE);
            }
        }));
        // The callback is told immediately, before the slide finishes.
        mShareCallback.onShareContainerVisibleChanged(true);
    }

    /**
     * Same slide-in as showShareLayout, but it sets the flag and shows the screenshot preview
     * instead of hiding it. From then on the close icon is active and background taps no longer
     * dismiss the panel.
     */
    public void showShareScreenShotLayout() {
        mLlShareLayout.setVisibility(View.INVISIBLE);
        isScreenShotSharing = true;
        if (mRlShareScreenShotLayout != null) {
            mRlShareScreenShotLayout.setVisibility(View.VISIBLE);
        }

        mLlShareLayout.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, mLlShareLayout.getHeight(), 0, new AnimationUtil.BaseAnimCallBack() {
            @Override
            public void animationEnd() {
                mLlShareLayout.setVisibility(View.VISIBLE);
            }
        }));
        mShareCallback.onShareScreenShotContainerVisibleChanged(true);
    }

    /**
     * Slides the row down by its own height and leaves it INVISIBLE, which keeps its space in the
     * layout. The flag is not changed here, and the callback is notified before the slide ends.
     */
    public void hideShareLayout() {
        mLlShareLayout.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, 0, mLlShareLayout.getHeight(), new AnimationUtil.BaseAnimCallBack() {
            @Override
            public void animationEnd() {
                mLlShareLayout.setVisibility(View.INVISIBLE);
            }
        }));
        mShareCallback.onShareContainerVisibleChanged(false);
    }

    /**
     * Clears the flag first, so from this point a background tap goes to hideShareLayout again;
     * the row then slides out as in hideShareLayout.
     */
    public void hideShareScreenShotLayout() {
        isScreenShotSharing = false;

        mLlShareLayout.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, 0, mLlShareLayout.getHeight(), new AnimationUtil.BaseAnimCallBack() {
            @Override
            public void animationEnd() {
                mLlShareLayout.setVisibility(View.INVISIBLE);
            }
        }));
        mShareCallback.onShareScreenShotContainerVisibleChanged(false);
    }

    /**
     * Does nothing if the preview view was not found in the inflated layout.
     */
    public void setShareScreenShotImage(Bitmap bitmap) {
        if (mIvShareScreenShot != null) {
            mIvShareScreenShot.setImageBitmap(bitmap);
        }
    }

    public boolean isScreenShotSharing() {
        return isScreenShotSharing;
    }

    /**
     * Changes the flag without any animation or callback, unlike the show and hide methods.
     */
    public void setScreenShotSharing(boolean screenShotSharing) {
        isScreenShotSharing = screenShotSharing;
    }

    public boolean isVideoPlaying() {
        return isVideoPlaying;
    }

    public void setVideoPlaying(boolean videoPlaying) {
        isVideoPlaying = videoPlaying;
    }

    @Override
    public void attachDisplayLayout(@NonNull DisplayLayout layout) {

    }

    /**
     * Returns the same root on every call; it is inflated once, in the constructor.
     */
    public View getShareView() {
        return mShareView;
    }

    /**
     * 初始化分享布局
     */
    private void initShareView() {
        //海外版与国内版布局区分开来
        if (AreaManager.getInstance().isAbroad()) {
            // The two layout resources differ in their button sets; the ids looked up right after
            // this branch must exist in both.
            mShareView = View.inflate(mContext, R.layout.layout_player_share_abroad_layout, null);
        } else {
            mShareView = View.inflate(mContext, R.layout.layout_player_share_layout, null);
        }

        mRlShareScreenShotLayout = mShareView.findViewById(R.id.rlShareScreenShotLayout);
        mIvShareScreenShot = mShareView.findViewById(R.id.ivShareScreenShot);
        mLlShareLayout = mShareView.findViewById(R.id.llFullScreenShareLayout);
        mIvShareScreenShotClose = mShareView.findViewById(R.id.ivShareClose);
        // The close icon reacts only while a screenshot share is active. It first reports code 17
        // to the callback, then clears the flag and slides the row out.
        mIvShareScreenShotClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isScreenShotSharing) {
                    mShareCallback.pressShare(17);
                    hideShareScreenShotLayout();
                }
            }
        });

        // A tap on the panel background dismisses the plain share panel. During a screenshot share
        // the tap is ignored, so only the close icon ends it.
        mShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isScreenShotSharing) {
                    hideShareLayout();
                }
            }
        });

        //国内外版 share布局显示
        if (AreaManager.getInstance().isAbroad()) {
            //abroad facebook
            mTvFacebook = mShareView.findViewById(R.id.tvShareFacebook);
            mTvFacebookBubble = mShareView.findViewById(R.id.tvFullShareFacebookBubble);
            // Each button forwards only its fixed code, and the callback decides what to do with
            // it. The abroad buttons send 6, 7, 1, 3 and 8 in the order facebook, twitter,
            // friends, weibo, copy link. Codes 1 and 3 are the same ones the domestic friends and
            // weibo buttons send.
            mTvFacebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mShareCallback.pressShare(6);
                }
            });

            //abroad twitter
            mTvTwitter = mShareView.findViewById(R.id.tvShareTwiter);
            mTvTwitterBubble = mShareView.findViewById(R.id.tvFullShareTwiterBubble);
            mTvTwitter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mShareCallback.pressShare(7);
                }
            });

            //abroad 海外版微信好友
            mTvFriendsAbroad = mShareView.findViewById(R.id.tvAbroadWechat);
            mTvFriendsAbroadBubble = mShareView.findViewById(R.id.tvAbroadWechatBubble);
            mTvFriendsAbroad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mShareCallback.pressShare(1);
                }
            });

            //abroad 微博
            mTvWeiboAbroad = mShareView.findViewById(R.id.tvAbroadWeibo);
            mTvWeiboAbroadBubble = mShareView.findViewById(R.id.tvAbroadWeiboBubble);
            mTvWeiboAbroad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mShareCallback.pressShare(3);
                }
            });

            //abroad 复制链接
            mTvCopylinkAbroad = mShareView.findViewById(R.id.tvAbroadCopylink);
            mTvCopylinkAbroadBubble = mShareView.findViewById(R.id.tvAbroadCopylinkBubble);
            mTvCopylinkAbroad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mShareCallback.pressShare(8);
                }
            });
        } else {
            //MG朋友圈
            mTvFriends = mShareView.findViewById(R.id.tvFullShareWechatFriends);
            mTvFriendsBubble = mShareView.findViewById(R.id.tvFullShareWechatFriendsBubble);
            // Domestic codes run 1 to 5 in the order friends, wechat, weibo, qzone, qq.
            mTvFriends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mShareCallback.pressShare(1);
                }
            });

            //MG微信好友
            mTvWechat = mShareView.findViewById(R.id.tvFullShareWechat);
            mTvWechatBubble = mShareView.findViewById(R.id.tvFullShareWechatBubble);
            mTvWechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mShareCallback.pressShare(2);
                }
            });

            //MG微博
            mTvWeibo = mShareView.findViewById(R.id.tvFullShareWeibo);
            mTvWeiboBubble = mShareView.findViewById(R.id.tvFullShareWeiboBubble);
            mTvWeibo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mShareCallback.pressShare(3);
                }
            });

            //MG QQ空间
            mTvQQZone = mShareView.findViewById(R.id.tvFullShareQzone);
            mTvQQZoneBubble = mShareView.findViewById(R.id.tvFullShareQzoneBubble);
            mTvQQZone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mShareCallback.pressShare(4);
                }
            });

            //MG QQ
            mTvQQ = mShareView.findViewById(R.id.tvFullShareQQ);
            mTvQQBubble = mShareView.findViewById(R.id.tvFullShareQQBubble);
            mTvQQ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mShareCallback.pressShare(5);
                }
            });
        }
        //按分享配置显示各分享项的图标和文案

        initShareConfig();
    }

    /**
     * 读取分享配置
     */
    private void initShareConfig() {
        // Called last in initShareView because matchShareConfig writes to the button views found
        // there. A missing or empty preference, or JSON that fails to parse, leaves every button
        // with its layout defaults.
        String result = PreferencesUtil.getString("pref_key_share_config", "");
        ShareConfig shareConfig = null;
        if (!TextUtils.isEmpty(result)) {
            // Any JSON Gson cannot parse leaves shareConfig null, so the layout defaults are kept.
            try {
                shareConfig = new Gson().fromJson(result, ShareConfig.class);
            } catch (JsonParseException e) {
                shareConfig = null;
            }
        }

        // The config is applied only if isLeagel() accepts it. Entries are handled in list order,
        // so with duplicate codes the later title wins. A bubble shown by an earlier entry stays
        // visible even when a later entry has no rightTitle.
        if (shareConfig != null && shareConfig.isLeagel()) {
            for (ShareConfig.ShareListBean shareListBean : shareConfig.shareList) {
                matchShareConfig(shareListBean);
            }
        }
    }


    /**
     * 根据分享配置显示分享icon和对应文案
     */
    private void matchShareConfig(ShareConfig.ShareListBean shareListBean) {
        // Only entries whose _default is 0 change anything; any other value, or a null entry,
        // leaves the button as inflated. The region is checked again and must agree with
        // initShareView, since each branch touches only the views that branch looked up. Example:
        // on the domestic layout, code "wb", _default 0, title "Share" and rightTitle "new" give
        // mTvWeibo the color weibo icon and the label "Share", and show a bubble reading "new".
        if (shareListBean != null && shareListBean._default == 0) {
            //需要显示对应的icon和文案
            if (AreaManager.getInstance().isAbroad()) {
                //海外版
                switch (shareListBean.code) {
                    // Codes not listed for this region fall through without effect, such as "qq"
                    // on the abroad layout.
                    case "facebook":
                        //初始化facebook
                        Drawable facebookColor = ContextCompat.getDrawable(mContext, R.drawable.icon_share_facebook_color);
                        // setCompoundDrawables draws with the drawable's current bounds, so the
                        // bounds are set first, here to the drawable's minimum size. The icon goes
                        // in the top slot and replaces whatever the layout set there.
                        facebookColor.setBounds(0, 0, facebookColor.getMinimumWidth(), facebookColor.getMinimumHeight());
                        mTvFacebook.setCompoundDrawables(null, facebookColor, null, null);
                        // An empty title keeps the layout's label. An empty rightTitle leaves the
                        // bubble as the layout defines it, since nothing here hides it.
                        if (!TextUtils.isEmpty(shareListBean.title)) {
                            mTvFacebook.setText(shareListBean.title);
                        }
                        if (!TextUtils.isEmpty(shareListBean.rightTitle)) {
                            mTvFacebookBubble.setVisibility(View.VISIBLE);
                            mTvFacebookBubble.setText(shareListBean.rightTitle);
                        }
                        break;
                    case "twitter":
                        //初始化Twitter
                        Drawable twitterColor = ContextCompat.getDrawable(mContext, R.drawable.icon_share_twitter_color);
                        twitterColor.setBounds(0, 0, twitterColor.getMinimumWidth(), twitterColor.getMinimumHeight());
                        mTvTwitter.setCompoundDrawables(null, twitterColor, null, null);
                        if (!TextUtils.isEmpty(shareListBean.title)) {
                            mTvTwitter.setText(shareListBean.title);
                        }
                        if (!TextUtils.isEmpty(shareListBean.rightTitle)) {
                            mTvTwitterBubble.setVisibility(View.VISIBLE);
                            mTvTwitterBubble.setText(shareListBean.rightTitle);
                        }
                        break;
                    // On the abroad layout, "pyq" targets the abroad friends button
                    // (tvAbroadWechat), the one that sends code 1.
                    case "pyq":
                        //初始化 微信好友
                        Drawable wechatFriendsColor = ContextCompat.getDrawable(mContext, R.drawable.icon_share_friends_color);
                        wechatFriendsColor.setBounds(0, 0, wechatFriendsColor.getMinimumWidth(), wechatFriendsColor.getMinimumHeight());
                        mTvFriendsAbroad.setCompoundDrawables(null, wechatFriendsColor, null, null);
                        if (!TextUtils.isEmpty(shareListBean.title)) {
                            mTvFriendsAbroad.setText(shareListBean.title);
                        }
                        if (!TextUtils.isEmpty(shareListBean.rightTitle)) {
                            mTvFriendsAbroadBubble.setVisibility(View.VISIBLE);
                            mTvFriendsAbroadBubble.setText(shareListBean.rightTitle);
                        }
                        break;
                    case "wb":
                        //初始化 微博
                        Drawable weiboColor = ContextCompat.getDrawable(mContext, R.drawable.icon_share_weibo_color);
                        weiboColor.setBounds(0, 0, weiboColor.getMinimumWidth(), weiboColor.getMinimumHeight());
                        mTvWeiboAbroad.setCompoundDrawables(null, weiboColor, null, null);
                        if (!TextUtils.isEmpty(shareListBean.title)) {
                            mTvWeiboAbroad.setText(shareListBean.title);
                        }
                        if (!TextUtils.isEmpty(shareListBean.rightTitle)) {
                            mTvWeiboAbroadBubble.setVisibility(View.VISIBLE);
                            mTvWeiboAbroadBubble.setText(shareListBean.rightTitle);
                        }
                        break;
                    case "fzlj":
                        //初始化 复制链接
                        Drawable copylinkColor = ContextCompat.getDrawable(mContext, R.drawable.icon_share_copylink_color);
                        copylinkColor.setBounds(0, 0, copylinkColor.getMinimumWidth(), copylinkColor.getMinimumHeight());
                        mTvCopylinkAbroad.setCompoundDrawables(null, copylinkColor, null, null);
                        if (!TextUtils.isEmpty(shareListBean.title)) {
                            mTvCopylinkAbroad.setText(shareListBean.title);
                        }
                        if (!TextUtils.isEmpty(shareListBean.rightTitle)) {
                            mTvCopylinkAbroadBubble.setVisibility(View.VISIBLE);
                            mTvCopylinkAbroadBubble.setText(shareListBean.rightTitle);
                        }

                        break;

                }
            } else {
                //MG版
                switch (shareListBean.code) {
                    // The domestic branch follows the same steps for its five codes: a color icon
                    // at the top, an optional title and an optional bubble.
                    case "pyq":
                        //初始化 MG朋友圈
                        Drawable friendsColor = ContextCompat.getDrawable(mContext, R.drawable.icon_share_friends_color);
                        friendsColor.setBounds(0, 0, friendsColor.getMinimumWidth(), friendsColor.getMinimumHeight());
                        mTvFriends.setCompoundDrawables(null, friendsColor, null, null);
                        if (!TextUtils.isEmpty(shareListBean.title)) {
                            mTvFriends.setText(shareListBean.title);
                        }
                        if (!TextUtils.isEmpty(shareListBean.rightTitle)) {
                            mTvFriendsBubble.setVisibility(View.VISIBLE);
                            mTvFriendsBubble.setText(shareListBean.rightTitle);
                        }
                        break;
                    // "wx" is handled only in the domestic branch; the abroad layout has no button
                    // for it.
                    case "wx":
                        //初始化 MG微信好友
                        Drawable wechatColor = ContextCompat.getDrawable(mContext, R.drawable.icon_share_wechat_color);
                        wechatColor.setBounds(0, 0, wechatColor.getMinimumWidth(), wechatColor.getMinimumHeight());
                        mTvWechat.setCompoundDrawables(null, wechatColor, null, null);
                        if (!TextUtils.isEmpty(shareListBean.title)) {
                            mTvWechat.setText(shareListBean.title);
                        }
                        if (!TextUtils.isEmpty(shareListBean.rightTitle)) {
                            mTvWechatBubble.setVisibility(View.VISIBLE);
                            mTvWechatBubble.setText(shareListBean.rightTitle);
                        }
                        break;
                    case "wb":
                        Drawable weiboColor = ContextCompat.getDrawable(mContext, R.drawable.icon_share_weibo_color);
                        weiboColor.setBounds(0, 0, weiboColor.getMinimumWidth(), weiboColor.getMinimumHeight());
                        mTvWeibo.setCompoundDrawables(null, weiboColor, null, null);
                        if (!TextUtils.isEmpty(shareListBean.title)) {
                            mTvWeibo.setText(shareListBean.title);
                        }
                        if (!TextUtils.isEmpty(shareListBean.rightTitle)) {
                            mTvWeiboBubble.setVisibility(View.VISIBLE);
                            mTvWeiboBubble.setText(shareListBean.rightTitle);
                        }
                        break;
                    // "qq" and "qqkj" target the QQ and QQ zone buttons, which send codes 5 and 4.
                    case "qq":
                        Drawable qqColor = ContextCompat.getDrawable(mContext, R.drawable.icon_share_qq_color);
                        qqColor.setBounds(0, 0, qqColor.getMinimumWidth(), qqColor.getMinimumHeight());
                        mTvQQ.setCompoundDrawables(null, qqColor, null, null);
                        if (!TextUtils.isEmpty(shareListBean.title)) {
                            mTvQQ.setText(shareListBean.title);
                        }
                        if (!TextUtils.isEmpty(shareListBean.rightTitle)) {
                            mTvQQBubble.setVisibility(View.VISIBLE);
                            mTvQQBubble.setText(shareListBean.rightTitle);
                        }
                        break;
                    case "qqkj":
                        Drawable qqZoneColor = ContextCompat.getDrawable(mContext, R.drawable.icon_share_qqzone_color);
                        qqZoneColor.setBounds(0, 0, qqZoneColor.getMinimumWidth(), qqZoneColor.getMinimumHeight());
                        mTvQQZone.setCompoundDrawables(null, qqZoneColor, null, null);

                        if (!TextUtils.isEmpty(shareListBean.title)) {
                            mTvQQZone.setText(shareListBean.title);
                        }
                        if (!TextUtils.isEmpty(shareListBean.rightTitle)) {
                            mTvQQZoneBubble.setVisibility(View.VISIBLE);
                            mTvQQZoneBubble.setText(shareListBean.rightTitle);
                        }
                        break;

                }
            }
        }
    }

}
