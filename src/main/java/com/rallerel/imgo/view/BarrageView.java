/*
 * Shows server-fed bullet comments over landscape video, one at a time, each new row scaling in at
 * the bottom while older rows slide up and fade. doGetBarrageListData loads a list and resets the
 * position, and postBarrage shows the next item through addItemLinear. The shared mScale
 * animation's end listener calls postBarrage again after 500 ms, until the list runs out and all
 * rows fade away. A fetch that ends while not destroyed, switch on and in landscape schedules the
 * next one through postServerBarrageDataRunnable, and the online count is polled every minute.
 * mStop, mSwitchOnOff and isHScreen gate both loops.
 */
package com.rallerel.imgo.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.BarrageItemData;
import com.rallerel.imgo.net.entity.BarrageListEntity;
import com.rallerel.imgo.net.entity.BarrageOnlineNumEntity;
import com.rallerel.imgo.util.DateUtils;
import com.rallerel.imgo.util.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class BarrageView {

    Context mContext;
    /*
     * 弹幕数据
     */
    private ArrayList<BarrageItemData> mDatas = new ArrayList<BarrageItemData>();
    /*
     * 弹幕列表数据
     */
    BarrageListEntity mBarrageListEntity;

    /*
     * 取到的弹幕集合，取值的位置
     */
    int mBarrageDataPosition;

    //记录获取弹幕数据时的时间戳
    String mCurrentTimeKey;
    /*
     * 弹幕开关
     */
    TextView mDanmuSwitchButton;
    /*
     * 弹幕开关状态
     */
    Boolean mSwitchOnOff = true;
    /*
     * 点击弹幕开关
     */
    Boolean mClickDanmuSwitch = true;
    /*
     * 弹幕加载参数
     */
    String mVideoId;
    String mCategory;
    /**
     * True only between setSwitchHorizontal and setSwitchVertical; fetches reschedule themselves
     * only while it is true.
     */
    private Boolean isHScreen = false;
    /*
     * 弹幕是否停止
     */
    boolean mStop = false;
    /**
     * Set once by onDestroyView; it blocks both fetch callbacks from rescheduling.
     */
    private boolean mDestroyed = false;
    /*
     * 弹幕逐条显示循环是否在进行
     */
    boolean mBarrageLoopActive = false;
    /*
     * 初始化屏幕
     */
    private LayoutInflater mInflater;
    View mRoot;
    RelativeLayout mContainer;

    /*
     * 弹幕出动画控制
     */
    private AnimatorSet mAnimatorSet;
    /**
     * One scale-in animation is shared by every new row, and its listener drives the one-by-one
     * display loop.
     */
    private ScaleAnimation mScale;
    private RelativeLayout.LayoutParams mParams;
    /**
     * Used both as the new row's left margin and as the vertical gap between rows.
     */
    private int mPaddingTop;

    private String mSouceId;

    /**
     * A plain Handler binds to the constructing thread's looper, so the constructor must run on a
     * thread with a looper.
     */
    Handler mHandler = new Handler();

    Runnable mGetBarrageRunnable = new Runnable() {
        @Override
        public void run() {
            doGetBarrageListData(mVideoId, mCategory);
        }
    };

    Runnable mBarrageOnlineNumRunnable = new Runnable() {
        @Override
        public void run() {
            doGetOnlineNum();
        }
    };

    /**
     * The start time of the last fetch, from which postServerBarrageDataRunnable computes how long
     * to wait before the next one.
     */
    private String mPreGetDanmuTimeStr;
    /**
     * Called on every successful online-count response without a null check, so it must be set
     * before updateBarrageData.
     */
    BarrageGetLikeNumCallback mDanmuGetLikeNumCallback;

    public BarrageView(Activity con, String videoId, String category) {
        mContext = con;
        mVideoId = videoId;
        mCategory = category;

        mInflater = (LayoutInflater) BaseApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRoot = mInflater.inflate(R.layout.barrage_layout, null);
        mContainer = (RelativeLayout) mRoot.findViewById(R.id.container);
        // In landscape this reaches postBarrage, which does nothing yet because no list has been
        // loaded.
        initView();

        mAnimatorSet = new AnimatorSet();

        // Grows the row from 0 to full size around its bottom-left corner (x pivot 0, y pivot 1.0)
        // over 400 ms, and fillAfter keeps the final state.
        mScale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f);
        mScale.setDuration(400);
        mScale.setFillAfter(true);
        mScale.setInterpolator(new AccelerateInterpolator());

        mScale.setAnimationListener(mAnimationListener);

        mPaddingTop = con.getResources().getDimensionPixelSize(R.dimen.padding_small_small_small);
    }

    /**
     * Builds the row for the item at mBarrageDataPosition and adds it only when no push-up
     * animation is running.
     */
    private void addItemLinear() {
        String imageUrl = mBarrageListEntity.data.datas.get(mBarrageDataPosition).avatar;
        String msg = mBarrageListEntity.data.datas.get(mBarrageDataPosition).barrageContent;
        BarrageLineaLayout tv = new BarrageLineaLayout(mContext);
        int[] params = tv.addItem(msg, imageUrl);

        if (mAnimatorSet == null || !mAnimatorSet.isRunning()) {
            mAnimatorSet = new AnimatorSet();
            // With an empty container the row is added here directly; builder then stays null, so
            // the later add block is skipped and the row is added once.
            int count = mContainer.getChildCount();
            // 动画开始时容器中无弹幕
            if (count == 0) {
                mParams = new RelativeLayout.LayoutParams(params[0], params[1]);
                // 达到底部备注
                mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                // 左边距
                mParams.leftMargin = mPaddingTop;
                mContainer.addView(tv, mParams);
                mContainer.invalidate();
                tv.startAnimation(mScale);
            }

            // 删除容器中顶部移出的子view
            for (int i = 0; i < count; i++) {
                View childView = mContainer.getChildAt(i);
                if (childView.getY() < 0) {
                    mContainer.removeView(childView);
                    i--;
                    count--;
                }
            }

            AnimatorSet.Builder builder = null;
            for (int i = 0; i < count; i++) {
                View childView = mContainer.getChildAt(i);
                childView.clearAnimation();
                // Each existing row moves up by the new row's height plus the gap, e.g. an 80 px
                // row and a 6 px gap give 86 px.
                ObjectAnimator translation1 = ObjectAnimator.ofFloat(childView, "Y", childView.getY(), childView.getY() - (params[1] + mPaddingTop));
                translation1.setInterpolator(new DecelerateInterpolator());
                // Alpha follows height on screen: Y divided by screen height plus 0.5, so higher
                // rows are fainter; e.g. on a 1080 px screen Y 540 gives 1.0 and Y 454 gives about
                // 0.92.
                ObjectAnimator alpha1 = ObjectAnimator.ofFloat(childView, "alpha", (float) (childView.getY() / ScreenUtil.getScreenHeight()) + 0.5f, (float) ((childView.getY() - params[1] - mPaddingTop) / ScreenUtil.getScreenHeight() + 0.5f));
                alpha1.setInterpolator(new DecelerateInterpolator());
                // The first child starts the builder and every other child joins it, so all rows
                // move together over 600 ms.
                if (i == 0) {
                    builder = mAnimatorSet.play(translation1).with(alpha1);
                } else {
                    builder.with(translation1).with(alpha1);
                }
            }
            if (builder != null) {
                mAnimatorSet.setDuration(600);
                mAnimatorSet.start();

                mParams = new RelativeLayout.LayoutParams(params[0], params[1]);
                // 达到底部备注
                mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                // 左边距
                mParams.leftMargin = mPaddingTop;
                mContainer.addView(tv, mParams);
                mContainer.invalidate();
                tv.startAnimation(mScale);
            }
        }
    }

    private Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (mContainer != null) {
                // Waits 500 ms after a row finishes scaling in before showing the next one.
                mContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        postBarrage();
                    }
                }, 500);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    final void doGetBarrageListData(String videoId, String category) {
        // Records the fetch start before sending, so the wait to the next fetch counts from the
        // request, not from its answer.
        mPreGetDanmuTimeStr = DateUtils.getCurrentTimeStr();
        RequestParamsBuilder paramsBuilder = new RequestParamsBuilder();
        paramsBuilder.put("device", "phone");
        paramsBuilder.put("videoId", mVideoId);
        paramsBuilder.put("category", mCategory);
        // Sends the key from the previous response, or an empty string after updateBarrageData.
        paramsBuilder.put("currentTimeKey", mCurrentTimeKey);
        HttpDispatcher.post("http://barrage.example/barrage/v2/client/liveRead", paramsBuilder.addCommonParams(), BarrageListEntity.class, new ResponseCallback<BarrageListEntity>() {

            @Override
            public void onSuccess(BarrageListEntity arg0) {
                // add new barrage data
                mBarrageListEntity = arg0;
                if (arg0 != null && arg0.data != null) {
                    mCurrentTimeKey = mBarrageListEntity.data.currentTimeKey;
                }
                // The new list replaces the old one, and display restarts from its first item.
                mBarrageDataPosition = 0;
                // A running loop keeps going and reads the new list on its next step; only an idle
                // loop in landscape is started here.
                if (!isScreenOriatationPortrait(mContext) && !mBarrageLoopActive) {
                    postBarrage();
                }
            }

            @Override
            public void onFinish() {
                // Each finished fetch schedules the next one, which keeps polling alive in
                // landscape while the switch is on.
                if (!mDestroyed && mSwitchOnOff && isHScreen) {
                    postServerBarrageDataRunnable();
                }
            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable throwable) {

            }
        });
    }

    final void doGetOnlineNum() {
        RequestParamsBuilder paramsBuilder = new RequestParamsBuilder();
        paramsBuilder.put("sourceId", mSouceId);
        HttpDispatcher.request("http://userstats.example/live/user.do", paramsBuilder.addCommonParams(), BarrageOnlineNumEntity.class, new ResponseCallback<BarrageOnlineNumEntity>() {

            @Override
            public void onSuccess(BarrageOnlineNumEntity arg0) {
                if (arg0 != null && arg0.data != null) {
                    mDanmuSwitchButton.setVisibility(View.VISIBLE);
                    // A count of 0 is shown as 1, and any other count as received.
                    int danmuNum = arg0.data.num == 0 ? (arg0.data.num + 1) : arg0.data.num;
                    //已盖 楼
                    mDanmuSwitchButton.setText(String.valueOf(danmuNum) + mContext.getString(R.string.has_danmu_num));
                    mDanmuGetLikeNumCallback.danmuGetLikeNum(arg0.data.likeNum);
                }
            }

            @Override
            public void onFinish() {
                if (mDestroyed) {
                    return;
                }
                // Removing first keeps exactly one pending poll, which runs again in 60 seconds (1
                // × 60 × 1000 ms).
                mHandler.removeCallbacks(mBarrageOnlineNumRunnable);
                mHandler.postDelayed(mBarrageOnlineNumRunnable, 1 * 60 * 1000);
            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable throwable) {
                if ("".equals(mDanmuSwitchButton.getText().toString())) {
                    mDanmuSwitchButton.setText("");
                }
            }
        });
    }

    private void initView() {
        // Hidden until landscape setup or the switch shows it.
        mContainer.setVisibility(View.GONE);
        mDanmuSwitchButton = (TextView) mRoot.findViewById(R.id.danmu_switch_button);
        mDanmuSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks count only when mClickDanmuSwitch is true, which setSwitchHorizontal sets
                // and setSwitchVertical clears.
                if (mClickDanmuSwitch) {
                    if (mSwitchOnOff) {//是否显示，默认显示
                        mSwitchOnOff = false;

                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.war_video_danmu_open);
                        mDanmuSwitchButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                        // Turning off stops polling and the display and clears the rows;
                        // switching back on resumes at once.
                        mHandler.removeCallbacks(mGetBarrageRunnable);
                        mContainer.removeAllViews();

                        mStop = true;
                        mContainer.setVisibility(View.GONE);

                    } else {
                        mSwitchOnOff = true;

                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.war_video_danmu_close);
                        mDanmuSwitchButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                        mStop = false;
                        mContainer.setVisibility(View.VISIBLE);

                        // Re-arms fetching from the last fetch time and resumes display from the
                        // current position.
                        postServerBarrageDataRunnable();
                        postBarrage();
                    }
                }
            }

        });

        //设置弹幕开关
        if (isScreenOriatationPortrait(mContext)) {
            setSwitchVertical();
        } else {
            setSwitchHorizontal();
        }
        /*
         * 拦截弹幕区域的触摸事件，转交给根布局的父view处理
         */
        mContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    if (mRoot != null) {
                        View parentView = (View) mRoot.getParent();

                        if (parentView != null) {
                            // The touch is handed to the root's parent, and returning true keeps
                            // the container from passing it further; any exception is swallowed.
                            parentView.onTouchEvent(event);
                        }
                    }
                } catch (Exception e) {
                }
                return true;
            }
        });

        mPreGetDanmuTimeStr = DateUtils.getCurrentTimeStr();
    }

    /**
     * portrait:竖屏</br>
     * landscape:横屏
     */
    static boolean isScreenOriatationPortrait(Context activity) {
        // Any orientation other than ORIENTATION_PORTRAIT, including undefined, counts as
        // landscape.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }


    final void postBarrage() { //播放弹幕条数和个数
        if (mBarrageListEntity != null && mBarrageListEntity.data != null && !mStop) {

            // Shows one item per call while the position is at most total − 1, so data.total must
            // not exceed the size of data.datas.
            if (mBarrageDataPosition <= mBarrageListEntity.data.total - 1) {
                mBarrageLoopActive = true;
                addItemLinear();
                mBarrageDataPosition++;
            } else {
                // Past the end, every row fades to 0 and is removed; row i fades over (i + 1) × 2
                // s, so the first child takes 2 s, the second 4 s, and so on.
                mBarrageLoopActive = false;
                int count = mContainer.getChildCount();
                for (int i = 0; i < count; i++) {
                    final View childView = mContainer.getChildAt(i);
                    ObjectAnimator alpha2 = ObjectAnimator.ofFloat(childView, "alpha", (float) (childView.getY() / ScreenUtil.getScreenHeight()) + 0.5f, 0.0f);
                    alpha2.setDuration((i + 1) * 2000);
                    alpha2.addListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mContainer.removeView(childView);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }
                    });

                    alpha2.start();
                }

            }
        }
    }

    //手机横屏设置弹幕
    private void setSwitchHorizontal() {

        // Places the switch at the bottom-left of the root layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // 达到左边备注
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        mDanmuSwitchButton.setLayoutParams(params);

        mClickDanmuSwitch = true;
        isHScreen = true;

        // Entering landscape always turns the switch back on and restarts display.
        mSwitchOnOff = true;
        if (mSwitchOnOff) {
            mStop = false;
            mContainer.setVisibility(View.VISIBLE);
            postBarrage();
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.war_video_danmu_close);
            mDanmuSwitchButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            // 参数1，2，3，4，分别表示左，上，右，下四处的padding值。默认为都是0
            mDanmuSwitchButton.setPadding(30, 0, 0, 30);
        } else {
            mStop = true;
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.war_video_danmu_open);
            mDanmuSwitchButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            mDanmuSwitchButton.setPadding(30, 0, 0, 30);
        }
    }

    //手机竖屏设置弹幕
    private void setSwitchVertical() {
        // 调整位置(PS：设置到头顶部)
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // In portrait the switch sits top-centre without an icon, and clicks on it are ignored.
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        // 添加水平居中(PS：x轴方向居中)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        mDanmuSwitchButton.setLayoutParams(params);

        mDanmuSwitchButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // 参数1，2，3，4，分别表示左，上，右，下四处的padding值。默认为都是0
        mDanmuSwitchButton.setPadding(0, 20, 0, 0);

        mClickDanmuSwitch = false;
        // Stops and clears the display; isHScreen false also stops fetches from rescheduling.
        mStop = true;
        mContainer.removeAllViews();
        mContainer.setVisibility(View.GONE);

        isHScreen = false;
    }

    //横竖屏切换设置弹幕开关
    public void danmuHorizontalScreen() {
        // setSwitchHorizontal has just set the switch on, so this always queues an immediate fetch
        // in place of any pending one.
        setSwitchHorizontal();
        if (mSwitchOnOff) {
            mHandler.removeCallbacks(mGetBarrageRunnable);
            mHandler.postDelayed(mGetBarrageRunnable, 0);
        }
    }

    /**
     * 横竖屏切换时调用
     **/
    public void danmuVerticalScreen() {
        setSwitchVertical();
        // Only message fetching is cancelled here; online-count polling keeps running.
        mHandler.removeCallbacks(mGetBarrageRunnable);
    }

    public View getView() {
        return mRoot;
    }

    public void onDestroyView() {
        mDestroyed = true;
        // Drops every pending fetch and online-count poll queued on mHandler.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void onResumeBarrageView() {
        // Resumes only in landscape.
        if (isHScreen) {
            // Restarts only if mStop is set, for example after onStopBarrageView.
            if (mSwitchOnOff && mStop) {
                mStop = false;
                postBarrage();
            }
        }
    }

    public void onStopBarrageView() {
        // Stops the display loop and clears rows; scheduled fetches are left as they are.
        mContainer.removeAllViews();
        mStop = true;
    }

    public void postServerBarrageDataRunnable() {
        if (mBarrageListEntity != null && mBarrageListEntity.data != null) {

            // Clamps the server's interval, in seconds, to the range 30 to 500, writing the
            // clamped value back into the list.
            if (mBarrageListEntity.data.interval < 30) {
                mBarrageListEntity.data.interval = 30;
            } else if (mBarrageListEntity.data.interval > 500) {
                mBarrageListEntity.data.interval = 500;
            }

            String currentTime = DateUtils.getCurrentTimeStr();
            long timeD = DateUtils.getSecondsBetween(mPreGetDanmuTimeStr, currentTime);
            mHandler.removeCallbacks(mGetBarrageRunnable);
            // Waits the rest of the interval counted from the last fetch start; e.g. interval 60
            // and 20 s elapsed give a 40 000 ms delay, while 60 s or more fetches at once.
            if (timeD >= mBarrageListEntity.data.interval) {

                mHandler.postDelayed(mGetBarrageRunnable, 0);
            } else {
                mHandler.postDelayed(mGetBarrageRunnable, (mBarrageListEntity.data.interval - timeD) * 1000);
            }
        } else {
            mHandler.removeCallbacks(mGetBarrageRunnable);
            // With no list loaded yet, the fetch is retried every 30 seconds.
            mHandler.postDelayed(mGetBarrageRunnable, 30 * 1000);
        }
    }

    public void setBarrageGetLikeNumCallback(BarrageGetLikeNumCallback danmuGetLikeNumCallback) {
        mDanmuGetLikeNumCallback = danmuGetLikeNumCallback;
    }

    /**
     * Switches to another video: stores the new ids, cancels both pending jobs and asks for the
     * online count at once, which then reschedules itself; it does not fetch messages.
     */
    public void updateBarrageData(String videoId, String category, String souceId) {
        mVideoId = videoId;
        mCategory = category;
        mSouceId = souceId;
        mCurrentTimeKey = "";//videoId变化时，currentTimeKey置空
        mHandler.removeCallbacks(mGetBarrageRunnable);
        mHandler.removeCallbacks(mBarrageOnlineNumRunnable);
        doGetOnlineNum();
    }

    /**
     * Receives the like count from each successful online-count response.
     */
    public interface BarrageGetLikeNumCallback {
        /**
         * 获取点赞数
         */
        void danmuGetLikeNum(int likeNum);
    }

    static class DanmuHandler extends Handler {

        private WeakReference<BarrageView> obj;

        public DanmuHandler(BarrageView obj) {
            this.obj = new WeakReference<BarrageView>(obj);
        }
    }
}
