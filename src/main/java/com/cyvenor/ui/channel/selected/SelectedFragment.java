package com.cyvenor.ui.channel.selected;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.mqtt.IRedPacketCallback;
import com.rallerel.imgo.mqtt.IRedPacketManager;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.RefreshableTab;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.net.entity.ChannelAdEntity;
import com.cyvenor.net.entity.ChannelListEntity;
import com.cyvenor.personalcenter.main.me.LayerDialog;
import com.cyvenor.personalcenter.main.me.model.LayerConfigEntity;
import com.cyvenor.ui.channel.common.adapter.SelectedAdapter;
import com.cyvenor.ui.channel.common.bean.SelectPlayRecordEntity;
import com.cyvenor.ui.channel.component.ChannelDragLayout;
import com.cyvenor.ui.channel.list.presenter.ChannelListPresenter;
import com.cyvenor.ui.channel.pictext.BaseItemAdapter;
import com.cyvenor.ui.channel.pictext.MarqueeLayout;
import com.cyvenor.ui.main.MainFragment;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.search.SearchActivity;
import com.cyvenor.ui.search.SearchHotWordStore;
import com.cyvenor.widget.MgViewPager;
import com.cyvenor.widget.smarttablayout.MGSmartTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页精选: the first tab of the start. A strip of channel tabs over a pager of channel pages
 * (ChannelIndexFragment), with the search bar, the channel manager, the top ad, the layer and
 * the continue-watching bar above them. ChannelListPresenter loads the navigation and hands the
 * results back through setChannelList, setSearchHotword, handlertSelectPlayRecord and
 * setLayerInfo. Views are bound by SelectedFragment_ViewBinding.
 */
public class SelectedFragment extends RootFragment implements IRedPacketCallback, RefreshableTab {
    /** Height of the head frame without the status bar, in px. */
    static int headFrameHeight;
    /** Set once a top ad whose close strategy is 1 has been shown: it is not shown again. */
    static boolean adClosedByStrategy;
    /** Whether channel pages report how far the list was scrolled; off unless a switch sets it. */
    static boolean trackScroll;

    static final int MSG_REQUEST_CHANNEL_LIST = 1;
    static final int MSG_PAGE_SELECTED = 6;
    static final int MSG_LAYER_DISMISSED = 9;
    static final int MSG_HIDE_TOP_AD = 69;
    static final int MSG_REQUEST_TOP_AD = 70;
    static final int REQUEST_CHANNEL_MANAGE = 1001;

    RelativeLayout rlTopAd;
    ImageView ivTopAd;
    FrameLayout rlTopAdClose;
    ImageView ivChannelLeft;
    LinearLayout rlChannelLayout;
    MGSmartTabLayout stlChannel;
    MgViewPager vpPager;
    LinearLayout llChannelManage;
    LinearLayout llEmpty;
    RelativeLayout rlSearchWrap;
    MarqueeLayout searchMarquee;
    LinearLayout llRecord;
    TextView tvTitle;
    TextView tvPlay;
    ImageView ivClose;
    LinearLayout ivTitleBar;
    View vHeadShadow;
    ImageView ivChannelManager;
    LinearLayout llRight;
    ImageView searchIcon;
    ChannelDragLayout mDragLayout;
    View mStatusBarPlaceholder;
    LinearLayout mHeadFrame;
    FrameLayout mFlContent;

    ChannelListPresenter presenter;
    SelectedAdapter selectedAdapter;
    TabViewProvider indicatorView;
    @Nullable
    ChannelListEntity channelList;
    @Nullable
    ChannelAdEntity.DataBean channelAdData;
    @Nullable
    LayerConfigEntity.DataBean.LayerBean layerBean;
    @Nullable
    SelectPlayRecordEntity.PlayRecord currentVideo;
    @Nullable
    LayerDialog dialog;
    int currentPosition;
    int dragLayerPosition = -1;
    boolean dragLayerEnabled;
    boolean topAdVisible;
    boolean topAdAnimating;
    long lastTopAdShowTime;
    /** 1 while the page shows the top ad on every request, else by its refresh strategy. */
    int adShowState;
    /** A refresh strategy (hours) that replaces the ad's own when above 0. */
    float adRefreshStrategyOverride;
    private String searchHotword = "";
    private String[] searchHotwords = new String[0];
    private float secondNavAlpha = 1.0F;
    /** False while a channel page holds the pager still (its second floor is pulled open). */
    boolean viewPageTouchAllowed = true;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_selected;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        Context context = getContext();
        headFrameHeight = ScreenUtil.dip2px(context, 44.0F);
        presenter = new ChannelListPresenter(context, this);
        selectedAdapter = new SelectedAdapter(getChildFragmentManager());
        indicatorView = new TabViewProvider(LayoutInflater.from(context));
        if (stlChannel != null) {
            stlChannel.setCustomTabView(indicatorView);
        }
        if (vpPager != null) {
            vpPager.setAdapter(selectedAdapter);
            vpPager.setOffscreenPageLimit(1);
            vpPager.addOnPageChangeListener(new SelectedFragment$2(this));
        }
        if (rlSearchWrap != null) {
            rlSearchWrap.setOnClickListener(view -> openSearch(searchMarquee == null ? 0 : searchMarquee.getDisplayedChild()));
        }
        View.OnClickListener clickListener = new SelectedFragment$9(this);
        for (View view : new View[]{ivClose, llEmpty, llChannelManage, llRecord}) {
            if (view != null) {
                view.setOnClickListener(clickListener);
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        setChannelList(presenter.getChannelList(), false);
        requestChannelData();
    }

    private void requestChannelData() {
        try {
            presenter.requestChannelList();
            presenter.requestSearchRecommend(0, "");
            presenter.requestSelectPlayRecord();
            presenter.requestLayerInfo();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_REQUEST_CHANNEL_LIST:
                requestChannelData();
                break;
            case MSG_PAGE_SELECTED:
                subscribeMqtt(true);
                break;
            case MSG_LAYER_DISMISSED:
                dialog = null;
                break;
            case MSG_HIDE_TOP_AD:
                hideTopAd();
                break;
            default:
                break;
        }
    }

    /**
     * The channel navigation arrived (from the cache or the server): one page per channel. A
     * channel with a page url opens it in the channel page's web view.
     */
    @WithTryCatchRuntime
    public void setChannelList(@Nullable ChannelListEntity entity, boolean fromServer) {
        if (entity == null || entity.data == null || entity.data.isEmpty()) {
            if (fromServer && channelList == null) {
                UserInterfaceHelper.setVisibility(llEmpty, View.VISIBLE);
            }
            return;
        }
        if (fromServer && channelList != null && !isNavChanged(entity)) {
            return;
        }
        channelList = entity;
        UserInterfaceHelper.setVisibility(llEmpty, View.GONE);
        List<SelectedAdapter.PageInfo> pages = new ArrayList<>();
        for (int i = 0; i < entity.data.size(); i++) {
            ChannelListEntity.DataBean channel = entity.data.get(i);
            Bundle bundle = new Bundle();
            bundle.putString(ChannelIndexFragment.BUNDLE_CHANNEL_ID, channel.vclassId);
            bundle.putString(ChannelIndexFragment.BUNDLE_CHANNEL_FID, channel.vclassId);
            bundle.putInt(ChannelIndexFragment.BUNDLE_CHANNEL_POSITION, i);
            if (!TextUtils.isEmpty(channel.pageUrl)) {
                bundle.putString(ChannelIndexFragment.BUNDLE_CHANNEL_H5_URL, channel.pageUrl);
            }
            pages.add(new SelectedAdapter.PageInfo(channel.title, ChannelIndexFragment.class, bundle));
        }
        selectedAdapter.setPages(pages);
        if (stlChannel != null && vpPager != null) {
            stlChannel.setViewPager(vpPager);
        }
        currentPosition = currentPosition < pages.size() ? currentPosition : 0;
        if (vpPager != null) {
            vpPager.setCurrentItem(currentPosition);
        }
        indicatorView.refreshView(currentPosition);
        initRightNavUI();
    }

    private boolean isNavChanged(ChannelListEntity entity) {
        try {
            return presenter.checkNavDataBySort(channelList, entity);
        } catch (Throwable t) {
            return true;
        }
    }

    /** The search hot words of the page type: the search bar rolls through them, a tap opens search. */
    @WithTryCatchRuntime
    public void setSearchHotword(@Nullable String hotword, @Nullable String[] hotwords) {
        searchHotword = hotword == null ? "" : hotword;
        searchHotwords = hotwords == null ? new String[0] : hotwords;
        if (searchMarquee != null) {
            HotWordAdapter adapter = new HotWordAdapter(Arrays.asList(searchHotwords));
            adapter.setOnItemClickListener((view, position) -> openSearch(position));
            searchMarquee.setAdapter(adapter);
            searchMarquee.start();
        }
    }

    /** Opens search with the hot word at this place of the bar as its box's hint. */
    void openSearch(int position) {
        if (position < searchHotwords.length) {
            SearchHotWordStore.getInstance().setHotWord(searchHotwords[position]);
        }
        if (getActivity() != null) {
            SearchActivity.startSearch(getActivity());
        }
    }

    /** One line of the search bar's marquee: a hot word. */
    static class HotWordAdapter extends BaseItemAdapter<String> {
        HotWordAdapter(List<String> words) {
            super(words);
        }

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView(View view, int position, String word) {
            ((TextView) view).setText(word);
        }
    }

    /** The last played video: the bar offers to continue it. */
    @WithTryCatchRuntime
    public void handlertSelectPlayRecord(@Nullable SelectPlayRecordEntity.PlayRecord playRecord) {
        currentVideo = playRecord;
        if (playRecord == null || TextUtils.isEmpty(playRecord.title)) {
            UserInterfaceHelper.setVisibility(llRecord, View.GONE);
            return;
        }
        if (tvTitle != null) {
            tvTitle.setText(playRecord.title);
        }
        UserInterfaceHelper.setVisibility(llRecord, View.VISIBLE);
        presenter.reportPlayEvent(0, playRecord.videoType);
    }

    /** The layer configuration: a layer shows as a dialog, a drag entry on its channel. */
    @WithTryCatchRuntime
    public void setLayerInfo(@Nullable LayerConfigEntity entity) {
        if (entity == null || entity.data == null || entity.data.layer == null || entity.data.layer.isEmpty()) {
            return;
        }
        layerBean = entity.data.layer.get(0);
        if (layerBean == null || getActivity() == null || isDestroyed()) {
            return;
        }
        dialog = new LayerDialog(getActivity(), layerBean.img);
        dialog.setListener(new SelectedFragment$5(this));
        dialog.setOnShowListener(new SelectedFragment$6(this));
        dialog.setOnDismissListener(new SelectedFragment$7(this));
        dialog.show();
        presenter.reportLayerEvent(layerBean, 0);
    }

    /** Closes the continue-watching bar for the video (vid, pid). */
    void closeLayer(int vid, int pid) {
        UserInterfaceHelper.setVisibility(llRecord, View.GONE);
        presenter.reportPlayEvent(2, currentVideo == null ? 0 : currentVideo.videoType);
        currentVideo = null;
    }

    /** Plays the recorded video on from where it stopped. */
    void recordContinue(int videoType, int vid, int pid) {
        if (vid <= 0 || getActivity() == null) {
            return;
        }
        presenter.reportPlayEvent(1, videoType);
        new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity").withString("videoid", String.valueOf(vid))
                .withString("plid", pid < 0 ? "" : String.valueOf(pid)).build().open(getActivity());
        closeLayer(vid, pid);
    }

    public void onClick(View view) {
        if (view == rlTopAdClose) {
            hideTopAd();
        } else if (view == ivChannelLeft || view == rlTopAd) {
            if (channelAdData != null && channelAdData.ad != null && !TextUtils.isEmpty(channelAdData.ad.jumpUrl)
                    && getActivity() != null) {
                WebActivity.startWebActivity(getActivity(), channelAdData.ad.jumpUrl);
            }
        }
    }

    /** Slides the top ad in when its image has loaded (SelectedFragment$3). */
    void showTopAd() {
        if (adClosedByStrategy || topAdAnimating || rlTopAd == null || channelAdData == null || channelAdData.ad == null) {
            return;
        }
        topAdAnimating = true;
        topAdVisible = true;
        lastTopAdShowTime = System.currentTimeMillis();
        UserInterfaceHelper.setVisibility(rlTopAd, View.VISIBLE);
        int statusBarHeight = ScreenUtil.getStatusBarHeight();
        int slideDistance = channelAdData.ad.adHeight > 0 ? channelAdData.ad.adHeight : ScreenUtil.dip2px(getContext(), 120.0F);
        ImageLoader.loadStringRes(ivTopAd, channelAdData.ad.imgUrl, null,
                new SelectedFragment$3(this, slideDistance, 0, statusBarHeight, headFrameHeight));
    }

    /** Slides the top ad out (SelectedFragment$13). */
    void hideTopAd() {
        if (!topAdVisible || topAdAnimating || rlTopAd == null) {
            return;
        }
        topAdAnimating = true;
        int distance = rlTopAd.getHeight();
        ValueAnimator animator = ValueAnimator.ofInt(distance, 0);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(500);
        animator.addUpdateListener(new SelectedFragment$13(this, distance, 0, ScreenUtil.getStatusBarHeight()));
        animator.start();
    }

    /** The political badge left of the tabs, from the channel ad data. */
    void showPolitic() {
        if (channelAdData == null || channelAdData.politics == null || TextUtils.isEmpty(channelAdData.politics.imgUrl)) {
            UserInterfaceHelper.setVisibility(ivChannelLeft, View.GONE);
            return;
        }
        UserInterfaceHelper.setVisibility(ivChannelLeft, View.VISIBLE);
        ImageLoader.loadStringRes(ivChannelLeft, channelAdData.politics.imgUrl, null, new SelectedFragment$4(this));
    }

    /** The visible channel page lays its list out again under the head. */
    void resetIndexTopLayout() {
        Fragment fragment = getVisibleIndex();
        if (fragment instanceof ChannelIndexFragment) {
            ((ChannelIndexFragment) fragment).resetTopLayout(getHeadHeight());
        }
    }

    /** The page of the pager that the user sees. */
    @Nullable
    Fragment getVisibleIndex() {
        if (vpPager == null || selectedAdapter == null || selectedAdapter.getCount() == 0) {
            return null;
        }
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.getUserVisibleHint()) {
                return fragment;
            }
        }
        return null;
    }

    /** The visible channel page may open its second floor again. */
    void enableSecondFloor() {
        Fragment fragment = getVisibleIndex();
        if (fragment instanceof ChannelIndexFragment && !topAdVisible) {
            ((ChannelIndexFragment) fragment).enableSecondFloor();
        }
    }

    /** Subscribes to the red packets of the current channel. */
    void subscribeMqtt(boolean force) {
        IRedPacketManager manager = getRedPacketManager();
        if (manager != null && (force || isFragmentVisible)) {
            manager.onTopicChanged();
        }
    }

    void showDragEnter() {
        if (mDragLayout != null) {
            mDragLayout.show();
        }
    }

    void hideDragEnter() {
        if (mDragLayout != null) {
            mDragLayout.hide();
        }
    }

    void reportChannelPagePV(int position) {
        Fragment fragment = getVisibleIndex();
        if (fragment instanceof ChannelIndexFragment) {
            ((ChannelIndexFragment) fragment).reportPvIfDataVisible(true);
        }
    }

    /** Alpha of the head over the channel page. */
    void onHeaderAlpha(float alpha) {
        if (vHeadShadow != null) {
            vHeadShadow.setAlpha(alpha);
        }
    }

    /** The manager icon at the right of the tabs shows while there are channels to manage. */
    void initRightNavUI() {
        boolean hasChannels = channelList != null && channelList.data != null && !channelList.data.isEmpty();
        UserInterfaceHelper.setVisibility(llRight, hasChannels ? View.VISIBLE : View.GONE);
    }

    void innerUpdateMainUI(boolean channelPage) {
        UserInterfaceHelper.setVisibility(rlSearchWrap, channelPage ? View.VISIBLE : View.GONE);
    }

    public void updateMainUI() {
        innerUpdateMainUI(selectedAdapter != null && selectedAdapter.getPageInfo(currentPosition) != null);
    }

    /** The channel pages' head: shown on the list's top, its second look once the list has scrolled under it. */
    public void updateMainUI(boolean isSecond) {
        innerUpdateMainUI(!isSecond && selectedAdapter != null && selectedAdapter.getPageInfo(currentPosition) != null);
    }

    /**
     * Moves the head up with the visible channel page's list, at most by getUpShrinkage(); true once
     * it has shrunk all the way (the head's second look).
     */
    public boolean refreshHeadFrame() {
        Fragment fragment = getVisibleIndex();
        if (mHeadFrame == null || !(fragment instanceof ChannelIndexFragment)) {
            return false;
        }
        int shrinkage = getUpShrinkage();
        int offset = Math.min(Math.max(((ChannelIndexFragment) fragment).computeVerticalScrollOffset(), 0), shrinkage);
        mHeadFrame.setTranslationY(-offset);
        return shrinkage > 0 && offset == shrinkage;
    }

    /** The second floor stays closed while the top ad shows (see enableSecondFloor). */
    public boolean isSecondFloorDisabled() {
        return topAdVisible;
    }

    /**
     * A channel page is about to request its index. The top ad's own request (message 70,
     * SelectedFragment$10) names no address in the code, so nothing is started here.
     */
    public void onChannelIndexRequest() {
    }

    /** Switches the pager to the channel with this id (vclassId); false when no tab has it. */
    public boolean jumpToChannel(@Nullable String channelId) {
        if (TextUtils.isEmpty(channelId) || channelList == null || channelList.data == null || vpPager == null) {
            return false;
        }
        for (int index = 0; index < channelList.data.size(); index++) {
            if (TextUtils.equals(channelId, channelList.data.get(index).vclassId)) {
                vpPager.setCurrentItem(index);
                return true;
            }
        }
        return false;
    }

    /** The channel tabs follow the list only while the pager may be swiped. */
    public boolean isTabLocked() {
        return !viewPageTouchAllowed;
    }

    public int getCurrentTabIndex() {
        return currentPosition;
    }

    public void invisibleHeadShadow() {
        UserInterfaceHelper.setVisibility(vHeadShadow, View.INVISIBLE);
    }

    /** Shows or hides the main tabs below, while a channel page's second floor fills the screen. */
    public void visibleTab(boolean visible) {
        if (getParentFragment() instanceof MainFragment) {
            ((MainFragment) getParentFragment()).showTab(visible);
        }
    }

    public void setViewPageTouchAllowed(boolean allowed) {
        viewPageTouchAllowed = allowed;
        if (vpPager != null) {
            vpPager.setTouchAllowed(allowed);
        }
    }

    public void setSecondNavAlpha(float alpha) {
        secondNavAlpha = alpha;
        if (rlChannelLayout != null) {
            rlChannelLayout.setAlpha(alpha);
        }
    }

    public int getHeadHeight() {
        return mHeadFrame == null ? 0 : mHeadFrame.getHeight();
    }

    /** How far the head shrinks while the list scrolls up: the part above the tabs. */
    public int getUpShrinkage() {
        return mHeadFrame == null || rlChannelLayout == null ? 0 : Math.max(0, mHeadFrame.getHeight() - rlChannelLayout.getHeight());
    }

    @Nullable
    public String getCurrentChannelId() {
        if (channelList == null || channelList.data == null || currentPosition < 0 || currentPosition >= channelList.data.size()) {
            return null;
        }
        return channelList.data.get(currentPosition).vclassId;
    }

    /** Asks for the notification permission once the push alert is done. */
    public void checkAppNotification() {
        if (getActivity() != null) {
            presenter.checkPushSwitchStateAlert(null);
        }
    }

    @Override
    @Nullable
    public IRedPacketManager getRedPacketManager() {
        if (getParentFragment() instanceof MainFragment) {
            return ((MainFragment) getParentFragment()).getRedPacketManager();
        }
        return null;
    }

    @Override
    public void scrollToTop() {
        Fragment fragment = getVisibleIndex();
        if (fragment instanceof RefreshableTab) {
            ((RefreshableTab) fragment).scrollToTop();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHANNEL_MANAGE) {
            // The navigation in the order the user gave it in the manager; the manager hands back
            // the channel tapped in it: the home shows that channel.
            setChannelList(presenter.getChannelList(), false);
            String vclassId = data == null ? null : data.getStringExtra(ChannelManageActivity.EXTRA_BUNDLE_DATA_STRING);
            for (int i = 0; vclassId != null && channelList != null && i < channelList.data.size(); i++) {
                if (vclassId.equals(channelList.data.get(i).vclassId) && vpPager != null) {
                    vpPager.setCurrentItem(i);
                }
            }
            sendMessage(MSG_REQUEST_CHANNEL_LIST);
        }
    }

    /** The tab views of the channel strip; the selected one is larger. */
    static class TabViewProvider implements SmartTabLayout.TabProvider {
        private final LayoutInflater inflater;
        private final Map<Integer, TextView> tabViews = new HashMap<>();

        TabViewProvider(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            TextView tabView = (TextView) inflater.inflate(R.layout.item_channel_list, container, false);
            tabView.setText(adapter.getPageTitle(position));
            tabViews.put(position, tabView);
            return tabView;
        }

        void refreshView(int position) {
            for (Map.Entry<Integer, TextView> entry : tabViews.entrySet()) {
                entry.getValue().setTextSize(TypedValue.COMPLEX_UNIT_SP, entry.getKey() == position ? 18F : 15F);
            }
        }
    }
}
