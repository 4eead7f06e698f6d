/*
 * Shows a horizontal row of channel tabs above a ViewPager: it loads the channel list from local
 * state, a cached response or the network, builds one RadioButton and one ChannelDetailFragment
 * per visible channel, and keeps the two in step. Selecting a tab moves the pager, and paging
 * checks the matching tab, so each path ends in the other's listener. A thin indicator view is
 * resized and moved under the selected tab, and it slides between tabs during a swipe.
 * mAllChannelData, mAllChannelId, the RadioGroup children and the adapter's fragment list are
 * rebuilt together and share one index per channel. Channel management results and
 * JUMP_CHANNEL_ACTION broadcasts change the selection from outside, and a separate switch request
 * shows or leaves hidden two shortcut icons.
 */
package com.rallerel.imgo.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.ChannelManagementActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.SpecialActivity;
import com.rallerel.imgo.adapter.FragmentListPagerAdapter;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.net.RequestListener;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.network.common.RequestParamsGenerator;
import com.rallerel.imgo.net.entity.ChannelListEntity;
import com.rallerel.imgo.net.entity.IconSwitchEntity;
import com.rallerel.imgo.net.view.LoadingView;
import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 推荐页频道二级tab
 */
public class RecommendFragment extends BaseFragment implements View.OnClickListener{

    /** 频道管理返回码 */
    public static final int CHANNELRESULT = 10;
    /** 跳转频道广播 */
    public static final String JUMP_CHANNEL_ACTION = "com.rallerel.imgo.fragment.action.JUMP_CHANNEL";
    /** 选中频道 名称*/
    public static String SELECTED_CHANNELNAME="channealName";
    /**
     * Number of equal slots the screen width is split into, used only to place the indicator
     * before any tab has been measured.
     */
    private static final int TAB_COUNT = 5;
    private static final int INDICATOR_PADDING = 15;//指示器外两侧padding
    private static final int DEFAULT_INDICATOR_WIDTH = 50;//指示器默认宽度
    private static final int INDICATOR_HEIGHT = 2;//指示器默认高度

    private View mRoot;
    private LayoutInflater mInflater;
    private RadioGroup mRadioGroup;
    private View mProgramView;

    private LinearLayout llSubIconView;
    private ImageView mChannelIcon;//节目管理图标
    private FragmentListPagerAdapter mAdapter;
    private LoadingView mLoadingView;
    private ChannelListEntity.ChannelData mData;
    private int mAppSubject;//应用直达id
    private String mAppSubjectName;//应用直达名称
    private int mEventSubject;//活动直达活动id
    private String mEventSubjectName;//活动直达活动名称

    private LinearLayout mLoadingViewRoot;
    private ViewPager mViewPager;//viewpager
    /**
     * Index of the tab checked by the last onPageSelected; fillPrograms resets it to 0 when it
     * rebuilds the tabs.
     */
    private int mOldPosition;
    /**
     * A value of exactly 0 means no earlier sample exists. The first onPageScrolled call after
     * that only records the offset and moves nothing, and a swipe that settles at offset 0 starts
     * this again.
     */
    private float mLastPositionOffset;//记录viewpager滑动的偏移量，0-1
    /**
     * Name of the current tab. It is updated on tab checks and swipes, taken from the channel
     * management result, and sent to that screen so fillPrograms can check the same channel again
     * after a rebuild.
     */
    private String mSelectedTabName = "";
    /**
     * Tab index chosen in the last fillPrograms call. It is also read later by the pre-draw
     * listener, which scrolls the tab strip to it.
     */
    private int clickPosition = 0;
    private HorizontalScrollView mHScrollView;
    private View mIndicator;//indicator view
    private int mScreenWidth;
    private int mTabWidth;
    private int mIndicatorLeftMargin;

    //滑动的频道数据
    private List<String> mAllChannelData=new ArrayList<String>();
    /**
     * Channel ids as strings, at the same indexes as mAllChannelData and the tab buttons; used for
     * the channel-show events.
     */
    private List<String> mAllChannelId=new ArrayList<String>();
    /**
     * Created and registered in onCreate and unregistered in onDestroy, so it lives for the same
     * span as this fragment instance.
     */
    private JumpChannelReceiver mJumpReceiver;

    /**
     * Builds the whole view tree here, not in onCreateView, so the tabs, pager and listeners are
     * created once per fragment instance and reused each time the view is requested. It then
     * starts the channel-list load and the switch request, and registers the jump receiver.
     */
    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates with the application context and a null parent; onCreateView later attaches the
        // view to whatever container is used.
        mInflater = (LayoutInflater) ImgoApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRoot = mInflater.inflate(R.layout.fragment_recommendnew, null);
        mRoot.findViewById(R.id.logo).setOnClickListener(this);
        //应用直达
        mRoot.findViewById(R.id.store).setOnClickListener(this);
        mRoot.findViewById(R.id.imgEvent).setOnClickListener(this);
        mProgramView = mRoot.findViewById(R.id.channel_view);
        mHScrollView = (HorizontalScrollView) mRoot.findViewById(R.id.hscrollview);
        mIndicator = mRoot.findViewById(R.id.indicator);

        mScreenWidth = ScreenUtil.getScreenWidth();
        // Example: on a 1080 px wide screen each slot is 216 px; if the 50-unit default width
        // converts to 150 px, the indicator starts (216 - 150) / 2 = 33 px from the left, centred
        // under the first slot.
        mTabWidth = mScreenWidth/TAB_COUNT;
        int intWidth = ScreenUtil.dip2px(DEFAULT_INDICATOR_WIDTH);
        mIndicatorLeftMargin = (mTabWidth-intWidth)/2;
        //设置indicator默认长度、高度、距离左侧的位置
        LinearLayout.MarginLayoutParams linearParams = (LinearLayout.MarginLayoutParams) mIndicator.getLayoutParams();
        linearParams.width = intWidth;
        linearParams.height = ScreenUtil.dip2px(INDICATOR_HEIGHT);
        // On a narrow screen where the slot is smaller than the indicator, the margin would be
        // negative, so it is clamped to 0.
        linearParams.leftMargin = mIndicatorLeftMargin>0?mIndicatorLeftMargin:0;
        //初始indicator长度
        mIndicator.setLayoutParams(linearParams);

        // Stays hidden until fillPrograms has tabs to show.
        mProgramView.setVisibility(View.GONE);
        mChannelIcon = (ImageView) mRoot.findViewById(R.id.programManager);
        mChannelIcon.setOnClickListener(this);
        //viewpager
        mViewPager = (ViewPager) mRoot.findViewById(R.id.viewPager);
        // Page selection is mirrored to the tabs here, and the tab listener further down mirrors
        // tab checks back to the pager.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){

            @Override
            public void onPageSelected(int position) {
                if (mRadioGroup!=null) {
                    // Only continues when the previously selected tab still exists, so a selection
                    // arriving while the group is empty or shorter changes nothing.
                    RadioButton rb =(RadioButton) mRadioGroup.getChildAt(mOldPosition);
                    if (rb!=null) {
                        rb.setChecked(false);
                        ((RadioButton)mRadioGroup.getChildAt(position)).setChecked(true);
                        // Reports the newly shown channel with its id from mAllChannelId, read at
                        // the pager's current item, which at this point equals position.
                        PVSourceEvent.createEvent(ImgoApplication.getContext())
                                .onChannelShow(String.valueOf(mAllChannelId.get(getCurrentItem())),
                                                        Constants.YF_OPEN,
                                                        AppInfoUtil.getChannel(),
                                                        AppInfoUtil.getUUId());
                        mOldPosition = position;
                        if (position<2) {//前两个选项卡，滚动回原点
                            if (mHScrollView.getScrollX()!=0) {
                                mHScrollView.smoothScrollTo(0, 0);
                            }
                        }else {//其余tab按前两个RadioButton的位置滚动
                            // Scrolls so the tab two places to the left sits at the strip's left
                            // edge. For example, selecting tab 5 scrolls to the left edge of tab
                            // 3, so the two previous tabs stay visible before the selected one.
                            int gap = mRadioGroup.getChildAt(position-2).getLeft();
                            mHScrollView.smoothScrollTo(gap, 0);
                        }
                    }
                }
            }

            /**
             * 移动切换的时候通过两个tab之间划动的百分比控制indicator宽度、左边距
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mRadioGroup!=null) {
                    // Only the first sample of a swipe, or any sample taken while the stored
                    // offset is 0, is recorded without moving the indicator.
                    if (mLastPositionOffset==0.0) {//最开始赋值
                        mLastPositionOffset=positionOffset;
                    }else {
                        LinearLayout.MarginLayoutParams linearParams = (LinearLayout.MarginLayoutParams) mIndicator.getLayoutParams();
                        RadioButton right;
                        RadioButton left;
                        // Both swipe directions use the button at position and the one after it as
                        // the pair to blend between. If either is missing, such as when position
                        // is the last tab, the method returns without moving the indicator.
                        if (mLastPositionOffset<positionOffset) {//向右滑动
                            left=(RadioButton)mRadioGroup.getChildAt(position);
                            right=(RadioButton)mRadioGroup.getChildAt(position+1);
                            if (left==null||right==null) {
                                return;
                            }
                            int rightwidth = right.getWidth()-ScreenUtil.dip2px(INDICATOR_PADDING*2);
                            int leftwidth = left.getWidth()-ScreenUtil.dip2px(INDICATOR_PADDING*2);
                            // Width and margin are blended linearly by the offset. Example: if 2 ×
                            // padding converts to 90 px and 1 × padding converts to 45 px, left
                            // and right tabs 200 px and 300 px wide give widths 110 and 210, so at
                            // offset 0.5 the indicator is 160 px wide and its margin is
                            // left.getLeft() + 45 + 100.
                            linearParams.width = (int) (leftwidth+(rightwidth-leftwidth)*positionOffset);//设置IndicatorView的宽度
                            linearParams.leftMargin = (int) (left.getLeft()+ScreenUtil.dip2px(INDICATOR_PADDING)+left.getWidth()*positionOffset);
                        }else {//向左滑动
                            right=(RadioButton)mRadioGroup.getChildAt(position+1);
                            left=(RadioButton)mRadioGroup.getChildAt(position);
                            if (left==null||right==null) {
                                return;
                            }
                            int rightwidth = right.getWidth()-ScreenUtil.dip2px(INDICATOR_PADDING*2);
                            int leftwidth = left.getWidth()-ScreenUtil.dip2px(INDICATOR_PADDING*2);
                            linearParams.width = (int) (leftwidth+(rightwidth-leftwidth)*positionOffset);//设置IndicatorView的宽度
                            linearParams.leftMargin = (int) (left.getLeft()+ScreenUtil.dip2px(INDICATOR_PADDING)+left.getWidth()*positionOffset);
                        }
                        mLastPositionOffset = positionOffset;
                        if(mAllChannelData!=null) {
                            // Records the tab the swipe started from as the current name.
                            // onCheckedChanged or the page selection later replace it with the
                            // final tab.
                            mSelectedTabName = mAllChannelData.get(position);
                        }
                        //更新indicator
                        mIndicator.setLayoutParams(linearParams);
                    }
                }

            }
        });
        llSubIconView=(LinearLayout)mRoot.findViewById(R.id.llSubIconView);
        mRadioGroup = (RadioGroup) mRoot.findViewById(R.id.radioGroup);
        // Fires whenever a tab is checked, whether by a tap, by onPageSelected, by fillPrograms or
        // by jumpChannel. It scans for the checked button because button ids are set to their
        // index.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < group.getChildCount(); i++) {
                    RadioButton rb =(RadioButton) group.getChildAt(i);
                    if (rb.isChecked()) {
                        // Only moves the pager when it is not already there, which stops the pager
                        // listener and this listener from calling each other in a loop.
                        if (mViewPager.getCurrentItem()!=i) {
                            mViewPager.setCurrentItem(i);
                            if(mAllChannelData!=null && mAllChannelData.size()!=0){
                                mSelectedTabName = mAllChannelData.get(i);
                                LogUtil.d("hjs", "viewpager setcurrent item:"+i+"----"+mSelectedTabName);
                            }
                        }
                        // Snaps the indicator under the checked tab, inset by the padding on each
                        // side. Before the button has been laid out its width and left are 0, so
                        // the pre-draw listener in fillPrograms repeats this once sizes are known.
                        LinearLayout.MarginLayoutParams linearParams = (LinearLayout.MarginLayoutParams) mIndicator.getLayoutParams();
                        linearParams.width = rb.getWidth() - ScreenUtil.dip2px(INDICATOR_PADDING*2);
                        linearParams.leftMargin = rb.getLeft()+ScreenUtil.dip2px(INDICATOR_PADDING) ;
                        mIndicator.setLayoutParams(linearParams);
                    }
                }
            }
        });
        mLoadingViewRoot = (LinearLayout) mRoot.findViewById(R.id.loading_root);
        mLoadingView = new LoadingView(getActivity(), mLoadingViewRoot);
        // Pull-to-refresh reruns the same load. When mData is already held, this only redraws from
        // it and makes no network call.
        mLoadingView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPrograms();
            }
        });
        // The tab load and the switch request are independent and may complete in either order.
        getPrograms();
        getSwitch();//得到开关

        // The receiver is registered on the host activity, so getActivity() must be non-null here.
        mJumpReceiver=new JumpChannelReceiver(this);
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(JUMP_CHANNEL_ACTION);
        getActivity().registerReceiver(mJumpReceiver, intentFilter);
    }

    /**
     * Holds the fragment only through a WeakReference, so the receiver does not keep it reachable;
     * broadcasts that arrive after it is collected are ignored.
     */
    private static class JumpChannelReceiver extends BroadcastReceiver {
        private WeakReference<RecommendFragment> refFragment;

        public JumpChannelReceiver(RecommendFragment fragment){
            refFragment=new WeakReference<RecommendFragment>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            RecommendFragment fragment=refFragment.get();
            if (fragment!=null && intent.getAction().equals(JUMP_CHANNEL_ACTION)){
                // A missing channelId extra becomes 0, which selects nothing unless a tab has
                // channel id 0.
                int channelId=intent.getIntExtra("channelId",0);
                fragment.jumpChannel(channelId);
            }
        }
    }

    /**
     * Unregisters from the same activity used for registration before the base teardown.
     */
    @Override
    public void onDestroy() {
        if (mJumpReceiver!=null){
            getActivity().unregisterReceiver(mJumpReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        //软键盘默认隐藏，弹出时平移窗口
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The bounds check keeps the index into mAllChannelId valid. Before any channel list has
        // been loaded it is empty, so the fixed id "1001" is reported instead.
        if (mAllChannelData.size() > getCurrentItem()) {

            PVSourceEvent.createEvent(ImgoApplication.getContext())
                    .onChannelShow(String.valueOf(mAllChannelId.get(getCurrentItem())),
                            Constants.YF_OPEN,
                            AppInfoUtil.getChannel(),
                            AppInfoUtil.getUUId());
        }else{
            PVSourceEvent.createEvent(ImgoApplication.getContext())
                    .onChannelShow("1001",
                            Constants.YF_OPEN,
                            AppInfoUtil.getChannel(),
                            AppInfoUtil.getUUId());
        }
    }

    /**
     * Runs when the channel management screen returns OK. It picks up the tab name to reselect and
     * reloads the channel list from AppInfoUtil's stored copy, keeping the current mData when
     * nothing is stored, then rebuilds the tabs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(RecommendFragment.class,"requestCode="+requestCode+",resultCode="+resultCode);
        if(requestCode==CHANNELRESULT&&resultCode==Activity.RESULT_OK){
            if (data != null) {
                // Must be set before fillPrograms, which uses this name to choose the tab to
                // check.
                mSelectedTabName = data.getStringExtra(SELECTED_CHANNELNAME);
            }
            ChannelListEntity.ChannelData entity=AppInfoUtil.getChannelList();
            if(entity != null) {
                mData = entity;
            }
            fillPrograms(mData);
        }
    }

    /**
     * 获取精彩节目列表
     */
    public void getPrograms() {
        // A non-null mData means a list is already held in memory, so no request is made. When
        // mRequester is null, nothing is requested after loadStart.
        if (mData!=null){
            fillPrograms(mData);
            mLoadingView.loadSuccess();
        }else{
            mLoadingView.loadStart();
            RequestParams params =RequestParamsGenerator.generateWithBaseParams();
            if (mRequester!=null) {
                mRequester.get(true,"/channel/getList", params, ChannelListEntity.class, mLoadingView,
                        new RequestListener<ChannelListEntity>() {
                            @Override
                            public void onSuccess(final ChannelListEntity entity) {
                                // The callback may arrive after the fragment has left its
                                // activity; then the response is dropped.
                                Activity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // Runs on the UI thread because it touches views; an empty
                                        // response leaves the current tabs and the loading view
                                        // unchanged.
                                        if (entity==null || entity.data==null) {
                                            return;
                                        }
                                        LogUtil.d(RecommendFragment.class,"onSuccess()-----");
                                        mLoadingView.loadSuccess();
                                        //成功获取到精彩推荐列表，并记录版本号
                                        ChannelListEntity.ChannelData oldChannel=AppInfoUtil.getChannelList();//读取sp上的缓存

                                        // Keeps the stored list when its versionCode matches the
                                        // server's, so channel order or dislike choices stored
                                        // locally survive a refresh with the same version.
                                        ChannelListEntity.ChannelData channel= mergeChannelList(oldChannel,entity.data);//将cache和接口获取到的entity进行合并

                                        AppInfoUtil.saveChannelInfo(channel);

                                        // Saved first and then held in mData, so later refreshes
                                        // and onActivityResult start from the merged list.
                                        mData = channel;
                                        //数据加载到adapter
                                        fillPrograms(mData);
                                    }
                                });

                            }

                            @Override
                            public void onCache(final ChannelListEntity entity) {
                                // The cached response is merged and shown, but it is neither kept
                                // in mData nor saved, so a later onSuccess still replaces it.
                                mLoadingView.loadSuccess();
                                if (mData!=null){
                                    fillPrograms(mData);
                                }else if(entity!=null &&entity.data!=null){
                                    ChannelListEntity.ChannelData oldChannel=AppInfoUtil.getChannelList();//读取sp上的缓存
                                    ChannelListEntity.ChannelData channel = mergeChannelList(oldChannel,entity.data);//将cache和接口获取到的entity进行合并
                                    fillPrograms(channel);
                                }

                            }

                            @Override
                            public void onFailure(int statusCode, int errorCode, String errorMsg, Throwable throwable) {
                                super.onFailure(statusCode, errorCode, errorMsg, throwable);
                                // Only the loading view reports the error; any tabs already shown
                                // remain.
                                mLoadingView.loadFailure();
                            }

                        });
            }

        }
    }

    /**
     * 初始化二级tab
     */
    private void fillPrograms(ChannelListEntity.ChannelData entity) {
        // 生成RadioButton二级tab标签以及Fragment
        if (mAllChannelData!=null && mAllChannelData.size()!=0) {
            // Both name and id lists are emptied so they can be refilled in the same order as the
            // new buttons and fragments.
            mAllChannelData.clear();
        }
        mAllChannelId.clear();
        mProgramView.setVisibility(View.VISIBLE);
        int channelIndex = 0;
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        // Clears the check before removing the buttons, so the group does not keep a checked id
        // that points to a removed view.
        mRadioGroup.clearCheck();
        mOldPosition = 0;
        mRadioGroup.removeAllViews();
        llSubIconView.removeAllViews();
        LogUtil.d(RecommendFragment.class,"子view个数："+llSubIconView.getChildCount());
        // Every locked channel is shown first and in order; channelIndex becomes each button's id
        // and each fragment's index.
        for (ChannelListEntity.Channel channel : entity.lockedChannel) {
            fillTabAndFragments(fragmentList, channelIndex,
                    channel.channelId, channel.libId, channel.channelName, channel.type, channel.hasMore, channel.subIconUrl,channel.isSubIcon);
            channelIndex++;
            mAllChannelData.add(channel.channelName);
            mAllChannelId.add(String.valueOf(channel.channelId));
        }
        for (ChannelListEntity.Channel channel : entity.normalChannel) {
            // Normal channels marked isDislike get no tab and no fragment, and they do not use up
            // an index, so indexes stay gapless.
            if (!channel.isDislike) {//精彩推荐不展示“不喜欢的频道”
                fillTabAndFragments(fragmentList, channelIndex, channel.channelId, channel.libId,
                        channel.channelName, channel.type, channel.hasMore, channel.subIconUrl,channel.isSubIcon);
                channelIndex++;
                mAllChannelData.add(channel.channelName);
                mAllChannelId.add(String.valueOf(channel.channelId));
            }
        }
        // The adapter is created once and later given the new fragment list, so the pager reuses
        // the same child fragment manager.
        if (mAdapter == null) {
            mAdapter = new FragmentListPagerAdapter(getChildFragmentManager(),fragmentList);
            mViewPager.setAdapter(mAdapter);
        }else{
            mAdapter.setFragments(fragmentList);
            mAdapter.notifyDataSetChanged();
        }
        //选中上次选中的频道
        if (mRadioGroup.getChildCount() > 0) {
            if (!TextUtils.isEmpty(mSelectedTabName)) {
                // Finds the first channel whose name matches the remembered tab name, ignoring
                // case; duplicate names resolve to the first one.
                for (int i = 0; i < mAllChannelData.size(); i++) {
                    if (mSelectedTabName.equalsIgnoreCase(mAllChannelData.get(i))) {
                        clickPosition = i;
                        break;
                    }
                }
            }
            // clickPosition keeps its previous value when no name matches; if that points past
            // the last tab after the list shrinks, the first tab is selected instead.
            if (clickPosition >= mRadioGroup.getChildCount()) {
                clickPosition = 0;
            }
            // Checking this button triggers onCheckedChanged, which moves the pager to the tab.
            RadioButton rb = (RadioButton) mRadioGroup.getChildAt(clickPosition);
            rb.setChecked(true);
            rb.requestFocus();
        }
        // 获取RadioGroup宽度，完成后再进行相应处理
        ViewTreeObserver observer = mRadioGroup.getViewTreeObserver();
        // Button sizes are only known after layout, so the indicator and strip scroll for the
        // checked tab are set just before the next draw.
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int checkId = mRadioGroup.getCheckedRadioButtonId();
                // Returning false while no tab is checked cancels that draw pass and keeps the
                // listener for the next one; it is removed only after the indicator has been
                // placed.
                if (checkId != -1){
                    RadioButton rb = (RadioButton) mRadioGroup.findViewById(checkId);
                    int indicatorIntegerWidth = rb.getWidth() - ScreenUtil.dip2px(INDICATOR_PADDING*2);
                    LinearLayout.MarginLayoutParams linearParams = (LinearLayout.MarginLayoutParams) mIndicator.getLayoutParams();
                    linearParams.width = indicatorIntegerWidth;
                    linearParams.height = ScreenUtil.dip2px(INDICATOR_HEIGHT);
                    linearParams.leftMargin = rb.getLeft() + ScreenUtil.dip2px(INDICATOR_PADDING);
                    //初始indicator长度
                    mIndicator.setLayoutParams(linearParams);
                    if (mHScrollView != null) {
                        if (clickPosition < 2) {//前两项不需要滚动
                            if (mHScrollView.getScrollX() != 0) {
                                mHScrollView.smoothScrollTo(0, 0);
                            }
                        } else {//根据RadioButton位置滚动
                            // Same rule as in onPageSelected: for tab 4 the strip scrolls to the
                            // left edge of tab 2.
                            int gap = mRadioGroup.getChildAt(clickPosition - 2).getLeft();
                            mHScrollView.smoothScrollTo(gap, 0);
                        }
                    }
                    mRadioGroup.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
                return false;
            }
        });

        // Resets the strip right away; the pre-draw listener then scrolls to the selected tab once
        // sizes are known.
        if(mHScrollView!=null){
            mHScrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     *
     * @param channelIndex 区分Fragment
     * @param channelId 频道id
     * @param libId 频道libId
     * @param channelName 频道名称
     */
    @SuppressLint("InflateParams")
    private void fillTabAndFragments(List<Fragment> fragments, int channelIndex, int channelId,
                                     int libId, String channelName, String channelType, String hasMore, String subIconUrl,int isSubIcon) {
        // Adds one fragment, one tab button and one overlay view for a channel. The fragment and
        // button share channelIndex, so the pager page and the button id always agree.
        Fragment fragment = ChannelDetailFragment.newInstance(channelIndex, channelId, libId, channelName, channelType, hasMore);
        fragments.add(fragment);
        final RadioButton radioButton = (RadioButton) mInflater.inflate(R.layout.radiobutton_title, null);
        radioButton.setId(channelIndex);
        radioButton.setText(channelName);
        radioButton.setGravity(Gravity.CENTER);
        // The channel id is stored as an Integer tag; jumpChannel matches on this tag, not on the
        // button id.
        radioButton.setTag(Integer.valueOf(channelId));
        radioButton.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT));
        mRadioGroup.addView(radioButton);
        // The overlay shows the channel name and, when isSubIcon is 1, an image loaded from
        // subIconUrl; it is added to llSubIconView only after the button has been sized.
        final RelativeLayout subIconView=(RelativeLayout)mInflater.inflate(R.layout.channel_subicon_view,null);
        TextView txtChannelName=(TextView)subIconView.findViewById(R.id.txtChannelName);
        txtChannelName.setText(channelName);
        LogUtil.d(RecommendFragment.class,"isSubIcon="+isSubIcon+",subIconUrl="+subIconUrl);
        if(isSubIcon==1) {
            ImageView ivSubIcon = (ImageView) subIconView.findViewById(R.id.ivSubIcon);
            ImageLoaderHelper.displayImage(0, ivSubIcon, subIconUrl);
        }
        // 待tab完成布局后，按其尺寸添加角标view
        radioButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout passes that report width 0 come before real measurement, so the listener
                // waits for a later pass.
                if (radioButton.getWidth()==0){
                    return;
                }
                RelativeLayout.LayoutParams linlayoutparam = new RelativeLayout.LayoutParams(radioButton.getWidth(),radioButton.getHeight());
                subIconView.setLayoutParams(linlayoutparam);
                llSubIconView.addView(subIconView);
                // The listener removal method was renamed at API 16, so the older name is used
                // below that level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    radioButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }else{
                    radioButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

    }

    /**
     * Returns the single view built in onCreate. It first detaches the view from any earlier
     * container, because a view cannot be added to a second parent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup vg = (ViewGroup) mRoot.getParent();
        if (vg != null) {
            vg.removeView(mRoot);
        }
        return mRoot;
    }

    @Override
    public void onClick(View v) {
        // Repeated taps within AppInfoUtil's double-click window are ignored.
        if (AppInfoUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent;
        switch (v.getId()) {
            case R.id.store://应用直达
                Intent stire=new Intent(mActivity, SpecialActivity.class);
                // Subject id and name come from getSwitch; before that request succeeds they are 0
                // and null.
                stire.putExtra("subjectId",mAppSubject);
                stire.putExtra("subjectName",mAppSubjectName);
                startActivity(stire);
                break;
            case R.id.programManager:
                intent=new Intent(getActivity(),ChannelManagementActivity.class);
                // Sends the current tab name; onActivityResult reads the returned name under the
                // same key and reselects it after the rebuild.
                intent.putExtra(RecommendFragment.SELECTED_CHANNELNAME, mSelectedTabName);
                startActivityForResult(intent,CHANNELRESULT);
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.fake_fade_out);
                break;
            case R.id.imgEvent:
                LogUtil.d(RecommendFragment.class,"---imgEvent----");
                Intent imgEvent=new Intent(mActivity, SpecialActivity.class);
                imgEvent.putExtra("subjectId",mEventSubject);
                imgEvent.putExtra("subjectName",mEventSubjectName);
                startActivity(imgEvent);
                break;
            default:
                break;
        }
    }

    /**
     * Fixed page identifier "recommend", returned to the base fragment.
     */
    @Override
    public String getUmengId() {
        return "recommend";
    }

    /**
     * The pager page index, which also indexes the tab buttons and both channel lists.
     */
    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }
    /**
     * 获取开关，决定是否显示入口
     * 隐藏显示：appRecommend----应用直达
     * 隐藏显示：event----活动直达
     */
    private void getSwitch() {
        // The channel, when known, is added to the base parameters so the server can answer per
        // channel.
        RequestParams params =RequestParamsGenerator.generateWithBaseParams();
        String channel = AppInfoUtil.getChannel();
        if (channel != null) {
            params.put("channel", channel);
        }
        if (mRequester!=null) {
            mRequester.get(false,"/mobile/iconLink", params, IconSwitchEntity.class, new RequestListener<IconSwitchEntity>() {

                @Override
                public void onSuccess(final IconSwitchEntity entity) {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (entity==null || entity.data==null) {
                                return;
                            }
                            if( entity.data.appRecommend!=null) {
                                // An icon is only made visible here when opened is 1; no response
                                // hides one again.
                                if (entity.data.appRecommend.opened == 1) {
                                    mAppSubject = entity.data.appRecommend.subjectId;//应用直达Id
                                    mAppSubjectName= entity.data.appRecommend.name;//应用直达Name
                                    mRoot.findViewById(R.id.store).setVisibility(View.VISIBLE);
                                }
                            }
                            if( entity.data.event!=null) {
                                if (entity.data.event.opened == 1) {
                                    mEventSubject = entity.data.event.subjectId;//活动直达Id
                                    mEventSubjectName= entity.data.event.name;//活动直达Name
                                    mRoot.findViewById(R.id.imgEvent).setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });

                }
                // Cached switch responses are ignored, so only a live response can show the icons.
                @Override
                public void onCache(final IconSwitchEntity entity) {
                }
            });
        }
    }

    /**
     * 结果合并
     */
    private ChannelListEntity.ChannelData mergeChannelList(ChannelListEntity.ChannelData oldEntity, ChannelListEntity.ChannelData newEntity) {
        // Picks one whole list rather than merging entries. A missing side uses the other side;
        // when both exist, a changed versionCode picks the server list, otherwise the stored one.
        ChannelListEntity.ChannelData template;
        if (oldEntity==null){//以新的为主
            LogUtil.d(RecommendFragment.class,"return newEntity");
            template = newEntity;
        }else if(newEntity==null){//以旧的为主
            LogUtil.d(RecommendFragment.class,"return oldEntity");
            template = oldEntity;
        }else {
            // Calls equals on the new list's versionCode, so that field must be non-null when both
            // lists are present.
            if (!newEntity.versionCode.equals(oldEntity.versionCode)) {//版本不同，以新的为主
                LogUtil.d(RecommendFragment.class,"return newEntity");
                template = newEntity;
            }else{
                //版本相同，以旧的为主
                LogUtil.d(RecommendFragment.class,"return oldEntity");
                template = oldEntity;
            }

        }
        return template;
    }

    /**
     * 跳转至对应频道
     * @param channelId
     */
    public void jumpChannel(int channelId){
        // Checks every tab whose Integer tag equals channelId; each check moves the pager through
        // onCheckedChanged. When no tab matches, nothing changes.
        if (mRadioGroup!=null && mRadioGroup.getChildCount()>0){
            for (int i=0;i<mRadioGroup.getChildCount();i++){
                View childrenView=mRadioGroup.getChildAt(i);
                if (childrenView instanceof RadioButton
                        && childrenView.getTag()!=null
                        && childrenView.getTag() instanceof Integer
                        && ((int)childrenView.getTag())==channelId){
                    ((RadioButton)childrenView).setChecked(true);
                }
            }
        }
    }
}
