package com.cyvenor.ui.player;

import android.media.AudioManager;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.control.ControlLayer;
import com.rallerel.player.interfaces.PlayerDetailCallback;
import com.rallerel.player.player.PlayerLayer;
import com.rallerel.player.touping.view.DLNALayer;
import com.rallerel.player.touping.widget.DeviceListHorizontalPanel;
import com.rallerel.player.widget.VerticalPageView;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.ui.ad.AdLayer;
import com.cyvenor.ui.download.FullScreenDownloadListFragment;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;

/**
 * Fragment that holds the player centre and its layers, and takes external player messages, player
 * detail callbacks and removal notices from the full-screen download list.
 */
public class PlayerFragment extends RootFragment implements
        PlayerCenter.ExternalMsgHandler,
        PlayerDetailCallback,
        FullScreenDownloadListFragment.RemoveListener {

    private static final String TAG = "PlayerFragment";

    /**
     * Join point descriptors, null as declared; the suffixes sort as text (0, 1, 10, 11...), so
     * the list is not in numeric order.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_10 = null;
    private static JoinPoint.StaticPart ajc$tjp_11 = null;
    private static JoinPoint.StaticPart ajc$tjp_12 = null;
    private static JoinPoint.StaticPart ajc$tjp_13 = null;
    private static JoinPoint.StaticPart ajc$tjp_14 = null;
    private static JoinPoint.StaticPart ajc$tjp_15 = null;
    private static JoinPoint.StaticPart ajc$tjp_16 = null;
    private static JoinPoint.StaticPart ajc$tjp_17 = null;
    private static JoinPoint.StaticPart ajc$tjp_18 = null;
    private static JoinPoint.StaticPart ajc$tjp_19 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_20 = null;
    private static JoinPoint.StaticPart ajc$tjp_21 = null;
    private static JoinPoint.StaticPart ajc$tjp_22 = null;
    private static JoinPoint.StaticPart ajc$tjp_23 = null;
    private static JoinPoint.StaticPart ajc$tjp_24 = null;
    private static JoinPoint.StaticPart ajc$tjp_25 = null;
    private static JoinPoint.StaticPart ajc$tjp_26 = null;
    private static JoinPoint.StaticPart ajc$tjp_27 = null;
    private static JoinPoint.StaticPart ajc$tjp_28 = null;
    private static JoinPoint.StaticPart ajc$tjp_29 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    private static JoinPoint.StaticPart ajc$tjp_30 = null;
    private static JoinPoint.StaticPart ajc$tjp_31 = null;
    private static JoinPoint.StaticPart ajc$tjp_32 = null;
    private static JoinPoint.StaticPart ajc$tjp_33 = null;
    private static JoinPoint.StaticPart ajc$tjp_34 = null;
    private static JoinPoint.StaticPart ajc$tjp_35 = null;
    private static JoinPoint.StaticPart ajc$tjp_36 = null;
    private static JoinPoint.StaticPart ajc$tjp_37 = null;
    private static JoinPoint.StaticPart ajc$tjp_38 = null;
    private static JoinPoint.StaticPart ajc$tjp_39 = null;
    private static JoinPoint.StaticPart ajc$tjp_4 = null;
    private static JoinPoint.StaticPart ajc$tjp_40 = null;
    private static JoinPoint.StaticPart ajc$tjp_41 = null;
    private static JoinPoint.StaticPart ajc$tjp_42 = null;
    private static JoinPoint.StaticPart ajc$tjp_43 = null;
    private static JoinPoint.StaticPart ajc$tjp_44 = null;
    private static JoinPoint.StaticPart ajc$tjp_45 = null;
    private static JoinPoint.StaticPart ajc$tjp_46 = null;
    private static JoinPoint.StaticPart ajc$tjp_47 = null;
    private static JoinPoint.StaticPart ajc$tjp_48 = null;
    private static JoinPoint.StaticPart ajc$tjp_49 = null;
    private static JoinPoint.StaticPart ajc$tjp_5 = null;
    private static JoinPoint.StaticPart ajc$tjp_50 = null;
    private static JoinPoint.StaticPart ajc$tjp_51 = null;
    private static JoinPoint.StaticPart ajc$tjp_52 = null;
    private static JoinPoint.StaticPart ajc$tjp_53 = null;
    private static JoinPoint.StaticPart ajc$tjp_54 = null;
    private static JoinPoint.StaticPart ajc$tjp_55 = null;
    private static JoinPoint.StaticPart ajc$tjp_56 = null;
    private static JoinPoint.StaticPart ajc$tjp_57 = null;
    private static JoinPoint.StaticPart ajc$tjp_58 = null;
    private static JoinPoint.StaticPart ajc$tjp_59 = null;
    private static JoinPoint.StaticPart ajc$tjp_6 = null;
    private static JoinPoint.StaticPart ajc$tjp_60 = null;
    private static JoinPoint.StaticPart ajc$tjp_61 = null;
    private static JoinPoint.StaticPart ajc$tjp_62 = null;
    private static JoinPoint.StaticPart ajc$tjp_63 = null;
    private static JoinPoint.StaticPart ajc$tjp_64 = null;
    private static JoinPoint.StaticPart ajc$tjp_7 = null;
    private static JoinPoint.StaticPart ajc$tjp_8 = null;
    private static JoinPoint.StaticPart ajc$tjp_9 = null;

    /**
     * Neither mode is 0, so an int left at its default matches neither landscape nor portrait.
     */
    private static final int MODE_LANDSCAPE = 1;

    private static final int MODE_PORTRAIT = 2;

    public static final String FROM_IMMERSIVE = "from_immersive";

    public static final String FROM_OFFLINE = "from_offline";

    public PlayerCenter playerCenter;

    public AdLayer adLayer;

    public VerticalPageView verticalPageView;

    private int displayType;

    public boolean isFullScreen;

    private boolean isFromImmersive;

    private FullScreenDownloadListFragment downloadListFragment;

    private DeviceListHorizontalPanel deviceListPanel;

    private DLNALayer dlnaLayer;

    boolean mIsFocus;

    /**
     * Typed as Object, so every use has to cast it to the concrete request type.
     */
    private Object audioFocusRequest;

    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    private boolean isHeightLocked;

    private boolean isFromOffline;

    private AudioManager mAudioManager;

    ControlLayer mControlLayer;

    private int mDataType;

    private String mDateNo;

    CommonExceptionDialog mDownloadDialog;

    public String mFpa;

    private String mModuleId;

    private int mPlayMillis;

    /**
     * 播放器布局
     */
    public PlayerLayer mPlayerLayer;

    private String mPre;

    PlayerInfoEntity.VideoInfo mVideoInfo;

    /**
     * Preset rather than null, so it has a value even if nothing ever assigns it.
     */
    public String mCpn = "40";

    /**
     * These ids start empty, not null, so a read before assignment sees "" and string calls on
     * them do not throw.
     */
    private String mVideoId = "";

    private String mClipId = "";

    private String mPlId = "";

    private String mPageId = "";

    /**
     * 处理分享操作
     */
    private ControlLayer.IShareInterface mShareFilmInterface = new PlayerFragment$2(this);

    static {
        // Runs once when the class is initialised, so it finishes before any instance or advised
        // method of PlayerFragment is used.
        ajc$preClinit();
    }

    /* Each of these hands its join point to MainAppAspect's around advice. */

    static final void aroundBody1(PlayerFragment fragment, JoinPoint joinPoint) throws Throwable {
        // The cast throws ClassCastException if the join point passed in is not a
        // ProceedingJoinPoint; aspectOf() hands over the aspect instance that runs the advice.
        aroundBody1$advice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody3(PlayerFragment fragment, JoinPoint joinPoint) throws Throwable {
        aroundBody3$advice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Unlike aroundBody1 this declares no Throwable, so the advice it calls may not throw checked
     * exceptions either.
     */
    static final void aroundBody5(PlayerFragment fragment, JoinPoint joinPoint) {
        aroundBody5$advice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody7(PlayerFragment fragment, JoinPoint joinPoint) {
        aroundBody7$advice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody9(PlayerFragment fragment, JoinPoint joinPoint) throws Throwable {
        aroundBody9$advice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final boolean aroundBody11(PlayerFragment fragment, JoinPoint joinPoint) {
        // Around advice hands back an Object, so the result is turned back into the primitive
        // boolean the caller expects.
        return Conversions.booleanValue(aroundBody11$advice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final void aroundBody13(PlayerFragment fragment, JoinPoint joinPoint) throws Throwable {
        aroundBody13$advice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final int aroundBody15(PlayerFragment fragment, JoinPoint joinPoint) {
        // Same conversion as above, back to a primitive int.
        return Conversions.intValue(aroundBody15$advice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final String aroundBody17(PlayerFragment fragment, JoinPoint joinPoint) {
        // A plain cast: a non-String result from the advice throws ClassCastException here.
        return (String) aroundBody17$advice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody19(PlayerFragment fragment, JoinPoint joinPoint) {
        aroundBody19$advice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody21(PlayerFragment fragment, JoinPoint joinPoint) throws Throwable {
        aroundBody21$advice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final boolean aroundBody23(PlayerFragment fragment, JoinPoint joinPoint) {
        return Conversions.booleanValue(aroundBody23$advice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }
}
