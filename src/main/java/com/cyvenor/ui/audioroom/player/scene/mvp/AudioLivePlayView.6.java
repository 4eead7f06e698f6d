package com.cyvenor.ui.audioroom.player.scene.mvp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.media.report.ReportParams;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.utils.UmengAnalytics;
import com.rallerel.player.widget.ScreenOrientationContainer;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.audioroom.barrage.AudioLiveBarrageView;
import com.cyvenor.ui.audioroom.barrage.LiveBarragePresenter;
import com.cyvenor.ui.audioroom.main.mvp.scene.AudioSceneLiveRoomView;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveBarrageLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveCameraLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveControlLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveDisplayController;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveErrorLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveFreeLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveLoadingLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLivePlayLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveSecondaryControlLayout;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveTryLookLayout;
import com.cyvenor.ui.audioroom.player.layout.CameraPanelCallback;
import com.cyvenor.ui.audioroom.report.AudioRoomHelper;
import com.cyvenor.ui.audioroom.report.AudioRoomPlaybackReporter;
import com.cyvenor.ui.audioroom.utils.AudioSceneLiveUtils;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.LiveItemSourceEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.ui.liveroom.player.layout.LiveDefinitionLayout;
import com.cyvenor.ui.player.layout.PlayerLayoutListener;

import java.lang.ref.WeakReference;

public class AudioLivePlayView extends ScreenOrientationContainer implements View.OnClickListener, IPlayCenter, PlayerListener.OnBufferListener, PlayerListener.OnCompletionListener, PlayerListener.OnErrorListener, PlayerListener.OnInfoListener, PlayerListener.OnPauseListener, PlayerListener.OnPreparedListener, PlayerListener.OnStartListener, AudioSceneLiveRoomView, AudioLiveErrorLayout.OnReloadListener, AudioLiveFreeLayout.FreeStateListener, AudioLivePlayLayout.PlayControlListener, AudioLiveTryLookLayout.LookCompleteListener, AudioLiveOperationView.AudioLiveOperationListener, AudioLivePlayCallback, LiveDefinitionLayout.DefinitionListener, PlayerLayoutListener {

    private final ReportParams mReportParams = new ReportParams();
    String mFreeUrl;
    LiveSourceEntity liveSource;
    @Nullable
    LiveAudioPlayer audioPlayer;
    @Nullable
    LiveSourceAdapter sourceAdapter;
    AudioLiveFreeLayout freeLayout;
    Context mContext;
    @Nullable
    private StarListEntity starList;
    @Nullable
    private LiveConfigEntity liveConfig;
    @Nullable
    private LiveBarragePresenter barragePresenter;
    @Nullable
    private AudioLiveBarrageLayout barrageLayout;
    @Nullable
    private AudioLiveTryLookLayout tryLookLayout;
    @Nullable
    private AudioRoomPlaybackReporter audioRoomHelper;
    private CameraPanelCallback displayLayout;
    private AudioLiveOperationView operationView;
    private AudioLiveLoadingLayout loadingLayout;
    private AudioLiveErrorLayout errorLayout;
    private AudioLiveCameraLayout cameraLayout;
    private AudioLiveBarrageView barrageView;
    private AudioLiveControlLayout controlLayout;
    private AudioLiveSecondaryControlLayout controlLayout2;
    private long bufferTime;
    private long playTime;
    private TextView onlineNumView;
    private ImageView freeIconView;
    private View overlayView;

    public AudioLivePlayView(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // initContent runs from the constructor, before onFinishInflate builds the display
        // controller.
        initContent();
    }

    @WithTryCatchRuntime
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        operationView = (AudioLiveOperationView) findViewById(R.id.navOperation);
        overlayView = findViewById(R.id.playBack);
        freeIconView = (ImageView) findViewById(R.id.freeicon);
        onlineNumView = (TextView) findViewById(R.id.onlineNum);
        onlineNumView.setVisibility(GONE);
        overlayView.setOnClickListener(this);
        freeIconView.setOnClickListener(this);
        operationView.showInputView(false);
        operationView.setLivePlayView(this);
        operationView.setLiveOperationCallback(this);
        barrageView = (AudioLiveBarrageView) findViewById(R.id.barrageView);
        barragePresenter = barrageView.getPresenter();
        initPlayLayout();
        initDisplayLayout();
        // displayLayout exists only after initDisplayLayout, so the loading view cannot be shown
        // any earlier.
        displayLayout.showLoadingView();
        operationView.setStarInfo(AudioSceneLiveUtils.getActStar(starList));
        lockScreen();
    }

    @WithTryCatchRuntime
    @Override
    public void callbackLiveSource(@Nullable final LiveSourceEntity liveSource) {
        if (tryLookLayout != null) {
            tryLookLayout.reset();
        }
        // A null source shows the error view with no text and returns before any field is touched.
        // tryLookLayout has already been reset at this point.
        if (liveSource == null) {
            errorLayout.clearText();
            displayLayout.showErrorView();
            return;
        }

        if (tryLookLayout != null) {
            tryLookLayout.setCameraId(liveSource.cameraId);
        }

        if (audioRoomHelper != null) {
            audioRoomHelper.setLiveSource(liveSource);
        }

        operationView.callbackLiveSource(liveSource);

        if (freeLayout != null) {
            freeLayout.setCameraId(liveSource.cameraId);
        }

        mFreeUrl = null;
        // Only a non-empty endTime is parsed. Once that time, in milliseconds, is before now, the
        // end view is shown and none of the branches below run, so this.liveSource keeps its
        // previous value.
        if (!TextUtils.isEmpty(liveSource.endTime) && DateUtil.formatTimeSFM(liveSource.endTime) < System.currentTimeMillis()) {
            displayLayout.showEndView();
        } else {
            displayLayout.showLoadingView();
            hideFreeIcon();
            if (liveSource.vip == 1 && liveSource.preview == 0 && !SessionManager.isUserVIP()) {
                tryLookLayout.requestNoTryView(liveSource);
                displayLayout.showTryLookView();
                MLog.d("170", "AudioLivePlayView", " play : live source is vip ");
            } else if (AudioSceneLiveUtils.isLiveNotStart(liveSource)) {
                displayLayout.hideLoadingView();
            } else if (AudioSceneLiveUtils.isVaildLiveSource(liveSource)) {
                startLivePlay(liveSource);
            } else {
                // these codes come with a message that is shown to the user
                if (liveSource.code == 2040202 || liveSource.code == 2040331 ||
                        liveSource.code == 2040332 || liveSource.code == 2040353) {
                    errorLayout.showText(liveSource.msg);
                } else {
                    errorLayout.clearText();
                }
                displayLayout.showErrorView();
            }
            // The source is stored for every non-ended case, including errors. onPrepared then
            // uses it to look up the adapted item.
            this.liveSource = liveSource;
        }
    }

	@WithTryCatchRuntime
    @Override
    public void changeBarrage(boolean toShow) {
        // Either target may be absent, so each is checked separately.
        if (barragePresenter != null) {
            barragePresenter.show(toShow);
        }
        if (barrageLayout != null) {
            barrageLayout.changeBarrage(toShow);
        }
    }

	@WithTryCatchRuntime
    public void showBigGiftView(boolean front) {
        if (barrageLayout != null)
            barrageLayout.showBigGiftView(front);
    }

	@WithTryCatchRuntime
    @Override
    public void updateLiveConfig(@Nullable LiveConfigEntity liveConfig) {
        // A null config is stored and passed on as well. Share params are generated and the online
        // count hidden only when a share block exists.
        this.liveConfig = liveConfig;
        operationView.setLiveConfig(liveConfig);
        if (this.liveConfig != null && this.liveConfig.share != null) {
            generateShareParams(liveConfig);
            hideOnline();
        }
    }

	@WithTryCatchRuntime
    @SuppressLint("ClickableViewAccessibility")
    private void initContent() {
        initBarrageLayout();
        initDisplayViews();
    }

    public void setPlay(LiveAudioPlayer liveAudioPlayer) {
        // A null player is ignored and the previous player, listeners and adapter stay in place.
        if (liveAudioPlayer == null) {
            return;
        }
        audioPlayer = liveAudioPlayer;
        audioPlayer.setOnPreparedListener(this);
        audioPlayer.setOnStartListener(this);
        audioPlayer.setOnCompletionListener(this);
        audioPlayer.setOnPauseListener(this);
        audioPlayer.setOnBufferListener(this);
        audioPlayer.setOnInfoListener(this);
        audioPlayer.setOnErrorListener(this);
        addBufferingView(audioPlayer);
        // The report params are completed before they are handed to the player.
        mReportParams.setVideoType(ReportParams.VideoType.AUDIO);
        audioPlayer.setReportParams(mReportParams);
        audioRoomHelper = liveAudioPlayer.getAudioRoomReporter();
        // A new adapter is created on every call to setPlay.
        sourceAdapter = new LiveSourceAdapter(this);
        setCpn("17");
        setCdnT(7);
        setPt(7);
    }

    @WithTryCatchRuntime
    @Override
    public void onPrepared() {
        // bufferTime > 0 means a start time was recorded. For example, 1000 then a prepare at 1350
        // reports 350 ms. A zero or negative gap is skipped, and the field is reset so each
        // recorded start is reported at most once.
        if (bufferTime > 0) {
            long duration = System.currentTimeMillis() - bufferTime;
            if (duration > 0) {
                UmengAnalytics.StartConsume.reportEventValue("Live-Prepare-Consume", (int) duration);
            }
            bufferTime = 0;
        }
        // Only the first prepare sets playTime; later prepares keep the original value.
        if (playTime == 0) {
            playTime = System.currentTimeMillis();
        }
        checkAndPlay();
        // Without an adapter or a matched item, the definition reported is "1". The second
        // argument is true only while mFreeUrl is non-empty, and callbackLiveSource clears it.
        final LiveItemSourceEntity sourceEntity = sourceAdapter == null ? null :
            sourceAdapter.getAdapterLiveSource(liveSource);
        AudioRoomHelper.reportPlayStart(sourceEntity == null ? "1" : sourceEntity.definition,
            !TextUtils.isEmpty(mFreeUrl), audioPlayer);
        operationView.setPrepared(true);
    }

	@WithTryCatchRuntime
    final boolean checkAndPlay() {
        // Play starts only for a prepared, idle player while Constants.AD_HOT_SPLASH is false. The
        // return value tells callers whether play was started.
        boolean start = audioPlayer != null && audioPlayer.isPrepared() && !audioPlayer.isPlaying() && !Constants.AD_HOT_SPLASH;
        if (start) {
            MLog.d("170", "AudioLivePlayView", " play :checkAndPlay  play url << " + audioPlayer.getVideoPath());
            audioPlayer.play();
        }
        return start;
    }

	@WithTryCatchRuntime
    private void initDisplayLayout() {
        displayLayout = new AudioLiveDisplayController.Builder(getContext())
            .setLoadingLayout(loadingLayout)
            .setFreeLayout(freeLayout)
            .setCameraLayout(cameraLayout)
            .setTryLookLayout(tryLookLayout)
            .setErrorLayout(errorLayout)
            .setSecondaryControlLayout(controlLayout2)
            .setControlLayout(controlLayout)
            .build();
        displayLayout.init();

        // Index getChildCount() - 1 places the controller's view just below the current last
        // child, so that child stays on top. With no children the index is -1, which appends.
        addFullView(displayLayout.getContentView(), getChildCount() - 1);
        if (cameraLayout != null) {
            cameraLayout.bindDisplayLayout(displayLayout);
        }
    }

    @WithTryCatchRuntime
    private void addFullView(View target) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        // Removing the view first lets it be added again to this container without the
        // already-has-a-parent exception. -1 is MATCH_PARENT for both sizes.
        removeView(target);
        addView(target, params);
    }

    @WithTryCatchRuntime
    private void addFullView(View target, int index) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        removeView(target);
        addView(target, index, params);
    }

	static class ViewHandler extends Handler {
		private static final int MSG_REFRESH = 1;
		/**
		 * The weak reference keeps a pending message from holding the view alive. Messages
		 * arriving after it is collected are dropped.
		 */
		private final WeakReference<AudioLivePlayView> mReference;

		ViewHandler(AudioLivePlayView container) {
			this.mReference = new WeakReference<>(container);
		}

		@Override
		public void handleMessage(@NonNull Message msg) {
			super.handleMessage(msg);
			AudioLivePlayView container = mReference.get();
			if (container == null) {
				return;
			}
			if (msg.what == MSG_REFRESH) {
				container.checkNetworkAndStop();
			}
		}

		// replaces any pending refresh with one five seconds from now
		final void scheduleRefresh() {
			removeMessages(MSG_REFRESH);
			// The delay is 5000 ms.
			sendEmptyMessageDelayed(MSG_REFRESH, 5000);
		}
	}
}
