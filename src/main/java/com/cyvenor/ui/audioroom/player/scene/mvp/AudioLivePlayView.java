package com.cyvenor.ui.audioroom.player.scene.mvp;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.rallerel.imgo.network.OnNetworkChangedListener;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.media.report.ReportParams;
import com.rallerel.player.bean.ShareParams;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.widget.ScreenOrientationContainer;
import com.cyvenor.ui.audioroom.report.AudioRoomPlaybackReporter;
import com.cyvenor.ui.audioroom.barrage.AudioLiveBarrageView;
import com.cyvenor.ui.audioroom.barrage.LiveBarragePresenter;
import com.cyvenor.ui.audioroom.main.mvp.scene.AudioSceneLiveRoomView;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveBarrageLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveCameraLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveControlLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveErrorLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveFreeLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveLoadingLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLivePlayLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveTryLookLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveVideoControlLayout;
import com.cyvenor.ui.audioroom.player.layout.CameraPanelCallback;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.ui.liveroom.player.layout.LiveDefinitionLayout;
import com.cyvenor.ui.player.layout.PlayerLayoutListener;

import java.lang.ref.WeakReference;

/**
 * 直播播放器容器
 */
public class AudioLivePlayView extends ScreenOrientationContainer implements View.OnClickListener,
        IPlayCenter,
        PlayerListener.OnBufferListener,
        PlayerListener.OnCompletionListener,
        PlayerListener.OnErrorListener,
        PlayerListener.OnInfoListener,
        PlayerListener.OnPauseListener,
        PlayerListener.OnPreparedListener,
        PlayerListener.OnStartListener,
        AudioSceneLiveRoomView,
        AudioLiveErrorLayout.OnReloadListener,
        AudioLiveFreeLayout.FreeStateListener,
        AudioLivePlayLayout.PlayControlListener,
        AudioLiveTryLookLayout.LookCompleteListener,
        AudioLiveOperationView.ViewStateCallback,
        AudioLivePlayCallback,
        LiveDefinitionLayout.DefinitionListener,
        PlayerLayoutListener {
    private static final String TAG = "AudioLivePlayView";

    /**
     * These are static, so they are shared by every instance of this view in the process, not kept
     * per player.
     */
    public static boolean sIsAllowStartReport;
    public static long sCreateTime;

    Context mContext;
    private View overlayView;
    private TextView onlineNumView;
    private AudioLiveControlLayout controlLayout;
    private AudioLiveVideoControlLayout controlLayout2;
    @Nullable
    private LiveBarragePresenter barragePresenter;
    private AudioLiveBarrageView barrageView;
    @Nullable
    private AudioLiveBarrageLayout barrageLayout;
    /**
     * 当前直播源的数据对象
     **/
    LiveSourceEntity liveSource;
    @Nullable
    private StarListEntity starList;
    @Nullable
    private LiveConfigEntity liveConfig;

    @Nullable
    LiveSourceAdapter sourceAdapter;
    private CameraPanelCallback displayLayout;
    private AudioLiveLoadingLayout loadingLayout;
    private AudioLiveErrorLayout errorLayout;

    private AudioLiveCameraLayout cameraLayout;
    private AudioLivePlayLayout playLayout;
    /**
     * 音频播放器
     **/
    @Nullable
    LiveAudioPlayer audioPlayer;

    @Nullable
    private AudioRoomPlaybackReporter audioRoomHelper;

    private AudioLiveOperationView operationView;
    /**
     * 免流布局
     **/
    AudioLiveFreeLayout freeLayout;
    private ImageView freeIconView;

    /**
     * 免流url
     **/
    String mFreeUrl;

    /**
     * The field is final, so each view keeps one ReportParams object for its whole life.
     */
    private final ReportParams mReportParams = new ReportParams();

    ShareParams mShareParams;

    /**
     * 试看布局
     **/
    @Nullable
    private AudioLiveTryLookLayout tryLookLayout;
    /**
     * 是否显示控制层
     **/
    private boolean controlsVisible = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this view, so
     * checkNetworkAndStop runs on that thread.
     */
    ViewHandler hideHandler = new ViewHandler(this);

    private long playTime;

    private long bufferTime;

    private long adPlayDuration;
    private long freeRequestTime;
    private long freeConsumeDuration;
    private long freeWarnShownTime;

    @Nullable
    CommonExceptionDialog mDownloadDialog;

    private OnNetworkChangedListener networkListener = new OnNetworkChangedListener() {
        @Override
        public void onNetworkChanged(int state) {
        }
    };

    /**
     * Being a static nested class, it holds no hidden reference to the outer view; the only link
     * is the weak reference below.
     */
    static class ViewHandler extends Handler {
        private static final int MSG_REFRESH = 1;
        /**
         * Held weakly so a delayed message still in the queue does not keep a discarded view
         * alive; once the view is collected, get() returns null and the message is ignored.
         */
        private final WeakReference<AudioLivePlayView> mReference;

        ViewHandler(AudioLivePlayView view) {
            mReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            AudioLivePlayView view = mReference.get();
            // Messages other than MSG_REFRESH, and any that arrive after the view is gone, do
            // nothing.
            if (view != null && msg.what == MSG_REFRESH) {
                view.checkNetworkAndStop();
            }
        }

        /**
         * 5 秒后重新发送刷新消息
         */
        final void scheduleRefresh() {
            // Any pending refresh is dropped first so at most one stays queued; repeated calls
            // push the check back to 5 seconds after the latest call instead of firing once per
            // call.
            removeMessages(MSG_REFRESH);
            // The delay is in milliseconds, so 5000L is 5 seconds.
            sendEmptyMessageDelayed(MSG_REFRESH, 5000L);
        }

    }
}
