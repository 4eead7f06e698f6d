/*
 * Shows a share sheet for one video clip and sends the chosen share to the matching target through
 * ShareHelper, reporting each share or cancel to ShareReporter. On creation it binds views, shows
 * either the abroad or the domestic row of targets depending on the region, and restyles targets
 * from an optional JSON config stored in preferences. Callers set the share info, which starts an
 * asynchronous load of the share bitmap, and the stat info before the user clicks. A click builds
 * a tracking URL around a fresh UUID, hands off to the chosen target and then dismisses. Dismissal
 * animates out, unbinds the views and clears the share info, so the share info must be set again
 * before each new show.
 */
package com.cyvenor.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.UserManager;
import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.imgo.util.DialogUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ShareConfig;
import com.rallerel.imgo.util.StringUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.common.share.ShareHelper;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.callback.ImageLoadCallback;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.videoclips.report.ShareReporter;

import java.util.UUID;

public class VideoClipsShareDialog extends Dialog implements View.OnClickListener {
    /**
     * Replaced on every bind; the end of the dismiss animation unbinds through it.
     */
    private Unbinder unbinder;
    /**
     * The only index that onShareImageLoaded acts on; a load finished with any other index changes
     * nothing.
     */
    private static final int IMAGE_SHARE_INDEX = 0;
    @BindView(R.id.viewLine)
    public View viewLine;
    @BindView(R.id.llShareContentView)
    public LinearLayout llShareContentView;
    /**
     * llAbroad and llOhterLineAbord belong to the abroad region, llShare and llOhterLine to the
     * domestic one; updateLayoutForRegion shows one pair and hides the other.
     */
    @BindView(R.id.llAbroad)
    public LinearLayout llAbroad;
    @BindView(R.id.llShare)
    public LinearLayout llShare;
    /**
     * Also serves as the marker for whether views are bound, because unbinding sets it back to
     * null; onStart tests it before rebinding.
     */
    @BindView(R.id.shareBg)
    public View shareBg;
    @BindView(R.id.ll_other_line_abord)
    public LinearLayout llOhterLineAbord;
    @BindView(R.id.ll_other_line)
    public LinearLayout llOhterLine;
    /**
     * Each target has a button and a matching Bubble view; applyShareItem makes a bubble visible
     * only when the config gives a rightTitle, and never hides one again.
     */
    @BindView(R.id.tvShareFacebook)
    public TextView tvShareFacebook;
    @BindView(R.id.tvShareFacebookBubble)
    public TextView tvShareFacebookBubble;
    @BindView(R.id.tvAbroadWechat)
    public TextView tvAbroadWechat;
    @BindView(R.id.tvAbroadWechatBubble)
    public TextView tvAbroadWechatBubble;
    @BindView(R.id.tvShareTwiter)
    public TextView tvShareTwitter;
    @BindView(R.id.tvShareTwitterBubble)
    public TextView tvShareTwitterBubble;
    @BindView(R.id.tvAbroadWeibo)
    public TextView tvAbroadWeibo;
    @BindView(R.id.tvAbroadWeiboBubble)
    public TextView tvAbroadWeiboBubble;
    @BindView(R.id.tvAbroadCopylink)
    public TextView tvAbroadCopylink;
    @BindView(R.id.tvAbroadCopylinkBubble)
    public TextView tvAbroadCopylinkBubble;
    @BindView(R.id.tvShareWechatFriends)
    public TextView tvShareWechatFriends;
    @BindView(R.id.tvShareWechatFriendsBubble)
    public TextView tvShareWechatFriendsBubble;
    @BindView(R.id.tvShareWechat)
    public TextView tvShareWechat;
    @BindView(R.id.tvShareWechatBubble)
    public TextView tvShareWechatBubble;
    @BindView(R.id.tvShareWeibo)
    public TextView tvShareWeibo;
    @BindView(R.id.tvShareWeiboBubble)
    public TextView tvShareWeiboBubble;
    @BindView(R.id.tvShareQQ)
    public TextView tvShareQQ;
    @BindView(R.id.tvShareQQBubble)
    public TextView tvShareQQBubble;
    @BindView(R.id.tvShareQzone)
    public TextView tvShareQzone;
    @BindView(R.id.tvShareQzoneBubble)
    public TextView tvShareQzoneBubble;
    /**
     * Not styled by applyShareItem; it is only handled as a click.
     */
    @BindView(R.id.tvShareCopyLink)
    public TextView tvShareCopyLink;
    /**
     * Made visible in both regions by updateLayoutForRegion.
     */
    @BindView(R.id.tvShareTo)
    public TextView tvShareTo;
    /**
     * setShareStyle aligns to the bottom for any value other than TYPE_SCALE, while onStart and
     * dismiss pick the slide animations only for TYPE_SLIDE_UP and the scale animations otherwise;
     * so a value such as 3 is bottom-aligned but scales.
     */
    public static final int TYPE_SLIDE_UP = 1;
    public static final int TYPE_SCALE = 2;
    /**
     * Read in onCreate as true only when the preference "share_wx_video" equals "1"; when true,
     * shareToWechatSession sends a video share instead of a link share.
     */
    public boolean wxVideoEnabled;
    /**
     * Used for animations, toasts and as the host of every ShareHelper call; onClick does nothing
     * at all once it is finishing.
     */
    private Activity activity;
    /**
     * videoId, shareDesc, shareTitle and shareImageUrl are set by the setShareInfo methods and
     * cleared by dismiss.
     */
    private String videoId;
    private String shareDesc;
    private String shareTitle;
    private String shareImageUrl;
    /**
     * Filled in onClick before any handler runs; only shareToWeibo reads it.
     */
    private String shareFromText;
    /**
     * Written by the load callbacks; it stays null when the load fails, even though imageReady
     * still becomes true.
     */
    private Bitmap shareBitmap;
    /**
     * 设置shareStyle 为 TYPE_SLIDE_UP或者TYPE_SCALE
     */
    private int shareStyle;
    /**
     * 取消分享时回调中传出的 shareIndex
     */
    private int shareIndex;
    /**
     * Converted to pixels in updateLayoutForRegion; both regions use the same height.
     */
    private int shareHeightDp = 250;
    /**
     * Set once the share image load finishes, whether it succeeded or not; the WeChat and Weibo
     * handlers refuse to share until then, and dismiss resets it.
     */
    private boolean imageReady = false;

    /**
     * Passed unchanged to ShareReporter. dismiss does not clear these three, so they carry over to
     * the next show unless setStatInfo is called again.
     */
    private String statSource;
    private String statChannel;
    private String statTarget;
    /**
     * Invoked only from cancelShare.
     */
    public ShareCallback shareCallback;

    /**
     * The final shareStyle is the argument. Views are not bound yet, so the style is applied to
     * the layout later, in onCreate.
     */
    public VideoClipsShareDialog(Activity context, int shareStyle) {
        super(context, R.style.share_dialog);
        this.shareStyle = TYPE_SLIDE_UP;
        this.activity = context;
        this.shareStyle = shareStyle;
    }

    public void setShareCallback(ShareCallback cb) {
        shareCallback = cb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come after setContentView and before any view field is read, since
        // every later step in this method dereferences bound views.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_videoclips_share_view);
        unbinder = ButterKnife.bind(this);
        // Width is the smaller screen side, so a 1080x1920 screen gives 1080 in both portrait and
        // landscape and the sheet never spans the long side.
        llShareContentView.getLayoutParams().width = Math.min(ScreenUtil.getScreenWidth(ImgoApplication.getContext()), ScreenUtil.getScreenHeight(ImgoApplication.getContext()));
        // Runs before the config is applied, so the config only restyles buttons inside the row
        // that is already visible.
        updateLayoutForRegion();
        // 设置分享框的样式
        setShareStyle(shareStyle);

        // The share config is an optional JSON string stored in preferences. An empty string means
        // the layout defaults are kept, and so does malformed JSON.
        String shareConfig = PreferencesUtil.getString("pref_key_share_config", "");
        if (!TextUtils.isEmpty(shareConfig)) {
            ShareConfig entity;
            try {
                entity = new Gson().fromJson(shareConfig, ShareConfig.class);
            } catch (JsonParseException e) {
                entity = null;
            }
            // A null entity is ignored by applyShareConfig.
            applyShareConfig(entity);
        }
        /**
         * Controls whether sharing to WeChat as video is enabled
         */
        wxVideoEnabled = PreferencesUtil.getString("share_wx_video", "0").equals("1");
    }

    /**
     * Runs on every show, unlike onCreate, so the visibility reset, rebinding and entry animations
     * happen each time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Binds again when dismiss has unbound the views, so a dialog shown again can use them.
        if (shareBg == null) {
            unbinder = ButterKnife.bind(this);
        }

        // 存在背景和分享列表 分离的情况
        llShareContentView.setVisibility(View.VISIBLE);
        // Needed because the end of the dismiss animation leaves both views INVISIBLE.
        shareBg.setVisibility(View.VISIBLE);
        // The background always fades in; the content slides up for TYPE_SLIDE_UP and scales in
        // for any other style.
        shareBg.startAnimation(AnimationUtils.loadAnimation(activity, com.cyvenor.live.R.anim.fade_in));
        if (shareStyle == TYPE_SLIDE_UP)
            llShareContentView.startAnimation(AnimationUtils.loadAnimation(activity, com.cyvenor.live.R.anim.slide_in_up));
        else
            llShareContentView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale_in));
    }

    /**
     * The real dismissal is deferred until the fade-out on shareBg ends, while the share fields
     * are cleared at once. Callers therefore see the dialog still showing just after this returns,
     * with its share info already gone.
     */
    @Override
    public void dismiss() {

        // Only the background animation carries the listener, so the timing of the real dismissal
        // follows fade_out rather than the content animation.
        Animation anim = AnimationUtils.loadAnimation(activity, com.cyvenor.live.R.anim.fade_out);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                llShareContentView.setVisibility(View.INVISIBLE);
                shareBg.setVisibility(View.INVISIBLE);
                // Views are unbound only after the animation, because the animation still touches
                // them. onStart binds them again before a re-shown instance uses them.
                unbinder.unbind();
                // Calls Dialog's dismiss directly, because this class's own dismiss would start
                // the animation again.
                VideoClipsShareDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        shareBg.startAnimation(anim);
        if (shareStyle == TYPE_SLIDE_UP)
            llShareContentView.startAnimation(AnimationUtils.loadAnimation(activity, com.cyvenor.live.R.anim.slide_out_down));
        else
            llShareContentView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale_out));
        // Only the share content is cleared; shareIndex, shareCallback, shareFromText and the stat
        // fields keep their values.
        videoId = null;
        shareDesc = null;
        shareTitle = null;
        shareImageUrl = null;
        if (shareBitmap != null)
            shareBitmap = null;
        // After this, the WeChat and Weibo handlers show the wait toast until a new setShareInfo
        // call finishes loading.
        imageReady = false;
    }

    /**
     * 分享列表配置
     */
    private void applyShareConfig(ShareConfig shareConfig) {
        // Items are applied only when the config is non-null and isLeagel passes, in list order; a
        // later item with the same code sets the icon again and replaces any non-empty title or
        // bubble text.
        if (shareConfig != null) {
            // 判断分享配置是否合法
            if (shareConfig.isLeagel()) {
                for (ShareConfig.ShareListBean shareItem : shareConfig.shareList) {
                    applyShareItem(shareItem);
                }
            }
        }
    }

    /**
     * Builds the tracking link as prefix + videoId + a query string, with flag as dc; callers
     * append their own &to= tag. For example, prefix "P/", videoId "v1" and flag "u" give
     * "P/v1?_from=android&did=<device id>&version=<version name>&dc=u". It must run before dismiss
     * clears videoId, or Java string concatenation inserts "null".
     */
    public String buildShareUrl(String flag) {

        // A null or empty preference selects the built-in prefix.
        String prefix = PreferencesUtil.getNullableString("video_clips_share_dest_url");
        String ret;
        if (prefix == null || TextUtils.isEmpty(prefix)) {
            prefix = "http://clips.video.example/detail/";
            ret = prefix + videoId + "?_from=android&did=" + AppInfoUtil.getDeviceId() + "&version=" + AppInfoUtil.getVersionName() + "&dc=" + flag;
        } else {
            // The uid parameter is added only with a configured prefix and a logged-in user; the
            // built-in prefix never carries it.
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            if (userInfo != null && userInfo.isLogined()) {
                ret = prefix + videoId + "?_from=android&did=" + AppInfoUtil.getDeviceId() + "&uid=" + userInfo.uuid + "&version=" + AppInfoUtil.getVersionName() + "&dc=" + flag;
            } else {
                ret = prefix + videoId + "?_from=android&did=" + AppInfoUtil.getDeviceId() + "&version=" + AppInfoUtil.getVersionName() + "&dc=" + flag;
            }
        }

        return ret;
    }

    /**
     * 渲染单个分享item
     *
     * @param shareItem
     */
    private void applyShareItem(ShareConfig.ShareListBean shareItem) {
        // _default 不为 0 时跳过
        if (shareItem == null || shareItem._default != 0)
            return;

        // key stays -1 for any code not listed, and then no case matches, so the item changes
        // nothing. The code must be non-null, since a switch on a null String throws
        // NullPointerException.
        int key = -1;
        Drawable iconDrawable;
        // The region decides the vocabulary: abroad accepts facebook, twitter, wx, wb and fzlj,
        // domestic accepts pyq, wx, wb, qq and qqkj. The same code can reach different views, as
        // "wx" maps to key 2 and tvAbroadWechat abroad, but to key 1 and tvShareWechat at home.
        if (AreaManager.getInstance().isAbroad()) {
            switch (shareItem.code) {
                case "facebook":
                    key = 0;
                    break;
                case "twitter":
                    key = 1;
                    break;
                case "wx":
                    key = 2;
                    break;
                case "wb":
                    key = 3;
                    break;
                case "fzlj":
                    key = 4;
                    break;

            }
            // Every case follows the same pattern: load the colour icon, give it bounds from its
            // minimum size, because setCompoundDrawables draws nothing without bounds, and put it
            // on top of the text.
            switch (key) {
                case 0:
                    iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_share_facebook_color);
                    iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
                    tvShareFacebook.setCompoundDrawables(null, iconDrawable, null, null);

                    // An empty title keeps the text from the layout; the bubble is only ever made
                    // visible here.
                    if (!TextUtils.isEmpty(shareItem.title)) {
                        tvShareFacebook.setText(shareItem.title);
                    }
                    if (!TextUtils.isEmpty(shareItem.rightTitle)) {
                        tvShareFacebookBubble.setVisibility(View.VISIBLE);
                        tvShareFacebookBubble.setText(shareItem.rightTitle);
                    }
                    break;
                case 1:
                    iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_share_twitter_color);
                    iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
                    tvShareTwitter.setCompoundDrawables(null, iconDrawable, null, null);

                    if (!TextUtils.isEmpty(shareItem.title)) {
                        tvShareTwitter.setText(shareItem.title);
                    }
                    if (!TextUtils.isEmpty(shareItem.rightTitle)) {
                        tvShareTwitterBubble.setVisibility(View.VISIBLE);
                        tvShareTwitterBubble.setText(shareItem.rightTitle);
                    }
                    break;
                case 2:
                    iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_share_wechat_color);
                    iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
                    tvAbroadWechat.setCompoundDrawables(null, iconDrawable, null, null);

                    if (!TextUtils.isEmpty(shareItem.title)) {
                        tvAbroadWechat.setText(shareItem.title);
                    }
                    if (!TextUtils.isEmpty(shareItem.rightTitle)) {
                        tvAbroadWechatBubble.setVisibility(View.VISIBLE);
                        tvAbroadWechatBubble.setText(shareItem.rightTitle);
                    }
                    break;
                case 3:
                    iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_share_weibo_color);
                    iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
                    tvAbroadWeibo.setCompoundDrawables(null, iconDrawable, null, null);

                    if (!TextUtils.isEmpty(shareItem.title)) {
                        tvAbroadWeibo.setText(shareItem.title);
                    }
                    if (!TextUtils.isEmpty(shareItem.rightTitle)) {
                        tvAbroadWeiboBubble.setVisibility(View.VISIBLE);
                        tvAbroadWeiboBubble.setText(shareItem.rightTitle);
                    }
                    break;
                case 4:
                    iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_share_copylink_color);
                    iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
                    tvAbroadCopylink.setCompoundDrawables(null, iconDrawable, null, null);

                    if (!TextUtils.isEmpty(shareItem.title)) {
                        tvAbroadCopylink.setText(shareItem.title);
                    }
                    if (!TextUtils.isEmpty(shareItem.rightTitle)) {
                        tvAbroadCopylinkBubble.setVisibility(View.VISIBLE);
                        tvAbroadCopylinkBubble.setText(shareItem.rightTitle);
                    }
                    break;
            }

        } else {
            // Codes listed only for the other region, such as facebook here, leave key at -1 and
            // are ignored.
            switch (shareItem.code) {
                case "pyq":
                    key = 0;
                    break;
                case "wx":
                    key = 1;
                    break;
                case "wb":
                    key = 2;
                    break;
                case "qq":
                    key = 3;
                    break;
                case "qqkj":
                    key = 4;
                    break;
            }
            switch (key) {
                case 0:
                    iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_share_friends_color);
                    iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
                    tvShareWechatFriends.setCompoundDrawables(null, iconDrawable, null, null);

                    if (!TextUtils.isEmpty(shareItem.title)) {
                        tvShareWechatFriends.setText(shareItem.title);
                    }
                    if (!TextUtils.isEmpty(shareItem.rightTitle)) {
                        tvShareWechatFriendsBubble.setVisibility(View.VISIBLE);
                        tvShareWechatFriendsBubble.setText(shareItem.rightTitle);
                    }
                    break;
                case 1:
                    iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_share_wechat_color);
                    iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
                    tvShareWechat.setCompoundDrawables(null, iconDrawable, null, null);

                    if (!TextUtils.isEmpty(shareItem.title)) {
                        tvShareWechat.setText(shareItem.title);
                    }
                    if (!TextUtils.isEmpty(shareItem.rightTitle)) {
                        tvShareWechatBubble.setVisibility(View.VISIBLE);
                        tvShareWechatBubble.setText(shareItem.rightTitle);
                    }
                    break;
                case 2:
                    iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_share_weibo_color);
                    iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
                    tvShareWeibo.setCompoundDrawables(null, iconDrawable, null, null);

                    if (!TextUtils.isEmpty(shareItem.title)) {
                        tvShareWeibo.setText(shareItem.title);
                    }
                    if (!TextUtils.isEmpty(shareItem.rightTitle)) {
                        tvShareWeiboBubble.setVisibility(View.VISIBLE);
                        tvShareWeiboBubble.setText(shareItem.rightTitle);
                    }
                    break;
                case 3:
                    iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_share_qq_color);
                    iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
                    tvShareQQ.setCompoundDrawables(null, iconDrawable, null, null);

                    if (!TextUtils.isEmpty(shareItem.title)) {
                        tvShareQQ.setText(shareItem.title);
                    }
                    if (!TextUtils.isEmpty(shareItem.rightTitle)) {
                        tvShareQQBubble.setVisibility(View.VISIBLE);
                        tvShareQQBubble.setText(shareItem.rightTitle);
                    }
                    break;
                case 4:
                    iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_share_qqzone_color);
                    iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
                    tvShareQzone.setCompoundDrawables(null, iconDrawable, null, null);

                    if (!TextUtils.isEmpty(shareItem.title)) {
                        tvShareQzone.setText(shareItem.title);
                    }
                    if (!TextUtils.isEmpty(shareItem.rightTitle)) {
                        tvShareQzoneBubble.setVisibility(View.VISIBLE);
                        tvShareQzoneBubble.setText(shareItem.rightTitle);
                    }
                    break;
            }
        }

    }

    /**
     * 判断区域 分享列表布局更新
     */
    private void updateLayoutForRegion() {
        // Both branches set the same height; only the visible rows differ. This needs bound views,
        // so it is called from onCreate after binding.
        if (AreaManager.getInstance().isAbroad()) {
            llShareContentView.getLayoutParams().height = ScreenUtil.dip2px(activity, shareHeightDp);
            llShare.setVisibility(View.GONE);
            llOhterLine.setVisibility(View.GONE);
            llAbroad.setVisibility(View.VISIBLE);
            llOhterLineAbord.setVisibility(View.VISIBLE);
            tvShareTo.setVisibility(View.VISIBLE);
        } else {
            llShareContentView.getLayoutParams().height = ScreenUtil.dip2px(activity, shareHeightDp);
            llShare.setVisibility(View.VISIBLE);
            llOhterLine.setVisibility(View.VISIBLE);
            llAbroad.setVisibility(View.GONE);
            llOhterLineAbord.setVisibility(View.GONE);
            tvShareTo.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 设置展示分享框的类型，取值为 TYPE_SLIDE_UP（从底部滑入）或 TYPE_SCALE（中部缩放效果）。
     *
     * @param shareStyle TYPE_SLIDE_UP 或 TYPE_SCALE
     */
    public void setShareStyle(int shareStyle) {

        // Safe to call before onCreate only in the sense that it then just stores the field,
        // because llShareContentView is still null; onCreate applies the stored style to the
        // layout. The animations read the field on each onStart and dismiss.
        this.shareStyle = shareStyle;
        if (llShareContentView != null) {
            // The cast requires the content view's parent in the layout to be a RelativeLayout.
            RelativeLayout.LayoutParams lp_content = (RelativeLayout.LayoutParams) llShareContentView.getLayoutParams();
            // 居中
            if (shareStyle == TYPE_SCALE) {
                // Both rules are written every time, with 0 removing a rule, so switching styles
                // never leaves centring and bottom alignment set together.
                lp_content.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                lp_content.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            } else {  // 默认底部
                lp_content.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                lp_content.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            llShareContentView.setLayoutParams(lp_content);
        }
    }

    /**
     * Despite its name, onShared is called only from cancelShare, with the shareIndex given to
     * setShareInfoWithIndex, or 0 if that was never called.
     */
    public interface ShareCallback {

        /**
         * 取消分享（点击关闭）时回调
         *
         * @param shareIndex setShareInfoWithIndex 传入的 shareIndex
         */
        void onShared(int shareIndex);
    }

    /**
     * @param videoId       视频id
     * @param shareTitle    分享标题
     * @param shareDesc     分享描述
     * @param shareImageUrl 分享图片地址
     */
    public void setShareInfo(String videoId, String shareTitle, String shareDesc, String shareImageUrl) {

        // Does not touch shareIndex or imageReady; if no dismiss came between, imageReady can
        // already be true while the old bitmap is still held until the new load finishes.
        this.videoId = videoId;
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
        this.shareImageUrl = shareImageUrl;
        loadShareImage(shareImageUrl, IMAGE_SHARE_INDEX);
    }

    /**
     * 带 shareIndex 的分享设置
     * shareIndex 在取消分享的回调中传回外层
     *
     * @param videoId
     * @param shareTitle
     * @param shareDesc
     * @param shareImageUrl
     * @param shareIndex
     */
    public void setShareInfoWithIndex(String videoId, String shareTitle, String shareDesc, String shareImageUrl, int shareIndex) {

        this.videoId = videoId;
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
        this.shareImageUrl = shareImageUrl;
        // This is the value later passed back through ShareCallback.onShared.
        this.shareIndex = shareIndex;
        loadShareImage(shareImageUrl, IMAGE_SHARE_INDEX);
    }

    /**
     * The parameter order here is channel, source, target, while reportShare and reportCancel
     * receive source before channel; keep the order straight when calling this.
     */
    public void setStatInfo(String statChannel, String statSource, String statTarget) {

        this.statChannel = statChannel;
        this.statSource = statSource;
        this.statTarget = statTarget;
    }

    /**
     * 加载分享图 Pic
     *
     * @param imageUrl
     * @param index
     */
    private void loadShareImage(String imageUrl, final int index) {

        // Loads with the application context rather than the activity. Success and failure both
        // end in onShareImageLoaded, so a failed load still marks the image as ready, with a null
        // bitmap.
        ImageLoader.loadBitmap(ImgoApplication.getContext(), imageUrl, new ImageLoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {

                onShareImageLoaded(index, bitmap);
            }

            @Override
            public void onError() {
                onShareImageLoaded(index, null);
            }
        });
    }

    /**
     * The switch handles only IMAGE_SHARE_INDEX, the one index passed in from this class.
     */
    private void onShareImageLoaded(int index, Bitmap bitmap) {
        switch (index) {
            case IMAGE_SHARE_INDEX:
                this.shareBitmap = bitmap;
                imageReady = true;
                break;
        }
    }

    @OnClick({R.id.tvShareFacebook, R.id.tvShareTwiter, R.id.tvAbroadWechat, R.id.tvAbroadWeibo,
            R.id.tvAbroadCopylink, R.id.tvShareWechatFriends, R.id.tvShareWechat, R.id.tvShareWeibo,
            R.id.tvShareQQ, R.id.tvShareQzone, R.id.tvShareCopyLink, R.id.tvShareDiss, R.id.tvShareDissAbord,
            R.id.shareBg})
    @Override
    public void onClick(View v) {
        // Returns before dismiss, so a click arriving while the activity finishes leaves the
        // dialog state untouched.
        if (activity == null || activity.isFinishing()) return;

        // Done once per click, so every handler below reads the same title.
        shareTitle = StringUtil.normalize(shareTitle);
        shareFromText = getContext().getString(R.string.share_from_imgo_tv);
        // A new id for each click; the same id goes into the URL's dc parameter and into the
        // report, which lets the two be matched.
        String shareId = UUID.randomUUID().toString();
        switch (v.getId()) {
            case R.id.tvShareFacebook:
                shareToFacebook(shareId);
                break;
            case R.id.tvShareTwiter:
                shareToTwitter(shareId);
                break;
            case R.id.tvAbroadWechat:
                shareToWechatSession(shareId);
                break;
            case R.id.tvAbroadWeibo:
                shareToWeibo(shareId);
                break;
            // Copying the link works the same in both regions and is reported with the tag "cs";
            // the toast is shown before the copy.
            case R.id.tvAbroadCopylink:
                //分享复制链接
                ToastUtil.show(activity.getString(R.string.share_copy_success));
                DialogUtil.copyToClipboard(ImgoApplication.getContext(), buildShareUrl(shareId) + "&to=cs");
                ShareReporter.getInstance().reportShare(videoId, statSource, statChannel, "cs", statTarget, shareId);
                break;
            case R.id.tvShareWechatFriends:
                shareToWechatTimeline(shareId);
                break;
            case R.id.tvShareWechat:
                shareToWechatSession(shareId);
                break;
            case R.id.tvShareWeibo:
                shareToWeibo(shareId);
                break;
            case R.id.tvShareQQ:
                shareToQq(shareId);
                break;
            case R.id.tvShareQzone:
                shareToQzone(shareId);
                break;
            case R.id.tvShareCopyLink:
                // 分享复制链接
            {
                ToastUtil.show(activity.getString(R.string.share_copy_success));
                DialogUtil.copyToClipboard(ImgoApplication.getContext(), buildShareUrl(shareId) + "&to=cs");
                ShareReporter.getInstance().reportShare(videoId, statSource, statChannel, "cs", statTarget, shareId);
            }
            break;
            // A shareBg click matches no case, so tapping the background dismisses without
            // reporting a cancel or invoking the callback.
            case R.id.tvShareDiss:
            case R.id.tvShareDissAbord:
                cancelShare();
                break;
        }

        // Also runs when a handler only showed the wait toast, so the share info is cleared and
        // must be set again before another attempt.
        dismiss(); // 分享最终 隐藏 分享列表控件 置空 视频分享控制信息

    }

    /**
     * Public, and it does not dismiss on its own; onClick dismisses after calling it. The cancel
     * is reported before the callback runs.
     */
    public void cancelShare() {

        ShareReporter.getInstance().reportCancel(videoId, statSource, statChannel, statTarget);
        // 回调 取消分享 消失
        if (shareCallback != null)
            shareCallback.onShared(shareIndex);
    }

    /**
     * share to qq
     *
     * @param shareId
     */
    private void shareToQq(String shareId) {
        // Reports before sharing. It differs from shareToQzone only in the tag qq-f and the final
        // argument 0, where shareToQzone passes 1. The link is appended both to the description
        // text and as its own argument.
        ShareReporter.getInstance().reportShare(videoId, statSource, statChannel, "qq-f", statTarget, shareId);
        ShareHelper.shareToQQ(activity, new StringBuilder(shareTitle).toString(), shareDesc + buildShareUrl(shareId) + "&to=qq-f", shareImageUrl, buildShareUrl(shareId) + "&to=qq-f", 0);
    }


    /**
     * share to qzone
     *
     * @param shareId
     */
    private void shareToQzone(String shareId) {
        ShareReporter.getInstance().reportShare(videoId, statSource, statChannel, "qq-s", statTarget, shareId);
        // Same flow as shareToQq, with the tag qq-s and final argument 1.
        ShareHelper.shareToQQ(activity, new StringBuilder(shareTitle).toString(), shareDesc + buildShareUrl(shareId) + "&to=qq-s", shareImageUrl, buildShareUrl(shareId) + "&to=qq-s", 1);
    }

    /**
     * wechat session
     *
     * @param shareId
     */
    private void shareToWechatSession(final String shareId) {
        // The report is sent only once the image is ready; the wait branch reports nothing.
        if (imageReady) {
            ShareReporter.getInstance().reportShare(videoId, statSource, statChannel, "wechat-f", statTarget, shareId);
            if (wxVideoEnabled) {
                // The cached bitmap is reused when it is usable. Otherwise the image is fetched
                // again, and the video share happens in the success callback with the values taken
                // now, before dismiss clears them. A failed fetch falls back to a link share.
                if (shareBitmap != null && !shareBitmap.isRecycled()) {
                    // A cached bitmap that is non-null and not recycled is passed straight to the
                    // video share.
                    ShareHelper.shareWechatVideo(activity, videoId, "", "", new StringBuilder(shareTitle).toString(), shareDesc, shareBitmap, new StringBuilder(buildShareUrl(shareId)).append("&to=wechat-f").toString(), true);
                } else {
                    final String id = videoId;
                    final String title = shareTitle;
                    final String desc = shareDesc;
                    final String url = new StringBuilder(buildShareUrl(shareId)).append("&to=wechat-f").toString();
                    ImageLoader.loadBitmap(ImgoApplication.getContext(), shareImageUrl, new ImageLoadCallback() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            // The fetched bitmap is cached for a later share from this instance,
                            // unless dismiss has already cleared it.
                            shareBitmap = bitmap;
                            ShareHelper.shareWechatVideo(activity, id, "", "", title, desc, bitmap, url, true);
                        }

                        @Override
                        public void onError() {
                            // The fallback link share carries no bitmap.
                            ShareHelper.shareToWechat(activity, title, desc, null, url);
                        }
                    });
                }
            } else {
                // The link share may receive a null bitmap when the earlier load failed.
                ShareHelper.shareToWechat(activity, new StringBuilder(shareTitle).toString(), shareDesc, shareBitmap, new StringBuilder(buildShareUrl(shareId)).append("&to=wechat-f").toString());
            }
        } else {
            // Shown when the image load has not finished; onClick still dismisses afterwards.
            Toast.makeText(activity, R.string.initailizing_please_wait, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * wechat timeline
     *
     * @param shareId
     */
    private void shareToWechatTimeline(String shareId) {
        // Unlike the session share, the timeline share never uses the video path; it sends a link
        // share tagged wechat-m.
        if (imageReady) {
            ShareReporter.getInstance().reportShare(videoId, statSource, statChannel, "wechat-m", statTarget, shareId);
            ShareHelper.shareToWechatMoments(activity, new StringBuilder(shareTitle).toString(), shareDesc, shareBitmap, new StringBuilder(buildShareUrl(shareId)).append("&to=wechat-m").toString());
        } else {
            Toast.makeText(activity, R.string.initailizing_please_wait, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * share to weibo, with share id
     *
     * @param shareId
     */
    private void shareToWeibo(String shareId) {
        // The post text is title + " (" + shareFromText + ") " + url, so a title "T" and from-text
        // "F" give "T (F) <url>&to=weibo"; the link is also passed as its own argument.
        if (imageReady) {
            ShareReporter.getInstance().reportShare(videoId, statSource, statChannel, "weibo", statTarget, shareId);
            ShareHelper.shareToWeibo(activity,
                    shareTitle,
                    new StringBuilder(shareTitle).append(" (").append(shareFromText).append(") ").append(buildShareUrl(shareId) + "&to=weibo").toString(),
                    buildShareUrl(shareId) + "&to=weibo",
                    shareImageUrl,
                    shareBitmap, false);
        } else {
            Toast.makeText(activity, R.string.initailizing_please_wait, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * share to facebook, with share id
     *
     * @param shareId
     */
    private void shareToFacebook(String shareId) {
        // buildShareUrl already carries dc= with this id. The report here is sent after the share
        // call, unlike the domestic targets.
        ShareHelper.shareToFacebook(activity, shareTitle, buildShareUrl(shareId), shareImageUrl);
        // The link here carries no &to= tag, unlike the domestic targets and copy-link.
        ShareReporter.getInstance().reportShare(videoId, statSource, statChannel, "fb", statTarget, shareId);
    }

    /**
     * share to twitter, with share id
     *
     * @param shareId
     */
    private void shareToTwitter(String shareId) {

        // Same as shareToFacebook: an untagged link, reported after the share call with the tag
        // twitter.
        ShareHelper.shareToTwitter(activity, shareTitle, buildShareUrl(shareId), shareImageUrl);
        ShareReporter.getInstance().reportShare(videoId, statSource, statChannel, "twitter", statTarget, shareId);
    }

    /**
     * Only delegates to Dialog; the first show triggers onCreate, and every show triggers onStart.
     */
    @Override
    public void show() {
        super.show();
    }

}
