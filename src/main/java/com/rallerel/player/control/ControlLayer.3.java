package com.rallerel.player.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.guide.MGUserGuide;
import com.rallerel.imgo.guide.core.Controller;
import com.rallerel.imgo.guide.listener.OnGuideChangedListener;
import com.rallerel.imgo.guide.model.GuidePage;
import com.rallerel.imgo.guide.model.HighLight;
import com.rallerel.imgo.guide.model.HighlightOptions;
import com.rallerel.imgo.guide.model.HighlightView;
import com.rallerel.imgo.guide.model.RelativeGuide;
import com.rallerel.imgo.notch.DisplayHelper;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.player.R;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.control.view.DefinitionView;
import com.rallerel.player.control.view.NewSelectionView;
import com.rallerel.player.control.view.PlayerToastView;
import com.rallerel.player.control.view.SelectionView;
import com.rallerel.player.control.view.SpeedPlayView;
import com.rallerel.player.control.view.StarPointView;
import com.rallerel.player.control.view.portrait.PortraitDefinitionView;
import com.rallerel.player.control.view.portrait.PortraitSelectionView;
import com.rallerel.player.control.view.portrait.PortraitSettingsPanelView;
import com.rallerel.player.interfaces.ILayer;
import com.rallerel.player.msg.PlayerStateSubPub;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.utils.ViewUtils;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.share.bean.Screenshot;
import com.cyvenor.sreditor.ScreenshotEditor;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：控制器界面
 */
public class ControlLayer implements ILayer, PlayerStateSubPub.Subscriber {
    private static boolean sIsUsedScreenShotUG;
    public Context mContext;
    public RelativeLayout mControlView;
    public Handler handler;
    public ControlData mControlData;
    public ControlMsgDispatcher mMsgDispatch;
    private PlayerInfoEntity.VideoInfo mVideoInfo;

    PlayerToastView mOfflineToastView;


    FrameLayout mShowingView;
    FrameLayout mNoneView;
    public SpeedPlayView mSpeedPlayView;
    private SelectionView mSelectionView;
    private NewSelectionView mNewSelectionView;

    private LinearLayout mLlShare;
    private ImageView mIvScreenShot;
    private Controller mScreenShotUserGuide;


    Screenshot mScreenshot;
    List<Screenshot> mShotList = new ArrayList<>();
    ImageView mIvShareThumb;




    /**
     * 追加截屏
     */
    final void handleScreenshot(boolean isRecursion) {
        // mScreenshot is cleared after use, so a repeated call does not add the same shot twice.
        // The share bar is hidden even when there is no shot.
        if (mScreenshot != null) {

            // Playing state is read before the pause below, so the shot sees the real state.
            showScreenshot(mScreenshot, mShotList, isRecursion, isPlaying());

            // Saved before pausing so playback can be restored to what it was before the shot.
            mControlData.isPlayingBeforeShot = mControlData.isPlaying;
            log("[截屏] handleMsg >>> msgPause");
            if (isPlaying()) {
                mMsgDispatch.msgPause(false);
            }

            mScreenshot = null;
        }

        mLlShare.setVisibility(View.GONE);
    }


    //显示分享选项
    @WithTryCatchRuntime
    private void showShareLayout(final Screenshot shot) {
        if (shot.url != null) {
            boolean isPlaying = isPlaying();
            if (isPlaying) {
                mMsgDispatch.msgPause(false);
            }
            mLlShare.setVisibility(View.VISIBLE);
            new ScreenshotEditor((Activity) mContext, shot.url, mIvShareThumb)
                    .setListener(new ScreenshotEditor.OnEditListener() {
                        @Override
                        public void onShare(SHARE_MEDIA share_medias) {
                            // Removes the guide right away by its label, not through the delayed
                            // hide.
                            MGUserGuide.with((Activity) mContext)
                                    .removeByLabel("screenshot_user_guide");
                        }

                        @Override
                        public void onResume() {
                            if (mScreenShotUserGuide != null) {
                                hideScreenshotUserGuide();
                            }
                        }

                        @Override
                        public void onShareShow() {
                        }

                        @Override
                        public Screenshot onSaveScreenShot(final boolean isRecursion) {
                            // handleScreenshot always leaves mScreenshot null, so this returns
                            // null.
                            handleScreenshot(isRecursion);
                            return mScreenshot;
                        }
                    }).start();
        }
    }

    static class SSRelativeGuide extends RelativeGuide {
    SSRelativeGuide(int layoutId, int gravity, int offset) {
        super(layoutId, gravity, offset);
    }

    @Override
    protected void offsetMargin(MarginInfo info, ViewGroup parent, View highlightView) {
        super.offsetMargin(info, parent, highlightView);
        // Adds 20dp below whatever top margin the base class computed, after its own offset is
        // applied.
        info.topMargin += DisplayHelper.dp2px(parent.getContext(), 20);
    }

}
    /**
     * 显示截屏分享引导
     */
    @SuppressLint("RtlHardcoded")
    void showScreenshotUserGuide() {
        if (canShowScreenshotUserGuide()) {

            long currentTimeMillis = System.currentTimeMillis();
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideScreenshotUserGuide();
                }
            };
            final HighlightOptions options = new HighlightOptions.Builder()
                    .setOnClickListener(onClickListener)
                    .setRelativeGuide(new SSRelativeGuide(R.layout.layout_player_screenshot_user_guide,
                                                Gravity.LEFT,
                                                DisplayHelper.dp2px(mContext, 10)))
                    .build();
            final View target = ((Activity) mContext).findViewById(android.R.id.content);
            // Posted so the icon has been laid out before its on-screen rect is measured.
            target.post(new Runnable() {
                @Override
                public void run() {
                    HighlightView highlightView = new HighlightView(mIvScreenShot, HighLight.Shape.RECTANGLE, 0, 0);
                    RectF rectF = highlightView.getRectF(target);
                    // Highlight area is a 1x1 rect at the icon's top-left corner, so nothing
                    // visible is cut out. The guide layout is placed relative to this point.
                    RectF outRect = new RectF(rectF.left, rectF.top, rectF.left + 1, rectF.top + 1);
                    mScreenShotUserGuide = MGUserGuide.with((Activity) mContext)
                            .setLabel("screenshot_user_guide")
                            .addGuidePage(GuidePage.newInstance()
                                    .addHighLightWithOptions(outRect, options)
                                    .setEverywhereCancelable(true)
                                    .setBackgroundColor(mContext.getResources().getColor(R.color.color_000000_0)))
                            .alwaysShow(true)
                            .setOnGuideChangedListener(new OnGuideChangedListener() {
                                @Override
                                public void onShowed(Controller controller) {
                                }

                                @Override
                                public void onRemoved(Controller controller) {
                                    // Any removal, by tap or by share, counts as a dismissal for
                                    // the once-per-day and then never-again rule.
                                    setSPScreenshhotUserGuide(false);
                                }
                            }).show();
                }
            });
        }
    }

    /**
     * 是否显示截屏分享引导
     */
    private boolean canShowScreenshotUserGuide() {
        boolean canShow = false;
        // Shown only while the screenshot icon is visible, the video is landscape and the device
        // is in landscape orientation.
        if (mIvScreenShot.getVisibility() == View.VISIBLE && PlayerCenter.isLandscapeVideo() && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            long lastTimeStamp = PreferencesUtil.getLong("sp_key_screen_shot_user_guide", 0);
            // 86400000 ms is 24 hours. Stored 0 always passes. Stored Long.MAX_VALUE never passes.
            if (System.currentTimeMillis() - lastTimeStamp > 86400000) {
                canShow = true;
            }
        }
        return canShow;
    }

    /**
     * 记录截屏引导时间；isShow 为 true 或已记录过时，标记为不再显示
     */
    final void setSPScreenshhotUserGuide(boolean isShow) {
        // Stored value 0 means the guide was never dismissed. The first dismissal stores the
        // current time, which starts a 24-hour wait. The next dismissal, or any call with isShow
        // true, stores Long.MAX_VALUE. Now-minus-MAX_VALUE is negative, so
        // canShowScreenshotUserGuide can never pass again. The static flag skips further writes
        // for the rest of the process.
        if (!sIsUsedScreenShotUG) {
            if (isShow || PreferencesUtil.getLong("sp_key_screen_shot_user_guide", 0) != 0) {
                PreferencesUtil.putLongAsyn("sp_key_screen_shot_user_guide", Long.MAX_VALUE);
                sIsUsedScreenShotUG = true;
            } else {
                PreferencesUtil.putLongAsyn("sp_key_screen_shot_user_guide", System.currentTimeMillis());
            }
        }
    }

    /**
     * 隐藏截屏引导
     */
    void hideScreenshotUserGuide() {
        if (mScreenShotUserGuide != null) {
            // Removal runs 100 ms later on a Handler bound to the calling thread's Looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again because another hide may have already removed the guide during
                    // the delay.
                    if (mScreenShotUserGuide != null) {
                        mScreenShotUserGuide.remove();
                        mScreenShotUserGuide = null;
                    }
                }
            }, 100);
        }
    }


    /**
     * 网络异常提示
     */
    public boolean noNetToast() {
        if (!NetworkUtil.isNetworkAvailable()) {
            String offlineTxt = BaseApplication.getContext().getResources().getString(R.string.player_no_network);
            // The toast is re-shown only when it is not attached or shows other text, so repeated
            // calls while offline do not stack toasts. Returns true whenever the network is
            // unavailable.
            if (!ViewUtils.isViewAttach(mControlView, mOfflineToastView) || !offlineTxt.equals(mOfflineToastView.getTxt())) {
                showOfflineToastView(offlineTxt);
            }
            return true;
        }
        return false;
    }


    @WithTryCatchRuntime
    public void hideViewAnimationRight() {
        if (ViewUtils.isViewAttach(mControlView, mShowingView)) {
            mShowingView.startAnimation(AnimationUtil.getTranslateAnimation(0, ScreenUtil.getScreenWidth(mContext), 0, 0, new AnimationUtil.TranslateAnimationCallback() {
                @Override
                public void afterAnimationCallback() {
                    SystemClock.sleep(100);
                    // Checked again after the animation because another panel may have replaced
                    // mShowingView meanwhile. Resetting to mNoneView keeps mShowingView non-null
                    // for later calls.
                    if (ViewUtils.isViewAttach(mControlView, mShowingView)) {
                        ViewUtils.removeView(mControlView, mShowingView);
                        mShowingView = mNoneView;
                    }
                }
            }));
        }
    }

    @WithTryCatchRuntime
    public void hideViewAnimationBottom() {
        if (ViewUtils.isViewAttach(mControlView, mShowingView)) {
            mShowingView.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, 0, ScreenUtil.getScreenHeight(mContext), new AnimationUtil.TranslateAnimationCallback() {
                @Override
                public void afterAnimationCallback() {
                    SystemClock.sleep(100);
                    if (ViewUtils.isViewAttach(mControlView, mShowingView)) {
                        ViewUtils.removeView(mControlView, mShowingView);
                        mShowingView = mNoneView;
                    }
                }
            }));
        }
    }

    @WithTryCatchRuntime
    public void hideViewAnimationAlpha() {
        if (ViewUtils.isViewAttach(mControlView, mShowingView)) {

            mShowingView.startAnimation(AnimationUtil.getAlphaAnimation(1.0f, 0.0f, new AnimationUtil.AlphaAniListener() {
                @Override
                public void afterAnimationCallback() {
                    if (ViewUtils.isViewAttach(mControlView, mShowingView)) {
                        ViewUtils.removeView(mControlView, mShowingView);
                        mShowingView = mNoneView;
                    }
                }
            }));
        }
    }

    @WithTryCatchRuntime
    final void showDefinitionView() {
        ViewUtils.removeView(mControlView, mShowingView);
        // Modes 0 and 1 get the sliding panel with a float ad request. Higher modes get the
        // portrait panel with a fade-in.
        if (PlayerCenter.sScreenMode <= 1) {
            mShowingView = new DefinitionView(mContext, this,false);
            ViewUtils.addFullView(mControlView, mShowingView);
            mShowingView.startAnimation(AnimationUtil.getTranslateAnimation(ScreenUtil.getScreenWidth(mContext), 0, 0, 0, 400, null));

			((DefinitionView) mShowingView).requestFloatAd();
        } else {
			mShowingView = new PortraitDefinitionView(mContext, this);
			ViewUtils.addFullView(mControlView, mShowingView);
			mShowingView.startAnimation(AnimationUtil.getAlphaAnimation(0.0f, 1.0f, null));
			}
        hide();
    }
    @WithTryCatchRuntime
    public void hideDefinitionView(final PlayerSourceRouterEntity entity, final boolean isLiveStatus) {
        if (isLiveStatus) {
            // Live streams fade out, others slide out to the right over 400 ms. The definition
            // change is sent only after the animation ends, and only if this panel is still
            // attached.
            mShowingView.startAnimation(AnimationUtil.getAlphaAnimation(1.0f, 0.0f, new AnimationUtil.AlphaAniListener() {
                @Override
                public void afterAnimationCallback() {
                    if (ViewUtils.isViewAttach(mControlView, mShowingView)) {
                        ViewUtils.removeView(mControlView, mShowingView);
                        mShowingView = mNoneView;
                        mMsgDispatch.msgChangeDefinition(entity, false);
                    }
                }
            }));
        } else {
            mShowingView.startAnimation(AnimationUtil.getTranslateAnimation(0, ScreenUtil.getScreenWidth(mContext), 0, 0, 400, new AnimationUtil.TranslateAnimationCallback() {
                @Override
                public void afterAnimationCallback() {
                    if (ViewUtils.isViewAttach(mControlView, mShowingView)) {
                        ViewUtils.removeView(mControlView, mShowingView);
                        mShowingView = mNoneView;
                        mMsgDispatch.msgChangeDefinition(entity, false);
                    }
                }
            }));
        }
    }

    final void showStarPoint() {
        ViewUtils.removeView(mControlView, mShowingView);
        mShowingView = new StarPointView(mContext, this);
        ViewUtils.addFullView(mControlView, mShowingView);
        mShowingView.startAnimation(AnimationUtil.getTranslateAnimation(ScreenUtil.getScreenWidth(mContext), 0, 0, 0, null));
        hide();
    }

    public void pointSeekTo(PlayerSourceEntity.PointEntity pointEntity) {
        // mDragSeekBar goes to 1 around the seek-from and play, then to 2 for the seek. It is set
        // to 2 again 1500 ms later.
        mControlData.mDragSeekBar = 1;
        mMsgDispatch.msgSeekFrom(mControlData.position);
        handler.removeMessages(4);
        mMsgDispatch.msgPlay();
        mControlData.mDragSeekBar = 2;
        // pointStart is in seconds. For example, 12 becomes 12000 ms for both the seek and the
        // stored position.
        mMsgDispatch.msgSeekTo(pointEntity.pointStart * 1000);
        mControlData.position = pointEntity.pointStart * 1000;
        sendShowMessage(5000);// 显示控制条5秒
        mControlView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mControlData.mDragSeekBar = 2;
            }
        }, 1500);
        // Click report with event code 81, carrying the point id plus the video, clip and playlist
        // ids.
        EventClickData data = new EventClickData("pfc", 81 + "", "seeid=" + pointEntity.pointId + "&vid=" + mControlData.mAuthDataEntity.videoId + "&plid=" + mControlData.mAuthDataEntity.clipId + "&bdid=" + mControlData.mAuthDataEntity.plId);
        ClickEvent.createEvent(mContext).reportData(data);
    }
    @WithTryCatchRuntime
    final void showSpeedPlayView() {
        ViewUtils.removeView(mControlView, mShowingView);
        // The same SpeedPlayView instance is reused. setData refreshes it each time it is shown.
        mShowingView = mSpeedPlayView;
        ViewUtils.addFullView(mControlView, mShowingView);
        mSpeedPlayView.setData();
        mSpeedPlayView.requestFloatAd();
        mShowingView.startAnimation(AnimationUtil.getTranslateAnimation(ScreenUtil.getScreenWidth(mContext), 0, 0, 0, 400, null));
        hide();
    }
    @WithTryCatchRuntime
    public void hideSpeedViewShowVip(final String speed) {
        // Acts only when the speed panel is the current one. The VIP speed message is sent after
        // the slide-out ends.
        if (mShowingView instanceof SpeedPlayView) {
            if (ViewUtils.isViewAttach(mControlView, mShowingView)) {
                mShowingView.startAnimation(AnimationUtil.getTranslateAnimation(0, ScreenUtil.getScreenWidth(mContext), 0, 0, new AnimationUtil.TranslateAnimationCallback() {
                    @Override
                    public void afterAnimationCallback() {
                        if (ViewUtils.isViewAttach(mControlView, mShowingView)) {
                            ViewUtils.removeView(mControlView, mShowingView);
                            mShowingView = mNoneView;
                            mMsgDispatch.msgChangeSpeedForVip(speed);
                        }
                    }
                }));
            }
        }
    }
    @WithTryCatchRuntime
    public void hideSpeedViewShowVipForPortrait(final String speed) {
        // Portrait panel is removed at once, without animation, before the VIP speed message.
        if (mShowingView instanceof PortraitSettingsPanelView) {
            if (ViewUtils.isViewAttach(mControlView, mShowingView)) {
                ViewUtils.removeView(mControlView, mShowingView);
                mShowingView = mNoneView;
                mMsgDispatch.msgChangeSpeedForVip(speed);
            }
        }
    }

    final void showNewSelectionView() {
        ViewUtils.removeView(mControlView, mShowingView);
        PlayerUtil.findLocalVideoIdList();
        // With both lists empty, the previous panel has already been removed and nothing new is
        // added. mShowingView then still refers to the removed view.
        if (!CollectionUtil.isEmpty(mControlData.mFilmList) || !CollectionUtil.isEmpty(mControlData.mCurrentList))
        {
            mNewSelectionView = new NewSelectionView(mContext);
            mNewSelectionView.bindLayer(this);
            try {
                mNewSelectionView.bindData(mVideoInfo, mControlData.mFilmModule, mControlData.mFilmList,
                        mControlData.mModule, mControlData.mCurrentList,
                        mControlData.mPackageModule, mControlData.mPackageList,
                        mControlData.mSidelightModule, mControlData.mSidelightList);
                TranslateAnimation animation = AnimationUtil.getTranslateAnimation(ScreenUtil.getScreenWidth(mContext), 0, 0, 0, null);
                // Assigned only after bindData succeeds. A NullPointerException from binding is
                // logged and leaves no selection panel attached.
                mShowingView = mNewSelectionView;
                ViewUtils.addFullView(mControlView, mShowingView);
                mShowingView.startAnimation(animation);
                hide();
            } catch (NullPointerException ne) {
                Log.e("ControlLayer", "showNewSelectionView: ", ne);
            }
        }
    }

    @WithTryCatchRuntime
    final void showSelectionView() {
        ViewUtils.removeView(mControlView, mShowingView);
        PlayerUtil.findLocalVideoIdList();
        TranslateAnimation animation;
        // Portrait slides up from the bottom. Landscape slides in from the right and requests a
        // float ad.
        if (PlayerCenter.sScreenMode > 1) {
            mSelectionView = new PortraitSelectionView(mContext, this);
            animation = AnimationUtil.getTranslateAnimation(0, 0, ScreenUtil.getScreenHeight(mContext), 0, null);
        } else {
            mSelectionView = new SelectionView(mContext, this);
            animation = AnimationUtil.getTranslateAnimation(ScreenUtil.getScreenWidth(mContext), 0, 0, 0, null);

            ((SelectionView) mSelectionView).requestFloatAd();
        }

        mShowingView = mSelectionView;
        ViewUtils.addFullView(mControlView, mShowingView);
        mShowingView.startAnimation(animation);
        hide();
    }

}
