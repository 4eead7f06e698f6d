package com.cyvenor.ui.player;
import android.database.ContentObserver;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.h5.callback.H5LifeCycleImpl;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.widget.CommonAlertDialog;
import com.rallerel.imgo.widget.DragContainerLayout;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.info.render.VipEntryRender;
import com.rallerel.player.interfaces.IDownloader;
import com.rallerel.player.interfaces.PlayerCallback;
import com.rallerel.player.multiwindow.MultiWindowManager;
import com.rallerel.player.touping.DLNAManager;
import com.cyvenor.apm.aop.FrameDetectAnnotation;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.net.entity.VodPetInfoEntity;
import com.cyvenor.offline.DownloadListener2;
import com.cyvenor.offline.DownloadModel;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.cv.lob.MgKidCvLob;
import com.cyvenor.task.http.ImgoHttpCallBack;
import com.cyvenor.task.http.ImgoHttpError;
import com.cyvenor.ui.browser.WebViewFragment;
import com.cyvenor.ui.download.DownloadListFragment;
import com.cyvenor.ui.player.detail.render.InfoRender;

import java.lang.ref.WeakReference;

/**
 * 点播容器页面
 * 负责处理点播相关的UI响应
 */
@FrameDetectAnnotation(reportId = "40")
@Route(path = "/mgtv/VodPlayerPageActivity")
public class VodPlayerPageActivity extends RootActivity implements VipEntryRender.VipEntryCallBack,
        IDownloader,
        PlayerCallback, DownloadListFragment.DownloadListCallback, PlayerDetailHost, InfoRender.InfoRenderCallback {
    @SaveState
    String mVideoId = "";
    @SaveState
    String mClipId = "";
    @SaveState
    private String mPlId = "";
    @SaveState
    public PlayerFragment playerFragment;
    @SaveState
    public PlayerInfoFragment playerInfoFragment;

    private Fragment currentFragment;
    private WebViewFragment webViewFragment;

    private RelativeLayout topPlayLayout;
    private TextView playNotifyText;
    private FrameLayout mFlPlayerContainer;

    private LinearLayout commentContainer;

    ViewPager viewPager;
    View placeHolderView;
    private FrameLayout floatContainer;
    private DragContainerLayout dragContainer;
    private MgFrescoImageView petImage;
    private ImageView petCloseButton;
    private int headerOffset;
    private int containerHeight;

    public int screenMode = 1;

    /**
     * Holds the activity only through a weak reference, so a registered observer does not keep a
     * finished page alive. When the system brightness changes, it copies the value to both the
     * player and the window.
     */
    private static class BrightnessObserver extends ContentObserver {
        private WeakReference<VodPlayerPageActivity> activityRef;

        BrightnessObserver(VodPlayerPageActivity activity) {
            super(new Handler());
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (null != activityRef) {
                VodPlayerPageActivity activity = activityRef.get();

                // Changes this observer caused itself are ignored. Once the activity has been
                // collected, nothing is done.
                if (null != activity && !selfChange) {
                    // playerFragment may be null or not yet ready. Any exception is only printed,
                    // and the brightness is left as it was.
                    try {
                        float brightness = ScreenUtil.getScreenBrightness(activity);
                        activity.playerFragment.setScreenBright(brightness);
                        ScreenUtil.setWindowBrightness(activity, brightness);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Uses the same weak-reference pattern. Every user info change, including a null user, posts
     * message 17 to a live activity.
     */
    private static class SessionChangeListener implements SessionManager.OnSessionChangedListener {
        private WeakReference<VodPlayerPageActivity> ref;

        SessionChangeListener(VodPlayerPageActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            if (null != ref) {
                VodPlayerPageActivity activity = ref.get();
                if (null != activity) {
                    activity.sendMessage(17);
                }
            }
        }
    }

    private static class DownloadStateListener implements DownloadListener2 {
        private WeakReference<VodPlayerPageActivity> activityRef;

        DownloadStateListener(VodPlayerPageActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Of these callbacks, only a click does anything. It flags the click on whichever report
         * proxies exist.
         */
        @Override
        public void onDownloadClick(DownloadModel model) {
            if (null != activityRef) {
                VodPlayerPageActivity activity = activityRef.get();
                if (null != activity) {
                    if (null != activity.mVodReportProxy) {
                        activity.mVodReportProxy.setDownloadClick(true);
                    }
                    if (null != activity.mAdReportProxy) {
                        activity.mAdReportProxy.setDownloadClick(true);
                    }
                }
            }
        }

        @Override
        public void onDownloadPause(DownloadModel model) {

        }

        @Override
        public void onDownloadCancel(DownloadModel model) {

        }

        @Override
        public void onDownloadError(DownloadModel model) {

        }
    }

    @Override
    public void updateTopPlayOnScroll(View firstVisibleItem, float y, int topOffset, int dy) throws Throwable {
        // This call is made for its side effect of refreshing headerOffset. Its result is unused
        // because topOffset comes from the caller.
        calculateTopOffset();
        // While casting over DLNA, the page layout is left untouched during scrolls.
        if (DLNAManager.getInstance().isDLNAing()) {
            return;
        }
        boolean isPlaying = playerFragment.canScrollPlayer();
        boolean needScrollCommentList = false;
        // The comment list moves in three cases: scrolling with dy > 0 from headerOffset,
        // scrolling with dy < 0 from topOffset once the first visible item's top is at least twice
        // containerHeight, or any scroll from strictly between the two offsets.
        if (y == headerOffset && dy > 0) {
            needScrollCommentList = true;
        } else if (y == topOffset && dy < 0
                && firstVisibleItem != null && firstVisibleItem.getTop() >= containerHeight * 2) {
            needScrollCommentList = true;
        } else if (y < headerOffset && y > topOffset) {
            needScrollCommentList = true;
        }
        if (isPlaying && needScrollCommentList) {
            // The list moves against dy and is then clamped into [topOffset, headerOffset]. For
            // example, with y 300, dy 20, topOffset 100 and headerOffset 400, the new Y is 280.
            commentContainer.setY(y - dy);
            if (commentContainer.getY() < topOffset) {
                commentContainer.setY(topOffset);
            } else if (commentContainer.getY() > headerOffset) {
                commentContainer.setY(headerOffset);
            }
            playerFragment.updateTopPlayStatus(true);
        }
        // Exact float equality works here only because the clamp above writes the exact offset
        // values.
        if (commentContainer.getY() == topOffset) {
            // When the player is not free, the notice includes the traffic size. Otherwise it
            // shows only the plain play text.
            if (!playerFragment.isFree()) {
                topPlayShow(true);
            } else {
                topPlayShow(false);
            }
            topPlayLayout.setVisibility(View.VISIBLE);
        } else if (commentContainer.getY() > topOffset) {
            topPlayLayout.setVisibility(View.GONE);
            // A position within 5 px of headerOffset snaps to it, so the equality check below
            // fires. For example, with headerOffset 75, a Y of 71 becomes 75, and the top-play
            // state is cleared.
            if (commentContainer.getY() >= headerOffset - 5) {
                commentContainer.setY(headerOffset);
            }
            if (commentContainer.getY() == headerOffset) {
                playerFragment.updateTopPlayStatus(false);
            }
        }
    }

    @WithTryCatchRuntime
    public void updateTopPlayStatusRightNow(boolean show) {
        if (!this.isNotExist(playerFragment)) {
            // Nothing changes while casting, or when screenMode is 2 outside multi-window mode.
            if (DLNAManager.getInstance().isDLNAing() || (!MultiWindowManager.getInstance().isInMultiWindowMode() && this.screenMode == 2)) {
                return;
            }
            // This also refreshes headerOffset, which the hide branch below uses.
            int top = this.calculateTopOffset();
            if (show) {
                commentContainer.setY(top);
                topPlayLayout.setVisibility(View.VISIBLE);
            } else {
                topPlayLayout.setVisibility(View.GONE);
                commentContainer.setY(headerOffset);
                // When PlayerCenter.sScreenMode is 2, hiding the bar also puts the player back
                // into portrait half screen.
                if (PlayerCenter.sScreenMode == 2) {
                    playerFragment.portraitVideoHalfScreen();
                }
            }
            setPlaceHolderHeight();
            floatContainer.requestLayout();
        }
    }

    /**
     * 计算偏移量
     */
    private int calculateTopOffset() {
        // Worked example: containerHeight 1920, player height 608, status bar 75 and viewPager at
        // Y 75 give headerOffset 75 and top 1387. If viewPager sits anywhere else, headerOffset is
        // 0 and top is 1312.
        float y = viewPager.getY();
        int playerHeight = mFlPlayerContainer.getHeight();
        int top = containerHeight - playerHeight;
        int statusHeight = ScreenUtil.getStatusBarHeight(this);
        headerOffset = (int) (y == statusHeight ? statusHeight : 0);
        top += headerOffset;
        return top;
    }

    /**
     * 更新顶部悬浮层的文字
     */
    @WithTryCatchRuntime
    private void topPlayShow(boolean isFlowPlay) throws Throwable {
        // The text is left unchanged when screenMode is 2.
        if (!this.isNotExist(playerFragment) && this.screenMode != 2) {
            String size = playerFragment.mPlayerLayer.mPlayerData.caculateSize();
            // The size appears only for flow play with a non-empty size other than "0". "M" is
            // appended, so "12.5" shows as "12.5M" in #FF4500 between white text.
            if (isFlowPlay && !TextUtils.isEmpty(size) && !"0".equals(size)) {
                String strTxt = StringUtils.wrapperHtmlFontColorTag("#FFFFFF", getResources().getString(com.rallerel.player.R.string.player_play_direct));
                strTxt += StringUtils.wrapperHtmlFontColorTag("#FFFFFF", getResources().getString(com.rallerel.player.R.string.player_top_play_need));
                strTxt += StringUtils.wrapperHtmlFontColorTag("#FF4500", size + "M");
                strTxt += StringUtils.wrapperHtmlFontColorTag("#FFFFFF", getResources().getString(com.rallerel.player.R.string.player_top_play_flow));
                playNotifyText.setText(Html.fromHtml(strTxt));
            } else {
                playNotifyText.setText(getResources().getText(com.rallerel.player.R.string.player_play_direct));
            }
        }
    }

    /**
     * 发送播放剧集请求
     *
     * @param bean 视频数据对象
     */
    @WithTryCatchRuntime
    @Override
    public void playFeed(final PlayerVideoBean bean) {
        // Without both fragments the request is dropped silently.
        if (null != playerFragment && null != playerInfoFragment) {
            // setRequestedOrientation(1) requests portrait before the new video starts.
            if (screenMode == 2) {
                setRequestedOrientation(1);
            }
            // The work is deferred to a later main-thread pass. The info fragment is updated
            // first, then the player starts, then playFeedAfter runs.
            commentContainer.post(new Runnable() {
                @Override
                public void run() {
                    playerInfoFragment.onChangeVideo(bean);
                    playerFragment.play(bean);
                    playFeedAfter(bean);
                }
            });
        }
    }

    @WithTryCatchRuntime
    private void getConfigInfo() throws Throwable {
        ImgoHttpCallBack httpCallBack = new ImgoHttpCallBack.HttpVoidCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
            }
        };
        ImgoHttpParams params = new ImgoHttpParams();
        getTaskStarter().setHttpWithCache(true).startTask("http://mobile.api.example/user/payConfig", params, httpCallBack);
    }

    @WithTryCatchRuntime
    final void getMangoPetInfo() {
        if (getTaskStarter() != null) {
            // The pet info is requested only when PlayerCenter.sScreenMode is 0.
            if (PlayerCenter.sScreenMode != 0) {
                return;
            }
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("cid", mClipId);
            params.put("pid", mPlId);
            params.put("vid", mVideoId);
            ImgoHttpCallBack<VodPetInfoEntity> httpCallBack = new ImgoHttpCallBack<VodPetInfoEntity>() {

                @Override
                public void onSuccess(VodPetInfoEntity vodPetInfo) {
                    if (vodPetInfo != null && vodPetInfo.data != null) {
                        // A response that arrives after the player fragment is gone is dropped.
                        if (!isNotExist(playerFragment)) {
                            showMangoPetFloat(vodPetInfo);
                        }
                    } else {
                        MLog.i("00", "", "onSucess vodPetInfo:null");
                    }

                }

                @Override
                public void onFailure(ImgoHttpError error) {
                    MLog.i("", "", "onFailure msg =" + error.toString());
                }
            };
            getTaskStarter().setHttpWithCache(true).startTask("https://pet.api.example/user/pet/getInfoByVideo", params, httpCallBack);
        }
    }

    @WithTryCatchRuntime
    private void showVipDownloadDialog(String content) throws Throwable {
        CommonAlertDialog dialog = new CommonAlertDialog(this);
        dialog.setContent(content);
        dialog.setLeftButton(R.string.cancel_str, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton(com.cyvenor.live.R.string.ok_str, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * petInfo.data must be non-null. The float is skipped while a web page is visible or while it
     * is already shown. Even with an empty image URL, the close handler is set and the float is
     * shown.
     */
    final void showMangoPetFloat(final VodPetInfoEntity petInfo) {
        //首先判断是否有弹出webViewFragment 如果有就不弹出
        if (currentFragment != null && currentFragment.isVisible() && currentFragment instanceof WebViewFragment) {
            MLog.i("00", "VodPlayerPageActivity", "showFloatMangoPet WebViewFragment has already visible,Skip!");
            return;
        }

        if (dragContainer == null || dragContainer.getVisibility() == View.VISIBLE) {
            return;
        }

        String url = petInfo.data.image;
        if (!TextUtils.isEmpty(url)) {
            // The GIF test is a case-insensitive suffix match on "gif", not on an extension after
            // a dot.
            if (url.toLowerCase().endsWith("gif")) {
                BaseControllerListener gifListener = new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(
                            String id,
                            @Nullable ImageInfo imageInfo,
                            @Nullable Animatable animatable) {
                        if (animatable instanceof AnimatedDrawable2) {
                            final AnimatedDrawable2 drawable = (AnimatedDrawable2) animatable;
                            // Forcing one loop makes the animation stop, which lets
                            // onAnimationStop hide the float.
                            drawable.setAnimationBackend(new AnimationBackendDelegate<AnimationBackend>(drawable.getAnimationBackend()) {
                                @Override
                                public int getLoopCount() {
                                    return 1;
                                }
                            });
                            drawable.setAnimationListener(new AnimationListener() {
                                @Override
                                public void onAnimationStart(AnimatedDrawable2 animatedDrawable2) {
                                }

                                @Override
                                public void onAnimationStop(AnimatedDrawable2 animatedDrawable2) {
                                    if (dragContainer != null) {
                                        dragContainer.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The delayed runnable can run after the activity is
                                                // destroyed, hence the check.
                                                if (!isDestroyed() && dragContainer != null) {
                                                    dragContainer.setVisibility(View.GONE);
                                                }
                                            }
                                        }, 200);
                                    }
                                }

                                @Override
                                public void onAnimationReset(AnimatedDrawable2 animatedDrawable2) {
                                }

                                @Override
                                public void onAnimationRepeat(AnimatedDrawable2 animatedDrawable2) {
                                }

                                @Override
                                public void onAnimationFrame(AnimatedDrawable2 animatedDrawable2, int i) {
                                }
                            });
                        }
                    }
                };
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(url).setAutoPlayAnimations(true).setControllerListener(gifListener).build();
                petImage.setController(controller);
            } else {
                ImageLoader.loadImage(petImage, url);//加载图片
            }
            petImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dragContainer != null) {
                        dragContainer.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(petInfo.data.link)) {
                        showPetTargetWebPage(petInfo.data.link);
                    }

                    // mtype is concatenated as is, so a null value is reported as "mtype=null".
                    String var = "mtype=" + petInfo.data.mtype;
                    EventClickData d = new EventClickData("cm", "3", var);
                    d.setCpid(mClipId);
                    ClickEvent.createEvent(BaseApplication.getContext()).reportData(d);
                }
            });
        }
        petCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close callback URL is requested without a result callback. The float hides
                // whether or not the request succeeds.
                if (!TextUtils.isEmpty(petInfo.data.closeCallback)) {
                    ImgoHttpParams params = new ImgoHttpParams();
                    getTaskStarter().startTask(petInfo.data.closeCallback, params);
                }
                dragContainer.setVisibility(View.GONE);

                EventClickData d = new EventClickData("cm", "4", "");
                d.setCpid(mClipId);
                ClickEvent.createEvent(BaseApplication.getContext()).reportData(d);
            }
        });
        dragContainer.setVisibility(View.VISIBLE);

        // The exposure is reported every time the float is made visible.
        MgKidCvLob mgKidCvLob = new MgKidCvLob();
        mgKidCvLob.cpid = mClipId;
        mgKidCvLob.mtype = String.valueOf(petInfo.data.mtype);
        ReportManager.getInstance().reportCv("c_mgsonpop", ReportParamsManager.getInstance().pvFpn, mgKidCvLob);
    }

    @WithTryCatchRuntime
    public void showPetTargetWebPage(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The placeholder height is set to the player container's current height. Before layout,
        // this can be 0.
        ViewGroup.LayoutParams params = placeHolderView.getLayoutParams();
        int playerLayoutHeight = mFlPlayerContainer.getHeight();
        params.height = playerLayoutHeight;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();

        webViewFragment = new WebViewFragment();//拉起Fragment
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("screenOritention", this.screenMode);
        bundle.putBoolean("port_land_auto_resize", true);
        bundle.putBoolean("webview_transparent", false);

        webViewFragment.setArguments(bundle);
        webViewFragment.setLifeCycleCallback(new H5CloseListener(this));

        // The fragment replaces whatever is in flFloatContainer. commitAllowingStateLoss lets this
        // run after state is saved, but then the transaction is not restored.
        mFragmentTransaction.replace(R.id.flFloatContainer, webViewFragment);
        mFragmentTransaction.commitAllowingStateLoss();
        // Recorded so that showMangoPetFloat skips while this page is visible.
        currentFragment = webViewFragment;
    }

    /**
     * This listener does not use the activity held in its weak reference. It hides whatever
     * webViewFragment refers to when onCloseH5 is called.
     */
    public class H5CloseListener extends H5LifeCycleImpl {

        WeakReference<VodPlayerPageActivity> mWeakReference;

        private H5CloseListener(VodPlayerPageActivity activity) {
            this.mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onCloseH5() {
            hideFragment(webViewFragment);
        }
    }
}
