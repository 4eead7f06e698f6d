/*
 * Fragment for the detail panel of an audio live room, driven by AudioSceneLiveRoomView callbacks
 * and by events. Live config decides the layout: if it has a background image or no tabs, that
 * image fills the panel; otherwise each known tab key becomes a child fragment in a ViewPager with
 * a SmartTabLayout strip. Star list, live source and chat or gift data are cached here and
 * forwarded to the hot chat child, if one was built. A comment event opens a comment detail
 * fragment over the activity's flFragment container, which back press or its close listener
 * removes. The live source also drives a countdown view whose finish notice is enabled only
 * between onResume and onStop.
 */
package com.cyvenor.ui.audioroom.detail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;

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
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent3;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.callback.ImageLoadCallback;
import com.cyvenor.ui.audioroom.detail.adapter.AudioDetailTabProvider;
import com.cyvenor.ui.audioroom.detail.fragment.AudioLiveCameraSwitchFragment;
import com.cyvenor.ui.audioroom.detail.fragment.AudioLiveH5Fragment;
import com.cyvenor.ui.audioroom.detail.fragment.AudioLiveHotChatFragment;
import com.cyvenor.ui.audioroom.detail.fragment.host.AudioLiveHostCommentDetailFragment;
import com.cyvenor.ui.audioroom.detail.fragment.host.AudioLiveHostFragment;
import com.cyvenor.ui.audioroom.detail.fragment.rank.AudioLiveRankListFragment;
import com.cyvenor.ui.audioroom.main.mvp.scene.AudioSceneLiveRoomView;
import com.cyvenor.ui.audioroom.report.AudioLiveReporter;
import com.cyvenor.ui.audioroom.widget.AudioCountdownView;
import com.cyvenor.ui.liveroom.bean.LiveCameraListEntity;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;
import com.cyvenor.ui.liveroom.bean.LiveInfoEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.ui.audioroom.utils.AudioSceneLiveUtils;
import com.cyvenor.widget.MgViewPager;
import com.cyvenor.widget.base.MGFragmentStatePagerAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间详情
 */
public class AudioSceneLiveDetailFragment extends RootFragment implements SessionManager.OnSessionChangedListener, AudioSceneLiveRoomView {
    /**
     * 活动id
     */
    @SaveState
    public String mActivityId;

    /**
     * 机位id
     */
    @SaveState
    public String mCameraId;

    /**
     * Built in initTabs; the page listener calls refreshView with the selected position, and skips
     * it while this is null.
     */
    public AudioDetailTabProvider tabProvider;

    /**
     * Cached so that a hot chat child created later in initViewPager still receives it, and so the
     * countdown can be recomputed.
     */
    private LiveSourceEntity liveSource;
    public LiveConfigEntity liveConfig;
    /**
     * Kept for onUserInfoChanged and for the hot chat child built in initViewPager; replaced whole
     * on each callbackStarList.
     */
    private StarListEntity starList;
    /**
     * Starts as the config's tab list; initViewPager replaces it with only the tabs that produced
     * a fragment, so index i always matches mFragments index i.
     */
    List<LiveConfigEntity.TabsBean> tabs;

    /**
     * Page instances in pager order; the adapter returns these same objects and never builds new
     * ones.
     */
    public List<RootFragment> mFragments = new ArrayList<>();

    /**
     * Null until a "hotchat" tab is built, and while null the forwarding methods do nothing.
     */
    private AudioLiveHotChatFragment hotChatFragment;
    /**
     * The comment detail fragment currently shown, or null; set by showCommentDetail and cleared
     * every time it is hidden.
     */
    AudioLiveHostCommentDetailFragment commentDetailFragment;
    //直播间主播id
    @SaveState
    public String hostUuid;
    //是否是主播
    @SaveState
    public boolean isHost;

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
    @BindView(R.id.audioCountDown)
    public AudioCountdownView mAudioCountdownView;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_audio_liveroom_sence_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInitializeUI(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);

    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // Paired with the removal in onDestroy so the session manager does not keep calling a
        // destroyed fragment.
        SessionManager.getInstance().addOnSessionChangedListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // These argument keys are the same ones passed on to each child page and to the
            // comment detail fragment.
            mActivityId = bundle.getString("bundle_activity_id");
            mCameraId = bundle.getString("bundle_camera_id");
        }
        // Does nothing unless callbackLiveSource has already stored a live source; otherwise the
        // countdown is set when that callback arrives.
        setAudioCountDownData();
    }

    @Override
    public void onDestroy() {
        // The overlay lives in the activity's fragment manager, not the child one, so it is
        // removed explicitly; the field is cleared even when hideFragment skips the removal.
        if (commentDetailFragment != null) {
            hideFragment(commentDetailFragment);
            commentDetailFragment = null;
        }
        SessionManager.getInstance().removeOnSessionChangedListener(this);
        super.onDestroy();
    }

    @WithTryCatchRuntime
    public boolean doBackPressed() {
        if (commentDetailFragment != null && commentDetailFragment.isVisible()) {
            hideFragment(commentDetailFragment);
            commentDetailFragment = null;
            return true;
        }
        return false;
    }

    @WithTryCatchRuntime
    @Override
    public void onEventMessage(@NonNull MGBaseEvent event) {
        super.onEventMessage(event);
        int what = event.getEvent();
        // Only CommentEvent3 is handled: code 2 opens the comment detail for its id, code 17
        // switches the camera id if it is non-empty, and other codes or event types are ignored.
        if (event instanceof CommentEvent3) {
            CommentEvent3 commentEvent = (CommentEvent3) event;
            switch (what) {
                case 2:
                    showCommentDetail(commentEvent.mCommentId);
                    break;
                case 17:
                    if (!TextUtils.isEmpty(commentEvent.mCameraId)) {
                        // Only pages, overlays and reports created after this point see the new
                        // id; existing child pages keep the one in their arguments.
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

    @WithTryCatchRuntime
    @Override
    public void onUserInfoChanged(@Nullable UserInfo user) {
        // True when the signed-in user's uuid equals the host uuid, e.g. a null user or empty uuid
        // gives false here, but the star loop below can still set it.
        isHost = user != null && !TextUtils.isEmpty(user.uuid) && TextUtils.equals(hostUuid, user.uuid);
        if (starList != null && starList.list != null && !starList.list.isEmpty()) {
            for (StarListEntity.StarEntity star : starList.list) {
                // This compares against AppBaseInfoUtil.getUUId() rather than the user passed in,
                // and can only raise isHost to true, never lower it.
                if (!TextUtils.isEmpty(star.uid) && TextUtils.equals(star.uid, AppBaseInfoUtil.getUUId())) {
                    isHost = true;
                    break;
                }
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public void updateLiveConfig(@Nullable LiveConfigEntity data) {
        liveConfig = data;
        if (liveConfig != null) {
            tabs = liveConfig.tabs;
            // A non-empty background wins even when tabs exist, so no pager is built in that case.
            if (!TextUtils.isEmpty(liveConfig.background) || tabs == null || tabs.isEmpty()) {
                UserInterfaceHelper.setVisibility(mViewDivider, View.GONE);
                if (mSvBackground != null) {
                    // Captured so the asynchronous callback reads the bound view field at the time
                    // it completes, which may be null by then.
                    final AudioSceneLiveDetailFragment fragment = AudioSceneLiveDetailFragment.this;
                    ImageLoader.loadBitmap(getContext(), liveConfig.background, new ImageLoadCallback() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            if (fragment.mIvBackground != null) {
                                UserInterfaceHelper.setVisibility(mSvBackground, View.VISIBLE);
                                int width = ScreenUtil.getScreenWidth(getContext());
                                // Scales height to keep the bitmap's aspect ratio at full screen
                                // width; the 1f makes the math floating-point, e.g. width 1080
                                // with a 540x810 bitmap gives 1080*810/540 = 1620.
                                int height = (int) (width * 1f * bitmap.getHeight() / bitmap.getWidth());
                                ViewGroup.LayoutParams params = fragment.mIvBackground.getLayoutParams();
                                params.width = width;
                                params.height = height;
                                fragment.mIvBackground.setLayoutParams(params);
                                fragment.mIvBackground.setImageBitmap(BitmapUtils.resize(bitmap, width, height));
                            }
                        }

                        @Override
                        public void onError() {
                            // A failed load hides the background scroll view, and the divider
                            // stays hidden as well.
                            UserInterfaceHelper.setVisibility(mSvBackground, View.GONE);
                        }
                    });
                }
            } else {
                // The pager must be filled and tabs filtered first, because initTabs attaches the
                // tab strip to this pager and indexes tabs.
                initViewPager();
                initTabs();
            }
        }
    }

    @WithTryCatchRuntime
    public void initTabs() {
        // Skips building when the activity is gone, since the tab provider needs a live activity.
        if (tabs != null && !tabs.isEmpty() && getActivity() != null && !getActivity().isFinishing()) {
            tabProvider = new AudioDetailTabProvider(getActivity(), tabs);
            // The custom tab provider is set before setViewPager so the tab views are built by it.
            mSmartTabLayout.setCustomTabView(tabProvider);
            mSmartTabLayout.setViewPager(mMgViewPager);
            mMgViewPager.setCurrentItem(0);
            // Called directly because setCurrentItem on the page already current does not raise
            // onPageSelected.
            tabProvider.refreshView(0);
        }
    }

    @WithTryCatchRuntime
    public void initViewPager() {
        if (mMgViewPager != null && tabs != null && !tabs.isEmpty()) {
            // Rebuilt from scratch on each config, so earlier page instances are dropped from the
            // list.
            mFragments.clear();
            List<LiveConfigEntity.TabsBean> shownTabs = new ArrayList<>();
            for (int i = 0; i < tabs.size(); i++) {
                LiveConfigEntity.TabsBean tab = tabs.get(i);
                if (tab != null) {
                    RootFragment fg = null;
                    Bundle bd = new Bundle();
                    // Every page gets the current camera and activity ids; some keys add extra
                    // entries below.
                    bd.putString("bundle_camera_id", mCameraId);
                    bd.putString("bundle_activity_id", mActivityId);
                    switch (tab.key) {
                        case "hotchat":
                            hotChatFragment = new AudioLiveHotChatFragment();
                            // The hot chat page is seeded with the star, source and config cached
                            // so far; later changes reach it through the forwarding methods.
                            if (starList != null) {
                                hotChatFragment.setActStar(AudioSceneLiveUtils.getActStar(starList));
                            }
                            if (liveSource != null) {
                                hotChatFragment.callbackLiveSource(liveSource);
                            }
                            hotChatFragment.callLiveConfig(liveConfig);
                            fg = hotChatFragment;
                            break;
                        case "rank":
                            fg = new AudioLiveRankListFragment();
                            bd.putSerializable("bundle_tab_data", tab);
                            break;
                        case "flight":
                            fg = new AudioLiveCameraSwitchFragment();
                            break;
                        case "h5":
                            fg = new AudioLiveH5Fragment();
                            bd.putString("bundle_h5_url", tab.background);
                            break;
                        case "host":
                            hostUuid = tab.uuid;
                            // The host tab sets hostUuid, and isHost compares it with the local
                            // uuid, so an empty host uuid gives false.
                            isHost = !TextUtils.isEmpty(hostUuid) && TextUtils.equals(hostUuid, AppBaseInfoUtil.getUUId());
                            fg = new AudioLiveHostFragment();
                            bd.putString("uuid", tab.uuid);
                            bd.putSerializable("host_info", tab);
                            bd.putSerializable("bundle_live_config", liveConfig);
                            break;
                        default:
                            break;
                    }
                    // Null tabs and unknown keys produce no fragment and are dropped from both
                    // lists, keeping them the same length.
                    if (fg != null) {
                        fg.setArguments(bd);
                        this.mFragments.add(fg);
                        shownTabs.add(tab);
                    }
                }
            }
            // E.g. tabs [hotchat, unknown, rank] become fragments [hotchat, rank] and tabs
            // [hotchat, rank], so page 1 reports as rank.
            tabs = shownTabs;
            // A limit equal to the page count keeps every page within the retained range, so none
            // is destroyed while swiping.
            mMgViewPager.setOffscreenPageLimit(this.mFragments.size());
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

            mMgViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @WithTryCatchRuntime
                @Override
                public void onPageSelected(int position) {
                    if (tabProvider != null) {
                        tabProvider.refreshView(position);
                    }
                    // Guards against a position beyond the filtered tab list before looking up its
                    // key.
                    if (tabs != null && !tabs.isEmpty() && position < tabs.size()) {
                        LiveConfigEntity.TabsBean tab = tabs.get(position);
                        String type = "";
                        switch (tab.key) {
                            case "host":
                                // Each known key maps to a fixed report type code (host 3, flight
                                // 8, rank 4, hotchat 2); unknown keys leave it empty and nothing
                                // is reported.
                                type = "3";
                                break;
                            case "h5":
                                // The h5 tab is reported with its url through a separate call and
                                // returns, skipping the normal report.
                                AudioLiveReporter.reportH5(mCameraId, mActivityId, tab.background);
                                return;
                            case "flight":
                                type = "8";
                                break;
                            case "rank":
                                type = "4";
                                break;
                            case "hotchat":
                                type = "2";
                                break;
                            default:
                                break;
                        }
                        if (!TextUtils.isEmpty(type)) {
                            AudioLiveReporter.reportNormal(mCameraId, mActivityId, type);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * 显示评论详情
     */
    @WithTryCatchRuntime
    private void showCommentDetail(long commentId) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Uses the activity's fragment manager, so the overlay replaces whatever fills
            // flFragment in the activity, not a page inside this fragment.
            final FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // Each call makes a new instance and overwrites the field, so only the latest overlay
            // can later be hidden through it.
            commentDetailFragment = new AudioLiveHostCommentDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("bundle_activity_id", mActivityId);
            bundle.putString("bundle_camera_id", mCameraId);
            bundle.putLong("bundle_comment_id", commentId);
            bundle.putString("uuid", hostUuid);
            // isHost is copied when the overlay opens; later changes to it do not reach this
            // overlay.
            bundle.putBoolean("bundle_is_host", isHost);
            commentDetailFragment.setArguments(bundle);
            commentDetailFragment.setCloseListener(new AudioLiveHostCommentDetailFragment.CloseListener() {
                @Override
                public void onClose() {
                    hideFragment(commentDetailFragment);
                    commentDetailFragment = null;
                }
            });
            transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
            transaction.replace(R.id.flFragment, commentDetailFragment);
            // Allowing state loss avoids an exception if this runs after the activity saved its
            // state, at the cost of the change possibly not being restored.
            transaction.commitAllowingStateLoss();
        }
    }

    @WithTryCatchRuntime
    final void hideFragment(@Nullable RootFragment fragment) {
        // Removal happens only for a live, visible fragment while the activity is still running;
        // otherwise nothing is done and callers still clear their reference.
        if (fragment != null && !fragment.isDestroyed() && fragment.isVisible() && getActivity() != null && !getActivity().isFinishing()) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 回调LIVE Info
     */
    @Override
    public void callbackLiveInfo(@Nullable LiveInfoEntity info) {

    }

    /**
     * 回调飞机数据
     */
    @Override
    public void callbackCameraList(@Nullable LiveCameraListEntity entity) {

    }

    @WithTryCatchRuntime
    @Override
    public void changeBarrage(boolean openBarrage) {
        // No-op when no hotchat tab was built, the same for addNewWord and addBigGift below.
        if (hotChatFragment != null) {
            hotChatFragment.changeBarrage(openBarrage);
        }
    }

    @WithTryCatchRuntime
    public void addNewWord(@Nullable LiveChatDataEntity wordNews) {
        if (hotChatFragment != null) {
            hotChatFragment.addWordNews(wordNews);
        }
    }

    @WithTryCatchRuntime
    public void addBigGift(@Nullable LiveChatDataEntity bigGift, @Nullable StarListEntity.StarEntity starEntity,
                           @Nullable LiveGiftEntity giftEntity, boolean onlyOneStar) {
        if (hotChatFragment != null) {
            hotChatFragment.addBigGift(bigGift, starEntity, giftEntity, onlyOneStar);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void callbackStarList(@Nullable StarListEntity starListEntity) {
        this.starList = starListEntity;
        if (hotChatFragment != null) {
            // The hot chat page's active star is recomputed from the new list, which may be null.
            hotChatFragment.setActStar(AudioSceneLiveUtils.getActStar(starList));
        }
        // Like onUserInfoChanged, this only ever sets isHost to true when a star uid matches the
        // local uuid.
        if (starList != null && starList.list != null && !starList.list.isEmpty()) {
            for (StarListEntity.StarEntity star : starList.list) {
                if (!TextUtils.isEmpty(star.uid) && TextUtils.equals(star.uid, AppBaseInfoUtil.getUUId())) {
                    isHost = true;
                    break;
                }
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public void callbackLiveSource(@Nullable LiveSourceEntity model) {
        // Stored even when null, which leaves the countdown as it is because setAudioCountDownData
        // then does nothing.
        liveSource = model;
        if (hotChatFragment != null) {
            hotChatFragment.callbackLiveSource(liveSource);
        }
        setAudioCountDownData();
    }

    @WithTryCatchRuntime
    private void setAudioCountDownData() {
        if (mAudioCountdownView != null && liveSource != null) {
            // Missing begin, server or end values become 0, and a 0 begin or server time hides the
            // countdown.
            long startTime = liveSource.beginTime == null ? 0 : DateUtil.formatTimeSFM(liveSource.beginTime);
            long serverTime = liveSource.servertime == null ? 0 : NumericUtil.parseInt(liveSource.servertime, 0);
            long endTime = liveSource.endTime == null ? 0 : DateUtil.formatTimeSFM(liveSource.endTime);
            // The end time is compared with the device clock, so a live that has already ended
            // hides the countdown.
            if (startTime == 0 || serverTime == 0 || endTime < System.currentTimeMillis()) {
                UserInterfaceHelper.setVisibility(mAudioCountdownView, View.GONE);
            } else {
                // Seconds until start from the server's clock, e.g. startTime 5,000,000 ms and
                // servertime 4,400 s gives (5,000,000 - 4,400,000) / 1000 = 600.
                mAudioCountdownView.setData((startTime - serverTime * 1000) / 1000);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAudioCountdownView != null) {
            // Stops the countdown when the view goes away so it does not keep running against a
            // detached view.
            mAudioCountdownView.stopCountDown();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAudioCountdownView != null) {
            // The finish notice is enabled only while resumed and is turned off again in onStop;
            // reload restarts the display on return.
            mAudioCountdownView.notifyOnFinish = true;
            mAudioCountdownView.reload();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAudioCountdownView != null) {
            mAudioCountdownView.notifyOnFinish = false;
        }
    }

    @Nullable
    @Override
    public Activity getHostActivity() {
        // Supplies the room view interface with the hosting activity, which is null once detached.
        return getActivity();
    }

    public boolean hasHotChatFragment() {
        // Lets callers check whether a hotchat page exists before sending chat or gift data.
        return hotChatFragment != null;
    }

    @WithTryCatchRuntime
    public void setViewPageTouchAllowed(boolean touchAllowed) {
        // Does nothing before the pager view is bound.
        if (mMgViewPager != null) {
            mMgViewPager.setTouchAllowed(touchAllowed);
        }
    }
}
