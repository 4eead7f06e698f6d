/*
 * Builds the player's share panel: it inflates either the abroad or the domestic layout according
 * to AbroadManager.isAbroad(), looks up that layout's buttons, and makes each one call
 * controller.controlPanel.open with its share code. applyShareConfig reads a JSON ShareConfig
 * saved in preferences and, item by item, restyles matching buttons with a colored icon, title and
 * bubble text. refresh re-applies that config, switches the screenshot, fantuan and save-picture
 * areas on or off from controller.playState.fullScreen, shows the screenshot bitmap and reports
 * the mode to controlPanel. Fields of the layout not inflated stay null, so each method checks
 * isAbroad again before touching them.
 */
package com.rallerel.player.newplayer.controllayer.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.rallerel.imgo.abroad.AbroadManager;
import com.rallerel.imgo.util.ShareConfig;
import com.rallerel.imgo.util.PreferenceUtil;
import com.rallerel.player.PlayerResources;
import com.rallerel.player.newplayer.controllayer.controller.PlayerController;

/**
 * 播放页分享PannelView.
 */


public class ShareView extends FrameLayout {
    /**
     * Source of playState and controlPanel for every click handler and for refresh; it is
     * dereferenced without null checks, so it must be non-null from construction on.
     */
    public PlayerController controller;
    /**
     * Screenshot area and image; refresh shows the area only in full screen and loads
     * playState.screenshot into the image.
     */
    public RelativeLayout screenshotLayout;
    public ImageView screenshotImage;
    /**
     * Close icon; its handler always opens the panel with shareClose and then hides the share
     * view.
     */
    public ImageView closeButton;
    /**
     * Domestic-layout text buttons and their bubble labels; initViews assigns them only when
     * isAbroad() is false, otherwise they stay null.
     */
    public TextView wechatFriendsText;
    public TextView wechatFriendsBubble;
    public TextView wechatText;
    public TextView wechatBubble;
    public TextView weiboText;
    public TextView weiboBubble;
    public TextView qzoneText;
    public TextView qzoneBubble;
    public TextView qqText;
    public TextView qqBubble;
    /**
     * Domestic-only clickable rows for fantuan and save picture; they have no bubble and
     * applyShareItem never restyles them.
     */
    public RelativeLayout fantuanLayout;
    public RelativeLayout savePicLayout;
    /**
     * Abroad-layout text buttons and bubbles, assigned only when isAbroad() is true.
     */
    public TextView facebookText;
    public TextView facebookBubble;
    public TextView twitterText;
    public TextView twitterBubble;
    public TextView abroadWechatText;
    public TextView abroadWechatBubble;
    public TextView abroadWeiboText;
    public TextView abroadWeiboBubble;
    public TextView copyLinkText;
    public TextView copyLinkBubble;


    /**
     * Share codes passed as the first argument to controlPanel.open. Both layouts send shareWechat
     * for abroadWechatText and wechatText, and shareWeibo for abroadWeiboText and weiboText, so
     * the code alone does not tell which layout sent it.
     */
    public static final int shareWechatFriends = 1;
    public static final int shareWechat = 2;
    public static final int shareWeibo = 3;
    public static final int shareQzone = 4;
    public static final int shareQq = 5;
    public static final int shareFacebook = 6;
    public static final int shareTwitter = 7;
    public static final int shareCopyLink = 8;
    public static final int shareFantuan = 9;
    /**
     * shareSavePic and shareClose are not in sequence with the codes above; shareClose is sent
     * only by the close icon.
     */
    public static final int shareSavePic = 16;
    public static final int shareClose = 17;

    /**
     * initViews runs here, so every button of the chosen layout is bound before refresh or
     * applyShareConfig can be called.
     */
    public ShareView(@NonNull Context context, PlayerController controller) {
        super(context);
        this.controller = controller;
        initViews();
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
     * which is why the later findViewById calls on this view find them.
     */
    public void initViews() {
        // The layout chosen here must agree with the branch below that looks up buttons; the other
        // layout's ids are absent, and findViewById would return null for them.
        if (AbroadManager.getInstance().isAbroad()) {
            LayoutInflater.from(getContext()).inflate(PlayerResources.layout.layout_player_share_abroad_layout, this, true);
        } else {
            LayoutInflater.from(getContext()).inflate(PlayerResources.layout.layout_player_share_layout, this, true);
        }
        screenshotLayout = findViewById(PlayerResources.id.rlShareScreenShotLayout);
        screenshotImage = findViewById(PlayerResources.id.ivShareScreenShot);

        closeButton = findViewById(PlayerResources.id.ivShareClose);
        // Unlike the platform buttons, close passes true as the third argument instead of
        // playState.fullScreen. An already open panel is cleared first, then the shareClose
        // request is opened, and only after that is the share view hidden.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controller.playState.panelOpen) {
                    controller.controlPanel.clear();
                }
                controller.controlPanel.open(shareClose, false, true);
                controller.hideShare();
            }
        });

        // A tap on the panel's own background, outside any button with its own listener, dismisses
        // sharing only outside full screen; in full screen such taps do nothing here.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!controller.playState.fullScreen) {
                    controller.hideShare();
                }
            }
        });

        // 海外版
        if (AbroadManager.getInstance().isAbroad()) {
            facebookText = findViewById(PlayerResources.id.tvShareFacebook);
            facebookBubble = findViewById(PlayerResources.id.tvFullShareFacebookBubble);
            // Each platform handler reads playState.fullScreen at click time, so a mode change
            // after initViews is still reflected.
            facebookText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.controlPanel.open(shareFacebook, false, controller.playState.fullScreen);
                }
            });
            twitterText = findViewById(PlayerResources.id.tvShareTwiter);
            twitterBubble = findViewById(PlayerResources.id.tvFullShareTwiterBubble);
            twitterText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.controlPanel.open(shareTwitter, false, controller.playState.fullScreen);
                }
            });
            // abroadWechatText sends shareWechat, yet applyShareItem restyles it for the config
            // code pyq, not wx.
            abroadWechatText = findViewById(PlayerResources.id.tvAbroadWechat);
            abroadWechatBubble = findViewById(PlayerResources.id.tvAbroadWechatBubble);
            abroadWechatText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.controlPanel.open(shareWechat, false, controller.playState.fullScreen);
                }
            });
            abroadWeiboText = findViewById(PlayerResources.id.tvAbroadWeibo);
            abroadWeiboBubble = findViewById(PlayerResources.id.tvAbroadWeiboBubble);
            abroadWeiboText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.controlPanel.open(shareWeibo, false, controller.playState.fullScreen);
                }
            });
            copyLinkText = findViewById(PlayerResources.id.tvAbroadCopylink);
            copyLinkBubble = findViewById(PlayerResources.id.tvAbroadCopylinkBubble);
            copyLinkText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.controlPanel.open(shareCopyLink, false, controller.playState.fullScreen);
                }
            });

        } else {
            // 国内版
            wechatFriendsText = findViewById(PlayerResources.id.tvFullShareWechatFriends);
            wechatFriendsBubble = findViewById(PlayerResources.id.tvFullShareWechatFriendsBubble);

            wechatFriendsText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.controlPanel.open(shareWechatFriends, false, controller.playState.fullScreen);
                }
            });

            wechatText = findViewById(PlayerResources.id.tvFullShareWechat);
            wechatBubble = findViewById(PlayerResources.id.tvFullShareWechatBubble);
            wechatText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.controlPanel.open(shareWechat, false, controller.playState.fullScreen);
                }
            });
            weiboText = findViewById(PlayerResources.id.tvFullShareWeibo);
            weiboBubble = findViewById(PlayerResources.id.tvFullShareWeiboBubble);
            weiboText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.controlPanel.open(shareWeibo, false, controller.playState.fullScreen);
                }
            });
            qzoneText = findViewById(PlayerResources.id.tvFullShareQzone);
            qzoneBubble = findViewById(PlayerResources.id.tvFullShareQzoneBubble);
            qzoneText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.controlPanel.open(shareQzone, false, controller.playState.fullScreen);
                }
            });
            qqText = findViewById(PlayerResources.id.tvFullShareQQ);
            qqBubble = findViewById(PlayerResources.id.tvFullShareQQBubble);
            qqText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.controlPanel.open(shareQq, false, controller.playState.fullScreen);
                }
            });
            // The fantuan and save-picture entries are whole RelativeLayouts rather than text
            // views, so the click target is the row itself.
            fantuanLayout = findViewById(PlayerResources.id.rlFullShareFantuan);
            fantuanLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.controlPanel.open(shareFantuan, false, controller.playState.fullScreen);
                }
            });
            savePicLayout = findViewById(PlayerResources.id.rlFullShareSavePic);
            savePicLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    controller.controlPanel.open(shareSavePic, false, controller.playState.fullScreen);
                }
            });
        }
    }

    /**
     * 根据保存的分享配置更新分享按钮
     */
    public void applyShareConfig() {
        // Stays null when the preference is empty or unparsable, which ends the method before any
        // button changes.
        ShareConfig shareConfig = null;

        // The preference pref_key_share_config holds the config as JSON text; the empty default
        // means no saved config, and the method then returns without changes.
        String cfg = PreferenceUtil.getString("pref_key_share_config", "");
        if (!TextUtils.isEmpty(cfg)) {
            // Text Gson cannot parse leaves shareConfig null, so the buttons keep their defaults.
            try {
                // Gson can also return null here, for example for the JSON text null; the null
                // check below covers that case as well.
                shareConfig = new Gson().fromJson(cfg, ShareConfig.class);
            } catch (JsonParseException e) {
                shareConfig = null;
            }
        }

        if (shareConfig == null) {
            return;
        }

        // Items are applied only when isLeagel() returns true, in list order; if two items share a
        // code, the later one's non-empty title and bubble text win, since each call overwrites
        // them.
        if (shareConfig.isLeagel()) {
            // Each item goes to applyShareItem, which picks the button from item.code and the
            // current layout.
            for (ShareConfig.ShareListBean item : shareConfig.shareList) {
                applyShareItem(item);
            }
        }
    }

    /**
     * Restyles one button from a config item. Items that are null or whose _default is not 0 are
     * ignored. Codes are matched against the current layout: abroad accepts facebook, twitter,
     * pyq, wb and fzlj; domestic accepts wx, pyq, wb, qqkj and qq; any other code changes nothing.
     * Example: a domestic item with code "wb", _default 0, title "" and rightTitle "X" gives
     * weiboText the icon_share_weibo_color icon, keeps its layout title, and shows weiboBubble
     * with X. A bubble is only ever made visible here, never hidden again.
     */
    public void applyShareItem(ShareConfig.ShareListBean item) {
        if (item != null && item._default == 0) {
            if (AbroadManager.getInstance().isAbroad()) {
                switch (item.code) {
                    case "facebook":
                        Drawable drawable = ContextCompat.getDrawable(getContext(), PlayerResources.drawable.icon_share_facebook_color);
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set to its minimum size first; without bounds it would draw at zero
                        // size.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        // Placing the icon on top also sets the left, right and bottom compound
                        // drawables to null.
                        facebookText.setCompoundDrawables(null, drawable, null, null);
                        // An empty title keeps the text the layout already shows.
                        if (!TextUtils.isEmpty(item.title)) {
                            facebookText.setText(item.title);
                        }
                        if (!TextUtils.isEmpty(item.rightTitle)) {
                            // Visibility is set before the text; an empty rightTitle leaves the
                            // bubble's visibility and text as they were.
                            facebookBubble.setVisibility(View.VISIBLE);
                            facebookBubble.setText(item.rightTitle);
                        }
                        break;
                    case "twitter":
                        drawable = ContextCompat.getDrawable(getContext(), PlayerResources.drawable.icon_share_twitter_color);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        twitterText.setCompoundDrawables(null, drawable, null, null);
                        if (!TextUtils.isEmpty(item.title)) {
                            twitterText.setText(item.title);
                        }
                        if (!TextUtils.isEmpty(item.rightTitle)) {
                            twitterBubble.setVisibility(View.VISIBLE);
                            twitterBubble.setText(item.rightTitle);
                        }
                        break;
                    // Abroad, pyq restyles abroadWechatText; in the domestic branch the same code
                    // targets wechatFriendsText.
                    case "pyq":
                        drawable = ContextCompat.getDrawable(getContext(), PlayerResources.drawable.icon_share_friends_color);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        abroadWechatText.setCompoundDrawables(null, drawable, null, null);
                        if (!TextUtils.isEmpty(item.title)) {
                            abroadWechatText.setText(item.title);
                        }
                        if (!TextUtils.isEmpty(item.rightTitle)) {
                            abroadWechatBubble.setVisibility(View.VISIBLE);
                            abroadWechatBubble.setText(item.rightTitle);
                        }
                        break;
                    case "wb":
                        drawable = ContextCompat.getDrawable(getContext(), PlayerResources.drawable.icon_share_weibo_color);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        abroadWeiboText.setCompoundDrawables(null, drawable, null, null);
                        if (!TextUtils.isEmpty(item.title)) {
                            abroadWeiboText.setText(item.title);
                        }
                        if (!TextUtils.isEmpty(item.rightTitle)) {
                            abroadWeiboBubble.setVisibility(View.VISIBLE);
                            abroadWeiboBubble.setText(item.rightTitle);
                        }
                        break;
                    case "fzlj":
                        drawable = ContextCompat.getDrawable(getContext(), PlayerResources.drawable.icon_share_copylink_color);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        copyLinkText.setCompoundDrawables(null, drawable, null, null);
                        if (!TextUtils.isEmpty(item.title)) {
                            copyLinkText.setText(item.title);
                        }
                        if (!TextUtils.isEmpty(item.rightTitle)) {
                            copyLinkBubble.setVisibility(View.VISIBLE);
                            copyLinkBubble.setText(item.rightTitle);
                        }
                        break;
                }
            } else {
                // Domestic mapping: wx to wechatText, pyq to wechatFriendsText, wb to weiboText,
                // qqkj to qzoneText, qq to qqText.
                switch (item.code) {
                    case "wx":
                        Drawable drawable = ContextCompat.getDrawable(getContext(), PlayerResources.drawable.icon_share_wechat_color);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        wechatText.setCompoundDrawables(null, drawable, null, null);
                        if (!TextUtils.isEmpty(item.title)) {
                            wechatText.setText(item.title);
                        }
                        if (!TextUtils.isEmpty(item.rightTitle)) {
                            wechatBubble.setVisibility(View.VISIBLE);
                            wechatBubble.setText(item.rightTitle);
                        }
                        break;
                    case "pyq":
                        drawable = ContextCompat.getDrawable(getContext(), PlayerResources.drawable.icon_share_friends_color);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        wechatFriendsText.setCompoundDrawables(null, drawable, null, null);
                        if (!TextUtils.isEmpty(item.title)) {
                            wechatFriendsText.setText(item.title);
                        }
                        if (!TextUtils.isEmpty(item.rightTitle)) {
                            wechatFriendsBubble.setVisibility(View.VISIBLE);
                            wechatFriendsBubble.setText(item.rightTitle);
                        }
                        break;
                    case "wb":
                        drawable = ContextCompat.getDrawable(getContext(), PlayerResources.drawable.icon_share_weibo_color);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        weiboText.setCompoundDrawables(null, drawable, null, null);
                        if (!TextUtils.isEmpty(item.title)) {
                            weiboText.setText(item.title);
                        }
                        if (!TextUtils.isEmpty(item.rightTitle)) {
                            weiboBubble.setVisibility(View.VISIBLE);
                            weiboBubble.setText(item.rightTitle);
                        }
                        break;
                    case "qqkj":
                        drawable = ContextCompat.getDrawable(getContext(), PlayerResources.drawable.icon_share_qqzone_color);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        qzoneText.setCompoundDrawables(null, drawable, null, null);
                        if (!TextUtils.isEmpty(item.title)) {
                            qzoneText.setText(item.title);
                        }
                        if (!TextUtils.isEmpty(item.rightTitle)) {
                            qzoneBubble.setVisibility(View.VISIBLE);
                            qzoneBubble.setText(item.rightTitle);
                        }
                        break;
                    case "qq":
                        drawable = ContextCompat.getDrawable(getContext(), PlayerResources.drawable.icon_share_qq_color);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        qqText.setCompoundDrawables(null, drawable, null, null);
                        if (!TextUtils.isEmpty(item.title)) {
                            qqText.setText(item.title);
                        }
                        if (!TextUtils.isEmpty(item.rightTitle)) {
                            qqBubble.setVisibility(View.VISIBLE);
                            qqBubble.setText(item.rightTitle);
                        }
                        break;
                }
            }
        }
    }

    /**
     * The config is reapplied on every refresh. Because applyShareItem only ever adds styling,
     * calling refresh repeatedly does no harm. fantuanLayout and savePicLayout are only looked up
     * in the domestic layout, so in the abroad layout they are null and are skipped here.
     */
    public void refresh() {
        applyShareConfig();
        // Outside full screen the screenshot is hidden, fantuan shown and save picture gone; in
        // full screen all three are visible.
        if (!controller.playState.fullScreen) {
            screenshotLayout.setVisibility(View.GONE);
            if (!AbroadManager.getInstance().isAbroad()) {
                fantuanLayout.setVisibility(View.VISIBLE);
                savePicLayout.setVisibility(View.GONE);
            }
        } else {
            screenshotLayout.setVisibility(View.VISIBLE);
            if (!AbroadManager.getInstance().isAbroad()) {
                fantuanLayout.setVisibility(View.VISIBLE);
                savePicLayout.setVisibility(View.VISIBLE);
            }
        }
        // The bitmap is set in both modes, even while the screenshot area is hidden; a null
        // screenshot leaves the image view empty.
        screenshotImage.setImageBitmap(controller.playState.screenshot);
        // Passes the current full-screen flag to controlPanel, so its share state follows the same
        // mode as this view.
        controller.controlPanel.setShareEnabled(controller.playState.fullScreen);
    }
}
