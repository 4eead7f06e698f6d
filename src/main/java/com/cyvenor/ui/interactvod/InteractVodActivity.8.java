package com.cyvenor.ui.interactvod;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.h5.callback.H5LifeCycleImpl;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.info.pop.ReplyCommentFragment;
import com.rallerel.player.info.pop.SendCommentFragment;
import com.rallerel.player.info.render.VipEntryRender;
import com.rallerel.player.interfaces.PlayerCallback;
import com.rallerel.player.report.proxy.VodReportProxy;
import com.rallerel.player.utils.PlayerUtil;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AwayAppType;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.ui.browser.WebViewFragment;
import com.cyvenor.ui.download.DownloadListFragment;
import com.cyvenor.ui.login.compat.ImgoLoginDataProvider;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.player.PlayerDetailHost;
import com.cyvenor.ui.player.PlayerInfoFragment;
import com.cyvenor.ui.player.detail.render.InfoRender;
import com.cyvenor.widget.magnifier.MagnifierPhotoFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@Route(path = "/mgtv/InteractVodActivity")
public class InteractVodActivity extends RootActivity implements VipEntryRender.VipEntryCallBack, PlayerCallback, DownloadListFragment.DownloadListCallback, PlayerDetailHost, InfoRender.InfoRenderCallback {

    /**
     * Holds the activity weakly, but onCloseH5 reaches it through the enclosing instance.
     */
    public class H5CloseCallback extends H5LifeCycleImpl {
        WeakReference<InteractVodActivity> mWeakReference;

        private H5CloseCallback(InteractVodActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onCloseH5() {
            InteractVodActivity.this.hideFragment(InteractVodActivity.this.webViewFragment);
        }
    }

    private static final JoinPoint.StaticPart ajc$tjp_21 = null;
    private static final JoinPoint.StaticPart ajc$tjp_22 = null;
    private static final JoinPoint.StaticPart ajc$tjp_23 = null;
    private static final JoinPoint.StaticPart ajc$tjp_24 = null;
    private static final JoinPoint.StaticPart ajc$tjp_25 = null;
    private static final JoinPoint.StaticPart ajc$tjp_26 = null;
    private static final JoinPoint.StaticPart ajc$tjp_27 = null;
    private static final JoinPoint.StaticPart ajc$tjp_28 = null;
    private static final JoinPoint.StaticPart ajc$tjp_29 = null;
    private static final JoinPoint.StaticPart ajc$tjp_30 = null;
    private static final JoinPoint.StaticPart ajc$tjp_31 = null;
    private static final JoinPoint.StaticPart ajc$tjp_32 = null;
    private static final JoinPoint.StaticPart ajc$tjp_33 = null;
    @SaveState
    String mVideoId = "";
    @SaveState
    String mClipId = "";
    @SaveState
    public InteractPlayerFragment interactPlayerFragment;
    @SaveState
    public PlayerInfoFragment playerInfoFragment;
    private Fragment currentFragment;
    private WebViewFragment webViewFragment;
    private FrameLayout adContainerLayout;
    CommonExceptionDialog commonExceptionDialog;
    SendCommentFragment sendCommentFragment;
    ReplyCommentFragment replyCommentFragment;
    MagnifierPhotoFragment magnifierFragment;
    @SaveState
    public PlayerInfoEntity.VideoInfo mVideoInfo;
    /**
     * Starts at 1; showAdWebViewBody treats 2 as the half-screen layout.
     */
    int currentIndex = 1;
    public VodReportProxy mVodReportProxy;

    /**
     * Holds the activity weakly so registration with SessionManager does not keep a destroyed
     * activity alive. Once it is collected, changes are ignored.
     */
    private static class SessionChangeListener implements SessionManager.OnSessionChangedListener {
        private WeakReference<InteractVodActivity> ref;
        SessionChangeListener(InteractVodActivity page) {
            this.ref = new WeakReference<>(page);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            if (ref != null) {
                InteractVodActivity page = ref.get();
                if (page != null) {
                    page.sendMessage(17);
                }
            }
        }
    }

    /**
     * Copies the system brightness onto this window when the setting changes. Changes flagged as
     * selfChange are ignored, and failures are only logged.
     */
    private static class BrightnessObserver extends ContentObserver {
        private WeakReference<InteractVodActivity> activityRef;

        BrightnessObserver(InteractVodActivity activity) {
            // new Handler() binds to the looper of the constructing thread, so create this
            // observer on a thread with a looper for onChange to be delivered there.
            super(new Handler());
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (activityRef != null) {
                InteractVodActivity activity = activityRef.get();
                if (activity != null && !selfChange) {
                    try {
                        int brightness = ScreenUtil.getScreenBrightness(activity);
                        ScreenUtil.setWindowBrightness(activity, brightness);
                    } catch (Exception e) {
                        Log.e("InteractVodActivity", "BrightnessContentObserver onChange: ", e);
                    }
                }
            }
        }
    }

    /**
     * Shares only when both mVideoInfo and its shareInfo are present; otherwise the tap does
     * nothing.
     */
    private static final void shareVideoBody(InteractVodActivity activity, JoinPoint joinPoint) throws Throwable {
        if (activity.mVideoInfo != null && activity.mVideoInfo.shareInfo != null) {
            String tagUrl = "";
            // If the share URL is empty, tagUrl stays "" and the share goes out with no link.
            // Otherwise a tc parameter is appended with "&", so the URL must already have a query
            // string. For example, "u?id=1" becomes "u?id=1&tc=jXKKosRPSAN7".
            if (!TextUtils.isEmpty(activity.mVideoInfo.shareInfo.url)) {
                tagUrl = String.format("%1$s&tc=%2$s", activity.mVideoInfo.shareInfo.url, "jXKKosRPSAN7");
            }
            ShareInfo shareInfo = new ShareInfo(activity.mVideoInfo.shareInfo.image, activity.mVideoInfo.shareInfo.title, tagUrl, activity.mVideoInfo.shareInfo.desc, activity.mVideoInfo.videoId, activity.mVideoInfo.clipId, activity.mVideoInfo.plId, activity.mVideoInfo.fstlvlId);
            shareInfo.setValue("21");
            shareInfo.setTypeList(new int[]{0, 1, 2, 3, 4, 18});
            shareInfo.setFrom(5);
            shareInfo.setExtraInfo(activity.mVideoInfo.videoId);
            shareInfo.setAllowShareToWXMiniApp(activity.mVideoInfo.shareInfo.shareAsWechatMiniVideo());
            shareInfo.setAllowShareToQQMiniApp(activity.mVideoInfo.shareInfo.shareAsQQMiniVideo());
            shareInfo.setStartInfo(activity.getStarInfoBean());
            shareInfo.setNeedReportShareSuccess(true);
            shareInfo.setVideoShare(true);
            // Mini-program targets are set only when the server sent them, so a missing block
            // leaves those targets unset.
            if (activity.mVideoInfo.shareInfo.qq_mini_program != null) {
                PlayerInfoEntity.VideoInfo.MiniProgramInfo miniProgramInfo = activity.mVideoInfo.shareInfo.qq_mini_program;
                shareInfo.setQQMiniProgram(miniProgramInfo.appId, miniProgramInfo.originId, miniProgramInfo.path);
            }
            if (activity.mVideoInfo.shareInfo.wx_mini_program != null) {
                PlayerInfoEntity.VideoInfo.MiniProgramInfo miniProgramInfo = activity.mVideoInfo.shareInfo.wx_mini_program;
                shareInfo.setWXMiniProgram(miniProgramInfo.appId, miniProgramInfo.originId, miniProgramInfo.path);
            }
            MGShare.goShare(activity, shareInfo, 0, null);
        }
    }

    /**
     * Sharing is not started here; the click is passed on as message 2 through sendMessage.
     */
    private static final void onShareItemClickedBody(InteractVodActivity activity, JoinPoint joinPoint) {
        activity.sendMessage(2);
    }

    /**
     * Each public entry point wraps its static body in a closure for LibTryCatchRuntimeAspect. Any
     * Throwable that escapes is rethrown through rethrow$, so the method keeps its throws-free
     * signature.
     */
    @Override
    @WithTryCatchRuntime
    public void onShareItemClicked() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_32, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new OnShareItemClickedClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Empty body: the callback only passes through the aspect.
     */
    private static final void onVipDialogShowBody(InteractVodActivity activity, String source, JoinPoint joinPoint) {}

    @Override
    @WithTryCatchRuntime
    public void onVipDialogShow(String source) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_33, this, this, source);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, source, joinPoint};
            aspect.excuteWithTryCatch(new OnVipDialogShowClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void onDownloadItemClickedBody(InteractVodActivity activity, InfoRender.DownloadInputParams params, JoinPoint joinPoint) {}

    @Override
    @WithTryCatchRuntime
    public void onDownloadItemClicked(InfoRender.DownloadInputParams params) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_31, this, this, params);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, params, joinPoint};
            aspect.excuteWithTryCatch(new OnDownloadItemClickedClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void onCloseDownloadListBody(InteractVodActivity activity, JoinPoint joinPoint) {}

    @Override
    @WithTryCatchRuntime
    public void onCloseDownloadList() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_30, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new OnCloseDownloadListClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private static final void popReplyCommentFragmentBody(InteractVodActivity activity, String VID, CommentEntity.Data.Comment parentComment, int position, JoinPoint joinPoint) throws Throwable {
        activity.showReplyCommentFragment(VID, parentComment, position);
    }

    /**
     * Unlike the override wrappers, this declares Throwable and leaves it to the caller, as the
     * comment-panel callbacks do.
     */
    @WithTryCatchRuntime
    public void popReplyCommentFragment(String VID, CommentEntity.Data.Comment parentComment, int position) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_26, this, this, new Object[]{VID, parentComment, Conversions.intObject(position)});
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, VID, parentComment, Conversions.intObject(position), joinPoint};
        aspect.excuteWithTryCatch(new PopReplyCommentFragmentClosure(args).linkClosureAndJoinPoint(69648));
    }

    private static final void popSendCommentFragmentBody(InteractVodActivity activity, String subjectId, boolean topic, JoinPoint joinPoint) throws Throwable {
        activity.showSendCommentFragment(subjectId, topic);
    }

    @WithTryCatchRuntime
    public void popSendCommentFragment(String subjectId, boolean topic) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_25, this, this, subjectId, Conversions.booleanObject(topic));
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, subjectId, Conversions.booleanObject(topic), joinPoint};
        aspect.excuteWithTryCatch(new PopSendCommentFragmentClosure(args).linkClosureAndJoinPoint(69648));
    }

    private static final void popCommentPicFragmentBody(InteractVodActivity activity, ArrayList picList, int index, JoinPoint joinPoint) throws Throwable {
        activity.showCommentPicFragment(picList, index);
    }

    @WithTryCatchRuntime
    public void popCommentPicFragment(ArrayList<String> picList, int index) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_27, this, this, picList, Conversions.intObject(index));
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, picList, Conversions.intObject(index), joinPoint};
        aspect.excuteWithTryCatch(new PopCommentPicFragmentClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Builds a new SendCommentFragment on every call and replaces whatever occupies
     * flCommentContainer, so only one panel shows at a time. Nothing opens unless
     * checkAccountCertification passes.
     */
    private static final void showSendCommentFragmentBody(final InteractVodActivity activity, String subjectId, boolean topic, JoinPoint joinPoint) throws Throwable {
        if (activity.checkAccountCertification()) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            activity.sendCommentFragment = new SendCommentFragment();
            Bundle bundle = new Bundle();
            bundle.putString("subjectId", subjectId);
            bundle.putBoolean("isVideo", false);
            // mClipId and mVideoId default to "" and are passed as they are, so an unset id
            // reaches the fragment as an empty string, not null.
            bundle.putString("SendCommentFragment.CID", activity.mClipId);
            bundle.putString("SendCommentFragment.VID", activity.mVideoId);
            bundle.putBoolean("SendCommentFragment.TOPIC", topic);
            activity.sendCommentFragment.setArguments(bundle);
            activity.sendCommentFragment.setCallBack(new SendCommentFragment.CallBack() {
                @Override
                public void sendCallBack(@NonNull CommentEntity.Data.Comment comment) {
                }

                @Override
                public void onEmojiPageChanged(int position) {

                }

                // The callback cannot declare Throwable, so the checked throw from
                // popCommentPicFragment goes out through rethrow$.
                @Override
                public void onCommentDetailFragmentShowPic(ArrayList<String> picList, int index) {
                    try {
                        activity.popCommentPicFragment(picList, index);
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                }
            });
            transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
            transaction.replace(R.id.flCommentContainer, activity.sendCommentFragment);
            transaction.commitAllowingStateLoss();
            // currentFragment tracks the panel on top; hideFragmentBody resets it to null.
            activity.currentFragment = activity.sendCommentFragment;
            if (activity.playerInfoFragment != null) {
                activity.playerInfoFragment.mgKidSuppressed = true;
            }
        }
    }

    // Runs the body through the try-catch aspect.
    @WithTryCatchRuntime
    private void showSendCommentFragment(String subjectId, boolean topic) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_21, this, this, subjectId, Conversions.booleanObject(topic));
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, subjectId, Conversions.booleanObject(topic), joinPoint};
        aspect.excuteWithTryCatch(new ShowSendCommentFragmentClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Same flow as the send panel, but only parentComment goes into the arguments.
     */
    private static final void showReplyCommentFragmentBody(final InteractVodActivity activity, String VID, CommentEntity.Data.Comment parentComment, int position, JoinPoint joinPoint) throws Throwable {
        if (activity.checkAccountCertification()) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            activity.replyCommentFragment = new ReplyCommentFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("parent_comment",  parentComment);
            activity.replyCommentFragment.setArguments(bundle);
            activity.replyCommentFragment.setCallBack(new ReplyCommentFragment.CallBack() {
                @Override
                public void sendCallBack(@NonNull CommentEntity.Data.Comment comment) {
                }

                @Override
                public void onEmojiPageChanged(int position) {

                }

                @Override
                public void onCommentDetailFragmentShowPic(ArrayList<String> picList, int index) {
                    try {
                        activity.popCommentPicFragment(picList, index);
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                }
            });
            transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
            transaction.replace(R.id.flCommentContainer, activity.replyCommentFragment);
            transaction.commitAllowingStateLoss();
            activity.currentFragment = activity.replyCommentFragment;
            if (activity.playerInfoFragment != null) {
                activity.playerInfoFragment.mgKidSuppressed = true;
            }
        }
    }

    @WithTryCatchRuntime
    private void showReplyCommentFragment(String VID, CommentEntity.Data.Comment parentComment, int position) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_22, this, this, new Object[]{VID, parentComment, Conversions.intObject(position)});
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, VID, parentComment, Conversions.intObject(position), joinPoint};
        aspect.excuteWithTryCatch(new ShowReplyCommentFragmentClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * No certification check here. The magnifier replaces the comment panel in the same container,
     * taking its place as currentFragment.
     */
    private static final void showCommentPicFragmentBody(InteractVodActivity activity, ArrayList picList, int currentIndex, JoinPoint joinPoint) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        activity.magnifierFragment = MagnifierPhotoFragment.newInstance(picList, currentIndex);
        activity.magnifierFragment.setAdapterListener(new MagnifierPhotoFragment.MagnifierAdapterListener() {
            @Override
            public void onMagnifierPhotoFragmentClose() {
            }
        });

        transaction.setCustomAnimations(R.anim.scale_center_to_edge, R.anim.scale_edge_to_center);
        transaction.replace(R.id.flCommentContainer, activity.magnifierFragment);
        transaction.commitAllowingStateLoss();
        activity.currentFragment = activity.magnifierFragment;
    }

    @WithTryCatchRuntime
    private void showCommentPicFragment(ArrayList<String> picList, int currentIndex) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_23, this, this, picList, Conversions.intObject(currentIndex));
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, picList, Conversions.intObject(currentIndex), joinPoint};
        aspect.excuteWithTryCatch(new ShowCommentPicFragmentClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Does nothing unless the fragment is non-null, attached, visible and the activity is not
     * finishing. This makes a repeated or stale hide, such as a second close from the H5 page, a
     * no-op.
     */
    private static final void hideFragmentBody(InteractVodActivity activity, Fragment fragment, JoinPoint joinPoint) {
        if (fragment != null && !fragment.isDetached() && fragment.isVisible() && !activity.isFinishing()) {
            // Showing either comment panel sets mgKidSuppressed; this branch clears the flag and
            // shows it again. Keep the two sides paired.
            if (fragment instanceof SendCommentFragment || fragment instanceof ReplyCommentFragment) {
                if (activity.playerInfoFragment != null) {
                    activity.playerInfoFragment.mgKidSuppressed = false;
                    activity.playerInfoFragment.showMgKid();
                }
            } else if (fragment instanceof DownloadListFragment) {
                if (activity.mVodReportProxy != null) {
                    activity.mVodReportProxy.sendPVsource("8121");
                    activity.mVodReportProxy.setShowFragmentDownloadList(false);
                }
                PlayerUtil.findLocalVideoIdList();
            } else if (fragment instanceof WebViewFragment) {
                if (activity.adContainerLayout != null) {
                    activity.adContainerLayout.setVisibility(View.GONE);
                }
            }
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
            // commitAllowingStateLoss lets the removal run even after state has been saved, where
            // commit() would throw. The change can be lost if the activity is then recreated.
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
            // Both fields are cleared whatever fragment was removed. After any hide,
            // onActivityResult no longer forwards to the web view, and H5CloseCallback hides
            // nothing until a new ad page is shown.
            activity.currentFragment = null;
            activity.webViewFragment = null;
        }
    }

    /**
     * Returns true only for a logged-in user when the check is switched off, user info is null, or
     * iscert is 1. A logged-out user gets the login screen and false, so callers must not open a
     * comment panel on false.
     */
    private static final boolean checkAccountCertificationBody(final InteractVodActivity activity, JoinPoint joinPoint) {
        if (SessionManager.isUserLogined()) {
            boolean needCheck = ImgoLoginDataProvider.getCheckAccountCertification();
            // Any iscert other than 1 counts as uncertified and brings up the phone-binding
            // dialog.
            if (needCheck && SessionManager.getInstance().getUserInfo() != null && SessionManager.getInstance().getUserInfo().iscert != 1) {
                // Dismisses any earlier dialog before building a new one, so repeated taps keep at
                // most one dialog tracked in commonExceptionDialog.
                UserInterfaceHelper.dismiss(activity.commonExceptionDialog);
                activity.commonExceptionDialog = new CommonExceptionDialog(activity);
                activity.commonExceptionDialog.setExceptionTitle(activity.getString(R.string.imgo_login_binding_phone_title))
                        .setLeftButton(R.string.imgo_login_binding_phone_left)
                        .setRightButton(R.string.imgo_login_binding_phone_right)
                        .setDialogCanceledOnTouchOutside(true)
                        .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener() {
                            @Override
                            public void onLeftButtonClicked() {
                                // 取消
                                UserInterfaceHelper.dismiss(activity.commonExceptionDialog);
                            }

                            @Override
                            public void onRightButtonClicked() {
                                // 去认证
                                WebViewFragment.jumpToCertification(activity, "", false);
                                UserInterfaceHelper.dismiss(activity.commonExceptionDialog);
                            }
                        });
                activity.commonExceptionDialog.build();
                return false;
            } else {
                return true;
            }
        } else {
            // 拉起登录
            LoginEntry.showLogin(23);
            return false;
        }
    }

    @WithTryCatchRuntime
    public boolean checkAccountCertification() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_28, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        // The aspect returns the body's result boxed; it is unboxed here to keep the boolean
        // signature.
        return Conversions.booleanValue(aspect.excuteWithTryCatch(new CheckAccountCertificationClosure(args).linkClosureAndJoinPoint(69648)));
    }

    @WithTryCatchRuntime
    final void hideFragment(Fragment fragment) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_24, this, this, fragment);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, fragment, joinPoint};
            aspect.excuteWithTryCatch(new HideFragmentClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * super runs first, then the result is forwarded to each child fragment that is still
     * referenced. Null fields are skipped.
     */
    private static final void onActivityResultBody(InteractVodActivity activity, int requestCode, int resultCode, Intent data, JoinPoint joinPoint) {
        activity.super$onActivityResult(requestCode, resultCode, data);
        MLog.i("00", "InteractVodActivity", "onActivityResult");
        if (activity.webViewFragment != null) {
            activity.webViewFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (activity.interactPlayerFragment != null) {
            activity.interactPlayerFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (activity.sendCommentFragment != null) {
            activity.sendCommentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_29, this, this, new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(requestCode), Conversions.intObject(resultCode), data, joinPoint};
            aspect.excuteWithTryCatch(new OnActivityResultClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * A null or empty adUrl does nothing, so the container stays hidden.
     */
    private static final void showAdWebViewBody(InteractVodActivity activity, String adUrl, AdWidgetInfoImp adWidgetInfoImp, JoinPoint joinPoint) {
        if (!TextUtils.isEmpty(adUrl)) {
            if (activity.adContainerLayout != null) {
                activity.adContainerLayout.setVisibility(View.VISIBLE);
            }
            activity.setPlaceHolderHeight();
            // An ad URL containing "isBg=0" gets a transparent web view.
            boolean isTransparent = adUrl.contains("isBg=0");
            // With no ad widget info, the away-app type defaults to AWAY_APP_TYPE_YES.
            AwayAppType type = adWidgetInfoImp == null ? AwayAppType.AWAY_APP_TYPE_YES : adWidgetInfoImp.getAwayAppType();
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            activity.webViewFragment = new WebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", adUrl);
            // currentIndex is passed as the orientation; only the value 2 turns on the half-height
            // web view.
            bundle.putInt("screenOritention", activity.currentIndex);
            bundle.putBoolean("half_webview", activity.currentIndex == 2);
            bundle.putBoolean("isad", true);
            bundle.putBoolean("port_land_auto_resize", true);
            bundle.putBoolean("webview_transparent", isTransparent);
            // Passed as an ordinal, so reordering AwayAppType changes what the fragment receives.
            bundle.putInt("away_app_type", type.ordinal());
            activity.webViewFragment.setArguments(bundle);
            // Closing the H5 page routes back through hideFragment, which also hides the ad
            // container.
            activity.webViewFragment.setLifeCycleCallback(activity.new H5CloseCallback(activity));
            transaction.replace(R.id.fl_ad_fullscreen_container, activity.webViewFragment);
            transaction.commitAllowingStateLoss();
            activity.currentFragment = activity.webViewFragment;
        }
    }
}
