/*
 * Runs a timed rain of falling, tappable packet views inside a parent RelativeLayout, with a
 * countdown beside it. init resets state, sizes a grid from the screen and icon sizes, fills a
 * pool of views and queues two self-rescheduling Handler messages: one ticks the countdown each
 * second, the other adds one falling packet every oneRedPacketDelayTime ms. Each drop gets reward
 * data from the list entity, a column chosen to avoid repeats and to bring some drops to the
 * middle band, a rotation loop and a 3.5 s fall. A tap opens the reward through the callbacks and
 * posts timers that shrink and remove the view. When the countdown passes zero, the drop and
 * countdown messages are removed and gameOver receives the tapped count.
 */
package com.rallerel.imgo.redpacket.manager;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.redpacket.entity.RedPacketListEntity;
import com.rallerel.imgo.redpacket.entity.RedPacketResultEntity;
import com.rallerel.imgo.redpacket.listener.RedPacketListener;
import com.rallerel.imgo.redpacket.util.RedPacketUtil;
import com.rallerel.imgo.redpacket.view.RedPacketView;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ListIterator;
import java.util.Random;

public class RedPacketViewManager {
    private static final String TAG = "RedPacketViewManager";
    /**
     * Pool of reusable views. initView fills the first coreRedPacketCount entries, and
     * fetchRedPacket appends a new view when no pooled view is free.
     */
    private ArrayList<RedPacketView> mRedPacketListView = new ArrayList<>();
    /**
     * Left x positions of recent drops, oldest first, capped at three by recordRedPacketX.
     * isRandomCenter and filterBeforeSame read it.
     */
    private List<Integer> mRecordRedPacketX = new ArrayList<>();
    /**
     * Holds each view's rotation animator so removeChildView can cancel the infinite waggle that
     * doWaggleAnimation starts.
     */
    private final Map<View, ObjectAnimator> mWaggleAnimators = new HashMap<>();
    /**
     * Message codes handled by InnerHandler: the first adds one falling packet, the next ticks the
     * countdown.
     */
    private static final int MGTV_ADD_RED_POCKET = 0X112;
    private static final int MGTV_COUNDDOWN_NUM = 0X113;
    /**
     * mCurrentIndex counts drops and wraps to 0 at mShowRedPacketCount. coreRedPacketCount is the
     * pool size: twice the row count, capped at mShowRedPacketCount.
     */
    private int mCurrentIndex = 0, coreRedPacketCount; //因为是从0开始，所以初始化为0
    private TextView mCountDownTextView;
    private TextView mRedPacketSizeTextView;
    /**
     * Number of drops before mCurrentIndex wraps. It is also the divisor that spreads the
     * countdown across drops.
     */
    private int mShowRedPacketCount;
    /**
     * incrementCount raises it, amountFailuueRedPcket lowers it but not below 0, and gameOver
     * receives it.
     */
    private int mRedPacketSize;//红包个数

    /**
     * Gap between drops in ms: countdown seconds times 1000 divided by mShowRedPacketCount. For
     * example, 10 s and 20 packets give 500 ms.
     */
    private int oneRedPacketDelayTime = 0;
    private int mScreenW;
    private int mScreenH;
    /**
     * The larger of width and height. setItemViewAnim uses it as the fall distance and to tell
     * which side is wider.
     */
    private int mScreenHMax;
    RelativeLayout mRedPacketParentView;
    private Context mContext;
    /**
     * Made with no Looper argument, so it runs messages on the thread that constructs the manager.
     * Ticks, drops and view changes all happen there.
     */
    private Handler mHandler = new InnerHandler(this);
    /**
     * Decremented after each display; a value below zero means the rain has ended.
     */
    private int mLastTime;//倒计时秒数

    /**
     * Set by calLayoutXY: row count, column count, icon size in px, and the middle band bounds as
     * column indexes.
     */
    private int mLineSize, mLevelSize, mIconWidth, mIconHight, mLevelCenterLeftX, mLevelCenterRightX;

    /**
     * The x that the previous filterBeforeSame call returned, used to keep two drops in a row out
     * of the same column.
     */
    private int mBeforeX;

    /**
     * May be null. When present, its list size sets the drop count in initView and its entries
     * supply each view's reward.
     */
    @Nullable
    private RedPacketListEntity mRedPacketlistEntity;

    /**
     * Rewards passed to incrementCount. mergeWinRedWard groups them and empties this list.
     */
    private final List<RedPacketResultEntity.RedWard> mWinRedwards = new ArrayList<>();

    /**
     * Receives openRedPacket for taps on rewards whose redType is not 0, and gameOver when the
     * countdown ends.
     */
    RedPacketListener.OnRedPacketOverCallback mOnRedPacketOverCallback;

    /**
     * Told on each counted tap whether the reward had redType 0.
     */
    RedPacketListener.OnRedPacketCallback mOnRedPacketBigDataReportCallback;

    /**
     * Provides mTheme for view styling and getSynRedward for type 2 rewards.
     */
    final RedPacketManager mRedPacketManager;

    RedPacketViewManager(RedPacketManager manager) {
        mRedPacketManager = manager;
    }

    /**
     * 参数初始化
     *
     * @param cx                    context
     * @param screenWidth           屏幕的宽
     * @param screenHeight          屏幕的高
     * @param lastTimesec           倒计时时长
     * @param redPacketParentView   parentView
     * @param countDownTextView     倒计时tv
     * @param redPacketSizeTextView 抢红包个数
     */
    public void init(Context cx, int screenWidth, int screenHeight, int lastTimesec, RelativeLayout redPacketParentView, final TextView countDownTextView, final TextView redPacketSizeTextView) {
        // Must run before any drop. It clears the pool and history, stores the views, zeroes the
        // counter, then calls initView and startAnim.
        mRedPacketListView.clear();
        mRecordRedPacketX.clear();
        mWinRedwards.clear();

        mContext = cx;
        mScreenW = screenWidth;
        mScreenH = screenHeight;
        mRedPacketParentView = redPacketParentView;
        mCountDownTextView = countDownTextView;
        mRedPacketSizeTextView = redPacketSizeTextView;
        mRedPacketParentView.setVisibility(View.VISIBLE);

        // The icon box of 90 by 80 dp must be known before initView, because calLayoutXY divides
        // the screen by it.
        mIconWidth = ScreenUtil.dip2px(mContext, 90);
        mIconHight = ScreenUtil.dip2px(mContext, 80);

        mRedPacketSize = 0;
        mRedPacketSizeTextView.setText(String.valueOf(mRedPacketSize));
        mLastTime = lastTimesec;
        Message msg = new Message();
        msg.what = MGTV_COUNDDOWN_NUM;
        // Removes both message chains from any earlier run before the first tick is queued, so a
        // second init does not leave two countdowns or two drop streams running.
        mHandler.removeMessages(MGTV_COUNDDOWN_NUM);
        mHandler.removeMessages(MGTV_ADD_RED_POCKET);
        // Queued, not handled inline: the first tick runs once control returns to the Looper,
        // after initView and startAnim have finished.
        mHandler.sendMessage(msg);
        if (mRedPacketParentView != null) {
            // Detaches views left from an earlier run; the pool was cleared above, so the new pool
            // starts empty.
            mRedPacketParentView.removeAllViews();
        }

        initView();
        startAnim();
    }


    private void initView() {

        // Must come first, because the row and column counts feed both the fallback drop count and
        // the pool size.
        calLayoutXY();
        if (mRedPacketlistEntity != null && mRedPacketlistEntity.red_paper_list != null) {
            mShowRedPacketCount = mRedPacketlistEntity.red_paper_list.size();
        }
        // With no reward list, the count is twice the grid cells. For example, 4 columns by 9 rows
        // gives 72.
        if (mShowRedPacketCount <= 0) {
            mShowRedPacketCount = mLineSize * mLevelSize * 2;
        }

        // For example, 9 rows give a pool of 18 views; with only 10 rewards, the pool is 10.
        coreRedPacketCount = mLineSize * 2;
        if (coreRedPacketCount >= mShowRedPacketCount) {
            coreRedPacketCount = mShowRedPacketCount;
        }
        // Integer milliseconds. For example, 30 s and 72 packets give 30000 / 72 = 416 ms between
        // drops.
        oneRedPacketDelayTime = mLastTime * 1000 / mShowRedPacketCount;
        for (int i = 0; i < coreRedPacketCount; i++) {
            RedPacketView redPacketView = new RedPacketView(mContext);
            mRedPacketListView.add(redPacketView);
        }

        MLog.d("260", TAG, " lineSize:" + mLineSize + " LevelSize:" + mLevelSize + " mShowRedPacketCount:" + mShowRedPacketCount + " coreRedPacketCount:" + coreRedPacketCount + " mLevelCenterLeftX:" + mLevelCenterLeftX + " mLevelCenterRightX:" + mLevelCenterRightX);
        mCurrentIndex = 0;
        mRedPacketSize = 0;
    }

    //计算出多少行，每行多多少个红包
    private void calLayoutXY() {

        // Only whole columns count: a 1080 px width with 270 px icons gives 4. Rows add one for
        // the partial row, so 1920 / 240 + 1 = 9.
        mLevelSize = mScreenW / mIconWidth;
        mLineSize = mScreenH / mIconHight + 1;
        //中间随机区域的左右边界
        mLevelCenterLeftX = mLevelSize / 3;
        // With 4 columns the bounds are 1 and 3. isExitCenter treats columns 1 to 3 inclusive as
        // middle, while setItemViewAnim's random pick covers only 1 and 2.
        mLevelCenterRightX = mLevelSize - mLevelSize / 3;
        mScreenHMax = mScreenH;
        if (mScreenHMax < mScreenW) { //取宽高中的较大值
            mScreenHMax = mScreenW;
        }
    }

    /**
     * Recomputes only the grid and the middle band. Pool size, drop count and delay keep their
     * values from init, and views already falling keep their paths.
     */
    @WithTryCatchRuntime
    public void onConfigurationChanged(final int w, final int h) {
        mScreenW = w;
        mScreenH = h;
        calLayoutXY();

    }


    /**
     * 开始播放动画
     */
    @WithTryCatchRuntime
    private void startAnim() {
        // Queues a single drop. Because handleMessage calls startAnim again for each drop, the
        // chain continues at a fixed gap until messages are removed.
        Message msg = new Message();
        msg.what = MGTV_ADD_RED_POCKET;
        MLog.d("260", TAG, " startAnim oneRedPacketDelayTime:" + oneRedPacketDelayTime + " listSize:" + mRedPacketListView.size());
        mHandler.sendMessageDelayed(msg, oneRedPacketDelayTime);
    }


    /**
     * 红包雨停止，移除所有待处理的消息
     */
    @WithTryCatchRuntime
    void hideRedPacket() {
        // A null token removes every message and callback on this Handler. Timers posted on the
        // parent view are on its own queue and still run.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Called by InnerHandler on the Handler's thread for both message codes.
     */
    @WithTryCatchRuntime
    private void handleMessage(Message msg) {
        switch (msg.what) {
            case MGTV_ADD_RED_POCKET: {
                // Rescheduling comes first, so the next drop is queued before this one is built.
                startAnim();
                // For example, with 72 drops, index 72 goes back to 0, so fetchRedPacket again
                // returns the indexed pooled views.
                if (mCurrentIndex >= mShowRedPacketCount) { //超过展示数量后从头开始
                    mCurrentIndex = 0; //从新开始
                }
                RedPacketView redPacketView = fetchRedPacket(mCurrentIndex, mContext);
                redPacketView.resetView(mRedPacketManager != null ? mRedPacketManager.mTheme + "" : "");
                redPacketView.setData(getRedWard());
                // A reused view may still be attached and waggling from an earlier drop. Detaching
                // it first avoids the exception addView throws for a child that already has a
                // parent, and cancels the old waggle.
                removeChildView(redPacketView);
                mRedPacketParentView.addView(redPacketView);
                // Post-increment: this drop uses the current index and the next drop uses one
                // more.
                setItemViewAnim(mCurrentIndex++, redPacketView);
            }
            break;
            case MGTV_COUNDDOWN_NUM: {
                // Shows the value before decrementing. A 30 s run shows 30 down to 0 over 31
                // ticks.
                mCountDownTextView.setText(RedPacketUtil.getCountDownTime(mLastTime));
                mLastTime--;
                Message mLastMsg = new Message();
                mLastMsg.what = MGTV_COUNDDOWN_NUM;
                // The tick that shows 0 drops the value to -1, so the run ends on that tick with
                // no further tick queued.
                if (mLastTime >= 0) {
                    mHandler.sendMessageDelayed(mLastMsg, 1000);
                } else {
                    // Drops and ticks are removed whether or not a callback is set. hideRedPacket,
                    // which also clears other queued callbacks, runs only when a callback is
                    // present.
                    mHandler.removeMessages(MGTV_ADD_RED_POCKET);
                    mHandler.removeMessages(MGTV_COUNDDOWN_NUM);
                    MLog.d("260", TAG, "111111:");
                    if (mOnRedPacketOverCallback != null) {
                        MLog.d("260", TAG, "22222222222:");
                        hideRedPacket();
                        mOnRedPacketOverCallback.gameOver(mRedPacketSize);
                    }

                    if (mRedPacketListView != null) {
                        // Empties the pool, but views still on screen stay attached until their
                        // posted timers remove them.
                        mRedPacketListView.clear();
                    }
                }
            }
            break;
        }
    }

    /**
     * 获取红包信息
     *
     * @param index   如果是首次，则分配为红包，否者首先判断是否在可用的红包中，不是；则从redPacketView 中找出没在使用中的
     * @param context
     * @return
     */
    @WithTryCatchRuntime
    private RedPacketView fetchRedPacket(int index, @NonNull Context context) {
        // Tries three sources in order: the view at this index if the index is inside the pool,
        // then the first view not in use, then a new view appended to the pool.
        RedPacketView redPacketView = null;

        // 如果在可用范围内，则使用该view
        if (index < coreRedPacketCount) {
            // The size check matters because the pool can be shorter than coreRedPacketCount after
            // the countdown clears it. The indexed view is returned without checking isUsing;
            // handleMessage then detaches it and starts a fresh drop with it.
            if (index < mRedPacketListView.size()) {
                redPacketView = mRedPacketListView.get(index);
                if (redPacketView != null) {
                    MLog.d("260", TAG, "fetchRedPacket return from mRedPacketListView for index=" + index);
                    return redPacketView;
                }
            }
        }

        // 如果没在使用中，则使用该view
        for (ListIterator<RedPacketView> iterator = mRedPacketListView.listIterator();
             iterator.hasNext(); ) {
            final RedPacketView peek = iterator.next();
            if (peek != null && !peek.isUsing()) {
                redPacketView = peek;
                MLog.d("260", TAG, "fetchRedPacket return from mRedPacketListView'cursorIndex=" +
                        (iterator.nextIndex() - 1) + " with not using for index=" + index);
                break;
            }
        }

        // Views created here stay in the pool, so it grows by one each time no view is free.
        if (redPacketView == null) { // 如果都没有，则新建个新的。
            redPacketView = new RedPacketView(context);
            mRedPacketListView.add(redPacketView);
            MLog.d("260", TAG, "fetchRedPacket return from new redPacketView for index=" + index);
        }

        return redPacketView;
    }

    @WithTryCatchRuntime
    final void removeChildView(View redPacketView) {
        // Works on a view with no parent too; then only the two cancels take effect. Removing the
        // map entry lets a later doWaggleAnimation store a fresh animator.
        try {
            redPacketView.clearAnimation();
            ObjectAnimator waggle = mWaggleAnimators.remove(redPacketView);
            if (waggle != null) {
                waggle.cancel();
            }
            ViewParent parent = redPacketView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(redPacketView);
            }
        } catch (Exception e) {
            MLog.d("260", TAG, "error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    //最近记录的位置都不在中间区域时，需要随机落到中间
    @WithTryCatchRuntime
    private boolean isRandomCenter(int viewX) {
        // Checks the history as it stands, before viewX is added. It returns true only when there
        // is history and none of it lies in the middle band, for example when the history holds a
        // single x in column 0. viewX is recorded on every path, including the x that later steps
        // may change.
        if (!mRecordRedPacketX.isEmpty()) {
            MLog.d("260", TAG, "isRandomCenter size:" + mRecordRedPacketX.size());
            for (int i = 0; i < mRecordRedPacketX.size(); i++) {
                int recordXValue = mRecordRedPacketX.get(i);
                if (isExitCenter(recordXValue)) {
                    recordRedPacketX(viewX);
                    return false;
                }
            }
            recordRedPacketX(viewX);
            return true;
        } else {
            recordRedPacketX(viewX);
            return false;
        }
    }

    @WithTryCatchRuntime
    private boolean isExitCenter(int viewX) {
        // The column comes from integer division. For example, x = 570 with 270 px icons is column
        // 2, inside the band 1 to 3.
        int column = viewX / mIconWidth;
        if (column >= mLevelCenterLeftX && column <= mLevelCenterRightX) {
            return true;
        }
        return false;
    }

    //记录最近3个红包的x值
    @WithTryCatchRuntime
    private void recordRedPacketX(int viewX) {
        // Removing the oldest entry first keeps a window of the latest three, so index 0 is always
        // the oldest, which filterBeforeSame compares against.
        if (mRecordRedPacketX.size() >= 3) {
            mRecordRedPacketX.remove(0);
        }
        mRecordRedPacketX.add(viewX);
    }

    @WithTryCatchRuntime
    private int filterBeforeSame(int curX) {
        // isRandomCenter has already recorded at least one x, so index 0 exists here. Each drop
        // records twice, once there and once here, so the three-slot window spans about one and a
        // half drops.
        Random random = new Random();
        // Up to five random columns are tried when curX repeats the previous result. The first one
        // that differs from both the previous x and the oldest record wins, and the previous x is
        // recorded. If all five fail, the last random value falls through to the checks below.
        if (this.mBeforeX == curX) {
            for (int i = 0; i < 5; i++) {
                // nextInt gives 0 to mLevelSize - 1, and the result has no 10 dp margin. With 4
                // columns of 270 px, x is 0, 270, 540 or 810.
                int randomInt = random.nextInt(mLevelSize);
                curX = (mIconWidth) * (randomInt);
                //排除之前的值
                if (mBeforeX != curX && mRecordRedPacketX.get(0) != curX) {
                    recordRedPacketX(mBeforeX);
                    mBeforeX = curX;
                    return mBeforeX;
                }
            }
        }
        this.mBeforeX = curX;
        //如果与最早记录的值相同，重新随机
        if (mBeforeX == mRecordRedPacketX.get(0)) {
            mBeforeX = random.nextInt(mLevelSize) * (mIconWidth);
        }
        recordRedPacketX(mBeforeX);
        return mBeforeX;
    }

    //红包下落动画
    @WithTryCatchRuntime
    private void setItemViewAnim(final int postion, final RedPacketView redPacketView) {
        // The waggle runs alongside the fall, and only removeChildView cancels it.
        doWaggleAnimation(redPacketView);
        int iconLeft;
        // The base column cycles with the drop index, shifted by 4 when width is the larger side
        // and by 1 otherwise, plus a 10 dp margin. In portrait with 4 columns, index 0 gives
        // column 1 and index 3 gives column 0.
        if (mScreenW == mScreenHMax) {
            iconLeft = ScreenUtil.dip2px(mContext, 10) + ((postion + 4) % mLevelSize) * (mIconWidth);
        } else {
            iconLeft = ScreenUtil.dip2px(mContext, 10) + ((postion + 1) % mLevelSize) * (mIconWidth);
        }
        boolean needRandomCenter = isRandomCenter(iconLeft);
        if (needRandomCenter) {
            Random random = new Random();
            // Picks a column in [mLevelCenterLeftX, mLevelCenterRightX). With 4 columns that is 1 to 2.
            iconLeft = (mLevelCenterLeftX + random.nextInt(mLevelCenterRightX - mLevelCenterLeftX)) * (mIconWidth);
        }
        // Even a middle-band pick goes through the repeat filter, which may move it out of the
        // band.
        iconLeft = filterBeforeSame(iconLeft);


        MLog.d("260", TAG, "setItemViewAnim postion:" + postion + " mIconWidth:" + mIconWidth + " mScreenW:" + mScreenW + " iconLeft:" + iconLeft + " need:" + needRandomCenter);
        // The same start and end x hold the view in its column while y animates.
        PropertyValuesHolder holder_x = PropertyValuesHolder.ofFloat("x", iconLeft, iconLeft);
        // Starts 100 dp above the top and ends four icon widths past the larger screen side, so
        // the view leaves the screen in either orientation.
        PropertyValuesHolder holder_y = PropertyValuesHolder.ofFloat("y", -ScreenUtil.dip2px(mContext, 100), mScreenHMax + mIconWidth * 4);
        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(redPacketView, holder_y, holder_x).setDuration(3500);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                //开始执行动画，必须重置
                MLog.d("260", TAG, "onAnimationStart postion:" + postion);
                redPacketView.resetAnimationView();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                MLog.d("260", TAG, "onAnimationEnd postion:" + postion);
                // A tap cancels the fall, and cancel also ends the animator, so this callback runs
                // then too. By then isClickState is true, so this timer leaves removal to the
                // tap's timers.
                mRedPacketParentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (redPacketView.isClickState == false) {
                            removeChildView(redPacketView);
                            redPacketView.removeData(mRedPacketManager != null ? mRedPacketManager.mTheme + "" : "");
                        }
                    }
                }, 500);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                MLog.d("260", TAG, "onAnimationCancel postion:" + postion);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                MLog.d("260", TAG, "onAnimationRepeat postion:" + postion);
            }
        });
        animator.setStartDelay(10);
        animator.start();
        // Set again on each drop of a reused view, so only the latest closures, with the latest
        // position and animator, apply.
        redPacketView.setOnClickListener(new View.OnClickListener() {
            @WithTryCatchRuntime
            @Override
            public void onClick(final View v) {
                // The flag makes repeated taps on the same drop do nothing.
                if (redPacketView.isClickState == false) {
                    redPacketView.isClickState = true;
                    boolean isCommonRedPacket = false;
                    // A type 3 reward takes priority over the view's own data. The old reward is
                    // marked unshown and unopened so getNoUserRedWard can hand it out again. The
                    // type 3 reward is marked shown so getMustRedWard skips it next time.
                    RedPacketResultEntity.RedWard redWard = getMustRedWard(); //获取保底红包实体
                    if (redWard != null) {
                        if (redPacketView.mRedWard != null) {
                            redPacketView.mRedWard.show = false;
                            redPacketView.mRedWard.open = false;
                        }
                        redWard.show = true;
                        redPacketView.mRedWard = redWard;
                    } else {
                        redWard = redPacketView.getRedWard();
                    }
                    if (redWard != null) {
                        // Type 0 counts as common and skips openRedPacket. Every other type, 3
                        // included, goes to the callback.
                        if (redWard.redType != 0L) {
                            if (mOnRedPacketOverCallback != null) {
                                mOnRedPacketOverCallback.openRedPacket(redWard);
                            }

                            isCommonRedPacket = false;
                        } else {
                            isCommonRedPacket = true;
                        }

                        if (mOnRedPacketBigDataReportCallback != null) {
                            mOnRedPacketBigDataReportCallback.openRedPacket(isCommonRedPacket);
                        }

                        // Type 2 adds 1000 ms to each of the three timers below and replaces the
                        // reward data before the open view is shown.
                        final boolean security;
                        if (redWard.redType == 2) {
                            security = true;
                        } else {
                            security = false;
                        }
                        int openTime = 0;
                        if (security) {
                            openTime = 1000;
                        }
                        // For other types, the open view shows at 0 ms, the shrink runs from 800
                        // to 1800 ms and removal comes at 2000 ms; type 2 shifts each step by 1000
                        // ms.
                        mRedPacketParentView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PropertyValuesHolder holder_x = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0);
                                PropertyValuesHolder holder_y = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0);
                                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(redPacketView, holder_y, holder_x).setDuration(1000);
                                MLog.d("260", TAG, "scaleXY postion:" + postion);
                                animator.setStartDelay(10);
                                animator.start();
                            }
                        }, 800 + openTime);
                        mRedPacketParentView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                removeChildView(redPacketView);
                                redPacketView.removeData(mRedPacketManager != null ? mRedPacketManager.mTheme + "" : "");
                            }
                        }, 2000 + openTime);
                        final boolean isSynRedPacket = security;

                        mRedPacketParentView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.d(TAG, "must redpacket " + isSynRedPacket + "  ");
                                if (isSynRedPacket) {
                                    RedPacketResultEntity.RedWard sendRedWard = null;
                                    // When the manager has no synced reward, an empty reward built
                                    // by the view is used. Only four fields are copied, and only
                                    // into an existing mRedWard.
                                    if (mRedPacketManager.getSynRedward() == null) {
                                        sendRedWard = redPacketView.createEmpptyRedpacket();
                                    } else {
                                        sendRedWard = mRedPacketManager.getSynRedward();
                                    }
                                    if (sendRedWard != null) {
                                        if (redPacketView.mRedWard != null) {
                                            redPacketView.mRedWard.content = sendRedWard.content;
                                            redPacketView.mRedWard.redType = sendRedWard.redType;
                                            redPacketView.mRedWard.count = sendRedWard.count;
                                            redPacketView.mRedWard.reward_id = sendRedWard.reward_id;
                                        }
                                    }
                                }

                                redPacketView.showOpenRedPacket(mRedPacketManager != null ? mRedPacketManager.mTheme + "" : "");

                            }
                        }, openTime);

                        // Cancelling the fall after the timers are posted stops the view where it
                        // was tapped; the waggle keeps running until removal.
                        animator.cancel();
                    }
                }
            }
        });
    }

    //晃动动画
    @WithTryCatchRuntime
    private void doWaggleAnimation(View view) {
        //代表属性为rotation
        PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat("Rotation", 0, -10, 10, -10, 10, -10, 10, -10, 0);
        // Swings through ±10 degrees over 5 s, reversing until the view is removed from its
        // parent. It is started again on every drop of a reused view.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, rotation);
        objectAnimator.setDuration(5000);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);//循环模式，也可以是RESTART
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);//重复次数，这里代表无限循环
        // handleMessage calls removeChildView before setItemViewAnim, so for reused views this
        // replaces no running entry.
        mWaggleAnimators.put(view, objectAnimator);
        objectAnimator.start();
    }

    /**
     * 获取倒计时时长
     *
     * @return
     */
    @WithTryCatchRuntime
    int getRedPacketCountDownSize() {
        // Hides the -1 left after the last tick.
        return mLastTime < 0 ? 0 : mLastTime;
    }


    @WithTryCatchRuntime
    private RedPacketResultEntity.RedWard getRedWard() {
        RedPacketResultEntity.RedWard redWard = getNoUserRedWard();
        return redWard;
    }

    /**
     * 用户从来没使用过的，取其中一个放进去
     *
     * @return
     */
    @WithTryCatchRuntime
    private RedPacketResultEntity.RedWard getNoUserRedWard() {

        // Returns the first reward in list order that is neither opened nor shown and is not type
        // 3, or null when none is left. Nothing here marks it, so later calls return the same
        // reward until show or open changes.
        if (mRedPacketlistEntity != null) {
            for (int i = 0; i < mRedPacketlistEntity.red_paper_list.size(); i++) {
                RedPacketResultEntity.RedWard redWard = mRedPacketlistEntity.red_paper_list.get(i);
                if (!redWard.open && !redWard.show&&redWard.redType != 3) {
                    return mRedPacketlistEntity.red_paper_list.get(i);
                }
            }
        }
        return null;
    }

    /**
     * 获取保底红包数据
     *
     * @return
     */
    @WithTryCatchRuntime
    final RedPacketResultEntity.RedWard getMustRedWard() {
        // Returns the first type 3 reward not yet opened or shown. The tap handler sets show, so
        // each such reward is handed out once.
        if (mRedPacketlistEntity != null) {
            for (int i = 0; i < mRedPacketlistEntity.red_paper_list.size(); i++) {
                RedPacketResultEntity.RedWard redWard = mRedPacketlistEntity.red_paper_list.get(i);
                if (redWard.redType == 3) {
                    if (!redWard.open && !redWard.show) {
                        MLog.d("260", TAG, "getMustRedWard=" + redWard.toString());
                        return redWard;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 初始化红包相关数据
     *
     * @param redPacketlistEntity
     */
    @WithTryCatchRuntime
    void setRedPacketlistEntity(@Nullable RedPacketListEntity redPacketlistEntity) {
        // Only initView reads the list size. A list set after init changes the rewards handed out
        // but not the drop count or the gap.
        this.mRedPacketlistEntity = redPacketlistEntity;
        MLog.d("260", TAG, (this.mRedPacketlistEntity == null ? "setRedPacketlistEntity=null" : ("setRedPacketlistEntity=" + this.mRedPacketlistEntity.toContent())));
    }

    @WithTryCatchRuntime
    void incrementCount(RedPacketResultEntity.RedWard mRedWard) {
        // Counts the tap and adds the reward to the list that mergeWinRedWard later groups.
        mRedPacketSize++;
        if (mRedPacketSizeTextView != null) {
            mRedPacketSizeTextView.setText(String.valueOf(mRedPacketSize));
        }
        //将实体添加到集合中
        mWinRedwards.add(mRedWard);

    }

    /** The server opened the tapped red packet: the count stands. */
    void amountOKRedPacket() {
        if (mRedPacketSizeTextView != null) {
            mRedPacketSizeTextView.setText(String.valueOf(mRedPacketSize));
        }
    }

    /** The server did not open it: the tap no longer counts. */
    void amountFailuueRedPcket() {
        // The floor of 0 keeps a failed open from driving the count negative.
        if (mRedPacketSize > 0) {
            mRedPacketSize--;
        }
        amountOKRedPacket();
    }

    @WithTryCatchRuntime
    void mergeWinRedWard(List<RedPacketResultEntity.RedWard> bean) {
        // Empties mWinRedwards into bean, one entry per distinct content.
        mergeRedWard(bean, mWinRedwards);
    }

    @WithTryCatchRuntime
    private void mergeRedWard(List<RedPacketResultEntity.RedWard> mergeList, List<RedPacketResultEntity.RedWard> src) {
        // Takes the head, adds one to its count, then removes each later entry with equal content
        // and adds one per removal, restarting the scan at 0 each time. It recurses once per
        // distinct content. For example, contents A, B, A with counts 0 become A with 2 and B with
        // 1, in first-seen order. The counts change on the reward objects themselves.
        if (mergeList != null && src != null && !src.isEmpty()) {
            RedPacketResultEntity.RedWard redWard = src.remove(0);

            if (redWard != null) {
                redWard.count++;

                for (int i = 0; i < src.size(); ) {
                    if (TextUtils.equals(src.get(i).content, redWard.content)) {
                        redWard.count++;
                        src.remove(i);
                        i = 0;
                    } else {
                        i++;
                    }
                }

                mergeList.add(redWard);

                if (!src.isEmpty()) {
                    mergeRedWard(mergeList, src);
                }
            }
        }
    }

    void setOnRedPacketOverCallback(RedPacketListener.OnRedPacketOverCallback callback) {
        this.mOnRedPacketOverCallback = callback;
    }

    void setOnRedPacketBigDataReportCallback(RedPacketListener.OnRedPacketCallback callback) {
        this.mOnRedPacketBigDataReportCallback = callback;
    }

    /**
     * The weak reference keeps queued messages from holding the manager; messages that arrive
     * after it is collected are ignored.
     */
    private static class InnerHandler extends Handler {
        private final WeakReference<RedPacketViewManager> mReference;

        InnerHandler(RedPacketViewManager hostPacketViewManager) {
            mReference = new WeakReference<>(hostPacketViewManager);
        }

        @Override
        public void handleMessage(Message msg) {
            RedPacketViewManager hostPacketViewManager = mReference.get();
            if (hostPacketViewManager != null) {
                hostPacketViewManager.handleMessage(msg);
            }
        }
    }
}
