/*
 * Abstract host screen for a ranking: a collapsing header with a background image, titles, a
 * countdown and a rules link, a fragment below it, and a bottom action button. Subclasses read the
 * intent, supply the fragment and override the header and action hooks. The fragment drives the
 * header through the RankingCallback methods this class implements, such as titles, background,
 * countdown and action button. The activity owns the countdown timer, tells the fragment through
 * onCountDownFinish when it runs out, and cancels it when the screen finishes or is destroyed.
 */
package com.cyvenor.noah.module_main.ui.ranking;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.noah.toolslib.DeviceUtil;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.pro_framework.medium.activity.BaseActivity;
import com.cyvenor.noah.resources.R;
import com.cyvenor.noah.toolslib.CommonUtils;

/**
 * desc: 活动中间页
 */
public abstract class RankingActivity<T extends RankingFragment> extends BaseActivity implements RankingCallback, View.OnClickListener {

    // title背景及内容部分
    private RelativeLayout mRlTitle;
    private TextView mTvTitle;
    private TextView subTitleView;
    private NoahDrawView titleBackground;
    private LinearLayout subTitleLayout;

    // 活动倒计时
    private FrameLayout countDownLayout;
    private TextView mTvCountDown;
    private View rulesView;

    private Toolbar toolbar;
    private TextView toolbarTitleView;
    private View occupiedView;
    private FrameLayout bottomActionLayout;
    private TextView actionButton;
    private ImageView mBack;

    private AppBarLayout    appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;

    /**
     * At most one timer runs; cancelCountDown stops it and clears this field before any new timer
     * is made.
     */
    private CountDownTimer countDownTimer;

    /**
     * Created once by getFragment and reused, so the timer's onFinish and subclasses reach the
     * same instance that was added to the container.
     */
    private T fragment;

    /**
     * Last offset reported by the app bar, used to skip work when the offset has not changed.
     */
    private int scrollOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noah_ranking);
        // Runs before initView and fragment creation so subclasses can read extras that
        // createFragment and the title hooks depend on.
        handleIntent(getIntent());
        initView();
        // commitAllowingStateLoss lets the fragment be added even if the state has already been
        // saved, at the risk of losing this transaction on restore.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_container, getFragment());
        transaction.commitAllowingStateLoss();
    }

    protected abstract void handleIntent(Intent intent);

    @Override
    protected void onStatusBarRefreshed() {
        DeviceUtil.setTranslucentStatusBar(this);
    }

    private void initView() {
        appBarLayout = findViewById(R.id.ranking_app_bar);
        collapsingToolbar = findViewById(R.id.toolbar_layout);

        // 用于控制自定义title的显隐
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // The offset is 0 when the bar is fully expanded and grows more negative as it
                // collapses.
                updateTitleVisibility(offset);
            }
        });
        mRlTitle = findViewById(R.id.rl_title_layout);
        subTitleLayout = findViewById(R.id.ll_title_sub_layout);
        titleBackground = findViewById(R.id.title_bg);
        // Keeps a 375:164 width-to-height ratio; for example a 1080 px wide screen gives
        // (int)(1080 × 164 / 375) = 472 px.
        titleBackground.getLayoutParams().height = (int) (ScreenUtil.getScreenWidth(RankingActivity.this) * (164.0 / 375));
        mTvTitle = findViewById(R.id.tv_main_title);
        subTitleView = findViewById(R.id.tv_sub_title);
        toolbar = findViewById(R.id.toolbar_ranking);
        toolbarTitleView = findViewById(R.id.tv_toolbar_title);
        countDownLayout = findViewById(R.id.fl_ranking_countdown);
        mTvCountDown = findViewById(R.id.tv_count_down);
        rulesView = findViewById(R.id.tv_rules);
        rulesView.setOnClickListener(this);
        mBack = findViewById(R.id.iv_ranking_back);
        mBack.setImageResource(R.mipmap.ic_noah_back_arrow_2);
        mBack.setOnClickListener(this);

        // The status bar is translucent, so the subtitle block and toolbar are pushed down by its
        // height to sit below it.
        int statusBarHeight = getStatusBarHeight(this);
        ((RelativeLayout.LayoutParams) subTitleLayout.getLayoutParams()).topMargin = statusBarHeight;
        ((FrameLayout.LayoutParams) toolbar.getLayoutParams()).topMargin = statusBarHeight;

        // Subclass hooks fill the header before any network data arrives; the fragment can replace
        // them later through the callbacks.
        setBackgroundRes(getHeadImageRes());
        mTvTitle.setText(getMainTitle());
        toolbarTitleView.setText(getToolbarTitle());

        bottomActionLayout = findViewById(R.id.fl_bottom_action);
        actionButton = findViewById(R.id.action_bt);
        actionButton.setOnClickListener(this);

        occupiedView = findViewById(R.id.occupied_view);
        // Subclasses can reserve room under the header for the bottom action button; this height
        // is also part of the collapse threshold.
        occupiedView.getLayoutParams().height = getOccupiedHeight();

    }

    // 获取为action_button占位的view高度
    protected int getOccupiedHeight() {
        return 0;
    }

    protected int getHeadImageRes() {
        return R.mipmap.ic_noah_ranking_video_head;
    }

    @Override
    public void setBackgroundRes(int resId) {
        // Ignores non-positive ids, and does nothing if called before initView has found the view.
        if (resId > 0 && titleBackground != null) {
            titleBackground.setResourceImage(getPackageName(), resId);
        }
    }

    @Override
    public void setBackgroundUrl(String url) {
        if (titleBackground != null) {
            titleBackground.setNetImage(url);
        }
    }

    /**
     * Lazily creates the fragment once through the subclass factory; later calls return the cached
     * instance.
     */
    protected T getFragment() {
        if (fragment == null) {
            fragment = createFragment();
        }
        return fragment;
    }

    protected abstract T createFragment();

    protected String getMainTitle() {
        return "";
    }

    protected String getToolbarTitle() {
        return "";
    }

    /**
     * The same text goes to both the large header title and the collapsed toolbar title, so either
     * one shows it.
     */
    @Override
    public void setMainTitle(final String txt) {
        if (mTvTitle != null) {
            mTvTitle.setText(txt);
        }
        if (toolbarTitleView != null) {
            toolbarTitleView.setText(txt);
        }
    }

    @Override
    public void setSubTitle(String txt) {
        if (subTitleView != null) {
            subTitleView.setText(txt);
        }
    }

    /**
     * 调整标题显示状态
     */
    private void updateTitleVisibility(int verticalOffset) {
        // Example: header 600, toolbar 150, status bar 60 and occupied 0 give a threshold of -390,
        // so offset -400 shows the toolbar title and dark back arrow, and -300 shows the full
        // header again.
        if (verticalOffset != scrollOffset) {
            scrollOffset = verticalOffset;
            if (verticalOffset <= -(mRlTitle.getHeight() - toolbar.getHeight() - getStatusBarHeight(this) - occupiedView.getHeight())) {
                mRlTitle.setVisibility(View.INVISIBLE);
                toolbarTitleView.setVisibility(View.VISIBLE);
                mBack.setImageResource(R.mipmap.ic_noah_back_arrow);
            } else {
                mRlTitle.setVisibility(View.VISIBLE);
                toolbarTitleView.setVisibility(View.INVISIBLE);
                mBack.setImageResource(R.mipmap.ic_noah_back_arrow_2);
            }
        }
    }

    /**
     * Breaks seconds into days, hours, minutes and seconds; 90061 gives 1天1小时1分1秒, 3605 gives
     * 1小时0分5秒, 45 gives 45秒.
     */
    private String formatCountDown(int second) {
        StringBuilder sb = new StringBuilder();
        int day = second / (3600 * 24);
        int left = second % (3600 * 24);
        //天
        if (day > 0) {
            sb.append(String.format(day + "天"));
        }

        int hour = left / 3600;
        left = left % 3600;
        //时
        if (hour > 0 || hour == 0 && sb.length() > 0) {
            sb.append(String.format(hour + "小时"));
        }

        int minute = left / 60;
        int second2 = left % 60;
        //分
        if (minute > 0 || minute == 0 && sb.length() > 0) {
            sb.append(String.format(minute + "分"));
        }
        //秒
        sb.append(String.format(second2 + "秒"));

        return sb.toString();
    }

    @Override
    public void startCountDown(int second) {
        // Shows the text at once, then replaces any running timer; for zero or negative input no
        // timer starts and the ended text stays.
        showCountDown(second);
        cancelCountDown();
        startTimer(second);
    }

    private void showCountDown(int time) {
        countDownLayout.setVisibility(View.VISIBLE);
        // Zero or below shows the activity-ended text instead of a time.
        if (time <= 0) {
            mTvCountDown.setText(R.string.noah_activity_end);
        } else {
            mTvCountDown.setText("倒计时：" + formatCountDown(time));
        }
    }

    private void startTimer(long seconds) {
        // Non-positive values never create a timer, so onFinish and the fragment's
        // onCountDownFinish are not called from here in that case.
        if (seconds > 0) {
            cancelCountDown();
            countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds are truncated; for example 59999 ms shows as 59 seconds.
                    showCountDown((int) (millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    showCountDown(0);
                    // Lets the fragment switch to its ended state after the ended text is shown.
                    getFragment().onCountDownFinish();
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * 终止当前倒计时任务
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void setActionVisibility(int visibility) {
        if (bottomActionLayout != null) {
            bottomActionLayout.setVisibility(visibility);
        }
    }

    @Override
    public void setActionText(int resId) {
        if (actionButton != null) {
            actionButton.setText(resId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the timer early when the screen is closing, so it does not tick or finish on a
        // screen that is going away.
        if (isFinishing()) {
            cancelCountDown();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels again in case the activity is destroyed without a finishing pause.
        cancelCountDown();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == mBack) {
            finish();
        } else if (v == rulesView) {
            startActivity(new Intent(this, RankingRuleActivity.class));
        } else if (v == actionButton) {
            // The button's current text is passed on so subclasses can report what the user saw.
            onActionClick(CommonUtils.asString(actionButton.getText()));
        }
    }

    /**
     * No-op by default; subclasses override it to handle the bottom action button.
     */
    protected void onActionClick(String label) {

    }

}
