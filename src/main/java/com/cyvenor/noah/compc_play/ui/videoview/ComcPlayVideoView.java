/*
 * A player view built on the shared base player. Every constructor runs the same two steps after
 * super: it applies the cache switch and full volume, then attaches the shared report proxy. The
 * view can hold a PlayerController, which it attaches and detaches itself. It also holds one
 * ClickHandler that turns a single tap into a player click, a double tap into a like at the press
 * point, and a long press into a dislike. The dislike switch is stored on the view as well as on
 * the handler, so a handler created later starts with the current setting.
 */
package com.cyvenor.noah.compc_play.ui.videoview;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rallerel.imgo.util.ThreadManager;
import com.cyvenor.noah.compc_play.helper.report.ReportProxyHolder;
import com.cyvenor.noah.compc_play.helper.report.ReportProxyManager;
import com.cyvenor.noah.compc_play.request.AppPlayUrlRequester;
import com.cyvenor.noah.compc_play.ui.playercontrol.ControllerListener2;
import com.cyvenor.noah.compc_play.ui.playercontrol.PlayerController;
import com.cyvenor.noah.extend.mgtvplayer.MgtvVideoPlayerRef;
import com.cyvenor.noah.extend.mgtvplayer.api.PlayUrlRequester;
import com.cyvenor.noah.pro_framework.service.config.ConfigCenter;

import java.lang.ref.WeakReference;

/**
 * 主播放器功能基本视图
 */

public class ComcPlayVideoView extends MgtvVideoPlayerRef{

    public static final float VOLUME_MAX = 1.0F;
    public static final float VOLUME_MIN = 0.0F;

    private ClickHandler actionListener; //返回播放器操作回调
    private PlayerController controller; //播放器控制器
    private boolean disLikeEnabled = false; //是否允许dislike

    public ComcPlayVideoView(@NonNull Context context) {
        super(context);
        initConfig();
        initReportProxy();
    }

    public ComcPlayVideoView(@NonNull Context context,int textureViewType) {
        super(context,textureViewType);
        initConfig();
        initReportProxy();
    }

    /**
     * @param context           context
     * @param textureViewType   自定义渲染view类型
     * @param isLive            是否是直播
     * @param justAudio         是否是音频
     */
    public ComcPlayVideoView(@NonNull Context context, int textureViewType, boolean isLive, boolean justAudio) {
        super(context, textureViewType, isLive, justAudio);
        initConfig();
        initReportProxy();
    }

    public ComcPlayVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initConfig();
        initReportProxy();
    }

    public ComcPlayVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initConfig();
        initReportProxy();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ComcPlayVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initConfig();
        initReportProxy();
    }

    /**
     * 初始化cdn相关配置和功能配置
     */
    private void initConfig() {

        // The remote cache switch is applied only when the inherited isCacheAllowed agrees;
        // otherwise setUseCache is never called and the base setting stands.
        if (isCacheAllowed()) {
            //定制：策略，是否使用缓存加速
            boolean useCache = (ConfigCenter.getInstance().getConfig().getEnableCacheYouliao() != 0);
            setUseCache(useCache);
        }

        //主播放器基础配置项
        this.setVolume(VOLUME_MAX);
    }

    public boolean isMuted() {
        // Exact float comparison: only a volume of exactly 0.0 counts as muted, so 0.01 reports
        // false.
        return VOLUME_MIN == this.getVolume();
    }

    /**
     * 初始化向cdn的汇报代理
     */
    private void initReportProxy() {
        ReportProxyHolder report = ReportProxyManager.getInstance().getReportProxyHolder();
        if (report != null) {
            setExtraReportProxy(report.getReportProxy());
        }
    }

    /**
     * 获取媒体控制对象
     *
     * @return PlayerController
     */
    public PlayerController getController() {
        return controller;
    }

    /**
     * 设置媒体控制对象
     *
     * @param controller mediaController
     * @param listener   播放器控制器状态回调
     */
    public void setController(PlayerController controller, ControllerListener2 listener) {
        // The new controller is attached with the listener before it is stored, and null clears
        // the field without attaching anything. A controller stored earlier is simply replaced;
        // detachController is the call that detaches one.
        if (controller != null) {
            controller.attach(listener, this);
        }
        this.controller = controller;
    }

    public void detachController() {
        // Does nothing when no controller is stored, and clearing the field afterwards makes a
        // second call a no-op.
        if (this.controller != null) {
            this.controller.detach(this);
            this.controller = null;
        }
    }

    @Override
    protected PlayUrlRequester createRequester() {
        return new AppPlayUrlRequester();
    }

    /**
     * 设置视频点击操作回调
     *
     * @param listener listener
     */
    public void setOnVideoActionListener(VideoActionListener listener) {
        // Each call builds a new handler and registers it for click, long-click and touch,
        // replacing any earlier one. The current dislike switch is copied in because the handler
        // defaults to true while the view defaults to false.
        this.actionListener = new ClickHandler(listener);
        this.actionListener.setDisLikeEnabled(disLikeEnabled);
        this.setOnClickListener(actionListener);
        this.setOnLongClickListener(actionListener);
        this.setOnTouchListener(actionListener);
    }

    /**
     * 设置是否允许dislike
     *
     * @param disLikeEnabled 是否允许dislike
     */
    public void setDisLikeEnabled(boolean disLikeEnabled) {
        this.disLikeEnabled = disLikeEnabled;
        if (actionListener != null) {
            // Without a handler the value is only stored, and it is applied when
            // setOnVideoActionListener creates one.
            actionListener.setDisLikeEnabled(disLikeEnabled);
        }
    }

    /**
     * 处理点击事件
     */
    private static class ClickHandler implements View.OnClickListener, View.OnLongClickListener,
            View.OnTouchListener {

        /**
         * Held weakly, so the caller must keep its own strong reference to the listener. Once the
         * listener is collected, every callback is silently skipped and onDisLike answers false.
         */
        private final WeakReference<VideoActionListener> listenerRef; //持有的播放器回调
        private float mDownX; //按下事件X坐标
        private float mDownY; //按下事件Y坐标
        private long mLastClickTime = 0; //上次按下时间
        private boolean mIsClick = false; //是否正常点击事件
        private boolean mDisLikeEnabled = true; //是否允许dislike

        public ClickHandler(VideoActionListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }

        private void onLike(float x, float y) {
            VideoActionListener listener = listenerRef.get();
            if (listener != null) {
                listener.onLike(x,y);
            }
        }

        private boolean onDisLike() {
            VideoActionListener listener = listenerRef.get();
            if (listener != null) {
                return listener.onDisLike();
            }
            return false;
        }

        private void onPlayerClick() {
            VideoActionListener listener = listenerRef.get();
            if (listener != null) {
                listener.onPlayerClick();
            }
        }

        @Override
        public void onClick(View v) {
            if (listenerRef != null) {
                long currentTime = System.currentTimeMillis();
                // Two clicks at most 300 ms apart count as a double tap. Example: clicks at 1000
                // and 1200 give gaps of 1000 (from 0) and 200. The first click schedules a player
                // click; the second sends a like and clears mIsClick, so the delayed check at 1300
                // skips the player click.
                if (currentTime - mLastClickTime > 300) {
                    //首次按下 创建计算器
                    mIsClick = true;
                    // The runnable is scheduled with a 300 delay and reads mIsClick only when it
                    // runs, which lets a quick second click cancel it.
                    ThreadManager.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIsClick) {
                                onPlayerClick();
                            }
                        }
                    }, 300);
                } else {
                    //按下后释放计算器&发送点赞
                    mIsClick = false;
                    // Uses the coordinates that onTouch saved at the latest ACTION_DOWN.
                    onLike(mDownX,mDownY);
                }
                // Updated on every click, so the gap is measured from the previous click. A third
                // click at 1400, 200 after 1200, sends another like.
                mLastClickTime = currentTime;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returns false when dislike is disabled or the listener is gone, leaving the long
            // press unconsumed.
            if (mDisLikeEnabled) {
                return onDisLike();
            }
            return false;
        }

        public void setDisLikeEnabled(boolean enabled) {
            this.mDisLikeEnabled = enabled;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN positions are saved, and they supply the like coordinates.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mDownX = event.getX();
                mDownY = event.getY();
            }
            // Returning false leaves the event to the view's normal handling, which is what still
            // delivers onClick and onLongClick.
            return false;
        }
    }
}
