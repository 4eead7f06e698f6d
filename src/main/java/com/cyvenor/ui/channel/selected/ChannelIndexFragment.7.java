package com.cyvenor.ui.channel.selected;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mqtt.IRedPacketCallback;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.RefreshableTab;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.BasePvLob;
import com.cyvenor.reporter.data.pv.lob.VodPvLob;
import com.cyvenor.ui.channel.center.ChannelCenter;
import com.cyvenor.ui.channel.feed.ChannelFeedView;
import com.cyvenor.ui.channel.common.adapter.ChannelIndexAdapter;
import com.cyvenor.ui.channel.component.ChannelNewsTabLayout;
import com.cyvenor.ui.channel.dynamic.ChannelDynamicListener;
import com.cyvenor.ui.channel.presenter.ChannelIndexPresenter;
import com.cyvenor.ui.channel.refresh.RefreshAdPresenter;
import com.cyvenor.ui.channel.utils.ChannelIndexExposuredHelper;
import com.cyvenor.ui.channel.vip.VipFragment;
import com.cyvenor.ui.channel.webview.ChannelWebViewHelper;
import com.cyvenor.widget.ChannelRefreshLayout;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 频道列表（精选、频道）
 * 频道列表页面
 */
public final class ChannelIndexFragment extends RootFragment implements IRedPacketCallback, RefreshableTab, ChannelCenter, ChannelFeedView, ChannelDynamicListener {

    private int mCurrentIndex = -1;
    /**
     * H5频道的背景颜色
     */
    private String mBgColor = "";
    /**
     * H5频道的字体颜色
     */
    private String bgImageUrl = "";
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    @BindView(R.id.tabLayout)
    ChannelNewsTabLayout mTabLayout;
    @Nullable
    @BindView(R.id.channel_refresh)
    ChannelRefreshLayout mChannelRefreshLayout;
    @Nullable
    ChannelIndexAdapter adapter;
    RecyclerView rvIndex;
    AtomicInteger curPage = new AtomicInteger(0);

    private AtomicInteger currentFocusIndex = new AtomicInteger(-1);

    /**
     * bundle 频道id
     */
    String channelId;
    /**
     * bundle 频道fid
     */
    private String channelFid;
    int mPosition;

    private InnerSessionChangedListener sessionListener;
    private @Nullable ChannelWebViewHelper webViewHelper;
    private boolean hasBeenVisible = false;
    /**
     * -1 means the page has not yet been hidden after being shown.
     */
    private long exposedTime = -1; // 上一次对用户不可见时的时间，用于计算刷新频率
    private long cacheTimeMs; // 页面缓存毫秒数，超过这个时间，会重新拉数据刷新
    /**
     * bundle参数，是否h5模式
     */
    volatile boolean isActive = false;
    private @Nullable ChannelIndexExposuredHelper exposuredHelper;
    private volatile String mH5Url = null;
    private WeakChannelCallback channelCenterListener = new WeakChannelCallback(this);

    boolean adapterStale = false;
    int emptyPosition = 0;
    boolean emptyFlag = true;
    private int indexHeight;

    // PresenterList
    private final ChannelIndexPresenter presenter;
    private RefreshAdPresenter adPresenter;
    /**
     * 传给VipFragment头部背景的透明度
     */
    float alphaValue;

    @SaveState
    protected boolean isVipSpecial;

    @WithTryCatchRuntime
    @Override
    public void onInitializeData(@Nullable Bundle savedInstanceState){
        // Returning here skips everything below, including session listener registration and the
        // ad request.
        if (mChannelRefreshLayout == null) {
            return; // 界面未初始化完毕时不做任何操作
        }

        resetChannelData();

        // 监听session变化
        sessionListener = new InnerSessionChangedListener(this);
        SessionManager.getInstance().addOnSessionChangedListener(sessionListener);

        // 设置页面缓存超时时间
        cacheTimeMs = PreferencesUtil.getInt("channel_cache_time", 300);
        // The preference is read in seconds and floored at 300 before conversion, so cacheTimeMs
        // is never below 300000 ms. For example, a stored 120 becomes 300000 and a stored 600
        // becomes 600000.
        cacheTimeMs = Math.max(cacheTimeMs, 300) * 1000;

        // 页面参数
        Bundle bundle = getArguments();
        if( bundle != null ){
            channelId = bundle.getString("bundle_channel_id");
            channelFid = bundle.getString("bundle_channel_fid");
            mPosition = bundle.getInt("bundle_channel_position");
            mH5Url = bundle.getString("bundle_channel_h5Url");
            isVipSpecial = bundle.getBoolean("vip_tag");

            // H5模式
            if (!TextUtils.isEmpty(mH5Url)) {
                isActive = true;
                webViewHelper = new ChannelWebViewHelper(mChannelRefreshLayout, llEmpty, this);
                webViewHelper.loadH5Url(mH5Url);

                // mCurrentIndex starts at -1, so this check is always true for it. Every
                // non-negative position starts with the web page hidden until a visibility change
                // shows it.
                if( mCurrentIndex >= -1 && mPosition != mCurrentIndex ){
                    webViewHelper.setWebVisible(false);
                }
                mChannelRefreshLayout.setLoadMoreEnabled(false);
                mBgColor = bundle.getString("bundle_h5_bgcolor");
                bgImageUrl = bundle.getString("bundler_h5_fontcolor");
                // The header colour is applied only when both values from the arguments are
                // non-empty.
                if(!TextUtils.isEmpty(mBgColor) && !TextUtils.isEmpty(bgImageUrl)) {
                    updateHeaderColor();
                }
                if (getParentFragment() instanceof VipFragment && ((VipFragment) getParentFragment()).isH5Style(mPosition)) {
                    //VIP频道去掉RefreshLayout和外层View之间的间距
                    ViewGroup.MarginLayoutParams recyclerMarginLayoutParams = (ViewGroup.MarginLayoutParams) mChannelRefreshLayout.getLayoutParams();
                    recyclerMarginLayoutParams.topMargin = 0;
                    mChannelRefreshLayout.setLayoutParams(recyclerMarginLayoutParams);
                    //VIP Mall模式下，RefreshLayout的背景设置为@color/color_202226
                    int bgColor = BaseApplication.getContext().getResources().getColor(R.color.color_202226);
                    mChannelRefreshLayout.setBackgroundColor(bgColor);
                    // 切换到其他频道时暂停H5，切回时恢复
                    webViewHelper.setOnVipTabSelectedListener(new VipFragment.OnVipTabSelectedListener(){
                        @Override
                        public void onTabSelected(int position) {
                        // Only the tab matching this fragment's position shows the web page; every
                        // other selection hides it.
                        if (position == mPosition) {
                            if (webViewHelper != null) {
                                webViewHelper.setWebVisible(true);
                            }
                        } else {
                            if (webViewHelper != null) {
                                webViewHelper.setWebVisible(false);
                            }
                        }
                        }
                        @Override
                        public void onTabUnselected(int position) { }
                    });
                }
            }

            // 不是H5模式，进行频道列表请求
            if (!isActive && channelId != null) {
                getChannelData();
            }
        }

        // Existing scroll listeners are cleared before adding, so running initialisation again
        // does not stack duplicate listeners.
        rvIndex.clearOnScrollListeners();
        rvIndex.addOnScrollListener(new InnerOnScrollListener(this));

        exposuredHelper = new ChannelIndexExposuredHelper(isVipSpecial);
        exposuredHelper.setChannelCenter(channelCenterListener);
        // getHeight() is 0 until the view has been laid out, so the exposure depth can be 0 here.
        indexHeight = rvIndex.getHeight();
        exposuredHelper.setDepth(indexHeight);


        // The ad request is made for both H5 and native channels, and also when there were no
        // arguments.
        adPresenter.request(channelId,true);

    }

    /**
     * 无网络时结束刷新并提示，否则请求频道数据
     */
    private void refreshOnNetworkState() {
        if (NetWorkObserver.getCurrentNetworkType() == 2) {
            refreshComplete(false);
            ToastUtil.showToastShort(R.string.comment_complaint_nonet);
        } else {
            sendMessage(1, Boolean.valueOf(false));
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        presenter.onRenderVisibilityChanged(rvIndex, visible);

        if (exposuredHelper != null) {
            exposuredHelper.reportExposure();
        }

        if (visible) { // 对用户可见
            findExposuredItemView();

            StayTimeReporter.getReporter().pageEnter();
            // The first time the page becomes visible, it only marks hasBeenVisible; reload checks
            // apply from the second time on.
            if (hasBeenVisible) { // 对用户第二次及以上可见，才进行重新拉数据的处理
                notityAutoUpdate();

                long leaveTime = System.currentTimeMillis() - exposedTime;
                // exposedTime stays -1 until the page has been hidden once after being shown, so
                // no refresh happens without a recorded hide time. With the 300000 ms floor, a 400
                // s absence triggers a reload.
                if (exposedTime != -1 && leaveTime > cacheTimeMs) { // 超过缓存时间，重新刷新
                    LogUtil.d(TAG, "over " + leaveTime / 1000 + " seconds passed, need refresh channel " + channelId);
                    if (isActive && webViewHelper != null) {
                        webViewHelper.loadH5Url(mH5Url);
                    } else{ // 原生列表
                        // Resets paging, focus and empty-state tracking so the reload starts again
                        // from the first page.
                        curPage.getAndSet(0);
                        currentFocusIndex.getAndSet(-1);
                        emptyPosition = 0;
                        emptyFlag = true;
                        sendMessage(1);
                    }
                }
            }
            hasBeenVisible = true;
            if (getParentFragment() instanceof VipFragment) {
                ((VipFragment) getParentFragment()).setHeadBgInfo(mPosition, alphaValue);
            }
        } else {
            // The hide time is recorded only after the page has been visible, so the first
            // invisible callback does not start the cache timer.
            if (hasBeenVisible) {
                exposedTime = System.currentTimeMillis();
                LogUtil.d(TAG, "channel " + channelId + " invisible to user, lastVisibleTime:" + exposedTime);
            }

            // Class name plus hashCode gives each fragment instance its own stay-time key.
            StayTimeReporter.getReporter().pageExit(getClass().getSimpleName() + hashCode() , "1" , channelId);
        }

        // 新版默推
        if (visible && mTabLayout != null && mTabLayout.isEnabled()) {
            // adapterStale picks which page-view ids are reported for the tab-layout page.
            if (!adapterStale) {
                OldPvReportCompat.sendPVData("1", "100001");
                ReportManager.getInstance().reportPv("ch_newRec",new BasePvLob());
            } else {
                OldPvReportCompat.sendPVData("1", "100002");
                ReportManager.getInstance().reportPv("ch_newDiscover",new BasePvLob());
            }
        }
        // vip频道数据上报
        if (visible && isVipSpecial && ImgoHttpParams.VALUE_PRE == 0) {
            // Channel "68" is reported as an ordinary channel page; other VIP channels are
            // reported as a VIP secondary list.
            if (TextUtils.equals(channelId, "68")){
                OldPvReportCompat.sendPVData("1", channelId);

                VodPvLob vodPvData = new VodPvLob();
                vodPvData.cpid = channelId;
                vodPvData.cid = ReportParamsManager.getInstance().pvCid;
                ReportManager.getInstance().reportPv("ch_channel",vodPvData);
            }else {
                OldPvReportCompat.sendPVData("9100", channelId);

                VodPvLob vodPvData = new VodPvLob();
                vodPvData.cpid = channelId;
                vodPvData.cid = ReportParamsManager.getInstance().pvCid;
                ReportManager.getInstance().reportPv("chvip_secondlist",vodPvData);
            }
        }

        if( isActive ){
            if( webViewHelper != null ){
                webViewHelper.setWebVisible(visible);
            }
        }

        if (visible) {
            updateHeaderColor();
            findFocusItemForVideoPreview();
            FeedImageVideoPreviewView.PreviewManager.changePage(hashCode());
            findResumeAd();
            enableSecondFloor();
            // 重置头部透明度
            resetHeaderAlpha(1);
        } else {
            // A channel id that is not numeric maps to page 0 for the preview manager.
            VideoPreviewManager.getInstance().pauseOnPage(NumericUtil.parseInt(getChannelId(),0));
        }

        if(adapter!=null){
            adapter.setAdsResumed(visible);
        }
    }

    @WithTryCatchRuntime
    private void handleSecondFloor(){
        SelectedFragment selectedFragment = getSelectedFragment();
        // Second floor is turned on only when every condition holds: ads present, not disabled by
        // the selected page, not H5, and no enabled tab layout. The branch below turns it off as
        // soon as any one of them fails.
        if(mChannelRefreshLayout != null && !mChannelRefreshLayout.isSecondFloorEnabled() && adPresenter.hasAdInfo() &&
                (selectedFragment!=null && !selectedFragment.isSecondFloorDisabled()) && !isActive &&
                (mTabLayout==null || !mTabLayout.isEnabled())   ){
            mChannelRefreshLayout.enableSecondFloor();
            mChannelRefreshLayout.setAdPresenter(adPresenter);
        }else if( mChannelRefreshLayout != null && mChannelRefreshLayout.isSecondFloorEnabled() &&
                (!adPresenter.hasAdInfo() ||
                        (selectedFragment!=null && selectedFragment.isSecondFloorDisabled()) || isActive || (mTabLayout!=null && mTabLayout.isEnabled()) ) ){
            mChannelRefreshLayout.disableSecondFloor();
            if( selectedFragment != null ){
                selectedFragment.onHeaderAlpha(1);
                setTopShadowMaskAlpha(1);
            }
        }
        // The two-level pull applies only while second floor is on, and it depends on whether the
        // ad has a click URL.
        if( mChannelRefreshLayout != null && mChannelRefreshLayout.isSecondFloorEnabled() ){

            mChannelRefreshLayout.setEnableTwoLevel(adPresenter.hasClickUrl());
        }
    }

    /**
     * 延迟更新
     */
    @Override
    @WithTryCatchRuntime
    public void enableSecondFloor() {
        // Removing the pending message first means repeated calls within one second leave only one
        // delayed message 110.
        removeMessages(110);
        sendMessageDelayed(110, 1000L);
    }

    @Override
    @WithTryCatchRuntime
    public void onStop() {
        super.onStop();

        //视频预卡片页面切换之后重置状态
        VideoPreviewManager.getInstance().resetPage(NumericUtil.parseInt(getChannelId(),0),false);

        closeSecondFloor();
    }

    @Override
    @WithTryCatchRuntime
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser){
            //视频预卡片页面切换之后重置状态
            VideoPreviewManager.getInstance().resetPage(NumericUtil.parseInt(getChannelId(),0),false);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            //视频预卡片页面切换之后重置状态
            VideoPreviewManager.getInstance().resetPage(NumericUtil.parseInt(getChannelId(),0),false);
        }
    }

}
