/*
 * Shows the detail screen for one game. It takes the game id and an ad-container flag from the
 * intent and asks GameInfoPresenter for the game's data. When that data arrives, it draws either
 * the mini-game or the client-game header, hands the entity to the detail tab, and then either
 * requests a playable video URL through VideoAuthPresenter or shows a static cover image. Playback
 * is left to VideoViewsController, which this activity serves as host by supplying the normal
 * container and the control panel. Orientation changes move the player views between that
 * container and a full-screen frame, and download events from the base activity are forwarded to
 * the client game's download control.
 */
package com.ixvonor.gamecenter.ui.detail.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.download.MGGDownloadHelper;
import com.ixvonor.gamecenter.download.MangoGamesDownloadTask;
import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.ui.ad.exitintercept.ExitPersuadePresenter;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseActivity;
import com.ixvonor.gamecenter.ui.base.MangoGamesFragmentStatePagerAdapter;
import com.ixvonor.gamecenter.ui.components.view.ClientGameView;
import com.ixvonor.gamecenter.ui.components.view.DownloadControllerView;
import com.ixvonor.gamecenter.ui.components.view.MangoGamesTabLayout;
import com.ixvonor.gamecenter.ui.components.view.MiniGameView;
import com.ixvonor.gamecenter.ui.detail.fragment.GameDetailFragment;
import com.ixvonor.gamecenter.ui.detail.fragment.GameDetailGiftFragment;
import com.ixvonor.gamecenter.ui.detail.presenter.GameInfoPresenter;
import com.ixvonor.gamecenter.ui.detail.presenter.VideoAuthPresenter;
import com.ixvonor.gamecenter.ui.detail.view.GameDetailView;
import com.ixvonor.gamecenter.ui.detail.view.VideoAuthView;
import com.ixvonor.gamecenter.ui.video.VideoControlPanelView;
import com.ixvonor.gamecenter.ui.video.VideoViewsController;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataPvEvent;
import com.ixvonor.gamecenter.upload.MangoGamesPvEvent;
import com.ixvonor.gamecenter.util.ImageLoaderCompat;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.media.player.helper.MediaCodecHelp;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view for both presenters and as the host the video controller calls back into, so
 * one instance receives game-info results, video-URL results and player layout requests.
 */
public class GameDetailActivity extends MangoGamesBaseActivity implements GameDetailView, VideoAuthView, VideoViewsController.ControllerInterface {
    /**
     * Intent extra read into mAppId, which is then used as the "appid" request parameter, as the
     * page-view game id and as the gift tab's argument.
     */
    public static final String KEY_GAME_ID = "key_game_id";
    /**
     * Boolean intent extra; when it is absent, getArgsFromIntent falls back to false and no
     * exit-persuade presenter is ever created.
     */
    public static final String KEY_AS_AD_CONTAINER = "key_as_ad_container";
    /**
     * Page positions used by the adapter; INDEX_DETAIL is also used to pick the detail fragment
     * out of the fragment manager's list in updateFragment.
     */
    private static final int INDEX_DETAIL =0;
    private static final int INDEX_GIFT =1;
    /* data */
    String mAppId;

    /* presenter */
    private GameInfoPresenter mPresenter;
    private VideoAuthPresenter mVideoAuthPresenter;

    /* view */
    private View mBackView;

    private MgFrescoImageView mVideoCoverView;
    private ClientGameView mClientGameView;
    private MiniGameView mMiniGameView;
    private FrameLayout mVideoContainer;
    /**
     * Kept empty and hidden in portrait; in landscape the player views are moved into it.
     */
    private FrameLayout mFullScreenView;/* 视频全屏播放承载视图 */
    /**
     * Created at the end of onInitializeUI and nulled in onDestroy, so every use below is guarded
     * against null.
     */
    private VideoViewsController mVideoController;

    private MangoGamesTabLayout mTabLayout;
    private ViewPager mContainerViewPager;
    private MangoGamesFragmentStatePagerAdapter mFragmentAdapter;
    private ImgoGameEntity mGameEntity;
    private boolean mAsAdContainer=false;//是否作为广告容器
    /**
     * Stays null unless the activity was opened as an ad container, which onBackPressed checks
     * before asking it to intercept.
     */
    private ExitPersuadePresenter mExitPersuadePresenter=null;

    /**
     * Tab titles, in the order set by the INDEX_ constants; its size is the adapter's page count.
     */
    List<CharSequence> mTab;

    @Override
    protected void getArgsFromIntent(@NonNull Intent intent) {
        super.getArgsFromIntent(intent);
        mAppId = intent.getStringExtra(KEY_GAME_ID);
        mAsAdContainer = intent.getBooleanExtra(KEY_AS_AD_CONTAINER,false);
    }

    /**
     * Returning true turns on download listening in the base activity; the onDownload overrides
     * below forward each event.
     */
    @Override
    protected boolean withDownloadListen() {
        return true;
    }

    /**
     * Each download callback lets the base class handle the task first, then mirrors its state
     * onto the client game's download view; the null check skips forwarding when that view has not
     * been looked up.
     */
    @WithTryCatchRuntime
    @Override protected void onDownloadStart(MangoGamesDownloadTask task) {
        super.onDownloadStart(task);
        if (mClientGameView != null)
            MGGDownloadHelper.onDownloadStart(task, mClientGameView.getDownloadView());
    }

    @WithTryCatchRuntime
    @Override protected void onDownloadFailure(MangoGamesDownloadTask task) {
        super.onDownloadFailure(task);
        if (mClientGameView != null)
            MGGDownloadHelper.onDownloadFailure(task, mClientGameView.getDownloadView());
    }

    @WithTryCatchRuntime
    @Override protected void onDownloadLoading(MangoGamesDownloadTask task) {
        super.onDownloadLoading(task);
        if (mClientGameView != null)
            MGGDownloadHelper.onDownloadLoading(task, mClientGameView.getDownloadView());
    }

    @WithTryCatchRuntime
    @Override protected void onDownloadSuccess(MangoGamesDownloadTask task) {
        super.onDownloadSuccess(task);
        if (mClientGameView != null)
            MGGDownloadHelper.onDownloadSuccess(task, mClientGameView.getDownloadView());
    }

    @WithTryCatchRuntime
    @Override protected void onDownloadCancelled(MangoGamesDownloadTask task) {
        super.onDownloadCancelled(task);
        if (mClientGameView != null)
            MGGDownloadHelper.onDownloadCancelled(task, mClientGameView.getDownloadView());
    }

    /**
     * Presenters are created before any view lookup so that onInitializeData, which only fetches
     * when mPresenter is non-null, finds them ready.
     */
    @WithTryCatchRuntime
    @Override protected void onInitializeUI(@Nullable Intent intent, Bundle savedInstanceState) {

        mPresenter = new GameInfoPresenter(getTaskStarter());
        mPresenter.attachView(this);
        mVideoAuthPresenter = new VideoAuthPresenter(getTaskStarter());
        mVideoAuthPresenter.attachView(this);

        mBackView = findViewById(R.id.v_transparent_bar_back);
        mBackView.setOnClickListener(new BackClickListener());
        mFullScreenView = findViewById(R.id.v_game_detail_fullscreen_video_view);
        mVideoContainer = findViewById(R.id.v_layout_video_video);
        mVideoCoverView = findViewById(R.id.iv_layout_video_cover);
        mClientGameView = findViewById(R.id.layout_game_client);
        mMiniGameView = findViewById(R.id.layout_game_mini);

        mTabLayout = findViewById(R.id.tab_layout_game_detail_tab);
        mContainerViewPager  = findViewById(R.id.vp_game_detail_container);
        // The titles must be filled before the adapter is attached, because getCount reads
        // mTab.size() and would return 0 for an empty list.
        mTab = new ArrayList<>();
        mTab.add(getString(R.string.game_center_detail));
        mTab.add(getString(R.string.game_center_gift));
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        mContainerViewPager.setAdapter(mFragmentAdapter);

        // SmartTabLayout builds its tab views when setViewPager is called, so the custom provider
        // has to be set first or the default tab views are used.
        mTabLayout.setCustomTabView(new GameDetailsTabProvider());
        mTabLayout.setViewPager(mContainerViewPager);

        // The activity is passed both as the context and as the ControllerInterface, so the
        // controller later calls back into getRootView and getControlPanelView.
        mVideoController = new VideoViewsController(this,1,this);
    }

    @WithTryCatchRuntime
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sends two page-view reports for this game, both keyed by mAppId; if the intent carried no
     * id, a null value is put into the map.
     */
    @WithTryCatchRuntime
    @Override
    protected void manualReportPv() {
        MangoGamesPvEvent event = MangoGamesPvEvent.Creator.create("gamedetail");
        Map<String, String> maps = new HashMap<>();
        maps.put("gameid", mAppId);
        event.setExtras(maps);
        MangoGamesPvEvent.report(event);
        MangoGamesBigDataPvEvent.report(new MangoGamesBigDataPvEvent.Creator()
                .setPaid(generatePaid())
                .setCpn("6116")
                .setCpid(mAppId)
                .create());
    }

    /**
     * On return to the screen, playback resumes and the download view is told it is visible again,
     * so its state can catch up with downloads that changed meanwhile.
     */
    @WithTryCatchRuntime
    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoController != null) {
            mVideoController.onResume();
        }

        if (mClientGameView != null)
            MGGDownloadHelper.onVisible(mClientGameView.getDownloadView());
    }

    @WithTryCatchRuntime
    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoController != null) {
            mVideoController.onPause();
        }
    }

    /**
     * Starts the game-info request. In ad-container mode it also starts loading the exit-persuade
     * content at once, so it can be ready by the time the user presses back.
     */
    @WithTryCatchRuntime
    @Override protected void onInitializeData(@Nullable Intent intent, Bundle savedInstanceState) {
        if (mPresenter != null) {
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("appid", mAppId);
            mPresenter.fetchGameInfo(params);
        }
        if (mAsAdContainer){
            mExitPersuadePresenter = new ExitPersuadePresenter(getTaskStarter(),this);
            mExitPersuadePresenter.fetchExitPersuade(1);
        }
    }
    
    @Override protected int layoutId() {
        return R.layout.game_center_activity_game_detail;
    }

    /**
     * The controller gets the video and app ids before anything is drawn. With a video, fetchVideo
     * shows the player area and the early return skips the static cover; without one, only the
     * cover image is shown and the video container is hidden.
     */
    @WithTryCatchRuntime
    @Override public void onRequestGameInfoSuccess(@NonNull ImgoGameEntity entity) {
        if (mVideoController != null) {
            mVideoController.injectVideoAndApp(entity.getVid() , entity.getAppid());
        }
        renderGame(entity);
        updateFragment(entity);
        if (entity.hasVideo()) {
            fetchVideo(entity.getVid(),entity.getCoverImg());
            return;
        }
        fillCoverImage(entity.getCoverImg());
    }

    /**
     * A failed info request only shows the message; the header views keep their layout defaults.
     */
    @Override public void onRequestGameInfoFailure(int code, String info) {
        ToastUtil.showToastShort(info);
    }

    /**
     * Assumes the first fragment held by the fragment manager is the detail page. If the list is
     * empty, that slot holds another type, or the fragment is not yet added, the entity is dropped
     * without retry.
     */
    @WithTryCatchRuntime
    private void updateFragment(@NonNull ImgoGameEntity entity){
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments==null || fragments.size()<=0){
            return;
        }
        Fragment detailPage = fragments.get(INDEX_DETAIL);
        if (detailPage==null){
            return;
        }
        if (detailPage instanceof GameDetailFragment){
            GameDetailFragment detailFragment = (GameDetailFragment) detailPage;
            if(detailFragment.isAdded()){
                detailFragment.onParentUpdate(entity);
            }
        }
    }

    /**
     * The opposite of fetchVideo's layout: the cover becomes visible and the video container is
     * removed from the layout.
     */
    @WithTryCatchRuntime
    private void fillCoverImage(String img) {
        if (mVideoContainer == null || mVideoCoverView == null) {return;}
        mVideoCoverView.setVisibility(View.VISIBLE);
        mVideoContainer.setVisibility(View.GONE);
        ImageLoaderCompat.loadImage(mVideoCoverView, img);
    }

    /**
     * The static cover is hidden but still given the image, and the controller shows its own cover
     * with the same image until the URL request answers with onRequestVideoUrlSuccess or
     * onRequestVideoUrlFailure.
     */
    @WithTryCatchRuntime
    private void fetchVideo(String vid, String cover) {
        if (mVideoAuthPresenter == null) { return;}
        if (mVideoContainer != null && mVideoCoverView != null) {
            mVideoCoverView.setVisibility(View.GONE);
            mVideoContainer.setVisibility(View.VISIBLE);
            ImageLoaderCompat.loadImage(mVideoCoverView, cover);
        }

        if (mVideoController != null) {
            mVideoController.showCoverView();
            ImageLoaderCompat.loadImage(mVideoController.getBackImageView(), cover);
        }

        ImgoHttpParams params = new ImgoHttpParams();
        params.put("videoId", vid);
        params.put("playType", Integer.valueOf(4));
        // Adds the value MediaCodecHelp reports for this device's codec support, so the server can
        // choose a stream the device can play.
        params.put("hdts", MediaCodecHelp.getSupportHDST(getApplicationContext()));
        mVideoAuthPresenter.fetchVideoUrl(params);
    }

    /* type 2 is a mini game, anything else a client game */
    @WithTryCatchRuntime
    private void renderGame(ImgoGameEntity entity) {
        // A null entity leaves both header views unchanged.
        if (entity == null) {return;}
        if (entity.getType() == 2) {
            renderMiniGame(entity);
        } else {
            renderClientGame(entity);
        }
    }

    /**
     * Exactly one of the two header views is left visible; the check returns early if either is
     * missing, so neither changes.
     */
    @WithTryCatchRuntime
    private void renderMiniGame(@NonNull ImgoGameEntity entity) {
        if (mMiniGameView == null || mClientGameView == null) {return;}
        mMiniGameView.setVisibility(View.VISIBLE);
        mClientGameView.setVisibility(View.GONE);
        mMiniGameView.fill(entity);
        mMiniGameView.setCpn("6116");
        mMiniGameView.setCpid("");
    }

    @WithTryCatchRuntime
    private void renderClientGame(@NonNull ImgoGameEntity entity) {
        if (mMiniGameView == null || mClientGameView == null) {return;}

        // The download control is bound to this game and tagged with page and source fields before
        // the header is shown, so its first state reflects this game.
        if (mClientGameView.getDownloadView() != null) {
            DownloadControllerView downloadView = mClientGameView.getDownloadView();
            downloadView.bindGame(entity);
            downloadView.setVid(null);
            downloadView.setPage("gamedetail");
            downloadView.setCpn("6116");
            downloadView.setCpid("");
            // Runs after bindGame so that the controller starts from the bound game's current
            // download state.
            MGGDownloadHelper.initializeDownloadController(mClientGameView.getDownloadView());
        }
        mMiniGameView.setVisibility(View.GONE);
        mClientGameView.setVisibility(View.VISIBLE);
        mClientGameView.fill(entity, false);
    }

    /**
     * Detaches and nulls the presenters and the controller; the null checks used throughout the
     * class then turn late calls into no-ops.
     */
    @WithTryCatchRuntime
    @Override protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }

        if (mVideoAuthPresenter != null) {
            mVideoAuthPresenter.detachView();
            mVideoAuthPresenter = null;
        }

        if (mVideoController != null) {
            mVideoController.onDestroy();
            mVideoController = null;
        }
        if (mExitPersuadePresenter != null){
            mExitPersuadePresenter.onDestroy();
            mExitPersuadePresenter = null;
        }
    }

    /**
     * The second argument to setVideoUrl is passed as true for every URL this screen receives.
     */
    @WithTryCatchRuntime
    @Override public void onRequestVideoUrlSuccess(@NonNull String url) {
        if (mVideoController != null) {
            mVideoController.setVideoUrl(url, true);
        }
    }

    /**
     * Shows the server message and passes a fixed error code to the controller so the player
     * reflects the failure instead of waiting.
     */
    @WithTryCatchRuntime
    @Override public void onRequestVideoUrlFailure(int code, String info) {
        ToastUtil.showToastShort(info);
        if (mVideoController != null) {
            mVideoController.notifyVideoError(4099, 0);
        }
    }

    /**
     * Android calls this only when the activity handles configuration changes itself; any
     * orientation other than portrait or landscape is ignored.
     */
    @WithTryCatchRuntime
    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            switchOrientationPortrait();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switchOrientationLandscape();
        }
    }

    /**
     * The full-screen frame is cleared and hidden, and the player views are removed from the
     * normal container before being added back, so they are not attached twice.
     */
    @WithTryCatchRuntime
    private void switchOrientationPortrait() {
        if (mFullScreenView != null) {
            mFullScreenView.removeAllViews();
            mFullScreenView.setVisibility(View.GONE);
        }

        if (mVideoController != null && mVideoContainer != null) {
            mVideoController.removeAllViewFromNormal(mVideoContainer);
            mVideoController.addToNormalVideView(mVideoContainer);
        }
    }

    /**
     * Needs both the normal container and the controller; the move happens only when the
     * full-screen frame was found in the layout.
     */
    @WithTryCatchRuntime
    private void switchOrientationLandscape() {
        if (mVideoContainer == null || mVideoController == null) {return ;}

        if (mFullScreenView != null) {
            mFullScreenView.removeAllViews();
            mVideoController.removeAllViewFromNormal(mVideoContainer);
            mVideoController.addToFullScreenView(mFullScreenView);
        }
    }

    /**
     * Back first leaves full-screen playback. Next, in ad-container mode, the exit-persuade
     * presenter may consume it by returning true; only if neither happens does the activity close.
     */
    @WithTryCatchRuntime
    @Override public void onBackPressed() {
        if (mVideoController != null && mVideoController.isFullScreen()) {
            mVideoController.switchFullScreenPlay();
            return ;
        }
        boolean hasExitIntercept = false;
        if (mAsAdContainer && mExitPersuadePresenter!=null){
            hasExitIntercept = mExitPersuadePresenter.onBackPressed();
        }
        if (!hasExitIntercept) {
            super.onBackPressed();
        }
    }

    /**
     * The normal, non-full-screen container the controller plays into and restores in portrait.
     */
    @Override public FrameLayout getRootView() {
        return mVideoContainer;
    }

    /**
     * Inflated with no parent, then each control is looked up by id and stored in the holder; the
     * controller uses the holder's container as its panel, so the layout must provide all of these
     * ids.
     */
    @WithTryCatchRuntime
    @Override
    public void getControlPanelView(VideoControlPanelView.ControlViewHolder holder) {
        RelativeLayout container = (RelativeLayout) getLayoutInflater().inflate(R.layout.game_center_layout_videoplayer_control, null);
        holder.mFullScreen = container.findViewById(R.id.iv_player_fullscreen);
        holder.mPlayPause = container.findViewById(R.id.iv_play_or_pause);
        holder.mVoiceOnOff = container.findViewById(R.id.iv_player_volume);

        holder.mSeekBar = container.findViewById(R.id.sbProgress);
        holder.mCurrentTime = container.findViewById(R.id.tvCurrentPositionNormal);
        holder.mTotalTime = container.findViewById(R.id.tvDurationNormal);
        holder.mFullScreenBack = container.findViewById(R.id.ivFullscreenBack);
        holder.mControlPanelView = container;
    }

    @Override public Activity getActivity() {
        return this;
    }

    /**
     * The toolbar back button goes through onBackPressed, so it gets the same full-screen exit and
     * exit-intercept handling as the system back key.
     */
    class BackClickListener implements View.OnClickListener {
        @Override public void onClick(View view) {
            onBackPressed();
        }
    }

    /**
     * getItem builds a new fragment each time it is called; any position other than the two known
     * indexes gets a plain empty Fragment.
     */
    class FragmentAdapter extends MangoGamesFragmentStatePagerAdapter {
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        @WithTryCatchRuntime
        public Fragment getItem(int position) {
            return position == INDEX_DETAIL ? GameDetailFragment.newInstance(): (position == INDEX_GIFT ? GameDetailGiftFragment.newInstance(mAppId) : new Fragment());
        }

        /**
         * Returns 2 once onInitializeUI has filled the titles, or 0 if mTab is null.
         */
        @Override public int getCount() {
            return mTab == null ? 0 : mTab.size();
        }

        /** 需要重写这个鬼 */ @Override
        @WithTryCatchRuntime
        @Nullable
        public CharSequence getPageTitle(int position) {
            // The position must lie within mTab; the empty string is only used when the list
            // itself is null.
            return mTab == null ? "" : mTab.get(position);
        }
    }

    /**
     * Builds each tab from a custom item layout with bold text, instead of SmartTabLayout's
     * default tab view.
     */
    class GameDetailsTabProvider implements SmartTabLayout.TabProvider {
        private GameDetailsTabProvider() {}

        @WithTryCatchRuntime
        @Override public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            View result = getLayoutInflater()
                    .inflate(R.layout.game_center_view_tablayout_item, container, false);
            // Width is forced to WRAP_CONTENT so each tab fits its title rather than following the
            // item layout's width.
            ViewGroup.LayoutParams params = result.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            result.setLayoutParams(params);
            TextView indicator = result.findViewById(R.id.tvTitle);
            indicator.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            FrameLayout.LayoutParams proxyparams = (FrameLayout.LayoutParams) indicator.getLayoutParams();
            // Puts 16dp on each side of the title, converted to pixels for the screen density,
            // which sets the spacing between tabs.
            indicator.setPadding(ScreenUtil.dip2px(BaseApplication.getContext(), 16), 0, ScreenUtil.dip2px(BaseApplication.getContext(), 16), 0);
            indicator.setLayoutParams(proxyparams);
            indicator.setText(mTab.get(position));
            return result;
        }
    }
}
