/*
 * Share sheet for a finished screen recording. It shows a GIF preview sized to 60% of each
 * landscape screen edge, plus close, retry and five share targets. Each share button passes its
 * SHARE_* code to playbackActions.shareScreenRecord, and every target except the album also hides
 * the sheet afterwards. Close hides the sheet and reports it closed. Retry sets retryRequested and
 * asks the controller to record again. loadGif must be called separately to show the preview.
 */
package com.rallerel.player.newplayer.controllayer.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.util.DisplayUtils;
import com.rallerel.player.PlayerResources;
import com.rallerel.player.newplayer.controllayer.controller.PlayerController;
import com.cyvenor.imagelib.DiskPolicy;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest;

public class ScreenRecordShareView extends FrameLayout {
    /**
     * Target codes that the matching button passes as the first argument of shareScreenRecord.
     */
    public static final int SHARE_FANTUAN = 1;
    public static final int SHARE_WECHAT = 2;
    public static final int SHARE_WEIBO = 3;
    public static final int SHARE_QQ = 4;
    public static final int SHARE_ALBUM = 5;

    public PlayerController controller;
    public ImageView closeButton;
    public ImageView gifView;
    public TextView retryButton;
    public TextView fantuanButton;
    public TextView wechatButton;
    public TextView weiboButton;
    public TextView qqButton;
    public TextView albumButton;

    public ScreenRecordShareView(@NonNull Context context, PlayerController controller) {
        super(context);
        this.controller = controller;
        initView();
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(PlayerResources.layout.layout_screen_recorder_share, this, true);

        closeButton = findViewById(PlayerResources.id.layout_screen_recorder_share_iv_close);
        gifView = findViewById(PlayerResources.id.layout_screen_recorder_share_iv_gif);
        retryButton = findViewById(PlayerResources.id.layout_screen_recorder_share_tv_retry);
        fantuanButton = findViewById(PlayerResources.id.layout_screen_recorder_share_tv_fantuan);
        wechatButton = findViewById(PlayerResources.id.layout_screen_recorder_share_tv_wechat);
        weiboButton = findViewById(PlayerResources.id.layout_screen_recorder_share_tv_weibo);
        qqButton = findViewById(PlayerResources.id.layout_screen_recorder_share_tv_qq);
        albumButton = findViewById(PlayerResources.id.layout_screen_recorder_share_tv_album);

        // This cast requires gifView's parent in the inflated layout to be a FrameLayout.
        FrameLayout.LayoutParams params = (LayoutParams) gifView.getLayoutParams();
        int screenW = DisplayUtils.getScreenWidth(getContext());
        int screenH = DisplayUtils.getScreenHeight(getContext());
        // Width and height are swapped into landscape order, so the preview keeps a landscape
        // shape in either orientation. Example: a 1080x1920 portrait reading becomes 1920x1080,
        // which gives a 1152x648 preview.
        if (screenW < screenH) {
            screenW = DisplayUtils.getScreenHeight(getContext());
            screenH = DisplayUtils.getScreenWidth(getContext());
        }
        // The int cast truncates toward zero: for example, 1001 * 0.6 = 600.6 becomes 600.
        params.width = (int) (screenW * 0.6);
        params.height = (int) (screenH * 0.6);
        gifView.setLayoutParams(params);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.playbackActions.showScreenRecordShare(false);
                controller.playbackActions.onScreenRecordShareClosed();
            }
        });
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // retryRequested is set before retryScreenRecord runs. Unlike close, retry does
                // not hide the sheet itself.
                controller.playerState.retryRequested = true;
                controller.retryScreenRecord(true);
            }
        });
        fantuanButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.playbackActions.shareScreenRecord(SHARE_FANTUAN, true, false);
                controller.playbackActions.showScreenRecordShare(false);
            }
        });
        wechatButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.playbackActions.shareScreenRecord(SHARE_WECHAT, true, false);
                controller.playbackActions.showScreenRecordShare(false);
            }
        });
        weiboButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.playbackActions.shareScreenRecord(SHARE_WEIBO, true, false);
                controller.playbackActions.showScreenRecordShare(false);
            }
        });
        qqButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.playbackActions.shareScreenRecord(SHARE_QQ, true, false);
                controller.playbackActions.showScreenRecordShare(false);
            }
        });
        // The album button leaves the sheet open, unlike the other share targets.
        albumButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.playbackActions.shareScreenRecord(SHARE_ALBUM, true, false);
            }
        });
    }

    public void loadGif(String gifPath) {
        if (gifView != null) {
            ImageRequest request =
                    ImageRequest.create(ImageLoader.appContext)
                            .setCacheInMemory(true)
                            .setDiskPolicy(DiskPolicy.NONE)
                            .setCacheOnDisk(true)
                            .setPlaceholder(Integer.valueOf(PlayerResources.drawable.shape_placeholder))
                            .build();
            ImageLoader.display(gifView, "file://" + gifPath, request, null);
        }
    }
}
