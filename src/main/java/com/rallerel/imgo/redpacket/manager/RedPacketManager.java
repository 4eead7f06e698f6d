/*
 * Runs the red-packet overlay that sits on top of an Activity's content view: a draggable corner
 * entry with a countdown, a warning guide with its own countdown, the rain game driven by
 * RedPacketViewManager, and a result panel. showRedpacket turns an MQTT payload into a
 * RedPacketRoomEntity, inflates the overlay once through createView, and hands the entity to
 * calDelayRequestRoomInfo, which filters it through RedCacheMananger and decides what to show.
 * Timing runs as MyHandler messages that call back into the manager. The rain reports back through
 * mOnRedPacketOverCallback, which triggers the open and result HTTP calls. Most methods use the
 * bound views without null checks, so they expect createView to have run first.
 */
package com.rallerel.imgo.redpacket.manager;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.mqtt.IRedPacketManager;
import com.rallerel.imgo.redpacket.RedPacketEvent;
import com.rallerel.imgo.redpacket.entity.RedPacketHttpParams;
import com.rallerel.imgo.redpacket.entity.RedPacketItem;
import com.rallerel.imgo.redpacket.entity.RedPacketListEntity;
import com.rallerel.imgo.redpacket.entity.RedPacketRainMqttEntity;
import com.rallerel.imgo.redpacket.entity.RedPacketResultEntity;
import com.rallerel.imgo.redpacket.entity.RedPacketRoomEntity;
import com.rallerel.imgo.redpacket.listener.RedPacketListener;
import com.rallerel.imgo.redpacket.util.RedPacketUtil;
import com.rallerel.imgo.redpacket.view.RedPacketResultView;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.util.XXTEA;
import com.rallerel.imgo.widget.DragContainerLayout;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.resource.R;
import com.cyvenor.task.TaskStarter;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 红包管理类
 */

public class RedPacketManager implements View.OnClickListener, IRedPacketManager {
    protected static final String TAG = RedPacketManager.class.getSimpleName();
    //直播间会话变化监听消息
    public static final String MSG_SESSION_CHANGE = "redpacket_session_change";
    /**
     * The application context is used for resources, Glide, the window service and TaskStarter;
     * the Activity is used only to inflate the layout and find its content frame.
     */
    private final Context mContext = BaseApplication.getContext();
    /**
     * 屏幕的宽
     */
    private int mScreenWidth;
    /**
     * 屏幕的高
     */
    private int mScreenHeight;
    /**
     * Root of the inflated overlay, added full-size to the Activity's content frame by createView;
     * it stays null until then, which isShow and hideRedPacketView check for.
     */
    View mMgtvRedPacketViewId;
    /**
     * Container of the running rain, made visible by startRedRain; while it is visible,
     * calDelayRequestRoomInfo stops early and onConfigurationChanged forwards the new screen size
     * to RedPacketViewManager.
     */
    View mMgtvRedPacketBeginId;
    /**
     * Warning guide, shown by showGuidAnim and counted down by MGTV_RED_PACKET_GUID_COUNT_DOWN
     * ticks until the rain starts or the guide is hidden.
     */
    View mMgtvRedPacketGuidId;
    /**
     * Holds the corner entry; the set*JumperXY methods resize it and then force it to lay out
     * again.
     */
    private DragContainerLayout mRedPacketdragcontainer;
    RelativeLayout mRedPacketJumper;
    private ImageView mRedPacketBg, mRedPacketJumperIcon;
    ImageView mRedPacketJumperBg, mRedPacketJumperBgRain,
            mRedPacketTransparentFloatBg, mRedPacketRightTopCloseIcon;
    View mRedPacketJumperClose;
    TextView mRedPacketJumperTitle, mRedPacketJumperTime;
    /**
     * 是否是横向
     */
    private boolean isLandScreen = false;
    /**
     * 红包皮肤主题
     */
    public int mTheme = 0;
    /**
     * True between onResume and onPause, or as reported by activity.isAppOnForeground in
     * showRedpacket; both countdown ticks stop rescheduling themselves while it is false, and
     * calDelayRequestRoomInfo ignores new data.
     */
    private boolean isShowState = false;

    /***
     * 当前红包任务的场景类型
     */
    public int mSceneType;

    /**
     * Set when the guide or the rain begins, cleared by gameOver, by the top-right close button
     * and by clearData; isRedPacketState() also counts a visible result panel as being in this
     * state.
     */
    boolean isRedPacketState = false;

    /**
     * 是否加载过布局
     */
    private boolean mInit = false;

    /**
     * 红包入口展示的数据
     */
    RedPacketRoomEntity mRoomInfo;
    /**
     * 红包倒计时的入口
     */
    int mCountDownLastTime;

    /**
     * Set when the user closes a closable corner entry so that later ticks keep it hidden; cleared
     * whenever calDelayRequestRoomInfo accepts new room data.
     */
    private boolean mIsCloseCor;
    /**
     * Activity id sent with every open and result request; copied from active_info by
     * startGuidAndRedPacket and startRedRain.
     */
    long mCurActiveId;

    /**
     * Number of packets opened in the current round as reported by the rain, reset to 0 when new
     * room data is taken, and replaced with the server's count after a successful result fetch.
     */
    int mOpenRedPacketSize;
    /**
     * Reward stored when a RP_TYPE_SYN result item is clicked; getSynRedward exposes it, and
     * getRedpacketOpen clears it when it sends a type-2 reward.
     */
    RedPacketResultEntity.RedWard mSynRedward;
    /**
     * Created in createView and set to null in onDestory; the open and result requests go through
     * it, so they need createView to have run.
     */
    private TaskStarter mTaskStarter;

    RedPacketResultView mMgtvRedPacketResultView;
    //红雨的展示界面
    RelativeLayout mRedRainView;
    /**
     * Runs the rain game itself and gets a back-reference to this manager.
     */
    RedPacketViewManager mRedPacketViewManager = new RedPacketViewManager(this);
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds this
     * manager, so every tick method runs on that thread.
     */
    private MyHandler mHandler = new MyHandler(this);
    private ImageView mRedPacketBeginDountCountIcon;
    private TextView mRedPacketBeginDountcountTxt;
    private TextView mRedPacketBeginDigitTxt;
    private TextView mRedPacketBeginDountcountCenterTime;
    /**
     * 活动剩余预热时间
     */
    private int mCountDownWarningTime;
    /**
     * 活动本身剩余时间
     */
    private int mRedpacketLastTime;
    private String mRoomId;
    /**
     * Built from the result response URL with an https prefix; cleared before each result request
     * and by clearData.
     */
    String mRedPacketRewardUrl;

    /**
     * Shuffled list of the packets in the round, rebuilt by mqttConverRoomEntiry whenever the
     * payload carries packet types; the guide countdown starts the rain only when it is non-null.
     */
    private RedPacketListEntity mRedPacketlistEntity;
    /**
     * Message codes for MyHandler, one per periodic job; removeMessages with a code cancels only
     * that job's pending tick.
     */
    private static final int MGTV_RED_PACKET_JUMPER_ICON_SHAKE = 18;
    private static final int MGTV_RED_PACKET_GUID_ICON_SHAKE = 19;
    private static final int MGTV_RED_PACKET_JUMPER_COUNT_DOWN = 20;
    private static final int MGTV_RED_PACKET_SHOW_JUMPER = 21;
    private static final int MGTV_RED_PACKET_GUID_COUNT_DOWN = 22;

    private TextView mRedPacketGuidTime;
    private MgFrescoImageView mRedPacketGuidTopIcon;

    /**
     * Receives reporting events; it may be null, and every use checks for that first.
     */
    final RedPacketListener.OnRedPacketCallback mOnRedPacketBigDataReportCallback;
    /**
     * Registered once by createView and unregistered and set to null in onDestory.
     */
    private BroadcastReceiver mOnSessionChangedListener;


    /**
     * Only stores the reporting callback; the views are inflated later, on the first showRedpacket
     * that has an Activity.
     */
    public RedPacketManager(RedPacketListener.OnRedPacketCallback biDataReportCallback) {
        this.mOnRedPacketBigDataReportCallback = biDataReportCallback;
    }

    public boolean isLandScreen() {
        return isLandScreen;
    }

    @Override
    public View getMgtvRedPacketViewId() {
        return mMgtvRedPacketViewId;
    }

    /**
     * True while the guide or the rain is running, or while the result panel is on screen.
     */
    @Override
    public boolean isRedPacketState() {
        return isRedPacketState || (mMgtvRedPacketResultView != null
                && (mMgtvRedPacketResultView.getVisibility() == View.VISIBLE));
    }

    /**
     * Called on topic changes and also by the session-change broadcast. It resets the corner state
     * in the cache, then hides the overlay and drops every pending handler message.
     */
    @Override
    public void onTopicChanged() {
        MLog.d("260", TAG, "onTopicChanged():context =" + (mMgtvRedPacketViewId != null ? mMgtvRedPacketViewId.getContext() : "unknow"));
        RedCacheMananger.getInstance().resetCor();
        hideRedPacketView(true);
    }

    /**
     * 读取系统属性 qemu.hw.mainkeys
     */
    @WithTryCatchRuntime
    @SuppressLint("PrivateApi")
    private static String getNavBarOverride() {
        // Reads the hidden SystemProperties.get through reflection. Below KITKAT, or when any step
        // throws, the result stays null, and hasNavBar then keeps the framework's own setting.
        String override = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                override = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return override;
    }

    @WithTryCatchRuntime
    private static boolean hasNavBar(Context context) {
        boolean result = false;
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            String sNavBarOverride = getNavBarOverride();
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            result = hasNav;
        } else {
            ViewConfiguration vc = ViewConfiguration.get(context);
            result = !vc.hasPermanentMenuKey();
        }
        return result;
    }

    @Override
    @WithTryCatchRuntime
    public void onResume() {
        if (mContext != null) {
            int mOrientation = mContext.getResources().getConfiguration().orientation;
            boolean isLand = mOrientation == Configuration.ORIENTATION_LANDSCAPE;
            MLog.d("260", TAG, "onResume isNeedUpdateRedPacketResultView:" + isNeedUpdateRedPacketResultView + " isLand:" + isLand + "   time:" + System.currentTimeMillis());
            RedCacheMananger.getInstance().resetCor();
            isShowState = true;
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onConfigurationChanged(Configuration newConfig) {
        if (mContext != null) {
            DisplayMetrics display = new DisplayMetrics();
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(display);
            mScreenWidth = display.widthPixels;
            mScreenHeight = display.heightPixels;
            isLandScreen = newConfig.orientation != Configuration.ORIENTATION_PORTRAIT;
            //红包结果页可见时按当前屏幕方向刷新
            if (mMgtvRedPacketResultView != null && mMgtvRedPacketResultView.getVisibility() == View.VISIBLE) {
                mMgtvRedPacketResultView.invalidate();
                mMgtvRedPacketResultView.setPortrait(!isLandScreen);
            }
            // Moves the jumper for the new size; updateJumperViewXY does nothing unless the jumper
            // is visible and has corner data.
            updateJumperViewXY();
            // Only a running rain is told about the new size.
            if (mMgtvRedPacketBeginId != null && mMgtvRedPacketBeginId.getVisibility() == View.VISIBLE)
                mRedPacketViewManager.onConfigurationChanged(mScreenWidth, mScreenHeight);
        }
    }


    @WithTryCatchRuntime
    private void createView(Activity activity) {
        if (!isNeedUpdateRedPacketResultView && activity != null) {
            MLog.d("260", TAG, "createView mContext:" + mContext + "  time:" + System.currentTimeMillis());
            // Clears room data left from an earlier screen before anything is bound.
            clearData();
            ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
            if (rootView != null) {
                mMgtvRedPacketViewId = LayoutInflater.from(activity).inflate(R.layout.mgtv_red_packet_view, null);
                rootView.addView(mMgtvRedPacketViewId, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                //监听登录状态切换
                if (mOnSessionChangedListener == null) {
                    mOnSessionChangedListener = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            onTopicChanged();
                        }
                    };
                    IntentFilter intentFilter = new IntentFilter(MSG_SESSION_CHANGE);
                    LocalBroadcastManager.getInstance(BaseApplication.getContext()).registerReceiver(mOnSessionChangedListener, intentFilter);
                }
                // Runs the configuration path now so that the screen size and isLandScreen are
                // known before any placement.
                onConfigurationChanged(mContext.getResources().getConfiguration());
                if (mTaskStarter == null) {
                    mTaskStarter = new TaskStarter(mContext);
                }
                // Hides the jumper of any overlay bound earlier, before the fields are pointed at
                // the new views.
                if (mRedPacketJumper != null) mRedPacketJumper.setVisibility(View.GONE);
                mRedPacketdragcontainer = (DragContainerLayout) mMgtvRedPacketViewId.findViewById(R.id.red_packetdragcontainer);
                mRedPacketJumper = (RelativeLayout) mMgtvRedPacketViewId.findViewById(R.id.red_packet_jumper);
                mRedPacketBg = (ImageView) mMgtvRedPacketViewId.findViewById(R.id.red_packet_bg);
                mRedPacketJumperIcon = (ImageView) mMgtvRedPacketViewId.findViewById(R.id.red_packet_jumper_icon);
                mRedPacketJumperBg = (ImageView) mMgtvRedPacketViewId.findViewById(R.id.red_packet_jumper_bg_normal);
                mRedPacketJumperBgRain = (ImageView) mMgtvRedPacketViewId.findViewById(R.id.red_packet_jumper_bg_rain);
                mRedPacketJumperClose = mMgtvRedPacketViewId.findViewById(R.id.red_packet_jumper_close);
                mRedPacketJumperTitle = (TextView) mMgtvRedPacketViewId.findViewById(R.id.red_packet_jumper_title);
                mRedPacketJumperTime = (TextView) mMgtvRedPacketViewId.findViewById(R.id.red_packet_jumper_time);
                mRedPacketTransparentFloatBg = (ImageView) mMgtvRedPacketViewId.findViewById(R.id.red_packet_transparent_float_bg);
                mRedPacketRightTopCloseIcon = (ImageView) mMgtvRedPacketViewId.findViewById(R.id.red_packet_right_top_close_icon);
                mMgtvRedPacketBeginId = mMgtvRedPacketViewId.findViewById(R.id.mgtv_red_packet_begin_id);
                mMgtvRedPacketGuidId = mMgtvRedPacketViewId.findViewById(R.id.mgtv_red_packet_guid_id);
                mRedPacketGuidTopIcon = (MgFrescoImageView) mMgtvRedPacketViewId.findViewById(R.id.red_packet_guid_top_icon);
                mRedPacketGuidTime = (TextView) mMgtvRedPacketViewId.findViewById(R.id.red_packet_guid_time);
                mMgtvRedPacketResultView = (RedPacketResultView) mMgtvRedPacketViewId.findViewById(R.id.mgtv_red_packet_result_view);
                mMgtvRedPacketResultView.setRedPacketManager(this, activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                // Result-item clicks close the panel first. A normal reward posts a RedPacketEvent
                // carrying its content, a RP_TYPE_SYN reward is stored and may open login, and any
                // other type sends an open request for the current activity.
                mMgtvRedPacketResultView.setOnRedPacketClick(new RedPacketResultView.OnRedPacketClick() {
                    @Override
                    public void onRedPacketClick(RedPacketResultView redPacketResultView, RedPacketResultEntity.RedWard redWard) {
                        hideResultView();
                        if (Constants.RP_TYPE_NORMAL == redWard.redType) {
                            RedPacketEvent redPacketEvent = new RedPacketEvent(RedPacketEvent.EVENT_RED_PACKET);
                            redPacketEvent.obj = redWard.content;
                            EventBusManager.notifyCommonEvent(redPacketEvent);
                        } else if (Constants.RP_TYPE_SYN == redWard.redType) {
                            mSynRedward = redWard;
                            if (SessionManager.isNeedAlwaysLogin(BaseApplication.getContext())) {
                                // The cast needs the inflating Activity to be a RootActivity,
                                // which is what showRedpacket always passes.
                                SessionManager.notifyAndOpenLogin((RootActivity) activity);
                            }
                        } else {
                            getRedpacketOpen(mCurActiveId, redWard);
                        }
                    }
                });
                mRedRainView = (RelativeLayout) mMgtvRedPacketViewId.findViewById(R.id.red_packets_view);
                mRedPacketBeginDountcountTxt = (TextView) mMgtvRedPacketViewId.findViewById(R.id.red_packet_begin_dountcount_txt);
                mRedPacketBeginDountCountIcon = (ImageView) mMgtvRedPacketViewId.findViewById(R.id.red_packet_begin_dountcount_icon);
                mRedPacketBeginDigitTxt = (TextView) mMgtvRedPacketViewId.findViewById(R.id.red_packet_begin_dountcount_name);
                mRedPacketBeginDountcountCenterTime = (TextView) mMgtvRedPacketViewId.findViewById(R.id.red_packet_begin_dountcount_center_time);

                // All three clickable views share onClick, which tells them apart by view id.
                mRedPacketRightTopCloseIcon.setOnClickListener(this);
                mRedPacketJumper.setOnClickListener(this);
                mRedPacketJumperClose.setOnClickListener(this);

                // Every part starts hidden; calDelayRequestRoomInfo and the countdowns decide
                // later what to show.
                mRedPacketTransparentFloatBg.setVisibility(View.GONE);
                mRedPacketRightTopCloseIcon.setVisibility(View.GONE);
                mRedPacketJumper.setVisibility(View.GONE);
                mRedPacketJumperClose.setVisibility(View.GONE);
                mMgtvRedPacketGuidId.setVisibility(View.GONE);
                mMgtvRedPacketBeginId.setVisibility(View.GONE);

                hideResultView();
                // The rain reports its end, each packet opened and game over through this
                // callback.
                mRedPacketViewManager.setOnRedPacketOverCallback(mOnRedPacketOverCallback);
                MLog.d("260", TAG, " showRedpacketJumperView  555:");
                RedCacheMananger.getInstance().resetCor();
                mInit = true;
            }
        }
    }

    @WithTryCatchRuntime
    final void hideResultView() {
        mMgtvRedPacketResultView.setVisibility(View.GONE);
    }

    @Override
    @WithTryCatchRuntime
    public void onPause() {
        MLog.d("260", TAG, "onPause   redpacketManager:");
        isShowState = false;
    }

    @Override
    @WithTryCatchRuntime
    public void onDestory() {
        MLog.d("260", TAG, "onDestory   redpacketManager");
        removeAllMsg();
        RedCacheMananger.getInstance().save();
        mSceneType = 0;
        mTaskStarter = null;
        if (mRedPacketRightTopCloseIcon != null) {
            mRedPacketRightTopCloseIcon.setOnClickListener(null);
        }
        if (mRedPacketJumper != null) {
            mRedPacketJumper.setOnClickListener(null);
        }

        if (mRedPacketJumperClose != null) {
            mRedPacketJumperClose.setOnClickListener(null);
        }
        if (null != mMgtvRedPacketResultView) {
            mMgtvRedPacketResultView.setOnRedPacketClick(null);
        }
        mRedPacketViewManager.setOnRedPacketOverCallback(null);

        if (mOnSessionChangedListener != null) {
            LocalBroadcastManager.getInstance(BaseApplication.getContext()).unregisterReceiver(mOnSessionChangedListener);
            mOnSessionChangedListener = null;
        }
    }

    @WithTryCatchRuntime
    final void removeAllMsg() {
        mHandler.removeCallbacksAndMessages(null);
    }

    @WithTryCatchRuntime
    public void hideRedPacketView(boolean isEndHandler) {
        if (mMgtvRedPacketViewId != null) {
            mMgtvRedPacketViewId.post(new Runnable() {
                @Override
                public void run() {
                    if (mMgtvRedPacketViewId != null) {
                        mMgtvRedPacketViewId.setVisibility(View.GONE);
                    }
                    // With true, every pending tick of the manager is cleared too.
                    if (isEndHandler) {
                        removeAllMsg();
                    }
                }
            });
        }
    }

    /**
     * Handles events from RedPacketViewManager and is also called from this class after open
     * requests and in calDelayRequestRoomInfo.
     */
    private RedPacketListener.OnRedPacketOverCallback mOnRedPacketOverCallback = new RedPacketListener.OnRedPacketOverCallback() {
        @Override
        public void onRedPacketOver(int openRedPacketSize) {
            mOpenRedPacketSize = openRedPacketSize;
            if (mRoomInfo != null && mRoomInfo.data != null && mRoomInfo.data.corner_pictrue == null) {
                //如果红包真的没了
                if (openRedPacketSize <= 0) {
                    showEmptyRedpacketView();
                    return;
                }
                mMgtvRedPacketResultView.setVisibility(View.VISIBLE);
                ArrayList<RedPacketResultEntity.RedWard> list = new ArrayList<>();
                mRedPacketViewManager.mergeWinRedWard(list);
                mMgtvRedPacketResultView.setData(list);
                mMgtvRedPacketResultView.showRedPacketView(openRedPacketSize, SessionManager.isUserLogined());
                if (mOnRedPacketBigDataReportCallback != null) {
                    mOnRedPacketBigDataReportCallback.resultRePacketReport(mOpenRedPacketSize);
                }
            }
        }

        @Override
        public void openRedPacket(RedPacketResultEntity.RedWard redWard) {
            getRedpacketOpen(mCurActiveId, redWard);
        }

        @Override
        public void gameOver(int openRedPacketSize) {
            isRedPacketState = false;
            mOpenRedPacketSize = openRedPacketSize;
            if (SessionManager.isUserLogined()) {
                if (mOpenRedPacketSize != 0) {
                    getRedpacketResult(mCurActiveId, true);
                } else {
                    showEmptyRedpacketView();
                }
            } else {
                mMgtvRedPacketResultView.showRedPacketView(openRedPacketSize, false);
                mMgtvRedPacketResultView.setVisibility(View.VISIBLE);
            }
            mRedPacketRightTopCloseIcon.setVisibility(View.GONE);
            mMgtvRedPacketBeginId.setVisibility(View.GONE);
            if (mOnRedPacketBigDataReportCallback != null) {
                mOnRedPacketBigDataReportCallback.redPacketGameOver(openRedPacketSize > 0);
            }
        }
    };

    /**
     * 是否需要刷新 结果页面
     */
    boolean isNeedUpdateRedPacketResultView;

    @WithTryCatchRuntime
    final void showRedpacketJumperView(boolean show) {

        MLog.d("260", TAG, "showRedpacketJumperView  show:" + show + " mSceneType:" + mSceneType + "" +
                "  time:" + System.currentTimeMillis());

        Message message = new Message();
        message.what = MGTV_RED_PACKET_SHOW_JUMPER;
        message.obj = show;
        mHandler.sendMessage(message);
    }

    @WithTryCatchRuntime
    private void clearData() {
        mRedPacketRewardUrl = null;
        mRoomInfo = null;
        mRoomId = null;
        isRedPacketState = false;
    }

    /**
     * 更新直播角标红包推荐位的显示
     */
    @WithTryCatchRuntime
    private void updateJumperView(boolean show) {
        MLog.d("260", TAG, "updateJumperView  show:" + isShowState + " show:" + show + " " +
                "mSceneType:" + mSceneType + " mRoomId:" + mRoomId + " " +
                "time:" + System.currentTimeMillis());
        hideResultView();
        mRedPacketJumper.setVisibility(View.GONE);
        if (isShowState && show) {
            mMgtvRedPacketViewId.setVisibility(View.VISIBLE);
            MLog.d("260", TAG, "updateJumperView  ");
            mRedPacketdragcontainer.setVisibility(View.VISIBLE);
            mRedPacketJumper.setVisibility(View.VISIBLE);
            mRedPacketJumper.bringToFront();

            initView();
            if (mRoomInfo != null && mRoomInfo.data != null && mRoomInfo.data.corner_pictrue != null) {
                mRedPacketJumperTitle.setText(mRoomInfo.data.corner_pictrue.content);
                mCountDownLastTime = mRoomInfo.data.corner_pictrue.count_down_last_time;
                mRedPacketJumperTime.setText(RedPacketUtil.getCountDownTime(mCountDownLastTime));
                MLog.d("260", TAG, "updateJumperView  exit data:");
                mRedPacketJumperClose.setVisibility(View.INVISIBLE);
                mRedPacketJumperTitle.setVisibility(View.INVISIBLE);
                mRedPacketJumperTime.setVisibility(View.INVISIBLE);
                mRedPacketJumperBg.setVisibility(View.INVISIBLE);
                mRedPacketJumperBgRain.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(mRoomInfo.data.corner_pictrue.background)) {
                    // Glide delivers the bitmap asynchronously, so the callback checks the jumper
                    // again; the downloaded background then stands in for the default background
                    // and icon.
                    Glide.with(mContext).load(mRoomInfo.data.corner_pictrue.background).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (mRedPacketJumper != null) {
                                mRedPacketJumper.setBackground(new BitmapDrawable(resource));
                            }
                        }
                    });
                    mRedPacketBg.setVisibility(View.GONE);
                    mRedPacketJumperIcon.setVisibility(View.GONE);
                }
                Message message = new Message();
                message.what = MGTV_RED_PACKET_JUMPER_COUNT_DOWN;
                // Removing the pending tick before sending keeps a single countdown chain running,
                // however often this method runs.
                mHandler.removeMessages(MGTV_RED_PACKET_JUMPER_COUNT_DOWN);
                mHandler.sendMessageDelayed(message, 1000);
            }
        }
    }

    @WithTryCatchRuntime
    final boolean isExitCountDownCornerPicture() {
        return mRoomInfo != null && mRoomInfo.data != null && mRoomInfo.data.corner_pictrue != null && mRoomInfo.data.corner_pictrue.is_count_down == 5001;
    }

    @WithTryCatchRuntime
    final boolean isCanCloseCornerPicture() {
        return mRoomInfo != null && mRoomInfo.data != null && mRoomInfo.data.corner_pictrue != null && mRoomInfo.data.corner_pictrue.can_close == 6001;
    }

    @WithTryCatchRuntime
    private void updateRedPacketCountDownText() {
        MLog.d("260", TAG, "updateRedPacketCountDownText  mCountDownLastTime:" + mCountDownLastTime + " mRoomId:" + mRoomId + " mSceneType:" + mSceneType);
        UserInterfaceHelper.setVisibility(mRedPacketJumper, isShowState && !mIsCloseCor ? View.VISIBLE : View.GONE);

        if (isShowState) {
            mRedPacketJumper.bringToFront();
            mCountDownLastTime--;
            mRedPacketJumperTime.setText(RedPacketUtil.getCountDownTime(mCountDownLastTime));
            if (mCountDownLastTime > 0) {
                Message message = new Message();
                message.what = MGTV_RED_PACKET_JUMPER_COUNT_DOWN;
                mHandler.sendMessageDelayed(message, 1000);
            } else {
                mCountDownLastTime = 0;
                mHandler.removeMessages(MGTV_RED_PACKET_JUMPER_COUNT_DOWN);
                MLog.d("260", TAG, " updateRedPacketCountDownText  777:");
                showRedpacketJumperView(false);

                // With no activity left and no rain running, the dim backdrop is no longer needed.
                if (mRoomInfo != null && mRoomInfo.data != null && mRoomInfo.data.active_info == null && !isRedPacketState) {
                    mRedPacketTransparentFloatBg.setVisibility(View.GONE);
                }
                if (mRoomInfo != null && mRoomInfo.data != null && mRoomInfo.data.active_info != null) {
                    //一个红包活动
                    if (!isRedPacketState) { //不是红包动效展示状态
                        startGuidAndRedPacket();
                    }
                }
            }
        }
    }

    @WithTryCatchRuntime
    private void initView() {
        updateJumperViewXY();
        jumperAnim();
    }

    @WithTryCatchRuntime
    private void showGuidAnim() {
        MLog.d("260", TAG, "showGuidAnim isLandScreen=" + isLandScreen);
        mRedPacketGuidTopIcon.setBackgroundResource(R.color.transparent);
        if (isLandScreen) {
            int guidWidth = ScreenUtil.dip2px(mContext, 380);
            int guidHeight = ScreenUtil.dip2px(mContext, 235);
            ViewGroup.LayoutParams layoutParams = mRedPacketGuidTopIcon.getLayoutParams();
            layoutParams.width = guidWidth;
            layoutParams.height = guidHeight;
            mRedPacketGuidTopIcon.setLayoutParams(layoutParams);
            RedPacketSkinManger.getInstance().loadImage(mRedPacketGuidTopIcon,
                    layoutParams.width, layoutParams.height, null, mContext, mTheme + "", "warning_horizontal");
        } else {
            int guidWidth = ScreenUtil.dip2px(mContext, 300);
            int guidHeight = ScreenUtil.dip2px(mContext, 410);
            ViewGroup.LayoutParams layoutParams = mRedPacketGuidTopIcon.getLayoutParams();
            layoutParams.width = guidWidth;
            layoutParams.height = guidHeight;
            mRedPacketGuidTopIcon.setLayoutParams(layoutParams);
            RedPacketSkinManger.getInstance().loadImage(mRedPacketGuidTopIcon,
                    layoutParams.width, layoutParams.height, null, mContext, mTheme + "", "warning_vertical");
        }
        hideResultView();
        isRedPacketState = true;

        // A negative count is never shown; 0 still is.
        if (mCountDownWarningTime >= 0)
            mRedPacketGuidTime.setText(String.valueOf(mCountDownWarningTime));
        Message message = new Message();
        message.what = MGTV_RED_PACKET_GUID_COUNT_DOWN;
        mHandler.removeMessages(MGTV_RED_PACKET_GUID_COUNT_DOWN);
        // With time left, the first tick comes after 1 s while the guide scales in from 0 to full
        // size over the same second. With 0 or less, the tick is sent at once; it lowers the count
        // below 1 and goes straight to the rain or hides the guide.
        if (mCountDownWarningTime > 0) {
            mHandler.sendMessageDelayed(message, 1000);
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
            ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(mMgtvRedPacketGuidId, pvhY, pvhX).setDuration(1000);
            oa.start();
            mMgtvRedPacketGuidId.setVisibility(View.VISIBLE);
            mRedPacketTransparentFloatBg.setVisibility(View.VISIBLE);
        } else {
            mHandler.sendMessage(message);
        }
    }

    @WithTryCatchRuntime
    private void updateJumperViewXY() {
        MLog.d("260", TAG, " updateJumperViewXY  mSceneType:" + mSceneType);
        if (mRedPacketdragcontainer != null && mRedPacketJumper != null && mRedPacketJumper.getVisibility() == View.VISIBLE && mRoomInfo != null && mRoomInfo.data != null
                && mRoomInfo.data.corner_pictrue != null) {
            if (mSceneType == Constants.RED_POCKET_SCENE_TYPE_LIVE) {
                setLiveJumperXY();
            } else if (mSceneType == Constants.RED_POCKET_SCENE_TYPE_VOD_BDID) {
                setVodJumperXY();
            } else if (mSceneType == Constants.RED_POCKET_SCENE_TYPE_CHANNEL) {
                setChannelJumperXY();
            } else {
                setChannelJumperXY();
            }
        }
    }

    @WithTryCatchRuntime
    private void setLiveJumperXY() {
        RelativeLayout.LayoutParams jumperParams = new RelativeLayout.LayoutParams((int) (mContext.getResources().getDimension(R.dimen.dp_95)),
                (int) (mContext.getResources().getDimension(R.dimen.dp_68)));
        boolean isLeft = mRoomInfo.data.corner_pictrue.location == 2001;
        if (mRoomInfo.data.corner_pictrue.location == 2002) {
            isLeft = true;
        }

        if (isLeft) {
            jumperParams.rightMargin = mScreenWidth - (int) (mContext.getResources().getDimension(R.dimen.dp_95));
        } else {
            jumperParams.rightMargin = (int) (mContext.getResources().getDimension(R.dimen.dp_10));
        }

        boolean isExitCommit = mRoomInfo.data.corner_pictrue.location == 2005;
        if (mRoomInfo.data.corner_pictrue.location == 2006) {
            isExitCommit = true;
        }

        // Code 2005 gets a bottom margin of the height minus 100 dp in landscape and 226 dp in
        // portrait; 2006 gets 50 dp.
        if (isExitCommit) {
            boolean isExitCherry = mRoomInfo.data.corner_pictrue.location == 2005;
            if (isExitCherry) {
                if (isLandScreen) {
                    jumperParams.bottomMargin = mScreenHeight - (int) (mContext.getResources().getDimension(R.dimen.dp_100));
                } else {
                    jumperParams.bottomMargin = (int) (mContext.getResources().getDimension(R.dimen.dp_226));
                }
            } else {
                jumperParams.bottomMargin = (int) (mContext.getResources().getDimension(R.dimen.dp_50));
            }
        } else {

            // Codes 2002 and 2004 take the first branch below. In landscape, 2004 gets 50 dp and
            // 2002 gets the height minus 200 dp; in portrait both get the height minus 185 dp.
            boolean isBottomRight = (mRoomInfo.data.corner_pictrue.location == 2002);
            float ratio = (float) mScreenHeight / mScreenWidth;

            // h is 0 when a navigation bar is present and 100 otherwise, so h < 100 means "has a
            // navigation bar".
            int h = hasNavBar(mContext) ? 0 : 100;

            boolean is_exit_bottom_center = (mRoomInfo.data.corner_pictrue.location == 2004);
            if (is_exit_bottom_center) {
                isBottomRight = true;
            }

            if (isBottomRight) {
                if (isLandScreen) {
                    if (is_exit_bottom_center) {
                        jumperParams.bottomMargin = (int) (mContext.getResources().getDimension(R.dimen.dp_50));
                    } else {
                        jumperParams.bottomMargin = mScreenHeight - (int) (mContext.getResources().getDimension(R.dimen.dp_200));
                    }
                } else {
                    jumperParams.bottomMargin = mScreenHeight - (int) (mContext.getResources().getDimension(R.dimen.dp_185));
                }
            } else if (ratio < 1.89f || ratio > 2.10) {
                jumperParams.bottomMargin = mScreenHeight - (int) (mContext.getResources().getDimension(R.dimen.dp_100));
            } else if (h < 100 && ratio > 1.8) {
                jumperParams.bottomMargin = mScreenHeight - (int) (mContext.getResources().getDimension(R.dimen.dp_150));
            } else if (ratio > 2) {
                jumperParams.bottomMargin = mScreenHeight - (int) (mContext.getResources().getDimension(R.dimen.dp_120));
            } else {
                jumperParams.bottomMargin = mScreenHeight - (int) (mContext.getResources().getDimension(R.dimen.dp_100));
            }
        }
        // Any code outside 2001–2006 falls back to the height minus 100 dp.
        if (mRoomInfo.data.corner_pictrue.location < 2001 || mRoomInfo.data.corner_pictrue.location > 2006) {
            jumperParams.bottomMargin = mScreenHeight - (int) (mContext.getResources().getDimension(R.dimen.dp_100));
        }
        MLog.d("260", TAG, " setLiveJumperXY isShowState:" + isShowState + " isLeft:" + isLeft + " isExitCommit:" + isExitCommit + " isLandScreen:" + isLandScreen + " location:" + mRoomInfo.data.corner_pictrue.location);

        mRedPacketJumper.setLayoutParams(jumperParams);

        // The drag container spans the whole cached screen size, 1 dp below the top.
        RelativeLayout.LayoutParams dragParams = new RelativeLayout.LayoutParams(mScreenWidth, mScreenHeight);
        dragParams.topMargin = (int) (mContext.getResources().getDimension(R.dimen.dp_1));
        mRedPacketdragcontainer.setLayoutParams(dragParams);
        mRedPacketdragcontainer.forceOnceLayout();//强制重新布局一次
    }

    @WithTryCatchRuntime
    private void setVodJumperXY() {
        RelativeLayout.LayoutParams jumperParams = new RelativeLayout.LayoutParams((int) (mContext.getResources().getDimension(R.dimen.dp_95)),
                (int) (mContext.getResources().getDimension(R.dimen.dp_68)));
        jumperParams.rightMargin = (int) (mContext.getResources().getDimension(R.dimen.dp_10));
        boolean isHasNavBar = hasNavBar(mContext);
        boolean isBottom = mRoomInfo.data.corner_pictrue.location == 2004;
        if (!isBottom) {
            if (isLandScreen) {
                jumperParams.bottomMargin = (int) (mScreenHeight * 2.0f / 3.0f);
            } else {
                jumperParams.bottomMargin = (int) (mScreenHeight * 4.0f / 5.0f);
            }
        } else {
            jumperParams.bottomMargin = (int) (mScreenHeight * 1.0f / 3.0f);
        }


        MLog.d("260", TAG, " setVodJumperXY isShowState:" + isShowState + " isHasNavBar:" + isHasNavBar + " mScreenHeight:" + mScreenHeight + " mScreenWidth:" + mScreenWidth + " isBottom:" + isBottom + " isLandScreen:" + isLandScreen + " location:" + mRoomInfo.data.corner_pictrue.location);

        mRedPacketJumper.setLayoutParams(jumperParams);
        mRedPacketdragcontainer.forceOnceLayout();//强制重新布局一次
    }

    @WithTryCatchRuntime
    private void setChannelJumperXY() {
        MLog.d("260", TAG, " setChannelJumperXY isShowState:" + isShowState);
        RelativeLayout.LayoutParams dragParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dragParams.topMargin = (int) (mContext.getResources().getDimension(R.dimen.dp_50));
        dragParams.bottomMargin = (int) (mContext.getResources().getDimension(R.dimen.dp_45));
        mRedPacketdragcontainer.setLayoutParams(dragParams);


        RelativeLayout.LayoutParams jumperParams = new RelativeLayout.LayoutParams((int) (mContext.getResources().getDimension(R.dimen.dp_95)),
                (int) (mContext.getResources().getDimension(R.dimen.dp_68)));
        jumperParams.leftMargin = mScreenWidth - (int) (mContext.getResources().getDimension(R.dimen.dp_110));
        jumperParams.bottomMargin = ScreenUtil.dip2px(mContext, 135);


        mRedPacketJumper.setLayoutParams(jumperParams);
        mRedPacketdragcontainer.forceOnceLayout();//强制重新布局一次
    }

    @WithTryCatchRuntime
    private void jumperAnim() {
        MLog.d("260", TAG, "jumperAnim  :");
        // Each run queues the next shake 10 s later, so the loop keeps going until startRedRain or
        // removeAllMsg removes it. A repeat count of 1 plays the shake twice per run.
        if (mRedPacketJumperIcon.getVisibility() != View.GONE) { //红包入口图标不显示时不执行此动画
            Message message = new Message();
            message.what = MGTV_RED_PACKET_JUMPER_ICON_SHAKE;
            mHandler.sendMessageDelayed(message, 10000);
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.mgtv_red_packet_jumper_icon_shake);
            anim.setRepeatCount(1);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mRedPacketJumperIcon.clearAnimation();
            mRedPacketJumperIcon.startAnimation(anim);
        }
    }

    @WithTryCatchRuntime
    private void redPacketGuidIconAnim() {
        Message message = new Message();
        message.what = MGTV_RED_PACKET_GUID_ICON_SHAKE;
        mHandler.sendMessageDelayed(message, 2700);
    }

    @WithTryCatchRuntime
    private void getTheme() {
        //皮肤类型
        mTheme = 0;
        if (mRoomInfo != null && mRoomInfo.data != null && mRoomInfo.data.active_info != null && mRoomInfo.data.active_info.active_data != null) {
            mTheme = mRoomInfo.data.active_info.active_data.theme;
        }
        MLog.d("260", TAG, "  getTheme  mTheme:" + mTheme);
    }

    @WithTryCatchRuntime
    final void startRedRain() {
        mHandler.removeMessages(MGTV_RED_PACKET_GUID_COUNT_DOWN);
        mMgtvRedPacketGuidId.setVisibility(View.GONE);
        mMgtvRedPacketBeginId.setVisibility(View.VISIBLE);
        isRedPacketState = true;
        RedCacheMananger.getInstance().setActShow(true);
        RedCacheMananger.getInstance().save();
        mRedPacketRightTopCloseIcon.setVisibility(View.VISIBLE);
        mRedPacketTransparentFloatBg.setVisibility(View.VISIBLE);
        mRedPacketRightTopCloseIcon.bringToFront();


        if (mRoomInfo != null && mRoomInfo.data != null && mRoomInfo.data.active_info != null) {
            mCurActiveId = mRoomInfo.data.active_info.active_id;
        }
        RedPacketSkinManger.getInstance().loadImage(mRedPacketBeginDountCountIcon,
                mContext, mTheme + "", "topleft_redpaper");
        mRedPacketBeginDigitTxt.setText(RedPacketSkinManger.getInstance().getText(mContext, mTheme + "", "left_top_content"));
        MLog.d("260", TAG, "startRedRain " + mCurActiveId);

        mHandler.removeMessages(MGTV_RED_PACKET_JUMPER_ICON_SHAKE);
        mRedPacketViewManager.setOnRedPacketBigDataReportCallback(mOnRedPacketBigDataReportCallback);
        mRedPacketViewManager.init(mContext, mScreenWidth, mScreenHeight, mRedpacketLastTime,
                mRedRainView, mRedPacketBeginDountcountCenterTime, mRedPacketBeginDountcountTxt);
    }

    @Override
    @WithTryCatchRuntime
    public void onClick(View v) {
        MLog.d("260", TAG, "onClick red_packet_jumper  111111111");
        if (v.getId() == R.id.red_packet_jumper_close) {
            MLog.d("260", TAG, "onClick    mRedPacketJumperClose");
            // The cache flag is cleared on every close click; reporting, hiding and marking the
            // entry closed happen only when the entry is closable.
            RedCacheMananger.getInstance().setActShow(false);
            if (isCanCloseCornerPicture()) {
                if (mOnRedPacketBigDataReportCallback != null) {
                    mOnRedPacketBigDataReportCallback.closeJumper();
                }
                MLog.d("260", TAG, " showRedpacketJumperView  444:");
                if (mCountDownLastTime < 0) mCountDownLastTime = 0;
                mIsCloseCor = true;
                mRedPacketJumper.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.red_packet_right_top_close_icon) {
            MLog.d("260", TAG, "onClick mRedPacketRightTopCloseIcon   ");
            if (mOnRedPacketBigDataReportCallback != null) {
                mOnRedPacketBigDataReportCallback.closeRePacketView();
            }
            // Ends the round. Zeroing the warning time and dropping active_info keep any later
            // tick from starting the guide or the rain again; then every part of the round is
            // hidden and the rain manager is told.
            mCountDownWarningTime = 0;
            if (mRoomInfo != null && mRoomInfo.data != null) {
                mRoomInfo.data.active_info = null;
            }
            mRedPacketRightTopCloseIcon.setVisibility(View.GONE);
            mRedPacketTransparentFloatBg.setVisibility(View.GONE);
            mRedPacketJumperClose.setVisibility(View.GONE);
            mMgtvRedPacketBeginId.setVisibility(View.GONE);
            mMgtvRedPacketGuidId.setVisibility(View.GONE);
            hideResultView();
            if (mRedRainView != null) mRedRainView.setVisibility(View.GONE);
            mRedPacketViewManager.hideRedPacket();
            isRedPacketState = false;
        } else if (v.getId() == R.id.red_packet_jumper) {
            if (mRoomInfo != null && mRoomInfo.data != null && mRoomInfo.data.corner_pictrue != null) {
                // Outside the VOD and live scenes, the jump_url opens through the router as
                // schema_url. In those two scenes a RedPacketEvent carries it instead, with type 1
                // when jump_type is "1" and type 2 otherwise.
                String scheme = mRoomInfo.data.corner_pictrue.jump_url;
                if (!TextUtils.isEmpty(scheme)) {
                    if (mSceneType != Constants.RED_POCKET_SCENE_TYPE_VOD_BDID &&
                            mSceneType != Constants.RED_POCKET_SCENE_TYPE_LIVE) {
                        new MGRouter.Builder().create("/mgtv/ImgoOpenActivity")
                                .withString("schema_url", scheme).build().open(mContext);
                        return;
                    }
                    int eventType;
                    if (TextUtils.equals(mRoomInfo.data.corner_pictrue.jump_type, "1")) {
                        eventType = 1;
                    } else {
                        eventType = 2;
                    }
                    RedPacketEvent redPacketEvent = new RedPacketEvent(eventType);
                    redPacketEvent.obj = scheme;
                    EventBusManager.notifyCommonEvent(redPacketEvent);
                }
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void showRedpacket(@Nullable RootActivity activity, @Nullable Object redPacketRainMqttEntity) {

        if (activity != null) {
            isShowState = activity.isAppOnForeground();
            mSceneType = activity.getSceneType();
            MLog.d("260", TAG, "showRedpacket,activity=" + activity);
            if (redPacketRainMqttEntity instanceof RedPacketRainMqttEntity) {
                RedPacketRoomEntity mqttEntity = mqttConverRoomEntiry((RedPacketRainMqttEntity) redPacketRainMqttEntity);
                if (mqttEntity != null && mqttEntity.data != null && mqttEntity.data.active_info != null) {
                    if (mqttEntity.data.active_info.active_data != null) {
                        mTheme = mqttEntity.data.active_info.active_data.theme;
                    }
                }
                MLog.d("260", TAG, " skin mTheme:" + mTheme);
                if (!mInit) {
                    createView(activity);
                }

                if (mInit) {
                    // A null entity, from a payload without data, makes calDelayRequestRoomInfo
                    // hide the overlay.
                    calDelayRequestRoomInfo(mqttEntity);
                }
            }
        }

    }

    @WithTryCatchRuntime
    @Nullable
    private RedPacketRoomEntity mqttConverRoomEntiry(RedPacketRainMqttEntity redPacketRainMqttEntity) {
        RedPacketRoomEntity red = null;
        if (redPacketRainMqttEntity != null && redPacketRainMqttEntity.data != null) {
            red = new RedPacketRoomEntity();
            red.data = new RedPacketRoomEntity.RedPocket();
            red.data.expire = redPacketRainMqttEntity.data.expire;
            if (redPacketRainMqttEntity.data.act != null) {
                red.data.active_info = new RedPacketRoomEntity.ActiveInfo();
                red.data.active_info.active_data = new RedPacketRoomEntity.ActiveData();
                // The status is 2 when the payload also carries a corner entry and 3 otherwise.
                red.data.active_info.active_data.active_status = redPacketRainMqttEntity.data.cor != null ? 2 : 3;
                red.data.active_info.active_data.last_time = redPacketRainMqttEntity.data.act.lat;
                red.data.active_info.active_data.left_time = redPacketRainMqttEntity.data.act.let;
                red.data.active_info.active_data.theme = redPacketRainMqttEntity.data.act.t;
                red.data.active_info.active_id = redPacketRainMqttEntity.data.act.a;
                red.actId = redPacketRainMqttEntity.data.act.a;
                red.data.active_info.active_data.reward_url = redPacketRainMqttEntity.data.act.ru;
                red.data.active_info.active_data.request_reward = redPacketRainMqttEntity.data.act.rr;
                red.data.active_info.active_data.redTypes = redPacketRainMqttEntity.data.act.rp;
                // Each packet type is repeated c times and the whole list is shuffled; types {c=3}
                // and {c=2} give 5 rewards in random order. The stored list is replaced only when
                // packet types are present.
                if (red.data.active_info.active_data.redTypes != null) {
                    mRedPacketlistEntity = new RedPacketListEntity();
                    mRedPacketlistEntity.red_paper_list = new ArrayList<>();
                    for (RedPacketItem item : red.data.active_info.active_data.redTypes) {
                        for (int i = 0; i < item.c; i++) {
                            RedPacketResultEntity.RedWard red_paper = new RedPacketResultEntity.RedWard();
                            red_paper.content = item.t;
                            red_paper.reward_id = (int) item.ri;
                            red_paper.redType = item.rt;
                            mRedPacketlistEntity.red_paper_list.add(red_paper);
                        }
                    }
                    Collections.shuffle(mRedPacketlistEntity.red_paper_list);
                }
            }

            if (redPacketRainMqttEntity.data.cor != null) {
                red.data.corner_pictrue = new RedPacketRoomEntity.CornerPictrue();
                red.data.corner_pictrue.background = redPacketRainMqttEntity.data.cor.i;
                red.data.corner_pictrue.can_close = redPacketRainMqttEntity.data.cor.clo;
                red.data.corner_pictrue.content = redPacketRainMqttEntity.data.cor.t;
                red.data.corner_pictrue.count_down_last_time = redPacketRainMqttEntity.data.cor.cdt;
                red.data.corner_pictrue.id = redPacketRainMqttEntity.data.cor.c;
                red.data.corner_pictrue.is_count_down = redPacketRainMqttEntity.data.cor.cd;
                // Kept as text, so onClick compares it with "1".
                red.data.corner_pictrue.jump_type = String.valueOf(redPacketRainMqttEntity.data.cor.jt);
                red.data.corner_pictrue.jump_url = redPacketRainMqttEntity.data.cor.ju;
                red.data.corner_pictrue.location = redPacketRainMqttEntity.data.cor.l;
                // The corner id is copied to the top level for the cache checks in
                // calDelayRequestRoomInfo.
                red.corId = redPacketRainMqttEntity.data.cor.c;
            }
        }
        return red;
    }

    /**
     * 红包入口数据的延迟刷新
     */
    @WithTryCatchRuntime
    private void calDelayRequestRoomInfo(@Nullable RedPacketRoomEntity resultData) {
        MLog.d("260", TAG, " calDelayRequestRoomInfo  isShowState:" + isShowState);
        if (resultData != null) {
            MLog.d("260", TAG, " calDelayRequestRoomInfo  111111:");
            MLog.d("260", TAG, " calDelayRequestRoomInfo  isShowState:" + isShowState + " resultData:" + mRoomInfo);
            if (isShowState) {
                //清理一次过期的缓存
                RedCacheMananger.getInstance().removeCache();
                if (RedCacheMananger.getInstance().available(resultData.actId, true)
                        && RedCacheMananger.getInstance().available(resultData.corId, false)) {

                    // A new activity, or the lack of a running corner countdown, lets the data
                    // replace the current room; the same activity with a countdown already running
                    // is ignored.
                    if (!RedCacheMananger.getInstance().isSameAct(resultData.actId) || !mHandler.hasMessages(MGTV_RED_PACKET_JUMPER_COUNT_DOWN)) {
                        MLog.d("260", TAG, " calDelayRequestRoomInfo the not same :" + resultData.corId + "  lastcorId   roomEntity.actId " + resultData.actId + "   " + resultData);
                        RedCacheMananger.getInstance().addAct(resultData.actId, resultData.data.expire);
                        RedCacheMananger.getInstance().addCor(resultData.corId, resultData.data.expire);
                        mIsCloseCor = false;
                        mOpenRedPacketSize = 0;


                        mRedPacketTransparentFloatBg.setVisibility(View.GONE);
                        mRoomInfo = resultData;
                        mRedPacketJumperClose.setVisibility(isCanCloseCornerPicture() ? View.VISIBLE : View.GONE);
                        mRedPacketJumperTime.setVisibility(isExitCountDownCornerPicture() ? View.VISIBLE : View.INVISIBLE);


                        MLog.d("260", TAG, " calDelayRequestRoomInfo  isRedPacketState:" + isRedPacketState + " guid:" + (mMgtvRedPacketGuidId.getVisibility() == View.VISIBLE) + " beginid:" + (mMgtvRedPacketBeginId.getVisibility() == View.VISIBLE) + " isCornerP:" + isExitCountDownCornerPicture());

                        // When the new data has no corner but the old jumper is still showing, the
                        // drag container is hidden after a post.
                        if (mRoomInfo.data.corner_pictrue == null && (mRedPacketJumper.getVisibility() == View.VISIBLE)) {
                            MLog.d("260", TAG, " calDelayRequestRoomInfo  222:");
                            mMgtvRedPacketViewId.post(new Runnable() {
                                @Override
                                public void run() {
                                    if ((mRedPacketJumper.getVisibility() == View.VISIBLE)) {
                                        mRedPacketdragcontainer.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                        // While the guide or the rain is running, a new corner is shown at once.
                        // If that corner's countdown is not longer than the rain manager's
                        // countdown size, active_info is dropped, so the corner countdown will not
                        // start another guide.
                        if (isRedPacketState
                                || mMgtvRedPacketGuidId.getVisibility() == View.VISIBLE
                                || mMgtvRedPacketBeginId.getVisibility() == View.VISIBLE) {
                            if (mRoomInfo != null && mRoomInfo.data != null && mRoomInfo.data.corner_pictrue != null) {
                                showRedpacketJumperView(true);
                                if (mRoomInfo.data.active_info != null &&
                                        mRoomInfo.data.corner_pictrue.count_down_last_time <= mRedPacketViewManager.getRedPacketCountDownSize()) {
                                    mRoomInfo.data.active_info = null;
                                }
                            }

                            // A running rain is left alone: timers, packet list and guide are not
                            // touched.
                            if (mMgtvRedPacketBeginId.getVisibility() == View.VISIBLE) {
                                return;
                            }
                        }

                        if (mRoomInfo.data.corner_pictrue == null && mMgtvRedPacketResultView.getVisibility() == View.VISIBLE) {
                            hideResultView();
                        }

                        // With nothing left to show and no rain state, the overlay is hidden, but
                        // its pending ticks are kept.
                        if (mRoomInfo.data.active_info == null && mRoomInfo.data.corner_pictrue == null) {
                            if (!isRedPacketState) {
                                hideRedPacketView(false);
                            }
                        }

                        // Without activity data, the timers are zeroed unless a guide is counting
                        // down; with activity data, they are reloaded from active_data, which the
                        // converter always creates together with active_info.
                        if (mRoomInfo.data.active_info == null
                                && mMgtvRedPacketGuidId.getVisibility() != View.VISIBLE) {
                            mCountDownWarningTime = 0;
                            mRedpacketLastTime = 0;
                        }
                        if (mRoomInfo.data.active_info != null) {
                            mCountDownWarningTime = mRoomInfo.data.active_info.active_data.left_time;
                            mRedpacketLastTime = mRoomInfo.data.active_info.active_data.last_time;
                        }
                        MLog.d("260", TAG, " calDelayRequestRoomInfo mCountDownWarningTime:" + mCountDownWarningTime + " mRedpacketLastTime:" + mRedpacketLastTime + " isShowState:" + isShowState);
                        mRedPacketViewManager.setRedPacketlistEntity(mRedPacketlistEntity);
                        MLog.d("260", TAG, "mRedPacketlistEntity:" + mRedPacketlistEntity);
                        // Posted so that the guide starts after the current visibility changes;
                        // startGuidAndRedPacket does nothing more if the guide is already visible.
                        if (resultData.data.active_info != null) {
                            mMgtvRedPacketViewId.post(new Runnable() {
                                @Override
                                public void run() {
                                    startGuidAndRedPacket();
                                }
                            });
                        }

                        if (resultData.data.corner_pictrue != null) {
                            // With the result panel up, the current count is sent to
                            // onRedPacketOver and to the report callback again after a post.
                            if (mMgtvRedPacketResultView.getVisibility() == View.VISIBLE) {
                                MLog.d("260", TAG, " calDelayRequestRoomInfo mgtv_red_packet_feed_layout:" + isShowState);
                                mMgtvRedPacketResultView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mMgtvRedPacketResultView.getVisibility() == View.VISIBLE) {
                                            mOnRedPacketOverCallback.onRedPacketOver(mOpenRedPacketSize);
                                            if (mOnRedPacketBigDataReportCallback != null) {
                                                mOnRedPacketBigDataReportCallback.resultRePacketReport(mOpenRedPacketSize);
                                            }
                                        }
                                    }
                                });
                            }

                            // A hidden panel with the dim backdrop up means a guide or rain round
                            // is on screen, so the jumper is not requested then; otherwise it
                            // follows isShowState.
                            if (mMgtvRedPacketResultView.getVisibility() != View.VISIBLE && mRedPacketTransparentFloatBg.getVisibility() == View.VISIBLE) {
                                MLog.d("260", TAG, " calDelayRequestRoomInfo mRedPacketTransparentFloatBg:" + isShowState);
                            } else {
                                showRedpacketJumperView(isShowState);
                            }
                        }
                    }
                } else {
                    MLog.d("260", TAG, " calDelayRequestRoomInfo the same  :" + resultData.corId + "  lastcorId   roomEntity.actId " + resultData.actId);

                }
            }
        } else {
            hideRedPacketView(false);
        }

    }

    @WithTryCatchRuntime
    final void startGuidAndRedPacket() {
        MLog.d("260", TAG, " startGuidAndRedPacket  " + isShowState);
        hideResultView();
        if (mRoomInfo != null && mRoomInfo.data != null && mRoomInfo.data.active_info != null) {
            mCurActiveId = mRoomInfo.data.active_info.active_id;
        }

        if (mMgtvRedPacketGuidId.getVisibility() != View.VISIBLE) {
            Message redPacketGuidIconAnim = new Message();
            redPacketGuidIconAnim.what = MGTV_RED_PACKET_GUID_ICON_SHAKE;
            mHandler.sendMessage(redPacketGuidIconAnim);
            showGuidAnim();
        }
    }

    /**
     * 获取领取的结果
     *
     * @param activeId
     */
    @WithTryCatchRuntime
    final void getRedpacketResult(final long activeId, final boolean preLogin) {
        // Asks the server for the round's result, with retry switched on and a 1 000 ms retry
        // delay. The body must carry code 200 and a data object. Status 1 with a list shows the
        // server's list, status 1 without a list or status 2 shows the empty panel, and any other
        // outcome falls back to failResultView.
        mRedPacketRewardUrl = null;
        RedPacketHttpParams params = new RedPacketHttpParams(7 * 1000);
        params.put("active_id", activeId);
        params.put("had_login", preLogin ? 1 : 0);
        mTaskStarter.setRetryDelay(1_000).setRetry(true).startTask("https://redpacket.example/rp_rain/result", params, new TaskStarter.OnCallback() {


            @Override
            public void onSuccess(Result result) {
                if (result == null) {
                    return;
                }
                // The reward URL is the response URL with an https scheme in front.
                mRedPacketRewardUrl = "https://" + result.getResponseUrl();
                MLog.d("260", TAG, "getRedpacketResult  mRedPacketRewardUrl:" + mRedPacketRewardUrl);
                String response = (String) result.getContent();
                if (!TextUtils.isEmpty(response)) {
                    JsonObject root = new JsonParser().parse(response).getAsJsonObject();
                    if (root != null && !TextUtils.isEmpty(root.get("code").getAsString()) && root.get("code").getAsInt() == 200 && root.get("data") != null) {
                        Gson gson = new Gson();
                        RedPacketResultEntity redpacket = gson.fromJson(root.get("data"), RedPacketResultEntity.class);
                        if (redpacket != null && redpacket.status == 1 && mMgtvRedPacketViewId != null) {
                            ArrayList<RedPacketResultEntity.RedWard> list = redpacket.red_paper_list;
                            if (list != null) {
                                // The local count is cleared before the merge and set to the
                                // server's count once the panel is shown.
                                mOpenRedPacketSize = 0;
                                mRedPacketViewManager.mergeWinRedWard(list);
                                mMgtvRedPacketResultView.setData(list);
                                mMgtvRedPacketResultView.showRedPacketView(redpacket.count, SessionManager.isUserLogined());
                                // Posted to the root view so that the report and the panel appear
                                // on that view's thread after the data has been set.
                                mMgtvRedPacketViewId.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mOnRedPacketBigDataReportCallback != null) {
                                            mOnRedPacketBigDataReportCallback.resultRePacketReport(redpacket.count);
                                        }
                                        // the server's list stands (onRedPacketOver would refill it from the
                                        // local tally, already merged into it, and acts only with no corner up)
                                        mOpenRedPacketSize = redpacket.count;
                                        mMgtvRedPacketResultView.setVisibility(View.VISIBLE);
                                    }
                                });
                            } else {
                                showEmptyRedpacketView();
                            }
                        } else if (redpacket != null && redpacket.status == 2) {
                            showEmptyRedpacketView();
                        } else {
                            failResultView();
                        }
                    } else {
                        failResultView();
                    }
                } else {
                    failResultView();
                }
            }

            @Override
            public void onFail(Result result) {
                failResultView();
            }
        });
    }

    @WithTryCatchRuntime
    final void failResultView() {
        ArrayList<RedPacketResultEntity.RedWard> list = new ArrayList<>();
        mRedPacketViewManager.mergeWinRedWard(list);
        mMgtvRedPacketResultView.setData(list);
        mMgtvRedPacketResultView.showRedPacketView(mOpenRedPacketSize, SessionManager.isUserLogined());
        mMgtvRedPacketResultView.setVisibility(View.VISIBLE);
    }

    @WithTryCatchRuntime
    final void showEmptyRedpacketView() {
        mRedPacketJumper.setVisibility(View.GONE);
        mRedPacketJumperClose.setVisibility(View.GONE);
        mMgtvRedPacketBeginId.setVisibility(View.GONE);
        mMgtvRedPacketGuidId.setVisibility(View.GONE);
        mMgtvRedPacketViewId.setVisibility(View.VISIBLE);
        mRedPacketTransparentFloatBg.setVisibility(View.VISIBLE);
        mMgtvRedPacketResultView.setVisibility(View.VISIBLE);
        mMgtvRedPacketResultView.showRedPacketView(0, SessionManager.isUserLogined());
    }

    @WithTryCatchRuntime
    final void getRedpacketOpen(final long activeId, RedPacketResultEntity.RedWard redWard) {
        // Ignores a null reward and any reward whose id or type is 0. Packets of other types than
        // 2 are counted with the rain manager before the request and marked as succeeded or failed
        // afterwards; a type-2 reward instead clears the stored mSynRedward.
        if (redWard != null) {
            MLog.d("260", TAG, "getRedpacketOpen activeId:" + activeId + " id:" + redWard.toString());
            if (redWard.reward_id == 0 || redWard.redType == 0)
                return;
            RedPacketHttpParams redPacketHttpParams = new RedPacketHttpParams(7 * 1000);
            redPacketHttpParams.put("active_id", activeId);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("rp_type", Long.valueOf(redWard.redType));
            jsonObject.addProperty("reward_id", Long.valueOf(redWard.reward_id));
            MLog.d("260", TAG, "getRedpacketOpen activeId:" + jsonObject.toString());
            // The signature is the JSON text encrypted with XXTEA under a key made of the device
            // id and a fixed suffix, then Base64-encoded.
            redPacketHttpParams.put("paper_sign", XXTEA.encryptToBase64String(jsonObject.toString(), AppBaseInfoUtil.getDeviceId() + "_SIGN_SALT_PLACEHOLDER"));
            boolean isSyn = redWard.redType == 2 ? true : false;
            if (!isSyn) {
                mRedPacketViewManager.incrementCount(redWard);
            } else {
                mSynRedward = null;
            }
            mTaskStarter.setRetryDelay(1_000).setRetry(true).startTask("https://redpacket.example/rp_rain/open", redPacketHttpParams, new TaskStarter.OnCallback() {
                @Override
                public void onSuccess(Result result) {
                    if (!isSyn) {
                        mRedPacketViewManager.amountOKRedPacket();
                    }
                    // On success the result path runs for a type-2 reward, or when the rain view
                    // is missing or hidden; a running rain keeps going.
                    if ((mRedRainView != null)) {
                        if (isSyn) {
                            mOnRedPacketOverCallback.onRedPacketOver(mOpenRedPacketSize);
                        } else if (mRedRainView.getVisibility() != View.VISIBLE) {
                            mOnRedPacketOverCallback.onRedPacketOver(mOpenRedPacketSize);
                        }
                    } else {
                        mOnRedPacketOverCallback.onRedPacketOver(mOpenRedPacketSize);
                    }
                }

                @Override
                public void onFail(Result result) {
                    // On failure a type-2 reward or a hidden rain goes to the result path. A
                    // visible rain, or a missing rain view, only records the failure with the rain
                    // manager.
                    if (isSyn) {
                        mOnRedPacketOverCallback.onRedPacketOver(mOpenRedPacketSize);
                    } else if (mRedRainView != null && mRedRainView.getVisibility() != View.VISIBLE) {
                        mOnRedPacketOverCallback.onRedPacketOver(mOpenRedPacketSize);
                    } else {
                        mRedPacketViewManager.amountFailuueRedPcket();
                    }
                }
            });
        }
    }

    /*------------------------------------- handler相关 ----------------------------------------------------*/

    /**
     * 弱引用持有管理类的Handler
     */
    static class MyHandler extends Handler {
        /**
         * The weak reference keeps queued messages from holding the manager alive; once it has
         * been collected, messages are dropped.
         */
        private WeakReference<RedPacketManager> mRef;

        MyHandler(RedPacketManager manager) {
            mRef = new WeakReference<>(manager);
        }

        @Override
        @WithTryCatchRuntime
        public void handleMessage(Message msg) {
            if (mRef != null) {
                RedPacketManager redPacketManager = mRef.get();
                if (redPacketManager == null) return;
                switch (msg.what) {
                    case MGTV_RED_PACKET_JUMPER_ICON_SHAKE://直播角标动画
                        redPacketManager.jumperAnim();
                        break;
                    case MGTV_RED_PACKET_GUID_ICON_SHAKE:
                        redPacketManager.redPacketGuidIconAnim();
                        break;
                    case MGTV_RED_PACKET_JUMPER_COUNT_DOWN://直播角标倒计时
                        redPacketManager.updateRedPacketCountDownText();
                        break;
                    case MGTV_RED_PACKET_SHOW_JUMPER:
                        redPacketManager.updateJumperView((boolean) msg.obj);
                        break;
                    case MGTV_RED_PACKET_GUID_COUNT_DOWN:
                        // Guide countdown tick: the guide follows isShowState, and while in the
                        // foreground the count drops by one each second. From 3, the guide shows 2
                        // and 1, and on the third tick the count reaches 0 and the rain starts,
                        // but only when active_data has a last_time above 0 and a packet list
                        // exists; otherwise the guide is hidden.
                        UserInterfaceHelper.setVisibility(redPacketManager.mMgtvRedPacketGuidId, redPacketManager.isShowState ? View.VISIBLE : View.GONE);
                        MLog.d("260", TAG, "MGTV_RED_PACKET_GUID_COUNT_DOWN: " + redPacketManager.isShowState);
                        if (redPacketManager.isShowState) {
                            Message message = new Message();
                            message.what = MGTV_RED_PACKET_GUID_COUNT_DOWN;
                            redPacketManager.mCountDownWarningTime -= 1;
                            if (redPacketManager.mCountDownWarningTime < 1) {
                                this.removeMessages(MGTV_RED_PACKET_GUID_COUNT_DOWN);
                                //红包内容没用光时才进行显示
                                if (redPacketManager.mRoomInfo != null && redPacketManager.mRoomInfo.data != null
                                        && redPacketManager.mRoomInfo.data.active_info != null
                                        && redPacketManager.mRoomInfo.data.active_info.active_data != null
                                        && redPacketManager.mRoomInfo.data.active_info.active_data.last_time > 0
                                        && redPacketManager.mRedPacketlistEntity != null) {
                                    redPacketManager.startRedRain();
                                } else {
                                    //不执行红雨动画，直接隐藏引导页面
                                    UserInterfaceHelper.setVisibility(redPacketManager.mMgtvRedPacketGuidId, View.GONE);
                                }
                            } else {
                                this.sendMessageDelayed(message, 1_000);
                                redPacketManager.mRedPacketGuidTime.setText(String.valueOf(redPacketManager.mCountDownWarningTime));
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Nullable
    RedPacketResultEntity.RedWard getSynRedward() {
        return mSynRedward;
    }

    @WithTryCatchRuntime
    public boolean isShow() {
        return mMgtvRedPacketViewId != null && mMgtvRedPacketViewId.getVisibility() == View.VISIBLE;
    }


    /**
     * Listener whose onDismiss does nothing.
     */
    public static class DefaultRedPktListener implements IRedPktListener {
        @Override
        public void onDismiss() {

        }
    }

    public interface IRedPktListener {
        void onDismiss();
    }

    /**
     * Listeners added and removed by the two methods below. The ArrayList allows duplicates, and
     * remove drops only the first equal entry.
     */
    ArrayList<IRedPktListener> mListeners = new ArrayList<>(1);

    public void addListener(IRedPktListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(IRedPktListener listener) {
        mListeners.remove(listener);
    }
}
