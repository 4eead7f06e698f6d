/*
 * Shows one channel's detail list in a ListView fed by ChannelAdapter2. The whole view tree is
 * built once in onCreate and handed back on every onCreateView. Data comes from the static
 * channelDetails cache keyed by channelId, or from a "/channel/getDetail" request when no entry
 * exists or a refresh is asked for. The hasMore argument picks an extra banner: "lib" adds a
 * library tip that slides in and out with the finger's direction, and "record" registers a
 * broadcast receiver tied to a continue-playing tip built by showContinueTip. Helper listeners and
 * tasks get this fragment and call back into its package-private members.
 */
package com.rallerel.imgo.fragment;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.adapter.ChannelAdapter2;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.history.HistoryManager;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.ChannelDetailEntity;
import com.rallerel.imgo.net.entity.PlayRecord;
import com.rallerel.imgo.net.entity.PlayRecordData;
import com.rallerel.imgo.net.footer.FooterView;
import com.rallerel.imgo.net.footer.LoadingFooter;
import com.rallerel.imgo.util.AnimationFactory;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.view.CusPtrFrameLayout;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 单个频道的详情Fragment
 */
public class ChannelDetailFragment extends BaseFragment implements com.nineoldandroids.animation.Animator.AnimatorListener {

    /**
     * Sent unchanged as the "type" request parameter in loadData.
     */
    private String type;
    /**
     * Either "lib" or "record" selects which tip behaviour is set up; any other value gets
     * neither.
     */
    private String hasMore;

    String name;
    /**
     * Both the key into channelDetails and the "channelId" request parameter.
     */
    int channelId;
    int libId;

    /**
     * Stays null unless initViews ran for "lib" or showContinueTip has run; handleTouch does
     * nothing while it is null.
     */
    LinearLayout tipContainer = null;

    private LinearLayout loadingView;
    private RelativeLayout tipLayout;
    private TextView tipTextView;
    private TextView tipText;
    /**
     * The last record getPlayRecord returned, kept so the same record is not returned twice in a
     * row.
     */
    private PlayRecordData.VideoInfo playRecordInfo = null;
    CusPtrFrameLayout refreshLayout;
    private ImageView headerImage;
    /**
     * 第一个看到的item
     */
    protected int firstVisiblePosition;
    /**
     * 滚动的距离
     */
    protected int firstVisibleOffset;

    LoadingFooter loader;

    /** 数据缓存 **/
    ChannelDetailEntity channelDetail;
    /**
     * Static, so it is shared by every instance and outlives any single fragment; onCreate only
     * reads it, and a hit lets loadData skip the network.
     */
    public static SparseArray<ChannelDetailEntity> channelDetails;
    ListView listView;
    /**
     * 播放记录
     */
    Runnable autoRunnable = null;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    Handler handler = new Handler();
    /**
     * 上次滚动的时间
     */
    long lastScrollTime = 0;
    /**
     * Becomes true after the upward-finger move slides the tip to translationY 0, and false after
     * the downward move slides it to -height; it decides which of the two moves handleTouch may
     * start next.
     */
    private boolean titleHidden = false;// title是否隐藏
    /**
     * True from the start of an ObjectAnimator until onAnimationEnd; while it is true, handleTouch
     * ignores every event.
     */
    private boolean animating = false;// title动画中
    /**
     * Y of the previous DOWN or MOVE event, used to get the direction and size of each move.
     */
    private float lastTouchY = 0;
    private View rootView;
    private boolean isDown = false;
    private boolean isUp = false;
    private ShowRecordReceiver recordReceiver;

    /**
     * 创建实例
     * 
     * @param index 当前页
     * @param channelId 频道id
     * @param libId 专辑库id
     * @param name title
     * @param type 类型
     * @param hasMore 附加内容（"lib" 或 "record"）
     * @return ChannelDetailFragment
     */
    public static ChannelDetailFragment newInstance(int index,
            int channelId, int libId, String name, String type, String hasMore) {
        // The values go into the arguments Bundle rather than fields, so the fragment framework
        // can restore them when it re-creates the fragment; onCreate reads them back.
        ChannelDetailFragment fragment = new ChannelDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("channelId", channelId);
        bundle.putInt("libId", libId);
        bundle.putString("name", name);
        bundle.putString("type", type);
        bundle.putString("hasMore", hasMore);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.logInfo(ChannelDetailFragment.class, "onCreate()-----");
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            channelId = bundle.getInt("channelId");
            libId = bundle.getInt("libId");
            name = bundle.getString("name");
            type = bundle.getString("type");
            hasMore = bundle.getString("hasMore");
        }
        // Created lazily by whichever instance reaches onCreate first.
        if (channelDetails == null) {
            channelDetails = new SparseArray<ChannelDetailEntity>();
        }
        // Null on a cache miss, which makes the loadData call inside initViews send a request.
        channelDetail = channelDetails.get(channelId);
        Logger.logDebug("qmx", "onCreate:" + name);

        autoRunnable = new RecordCloseTask(this);
        // Views are built here rather than in onCreateView, so rootView, listView and loader
        // survive view destruction; this also starts the first loadData.
        initViews();

        // The receiver is registered only for "record" tabs; onDestroy unregisters it only when it
        // is non-null, which keeps the two calls paired.
        if ("record".equals(hasMore)) { // 接收广播
            recordReceiver = new ShowRecordReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.rallerel.imgo.fragment.action.SHOWRECORD");
            getActivity().registerReceiver(recordReceiver, intentFilter);
        }
    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater,
            android.view.ViewGroup container, Bundle savedInstanceState) {
        Logger.logInfo(ChannelDetailFragment.class, "onCreateView()-----");
        // rootView is reused, and a View can have only one parent, so it is detached from any old
        // container; otherwise adding it to the new one would throw IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Puts the list back at the saved firstVisiblePosition and firstVisibleOffset.
        restoreScrollPosition();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recordReceiver != null) {
            // Needs getActivity() to still return the activity it was registered on.
            getActivity().unregisterReceiver(recordReceiver);
        }
        if (listView != null) {
            // Dropping the adapter and the list reference makes restoreScrollPosition and
            // setScrollTouchListener skip their work from now on.
            listView.setAdapter(null);
            listView = null;
        }
        // Only this instance's reference is cleared; the entry in the static channelDetails cache
        // stays.
        channelDetail = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Logger.logDebug("liming", "setUserVisibleHint---");
            // "lib" tabs reattach the touch forwarder each time the page becomes visible.
            if ("lib".equals(hasMore)) {
                setScrollTouchListener();
            }
        }
    }

    /**
     * 加载频道详情数据
     * @param footer 加载状态view
     * @param isRefresh 是否刷新
     */
    final void loadData(FooterView footer, boolean isRefresh) {
        // A cache hit with isRefresh false skips the network. For example, a new instance for
        // channelId 5 with a cached entry builds the adapter at once, while a pull-to-refresh
        // always sends a request.
        if (channelDetail == null || isRefresh) {
            RequestParams params = RequestParamsBuilder.defaultParams();
            params.add("channelId", String.valueOf(channelId));
            params.add("type", type);
            // The default parameters plus channelId and type are sent; the footer and a
            // ChannelDetailCallback that holds this fragment are handed to the request.
            HttpDispatcher.request(false,"/channel/getDetail", params, ChannelDetailEntity.class, footer,
                    new ChannelDetailCallback(this));
        } else {
            // initViews has left the loader in its retry state, so the cached path must hide it
            // itself.
            loader.hide();
            ChannelAdapter2 channelAdapter = new ChannelAdapter2(mActivity,
                    channelDetail, channelId, libId, name);
            listView.setAdapter(channelAdapter);
        }
    }

    /** 显示继续播放（播放纪录)tip **/
    void showContinueTip(PlayRecordData.VideoInfo playRecordInfo) {
        // Looked up again on each call, so this works even when the "lib" setup never assigned
        // tipContainer.
        tipContainer = (LinearLayout) rootView.findViewById(R.id.rallerel_channel_detailtip);
        if (refreshLayout == null) {
            refreshLayout = (CusPtrFrameLayout) rootView.findViewById(R.id.rallerel_cuspullrefreshlayout);
        }
        // Places the refresh layout below the tip with a -3dp top margin, so the two overlap
        // slightly.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
        layoutParams1.setMargins(0, ScreenUtil.dp2px(-3), 0, 0);
        layoutParams1.addRule(RelativeLayout.BELOW, R.id.rallerel_channel_detailtip);
        refreshLayout.setLayoutParams(layoutParams1);
        
        tipLayout = (RelativeLayout) rootView.findViewById(R.id.rallerel_channel_detailtiplayout);
        // 关闭按钮
        TextView tipcloseView = (TextView) tipContainer.findViewById(R.id.rallerel_channel_detailtipclose);
        tipcloseView.setVisibility(View.VISIBLE);
        tipcloseView.setOnClickListener(new RecordCloseClickListener(this));
        // 提示文字
        tipTextView = (TextView) tipContainer.findViewById(R.id.rallerel_channel_detailtiptext);
        String string = ImgoApplication.getAppContext().getResources().getString(R.string.rallerel_channel_playrecord);
        // The record's title is formatted into the rallerel_channel_playrecord string.
        tipTextView.setText(String.format(string, playRecordInfo.title));
        // The 35dp height matches the slide distance used by both the show and hide animations.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(35));
        tipLayout.setLayoutParams(layoutParams);
        tipContainer.setOnClickListener(new PlayRecordClickListener(this, playRecordInfo));

        // Slides from -35dp to 0 over 800 ms. The same animation object runs on both views so they
        // move together, and fillAfter keeps them at the end position.
        TranslateAnimation translateAnimation = AnimationFactory.createTranslateAnimation(0, 0, -ScreenUtil.dp2px(35),
                0, 800, new ControlShowListener(this));
        translateAnimation.setFillAfter(true);
        tipContainer.startAnimation(translateAnimation);
        refreshLayout.startAnimation(translateAnimation);
    }

    /** 触屏事件 **/
    boolean handleTouch(final MotionEvent event) {
        // Events are dropped while a slide is running or when there is no tip to move.
        if (!animating && tipContainer != null) {
            final int action = event.getAction();
            float currentY = event.getY();
            // Screen Y grows downward, so true means the finger moved toward the bottom since the
            // last event.
            final boolean isTitleDown = currentY > lastTouchY;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = currentY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves of 2 px or less change neither flag, which keeps jitter from toggling
                    // the tip.
                    final float diff = Math.abs(currentY - lastTouchY);
                    lastTouchY = currentY;
                    // Example: lastTouchY is 100 and the finger moves to 95 with titleHidden
                    // false, so diff is 5 and isUp is true and the tip slides from -height to 0. A
                    // later move from 95 to 103 sets isDown and slides it back to -height.
                    isUp = diff > 2 && !titleHidden && !isTitleDown;
                    isDown = diff > 2 && titleHidden && isTitleDown;
                    Logger.logDebug("qmx", "isUp:" + isUp + ",isDown:" + isDown + ",isTitleHide:" + titleHidden);
                    if (isDown) {
                        Logger.logDebug("liming", "-----isDown--");
                        // The "lib" tip starts GONE, so it is made visible before each slide.
                        tipContainer.setVisibility(View.VISIBLE);
                        com.nineoldandroids.animation.ObjectAnimator translateY = com.nineoldandroids.animation.ObjectAnimator.ofFloat(tipContainer, "translationY", new float[] {
                                0, -tipContainer.getHeight()
                        });
                        translateY.setInterpolator(new AccelerateDecelerateInterpolator());
                        translateY.setDuration(300);
                        translateY.start();
                        // Registers this fragment as the animation listener; its onAnimationEnd callback
                        // clears animating when the slide ends.
                        translateY.addListener(this);
                        titleHidden = false;
                        animating = true;
                    } else if (isUp) {
                        Logger.logDebug("liming", "-----isUp--");
                        tipContainer.setVisibility(View.VISIBLE);
                        com.nineoldandroids.animation.ObjectAnimator translateY = com.nineoldandroids.animation.ObjectAnimator.ofFloat(tipContainer, "translationY", new float[] {
                                -tipContainer.getHeight(), 0
                        });
                        translateY.setDuration(300);
                        translateY.setInterpolator(new AccelerateDecelerateInterpolator());
                        translateY.start();
                        translateY.addListener(this);
                        titleHidden = true;
                        animating = true;
                    } else {
                        Logger.logDebug("liming", "---not-or isDown----isUp--");
                        animating = false;
                    } 
                    break;
                default:
            }
        }
        // Never reports the event as handled, so the list keeps getting the touch and still
        // scrolls.
        return false;
    }
    
    @SuppressLint("InflateParams")
    private void initViews() {
        // Inflated without a parent, which is why the lint warning is suppressed; onCreateView
        // attaches it later.
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.rallerel_fragment_channel_detail, null);
        listView = (ListView) rootView.findViewById(R.id.listView);
        refreshLayout = (CusPtrFrameLayout) rootView.findViewById(R.id.rallerel_cuspullrefreshlayout);
        headerImage = (ImageView) refreshLayout.findViewById(R.id.rallerel_header_image);
        // Pull-to-refresh is turned off during horizontal moves, so sideways swipes are not taken
        // as pulls.
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(new ChannelRefreshHandler(this));
        // The header image is shown only when pullAdsImgUrl is non-empty; otherwise the header
        // stays as the layout defines it.
        if (!TextUtils.isEmpty(ImgoApplication.pullAdsImgUrl)) {
            headerImage.setVisibility(View.VISIBLE);
            ImageLoaderHelper.displayImage(R.drawable.pull_refresh_default_ads,headerImage, ImgoApplication.pullAdsImgUrl);
            refreshLayout.setRatioOfHeaderHeightToRefresh(0.9f);
        }
        listView.setOnScrollListener(new ChannelScrollListener(this));
        loadingView = (LinearLayout) rootView.findViewById(R.id.ll_footerview);
        loader = new LoadingFooter(getActivity(), loadingView);
        loader.setOnRefreshListener(new ChannelSwipeRefreshListener(this));
        // The footer starts in its retry state; the request or the cached path in loadData then
        // moves it on.
        loader.showRetry();
        Logger.logDebug("qmx", "loadStart");
        if ("lib".equals(hasMore)) {
            tipContainer = (LinearLayout) rootView.findViewById(R.id.rallerel_channel_detailtip);
            tipLayout = (RelativeLayout) rootView.findViewById(R.id.rallerel_channel_detailtiplayout);
            // The library tip starts hidden, and handleTouch shows it on the first qualifying
            // move.
            tipContainer.setVisibility(View.GONE);
            tipText = (TextView) tipContainer.findViewById(R.id.rallerel_channel_detailbottom);
            tipText.setVisibility(View.VISIBLE);
            String string = this.getResources().getString(R.string.rallerel_library_chakan);
            tipText.setText(String.format(string, name));
            int height = (int) ImgoApplication.getAppContext().getResources()
                    .getDimension(R.dimen.rallerel_channel_tipheight);
            tipLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            // A click on the whole tip, not just its text, goes to ChannelLibraryClickListener.
            tipContainer.setOnClickListener(new ChannelLibraryClickListener(this));
        }
        // 添加底部占位view
        View addView = new View(mActivity);
        int dimension = (int) getResources().getDimension(R.dimen.rallerel_channel_off);
        addView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, dimension));
        // Added before loadData can set an adapter, because older platform versions reject
        // addFooterView once an adapter is set.
        listView.addFooterView(addView);
        loadData(loader, false);
    }
    
    private void setScrollTouchListener() {
        if (listView != null) {
            // Each call replaces any earlier touch listener with a new ForwardTouchListener for
            // this fragment.
            listView.setOnTouchListener(new ForwardTouchListener(this));
        }
    }
    
    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        // Clearing the flag lets handleTouch react to touches again.
        animating = false;
    }

    final PlayRecordData.VideoInfo getPlayRecord() {
        // Only the first entry of the history list is looked at.
        List<PlayRecord> playRecordList = HistoryManager.getPlayRecords();
        if (playRecordList != null && playRecordList.size() != 0) {
            // 取第一条记录
            PlayRecord playRecord = playRecordList.get(0);
            PlayRecordData.VideoInfo playRecordInfo = new PlayRecordData.VideoInfo();
            // A record counts only if less than 95% of it was watched. For example, with time
            // 1000, a watchTime of 940 (below 950) returns a record, while 960 returns null.
            if (playRecord.watchTime < playRecord.time * 0.95) {
                playRecordInfo.title = playRecord.title;
                playRecordInfo.videoId = playRecord.videoId;
                playRecordInfo.title = playRecord.title;
                playRecordInfo.recordTime = playRecord.watchTime;
                // The first qualifying record is always returned. After that, one that equals the
                // last returned record gives null, and a different one replaces it and is
                // returned.
                if (this.playRecordInfo == null) {
                    this.playRecordInfo = playRecordInfo;
                } else {
                    if (playRecordInfo.equals(this.playRecordInfo)) {
                        return null;
                    } else {
                        this.playRecordInfo = playRecordInfo;
                    }
                }
                return playRecordInfo;
            }
        }
        return null;
    }

    /** 隐藏继续播放提示 **/
    protected void hideTip() {
        // Mirrors showContinueTip, sliding from 0 to -35dp over 500 ms. It needs tipContainer and
        // refreshLayout to be set, so a tip must already have been set up.
        TranslateAnimation translateAnimation = AnimationFactory.createTranslateAnimation(0, 0, 0, -ScreenUtil.dp2px(35), 500, new ControlHideListener(this));
        translateAnimation.setFillAfter(true);
        tipContainer.startAnimation(translateAnimation);
        refreshLayout.startAnimation(translateAnimation);
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

    }
    
    /**
     * Does nothing once onDestroy has cleared listView.
     */
    public void restoreScrollPosition() {
        if (listView != null) {
            listView.setSelectionFromTop(firstVisiblePosition,
                    firstVisibleOffset);
        }
    }
}
