/*
 * Shows a game's detail tab: intro, version and update time texts, a row of video-clip thumbnails,
 * a row of recommended images, and feedback and customer-service entries. onInitializeUI binds the
 * views and click handlers, and no data is loaded until the host calls onParentUpdate with a game
 * entity. That call clears both thumbnail rows and rebuilds them from the entity's lists.
 * Thumbnail sizes come from lazily built layout params that are kept in fields and reused for
 * every thumbnail.
 */
package com.ixvonor.gamecenter.ui.detail.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.global.entity.ImgoVideoEntity;
import com.ixvonor.gamecenter.system.MangoGamesActivityManager;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseFragment;
import com.ixvonor.gamecenter.ui.components.view.FlexibleTextView;
import com.ixvonor.gamecenter.ui.detail.dialog.BigImageDialog;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataClickEvent;
import com.ixvonor.gamecenter.util.ImageLoaderCompat;
import com.ixvonor.gamecenter.util.TecentUtil;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.rallerel.imgo.view.RoundAngleImageView;

import java.util.List;

/**
 * desc: 游戏详情 游戏详情 tab
 */
public class GameDetailFragment extends MangoGamesBaseFragment {

    /**
     * Corner radius in dp for recommended images, and the fallback when showCornerImage receives a
     * corner of zero or less.
     */
    private static final int IMAGE_CORNER = 4;
    private FlexibleTextView mGameIntroTv;
    private TextView mGameVersionInfoTv;
    private TextView mGameUpdateTimeTv;
    /**
     * Built on first use at 110 by 178 dp; this single instance is passed to every recommended
     * image and set on every video frame.
     */
    private LinearLayout.LayoutParams mImageLayoutParams;
    private LinearLayout mRecommendImgContainer;
    private LinearLayout mRecommendVideoContainer;

    private View mCustomerServiceView;
    private View mFeedbackView;

    /**
     * Cover size inside each video frame, 110 by 178 dp, built once and reused for all covers.
     */
    private FrameLayout.LayoutParams mVideoCoverLayoutParams;
    /**
     * A 28 by 28 dp play icon centred in its frame, built once and reused.
     */
    private FrameLayout.LayoutParams mPlayIconLayoutParams;


    /**
     * The bundle is empty and no argument is read back; content arrives only through
     * onParentUpdate.
     */
    public static GameDetailFragment newInstance() {

        Bundle args = new Bundle();

        GameDetailFragment fragment = new GameDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks up the views in the layout given by layoutId and wires the feedback and
     * customer-service clicks to the methods further down.
     */
    @WithTryCatchRuntime
    @Override
    protected void onInitializeUI() {
        mGameIntroTv = (FlexibleTextView) findViewById(R.id.id_tv_details_desc);
        mRecommendImgContainer = (LinearLayout) findViewById(R.id.ll_game_detail_img_container);
        mRecommendVideoContainer = (LinearLayout) findViewById(R.id.ll_game_detail_video_container);

        mGameVersionInfoTv = (TextView) findViewById(R.id.id_tv_details_versionInfo);
        mGameUpdateTimeTv = (TextView) findViewById(R.id.id_tv_details_updateTime);
        mCustomerServiceView = findViewById(R.id.id_tv_details_customer_service);
        mFeedbackView = findViewById(R.id.id_tv_details_feedback);

        mFeedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedback();
            }
        });
        mCustomerServiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerService();
            }
        });

    }

    /**
     * Left empty, since the host pushes data in through onParentUpdate.
     */
    @Override
    protected void onInitializeData() {

    }

    /**
     * Expects onInitializeUI to have run already; otherwise the null checks skip every text, and
     * the new thumbnails are built but never added.
     */
    @WithTryCatchRuntime
    public void onParentUpdate(@NonNull ImgoGameEntity entity) {
        // The thumbnails of an earlier update are removed first, so each call shows one set.
        if (mRecommendVideoContainer != null) {
            mRecommendVideoContainer.removeAllViews();
        }
        if (mRecommendImgContainer != null) {
            mRecommendImgContainer.removeAllViews();
        }
        // Videos are built before images. Either setup returns early on a null or empty list or a
        // finishing activity, which leaves its row empty after the clearing above.
        setupVideoImage(entity.getVideoList());
        setupRecommendImage(entity.getImgList());

        if (mGameVersionInfoTv != null) {
            mGameVersionInfoTv.setText(entity.getVersion());
        }
        if (mGameIntroTv != null) {
            mGameIntroTv.setText(entity.getIntro());
        }
        if (mGameUpdateTimeTv != null) {
            mGameUpdateTimeTv.setText(entity.getUpdateTime());//游戏更新时间
        }
    }

    /**
     * 游戏推荐图片展示
     *
     * @param imageView 目标ImageView
     * @param url       图片URL地址
     * @param corner    图片四角角度
     */
    @WithTryCatchRuntime
    private void showCornerImage(ImageView imageView, String url, int corner) {
        //加载图片
        if (corner <= 0) {
            corner = IMAGE_CORNER;
        }
        // Converts dp to pixels with the display density and truncates the result. For example, 4
        // dp at density 2.0 gives 8 px, and at 1.5 it gives 6 px.
        int cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, corner, BaseApplication.getContext().getResources().getDisplayMetrics());
        // Rounded corners, small storage and centre crop are layered on the loader's default
        // options for each recommended image.
        ImageRequest2 request = ImageRequest2.builder(ImageLoader.DEFAULT_OPTIONS)
                .setCornerRadius(cornerRadius)
                .setSmallStorage(true)
                .setCenterCrop(true)
                .build();
        ImageLoaderCompat.loadStringRes(imageView, url, request, null);
    }

    /**
     * 设置游戏推荐图片， 动态显示
     *
     * @param imgUrl 图片地址
     */
    @WithTryCatchRuntime
    private void setupRecommendImage(List<String> imgUrl) {
        Activity activity = getActivity();
        // Nothing is built for an empty list or when the activity is missing or finishing, because
        // the views need that activity as their context.
        if (imgUrl == null || imgUrl.isEmpty() || activity == null || activity.isFinishing()) {
            return;
        }
        for (final String url : imgUrl) {
            MgFrescoImageView imageView = new MgFrescoImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            showCornerImage(imageView, url, IMAGE_CORNER);
            // 设置图片点击事件
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The start index is looked up when the image is clicked, so duplicate URLs
                    // open at their first position. For example, with the list [a, b, a], clicking
                    // the third image opens at index 0.
                    BigImageDialog imageDialog = new BigImageDialog(activity, imgUrl.indexOf(url), imgUrl);
                    imageDialog.show();
                }
            });
            if (mRecommendImgContainer != null) {
                // If the container was never found, the image view is created and loaded but not
                // shown.
                mRecommendImgContainer.addView(imageView, getImageLayoutParams());
            }
        }
    }

    /**
     * 视频集锦， 动态显示
     *
     * @param videoEntities 视频列表
     */
    @WithTryCatchRuntime
    private void setupVideoImage(List<ImgoVideoEntity> videoEntities) {
        final Activity activity = getActivity();
        // Same guard as for recommended images; the activity is also captured for the click
        // handler that opens the clips.
        if (videoEntities == null || videoEntities.isEmpty() || activity == null || activity.isFinishing()) {
            return;
        }
        for (final ImgoVideoEntity entity : videoEntities) {

            // Each clip is a frame holding a cover with a play icon over it, sized by the shared
            // image params.
            FrameLayout frameLayout = new FrameLayout(activity);
            frameLayout.setLayoutParams(getImageLayoutParams());

            RoundAngleImageView imageView = new RoundAngleImageView(activity);
            // A fixed 4 dp radius converted to pixels here, rather than the request-based corners
            // used for recommended images.
            imageView.setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, BaseApplication.getContext().getResources().getDisplayMetrics()));

            imageView.setLayoutParams(getVideoCoverLayoutParams());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderCompat.loadImage(imageView, entity.getCoverImg());

            ImageView playIcon = new ImageView(activity);
            playIcon.setLayoutParams(getPlayIconLayoutParams());
            playIcon.setImageResource(R.drawable.game_center_play_icon);

            // The cover is added first so the play icon, added second, is drawn on top of it.
            frameLayout.addView(imageView);
            frameLayout.addView(playIcon);

            // 设置图片点击事件
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //播放视频集锦
                    MangoGamesBigDataClickEvent.report(new MangoGamesBigDataClickEvent.Creator()
                            .setCpn("6116")
                            .setPos("3")
                            .putValue("appid", entity.getAppid())
                            .create());
                    // The click is reported with the game's appid before the clip screen opens for
                    // this video id and appid.
                    MangoGamesActivityManager.openVideoClips(activity, entity.getVid(), entity.getAppid());
                }
            });
            if (mRecommendVideoContainer != null) {
                // Added without params, so the frame keeps the params set on it when it was
                // created.
                mRecommendVideoContainer.addView(frameLayout);
            }
        }
    }

    @WithTryCatchRuntime
    private LinearLayout.LayoutParams getImageLayoutParams() {
        // getContext is read only on the first call; later calls return the cached params
        // unchanged.
        if (mImageLayoutParams == null) {
            mImageLayoutParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(getContext(), 110),
                    ScreenUtil.dip2px(getContext(), 178));
        }
        return mImageLayoutParams;
    }

    @WithTryCatchRuntime
    private FrameLayout.LayoutParams getVideoCoverLayoutParams() {
        if (mVideoCoverLayoutParams == null) {
            mVideoCoverLayoutParams = new FrameLayout.LayoutParams(ScreenUtil.dip2px(getContext(), 110),
                    ScreenUtil.dip2px(getContext(), 178));
        }
        return mVideoCoverLayoutParams;
    }

    @WithTryCatchRuntime
    private FrameLayout.LayoutParams getPlayIconLayoutParams() {
        if (mPlayIconLayoutParams == null) {
            mPlayIconLayoutParams = new FrameLayout.LayoutParams(ScreenUtil.dip2px(getContext(), 28),
                    ScreenUtil.dip2px(getContext(), 28));
            // Centre gravity places the icon in the middle of the 110 by 178 dp frame.
            mPlayIconLayoutParams.gravity = Gravity.CENTER;
        }
        return mPlayIconLayoutParams;
    }


    @WithTryCatchRuntime
    final void feedback() {
        // Opens the feedback screen only while the activity is present and not finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            MangoGamesActivityManager.openFeedback(getActivity());
        }
    }

    @WithTryCatchRuntime
    final void customerService() {
        // The helper is called with null as its second argument. Any exception it throws is
        // printed and answered with a short toast from a string resource, so a failure ends there.
        try {
            TecentUtil.addQQFriendWithThrow(getActivity(), null);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToastShort(getString(R.string.game_center_un_find_qq));
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.game_center_fragment_game_detail;
    }
}
