/*
 * Shows one feed post with its media, author, follow state, praises and a paged comment list, and
 * plays video posts inline or full screen. The post comes either as a serialized DynamicData extra
 * or is fetched by id. Every network reply returns through onSuccess, onSuccessInError or
 * onFailure and is routed by URL, which drives the chain: detail reply, then loadData (comments,
 * praises, video URL), then updateView. A video post must pass a traffic gate before playVodAction
 * starts the player. On a mobile network with an operator present, the order status is queried
 * (mJianQuanCallBack), and that may swap in another play URL (mLaLiuCallBack); otherwise a warning
 * dialog may come first. Orientation changes move the player, its control overlay and the toolbar
 * between the inline header and a full-screen container, and the lifecycle methods and callbacks
 * share mVideoPath, mStartVedioPath, mJianQuanPath, mHasNotify and mProgress.
 */
package com.rallerel.mglive.stardetail.ui;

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
import android.util.Log;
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
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.rallerel.mglive.basic.service.imageload.transform.BitmapSizeTransformation;
import com.cyvenor.live.tools.network.MaxException;
import com.rallerel.mglive.basic.service.network.NetworkRequest;
import com.rallerel.mglive.basic.service.toolkit.common.ThreadHelper;
import com.rallerel.mglive.basic.service.toolkit.handler.WeakHandler;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;
import com.rallerel.mglive.common.AppContext;
import com.rallerel.mglive.common.receiver.network.NetworkChangeListener;
import com.rallerel.mglive.common.receiver.network.NetworkReceiverHelper;
import com.cyvenor.live.tools.data.CustomPlayData;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.VODModel;
import com.cyvenor.live.tools.data.discovery.CommenData;
import com.cyvenor.live.tools.data.discovery.DynamicData;
import com.cyvenor.live.tools.data.discovery.DynamicImag;
import com.cyvenor.live.tools.data.discovery.PraiseData;
import com.rallerel.mglive.freestream.FreeStreamDialog;
import com.rallerel.mglive.freestream.FreeStreamManager;
import com.rallerel.mglive.freestream.FreeStreamReporter;
import com.rallerel.mglive.like.LikeReporter;
import com.rallerel.mglive.navigation.AppNavigator;
import com.rallerel.mglive.network.NetworkTaskIngAgent;
import com.rallerel.mglive.network.RequestParamsBuilder;
import com.rallerel.mglive.network.url.ApiUrlMatcher;
import com.cyvenor.live.tools.open.ICustomOpSDK;
import com.cyvenor.live.tools.open.IFreeOp;
import com.cyvenor.live.tools.open.MgLive;
import com.cyvenor.live.tools.open.MgPreferences;
import com.rallerel.mglive.publisher.view.PicturePreView;
import com.rallerel.mglive.report.DataBridgeProxy;
import com.rallerel.mglive.report.PlayReporter;
import com.cyvenor.live.tools.report.ReportConfig;
import com.cyvenor.live.tools.report.ReportConfigManager;
import com.rallerel.mglive.report.ReportManager;
import com.rallerel.mglive.share.ShareHelper;
import com.rallerel.mglive.share.ShareProxy;
import com.rallerel.mglive.stardetail.R;
import com.rallerel.mglive.stardetail.adapter.DynamicCommentAdapter;
import com.rallerel.mglive.stardetail.common.DetailItemListener;
import com.rallerel.mglive.stardetail.common.ModuleContext;
import com.rallerel.mglive.stardetail.dialog.NetworkNotifyDialog;
import com.cyvenor.live.tools.statistics.PlayStatistics;
import com.cyvenor.live.tools.statistics.common.PageBackstageObserver;
import com.rallerel.mglive.user.UserInfoManager;
import com.rallerel.mglive.utils.StringUtils;
import com.rallerel.mglive.web.view.CommonWebView;
import com.rallerel.mglive.widget.MediaControlView;
import com.rallerel.mglive.widget.dialog.ReportDialog;
import com.rallerel.mglive.widget.live.LivePopupWindow;
import com.rallerel.mglive.widget.live.PopMenuAdapter;
import com.cyvenor.live.ijkplayer.IjkVideoView;
import com.cyvenor.live.ijkplayer.VideoController;
import com.rallerel.mglive.widget.toast.ToastUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import nortanor.mgtv.com.unicomdirectionaflows.bean.response.OrderQueryRep;
import nortanor.mgtv.com.unicomdirectionaflows.bean.response.PlayLTVideoRep;
import nortanor.mgtv.com.unicomdirectionaflows.callback.RequestCallback;

/**
 * Registered under this route path so the app's navigator can open it by path. Implementing all
 * these listener interfaces lets one instance receive view clicks, list item clicks, network
 * switches, traffic dialog choices, page foreground and background events, and player callbacks.
 */
@Route(path = "/model_detail/star_dynamic_detail")
public class DynamicDetails2Activity extends DetailBaseActivity implements View.OnClickListener, NetworkChangeListener,
        FreeStreamDialog.OnPlayActionListener, FreeStreamDialog.OnRetryListener,
        NetworkNotifyDialog.OnNotifyListener, DetailItemListener, PageBackstageObserver.IPageObserver,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener {
    /**
     * Built at field initialisation, so it exists before any player callback can schedule a hide.
     * It keeps only a weak reference to this activity, and its single job is hiding the media
     * control overlay after a delay.
     */
    private final DetailHandler mHandler = new DetailHandler(this);
    public static final String KEY_CHANNELID = "channelId";
    /**
     * Extra holding a serialized DynamicData. If it is present and passes checkDataVali, its id is
     * used, but the detail is still fetched again from the server.
     */
    public static final String KEY_DYNAMIC = "dynamicdata";
    /**
     * Id-only extra, read only when KEY_DYNAMIC is missing, fails to deserialize, or lacks an id
     * or uid. An empty value closes the page with a toast.
     */
    public static final String KEY_DYNAMIC_ID = "dynamic_id";
    public static final String KEY_LID = "lid";
    public static final String KEY_MEDIAID = "mediaId";
    public static final String KEY_RATE = "rate";
    public static final String KEY_TYPE = "type";
    public static final String KEY_UID = "uid";
    public static final String KEY_USER_ID = "userId";
    public static final String LIVE_FPID = "LIVE_FPID";
    /**
     * Used twice: as the name of a Bundle extra, and as the key of the ReportConfig inside that
     * Bundle.
     */
    public static final String LIVE_REPORT_CONFIG = "LIVE_REPORT_CONFIG";
    public static final String PAGE_SOURCE = "page_source";
    public static final String PLAY_TYPE = "PLAY_TYPE";
    public static final int SOURCE_LIVE = 3;
    /**
     * Comments are requested PAGE_SIZE at a time, while praises are requested 8 at a time in
     * loadData.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Pages are 1-based. onNewIntent sets mPageIndex back to this value, and a successful comment
     * post resets it to 1.
     */
    private int mStartPageIndex = 1;
    private int mPageIndex = mStartPageIndex;
    private TextView mTvDynamicDetailNickName;
    private TextView mTvDynamicDetailInfo;
    private TextView mTvDynamicDetailContent;
    private PicturePreView mDynamicDetailImageView;
    private FrameLayout mDynamicDetailVideoLay;

    private FrameLayout mDynamicDetailTopBar;
    private ViewGroup mDynamicDetailHead;
    private ViewGroup mDynamicdDetailBriefHead;
    private FrameLayout mDynamicDetailBackTop;
    private FrameLayout mDynamicDetailCommentMain;
    private LinearLayout mDynamicDetailEditLay;
    private EditText mDynamicDetailEdit;
    private Button mDynamicDetailEditSend;
    private ListView mDynamicDetailList;
    private TextView mTvTakeAttention;

    private ImageView mIvDynamicDetailHead;
    private DynamicCommentAdapter mDynamicCommenAdapter;
    private List<CommenData> mCommenList;
    private List<PraiseData> mPraiseList;
    private String mDynamicId;

    // 多媒体内容布局
    private FrameLayout mDynamicMultiMeidaLay;
    /**
     * Cover view for type-3 posts; tapping it launches the external player when the package check
     * in onClick passes.
     */
    private View mDynamicMgtvView;

    // 分享
    private ShareProxy mShareProxy;
    private ShareHelper mShareHelper;

    private DynamicData mDynamicData;
    private ImageView mDynamicMgtvImage;

    private IjkVideoView mDynamicDetailVideoView;
    /**
     * Recreated together with the player in updateView, and destroyed in onDestroy.
     */
    private VideoController mController;

    /**
     * 是否横屏
     */
    private boolean mIsLandView;

    private MediaControlView mMedialControlView;
    /**
     * Position saved by pauseVideoPlay. resumeVideoPlay only acts when it is above 0, so a video
     * that never started is not restarted on resume.
     */
    int mProgress;

    /**
     * Read from the LIVE_REPORT_CONFIG bundle. When present, its mFpn and mFpid are pushed to
     * ReportConfigManager in initData.
     */
    private ReportConfig mReportConfig;

    /**
     * include toolkit
     */
    private FrameLayout mFlToolkitLayout;
    private LinearLayout mLlToolkit;
    private FrameLayout mFlDynamicBack;
    private LinearLayout mPraiseAction;
    private ImageView mPraiseActionImage;
    private TextView mPraiseCount;
    private LinearLayout mLlComment;
    private TextView mCommentCount;
    private FrameLayout mDynamicShare;
    private FrameLayout mFlMore;

    /**
     * 视频播放全屏
     */
    private RelativeLayout mDynamicDetailFullScreen;
    /**
     * Container inside the full-screen layout. changeToLandscape moves the player, the controls
     * and the toolbar into it, and changeToPortrait empties it again.
     */
    private FrameLayout mFullScreenVideo;

    private boolean mIsContrShow;
    /**
     * 更多弹窗
     */
    private LivePopupWindow mMorePopWindow;
    /**
     * Menu ids set on the "more" popup items and matched in mOnItemClickListener against the
     * MenuItem stored as the row tag.
     */
    private static final int POP_MENU_ID_DELETE = 1;
    private static final int POP_MENU_ID_REPORT = 2;
    private static final int POP_MENU_ID_CANCEL = 3;
    /**
     * 确定对话框
     */
    private ReportDialog mConfirmDialog;
    /**
     * 举报框
     */
    private ReportDialog mReportDialog;
    /**
     * What-code of the only message DetailHandler acts on.
     */
    private static final int WHAT_ON_HIDE_MEDIA_CONTROL = 2;

    /**
     * Set true once the user has answered a traffic dialog, whether continuing, confirming or
     * cancelling. Nothing shown sets it back to false, so later plays in this instance skip the
     * no-WiFi warning.
     */
    private boolean mHasNotify = false;
    /**
     * Set when onSwitchNetwork paused playback because the device moved to mobile data. onSure
     * with a null path then resumes playback and clears the flag.
     */
    private boolean mChangeToMobileNetwork = false;

    /**
     * 竖屏时视频显示的宽高
     */
    private int mVideoHeight = -1;
    /**
     * Both portrait sizes start at -1 and are recorded in onPrepared. changeToPortrait puts them
     * back, and -1 as a layout dimension equals MATCH_PARENT if no video has been prepared yet.
     */
    private int mVideoWidth = -1;

    /**
     * 流量提示框
     */
    private boolean mShowNotifyDialog = true;
    /**
     * Created lazily wherever it is first needed, with this activity as its listener.
     * isNotifyDialogShow checks only this dialog.
     */
    private NetworkNotifyDialog mNotifyDialog = null;

    /**
     * True between onPause and onResume. playVodAction still sets the source while it is set but
     * does not start, so a late network reply cannot start playback on a page that is not visible.
     */
    private AtomicBoolean mIsPauseFlag = new AtomicBoolean(false);
    /**
     * Receives the lifecycle calls from onStart, onResume, onPause and onStop; its isBackground()
     * decides the report order in onRefreshPage.
     */
    private PageBackstageObserver mBackstageObserver = new PageBackstageObserver();

    //是否显示免流图标
    private boolean freeOpne = true;
    /**
     * The DetailWindowDialog created in assignToolkit. It opens mIconUrl when the operator icon is
     * tapped.
     */
    private CommonWebView mWebView;

    /**
     * A CommonWebView whose window is sized by screen shape when setupWindow runs. In landscape it
     * sits at the top right with half the width and the full height; in portrait it sits at the
     * bottom with the full width and half the height.
     */
    private static class DetailWindowDialog extends CommonWebView {
        public DetailWindowDialog(Context context) {
            super(context);
        }

        @Override
        public void setupWindow() {
            Window win1 = getWindow();
            if (win1 != null) {
                win1.setBackgroundDrawableResource(R.drawable.field_control_dialog_bg_shape);
                DisplayMetrics metric = new DisplayMetrics();
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(metric);
                WindowManager.LayoutParams attrs = win1.getAttributes();
                // Example: metrics of 2160x1080 give a 1080x1080 window on the right, while
                // 1080x2160 give a 1080x1080 window at the bottom.
                if (metric.widthPixels > metric.heightPixels) {
                    win1.setWindowAnimations(R.style.dialog_window_right_anim);
                    win1.setGravity(Gravity.RIGHT | Gravity.TOP);
                    attrs.width = metric.widthPixels / 2;
                    attrs.height = metric.heightPixels;
                } else {
                    win1.setWindowAnimations(R.style.select_dialog_window_anim);
                    win1.setGravity(Gravity.BOTTOM);
                    attrs.width = metric.widthPixels;
                    attrs.height = metric.heightPixels / 2;
                }
                win1.setAttributes(attrs);
            }
        }
    }


    /**
     * True from onPrepared until completion or error. onStop and onError send stop reports only
     * while it is set, so play sessions that never started are not reported.
     */
    private boolean mIsPlaying = false;

    /**
     * Binds the views of the main layout and must run before assignHeadViews, which uses
     * mDynamicDetailList. The edit bar starts INVISIBLE and is shown only by the comment entry,
     * the comment button or a comment item tap.
     */
    private void assignViews() {
        mDynamicDetailTopBar = (FrameLayout) findViewById(R.id.dynamic_detail_top_bar);
        mDynamicDetailBackTop = (FrameLayout) findViewById(R.id.dynamic_detail_return_top);
        mDynamicDetailCommentMain = (FrameLayout) findViewById(R.id.fl_dynamic_detail_comment_main);
        mDynamicDetailEditLay = (LinearLayout) findViewById(R.id.dynamic_detail_edit_lay);
        mDynamicDetailEdit = (EditText) findViewById(R.id.dynamic_detail_edit);
        mDynamicDetailEditSend = (Button) findViewById(R.id.dynamic_detail_edit_send);
        mDynamicDetailList = (ListView) findViewById(R.id.dynamic_detail_list);
        mDynamicDetailEditLay.setVisibility(View.INVISIBLE);
        mDynamicDetailCommentMain.setOnClickListener(this);
        mDynamicDetailEditLay.setOnClickListener(this);
        mDynamicDetailEditSend.setOnClickListener(this);
        mDynamicDetailBackTop.setOnClickListener(this);

        /**
         * assign toolkit
         */
        assignToolkit();


    }

    /**
     * assign toolkit
     */
    private void assignToolkit() {

        // The toolbar children are looked up under mFlToolkitLayout because changeToLandscape
        // later moves mLlToolkit out of it into the full-screen container.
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
        mIcomImageView = (ImageView)findViewById(R.id.icon);
        // Created once here and reused for every icon tap.
        mWebView = new DetailWindowDialog(this);

        mIcomImageView.setOnClickListener(this);
        mFlDynamicBack.setOnClickListener(this);

        mPraiseAction.setOnClickListener(this);
        mLlComment.setOnClickListener(this);
        mDynamicShare.setOnClickListener(this);
        mFlMore.setOnClickListener(this);
    }


    /**
     * 分配全屏View
     */
    private void assignFullScreenView() {
        // Full-screen container that stays hidden until changeToLandscape shows it.
        mDynamicDetailFullScreen = (RelativeLayout) findViewById(R.id.dynamic_detail_full_screen);
        mFullScreenVideo = (FrameLayout) mDynamicDetailFullScreen.findViewById(R.id.dynamic_detail_full_screen_video_view);
    }


    /**
     * 分配HeaderView
     */
    private void assignHeadViews() {
        // Both headers are inflated without a parent and added to the list before setAdapter,
        // which the platform ListView requires on older versions. Because there are two headers,
        // onItemClick subtracts 2 from the position.
        mDynamicDetailHead = (ViewGroup) LayoutInflater.from(this).inflate(
                R.layout.layout_dynamic_detail_head_2, null);

        mDynamicMultiMeidaLay = (FrameLayout) mDynamicDetailHead.findViewById(R.id.dynamic_detail_multimedia_content);
        mDynamicDetailImageView = (PicturePreView) mDynamicDetailHead.findViewById(R.id.dynamic_detail_image_view);
        mDynamicDetailVideoLay = (FrameLayout) mDynamicDetailHead.findViewById(R.id.dynamic_detail_vedio_view);
        mDynamicMgtvView = mDynamicDetailHead.findViewById(R.id.dynamic_detail_mgtv_view);
        mDynamicMgtvImage = (ImageView) mDynamicDetailHead.findViewById(R.id.dynamic_detail_mgtv_image);

        mDynamicdDetailBriefHead = (ViewGroup) LayoutInflater.from(this).inflate(
                R.layout.layout_dynamic_detail_bief_head, null);
        mIvDynamicDetailHead = (ImageView) mDynamicdDetailBriefHead.findViewById(R.id.iv_dynamic_detail_head);
        mTvDynamicDetailNickName = (TextView) mDynamicdDetailBriefHead
                .findViewById(R.id.tv_dynamic_detail_name);
        mTvDynamicDetailInfo = (TextView) mDynamicdDetailBriefHead.findViewById(R.id.tv_dynamic_detail_info);
        mTvDynamicDetailContent = (TextView) mDynamicdDetailBriefHead.findViewById(R.id.tv_dynamic_detail_content);

        mTvTakeAttention = (TextView) mDynamicdDetailBriefHead.findViewById(R.id.tv_dynamic_detail_attention);

        mIvDynamicDetailHead.setOnClickListener(this);
        mDynamicMgtvView.setOnClickListener(this);
        mDynamicDetailList.setOnItemClickListener(this);
        mTvTakeAttention.setOnClickListener(this);

        // Order matters: the media header comes first, at position 0, and the brief author header
        // second, at position 1, which the comment button selects.
        mDynamicDetailList.addHeaderView(mDynamicDetailHead);
        mDynamicDetailList.addHeaderView(mDynamicdDetailBriefHead);
        // The adapter calls the load-more listener when the user reaches the end of the loaded
        // comments; getMoreList then requests the next page.
        mDynamicCommenAdapter = new DynamicCommentAdapter(this, 45);
        mDynamicCommenAdapter.setOnLoadMoreListener(new DynamicCommentAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getMoreList();
            }
        });
        mDynamicDetailList.setAdapter(mDynamicCommenAdapter);
        // Dialogs are built here, once per activity, and reused by the "more" menu.
        initDialog();

        mDynamicDetailList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change of scroll state closes the keyboard and hides the edit bar.
                hideIme();
                mDynamicDetailEditLay.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onScroll(AbsListView view,
                                 int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Works only while the requested orientation is portrait; in landscape the list is
                // hidden behind the full-screen video.
                if (DynamicDetails2Activity.this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    // The compact top bar appears as soon as the media header has scrolled out,
                    // meaning the first visible item is past index 0.
                    if (firstVisibleItem > 0) {
                        mDynamicDetailTopBar.setVisibility(View.VISIBLE);
                    } else {
                        mDynamicDetailTopBar.setVisibility(View.INVISIBLE);
                    }
                    // While the comment box has focus, the overlays are left untouched so typing
                    // is not disturbed by scroll events.
                    if (!mDynamicDetailEdit.isFocused()) {
                        if (firstVisibleItem == 0) {
                            // With the list at the top, 2 or fewer visible items means only the
                            // two headers fill the screen, so the comment entry bar is hidden; a
                            // third visible row shows it.
                            if (visibleItemCount <= 2) {
                                updateCommentViewShow(false);
                            } else {
                                updateCommentViewShow(true);
                            }

                            //动态封面
                            Rect mRect = new Rect();
                            // Measures how much of the media header is still on screen. If the
                            // visible height is below the toolkit's height, the toolkit is hidden,
                            // so it never floats over the list. Example: a 48px toolkit over 30px
                            // of visible media is hidden.
                            mDynamicMultiMeidaLay.getLocalVisibleRect(mRect);

                            if (mRect.height() < mFlToolkitLayout.getHeight()) {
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
     * Posted to the UI thread because it can be called from scroll and delayed callbacks. Each
     * branch acts only when the visibility really changes, so the adapter refresh runs once per
     * show rather than on every onScroll.
     */
    private void updateCommentViewShow(final boolean show) {
        ThreadHelper.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    if (mDynamicDetailCommentMain.getVisibility() != View.VISIBLE) {
                        mDynamicDetailCommentMain.setVisibility(View.VISIBLE);
                        mDynamicDetailEditLay.setVisibility(View.INVISIBLE);
                        mDynamicCommenAdapter.refresh();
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
     * 隐藏小图标
     */
    public void hideIcon() {
        // The null check allows this to be called before assignToolkit has run.
        if(mIcomImageView != null) {
            mIcomImageView.setVisibility(View.GONE);
        }
    }

    /**
     * 运营商图标类型与说明地址
     */
    private String mIcon; //联通  移动  电信
    /**
     * mIcon is a code and mIconUrl a page address, both filled by onIconCome from the play-URL
     * reply and read by showIcon and the icon click.
     */
    private String mIconUrl;

    /**
     * 显示小图标
     */
    public void showIcon() {
        // Only acts while freeOpne is true. An empty code hides the icon. Codes "1", "2" and "3"
        // pick a drawable resource, and any other code leaves source at 0 while still making the
        // view visible.
        if(freeOpne){
            if (TextUtils.isEmpty(mIcon)) {
                mIcomImageView.setVisibility(View.GONE);
            } else {
                try {
                    int source = 0;
                    if (TextUtils.equals(mIcon, "1")){
                        source = R.drawable.yidong_icon;
                    } else if(TextUtils.equals(mIcon, "2")) {
                        source = R.drawable.liantong_icon;
                    } else if(TextUtils.equals(mIcon, "3")) {
                        source = R.drawable.dianxing_icon;
                    }
                    mIcomImageView.setVisibility(View.VISIBLE);
                    mIcomImageView.setImageResource(source);
                    mIcomImageView.setOnClickListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Only stores the values; showIcon must be called afterwards to update the view, as
     * mLaLiuCallBack does.
     */
    public void onIconCome(PlayLTVideoRep rep) {
        mIcon = rep.getIcon();
        mIconUrl = rep.getDescurl();
    }

    /**
     * The empty second argument is passed to showUrl as given.
     */
    public void showFreeIcon(String url){
        mWebView.showUrl(url, "");
    }

    /**
     * 流量提示dialog
     */
    private FreeStreamDialog mFsNotifiDialog = null;

    /**
     * Pauses playback first, so the video is not running behind the dialog. The dialog is created
     * once with mDynamicId and "1" and then reused, so later calls only pause.
     */
    private void initFsNotifiDialog(){
        pauseVideoPlay();
        if(mFsNotifiDialog == null){
            mFsNotifiDialog = new FreeStreamDialog(this,mDynamicId,"1");
            mFsNotifiDialog.setOnPlayActionListener(this);
            mFsNotifiDialog.setTaskAgent((NetworkTaskIngAgent) this);
        }
    }

    /**
     * 设置动态info
     *
     * @param timeString
     * @param locationString
     */
    private void setDynamicInfo(String timeString, String locationString) {
        // Joins the time and the location with " | " only when both are present. Example: "10:00"
        // and "Hall A" give "10:00 | Hall A"; a location alone gives just "Hall A"; both empty
        // give empty text. updateView passes a null location, so only the date is shown.
        StringBuilder mInfo = new StringBuilder("");

        if (!TextUtils.isEmpty(timeString)) {
            mInfo.append(timeString);
        }
        if (!TextUtils.isEmpty(locationString)) {
            if (mInfo.length() > 0) {
                mInfo.append(" | ");
            }
            mInfo.append(locationString);
        }
        mTvDynamicDetailInfo.setText(mInfo.toString());
    }

    /**
     * Binds the post into both headers and chooses the media widget by type: 1 images, 2 inline
     * video, 3 cover that launches an external player, anything else text only. Every Throwable is
     * caught and printed, so a malformed payload leaves a partly filled page instead of a crash.
     */
    private void updateView() {
        try {
            if (mDynamicData != null) {
                Glide.with(ModuleContext.getContext())
                        .load(mDynamicData.getPhoto())
                        .error(R.drawable.default_icon)
                        .placeholder(R.drawable.default_icon)
                        .transform(new BitmapSizeTransformation(getContext(), R.dimen.height_70dp))
                        .into(mIvDynamicDetailHead);
                mTvDynamicDetailNickName.setText(mDynamicData.getNickName());
                setDynamicInfo(mDynamicData.getDate(), null);

                if (!TextUtils.isEmpty(mDynamicData.getContent().trim())) {
                    mTvDynamicDetailContent.setText(mDynamicData.getContent());
                    mTvDynamicDetailContent.setVisibility(View.VISIBLE);
                } else {
                    mTvDynamicDetailContent.setVisibility(View.GONE);
                }
                // The type decides which media views are visible; each branch sets the visibility
                // of the views it uses.
                int type = mDynamicData.getType();
                if (type == 1) { // 图片显示图片多媒体控件
                    mDynamicDetailVideoLay.setVisibility(View.GONE);
                    mDynamicDetailImageView.setVisibility(View.VISIBLE);
                    mDynamicDetailImageView.setImages(mDynamicData.getImages());
                } else if (type == 2) { // 视频显示视频多媒体控件
                    mDynamicDetailVideoLay.setVisibility(View.VISIBLE);
                    mDynamicDetailImageView.setVisibility(View.GONE);
                    // updateView runs again on each detail reply, for example after onNewIntent.
                    // Any previous player and controller are therefore destroyed and their
                    // container emptied first, so players never stack up.
                    if (mDynamicDetailVideoView != null) {
                        mDynamicDetailVideoView.destroy(true);
                        mDynamicDetailVideoLay.removeAllViews();
                    }
                    if (mController != null) {
                        mController.destroy();
                    }
                    // A fresh player is created for each call; this activity receives its
                    // completion, prepared, error and info callbacks.
                    mDynamicDetailVideoView = new IjkVideoView(getContext());
                    mDynamicDetailVideoView.setBackgroundColor(Color.BLACK);
                    mController = new VideoController(getContext());
                    mDynamicDetailVideoView.setController(mController);
                    mDynamicDetailVideoView.setOnCompletionListener(this);
                    mDynamicDetailVideoView.setOnPreparedListener(this);
                    mDynamicDetailVideoView.setOnErrorListener(this);
                    mDynamicDetailVideoView.setOnInfoListener(this);

                    mMedialControlView = new MediaControlView(getContext());
                    // The overlay's callbacks: showing controls schedules a hide 5 seconds later.
                    // The full-screen buttons only request an orientation, and the layout swap
                    // itself happens in changeToLandscape or changeToPortrait from
                    // onConfigurationChanged.
                    mMedialControlView.setOnSwtichStatus(new MediaControlView.OnSwitchStatusListener() {

                        @Override
                        public void onShow() {
                            mHandler.scheduleHide();
                        }

                        @Override
                        public void onHide() {

                        }

                        @Override
                        public void onFullScreen() {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }

                        @Override
                        public void onExitFullScreen() {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    });
                    // Hands the overlay's seek bars, time labels and play button to the
                    // controller, which then updates them from the player.
                    mController.bindViews(mMedialControlView.getNorSeekHolder().seekBar, mMedialControlView.getMinSeekHolder().seekBar,
                            mMedialControlView.getNorSeekHolder().currentTime, mMedialControlView.getNorSeekHolder().totalTime,
                            mMedialControlView.getNorSeekHolder().playButton);
                    mController.initViews();
                    // While the user touches a control, the pending hide is cancelled, and it is
                    // rescheduled when the touch ends. Pressing play after completion reloads the
                    // source through restartPlay, so playback begins again from the start.
                    mController.setUserActionListener(new VideoController.OnUserActionListener() {
                        @Override
                        public void onActionStart() {
                            mHandler.cancelHide();
                        }

                        @Override
                        public void onActionEnd() {
                            mHandler.scheduleHide();
                        }

                        @Override
                        public void onPlayClick() {
                            if (mPlayCompletion) {
                                restartPlay();
                            }
                            mHandler.scheduleHide();
                        }

                    });
                    // When the controller reports itself hidden, the overlay hides its own
                    // controls too.
                    mController.setOnHiddenListener(new VideoController.OnHiddenListener() {
                        @Override
                        public void onHidden() {
                            if (mMedialControlView != null) {
                                mMedialControlView.hideControl();
                            }
                        }
                    });

                    // In a FrameLayout the child added later draws on top, so the control overlay
                    // sits above the video.
                    mController.show();
                    mDynamicDetailVideoLay.addView(mDynamicDetailVideoView);
                    mDynamicDetailVideoLay.addView(mMedialControlView);

                    /**
                     * 设置视频播放的布局大小
                     */

                    DisplayMetrics dm = new DisplayMetrics();
                    // Sets a 4:3 size before the video's real shape is known: full screen width,
                    // and height 0.75 of it. Example: a 1080px screen gives 1080x810. onPrepared
                    // later replaces the height with one based on the video's aspect.
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int screenWidth = dm.widthPixels;
                    FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) mDynamicDetailVideoView.getLayoutParams();
                    ll.width = screenWidth;
                    ll.height = (int) (screenWidth * 0.75);
                    mDynamicDetailVideoView.setLayoutParams(ll);

                    FrameLayout.LayoutParams ll1 = (FrameLayout.LayoutParams) mDynamicDetailVideoView.getLayoutParams();
                    ll1.width = screenWidth;
                    ll1.height = (int) (screenWidth * 0.75);
                    ll1.gravity = Gravity.CENTER;
                    mMedialControlView.setLayoutParams(ll1);


                } else if (type == 3) { // 自定义播放类型显示封面
                    // Cover fallback: the first image's big URL, else the post cover, else the
                    // author photo. Example: no images and an empty cover leave the author photo
                    // as the cover.
                    mDynamicMgtvView.setVisibility(View.VISIBLE);
                    mDynamicDetailVideoLay.setVisibility(View.GONE);
                    mDynamicDetailImageView.setVisibility(View.GONE);

                    String url = "";
                    if (mDynamicData.getImages() != null && mDynamicData.getImages().size() > 0) {
                        url = ((DynamicImag) mDynamicData.getImages().get(0)).getBig();
                    }
                    if (TextUtils.isEmpty(url)) {
                        url = mDynamicData.getCover();
                    }

                    if (TextUtils.isEmpty(url)) {
                        url = mDynamicData.getPhoto();
                    }
                    Glide.with(ModuleContext.getContext())
                            .load(url).into(mDynamicMgtvImage);
                } else { // 非图片视频显示纯文本
                    mDynamicDetailVideoLay.setVisibility(View.GONE);
                    mDynamicDetailImageView.setVisibility(View.GONE);
                }

                //分享
                if (mDynamicData != null) {
                    // Share data is set on every updateView so share() always uses the current
                    // post's id and author uid.
                    mShareHelper.setShareInfo(getUid(), "15", mDynamicData.getDynamicId(), mDynamicData.getUid(), "", "");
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

    @Override
    public void onBackPressed() {
        hideIme();
        mDynamicDetailEditLay.setVisibility(View.INVISIBLE);
        if (DynamicDetails2Activity.this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }

    }

    private void updateCountView(TextView view, long count) {
        // Clamps the displayed count: 1000 gives "999+", -3 gives "0", and 42 gives "42".
        String text = count > 999 ? "999+" : count < 0 ? "0" : count + "";
        view.setText(text);
    }

    /**
     * Whether the current user is among the fetched praisers. onClick flips it right after sending
     * the add or remove request, without waiting for the reply.
     */
    private boolean mIsPraised = false;

    /**
     * The shown count comes from mDynamicData, not from the list size. The list is scanned for the
     * current uid and the loop returns as soon as it finds a match; only entries fetched into
     * mPraiseList are checked.
     */
    private void updatePraiseView() {
        mIsPraised = false;
        if (mPraiseList != null) {
            // A null list means no praise reply has arrived, so the else branch shows 0 and the
            // unpraised icon.
            updateCountView(mPraiseCount, mDynamicData.getPraiseCount());

            for (PraiseData praiseData : mPraiseList) {
                if (praiseData.getUid().equals(getUid())) {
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

    /**
     * Order matters: the views and mShareHelper must exist before initData, because network
     * replies write into them and updateView uses mShareHelper.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitleBar();
        // The keyboard starts hidden, and adjustResize shrinks the window so the comment bar stays
        // above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Keeps the screen on while this page is open, which video playback needs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_dynamic_detail_2);
        mShareHelper = new ShareHelper();
        assignViews();
        assignHeadViews();
        assignFullScreenView();
        mShareProxy = new ShareProxy(this);
        /*获取数据*/
        initData(getIntent());

        /**
         * 更新流量节点信息
         */
        IFreeOp mFreeOp = MgLive.getFreeOp();
        // Refreshes the operator data only when the free-stream module is available.
        if(mFreeOp != null){
            mFreeOp.updateData();
        }
    }

    /**
     * A null intent closes the page. Otherwise the post comes from the serialized extra or from
     * the id extra, and either way the detail request is sent so the reply can fill the page. Any
     * exception while reading the extras discards the data and falls back to the id path.
     */
    private void initData(Intent intent) {
        if (intent == null) {
            this.finish();
        } else {
            try {
                mDynamicData = (DynamicData) intent.getSerializableExtra(KEY_DYNAMIC);
                Bundle bundle = intent.getBundleExtra(LIVE_REPORT_CONFIG);
                if (bundle != null) {
                    mReportConfig = (ReportConfig) bundle.getSerializable(LIVE_REPORT_CONFIG);
                }
                mSource = intent.getIntExtra(PAGE_SOURCE, 0);

                // Drops data that lacks an id or uid, which sends the flow to the id-only path
                // below.
                checkDataVali();
            } catch (Exception e) {
                e.printStackTrace();
                mDynamicData = null;
            }

            // Id-only path: the page has nothing to show until the detail reply arrives, so an
            // empty id closes it with a toast.
            if (mDynamicData == null) {
                String dynamicId = "";
                try {
                    dynamicId = intent.getStringExtra(KEY_DYNAMIC_ID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mDynamicId = dynamicId;
                if (TextUtils.isEmpty(mDynamicId)) {
                    ToastUtil.showWithDuration(this, "获取动态失败", Toast.LENGTH_SHORT);
                    finish();
                    return;
                } else {
                    requestDate(mDynamicId, "http://feed.example/dynamic/getDynamicDetail");
                }
            } else {
                // With data in hand, the follow state is requested at once instead of waiting for
                // the detail reply.
                mDynamicId = mDynamicData.getDynamicId();
                requestDate(mDynamicId, "http://feed.example/dynamic/getDynamicDetail");
                getIsFollowStatus(mDynamicData.getUid());
            }
            // When the extras carry a ReportConfig, its page identifiers are pushed to
            // ReportConfigManager.
            if (mReportConfig != null) {
                // 更新通用上报\自定义上报
                ReportConfigManager.getInstance().updatePage(mReportConfig.mFpn, mReportConfig.mFpid);
            }
        }
    }

    /**
     * 只对视频动态恢复播放
     */
    private void resumeVideoPlay() {
        // onStop releases the player, so resuming must set the source again before seeking back to
        // mProgress. The auid/mid/ap headers match those used by playVodAction and restartPlay.
        if (mDynamicData != null && mDynamicData.getType() == 2 && !TextUtils.isEmpty(mVideoPath)
                && mDynamicDetailVideoView != null && mProgress > 0) {
            Map<String, String> headers = new HashMap<>();
            headers.put("auid", mDynamicData.getUid());
            headers.put("mid", mDynamicData.getVideo().getUrl());
            headers.put("ap", "1");
            mDynamicDetailVideoView.setVideoSource(mVideoPath, headers, IjkVideoView.VideoType.vod);
            mDynamicDetailVideoView.seekTo(mProgress);
            mDynamicDetailVideoView.start();
        }
    }

    /**
     * 重新播放
     */
    private void restartPlay() {
        // Stops and releases any current playback, then sets the source again without a seek, so
        // playback begins from the start.
        if (mDynamicData != null && mDynamicData.getType() == 2 && !TextUtils.isEmpty(mVideoPath)) {
            if (mDynamicDetailVideoView != null) {
                mDynamicDetailVideoView.stopVideo();
                mDynamicDetailVideoView.releaseVideo();
            }
            Map<String, String> headers = new HashMap<>();
            headers.put("auid", mDynamicData.getUid());
            headers.put("mid", mDynamicData.getVideo().getUrl());
            headers.put("ap", "1");
            mDynamicDetailVideoView.setVideoSource(mVideoPath, headers, IjkVideoView.VideoType.vod);
            mDynamicDetailVideoView.start();
        }
    }

    /**
     * Saves the position whenever a video player exists, even if paused. Stop and end statistics
     * are sent only if it was actually playing, so pausing twice does not report twice.
     */
    private void pauseVideoPlay() {
        if (mDynamicData != null && mDynamicData.getType() == 2
                && mDynamicDetailVideoView != null) {
            mProgress = mDynamicDetailVideoView.getCurrentPosition();
            if (mDynamicDetailVideoView.isPlaying()) {
                mDynamicDetailVideoView.pause();
                PlayStatistics.onPlayStop(mVideoPath);
                PlayStatistics.onPlayEnd(mVideoPath);
            }
        }
    }


    /**
     * The receiver registered here is unregistered in onPause, so network switches are handled
     * only while the page is in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        mBackstageObserver.onResume(this);
        mIsPauseFlag.set(false);
        NetworkReceiverHelper.register(this);
        resumeVideoPlay();
        // If the free-stream dialog is still open on return, the order status is queried again and
        // mJianQuanCallBack decides how to continue.
        if(mFsNotifiDialog != null && mFsNotifiDialog.isDialogShowing()){
            FreeStreamManager.queryOrder(this, "1", mJianQuanCallBack);
        }
    }

    @Override
    public void onSwitchBackground() {

    }

    @Override
    public void onSwitchForeground() {

    }

    /**
     * Called by the backstage observer. In the background the page identifiers are cleared before
     * the pv report; in the foreground they are written after it. fpid is "4" only for video
     * posts, as in the existing comment.
     */
    @Override
    public void onRefreshPage() {
        if (mDynamicData != null) {
            String fpid = "";
            if (mDynamicData.getType() == 2) {
                //动态类型  4:视频动态
                fpid = "4";
            }
            if (mBackstageObserver.isBackground()) {
                updatePvsInfo(true);
            }
            // 构建上报数据
            ReportManager.getInstance().reportPv("", mDynamicData.getDynamicId(), "83", fpid, "12");
            if (!mBackstageObserver.isBackground()) {
                updatePvsInfo(false);
            }
        }
    }

    /**
     * Clears the page identifiers, then stores a new random run id in both the preferences and the
     * report configuration.
     */
    @Override
    public void onUpdateRunSid() {
        ReportConfigManager.getInstance().updatePage("", "");
        String runsid = UUID.randomUUID().toString();
        MgPreferences.getInstance().updateRunsid(runsid);
        // 更新运行sid
        ReportConfigManager.getInstance().updateRunSid(runsid);
    }

    /**
     * The pause flag is set before pauseVideoPlay, so a playback reply arriving from now on sets
     * the source without starting. This page's pv data is written as current, and when the page is
     * finishing the report configuration is given its page code and id.
     */
    @Override
    public void onPause() {
        hideIme();
        mDynamicDetailEditLay.setVisibility(View.INVISIBLE);
        mIsPauseFlag.set(true);
        pauseVideoPlay();
        super.onPause();
        updatePvsInfo(false);
        mBackstageObserver.onPause(this);
        NetworkReceiverHelper.unregister(this);
        if(isFinishing()){
            ReportConfigManager.getInstance().updatePage("83",mDynamicId);
        }
    }

    /**
     * The player is fully stopped and released here. Coming back relies on mVideoPath and
     * mProgress through resumeVideoPlay in onResume.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mBackstageObserver.onStop(this);
        // Reports stop and end only for a session that reached onPrepared.
        if (mIsPlaying) {
            PlayReporter.getInstance().stop(mVideoPath);
            PlayReporter.getInstance().end(mVideoPath);
        }
        if (mDynamicDetailVideoView != null) {
            mDynamicDetailVideoView.stopVideo();
            mDynamicDetailVideoView.releaseVideo();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mBackstageObserver.onStart(this);
    }

    /**
     * Releases the player and controller before calling super. mShareProxy is always set because
     * onCreate creates it.
     */
    @Override
    protected void onDestroy() {
        if (mDynamicDetailVideoView != null) {
            mDynamicDetailVideoView.destroy(true);
        }
        if (mController != null) {
            mController.destroy();//销毁
        }
        mShareProxy.destory();
        super.onDestroy();
    }


    /**
     * 通知删除动态
     */
    public void notifyDelDynamic(String dynamicId) {
        // Broadcasts the deleted post's id under action ACTION_DEL_DYNAMIC with the extra
        // KEY_DEL_DYNAMIC; any receivers live elsewhere.
        Intent intent = new Intent();
        intent.setAction("ACTION_DEL_DYNAMIC");
        intent.putExtra("KEY_DEL_DYNAMIC", dynamicId);
        sendBroadcast(intent);
    }

    /**
     * 通知发现页更新数据
     */
    public void notifyDynamicUpdate() {
        // Sent after a successful delete, praise change or new comment so other screens can reload
        // their data.
        Intent intent = new Intent();
        intent.setAction("ACTION_UPDATE_DYNAMIC");
        sendBroadcast(intent);
    }

    /**
     * Opens a player activity in another package by explicit component, with NEW_TASK because the
     * given context may not be an activity. Failures when starting the activity are caught and
     * printed. onClick calls this only when the current package equals that target package.
     */
    public void startMGTVCustomPlay(Context context, String plid, String clipid, String videoid) {

        if (context != null) {
            try {
                Intent intent = new Intent();
                ComponentName comp = new ComponentName("com.rallerel.imgo.activity",
                        "com.cyvenor.ui.play.vod.VodPlayerPageActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("videoid", videoid);
                intent.putExtra("plid", plid);
                intent.putExtra("clipid", clipid);
                intent.setComponent(comp);
                context.startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 竖屏显示视频布局
     */
    private void changeToPortrait() {
        // Undoes changeToLandscape and only acts when a player exists. A view can have only one
        // parent, so the full-screen container is emptied before the player, the controls and the
        // toolbar are added back to their portrait containers.
        try {
            if (mDynamicDetailVideoLay != null && mDynamicDetailVideoView != null) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (mFullScreenVideo.getChildCount() > 0) {
                    mFullScreenVideo.removeAllViews();
                }
                mDynamicDetailFullScreen.setVisibility(View.INVISIBLE);
                if (mDynamicDetailVideoView != null) {
                    mDynamicDetailVideoLay.addView(mDynamicDetailVideoView);
                }
                if (mMedialControlView != null) {
                    mDynamicDetailVideoLay.addView(mMedialControlView);
                    mMedialControlView.setFullScreen(false);
                }
                //平移标题栏工具栏
                if (mLlToolkit != null) {
                    mFlToolkitLayout.addView(mLlToolkit);
                }

                // Restores the size recorded by onPrepared, so the inline player gets its
                // aspect-based height back instead of the full-screen size.
                FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) mDynamicDetailVideoView.getLayoutParams();
                ll.width = mVideoWidth;
                ll.height = mVideoHeight;
                mDynamicDetailVideoView.setLayoutParams(ll);
                mDynamicDetailVideoView.setDisplaySize(mVideoWidth, mVideoHeight);
                mDynamicDetailList.setVisibility(View.VISIBLE);
                mFullScreenVideo.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 横屏显示视频布局
     */
    private void changeToLandscape() {

        // The inline container and the toolkit layout are emptied first, which detaches the
        // player, the controls and mLlToolkit so they can be added to the full-screen container.
        // The player is then sized to the full display, and the list and edit bar are hidden.
        try {
            if (mDynamicDetailVideoLay != null) {
                // 设置全屏，隐藏状态栏，
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (mDynamicDetailVideoLay.getChildCount() > 0) {
                    mDynamicDetailVideoLay.removeAllViews();
                }
                //去掉工具栏
                if (mFlToolkitLayout.getChildCount() > 0) {
                    // Removing every child here is what frees mLlToolkit for the addView into the
                    // full-screen container below.
                    mFlToolkitLayout.removeAllViews();
                }

                if (mDynamicDetailVideoLay != null && mDynamicDetailVideoView.getChildCount() > 0) {
                    mDynamicDetailVideoLay.removeAllViews();
                }
                // The full-screen layout is shown before its children are added, and the list is
                // hidden below, so only the video remains visible.
                mDynamicDetailFullScreen.setVisibility(View.VISIBLE);
                if (mDynamicDetailVideoView != null) {
                    mFullScreenVideo.addView(mDynamicDetailVideoView);
                    if (mMedialControlView != null) {
                        mFullScreenVideo.addView(mMedialControlView);
                        mMedialControlView.setFullScreen(true);
                    }
                    if (mLlToolkit != null) {
                        mFullScreenVideo.addView(mLlToolkit);
                    }
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) mDynamicDetailVideoView.getLayoutParams();
                    ll.width = dm.widthPixels;
                    ll.height = dm.heightPixels;
                    mDynamicDetailVideoView.setLayoutParams(ll);
                    mDynamicDetailVideoView.setDisplaySize(dm.widthPixels, dm.heightPixels);
                }
                mDynamicDetailEditLay.setVisibility(View.INVISIBLE);
                mDynamicDetailList.setVisibility(View.INVISIBLE);
                mFullScreenVideo.setVisibility(View.VISIBLE);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * All clicks are ignored until a post is loaded. Any click other than the comment entry first
     * closes the edit bar and the keyboard.
     */
    @Override
    public void onClick(View v) {
        if (mDynamicData != null) {
            if (v != mDynamicDetailCommentMain) {
                mDynamicDetailEditLay.setVisibility(View.INVISIBLE);
                hideIme();
            }
            if (v == mIvDynamicDetailHead) { // 进入明星页面
                // The custom SDK, when present, handles the jump to the author page and gets the
                // account type as a string; otherwise the app navigator opens it.
                ICustomOpSDK customOpSDK = MgLive.getCustomOpSDK();
                if (customOpSDK != null) {
                    customOpSDK.custonJumpToDetails(this, mDynamicData.getAccountType() + "", mDynamicData.getUid());
                } else {
                    AppNavigator.jumpToStarDetail(mDynamicData.getUid());
                }
            } else if (v == mDynamicMgtvView) { // 进入点播播放页
                if (mDynamicData != null && mDynamicData.getVideo() != null && mDynamicData.getVideo().getUrl() != null) {
                   // For type-3 posts the video URL field holds JSON for CustomPlayData. The
                   // external player is launched only when this app's own package is the target
                   // package.
                   CustomPlayData customPlayData =  JSON.parseObject(mDynamicData.getVideo().getUrl(), CustomPlayData.class);
                    if(customPlayData != null) {
                        if ("com.rallerel.imgo.activity".equals(getPackageName())) {
                            startMGTVCustomPlay(this, customPlayData.getPid(), customPlayData.getCid(), customPlayData.getVid());
                        }
                    }
                }
            } else if (v == mDynamicDetailCommentMain) {
                // Gate shared by the comment entry, the send button and comment item taps: not
                // logged in leads to login; isCert true in both UserInfoManager and
                // DataBridgeProxy leads to the bind-mobile page; otherwise the edit bar opens.
                if (!UserInfoManager.getInstance().isLogin()) {
                    AppNavigator.jumpToLogin();
                } else if (UserInfoManager.getInstance().isCert() && DataBridgeProxy.getInstance().isCert()) {
                   ICustomOpSDK customOpSDK =  MgLive.getCustomOpSDK();
                    if(customOpSDK != null){
                        customOpSDK.jumpToBindMobile(this);
                    }
                } else {
                    mDynamicDetailEditLay.setVisibility(View.VISIBLE);
                    showIme();
                }

            } else if (v == mDynamicDetailEditLay) {
                // 点击输入框区域不做处理
            } else if (v == mDynamicDetailEditSend) {
                if (!isLogin()) {
                    jumpToLogin();
                } else if (UserInfoManager.getInstance().isCert() && DataBridgeProxy.getInstance().isCert()) {
                    ICustomOpSDK customOpSDK =  MgLive.getCustomOpSDK();
                    if(customOpSDK != null){
                        customOpSDK.jumpToBindMobile(this);
                    }
                } else {
                    // Blank text is ignored. The box is cleared and closed right after sending,
                    // without waiting for the reply; the reply then reloads comments from page 1.
                    if (!TextUtils.isEmpty(mDynamicDetailEdit.getText().toString())) {
                        addCommen("http://feed.example/dynamic/addComment", mDynamicId, mDynamicDetailEdit.getText()
                                .toString());
                        mDynamicDetailEdit.setText("");
                        hideIme();
                        mDynamicDetailEditLay.setVisibility(View.INVISIBLE);
                    }
                }
            } else if (v == mPraiseAction) {
                if (!isLogin()) {
                    jumpToLogin();
                } else {
                    long count = 0;
                    if (mDynamicData != null) {
                        // The count and icon change before the server answers. Removing clamps at
                        // 0; example: a count of 0 while praised stays 0. Adding uses count + 1,
                        // so 5 becomes 6.
                        if (mIsPraised) {
                            count = (mDynamicData.getPraiseCount() - 1) >= 0 ? mDynamicData.getPraiseCount() - 1 : 0;
                            removePraise("http://feed.example/dynamic/removePraise", mDynamicId);
                            mDynamicData.setPraiseCount(count);
                            mPraiseCount.setText(" " + count);
                            mPraiseActionImage.setImageResource(R.drawable.icon_praise);
                            //喜欢取消
                            LikeReporter.onCancelPraise(mDynamicData.getDynamicId());
                        } else {
                            addPraise("http://feed.example/dynamic/addPraise", mDynamicId);
                            count = (mDynamicData.getPraiseCount() + 1) >= 0 ? mDynamicData.getPraiseCount() + 1 : 0;
                            mDynamicData.setPraiseCount(count);
                            mPraiseCount.setText(" " + count);
                            mPraiseActionImage.setImageResource(R.drawable.icon_favor);
                            //喜欢
                            LikeReporter.onPraise(mDynamicData.getDynamicId());
                        }
                        // Flipped only after the request and UI update, so a second tap sends the
                        // opposite request.
                        mIsPraised = !mIsPraised;
                    }
                }
            } else if (v == mDynamicShare) {
                share();
            } else if (v == mFlDynamicBack) {

                finish();

            } else if (v == mLlComment) {
                //竖屏
                if (DynamicDetails2Activity.this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                // The 300 ms delay gives a pending switch to portrait time to settle. Selecting
                // position 1 scrolls to the author header with the comments below it, then the
                // comment bar and keyboard open.
                ThreadHelper.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDynamicDetailList.requestFocusFromTouch();
                        mDynamicDetailList.setSelection(1);
                        updateCommentViewShow(true);
                        mDynamicDetailEditLay.setVisibility(View.VISIBLE);
                        showIme();
                    }
                }, 300);

            } else if (v == mFlMore) {

                showMorePopWindow();
            } else if (v == mDynamicDetailBackTop) {
                // Position 0 is the media header, so this returns the list to the very top.
                mDynamicDetailList.setSelection(0);
            } else if (v == mTvTakeAttention) {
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
            } else if(v == mIcomImageView){
                // Opens the explanation page only when the play-URL reply supplied one.
                if(!TextUtils.isEmpty(mIconUrl)){
                    showFreeIcon(mIconUrl);
                }
            }
        }
    }

    /**
     * The box is made focusable and focused before the keyboard is requested, because
     * showSoftInput targets the focused view.
     */
    private void showIme() {
        mDynamicDetailEdit.setFocusable(true);
        mDynamicDetailEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The flag 2 is the value of InputMethodManager.SHOW_FORCED.
        imm.showSoftInput(mDynamicDetailEdit, 2);
    }

    /**
     * Uses the comment box's window token, so it works whether or not the box has focus.
     */
    private void hideIme() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mDynamicDetailEdit.getWindowToken(), 0);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 减去列表的两个头部
        position = position - 2;
        CommenData commen = (CommenData) mDynamicCommenAdapter.getItem(position);
        if (commen != null) {
            if (!UserInfoManager.getInstance().isLogin()) {
                AppNavigator.jumpToLogin();
            } else if (UserInfoManager.getInstance().isCert() && DataBridgeProxy.getInstance().isCert()) {
               ICustomOpSDK customOpSDK =  MgLive.getCustomOpSDK();
                if(customOpSDK != null){
                    customOpSDK.jumpToBindMobile(this);
                }
            } else {
                mDynamicDetailEditLay.setVisibility(View.VISIBLE);
                mDynamicDetailEdit.setText("@" + commen.getNickName() + " ");
                mDynamicDetailEdit.setSelection(mDynamicDetailEdit.getText().length());
                showIme();
            }
        }

    }

    /**
     * Returning false leaves long presses unconsumed.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        return false;
    }

    /**
     * 分享
     */
    private void share() {
        // Share data comes from setShareInfo in updateView, so sharing does nothing until a post
        // is loaded.
        if (mDynamicData != null) {
            mShareProxy.share(mShareHelper.buildShareData());
        }
    }

    /**
     * The page number is increased before the request. If the request fails, onSuccessInError
     * lowers it again; example: page 1 becomes 2, and a failure returns it to 1.
     */
    private void getMoreList() {
        mPageIndex++;
        requestDate(mDynamicId, mPageIndex, PAGE_SIZE, "http://feed.example/dynamic/getComments");
    }

    /**
     * 数据加载
     */
    private void loadData() {
        // Runs after each detail reply and uses the current mPageIndex for both lists. A type-2
        // post with a video URL then requests its play URL. A type-3 post is handed to
        // MgLive.customPlay and this page finishes at once.
        if (mDynamicData != null) { // 当前界面有数据
            if (mCommenList == null) {
                mCommenList = new ArrayList<CommenData>();
            }

            // Comments and praises are requested in parallel; their replies append into
            // mCommenList and mPraiseList.
            requestDate(mDynamicId, mPageIndex, PAGE_SIZE, "http://feed.example/dynamic/getComments");
            requestDate(mDynamicId, mPageIndex, 8, "http://feed.example/dynamic/getPraises");

            if (mDynamicData.getVideo() != null && !TextUtils.isEmpty(mDynamicData.getVideo().getUrl())
                    && mDynamicData.getType() == 2) {
                requestData(mDynamicData.getVideo().getUrl());
            } else if (mDynamicData.getType() == 3) {
                // The video URL field is parsed as JSON play ids, and the call to finish() below
                // means updateView's work for this post never becomes visible.
                CustomPlayData customPlayData =  JSON.parseObject(mDynamicData.getVideo().getUrl(), CustomPlayData.class);
                MgLive.customPlay(this,customPlayData.getPid(), customPlayData.getCid(), customPlayData.getVid());
                finish();
            }

        }
    }

    /**
     * 获取视频信息
     * @param mediaId
     */
    private void requestData(String mediaId) {
        // The post's video URL field is sent as mediaId with fixed rate and type values. The reply
        // goes to onSuccess, which either plays the URL or requests it in a second stage.
        if (!TextUtils.isEmpty(mediaId)) {
            post("http://api.max.example/vod/getVideoURL", new RequestParamsBuilder()
                    .add("mediaId", mediaId)
                    .add("rate", "SD")
                    .add("type", "key")
                    .add("userId", getUid())
                    .add("token", getToken())
                    .build());
        }
    }


    /**
     * 获取是否关注状态
     */
    private void getIsFollowStatus(String followedId){
        // Asked only for logged-in users; the reply reads the first entry of artistList.
        if (isLogin() && !TextUtils.isEmpty(followedId)){
            get("http://feed.example/fans/isFollowed", new RequestParamsBuilder()
                    .add("uid", UserInfoManager.getInstance().getUid())
                    .add("artistId", followedId == null ? "" : followedId)
                    .build());
        }
    }

    /**
     * 关注
     */
    private void followStar(String followId){
        // Sends the follow request; the reply is handled in onSuccess, where the follow button is
        // updated.
        if (!TextUtils.isEmpty(followId)){
            post("http://fans.feed.example/fans/addFollow", new RequestParamsBuilder()
                    .add("uid", getUid())
                    .add("followid", followId)
                    .build());
        }
    }

    /**
     * 取消关注
     */
    private void unFollowStar(String followId){
        // Sends the unfollow request; the reply is handled in onSuccess.
        if (!TextUtils.isEmpty(followId)){
            post("http://fans.feed.example/fans/removeFollow", new RequestParamsBuilder()
                    .add("uid", getUid())
                    .add("followid", followId)
                    .build());
        }
    }

    /**
     * 添加评论
     *
     * @param url
     * @param id  动态ID
     */
    private void addCommen(String url, String id, String content) {
        // All three values must be non-empty, or nothing is sent.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(content)) {
            post(url, new RequestParamsBuilder()
                    .add("dynamicId", "" + id)
                    .add("token", getToken())
                    .add("uid", getUid())
                    .add("content", content)
                    .build());
            // Ensures a list exists, so the success branch that clears and reloads comments has
            // something to clear.
            if (mCommenList == null) { // 如果评论这么快，第一个请求数据没返回
                mCommenList = new ArrayList<CommenData>();
            }
        }
    }

    /**
     * 添加赞
     *
     * @param url
     * @param id
     */
    private void addPraise(String url, String id) {
        // Sends the praise for this post with the user's token and uid; the UI has already been
        // updated by onClick.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(id)) {
            post(url, new RequestParamsBuilder()
                    .add("dynamicId", "" + id)
                    .add("token", getToken())
                    .add("uid", getUid())
                    .build());
            PraiseData data = new PraiseData();
            data.setDynamicId(mDynamicId);
            data.setUid(getUid());
            data.setNickName(getUserInfo().getNickName());
            data.setPhoto(getUserInfo().getPhoto());
        }
    }

    /**
     * 移除赞
     *
     * @param url
     * @param id
     */
    private void removePraise(String url, String id) {
        // Mirror of addPraise; only the request is sent, and its success reply triggers the update
        // broadcast.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(id)) {
            post(url, new RequestParamsBuilder()
                    .add("dynamicId", "" + id)
                    .add("token", getToken())
                    .add("uid", getUid())
                    .build());
        }
    }

    /**
     * 删除动态
     *
     * @param url
     * @param id
     */
    private void removeDynamic(String url, String id) {
        // Its success reply broadcasts the update, shows a toast and closes the page.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(id)) {
            post(url, new RequestParamsBuilder()
                    .add("dynamicId", "" + id)
                    .add("token", getToken())
                    .add("uid", getUid())
                    .build());
        }
    }

    /**
     * Paged list request shared by comments and praises. Nothing is sent unless both the id and
     * the URL are non-empty.
     */
    private void requestDate(String dynamicId, int pageIndex, int pageSize, String url) {
        if (!TextUtils.isEmpty(dynamicId) && !TextUtils.isEmpty(url)) {
            //过滤掉toke信息
            post(url, new RequestParamsBuilder()
                    .add("dynamicId", "" + dynamicId)
                    .add("page", "" + pageIndex)
                    .add("pageSize", "" + pageSize)
                    .build());
        }
    }

    /**
     * Detail request. Unlike the paged request, it carries the user's uid and token.
     */
    private void requestDate(String dynamicId, String url) {
        if (!TextUtils.isEmpty(dynamicId) && !TextUtils.isEmpty(url)) {
            post(url, new RequestParamsBuilder()
                    .add("dynamicId", "" + dynamicId)
                    .add("uid", getUid())
                    .add("token", getToken())
                    .build());
        }
    }


    /*
    * 举报接口
    * */
    private void liveReport() {
        // Reports the post's author with empty content. Success sets mIsReport, after which the
        // menu refuses a second report.
        if (mDynamicData != null) {
            post("http://api.max.example/live/reported", new RequestParamsBuilder()
                    .add("aid", mDynamicData.getUid())
                    .add("uid", UserInfoManager.getInstance().getUid())
                    .add("token", UserInfoManager.getInstance().getToken())
                    .add("content", "")
                    .build());
        }
    }

    /**
     * Holds the URL of the second-stage play request. Replies are matched against it and it is
     * then set to null, so a later reply cannot match the same entry again.
     */
    private String mVodRequestUrl;

    /**
     * The request is sent only for a non-empty URL; its reply carries the final play URL in the
     * "info" field.
     */
    private void getVodUrl(String url) {
        mVodRequestUrl = url;
        ApiUrlMatcher.match(url);
        if (!TextUtils.isEmpty(mVodRequestUrl)) {
            get(url, new HashMap());
        }
    }

    /**
     * From the no-WiFi dialog. With a path, playback starts from mVideoPath. With null, playback
     * resumes only if a switch to mobile data paused it.
     */
    @Override
    public void onSure(final String str) {
        mHasNotify = true;
        if (str != null) {
            playVodAction(str);
        } else {
            if (mChangeToMobileNetwork) {
                resumeVideoPlay();
                mChangeToMobileNetwork = false;
            }
        }
    }

    /**
     * 播放失败按等待按钮
     */
    @Override
    public void onCancel() {

        // Counts as answered, then closes the page.
        mHasNotify = true;
        finish();
    }

    /**
     * Final step of every play path: sets the source with the same headers as resumeVideoPlay, but
     * starts only while the page is not paused.
     */
    private void playVodAction(String str) {
        Map<String, String> headers = new HashMap<>();
        headers.put("auid", mDynamicData.getUid());
        headers.put("mid", mDynamicData.getVideo().getUrl());
        headers.put("ap", "1");
        mDynamicDetailVideoView.setVideoSource(mVideoPath, headers, IjkVideoView.VideoType.vod);
        mDynamicDetailVideoView.requestFocus();
        if (!mIsPauseFlag.get()) {
            mDynamicDetailVideoView.start();
        }
    }

    /**
     * Main entry for a new play URL. Nothing happens for an empty URL or while the notify dialog
     * is open. The path is stored and mAplay reset, so the next onPrepared sends the first-play
     * reports.
     */
    private void playVod(String str) {
        if (!TextUtils.isEmpty(str) && !isNotifyDialogShow()) {
            // Three outcomes: an operator on mobile data starts the order query; the warning
            // preference without an earlier answer shows a dialog; otherwise playback starts,
            // preferring mStartVedioPath when a free-stream swap has recorded one.
            mVideoPath = str;
            mAplay = false;
            //检查流量提醒设置
            if (FreeStreamManager.getOperator() != null && NetworkUtils.isMobileNetwork(getContext())) {
                FreeStreamManager.queryOrder(this, "1", mJianQuanCallBack);
            } else if (MgPreferences.getInstance().needWarnPlayWithNoWIFI(this) && !mHasNotify) {
                showNotifyDialog(str);
            } else {
                hideIcon();
                playVodAction(TextUtils.isEmpty(mStartVedioPath) ? str : mStartVedioPath);
            }
        }
    }

    /**
     * Handles server replies that arrived but report an error. Each branch reacts by URL, and
     * every such reply also ends with a toast of its message.
     */
    @Override
    public void onSuccessInError(NetworkRequest request, ResultModel res) {
        String url = request.getUrl();

        if(!TextUtils.isEmpty(url)) {
            if (url != null && (url.contains("http://feed.example/dynamic/getDynamicDetail")
                    || url.contains("http://feed.example/dynamic/getComments"))) {
                // Undoes getMoreList's increment, with a floor of 1. Example: a failed first page
                // gives 1, then 0, which is raised back to 1.
                mPageIndex--;
                if (mPageIndex < 1) {
                    mPageIndex = 1;
                }
            }
            if (url.contains("http://feed.example/dynamic/removeDynamic") || url
                    .contains("http://feed.example/dynamic/getDynamicDetail")) {
                ToastUtil.show(this, res.getMsg());
            } else if (!TextUtils.isEmpty(mVodRequestUrl) && mVodRequestUrl.equals(url)) {
                // The error code is derived as follows: response code "500" gives "2" + "00" =
                // "200"; with no response code, a real code "7" gives "2017"; with neither,
                // "203000".
                String mgTv = StringUtils.buildParamUrl(mVodRequestUrl, res.getParam());
                String responseCode = res.getResponseCode();
                String errCode = !TextUtils.isEmpty(responseCode) ? "2" + responseCode.substring(1)
                        : !TextUtils.isEmpty(res.getRealResCode()) ? "201" + res.getRealResCode() : "203000";
                ReportManager.getInstance().reportApi(mVodRequestUrl, mgTv, "0", "2", errCode, false);
                mVodRequestUrl = null;
            } else if (TextUtils.equals(url, "http://feed.example/dynamic/addComment")) {    //处理添加评论异常
                // Server code "2010" under the same cert condition sends the user to bind a mobile
                // number.
                if (res != null && TextUtils.equals("2010", res.getCode()) && UserInfoManager.getInstance().isCert() && DataBridgeProxy.getInstance().isCert()) {
                    ICustomOpSDK customOpSDK = MgLive.getCustomOpSDK();
                    if(customOpSDK != null){
                        customOpSDK.jumpToBindMobile(this);
                    }
                }
            } else if (url.contains("http://api.max.example/vod/getVideoURL")) {
                //视频播放url地址
                String errCode = res.getResponseCode();
                String mgTv = StringUtils.buildParamUrl("http://api.max.example/vod/getVideoURL", res.getParam());
                ReportManager.getInstance()
                        .reportApi("http://api.max.example/vod/getVideoURL", mgTv, "0", "1", errCode, false);
            } else if (url.contains("http://flowshop-beta.example/get_product_promotion")) {
                // Same fallback as onFailure: warn with the notify dialog when the warning
                // preference is on and the device is on mobile data, otherwise play mVideoPath
                // directly.
                if (MgPreferences.getInstance().isPlayWarnNonWifi(AppContext.getInstance().getContext())
                        && NetworkUtils.isMobileNetwork(AppContext.getInstance().getContext())) {
                    if (mNotifyDialog == null) {
                        mNotifyDialog = new NetworkNotifyDialog(this);
                        mNotifyDialog.setOnNotifyListener(this);
                    }
                    if (mNotifyDialog != null && !mNotifyDialog.isDialogShowing()) {
                        mNotifyDialog.showDialog(mVideoPath);
                    }
                } else {
                    playVodAction(mVideoPath);
                }
            }
            if (res != null) {
                ToastUtil.showWithDuration(this, res.getMsg(), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Marks completion, so the controller's play button restarts from the start, and stops further
     * stop reports for this session.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
        PlayStatistics.onPlayStop(mVideoPath);
        PlayStatistics.onPlayEnd(mVideoPath);
        mPlayCompletion = true;
        mIsPlaying = false;
    }

    /**
     * Also marks completion, so pressing play after an error restarts playback.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        mPlayCompletion = true;
        String startVideoFlag = "1";
        // The flag is "2" when the URL being played differs from mStartVedioPath, meaning a
        // free-stream URL replaced it; otherwise "1". onPrepared uses the same rule.
        if (!TextUtils.isEmpty(mStartVedioPath) && !TextUtils.equals(mStartVedioPath, mVideoPath)) {
            startVideoFlag = "2";
        }
        // The error code concatenates what and extra after "33."; example: what -10000 and extra 0
        // give "33.-100000".
        ReportManager.getInstance()
                .reportPlay(mVideoPath, mVideoPath, "0", "3", "33." + what + extra, false, "", "1", "1", "0", startVideoFlag);

        if (mIsPlaying) {
            PlayReporter.getInstance().stop(mVideoPath);
            PlayReporter.getInstance().reportError(mVideoPath, what, extra);
        }
        mIsPlaying = false;
        Log.i("LiveVideo", "OnErr--->what--->" + what + "extra--->" + extra);
        return false;
    }

    /**
     * Buffering within 3000 ms of onPrepared counts as start-up and is not reported. Example:
     * buffering 2500 ms after prepare is skipped, while buffering after 4000 ms is reported.
     */
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {

        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                Log.i("LiveVideo", "OnPuse");
                if (System.currentTimeMillis() - mStartReportTime <= 3000) {
                    mReportErr = false;
                } else {
                    mReportErr = true;
                }

                if (mReportErr) {
                    PlayReporter.getInstance().reportBuffering(mVideoPath);
                }
                break;

            default:
                break;
        }

        return false;
    }

    /**
     * Fits the video to the visible window width and scales the height by the video's aspect; a
     * zero video width falls back to 0.75 of the width. Example: a 1080px-wide frame and a
     * 1280x720 video give 720*1080/1280 = 607.
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    private Rect caculateVideoLayRect(int videoWidth, int videoHeight) {
        Rect mTmpRect = new Rect();
        mTmpRect.left = 0;
        mTmpRect.top = 0;
        Rect frame = new Rect();
        DynamicDetails2Activity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        mTmpRect.right = frame.width();
        mTmpRect.bottom = videoWidth > 0 ? videoHeight * mTmpRect.width() / videoWidth : (int) (mTmpRect.width() * 0.75);
        // Caps the height to the window. Example: a 720x1440 video in a 1080x1920 frame would need
        // 2160, so it becomes 1920.
        mTmpRect.bottom = mTmpRect.bottom > frame.height() ? frame.height() : mTmpRect.bottom;
        return mTmpRect;
    }

    //是否已经开启了播放
    private boolean mAplay = false;

    @Override
    public void onStartPreparedAsync(IMediaPlayer mp) {
    }

    /**
     * Every prepare starts a PlayReporter session and resizes the player, the overlay and the
     * recorded portrait size. The play and vv reports are sent only on the first prepare after
     * playVod.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        mPlayCompletion = false;
        Log.i("Play", "onPrepared");
        mIsPlaying = true;
        Log.i("PlayStadus", "start");
        String ssss = "";
        ssss = StringUtils.getHost(mVideoPath);
        String ll = !TextUtils.isEmpty(ssss) ? mVideoPath.substring(ssss.length() + 7) : "";
        try {
            ll = URLEncoder.encode(ll, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts the 3-second window that onInfo uses to ignore start-up buffering.
        mStartReportTime = System.currentTimeMillis();
        mReportErr = false;
        String startVideoFlag = "1";
        if (!TextUtils.isEmpty(mStartVedioPath) && !TextUtils.equals(mStartVedioPath, mVideoPath)) {
            startVideoFlag = "2";
        }

        PlayReporter.getInstance().start(this, mVideoPath, mVideoPath, "0", "low", startVideoFlag);

        // mAplay stays true until playVod resets it, so prepares caused by resume or restart do
        // not send these reports again.
        if (!mAplay) {
            ReportManager.getInstance()
                    .reportPlay(mVideoPath, mVideoPath, "0", "3", null, true, "", "1", "1", "0", startVideoFlag);
            ReportManager.getInstance().reportVv(mVideoPath, "5", mDynamicData.getDynamicId(), mDynamicData.getVideo().getUrl());
        }
        mAplay = true;

        // The same rect sizes the player and the control overlay, and is kept as the portrait size
        // that changeToPortrait restores.
        Rect videoRect = caculateVideoLayRect(mp.getVideoWidth(), mp.getVideoHeight());
        mDynamicDetailVideoView.setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
        FrameLayout.LayoutParams ll1 = (FrameLayout.LayoutParams) mDynamicDetailVideoView.getLayoutParams();
        ll1.height = videoRect.height();
        mDynamicDetailVideoView.setLayoutParams(ll1);


        FrameLayout.LayoutParams ll2 = (FrameLayout.LayoutParams) mMedialControlView.getLayoutParams();
        ll2.height = videoRect.height();
        mMedialControlView.setLayoutParams(ll2);
        mDynamicDetailVideoView.setDisplaySize(videoRect.width(), videoRect.height());
        /**
         * 记录竖屏时的视频宽高，横屏切回竖屏时恢复
         */
        mVideoWidth = videoRect.width();
        mVideoHeight = videoRect.height();
        // The full-screen button appears only for videos wider than tall; portrait-shaped videos
        // keep it hidden.
        if (mp.getVideoWidth() > mp.getVideoHeight() && mMedialControlView != null) {
            mMedialControlView.getNorSeekHolder().fullScreenButton.setVisibility(View.VISIBLE);
        } else {
            mMedialControlView.getNorSeekHolder().fullScreenButton.setVisibility(View.GONE);
        }


    }

    /**
     * 初始化对话框
     */
    private void initDialog() {
        // Both dialogs are built once. Confirming delete sends the remove request and closes the
        // dialog and the popup, and the success reply then closes the page. Confirming a report
        // sends liveReport.
        mConfirmDialog = new ReportDialog(getContext(), R.string.tips_dynamic_delete,
                R.string.ok_1, R.string.cancel);
        mConfirmDialog.setOnButtonClickListener(new ReportDialog.OnButtonClickListener() {

            @Override
            public void onConfirm() {
                removeDynamic("http://feed.example/dynamic/removeDynamic", mDynamicData.getDynamicId());
                mConfirmDialog.dismiss();
                mMorePopWindow.dismiss();
            }

            @Override
            public void onCancel() {
                mConfirmDialog.cancel();
            }
        });
        mReportDialog = new ReportDialog(getContext(), R.string.tips_live_report, R.string.ok_1,
                R.string.cancel);
        mReportDialog.setOnButtonClickListener(new ReportDialog.OnButtonClickListener() {

            @Override
            public void onConfirm() {
                liveReport();
                mReportDialog.dismiss();
            }

            @Override
            public void onCancel() {
                mReportDialog.cancel();
            }
        });
    }

    /**
     * 通知页面横竖屏切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The keyboard is closed, and the share proxy is told about the change, before the player
        // is moved between the inline and full-screen containers. Throwables are caught so that a
        // failure while moving the player does not crash the page.
        try {
            super.onConfigurationChanged(newConfig);
            hideIme();
            mIsLandView = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (mShareProxy != null) {
                mShareProxy.onConfigurationChanged(newConfig);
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

    /**
     * 流量提示dialog
     */

    private void showNotifyDialog(String path) {

        // mShowNotifyDialog selects the path. When false, the plain notify dialog is shown. When
        // true, the operator query runs if an operator is known, otherwise the free-stream dialog
        // is shown.
        if (!mShowNotifyDialog) {
            if (mNotifyDialog == null) {
                mNotifyDialog = new NetworkNotifyDialog(this);
                mNotifyDialog.setOnNotifyListener(this);
            }
            mNotifyDialog.showDialog(path);
        } else {
            if(FreeStreamManager.getOperator() != null){
                FreeStreamManager.queryOrder(this, "1", mJianQuanCallBack);
            }else{
                initFsNotifiDialog();
                mFsNotifiDialog.showDialog();
            }
        }
    }

    /**
     * Checks only NetworkNotifyDialog; an open free-stream dialog does not block playVod or
     * onSwitchNetwork.
     */
    private boolean isNotifyDialogShow() {

        if (mNotifyDialog != null && mNotifyDialog.isDialogShowing()) {
            return true;
        }
        return false;
    }

    /**
     * Ignored while the notify dialog is open, and for anything but video posts.
     */
    @Override
    public void onSwitchNetwork() {

        //流量提醒dialog显示中不处理
        if (isNotifyDialogShow())
            return;

        if (mDynamicData != null && mDynamicData.getType() == 2) {
            // An operator on mobile data goes through the order query, as in playVod.
            if (FreeStreamManager.getOperator() != null && NetworkUtils.isMobileNetwork(getContext())) {
                FreeStreamManager.queryOrder(this, "1", mJianQuanCallBack);
            } else if (MgPreferences.getInstance().needWarnPlayWithNoWIFI(this) && !mHasNotify
                    && NetworkUtils.isMobileNetwork(getContext())) {
                // Pauses first so the position is saved, and records the reason, so that
                // onSure(null) can resume afterwards.
                pauseVideoPlay();
                mChangeToMobileNetwork = true;
                showNotifyDialog(mVideoPath);
            } else {
                if(mNotifyDialog != null) {
                    mNotifyDialog.dismissDialog();
                }
                if(mFsNotifiDialog != null){
                    mFsNotifiDialog.dismissDialog();
                }
                hideIcon();
                // Any open traffic dialog is closed and playback restarts through playVod,
                // preferring the URL from before the free-stream swap.
                playVod(TextUtils.isEmpty(mStartVedioPath) ? mVideoPath : mStartVedioPath);
            }
        }
    }


    /**
     * 设置关注状态
     * @param isFollowed
     */
    private void setFollowed(boolean isFollowed){
        // The selected state doubles as the follow flag that onClick reads, so it must change
        // together with the text and colours.
        if (isFollowed){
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

    /**
     * The popup is built once, the first time it is needed, so its items reflect the user at that
     * moment. Delete appears only when the current uid equals the author uid; report and cancel
     * always appear.
     */
    private void showMorePopWindow() {
        if (mDynamicData != null) {
            if (mMorePopWindow == null) {
                List<PopMenuAdapter.MenuItem> datas = new ArrayList<PopMenuAdapter.MenuItem>();
                if (mDynamicData.getUid().equals(UserInfoManager.getInstance().getUid())) {
                    PopMenuAdapter.MenuItem delete = new PopMenuAdapter.MenuItem();
                    delete.setId(POP_MENU_ID_DELETE).setTitle("删除");
                    datas.add(delete);
                }
                PopMenuAdapter.MenuItem ieport = new PopMenuAdapter.MenuItem();
                ieport.setId(POP_MENU_ID_REPORT).setTitle("举报");
                datas.add(ieport);
                PopMenuAdapter.MenuItem cancle = new PopMenuAdapter.MenuItem();
                cancle.setId(POP_MENU_ID_CANCEL).setTitle("取消");
                datas.add(cancle);
                View view = LayoutInflater.from(this).inflate(R.layout.bottom_pop, null);
                ListView listView = (ListView) view.findViewById(R.id.listview);
                listView.setOnItemClickListener(mOnItemClickListener);
                listView.setAdapter(new PopMenuAdapter(this, datas));
                mMorePopWindow = new LivePopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                mMorePopWindow.setTouchable(true);
                mMorePopWindow.setOutsideTouchable(true);
                mMorePopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mMorePopWindow.setAnimationStyle(R.style.publish_start_bottom_aniation);
                mMorePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        mMorePopWindow.dismiss();
                    }
                });
            }
            // Shown at the bottom of the root layout only if it is not already showing, so
            // repeated taps do not stack it.
            if (!mMorePopWindow.isShowing()) {
                mMorePopWindow.showAtLocation(findViewById(R.id.dynamic_detail_main), Gravity.BOTTOM, 0, 0);
            }
        }

    }

    /**
     * Reads the MenuItem from the tapped row's tag and ignores rows without one. Delete and report
     * open their confirm dialogs only if not already showing, and report is refused after a
     * successful report.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object obj = view.getTag();
            if (obj != null && obj instanceof PopMenuAdapter.MenuItem) {
                PopMenuAdapter.MenuItem pop = (PopMenuAdapter.MenuItem) obj;
                switch (pop.getId()) {
                    case POP_MENU_ID_CANCEL:
                        mMorePopWindow.dismiss();
                        break;
                    case POP_MENU_ID_DELETE:
                        if (!mConfirmDialog.isShowing()) {
                            mConfirmDialog.show();
                        }
                        break;
                    case POP_MENU_ID_REPORT:
                        if (mIsReport) {
                            ToastUtil.show(getContext(), getResources().getString(R.string.tips_live_report_repeat));
                        } else if (!mReportDialog.isShowing()) {
                            mReportDialog.show();
                        }
                        break;
                    default:
                        break;
                }
            }

        }
    };

    /**
     * Transport failure. The base handling runs first; for the promotion request the same
     * warn-or-play fallback as in onSuccessInError applies.
     */
    @Override
    public void onFailure(NetworkRequest request, MaxException e) {
        super.onFailure(request, e);
        if (request.getUrl().contains("http://flowshop-beta.example/get_product_promotion")) {
            if (MgPreferences.getInstance().isPlayWarnNonWifi(AppContext.getInstance().getContext())
                    && NetworkUtils.isMobileNetwork(AppContext.getInstance().getContext())) {
                if (mNotifyDialog == null) {
                    mNotifyDialog = new NetworkNotifyDialog(this);
                    mNotifyDialog.setOnNotifyListener(this);
                }
                if (mNotifyDialog != null && !mNotifyDialog.isDialogShowing()) {
                    mNotifyDialog.showDialog(mVideoPath);
                }
            } else {
                playVodAction(mVideoPath);
            }
        }
    }

    /**
     * Routes successful replies by URL. The detail reply starts loadData and updateView; the list
     * replies append data; the play-URL replies lead to playVod; and the write replies trigger
     * broadcasts or UI updates.
     */
    @Override
    public void onSuccess(NetworkRequest request, ResultModel res) {
        String url = request.getUrl();
        // Pages are appended. The adapter is told more exist while fewer comments are loaded than
        // the server count. Example: 45 in total gives 20, 40 and then 45 loaded, so the third
        // page ends load-more.
        if (url.contains("http://feed.example/dynamic/getComments")) {
            try {
                List<CommenData> list = JSON.parseArray(res.getData(), CommenData.class);
                if (mCommenList == null) {
                    mCommenList = new ArrayList<CommenData>();
                }
                mCommenList.addAll(list);
                if (mCommenList.size() < mDynamicData.getCommentCount()) {
                    mDynamicCommenAdapter.setData(mCommenList, true, (int) mDynamicData.getCommentCount());
                } else {
                    mDynamicCommenAdapter.setData(mCommenList, false, (int) mDynamicData.getCommentCount());
                }
                updateCountView(mCommentCount, mDynamicData.getCommentCount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.contains("http://feed.example/dynamic/getPraises")) {
            try {
                // Praise pages are appended, then updatePraiseView recounts and looks for the
                // current user.
                List<PraiseData> list = JSON.parseArray(res.getData(), PraiseData.class);
                if (mPraiseList == null) {
                    mPraiseList = new ArrayList<PraiseData>();
                }
                mPraiseList.addAll(list);
                updatePraiseView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.contains("http://api.max.example/vod/getVideoURL")) {
            String mgTv = StringUtils.buildParamUrl("http://api.max.example/vod/getVideoURL", res.getParam());
            ReportManager.getInstance()
                    .reportApi("http://api.max.example/vod/getVideoURL", mgTv, "0", "1", "", true);
            // A play-URL reply marked as the other type needs one more request through getVodUrl;
            // any other is played directly.
            VODModel vod = JSON.parseObject(res.getData(), VODModel.class);
            if (vod != null) {
                if (vod.isMgtvType()) {
                    getVodUrl(vod.getPlayUrl());
                } else {
                    playVod(vod.getPlayUrl());
                }
            }
        } else if (!TextUtils.isEmpty(mVodRequestUrl) && url.contains(mVodRequestUrl)) {
            try {
                // Second-stage reply: the play URL is the "info" field, and the stored URL is
                // cleared once handled.
                String playUrl = JSON.parseObject(res.getData()).getString("info");
                playVod(playUrl);
                String mgTv = StringUtils.buildParamUrl(mVodRequestUrl, res.getParam());
                ReportManager.getInstance().reportApi(mVodRequestUrl, mgTv,
                        "0", "2", "", true);
                mVodRequestUrl = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.contains("http://feed.example/dynamic/removeDynamic")) {
            // Broadcasts the change before closing, so other screens can drop the post.
            notifyDynamicUpdate();
            ToastUtil.show(this, getString(R.string.del_done));
            finish();
        } else if (url.contains("http://feed.example/dynamic/addPraise")
                || url.contains("http://feed.example/dynamic/removePraise")) {
            notifyDynamicUpdate();
        } else if (url.contains("http://feed.example/dynamic/addComment")) {
            // After a new comment, the list is cleared and reloaded from page 1, so the new
            // comment appears in server order.
            mPageIndex = 1;
            if (mCommenList != null) {
                mCommenList.clear();
            }
            requestDate(mDynamicData.getDynamicId(), mPageIndex, PAGE_SIZE, "http://feed.example/dynamic/getComments");
            notifyDynamicUpdate();
        } else if (url.contains("http://feed.example/dynamic/getDynamicDetail")) {
            try {
                // The reply replaces any data from the intent. A null or invalid result means the
                // post is gone, so the page shows a toast and closes.
                mDynamicData = JSON.parseObject(res.getData(), DynamicData.class);

                checkDataVali();
                if (mDynamicData != null) {
                    mDynamicId = mDynamicData.getDynamicId();
                    // loadData runs before updateView. For a type-3 post, loadData has already
                    // asked the page to finish.
                    loadData();
                    updateView();
                    getIsFollowStatus(mDynamicData.getUid());
                    /**
                     * 添加动态详情pv
                     */
                    String fpid = "";
                    if(mDynamicData.getType() == 2){
                        //动态类型  4:视频动态
                        fpid = "4";
                    }
                    ReportManager.getInstance().reportPv("", mDynamicData.getDynamicId(), "83", fpid, "12");
                } else {
                    ToastUtil.show(this, "动态已删除");
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.startsWith("http://feed.example/fans/isFollowed")){
            try {
                // Reads artistList[0].isFollowed; any parse failure leaves the button unchanged.
                setFollowed(JSON.parseObject(res.getData()).getJSONArray("artistList")
                        .getJSONObject(0).getBoolean("isFollowed"));
            } catch (Exception e){
                e.printStackTrace();
            }
        } else if ("http://fans.feed.example/fans/removeFollow".contains(url)){
            setFollowed(false);
        } else if ("http://fans.feed.example/fans/addFollow".contains(url)){
            setFollowed(true);
        } else if ("http://api.max.example/live/reported".equals(url)) {
            // Enables the repeat-report guard checked by the "more" menu.
            mIsReport = true;
            ToastUtil.show(this, getResources().getString(R.string.tips_live_report_success));
        }
    }


    /**
     * Sets mDynamicData to null when the id or uid is missing; callers treat null as no post.
     */
    private void checkDataVali() {
        if (mDynamicData != null) {
            if (mDynamicData.getDynamicId() == null || mDynamicData.getUid() == null) {
                mDynamicData = null;
            }
        }
    }

    private int mSource;

    /**
     * Set by onInfo: true when buffering starts after the 3-second start-up window.
     */
    private boolean mReportErr;

    /**
     * Time of the last onPrepared, the start of onInfo's window.
     */
    private long mStartReportTime;

    /**
     * Free-stream dialog choice to stop; the page closes.
     */
    @Override
    public void onStopPlay() {

        finish();
    }

    @Override
    public void onContinuePlay() {
        // Marks the warning as answered, so the order query's not-ordered branch plays directly
        // instead of reopening the dialog. Playback restarts through playVod only if a player and
        // a path exist.
        mHasNotify = true;
        if(mFsNotifiDialog != null && mFsNotifiDialog.isDialogShowing()){
            mFsNotifiDialog.dismissDialog();
        }
        if (mDynamicDetailVideoView != null && !StringUtils.isBlank(mVideoPath)) {
            playVod(mVideoPath);
        }
    }

    /**
     * Retries the order query only when an operator is known.
     */
    @Override
    public void onRetry() {
        if (FreeStreamManager.getOperator() != null) {
            FreeStreamManager.queryOrder(this, "1", mJianQuanCallBack);
        }
    }

    /**
     * 分享微博回调
     */
    private void shareWeiboResult(Intent intent) {
        // Passes the "_weibo_resp_errcode" value to the share proxy under key "result", with type
        // 1.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            HashMap<String, Object> result = new HashMap<String, Object>();
            if (bundle != null && mShareProxy != null) {
                result.put("result", bundle.getInt("_weibo_resp_errcode"));
                mShareProxy.onResult(1, result);
            }
        }
    }

    /**
     * 是否为新浪微博回调
     */
    protected boolean isWeiboNewIntent(Intent intent) {
        // True only when the extras contain "_weibo_resp_errcode".
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("_weibo_resp_errcode")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Share callbacks reuse this activity through onNewIntent. Any other intent resets paging and
     * clears both lists before reloading, so the new post's data is not appended to the old one's.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (isWeiboNewIntent(intent)) {
            shareWeiboResult(intent);
        }else{
            mPageIndex = mStartPageIndex;
            if (mCommenList != null) {
                mCommenList.clear();
            }
            if (mPraiseList != null) {
                mPraiseList.clear();
            }
            initData(intent);
        }
    }

    /**
     * Writes this page's pv data on every close path. It is null-safe here because updatePvsInfo
     * checks the data in its foreground branch.
     */
    @Override
    public void finish() {
        updatePvsInfo(false);
        super.finish();
    }

    /**
     * 更新页面pv信息，后台时清空页面标识
     */
    private void updatePvsInfo(boolean isBackground) {
        // In the background the page code and id are written empty but fpid is kept; in the
        // foreground they are written as "83" and the post id.
        if (isBackground) {
            String fpid = mDynamicData.getType() == 2 ? "4" : "";
            MgPreferences.getInstance().updatePvData(this, "", "", fpid, "12");
        } else if (mDynamicData != null) {
            String fpid = mDynamicData.getType() == 2 ? "4" : "";
            MgPreferences.getInstance().updatePvData(this, "83", mDynamicData.getDynamicId(), fpid, "12");
        }
    }

    /*视频播放地址*/
    private String mVideoPath;
    /**
     * The free-stream URL currently in use. The order callback compares it with mVideoPath so it
     * does not request a URL that is already playing again.
     */
    private volatile String mJianQuanPath = "";//实际播放的免流地址

    /**
     * Set by completion and errors and cleared by onPrepared; the controller's play click restarts
     * only while it is set.
     */
    private boolean mPlayCompletion = false;

    /**
     * Set by a successful report reply and checked by the "more" menu.
     */
    private boolean mIsReport = false;

    // 免流拉流地址回调
    private RequestCallback<PlayLTVideoRep> mLaLiuCallBack = new RequestCallback<PlayLTVideoRep>() {
        // A non-empty URL with overstep "2" keeps the current path and shows a toast. "1" and "0"
        // choose a tip, and any other value shows an empty tip. The free URL then becomes
        // mVideoPath and is played with the icon. An empty URL opens the retry dialog.
        @Override
        public void onSuccess(PlayLTVideoRep result) {
            String url = result.getUrl();

            if (!TextUtils.isEmpty(url)) {
                String overStep = result.getOverstep();
                String freeTip = "";
                if (!overStep.equals("2")) {
                    if (overStep.equals("1")) {
                        freeTip = "免流流量即将用尽";
                    } else if (overStep.equals("0")) {
                        freeTip = "您正在享受免流服务";
                    }
                    ToastUtil.showWithDuration(getContext(), freeTip, 0);

                    if(mFsNotifiDialog != null && mFsNotifiDialog.isDialogShowing()){
                        mFsNotifiDialog.dismissDialog();
                    }

                    //初始化免流图标信息
                    onIconCome(result);
                    // The report uses mVideoPath before it is replaced, so it records the original
                    // URL next to the new one.
                    FreeStreamReporter.reportPlayUrl(true,overStep, result.getIsvideo(), mVideoPath,"0", url, true);
                    // Both fields point to the free URL, so the next order result sees them equal
                    // and only resumes the player.
                    mJianQuanPath = url;
                    mVideoPath = mJianQuanPath;
                    playVodAction(mVideoPath);
                    showIcon();
                } else {
                    FreeStreamReporter.reportPlayUrl(false, overStep, result.getIsvideo(), mVideoPath,"0", url, true);
                    ToastUtil.showWithDuration(getContext(), "您的免流流量已经用尽", 0);
                }
            } else {
                // "900001" is the code this callback reports for an empty URL; "900002" is
                // reported on failure below.
                FreeStreamReporter.reportPlayUrl(false,"900001", "", mVideoPath,"0", "", true);
                /*显示流量提示dialog*/
                initFsNotifiDialog();
                mFsNotifiDialog.showRetry(DynamicDetails2Activity.this);
            }
        }

        // A request failure pauses the video and opens the retry dialog, whose retry re-runs the
        // order query.
        @Override
        public void onFailure(String str) {
            initFsNotifiDialog();
            mFsNotifiDialog.showRetry(DynamicDetails2Activity.this);
            FreeStreamReporter.reportPlayUrl(false,"900002", "", mVideoPath,"0", "", true);
        }
    };

    // 免流订购状态回调
    private RequestCallback<List<OrderQueryRep>> mJianQuanCallBack = new RequestCallback<List<OrderQueryRep>>() {

        // A null or empty list does nothing, and only the first order is read. Status "0" leads to
        // a free URL or a resume; any other status plays normally, after the warning dialog if it
        // applies.
        @Override
        public void onSuccess(List<OrderQueryRep> result) {
            if(result == null) return ;
            if(!result.isEmpty()){
                OrderQueryRep order = result.get(0);
                if (order.getOrderstatus().equals("0")) {
                    //已订购流量
                    try {
                        // The original URL is saved in mStartVedioPath before the swap, so
                        // playVod, onSwitchNetwork and the report flags can refer back to it.
                        if (!TextUtils.equals(mJianQuanPath, mVideoPath)) {
                            FreeStreamManager.requestPlayUrl(getContext(), order.getUserid(), order.getDevid(), order.getVideoid(), mVideoPath, mLaLiuCallBack);
                            mStartVedioPath = mVideoPath;
                            FreeStreamReporter.reportOrder("0", true, order.getOrderstatus());
                        } else {
                            if (mDynamicDetailVideoView != null) {
                                mDynamicDetailVideoView.start();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Not ordered: warn when the preference is on, the device is on mobile data
                    // and no answer is recorded; otherwise play mVideoPath directly.
                    FreeStreamReporter.reportOrder("0", false, order.getOrderstatus());
                    if (MgPreferences.getInstance().needWarnPlayWithNoWIFI(DynamicDetails2Activity.this)
                            && NetworkUtils.isMobileNetwork(DynamicDetails2Activity.this)){
                        if(!mHasNotify){
                            initFsNotifiDialog();
                            mFsNotifiDialog.showDialog();
                        }else{
                            playVodAction(mVideoPath);
                        }
                    } else{
                        playVodAction(mVideoPath);
                    }
                }
            }
        }

        // Query failure follows the same warn-or-play rule as the not-ordered branch, after
        // reporting "900003".
        @Override
        public void onFailure(String str) {
            FreeStreamReporter.reportOrder("0", false,"900003");
            if (MgPreferences.getInstance().needWarnPlayWithNoWIFI(DynamicDetails2Activity.this) && NetworkUtils.isMobileNetwork(DynamicDetails2Activity.this) ){
                if(!mHasNotify){
                    initFsNotifiDialog();
                    mFsNotifiDialog.showDialog();
                }else{
                    playVodAction(mVideoPath);
                }
            }else{
                playVodAction(mVideoPath);
            }
        }
    };

    /**
     * 开始免流前的播放地址
     */
    private String mStartVedioPath;
    /**
     * Operator icon. assignToolkit binds it and makes this activity its click listener; hideIcon
     * and showIcon toggle it.
     */
    private ImageView mIcomImageView;

    /**
     * Static, and holding the activity only weakly, so a pending delayed hide does not keep a
     * closed activity alive.
     */
    private static final class DetailHandler extends WeakHandler<DynamicDetails2Activity> {
        public DetailHandler(DynamicDetails2Activity activity) {
            super(activity);
        }

        // 5秒后隐藏播放控制栏
        public void scheduleHide() {
            // Removing any earlier message first leaves a single pending hide, so every call
            // restarts the 5000 ms countdown.
            removeMessages(WHAT_ON_HIDE_MEDIA_CONTROL);
            sendEmptyMessageDelayed(WHAT_ON_HIDE_MEDIA_CONTROL, 5000L);
        }

        public void cancelHide() {
            removeMessages(WHAT_ON_HIDE_MEDIA_CONTROL);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // The owner may already be gone when the message arrives, so it is checked before
            // hiding the controls.
            DynamicDetails2Activity activity = getOwner();
            if (activity != null) {
                switch (message.what) {
                    case WHAT_ON_HIDE_MEDIA_CONTROL:
                        activity.mMedialControlView.hideControl();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
