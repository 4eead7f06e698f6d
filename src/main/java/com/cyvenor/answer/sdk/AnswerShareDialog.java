/*
 * A bottom-sheet share dialog that shows one of two sets of channel buttons depending on the
 * region, hands stored share data to ShareHelper for the tapped channel, reports the tap, and then
 * closes. The caller builds it with an Activity, calls setShareData, then show. The first show
 * runs onCreate, which binds views and lays out the sheet, and every show runs onStart, which
 * animates the sheet in. A tap goes through onClick to one share method, then to the reporter,
 * then to dismiss, which animates out, unbinds and only then closes the window. shareBitmap is
 * filled by an asynchronous load, so channels that take the bitmap get null if the tap comes
 * before the load succeeds.
 */
package com.cyvenor.answer.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.OnClick;

import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.mpdt.data.EventData;
import com.rallerel.mpdt.statistics.bigdata.BigDataReporter;
import com.cyvenor.common.share.ShareHelper;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.callback.ImageLoadCallback;
import com.cyvenor.ui.ImgoApplication;

import java.util.UUID;

public class AnswerShareDialog extends Dialog implements View.OnClickListener {
    private Unbinder unbinder;
    private Activity activity;

    /**
     * Set only by setShareData and passed unchanged to ShareHelper; they are null if the dialog is
     * used before that call.
     */
    private String shareTitle, shareContent, shareImageUrl, shareLink;
    /**
     * Written only by the image-load success callback. A failed load leaves it with whatever value
     * it already had.
     */
    private Bitmap shareBitmap;
    /**
     * In dp; both branches of adjustLayout convert it with dip2px, so the sheet has the same
     * height in either region.
     */
    private static final int contentHeight = 150;

    /**
     * These public bound fields are null between unbind in dismiss and the next bind in onStart.
     */
    @BindView(R.id.shareBg)
    public View shareBg;
    @BindView(R.id.viewLine)
    public View viewLine;
    @BindView(R.id.llShareContentView)
    public LinearLayout llShareContentView;
    @BindView(R.id.llAbroad)
    public LinearLayout llAbroad;
    @BindView(R.id.llShare)
    public LinearLayout llShare;
    @BindView(R.id.llWeb)
    public LinearLayout llWeb;
    @BindView(R.id.tvShareFacebook)
    public TextView tvShareFacebook;
    @BindView(R.id.tvShareFacebookBubble)
    public TextView tvShareFacebookBubble;
    @BindView(R.id.tvShareTwiter)
    public TextView tvShareTwitter;
    @BindView(R.id.tvShareTwitterBubble)
    public TextView tvShareTwitterBubble;
    @BindView(R.id.tvAbroadWechat)
    public TextView tvAbroadWechat;
    @BindView(R.id.tvAbroadWechatBubble)
    public TextView tvAbroadWechatBubble;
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
    @BindView(R.id.tvShareCopyLink)
    public TextView tvShareCopyLink;
    @BindView(R.id.tvShareOpenInBrowser)
    public TextView tvShareOpenInBrowser;
    @BindView(R.id.tvShareTo)
    public TextView tvShareTo;

    /**
     * The activity is kept for loading animations, converting dp to pixels and as the context
     * handed to ShareHelper.
     */
    public AnswerShareDialog(Activity activity) {
        super(activity, R.style.share_dialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this must
        // precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share_view);
        // Binds the @BindView fields and click handlers. adjustLayout dereferences those fields, so it
        // must follow.
        unbinder = ButterKnife.bind(this);
        adjustLayout();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binds again when dismiss has unbound the views, so a dialog shown again can use them.
        if (shareBg == null) {
            unbinder = ButterKnife.bind(this);
        }
        // dismiss leaves both views INVISIBLE, so they are made visible again before the enter
        // animations start.
        llShareContentView.setVisibility(View.VISIBLE);
        shareBg.setVisibility(View.VISIBLE);
        shareBg.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in));
        llShareContentView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_up));
    }

    /**
     * onCreate runs only on the first show, while onStart runs on every show, which is where the
     * views are rebound and animated.
     */
    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // The window is not closed here. The real close happens only when the fade-out ends, so
        // dismiss needs the views to be bound when it is called.
        Animation shareBgAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
        shareBgAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding both views keeps them from reappearing in their resting state between the
                // end of the animation and the window closing.
                llShareContentView.setVisibility(View.INVISIBLE);
                shareBg.setVisibility(View.INVISIBLE);
                // Nulls every bound view. onStart binds them again before a re-shown dialog
                // uses them.
                unbinder.unbind();
                // The qualified super call is needed inside the anonymous listener. Calling
                // dismiss() would reach this override again and start another exit animation
                // instead of closing.
                AnswerShareDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Only the fade-out has a listener, so the dialog closes when it ends, whether or not the
        // slide-out has finished.
        shareBg.startAnimation(shareBgAnim);
        llShareContentView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_out_down));
    }

    private void adjustLayout() {
        // The cast requires the sheet's parent in the layout to be a RelativeLayout. addRule with
        // 0 clears CENTER_IN_PARENT so that the bottom rule places the sheet.
        RelativeLayout.LayoutParams bottomLayoutParam = (RelativeLayout.LayoutParams) llShareContentView.getLayoutParams();
        bottomLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
        bottomLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        llShareContentView.setLayoutParams(bottomLayoutParam);

        // Using the smaller screen side keeps the sheet at portrait width in landscape too; for
        // example, 1080x1920 gives 1080 in either orientation.
        llShareContentView.getLayoutParams().width = Math.min(ScreenUtil.getScreenWidth(ImgoApplication.getContext()), ScreenUtil.getScreenHeight(ImgoApplication.getContext()));
        // Abroad shows llAbroad and hides llShare; otherwise the reverse. Both branches hide llWeb
        // and viewLine and show tvShareTo.
        if (AreaManager.getInstance().isAbroad()) {
            llShareContentView.getLayoutParams().height = ScreenUtil.dip2px(activity, contentHeight);
            llWeb.setVisibility(View.GONE);
            llShare.setVisibility(View.GONE);
            llAbroad.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.GONE);
            tvShareTo.setVisibility(View.VISIBLE);
        } else {
            llAbroad.setVisibility(View.GONE);
            llShareContentView.getLayoutParams().height = ScreenUtil.dip2px(activity, contentHeight);
            llShare.setVisibility(View.VISIBLE);
            llWeb.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            tvShareTo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Call this before the user can tap a channel. Facebook, Twitter, QQ and Qzone use the image
     * URL, WeChat and Moments use the bitmap, and Weibo receives both.
     */
    public void setShareData(String shareTitle, String shareContent, String shareLink, String shareImageUrl) {
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareLink = shareLink;
        this.shareImageUrl = shareImageUrl;
        ImageLoader.loadBitmap(ImgoApplication.getContext(), shareImageUrl, new ImageLoadCallback() {
            @Override
            public void onSuccess(Bitmap bmp) {
                shareBitmap = bmp;
            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * ButterKnife routes only the listed ids here once bound. The copy-link and open-in-browser
     * views are not in the list.
     */
    @Override
    @OnClick({R.id.tvShareFacebook, R.id.tvShareTwiter, R.id.tvAbroadWechat, R.id.tvShareWechat, R.id.tvAbroadWeibo, R.id.tvShareWeibo, R.id.tvShareWechatFriends, R.id.tvShareQQ, R.id.tvShareQzone})
    public void onClick(View v) {
        // If the activity is gone or finishing, nothing is shared, reported or dismissed.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // shareType stays null for an id with no case, and the report below is still sent with it.
        String shareType = null;
        switch (v.getId()) {
            case R.id.tvShareFacebook:
                shareType = EventData.ShareChannel.FACEBOOK;
                shareToFacebook();
                break;
            case R.id.tvShareTwiter:
                shareType = EventData.ShareChannel.TWITTER;
                shareToTwitter();
                break;
            // The abroad and the domestic layouts each have their own WeChat and Weibo buttons,
            // and both ids of a pair map to one channel.
            case R.id.tvAbroadWechat:
            case R.id.tvShareWechat:
                shareType = EventData.ShareChannel.WECHAT;
                shareToWechat();
                break;
            case R.id.tvAbroadWeibo:
            case R.id.tvShareWeibo:
                shareType = EventData.ShareChannel.WEIBO;
                shareToWeibo();
                break;
            case R.id.tvShareWechatFriends:
                shareType = EventData.ShareChannel.WECHAT_FRIENDS;
                shareToWechatFriends();
                break;
            case R.id.tvShareQQ:
                shareType = EventData.ShareChannel.QQ;
                shareToQq();
                break;
            case R.id.tvShareQzone:
                shareType = EventData.ShareChannel.QZONE;
                shareToQzone();
                break;
        }
        EventData eventReport = new EventData("share", "");
        // A fresh random id is created for each tap, so repeated taps produce separate report
        // messages.
        String msgID = UUID.randomUUID().toString();
        BigDataReporter.getInstance(ImgoApplication.getContext()).report(eventReport, shareType, "56", "", msgID);
        // Runs after the share call has been made, so the exit animation plays while the share
        // starts.
        dismiss();
    }

    /***
     * QQ分享
     */
    private void shareToQq() {
        // The final argument is 0 here and 1 in shareToQzone, which is the only difference between
        // the two calls.
        ShareHelper.shareToQQ(activity, shareTitle, shareContent, shareImageUrl, shareLink, 0);
    }

    /***
     * Qzone分享
     */

    private void shareToQzone() {
        ShareHelper.shareToQQ(activity, shareTitle, shareContent, shareImageUrl, shareLink, 1);
    }

    /***
     * 微信分享
     */

    private void shareToWechat() {
        ShareHelper.shareToWechat(activity, shareTitle, shareContent, shareBitmap, shareLink);
    }

    /***
     * 微信朋友圈分享
     */

    private void shareToWechatFriends() {
        // Passes the bitmap rather than the URL, so a not-yet-loaded image arrives as null.
        ShareHelper.shareToWechatMoments(activity, shareTitle, shareContent, shareBitmap, shareLink);

    }

    /***
     * 微博分享
     */
    private void shareToWeibo() {
        // Weibo is the only channel given both the image URL and the bitmap, along with a true
        // flag.
        ShareHelper.shareToWeibo(activity, shareTitle, shareContent, shareLink, shareImageUrl, shareBitmap, true);
    }

    private void shareToFacebook() {
        // Facebook and Twitter get no content text, only the title, link and image URL.
        ShareHelper.shareToFacebook(activity, shareTitle, shareLink, shareImageUrl);
    }

    private void shareToTwitter() {
        ShareHelper.shareToTwitter(activity, shareTitle, shareLink, shareImageUrl);
    }
}
