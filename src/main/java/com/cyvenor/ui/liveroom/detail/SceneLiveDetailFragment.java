/*
 * Shows the detail area under a live room: it receives config, live info, star list and source
 * data through the scene callbacks and builds the matching content. updateLiveConfig picks the
 * config tabs for the current phase, before or during the live. It then builds one child fragment
 * per known tab in a swipeable pager, or shows a background image, or shows a single info fragment
 * when there are neither tabs nor background. The info tab has a blurred, darkened header image,
 * and falls back to a default header if the image fails. Comment details open as a separate
 * fragment in the activity's fragment manager and close on back press, on their close callback or
 * when this fragment is destroyed. isHost is worked out from the host tab, the session user and
 * the star list, and is passed to the comment detail.
 */
package com.cyvenor.ui.liveroom.detail;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;

import com.facebook.cache.common.CacheKey;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.BitmapUtils;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent3;
import com.cyvenor.imagelib.DiskPolicy;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.LoadPriority;
import com.cyvenor.imagelib.callback.ImageLoadCallback;
import com.cyvenor.imagelib.listener.ImageLoadListener2;
import com.cyvenor.imagelib.ImageRequest2;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.cyvenor.ui.liveroom.bean.LiveCameraListEntity;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;
import com.cyvenor.ui.liveroom.bean.LiveInfoEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.ui.liveroom.detail.adapter.DetailTabProvider;
import com.cyvenor.ui.liveroom.detail.fragment.LiveCameraSwitchFragment;
import com.cyvenor.ui.liveroom.detail.fragment.LiveH5Fragment;
import com.cyvenor.ui.liveroom.detail.fragment.LiveHotChatFragment;
import com.cyvenor.ui.liveroom.detail.fragment.LiveInfoFragment;
import com.cyvenor.ui.liveroom.detail.fragment.host.LiveHostCommentDetailFragment;
import com.cyvenor.ui.liveroom.detail.fragment.host.LiveHostFragment;
import com.cyvenor.ui.liveroom.detail.fragment.rank.LiveRankListFragment;
import com.cyvenor.ui.liveroom.main.mvp.scene.LiveSceneCallback;
import com.cyvenor.ui.liveroom.report.LiveRoomReporter;
import com.cyvenor.ui.liveroom.utils.SceneLiveUtils;
import com.cyvenor.widget.MgViewPager;
import com.cyvenor.widget.base.MGFragmentStatePagerAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播详情页fragment
 */
public class SceneLiveDetailFragment extends RootFragment implements SessionManager.OnSessionChangedListener, LiveSceneCallback {
    /**
     * Container for the blurred info image; updateInfoVisibility makes it visible exactly when
     * mFlDefaultInfo is invisible, and showNonInfoTab hides both.
     */
    @BindView(R.id.flInfoBg)
    public FrameLayout mFlInfo;
    @BindView(R.id.flInfoDefaultBg)
    public FrameLayout mFlDefaultInfo;
    /**
     * Target of loadDarkenedImage when the info tab is shown with a non-empty info image.
     */
    @BindView(R.id.ivInfo)
    public MgFrescoImageView mInfoBg;
    /**
     * 背景
     */
    @BindView(R.id.svBackground)
    public ScrollView mSvBackground;
    @BindView(R.id.ivBackground)
    public ImageView mIvBackground;
    @BindView(com.rallerel.player.R.id.indicatorLayout)
    public SmartTabLayout mSmartTabLayout;
    @BindView(R.id.viewPager)
    public MgViewPager mMgViewPager;
    @BindView(R.id.view_divider)
    public View mViewDivider;

    @BindView(R.id.fl_info)
    public FrameLayout mFlInfoView;

    /**
     * Pager pages, rebuilt by setupViewPager; after a build it is index-aligned with tabs, and the
     * adapter serves these same instances.
     */
    public List<RootFragment> mFragments = new ArrayList<>();

    /**
     * First filtered from liveConfig.tabs by the live phase in updateLiveConfig, then narrowed by
     * setupViewPager to the tabs that produced a page, so position i here names page i.
     */
    List<LiveConfigEntity.TabsBean> tabs = new ArrayList<>();

    /**
     * Created in initTabs for the tab strip; null until then, so every use is null-checked.
     */
    public DetailTabProvider tabProvider;

    /**
     * Read from the arguments in onInitializeData and copied into every page bundle and into the
     * comment detail bundle.
     */
    @SaveState
    public String mActivityId;

    /**
     * Also taken from the arguments, and replaced by the camera id of a CommentEvent3 with event
     * id 17 when that id is non-empty.
     */
    @SaveState
    public String mCameraId;

    /**
     * Set from the uuid of the "host" tab each time the pager is built; onUserInfoChanged compares
     * it with the logged-in user.
     */
    @SaveState
    public String hostUuid;

    /**
     * True when the current user matches hostUuid or appears in the star list; passed to the
     * comment detail as "bundle_is_host".
     */
    @SaveState
    public boolean isHost;

    /**
     * Last config given to updateLiveConfig; callbackLiveInfo replays it once live info arrives.
     */
    public LiveConfigEntity liveConfig;

    private LiveInfoEntity liveInfo;

    private StarListEntity starList;
    private LiveSourceEntity liveSource;

    /**
     * Either the info page built in setupViewPager or the standalone one added by singleInfo; null
     * until one of them exists.
     */
    private LiveInfoFragment infoFragment;
    private LiveHotChatFragment hotChatFragment;

    /**
     * 评论详情弹出Fragment
     */
    LiveHostCommentDetailFragment hostCommentFragment;

    /**
     * Null until the info tab has been shown once; afterwards holds the last argument to
     * updateInfoVisibility, so returning to the info tab restores that state without loading the
     * image again.
     */
    private Boolean infoShown = null;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_liveroom_sence_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInitializeUI(@NonNull View rootView, @Nullable Bundle savedState) {
        super.onInitializeUI(rootView, savedState);
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeData(@Nullable Bundle bundle) {
        super.onInitializeData(bundle);
        // Paired with the removal in onDestroy, so the session listener lasts as long as this
        // fragment.
        SessionManager.getInstance().addOnSessionChangedListener(this);
        final Bundle arguments = getArguments();
        // Without arguments both ids stay as they were, possibly null, and are passed on that way
        // to the pages.
        if (arguments != null) {
            mActivityId = arguments.getString("bundle_activity_id");
            mCameraId = arguments.getString("bundle_camera_id");
        }
    }

    @Override
    public void onDestroy() {
        // The comment detail lives in the activity's fragment manager, so it is removed there and
        // released here along with this fragment.
        if (null != hostCommentFragment) {
            // The detail lives in the activity's fragment manager, so it is removed there and the
            // reference is dropped.
            hideFragment(hostCommentFragment);
            hostCommentFragment = null;
        }
        SessionManager.getInstance().removeOnSessionChangedListener(this);
        super.onDestroy();
    }

    /**
     * 先判断是否有展示评论
     */
    @WithTryCatchRuntime
    public boolean doBackPressed() {
        // Back is consumed only while the detail is visible; otherwise returning false leaves back
        // handling to the caller.
        if (hostCommentFragment != null && hostCommentFragment.isVisible()) {
            hideFragment(hostCommentFragment);
            hostCommentFragment = null;
            return true;
        }
        return false;
    }

    @Override
    @WithTryCatchRuntime
    public void onEventMessage(@NonNull MGBaseEvent event) {
        super.onEventMessage(event);
        final int eventId = event.getEvent();
        // Only CommentEvent3 is handled: id 2 opens the comment detail, id 17 updates mCameraId,
        // and any other id is ignored.
        if (event instanceof CommentEvent3) {
            CommentEvent3 commentEvent = (CommentEvent3) event;
            switch (eventId) {
                case 2:
                    showCommentDetail(commentEvent.mCommentId);
                    break;
                case 17:
                    // An empty camera id keeps the current one, so pages built later still get a
                    // usable id.
                    if (!TextUtils.isEmpty(commentEvent.mCameraId)) {
                        mCameraId = commentEvent.mCameraId;
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    @Override
    @WithTryCatchRuntime
    public void onUserInfoChanged(@Nullable UserInfo userInfo) {
        // Starts from scratch: a null user, an empty uuid or no matching hostUuid gives false
        // before the star list check below.
        isHost = userInfo != null && !TextUtils.isEmpty(userInfo.uuid) && TextUtils.equals(hostUuid, userInfo.uuid);
        // 重新判断
        if (null != starList && null != starList.list && !starList.list.isEmpty()) {
            for (final StarListEntity.StarEntity se : starList.list) {
                if (!TextUtils.isEmpty(se.uid) && TextUtils.equals(se.uid, AppBaseInfoUtil.getUUId())) {
                    isHost = true;
                    break;
                }
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void updateLiveConfig(@Nullable LiveConfigEntity data) {
        liveConfig = data;
        if (liveConfig != null) {
            // 根据活动时间判断是否是预备 显示tab
            if (liveInfo != null && liveConfig.tabs != null) {
                // Missing values become 0. With no begin time, isPre is false for any non-negative
                // server time; with no server time, isPre is true whenever beginTime is positive.
                long beginTime = liveInfo.beginTime == null ? 0 : DateUtil.formatTimeSFM(liveInfo.beginTime);
                long serverTime = liveInfo.servertime == null ? 0 : NumericUtil.parseLong(liveInfo.servertime, 0);
                // The server time is treated as seconds and scaled here so both sides use the same
                // unit; for example "1700" becomes 1700000 before the comparison.
                serverTime *= 1000; // 与开始时间统一

                boolean isPre = serverTime < beginTime; // 当前时间小于开始时间

                tabs.clear();
                for (LiveConfigEntity.TabsBean bean : liveConfig.tabs) {
                    // && binds tighter than ||, so a tab is kept if it is flagged for the pre-live
                    // phase while isPre holds, or for the live phase while it does not.
                    if (bean.isPreLiveShow() && isPre || bean.isLivingShow() && !isPre) {
                        tabs.add(bean);
                    }
                }

            } else {
                // Without live info the phase is unknown, so no tabs are kept; callbackLiveInfo
                // calls this method again when info arrives and tabs are still empty.
                tabs.clear();
            }
            // The pager is used only when there is no background and at least one tab is left;
            // otherwise the area shows the background image or the standalone info.
            if (TextUtils.isEmpty(liveConfig.background) && tabs != null && !tabs.isEmpty()) {

                // 增加到ViewPager 可以左右滑动
                initViewPager();
                initTabs();

            } else {
                // Drops the old pages; updateAdapter at the end tells any existing adapter that
                // the count is now zero.
                mFragments.clear();
                UserInterfaceHelper.setVisibility(mViewDivider, View.GONE);

                // The image is loaded only if the scroll view is bound and a background URL
                // exists; with no background and no tabs, singleInfo runs instead.
                if (mSvBackground != null && !(TextUtils.isEmpty(liveConfig.background))) {
                    ImageLoader.loadBitmap(getContext(), liveConfig.background, new ImageLoadCallback() {

                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            if (null != mIvBackground) {
                                UserInterfaceHelper.setVisibility(mSvBackground, View.VISIBLE);
                                // 背景图 横向 全屏 纵向 按比例显示
                                int width = ScreenUtil.getScreenWidth(getContext());
                                // Height keeps the image's aspect ratio at screen width; for a
                                // 750x1500 bitmap on a 1080-wide screen, height = 1080 * 1500 /
                                // 750 = 2160.
                                int height = (int) ((float) width * bitmap.getHeight() / bitmap.getWidth());
                                final ViewGroup.LayoutParams ps = mIvBackground.getLayoutParams();
                                ps.width = width;
                                ps.height = height;
                                mIvBackground.setLayoutParams(ps);
                                mIvBackground.setImageBitmap(BitmapUtils.resize(bitmap, width, height));
                            }
                        }

                        @Override
                        public void onError() {
                            // On failure the background scroll view is hidden, and no other
                            // content is put in its place.
                            UserInterfaceHelper.setVisibility(mSvBackground, View.GONE);
                        }
                    });
                } else {
                    singleInfo();
                }
            }

            // Runs in every branch once a config is present, so an adapter left from earlier never
            // reports a stale page count.
            updateAdapter();
        }

    }

    /**
     * 没有tab且没有背景时，单独显示直播信息
     */
    @WithTryCatchRuntime
    private void singleInfo() {
        // Rechecks every condition because callbackLiveInfo also calls this; it only acts when
        // info and config are both present, there is no background and there are no tabs.
        if (liveInfo != null && liveConfig != null && isAdded()
                && TextUtils.isEmpty(liveConfig.background) && (tabs == null || tabs.isEmpty())) {
            UserInterfaceHelper.setVisibility(mViewDivider, View.GONE);
            // Only one standalone info fragment is made; later calls do nothing while infoFragment
            // is set, including an info page left from an earlier pager build.
            if (infoFragment == null) {
                UserInterfaceHelper.setVisibility(mFlInfoView, View.VISIBLE);
                infoFragment = new LiveInfoFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_live_info", liveInfo);
                bundle.putSerializable("bundle_live_config", liveConfig);
                // Marks the standalone case for LiveInfoFragment, unlike the info page built in
                // setupViewPager, which omits this key.
                bundle.putSerializable("bundle_is_empty_tab", true);
                infoFragment.setArguments(bundle);
                FragmentManager childFragmentManager = getChildFragmentManager();
                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                transaction.replace(R.id.fl_info, infoFragment);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                // Runs the replace at once so infoFragment is attached before showInfoTab calls
                // into it.
                childFragmentManager.executePendingTransactions();
                showInfoTab();
            }
        }
    }

    @WithTryCatchRuntime
    public void initTabs() {
        // Skips the work when there are no tabs or the activity is gone or finishing.
        if (tabs != null && !tabs.isEmpty() && getActivity() != null && !getActivity().isFinishing()) {
            tabProvider = new DetailTabProvider(getActivity(), tabs);
            mSmartTabLayout.setCustomTabView(tabProvider);
            mSmartTabLayout.setViewPager(mMgViewPager);
            // Selects the first page and applies its tab state directly instead of waiting for a
            // page-change callback.
            mMgViewPager.setCurrentItem(0);
            tabProvider.refreshView(0);
            onTabSelected(0);

            // 只有一个tab
            if (tabs.size() == 1 && TextUtils.equals(tabs.get(0).key, "info")) {
                mSmartTabLayout.setVisibility(View.GONE);
                mViewDivider.setVisibility(View.GONE);
            } else if (tabs.size() != 0 && !TextUtils.equals(tabs.get(0).key, "info")) {
                mSmartTabLayout.setVisibility(View.VISIBLE);
                mViewDivider.setVisibility(View.VISIBLE);
            } else {
                mSmartTabLayout.setVisibility(View.VISIBLE);
                mViewDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Also records the state in infoShown. True shows the default header and hides the avatar;
     * false shows the image header. The divider is hidden in both cases.
     */
    private void updateInfoVisibility(boolean showInfo) {
        infoShown = showInfo;
        UserInterfaceHelper.setVisibility(mViewDivider, View.GONE);
        if (showInfo) {
            UserInterfaceHelper.setVisibility(mFlInfo, View.INVISIBLE);
            UserInterfaceHelper.setVisibility(mFlDefaultInfo, View.VISIBLE);
            if (infoFragment != null) {
                infoFragment.hideLiveAvatar();
                infoFragment.updateTextColors(false);
            }
        } else {
            UserInterfaceHelper.setVisibility(mFlInfo, View.VISIBLE);
            UserInterfaceHelper.setVisibility(mFlDefaultInfo, View.INVISIBLE);
            if (infoFragment != null) {
                infoFragment.updateTextColors(true);
            }
        }
    }

    /**
     * Tabs other than info show the divider and neither header.
     */
    private void showNonInfoTab() {
        UserInterfaceHelper.setVisibility(mViewDivider, View.VISIBLE);
        UserInterfaceHelper.setVisibility(mFlInfo, View.INVISIBLE);
        UserInterfaceHelper.setVisibility(mFlDefaultInfo, View.INVISIBLE);
        if (infoFragment != null) {
            infoFragment.updateTextColors(false);
        }
    }

    private void showInfoTab() {
        // Falls back to 0 when the pager isn't bound, for example in the standalone info layout.
        final int currPos = null == mMgViewPager ? 0 : mMgViewPager.getCurrentItem();

        // Callers ensure liveInfo is non-null. The image header is shown before the load finishes,
        // and onError switches it back to the default.
        if (!TextUtils.isEmpty(liveInfo.getInfoImage())) {
            updateInfoVisibility(false);
            if (tabProvider != null) {
                tabProvider.setInfoHighlight(true, currPos);
            }
            loadDarkenedImage(mInfoBg, liveInfo.getInfoImage(), new ImageLoadListener2() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                    // Reads the page again because the user may have swiped while the image was
                    // loading.
                    final int currPos = null == mMgViewPager ? 0 : mMgViewPager.getCurrentItem();

                    updateInfoVisibility(true);
                    if (tabProvider != null) {
                        tabProvider.setInfoHighlight(false, currPos);
                    }
                }
            });
        } else {
            updateInfoVisibility(true);
            if (tabProvider != null) {
                tabProvider.setInfoHighlight(false, currPos);
            }
        }
    }

    /**
     * position must be a valid index into tabs; initTabs passes 0, and the pager passes page
     * positions, which match tabs after setupViewPager.
     */
    final void onTabSelected(int position) {
        if (liveInfo != null && tabs != null && !tabs.isEmpty()) {
            final String key = tabs.get(position).key;
            if (TextUtils.equals(key, "info")) {
                // The first visit loads the image through showInfoTab; later visits restore the
                // remembered state.
                if (infoShown == null) {
                    showInfoTab();
                } else {
                    updateInfoVisibility(infoShown);
                }
            } else {
                showNonInfoTab();
            }
        }
    }

    /**
     * Does nothing for an empty url, and the callback is then never called. Otherwise it loads
     * with high priority, full disk caching and a blur radius of 120.
     */
    private static void loadDarkenedImage(ImageView image, @Nullable final String url, ImageLoadListener2 callback) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadStringRes(image,
                    url,
                    ImageRequest2.newBuilder(ImageLoader.DEFAULT_OPTIONS)
                            .setPlaceholder(0)
                            .setAnimated(true)
                            .setDiskPolicy(DiskPolicy.ALL)
                            .setLoadPriority(LoadPriority.HIGH)
                            .setBlurRadius(120)
                            .setPostprocessor(new BasePostprocessor() {
                                @Override
                                public void process(Bitmap bitmap) {
                                    // The application context is used because this static
                                    // postprocessor has no fragment or view to get resources from.
                                    final Resources resources = BaseApplication.getContext().getResources();
                                    final int color = resources.getColor(com.cyvenor.live.R.color.color_000000_50);

                                    Paint pt = new Paint();
                                    pt.setColor(color);
                                    Canvas canvas = new Canvas(bitmap);
                                    // Paints the color over the whole bitmap in place, after the
                                    // blur set on the request.
                                    canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), pt);
                                }

                                @Override
                                public CacheKey getPostprocessorCacheKey() {
                                    // Keys the processed result by url alone, so two requests for
                                    // the same url share one cached darkened bitmap.
                                    return new UrlCacheKey(url);
                                }
                            }).build(),
                    callback);
        }
    }

    @WithTryCatchRuntime
    public void initViewPager() {
        setupViewPager();
    }


    /**
     * Returns early if the pager view isn't bound, which leaves tabs and mFragments as they were.
     */
    private void setupViewPager() {
        if (mMgViewPager == null) {
            return;
        }
        if (tabs != null && !tabs.isEmpty()) {
            // 增加到 viewpager
            mFragments.clear();
            List<LiveConfigEntity.TabsBean> shownTabs = new ArrayList<>();
            RootFragment fragment;
            for (int i = 0; i < tabs.size(); i++) {
                LiveConfigEntity.TabsBean tab = tabs.get(i);
                if (tab != null) {
                    fragment = null;
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_camera_id", mCameraId);
                    bundle.putString("bundle_activity_id", mActivityId);
                    // Keys not listed here produce no page, and their tabs are left out below, so
                    // that onTabSelected and the reporting can index into tabs by page position.
                    switch (tab.key) {
                        case "info":
                            // infoFragment is replaced here, so later info and source callbacks go
                            // to this page.
                            infoFragment = new LiveInfoFragment();
                            bundle.putSerializable("bundle_live_info", liveInfo);
                            bundle.putSerializable("bundle_live_config", liveConfig);
                            infoFragment.setArguments(bundle);
                            fragment = infoFragment;
                            break;
                        case "host":
                            // hostUuid and isHost are reset for each host tab, so if there are
                            // several host tabs the last one wins.
                            hostUuid = tab.uuid;
                            isHost = false;
                            if (!TextUtils.isEmpty(hostUuid)) {
                                // Compares with the app's uuid, the same id the star list check
                                // uses.
                                isHost = TextUtils.equals(hostUuid, AppBaseInfoUtil.getUUId());
                            }
                            fragment = new LiveHostFragment();
                            bundle.putString("uuid", tab.uuid);
                            bundle.putSerializable("host_info", tab);
                            bundle.putSerializable("bundle_live_config", liveConfig);
                            break;
                        case "hotchat":
                            // Star list and live source that arrived before the pager was built
                            // are handed over now; later ones are forwarded by callbackStarList
                            // and callbackLiveSource.
                            hotChatFragment = new LiveHotChatFragment();
                            //设置明星配置
                            if (starList != null) {
                                hotChatFragment.setActStar(SceneLiveUtils.getActStar(starList));
                            }
                            if (liveSource != null) {
                                hotChatFragment.callbackLiveSource(liveSource);
                            }
                            // LiveHotChatFragment gets its config by a direct call, and its page
                            // bundle is set after the switch.
                            hotChatFragment.callLiveConfig(liveConfig);
                            fragment = hotChatFragment;
                            break;
                        case "rank":
                            fragment = new LiveRankListFragment();
                            bundle.putSerializable("bundle_tab_data", tab);
                            break;
                        case "flight":
                            fragment = new LiveCameraSwitchFragment();
                            break;
                        case "h5":
                            fragment = new LiveH5Fragment();
                            // For h5 tabs the background field is used as the page URL, and the
                            // same value is reported when the page is selected.
                            bundle.putString("bundle_h5_url", tab.background);
                            break;
                        default:
                            break;
                    }
                    if (fragment != null) {
                        fragment.setArguments(bundle);
                        mFragments.add(fragment);
                        shownTabs.add(tab);
                    }
                }
            }
            // From here on tabs holds only the tabs that produced a page, keeping tab positions
            // aligned with pages.
            tabs = shownTabs;

            // getItem returns the instances built above instead of creating new ones, so the field
            // references such as hotChatFragment point at the displayed pages.
            mMgViewPager.setAdapter(new MGFragmentStatePagerAdapter(getChildFragmentManager()) {
                @Override
                public int getCount() {
                    return mFragments.size();
                }

                @Override
                public Fragment getItem(int position) {
                    return mFragments.get(position);
                }
            });

            // Each selection refreshes the tab strip, applies header state and reports the tab.
            mMgViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                @WithTryCatchRuntime
                public void onPageSelected(int position) {
                    if (tabProvider != null) {
                        tabProvider.refreshView(position);
                    }
                    onTabSelected(position);

                    // The position is bounds-checked against tabs, which hold one entry per page.
                    if (tabs != null && !tabs.isEmpty() && position < tabs.size()) {
                        LiveConfigEntity.TabsBean tab = tabs.get(position);
                        String tabIndex = "";
                        // Info and unknown keys leave tabIndex empty and report nothing; h5 tabs
                        // send a separate report with their URL and return.
                        switch (tab.key) {
                            case "hotchat":
                                tabIndex = "2";
                                break;
                            case "flight":
                                tabIndex = "8";
                                break;
                            case "host":
                                tabIndex = "3";
                                break;
                            case "rank":
                                tabIndex = "4";
                                break;
                            case "h5":
                                LiveRoomReporter.reportH5(mCameraId, mActivityId, tab.background);
                                return;
                            default:
                                break;
                        }
                        if (!TextUtils.isEmpty(tabIndex)) {
                            LiveRoomReporter.reportNormal(mCameraId, mActivityId, tabIndex);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Setting the limit to the page count keeps every page alive off screen, so chat and
            // info pages keep getting updates while not selected.
            mMgViewPager.setOffscreenPageLimit(mFragments.size());
        } else {
            // With no tabs, only a refresh of the existing adapter happens.
            updateAdapter();
        }
    }


    /**
     * Notifies only an existing adapter; it does nothing if there is no pager or no adapter yet.
     */
    private void updateAdapter() {
        if (mMgViewPager != null) {
            PagerAdapter pagerAdapter = mMgViewPager.getAdapter();
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void callbackLiveInfo(@Nullable LiveInfoEntity data) {
        liveInfo = data;
        // If config arrived first, no tabs could be chosen without info, so the config is run
        // again now that the live phase is known.
        if (tabs == null || tabs.size() == 0) {
            if (liveConfig != null) {
                updateLiveConfig(liveConfig);
            }
        }
        if (infoFragment != null) {
            infoFragment.callbackLiveInfo(data);
        }
        if (mMgViewPager != null) {
            // Reapplies the header state for the current page with the new info.
            onTabSelected(mMgViewPager.getCurrentItem());
        }
        // Covers the case where there are no tabs and no background, now that info is present.
        singleInfo();
    }

    @Override
    @WithTryCatchRuntime
    public void callbackStarList(@Nullable StarListEntity data) {
        // Stored so a hot chat page built later gets the star list too.
        starList = data;
        // 明星配置显示
        if (hotChatFragment != null) {
            hotChatFragment.setActStar(SceneLiveUtils.getActStar(starList));
        }
        // 重新判断
        if (null != starList && null != starList.list && !starList.list.isEmpty()) {
            for (final StarListEntity.StarEntity se : starList.list) {
                if (!TextUtils.isEmpty(se.uid) && TextUtils.equals(se.uid, AppBaseInfoUtil.getUUId())) {
                    isHost = true;
                    break;
                }
            }
        }
    }

    @Override
    public void callbackCameraList(@Nullable LiveCameraListEntity data) {

    }

    @Override
    @WithTryCatchRuntime
    public void callbackLiveSource(@Nullable LiveSourceEntity data) {
        // Kept so pages built later get it; it is forwarded now to the chat and info fragments if
        // they exist.
        liveSource = data;
        if (hotChatFragment != null) {
            hotChatFragment.callbackLiveSource(data);
        }
        if (infoFragment != null) {
            infoFragment.callbackLiveSource(data);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void changeBarrage(boolean isOn) {
        // Has no effect when there is no hot chat tab.
        if (hotChatFragment != null) {
            hotChatFragment.changeBarrage(isOn);
        }
    }

    @Override
    @Nullable
    public Activity getHostActivity() {
        return getActivity();
    }

    @WithTryCatchRuntime
    private void openCommentDetail(long commentId) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Uses the activity's fragment manager and the flFragment container, so the detail
            // covers more than this fragment. Each call creates a new detail that replaces
            // whatever is in that container.
            final FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            hostCommentFragment = new LiveHostCommentDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("bundle_activity_id", mActivityId);
            bundle.putString("bundle_camera_id", mCameraId);
            bundle.putLong("bundle_comment_id", commentId);
            bundle.putString("uuid", hostUuid);
            // Sends the host state as it is now; later changes to isHost don't reach an open
            // detail.
            bundle.putBoolean("bundle_is_host", isHost);
            hostCommentFragment.setArguments(bundle);
            hostCommentFragment.setCloseListener(new LiveHostCommentDetailFragment.CloseListener() {
                @Override
                public void onClose() {
                    // Called back from the detail itself; removing it and dropping the reference
                    // lets the next back press go to the caller.
                    hideFragment(hostCommentFragment);
                    hostCommentFragment = null;
                }
            });
            transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom,
                    com.cyvenor.live.R.anim.fragment_slide_out_up);
            transaction.replace(R.id.flFragment, hostCommentFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @WithTryCatchRuntime
    private void showCommentDetail(long commentId) {
        openCommentDetail(commentId);
    }

    @WithTryCatchRuntime
    final void hideFragment(@Nullable RootFragment cd) {
        // Removes only a live, visible fragment while the activity is running. Callers drop their
        // reference even when nothing is removed here.
        if (cd != null && !cd.isDestroyed() && cd.isVisible() && getActivity() != null && !getActivity().isFinishing()) {
            final FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom,
                    com.cyvenor.live.R.anim.fragment_slide_out_up);
            transaction.remove(cd);
            transaction.commitAllowingStateLoss();
        }
    }

    /** The chat tab is there, so chat lines can be shown. */
    public boolean isChatReady() {
        return hotChatFragment != null;
    }

    @WithTryCatchRuntime
    public void addNewWord(@Nullable LiveChatDataEntity wordNews) {
        if (hotChatFragment != null) {
            hotChatFragment.addWordNews(wordNews);
        }
    }

    @WithTryCatchRuntime
    public void addBigGift(@Nullable LiveChatDataEntity bigGift, @Nullable StarListEntity.StarEntity starEntity, @Nullable LiveGiftEntity giftEntity, boolean onlyOneStar) {
        if (hotChatFragment != null) {
            hotChatFragment.addBigGift(bigGift, starEntity, giftEntity, onlyOneStar);
        }
    }

    /**
     * Same result as isChatReady.
     */
    public boolean hasHotChatFragment() {
        return hotChatFragment != null;
    }

    @WithTryCatchRuntime
    public void setViewPageTouchAllowed(boolean allow) {
        if (mMgViewPager != null) {
            // Passes the flag to the pager's own touch handling; it has no effect before the view
            // is bound.
            mMgViewPager.setTouchAllowed(allow);
        }
    }

    /**
     * Cache key that names an entry by its URL string alone; equals and hashCode both use url, so
     * equal URLs give equal keys.
     */
    private static class UrlCacheKey implements CacheKey {

        public final String url;

        private UrlCacheKey(@NonNull String _url) {
            url = _url;
        }

        @Override
        public boolean containsUri(Uri uri) {
            // A null uri is compared as an empty string.
            String uristr = uri == null ? "" : uri.toString();
            return TextUtils.equals(url, uristr);
        }

        @Override
        public String getUriString() {
            return url;
        }

        @Override
        public boolean equals(Object obj) {
            boolean is = false;
            if (obj instanceof UrlCacheKey) {
                UrlCacheKey other = (UrlCacheKey) obj;
                if (TextUtils.equals(url, other.url)) {
                    is = true;
                }
            }
            return is;
        }

        @Override
        public int hashCode() {
            return url.hashCode();
        }
    }
}
