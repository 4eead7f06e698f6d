package com.cyvenor.ui.liveroom.player.scene.mvp;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.rallerel.imgo.network.OnNetworkChangedListener;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.media.report.ReportParams;
import com.rallerel.player.bean.ShareParams;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.widget.ScreenOrientationContainer;
import com.cyvenor.ui.liveroom.barrage.LiveBarragePresenter;
import com.cyvenor.ui.liveroom.barrage.LiveBarrageView;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.ui.liveroom.main.mvp.scene.LiveSceneCallback;
import com.cyvenor.ui.liveroom.player.LivePlayer;
import com.cyvenor.ui.liveroom.player.ad.LiveAdLayer;
import com.cyvenor.ui.liveroom.player.layout.BottomLayout;
import com.cyvenor.ui.liveroom.player.layout.LayoutListener;
import com.cyvenor.ui.liveroom.player.layout.LiveBarrageLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveCameraLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveDefinitionLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveErrorLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveFreeLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveLoadingLayout;
import com.cyvenor.ui.liveroom.player.layout.LivePlaceholderLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveTryLookLayout;
import com.cyvenor.ui.liveroom.report.LiveDialog;
import com.cyvenor.ui.player.layout.PlayerLayoutListener;

/**
 * The view itself is the single target for player, layout, scene and operation callbacks, so each
 * of those callbacks runs through this class.
 */
public class LivePlayView extends ScreenOrientationContainer implements View.OnClickListener, IPlayCenter,
        PlayerListener.OnBufferListener, PlayerListener.OnCompletionListener, PlayerListener.OnErrorListener,
        PlayerListener.OnInfoListener, PlayerListener.OnPauseListener, PlayerListener.OnPreparedListener,
        PlayerListener.OnStartListener, PlayerListener.OnTickListener, LiveSceneCallback,
        LiveDefinitionLayout.DefinitionListener, LiveErrorLayout.ErrorListener, LiveFreeLayout.FreeListener,
        LiveTryLookLayout.TryLookListener, LiveOperationView.OperationListener, LivePlayCallback, PlayerLayoutListener {
    private static final String TAG = "LivePlayView";

    public static final int VISIBLE_MODE = 2;
    /**
     * Static, so the value is shared by every LivePlayView instance and outlives any single view.
     */
    public static long sCreateTime;
    /**
     * Static like sCreateTime, so a value set by one view is still seen by the next view created.
     */
    public static boolean sIsAllowStartReport;

    Context mContext;
    private View mainView;
    //图片
    private ImageView coverImage;
    private MgFrescoImageView bgImageView;
    //播放器
    LiveSourceEntity liveSource;
    /**
     * May be null. Check it before every use.
     */
    @Nullable
    private LiveConfigEntity liveConfig;
    @Nullable
    LivePlayer player;
    @Nullable
    PlayCenter sourceAdapter;
    //播放View
    LiveOperationView operationView;
    LiveFreeLayout freeLayout;
    private LiveAdLayer adLayer;
    @Nullable
    private LiveBarrageLayout barrageLayout;
    private LiveLoadingLayout loadingLayout;
    private LiveErrorLayout errorLayout;
    private LiveCameraLayout cameraLayout;
    @Nullable
    LiveTryLookLayout tryLookLayout;
    LiveDefinitionLayout definitionLayout;
    private LivePlaceholderLayout overlayLayout;
    private BottomLayout bottomLayout;
    @Nullable
    private LiveBarragePresenter barragePresenter;
    @Nullable
    private StarListEntity starList;
    @Nullable
    private LiveDialog liveDialog;
    @Nullable
    CommonExceptionDialog mDownloadDialog;

    private boolean adPlaying = false;

    private TextView onlineNumView;

    private LiveBarrageView barrageView;
    private LayoutListener layerController;
    String mFreeUrl;
    ShareParams mShareParams;

    /**
     * Final, so one ReportParams instance serves this view for its whole life; only its contents
     * can change.
     */
    private final ReportParams mReportParams = new ReportParams();

    private boolean adPlayed = false;
    private long lastPauseTime, lastBufferTime;
    private long freeViewDuration, freeViewShowTime, freeRequestStartTime;

    /**
     * Field initializers run in declaration order, so the handler receives this view before
     * playTime, touchListener and networkListener are assigned and before the constructor body
     * runs. It must not use those members while it is being constructed.
     */
    PlayViewHandler presenterHelper = new PlayViewHandler(this);

    private long playTime;

    /**
     * Returning false never consumes the event, so the touch still goes on to the view's own click
     * and touch handling.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

    private OnNetworkChangedListener networkListener = new OnNetworkChangedListener() {

        @Override
        public void onWifiConnect() {

        }

        @Override
        public void onWapConnect() {

        }

        @Override
        public void onDisconnect() {

        }

        @Override
        public void on3GConnect() {

        }

    };
}
