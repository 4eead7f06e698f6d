/*
 * Panel shown after a recording. It previews the recorded animation and offers close, retry and
 * five share targets. initViews inflates the layout, sizes the preview to 60% of the screen in
 * landscape terms, and binds one click listener. That listener maps each button to a ShareCallback
 * method, and share buttons pass a ShareTarget constant. showGif loads an animated image from a
 * URL into the preview. The callback comes from setCallback, and taps before then are ignored.
 */
package com.rallerel.player.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.cyvenor.imagelib.DiskPolicy;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;

public class ScreenRecorderShareLayout extends FrameLayout {

    private Context context;

    private ImageView closeView;
    private ImageView gifView;
    private TextView retryView;
    private TextView fantuanView;
    private TextView wechatView;
    private TextView weiboView;
    private TextView qqView;
    private TextView albumView;

    /**
     * Null until setCallback runs; every branch of the click listener checks it before calling.
     */
    private ShareCallback callback;

    public ScreenRecorderShareLayout(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ScreenRecorderShareLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ScreenRecorderShareLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_screen_recorder_share, this);
        closeView = findViewById(R.id.layout_screen_recorder_share_iv_close);
        gifView = findViewById(R.id.layout_screen_recorder_share_iv_gif);
        retryView = findViewById(R.id.layout_screen_recorder_share_tv_retry);
        fantuanView = findViewById(R.id.layout_screen_recorder_share_tv_fantuan);
        wechatView = findViewById(R.id.layout_screen_recorder_share_tv_wechat);
        weiboView = findViewById(R.id.layout_screen_recorder_share_tv_weibo);
        qqView = findViewById(R.id.layout_screen_recorder_share_tv_qq);
        albumView = findViewById(R.id.layout_screen_recorder_share_tv_album);
        // Preview takes 60% of the screen, measured in landscape orientation
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) gifView.getLayoutParams();
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int screenHeight = ScreenUtil.getScreenHeight(context);
        // The larger side is always taken as width, so the preview gets the same size whether the
        // view is built in portrait or landscape: a 1080x1920 portrait screen is treated as
        // 1920x1080.
        if (screenWidth < screenHeight) {
            screenWidth = ScreenUtil.getScreenHeight(context);
            screenHeight = ScreenUtil.getScreenWidth(context);
        }
        // The cast truncates, so 1920x1080 gives a 1152x648 preview, and a width of 1917 would
        // give 1150 rather than 1150.2.
        params.width = (int) (screenWidth * 0.6);
        params.height = (int) (screenHeight * 0.6);
        // Setting the params back, rather than only editing the fields, makes the view request a
        // new layout with the new size.
        gifView.setLayoutParams(params);
        bindListeners();
    }

    private void bindListeners() {
        // One listener serves all seven views and branches on the clicked id; the five share
        // buttons differ only in the ShareTarget value they pass.
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.layout_screen_recorder_share_iv_close) {
                    if (callback != null) {
                        callback.onClose();
                    }
                } else if (id == R.id.layout_screen_recorder_share_tv_retry) {
                    if (callback != null) {
                        callback.onRetry();
                    }
                } else if (id == R.id.layout_screen_recorder_share_tv_fantuan) {
                    if (callback != null) {
                        callback.onShare(ShareTarget.FANTUAN);
                    }
                } else if (id == R.id.layout_screen_recorder_share_tv_wechat) {
                    if (callback != null) {
                        callback.onShare(ShareTarget.WECHAT);
                    }
                } else if (id == R.id.layout_screen_recorder_share_tv_weibo) {
                    if (callback != null) {
                        callback.onShare(ShareTarget.WEIBO);
                    }
                } else if (id == R.id.layout_screen_recorder_share_tv_qq) {
                    if (callback != null) {
                        callback.onShare(ShareTarget.QQ);
                    }
                } else if (id == R.id.layout_screen_recorder_share_tv_album) {
                    if (callback != null) {
                        callback.onShare(ShareTarget.ALBUM);
                    }
                }
            }
        };
        closeView.setOnClickListener(listener);
        retryView.setOnClickListener(listener);
        fantuanView.setOnClickListener(listener);
        wechatView.setOnClickListener(listener);
        weiboView.setOnClickListener(listener);
        qqView.setOnClickListener(listener);
        albumView.setOnClickListener(listener);
    }

    public void showGif(String url) {
        if (gifView != null) {
            // Asks the loader for an animated image with the disk policy NONE and the memory cache
            // skipped, showing a black placeholder until the image is ready.
            ImageRequest2 request = ImageRequest2
                    .newBuilder(ImageLoader.DEFAULT_REQUEST)
                    .setAnimated(true)
                    .setDiskPolicy(DiskPolicy.NONE)
                    .setSkipMemoryCache(true)
                    .setPlaceholder(R.drawable.shape_placeholder_black)
                    .build();
            ImageLoader.loadImage(gifView, url, request, null);
        }
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives the panel's actions: close, retry, or a share with one of the ShareTarget values.
     */
    public interface ShareCallback {

        void onClose();

        void onRetry();

        /**
         * target is one of the ShareTarget constants, 1 to 5.
         */
        void onShare(int target);

    }

    /**
     * Plain int constants rather than an enum, because onShare takes an int; each share button
     * passes exactly one of them.
     */
    public static class ShareTarget {

        public static final int FANTUAN = 1;
        public static final int WECHAT = 2;
        public static final int WEIBO = 3;
        public static final int QQ = 4;
        public static final int ALBUM = 5;

    }

}
