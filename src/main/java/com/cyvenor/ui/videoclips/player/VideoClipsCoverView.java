/*
 * Overlay FrameLayout that puts one of four covers over the player: loading, play failed, not on
 * Wi-Fi, or no network. showState inflates the chosen layout anew on each call and binds it
 * through a ButterKnife holder. It wires that cover's buttons to report an ACTION_ code to the
 * single OnCoverClickListener, then replaces the previous child. Each holder field is set only
 * when its state is shown and keeps those views after another state replaces them, so
 * setCoverBackIsVisiable, setCoverPreview and setLoadingBitmap do nothing until the matching state
 * has been shown. setLoadingBitmap loads the poster asynchronously and sizes the preview from the
 * screen and the poster's aspect ratio.
 */
package com.cyvenor.ui.videoclips.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.util.LogUtils;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.callback.ImageLoadCallback;
import com.cyvenor.net.entity.VideoClipsEntity;
import com.rallerel.imgo.util.DisplayUtils;
import com.cyvenor.ui.videoclips.utils.PlayerStateHelper;
import com.cyvenor.ui.videoclips.videoclips.VideoClipsRelativeActivity;

public class VideoClipsCoverView extends FrameLayout implements
        View.OnClickListener {
    private static final String TAG = "VideoClipsCoverView";

    /**
     * State codes accepted by showState; any other value leaves the current cover in place.
     */
    public static final int STATE_LOADING = 1; // 加载中
    public static final int STATE_FAILED = 2; // 播放失败
    public static final int STATE_NO_WIFI = 4; // 非WiFi网络
    public static final int STATE_NO_NETWORK = 5; // 无网

    //0 继续播放 1 取消 2 播放错误返回 3 播放错误重试 11 无网络重试
    public static final int ACTION_CONTINUE_PLAY = 0;
    public static final int ACTION_CANCEL = 1;
    public static final int ACTION_BACK = 2;
    public static final int ACTION_RETRY = 3;
    public static final int ACTION_NO_NETWORK_CLICK = 11;

    /**
     * Kept from the constructor and used for inflating layouts, reading resources and checking
     * whether the hosting activity is still active.
     */
    private Context context;
    private LoadingHolder loadingHolder; // 加载中封面
    private CoverFailedHolder failedHolder; // 播放失败封面
    private CoverNoWifiHolder noWifiHolder; // 非WiFi封面
    private NoNetWorkHolder noNetworkHolder; // 无网封面

    public VideoClipsCoverView(Context context) {
        super(context);
        setContext(context);
    }

    public VideoClipsCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public VideoClipsCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    /**
     * Takes a View visibility constant; it only affects the failed cover bound most recently, and
     * a later showState(STATE_FAILED) inflates a fresh back button with the layout's own
     * visibility, so call it after showing that state.
     */
    public void setCoverBackIsVisiable(int visiable) {
        if (failedHolder != null) {
            failedHolder.imgBack.setVisibility(visiable);
        }
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * 显示指定界面
     *
     * @param state 显示的界面
     */
    public void showState(int state) {
        // Stays null for an unknown state, which makes the final step skip the swap.
        View showView = null;
        switch (state) {
            case STATE_LOADING: {
                // Inflated with no parent, so the root's layout_ attributes are dropped and
                // addView later applies FrameLayout's default params.
                showView = LayoutInflater.from(context).inflate(R.layout.layout_videoclips_player_cover_loading, null);
                loadingHolder = new LoadingHolder(showView);
            }
            break;
            case STATE_FAILED: {
                showView = LayoutInflater.from(context).inflate(R.layout.layout_videoclips_player_cover_fail, null);
                failedHolder = new CoverFailedHolder(showView);
                // clickListener is read at click time, so a listener set after showState still
                // receives the action.
                failedHolder.imgBack.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onCoverAction(ACTION_BACK);
                        }
                    }
                });
                failedHolder.llPlayRetry.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onCoverAction(ACTION_RETRY);
                        }
                    }
                });
            }
            break;
            case STATE_NO_WIFI: {
                showView = LayoutInflater.from(context).inflate(R.layout.layout_videoclips_player_cover_no_wifi, null);
                noWifiHolder = new CoverNoWifiHolder(showView);
                noWifiHolder.txtContinuePlay.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onCoverAction(ACTION_CONTINUE_PLAY);
                        }
                    }
                });
                noWifiHolder.txtCancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onCoverAction(ACTION_CANCEL);
                        }
                    }
                });
            }
            break;
            case STATE_NO_NETWORK: {
                showView = LayoutInflater.from(context).inflate(R.layout.layout_videoclips_player_cover_no_network, null);
                noNetworkHolder = new NoNetWorkHolder(showView);

                String action = context.getResources().getText(R.string.player_network_not_connected).toString();
                String retryMsg = context.getResources().getString(R.string.player_retry);
                // Joins the not-connected text with the retry text wrapped in a font colour tag,
                // and Html.fromHtml turns it into styled text so only the retry part is coloured.
                Spanned spanned = Html.fromHtml(action + UserInterfaceHelper.wrapperHtmlFontColorTag("#F06000", retryMsg));
                noNetworkHolder.tvErrorTips.setText(spanned);
                // The whole no-network container is the click target, not just the retry text.
                noNetworkHolder.rlNoNetWork.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onCoverAction(ACTION_NO_NETWORK_CLICK);
                        }
                    }
                });
            }
            break;
            default:
                break;
        }
        // Old children are removed only when a new cover was inflated, so exactly one cover is
        // shown at a time.
        if (showView != null) {
            removeAllViews();
            addView(showView);
        }
    }

    /**
     * 设置loading预览图，使base视频信息还没有加载成功情况
     *
     * @param simpleDraweeView
     * @param bitmap
     */
    public void setCoverPreview(ImageView simpleDraweeView, Bitmap bitmap) {
        // Needs STATE_LOADING to have been shown; before that there is no preview view to fill.
        if (loadingHolder == null) {
            return;
        }
        // With neither a source view nor a bitmap, the preview area is hidden.
        if (simpleDraweeView == null && bitmap == null) {
            loadingHolder.rl_cover.setVisibility(View.GONE);
        } else {
            loadingHolder.rl_cover.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    loadingHolder.loading_viewpreview.getLayoutParams();
            // With a bitmap but no source view, the cover is shown but the preview is neither
            // resized nor given the bitmap.
            if (params == null || simpleDraweeView == null) {
                return;
            }
            // Copies the source view's current size so the preview lines up with the image it
            // replaces; a view not yet laid out reports 0.
            params.height = simpleDraweeView.getHeight();
            params.width = simpleDraweeView.getWidth();
            loadingHolder.loading_viewpreview.setLayoutParams(params);
            loadingHolder.loading_viewpreview.setImageBitmap(bitmap);
        }
    }

    /**
     * 加载视频海报，作为loading中的预览图显示，并按图片比例重置布局
     */
    public void setLoadingBitmap(final VideoClipsEntity videoEntity) {
        if (loadingHolder == null) {
            return;
        }
        // Also guards the callback below, which reads resources through context.
        if (context == null) {
            LogUtils.log(TAG, "setLoadingBitmap mContext was null.");
            return;
        }
        if (videoEntity == null) {
            loadingHolder.rl_cover.setVisibility(View.GONE);
        } else {
            // Stops before showing the cover when the host is a VideoClipsRelativeActivity that is
            // no longer active; other contexts skip this check.
            if (context != null && context instanceof Activity && context instanceof VideoClipsRelativeActivity) {
                if (!((VideoClipsRelativeActivity) context).isActive()) {
                    return;
                }
            }
            loadingHolder.rl_cover.setVisibility(View.VISIBLE);
            String path = videoEntity.poster;
            // Loads asynchronously; on error nothing changes, so the cover stays visible without a
            // new image.
            ImageLoader.loadBitmap(context, (Object) path, new ImageLoadCallback() {
                @Override
                public void onError() {

                }

                @Override
                public void onSuccess(Bitmap resource) {
                    // Checked again because the activity can become inactive while the poster
                    // loads.
                    if (context != null && context instanceof Activity && context instanceof VideoClipsRelativeActivity) {
                        if (!((VideoClipsRelativeActivity) context).isActive()) {
                            LogUtils.log(TAG, "setLoadingBitmap ---> onSuccess,but context not available.");
                            return;
                        }
                    }
                    int heigth = resource.getHeight();
                    int width = resource.getWidth();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                            loadingHolder.loading_viewpreview.getLayoutParams();
                    int realHeight = 0;
                    // In landscape the preview fills the screen height; in portrait, a videoRate
                    // of 0 falls back to 16:9, e.g. width 1080 gives 607, while videoRate 0.75
                    // gives 810.
                    if (PlayerStateHelper.getInstance().isLandscape()) { //横屏的情况下
                        realHeight = context.getResources().getDisplayMetrics().heightPixels;
                    } else {
                        realHeight = videoEntity.videoRate == 0 ? (int) (DisplayUtils.getScreenWidth(context) * 9 / 16.0) :
                                (int) (videoEntity.videoRate * (float) DisplayUtils.getScreenWidth(context));
                    }
                    params.height = realHeight;
                    // Width follows the poster's ratio, e.g. realHeight 607 and a 1280x720 poster
                    // give 607*1280/720 = 1079.
                    params.width = (int) ((float) realHeight * width / heigth);
                    loadingHolder.loading_viewpreview.setLayoutParams(params);
                    loadingHolder.loading_viewpreview.setImageBitmap(resource);
                }
            });
        }
    }

    /**
     * Bound views of the loading cover: the cover container, the preview image and the inner
     * container.
     */
    public class LoadingHolder {
        @BindView(R.id.rl_cover)
        public RelativeLayout rl_cover;
        @BindView(R.id.loading_viewpreview)
        public SimpleDraweeView loading_viewpreview;
        @BindView(R.id.rl_container)
        public RelativeLayout rl_contain;

        public LoadingHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Two ids come from the com.cyvenor.live resource class and one from the app class; the layout
     * must contain all three.
     */
    public class CoverNoWifiHolder {
        /**
         * Binding fails if any of the three ids is missing from the inflated no-Wi-Fi layout.
         */
        @BindView(com.cyvenor.live.R.id.tv_title)
        public TextView txtTitle;
        @BindView(R.id.tv_continue_play)
        public TextView txtContinuePlay;
        @BindView(com.cyvenor.live.R.id.tv_cancel)
        public TextView txtCancel;

        public CoverNoWifiHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Bound views of the no-network cover: the tip text set in showState and the clickable
     * container.
     */
    public class NoNetWorkHolder {
        @BindView(R.id.tvErrorTips)
        public TextView tvErrorTips;
        @BindView(R.id.rl_no_network)
        public RelativeLayout rlNoNetWork;

        public NoNetWorkHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Bound views of the failed cover: the back button and the retry area.
     */
    public class CoverFailedHolder {
        @BindView(R.id.ivFullscreenBack)
        public ImageView imgBack;
        @BindView(R.id.ll_error_replay)
        public LinearLayout llPlayRetry;

        public CoverFailedHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the ACTION_ code of the cover button that was tapped.
     */
    public interface OnCoverClickListener {
        /**
         * @param action 操作类型 0 继续播放 1 取消 2 播放错误返回 3 播放错误重试
         *               11 无网络重试
         */
        void onCoverAction(int action);
    }

    /**
     * One listener at a time; setOnCoverClick replaces it, and null silences every cover button.
     */
    public OnCoverClickListener clickListener;

    /** The follow feed player's cover types: 1 the play failed, 2 not on Wi-Fi. */
    public void setCoverType(int type) {
        // Maps 1 to STATE_FAILED and 2 to STATE_NO_WIFI and passes other values through, so 5
        // shows the no-network cover and the loading cover can't be reached this way.
        showState(type == 1 ? STATE_FAILED : type == 2 ? STATE_NO_WIFI : type);
    }

    /**
     * Returns null until the failed cover has been shown, and the newest holder after each
     * re-show.
     */
    public CoverFailedHolder getCoverFailedHolder() {
        return failedHolder;
    }

    public CoverNoWifiHolder getCoverNoWifiHolder() {
        return noWifiHolder;
    }

    public void setOnCoverClick(OnCoverClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {

    }
}
