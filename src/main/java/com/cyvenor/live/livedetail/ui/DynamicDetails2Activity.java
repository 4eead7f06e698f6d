/*
 * Shows one feed post ("dynamic") with its author header, images or an inline video, comments,
 * praises, follow state, sharing and a more menu. Startup takes a DynamicData or an id from the
 * intent and requests the detail endpoint; onSuccess then loads comments, praises and, for video
 * posts, the video URL. Every request goes through the inherited post/get, and every response
 * comes back through onSuccess, onSuccessInError or onFailure, which match on the request URL.
 * Video start then runs through a chain: playVod, an optional free-stream order query
 * (mJianQuanCallBack), an optional play-URL swap (PlayLTVideoStatusCallBack) or a mobile-network
 * warning dialog, and finally playVodAction. Lifecycle callbacks, rotation and network changes
 * share flags such as mIsPauseFlag, mHasNotify and mProgress with that chain.
 */
package com.cyvenor.live.livedetail.ui;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.rallerel.imgo.util.AnswerSwtich;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.live.R;
import com.cyvenor.live.ijkplayer.IjkVideoView;
import com.cyvenor.live.ijkplayer.VideoController;
import com.cyvenor.live.livedetail.adapter.DynamicCommenAdapter;
import com.cyvenor.live.livedetail.common.DetailApplication;
import com.cyvenor.live.livedetail.common.ItemEvent;
import com.cyvenor.live.livedetail.widget.DetailsNotifyDialog;
import com.cyvenor.live.mglive.network.FormEncodingBuilderEx;
import com.cyvenor.live.mglive.share.ShareHelper;
import com.cyvenor.live.mglive.share.ShareProxy;
import com.cyvenor.live.publisher.view.PicturePreView;
import com.cyvenor.live.tools.common.AppInfoManager;
import com.cyvenor.live.tools.common.receiver.network.NetworkChangeManager;
import com.cyvenor.live.tools.common.receiver.network.OnNetworkChangedListerner;
import com.cyvenor.live.tools.data.CustomPlayData;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.VODModel;
import com.cyvenor.live.tools.data.discovery.CommenData;
import com.cyvenor.live.tools.data.discovery.DynamicData;
import com.cyvenor.live.tools.data.discovery.DynamicImag;
import com.cyvenor.live.tools.data.discovery.PraiseData;
import com.cyvenor.live.tools.imageload.transform.GlideRoundTransform;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.network.cdn.CdnCache;
import com.cyvenor.live.tools.open.ICustomOpSDK;
import com.cyvenor.live.tools.open.IFreeOp;
import com.cyvenor.live.tools.open.MgLive;
import com.cyvenor.live.tools.open.MgPreferences;
import com.cyvenor.live.tools.open.free.FSLogUtil;
import com.cyvenor.live.tools.open.free.FSUtil;
import com.cyvenor.live.tools.open.free.MgLiveOrderQueryRep;
import com.cyvenor.live.tools.report.DataBridgeProxy;
import com.cyvenor.live.tools.report.PlayMessageUploadMannager;
import com.cyvenor.live.tools.report.ReportConfig;
import com.cyvenor.live.tools.report.ReportConfigManager;
import com.cyvenor.live.tools.report.ReportUtil;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.cyvenor.live.tools.statistics.PlayStatistics;
import com.cyvenor.live.tools.statistics.common.PageBackstageObserver;
import com.cyvenor.live.tools.storage.SharePreferenceUtils;
import com.cyvenor.live.tools.toolkit.common.ThreadManager;
import com.cyvenor.live.tools.toolkit.thread.BaseInnerHandler;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;
import com.rallerel.mglive.user.UserInfoManager;
import com.cyvenor.live.tools.utils.StringUtil;
import com.cyvenor.live.tools.widget.MediaControlView;
import com.rallerel.mglive.widget.dialog.ConfirmDialog;
import com.rallerel.mglive.freestream.FSNotifyDialog;
import com.cyvenor.live.tools.widget.dialog.WebViewDialog;
import com.rallerel.mglive.widget.live.CustomPopupWindow;
import com.rallerel.mglive.widget.live.CustomSimpleListAdpter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import nortanor.mgtv.com.unicomdirectionaflows.callback.ReqCallback;
import nortanor.mgtv.com.unicomdirectionaflows.bean.response.PlayLTVideoRep;

/**
 * 发现--动态--详情
 */
@Route(path = "/model_detail/star_dynamic_detail")
public class DynamicDetails2Activity extends DetailBaseActivity
        implements View.OnClickListener, ItemEvent, DetailsNotifyDialog.OnButtonClickListener
        , OnNetworkChangedListerner, PageBackstageObserver.IPageObserver, FSNotifyDialog.OnButtonClickListener,
        FSNotifyDialog.OnErrorRetryListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener {

    /**
     * Intent extra holding a plain dynamic id. initData reads it only when no valid serialized
     * DynamicData came in; if it is empty too, the page shows a toast and finishes.
     */
    public static final String KEY_DYNAMIC_ID = "dynamic_id";

    /**
     * Intent extra holding a serialized DynamicData. initData keeps it only if checkDataVali finds
     * both a dynamic id and a uid; otherwise it falls back to the id extra.
     */
    public static final String KEY_DYNAMIC = "dynamicdata";

    /**
     * Int extra read into mSource; it defaults to 0 when the intent lacks it.
     */
    public static final String PAGE_SOURCE = "page_source";// 请求来源

    public static final int SOURCE_LIVE = 3;

    private TextView mCommentCount;

    private EditText mDynamicDetailEdit;

    private Button mDynamicDetailEditSend;

    private FrameLayout mDynamicDetailCommentMain;

    private ListView mDynamicDetailList;

    private FrameLayout mDynamicDetailBackTop;

    private LinearLayout mDynamicDetailEditLay;

    private FrameLayout mDynamicDetailTopBar;

    private RelativeLayout mDynamicDetailFullScreen;

    /**
     * Handles the free-stream play-URL reply that mJianQuanCallBack requests through
     * FSUtil.getPlayVideoUrl. It is a static nested class that keeps this activity in a plain
     * field, and it is created together with the activity.
     */
    private PlayLTVideoStatusCallBack mLaLiuCallBack = new PlayLTVideoStatusCallBack(this);

    private ImageView mIvDynamicDetailHead;
    private TextView mTvDynamicDetailNickName;
    private TextView mTvDynamicDetailInfo;
    private TextView mTvDynamicDetailContent;
    private ImageView mDynamicMgtvImage;
    private PicturePreView mDynamicDetailImageView;
    private FrameLayout mDynamicDetailVideoLay;
    private FrameLayout mDynamicMultiMeidaLay;
    private View mDynamicMgtvView;
    private TextView mTvTakeAttention;

    private ViewGroup mDynamicdDetailBriefHead;
    private ViewGroup mDynamicDetailHead;

    private ShareHelper mShareHelper;

    /**
     * Comment pages gathered so far. Each getComments response is appended here; a successful
     * addComment and onNewIntent clear it, so paging starts again from page 1.
     */
    private List<CommenData> mCommenList;

    /**
     * Praises appended from getPraises responses. updatePraiseView scans this list to decide
     * whether the signed-in user has already praised the post.
     */
    private List<PraiseData> mPraiseList;

    /**
     * Page size for comment requests. The praise request in loadData asks for 8 instead.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Message id used by InnerHanlder. When the delayed message fires, the media control view
     * collapses to its mini form.
     */
    private static final int WHAT_ON_HIDE_MEDIA_CONTROL = 0x02;

    private final InnerHanlder mHandler = new InnerHanlder(this);

    /**
     * First page number. onNewIntent resets mPageIndex to it.
     */
    private int mStartPageIndex = 1;

    /**
     * Current comment page. getMoreList pre-increments it, so the first load-more asks for page 2.
     * A failed detail or comments request rolls it back by one, with a floor of 1.
     */
    private int mPageIndex = mStartPageIndex;

    public static final String KEY_USER_ID = "userId";

    private DynamicData mDynamicData;

    private String mDynamicId;

    private int mSource;

    /**
     * Built anew each time updateView handles a video post, after the previous instance is
     * released. onConfigurationChanged moves it between the portrait container and the full-screen
     * container.
     */
    private IjkVideoView mDynamicDetailVideoView;

    /**
     * URL that all play and report calls use. playVod sets it from the server response, and
     * PlayLTVideoStatusCallBack replaces it with the free-stream URL.
     */
    private String mVideoPath;

    /**
     * Holds mVideoPath as it was just before the free-stream URL request. Reports compare it with
     * mVideoPath to send "1" (empty or equal) or "2" (the URL was swapped).
     */
    private String mStartVedioPath;

    private VideoController mController;

    /**
     * Set once the user answers a notify dialog (onSure, onCancel, onContinuePlay). While it is
     * true, the mobile-network warning paths skip the dialog and play directly.
     */
    private boolean mHasNotify = false;

    private MediaControlView mMedialControlView;

    /**
     * Set when onSwitchNetwork pauses for a mobile-network warning. onSure with a null URL resumes
     * playback and clears it.
     */
    private boolean mChangeToMobileNetwork = false;
    private DetailsNotifyDialog mNotifyDialog = null;
    /**
     * True from onPause until onResume. playVodAction still loads the URL but does not call start
     * while it is set, so replies that arrive in the background do not start playback.
     */
    private AtomicBoolean mIsPauseFlag = new AtomicBoolean(false);

    /**
     * True from onPrepared until completion or error. onStop and onError stop the play-message
     * upload only while it is set.
     */
    private boolean mIsPlaying = false;

    /**
     * Cleared by playVod and set at the end of onPrepared. The CDN success report and the VV
     * report therefore go out once per new play URL, not again on the re-prepare done by resume or
     * restart.
     */
    private boolean mAplay = false;

    /**
     * Worked out by updatePraiseView and flipped on each praise tap; it decides between the remove
     * and add requests.
     */
    private boolean mIsPraised = false;

    /**
     * Portrait video height that onPrepared stores and changeToPortrait restores. The value -1
     * equals ViewGroup.LayoutParams.MATCH_PARENT, so a rotation back before the first prepare
     * makes the view fill its parent.
     */
    private int mVideoHeight = -1;

    /**
     * Portrait video width, paired with mVideoHeight and with the same -1 default.
     */
    private int mVideoWidth = -1;
    private FrameLayout mFlDynamicBack;
    private FrameLayout mDynamicShare;
    private FrameLayout mFlMore;

    /**
     * Receives onStart, onResume, onPause and onStop; onRefreshPage asks it whether the page is in
     * the background.
     */
    private PageBackstageObserver mBackstageObserver = new PageBackstageObserver();

    /**
     * Chooses the branch in showNotifyDialog: false shows the plain DetailsNotifyDialog, true
     * takes the free-stream order-query route.
     */
    private boolean mShowNotifyDialog = true;
    private ImageView mIcomImageView;
    /**
     * Gate checked by showIcon; while it is false, the carrier icon is not shown.
     */
    private boolean freeOpne = true;

    public static final String LIVE_REPORT_CONFIG = "LIVE_REPORT_CONFIG";

    public static final String LIVE_FPID = "LIVE_FPID";
    /**
     * Read from the LIVE_REPORT_CONFIG bundle; initData passes its mFpn and mFpid to
     * ReportConfigManager.
     */
    private ReportConfig mReportConfig;

    public static final String PLAY_TYPE = "PLAY_TYPE";

    public static final String KEY_CHANNELID = "channelId";

    public static final String KEY_TYPE = "type";

    public static final String KEY_MEDIAID = "mediaId";

    public static final String KEY_UID = "uid";

    public static final String KEY_LID = "lid";

    public static final String KEY_RATE = "rate";
    /**
     * Set by onCompletion and onError and cleared by onPrepared. While it is set, a tap on the
     * pause button restarts the video from the beginning.
     */
    private boolean mPlayCompletion = false;
    private CustomPopupWindow mMorePopWindow;
    /**
     * Menu item ids. showMorePopWindow puts them on the ListItemValue entries, and
     * mOnItemClickListener switches on them.
     */
    private static final int POP_MENU_ID_DELETE = 1;
    private static final int POP_MENU_ID_REPORT = 2;
    private static final int POP_MENU_ID_CANCEL = 3;
    private ConfirmDialog mConfirmDialog;
    private ConfirmDialog mReportDialog;
    /**
     * Playback position that pauseVideoPlay saves. resumeVideoPlay seeks to it only when it is
     * above 0, so a video that never played is not started by onResume.
     */
    int mProgress;
    private FSNotifyDialog mFsNotifiDialog = null;
    /**
     * Set after the report request succeeds; the more menu then shows a "reported already" toast
     * instead of opening the report dialog again.
     */
    private boolean mIsReport = false;

    private LinearLayout mLlToolkit;
    private FrameLayout mFlToolkitLayout;
    private FrameLayout mFullScreenVideo;
    private ImageView mPraiseActionImage;
    private LinearLayout mLlComment;
    private TextView mPraiseCount;

    private LinearLayout mPraiseAction;

    /**
     * 初始化页面控件
     */
    private void assignViews() {
        mDynamicDetailTopBar = (FrameLayout) findViewById(R.id.dynamic_detail_top_bar);
        mDynamicDetailBackTop = (FrameLayout) findViewById(R.id.dynamic_detail_return_top);
        mDynamicDetailCommentMain = (FrameLayout) findViewById(R.id.fl_dynamic_detail_comment_main);
        mDynamicDetailEditLay = (LinearLayout) findViewById(R.id.dynamic_detail_edit_lay);
        mDynamicDetailEdit = (EditText) findViewById(R.id.dynamic_detail_edit);
        mDynamicDetailEditSend = (Button) findViewById(R.id.dynamic_detail_edit_send);
        mDynamicDetailList = (ListView) findViewById(R.id.dynamic_detail_list);
        // The comment editor starts hidden. It is shown only by a tap on the comment bar, on the
        // toolkit comment button or on a comment row.
        mDynamicDetailEditLay.setVisibility(View.INVISIBLE);
        mDynamicDetailCommentMain.setOnClickListener(this);
        mDynamicDetailEditLay.setOnClickListener(this);
        mDynamicDetailEditSend.setOnClickListener(this);
        mDynamicDetailBackTop.setOnClickListener(this);
        assignToolkit();
    }

    private void assignToolkit() {
        mFlToolkitLayout = (FrameLayout) findViewById(R.id.fl_title_toolkit_layout);
        mLlToolkit = (LinearLayout) mFlToolkitLayout.findViewById(R.id.ll_title_toolkit);
        mFlDynamicBack = (FrameLayout) mFlToolkitLayout.findViewById(R.id.fl_dynamic_detail_back);
        mPraiseAction = (LinearLayout) mFlToolkitLayout.findViewById(R.id.ll_dynamic_detail_praise);
        mPraiseActionImage = (ImageView) mFlToolkitLayout.findViewById(R.id.iv_dynamic_detail_praise);
        mPraiseCount = (TextView) mFlToolkitLayout.findViewById(R.id.tv_dynamic_detail_praise_count);
        mLlComment = (LinearLayout) mFlToolkitLayout.findViewById(R.id.ll_dynamic_detail_comment);
        mCommentCount = (TextView) mFlToolkitLayout.findViewById(R.id.tv_dynamic_detail_comment_count);
        mDynamicShare = (FrameLayout) mFlToolkitLayout.findViewById(R.id.fl_dynamic_detail_share);
        mFlMore = (FrameLayout) mFlToolkitLayout.findViewById(R.id.fl_dynamic_detail_more);
        mIcomImageView = (ImageView) findViewById(R.id.icon);
        // The icon web dialog is created once here and reused by every showFreeIcon call.
        mWebView = new IconWebViewDiaglog(this);
        mIcomImageView.setOnClickListener(this);
        mFlDynamicBack.setOnClickListener(this);
        mPraiseAction.setOnClickListener(this);
        mLlComment.setOnClickListener(this);
        mDynamicShare.setOnClickListener(this);
        mFlMore.setOnClickListener(this);
    }

    private void assignFullScreenView() {
        mDynamicDetailFullScreen = (RelativeLayout) findViewById(R.id.dynamic_detail_full_screen);
        mFullScreenVideo = (FrameLayout) mDynamicDetailFullScreen.findViewById(R.id.dynamic_detail_full_screen_video_view);
    }


    /**
     * 初始化列表头部控件
     */
    private void assignHeadViews() {
        mDynamicDetailHead = (ViewGroup) LayoutInflater.from(this).inflate(
                R.layout.layout_dynamic_detail_head_2, null);
        // The media area holds the image preview, the inline video container and the tappable
        // cover for externally played videos.
        mDynamicMultiMeidaLay = (FrameLayout) mDynamicDetailHead.findViewById(R.id.dynamic_detail_multimedia_content);
        mDynamicDetailImageView = (PicturePreView) mDynamicDetailHead.findViewById(R.id.dynamic_detail_image_view);
        mDynamicDetailVideoLay = (FrameLayout) mDynamicDetailHead.findViewById(R.id.dynamic_detail_vedio_view);
        mDynamicMgtvView = mDynamicDetailHead.findViewById(R.id.dynamic_detail_mgtv_view);
        mDynamicMgtvImage = (ImageView) mDynamicDetailHead.findViewById(R.id.dynamic_detail_mgtv_image);
        mDynamicdDetailBriefHead = (ViewGroup) LayoutInflater.from(this).inflate(
                R.layout.layout_dynamic_detail_bief_head, null);
        mIvDynamicDetailHead = (ImageView) mDynamicdDetailBriefHead.findViewById(R.id.iv_dynamic_detail_head);
        mTvDynamicDetailNickName = (TextView) mDynamicdDetailBriefHead.findViewById(R.id.tv_dynamic_detail_name);
        mTvDynamicDetailInfo = (TextView) mDynamicdDetailBriefHead.findViewById(R.id.tv_dynamic_detail_info);
        mTvDynamicDetailContent = (TextView) mDynamicdDetailBriefHead.findViewById(R.id.tv_dynamic_detail_content);
        mTvTakeAttention = (TextView) mDynamicdDetailBriefHead.findViewById(R.id.tv_dynamic_detail_attention);
        mIvDynamicDetailHead.setOnClickListener(this);
        mDynamicMgtvView.setOnClickListener(this);
        mDynamicDetailList.setOnItemClickListener(this);
        mTvTakeAttention.setOnClickListener(this);
        // Two header views are added before the comments. List positions 0 and 1 are therefore
        // headers, which is why onItemClick subtracts 2 and the comment button scrolls to position
        // 1.
        mDynamicDetailList.addHeaderView(mDynamicDetailHead);
        mDynamicDetailList.addHeaderView(mDynamicdDetailBriefHead);
        mDynamicCommenAdapter = new DynamicCommenAdapter(this, 45);
        // The adapter's load-more footer calls getMoreList, which requests the next comment page.
        mDynamicCommenAdapter.setmOnLoadMoreClickListener(new DynamicCommenAdapter.OnLoadMoreClick() {

            @Override
            public void onLoadMore() {
                getMoreList();
            }
        });
        mDynamicDetailList.setAdapter(mDynamicCommenAdapter);
        // The confirm dialogs are built here so that the more menu's item listener can show them
        // later.
        initDialog();
        mDynamicDetailList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change of scroll state hides the keyboard and the comment editor.
                hideIme();
                mDynamicDetailEditLay.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Layout toggling runs only in portrait; in landscape the list is hidden behind
                // the full-screen video.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    // The top bar appears once the first header has scrolled off the top of the
                    // list.
                    if (firstVisibleItem > 0) {
                        mDynamicDetailTopBar.setVisibility(View.VISIBLE);
                    } else {
                        mDynamicDetailTopBar.setVisibility(View.INVISIBLE);
                    }
                    // While the comment editor has focus, the bars are left as they are so the
                    // editor stays in place.
                    if (!mDynamicDetailEdit.isFocused()) {
                        if (firstVisibleItem == 0) {
                            // At the top of the list, a count of two or fewer visible rows means
                            // only the headers show: visibleItemCount 2 hides the comment bar and
                            // 3 shows it.
                            if (visibleItemCount <= 2) {
                                updateCommentViewShow(false);
                            } else {
                                updateCommentViewShow(true);
                            }
                            // The floating toolkit shows only while the visible part of the media
                            // area is at least as tall as the toolkit. For example, 200 px of
                            // media still visible against a 240 px toolkit hides it.
                            Rect parentLocalVisibleRect = new Rect();
                            mDynamicMultiMeidaLay.getLocalVisibleRect(parentLocalVisibleRect);
                            int height = parentLocalVisibleRect.height();
                            if (height < mFlToolkitLayout.getHeight()) {
                                mFlToolkitLayout.setVisibility(View.INVISIBLE);
                            } else {
                                mFlToolkitLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mFlToolkitLayout.setVisibility(View.INVISIBLE);
                            updateCommentViewShow(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts to the UI handler so that callers off the main thread can use it. The visibility
     * checks mean that showing an already visible bar does not hide the editor again or call
     * showBottomView again.
     */
    private void updateCommentViewShow(final boolean show) {
        ThreadManager.getInstance().postOnUIHandler(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    if (mDynamicDetailCommentMain.getVisibility() != View.VISIBLE) {
                        mDynamicDetailCommentMain.setVisibility(View.VISIBLE);
                        mDynamicDetailEditLay.setVisibility(View.INVISIBLE);
                        mDynamicCommenAdapter.showBottomView();
                    }
                } else {
                    if (mDynamicDetailCommentMain.getVisibility() != View.INVISIBLE) {
                        mDynamicDetailCommentMain.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Null-safe because it can run before assignToolkit has set the icon view.
     */
    public void hideIcon() {
        if (null != mIcomImageView) {
            mIcomImageView.setVisibility(View.GONE);
        }
    }

    /**
     * The icon code comes from onIconCome. Code "1", "2" or "3" picks the matching drawable, and
     * an empty code hides the view. Any other non-empty code leaves res at 0 and still makes the
     * view visible.
     */
    public void showIcon() {
        if (freeOpne) {
            if (TextUtils.isEmpty(mIcon)) {
                mIcomImageView.setVisibility(View.GONE);
            } else {
                try {
                    int res = 0;
                    if (TextUtils.equals(mIcon, "1")) {//移动
                        res = R.drawable.yidong_icon;
                    } else if (TextUtils.equals(mIcon, "2")) {//联通
                        res = R.drawable.liantong_icon;
                    } else if (TextUtils.equals(mIcon, "3")) {//电信
                        res = R.drawable.dianxing_icon;
                    }
                    mIcomImageView.setVisibility(View.VISIBLE);
                    mIcomImageView.setImageResource(res);
                    mIcomImageView.setOnClickListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String mIcon;
    private String mIconUrl;

    /**
     * Stores the icon code and the description URL from a free-stream reply. showIcon reads the
     * code; an icon tap opens the URL.
     */
    public void onIconCome(PlayLTVideoRep rep) {
        mIcon = rep.getIcon();
        mIconUrl = rep.getDescurl();
    }

    private WebViewDialog mWebView;

    /**
     * Opens the dialog with the given URL and an empty second argument; onClick calls it only when
     * mIconUrl is not empty.
     */
    public void showFreeIcon(String url) {
        mWebView.show(url, "");
    }

    /**
     * WebViewDialog variant that sizes itself to half the screen: the right half when the display
     * is wider than it is tall, the bottom half otherwise.
     */
    private static class IconWebViewDiaglog extends WebViewDialog {

        public IconWebViewDiaglog(Context context) {
            super(context);
        }

        @Override
        public void changeWindow() {
            Window dialogWindow = getWindow();
            if (null != dialogWindow) {
                dialogWindow.setBackgroundDrawableResource(R.drawable.field_control_dialog_bg_shape);
                DisplayMetrics d = new DisplayMetrics();
                WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                m.getDefaultDisplay().getMetrics(d); // 获取屏幕尺寸
                WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                // Example: a 1920x1080 display counts as landscape, so the dialog is 960x1080 at
                // the top right; a 1080x1920 display gives 1080x960 at the bottom.
                if (d.widthPixels > d.heightPixels) {
                    dialogWindow.setWindowAnimations(R.style.dialog_window_right_anim);
                    dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
                    p.width = d.widthPixels / 2;
                    p.height = d.heightPixels;
                } else {
                    dialogWindow.setWindowAnimations(R.style.select_dialog_window_anim);
                    dialogWindow.setGravity(Gravity.BOTTOM);
                    p.width = d.widthPixels;
                    p.height = d.heightPixels / 2;
                }
                dialogWindow.setAttributes(p); // 设置生效
            }
        }
    }

    private void initFsNotifiDialog() {
        // Pausing first saves mProgress and stops the video behind the dialog.
        pauseVideoPlay();
        // The dialog is built lazily and then reused, so it keeps the mDynamicId that was current
        // when it was first created.
        if (null == mFsNotifiDialog) {
            mFsNotifiDialog = new FSNotifyDialog(this, mDynamicId, "1");
            mFsNotifiDialog.setListener(this);
            mFsNotifiDialog.setReaLCallBackistener(this);
        }
    }

    private void setDynamicInfo(String date, String address) {
        // Joins date and address with " | " when both are present. Example: date "d" and address
        // "a" give "d | a"; only one of them gives just that value; neither gives "". updateView
        // passes a null address, so only the date shows.
        StringBuilder sb = new StringBuilder("");
        if (!TextUtils.isEmpty(date)) {
            sb.append(date);
        }

        if (!TextUtils.isEmpty(address)) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(address);
        }
        mTvDynamicDetailInfo.setText(sb.toString());
    }

    /**
     * 更新主播、签名和直播封面信息
     */
    private void updateView() {
        try {
            // Fills the author header, the text and the media area from mDynamicData, then fetches
            // the share config. Any exception or error is printed and swallowed, so a partly
            // filled header stays on screen.
            if (null != mDynamicData) {
                Glide.with(DetailApplication.getAppContext())
                        .load(mDynamicData.getPhoto())
                        .error(R.drawable.actor_defualt_icon)
                        .placeholder(R.drawable.actor_defualt_icon)
                        .transform(new GlideRoundTransform(getContext(), R.dimen.height_70dp))
                        .into(mIvDynamicDetailHead);
                mTvDynamicDetailNickName.setText(mDynamicData.getNickName());
                setDynamicInfo(mDynamicData.getDate(), null);
                // Content that is blank after trimming hides the text view instead of showing
                // empty space.
                if (!TextUtils.isEmpty(mDynamicData.getContent().trim())) {
                    mTvDynamicDetailContent.setText(mDynamicData.getContent());
                    mTvDynamicDetailContent.setVisibility(View.VISIBLE);
                } else {
                    mTvDynamicDetailContent.setVisibility(View.GONE);
                }
                // The post type picks the media: 1 shows the picture list, 2 builds an inline
                // player, 3 shows a cover that opens an external player. Any other type hides both
                // image and video.
                switch (mDynamicData.getType()) {
                    case 1:
                        mDynamicDetailVideoLay.setVisibility(View.GONE);
                        mDynamicDetailImageView.setVisibility(View.VISIBLE);
                        mDynamicDetailImageView.updatePictureList(mDynamicData.getImages());
                        break;
                    case 2:
                        mDynamicDetailVideoLay.setVisibility(View.VISIBLE);
                        mDynamicDetailImageView.setVisibility(View.GONE);
                        // The previous player is released and its container emptied before a new
                        // one is built, so a repeated detail response does not leave two players
                        // attached.
                        if (null != mDynamicDetailVideoView) {
                            mDynamicDetailVideoView.release(true);
                            mDynamicDetailVideoLay.removeAllViews();
                        }
                        if (null != mController) {
                            mController.onDestory();
                        }
                        mDynamicDetailVideoView = new IjkVideoView(getContext());
                        mDynamicDetailVideoView.setBackgroundColor(Color.BLACK);
                        mController = new VideoController(getContext());
                        mDynamicDetailVideoView.setController(mController);
                        mDynamicDetailVideoView.setOnCompletionListener(this);
                        mDynamicDetailVideoView.setOnPreparedListener(this);
                        mDynamicDetailVideoView.setOnErrorListener(this);
                        mDynamicDetailVideoView.setOnInfoListener(this);
                        mMedialControlView = new MediaControlView(getContext());
                        // These callbacks only request an orientation; onConfigurationChanged then
                        // moves the views to the matching container.
                        mMedialControlView.setOnSwtichStatus(new MediaControlView.OnMedialControlSwitchStatus() {

                            @Override
                            public void onSwtichToFullScreen() {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            }

                            @Override
                            public void onSwitchToMinalControl() {

                            }

                            @Override
                            public void onSwitchToMiniScreen() {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            }

                            @Override
                            public void onSwithToNormalControl() {
                                // Switching to the normal control starts the 5-second timer that
                                // collapses it back to the mini control.
                                mHandler.startHideMediaControl();
                            }
                        });
                        // The controller drives the play button, the mini progress bar, the seek
                        // bar and both time labels that belong to the control view.
                        mController.initControllerView(mMedialControlView.getNorSeekHolder().mPlayButton,
                                mMedialControlView.getMinSeekHolder().mProgressBar,
                                mMedialControlView.getNorSeekHolder().mSeekBar, mMedialControlView.getNorSeekHolder()
                                        .mTvCurrTime, mMedialControlView.getNorSeekHolder().mTvEndTime);
                        mController.showBothSeekBar();
                        mController.setUserActionListener(new VideoController.OnUserAction() {

                            @Override
                            public void onSeekBarTouchStart() {
                                // Touching the seek bar cancels the auto-hide timer; releasing it
                                // starts a new one.
                                mHandler.stopHideMediaControl();
                            }

                            @Override
                            public void onSeekBarTouchEnd() {
                                mHandler.startHideMediaControl();
                            }

                            @Override
                            public void onPauseButtonClick() {
                                // After completion or error, a tap on the play button reloads the
                                // URL from the start instead of resuming.
                                if (mPlayCompletion) {
                                    restartPlay();
                                }
                                mHandler.startHideMediaControl();
                            }
                        });
                        mController.setOnHiddenListener(new VideoController.OnHiddenListener() {

                            @Override
                            public void onHidden() {
                                if (null != mMedialControlView) {
                                    mMedialControlView.showMinControl();
                                }
                            }
                        });
                        mController.show();
                        mDynamicDetailVideoLay.addView(mDynamicDetailVideoView);
                        mDynamicDetailVideoLay.addView(mMedialControlView);
                        // The player starts at screen width with a 4:3 height: a 1080 px wide
                        // screen gives 1080x810. onPrepared later replaces the height with one
                        // based on the real video size.
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        int screenWidth = dm.widthPixels;
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mDynamicDetailVideoView
                                .getLayoutParams();
                        params.width = screenWidth;
                        params.height = (int) (screenWidth * 0.75);
                        mDynamicDetailVideoView.setLayoutParams(params);
                        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) mDynamicDetailVideoView
                                .getLayoutParams();
                        params1.width = screenWidth;
                        params1.height = (int) (screenWidth * 0.75);
                        params1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                        // The control overlay gets the same size, centred over the video.
                        mMedialControlView.setLayoutParams(params1);
                        break;
                    case 3:
                        mDynamicMgtvView.setVisibility(View.VISIBLE);
                        mDynamicDetailVideoLay.setVisibility(View.GONE);
                        mDynamicDetailImageView.setVisibility(View.GONE);
                        // Cover fallback order: the first image's big URL, then the post cover,
                        // then the author photo.
                        String mgtvImgUrl = "";
                        if (null != mDynamicData.getImages() && mDynamicData.getImages().size() > 0) {
                            mgtvImgUrl = ((DynamicImag) mDynamicData.getImages().get(0)).getBig();
                        }
                        if (TextUtils.isEmpty(mgtvImgUrl)) {
                            mgtvImgUrl = mDynamicData.getCover();
                        }
                        if (TextUtils.isEmpty(mgtvImgUrl)) {
                            mgtvImgUrl = mDynamicData.getPhoto();
                        }
                        Glide.with(DetailApplication.getAppContext())
                                .load(mgtvImgUrl)
                                .into(mDynamicMgtvImage);
                        break;
                    default:
                        mDynamicDetailVideoLay.setVisibility(View.GONE);
                        mDynamicDetailImageView.setVisibility(View.GONE);
                        break;
                }

                // Fetches the share payload ahead of time so that share() can use
                // mShareHelper.get() right away.
                if (null != mDynamicData) {
                    mShareHelper.getShareConfig(getUid(), "15", mDynamicData.getDynamicId(), mDynamicData.getUid(), "",
                            "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reply to the free-stream order query. The first order's mode entry "3" must equal "1" for
     * the free path. Otherwise, or on failure, the mobile-network warning rules pick between a
     * dialog and direct play.
     */
    private ReqCallback<List<MgLiveOrderQueryRep>> mJianQuanCallBack = new ReqCallback<List<MgLiveOrderQueryRep>>() {

        @Override
        public void onReqSuccess(List<MgLiveOrderQueryRep> result) {
            if (null != result && !result.isEmpty()) {
                MgLiveOrderQueryRep order = result.get(0);
                if (TextUtils.equals((CharSequence) order.getMode().get("3"), "1")) {
                    try {
                        // A new video URL asks FSUtil for a free-stream URL and saves the pre-swap
                        // URL in mStartVedioPath; a URL equal to the last free-stream one just
                        // resumes the player.
                        if (!TextUtils.equals(mJianQuanPath, mVideoPath)) {
                            FSUtil.getPlayVideoUrl(getContext(), order.getUserid(), order.getDevid(),
                                    order.getVideoid(), mVideoPath, mLaLiuCallBack);
                            mStartVedioPath = mVideoPath;
                            FSLogUtil.reportOrderQuery("0", true, order.getOrderstatus());
                        } else {
                            if (null != mDynamicDetailVideoView) {
                                mDynamicDetailVideoView.start();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // No valid order: the dialog shows only while the warn preference is on, the
                    // page is not finishing and the user has not answered a dialog yet.
                    FSLogUtil.reportOrderQuery("0", false, order.getOrderstatus());
                    if (MgPreferences.getInstance().needWarnPlayWithNoWIFI(DynamicDetails2Activity.this)
                            && !isFinishing()) {
                        if (!mHasNotify) {
                            initFsNotifiDialog();
                            mFsNotifiDialog.show();
                        } else {
                            playVodAction(mVideoPath);
                        }
                    } else {
                        playVodAction(mVideoPath);
                    }
                }
            }
        }

        @Override
        public void onReqFailed(String errorMessage) {
            // "900003" is logged as the order-query failure code. The warning dialog is considered
            // only on a mobile network with the warn preference on.
            FSLogUtil.reportOrderQuery("0", false, "900003");
            if (MgPreferences.getInstance().needWarnPlayWithNoWIFI(DynamicDetails2Activity.this)) {
                if (NetworkUtils.isMobileNetwork(DynamicDetails2Activity.this)) {
                    if (!mHasNotify) {
                        initFsNotifiDialog();
                        // Unlike the success path, this one also checks isDestroyed before showing
                        // the dialog.
                        if (!isFinishing() && !isDestroyed()) {
                            mFsNotifiDialog.show();
                        }
                    } else {
                        playVodAction(mVideoPath);
                    }
                } else {
                    playVodAction(mVideoPath);
                }
            } else {
                playVodAction(mVideoPath);
            }
        }
    };

    private boolean mIsContrShow;
    private boolean mIsLandView;
    /**
     * Free-stream URL from the last successful play-URL reply. mJianQuanCallBack compares
     * mVideoPath against it to avoid asking again for the same video.
     */
    private volatile String mJianQuanPath = "";
    /**
     * Lets reportPV send one page view. onResume arms it; reportPV and onStop clear it.
     */
    private boolean isNeedReportPv = true;
    /**
     * URL of the pending second-stage video request. onSuccess and onSuccessInError match
     * responses against it and clear it once handled.
     */
    private String mVodRequestUrl;

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait instead of leaving the page.
        hideIme();
        mDynamicDetailEditLay.setVisibility(View.INVISIBLE);
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    private void updateCountView(TextView tv, long count) {
        // Caps the shown count: 1500 gives "999+", -3 gives "0", 42 gives "42".
        tv.setText(count > 999 ? "999+" : (count < 0 ? "0" : "" + count));
    }

    private void updatePraiseView() {
        // Praised state comes only from the praises loaded so far (loadData requests 8), so a
        // praise by the user that falls outside them shows as not praised.
        mIsPraised = false;
        if (null != mPraiseList) {
            // The count comes from mDynamicData, not from the list size.
            updateCountView(mPraiseCount, mDynamicData.getPraiseCount());
            for (PraiseData praise : mPraiseList) {
                if (praise.getUid().equals(getUid())) {
                    mIsPraised = true;
                    mPraiseActionImage.setImageResource(R.drawable.icon_favor);
                    return;
                }
            }
            mPraiseActionImage.setImageResource(R.drawable.icon_praise);
        } else {
            updateCountView(mPraiseCount, 0);
            mPraiseActionImage.setImageResource(R.drawable.icon_praise);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are bound before initData because network replies write into them; the share
        // helper and proxy must exist before updateView and share use them.
        super.onCreate(savedInstanceState);
        hideTitleBar();
        // The keyboard stays hidden on entry and the window resizes when it opens; the screen
        // stays on during viewing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_dynamic_detail_2);
        mShareHelper = new ShareHelper();
        assignViews();
        assignHeadViews();
        assignFullScreenView();
        mShareProxy = new ShareProxy(this);
        initData(getIntent());
        // Asks the free-op module, when present, to refresh its data on each page open.
        IFreeOp op = MgLive.getFreeOp();
        if (null != op) {
            op.updateData();
        }
    }

    private void initData(Intent intent) {
        // With no intent there is nothing to show, so the page closes.
        if (null == intent) {
            this.finish();
        } else {
            try {
                // A wrong type or a failed cast is caught, and mDynamicData becomes null so the id
                // fallback runs.
                mDynamicData = (DynamicData) intent.getSerializableExtra(KEY_DYNAMIC);
                Bundle bundle = intent.getBundleExtra(LIVE_REPORT_CONFIG);
                if (null != bundle) {
                    mReportConfig = (ReportConfig) bundle.getSerializable(LIVE_REPORT_CONFIG);
                }
                mSource = intent.getIntExtra(PAGE_SOURCE, 0);
                checkDataVali();
            } catch (Exception e) {
                e.printStackTrace();
                mDynamicData = null;
            }
            if (null == mDynamicData) {
                String id = "";
                try {
                    id = intent.getStringExtra(KEY_DYNAMIC_ID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mDynamicId = id;
                if (TextUtils.isEmpty(mDynamicId)) {
                    ToastUtil.showToastShort("获取动态失败");
                    this.finish();
                    return;
                } else {
                    // Only the detail request is sent here; comments, praises and video load after
                    // its response, in onSuccess.
                    requestDate(mDynamicId, "http://feed.example/dynamic/getDynamicDetail");
                }
            } else {
                mDynamicId = mDynamicData.getDynamicId();
                requestDate(mDynamicId, "http://feed.example/dynamic/getDynamicDetail");
                // With data passed in, the follow state is requested at once; the detail response
                // asks again.
                getIsFollowStatus(mDynamicData.getUid());
            }
            if (null != mReportConfig) {
                // Pushes the caller's page name and id to the report config.
                ReportConfigManager.getInstance().updatePage(mReportConfig.mFpn, mReportConfig.mFpid);
            }
        }
    }

    private void resumeVideoPlay() {
        // onStop stops playback fully, so resuming has to set the path again, seek to the saved
        // position and start.
        if (mDynamicData != null && mDynamicData.getType() == 2
                && !TextUtils.isEmpty(mVideoPath)
                && mDynamicDetailVideoView != null && mProgress > 0) {
            Map<String, String> params = new HashMap<>();
            params.put("auid", mDynamicData.getUid());
            params.put("mid", mDynamicData.getVideo().getUrl());
            params.put("ap", "1");
            mDynamicDetailVideoView.setVideoPath(mVideoPath
                    , params, IjkVideoView.VideoType.vod);
            mDynamicDetailVideoView.seekTo(mProgress);
            mDynamicDetailVideoView.start();
        }
    }

    private void restartPlay() {
        // Stops any current playback, reloads the same URL and starts from the beginning.
        if (mDynamicData != null && mDynamicData.getType() == 2
                && !TextUtils.isEmpty(mVideoPath)) {
            if (mDynamicDetailVideoView != null) {
                mDynamicDetailVideoView.stopBackgroundPlay();
                mDynamicDetailVideoView.stopPlayback();
            }
            Map<String, String> params = new HashMap<>();
            params.put("auid", mDynamicData.getUid());
            params.put("mid", mDynamicData.getVideo().getUrl());
            params.put("ap", "1");
            mDynamicDetailVideoView.setVideoPath(mVideoPath
                    , params, IjkVideoView.VideoType.vod);
            mDynamicDetailVideoView.start();
        }
    }

    private void pauseVideoPlay() {
        // The position is saved whether or not the video is playing; end-of-play stats are sent
        // only when it was playing.
        if (null != mDynamicData && mDynamicData.getType() == 2 && null != mDynamicDetailVideoView) {
            mProgress = mDynamicDetailVideoView.getCurrentPosition();
            if (mDynamicDetailVideoView.isPlaying()) {
                mDynamicDetailVideoView.pause();
                PlayStatistics.endReport(mVideoPath);
                PlayStatistics.doneUpMessage(mVideoPath);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the page arms a new page view, clears the pause flag and registers for
        // network changes before playback resumes.
        AnswerSwtich.getInstance().setPaySource("0");
        isNeedReportPv = true;
        mBackstageObserver.onResume(DynamicDetails2Activity.this);
        mIsPauseFlag.set(false);
        NetworkChangeManager.register(this);
        resumeVideoPlay();
        // If the free-stream dialog is still open on return, the order is queried again, so an
        // order placed elsewhere can unlock playback.
        if (null != mFsNotifiDialog && mFsNotifiDialog.isShowing()) {
            FSUtil.getOrderQuery(this, "1", mJianQuanCallBack);
        }
    }

    @Override
    public void onSwitchBackground() {

    }

    @Override
    public void onSwitchForeground() {

    }

    @Override
    public void onRefreshPage() {
        if (null != mDynamicData) {
            String channelId = "";
            if (mDynamicData.getType() == 2) {
                channelId = "4";
            }
            if (mBackstageObserver.isBackground()) {
                updatePvsInfo(true);
            }
            reportPV(mDynamicData.getDynamicId(), "83", channelId, "12");
            if (!mBackstageObserver.isBackground()) {
                updatePvsInfo(false);
            }
        }
    }

    @Override
    public void onUpdateRunSid() {
        ReportConfigManager.getInstance().updatePage("", "");
        String runsid = UUID.randomUUID().toString();
        MgPreferences.getInstance().updateRunsid(runsid);
        ReportConfigManager.getInstance().updateRunSid(runsid);
    }

    @Override
    public void onPause() {
        // pauseVideoPlay runs before super.onPause so that the position is read while the player
        // is still live.
        hideIme();
        mDynamicDetailEditLay.setVisibility(View.INVISIBLE);
        mIsPauseFlag.set(true);
        pauseVideoPlay();
        super.onPause();
        updatePvsInfo(false);
        mBackstageObserver.onPause(DynamicDetails2Activity.this);
        NetworkChangeManager.unRegister(this);
        // When the page is finishing, the report config is told this page's id so the next page
        // can name it as its source.
        if (isFinishing()) {
            ReportConfigManager.getInstance().updatePage("83", mDynamicId);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isNeedReportPv = false;
        mBackstageObserver.onStop(DynamicDetails2Activity.this);
        if (mIsPlaying) {
            PlayMessageUploadMannager.getInstance().stopUploadMessage(mVideoPath);
            PlayMessageUploadMannager.getInstance().doneUpMessage(mVideoPath);
        }
        if (null != mDynamicDetailVideoView) {
            mDynamicDetailVideoView.stopBackgroundPlay();
            mDynamicDetailVideoView.stopPlayback();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mBackstageObserver.onStart(DynamicDetails2Activity.this);
    }

    @Override
    protected void onDestroy() {
        // The player and the controller are released before super.onDestroy; the share proxy is
        // always destroyed.
        if (null != mDynamicDetailVideoView) {
            mDynamicDetailVideoView.release(true);
        }
        if (null != mController) {
            mController.onDestory();
        }
        mShareProxy.destory();
        super.onDestroy();
    }

    public void notifyDelDynamic(String dynamicId) {
        // Broadcasts the deleted dynamic id to listeners of the delete action.
        Intent intent = new Intent("com.rallerel.imgo.activity.action.DISCOVERY_DEL_DYNAMIC");
        intent.putExtra("DISCOVERY_DEL_DYNAMIC", dynamicId);
        sendBroadcast(intent);
    }

    public void notifyDynamicUpdate() {
        // Broadcasts a content-free update action; praise, comment and delete successes send it.
        Intent intent = new Intent("com.rallerel.imgo.activity.action.DISCOVERY_UPDATE_DYNAMIC");
        sendBroadcast(intent);
    }

    /**
     * 启动外部应用播放点播视频
     */
    public void startMGTVCustomPlay(Context context, String pid, String cid, String vid) {
        // Launches the named player activity of the host package in a new task with video,
        // playlist and clip ids. A missing activity throws, and the exception is caught and
        // printed.
        try {
            if (null != context) {
                Intent intent = new Intent();
                ComponentName cn = new ComponentName("com.rallerel.imgo.activity",
                        "com.cyvenor.ui.play.vod.VodPlayerPageActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("videoid", vid);
                intent.putExtra("plid", pid);
                intent.putExtra("clipid", cid);
                intent.setComponent(cn);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 全屏状态转变为小屏幕状态
     */
    private void changeToPortrait() {
        try {
            // Needs both the portrait container and a player. The full-screen container is emptied
            // first because a view can have only one parent, so addView would throw while the
            // player is still attached there.
            if (null != mDynamicDetailVideoLay && null != mDynamicDetailVideoView) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (mFullScreenVideo.getChildCount() > 0) {
                    mFullScreenVideo.removeAllViews();
                }
                mDynamicDetailFullScreen.setVisibility(View.INVISIBLE);
                if (null != mDynamicDetailVideoView) {
                    mDynamicDetailVideoLay.addView(mDynamicDetailVideoView);
                }
                if (null != mMedialControlView) {
                    mDynamicDetailVideoLay.addView(mMedialControlView);
                    mMedialControlView.setFullScreen(false);
                }
                // The toolkit row moves back from the full-screen container into its portrait
                // holder.
                if (null != mLlToolkit) {
                    mFlToolkitLayout.addView(mLlToolkit);
                }
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mDynamicDetailVideoView
                        .getLayoutParams();
                // Restores the size measured in onPrepared and passes it to the player so its
                // surface is laid out again.
                params.width = mVideoWidth;
                params.height = mVideoHeight;
                mDynamicDetailVideoView.setLayoutParams(params);
                mDynamicDetailVideoView.refreshParams(mVideoWidth, mVideoHeight);
                mDynamicDetailList.setVisibility(View.VISIBLE);
                mFullScreenVideo.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 小屏幕状态转化为全屏状态
     */
    private void changeToLandscape() {
        try {

            // Empties the portrait container and the toolkit holder before their views are added
            // to the full-screen container, for the same single-parent reason.
            if (null != mDynamicDetailVideoLay) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (mDynamicDetailVideoLay.getChildCount() > 0) {
                    mDynamicDetailVideoLay.removeAllViews();
                }
                if (mFlToolkitLayout.getChildCount() > 0) {
                    mFlToolkitLayout.removeAllViews();
                }
                if (null != mDynamicDetailVideoLay && mDynamicDetailVideoView.getChildCount() > 0) {
                    mDynamicDetailVideoLay.removeAllViews();
                }
                mDynamicDetailFullScreen.setVisibility(View.VISIBLE);
                if (null != mDynamicDetailVideoView) {
                    mFullScreenVideo.addView(mDynamicDetailVideoView);
                    if (null != mMedialControlView) {
                        mFullScreenVideo.addView(mMedialControlView);
                        mMedialControlView.setFullScreen(true);
                    }
                    if (null != mLlToolkit) {
                        mFullScreenVideo.addView(mLlToolkit);
                    }
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mDynamicDetailVideoView
                            .getLayoutParams();
                    // In full screen the player takes the display size, e.g. 1920x1080.
                    params.width = dm.widthPixels;
                    params.height = dm.heightPixels;
                    mDynamicDetailVideoView.setLayoutParams(params);
                    mDynamicDetailVideoView.refreshParams(dm.widthPixels, dm.heightPixels);
                }
                // The list and the comment editor are hidden while the full-screen container is
                // showing.
                mDynamicDetailEditLay.setVisibility(View.INVISIBLE);
                mDynamicDetailList.setVisibility(View.INVISIBLE);
                mFullScreenVideo.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until the dynamic data has loaded.
        if (mDynamicData != null) {
            // A tap anywhere except the comment bar closes the editor and the keyboard.
            if (v != mDynamicDetailCommentMain) {
                mDynamicDetailEditLay.setVisibility(View.INVISIBLE);
                hideIme();
            }
            if (v == mIvDynamicDetailHead) {
                // A custom SDK, when installed, handles the jump to the author page; otherwise the
                // router opens the detail page.
                ICustomOpSDK custom = MgLive.getCustomOpSDK();
                if (null != custom) {
                    custom.custonJumpToDetails(this, mDynamicData.getAccountType() + "",
                            mDynamicData.getUid());
                } else {
                    RouterNavigation.navigationDetailActivity(mDynamicData.getUid());
                }
            } else if (v == mDynamicMgtvView) {
                // For externally played posts, the video URL field holds JSON that is parsed into
                // pid, cid and vid.
                if (mDynamicData != null && mDynamicData.getVideo() != null && mDynamicData.getVideo().getUrl() != null) {
                    CustomPlayData data = JSON.parseObject(mDynamicData.getVideo().getUrl(),
                            CustomPlayData.class);
                    // The external player is launched only when this app runs under the host
                    // package name.
                    if (null != data && "com.rallerel.imgo.activity".equals(getPackageName())) {
                        startMGTVCustomPlay(this, data.getPid(), data.getCid(), data.getVid());
                    }
                }
            } else if (v == mDynamicDetailCommentMain) {
                // Commenting requires login; a user with both cert flags set is sent to bind a
                // mobile number instead; otherwise the editor opens.
                if (!UserInfoManager.getInstance().isLogin()) {
                    RouterNavigation.navigationLoginActivity();
                } else if (UserInfoManager.getInstance().isCert() && DataBridgeProxy.getInstance().isCert()) {
                    ICustomOpSDK op = MgLive.getCustomOpSDK();
                    if (null == op) {
                        return;
                    }
                    op.jumpToBindMobile(this);
                } else {
                    mDynamicDetailEditLay.setVisibility(View.VISIBLE);
                    showIme();
                }
            } else if (v == mDynamicDetailEditLay) {
            } else if (v == mDynamicDetailEditSend) {
                if (!isLogin()) {
                    jumpToLogin();
                } else if (UserInfoManager.getInstance().isCert() && DataBridgeProxy.getInstance().isCert()) {
                    ICustomOpSDK op = MgLive.getCustomOpSDK();
                    if (null == op) {
                        return;
                    }
                    op.jumpToBindMobile(this);
                } else {
                    // Empty text is ignored. After sending, the editor clears and closes without
                    // waiting for the reply; the reply then reloads the comments.
                    if (!TextUtils.isEmpty(mDynamicDetailEdit.getText().toString())) {
                        addCommen("http://feed.example/dynamic/addComment", mDynamicId,
                                mDynamicDetailEdit.getText().toString());
                        mDynamicDetailEdit.setText("");
                        hideIme();
                        mDynamicDetailEditLay.setVisibility(View.INVISIBLE);
                    }
                }
            } else if (v == mPraiseAction) {
                if (!isLogin()) {
                    jumpToLogin();
                } else {
                    if (null != mDynamicData) {
                        // The UI updates before the server replies. Removing clamps the count at
                        // 0, so a count of 0 stays 0. The choice is also saved locally through
                        // SharePreferenceUtils.
                        if (mIsPraised) {
                            long count = mDynamicData.getPraiseCount() - 1L;
                            if (count < 0) {
                                count = 0;
                            }
                            removePraise("http://feed.example/dynamic/removePraise", mDynamicId);
                            mDynamicData.setPraiseCount(count);
                            mPraiseCount.setText(" " + count);
                            mPraiseActionImage.setImageResource(R.drawable.icon_praise);
                            SharePreferenceUtils.removeZanDynamic(mDynamicData.getDynamicId());
                        } else {
                            addPraise("http://feed.example/dynamic/addPraise", mDynamicId);
                            long count = mDynamicData.getPraiseCount() + 1L;
                            if (count < 0) {
                                count = 0;
                            }
                            mDynamicData.setPraiseCount(count);
                            mPraiseCount.setText(" " + count);
                            mPraiseActionImage.setImageResource(R.drawable.icon_favor);
                            SharePreferenceUtils.addZanDynamic(mDynamicData.getDynamicId());
                        }
                        // Flipped after the branch, so the next tap takes the opposite request.
                        mIsPraised = !mIsPraised;
                    }
                }
            } else if (v == mDynamicShare) {
                share();
            } else if (v == mFlDynamicBack) {
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    finish();
                }
            } else if (mLlComment == v) {
                // Leaves full screen first; the work is delayed 300 ms so it runs after the
                // rotation has shown the list again.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                ThreadManager.getInstance().postOnUIHandlerDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDynamicDetailList.requestFocusFromTouch();
                        // Position 1 is the brief header, so the author info sits at the top with
                        // the comments below it.
                        mDynamicDetailList.setSelection(1);
                        updateCommentViewShow(true);
                        mDynamicDetailEditLay.setVisibility(View.VISIBLE);
                        showIme();
                    }
                }, 300);
            } else if (mFlMore == v) {
                showMorePopWindow();
            } else if (mDynamicDetailBackTop == v) {
                mDynamicDetailList.setSelection(0);
            } else if (mTvTakeAttention == v) {
                if (!isLogin()) {
                    jumpToLogin();
                } else {
                    // The selected state set by setFollowed decides between unfollow and follow.
                    if (mTvTakeAttention.isSelected()) {
                        unFollowStar(mDynamicData.getUid());
                    } else {
                        followStar(mDynamicData.getUid());
                    }
                }
            } else if (v == mIcomImageView) {
                if (!TextUtils.isEmpty(mIconUrl)) {
                    showFreeIcon(mIconUrl);
                }
            }
        }
    }

    private void showIme() {
        // Focuses the editor and forces the keyboard open.
        mDynamicDetailEdit.setFocusable(true);
        mDynamicDetailEdit.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(mDynamicDetailEdit, InputMethodManager.SHOW_FORCED);
    }

    private void hideIme() {
        // Uses the editor's window token, so it works wherever focus currently is.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mDynamicDetailEdit.getWindowToken(), 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts the two header rows to reach the adapter index: list position 2 is comment 0.
        CommenData commen = (CommenData) mDynamicCommenAdapter.getItem(position - 2);
        if (null != commen) {
            if (!UserInfoManager.getInstance().isLogin()) {
                RouterNavigation.navigationLoginActivity();
            } else if (UserInfoManager.getInstance().isCert() && DataBridgeProxy.getInstance().isCert()) {
                ICustomOpSDK op = MgLive.getCustomOpSDK();
                if (null == op) {
                    return;
                }
                op.jumpToBindMobile(this);
            } else {
                mDynamicDetailEditLay.setVisibility(View.VISIBLE);
                // Replying pre-fills "@nickname " and puts the cursor at the end.
                mDynamicDetailEdit.setText("@" + commen.getNickName() + " ");
                mDynamicDetailEdit.setSelection(mDynamicDetailEdit.getText().length());
                showIme();
            }
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns false, so long presses are not consumed here.
        return false;
    }


    private ShareProxy mShareProxy;

    private void share() {
        // Shares whatever payload the share helper currently holds from getShareConfig.
        if (mDynamicData != null) {
            mShareProxy.share(mShareHelper.get());
        }
    }

    private DynamicCommenAdapter mDynamicCommenAdapter;

    /**
     * 请求更多评论
     */
    private void getMoreList() {
        // Advances first, so the page number is already the new one when its request goes out; a
        // failure rolls it back in onSuccessInError.
        mPageIndex++;
        requestDate(mDynamicId, mPageIndex, PAGE_SIZE, "http://feed.example/dynamic/getComments");
    }

    private void loadData() {
        // Called after each successful detail reply; it requests comments and praises from the
        // current page.
        if (null != mDynamicData) {
            if (null == mCommenList) {
                mCommenList = new ArrayList<CommenData>();
            }
            requestDate(mDynamicId, mPageIndex, PAGE_SIZE, "http://feed.example/dynamic/getComments");
            requestDate(mDynamicId, mPageIndex, 8, "http://feed.example/dynamic/getPraises");
            // A video post with a URL asks for the play URL. An externally played post hands its
            // ids to MgLive.customPlay and closes this page.
            if (null != mDynamicData.getVideo() && !TextUtils.isEmpty(mDynamicData.getVideo().getUrl())
                    && mDynamicData.getType() == 2) {
                requestData(mDynamicData.getVideo().getUrl());
            } else if (mDynamicData.getType() == 3) {
                CustomPlayData data = JSON.parseObject(mDynamicData.getVideo().getUrl(), CustomPlayData.class);
                MgLive.customPlay(this, data.getPid(), data.getCid(), data.getVid());
                this.finish();
            }
        }
    }

    private void requestData(String vid) {
        if (!TextUtils.isEmpty(vid)) {
            FormEncodingBuilderEx builder = new FormEncodingBuilderEx();
            // The play-URL request sends the media id with rate "SD", type "key", the user id and
            // the token.
            builder.add(KEY_MEDIAID, vid).add(KEY_RATE, "SD").add("type", "key").add(KEY_USER_ID, getUid())
                    .add("token", getToken());
            String url = "http://live-api.example/vod/getVideoURL";

            post(url, builder.build());
        }
    }

    private void getIsFollowStatus(String uid) {
        // Asked only for a logged-in user and a non-empty author uid.
        if (isLogin()) {
            if (!TextUtils.isEmpty(uid)) {
                FormEncodingBuilderEx builder = new FormEncodingBuilderEx();
                builder.add(KEY_UID, UserInfoManager.getInstance().getUid()).add("artistId", uid == null ? "" : uid);
                get("http://feed.example/fans/isFollowed", builder.build());
            }
        }
    }

    private void followStar(String uid) {
        // Follow sends the user uid and the followed id; the button updates when the reply
        // arrives.
        if (!TextUtils.isEmpty(uid)) {
            FormEncodingBuilderEx builder = new FormEncodingBuilderEx();
            builder.add(KEY_UID, getUid()).add("followid", uid);
            post("http://fans.example/fans/addFollow", builder.build());
        }
    }

    private void unFollowStar(String uid) {
        // Same request shape as followStar, sent to the remove endpoint.
        if (!TextUtils.isEmpty(uid)) {
            FormEncodingBuilderEx builder = new FormEncodingBuilderEx();
            builder.add(KEY_UID, getUid()).add("followid", uid);
            post("http://fans.example/fans/removeFollow", builder.build());
        }
    }

    private void addCommen(String url, String dynamicId, String content) {
        // All three arguments must be non-empty. The list is created here so the reload after
        // success has a list to fill.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(dynamicId) && !TextUtils.isEmpty(content)) {
            FormEncodingBuilderEx builder = new FormEncodingBuilderEx();
            builder.add("dynamicId", dynamicId + "").add("token", getToken()).add("uid", getUid())
                    .add("content", content);
            post(url, builder.build());
            if (null == mCommenList) {
                mCommenList = new ArrayList<CommenData>();
            }
        }
    }

    private void addPraise(String url, String dynamicId) {
        // Sends the praise request.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(dynamicId)) {
            FormEncodingBuilderEx builder = new FormEncodingBuilderEx();
            builder.add("dynamicId", dynamicId + "").add("token", getToken()).add("uid", getUid());
            post(url, builder.build());
            PraiseData data = new PraiseData();
            data.setDynamicId(mDynamicId);
            data.setUid(getUid());
            data.setNickName(getUserInfo().getNickName());
            data.setPhoto(getUserInfo().getPhoto());
        }
    }

    private void removePraise(String url, String dynamicId) {
        // Sends the unpraise request with the same fields as addPraise.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(dynamicId)) {
            FormEncodingBuilderEx builder = new FormEncodingBuilderEx();
            builder.add("dynamicId", dynamicId + "").add("token", getToken()).add("uid", getUid());
            post(url, builder.build());
        }
    }

    private void removeDynamic(String url, String dynamicId) {
        // Deletion runs only after the confirm dialog; success broadcasts, shows a toast and
        // closes the page.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(dynamicId)) {
            FormEncodingBuilderEx builder = new FormEncodingBuilderEx();
            builder.add("dynamicId", dynamicId + "").add("token", getToken()).add("uid", getUid());
            post(url, builder.build());
        }
    }

    private void requestDate(String dynamicId, int page, int pageCount, String url) {
        // Paged request shared by comments and praises; the response handler tells them apart by
        // URL.
        if (!TextUtils.isEmpty(dynamicId) && !TextUtils.isEmpty(url)) {
            FormEncodingBuilderEx builder = new FormEncodingBuilderEx();
            builder.add("dynamicId", dynamicId + "").add("page", page + "").add("pageSize", pageCount + "");
            post(url, builder.build());
        }
    }

    private void requestDate(String dynamicId, String url) {
        // Detail request with the user's uid and token.
        if (!TextUtils.isEmpty(dynamicId) && !TextUtils.isEmpty(url)) {
            FormEncodingBuilderEx builder = new FormEncodingBuilderEx();
            builder.add("dynamicId", dynamicId + "").add("uid", getUid()).add("token", getToken());
            post(url, builder.build());
        }
    }

    private void liveReport() {
        // Reports the post's author with empty content; success sets mIsReport.
        if (null != mDynamicData) {
            FormEncodingBuilderEx builder = new FormEncodingBuilderEx();
            builder.add("aid", mDynamicData.getUid()).add("uid", UserInfoManager.getInstance().getUid())
                    .add("token", UserInfoManager.getInstance().getToken()).add("content", "");
            post("http://live-api.example/live/reported", builder.build());
        }
    }

    private void getVodUrl(String url) {
        // Stored before sending so the response handlers can match it by URL; it is also
        // registered with CdnCache.
        mVodRequestUrl = url;
        CdnCache.addCdn(mVodRequestUrl);
        if (!TextUtils.isEmpty(mVodRequestUrl)) {
            get(url, new HashMap());
        }
    }

    @Override
    public void onSure(String vodUrl) {
        // Button callback: a non-null URL plays now; null resumes only a video that
        // onSwitchNetwork paused.
        mHasNotify = true;
        if (null != vodUrl) {
            playVodAction(vodUrl);
        } else {
            if (mChangeToMobileNetwork) {
                resumeVideoPlay();
                mChangeToMobileNetwork = false;
            }
        }
    }

    @Override
    public void onCancel() {
        // Declining the warning closes the page.
        mHasNotify = true;
        finish();
    }

    private void playVodAction(String playVodUrl) {
        // Loads mVideoPath with the author uid, the media URL and "ap"="1", then starts unless the
        // page is paused.
        Map<String, String> params = new HashMap<>();
        params.put("auid", mDynamicData.getUid());
        params.put("mid", mDynamicData.getVideo().getUrl());
        params.put("ap", "1");
        mDynamicDetailVideoView.setVideoPath(mVideoPath, params, IjkVideoView.VideoType.vod);
        mDynamicDetailVideoView.requestFocus();
        if (!mIsPauseFlag.get()) {
            mDynamicDetailVideoView.start();
        }
    }

    private void playVod(String playVodUrl) {
        // Skipped while the non-WiFi dialog is open. mAplay is cleared so the next onPrepared
        // sends the first-play reports.
        if (!TextUtils.isEmpty(playVodUrl) && !isNotifyDialogShow()) {
            mVideoPath = playVodUrl;
            mAplay = false;
            // On mobile with a free-stream cache, the order query decides the next step; otherwise
            // the warn preference and mHasNotify choose between a dialog and direct play.
            if (FSUtil.getCache() != null && NetworkUtils.isMobileNetwork(getContext())) {
                FSUtil.getOrderQuery(this, "1", mJianQuanCallBack);
            } else {
                if (MgPreferences.getInstance().needWarnPlayWithNoWIFI(DynamicDetails2Activity.this) && !mHasNotify) {
                    showNotifyDialog(mVideoPath);
                } else {
                    hideIcon();
                    playVodAction(TextUtils.isEmpty(mStartVedioPath) ? mVideoPath : mStartVedioPath);
                }
            }
        }
    }

    @Override
    public void onSuccessInError(RespResult baseResonpe, ResultModel respData) {
        // Handles replies that arrived but carry an error, keyed on the request URL; a toast with
        // the server message follows in every case where respData is present.
        String baseurl = baseResonpe.getUrl();
        if (!TextUtils.isEmpty(baseurl)) {
            if (null != baseurl && (baseurl.contains("http://feed.example/dynamic/getDynamicDetail")
                    || baseurl.contains("http://feed.example/dynamic/getComments"))) {
                // A failed page fetch rolls the page index back so a retry asks for the same page.
                mPageIndex--;
                if (mPageIndex < 1) {
                    mPageIndex = 1;
                }
            }
            if (baseurl.contains("http://feed.example/dynamic/removeDynamic")
                    || baseurl.contains("http://feed.example/dynamic/getDynamicDetail")) {
                ToastUtil.showToastShort(respData.getMsg());
            } else if (!TextUtils.isEmpty(mVodRequestUrl) && mVodRequestUrl.equals(baseurl)) {
                String requestUrl = StringUtil.urlJoint(mVodRequestUrl, respData.getParam());
                String errorCode = respData.getResponseCode();
                if (!TextUtils.isEmpty(errorCode)) {
                    // Error code mapping: a response code replaces its first character with "2"
                    // ("104001" becomes "204001"); otherwise a real code gets the prefix "201"
                    // ("5" becomes "2015"); otherwise "203000" is used.
                    errorCode = "2" + errorCode.substring(1);
                } else if (!TextUtils.isEmpty(respData.getRealResCode())) {
                    errorCode = "201" + respData.getRealResCode();
                } else {
                    errorCode = "203000";
                }
                ReportUtil.instance().reportCND2(
                        mVodRequestUrl,
                        requestUrl,
                        "0",
                        errorCode,
                        false,
                        "",
                        "1", "1", "0");
                // Cleared so a later reply cannot match this request.
                mVodRequestUrl = null;
            } else if (TextUtils.equals(baseurl, "http://feed.example/dynamic/addComment")) {
                // On code "2010", with both cert flags set, the bind-mobile screen opens.
                if (null != respData && TextUtils.equals("2010", respData.getCode())) {
                    if (UserInfoManager.getInstance().isCert() && DataBridgeProxy.getInstance().isCert()) {
                        ICustomOpSDK op = MgLive.getCustomOpSDK();
                        if (null != op) {
                            op.jumpToBindMobile(this);
                        }
                    }
                }
            } else if (baseurl.contains("http://live-api.example/vod/getVideoURL")) {
                String errorCode = respData.getResponseCode();
                String requestUrl = StringUtil.urlJoint("http://live-api.example/vod/getVideoURL",
                        respData.getParam());
                ReportUtil.instance().reportCDN1(
                        "http://live-api.example/vod/getVideoURL",
                        requestUrl,
                        "0",
                        errorCode,
                        false,
                        "",
                        "1", "1", "0", "", "1");
            } else if (baseurl.contains("http://flowshop-beta.example/get_product_promotion")) {// 非wifi播放提醒
                // Promotion reply: with the non-WiFi warning on and a mobile network, the notify
                // dialog shows once; otherwise playback goes ahead.
                if (MgPreferences.getInstance().isPlayWarnNonWifi(AppInfoManager.getInstance().getApp())
                        && NetworkUtils.isMobileNetwork(AppInfoManager.getInstance().getApp())) {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    if (null == mNotifyDialog) {
                        mNotifyDialog = new DetailsNotifyDialog(this);
                        mNotifyDialog.setOnButtonClickListener(this);
                    }
                    if (null != mNotifyDialog && !mNotifyDialog.isShowing()) {
                        mNotifyDialog.show(mVideoPath);
                    }
                } else {
                    playVodAction(mVideoPath);
                }
            }

            if (null != respData) {
                ToastUtil.showToastShort(respData.getMsg());
            }
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Closes the play stats; the next tap on the play button restarts because mPlayCompletion
        // is set.
        PlayStatistics.endReport(mVideoPath);
        PlayStatistics.doneUpMessage(mVideoPath);
        mPlayCompletion = true;
        mIsPlaying = false;

    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // The error code is "33." followed by what and extra as text: what 1 and extra -110 give
        // "33.1-110". Returns false, so the player's default error handling still runs.
        mPlayCompletion = true;
        ReportUtil.instance().reportCDN3(mVideoPath,
                mVideoPath,
                "0", "33." + what + extra, false, "",
                "1", "1", "0", "", TextUtils.isEmpty(mStartVedioPath) ||
                        TextUtils.equals(mStartVedioPath, mVideoPath) ? "1" : "2");
        if (mIsPlaying) {
            PlayMessageUploadMannager.getInstance().stopUploadMessage(mVideoPath);
            PlayMessageUploadMannager.getInstance().errUpMessage(mVideoPath, what, extra);
        }
        mIsPlaying = false;
        return false;
    }

    private long mStartReportTime;
    private boolean mReportErr;

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                // Buffering within 3000 ms after prepare counts as start-up, not a stall; later
                // buffering adds to the pause count.
                if (System.currentTimeMillis() - mStartReportTime <= 3000) {
                    mReportErr = false;
                } else {
                    mReportErr = true;
                }
                if (mReportErr) {
                    PlayMessageUploadMannager.getInstance().addPuseCount(mVideoPath);
                }
                break;
        }
        return false;
    }


    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    private Rect caculateVideoLayRect(int videoWidth, int videoHeight) {
        // Fits the video to the visible window width while keeping its ratio, capped at the
        // visible height. Example: 1080 px window, 1280x720 video gives a height of 607. A width
        // of 0 leaves the height at 0.
        Rect rect = new Rect();
        rect.left = 0;
        rect.top = 0;
        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);

        rect.right = outRect.width();

        if (videoWidth > 0) {
            rect.bottom = (rect.width() * videoHeight / videoWidth);

        }
        rect.bottom = rect.bottom > outRect.height() ? outRect.height() : rect.bottom;

        return rect;
    }

    @Override
    public void onStartPreparedAsync(IMediaPlayer mp) {

    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Marks the video as playing, starts the play-message upload and sets the start time used
        // by onInfo.
        mPlayCompletion = false;
        mIsPlaying = true;
        String host = StringUtil.getUrlHost(mVideoPath);
        String videoPath = "";
        if (!TextUtils.isEmpty(host)) {
            videoPath = mVideoPath.substring(host.length() + "http".length() + "://".length());
        }
        try {
            URLEncoder.encode(videoPath, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mStartReportTime = System.currentTimeMillis();
        mReportErr = false;
        PlayMessageUploadMannager.getInstance().startUploadMessage(this, mVideoPath, mVideoPath, "0",
                "low", TextUtils.isEmpty(mStartVedioPath) ||
                        TextUtils.equals(mStartVedioPath, mVideoPath) ? "1" : "2");
        // Only the first prepare after playVod sends the CDN success report and the VV report.
        if (!mAplay) {
            ReportUtil.instance().reportCDN3(mVideoPath,
                    mVideoPath,
                    "0", null, true, "",
                    "1", "1", "0"
                    , "", TextUtils.isEmpty(mStartVedioPath) ||
                            TextUtils.equals(mStartVedioPath, mVideoPath) ? "1" : "2");
            ReportUtil.instance().reportVodVV(mVideoPath, "5", mDynamicData.getDynamicId(), mDynamicData.getVideo().getUrl());
        }
        mAplay = true;

        // The video view and the control view both take the fitted height, and that size is kept
        // for changeToPortrait.
        Rect rect = caculateVideoLayRect(mp.getVideoWidth(), mp.getVideoHeight());
        mDynamicDetailVideoView.setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mDynamicDetailVideoView.getLayoutParams();
        params.height = rect.height();
        mDynamicDetailVideoView.setLayoutParams(params);

        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) mMedialControlView.getLayoutParams();
        params1.height = rect.height();
        mMedialControlView.setLayoutParams(params1);

        mDynamicDetailVideoView.refreshParams(rect.width(), rect.height());
        mVideoWidth = rect.width();
        mVideoHeight = rect.height();
        // The full-screen button shows only for wider-than-tall video: 1280x720 shows it, 720x1280
        // hides it.
        if (mp.getVideoWidth() > mp.getVideoHeight() && null != mMedialControlView) {
            mMedialControlView.getNorSeekHolder().mFullScreen.setVisibility(View.VISIBLE);
        } else {
            mMedialControlView.getNorSeekHolder().mFullScreen.setVisibility(View.GONE);
        }

    }

    private void initDialog() {
        // Delete confirm sends removeDynamic and closes both the dialog and the menu; report
        // confirm sends liveReport.
        mConfirmDialog = new ConfirmDialog(this, R.string.tips_dynamic_delete, R.string.ok_1, R.string.cancel);
        mConfirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                removeDynamic("http://feed.example/dynamic/removeDynamic", mDynamicData.getDynamicId());
                mConfirmDialog.dismiss();
                mMorePopWindow.dismiss();
            }

            @Override
            public void doCancel() {
                mConfirmDialog.cancel();
            }
        });

        mReportDialog = new ConfirmDialog(getContext(), R.string.tips_live_report, R.string.ok_1, R.string.cancel);
        mReportDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {

            @Override
            public void doConfirm() {
                liveReport();
                mReportDialog.dismiss();
            }

            @Override
            public void doCancel() {
                mReportDialog.cancel();
            }
        });
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Items are identified by the ListItemValue tag on each row view, not by list
            // position, because the delete row appears only for the owner.
            Object tag = view.getTag();
            if (null != tag && tag instanceof CustomSimpleListAdpter.ListItemValue) {
                CustomSimpleListAdpter.ListItemValue item = (CustomSimpleListAdpter.ListItemValue) tag;
                switch (item.getID()) {
                    case POP_MENU_ID_DELETE:
                        if (!isFinishing() && !isDestroyed() && !mConfirmDialog.isShowing()) {
                            mConfirmDialog.show();
                        }
                        break;
                    case POP_MENU_ID_REPORT:
                        // A post reported in this session gets a toast instead of a second dialog.
                        if (mIsReport) {
                            ToastUtil.showToastShort(getResources().getString(R.string.tips_live_report_repeat));
                        } else {
                            if (!isFinishing() && !isDestroyed() && !mReportDialog.isShowing()) {
                                mReportDialog.show();
                            }
                        }
                        break;
                    case POP_MENU_ID_CANCEL:
                        mMorePopWindow.dismiss();
                        break;
                }
            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration config) {
        try {
            // Any rotation hides the keyboard, informs the share proxy and moves the player to the
            // container for the new orientation; errors are printed and swallowed.
            super.onConfigurationChanged(config);
            hideIme();
            mIsLandView = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (null != mShareProxy) {
                mShareProxy.onConfigurationChanged(config);
            }
            if (mIsLandView) {
                changeToLandscape();
            } else {
                changeToPortrait();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    private boolean isNotifyDialogShow() {
        // True only while the non-WiFi DetailsNotifyDialog exists and is showing.
        return null != mNotifyDialog && mNotifyDialog.isShowing();
    }

    private static final class PlayLTVideoStatusCallBack implements ReqCallback<PlayLTVideoRep> {
        private DynamicDetails2Activity mActivity;

        public PlayLTVideoStatusCallBack(DynamicDetails2Activity act) {
            mActivity = act;
        }

        @Override
        public void onReqSuccess(PlayLTVideoRep result) {
            // A non-empty URL closes the free-stream dialog, stores the icon, swaps mVideoPath to
            // the free URL, plays and shows the icon.
            if (mActivity != null) {
                String url = result.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    if (null != mActivity.mFsNotifiDialog && mActivity.mFsNotifiDialog.isShowing()) {
                        mActivity.mFsNotifiDialog.dissmiss();
                    }
                    mActivity.onIconCome(result);
                    FSLogUtil.reportPlayUrl(true, "0", result.getIsvideo(), mActivity.mVideoPath, "0", url, true);
                    // Saved so that mJianQuanCallBack can recognise the same URL later and just
                    // resume.
                    mActivity.mJianQuanPath = url;
                    mActivity.mVideoPath = mActivity.mJianQuanPath;
                    mActivity.playVodAction(mActivity.mVideoPath);
                    mActivity.showIcon();
                } else {
                    // An empty URL is logged as "900001" and the dialog switches to its error
                    // view.
                    FSLogUtil.reportPlayUrl(false, "900001", "", mActivity.mVideoPath, "0", "", true);
                    mActivity.initFsNotifiDialog();
                    if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
                        mActivity.mFsNotifiDialog.showError(mActivity);
                    }
                }
            }
        }

        @Override
        public void onReqFailed(String errorMessage) {
            // Request failure is logged as "900002" and shows the dialog's error view.
            if (mActivity != null) {
                mActivity.initFsNotifiDialog();
                if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
                    mActivity.mFsNotifiDialog.showError(mActivity);
                    FSLogUtil.reportPlayUrl(false, "900002", "", mActivity.mVideoPath, "0", "", true);
                }
            }
        }

    }


    /**
     * 显示非Wi-Fi提示
     */
    private void showNotifyDialog(String playVodUrl) {
        // Nothing shows on a finishing or destroyed page. With a free-stream cache, the order
        // query runs first and may show the dialog itself.
        if (!isFinishing() && !isDestroyed()) {
            if (!mShowNotifyDialog) {
                if (null == mNotifyDialog) {
                    mNotifyDialog = new DetailsNotifyDialog(this);
                    mNotifyDialog.setOnButtonClickListener(this);
                }
                mNotifyDialog.show(playVodUrl);
            } else {
                if (FSUtil.getCache() != null) {
                    FSUtil.getOrderQuery(this, "1", mJianQuanCallBack);
                } else {
                    initFsNotifiDialog();
                    mFsNotifiDialog.show();
                }
            }
        }
    }

    @Override
    public void onSwitchNetwork() {
        // Ignored while the non-WiFi dialog is open, and for anything other than video posts.
        if (!isNotifyDialogShow()) {

            if (null != mDynamicData && mDynamicData.getType() == 2) {
                if (FSUtil.getCache() != null && NetworkUtils.isMobileNetwork(getContext())) {
                    FSUtil.getOrderQuery(this, "1", mJianQuanCallBack);
                } else if (MgPreferences.getInstance().needWarnPlayWithNoWIFI(DynamicDetails2Activity.this)
                        && !mHasNotify && NetworkUtils.isMobileNetwork(getContext())) {
                    // Pauses and remembers the switch so that onSure can resume at the saved
                    // position.
                    pauseVideoPlay();
                    mChangeToMobileNetwork = true;
                    showNotifyDialog(mVideoPath);
                } else {
                    // Otherwise both dialogs close, the icon hides and playback restarts from the
                    // pre-swap URL when there is one.
                    if (null != mNotifyDialog) {
                        mNotifyDialog.dismiss();
                    }
                    if (null != mFsNotifiDialog) {
                        mFsNotifiDialog.dissmiss();
                    }
                    hideIcon();
                    playVod(TextUtils.isEmpty(mStartVedioPath) ? mVideoPath : mStartVedioPath);
                }
            }
        }
    }


    private static final class InnerHanlder extends BaseInnerHandler<DynamicDetails2Activity> {

        public InnerHanlder(DynamicDetails2Activity target) {
            super(target);
        }

        public void startHideMediaControl() {
            // Removing the message first means each call restarts the 5000 ms countdown instead of
            // queuing another one.
            removeMessages(WHAT_ON_HIDE_MEDIA_CONTROL);
            sendEmptyMessageDelayed(WHAT_ON_HIDE_MEDIA_CONTROL, 5000);
        }

        public void stopHideMediaControl() {
            removeMessages(WHAT_ON_HIDE_MEDIA_CONTROL);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DynamicDetails2Activity act = getTarget();
            if (null != act) {
                switch (msg.what) {
                    case WHAT_ON_HIDE_MEDIA_CONTROL:
                        // Collapses the controls to the mini form when the timer fires.
                        act.mMedialControlView.showMinControl();
                        break;
                }
            }
        }
    }

    private void setFollowed(boolean isFollowed) {
        // The selected state doubles as the follow flag that onClick reads.
        if (isFollowed) {
            mTvTakeAttention.setSelected(true);
            mTvTakeAttention.setText(R.string.follow_yes);
            mTvTakeAttention.setTextColor(getResources().getColor(R.color.detail_comment_title_color));
            mTvTakeAttention.setBackgroundResource(R.drawable.follow_gray_bg);
        } else {
            mTvTakeAttention.setSelected(false);
            mTvTakeAttention.setText(R.string.follow_no);
            mTvTakeAttention.setTextColor(getResources().getColor(R.color.common_white));
            mTvTakeAttention.setBackgroundResource(R.drawable.follow_bg);
        }

    }

    private void showMorePopWindow() {
        // The menu is built on the first call and reused, so the delete row reflects the owner
        // check made at that time.
        if (null != mDynamicData) {
            if (mMorePopWindow == null) {
                List<CustomSimpleListAdpter.ListItemValue> listItems = new ArrayList<>();
                String titleDelete = getString(R.string.live_delete);
                String titleReport = getString(R.string.live_report);
                String titleCancel = getString(R.string.live_cancel);
                if (mDynamicData.getUid().equals(UserInfoManager.getInstance().getUid())) {
                    listItems.add(new CustomSimpleListAdpter.ListItemValue().setID(POP_MENU_ID_DELETE).setText
                            (titleDelete));
                }
                listItems.add(new CustomSimpleListAdpter.ListItemValue().setID(POP_MENU_ID_REPORT).setText
                        (titleReport));
                listItems.add(new CustomSimpleListAdpter.ListItemValue().setID(POP_MENU_ID_CANCEL).setText
                        (titleCancel));
                View layout = LayoutInflater.from(this).inflate(R.layout.bottom_pop, null);
                ListView listView = (ListView) layout.findViewById(R.id.listview);
                listView.setOnItemClickListener(mOnItemClickListener);
                listView.setAdapter(new CustomSimpleListAdpter(this, listItems));
                mMorePopWindow = new CustomPopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);

                mMorePopWindow.setTouchable(true);
                mMorePopWindow.setOutsideTouchable(true);
                mMorePopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mMorePopWindow.setAnimationStyle(R.style.publish_start_bottom_aniation);
                // Dismissal is forwarded to the window's own dismiss.
                mMorePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        mMorePopWindow.dismiss();
                    }
                });
            }
            if (!mMorePopWindow.isShowing()) {
                // Anchored to the page root at the bottom edge.
                mMorePopWindow.showAtLocation((View) findViewById(R.id.dynamic_detail_main), Gravity.BOTTOM, 0, 0);
            }

        }
    }

    @Override
    public void onFailure(RespResult baseResonpe, MaxException maxException) {
        // Only a promotion-request failure is handled here; it follows the same dialog-or-play
        // rule as in onSuccessInError.
        super.onFailure(baseResonpe, maxException);
        if (baseResonpe.getUrl().contains("http://flowshop-beta.example/get_product_promotion")) {
            if (MgPreferences.getInstance().isPlayWarnNonWifi(AppInfoManager.getInstance().getApp())
                    && NetworkUtils.isMobileNetwork(AppInfoManager.getInstance().getApp())) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (null == mNotifyDialog) {
                    mNotifyDialog = new DetailsNotifyDialog(this);
                    mNotifyDialog.setOnButtonClickListener(this);
                }
                if (null != mNotifyDialog && !mNotifyDialog.isShowing()) {
                    mNotifyDialog.show(mVideoPath);
                }
            } else {
                playVodAction(mVideoPath);
            }
        }
    }

    @Override
    public void onSuccess(RespResult baseResonpe, ResultModel respData) {
        // Responses are told apart by their URL; each branch updates its own part of the page.
        String api = baseResonpe.getUrl();
        if (api.contains("http://feed.example/dynamic/getComments")) {
            try {
                List<CommenData> commens = JSON.parseArray(respData.getData(),
                        CommenData.class);
                if (null == mCommenList) {
                    mCommenList = new ArrayList<CommenData>();
                }
                // Appends the page. Load-more stays on while fewer comments are loaded than the
                // post's count: 20 of 45 keeps it, 45 of 45 removes it.
                mCommenList.addAll(commens);

                if (mCommenList.size() < mDynamicData.getCommentCount()) {
                    mDynamicCommenAdapter.setData(mCommenList, true, (int) mDynamicData.getCommentCount());
                } else {
                    mDynamicCommenAdapter.setData(mCommenList, false, (int) mDynamicData.getCommentCount());
                }
                updateCountView(mCommentCount, mDynamicData.getCommentCount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (api.contains("http://feed.example/dynamic/getPraises")) {
            try {
                List<PraiseData> commens = JSON.parseArray(respData.getData(),
                        PraiseData.class);
                if (null == mPraiseList) {
                    mPraiseList = new ArrayList<PraiseData>();
                }
                mPraiseList.addAll(commens);
                updatePraiseView();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (api.contains("http://live-api.example/vod/getVideoURL")) {

            // The CDN success report for the play-URL request is sent before the body is parsed.
            String url = StringUtil.urlJoint("http://live-api.example/vod/getVideoURL", respData.getParam());
            ReportUtil.instance().reportCDN1(
                    "http://live-api.example/vod/getVideoURL",
                    url,
                    "0",
                    "",
                    true,
                    "",
                    "1", "1", "0", "", "1");

            VODModel vodModel = JSON.parseObject(respData.getData(), VODModel.class);
            if (null != vodModel) {
                // Some models give a URL that needs a second GET (getVodUrl); others can be played
                // directly.
                if (vodModel.isMgtvType()) {
                    getVodUrl(vodModel.getPlayUrl());
                } else {
                    playVod(vodModel.getPlayUrl());
                }
            }
        } else if (!TextUtils.isEmpty(mVodRequestUrl) && api.contains(mVodRequestUrl)) {
            try {
                JSONObject obj = JSON.parseObject(respData.getData());
                // The second-stage reply holds the final play URL in "info".
                playVod(obj.getString("info"));
                String url = StringUtil.urlJoint(mVodRequestUrl, respData.getParam());
                ReportUtil.instance().reportCND2(
                        mVodRequestUrl,
                        url,
                        "0",
                        "",
                        true,
                        "",
                        "1", "1", "0");
                mVodRequestUrl = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (api.contains("http://feed.example/dynamic/removeDynamic")) {
            notifyDynamicUpdate();
            ToastUtil.showToastShort(getString(R.string.del_done));
            finish();
        } else if (api.contains("http://feed.example/dynamic/addPraise")
                || api.contains("http://feed.example/dynamic/removePraise")) {
            notifyDynamicUpdate();
        } else if (api.contains("http://feed.example/dynamic/addComment")) {
            // After a new comment, paging resets and page 1 is fetched again so the new comment
            // appears.
            mPageIndex = 1;
            if (null != mCommenList) {
                mCommenList.clear();
            }
            requestDate(mDynamicData.getDynamicId(), mPageIndex, PAGE_SIZE, "http://feed.example/dynamic/getComments");
            notifyDynamicUpdate();
        } else if (api.contains("http://feed.example/dynamic/getDynamicDetail")) {
            try {
                // The detail reply replaces any data from the intent. Invalid data shows a
                // "deleted" toast and closes the page.
                mDynamicData = JSON.parseObject(respData.getData(), DynamicData.class);
                checkDataVali();
                if (null != mDynamicData) {
                    mDynamicId = mDynamicData.getDynamicId();
                    loadData();
                    updateView();
                    getIsFollowStatus(mDynamicData.getUid());
                    String channelId = "";
                    if (mDynamicData.getType() == 2) {
                        channelId = "4";
                    }
                    // The detail page view is reported with the dynamic id; video posts send
                    // channel "4".
                    reportPV(mDynamicData.getDynamicId(), "83", channelId, "12");
                } else {
                    ToastUtil.showToastShort(getString(R.string.del_dynamic_item));
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else if (api.startsWith("http://feed.example/fans/isFollowed")) {
            try {
                // Follow state is read from data.artistList[0].isFollowed.
                JSONObject obj = JSON.parseObject(respData.getData());
                JSONArray array = obj.getJSONArray("artistList");
                obj = array.getJSONObject(0);
                boolean isFollowed = obj.getBoolean("isFollowed");
                setFollowed(isFollowed);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("http://fans.example/fans/removeFollow".contains(api)) {
            setFollowed(false);
        } else if ("http://fans.example/fans/addFollow".contains(api)) {
            setFollowed(true);
        } else if ("http://live-api.example/live/reported".equals(api)) {
            // Marks the post as reported so the menu shows the repeat toast next time.
            mIsReport = true;
            ToastUtil.showToastShort(getResources().getString(R.string.tips_live_report_success));
        }
    }

    private void checkDataVali() {
        // Data without a dynamic id or uid is discarded, so callers only need to check
        // mDynamicData for null.
        if (null != mDynamicData) {
            if (null == mDynamicData.getDynamicId()
                    || null == mDynamicData.getUid()) {
                mDynamicData = null;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Share results from other activities are passed to the share proxy.
        super.onActivityResult(requestCode, resultCode, data);
        if (null != mShareProxy) {
            mShareProxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStopPlay() {
        finish();
    }

    @Override
    public void onContinuePlay() {
        // Continuing marks the warning as answered, closes the free-stream dialog and plays the
        // current URL.
        mHasNotify = true;
        if (null != mFsNotifiDialog && mFsNotifiDialog.isShowing()) {
            mFsNotifiDialog.dissmiss();
        }
        if (mDynamicDetailVideoView != null && !StringUtil.isNullorEmpty(mVideoPath)) {
            playVodAction(mVideoPath);
        }
    }

    @Override
    public void onRetry() {
        // Retry is possible only with a free-stream cache; it repeats the order query.
        if (FSUtil.getCache() != null) {
            FSUtil.getOrderQuery(this, "1", mJianQuanCallBack);
        }
    }

    /**
     * 处理微博分享结果
     */
    private void shareWeiboResult(Intent intent) {
        // Forwards the share-result error code, 0 if absent, to the proxy under channel 1.
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            HashMap<String, Object> params = new HashMap<>();
            if (null != bundle && null != mShareProxy) {
                params.put("result", bundle.getInt("_weibo_resp_errcode", 0));
                mShareProxy.onResult(1, params);
            }
        }
    }

    /**
     * 判断是否是微博分享的结果
     */
    protected boolean isWeiboNewIntent(Intent intent) {
        // An intent counts as a share result when its extras contain the error-code key.
        boolean result = false;
        if (null != intent) {
            Bundle bundles = intent.getExtras();
            if (null != bundles && bundles.containsKey("_weibo_resp_errcode")) {
                result = true;
            }
        }
        return result;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new non-share intent resets paging and both lists, then loads the new post.
        super.onNewIntent(intent);
        if (isWeiboNewIntent(intent)) {
            shareWeiboResult(intent);
        } else {
            mPageIndex = mStartPageIndex;
            if (null != mCommenList) {
                mCommenList.clear();
            }
            if (null != mPraiseList) {
                mPraiseList.clear();
            }
            initData(intent);
        }
    }

    @Override
    public void finish() {
        // PV info is written before every finish, including finishes caused by errors or deletion.
        updatePvsInfo(false);
        super.finish();
    }

    private void updatePvsInfo(boolean isBackground) {
        // In the background, only the channel and source are written, with an empty page and id.
        if (isBackground) {
            String channelId = "";
            if (mDynamicData.getType() == 2) {
                channelId = "4";
            }
            MgPreferences.getInstance().updatePvData(this, "",
                    "", channelId, "12");
        } else {
            if (null != mDynamicData) {
                String channelId = "";
                if (mDynamicData.getType() == 2) {
                    channelId = "4";
                }
                MgPreferences.getInstance().updatePvData(this, "83",
                        mDynamicData.getDynamicId(), channelId, "12");
            }
        }
    }

    private void reportPV(String vid, String fpn, String cid, String source) {
        // Sends at most one page view per arming; onResume arms it again.
        if (isNeedReportPv) {
            ReportUtil.instance().reportPVS(
                    "",
                    vid,
                    fpn,
                    cid,
                    source);
            isNeedReportPv = false;

        }
    }
}
