/*
 * Shows a live bullet-comment overlay: it inflates a layout holding a switch button, an
 * online-count label and a container, polls a server for a list of comments and adds them to the
 * container one at a time, each new one scaling in at the bottom while older ones slide up and
 * fade. doGetBarrageListData stores each response, postServerBarrageDataRunnable times the next
 * request from the server's interval, and postBarrage with addItemLinear walks
 * mBarrageDataPosition through the stored list, driven by animation end callbacks. Landscape
 * switches the overlay on; portrait hides it and stops polling and display. A separate poll
 * refreshes the online count every 60 seconds and hands the like count to a callback that must be
 * set before the first reply.
 */
package com.cyvenor.ui.play.weblive.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.network.BusinessNetRequester;
import com.rallerel.imgo.network.callback.NetRequestListener;
import com.rallerel.imgo.network.common.RequestParamsGenerator;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.net.RequesterManager;
import com.cyvenor.net.entity.BarrageListEntity;
import com.cyvenor.net.entity.BarrageOnlineNumEntity;
import com.cyvenor.ui.play.weblive.detail.bean.BarrageItemData;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 弹幕功能
 */
@SuppressLint("NewApi")
public class BarrageView {

    /**
     * Tag passed with both requests; it is this object's toString, so separate instances send
     * separate tags.
     */
    protected String VOLLEY_RQ_TAG = toString();
    /**
     * Last accepted list response; its datas, total, interval and currentTimeKey drive both
     * display and polling. Null until the first successful response.
     */
    private BarrageListEntity mBarrageListEntity;
    private LayoutParams mParams;
    private String mCategory;
    private String mVideoId;
    private String mSouceId;
    private TextView txtOnlineNum;
    private ImageView ivSwitchDanmuBtn;
    private ArrayList<BarrageItemData> mDatas = new ArrayList<BarrageItemData>();
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * True while the overlay is switched on; setSwitchHorizontal forces it back to true, and the
     * list poll is only rescheduled while it holds.
     */
    private Boolean mSwitchOnOff = true;
    /**
     * Whether clicks on rlDanmuView toggle the overlay: false in portrait, true in landscape.
     */
    private Boolean mClickDanmuSwitch = true;
    private RelativeLayout mContainer;//模拟悬浮的布局
    private RelativeLayout rlDanmuView;//弹幕框布局
    private View mRoot;
    /**
     * Set by the two orientation layouts; list rescheduling and onResumeBarrageView only go ahead
     * in landscape.
     */
    private Boolean isHScreen = false;
    /**
     * When true, postBarrage adds nothing and the list poll is not rescheduled.
     */
    private boolean mStop = false;
    /**
     * Set once by onDestroyView so request callbacks that arrive later post no new polls.
     */
    private boolean mDestroyed = false;
    /**
     * Set while postBarrage is still walking the list and cleared once it runs past the end, so
     * onSuccess only starts a loop when none is running.
     */
    private boolean mBarrageLoopActive = false;// 弹幕逐条显示循环是否在进行
    /**
     * Shared by every new item; its listener is swapped per item and decides the pause before the
     * next one.
     */
    private ScaleAnimation mScale;
    /**
     * Index of the next item in mBarrageListEntity.data.datas; reset to 0 whenever a response
     * brings a non-empty list.
     */
    private int mBarrageDataPosition;
    private String mPreGetDanmuTimeStr;// 请求弹幕列表接口上次点击的时间
    /**
     * Taken from the held response after each reply and cleared to an empty string by
     * updateBarrageData.
     */
    private String mCurrentTimeKey;// 请求弹幕列表接口需传递
    protected BusinessNetRequester mRequester;
    /**
     * One handler on the creating thread's looper carries both polls; onDestroyView drops
     * everything queued on it.
     */
    private Handler mHandler = new Handler();
    /**
     * Runs one list request; that request's onFinish reposts this runnable, so it repeats until
     * stopped, switched off, portrait or destroyed.
     */
    Runnable mGetBarrageRunnable = new Runnable() {
        @Override
        public void run() {
            doGetBarrageListData(mVideoId, mCategory);
        }
    };
    /**
     * Runs one online-count request, which reposts this runnable 60 seconds later.
     */
    Runnable mBarrageOnlineNumRunnable = new Runnable() {
        @Override
        public void run() {
            doGetOnlineNum();
        }
    };
    /**
     * Spacing in pixels, used as each item's left margin and added to the height when older items
     * shift up.
     */
    private int mPaddingTop;

    /**
     * The layout is inflated without a parent, so the caller attaches getView() itself. initView
     * runs before the animations exist; in landscape it already calls postBarrage, which returns
     * at once because mBarrageListEntity is still null.
     */
    public BarrageView(Context context, String videoId, String vategory) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRoot = mInflater.inflate(R.layout.activity_danmu, null);
        mContainer = (RelativeLayout) mRoot.findViewById(R.id.root);
        mContext = context;
        mVideoId = videoId;
        mCategory = vategory;
        initView();
        mAnimatorSet = new AnimatorSet();
        // Grows from zero to full size on both axes with the pivot at the item's left edge and
        // bottom edge, so items open out from their bottom-left corner.
        mScale = new ScaleAnimation(0, 1f, 0, 1f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        mScale.setDuration(400);
        mScale.setFillAfter(true);
        mScale.setInterpolator(new AccelerateInterpolator());
        mScale.setAnimationListener(mAnimationListener);
        mPaddingTop = (int) context.getResources().getDimensionPixelSize(R.dimen.dp_8);
        mRequester = RequesterManager.getManager().getRequester();
    }

    /**
     * Shows the next item or, once past the end, ends the loop. Called from the animation end
     * callbacks, on switch-on, resume and landscape, and from onSuccess when no loop is running.
     * Example: with data.total 3, calls at positions 0, 1 and 2 each add an item and the fourth
     * call takes the else branch.
     */
    private void postBarrage() {
        if (null != mBarrageListEntity && null != mBarrageListEntity.data && !mStop) {
            if (mBarrageDataPosition <= mBarrageListEntity.data.total - 1) {
                mBarrageLoopActive = true;
                addItemLinear();
                mBarrageDataPosition++;
            } else {
                mBarrageLoopActive = false;
                // Before API 11 there are no property animations, so the items are simply cleared.
                if (Build.VERSION.SDK_INT < 11) {
                    mContainer.removeAllViews();
                } else {
                    // Each remaining child fades from its position-based alpha to 0 and is removed
                    // when done; later children fade longer, child 0 over 2 s and child 2 over 6
                    // s, so the oldest, highest items go first.
                    int childCount = mContainer.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        final View child = mContainer.getChildAt(i);
                        // Same scale as the shift: position over screen height plus 0.5, so a
                        // child halfway down starts at 1.0.
                        float alphaFrom = child.getY() / ScreenUtil.getScreenHeight(mContext);
                        ObjectAnimator alphAnimator = ObjectAnimator.ofFloat(child, "alpha", alphaFrom + 0.5f, 0f);
                        alphAnimator.setDuration((i + 1) * 2000);
                        alphAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                mContainer.removeView(child);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }
                        });
                        alphAnimator.start();
                    }
                }
            }

        }
    }

    /**
     * Looks up the child views, wires the switch and touch handling, and lays out for the current
     * orientation, which also decides whether display runs.
     */
    private void initView() {
        mContainer.setVisibility(View.GONE);
        rlDanmuView = (RelativeLayout) mRoot.findViewById(R.id.rlDanmuView);
        txtOnlineNum = (TextView) mRoot.findViewById(R.id.txtOnlineNum);
        ivSwitchDanmuBtn = (ImageView) mRoot.findViewById(R.id.ivSwitchDanmuBtn);
        // Toggles only in landscape. Off cancels the pending list poll, clears and hides the
        // container and stops display; on shows it, reschedules the poll and resumes display from
        // the current position.
        rlDanmuView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mClickDanmuSwitch) {
                    // 点击图标开关弹幕
                    if (mSwitchOnOff) {
                        mSwitchOnOff = false;
                        ivSwitchDanmuBtn.setBackgroundResource(R.drawable.icon_danmu_switch_normal);
                        // 移除弹幕请求接口
                        mHandler.removeCallbacks(mGetBarrageRunnable);
                        mContainer.removeAllViews();
                        mStop = true;
                        // 隐藏container
                        mContainer.setVisibility(View.GONE);
                    } else {
                        mSwitchOnOff = true;
                        ivSwitchDanmuBtn.setBackgroundResource(R.drawable.icon_danmu_switch_pressed);
                        mStop = false;
                        mContainer.setVisibility(View.VISIBLE);
                        postServerBarrageDataRunnable();
                        // 开始弹幕
                        postBarrage();

                    }
                }
            }
        });
        if (isScreenOriatationPortrait(mContext)) {// 当前是竖屏控件居中显示，横屏居左显示
            setSwitchVertical();
        } else {
            setSwitchHorizontal();
        }
        // The overlay covers the player, so each touch is handed to the onTouchEvent of the root's
        // parent and then consumed here; any exception from that is swallowed.
        mContainer.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View arg0, MotionEvent arg1) {
                try {
                    if (null != mRoot) {
                        View pulToRefreshView = (View) mRoot.getParent();
                        if (null != pulToRefreshView) {
                            pulToRefreshView.onTouchEvent(arg1);
                        }
                    }

                } catch (Exception e) {

                }
                return true;
            }
        });
        // Seeds the last-request time so the first poll delay is measured from creation.
        mPreGetDanmuTimeStr = DateUtil.getCurrentTime();
    }

    public View getView() {
        return mRoot;
    }

    /**
     * 获取弹幕数据
     */
    private void doGetBarrageListData(String videoId, String category) {
        // Recorded before sending, so the next delay counts from the start of this request.
        mPreGetDanmuTimeStr = DateUtil.getCurrentTime();
        RequestParams params = RequestParamsGenerator.generateWithBaseParams();
        params.put("videoId", mVideoId);
        params.put("category", mCategory);
        // Null before the first reply and an empty string after updateBarrageData.
        params.put("currentTimeKey", mCurrentTimeKey);
        params.put("appVersion", "4.7.2.2");
        mRequester.post(VOLLEY_RQ_TAG, false, "http://barrage.service.example/barrage/v2/client/liveRead", params, BarrageListEntity.class, new NetRequestListener<BarrageListEntity>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BarrageListEntity data) {
                // A non-empty list replaces the held one and restarts at index 0; an empty list
                // only carries over the time key and interval so the held items keep playing; with
                // nothing held, even the empty reply is kept so its interval is known. A reply
                // without data sets a 10-second retry interval.
                if (null != data && null != data.data) {
                    if (null != data.data.datas && data.data.datas.size() > 0) {
                        mBarrageListEntity = data;
                        mBarrageDataPosition = 0;
                    } else if (null != mBarrageListEntity) {
                        if (null != mBarrageListEntity.data) {
                            mBarrageListEntity.data.currentTimeKey = data.data.currentTimeKey;
                            mBarrageListEntity.data.interval = data.data.interval;
                        }
                    } else {
                        mBarrageListEntity = data;
                    }

                } else if (null != mBarrageListEntity && null != mBarrageListEntity.data) {

                    mBarrageListEntity.data.interval = 10;
                }

                // The key of whatever is now held goes out with the next request.
                if (null != mBarrageListEntity && null != mBarrageListEntity.data) {
                    mCurrentTimeKey = mBarrageListEntity.data.currentTimeKey;
                }
                // Starts the display loop only in landscape and once the last walk has ended; a
                // running loop simply continues from the reset position.
                if (!isScreenOriatationPortrait(mContext) && !mBarrageLoopActive) {
                    postBarrage();
                }
            }

            @Override
            public void onFailure(int httpCode, int errCode, String errorMsg, Throwable e) {
                // Failure sets a 10-second retry interval; with nothing held
                // postServerBarrageDataRunnable waits 10 seconds anyway.
                if (null != mBarrageListEntity && null != mBarrageListEntity.data) {
                    mBarrageListEntity.data.interval = 10;
                }
            }

            @Override
            public void onFinish() {
                // The next poll is scheduled whether the request succeeded or failed, while the
                // view is alive, not stopped, in landscape and switched on.
                if (!mDestroyed && !mStop && mSwitchOnOff && isHScreen) {
                    postServerBarrageDataRunnable();
                }
            }

            @Override
            public void onError(int httpCode, String errorMsg, BarrageListEntity errObj) {

            }
        });
    }

    /**
     * Schedules the next list request, keeping at most one pending by removing the runnable first.
     * The server interval is raised to at least 2 seconds and the time since the last request
     * start is subtracted. Example: interval 5 and 3 seconds passed gives a 2000 ms delay; 6
     * seconds passed runs it at once.
     */
    public void postServerBarrageDataRunnable() {
        if (null != mBarrageListEntity && null != mBarrageListEntity.data) {
            if (mBarrageListEntity.data.interval < 2) {
                mBarrageListEntity.data.interval = 2;
            }
            String currentCilckTimeStr = DateUtil.getCurrentTime();
            long intervalSecond = DateUtil.getDiffTimeSecond(mPreGetDanmuTimeStr, currentCilckTimeStr);
            mHandler.removeCallbacks(mGetBarrageRunnable);
            if (intervalSecond >= mBarrageListEntity.data.interval) {
                mHandler.postDelayed(mGetBarrageRunnable, 0);
            } else {
                mHandler.postDelayed(mGetBarrageRunnable, (mBarrageListEntity.data.interval - intervalSecond) * 1000);
            }
        } else {
            // Nothing held yet: retry after 10 seconds.
            mHandler.removeCallbacks(mGetBarrageRunnable);
            mHandler.postDelayed(mGetBarrageRunnable, 10 * 1000);
        }
    }

    /**
     * Switches to another video: the cleared time key goes out with the next list request, both
     * polls are cancelled and the online count is fetched at once, which restarts its own
     * 60-second loop. The list poll is restarted by the orientation, resume or switch paths, not
     * here.
     */
    public void updateBarrageData(String videoId, String category, String souceId) {
        mVideoId = videoId;
        mCategory = category;
        mSouceId = souceId;
        mCurrentTimeKey = "";
        mHandler.removeCallbacks(mGetBarrageRunnable);
        mHandler.removeCallbacks(mBarrageOnlineNumRunnable);
        doGetOnlineNum();
    }

    /**
     * Fetches the online count for mSouceId; the loop runs in every orientation and is not stopped
     * by onStopBarrageView.
     */
    private void doGetOnlineNum() {
        RequestParams params = RequestParamsGenerator.generateWithBaseParams();
        params.put("sourceId", mSouceId);
        mRequester.get(VOLLEY_RQ_TAG, false, "http://stats.service.example/live/user.do", params, BarrageOnlineNumEntity.class, new NetRequestListener<BarrageOnlineNumEntity>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BarrageOnlineNumEntity data) {
                if (null != data && null != data.data) {
                    int onlineNum;
                    if (data.data.num == 0) {// 为0时也算1
                        onlineNum = data.data.num + 1;
                    } else {
                        onlineNum = data.data.num;
                    }
                    txtOnlineNum.setText(String.valueOf(onlineNum) + mContext.getString(R.string.danmu_online_num));
                    // Called without a null check, so setBarrageGetLikeNumCallback must run before
                    // the first successful reply.
                    mDanmuGetLikeNumCallback.danmuGetLikeNum(data.data.likeNum);
                }
            }

            @Override
            public void onFailure(int httpCode, int errCode, String errorMsg, Throwable e) {

            }

            @Override
            public void onFinish() {
                if (mDestroyed) {
                    return;
                }
                // Reposted every 60 seconds whether the request succeeded or failed.
                mHandler.removeCallbacks(mBarrageOnlineNumRunnable);
                mHandler.postDelayed(mBarrageOnlineNumRunnable, 60 * 1000);
            }

            @Override
            public void onError(int httpCode, String errorMsg, BarrageOnlineNumEntity errObj) {

            }
        });
    }

    /**
     * Stops list polling and display and clears the items; mBarrageDataPosition is kept, so a
     * later resume continues from the next item.
     */
    public void onStopBarrageView() {
        mHandler.removeCallbacks(mGetBarrageRunnable);
        mContainer.removeAllViews();
        mStop = true;
    }

    /**
     * Clears the stop flag, then restarts polling and display only in landscape with the switch
     * on.
     */
    public void onResumeBarrageView() {// 调用弹幕播放
        mStop = false;
        if (isHScreen && mSwitchOnOff && !mStop) {
            postServerBarrageDataRunnable();
            postBarrage();
        }
    }

    /**
     * Stops request callbacks from reposting and drops every runnable queued on mHandler; the
     * delays the animation listeners post go to mContainer instead.
     */
    public void onDestroyView() {
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * On turning to landscape: lays out the landscape controls, which also switches the overlay
     * on, then requests the list at once.
     */
    public void danmuHorizontalScreen() {
        setSwitchHorizontal();
        if (mSwitchOnOff) {
            mHandler.removeCallbacks(mGetBarrageRunnable);
            mHandler.postDelayed(mGetBarrageRunnable, 0);
        }
    }

    /**
     * On turning to portrait: hides and stops the overlay and cancels the pending list poll.
     */
    public void danmuVerticalScreen() {
        setSwitchVertical();
        mHandler.removeCallbacks(mGetBarrageRunnable);
    }

    /**
     * 设置垂直状态下弹幕开关
     */
    private void setSwitchVertical() {
        // RelativeLayout.TRUE is -1, so these rules pin the switch area to the top centre.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        rlDanmuView.setLayoutParams(layoutParams);
        ivSwitchDanmuBtn.setVisibility(View.GONE);
        rlDanmuView.setPadding(0, ScreenUtil.dip2px(mContext, 15), 0, 0);
        // In portrait the button is hidden and only the count shows, so clicks no longer toggle
        // anything.
        mClickDanmuSwitch = false;
        LayoutParams mLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        txtOnlineNum.setLayoutParams(mLayoutParams);
        txtOnlineNum.setGravity(Gravity.CENTER);
        txtOnlineNum.setPadding(ScreenUtil.dip2px(mContext, 8), ScreenUtil.dip2px(mContext, 3), ScreenUtil.dip2px(mContext, 8),
                ScreenUtil.dip2px(mContext, 3));
        // Stops display, removes items and marks portrait, so the list poll is no longer
        // rescheduled.
        mStop = true;
        mContainer.removeAllViews();
        mContainer.setVisibility(View.GONE);
        isHScreen = false;
    }

    /**
     * 横屏下弹幕状态
     */
    private void setSwitchHorizontal() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        rlDanmuView.setLayoutParams(layoutParams);
        ivSwitchDanmuBtn.setVisibility(View.VISIBLE);
        LayoutParams mLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mLayoutParams.setMargins(ScreenUtil.dip2px(mContext, 6), 0, 0, ScreenUtil.dip2px(mContext, 6));
        mLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivSwitchDanmuBtn);
        mLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.ivSwitchDanmuBtn);
        txtOnlineNum.setLayoutParams(mLayoutParams);
        txtOnlineNum.setGravity(Gravity.CENTER);
        txtOnlineNum.setPadding(ScreenUtil.dip2px(mContext, 8), ScreenUtil.dip2px(mContext, 3), ScreenUtil.dip2px(mContext, 8),
                ScreenUtil.dip2px(mContext, 3));
        mClickDanmuSwitch = true;
        isHScreen = true;
        mSwitchOnOff = true;// 切换横竖屏或者进入都是开启弹幕的
        if (mSwitchOnOff) {
            mStop = false;
            mContainer.setVisibility(View.VISIBLE);
            postBarrage();
            ivSwitchDanmuBtn.setBackgroundResource(R.drawable.icon_danmu_switch_pressed);
        } else {// 这里暂时不会执行到
            mStop = true;
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
            ivSwitchDanmuBtn.setBackgroundResource(R.drawable.icon_danmu_switch_normal);
        }
        // Raw pixels, not converted from dp.
        rlDanmuView.setPadding(30, 0, 0, 30);
    }

    private static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Holds the upward shift of existing items; while it runs, addItemLinear adds nothing.
     */
    private AnimatorSet mAnimatorSet;

    /**
     * Builds the item at mBarrageDataPosition and places it at the container's bottom. Before API
     * 11 it replaces whatever is shown. Otherwise nothing is added while the last shift runs; an
     * empty container takes the item directly; else items above the top are removed, the rest
     * shift up by the new item's height plus mPaddingTop, and the new item joins below them.
     */
    private void addItemLinear() {
        String imageUrl = mBarrageListEntity.data.datas.get(mBarrageDataPosition).avatar;
        String content = mBarrageListEntity.data.datas.get(mBarrageDataPosition).barrageContent;

        BarrageLineaLayout ll = new BarrageLineaLayout(mContext);
        // Holds the built item's width and height in pixels.
        int[] wh = ll.addItem(content, imageUrl);
        if (Build.VERSION.SDK_INT < 11) {
            mContainer.removeAllViews();
            mParams = new LayoutParams(wh[0], wh[1]);

            mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            mParams.leftMargin = mPaddingTop;
            mContainer.addView(ll, mParams);// 加在view最后
            mContainer.invalidate();

            mScale.setAnimationListener(mLowVersionAnimationListener);
            ll.startAnimation(mScale);
        } else {
            // 动画是否完成标识
            if (null == mAnimatorSet || !mAnimatorSet.isRunning()) {
                mAnimatorSet = new AnimatorSet();
                // 首先取出你原来container中的子view数目（非空的子view）ViewGroup总数
                int ChildCount = mContainer.getChildCount();
                if (0 == ChildCount) {// 如果第一次
                    mParams = new LayoutParams(wh[0], wh[1]);
                    mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                    mParams.leftMargin = mPaddingTop;
                    mContainer.addView(ll, mParams);// 加在view最后
                    mContainer.invalidate();

                    mScale.setAnimationListener(mAnimationListener);
                    ll.startAnimation(mScale);
                }

                // 如果view的y坐标小于0,说明已经完全移到屏幕顶部，要从container中移除
                for (int i = 0; i < ChildCount; i++) {

                    View view = mContainer.getChildAt(i);

                    if (view.getY() < 0) {
                        mContainer.removeView(view);
                        // Removal moves later children down one index, so i and ChildCount step
                        // back to recheck the same slot.
                        i--;
                        ChildCount--;
                    }
                }
                ObjectAnimator.clearAllAnimations();

                AnimatorSet.Builder builder = null;
                // All remaining children join one set and move together; the new item is added
                // only when at least one child remains to shift.
                for (int i = 0; i < ChildCount; i++) {
                    // 获取ViewGroup中的View视图
                    // 对container中的子view进行属性动画，相对与原来位置上移一个弹幕的高度加间距
                    // 获取子view
                    View view = mContainer.getChildAt(i);
                    // 在执行新的动画前先将它前一次的动画cancel掉还原到原来位置
                    view.clearAnimation();
                    // 将view上移的属性动画
                    float currentY = view.getY();
                    // Example: with a 100 px item and 16 px spacing, a child at y 900 moves to y
                    // 784.
                    ObjectAnimator uplyAnimator = ObjectAnimator.ofFloat(view, "Y", currentY, currentY - (wh[1] + mPaddingTop));
                    uplyAnimator.setInterpolator(new DecelerateInterpolator());
                    // view上移的时候alpha值也随之变小
                    float alphaFrom = currentY / ScreenUtil.getScreenHeight(mContext);
                    float end1 = (currentY - wh[1] - mPaddingTop) / ScreenUtil.getScreenHeight(mContext);
                    ObjectAnimator alphAnimator = ObjectAnimator.ofFloat(view, "alpha", alphaFrom + 0.5f, end1 + 0.5f);
                    alphAnimator.setInterpolator(new DecelerateInterpolator());
                    if (0 == i) {
                        builder = mAnimatorSet.play(uplyAnimator).with(alphAnimator);
                    } else {
                        builder.with(uplyAnimator).with(alphAnimator);
                    }
                }
                if (null != builder) {

                    // The 600 ms shift runs alongside the new item's 400 ms scale.
                    mAnimatorSet.setDuration(600);
                    mAnimatorSet.start();
                    // 宽和高是wh[0]，wh[1]

                    mParams = new LayoutParams(wh[0], wh[1]);

                    mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                    mParams.leftMargin = mPaddingTop;
                    mContainer.addView(ll, mParams);// 加在view最后
                    mContainer.invalidate();

                    // Later items wait 2 s after their scale before the next one.
                    mScale.setAnimationListener(mLowVersionAnimationListener);
                    ll.startAnimation(mScale);
                }

            }
        }

    }

    /**
     * Used for the first item in an empty container: the next item follows 500 ms after its scale
     * ends.
     */
    private Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (null != mContainer) {
                // Posted on the container rather than mHandler; postBarrage itself checks mStop
                // and the held list.
                mContainer.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        postBarrage();
                    }
                }, 500);
            }
        }
    };

    /**
     * Used for later items and before API 11: the next item follows 2000 ms after the scale ends.
     */
    private Animation.AnimationListener mLowVersionAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (null != mContainer) {
                mContainer.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        postBarrage();
                    }
                }, 2000);
            }
        }
    };

    private static class DanmuHandler extends Handler {
        private WeakReference<BarrageView> obj;

        public DanmuHandler(BarrageView obj) {
            this.obj = new WeakReference<BarrageView>(obj);
        }
    }

    /**
     * Receives the like count from each successful online-count reply.
     */
    private BarrageGetLikeNumCallback mDanmuGetLikeNumCallback;

    public void setBarrageGetLikeNumCallback(BarrageGetLikeNumCallback danmuGetLikeNumCallback) {
        mDanmuGetLikeNumCallback = danmuGetLikeNumCallback;

    }

    /**
     * Implemented by the host to show the like count.
     */
    public interface BarrageGetLikeNumCallback {
        void danmuGetLikeNum(int likeNum);
    }
}
