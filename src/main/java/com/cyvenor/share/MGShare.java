/*
 * Shows a share dialog fragment that either hosts a channel-picker panel chosen by an integer type
 * or starts a share at once, with no panel, when a channel name or JSON share data is supplied.
 * The static goShare overloads build an argument bundle, pass it through setShareArguments and
 * show the fragment. onAttach stores the host activity; onCreate then reads the bundle, builds or
 * parses the ShareInfo and registers a broadcast receiver; onCreateView sizes the window and adds
 * a panel or calls shareTo(). Panel picks, share-result broadcasts and returns to the app in
 * onResume lead to dismissAllowingStateLoss. Events go to the per-call ShareCallback, or to the
 * ShareManager callback when none was given.
 */
package com.cyvenor.share;

import com.rallerel.imgo.activity.R;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.BitmapUtils;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StorageUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.callback.ImageLoadCallback;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.share.bean.JsDirectShareInfo;
import com.cyvenor.share.bean.JsParameterShare;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.share.core.ImgoShare;
import com.cyvenor.share.core.weibo.WeiboHelper;
import com.cyvenor.share.core.social.SocialHelper;
import com.cyvenor.share.core.sina.WeiboShareManager;
import com.cyvenor.share.interfaces.ShareCallback;
import com.cyvenor.share.util.MediaStoreHelper;
import com.cyvenor.share.view.BaseShareDialog;
import com.cyvenor.share.view.ImmersiveFullScreenDialog;
import com.cyvenor.share.view.ShareFullScreenDialog;
import com.cyvenor.share.view.ShareHalfScreenDialog;
import com.cyvenor.share.view.ShareScreenShotDialog;
import com.cyvenor.share.view.ShareScreenShotDialogV2;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.UUID;

/**
 * 分享对话框，根据类型展示不同的分享面板，或直接分享到指定渠道
 */
public class MGShare extends DialogFragment {
    /**
     * type
     */
    public static final int TYPE_HALF_SCREEN = 0;//底部分享
    /**
     * TYPE_FULL_SCREEN, TYPE_SCREENSHOT and TYPE_IMMERSIVE share one window setup in onCreateView:
     * transparent background, no decor padding, and a window that fills the screen in both
     * directions.
     */
    public static final int TYPE_FULL_SCREEN = 1;//全屏分享
    public static final int TYPE_SCREENSHOT = 2;//截屏分享
    /**
     * Besides its own panel, this type sets shareStarted as soon as the panel is created, so
     * onConfigurationChanged does not close it.
     */
    public static final int TYPE_SCREENSHOT_V2 = 20;//截屏分享V2
    /**
     * With this type, onCreate passes the JSON in KEY_DATA straight to shareTo(String) instead of
     * parsing it into a ShareInfo for a panel; onCreateView has no panel case for it and uses the
     * bottom-aligned window setup.
     */
    public static final int TYPE_SHARE_DATA = 3;//根据json数据分享
    /**
     * TYPE_NONE and TYPE_RIGHT_PANEL add whatever panel shareCallback.getShareDialog() returns;
     * with no shareCallback or a null result, the container stays empty.
     */
    public static final int TYPE_NONE = 4;//使用回调提供的面板
    /**
     * Right panel: an application-panel window, fullscreen flag, anchored to the end edge, 270dp
     * wide and full height, with a white container sized to the screen height.
     */
    public static final int TYPE_RIGHT_PANEL = 5;//右侧面板
    public static final int TYPE_IMMERSIVE = 6;//沉浸式全屏

    /**
     * key
     */
    public static final String KEY_TYPE = "type";
    /**
     * Parcelable ShareInfo; when present, onCreate does not parse KEY_DATA into a ShareInfo.
     */
    public static final String KEY_SHARE_INFO = "share_info";
    /**
     * JSON text, parsed either as JsParameterShare (panel types) or as JsDirectShareInfo
     * (TYPE_SHARE_DATA).
     */
    public static final String KEY_DATA = "data";
    /**
     * Channel name for a direct share; shareTo() handles "wechat", "moments", "weibo", "fantuan",
     * "qq" and "qzone", and any non-empty value makes onCreateView skip the panel.
     */
    public static final String KEY_ONE_TYPE = "one_type";
    /**
     * Broadcast action that closes the dialog; shareResultReceiver listens for it while the dialog
     * is alive.
     */
    public static final String ACTION_SHARE_DISMISS = "com.rallerel.imgo.activity.action.SHARE_DISMISS";

    /**
     * Comes from arguments, from the parsed KEY_DATA JSON in onCreate, or from shareTo(String); if
     * it is still null in onCreateView, an empty container is returned and nothing is shown or
     * shared.
     */
    ShareInfo shareInfo;
    /**
     * Set in onAttach, so it is available to onCreate, which registers the receiver through it.
     */
    Activity hostActivity;
    /**
     * Holds the last child transaction used to add a panel into R.id.rl_contain.
     */
    FragmentTransaction childTransaction;
    /**
     * Defaults to 0, which is TYPE_HALF_SCREEN, when the bundle has no KEY_TYPE, as in the
     * direct-channel goShare overload.
     */
    private int type;
    private String data;
    /**
     * A non-empty value switches onCreateView to the direct shareTo() path instead of showing a
     * panel.
     */
    private String shareChannel;
    private BaseShareDialog shareDialog;
    /**
     * When true, a later onResume (the user coming back from the target app) schedules a delayed
     * dismiss.
     */
    public boolean resumeShareCheck;
    /**
     * Once true, configuration changes no longer close the dialog; set when a share starts or for
     * TYPE_SCREENSHOT_V2.
     */
    public boolean shareStarted;
    /**
     * The first onResume comes from the dialog itself appearing, so it must not trigger the
     * dismiss check.
     */
    public boolean skipFirstResume = true;
    /**
     * Created in onCreate; posts the delayed dismiss from onResume, and its pending messages are
     * removed in onPause and onDismiss.
     */
    private DismissHandler dismissHandler;
    /**
     * Guards unregisterReceiver in onDismiss so the receiver is unregistered only after a
     * registration.
     */
    private boolean receiverRegistered;
    /**
     * Makes onShareDismiss fire at most once per instance, whether closing goes through
     * dismissAllowingStateLoss, onDismiss, or both.
     */
    private boolean dismissNotified;

    /**
     * Bundle handed over by goShare through setShareArguments and read in onCreate; null leaves
     * type, shareInfo, data and shareChannel at their defaults.
     */
    private Bundle arguments;
    /**
     * Callback for this one share; wherever both are checked, it takes precedence over
     * fallbackCallback.
     */
    private ShareCallback shareCallback;
    /**
     * Read from the ShareManager singleton when the instance is constructed, so a callback set
     * there later is not picked up by this instance.
     */
    private ShareCallback fallbackCallback = ShareManager.getInstance().getShareCallback();

    /**
     * Must be called before the fragment is created for onCreateView to use it for TYPE_NONE and
     * TYPE_RIGHT_PANEL; every goShare overload calls it before show.
     */
    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    @Override
    public void dismissAllowingStateLoss() {
        // The dialog is closed first; the callback notification below is sent only once even if
        // this is called repeatedly, for example from a broadcast and then from the delayed
        // handler.
        super.dismissAllowingStateLoss();
        if (dismissNotified) {
            return;
        }
        dismissNotified = true;
        // Only one callback is told: the return keeps fallbackCallback silent when the per-call
        // callback exists.
        if (shareCallback != null) {
            shareCallback.onShareDismiss(hostActivity, this.shareInfo);
            return;
        }
        if (fallbackCallback != null) {
            fallbackCallback.onShareDismiss(hostActivity, this.shareInfo);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Before any share starts, a rotation or other configuration change closes the panel; once
        // shareStarted is set, the dialog stays open to receive the share result.
        super.onConfigurationChanged(newConfig);
        //还未开始分享时，配置变化后关闭对话框
        if (!shareStarted) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window layout depends on type, which onCreate has already read from the arguments.
        Window window = getDialog().getWindow();
        if (null != window) {
            // Right panel case: turned into an application panel and anchored to the end edge, so
            // it slides over the content instead of covering the full screen.
            if (type == TYPE_RIGHT_PANEL) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.setBackgroundDrawableResource(R.color.transparent);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.END;
                lp.width = ScreenUtil.dip2px(hostActivity, 270.0f);
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            } else if (type == TYPE_FULL_SCREEN || type == TYPE_SCREENSHOT || type == TYPE_IMMERSIVE) {
                window.setBackgroundDrawableResource(R.color.transparent);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            } else if (type == TYPE_SCREENSHOT_V2) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.setBackgroundDrawableResource(R.color.transparent);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            } else {
                window.setBackgroundDrawableResource(R.color.transparent);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            }
        }
        View contain = inflater.inflate(R.layout.dialog_share_contain, container);
        RelativeLayout rlContain = (RelativeLayout) contain.findViewById(R.id.rl_contain);
        // Without share data nothing is added and neither onShow nor a share is triggered.
        if (this.shareInfo != null) {
            // Direct mode: no panel is created and onShow is not reported; the share starts
            // immediately.
            if (!TextUtils.isEmpty(this.shareChannel)) {
                shareTo();
            } else {
                // Each panel case creates the panel, gives it the ShareInfo and dialogCallback,
                // and adds it as a child fragment into rl_contain with a state-loss-tolerant
                // commit.
                switch (type) {
                    case TYPE_HALF_SCREEN:
                        shareDialog = new ShareHalfScreenDialog();
                        shareDialog.setShareInfo(this.shareInfo);
                        shareDialog.setShareListener(dialogCallback);
                        childTransaction = getChildFragmentManager().beginTransaction();
                        childTransaction.add(R.id.rl_contain, shareDialog);
                        childTransaction.commitAllowingStateLoss();
                        break;
                    case TYPE_FULL_SCREEN:
                        shareDialog = new ShareFullScreenDialog();
                        shareDialog.setShareInfo(this.shareInfo);
                        shareDialog.setShareListener(dialogCallback);
                        childTransaction = getChildFragmentManager().beginTransaction();
                        childTransaction.add(R.id.rl_contain, shareDialog);
                        childTransaction.commitAllowingStateLoss();
                        break;
                    case TYPE_SCREENSHOT:
                        shareDialog = new ShareScreenShotDialog();
                        shareDialog.setShareInfo(this.shareInfo);
                        shareDialog.setShareListener(dialogCallback);
                        childTransaction = getChildFragmentManager().beginTransaction();
                        childTransaction.add(R.id.rl_contain, shareDialog);
                        childTransaction.commitAllowingStateLoss();
                        break;
                    case TYPE_IMMERSIVE:
                        shareDialog = new ImmersiveFullScreenDialog();
                        shareDialog.setShareInfo(this.shareInfo);
                        shareDialog.setShareListener(dialogCallback);
                        childTransaction = getChildFragmentManager().beginTransaction();
                        childTransaction.add(R.id.rl_contain, shareDialog);
                        childTransaction.commitAllowingStateLoss();
                        break;
                    case TYPE_SCREENSHOT_V2:
                        // Set before the panel exists so that a configuration change cannot
                        // dismiss this type through onConfigurationChanged.
                        shareStarted = true;//版本2的dialog是type=1000，不做配置变化时的关闭处理
                        shareDialog = new ShareScreenShotDialogV2();
                        shareDialog.setShareInfo(this.shareInfo);
                        shareDialog.setShareListener(dialogCallback);
                        childTransaction = getChildFragmentManager().beginTransaction();
                        childTransaction.add(R.id.rl_contain, shareDialog);
                        childTransaction.commitAllowingStateLoss();
                        break;
                    // The panel for this type is taken from the callback after the switch.
                    case TYPE_NONE:
                        break;
                    case TYPE_RIGHT_PANEL:
                        // The container is stretched to the screen height and painted white; the
                        // panel itself is added below, from the callback.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlContain.getLayoutParams();
                        if (null != layoutParams) {
                            layoutParams.height = ScreenUtil.getScreenHeight(hostActivity);
                        }
                        rlContain.setBackgroundColor(hostActivity.getResources().getColor(R.color.color_FFFFFF));
                        break;
                    default:
                        break;
                }
                //这两种类型使用回调提供的面板
                if (type == TYPE_NONE || type == TYPE_RIGHT_PANEL) {
                    // With no per-call callback, shareDialog is still null for these two types, so
                    // the check below adds nothing.
                    if (shareCallback != null) {
                        shareDialog = shareCallback.getShareDialog();
                    }
                    if (shareDialog != null) {
                        shareDialog.setShareInfo(this.shareInfo);
                        shareDialog.setShareListener(dialogCallback);
                        childTransaction = getChildFragmentManager().beginTransaction();
                        childTransaction.add(R.id.rl_contain, shareDialog);
                        childTransaction.commitAllowingStateLoss();
                    }
                }
                // onShow is reported only on the panel path, including when TYPE_SHARE_DATA
                // reached here because shareTo(String) created shareInfo in onCreate.
                if (shareCallback != null) {
                    shareCallback.onShow(hostActivity, this.shareInfo);
                } else if (fallbackCallback != null) {
                    fallbackCallback.onShow(hostActivity, this.shareInfo);
                }
            }
        }
        return contain;
    }

    /**
     * Bridges panel events to the callbacks; the panel itself never reaches the host activity
     * directly.
     */
    private BaseShareDialog.ShareListener dialogCallback = new BaseShareDialog.ShareListener() {
        @Override
        public void onShareChannelSelected(int channel, ShareInfo shareInfo) {
            if (shareCallback != null) {
                shareCallback.onShareItemClick(hostActivity, channel, shareInfo);
            } else if (fallbackCallback != null) {
                fallbackCallback.onShareItemClick(hostActivity, channel, shareInfo);
            }
            // From here on, a configuration change no longer dismisses the dialog.
            shareStarted = true;
            // Only channel codes 0, 1, 2 and 12 arm the resume check: picking channel 12 makes the
            // next onResume post the delayed dismiss, while picking channel 5 leaves it false and
            // the dialog waits for a broadcast or the panel's finishActivity.
            resumeShareCheck = channel == 1 || channel == 0 ||
                    channel == 12 || channel == 2;
        }

        @Override
        public void onShareInfoChanged(ShareInfo shareInfo) {
            // Forwards a ShareInfo replaced by the panel; this class keeps its own shareInfo field
            // unchanged.
            if (shareCallback != null) {
                shareCallback.onShareInfoChanged(hostActivity, shareInfo);
            } else if (fallbackCallback != null) {
                fallbackCallback.onShareInfoChanged(hostActivity, shareInfo);
            }
        }

        @Override
        public void finishActivity() {
            // The panel asks to close; this goes through the once-only dismiss notification.
            dismissAllowingStateLoss();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast directly, so the fragment must be attached to an Activity or this
        // throws ClassCastException.
        hostActivity = (Activity) context;
    }

    private void setShareArguments(Bundle bundle) {
        // The bundle is kept in a field rather than through setArguments, and onCreate reads it
        // from there.
        this.arguments = bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is read only if present, so missing keys keep the field defaults; for example,
        // a bundle with only KEY_DATA leaves type at TYPE_HALF_SCREEN.
        if (null != arguments) {
            if (arguments.containsKey(KEY_TYPE)) {
                type = arguments.getInt(KEY_TYPE, TYPE_HALF_SCREEN);
            }
            if (arguments.containsKey(KEY_SHARE_INFO)) {
                shareInfo = arguments.getParcelable(KEY_SHARE_INFO);
            }
            if (arguments.containsKey(KEY_DATA)) {
                data = arguments.getString(KEY_DATA);
            }
            if (arguments.containsKey(KEY_ONE_TYPE)) {
                shareChannel = arguments.getString(KEY_ONE_TYPE);
            }
        }
        // Reset on every create so a fresh lifecycle can register the receiver and report
        // dismissal again.
        receiverRegistered = false;
        dismissNotified = false;
        dismissHandler = new DismissHandler(MGShare.this);
        // Only the immersive type uses the right-side dialog style; all other types share the
        // invitation style.
        if (type == TYPE_IMMERSIVE) {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Chat_right_Dialog);
        } else {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Chat_Invitation_Dialog);
        }
        // ImgoShare is initialised before any share call below or in shareTo can reach it.
        ImgoShare.init();
        // Relies on hostActivity, which onAttach has already set because attach precedes create.
        registerShareReceiver();

        //shareInfo为空且json数据不为空时：非TYPE_SHARE_DATA解析为分享信息，否则直接按json数据分享
        if (shareInfo == null && !TextUtils.isEmpty(data)) {
            // For panel types, the JSON becomes a ShareInfo for the panel; for TYPE_SHARE_DATA,
            // the JSON drives a direct share instead.
            if (type != TYPE_SHARE_DATA) {
                JsParameterShare item = null;
                // A parse failure is only printed; item stays null, shareInfo stays null, and
                // onCreateView then shows nothing.
                try {
                    item = JsonUtil.fromJson(data, JsParameterShare.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (item != null) {
                    shareInfo = new ShareInfo(item.shareIcon, item.title, item.shareUrl, item.desc);
                    // A share built from JSON is marked as a web share with the WeChat and QQ
                    // mini-program options and video sharing disabled, and keeps the parsed item.
                    shareInfo.setAllowShareToWXMiniApp(false).setAllowShareToQQMiniApp(false).setVideoShare(false).setWebShare(true).setNewshare(item).setFrom(7);
                }
            } else {
                // Runs before onCreateView, so by the time the view is built, shareInfo has been
                // set by this call if parsing succeeded.
                shareTo(data);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 10103 and 10104 go to the Tencent SDK together with the QQ listener held
        // by ImgoShare.
        if (10104 == requestCode || 10103 == requestCode) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ImgoShare.getQqListener());
        }
        if (requestCode == 53811) {
            WeiboShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
        }
        // Code 65281 goes only to SocialHelper; every other code, including 53811 and the Tencent
        // ones above, also reaches WeiboHelper through this else.
        if (65281 == requestCode) {
            SocialHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        } else {
            WeiboHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 单个分享的任务
     */
    @WithTryCatchRuntime
    public void shareTo() {
        // Starts a share to shareChannel with no panel; onCreateView reaches it only with a
        // non-empty channel and a non-null shareInfo.
        if (null != shareInfo) {
            shareStarted = true;//已分享
            // Server-side switches read from preferences: only the value "1" enables the
            // mini-program path for video shares to WeChat or QQ; the default "0" keeps the link
            // shares.
            final boolean drawVideoShare2wx = PreferencesUtil.getString("share_wx_video", "0").equals("1");
            final boolean drawVideoShare2qq = PreferencesUtil.getString("share_qq_video", "0").equals("1");
            switch (shareChannel) {
                case "wechat":
                    // The WeChat, moments and weibo channels leave the app, so the next onResume
                    // will close the dialog after the delay.
                    resumeShareCheck = true;
                    // The image is loaded asynchronously; every branch below runs later on the
                    // loader callback, and any failure dismisses the dialog.
                    ImageLoader.loadBitmap(hostActivity, shareInfo.img, new ImageLoadCallback() {
                        @Override
                        public void onSuccess(Bitmap resource) {
                            // Order of checks: an image-only share needs only the bitmap;
                            // otherwise a missing title or url fails at once; then a
                            // JSON-configured mini program is tried before the plain fallbacks.
                            if (shareInfo.isOnlyImage) {
                                if (!ImgoShare.shareWxImage(hostActivity, resource, false)) {
                                    dismissAllowingStateLoss();
                                }
                            } else if (TextUtils.isEmpty(shareInfo.title) || TextUtils.isEmpty(shareInfo.url)) {
                                ToastUtil.showToastShort(R.string.share_failed);
                                dismissAllowingStateLoss();
                            } else if (!shareMiniApp("wechat", shareInfo, resource)) {
                                // A video share goes to the mini-program path only when the
                                // ShareInfo allows WeChat mini apps and the "share_wx_video"
                                // preference is "1"; otherwise it becomes a link share.
                                if (shareInfo.isVideoShare && shareInfo.allowShareToWXMiniApp && drawVideoShare2wx) {
                                    if (!MGShare.shareMiniAppDirect(hostActivity, "wechat", shareInfo, resource)) {
                                        dismissAllowingStateLoss();
                                    }
                                } else if (shareInfo.isVideoShare) {
                                    // Video shares without the mini-program path are sent as a
                                    // link; non-video shares below are sent as a webpage.
                                    if (!ImgoShare.shareWeixinLink(hostActivity, shareInfo.title, shareInfo.desc, resource, shareInfo.url)) {
                                        dismissAllowingStateLoss();
                                    }
                                } else {
                                    if (!ImgoShare.shareWxWebpage(hostActivity, shareInfo.title, shareInfo.desc, resource, shareInfo.url)) {
                                        dismissAllowingStateLoss();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError() {
                            ToastUtil.showToastLong(R.string.share_failed);
                            dismissAllowingStateLoss();
                        }
                    });
                    break;
                // Unlike "wechat", the timeline channel never tries a mini program; it only picks
                // link or webpage by isVideoShare.
                case "moments":
                    resumeShareCheck = true;
                    ImageLoader.loadBitmap(hostActivity, shareInfo.img, new ImageLoadCallback() {
                        @Override
                        public void onSuccess(Bitmap resource) {
                            if (shareInfo.isOnlyImage) {
                                if (!ImgoShare.shareWxImage(hostActivity, resource, true)) {
                                    dismissAllowingStateLoss();
                                }
                            } else if (TextUtils.isEmpty(shareInfo.title) || TextUtils.isEmpty(shareInfo.url)) {
                                ToastUtil.showToastShort(R.string.share_failed);
                                dismissAllowingStateLoss();
                            } else {
                                if (shareInfo.isVideoShare) {
                                    if (!ImgoShare.shareWxTimelineLink(hostActivity, shareInfo.title, shareInfo.desc, resource, shareInfo.url)) {
                                        dismissAllowingStateLoss();
                                    }
                                } else {
                                    if (!ImgoShare.shareWxTimelineWebpage(hostActivity, shareInfo.title, shareInfo.desc, resource, shareInfo.url)) {
                                        dismissAllowingStateLoss();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError() {
                            ToastUtil.showToastLong(R.string.share_failed);
                            dismissAllowingStateLoss();
                        }
                    });
                    break;
                case "weibo":
                    resumeShareCheck = true;
                    ImageLoader.loadBitmap(hostActivity, shareInfo.img, new ImageLoadCallback() {
                        @Override
                        public void onSuccess(Bitmap resource) {
                            //微博分享文案处理：
                            //title（来源）link
                            String fromText = BaseApplication.getContext().getString(R.string.share_from_imgo_tv);
                            // With title "A", the from text "F" and url "u", the text becomes "A
                            // (F)u": the url follows the closing parenthesis with no space.
                            String text = shareInfo.title + " (" + fromText + ")" + shareInfo.url;//分享的文本组合
                            if (shareInfo.isOnlyImage) {
                                // Image-only weibo shares pass no title, text or url, only the
                                // bitmap.
                                if (!ImgoShare.shareWeibo(MGShare.this, null, null, null, resource)) {
                                    dismissAllowingStateLoss();
                                }
                            } else if (TextUtils.isEmpty(shareInfo.title) ||
                                    TextUtils.isEmpty(shareInfo.url)) {
                                ToastUtil.showToastShort(R.string.share_failed);
                                dismissAllowingStateLoss();
                            } else if (!ImgoShare.shareWeibo(MGShare.this, shareInfo.title, text, shareInfo.url, resource)) {
                                dismissAllowingStateLoss();
                            }
                        }

                        @Override
                        public void onError() {
                            ToastUtil.showToastLong(R.string.share_failed);
                            dismissAllowingStateLoss();
                        }
                    });
                    break;
                // Delegated entirely to the ShareManager callback, even when a per-call callback
                // was given; if there is none, nothing is shared but the resume check is still
                // armed.
                case "fantuan":
                    if (fallbackCallback != null) {
                        fallbackCallback.shareToFantuan(hostActivity, shareInfo);
                    }
                    resumeShareCheck = true;
                    break;
                // The "qq" and "qzone" cases do not arm resumeShareCheck, so the dialog closes
                // through a result broadcast or a failed share rather than on resume.
                case "qq":
                    if (shareInfo.isOnlyImage) {
                        ImageLoader.loadBitmap(hostActivity, shareInfo.img, new ImageLoadCallback() {
                            @Override
                            public void onSuccess(Bitmap resource) {
                                //检查读写权限
                                if (BaseShareDialog.checkAndRequestStoragePermission(hostActivity)) {
                                    // File writing runs off the main thread; if storage is not
                                    // writable or saving returns null, no share is attempted and
                                    // the dialog stays open.
                                    ThreadManager.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (StorageUtil.isWritable()) {
                                                // The bitmap goes into an "mgtv/" folder under the
                                                // external DCIM directory as "qq_share.png",
                                                // replacing the previous file of that name, and is
                                                // then registered with the media store.
                                                String path = MediaStoreHelper.getExternalDCIM(hostActivity) + "mgtv/";
                                                File file = BitmapUtils.saveBitmap2File(resource, path, "qq_share.png");
                                                if (null != file) {
                                                    MediaStoreHelper.insertImageToMediaStore(hostActivity,
                                                            path + "qq_share.png", System.currentTimeMillis());
                                                    // The saved file path, not the bitmap, is handed to
                                                    // the QQ share; the final 0 selects the same QQ mode
                                                    // that "qzone" sets with 1 elsewhere in this class.
                                                    if (!ImgoShare.shareQqLocalImage(hostActivity, shareInfo.title,
                                                            shareInfo.desc, file.getPath(), null, 0)) {
                                                        dismissAllowingStateLoss();
                                                    }
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    ToastUtil.showToastLong(R.string.share_failed);
                                    dismissAllowingStateLoss();
                                }
                            }

                            @Override
                            public void onError() {
                                ToastUtil.showToastLong(R.string.share_failed);
                                dismissAllowingStateLoss();
                            }
                        });
                    } else {
                        // Same mini-program gate as WeChat, but using allowShareToQQMiniApp and
                        // the "share_qq_video" preference.
                        if (shareInfo.isVideoShare && shareInfo.allowShareToQQMiniApp && drawVideoShare2qq) {
                            if (TextUtils.isEmpty(shareInfo.title) ||
                                    TextUtils.isEmpty(shareInfo.url)) {
                                ToastUtil.showToastShort(R.string.share_failed);
                                dismissAllowingStateLoss();
                            } else {
                                //小程序分享
                                if (!MGShare.shareMiniAppDirect(hostActivity, "qq", shareInfo, null)) {
                                    dismissAllowingStateLoss();
                                }
                            }
                        } else {
                            // After the title and url check, a JSON-configured QQ mini program is
                            // tried first, and the plain QQ link share runs only if that returned
                            // false; the dialog closes only when both fail.
                            if (TextUtils.isEmpty(shareInfo.title) || TextUtils.isEmpty(shareInfo.url)) {
                                ToastUtil.showToastShort(R.string.share_failed);
                                dismissAllowingStateLoss();
                            } else {
                                //链接分享
                                if (!(shareByChannel("qq", shareInfo) || ImgoShare.shareQqLink(hostActivity, shareInfo.title, shareInfo.desc, shareInfo.img,
                                            shareInfo.url, 0))) {
                                    dismissAllowingStateLoss();
                                }
                            }
                        }
                    }
                    break;
                case "qzone":
                    if (shareInfo.isOnlyImage) {
                        // Unlike "qq", the image field is passed straight to the local-image share
                        // with mode 1, with no download, permission check or file save.
                        if (!ImgoShare.shareQqLocalImage(hostActivity, shareInfo.title, shareInfo.desc, shareInfo.img, null, 1)) {
                            dismissAllowingStateLoss();
                        }
                    } else {
                        // Mirrors the "qq" case with mode 1 and the "qzone" channel name for the
                        // mini-program lookups.
                        if (shareInfo.isVideoShare && shareInfo.allowShareToQQMiniApp && drawVideoShare2qq) {
                            if (TextUtils.isEmpty(shareInfo.title) ||
                                    TextUtils.isEmpty(shareInfo.url)) {
                                ToastUtil.showToastShort(R.string.share_failed);
                                dismissAllowingStateLoss();
                            } else {
                                //小程序分享
                                if (!MGShare.shareMiniAppDirect(hostActivity, "qzone", shareInfo, null)) {
                                    dismissAllowingStateLoss();
                                }
                            }
                        } else {
                            // The link share runs only when shareByChannel found no qzone mini
                            // program to share.
                            if (TextUtils.isEmpty(shareInfo.title) || TextUtils.isEmpty(shareInfo.url)) {
                                ToastUtil.showToastShort(R.string.share_failed);
                                dismissAllowingStateLoss();
                            } else {
                                //链接分享
                                if (!(shareByChannel("qzone", shareInfo) || ImgoShare.shareQqLink(hostActivity, shareInfo.title, shareInfo.desc, shareInfo.img, shareInfo.url, 1))) {
                                    dismissAllowingStateLoss();
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private boolean shareByChannel(String channel, ShareInfo shareInfo) {
        // Mini-program share without a bitmap, as used by the QQ channels, which take the image
        // from a URL instead.
        return shareMiniApp(channel, shareInfo, null);
    }

    /**
     * 使用json数据中配置的小程序信息分享，分享失败时关闭对话框
     *
     * @param shareChannel 分享渠道
     * @param shareInfo    分享信息
     * @param bmp          微信分享使用的图片
     */
    @WithTryCatchRuntime
    final boolean shareMiniApp(final String shareChannel, final ShareInfo shareInfo, final Bitmap bmp) {
        // Returns false without closing anything when the channel is empty, shareInfo is null or
        // it carries no JsDirectShareInfo; with JS info present, a false result also dismisses the
        // dialog before returning.
        boolean miniProgramShared = false;
        if (!TextUtils.isEmpty(shareChannel) && null != shareInfo && shareInfo.mJsDirectShareInfo != null) {
            final JsDirectShareInfo mJsDirectShareInfo = shareInfo.mJsDirectShareInfo;
            switch (shareChannel) {
                case "wechat":
                    // Each channel needs its own mini-program entry in the JSON; for example, a
                    // "wechat" share whose JSON only has miniQQ shares nothing here and returns
                    // false.
                    if (null != mJsDirectShareInfo.miniWX) {
                        //微信小程序分享处理
                        miniProgramShared = ImgoShare.share2WeixinMiniApp(hostActivity, shareInfo.title, shareInfo.desc, mJsDirectShareInfo.miniWX.appId,
                                mJsDirectShareInfo.miniWX.orginId, mJsDirectShareInfo.miniWX.path, shareInfo.url, bmp);
                    }
                    break;
                case "qq":
                    // QQ and QZone use the same call and differ only in the config entry and the
                    // trailing mode, 0 versus 1.
                    if (null != mJsDirectShareInfo.miniQQ) {
                        //qq小程序分享
                        miniProgramShared = ImgoShare.share2QQMiniApp(hostActivity, shareInfo.title, shareInfo.desc, mJsDirectShareInfo.miniQQ.appId,
                                mJsDirectShareInfo.miniQQ.orginId, mJsDirectShareInfo.miniQQ.path, shareInfo.url, shareInfo.img, 0);
                    }
                    break;
                case "qzone":
                    if (null != mJsDirectShareInfo.miniQQZone) {
                        //qq空间小程序分享
                        miniProgramShared = ImgoShare.share2QQMiniApp(hostActivity, shareInfo.title, shareInfo.desc, mJsDirectShareInfo.miniQQZone.appId,
                                mJsDirectShareInfo.miniQQZone.orginId, mJsDirectShareInfo.miniQQZone.path, shareInfo.url, shareInfo.img, 1);
                    }
                    break;
                default:
                    break;
            }
            // Callers still try their own fallback share after a false return, so the dismiss here
            // happens before that fallback is attempted.
            if (!miniProgramShared) {
                dismissAllowingStateLoss();
            }
        }
        return miniProgramShared;
    }

    /**
     * 有有效的小程序信息时按小程序分享，否则按视频分享
     */
    @WithTryCatchRuntime
    static boolean shareMiniAppDirect(final Activity activity, final String shareChannel, final ShareInfo shareInfo, final Bitmap bmp) {
        // Static so it depends only on the activity and ShareInfo passed in; it returns whether
        // the chosen share call reported success, and false for an empty channel, a null shareInfo
        // or an unknown channel.
        boolean supportMiniAppShare = false;
        if (!TextUtils.isEmpty(shareChannel) && null != shareInfo) {
            final String shareTitle = shareInfo.title;
            final String shareDesc = shareInfo.desc;
            final String shareIcon = shareInfo.img;
            final String shareJumpUrl = shareInfo.url;
            final boolean shortVideo = shareInfo.isShortVideo;
            final String shareVid = shareInfo.vid;
            final String shareClipId = shareInfo.clipId;
            final String sharePlId = shareInfo.plId;
            // Per channel, a mini-program bean that passes checkValid() is shared as a mini app;
            // otherwise the video identifiers (vid, clipId, plId) and the short-video flag drive a
            // video share.
            switch (shareChannel) {
                case "wechat":
                    if (null != shareInfo.wxMiniProgram && shareInfo.wxMiniProgram.checkValid()) {
                        supportMiniAppShare = ImgoShare.shareWxMiniAppBean(activity, shareTitle, shareDesc,
                                shareJumpUrl, bmp, shareInfo.wxMiniProgram);
                    } else {
                        supportMiniAppShare = ImgoShare.shareWxVideo(activity, shareVid, shareClipId, sharePlId,
                                shareTitle, shareDesc, bmp, shareJumpUrl, shortVideo);
                    }
                    break;
                case "qq":
                    // The QQ and QZone cases share the qqMiniProgram bean and differ only in the
                    // mode argument, 0 for "qq" and 1 for "qzone".
                    if (null != shareInfo.qqMiniProgram && shareInfo.qqMiniProgram.checkValid()) {
                        supportMiniAppShare = ImgoShare.shareQqMiniAppBean(activity, 0,
                                shareTitle, shareDesc, shareJumpUrl, shareIcon, shareInfo.qqMiniProgram);
                    } else {
                        supportMiniAppShare = ImgoShare.shareQqVideo(activity, shareVid, shareClipId, sharePlId,
                                shareTitle, shareDesc, shareIcon, shareJumpUrl, 0, shortVideo);
                    }
                    break;
                case "qzone":
                    if (null != shareInfo.qqMiniProgram && shareInfo.qqMiniProgram.checkValid()) {
                        supportMiniAppShare = ImgoShare.shareQqMiniAppBean(activity, 1,
                                shareTitle, shareDesc, shareJumpUrl, shareIcon, shareInfo.qqMiniProgram);
                    } else {
                        supportMiniAppShare = ImgoShare.shareQqVideo(activity, shareVid, shareClipId, sharePlId,
                                shareTitle, shareDesc, shareIcon, shareJumpUrl, 1, shortVideo);
                    }
                    break;
                default:
                    break;
            }
        }

        return supportMiniAppShare;
    }

    /**
     * 根据json数据分享
     *
     * @param data json数据
     */
    @WithTryCatchRuntime
    public void shareTo(final String data) {
        // Parses the JSON as JsDirectShareInfo; a null result skips everything, so no share starts
        // and shareStarted stays false.
        JsDirectShareInfo info = JsonUtil.fromJson(data, JsDirectShareInfo.class);
        if (info != null) {
            shareStarted = true;//已分享
            String shareUrl;
            String shareIcon;
            // A fresh random id per call is appended with the channel type to the share URL for
            // tracking.
            String traceId = UUID.randomUUID().toString();
            String shareTitle = info.title;
            String shareDesc = info.shareDesc;
            // A missing style is treated as "0" and written back into info, so the equals checks
            // in the callbacks below always find a non-null style.
            if (TextUtils.isEmpty(info.style)) {
                shareUrl = ImgoShare.appendShareTrackParams(info.type, info.shareUrl, traceId);
                shareIcon = info.shareIcon;
                info.style = "0";
            } else {
                switch (info.style) {
                    case "0":
                        shareUrl = ImgoShare.appendShareTrackParams(info.type, info.shareUrl, traceId);
                        shareIcon = info.shareIcon;
                        break;
                    // For style "1", the image is carried in shareUrl, so it becomes the icon and
                    // there is no link; for example, shareUrl "x.png" gives shareIcon "x.png" and
                    // shareUrl null.
                    case "1":
                        shareIcon = info.shareUrl;
                        shareUrl = null;
                        break;
                    // Any other style clears both values; later branches that compare style to "0"
                    // or "1" then do nothing, or report failure.
                    default:
                        shareUrl = null;
                        shareIcon = null;
                        break;
                }
            }
            //没有分享信息时使用json数据创建
            if (null == shareInfo) {
                // An existing shareInfo from the arguments is kept; only its JS info and report
                // flag are updated below.
                shareInfo = new ShareInfo(shareIcon, shareTitle, shareUrl, shareDesc);
            }
            // Shares whose tracked URL contains the fixed answer-page address are flagged to
            // report success.
            if (!TextUtils.isEmpty(shareUrl)
                    && shareUrl.contains("https://share.example/answer/share-open.html")) {
                shareInfo.setNeedReportShareSuccess(true);
            }
            // Attached so shareMiniApp and shareByChannel can find the mini-program configs from
            // this same JSON.
            shareInfo.mJsDirectShareInfo = info;
            // The channel comes from the JSON type field, not from KEY_ONE_TYPE; an unknown type
            // shares nothing, yet shareStarted is already set.
            switch (info.type) {
                case "wechat":
                    resumeShareCheck = true;
                    ImageLoader.loadBitmap(hostActivity, shareIcon, new ImageLoadCallback() {
                        @Override
                        public void onSuccess(Bitmap resource) {
                            // A configured WeChat mini program wins; otherwise style "0" sends a
                            // webpage with the tracked URL and style "1" sends the bitmap as an
                            // image.
                            if (!shareMiniApp("wechat", shareInfo, resource)) {
                                boolean shareSuc = false;
                                if (info.style.equals("0")) {
                                    shareSuc = ImgoShare.shareWxWebpage(hostActivity, info.title, info.shareDesc, resource, shareUrl);
                                } else if (info.style.equals("1")) {
                                    shareSuc = ImgoShare.shareWxImage(hostActivity, resource, false);
                                }
                                if (!shareSuc) {
                                    dismissAllowingStateLoss();
                                }
                            }
                        }

                        @Override
                        public void onError() {
                            ToastUtil.showToastLong(R.string.share_failed);
                            dismissAllowingStateLoss();
                        }
                    });
                    break;
                case "moments":
                    resumeShareCheck = true;
                    ImageLoader.loadBitmap(hostActivity, shareIcon, new ImageLoadCallback() {
                        @Override
                        public void onSuccess(Bitmap resource) {
                            // Moments has no mini-program step; style "0" shares a timeline link
                            // and style "1" an image, and any other style dismisses.
                            boolean shareSucc = false;
                            if (info.style.equals("0")) {
                                shareSucc = ImgoShare.shareWxTimelineLink(hostActivity, info.title, info.shareDesc, resource, shareUrl);
                            } else if (info.style.equals("1")) {
                                shareSucc = ImgoShare.shareWxImage(hostActivity, resource, true);
                            }
                            if (!shareSucc) {
                                dismissAllowingStateLoss();
                            }
                        }

                        @Override
                        public void onError() {
                            ToastUtil.showToastLong(R.string.share_failed);
                            dismissAllowingStateLoss();
                        }
                    });
                    break;
                case "weibo":
                    resumeShareCheck = true;
                    ImageLoader.loadBitmap(hostActivity, shareIcon, new ImageLoadCallback() {
                        @Override
                        public void onSuccess(Bitmap resource) {
                            //微博分享文案处理：
                            //title（来源）link
                            String fromText = BaseApplication.getContext().getString(R.string.share_from_imgo_tv);
                            // Unlike the link shares above, the weibo text and link use
                            // info.shareUrl as given, without the tracking parameters; style "1"
                            // shares only the bitmap.
                            String text = info.title + " (" + fromText + ")" + info.shareUrl;//分享的文本组合
                            boolean shareSucc = false;
                            if (info.style.equals("0")) {
                                shareSucc = ImgoShare.shareWeibo(MGShare.this, info.title, text, info.shareUrl, resource);
                            } else if (info.style.equals("1")) {
                                shareSucc = ImgoShare.shareWeibo(MGShare.this, null, null, null, resource);
                            }
                            if (!shareSucc) {
                                dismissAllowingStateLoss();
                            }
                        }

                        @Override
                        public void onError() {
                            ToastUtil.showToastLong(R.string.share_failed);
                            dismissAllowingStateLoss();
                        }
                    });
                    break;
                case "qq":
                    // Style "0" tries the QQ mini program from the JSON and then a link share;
                    // style "1" saves the image to a file first; other styles do nothing.
                    if (info.style.equals("0")) {
                        if (!(shareByChannel("qq", shareInfo) || ImgoShare.shareQqLink(hostActivity, info.title, info.shareDesc, shareIcon, shareUrl, 0))) {
                            dismissAllowingStateLoss();
                        }
                    } else if (info.style.equals("1")) {
                        //图片先保存到本地再分享
                        ImageLoader.loadBitmap(hostActivity, shareIcon, new ImageLoadCallback() {
                            @Override
                            public void onSuccess(final Bitmap resource) {
                                // Same save-then-share flow as the image-only "qq" case in
                                // shareTo(), using the JSON title and description.
                                if (BaseShareDialog.checkAndRequestStoragePermission(hostActivity)) {
                                    ThreadManager.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (StorageUtil.isWritable()) {
                                                String path = MediaStoreHelper.getExternalDCIM(hostActivity) + "mgtv/";
                                                File file = BitmapUtils.saveBitmap2File(resource, path, "qq_share.png");
                                                if (null != file) {
                                                    MediaStoreHelper.insertImageToMediaStore(hostActivity,
                                                            path + "qq_share.png", System.currentTimeMillis());
                                                    if (!ImgoShare.shareQqLocalImage(hostActivity, info.title, info.shareDesc, file.getPath(), null, 0)) {
                                                        dismissAllowingStateLoss();
                                                    }
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    ToastUtil.showToastLong(R.string.share_failed);
                                    dismissAllowingStateLoss();
                                }
                            }

                            @Override
                            public void onError() {
                                ToastUtil.showToastLong(R.string.share_failed);
                                dismissAllowingStateLoss();
                            }
                        });
                    }
                    break;
                case "qzone":
                    // Style "0" tries the QZone mini program from the JSON and then a link share
                    // with mode 1.
                    if (info.style.equals("0")) {
                        if (!(shareByChannel("qzone", shareInfo) ||
                                ImgoShare.shareQqLink(hostActivity, info.title, info.shareDesc,
                                        shareIcon, shareUrl, 1))) {
                            dismissAllowingStateLoss();
                        }
                    } else if (info.style.equals("1")) {
                        // Style "1" shares the icon URL as a thumbnail in mode 1 without saving a
                        // file.
                        if (!ImgoShare.shareQqWithThumb(hostActivity, info.title, info.shareDesc, shareIcon, null, 1)) {
                            dismissAllowingStateLoss();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Static so it holds no implicit reference to the fragment; it only turns a delayed message
     * into a dismiss call.
     */
    private static final class DismissHandler extends Handler {
        /**
         * The only message this handler acts on; onPause and onDismiss remove pending copies of
         * it.
         */
        private static final int MSG_DISMISS = 0x123;
        private MGShare mgShare;

        private DismissHandler(MGShare dialog) {
            this.mgShare = dialog;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Other message codes are ignored, and a null target is skipped.
            if (msg.what == MSG_DISMISS && mgShare != null) {
                mgShare.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * 注册分享状态回调监听广播
     */
    public void registerShareReceiver() {
        // Listens for share results and for explicit close requests; it must be paired with the
        // unregister in onDismiss.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.rallerel.imgo.activity.action.EXTRA_SHARE_ACTION");
        filter.addAction(ACTION_SHARE_DISMISS);
        // Registered on the host activity, so unregistering through the same activity in onDismiss
        // matches it.
        hostActivity.registerReceiver(shareResultReceiver, filter);
        receiverRegistered = true;
    }

    /**
     * 分享状态监听广播
     */
    private BroadcastReceiver shareResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with no action are ignored.
            if (null != intent && null != intent.getAction()) {
                if (intent.getAction().equals("com.rallerel.imgo.activity.action.EXTRA_SHARE_ACTION")) {
                    String shareChannel = intent.getStringExtra("extra_mgtv_share_channel");
                    // Missing extras yield a null channel and a result of 0.
                    int shareResult = intent.getIntExtra("extra_mgtv_share_result", 0);
                    // Dismissal happens first, so onShareDismiss is delivered before onShareResult
                    // for the same share.
                    dismissAllowingStateLoss();
                    if (shareCallback != null) {
                        shareCallback.onShareResult(hostActivity, shareInfo, shareChannel, shareResult);
                    } else if (fallbackCallback != null) {
                        fallbackCallback.onShareResult(hostActivity, shareInfo, shareChannel, shareResult);
                    }
                } else if (intent.getAction().equals(ACTION_SHARE_DISMISS)) {
                    // A close request without a result only dismisses, reporting just
                    // onShareDismiss.
                    dismissAllowingStateLoss();
                }
            }
        }
    };

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Covers closes that bypass dismissAllowingStateLoss, such as the back key or an outside
        // touch, while dismissNotified stops a second report.
        if (!dismissNotified && shareCallback != null) {
            shareCallback.onShareDismiss(hostActivity, this.shareInfo);
        } else if (!dismissNotified && fallbackCallback != null) {
            fallbackCallback.onShareDismiss(hostActivity, this.shareInfo);
        }
        dismissNotified = true;
        //取消注册分享状态回调监听广播
        if (receiverRegistered) {
            // Unregistered here, and the flag is reset so a later onDismiss does not unregister
            // twice.
            hostActivity.unregisterReceiver(shareResultReceiver);
            receiverRegistered = false;
        }
        // Drops any pending resume-triggered dismiss so it cannot fire after the dialog is gone.
        dismissHandler.removeMessages(DismissHandler.MSG_DISMISS);
        // The static share helpers are cleared when the dialog goes away, so each share begins
        // without the previous helpers.
        ImgoShare.qqShareHelper = null;
        ImgoShare.wxShareHelper = null;
        shareDialog = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is the dialog appearing; only later resumes count as a return from
        // another app.
        if (skipFirstResume) {
            skipFirstResume = false;
        } else {
            // Example: after choosing WeChat, the user comes back, this posts MSG_DISMISS for 200
            // ms later, and if onPause runs first, the dismiss is cancelled.
            if (resumeShareCheck) {
                //从分享渠道返回后延迟关闭对话框
                dismissHandler.sendEmptyMessageDelayed(DismissHandler.MSG_DISMISS, 200);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a pending delayed dismiss when the host leaves the foreground before it fires.
        dismissHandler.removeMessages(DismissHandler.MSG_DISMISS);
    }

    /**
     * 显示分享界面
     */
    @WithTryCatchRuntime
    @Override
    public void show(FragmentManager manager, String tag) {
        // The fragment is added with a state-loss-tolerant commit, so showing does not throw when
        // the host's state has already been saved.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 统一的分享调用入口
     *
     * @param context 上下文
     * @param data    用来分享的字符串
     * @param type    调转的方式
     */
    @WithTryCatchRuntime
    public static void goShare(final Context context, final String data, int type, ShareCallback shareCallback) {
        // JSON entry: data and type go into the bundle; the JSON is parsed in onCreate.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DATA, data);
        bundle.putInt(KEY_TYPE, type);
        MGShare mgShare = new MGShare();
        mgShare.setShareCallback(shareCallback);
        mgShare.setShareArguments(bundle);
        // The dialog is shown only for a FragmentActivity that is neither destroyed nor finishing;
        // otherwise the call does nothing and no callback fires.
        if ((context instanceof FragmentActivity) && !((FragmentActivity) context).isDestroyed()
                && !((FragmentActivity) context).isFinishing()) {
            mgShare.show(((FragmentActivity) context).getSupportFragmentManager(), "share");
        }
    }

    /**
     * 统一的分享调用入口
     *
     * @param context   上下文
     * @param shareInfo 需要分享的数据
     * @param type      调转的方式
     */
    @WithTryCatchRuntime
    public static void goShare(Context context, ShareInfo shareInfo, int type, ShareCallback shareCallback) {
        // ShareInfo entry: the type picks the panel and window layout.
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putParcelable(KEY_SHARE_INFO, shareInfo);
        MGShare mgShare = new MGShare();
        mgShare.setShareCallback(shareCallback);
        mgShare.setShareArguments(bundle);
        if ((context instanceof FragmentActivity) && !((FragmentActivity) context).isDestroyed()
                && !((FragmentActivity) context).isFinishing()) {
            mgShare.show(((FragmentActivity) context).getSupportFragmentManager(), "share");
        }
    }

    /**
     * 统一的分享调用入口，直接分享到指定的分享平台
     *
     * @param context      上下文
     * @param shareInfo    需要分享的数据
     * @param shareChannel 分享的频道
     */
    @WithTryCatchRuntime
    public static void goShare(@NonNull Context context, @NonNull ShareInfo shareInfo,
                               @NonNull String shareChannel, ShareCallback iShareCallback) {
        Bundle bundle = new Bundle();
        // No KEY_TYPE is put, so type stays TYPE_HALF_SCREEN and the window uses the
        // bottom-aligned setup while shareTo() runs the direct share.
        bundle.putString(KEY_ONE_TYPE, shareChannel);
        bundle.putParcelable(KEY_SHARE_INFO, shareInfo);
        MGShare mgShare = new MGShare();
        mgShare.setShareCallback(iShareCallback);
        mgShare.setShareArguments(bundle);
        if ((context instanceof FragmentActivity) && !((FragmentActivity) context).isDestroyed()
                && !((FragmentActivity) context).isFinishing()) {
            mgShare.show(((FragmentActivity) context).getSupportFragmentManager(), "share");
        }
    }

}
