/*
 * Shows live bullet comments in a list stacked from the bottom, and sends the viewer's own.
 * Incoming items are filtered in the receiver callback and split by user level into three pools,
 * each capped at 100. One self-rescheduling handler message moves one item every 300 ms, taking
 * from pool A first, then B, then C. It appends the item to the shown list (also capped at 100)
 * and scrolls to the end. Touching the list halts this chain, and a scroll-finish message restarts
 * it. Sending goes through sendBarrage, either directly or through a broadcast registered while
 * attached; on success, the user's own item is put first in pool A.
 */
package com.rallerel.imgo.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.rallerel.common.widget.barrage.core.live.LiveDanmakusReceiver;
import com.rallerel.common.widget.barrage.core.live.LiveDanmakusSender;
import com.rallerel.common.widget.barrage.core.live.LiveReceiverConfig;
import com.rallerel.common.widget.barrage.entity.DanmakuItem;
import com.rallerel.common.widget.barrage.entity.DanmakuResponseEntity;
import com.rallerel.common.widget.barrage.entity.DanmakuSendEntity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.adapter.BarrageAdapter;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.net.VolleyQueueManager;
import com.rallerel.imgo.net.entity.UserData;
import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.imgo.util.BaseUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NewBarrageView extends ListView {
    /**
     * The adapter gets this same list at construction, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<DanmakuItem> mBarrageList;
    private BarrageAdapter mAdapter;

    /**
     * Pools are FIFO queues of items waiting to be shown: they are drained with remove(0), and on
     * overflow addItem drops the oldest.
     */
    private List<DanmakuItem> mBarragePoolA; //user_level <= 67108863
    private List<DanmakuItem> mBarragePoolB; //user_level <= 134217727
    private List<DanmakuItem> mBarragePoolC; //user_level > 134217727

    private LiveDanmakusReceiver mReceiver;
    private LiveDanmakusSender mSender;
    private int mCameraId;
    private String mUuid;
    /**
     * Set on touch down. While true, an ADD_BARRAGE_LIST message ends the chain without
     * rescheduling, and only MSG_WHAT_SCROLL_FINISH restarts it.
     */
    private boolean mStop = false;
    /**
     * Lets onAttachedToWindow restart the receiver only after a detach; the first start comes from
     * setCameraInfo.
     */
    private boolean mDetached = false;
    /**
     * True only while no ADD_BARRAGE_LIST chain is pending; it keeps a second chain from starting
     * beside a running one.
     */
    private boolean mNeedSendMessage = true;
    private Context mContext;
    private String mCategory;

    /**
     * Kept so addMySelfBarrage can show the text once the server confirms the send.
     */
    private String mCurrentBarrage; //发送弹幕的内容

    private int mOrientation = 0;

    public static final int BARRAGE_ORIENTATION_PORTRAIT = 0;
    public static final int BARRAGE_ORIENTATION_HORIZONAL = 1;

    private static final int USER_LEVEL_A = 67108863; //2^26-1
    private static final int USER_LEVEL_B = 134217727; //2^27-1
    private static final int USER_LEVEL_C = 268435455; //2^28-1
    /**
     * Milliseconds to wait after touch-up before resuming, when the list was left scrolled away
     * from its last row.
     */
    private static final int TIME_RECOVER_AFTER_TOUCH = 5000;
    /**
     * Milliseconds between two items appearing.
     */
    private static final int TIME_PUSH_BARRAGE = 300;

    public static final int BARRAGE_TYPE_NORMAL = 1;
    public static final int BARRAGE_TYPE_MINE = -1;
    public static final int BARRAGE_TYPE_HANHUA = 3;

    /**
     * Caps each pool; the 101st item in a pool pushes out the oldest one.
     */
    private static final int MAX_POOL_NUMS = 100;
    private static final int MAX_LINES = 100;

    private LiveDanmakusSender.OnActionListen mSendCallBack;

    private static final String DEVICE = "phone";

    private View footView;

    /**
     * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow, so the two calls
     * must stay paired.
     */
    private BarrageSendReceiver mBarrageSendReceiver = new BarrageSendReceiver();

    /**
     * The send action carries its text in the "content" extra; the height action carries pixels in
     * the "height" extra.
     */
    public static final String ACTION_SEND_BARRAGE = "action_send_barrage";
    public static final String ACTION_CHANGE_HEIGHT = "action_change_height";

    /**
     * Turns the two broadcast actions into a send or a margin change, and ignores any other action
     * or a null intent.
     */
    private class BarrageSendReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals(ACTION_SEND_BARRAGE)) {
                    String barrage = intent.getStringExtra("content");
                    sendBarrage(barrage);
                } else if (intent.getAction().equals(ACTION_CHANGE_HEIGHT)) {
                    int margin = intent.getIntExtra("height", 0);
                    // The margin travels as arg1, so the layout change runs on the handler's
                    // looper.
                    Message.obtain(mHandler, MSG_WHAT_CHANGE_MARGIN, margin, 0).sendToTarget();
                }
            }
        }
    }

    /**
     * Keeps item types 0 and 1, plus type 3 only with productId 1. It skips items whose uuid
     * equals this device's, because the user's own sends are added locally. After the loop, it
     * starts the display chain only if none is running.
     */
    private LiveDanmakusReceiver.IMsgCallBack mMsgCallBack = new LiveDanmakusReceiver.IMsgCallBack() {

        @Override
        public void onDanmakusMsg(List<DanmakuItem> danmakuList) {
            if (danmakuList != null && danmakuList.size() != 0) {
                for (DanmakuItem danmuItem : danmakuList) {
                    if ((danmuItem.type == 0
                            || danmuItem.type == 1
                            || (danmuItem.type == 3
                            && danmuItem.productId == 1))
                            && !danmuItem.uuid.equals(AppInfoUtil.getUUId())) { // 收到弹幕消息
                        addItem(danmuItem);
                    }
                }

                // Later batches do not post again, since the running chain keeps draining the
                // pools until they are empty.
                if (mHandler != null && mNeedSendMessage) {
                    mHandler.sendEmptyMessageDelayed(MSG_WHAT_ADD_BARRAGE_LIST, TIME_PUSH_BARRAGE);
                    mNeedSendMessage = false;
                }
            }

        }

        // Routes by userLevel. For example, 100000000 is above USER_LEVEL_A but within
        // USER_LEVEL_B, so it goes to pool B; anything above USER_LEVEL_B goes to pool C.
        private void addItem(DanmakuItem danmuItem) {
            LogUtil.d("NewBarrageView", "addItem: " + danmuItem.toString());
            if (danmuItem.userLevel <= USER_LEVEL_A) {
                mBarragePoolA.add(danmuItem);
                LogUtil.d("hjs", "Pool A add this barrage");
                if (mBarragePoolA.size() > MAX_POOL_NUMS) {
                    mBarragePoolA.remove(0);
                }
                return;
            }

            if (danmuItem.userLevel <= USER_LEVEL_B) {
                mBarragePoolB.add(danmuItem);
                LogUtil.d("hjs", "Pool B add this barrage");
                if (mBarragePoolB.size() > MAX_POOL_NUMS) {
                    mBarragePoolB.remove(0);
                }
                return;
            }

            mBarragePoolC.add(danmuItem);
            LogUtil.d("hjs", "Pool C add this barrage");
            if (mBarragePoolC.size() > MAX_POOL_NUMS) {
                mBarragePoolC.remove(0);
            }
        }
    };

    /**
     * Message codes shared by the handler, the touch listener, the broadcast receiver and the send
     * listener.
     */
    private static final int MSG_WHAT_ADD_BARRAGE_LIST = 1;
    private static final int MSG_WHAT_SCROLL_FINISH = 2;
    private static final int MSG_WHAT_SEND_BARRGE_FAILED = 3;
    private static final int MSG_WHAT_CHANGE_MARGIN = 4;

    /**
     * Bound to the looper of the thread that constructs the view, because the handler is created
     * in a field initializer.
     */
    private class InternalHandler extends Handler {
        private WeakReference<NewBarrageView> obj;

        public InternalHandler(NewBarrageView container) {
            super(Looper.myLooper());
            this.obj = new WeakReference<>(container);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Does nothing once the view behind the weak reference has been collected.
            if (obj == null || obj.get() == null) {
                return;
            }
            switch (msg.what) {
                // Each message shows at most one item and posts the next one 300 ms later. When
                // all pools are empty, the chain ends and sets mNeedSendMessage so the next batch
                // can start it again.
                case MSG_WHAT_ADD_BARRAGE_LIST:
                    if (mStop) {
                        break;
                    }

                    LogUtil.d("hjs", "begin find fitable item");
                    DanmakuItem fitable = findFitableDanm();

                    if (fitable != null) {
                        LogUtil.d("hjs", "find a fitable item");
                        mBarrageList.add(fitable);

                        // Once the list holds 101 rows, the oldest row is dropped, so at most 100
                        // are shown.
                        if (mBarrageList.size() > MAX_LINES) {
                            LogUtil.d("hjs", "barrage list size over max lines");
                            mBarrageList.remove(0);
                        }

                        LogUtil.d("hjs", "render a barrage");
                        mAdapter.notifyDataSetChanged();

                        smoothScrollToPosition(mAdapter.getCount() - 1);
                        sendEmptyMessageDelayed(MSG_WHAT_ADD_BARRAGE_LIST,
                                TIME_PUSH_BARRAGE);
                    } else {
                        mNeedSendMessage = true;
                        LogUtil.d("hjs", "find no fitable item");
                    }
                    break;
                // Clears the touch stop, then cancels any pending ADD message before posting one
                // right away, so that two chains never run together.
                case MSG_WHAT_SCROLL_FINISH:
                    mStop = false;

                    LogUtil.d("hjs", "scroll finish begin render barrage");
                    smoothScrollToPosition(mAdapter.getCount() - 1);

                    removeMessages(MSG_WHAT_ADD_BARRAGE_LIST);
                    mNeedSendMessage = false;
                    sendEmptyMessage(MSG_WHAT_ADD_BARRAGE_LIST);
                    break;

                // The toast reads as the server message followed by its error code in parentheses.
                case MSG_WHAT_SEND_BARRGE_FAILED:

                    String failMsg = (String) msg.obj;
                    int failCode = msg.arg1;
                    ToastUtil.showToastLong(failMsg + "(" + failCode + ")");
                    break;
                // Uses the requested height as the bottom margin only if it exceeds BASE_MARGIN
                // plus 20dp in pixels. Any smaller value, including the default 0, falls back to
                // BASE_MARGIN. The cast requires the parent to give RelativeLayout params.
                case MSG_WHAT_CHANGE_MARGIN:
                    LogUtil.d("hjs","get margin:"+msg.arg1);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)getLayoutParams();
                    params.bottomMargin = msg.arg1 > (HorizonalBarrageContainer.BASE_MARGIN +
                            ScreenUtil.dip2px(20f)) ? msg.arg1 : HorizonalBarrageContainer.BASE_MARGIN;
                    setLayoutParams(params);
                    LogUtil.d("hjs","bottom margin:"+params.bottomMargin);
                    smoothScrollToPosition(mAdapter.getCount() - 1);
                    break;
            }
        }
    }

    private Handler mHandler = new InternalHandler(this);

    public NewBarrageView(Context context) {
        this(context, null);
    }

    public NewBarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Callbacks are attached before any receiver start, and the pools and list exist before the
     * adapter and handler use them.
     */
    private void init(Context context) {
        VolleyQueueManager vqm = VolleyQueueManager.getManager();
        final RequestQueue queue = vqm.getNormalQueue();
        mContext = context;
        mReceiver = new LiveDanmakusReceiver(BaseApplication.getContext(), queue);
        mReceiver.setCallBack(mMsgCallBack);
        mSender = new LiveDanmakusSender(queue);
        mSender.setActionListener(mOnSendListener);

        mBarrageList = new ArrayList<>();

        mBarragePoolA = new ArrayList<>();
        mBarragePoolB = new ArrayList<>();
        mBarragePoolC = new ArrayList<>();

        mAdapter = new BarrageAdapter(context, mBarrageList);
        setAdapter(mAdapter);

        // Stacking from the bottom keeps the newest rows at the bottom edge. The next calls make
        // the list background, divider, selector and scrollbar invisible.
        setStackFromBottom(true);
        setCacheColorHint(0);
        setDivider(null);
        setSelector(new ColorDrawable(0));
        setVerticalScrollBarEnabled(false);

        // Returns false so the ListView still handles the scroll. On touch-up it resumes at once
        // if the last row is visible, and otherwise after 5 seconds. Removing a pending resume
        // first means repeated touches restart the wait instead of stacking resumes.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mStop = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mHandler.removeMessages(MSG_WHAT_SCROLL_FINISH);
                    if (getLastVisiblePosition() != mBarrageList.size() - 1) {
                        mHandler.sendEmptyMessageDelayed(MSG_WHAT_SCROLL_FINISH, TIME_RECOVER_AFTER_TOUCH);
                    } else {
                        mHandler.sendEmptyMessage(MSG_WHAT_SCROLL_FINISH);
                    }
                }
                return false;
            }
        });
        footView = new View(mContext);
    }

    /**
     * Stores the ids read later by makeConfig and sendBarrage. The receiver starts only for a
     * nonzero camera id, and each call starts it again with a fresh config.
     */
    public void setCameraInfo(int cameraId, String category, String uuid) {
        mCameraId = cameraId;
        mCategory = category;
        mUuid = uuid;
        if (mCameraId != 0) {
            mReceiver.start(makeConfig());
            LogUtil.d("hjs", "start barrage receiver");
        } else {
            LogUtil.d("hjs","cameraid is 0,can not start barrage receiver");
        }
    }

    /**
     * Registers the broadcast receiver as not exported on API 33 and up. Older versions fall back
     * to a permission scoped to the app package.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        LogUtil.d("hjs","onAttachedToWindow");

        if (mDetached) {
            mDetached = false;
            mReceiver.start(makeConfig());
            LogUtil.d("hjs","start barrage receiver after onAttach again");
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_SEND_BARRAGE);
        intentFilter.addAction(ACTION_CHANGE_HEIGHT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mBarrageSendReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mBarrageSendReceiver, intentFilter,
                    mContext.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * Stops polling and marks the view detached, so a later attach restarts it with the stored
     * config.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mReceiver.stop();
        mDetached = true;

        mContext.unregisterReceiver(mBarrageSendReceiver);
        LogUtil.d("hjs","stop barrage receiver");
    }

    /**
     * Ignores null or empty text. Text whose byte length exceeds 48 only shows a toast; otherwise
     * the text is sent with the stored camera, category and uuid.
     */
    public void sendBarrage(String pContent) {
        if (TextUtils.isEmpty(pContent)) {
            return;
        }

        if (BaseUtil.getBytesStrLength(pContent) > 48) {
            ToastUtil.showToastLong(R.string.barrage_max_length);
        } else {
            // The text is remembered before sending, so the success callback shows the most recent
            // text.
            DanmakuSendEntity entity = new DanmakuSendEntity();
            mCurrentBarrage = pContent;
            entity.barrageContent = pContent;
            entity.category = mCategory;
            entity.device = DEVICE;
            entity.uuid = mUuid;
            entity.videoId = String.valueOf(mCameraId);
            entity.ticket = AppInfoUtil.getTicket();
            // With no video name set, the camera id as a string is sent instead.
            if (!TextUtils.isEmpty(mVideoName)) {
                entity.videoName = mVideoName;
            } else {
                entity.videoName = "" + mCameraId;
            }
            mSender.send(entity);
        }
    }

    public void setCallBack(LiveDanmakusSender.OnActionListen pListen) {
        mSendCallBack = pListen;
    }

    /**
     * Ignores values other than the two orientation constants, and refreshes the adapter so rows
     * redraw for the new orientation.
     */
    public void setOrientation(int orientation) {
        if (orientation == BARRAGE_ORIENTATION_HORIZONAL
                || orientation == BARRAGE_ORIENTATION_PORTRAIT) {
            mOrientation = orientation;
            if (mAdapter != null) {
                mAdapter.setOrientation(mOrientation);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Handles only DanmakuResponseEntity results and ignores other objects. Each result goes first
     * to the external listener; then success shows the user's item and failure posts a toast.
     */
    private LiveDanmakusSender.OnActionListen mOnSendListener = new LiveDanmakusSender.OnActionListen() {

        @Override
        public void onSuccess(Object pObj) {
            if (pObj != null) {
                if (pObj instanceof DanmakuResponseEntity) {
                    LogUtil.d("hjs", "send barrage success,"
                            + ((DanmakuResponseEntity) pObj).err_code + "," + ((DanmakuResponseEntity) pObj).err_msg);
                    if (mSendCallBack != null) {
                        mSendCallBack.onSuccess(pObj);
                    }
                    addMySelfBarrage();
                }
            }
        }

        @Override
        public void onFailed(Object pObj) {
            if (pObj != null) {
                if (pObj instanceof DanmakuResponseEntity) {
                    LogUtil.d("hjs", "send barrage failed,"
                            + ((DanmakuResponseEntity) pObj).err_code + "," + ((DanmakuResponseEntity) pObj).err_msg);

                    if (mSendCallBack != null) {
                        mSendCallBack.onFailed(pObj);
                    }

                    // The failure toast is posted through the handler rather than shown directly.
                    Message msg = new Message();
                    msg.what = MSG_WHAT_SEND_BARRGE_FAILED;
                    msg.arg1 = ((DanmakuResponseEntity) pObj).err_code;
                    msg.obj = ((DanmakuResponseEntity) pObj).err_msg;
                    mHandler.sendMessage(msg);
                }
            }
        }

    };

    /**
     * Adds nothing when no user info is available. Otherwise the item goes to the head of pool A,
     * so the next tick shows it first. The pending ADD message is replaced by an immediate one,
     * which keeps a single chain running.
     */
    private void addMySelfBarrage() {
        DanmakuItem item = new DanmakuItem();

        UserData.UserInfo userInfo = AppInfoUtil.getUserInfo();
        if (userInfo != null) {
            item.avatar = userInfo.avatar;
            item.isVip = 0;
            item.barrageContent = mCurrentBarrage;
            // createTime is in whole seconds since the epoch.
            item.createTime = String.valueOf(System.currentTimeMillis() / 1000);
            item.nickName = userInfo.nickname;
            item.type = BARRAGE_TYPE_MINE;

            mBarragePoolA.add(0, item);

            mHandler.removeMessages(MSG_WHAT_ADD_BARRAGE_LIST);
            mNeedSendMessage = false;
            mHandler.sendEmptyMessage(MSG_WHAT_ADD_BARRAGE_LIST);
        }
    }

    /**
     * Builds a new config from the current fields on each call, so it reflects the latest
     * setCameraInfo values.
     */
    private LiveReceiverConfig makeConfig() {
        LiveReceiverConfig mConfig = new LiveReceiverConfig();
        mConfig.videoId = String.valueOf(mCameraId);
        mConfig.uuid = mUuid;
        mConfig.device = DEVICE;
        mConfig.category = mCategory;
        return mConfig;
    }

    /**
     * Changed only by start and pause; attach and detach leave it unchanged.
     */
    private boolean mIsPaused = false;

    public boolean isPaused() {
        return mIsPaused;
    }


    /**
     * Restarts polling with the current camera settings. The receiver is created in init, so the
     * null check only guards calls made before that.
     */
    public void start() {
        if (mReceiver != null) {
            mReceiver.start(makeConfig());
            mIsPaused = false;
        }
    }

    public void pause() {
        if (mReceiver != null) {
            mReceiver.stop();//暂停
            mIsPaused = true;
        }
    }

    /**
     * Strict priority: A, then B, then C, oldest first within a pool. Returns null when all three
     * pools are empty, which ends the display chain.
     */
    private DanmakuItem findFitableDanm() {
        DanmakuItem item = null;
        if (mBarragePoolA.size() > 0) {
            LogUtil.d("hjs", "Pool A has barrages");
            item = mBarragePoolA.remove(0);
            LogUtil.d("hjs", "Pool A find fitable barrage");
        } else if (mBarragePoolB.size() > 0) {
            LogUtil.d("hjs", "Pool B has barrages");
            item = mBarragePoolB.remove(0);
            LogUtil.d("hjs", "Pool B find fitable barrage");
        } else if (mBarragePoolC.size() > 0) {
            LogUtil.d("hjs", "Pool C has barrages");
            item = mBarragePoolC.remove(0);
            LogUtil.d("hjs", "Pool C find fitable barrage");
        }
        return item;
    }

    /**
     * Optional; sendBarrage falls back to the camera id when it is empty.
     */
    private String mVideoName;

    public void setVideoName(String pVideoName) {
        mVideoName = pVideoName;
    }
}
