/*
 * Binds one game entity into a detail-page row: the intro text is sized to the screen width, a
 * strip of video covers opens video clips, a strip of images opens a large-image dialog, and the
 * entity type decides which of two game views is shown. fill is the only entry point. It rebuilds
 * both strips on every call. Child tiles share layout parameters that are created once per holder
 * and cached. onDestroy clears the context, and both strip builders check for that before doing
 * any work.
 */
package com.ixvonor.gamecenter.ui.detail.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.download.MGGDownloadHelper;
import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.global.entity.ImgoVideoEntity;
import com.ixvonor.gamecenter.system.MangoGamesActivityManager;
import com.ixvonor.gamecenter.ui.components.view.ClientGameView;
import com.ixvonor.gamecenter.ui.components.view.DownloadControllerView;
import com.ixvonor.gamecenter.ui.components.view.FlexibleTextView;
import com.ixvonor.gamecenter.ui.components.view.MiniGameView;
import com.ixvonor.gamecenter.ui.components.viewholder.WithDownloadViewHolder;
import com.ixvonor.gamecenter.ui.detail.dialog.BigImageDialog;
import com.ixvonor.gamecenter.util.ImageLoaderCompat;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.rallerel.imgo.view.RoundAngleImageView;

import java.util.List;

public class VideoRecommendViewHolder extends WithDownloadViewHolder implements IVideoPlayViewHolder {

    private FlexibleTextView introTextView;
    private LinearLayout videoContainer;
    private LinearLayout imgContainer;
    private MiniGameView miniGameView;
    private ClientGameView clientGameView;

    /**
     * Keeps the context for creating child views and dialogs, and looks each child view up once so
     * rebinding does not search the hierarchy again.
     */
    public VideoRecommendViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        mContext = context;
        introTextView = (FlexibleTextView) itemView.findViewById(R.id.id_tv_details_desc);
        videoContainer = (LinearLayout) itemView.findViewById(R.id.ll_game_detail_video_container);
        imgContainer = (LinearLayout) itemView.findViewById(R.id.ll_game_detail_img_container);
        miniGameView = (MiniGameView) itemView.findViewById(R.id.layout_mini_game);
        clientGameView = (ClientGameView) itemView.findViewById(R.id.layout_client_game);
    }

    /**
     * Returns the download view that belongs to the client game view, so the base class sees the
     * same controller that the type-1 branch of fill binds.
     */
    @Override
    public DownloadControllerView downloadControllerView() {
        return clientGameView.getDownloadView();
    }

    public void fill(ImgoGameEntity entity) {
        if (entity != null) {
            // The text width is the screen width minus the intro padding dimension. For example, a
            // 1080px screen with 48px padding gives 1032px.
            int maxWidth = (int) (ScreenUtil.getScreenWidth(mContext) - mContext.getResources().getDimension(R.dimen.game_center_game_intro_padding));
            introTextView.updateForRecyclerView(entity.getIntro(), maxWidth);

            setupVideoImage(entity.getVideoList(), videoContainer);
            setupRecommendImage(entity.getImgList(), imgContainer);

            // Only types 2 and 1 change visibility. For any other type, both game views keep
            // whatever state a previous bind left on this recycled holder.
            int type = entity.getType();
            if (type == 2) {
                clientGameView.setVisibility(View.GONE);
                miniGameView.fill(entity);
                miniGameView.setVisibility(View.VISIBLE);

            } else if (type == 1) {
                clientGameView.setVisibility(View.VISIBLE);
                clientGameView.fill(entity, true);

                // The controller is bound to the entity first and then handed to the download
                // helper for initialization.
                DownloadControllerView downloadView = clientGameView.getDownloadView();
                downloadView.bindGame(entity);
                MGGDownloadHelper.initializeDownloadController(downloadView);

                miniGameView.setVisibility(View.GONE);
            }
        }
    }

    @WithTryCatchRuntime
    private void showCornerImage(ImageView imageView, String url, int corner) {
        // non-positive corner falls back to the default radius
        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, corner <= 0 ? IMAGE_CORNER : corner, BaseApplication.getContext().getResources().getDisplayMetrics());
        ImageLoaderCompat.loadStringRes(imageView, url,
                ImageRequest2.newBuilder(ImageLoader.DEFAULT_OPTIONS).setCornerRadius(radius).setRounded(true).build(),
                null);
    }

    /**
     * Corner radius in dp, shared by the video covers and the recommend images.
     */
    private static final int IMAGE_CORNER = 4;

    @WithTryCatchRuntime
    private void setupVideoImage(List<ImgoVideoEntity> videoEntities, ViewGroup videoContainer) {
        // After onDestroy the context is null and nothing is built. If the container is null,
        // tiles are still created but never attached.
        if (mContext != null) {
            if (videoContainer != null) {
                // Clearing first makes a rebind replace the old tiles instead of appending to
                // them.
                videoContainer.removeAllViews();
            }
            for (final ImgoVideoEntity entity : videoEntities) {
                FrameLayout view = new FrameLayout(mContext);
                // Every frame receives the same cached LayoutParams instance.
                view.setLayoutParams(getImageLayoutParams());

                RoundAngleImageView imageView = new RoundAngleImageView(mContext);
                int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, IMAGE_CORNER, BaseApplication.getContext().getResources().getDisplayMetrics());
                imageView.setRadius(radius);
                imageView.setLayoutParams(getVideoCoverLayoutParams());

                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The cover is clipped by RoundAngleImageView's radius. The recommend images
                // instead get their corners from the load request.
                ImageLoaderCompat.loadImage(imageView, entity.getCoverImg());

                ImageView playIcon = new ImageView(mContext);
                playIcon.setLayoutParams(getPlayIconLayoutParams());
                playIcon.setImageResource(R.drawable.game_center_play_icon);

                view.addView(imageView);
                view.addView(playIcon);

                // The final loop variable is captured, so each tile opens its own video id.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MangoGamesActivityManager.openVideoClipsWithFinish(mContext, entity.getVid());
                    }
                });
                if (videoContainer != null) {
                    videoContainer.addView(view);
                }
            }
        }
    }

    @WithTryCatchRuntime
    private void setupRecommendImage(final List<String> imgList, ViewGroup imgContainer) {
        if (mContext != null) {
            if (imgContainer != null) {
                imgContainer.removeAllViews();
            }
            // The same rebuild rules as the video strip apply here: clear first, then add one tile
            // per URL.
            for (final String url : imgList) {
                MgFrescoImageView imageView = new MgFrescoImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                showCornerImage(imageView, url, IMAGE_CORNER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // indexOf returns the first match, so with duplicate URLs such as [a, b,
                        // a], tapping the third tile opens the dialog at index 0.
                        new BigImageDialog(mContext, imgList.indexOf(url), imgList).show();
                    }
                });

                if (imgContainer != null) {
                    imgContainer.addView(imageView, getImageLayoutParams());
                }
            }
        }
    }

    /**
     * Created lazily on first use and then reused for every image and video frame this holder
     * builds.
     */
    private LinearLayout.LayoutParams mImageLayoutParams;

    @WithTryCatchRuntime
    private LinearLayout.LayoutParams getImageLayoutParams() {
        if (mImageLayoutParams == null) {
            // Tiles are 110dp wide and 178dp tall, converted to pixels with the holder's context.
            mImageLayoutParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(mContext, 110), ScreenUtil.dip2px(mContext, 178));
        }
        return mImageLayoutParams;
    }

    private FrameLayout.LayoutParams mVideoCoverLayoutParams;

    @WithTryCatchRuntime
    private FrameLayout.LayoutParams getVideoCoverLayoutParams() {
        if (mVideoCoverLayoutParams == null) {
            // Same size as the image tile, but typed for FrameLayout because the cover sits inside
            // the frame.
            mVideoCoverLayoutParams = new FrameLayout.LayoutParams(ScreenUtil.dip2px(mContext, 110), ScreenUtil.dip2px(mContext, 178));
        }
        return mVideoCoverLayoutParams;
    }

    private FrameLayout.LayoutParams mPlayIconLayoutParams;

    @WithTryCatchRuntime
    private FrameLayout.LayoutParams getPlayIconLayoutParams() {
        if (mPlayIconLayoutParams == null) {
            mPlayIconLayoutParams = new FrameLayout.LayoutParams(ScreenUtil.dip2px(mContext, 28), ScreenUtil.dip2px(mContext, 28));
            // Centers the 28dp play icon over the cover inside the frame.
            mPlayIconLayoutParams.gravity = Gravity.CENTER;
        }
        return mPlayIconLayoutParams;
    }

    /**
     * Set by the constructor and cleared by onDestroy. The click listeners read it when they are
     * tapped.
     */
    Context mContext;

    @Override
    public void onDestroy() {
        // Dropping the context makes later calls to the strip builders skip their work through
        // their null checks.
        mContext = null;
    }
}
