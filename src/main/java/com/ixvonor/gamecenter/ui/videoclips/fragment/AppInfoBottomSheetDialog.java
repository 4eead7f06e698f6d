/*
 * Shows one game's details in a dialog docked to the bottom of the screen: a header for either an
 * online mini game or a downloadable client game, an intro text, screenshot thumbnails and video
 * covers. Callers set the entity and report params before show(), which reports an exposure event.
 * onInitializeData fills the views that onInitializeUI looked up, and every render step checks
 * those view fields for null. onResume resizes the window. The download callbacks forward progress
 * to the client game view's download controller, and tapping a video cover reports a click, opens
 * the video clips screen and dismisses the dialog.
 */
package com.ixvonor.gamecenter.ui.videoclips.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.download.MGGDownloadHelper;
import com.ixvonor.gamecenter.download.MangoGamesDownloadTask;
import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.global.entity.ImgoVideoEntity;
import com.ixvonor.gamecenter.system.MangoGamesActivityManager;
import com.ixvonor.gamecenter.ui.base.MGGBaseDialogFragment;
import com.ixvonor.gamecenter.ui.components.view.ClientGameView;
import com.ixvonor.gamecenter.ui.components.view.DownloadControllerView;
import com.ixvonor.gamecenter.ui.components.view.FlexibleTextView;
import com.ixvonor.gamecenter.ui.components.view.MiniGameView;
import com.ixvonor.gamecenter.ui.detail.dialog.BigImageDialog;
import com.ixvonor.gamecenter.upload.MGBDWidgetExposedEvent;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataClickEvent;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataExposedEvent;
import com.ixvonor.gamecenter.util.ImageLoaderCompat;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.rallerel.imgo.view.RoundAngleImageView;

import java.util.List;

public class AppInfoBottomSheetDialog extends MGGBaseDialogFragment {

    public static final String TAG = "AppInfoDialog";

    /**
     * Corner radius in dp for the thumbnails and video covers; showCornerImage and setupVideoImage
     * convert it to pixels using the display density.
     */
    private static final int IMAGE_CORNER = 4;

    /**
     * 详情
     */
    private ImgoGameEntity mEntity;

    /**
     * 在线游戏展示View
     */
    private MiniGameView mMiniGameView;

    /**
     * 客户端游戏展示View
     */
    private ClientGameView mClientGameView;

    /**
     * 游戏描述
     */
    private FlexibleTextView mDescTv;

    /**
     * Start empty; setupVideoImage and setupRecommendImage add one child per video or image URL at
     * runtime.
     */
    private LinearLayout mVideoContainer;
    private LinearLayout mImageContainer;

    /**
     * Created lazily and then reused, so every child added to a container shares the same params
     * instance.
     */
    private LinearLayout.LayoutParams mImageLayoutParams;
    private FrameLayout.LayoutParams mVideoCoverLayoutParams;
    private FrameLayout.LayoutParams mPlayIconLayoutParams;

    /**
     * Read only by show() for the exposure report, so set them before show().
     */
    private String mVid;
    private String mAppId;

    /**
     * Must be set before the dialog builds its content, since onInitializeData reads it; a null
     * entity leaves the header, text and media rows unfilled.
     */
    public void setGameEntity(ImgoGameEntity entity) {
        mEntity = entity;
    }

    public void setReportParams(String vid, String appid) {
        mVid = vid;
        mAppId = appid;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // The exposure event is sent only when an entity was set before show(), after the
        // superclass has queued the dialog.
        if (mEntity != null) {
            MGBDWidgetExposedEvent.report(new MGBDWidgetExposedEvent.Creator()
                    .setCpn("6105")
                    .setMod("c_gamedetailspop")
                    .putLob("appid", mAppId)
                    .putLob("vid", mVid)
                    .create());
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.GameCenterBottomDialog);
    }

    @Override
    @WithTryCatchRuntime
    public void onResume() {
        // The window size is reapplied on every resume, and the download button is told it is
        // visible so it can refresh its state.
        super.onResume();
        resetWindowLayoutParams();
        if (mClientGameView != null) {
            MGGDownloadHelper.onVisible(mClientGameView.getDownloadView());
        }
    }

    @WithTryCatchRuntime
    private void resetWindowLayoutParams() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                Context context = getContext();
                if (context != null) {
                    // Width is the full screen width and height is 1.58 times that, anchored to
                    // the bottom; for example a 1080 px wide screen gives 1080 * 1.58 = 1706.4,
                    // cast down to 1706 px.
                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    int screenWidth = ScreenUtil.getScreenWidth(context);
                    params.width = screenWidth;
                    params.height = (int) (screenWidth * 1.58);
                    params.gravity = Gravity.BOTTOM;
                    window.setAttributes(params);
                }
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeUI() {
        mMiniGameView = findViewById(R.id.layout_mini_game);
        mClientGameView = findViewById(R.id.layout_client_game);
        mVideoContainer = findViewById(R.id.ll_game_detail_video_container);
        mImageContainer = findViewById(R.id.ll_game_detail_img_container);
        mDescTv = findViewById(R.id.id_tv_details_desc);
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeData() {
        renderGame(mEntity);
        if (mEntity != null) {
            // 图片
            setupRecommendImage(mEntity.getImgList());
            // 视频
            setupVideoImage(mEntity.getVideoList());
        }
    }

    @WithTryCatchRuntime
    private void renderGame(ImgoGameEntity entity) {
        if (entity != null) {
            // Type 2 selects the mini game view; any other type value is treated as a client game.
            if (entity.getType() == 2) {
                renderMiniGame(entity);
            } else {
                renderClientGame(entity);
            }
            if (mDescTv != null) {
                mDescTv.setText(entity.getIntro());
            }
        }
    }

    @WithTryCatchRuntime
    private void renderMiniGame(@NonNull ImgoGameEntity entity) {
        // Both views are required because one is shown and the other hidden.
        if (mMiniGameView != null && mClientGameView != null) {
            mMiniGameView.setVisibility(View.VISIBLE);
            mMiniGameView.setRootViewBackgroundColor(getResources().getColor(R.color.game_center_transparent));
            mClientGameView.setVisibility(View.GONE);
            mMiniGameView.fill(entity);
            mMiniGameView.setCpn("6116");
            mMiniGameView.setCpid("");
        }
    }

    @WithTryCatchRuntime
    private void renderClientGame(@NonNull ImgoGameEntity entity) {
        if (mMiniGameView != null && mClientGameView != null) {
            // The download controller is bound to the entity and tagged with the page and cpn
            // before MGGDownloadHelper initializes it, so the helper sees the final settings.
            if (mClientGameView.getDownloadView() != null) {
                DownloadControllerView downloadControllerView = mClientGameView.getDownloadView();
                downloadControllerView.bindGame(entity);
                downloadControllerView.setVid(null);
                downloadControllerView.setPage("gamedetail");
                downloadControllerView.setCpn("6116");
                downloadControllerView.setCpid("");
                MGGDownloadHelper.initializeDownloadController(mClientGameView.getDownloadView());
            }
            mClientGameView.setRootViewBackgroundColor(getResources().getColor(R.color.game_center_transparent));
            mMiniGameView.setVisibility(View.GONE);
            mClientGameView.setVisibility(View.VISIBLE);
            // fill runs after the view is made visible and its download button is configured.
            mClientGameView.fill(entity, false);
        }
    }

    /**
     * 展示图片
     */
    @WithTryCatchRuntime
    private void showCornerImage(ImageView imageView, String uri, int corner) {
        // A positive corner is used as given, anything else falls back to IMAGE_CORNER; for
        // example 4 dp on a density-3 screen becomes 12 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                corner > 0 ? corner : IMAGE_CORNER, BaseApplication.getContext().getResources().getDisplayMetrics());
        ImageLoaderCompat.loadStringRes(imageView, uri, ImageRequest2.builder(ImageLoader.DEFAULT_OPTIONS)
                .setCornerRadius(px)
                .setRounded(true)
                .setFadeIn(true)
                .build(), null);
    }

    @WithTryCatchRuntime
    private void setupRecommendImage(List<String> imgUrl) {
        Activity activity = getActivity();
        // Nothing is built when the list is null or empty, or when the activity is gone or
        // finishing, because every view is created with the activity as its context.
        if (imgUrl != null && !imgUrl.isEmpty() && activity != null && !activity.isFinishing()) {
            for (String s : imgUrl) {
                MgFrescoImageView imageView = new MgFrescoImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                showCornerImage(imageView, s, IMAGE_CORNER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // indexOf returns the first equal URL, so for duplicate URLs the big image
                        // viewer opens at the first copy.
                        BigImageDialog bigImageDialog = new BigImageDialog(activity, imgUrl.indexOf(s), imgUrl);
                        bigImageDialog.show();
                    }
                });
                // The image view is still created and loaded when the container is missing; it is
                // just not attached.
                if (mImageContainer != null) {
                    mImageContainer.addView(imageView, getImageLayoutParams());
                }
            }
        }
    }

    @WithTryCatchRuntime
    private void setupVideoImage(List<ImgoVideoEntity> videoEntities) {
        Activity activity = getActivity();
        if (videoEntities != null && !videoEntities.isEmpty() && activity != null && !activity.isFinishing()) {
            for (final ImgoVideoEntity entity : videoEntities) {
                FrameLayout frameLayout = new FrameLayout(activity);
                // The frame uses the container's LinearLayout params because it is added to a
                // LinearLayout.
                frameLayout.setLayoutParams(getImageLayoutParams());

                RoundAngleImageView cover = new RoundAngleImageView(activity);
                cover.setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        IMAGE_CORNER, BaseApplication.getContext().getResources().getDisplayMetrics()));
                cover.setLayoutParams(getVideoCoverLayoutParams());
                cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoaderCompat.loadImage(cover, entity.getCoverImg());

                ImageView play = new ImageView(activity);
                play.setLayoutParams(getPlayIconLayoutParams());
                play.setImageResource(R.drawable.game_center_play_icon);

                // The cover is added before the play icon so the icon draws on top of it.
                frameLayout.addView(cover);
                frameLayout.addView(play);

                frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MangoGamesBigDataClickEvent.report(new MangoGamesBigDataClickEvent.Creator()
                                .setCpn("6105")
                                .setPos("3")
                                .putValue("appid", entity.getAppid())
                                .putValue("fcv", "c_gamedetailspop")
                                .create());
                        MangoGamesActivityManager.openVideoClips(activity, entity.getVid(), entity.getAppid());
                        // The dialog closes after the video clips screen is launched.
                        dismissWhenJump();
                    }
                });

                if (mVideoContainer != null) {
                    mVideoContainer.addView(frameLayout);
                    // Each entity object is reported at most once: setExposed marks it, so
                    // rebuilding the dialog with the same entity sends no second exposure. No
                    // report is sent when the container is missing.
                    if (!entity.hasExposed()) {
                        MangoGamesBigDataExposedEvent.report(new MangoGamesBigDataExposedEvent.Creator()
                                .setCntp("6105")
                                .putLob("vid", entity.getVid())
                                .putLob("smod", "10")
                                .create());
                        entity.setExposed();
                    }
                }
            }
        }
    }

    /**
     * Dismisses only while the fragment is attached; any exception from dismiss is printed rather
     * than thrown to the click handler.
     */
    final void dismissWhenJump() {
        try {
            if (isAdded()) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @WithTryCatchRuntime
    private LinearLayout.LayoutParams getImageLayoutParams() {
        // The first call fixes the size at 110 x 178 dp using the context at that moment; later
        // calls return the same object.
        if (mImageLayoutParams == null) {
            mImageLayoutParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(getContext(), 110)
                    , ScreenUtil.dip2px(getContext(), 178));
        }
        return mImageLayoutParams;
    }

    @WithTryCatchRuntime
    private FrameLayout.LayoutParams getVideoCoverLayoutParams() {
        if (mVideoCoverLayoutParams == null) {
            mVideoCoverLayoutParams = new FrameLayout.LayoutParams(ScreenUtil.dip2px(getContext(), 110)
                    , ScreenUtil.dip2px(getContext(), 178));
        }
        return mVideoCoverLayoutParams;
    }

    @WithTryCatchRuntime
    private FrameLayout.LayoutParams getPlayIconLayoutParams() {
        if (mPlayIconLayoutParams == null) {
            // A 28 dp square centered inside the cover frame.
            mPlayIconLayoutParams = new FrameLayout.LayoutParams(ScreenUtil.dip2px(getContext(), 28)
                    , ScreenUtil.dip2px(getContext(), 28));
            mPlayIconLayoutParams.gravity = Gravity.CENTER;
        }
        return mPlayIconLayoutParams;
    }

    @Override
    protected int layoutId() {
        return R.layout.game_center_dialog_video_clips_app_info;
    }

    @Override
    protected boolean withDownloadListen() {
        // Returning true subscribes this dialog to the download callbacks below.
        return true;
    }

    @Override
    @WithTryCatchRuntime
    protected void onDownloadStart(MangoGamesDownloadTask task) {
        // Each download callback passes the task and the client view's download button to the
        // matching MGGDownloadHelper method, and does nothing when the views have not been looked
        // up yet.
        if (mClientGameView != null) {
            MGGDownloadHelper.onDownloadStart(task, mClientGameView.getDownloadView());
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onDownloadFailure(MangoGamesDownloadTask task) {
        if (mClientGameView != null) {
            MGGDownloadHelper.onDownloadFailure(task, mClientGameView.getDownloadView());
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onDownloadLoading(MangoGamesDownloadTask task) {
        if (mClientGameView != null) {
            MGGDownloadHelper.onDownloadLoading(task, mClientGameView.getDownloadView());
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onDownloadSuccess(MangoGamesDownloadTask task) {
        if (mClientGameView != null) {
            MGGDownloadHelper.onDownloadSuccess(task, mClientGameView.getDownloadView());
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onDownloadCancelled(MangoGamesDownloadTask task) {
        if (mClientGameView != null) {
            MGGDownloadHelper.onDownloadCancelled(task, mClientGameView.getDownloadView());
        }
    }

}
