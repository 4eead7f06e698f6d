package com.cyvenor.ui.interactvod;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.h5.callback.H5LifeCycleImpl;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.mqtt.IRedPacketManager;
import com.rallerel.imgo.redpacket.manager.RedPacketManager;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.comment.CommentData;
import com.rallerel.player.info.render.VipEntryRender;
import com.rallerel.player.interfaces.PlayerCallback;
import com.rallerel.player.utils.CommentReportHelper;
import com.rallerel.player.utils.ViewUtils;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.support.SupportManager;
import com.cyvenor.support.gesture.GestureSupport;
import com.cyvenor.ui.browser.WebViewFragment;
import com.cyvenor.ui.download.DownloadListFragment;
import com.cyvenor.ui.player.PlayerDetailHost;
import com.cyvenor.ui.player.PlayerInfoFragment;
import com.cyvenor.ui.player.detail.comment.CommentInfoView;
import com.cyvenor.ui.player.detail.comment.CommentListFragment;
import com.cyvenor.ui.player.detail.render.InfoRender;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

@Route(path = "/mgtv/InteractVodActivity")
public class InteractVodActivity extends RootActivity implements VipEntryRender.VipEntryCallBack, PlayerCallback,
        DownloadListFragment.DownloadListCallback, PlayerDetailHost, InfoRender.InfoRenderCallback {
    private static final JoinPoint.StaticPart HIDE_INFO_FLOAT_ANIM_JP = null;
    private static final JoinPoint.StaticPart HIDE_INFO_FLOAT_JP = null;
    private static final JoinPoint.StaticPart SET_PLACE_HOLDER_HEIGHT_JP = null;
    private static final JoinPoint.StaticPart RESTORE_INSTANCE_STATE_JP = null;
    private static final JoinPoint.StaticPart SHOW_COMMENT_INFO_FROM_OUTER_JP = null;
    private static final JoinPoint.StaticPart SHOW_COMMENT_INFO_VIEW_JP = null;
    private static final JoinPoint.StaticPart HIDE_COMMENT_INFO_VIEW_JP = null;
    private static final JoinPoint.StaticPart REFRESH_AVATAR_JP = null;
    private static final JoinPoint.StaticPart SHOW_SEND_COMMENT_EDIT_JP = null;
    private static final JoinPoint.StaticPart HIDE_SEND_COMMENT_EDIT_JP = null;
    private static final JoinPoint.StaticPart AD_PREVIEW_CONTAINER_JP = null;
    private static final JoinPoint.StaticPart LOCK_SCREEN_JP = null;
    private static final JoinPoint.StaticPart UNLOCK_SCREEN_JP = null;
    private static final JoinPoint.StaticPart JUMP_BY_URL_JP = null;
    @SaveState
    public InteractPlayerFragment interactPlayerFragment;
    @SaveState
    public PlayerInfoFragment playerInfoFragment;
    @SaveState
    CommentListFragment commentListFragment;
    CommentInfoView commentInfoView;
    private WebViewFragment webViewFragment;
    CommentData commentData;
    ViewPager viewPager;
    private View contentView;
    private FrameLayout floatContainer;
    LinearLayout sendCommentLayout;
    private FrameLayout mFlPlayerContainer;
    MgFrescoImageView mIvHead;
    @SaveState
    String mVideoId = "";
    @SaveState
    String mClipId = "";
    int currentScreenMode = 1;
    /**
     * Each activity instance gets its own RedPacketManager, built with the shared static report
     * callback.
     */
    private IRedPacketManager customRedPacketManager = new RedPacketManager(InteractVodActivity.mOnRedPacketBigDataReportCallback);

    @WithTryCatchRuntime
    public void hideInfoFloat(View view, AnimationUtil.BaseAnimCallBack callBack) {
        try {
            // Each wrapper builds a join point and an args array of this, the method arguments,
            // then the join point. It passes them to LibTryCatchRuntimeAspect, which runs the
            // matching static ...Body method. The args order must match what the closure reads.
            JoinPoint joinPoint = Factory.makeJP(HIDE_INFO_FLOAT_ANIM_JP, this, this, view, callBack);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, view, callBack, joinPoint};
            aspect.excuteWithTryCatch(new HideInfoFloatAnimClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Anything thrown while building or running the closure leaves here unchanged as an
            // unchecked throw.
            throw rethrow$(throwable);
        }
    }

    private static final void hideInfoFloatBody(InteractVodActivity activity, View view, JoinPoint joinPoint) {
        ViewUtils.removeView(activity.floatContainer, view);
    }

    @WithTryCatchRuntime
    public void hideInfoFloat(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(HIDE_INFO_FLOAT_JP, this, this, view);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            aspect.excuteWithTryCatch(new HideInfoFloatClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    @Override
    public void requestShowOuterCommentInfo() {
        showCommentInfoFromOuter();
    }

    @Override
    public void requestShowCommentInfo(CommentEntity.Data.Comment comment, boolean location) {
        showCommentInfoView(comment, location);
    }

    @Override
    public void requestHideCommentInfo() {
        hideCommentInfoView();
    }

    @Override
    public CommentInfoView getCommentInfoView() {
        return commentInfoView;
    }

    @Override
    public void requestShowInfoFloat(View view, AnimationUtil.BaseAnimCallBack callBack) {
        showInfoFloat(view, callBack);
    }

    @Override
    public void requestHideInfoFloat(View view, AnimationUtil.BaseAnimCallBack callBack) {
        hideInfoFloat(view, callBack);
    }

    @Override
    public void hideMoreView(View view) {
        hideInfoFloat(view);
    }

    /**
     * The placeholder contentView takes the player container's current height, and that height is
     * returned. Before the container is laid out, getHeight() is 0, so the placeholder becomes 0
     * high.
     */
    private static final int setPlaceHolderHeightBody(InteractVodActivity activity, JoinPoint joinPoint) {
        activity.calculateStartY();
        ViewGroup.LayoutParams layoutParams = activity.contentView.getLayoutParams();
        layoutParams.height = activity.mFlPlayerContainer.getHeight();
        activity.contentView.setLayoutParams(layoutParams);
        return layoutParams.height;
    }

    @WithTryCatchRuntime
    final int setPlaceHolderHeight() {
        try {
            JoinPoint joinPoint = Factory.makeJP(SET_PLACE_HOLDER_HEIGHT_JP, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            // The aspect returns an Object, and Conversions.intValue unboxes it back to the int
            // height.
            return Conversions.intValue(aspect.excuteWithTryCatch(new SetPlaceHolderHeightClosure(args).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    @Nullable
    @Override
    public IRedPacketManager getRedPacketManager() {
        return customRedPacketManager;
    }

    @Override
    public int getSceneType() {
        return Constants.RED_POCKET_SCENE_TYPE_VOD_BDID;
    }

    @Override
    public void dispatchTouch() {
        // This stops the ViewPager from intercepting the current gesture, so a child's horizontal
        // drag is not taken as a page swipe.
        if (viewPager != null) {
            viewPager.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void isLoading(boolean b) {
    }

    /**
     * Returns true when the activity is finishing or destroyed, or when any of the three saved
     * fragments is null, destroyed or detached. Callers should skip fragment work when this is
     * true.
     */
    private boolean fragmentProtect() {
        return isDestroyed() || isFinishing()
                || interactPlayerFragment == null || interactPlayerFragment.isDestroyed() || interactPlayerFragment.isDetached()
                || playerInfoFragment == null || playerInfoFragment.isDestroyed() || playerInfoFragment.isDetached()
                || commentListFragment == null || commentListFragment.isDestroyed() || commentListFragment.isDetached();
    }

    private static final void onRestoreInstanceStateBody(InteractVodActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) throws Throwable {
        // Order matters. The superclass restores first, then the player fragment is looked up
        // again in flPlayerContainer. Gesture support is synced to its full-screen state before
        // initInfo runs.
        activity.super$onRestoreInstanceState(savedInstanceState);
        activity.interactPlayerFragment = (InteractPlayerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.flPlayerContainer);
        ((GestureSupport) SupportManager.get(activity, 3)).onFullScreenChanged(activity, activity.interactPlayerFragment.isFullScreen());
        activity.initInfo();
    }

    @Override
    @WithTryCatchRuntime
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(RESTORE_INSTANCE_STATE_JP, this, this, savedInstanceState);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, savedInstanceState, joinPoint};
            aspect.excuteWithTryCatch(new RestoreInstanceStateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    @Override
    public void showPreview(String videoId, String clipId) {
    }

    private static final void showCommentInfoFromOuterBody(InteractVodActivity activity, JoinPoint joinPoint) throws Throwable {
        if (!activity.isDestroyed) {
            if (activity.commentInfoView != null) {
                activity.hideInfoFloat(activity.commentInfoView);
                activity.commentInfoView.onDestroy();
                activity.commentInfoView = null;
            }
            // The page number is passed one-based (current item + 1). Any existing detail view is
            // hidden from the float container and destroyed first, so at most one CommentInfoView
            // exists at a time.
            activity.commentInfoView = new CommentInfoView(activity, activity.viewPager.getCurrentItem() + 1, activity.commentData);
            Bundle bundle = new Bundle();
            bundle.putString("videoId", activity.commentData.mVideoId);
            bundle.putString("clipId", activity.commentData.mClipId);
            // The comment id comes from commentData.outerCommentId rather than from a list item,
            // and location is always false on this path.
            bundle.putLong("commentId", activity.commentData.outerCommentId);
            bundle.putBoolean("location", false);
            activity.commentInfoView.setData(bundle);
            activity.commentInfoView.setCallback(new OuterCommentInfoCallback(activity));
            // Unlike the in-list path, showing is deferred to the ViewPager's message queue
            // instead of being added to the float container right away.
            activity.viewPager.post(new ShowOuterCommentInfoRunnable(activity));
            // The pop flag is cleared once the outer detail view has been built, so the same outer
            // comment request is consumed here.
            activity.commentData.isPopInfo = false;
            CommentReportHelper.commentExit(activity.commentData.mVideoId, "v_interactPlay");
            CommentReportHelper.commentDetailEnter();
        }
    }

    @WithTryCatchRuntime
    public void showCommentInfoFromOuter() {
        try {
            JoinPoint joinPoint = Factory.makeJP(SHOW_COMMENT_INFO_FROM_OUTER_JP, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new ShowCommentInfoFromOuterClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static final void showCommentInfoViewBody(InteractVodActivity activity, CommentEntity.Data.Comment comment, boolean location,
            JoinPoint joinPoint) throws Throwable {
        // This path needs a non-empty video id in commentData. The outer path above does not check
        // it.
        if (!activity.isDestroyed && !TextUtils.isEmpty(activity.commentData.mVideoId)) {
            if (activity.commentInfoView != null) {
                activity.hideInfoFloat(activity.commentInfoView);
                activity.commentInfoView.onDestroy();
                activity.commentInfoView = null;
            }
            // The same single-instance rule applies: the old detail view is torn down before the
            // new one is created.
            activity.commentInfoView = new CommentInfoView(activity, activity.viewPager.getCurrentItem() + 1, activity.commentData);
            Bundle bundle = new Bundle();
            bundle.putString("videoId", activity.commentData.mVideoId);
            bundle.putString("clipId", activity.commentData.mClipId);
            bundle.putLong("commentId", comment.commentId);
            bundle.putBoolean("location", location);
            // The parent comment entity goes along with its id so the detail view has the original
            // comment as well.
            bundle.putSerializable("bundle_parent_comment", comment);
            activity.commentInfoView.setData(bundle);
            activity.commentInfoView.setCallback(new CommentInfoCallback(activity));
            activity.showInfoFloat(activity.commentInfoView, null);
            // The reports run in this order: leave the comment list, then enter the detail.
            // hideCommentInfoViewBody reports the reverse pair.
            CommentReportHelper.commentExit(activity.commentData.mVideoId, "v_interactPlay");
            CommentReportHelper.commentDetailEnter();
        }
    }

    @WithTryCatchRuntime
    private void showCommentInfoView(CommentEntity.Data.Comment comment, boolean location) {
        try {
            JoinPoint joinPoint = Factory.makeJP(SHOW_COMMENT_INFO_VIEW_JP, this, this, comment, Conversions.booleanObject(location));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, comment, Conversions.booleanObject(location), joinPoint};
            aspect.excuteWithTryCatch(new ShowCommentInfoViewClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static final void hideCommentInfoViewBody(InteractVodActivity activity, JoinPoint joinPoint) {
        if (activity.commentInfoView != null && !activity.isDestroyed) {
            // The view is removed with an animation callback, and the reports flip back from
            // detail to list.
            activity.hideInfoFloat(activity.commentInfoView, new HideCommentInfoAnimCallback(activity));
            CommentReportHelper.commentDetailExit(activity.commentData.mVideoId, "v_interactPlay");
            CommentReportHelper.commentEnter();
        }
    }

    @WithTryCatchRuntime
    final void hideCommentInfoView() {
        try {
            JoinPoint joinPoint = Factory.makeJP(HIDE_COMMENT_INFO_VIEW_JP, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new HideCommentInfoViewClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    @Override
    public void clearCommentAd() {
        // This requires playerInfoFragment to be set. Only its commentAdHelper is null-checked.
        if (playerInfoFragment.commentAdHelper != null) {
            playerInfoFragment.commentAdHelper.clearAd();
        }
    }

    private static final void refreshAvatarBody(InteractVodActivity activity, JoinPoint joinPoint) {
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        // With no logged-in user the avatar URL is an empty string, and the gray default avatar
        // placeholder stays in place.
        ImageLoader.loadStringRes(activity.mIvHead, userInfo == null ? "" : userInfo.getAvatar(),
                ImageRequest2.of(ImageLoader.defaultOption)
                        .setPlaceholderEnabled(true)
                        .setPlaceholder(R.drawable.icon_default_avatar_90_gray)
                        .setErrorEnabled(true)
                        .build(), new AvatarLoadListener(activity));
    }

    @WithTryCatchRuntime
    private void refreshAvatar() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(REFRESH_AVATAR_JP, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.excuteWithTryCatch(new RefreshAvatarClosure(args).linkClosureAndJoinPoint(69648));
    }

    private static final void showSendCommentEditBody(InteractVodActivity activity, JoinPoint joinPoint) {
        // The bar is shown only when the pager is not on page 1, the screen mode is not 2, and the
        // bar is not already VISIBLE. The last check keeps a repeated call from restarting the
        // animation.
        if (activity.viewPager.getCurrentItem() != 1 && activity.currentScreenMode != 2
                && activity.sendCommentLayout.getVisibility() != View.VISIBLE) {
            activity.sendCommentLayout.clearAnimation();
            // The bar slides up from its measured height to 0 over 300 ms. With a measured height
            // of 120 px it starts 120 px below its place and ends at 0.
            activity.sendCommentLayout.startAnimation(AnimationUtil.getTranslateAnimation(0.0F, 0.0F,
                    activity.sendCommentLayout.getMeasuredHeight(), 0.0F, 300L, new ShowSendCommentAnimListener(activity)));
        }
    }

    @Override
    @WithTryCatchRuntime
    public void showSendCommentEdit() {
        try {
            JoinPoint joinPoint = Factory.makeJP(SHOW_SEND_COMMENT_EDIT_JP, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new ShowSendCommentEditClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static final void hideSendCommentEditBody(InteractVodActivity activity, JoinPoint joinPoint) {
        // This mirrors the show guards, except that a bar already GONE is left alone.
        if (activity.viewPager.getCurrentItem() != 1 && activity.currentScreenMode != 2
                && activity.sendCommentLayout.getVisibility() != View.GONE) {
            activity.sendCommentLayout.clearAnimation();
            // The bar slides down from 0 to its measured height over 300 ms, the reverse of the
            // show animation.
            activity.sendCommentLayout.startAnimation(AnimationUtil.getTranslateAnimation(0.0F, 0.0F, 0.0F,
                    activity.sendCommentLayout.getMeasuredHeight(), 300L, new HideSendCommentAnimListener(activity)));
        }
    }

    @Override
    @WithTryCatchRuntime
    public void hideSendCommentEdit() {
        try {
            JoinPoint joinPoint = Factory.makeJP(HIDE_SEND_COMMENT_EDIT_JP, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new HideSendCommentEditClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    @Override
    public boolean isDLNAing() {
        // This screen never reports itself as casting.
        return false;
    }

    private static final FrameLayout getAdPreviewContainerBody(InteractVodActivity activity, JoinPoint joinPoint) {
        // The container is looked up on every call, and the result is null if the layout has no
        // flAdPreviewContainer.
        return (FrameLayout) activity.findViewById(R.id.flAdPreviewContainer);
    }

    @Override
    @WithTryCatchRuntime
    public FrameLayout getAdPreviewContainer() {
        try {
            JoinPoint joinPoint = Factory.makeJP(AD_PREVIEW_CONTAINER_JP, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            return (FrameLayout) aspect.excuteWithTryCatch(new AdPreviewContainerClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static final void lockScreenBody(InteractVodActivity activity, JoinPoint joinPoint) throws Throwable {
        // This requires interactPlayerFragment to be attached with its orientationContainer set,
        // or it throws inside the aspect.
        activity.interactPlayerFragment.orientationContainer.lockScreen();
    }

    @Override
    @WithTryCatchRuntime
    public void lockScreen() {
        try {
            JoinPoint joinPoint = Factory.makeJP(LOCK_SCREEN_JP, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new LockScreenClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static final void unLockScreenBody(InteractVodActivity activity, JoinPoint joinPoint) throws Throwable {
        activity.interactPlayerFragment.orientationContainer.unlockScreen();
    }

    @Override
    @WithTryCatchRuntime
    public void unLockScreen() {
        try {
            JoinPoint joinPoint = Factory.makeJP(UNLOCK_SCREEN_JP, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new UnLockScreenClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static final void jumpByUrlBody(InteractVodActivity activity, String url, String action, int pageType, JoinPoint joinPoint) {
        // The jump is handled entirely by the player fragment, and pageType is passed through
        // unchanged.
        activity.interactPlayerFragment.jumpByUrl(url, action, pageType);
    }

    @Override
    @WithTryCatchRuntime
    public void jumpByUrl(String url, String action, int pageType) {
        try {
            JoinPoint joinPoint = Factory.makeJP(JUMP_BY_URL_JP, this, this,
                    new Object[]{url, action, Conversions.intObject(pageType)});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, url, action, Conversions.intObject(pageType), joinPoint};
            aspect.excuteWithTryCatch(new JumpByUrlClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable is thrown as is. The
        // RuntimeException return type lets callers write "throw rethrow$(...)" to satisfy flow
        // analysis.
        throw (T) thrown;
    }

    /**
     * Holds the activity weakly so a registered session listener does not keep a finished activity
     * alive.
     */
    private static class SessionChangeListener implements SessionManager.OnSessionChangedListener {

        private WeakReference<InteractVodActivity> ref;

        SessionChangeListener(InteractVodActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo data) {
            if (ref != null) {
                InteractVodActivity activity = ref.get();
                if (activity != null) {
                    // A user change is forwarded as message 17 to the activity rather than handled
                    // on the listener's thread.
                    activity.sendMessage(17);
                }
            }
        }
    }

    /**
     * Being an inner class, this callback always reaches the enclosing activity. Closing the H5
     * page hides webViewFragment.
     */
    public class ErrorClosedCallback extends H5LifeCycleImpl {
        WeakReference<InteractVodActivity> reference;

        private ErrorClosedCallback(InteractVodActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void onCloseH5() {
            InteractVodActivity.this.hideFragment(InteractVodActivity.this.webViewFragment);
        }
    }

    private static class BrightnessContentObserver extends ContentObserver {
        private WeakReference<InteractVodActivity> mWr;

        BrightnessContentObserver(InteractVodActivity activity) {
            // The Handler binds to the looper of the thread that constructs the observer, so
            // onChange runs there.
            super(new Handler());
            mWr = new WeakReference<>(activity);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (mWr != null) {
                InteractVodActivity activity = mWr.get();
                // Only changes made outside this app re-apply the system brightness to this
                // window. Failures are logged and swallowed.
                if (activity != null && !selfChange) {
                    try {
                        ScreenUtil.setWindowBrightness(activity, ScreenUtil.getScreenBrightness(activity));
                    } catch (Exception e) {
                        Log.e("InteractVodActivity", "BrightnessContentObserver onChange: ", e);
                    }
                }
            }
        }
    }

    /**
     * These helpers let the static ...Body methods reach superclass behavior, since static code
     * cannot call super directly.
     */
    private void super$onInitializeData(Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
    }

    private void super$onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
    }

    private void super$onStart() {
        super.onStart();
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onStop() {
        super.onStop();
    }

    private void super$finish() {
        super.finish();
    }

    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void super$onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void super$onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void super$backToFront() {
        super.backToFront();
    }

    private void super$onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void super$onEventMessage(MGBaseEvent event) {
        super.onEventMessage(event);
    }

    private void super$onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
}
