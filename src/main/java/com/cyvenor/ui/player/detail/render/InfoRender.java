/*
 * Binds one video's basic-info block in the player detail list: the title, score, category, update
 * tip, play and like counts, an expandable description, and a row of like, download, collect and
 * share buttons. All views are looked up from the recycler view holder. The constructor finds the
 * views and wires their clicks, and the owner pushes data in through refreshVideoDetail,
 * refreshCollectStatus, updateShareBubble and reset. Click handlers change view state (selected
 * flags, counters, animations), send like and collect requests through the TaskStarter, report
 * click events, and pass share and download decisions to the InfoActionListener. Mutable state is
 * shared between the handlers: mVideoInfo, dynamicData, the expanded flag, and the collect icon's
 * selected flag. That selected flag decides whether the next collect click adds or removes.
 */
package com.cyvenor.ui.player.detail.render;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.database.dao3.VideoCollect;
import com.rallerel.imgo.entity.CollectPreAddEntity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpCallBackNoResult;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CacheManager;
import com.rallerel.imgo.util.CompatAPI;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.util.UserVideoCollectUtil;
import com.rallerel.imgo.widget.MgPopupWindow;
import com.rallerel.imgo.widget.shape.BackgroundCreator;
import com.rallerel.imgo.widget.shape.ImgoCircleShape;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.player.R;
import com.rallerel.player.bean.MangoTagEntity;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.info.render.MangoTagRender;
import com.rallerel.player.info.render.PlayerRender;
import com.rallerel.player.report.reporter.BigDataReporter;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.json.JsonVoid;
import com.cyvenor.net.entity.DynamicInfoEntity;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.player.VodPlayerPageActivity;
import com.cyvenor.ui.player.detail.dataLayer.PlayerInfoLayer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Player视频基本信息
 *
 */
public class InfoRender {

    /**
     * Log tag, used only when URL-encoding the collect statistics fails.
     */
    private static final String TAG = "InfoRender";
    Context mContext;
    public PlayerInfoEntity.VideoInfo mVideoInfo;
    private PlayerRecyclerViewHolder mHolder;

    ImageView collectIcon;
    TextView collectionNameText;
    TextView detailText;
    TextView likePlusOneText;

    private TextView cornerStyleText;
    private TextView playCountText;
    private TextView updateTipsText;
    private TextView scoresText;
    private TextView pointText;
    private TextView mTvName;
    private ImageView mIvExpand;
    private ImageView mIvShare;
    private ImageView downloadIcon;
    private ImageView sharePresentIcon;
    private View shareRedPoint;
    private LinearLayout titleLayout;
    private RelativeLayout likeLayout;

    // ui state
    private boolean expanded = false;
    /**
     * Page data type. It is copied into the download parameters, and a value of 0 keeps the
     * download icon unselected even when the video is downloadable.
     */
    private int mDataType;
    /**
     * Stored by setDisplayType and read only when the download parameters are built.
     */
    private int displayType;

    /**
     * Read on each toggleCollect. toggleCollect decides between the server and local paths
     * from this value.
     */
    private boolean loggedIn;

    /**
     * Created once per render from mContext. It carries the like and collect requests, and every
     * network path checks it for null first.
     */
    private TaskStarter mTaskStarter;
    ImageView likeIcon;
    private ImageView customChannelIcon;
    private TextView mTvPraise;
    /**
     * Receives share clicks, download-page jumps (tag 9000) and VIP dialog requests (tag 1001).
     * Each call is skipped when it is null.
     */
    private InfoActionListener listener;
    /**
     * Supplies the page type and the guide-delay flag, and receives the collect state in
     * onCollectResult. Every use is null-checked.
     */
    private PlayerInfoLayer playerInfoLayer;

    CacheManager mCacheManager;
    /**
     * Set once the collect guide bubble has been shown, or once the persisted preference key is
     * found, so later collect-icon updates skip the guide.
     */
    boolean collectGuideShown = false;
    /**
     * The last guide bubble shown. Orientation changes dismiss it if it is still visible.
     */
    MgPopupWindow collectGuidePopup;
    private MangoTagRender mangoTagRender;

    /**
     * Counts from the dynamic-info response. bindVideoInfo reads it, and updateLikeUI increases
     * its like fields in place after a local like.
     */
    public DynamicInfoEntity.DataBean dynamicData;

    /**
     * Only looks up views and wires clicks. Nothing is bound to the views until refreshVideoDetail
     * runs, so the owner must call it after construction and whenever the data changes.
     */
    public InfoRender(Context context, PlayerRecyclerViewHolder holder, PlayerInfoEntity.VideoInfo videoInfo, DynamicInfoEntity.DataBean dynamicInfo, InfoActionListener actionListener, PlayerInfoLayer playerInfoLayer) {

        mContext = context;
        mVideoInfo = videoInfo;
        dynamicData = dynamicInfo;
        mHolder = holder;
        listener = actionListener;
        this.playerInfoLayer = playerInfoLayer;
        mTaskStarter = new TaskStarter(mContext);

        mCacheManager = CacheManager.getManager(mContext);

        mangoTagRender = new MangoTagRender(context,holder);

        // initViews must run before initClick, because the click listeners are attached to the
        // views that initViews looks up.
        initViews();
        initClick();
    }

    /**
     * Reads the session each time, so a login or logout between two collect clicks is picked up. A
     * missing UserInfo counts as logged out.
     */
    private void loadLoginState() {
        final UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo != null) {
            loggedIn = userInfo.isLogined();
        } else {
            loggedIn = false;
        }
    }

    @WithTryCatchRuntime
    private void updateLikeUI() {
        // A count that NumericUtil cannot parse falls back to -1 and is left unchanged. Empty
        // text, which bindVideoInfo shows for zero likes, counts as 0. For example, "12" becomes
        // 13 and "" becomes 1.
        int praiseNumber = NumericUtil.parseInt(mTvPraise.getText().toString(), -1);
        if (TextUtils.isEmpty(mTvPraise.getText().toString())) {
            praiseNumber = 0;
        }
        if (praiseNumber != -1) {
            praiseNumber++;
            mTvPraise.setText(String.valueOf(praiseNumber));
        }
        if (dynamicData != null) {
            // likeStr is increased only when it parses as an integer, while the numeric like field
            // is always increased, so the two can drift apart for formatted strings.
            int newLikeNumber = NumericUtil.parseInt(dynamicData.likeStr, -1);
            if(newLikeNumber != -1){
                dynamicData.likeStr = String.valueOf(++newLikeNumber);
            }
            dynamicData.like++;
        }
    }

    @WithTryCatchRuntime
    private void initViews() {
        // Some ids come from a different R class, so the holder layout must contain views from
        // both resource sets.
        mIvExpand = mHolder.getView(R.id.ivExpand);
        detailText = mHolder.getView(R.id.tvDetail);
        mIvShare = mHolder.getView(com.rallerel.imgo.activity.R.id.ivShare);
        shareRedPoint = mHolder.getView(R.id.vShareRedPoint);
        downloadIcon = mHolder.getView(R.id.ivDownload);
        collectIcon = mHolder.getView(R.id.ivAddFavorite);
        collectionNameText = mHolder.getView(R.id.tvCollectionName);
        cornerStyleText = mHolder.getView(com.rallerel.imgo.activity.R.id.tvIconStyle);
        titleLayout = mHolder.getView(R.id.llTitle);
        scoresText = mHolder.getView(R.id.tvScores);
        pointText = mHolder.getView(com.rallerel.imgo.activity.R.id.tvPoint);
        mTvName = mHolder.getView(com.rallerel.imgo.activity.R.id.tvName);
        playCountText = mHolder.getView(R.id.tvPlayTimes);
        updateTipsText = mHolder.getView(R.id.tvUpdateTips);
        likeLayout = mHolder.getView(R.id.rlLikeIcon);
        likeIcon = mHolder.getView(R.id.ivLike);
        likePlusOneText = mHolder.getView(R.id.tvLikePlusOne);
        mTvPraise = mHolder.getView(R.id.tvPraise);
        sharePresentIcon = mHolder.getView(R.id.ivSharePresent);
        customChannelIcon = mHolder.getView(R.id.ivCustomChannel);
        // The constructor lays out the row without the custom channel icon, so that icon starts
        // hidden.
        layoutActionIcons(false);
    }

    /**
     * Applies only when the parent gives MarginLayoutParams; other params are left as they are.
     * Calling setLayoutParams again triggers a relayout with the new margins.
     */
    private void setViewMargins(View view, int left, int right) {
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).leftMargin = left;
                ((ViewGroup.MarginLayoutParams) params).rightMargin = right;
                view.setLayoutParams(params);
            }
        }
    }

    /**
     * 根据是否展示自定义频道调整图标占位
     *
     * @param showCustomChannel
     */
    private void layoutActionIcons(boolean showCustomChannel) {
        // Each icon gets a selector drawable, so setSelected or the press state on the view
        // switches between the normal and highlighted images without any code swapping resources.
        CompatAPI.setBackgroundDrawable(likeIcon, BackgroundCreator.newStateDrawable4Select(R.drawable.icon_player_like_normal_new, R.drawable.icon_player_like_pressed_new));
        CompatAPI.setBackgroundDrawable(downloadIcon, BackgroundCreator.newStateDrawable4Select(R.drawable.icon_player_nodownload_new, R.drawable.icon_player_download_normal_new));
        CompatAPI.setBackgroundDrawable(collectIcon, BackgroundCreator.newStateDrawable4Select(R.drawable.icon_collect_normal_new, R.drawable.icon_collect_pressed_new));
        CompatAPI.setBackgroundDrawable(mIvShare, BackgroundCreator.newStateDrawable4Press(R.drawable.icon_player_share_normal_new, R.drawable.icon_player_share_normal_new));
        CompatAPI.setBackgroundDrawable(customChannelIcon, BackgroundCreator.newStateDrawable4Press(R.drawable.icon_player_nocustomchannel_new, R.drawable.icon_player_customchannel_new));
        UserInterfaceHelper.setVisibility(customChannelIcon, showCustomChannel ? View.VISIBLE : View.GONE);

        // The 10dp gap is the margin at the two outer ends of the row.
        int gap = ScreenUtil.dip2px(mContext, 10);
        // 屏幕短边
        int screenShortSide = Math.min(ScreenUtil.getScreenWidth(mContext), ScreenUtil.getScreenHeight(mContext));
        // For example, with a 1080px short side, 22dp converting to 66px and 10dp to 30px, four
        // icons give (1080-264-60)/6 = 126px per side. Five icons give (1080-330-60)/8 = 86px
        // after integer division. The short side keeps the spacing the same in both orientations.
        int viewWidth = ScreenUtil.dip2px(mContext, 22);

        // 去掉图标宽度和两侧留白后，剩余宽度平分为相邻图标之间的左右边距
        int leftRightMargin = (screenShortSide - viewWidth * (showCustomChannel ? 5 : 4) - gap * 2) / (showCustomChannel ? 8 : 6);
        setViewMargins(downloadIcon, leftRightMargin, leftRightMargin);

        setViewMargins(collectIcon, leftRightMargin, leftRightMargin);

        // Without the custom channel, share is the last icon, so its right margin is the outer
        // gap.
        setViewMargins(mIvShare, leftRightMargin, showCustomChannel ? leftRightMargin : gap);

        // The like block is the first item, so its left margin is the outer gap.
        setViewMargins(likeLayout, gap, leftRightMargin);

        // The negative left margin pulls the count text back over the like block's right spacing,
        // so the number sits next to the heart.
        setViewMargins(mTvPraise, -leftRightMargin, 0);

        setViewMargins(customChannelIcon, leftRightMargin, gap);

    }

    @WithTryCatchRuntime
    public void updateShareBubble() {
        // Both indicators are hidden first, so any flag value other than the two handled ones
        // shows neither.
        sharePresentIcon.setVisibility(View.GONE);
        shareRedPoint.setVisibility(View.GONE);
        // The red dot appears only while the persisted flag is still false. shareClick sets that
        // flag once the dot has been seen and tapped.
        if (Constants.SHOW_SHARE_RED_POINT == 1 && !PreferencesUtil.getBoolean("pref_key_share_red_point", false)) {
            shareRedPoint.setVisibility(View.VISIBLE);
            ShapeDrawable drawabel = new ShapeDrawable(new ImgoCircleShape().setColor(ContextCompat.getColor(mContext, com.cyvenor.live.R.color.color_FF0000)));
            CompatAPI.setBackgroundDrawable(shareRedPoint, drawabel);
        } else if (Constants.SHOW_SHARE_RED_POINT == 2) {
            // Flag value 2 shows the present icon, and the preference is not checked.
            sharePresentIcon.setVisibility(View.VISIBLE);
        }
    }

    @WithTryCatchRuntime
    private void initClick() {
        // Every action button routes to its own handler, and each handler reports a click with its
        // own index: 1 for expand, 2 for like, 4 for download, 5 for collect, 6 for share.
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleClick();
            }
        });

        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                // A like is only sent once per selection state. A second tap on a selected heart
                // still reports the click but does not count again.
                if (!likeIcon.isSelected()) {
                    praise();
                }
                // The click is reported whether or not a like was sent.
                reportClick(2, null);

            }
        });
        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareClick();
            }
        });
        downloadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadClick();
            }
        });
        collectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addOrRemoveCollect();
                // The report comes after the toggle call, and the collect request finishes later,
                // so this report does not know the request outcome.
                reportClick(5, null);
            }
        });
    }

    /**
     * Every click in this render is reported under the same event name, with the index as the
     * position and an optional name.
     */
    final void reportClick(int index, String name) {
        // A null name is reported as an empty string. The video id is attached to every click
        // event when mVideoInfo is set.
        EventClickData eventClickData = new EventClickData("pfc", String.valueOf(index), name == null ? "" : name);
        // Without video info, the event is sent without a content id.
        if (mVideoInfo != null) {
            eventClickData.setCpid(mVideoInfo.videoId);
        }
        ClickEvent.createEvent(ImgoApplication.getContext()).reportData(eventClickData);
    }

    @WithTryCatchRuntime
    final void titleClick() {
        // Overseas builds and the debug channel call the handler directly, so an exception still
        // propagates there. Other builds catch every Throwable, print it and report it to
        // CrashReporter with the activity stack, so a failing UI handler does not crash the page.
        // The same three-way pattern is used by every public or click entry point below.
        if (AppBaseInfoUtil.isOverSea()) {
            toggleExpand();
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            toggleExpand();
        } else {
            try {
                toggleExpand();
            } catch (Throwable tr) {
                tr.printStackTrace();
                CrashReporter.report("1", tr, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    private void toggleExpand() {
        // The expand arrow rotates back and the description collapses; the collapse clears its
        // text only when its animation ends.
        if (expanded) {
            Animation backAnim = AnimationUtils.loadAnimation(mContext, com.rallerel.imgo.activity.R.anim.rotate_second_half_circle);

            mIvExpand.startAnimation(backAnim);
            // 纯UI相关
            unShowDetailInfo();

            expanded = false;
        } else {
            Animation backAnim = AnimationUtils.loadAnimation(mContext, com.rallerel.imgo.activity.R.anim.rotate_half_circle);
            mIvExpand.startAnimation(backAnim);
            // 纯UI相关
            showDetailInfo();

            // Only expanding is reported as click index 1; collapsing sends no event.
            expanded = true;
            //点击
            reportClick(1, null);
        }

    }

    /**
     * 底部右侧分享事件
     */
    @WithTryCatchRuntime
    final void shareClick() {
        // The listener opens sharing. The red dot is then cleared in memory and persisted as seen,
        // so updateShareBubble will not show it again.
        if (AppBaseInfoUtil.isOverSea()) {
            if (listener != null) {
                listener.onShareItemClicked();
            }
            // Only a visible dot changes the flags, so repeated share taps do not write the
            // preference again.
            if (shareRedPoint.getVisibility() == View.VISIBLE) {
                shareRedPoint.setVisibility(View.GONE);
                // Resetting the shared constant hides the dot for other renders in this process
                // without waiting for the async preference write.
                Constants.SHOW_SHARE_RED_POINT = 0;
                PreferencesUtil.putBooleanAsync("pref_key_share_red_point", true);
            }
            //点击
            reportClick(6, null);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            if (listener != null) {
                listener.onShareItemClicked();
            }
            if (shareRedPoint.getVisibility() == View.VISIBLE) {
                shareRedPoint.setVisibility(View.GONE);
                Constants.SHOW_SHARE_RED_POINT = 0;
                PreferencesUtil.putBooleanAsync("pref_key_share_red_point", true);
            }
            //点击
            reportClick(6, null);
        } else {
            try {
                if (listener != null) {
                    listener.onShareItemClicked();
                }
                if (shareRedPoint.getVisibility() == View.VISIBLE) {
                    shareRedPoint.setVisibility(View.GONE);
                    Constants.SHOW_SHARE_RED_POINT = 0;
                    PreferencesUtil.putBooleanAsync("pref_key_share_red_point", true);
                }
                //点击
                reportClick(6, null);
            } catch (Throwable tr) {
                tr.printStackTrace();
                CrashReporter.report("1", tr, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * 底部中间下载事件
     */
    @WithTryCatchRuntime
    final void downloadClick() {
        // Same guarded dispatch as titleClick, wrapping onDownloadClicked.
        if (AppBaseInfoUtil.isOverSea()) {
            onDownloadClicked();
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onDownloadClicked();
        } else {
            try {
                onDownloadClicked();
            } catch (Throwable tr) {
                tr.printStackTrace();
                CrashReporter.report("1", tr, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * Chooses a response from the server's download fields. A missing tip falls back to the
     * generic cannot-download string, and the click is reported as index 4 after any branch.
     */
    private void onDownloadClicked() {
        String defaultTip = mContext.getString(com.rallerel.imgo.activity.R.string.video_can_not_download);
        if (mVideoInfo != null) {
            // Only downloadable==1 with a tips object reaches the tag checks; any other
            // combination just shows a toast.
            if (mVideoInfo.downloadable == 1 && mVideoInfo.downloadTips != null) {
                // Tag 9000 builds download parameters and hands them to the listener. If the
                // parameters or the listener are missing, it shows the default toast instead.
                if (mVideoInfo.downloadTips.tag == 9000) {
                    DownloadInputParams params = getDownloadParams();
                    if (params != null && listener != null) {
                        // JUMP TO DOWNLOAD PAGE
                        listener.onDownloadItemClicked(params);
                    } else {
                        ToastUtil.showToastShort(defaultTip);
                    }
                } else if (mVideoInfo.downloadTips.tag == 1001) {
                    // Tag 1001 asks the listener for a VIP dialog, passing the server tip or the
                    // default text. Nothing is shown if there is no listener.
                    if (listener != null) {
                        listener.onVipDialogShow(TextUtils.isEmpty(mVideoInfo.downloadTips.tips) ? defaultTip : mVideoInfo.downloadTips.tips);
                    }
                } else {
                    ToastUtil.showToastShort(TextUtils.isEmpty(mVideoInfo.downloadTips.tips) ? defaultTip : mVideoInfo.downloadTips.tips);
                }
            } else {
                // Even when the video is not downloadable, a server tip is preferred over the
                // default text.
                ToastUtil.showToastShort((mVideoInfo.downloadTips != null && !TextUtils.isEmpty(mVideoInfo.downloadTips.tips)) ? mVideoInfo.downloadTips.tips : defaultTip);
            }
        } else {
            // Without video info, the default message is always shown.
            ToastUtil.showToastShort(defaultTip);
        }
        //点击
        reportClick(4, null);
    }

    /**
     * 当前界面的收藏状态，只能用于UI变化。刷新收藏状态需要调用 {@link InfoRender#refreshCollectStatus(boolean isCollected, boolean fromUser)}
     *
     * @param isCollected 刷新的收藏状态
     * @param fromUser    是否操作触发
     */
    @WithTryCatchRuntime
    private void changeCollectIcon(final boolean isCollected, final boolean fromUser) {
        // Same guarded dispatch, wrapping updateCollectIcon.
        if (AppBaseInfoUtil.isOverSea()) {
            updateCollectIcon(isCollected, fromUser);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            updateCollectIcon(isCollected, fromUser);
        } else {
            try {
                updateCollectIcon(isCollected, fromUser);
            } catch (Throwable tr) {
                tr.printStackTrace();
                CrashReporter.report("1", tr, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    private void updateCollectIcon(final boolean isCollected, final boolean fromUser) {
        // The guide waits 3300 ms instead of 2000 ms when the info data marks the guide as
        // delayed.
        boolean showGuideDelay = playerInfoLayer != null && playerInfoLayer.infoData != null && playerInfoLayer.infoData.guideDelayed;
        // The check runs later on the icon's thread, so conditions are read at that time. If the
        // user has rotated the screen or left the info tab by then, the guide is skipped.
        collectIcon.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Screen modes 0 and 2 count as portrait here; the guide is shown only in those
                // modes.
                boolean isScreenPortrait = PlayerCenter.sScreenMode == 0 || PlayerCenter.sScreenMode == 2;
                boolean isInfoTabShowing = mContext instanceof VodPlayerPageActivity && ((VodPlayerPageActivity) mContext).isInfoTabShowing();
                if (!collectGuideShown && isScreenPortrait && isInfoTabShowing) {
                    // Only the presence of the key matters, so an earlier showing in any session
                    // blocks the guide for good.
                    collectGuideShown = PreferencesUtil.containsKey("collect_guide_showed");
                    if (!collectGuideShown) {
                        ViewGroup root = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.player_info_collect_bubble, null);
                        View indicatorView = root.findViewById(R.id.ivIndicator);
                        collectGuidePopup = UserVideoCollectUtil.showCollectGuide(mContext,
                                root,
                                indicatorView,
                                collectIcon,
                                null,
                                R.style.showPopupAnimation
                        );
                        // The key is written before collectGuideShown is set, so both the
                        // persisted and in-memory checks stop later showings.
                        PreferencesUtil.putStringAsync("collect_guide_showed", "");
                        collectGuideShown = true;
                    }
                }
            }
        }, showGuideDelay? 3300 : 2000);

        // The beat animation runs only for user-triggered changes, not for state loaded from the
        // server.
        if (fromUser) {
            Animation beatAnimation = AnimationUtils.loadAnimation(mContext, com.rallerel.imgo.activity.R.anim.heart_beat_scale);
            if (collectIcon != null) {
                collectIcon.startAnimation(beatAnimation);
            }
        }
        // Setting selected switches the selector image, and toggleCollect reads it on the next tap
        // to choose between add and remove.
        if (isCollected) {
            if (collectIcon != null) {
                collectIcon.setSelected(true);
            }
        } else {
            if (collectIcon != null) {
                collectIcon.setSelected(false);
            }
        }
    }

    /**
     * 隐藏+1
     */
    public void hideLikeIncrement() {
        // Hides the "+1" label immediately, for example when the owner needs to stop it before the
        // fade animation ends.
        likePlusOneText.setVisibility(View.GONE);
    }

    /**
     * 当前界面切换剧集，使UI重置
     */
    @WithTryCatchRuntime
    public void reset() {
        // Same guarded dispatch, wrapping resetViews, for use when the episode changes in place.
        if (AppBaseInfoUtil.isOverSea()) {
            resetViews();
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            resetViews();
        } else {
            try {
                resetViews();
            } catch (Throwable tr) {
                tr.printStackTrace();
                CrashReporter.report("1", tr, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * 底部左侧点赞点赞事件
     */
    @WithTryCatchRuntime
    final void praise() {
        // Same guarded dispatch, wrapping doPraise.
        if (AppBaseInfoUtil.isOverSea()) {
            doPraise();
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doPraise();
        } else {
            try {
                doPraise();
            } catch (Throwable tr) {
                tr.printStackTrace();
                CrashReporter.report("1", tr, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * 点赞：更新本地UI并请求点赞接口
     */
    private void doPraise() {
        // The UI is updated before the request, and nothing in this method reverts the heart or
        // the count if the request fails.
        likeIcon.setSelected(true);
        // 更新页头vid对应的点赞UI
        updateLikeUI();

        // The "+1" label is visible only while the fade-up animation runs; the listener shows it
        // on start and hides it on end.
        Animation anim = AnimationUtils.loadAnimation(mContext, com.rallerel.imgo.activity.R.anim.fade_up);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                likePlusOneText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                likePlusOneText.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        likePlusOneText.startAnimation(anim);

        // The local UI still changes without a video id, but no request is sent.
        if (mVideoInfo == null || TextUtils.isEmpty(mVideoInfo.videoId)) {
            return;
        }

        // Device and user identifiers are always sent; clip and playlist ids are added only when
        // present.
        HttpParams httpParams = new HttpParams();
        httpParams.put("vid", mVideoInfo.videoId);
        httpParams.put("did", AppBaseInfoUtil.getDeviceId());
        httpParams.put("oaid", AppBaseInfoUtil.getOAID());
        httpParams.put("uid", AppBaseInfoUtil.getUUId());
        if (!TextUtils.isEmpty(mVideoInfo.clipId)) {
            httpParams.put("cid", mVideoInfo.clipId);
        }
        if (!TextUtils.isEmpty(mVideoInfo.plId)) {
            httpParams.put("pid", mVideoInfo.plId);
        }
        // The request uses a callback that takes no result data, so the response does not change
        // the UI.
        if (mTaskStarter != null) {
            mTaskStarter.startTask("http://vc.video.example/v2/like", httpParams, new ImgoHttpCallBackNoResult());
        }
    }

    /**
     * 重置UI
     */
    private void resetViews() {
        // Clears the like state and count so the next episode starts unliked, until
        // refreshVideoDetail fills the count again.
        likeIcon.setSelected(false);
        mTvPraise.setText("");

        // Collapses without animation: the flag, the text and the arrow image are reset directly.
        expanded = false;
        detailText.setText("");
        detailText.setVisibility(View.GONE);
        mIvExpand.setImageResource(R.drawable.icon_video_detail_expand);
        likePlusOneText.setVisibility(View.GONE);
    }

    /**
     * Re-applies the same selector drawables as layoutActionIcons for four of the icons, so they
     * pick up theme resources after a night-mode switch; margins and the custom channel icon are
     * not touched.
     */
    public void onNightModeChange() {
        CompatAPI.setBackgroundDrawable(likeIcon, BackgroundCreator.newStateDrawable4Select(R.drawable.icon_player_like_normal_new, R.drawable.icon_player_like_pressed_new));
        CompatAPI.setBackgroundDrawable(downloadIcon, BackgroundCreator.newStateDrawable4Select(R.drawable.icon_player_nodownload_new, R.drawable.icon_player_download_normal_new));
        CompatAPI.setBackgroundDrawable(collectIcon, BackgroundCreator.newStateDrawable4Select(R.drawable.icon_collect_normal_new, R.drawable.icon_collect_pressed_new));
        CompatAPI.setBackgroundDrawable(mIvShare, BackgroundCreator.newStateDrawable4Press(R.drawable.icon_player_share_normal_new, R.drawable.icon_player_share_normal_new));
    }

    /**
     * 底部右侧收藏/取消收藏事件
     */
    @WithTryCatchRuntime
    final void addOrRemoveCollect() {
        // Same guarded dispatch, wrapping toggleCollect.
        if (AppBaseInfoUtil.isOverSea()) {
            toggleCollect();
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            toggleCollect();
        } else {
            try {
                toggleCollect();
            } catch (Throwable tr) {
                tr.printStackTrace();
                CrashReporter.report("1", tr, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * Uses the collect icon's selected flag to choose between cancel and add, and the login state
     * to choose between the server and local cache. The icon and toast change through
     * refreshCollectStatus only when that path succeeds.
     */
    private void toggleCollect() {
        loadLoginState();
        if (mTaskStarter != null) {
            // The page type decides which ids identify the cached collect record. Type 2 is used
            // when the info layer has no type info.
            final int type = (playerInfoLayer != null && playerInfoLayer.infoData != null && playerInfoLayer.infoData.typeInfo != null) ? playerInfoLayer.infoData.typeInfo.type : 2;
            // This is captured before any request, so a callback works with the state at tap time
            // even if the icon changes meanwhile.
            final boolean isCancelCollect = collectIcon.isSelected();

            //通用渠道 - 通用埋点
            StringBuilder ext = new StringBuilder();
            if (isCancelCollect) {
                ext.append("status=2");
            } else {
                ext.append("status=1");
            }
            ext.append("&").append("perman=1");
            // If encoding fails, the event is still reported with an empty extra string.
            String extBuild = "";
            try {
                // URL-encoding the extra string turns "status=2&perman=1" into
                // "status%3D2%26perman%3D1", so it travels as one parameter value.
                extBuild = URLEncoder.encode(ext.toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtil.e(TAG, e.getMessage());
            }
            // This statistics event is sent for every collect tap, before the request result is
            // known.
            EventClickData eventClickData = new EventClickData("btclick", "1", extBuild);
            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);

            // A selected icon means the video is already collected, so this tap removes it.
            if (isCancelCollect) {
                if (loggedIn) {
                    // 取消已收藏内容（已登录状态）
                    UserVideoCollectUtil.removeCollect(mTaskStarter, new ImgoHttpCallBackNoResult() {
                        @Override
                        public void success(JsonVoid jv) {
                            super.success(jv);
                            VideoCollect videoCollect = new VideoCollect();
                            // Types 4, 6, 9, 10 and 11 key the record by clip id in pid with vType
                            // 1; types 5 and 7 by video id with vType 3; any other type by
                            // playlist and video id with vType 2. This mapping must match how the
                            // records were cached, or the delete will not find them.
                            if (type == 4 || type == 6 || type == 9 || type == 10 || type == 11) {
                                videoCollect.vType = 1;
                                videoCollect.pid = mVideoInfo.clipId;
                            } else if (type == 5 || type == 7) {
                                videoCollect.vType = 3;
                                videoCollect.vid = mVideoInfo.videoId;
                            } else {
                                videoCollect.vType = 2;
                                videoCollect.pid = mVideoInfo.plId;
                                videoCollect.vid = mVideoInfo.videoId;
                            }
                            mCacheManager.deleteVideoCollect(videoCollect);
                            // Passing !isCancelCollect, which is false here, unselects the icon
                            // and shows the removed toast.
                            refreshCollectStatus(!isCancelCollect, true);
                        }

                        @Override
                        public void failed(int failureType, int httpCode, @Nullable String httpMsg, @Nullable Throwable throwable) {
                            super.failed(failureType, httpCode, httpMsg, throwable);
                        }

                    }, mVideoInfo.plId, mVideoInfo.clipId, mVideoInfo.videoId);

                } else {
                    // 取消已收藏内容（未登录状态）
                    VideoCollect videoCollect = new VideoCollect();
                    // Same key mapping as the logged-in success path, applied at once because no
                    // server call is needed.
                    if (type == 4 || type == 6 || type == 9 || type == 10 || type == 11) {
                        videoCollect.vType = 1;
                        videoCollect.pid = mVideoInfo.clipId;
                    } else if (type == 5 || type == 7) {
                        videoCollect.vType = 3;
                        videoCollect.vid = mVideoInfo.videoId;
                    } else {
                        videoCollect.vType = 2;
                        videoCollect.pid = mVideoInfo.plId;
                        videoCollect.vid = mVideoInfo.videoId;
                    }
                    mCacheManager.deleteVideoCollect(videoCollect);
                    // Without login, the removal takes effect locally and the icon updates
                    // synchronously.
                    refreshCollectStatus(!isCancelCollect, true);
                }
            } else {
                if (loggedIn) {
                    // 新增到收藏（已登录状态）
                    UserVideoCollectUtil.addCollectForLogined(mTaskStarter, new ImgoHttpCallBackNoResult() {
                        // On success the icon becomes selected. Failure only runs the base
                        // handling, so the icon keeps its old state.
                        @Override
                        public void success(JsonVoid jv) {
                            super.success(jv);
                            refreshCollectStatus(!isCancelCollect, true);
                        }

                        @Override
                        public void failed(int failureType, int httpCode, @Nullable String httpMsg, @Nullable Throwable throwable) {
                            // No local change on failure, so the user can tap again.
                            super.failed(failureType, httpCode, httpMsg, throwable);
                        }

                    }, mVideoInfo.plId, mVideoInfo.clipId, mVideoInfo.videoId);
                } else {
                    // 新增到收藏（未登录状态）
                    UserVideoCollectUtil.addCollectForUnLogined(mTaskStarter, new ImgoHttpCallBack<CollectPreAddEntity>() {
                        @Override
                        public void previewCache(@Nullable CollectPreAddEntity data) {
                        }

                        @Override
                        public void success(@NonNull CollectPreAddEntity data) {
                            // The server returns the record to cache. Without a data body, nothing
                            // is cached and the icon stays unselected.
                            if (data.data != null) {
                                VideoCollect videoCollect = new VideoCollect();
                                videoCollect.pid = data.data.pid;
                                videoCollect.vid = data.data.vid;
                                videoCollect.type = data.data.type;
                                videoCollect.createTime = data.data.createTime;
                                videoCollect.vType = data.data.vType;

                                // The local cache keeps collects made without login, using the
                                // record fields the server returned.
                                mCacheManager.cacheVideoCollect(videoCollect);

                                refreshCollectStatus(!isCancelCollect, true);
                            }
                        }

                        @Override
                        public void failed(int failureType, int httpCode, @Nullable String httpMsg, @Nullable Throwable throwable) {
                            super.failed(failureType, httpCode, httpMsg, throwable);
                        }
                    }, mVideoInfo.plId, mVideoInfo.clipId, mVideoInfo.videoId);
                }
            }
        }
    }

    /**
     * Stores the result on the info layer for other readers, shows a toast only for user actions,
     * then updates the icon.
     */
    private void onCollectResult(boolean isCollected, boolean fromUser) {
        if (playerInfoLayer != null) {
            // The info layer's flag is set before the icon changes, so it reflects the new state
            // even if the icon update fails.
            playerInfoLayer.isCollected = isCollected;
        }
        // Both branches end in the same icon update; only the toast text differs.
        if (isCollected) {
            if (fromUser) {
                ToastUtil.showToastShort(R.string.video_add_collect_success);
            }
            changeCollectIcon(isCollected, fromUser);
        } else {
            if (fromUser) {
                ToastUtil.showToastShort(R.string.video_remove_collect_success);
            }
            changeCollectIcon(isCollected, fromUser);
        }
    }

    /**
     * 刷新当前界面的收藏状态，对应收藏状态可通过{@link InfoRender#collectIcon} 查看
     *
     * @param isCollected 刷新的收藏状态
     * @param fromUser    是否操作触发
     */
    @WithTryCatchRuntime
    public void refreshCollectStatus(final boolean isCollected, final boolean fromUser) {
        // Public entry for both server-loaded state (fromUser false, no toast or animation) and
        // user actions.
        if (AppBaseInfoUtil.isOverSea()) {
            onCollectResult(isCollected, fromUser);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onCollectResult(isCollected, fromUser);
        } else {
            try {
                onCollectResult(isCollected, fromUser);
            } catch (Throwable tr) {
                tr.printStackTrace();
                CrashReporter.report("1", tr, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * 隐藏收藏气泡引导
     */
    private void dismissCollectGuide() {
        // Dismissing only a showing popup makes repeated orientation changes harmless.
        if (collectGuidePopup != null && collectGuidePopup.isShowing()) {
            collectGuidePopup.dismiss();
        }
    }

    /**
     * 横竖屏切换：
     */
    @WithTryCatchRuntime
    public void screenOrientationChanged() {
        // Same guarded dispatch, wrapping dismissCollectGuide so the bubble does not stay attached
        // to the old layout after rotation.
        if (AppBaseInfoUtil.isOverSea()) {
            dismissCollectGuide();
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            dismissCollectGuide();
        } else {
            try {
                dismissCollectGuide();
            } catch (Throwable tr) {
                tr.printStackTrace();
                CrashReporter.report("1", tr, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * Copies dynamicData and mVideoInfo into the views. Each optional field hides its view when
     * empty, so a rebind clears fields that were shown for a previous video.
     */
    private void bindVideoInfo() {
        if (dynamicData != null) {
            // A zero like count shows empty text, which updateLikeUI treats as 0 on the next like.
            mTvPraise.setText(dynamicData.like == 0 ? "" : dynamicData.likeStr);
            // The play count is the server's formatted string followed by the localized suffix.
            StringBuilder play = new StringBuilder(dynamicData.allStr);
            playCountText.setText(play.append(mContext.getString(R.string.play_count)).toString());
        } else {
            playCountText.setText(R.string.play_detail_no_collection_desc_yet);
        }
        if (mVideoInfo != null) {
            collectionNameText.setText(mVideoInfo.title);

            // The corner label is shown only when both its color and its text are present;
            // otherwise it is hidden.
            if (cornerStyleText != null) {
                if (mVideoInfo.cornerLabelStyle != null && !TextUtils.isEmpty(mVideoInfo.cornerLabelStyle.color)
                        && !TextUtils.isEmpty(mVideoInfo.cornerLabelStyle.font)) {
                    cornerStyleText.setVisibility(View.VISIBLE);
                    mHolder.setHeadCornerIcon(com.rallerel.imgo.activity.R.id.tvIconStyle, parseColor(mVideoInfo.cornerLabelStyle.color), mVideoInfo.cornerLabelStyle.font);
                } else {
                    cornerStyleText.setVisibility(View.GONE);
                }
            }
            // The icon looks selected only for a downloadable video on a non-zero data type.
            // setDataType recomputes this when the type changes.
            downloadIcon.setSelected(1 == mVideoInfo.downloadable && mDataType != 0);
            if (!TextUtils.isEmpty(mVideoInfo.scores)) {
                scoresText.setVisibility(View.VISIBLE);
                scoresText.setText(mVideoInfo.scores);
                pointText.setVisibility(View.VISIBLE);
            } else {
                scoresText.setVisibility(View.GONE);
                pointText.setVisibility(View.GONE);
            }
            // The category name gets a trailing separator, and the update tip below gets a leading
            // one, so either can be hidden without a stray dot.
            if (!TextUtils.isEmpty(mVideoInfo.fstlvlName)) {
                mTvName.setVisibility(View.VISIBLE);
                mTvName.setText(mVideoInfo.fstlvlName + " · ");
            } else {
                mTvName.setVisibility(View.GONE);
            }
            // For example, with a category "Drama" and a tip "Updated to 10", the row reads "Drama
            // · " followed by " · Updated to 10".
            if (!TextUtils.isEmpty(mVideoInfo.updateTips)) {
                updateTipsText.setVisibility(View.VISIBLE);
                updateTipsText.setText(" · " + mVideoInfo.updateTips);
            } else {
                updateTipsText.setVisibility(View.GONE);
            }
        }


    }

    /**
     * 刷新视频信息
     */
    @WithTryCatchRuntime
    public void refreshVideoDetail() {
        // Same guarded dispatch, wrapping bindVideoInfo.
        if (AppBaseInfoUtil.isOverSea()) {
            bindVideoInfo();
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bindVideoInfo();
        } else {
            try {
                bindVideoInfo();
            } catch (Throwable tr) {
                tr.printStackTrace();
                CrashReporter.report("1", tr, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    @WithTryCatchRuntime
    private int parseColor(String hex) {
        // Passes 0 as the fallback color for text MgtvColor cannot parse.
        return MgtvColor.parseColor(hex, 0);
    }

    @WithTryCatchRuntime
    private void updateDesc() {
        // The no-description string is used both when the list is empty and for each empty line
        // within it.
        String desc = mContext.getResources().getString(R.string.play_detail_no_collection_desc_yet);
        // An empty or null-safe empty list shows only the placeholder.
        if (ListUtils.isEmpty(mVideoInfo.detail)) {
            detailText.setText(desc);
            detailText.setVisibility(View.VISIBLE);
        } else {
            StringBuffer temp = new StringBuffer();
            int index = 0;
            for (String str : mVideoInfo.detail) {
                if (TextUtils.isEmpty(str)) {
                    str = desc;
                }
                // 除最后一行外，每行末尾换行
                if (index++ < mVideoInfo.detail.size() - 1) {
                    // For example, ["A", "", "C"] becomes "A\n", then the placeholder plus "\n",
                    // then "C", with no trailing newline.
                    str = str + "\n";
                }
                temp.append(str);
            }
            // Adds 24px of extra spacing with a 0.8 multiplier between the joined lines.
            detailText.setLineSpacing(24.0f, 0.8f);
            detailText.setText(temp);
            detailText.setVisibility(View.VISIBLE);
        }
    }

    /***
     * 展开具体描述
     */
    @WithTryCatchRuntime
    private void showDetailInfo() {
        // Fills the description before starting the scale animation, so the text animates in, and
        // lets the title wrap to five lines while expanded.
        if (AppBaseInfoUtil.isOverSea()) {
            Animation backAnim = AnimationUtils.loadAnimation(mContext, com.rallerel.imgo.activity.R.anim.scale_out_top);
            updateDesc();
            detailText.startAnimation(backAnim);
            // Five lines while expanded; unShowDetailInfo restores a single line.
            collectionNameText.setMaxLines(5);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            Animation backAnim = AnimationUtils.loadAnimation(mContext, com.rallerel.imgo.activity.R.anim.scale_out_top);
            updateDesc();
            detailText.startAnimation(backAnim);
            collectionNameText.setMaxLines(5);
        } else {
            try {
                Animation backAnim = AnimationUtils.loadAnimation(mContext, com.rallerel.imgo.activity.R.anim.scale_out_top);
                updateDesc();
                detailText.startAnimation(backAnim);
                collectionNameText.setMaxLines(5);
            } catch (Throwable tr) {
                tr.printStackTrace();
                CrashReporter.report("1", tr, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /***
     * 隐藏具体描述
     */
    @WithTryCatchRuntime
    private void unShowDetailInfo() {
        // The collapse animation runs first, and the text is cleared, hidden and the title
        // returned to one line only when it ends, so the content stays visible while shrinking.
        if (AppBaseInfoUtil.isOverSea()) {
            Animation backAnim = AnimationUtils.loadAnimation(mContext, com.rallerel.imgo.activity.R.anim.scale_in_top);
            backAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clearing the text here, not before the animation, keeps the shrinking view
                    // from going blank.
                    detailText.setText("");
                    detailText.setVisibility(View.GONE);
                    collectionNameText.setMaxLines(1);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            detailText.startAnimation(backAnim);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            Animation backAnim = AnimationUtils.loadAnimation(mContext, com.rallerel.imgo.activity.R.anim.scale_in_top);
            backAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    detailText.setText("");
                    detailText.setVisibility(View.GONE);
                    collectionNameText.setMaxLines(1);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            detailText.startAnimation(backAnim);
        } else {
            try {
                Animation backAnim = AnimationUtils.loadAnimation(mContext, com.rallerel.imgo.activity.R.anim.scale_in_top);
                backAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        detailText.setText("");
                        detailText.setVisibility(View.GONE);
                        collectionNameText.setMaxLines(1);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                detailText.startAnimation(backAnim);
            } catch (Throwable tr) {
                tr.printStackTrace();
                CrashReporter.report("1", tr, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * Requires mVideoInfo to be set, because the download icon state is recomputed immediately.
     */
    public void setDataType(int dataType) {
        mDataType = dataType;
        // Same rule as bindVideoInfo: selected only when downloadable==1 and the type is non-zero.
        downloadIcon.setSelected(1 == mVideoInfo.downloadable && mDataType != 0);
    }

    /**
     * No view changes; the value is only carried into the download parameters.
     */
    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    /**
     * Copies the ids and page values needed by the download page. It returns null without video
     * info, and onDownloadClicked then shows the default toast.
     */
    @WithTryCatchRuntime
    private DownloadInputParams getDownloadParams() {
        DownloadInputParams params = null;
        if (mVideoInfo != null) {
            params = new DownloadInputParams();
            params.dataType = mDataType;
            params.videoId = mVideoInfo.videoId;
            params.clipId = mVideoInfo.clipId;
            params.plId = mVideoInfo.plId;
            params.displayType = displayType;
            params.pageCount = mVideoInfo.pageCount;
            params.fstlvlId = mVideoInfo.fstlvlId;
            // An empty play priority stays empty; any other value is converted by BigDataReporter
            // before being passed on.
            params.playPriority = TextUtils.isEmpty(mVideoInfo.playPriority) ? "" : BigDataReporter.playPriority2ptOrCpn(mVideoInfo.playPriority);
        }
        return params;
    }

    /**
     * Implemented by the page that owns this render, which opens the screens this render cannot
     * open itself.
     */
    public interface InfoActionListener {

        void onShareItemClicked();

        void onDownloadItemClicked(DownloadInputParams params);

        void onVipDialogShow(String tips);
    }

    /**
     * Parameters handed to the download page. The defaults are empty ids, pageCount -1 and
     * dataType 0.
     */
    public static class DownloadInputParams {
        public String videoId = "";
        public String plId = "";
        public String clipId = "";
        public String fstlvlId = "";//一级分类
        public String playPriority;
        /**
         * Stays -1 unless copied from the video info.
         */
        public int pageCount = -1;
        public int displayType;
        public int dataType = 0;
    }

    //mangoTagRender

    public void setDispatchTouchDataListener(PlayerRender.DispatchTouchData dispatchTouchDataListener) {
        // The tag renderer is created in the constructor; these methods only forward to it.
        if (mangoTagRender != null) {
            mangoTagRender.setDispatchTouchDataListener(dispatchTouchDataListener);
        }
    }

    /**
     * Passes the list straight to the tag renderer, which redraws its tags.
     */
    public void setMangoTags(List<MangoTagEntity.DataInfo.MangoTagInfo> list) {
        if (mangoTagRender != null) {
            mangoTagRender.updateTag(list);
        }
    }

    /**
     * Returns null only when there is no tag renderer; otherwise it returns what the renderer
     * holds.
     */
    public List<MangoTagEntity.DataInfo.MangoTagInfo> getMangoTag() {
        if(mangoTagRender != null){
          return mangoTagRender.getMangoTag();
        }
        return null;
    }

    /**
     * False when there is no tag renderer; otherwise the renderer decides.
     */
    public boolean hasMangoTag(){
        if(mangoTagRender != null){
            return mangoTagRender.hasMangoTag();
        }
        return false;
    }
}
