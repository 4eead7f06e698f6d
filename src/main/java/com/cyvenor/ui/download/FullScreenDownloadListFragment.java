/*
 * Shows a paged list of videos that can be cached offline, lets the user pick a download
 * definition, queue one video or every eligible video, and delete videos already queued. The
 * arguments set up the request, and onResume either fills the list from a preloaded response or
 * fetches it. Loaded pages land in mDatas, which backs either a list adapter or a five-column grid
 * adapter. Clicks, page loads and download-manager callbacks are all posted through sendMessage
 * and handled in onHandleMessage, which drops anything that arrives after the fragment is
 * destroyed. Queuing builds a DownloadInfo and hands it to DownloaderManager, whose callbacks
 * return through a weakly held listener that re-pairs each row with its download record.
 */
package com.cyvenor.ui.download;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.notch.MgtvNotchHelper;
import com.rallerel.imgo.recyclerview.GridLayoutManagerWrapper;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.Md5Util;
import com.rallerel.imgo.util.MeSettingConfig;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StorageUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonDialog;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.data.FreeGuideData;
import com.rallerel.mpdt.data.Ueec310301Data;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.rallerel.mpdt.statistics.vip.VipEventHelper;
import com.rallerel.mpdt.util.ProblemTrackUtil;
import com.rallerel.mpdt.util.UeecReporterUtil;
import com.rallerel.player.report.proxy.FreeReportProxy;
import com.rallerel.player.widget.GridNumItemDecoration;
import com.teltenix.ads.api.loader.AdLoader;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.config.AdConfig;
import com.teltenix.platform.core.AdPlatform;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.downloader.free.bean.response.FreeInfoEntity;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.listener.ImageLoadListener2;
import com.cyvenor.live.R;
import com.cyvenor.net.entity.DownloadListEntity;
import com.cyvenor.offline.DownloadListener2;
import com.cyvenor.offline.DownloadModel;
import com.cyvenor.offline.DownloaderManager;
import com.cyvenor.offline.dialog.FreeDialogListener;
import com.cyvenor.offline.dialog.FreeDownloadDialog;
import com.cyvenor.offline.cache.DownloadDirInfo;
import com.cyvenor.offline.cache.DownloadDirManager;
import com.cyvenor.personalcenter.config.VipUrlConfig;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.download.bean.DownloadItem;
import com.cyvenor.ui.player.VodPlayerPageActivity;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.RoundProgressBar;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Lifecycle order matters: onInitializeUI reads the arguments and builds the adapter, onResume
 * starts the first load, onDataLoaded registers the downloader listener, and onDestroy unregisters
 * it. isGridMode has to be set before the view is created, because it is read only once, when the
 * adapter is chosen.
 */
public class FullScreenDownloadListFragment extends RootFragment {
    /**
     * Argument keys, all read once in onInitializeUI. EXTRA_INDEX is the starting page number.
     * EXTRA_PRE_DATA must hold a serialized DownloadListEntity, and it is used only when
     * EXTRA_FROM_VOD is false.
     */
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_VIDEOID = "extra_videoid";
    public static final String EXTRA_CLIP_ID = "extra_clipId";
    public static final String EXTRA_PL_ID = "extra_plId";
    public static final String EXTRA_FSTLVL_ID = "extra_fstlvlId";
    public static final String EXTRA_INDEX = "extra_index";
    public static final String EXTRA_ROOTID = "extra_rootid";
    public static final String EXTRA_FROM_VOD = "extra_from_vod";
    public static final String EXTRA_PRE_DATA = "extra_pre_data";
    public static final String EXTRA_PLAY_PRIORITY = "extra_play_priority";

    /**
     * Handler message codes, all dispatched in onHandleMessage. MSG_LOAD_LIST carries a Boolean
     * ignore-error flag, MSG_ITEM_CLICK a DownloadItem, MSG_SHOW_AD a video id string and
     * MSG_ITEM_CHANGED a DownloadModel; the other codes carry nothing.
     */
    public static final int MSG_LOAD_LIST = 1;
    public static final int MSG_INIT_DATA = 2;
    public static final int MSG_REFRESH_STATUS = 3;
    public static final int MSG_ITEM_CLICK = 4;
    public static final int MSG_REFRESH_VIP_STATE = 5;
    public static final int MSG_SHOW_AD = 6;
    public static final int MSG_UPDATE_CACHE_BUTTON = 7;
    public static final int MSG_ITEM_CHANGED = 8;
    /**
     * Request code passed to NetworkSettingLauncher from the free-data dialogs. When a result with
     * this code comes back, onActivityResult only shows a mobile-network tip toast.
     */
    public static final int REQUEST_CODE_NETWORK_SETTING = 6145;

    @BindView(com.rallerel.imgo.activity.R.id.tv_current_defination)
    public TextView txtSelectDefinition;
    @BindView(com.rallerel.imgo.activity.R.id.ll_definition_contain)
    public LinearLayout ll_definition_contain;
    @BindView(com.rallerel.imgo.activity.R.id.rl_definition_contain)
    public RelativeLayout rl_definition_contain;
    @BindView(com.rallerel.imgo.activity.R.id.ll_choose_defination)
    public LinearLayout ll_choose_definition;
    @BindView(com.rallerel.imgo.activity.R.id.tv_memory)
    public TextView tvCacheAll;
    @BindView(com.rallerel.imgo.activity.R.id.tv_all_memory)
    public TextView tvStorageInfo;
    /**
     * Shared outcome callback for both the preloaded path and the network load. onSuccess reveals
     * the list and re-enables the cache-all button if an earlier failure disabled it. onFailure
     * swaps the list for the empty view and greys the button out. onFinish only hides the loading
     * overlay.
     */
    DownloadListFragment.LoadCallback listCallback = new DownloadListFragment.LoadCallback() {
        @Override
        public void onSuccess() {
            // The llEmpty null check stands in for whether the bound views still exist;
            // rvPlayerDownload is touched under the same check.
            if (llEmpty != null) {
                llEmpty.setVisibility(View.GONE);
                if ((tvCacheAll != null) && !tvCacheAll.isEnabled()) {
                    tvCacheAll.setEnabled(true);
                    // White text marks the enabled cache-all state and color_B9B9B9 the disabled
                    // one; every place that toggles tvCacheAll uses this same pair.
                    tvCacheAll.setTextColor(getActivity().getResources().getColor(R.color.color_FFFFFF));
                }
                if (rvPlayerDownload.getVisibility() != View.VISIBLE){
                    rvPlayerDownload.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            if (llEmpty != null) {
                rvPlayerDownload.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
            }
            if (tvCacheAll != null) {
                tvCacheAll.setEnabled(false);
                tvCacheAll.setTextColor(getActivity().getResources().getColor(R.color.color_B9B9B9));
            }
        }

        @Override
        public void onFinish() {
            // The loading overlay is only ever shown for VOD starts, so only then is it hidden
            // here.
            if (fromVod && rlLoadingView != null) {
                rlLoadingView.setVisibility(View.GONE);
            }
        }
    };
    @BindView(com.rallerel.player.R.id.recyclerView)
    public MGRecyclerView rvPlayerDownload;
    /**
     * Created together with the adapter in initListView or initGridView. It is registered with
     * DownloaderManager in onDataLoaded once rows exist, and removed and cleared in onDestroy.
     */
    private FragmentDownloaderListener downloaderListener;
    @BindView(com.rallerel.imgo.activity.R.id.llEmptyView)
    public LinearLayout llEmpty;
    @BindView(com.rallerel.imgo.activity.R.id.rlLoadingView)
    RelativeLayout rlLoadingView;
    /**
     * Sent as the dataType request parameter and stored on each new download. It also decides
     * which collection fields addToDownloadList fills. A value of 1 additionally allows one retry
     * of the first list load.
     */
    protected int dataType;
    protected String rootId;
    protected String videoId;
    /**
     * Selects downloadPage 1 instead of 2 in requests and enables the loading overlay. It must be
     * true for any row to be marked as the playing one.
     */
    protected boolean fromVod;
    /**
     * Set to the inverse of fromVod, so only a non-VOD start consumes preloadedEntity. onResume
     * clears it on first use, and every later resume fetches from the network.
     */
    protected boolean pendingPreload;
    protected DownloadListEntity preloadedEntity;
    /**
     * Backing list of the adapter, which is built over this same instance. Every loader clears,
     * appends to or prepends to it in place, and none replaces the reference.
     */
    public List<DownloadItem> mDatas;
    private CommonRecyclerAdapter mAdapter;
    public DownloadListEntity.DataBean.PlInfoBean plInfo;
    public DownloadListEntity.DataBean.ClipInfoBean clipInfo;
    public List<String> videoDomains;
    public List<DownloadListEntity.DataBean.DefinitionListBean> definitionList;
    protected String clipId;
    protected String plId;
    protected String playPriority;
    //用于选择框的数据源备份
    public List<DownloadItem> selectedItems;
    public RemoveListener fragmentListener;
    protected String fstlvlId;
    /**
     * Selected definition value, compared against DownloadUrlBean.definition and
     * DefinitionListBean.definition; -1 means it has not yet been read from settings.
     */
    protected int definition = -1;
    //列表默认showpage
    protected int initialPageCount;
    //下拉上加载数据的页数页码
    protected int frontPage;
    /**
     * frontPage and backPage bound the contiguous range of pages already in mDatas. Both start at
     * initialPageCount; backPage grows with next-page loads and frontPage shrinks with front
     * loads.
     */
    protected int backPage;
    /**
     * Page total from the last full load. It stays 0 until a load succeeds, so loadMoreData
     * refuses next-page requests before then.
     */
    private int totalPageCount;
    /**
     * Prevents overlapping page requests. It is set just before a request starts and cleared in
     * onPostExecute whichever way the request ends.
     */
    private boolean loadingMore;
    /**
     * Copied from the latest response and stamped on every new DownloadInfo.
     */
    private String seriesId;
    CommonExceptionDialog exceptionDialog;
    private FreeDownloadDialog freeDownloadDialog;
    private CommonDialog cacheAllDialog;
    @BindView(com.rallerel.imgo.activity.R.id.llHolder)
    public LinearLayout llHolder;
    @BindView(com.rallerel.imgo.activity.R.id.rlDownload)
    public RelativeLayout rlDownload;
    /**
     * Read once in onInitializeUI to choose the grid adapter over the list adapter, so it must be
     * set before the view is created.
     */
    public boolean isGridMode;
    protected FreeReportProxy mFreeReportProxy;

    @Override
    protected int obtainLayoutResourceId() {
        return com.rallerel.imgo.activity.R.layout.fragment_fullscreen_download;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        // Change animations are turned off so the frequent notifyItemChanged calls from progress
        // updates redraw rows in place instead of cross-fading them.
        if (rvPlayerDownload.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) rvPlayerDownload.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        Bundle args = getArguments();
        if (args != null) {
            fromVod = args.getBoolean(EXTRA_FROM_VOD, false);
            // A VOD start always fetches from the network; any other start first uses the response
            // passed in the arguments.
            pendingPreload = !fromVod;
            if (args.getSerializable(EXTRA_PRE_DATA) != null) {
                preloadedEntity = (DownloadListEntity) args.getSerializable(EXTRA_PRE_DATA);
            }
            dataType = args.getInt(EXTRA_TYPE);
            rootId = args.getString(EXTRA_ROOTID);
            videoId = args.getString(EXTRA_VIDEOID);
            clipId = args.getString(EXTRA_CLIP_ID);
            plId = args.getString(EXTRA_PL_ID);
            // The starting page seeds both paging bounds. With page 3, the next load asks for 4
            // and a front load asks for 2; with 0 or 1, no front load is ever sent.
            initialPageCount = args.getInt(EXTRA_INDEX);
            backPage = initialPageCount;
            frontPage = backPage;
            fstlvlId = args.getString(EXTRA_FSTLVL_ID);
            playPriority = args.getString(EXTRA_PLAY_PRIORITY);
        }
        // Diagnostic logging only; a present ticket is logged as *** so its value never reaches
        // the log.
        if (MLog.isOn()) {
            MLog.d("20", TAG, String.format("[离线下载列表页-展示] FromVOD(%1$s) TYPE(%2$s) RID(%3$s) VID(%4$s) INDEX(%5$s)",
                    String.valueOf(fromVod), String.valueOf(dataType), rootId, videoId, String.valueOf(frontPage)));
            MLog.d("20", TAG, String.format("允许非 WIFI 下离线缓存设置 - (%1$s)", String.valueOf(MeSettingConfig.isDownloadNonWifi())));

            UserInfo userInfo = SessionManager.getInstance().getUserInfo();
            boolean isUserLogin = userInfo != null && userInfo.isLogined();

            MLog.d("20", TAG, String.format("[用户状态] 登录(%1$s)", String.valueOf(isUserLogin)));
            if (isUserLogin) {
                MLog.d("20", TAG, String.format("[用户状态] VIP(%1$s) UUID(%2$s) TICKET(%3$s)",
                        String.valueOf(userInfo.isVIP()), userInfo.uuid, TextUtils.isEmpty(userInfo.ticket) ? "" : "***"));
            }
        }


        // A stored -1 falls back to definition 1. The value is then capped to the last index of
        // the quality array and written back, so the saved setting stays in range; with four
        // qualities, a stored 5 becomes 3.
        definition = MeSettingConfig.getDownloadResolution();
        if (definition == -1) {
            definition = 1;
        }
        String[] qualityArr = getActivity().getResources().getStringArray(com.rallerel.imgo.activity.R.array.quality_arr);
        // clamp to the last available quality
        definition = Math.min(definition, qualityArr.length - 1);
        MeSettingConfig.setDownloadResolution(definition);

        if (definition < qualityArr.length) {
            txtSelectDefinition.setText(qualityArr[definition]);
        }
        if (isGridMode)
            initGridView();
        else
            initListView();

        // selectedItems must exist before the cache-all button can be tapped, because
        // showCacheAllDialog clears it first.
        mFreeReportProxy = new FreeReportProxy();
        selectedItems = new ArrayList<>();
        // The definition picker toggles only after definitionList has arrived from a load; taps
        // before that are ignored.
        ll_choose_definition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (definitionList != null) {
                    // A tap while the picker is open slides it away; otherwise it is rebuilt and
                    // slid in.
                    if (ll_definition_contain.getVisibility() == View.VISIBLE) {
                        hideDefinitionView();
                    } else {
                        showDefinitionView();
                    }
                }
            }
        });
        tvCacheAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCacheAllDialog();

            }
        });
        // Passing null shows only the free-space text, without a per-video size.
        updateStorageInfo(null);
        // An empty click listener makes this container consume taps so they do not fall through to
        // views behind it.
        llHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // On notched devices, the larger of the top and bottom notch sizes becomes the right inset
        // of the list and the picker row, and the right margin of the picker container. Without a
        // notch, that margin is 15dp.
        int margin = 0;
        if (MgtvNotchHelper.Notch.sHasNotch) {
            margin = Math.max(MgtvNotchHelper.Notch.sTop, MgtvNotchHelper.Notch.sBottom);
        }
        rvPlayerDownload.setPadding(0, 0, margin, 0);
        ll_choose_definition.setPadding(0, 0, margin, 0);
        ((RelativeLayout.LayoutParams) rl_definition_contain.getLayoutParams()).rightMargin = MgtvNotchHelper.Notch.sHasNotch ? Math.max(MgtvNotchHelper.Notch.sTop, MgtvNotchHelper.Notch.sBottom) : ScreenUtil.dip2px(getActivity(), 15.0F);
    }

    /**
     * Slides the picker up by its own height over 300 ms and hides it at the end. It then posts
     * MSG_REFRESH_STATUS, which resyncs download state and redraws every row.
     */
    private void hideDefinitionView() {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -ll_definition_contain.getHeight());
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (ll_definition_contain != null) {
                    ll_definition_contain.setVisibility(View.GONE);
                }
                sendMessage(MSG_REFRESH_STATUS);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ll_definition_contain.startAnimation(animation);
    }

    /**
     * Rebuilds the picker rows from definitionList on every open, so a changed list or a new
     * selection always shows. The row whose definition equals the current one is marked selected.
     */
    public void showDefinitionView() {
        ll_definition_contain.setVisibility(View.GONE);
        ll_definition_contain.removeAllViews();
        final UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (definitionList != null) {
            for (int i = 0; i < definitionList.size(); i++) {
                final DownloadListEntity.DataBean.DefinitionListBean definitionBean = definitionList.get(i);
                RelativeLayout rlExitContain = (RelativeLayout) View.inflate(getActivity(), com.rallerel.imgo.activity.R.layout.layout_download_definition_fullscreen_view, null);
                rlExitContain.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(getActivity(), 45f)));
                TextView title = (TextView) rlExitContain.findViewById(com.rallerel.imgo.activity.R.id.tv_definition_name);
                ImageView iv_label = (ImageView) rlExitContain.findViewById(com.rallerel.imgo.activity.R.id.iv_label);
                title.setText(definitionBean.name);
                if (definition == definitionBean.definition) {
                    title.setSelected(true);
                }
                // Rows whose corner label has a font show the label icon. INVISIBLE rather than
                // GONE keeps the icon's space in the row.
                if (definitionBean.cornerLabelStyle != null && !TextUtils.isEmpty(definitionBean.cornerLabelStyle.font)) {
                    iv_label.setVisibility(View.VISIBLE);
                } else {
                    iv_label.setVisibility(View.INVISIBLE);
                }
                rlExitContain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A row tapped after the fragment is destroyed only hides the picker.
                        if (isDestroyed()) {
                            ll_definition_contain.setVisibility(View.GONE);
                            return;
                        }
                        // A paid definition is not selected for a user who is not a logged-in VIP.
                        // Instead, the clip id of the first row that has list data is reported,
                        // and a purchase dialog titled with the definition's tips is shown.
                        if (definitionBean.needPay == 1 && (userInfo == null || !userInfo.isLogined() || !userInfo.isVIP())) {
                            String clipId = null;
                            DownloadListEntity.DataBean.ListBean firstNoVipListBean = null;
                            if (!CollectionUtil.isEmpty(mDatas)) {
                                for (DownloadItem downloadItem:mDatas){
                                    if (downloadItem != null && downloadItem.listBean != null){
                                        firstNoVipListBean = downloadItem.listBean;
                                        break;
                                    }
                                }
                            }
                            if (firstNoVipListBean != null) {
                                clipId = firstNoVipListBean.clipId;
                            }
                            // The open-VIP event is sent with the "show" action before the dialog
                            // appears.
                            MppEvent.setAct_clocation("1080");
                            MppEvent.createEvent(ImgoApplication.getContext()).sendMppOpenVipData(Constants.YF_OPEN, AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(), "D_P", videoId, "", clipId, plId, "", fstlvlId, "", "show", "0", "", "");
                            ll_definition_contain.setVisibility(View.GONE);
                            // The entry key is plId when this fragment has no clipId, otherwise
                            // clipId_videoId; for example, clip 7 and video 88 give 7_88.
                            VipEventHelper.reportBehaviorBuyEntrance(getActivity(), TextUtils.isEmpty(FullScreenDownloadListFragment.this.clipId) ? plId : FullScreenDownloadListFragment.this.clipId + "_" + videoId, 6, "app_dialogpv_play_downloadblue");
                            final String finalClipId = clipId;
                            // Any dialog still held in exceptionDialog is dismissed before the
                            // field is reused, so only one such dialog is live at a time.
                            UserInterfaceHelper.dismiss(exceptionDialog);
                            exceptionDialog = new CommonExceptionDialog(getActivity());
                            exceptionDialog.setExceptionTitle(definitionBean.tips)
                                    .setLeftButton(com.rallerel.base.R.string.cancel)
                                    .setRightButton(com.rallerel.imgo.activity.R.string.sure)
                                    .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener(exceptionDialog) {

                                        @Override
                                        public void onLeftButtonClicked() {
                                            super.onLeftButtonClicked();
                                            UserInterfaceHelper.dismiss(exceptionDialog);
                                        }

                                        @Override
                                        public void onRightButtonClicked() {
                                            super.onRightButtonClicked();
                                            UserInterfaceHelper.dismiss(exceptionDialog);
                                            MppEvent.setAct_clocation("21080");
                                            // The purchase page URL carries the video id and the
                                            // clip id found above.
                                            WebActivity.startWebActivity(getActivity(), buildVipUrl(VipUrlConfig.getOpenVipBaseUrl(), videoId, finalClipId));
                                        }
                                    }).build();
                            return;
                        }
                        // The full definition is kept for matching download URLs, but the stored
                        // setting is capped at 3.
                        definition = definitionBean.definition;
                        MeSettingConfig.setDownloadResolution(Math.min(definition, 3));
                        if (txtSelectDefinition != null) {
                            txtSelectDefinition.setText(definitionBean.name);
                        }
                        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -ll_definition_contain.getHeight());
                        animation.setDuration(300);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (ll_definition_contain != null) {
                                    ll_definition_contain.setVisibility(View.GONE);
                                }
                                // MSG_REFRESH_VIP_STATE reapplies each item's state for the new
                                // definition and recomputes the cache-all button before redrawing.
                                sendMessage(MSG_REFRESH_VIP_STATE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        ll_definition_contain.startAnimation(animation);
                    }
                });
                ll_definition_contain.addView(rlExitContain);
            }
            // Slides the rebuilt picker down from above over 300 ms; the picker is made visible
            // just before the animation starts.
            TranslateAnimation animation = new TranslateAnimation(0, 0, -ll_definition_contain.getHeight(), 0);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animation.setDuration(300);
            ll_definition_contain.setVisibility(View.VISIBLE);
            ll_definition_contain.startAnimation(animation);
        }
    }

    /**
     * Builds the vertical list adapter over a fresh mDatas and wires both scroll-edge loaders.
     * Each row click is posted as MSG_ITEM_CLICK rather than handled in place.
     */
    protected void initListView() {
        mDatas = new ArrayList<>();
        mAdapter = new CommonRecyclerAdapter<DownloadItem>(mDatas) {
            @Override
            public void setUI(final CommonViewHolder holder, final int position, final DownloadItem item, List<Object> payloads) {
                bindItem(holder, position, item, payloads);
            }

            @Override
            public int obtainLayoutResourceID(int viewType) {
                return com.rallerel.imgo.activity.R.layout.item_fullscreen_download_list;
            }

            // Rows are recycled, so binding first resets every status view and colour. It then
            // applies either the download model's status or, for an item that is not queued, its
            // valid-source state.
            public void bindItem(final CommonViewHolder holder, final int position, final DownloadItem item, List<Object> payloads) {
                ImageView ivLeftTag = (ImageView) holder.getView(com.rallerel.imgo.activity.R.id.ivLeftTag);
                RoundProgressBar roundProgressBar = (RoundProgressBar) holder.getView(com.rallerel.imgo.activity.R.id.roundProgressBar);
                TextView txtStatusProgress = (TextView) holder.getView(com.rallerel.imgo.activity.R.id.txtStatusProgress);

                holder.setText(com.rallerel.imgo.activity.R.id.tvVideoName, item.listBean.sname);
                holder.setText(com.rallerel.imgo.activity.R.id.tvVideoDesc, item.listBean.desc);
                holder.setSelected(com.rallerel.imgo.activity.R.id.txtStatusProgress, false);

                holder.setText(com.rallerel.imgo.activity.R.id.txtStatusProgress, "");  // clear status info first.
                ivLeftTag.setBackgroundResource(com.rallerel.imgo.activity.R.drawable.icon_download_default); // clear default image.

                holder.setVisibility(com.rallerel.imgo.activity.R.id.ivOverlay, View.GONE);
                holder.setTextColor(com.rallerel.imgo.activity.R.id.tvVideoName, mContext.getResources().getColorStateList(com.rallerel.imgo.activity.R.color.color_cbcbcb));
                holder.setTextColor(com.rallerel.imgo.activity.R.id.tvVideoDesc, mContext.getResources().getColorStateList(R.color.color_777777));
                // isPlaying is set in syncDownloadStatus, only for rows matching the playing video
                // on a VOD start.
                if (item.isPlaying) {
                    holder.setVisibility(com.rallerel.player.R.id.ivNowPlaying, View.VISIBLE);
                } else {
                    holder.setVisibility(com.rallerel.player.R.id.ivNowPlaying, View.GONE);
                }
                DownloadListEntity.DataBean.CornerLabelStyleBean cornerLabelStyle = item.listBean.cornerLabelStyle;
                if (cornerLabelStyle != null && !TextUtils.isEmpty(cornerLabelStyle.font)) {
                    holder.setVisibility(com.rallerel.player.R.id.llRightCorner, View.VISIBLE);
                    holder.setText(com.rallerel.player.R.id.tvRightCorner, cornerLabelStyle.font);
                    // color_F06000 is passed as the default for the corner label's background
                    // colour.
                    holder.setBackground(com.rallerel.player.R.id.llRightCorner, holder.parseColor(cornerLabelStyle.color, mContext.getResources().getColor(R.color.color_F06000)));
                } else {
                    holder.setVisibility(com.rallerel.player.R.id.llRightCorner, View.GONE);
                }
                // Without a download model the item is not queued, and the else branch picks
                // between the default and the forbidden look.
                if (item.downloadModel != null) {
                    DownloadInfo model = item.downloadModel.getDownloadInfo();
                    if (model == null) {
                        return;
                    }
                    // update download item left tag here.
                    switch (model.getStatus()) {
                        // Status 1 shows the progress ring with a percentage. 2 and 3 show the
                        // waiting icon and text, and 4 shows the finished icon with selected text.
                        // 5, 8 and 10 show the failed text, while 6 shows the failed icon with the
                        // no-network text. Any other value shows the default icon and hides the
                        // text.
                        case 1:
                            ivLeftTag.setVisibility(View.INVISIBLE);
                            roundProgressBar.setVisibility(View.VISIBLE);
                            txtStatusProgress.setVisibility(View.VISIBLE);
                            if (model.getTotalSize() > 0) {
                                // Progress is computed as a float fraction; for example, 250 of
                                // 1000 bytes gives 0.25, shown as 25% with the ring at 25. With a
                                // total of 0, the text stays blank from the reset above.
                                final float progress = (1.0f * model.getCompleteSize()) / model.getTotalSize();
                                txtStatusProgress.setText((int) (progress * 100) + "%");
                                roundProgressBar.setProgress((int) (progress * 100));
                            }
                            break;
                        case 2:
                            ivLeftTag.setVisibility(View.VISIBLE);
                            roundProgressBar.setVisibility(View.GONE);
                            txtStatusProgress.setVisibility(View.VISIBLE);
                            ivLeftTag.setBackgroundResource(com.rallerel.imgo.activity.R.drawable.icon_download_list_waiting);
                            txtStatusProgress.setText(com.rallerel.imgo.activity.R.string.download_wait);
                            break;
                        case 3:
                            ivLeftTag.setVisibility(View.VISIBLE);
                            roundProgressBar.setVisibility(View.GONE);
                            txtStatusProgress.setVisibility(View.VISIBLE);
                            ivLeftTag.setBackgroundResource(com.rallerel.imgo.activity.R.drawable.icon_download_list_waiting);
                            txtStatusProgress.setText(com.rallerel.imgo.activity.R.string.download_wait);
                            break;
                        case 4:
                            ivLeftTag.setVisibility(View.VISIBLE);
                            roundProgressBar.setVisibility(View.GONE);
                            txtStatusProgress.setVisibility(View.VISIBLE);
                            ivLeftTag.setBackgroundResource(com.rallerel.imgo.activity.R.drawable.icon_download_list_finish);
                            txtStatusProgress.setText(com.rallerel.imgo.activity.R.string.download_cached);
                            txtStatusProgress.setSelected(true);
                            break;
                        case 5:
                        case 8:
                        case 10:
                            ivLeftTag.setVisibility(View.VISIBLE);
                            roundProgressBar.setVisibility(View.GONE);
                            txtStatusProgress.setVisibility(View.VISIBLE);
                            ivLeftTag.setBackgroundResource(com.rallerel.imgo.activity.R.drawable.icon_download_list_failed);
                            txtStatusProgress.setText(com.rallerel.imgo.activity.R.string.download_fail);
                            break;
                        case 6:
                            ivLeftTag.setVisibility(View.VISIBLE);
                            roundProgressBar.setVisibility(View.GONE);
                            txtStatusProgress.setVisibility(View.VISIBLE);
                            ivLeftTag.setBackgroundResource(com.rallerel.imgo.activity.R.drawable.icon_download_list_failed);
                            txtStatusProgress.setText(com.rallerel.imgo.activity.R.string.download_no_network);
                            break;
                        default:
                            ivLeftTag.setVisibility(View.VISIBLE);
                            roundProgressBar.setVisibility(View.GONE);
                            txtStatusProgress.setVisibility(View.INVISIBLE);
                            ivLeftTag.setBackgroundResource(com.rallerel.imgo.activity.R.drawable.icon_download_default);
                            break;
                    }
                } else {
                    roundProgressBar.setVisibility(View.GONE);
                    txtStatusProgress.setVisibility(View.INVISIBLE);
                    ivLeftTag.setVisibility(View.VISIBLE);
                    // Items without a valid source get the forbidden icon and the overlay, and
                    // addToDownloadList rejects them with a toast.
                    if (item.hasValidSource) {
                        ivLeftTag.setBackgroundResource(com.rallerel.imgo.activity.R.drawable.icon_download_default);
                        holder.setVisibility(com.rallerel.imgo.activity.R.id.ivOverlay, View.GONE);
                        holder.setTextColor(com.rallerel.imgo.activity.R.id.tvVideoName, mContext.getResources().getColorStateList(com.rallerel.imgo.activity.R.color.color_cbcbcb));
                        holder.setTextColor(com.rallerel.imgo.activity.R.id.tvVideoDesc, mContext.getResources().getColorStateList(R.color.color_777777));
                    } else {
                        ivLeftTag.setBackgroundResource(com.rallerel.imgo.activity.R.drawable.icon_download_list_forbiden);
                        holder.setVisibility(com.rallerel.imgo.activity.R.id.ivOverlay, View.VISIBLE);
                        holder.setTextColor(com.rallerel.imgo.activity.R.id.tvVideoName, mContext.getResources().getColor((com.rallerel.imgo.activity.R.color.color_cbcbcb)));
                        holder.setTextColor(com.rallerel.imgo.activity.R.id.tvVideoDesc, mContext.getResources().getColor((R.color.color_777777)));
                    }
                }
                ImageView iv_cover = (ImageView) holder.getView(R.id.ivImage);
                // The view tag remembers the image URL last loaded, so rebinding the same item
                // skips a reload. A failed load is only reported.
                if (iv_cover.getTag() == null || !iv_cover.getTag().equals(item.listBean.image)) {
                    ImageRequest2 request =  ImageRequest2.with(ImageLoader.DEFAULT_ENGINE)
                            .placeholder(R.drawable.shape_placeholder)
                            .setRoundedCorners(true)
                            .setCornerRadius(ScreenUtil.dip2px(BaseApplication.getContext(), 3))
                            .setCrossFade(false)
                            .build();
                    ImageLoader.loadStringRes(iv_cover, item.listBean.image,
                            request, new ImageLoadListener2() {
                                @Override public void onSuccess() {
                                }

                                @Override public void onError() {
                                    UEECReportEvent.createEvent().reportLoadImageError("");
                                }
                    });
                    iv_cover.setTag(item.listBean.image);
                }
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        sendMessage(MSG_ITEM_CLICK, item);
                    }
                });
            }

        };
        // Created here so onDataLoaded has a listener to register.
        downloaderListener = new FragmentDownloaderListener(this);

        // init list view
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(mContext);
        layoutManager.setOrientation(LinearLayoutManagerWrapper.VERTICAL);

        rvPlayerDownload.setLayoutManager(layoutManager);

        // Reaching the bottom loads the next page; reaching the top loads the previous one.
        rvPlayerDownload.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData(true);
            }

            @Override
            public void onLoadMoreFront() {
                loadMoreData(false);
            }
        });

        rvPlayerDownload.setAdapter(mAdapter);
    }

    /**
     * Grid version of the status display. Status 1, waiting statuses 2 and 3, and finished status
     * 4 each get their own icon. 5, 6, 8 and 10 share the failed icon, and any other value hides
     * it. An item that is not queued shows the forbidden icon only when it has no valid source.
     */
    private void updateDownloadStatusIcon(ImageView downStatus,DownloadItem item){
        if (item.downloadModel != null) {
            DownloadInfo model = item.downloadModel.getDownloadInfo();
            if (model == null) {
                return;
            }

            switch (model.getStatus()) {
                case 1:
                    downStatus.setVisibility(View.VISIBLE);
                    downStatus.setImageResource(com.rallerel.player.R.drawable.vod_numgrid_downloading);
                    break;
                case 2:
                    //等待队列状态
                    downStatus.setVisibility(View.VISIBLE);
                    downStatus.setImageResource(com.rallerel.player.R.drawable.vod_numgrid_wait_download);
                    break;
                case 3:
                    downStatus.setVisibility(View.VISIBLE);
                    downStatus.setImageResource(com.rallerel.player.R.drawable.vod_numgrid_wait_download);
                    break;
                case 4:
                    downStatus.setVisibility(View.VISIBLE);
                    downStatus.setImageResource(com.rallerel.player.R.drawable.vod_numgrid_downloaded);
                    break;
                case 5:
                case 6:
                case 8:
                case 10:
                    downStatus.setVisibility(View.VISIBLE);
                    downStatus.setImageResource(com.rallerel.player.R.drawable.vod_numgrid_failed);
                    break;
                default:
                    downStatus.setVisibility(View.GONE);
                    break;
            }
        } else {
            if (!item.hasValidSource) {
                downStatus.setVisibility(View.VISIBLE);
                downStatus.setImageResource(com.rallerel.player.R.drawable.vod_numgrid_forbidden);
            } else {
                downStatus.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Builds a five-column grid whose cells are spaced 13dp apart by GridNumItemDecoration, over a
     * fresh mDatas. Like the list, it posts clicks as MSG_ITEM_CLICK and loads pages at both
     * scroll edges.
     */
    protected void initGridView() {
        mDatas = new ArrayList<>();
        final GridLayoutManagerWrapper layoutManager = new GridLayoutManagerWrapper(mContext, 5);
        rvPlayerDownload.setLayoutManager(layoutManager);
        int SPACE_10DP = ScreenUtil.dip2px(getContext(), 13);
        GridNumItemDecoration layoutDecoration = new GridNumItemDecoration(SPACE_10DP);
        rvPlayerDownload.addItemDecoration(layoutDecoration);
        mAdapter = new CommonRecyclerAdapter<DownloadItem>(mDatas) {
            @Override
            public void setUI(final CommonViewHolder holder, final int position, final DownloadItem item, List<Object> payloads) {
                bindItem(holder, position, item, payloads);
            }

            @Override
            public int obtainLayoutResourceID(int viewType) {
                return com.rallerel.imgo.activity.R.layout.item_fullscreen_numgrid;
            }

            public void bindItem(final CommonViewHolder holder, final int position, final DownloadItem item, List<Object> payloads) {
                // A listBean.type of 5, 6 or 7 uses the named cell; every other type uses the
                // numbered cell showing videoIndex.
                switch (item.listBean.type) {
                    case 5:
                    case 6:
                    case 7:
                        // recommend
                        holder.setVisibility(com.rallerel.imgo.activity.R.id.rlRecommend, View.VISIBLE);
                        holder.setVisibility(com.rallerel.imgo.activity.R.id.rl_video, View.GONE);
                        String name = item.listBean.name;
                        // Names longer than three characters are cut to their first character plus
                        // "...", so a five-character name shows one character followed by the
                        // dots. Names of up to three characters are shown whole.
                        if (!TextUtils.isEmpty(name) && name.length() > 3) {
                            name = name.substring(0, 1) + "...";
                        }
                        holder.setText(com.rallerel.imgo.activity.R.id.tvName, name);
                        // The getColorStateList overload that takes a theme exists only from API
                        // 23, hence the version split.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            holder.setTextColor(com.rallerel.imgo.activity.R.id.tvName, BaseApplication.getContext().getResources().getColorStateList(com.rallerel.imgo.activity.R.color.selector_player_selection_grid_item_text, null));
                        } else {
                            holder.setTextColor(com.rallerel.imgo.activity.R.id.tvName, BaseApplication.getContext().getResources().getColorStateList(com.rallerel.imgo.activity.R.color.selector_player_selection_grid_item_text));
                        }
                        // A missing corner label passes an empty colour and empty text to the
                        // corner icon.
                        holder.setCornerIcon(com.rallerel.imgo.activity.R.id.tvIconStyleRecommend, color2Drawable(item.listBean.cornerLabelStyle == null ? "" : item.listBean.cornerLabelStyle.color), item.listBean.cornerLabelStyle == null ? "" : item.listBean.cornerLabelStyle.font);

                        holder.setSelected(com.rallerel.imgo.activity.R.id.tvName, item.isPlaying);
                        ImageView downLoadState = (ImageView) holder.getView(com.rallerel.player.R.id.ivDownloadStatusRecomm);
                        updateDownloadStatusIcon(downLoadState, item);
                        break;
                    default:
                        holder.setVisibility(com.rallerel.imgo.activity.R.id.rlRecommend, View.GONE);
                        holder.setVisibility(com.rallerel.imgo.activity.R.id.rl_video, View.VISIBLE);

                        holder.setText(com.rallerel.imgo.activity.R.id.tvVideoIndex, String.valueOf(item.listBean.videoIndex));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            holder.setTextColor(com.rallerel.imgo.activity.R.id.tvVideoIndex, BaseApplication.getContext().getResources().getColorStateList(com.rallerel.imgo.activity.R.color.selector_player_selection_grid_item_text, null));
                        } else {
                            holder.setTextColor(com.rallerel.imgo.activity.R.id.tvVideoIndex, BaseApplication.getContext().getResources().getColorStateList(com.rallerel.imgo.activity.R.color.selector_player_selection_grid_item_text));
                        }
                        holder.setCornerIcon(com.rallerel.imgo.activity.R.id.tvIconStyleNum, color2Drawable(item.listBean.cornerLabelStyle == null ? "" : item.listBean.cornerLabelStyle.color), item.listBean.cornerLabelStyle == null ? "" : item.listBean.cornerLabelStyle.font);

                        holder.setSelected(com.rallerel.imgo.activity.R.id.tvVideoIndex, item.isPlaying);
                        // The selected frame follows isPlaying, and so does the selected state of
                        // the index text.
                        if (item.isPlaying) {
                            View playSelectedView = holder.getView(com.rallerel.imgo.activity.R.id.rlSelected);
                            playSelectedView.setVisibility(View.VISIBLE);
                        } else {
                            View playSelectedView = holder.getView(com.rallerel.imgo.activity.R.id.rlSelected);
                            playSelectedView.setVisibility(View.GONE);
                        }
                        ImageView downLoadStatus = (ImageView) holder.getView(com.rallerel.player.R.id.ivDownloadStatus);
                        updateDownloadStatusIcon(downLoadStatus,item);
                        break;
                }


                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        sendMessage(MSG_ITEM_CLICK, item);
                    }
                });
            }

        };
        downloaderListener = new FragmentDownloaderListener(this);
        // init list view
        rvPlayerDownload.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData(true);
            }

            @Override
            public void onLoadMoreFront() {
                loadMoreData(false);
            }
        });

        rvPlayerDownload.setAdapter(mAdapter);
    }

    /**
     * Requests one page beyond the loaded range in the given direction, then appends or prepends
     * the results. It returns false without sending anything when a request is already in flight
     * or the range is at its end. For example, with pages 2 to 4 loaded out of 5, a next load asks
     * for 5 and a front load asks for 1; once backPage is 5 or frontPage is 1, nothing more is
     * sent that way.
     */
    private boolean loadMoreData(boolean next) {
        if (loadingMore) {
            return false;
        }
        final ImgoHttpParams params = new ImgoHttpParams();
        params.put("dataType", dataType);
        params.put("downloadPage", fromVod ? 1 : 2);
        // Ids that are empty or "0" are left out of the request.
        if (!TextUtils.isEmpty(videoId) && !"0".equals(videoId)) {
            params.put("videoId", videoId);
        }
        if (!TextUtils.isEmpty(clipId) && !"0".equals(clipId)) {
            params.put("clipId", clipId);
        }
        if (!TextUtils.isEmpty(plId) && !"0".equals(plId)) {
            params.put("plId", plId);
        }
        final boolean loadNext = next;
        if (next) {

            if (backPage >= totalPageCount) {
                return false;
            }
            params.put("pageCount", backPage + 1);
        } else {
            if (frontPage <= 1) {
                return false;
            }
            params.put("pageCount", frontPage - 1);
        }
        // The guard is set only after every early return, so a refused call never blocks later
        // ones.
        loadingMore = true;
        getTaskStarter().setCacheEnabled(true).startTask("http://mobile.api.videoapp.example/v12/video/download", params,
                new ImgoHttpCallBack<DownloadListEntity>() {
                    @Override
                    public void previewCache(DownloadListEntity entity) {
                    }

                    @Override
                    public void success(DownloadListEntity entity) {
                        // An empty page leaves the bounds unchanged and shows the end-of-list
                        // toast, so the same page is asked for again on the next edge scroll.
                        if (entity == null || entity.data == null || entity.data.list == null || entity.data.list.isEmpty()) {
                            ToastUtil.showToastShort(com.rallerel.player.R.string.play_to_the_end);
                            return;
                        }
                        if (loadNext) {
                            // The bound moves only once a page with data arrives, so frontPage to
                            // backPage always matches what mDatas holds.
                            backPage++;
                            List<DownloadItem> addDataList = new ArrayList<>();
                            for (DownloadListEntity.DataBean.ListBean listBean : entity.data.list) {
                                DownloadItem item = new DownloadItem();
                                item.listBean = listBean;
                                addDataList.add(item);
                            }
                            if (!addDataList.isEmpty()) {
                                mDatas.addAll(addDataList);
                            }
                        } else {
                            frontPage--;
                            List<DownloadItem> addDataList = new ArrayList<>();
                            for (DownloadListEntity.DataBean.ListBean listBean : entity.data.list) {
                                DownloadItem item = new DownloadItem();
                                item.listBean = listBean;
                                addDataList.add(item);
                            }
                            if (!addDataList.isEmpty()) {
                                // Prepending at index 0 keeps pages in order; MSG_INIT_DATA then
                                // resyncs status and redraws the whole list.
                                mDatas.addAll(0, addDataList);
                            }
                        }
                        sendMessage(MSG_INIT_DATA);
                    }

                    @Override
                    public void failed(@Nullable DownloadListEntity result, int statusCode, int errorCode, @Nullable String msg, @Nullable Throwable e) {
                        super.failed(result, statusCode, errorCode, msg, e);
                        // Failures are only logged. The paging state is untouched, so scrolling to
                        // the edge again retries.
                        if (getErrorType() == ErrorType.BUSINESS_ERROR) {
                            MLog.e("20", TAG, StringUtils.combineCallbackMsg("getMore", "onError", "errorCode:" + statusCode + "errorMsg:" + msg));
                        } else {
                            MLog.e("20", TAG, StringUtils.combineCallbackMsg("getMore", "onFailure", "statusCode:" + statusCode + "errorCode:" + errorCode + "errorMsg:" + msg));
                        }
                    }

                    @Override
                    public void onPostExecute(HttpResponseObject responseObject, Object o, Throwable throwable) {
                        super.onPostExecute(responseObject, o, throwable);
                        // Runs after both success and failure, so the in-flight guard is always
                        // released.
                        loadingMore = false;
                    }
                });
        return true;
    }

    /**
     * Rewrites tvStorageInfo with the free space of the current download directory, highlighted in
     * the app's main colour. Given an item, it first prepends the size of that item's URL for the
     * selected definition. When no URL matches, or the size is 0, the size part is empty.
     */
    protected void updateStorageInfo(DownloadItem item) {
        // Storage figures are refreshed before the current directory is read, so the free space is
        // up to date.
        DownloadDirManager.getInstance().updateStorageInfo();
        DownloadDirInfo dirInfo = DownloadDirManager.getInstance().getCurDownloadDir();
        String strCurrentSize = getString(com.rallerel.imgo.activity.R.string.download_will_cost_storage);
        String strTotalSize = getString(com.rallerel.imgo.activity.R.string.download_total_available);

        String availableSizeStr = dirInfo != null ? dirInfo.availableSizeDesc : "";
        ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.skin_color_app_main));
        SpannableString availableSizeSpan = new SpannableString(availableSizeStr);
        availableSizeSpan.setSpan(span, 0, availableSizeSpan.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (null == item) {
            if (tvStorageInfo != null) {
                tvStorageInfo.setText("");
                tvStorageInfo.append(strTotalSize);
                tvStorageInfo.append(availableSizeSpan);
            }
        } else {
            long currentSize = 0;
            DownloadListEntity.DataBean.ListBean mListBean = item.listBean;
            // If several URLs share the selected definition, the last one's size is used.
            for (DownloadListEntity.DataBean.ListBean.DownloadUrlBean urlBean : mListBean.downloadUrl) {
                if (definition == urlBean.definition) {
                    currentSize = Long.parseLong(urlBean.fileSize);
                }
            }
            final String fileSizeStr;
            if (currentSize != 0) {
                fileSizeStr = StorageUtil.formatSize(currentSize);
            } else {
                fileSizeStr = "";
            }
            ForegroundColorSpan spanSize = new ForegroundColorSpan(mContext.getResources().getColor(R.color.skin_color_app_main));
            SpannableString fileSizeStrSpan = new SpannableString(fileSizeStr);
            fileSizeStrSpan.setSpan(spanSize, 0, fileSizeStrSpan.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (tvStorageInfo != null) {
                tvStorageInfo.setText("");
                tvStorageInfo.append(strCurrentSize);
                tvStorageInfo.append(fileSizeStrSpan);
                tvStorageInfo.append(",");
                tvStorageInfo.append(strTotalSize);
                tvStorageInfo.append(availableSizeSpan);
            }
        }
    }

    /**
     * Collects into selectedItems every item that can be queued now and totals their file sizes
     * for the selected definition. It shows that total beside the free space, both in
     * tvStorageInfo and in a confirmation dialog; confirming queues the items through
     * addAllToDownloadList. When nothing qualifies, it shows a toast and disables the button
     * instead.
     */
    protected void showCacheAllDialog() {
        reportClickEvent(22, null);
        selectedItems.clear();
        UserInfo info = SessionManager.getInstance().getUserInfo();
        boolean isVip = info != null && info.isLogined() && info.isVIP();

        int size = 0;
        if (mDatas != null && mDatas.size() > 0) {

            for (DownloadItem item : mDatas) {
                DownloadListEntity.DataBean.ListBean listBean = item.listBean;
                // Skipped items: status 0, no valid source, and VIP-only items or VIP-only sources
                // for a user who is not a logged-in VIP.
                if (item.listBean.status == 0 || !item.hasValidSource
                        || (listBean.isVip == 1 && !isVip)
                        || (item.sourceNeedVip && !isVip)) {
                    continue;
                }
                // Items already queued with status 1, 2, 3, 4, 5, 6, 8, 10 or 11 are left out; any
                // other status is offered again.
                if (item.downloadModel != null && item.downloadModel.getDownloadInfo() != null) {
                    int status = item.downloadModel.getDownloadInfo().getStatus();
                    if (status == 4
                            || status == 1
                            || status == 2
                            || status == 3
                            || status == 5
                            || status == 6
                            || status == 11
                            || status == 8
                            || status == 10) {
                        continue;
                    }

                }
                selectedItems.add(item);
                size++;
            }
        }
        // Example: two eligible items whose matching URLs have fileSize 1000 and 2000 total 3000
        // bytes, formatted by StorageUtil. An item with no URL for the selected definition adds
        // nothing, and a total of 0 leaves the size part empty.
        if (size != 0) {
            long totalSize = 0;
            for (DownloadItem item : selectedItems) {
                DownloadListEntity.DataBean.ListBean mListBean = item.listBean;
                for (DownloadListEntity.DataBean.ListBean.DownloadUrlBean urlBean : mListBean.downloadUrl) {
                    if (definition == urlBean.definition) {
                        totalSize += Long.parseLong(urlBean.fileSize);
                    }
                }
            }
            final String fileSizeStr;
            if (totalSize != 0) {
                fileSizeStr = StorageUtil.formatSize(totalSize);
            } else {
                fileSizeStr = "";
            }
            String strCurrentSize = getString(com.rallerel.imgo.activity.R.string.download_will_cost_storage);
            String strTotalSize = getString(com.rallerel.imgo.activity.R.string.download_total_available);
            SpannableStringBuilder sps = new SpannableStringBuilder();
            ForegroundColorSpan spanSize = new ForegroundColorSpan(mContext.getResources().getColor(R.color.skin_color_app_main));
            SpannableString fileSizeStrSpan = new SpannableString(fileSizeStr);
            fileSizeStrSpan.setSpan(spanSize, 0, fileSizeStrSpan.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            DownloadDirManager.getInstance().updateStorageInfo();
            DownloadDirInfo dirInfo = DownloadDirManager.getInstance().getCurDownloadDir();
            String availableSizeStr = dirInfo != null ? dirInfo.availableSizeDesc : "";
            ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.skin_color_app_main));
            SpannableString availableSizeSpan = new SpannableString(availableSizeStr);
            availableSizeSpan.setSpan(span, 0, availableSizeSpan.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            sps.append(strCurrentSize);
            sps.append(fileSizeStrSpan);
            sps.append(",");
            sps.append(strTotalSize);
            sps.append(availableSizeSpan);
            if (tvStorageInfo != null) {
                tvStorageInfo.setText("");
                tvStorageInfo.setText(sps);
            }

            reportClickEvent(23, null);

            UserInterfaceHelper.dismiss(cacheAllDialog);
            cacheAllDialog = new CommonDialog(getActivity());

            // The dialog title states how many items will be queued.
            String tips = String.format(getResources().getString(com.rallerel.imgo.activity.R.string.download_cache_all_confirm), size);
            cacheAllDialog.setCustomTitle(tips)

                    .setLeftButton(com.rallerel.imgo.activity.R.string.download_cancel)
                    .setCustomContent(sps)
                    .setRightButton(com.rallerel.imgo.activity.R.string.start_to_download)
                    .setDialogCanceledOnTouchOutside(false)
                    .setOnButtonClickedListener(new CommonDialog.OnButtonClickedListener(cacheAllDialog) {
                        @Override
                        public void onLeftButtonClicked() {
                            super.onLeftButtonClicked();
                            reportClickEvent(25, null);
                            // Cancelling restores the plain free-space text that replaced the size
                            // summary while the dialog was up.
                            updateStorageInfo(null);
                        }


                        @Override
                        public void onRightButtonClicked() {
                            super.onRightButtonClicked();
                            reportClickEvent(24, null);
                            // Confirming disables the button before queuing, so a second tap does
                            // nothing; the delayed MSG_UPDATE_CACHE_BUTTON posted by the
                            // downloader listener recomputes it later.
                            if ((tvCacheAll != null)) {
                                tvCacheAll.setEnabled(false);
                                tvCacheAll.setTextColor(getActivity().getResources().getColor(R.color.color_B9B9B9));
                                addAllToDownloadList();
                            }
                        }
                    });
            cacheAllDialog.build();
        } else {
            ToastUtil.showToastShort(com.rallerel.imgo.activity.R.string.download_non_avaiable_res_cache);
            tvCacheAll.setEnabled(false);
            tvCacheAll.setTextColor(getActivity().getResources().getColor(R.color.color_B9B9B9));
        }
    }

    /**
     * Queues every item in selectedItems along one of three paths, then reports the ids that were
     * queued. On an active mobile network with non-WiFi downloads off, items are queued with
     * reason 1, which suppresses the per-item toast, and a free-data dialog or a toast follows.
     * Otherwise, each item is queued quietly with reason 0.
     */
    private void addAllToDownloadList() {
        StringBuilder videoIds = new StringBuilder();
        // First path: free-data downloading is not enabled, so the free-data offer fetched by
        // requestFreeInfo is shown after queuing.
        if (NetworkUtil.isMobileNetworkActive() && !MeSettingConfig.isDownloadNonWifi()
                && !DownloadHelper.isFreeDownloadEnabled()) {
            for (DownloadItem item : selectedItems) {
                if (addToDownloadList(item, 1) && item.listBean != null) {
                    videoIds.append(item.listBean.videoId);
                    videoIds.append(",");
                }
            }
            // Once the user has switched the non-WiFi setting, the dialog appears only the first
            // time and later attempts just get a toast; the flag is saved before the dialog is
            // requested.
            if (MeSettingConfig.isDownloadNonWiFiSwitched()) {
                if (MeSettingConfig.isDialogShowedAfterDownloadNonWiFiSwitched()) {
                    // secondly show this notice.
                    ToastUtil.showToastLong(com.rallerel.imgo.activity.R.string.download_not_wifi_toast);
                } else {
                    // firstly. show the dialog.
                    MeSettingConfig.setIsDialogShowedAfterDownloadNonWiFiSwitched(true);
                    DownloadHelper.requestFreeInfo("2", new DownloadHelper.FreeInfoCallBack() {
                        @Override
                        public void finish(FreeInfoEntity freeInfo) {
                            showFreeDialogForList(selectedItems, freeInfo);
                        }
                    });
                }
            } else {
                DownloadHelper.requestFreeInfo("2", new DownloadHelper.FreeInfoCallBack() {
                    @Override
                    public void finish(FreeInfoEntity freeInfo) {
                        showFreeDialogForList(selectedItems, freeInfo);
                    }
                });
            }
        } else if (NetworkUtil.isMobileNetworkActive() && !MeSettingConfig.isDownloadNonWifi()
                && DownloadHelper.isFreeDownloadEnabled() && !isResolutionAllowed(definition)) {
            // add to download list here, then show the dialog.
            for (DownloadItem item : selectedItems) {
                // Second path: free-data downloading is enabled, but the selected definition is
                // not in the allowed set, so the definition-failed dialog is shown instead of the
                // offer.
                if (addToDownloadList(item, 1) && item.listBean != null) {
                    videoIds.append(item.listBean.videoId);
                    videoIds.append(",");
                }
            }
            if (MeSettingConfig.isDownloadNonWiFiSwitched()) {
                if (MeSettingConfig.isDialogShowedAfterDownloadNonWiFiSwitched()) {
                    // secondly show this notice.
                    ToastUtil.showToastLong(com.rallerel.imgo.activity.R.string.download_not_wifi_toast);
                } else {
                    // firstly. show the dialog.
                    MeSettingConfig.setIsDialogShowedAfterDownloadNonWiFiSwitched(true);
                    showFreeDefinitionFailedDialogOnAddDownload();
                }
            } else {
                showFreeDefinitionFailedDialogOnAddDownload();
            }
        } else if (selectedItems != null && selectedItems.size() > 0) {
            for (DownloadItem item : selectedItems) {
                if (addToDownloadQuietly(item) && item.listBean != null) {
                    videoIds.append(item.listBean.videoId);
                    videoIds.append(",");
                }
            }
        }
        // Only ids whose add succeeded were appended, each followed by a comma. The last comma is
        // dropped, so "101,102," becomes "101,102" and is sent URL-encoded as vid=101,102.
        if (!TextUtils.isEmpty(videoIds.toString())) {
            videoIds.deleteCharAt(videoIds.length() - 1);
            EventClickData data = new EventClickData("oc", "5", URLEncoder.encode("vid=" + videoIds.toString()));
            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
        }
    }


    /**
     * Shows the free-data offer for a batch. Tapping the offer opens the promotion page for result
     * 777 and sets goto_pay_free, so onActivityResult can broadcast a successful order. The other
     * buttons either confirm that the items were added or open network settings. The report key
     * joins each item's key with a trailing &, for example 12_345&12_346&.
     */
    private void showFreeDialogForList(final List<DownloadItem> items, final FreeInfoEntity entity) {
        // Nothing is shown when there is no live activity to attach the dialog to.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        UserInterfaceHelper.dismiss(freeDownloadDialog);
        freeDownloadDialog = new FreeDownloadDialog(getActivity(), com.rallerel.imgo.activity.R.style.FreeDialog, com.rallerel.imgo.activity.R.layout.layout_player_free_download_dialog);
        freeDownloadDialog.show(new FreeDialogListener() {
            @Override
            public void onTipsPayFreeClick() {
                UserInterfaceHelper.dismiss(freeDownloadDialog);
                PreferencesUtil.putBoolean("goto_pay_free", true);
                // A null entity opens the web page with an empty URL.
                WebActivity.startWebActivityForResult(getActivity(), entity != null ? entity.promotion_url : "", 777);
                if (mFreeReportProxy != null) {
                    String videoKey = "";
                    for (DownloadItem item : items) {
                        videoKey += buildVideoKey(item) + "&";
                    }
                    mFreeReportProxy.touchPVReport(videoKey, 6, FreeGuideData.getMName(), "app_touchpv_watch_downdaoliumovie");
                }
                MLog.i("20", TAG, StringUtils.combineMsg("showFreeNotOrderedDialogBeforeDownload", "tipsPayFreeClick"));
            }

            @Override
            public void onWiFiOnlyClick() {
                UserInterfaceHelper.dismiss(freeDownloadDialog);
                ToastUtil.showToastShort(com.rallerel.imgo.activity.R.string.add_to_download_list);
                MLog.i("20", TAG, StringUtils.combineMsg("showFreeNotOrderedDialogBeforeDownload", "onWiFiOnlyClick"));
            }

            @Override
            public void onGoSettingClick() {
                UserInterfaceHelper.dismiss(freeDownloadDialog);
                NetworkSettingLauncher.startForResult(FullScreenDownloadListFragment.this, REQUEST_CODE_NETWORK_SETTING);
                MLog.i("20", TAG, StringUtils.combineMsg("showFreeNotOrderedDialogBeforeDownload", "onGoSettingClick"));
            }
        }, entity);
        if (mFreeReportProxy != null) {
            String videoKey = "";
            for (DownloadItem item : items) {
                videoKey += buildVideoKey(item) + "&";
            }
            mFreeReportProxy.dialogPVReport(videoKey, 6,
                    FreeGuideData.getMName(), "app_dialogpv_watch_downshow");
        }
        MLog.i("20", TAG, StringUtils.combineMsg("showFreeNotOrderedDialogBeforeDownload", "---show---"));
    }

    /**
     * Single-item counterpart of showFreeDialogForList with the same three buttons; only the
     * report key differs, being one clipId_videoId.
     */
    void showFreeDialogForItem(final DownloadItem item, final FreeInfoEntity entity) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        UserInterfaceHelper.dismiss(freeDownloadDialog);
        freeDownloadDialog = new FreeDownloadDialog(getActivity(), com.rallerel.imgo.activity.R.style.FreeDialog, com.rallerel.imgo.activity.R.layout.layout_player_free_download_dialog);
        freeDownloadDialog.show(new FreeDialogListener() {
            @Override
            public void onTipsPayFreeClick() {
                UserInterfaceHelper.dismiss(freeDownloadDialog);
                PreferencesUtil.putBoolean("goto_pay_free", true);
                WebActivity.startWebActivityForResult(getActivity(), entity != null ? entity.promotion_url : "", 777);
                if (mFreeReportProxy != null) {
                    mFreeReportProxy.touchPVReport(buildVideoKey(item), 6, FreeGuideData.getMName(), "app_touchpv_watch_downdaoliumovie");
                }
                MLog.i("20", TAG, StringUtils.combineMsg("showFreeNotOrderedDialogBeforeDownload", "tipsPayFreeClick"));
            }

            @Override
            public void onWiFiOnlyClick() {
                UserInterfaceHelper.dismiss(freeDownloadDialog);
                ToastUtil.showToastShort(com.rallerel.imgo.activity.R.string.add_to_download_list);
                MLog.i("20", TAG, StringUtils.combineMsg("showFreeNotOrderedDialogBeforeDownload", "onWiFiOnlyClick"));
            }

            @Override
            public void onGoSettingClick() {
                UserInterfaceHelper.dismiss(freeDownloadDialog);
                NetworkSettingLauncher.startForResult(FullScreenDownloadListFragment.this, REQUEST_CODE_NETWORK_SETTING);
                MLog.i("20", TAG, StringUtils.combineMsg("showFreeNotOrderedDialogBeforeDownload", "onGoSettingClick"));
            }
        }, entity);
        if (mFreeReportProxy != null) {
            mFreeReportProxy.dialogPVReport(buildVideoKey(item), 6,
                    FreeGuideData.getMName(), "app_dialogpv_watch_downshow");
        }
        MLog.i("20", TAG, StringUtils.combineMsg("showFreeNotOrderedDialogBeforeDownload", "---show---"));
    }

    /**
     * Forms clipId_videoId with nulls treated as empty: clip 12 and video 345 give 12_345, and a
     * missing clip gives _345. It returns an empty string for a null item, for missing list data,
     * or when both ids are empty.
     */
    private String buildVideoKey(DownloadItem item) {
        if (item != null && item.listBean != null) {
            String pid = item.listBean.clipId;
            String videoId = item.listBean.videoId;
            pid = pid == null ? "" : pid;
            videoId = videoId == null ? "" : videoId;
            if ("".equals(videoId) && "".equals(pid)) {
                return "";
            }
            return pid + "_" + videoId;
        }
        return "";
    }

    /**
     * Handles a row tap. A queued item goes to the delete flow; any other item is queued along the
     * same three paths as addAllToDownloadList, and on the quiet path this one item's size is
     * shown first. A click event with the video id is reported for every tap on an item that is
     * not queued, even when the add is refused.
     */
    @WithTryCatchRuntime
    private void dealWithClick(final DownloadItem data) {
        if (data.downloadModel != null) {
            showDeleteDialog(data);
            // The storage text is reset right after the delete flow starts, whether or not a
            // confirmation dialog is waiting.
            updateStorageInfo(null);
        } else {
            if (NetworkUtil.isMobileNetworkActive() && !MeSettingConfig.isDownloadNonWifi()
                    && !DownloadHelper.isFreeDownloadEnabled()) {
                // The follow-up dialog or toast appears only if the item was actually queued.
                if (addToDownloadList(data, 1)) {
                    if (MeSettingConfig.isDownloadNonWiFiSwitched()) {
                        if (MeSettingConfig.isDialogShowedAfterDownloadNonWiFiSwitched()) {
                            // secondly show this notice.
                            ToastUtil.showToastLong(com.rallerel.imgo.activity.R.string.download_not_wifi_toast);
                        } else {
                            // firstly. show the dialog.
                            MeSettingConfig.setIsDialogShowedAfterDownloadNonWiFiSwitched(true);
                            DownloadHelper.requestFreeInfo("2", new DownloadHelper.FreeInfoCallBack() {
                                @Override
                                public void finish(FreeInfoEntity freeInfo) {
                                    showFreeDialogForItem(data, freeInfo);
                                }
                            });
                        }
                    } else {
                        DownloadHelper.requestFreeInfo("2", new DownloadHelper.FreeInfoCallBack() {
                            @Override
                            public void finish(FreeInfoEntity freeInfo) {
                                showFreeDialogForItem(data, freeInfo);
                            }
                        });
                    }
                }
            } else if (NetworkUtil.isMobileNetworkActive() && !MeSettingConfig.isDownloadNonWifi()
                    && DownloadHelper.isFreeDownloadEnabled() && !isResolutionAllowed(definition)) {
                // Same follow-up as the first path, but with the definition-failed dialog, because
                // free data is on and the selected definition is outside the allowed set.
                if (addToDownloadList(data, 1)) {
                    if (MeSettingConfig.isDownloadNonWiFiSwitched()) {
                        if (MeSettingConfig.isDialogShowedAfterDownloadNonWiFiSwitched()) {
                            // secondly show this notice.
                            ToastUtil.showToastLong(com.rallerel.imgo.activity.R.string.download_not_wifi_toast);
                        } else {
                            // firstly. show the dialog.
                            MeSettingConfig.setIsDialogShowedAfterDownloadNonWiFiSwitched(true);
                            showFreeDefinitionFailedDialogOnAddDownload();
                        }
                    } else {
                        showFreeDefinitionFailedDialogOnAddDownload();
                    }
                }
            } else {
                // The quiet path shows this item's size before queuing it with reason 0.
                updateStorageInfo(data);
                addToDownloadQuietly(data);
            }
            if (data.listBean != null) {
                EventClickData data1 = new EventClickData("oc", "5", URLEncoder.encode("vid=" + data.listBean.videoId));
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data1);
            }
        }
    }

    /**
     * Shown when free data is on but the selected definition is outside the allowed set. The
     * dialog gets true, false and no entity, and its pay-free button does nothing here.
     */
    private void showFreeDefinitionFailedDialogOnAddDownload() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        UserInterfaceHelper.dismiss(freeDownloadDialog);
        freeDownloadDialog = new FreeDownloadDialog(mActivity, com.rallerel.imgo.activity.R.style.FreeDialog, com.rallerel.imgo.activity.R.layout.layout_player_free_download_dialog);
        freeDownloadDialog.show(new FreeDialogListener() {
            @Override
            public void onTipsPayFreeClick() {
                // not used by this dialog
            }

            @Override
            public void onWiFiOnlyClick() {
                UserInterfaceHelper.dismiss(freeDownloadDialog);
                ToastUtil.showToastShort(com.rallerel.imgo.activity.R.string.add_to_download_list);
                MLog.i("20", TAG, StringUtils.combineMsg("showFreeDefinitionFailedDialogOnAddDownload", "onWiFiOnlyClick"));
            }

            @Override
            public void onGoSettingClick() {
                UserInterfaceHelper.dismiss(freeDownloadDialog);
                NetworkSettingLauncher.startForResult(FullScreenDownloadListFragment.this, REQUEST_CODE_NETWORK_SETTING);
                MLog.i("20", TAG, StringUtils.combineMsg("showFreeDefinitionFailedDialogOnAddDownload", "onGoSettingClick"));
            }
        }, true, false, null);
        MLog.i("20", TAG, StringUtils.combineMsg("showFreeDefinitionFailedDialogOnAddDownload", "---show---"));
    }

    /**
     * A negative definition is never allowed, and a null or empty allowed set permits every
     * definition. Otherwise, the definition must appear in the set as a string: 2 with {"1","2"}
     * is allowed, and 3 is not.
     */
    private boolean isResolutionAllowed(int definition) {
        if (definition < 0) {
            return false;
        }
        if (DownloadHelper.allowedResolutions == null || DownloadHelper.allowedResolutions.size() == 0) {
            return true;
        }
        return DownloadHelper.allowedResolutions.contains(String.valueOf(definition));
    }

    /**
     * Chooses how to remove a queued item. For status 1, it asks for confirmation showing the
     * percentage when at least 1% is done, deletes at once with a toast below 1%, and does nothing
     * when the total is unknown. Status 4 asks with the delete-task text, and every other status
     * is deleted without asking. In either dialog, the right button deletes and the left one only
     * closes.
     */
    private void showDeleteDialog(final DownloadItem item) {
        if (item == null || item.listBean == null || item.downloadModel == null
                || item.downloadModel.getDownloadInfo() == null) {
            return;
        }

        UserInterfaceHelper.dismiss(exceptionDialog);

        DownloadInfo downloadInfo = item.downloadModel.getDownloadInfo();
        // 当前下载状态
        if (null != downloadInfo) {
            int curDownloadStatus = downloadInfo.getStatus();
            exceptionDialog = new CommonExceptionDialog(getActivity());
            exceptionDialog.setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener(exceptionDialog) {
                @Override
                public void onLeftButtonClicked() {
                    super.onLeftButtonClicked();
                    UserInterfaceHelper.dismiss(exceptionDialog);
                }

                @Override
                public void onRightButtonClicked() {
                    super.onRightButtonClicked();
                    deleteDownloadItem(item);
                }

            });
            switch (curDownloadStatus) {
                // 针对几种特殊状态 需做特殊处理
                case 1:
                    if (downloadInfo.getTotalSize() > 0) {
                        // Integer arithmetic: 512 of 10240 bytes gives 5, shown as 5%, while 50 of
                        // 10240 gives 0 and takes the immediate-delete branch.
                        long percent = (downloadInfo.getCompleteSize() * 100 / downloadInfo.getTotalSize());
                        if (percent >= 1) {
                            exceptionDialog.setExceptionTitle(String.format(mContext.getResources().getString(com.rallerel.imgo.activity.R.string.delete_download_tip), percent + "%"))
                                    .setLeftButton(com.rallerel.imgo.activity.R.string.delete_continue_download)
                                    .setRightButton(com.rallerel.imgo.activity.R.string.dialog_cancal_download);
                            exceptionDialog.build();
                        } else {
                            ToastUtil.showToastShort(mContext.getResources().getString(com.rallerel.imgo.activity.R.string.delete_download_tips));
                            deleteDownloadItem(item);
                        }
                    }
                    break;

                case 4:
                    exceptionDialog.setExceptionTitle(com.rallerel.imgo.activity.R.string.delete_download_task_alert)
                            .setLeftButton(com.rallerel.imgo.activity.R.string.cancel_str)
                            .setRightButton(com.rallerel.player.R.string.delete_str);
                    exceptionDialog.build();
                    break;

                // 其它状态跟正常删除行为一致
                default:
                    deleteDownloadItem(item);
                    break;
            }
        } else {
            ToastUtil.showToastShort(mContext.getResources().getString(com.rallerel.imgo.activity.R.string.delete_download_tips));
            deleteDownloadItem(item);
        }
    }

    /**
     * Deletes by numeric video id when external storage is available; otherwise it only shows the
     * no-SD-card toast. In both cases the item is detached from its model, the dialog closed, the
     * rows resynced and the cache-all button re-enabled.
     */
    private void deleteDownloadItem(DownloadItem item) {
        if (StorageUtil.externalStorageAvailable()) {
            DownloaderManager.getInstance().deleteDownload(NumericUtil.parseInt(item.listBean.videoId));
            ToastUtil.showToastShort(com.rallerel.imgo.activity.R.string.delete_from_download_list);
            if (item.downloadModel != null && item.downloadModel.getDownloadInfo() != null) {
                MLog.d("20", TAG, String.format("[离线下载列表页-删除任务] VID(%1$s) Name(%2$s) Path(%3$s) MediaType(%4$s)",
                        item.listBean.videoId, item.listBean.name, item.downloadModel.getDownloadInfo().filePath, item.downloadModel.getDownloadInfo().mediaType));
            }
        } else {
            ToastUtil.showToastShort(com.rallerel.imgo.activity.R.string.can_not_find_sd_card);
        }
        // Clearing the model makes the row render as not queued until syncDownloadStatus runs for
        // MSG_REFRESH_STATUS.
        item.downloadModel = null;
        UserInterfaceHelper.dismiss(exceptionDialog);
        sendMessage(MSG_REFRESH_STATUS);
        if ((tvCacheAll != null)) {
            tvCacheAll.setEnabled(true);
            tvCacheAll.setTextColor(getActivity().getResources().getColor(R.color.color_FFFFFF));
        }
    }

    /**
     * Single dispatch point for work posted by clicks, loaders and the downloader listener; the
     * destroyed check drops anything that arrives after the fragment has gone.
     */
    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        if (isDestroyed()) return;
        switch (msg.what) {
            case MSG_LOAD_LIST:
                loadDownloadList((Boolean) msg.obj);
                break;
            case MSG_INIT_DATA:
                onDataLoaded();
                break;
            // Re-pairs every row with its download record and playing flag, reapplies VIP state,
            // then redraws all rows.
            case MSG_REFRESH_STATUS:
                syncDownloadStatus();
                refreshVipState();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case MSG_ITEM_CLICK:
                DownloadItem item = (DownloadItem) msg.obj;
                dealWithClick(item);
                break;
            case MSG_REFRESH_VIP_STATE:
                refreshVipState();
                updateCacheAllEnabled();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case MSG_SHOW_AD:
                final String videoId = (String) msg.obj;
                if (!TextUtils.isEmpty(videoId)) {
                    loadOfflineAd(videoId);
                }
                break;
            case MSG_UPDATE_CACHE_BUTTON:
                updateCacheAllEnabled();
                break;
            // Redraws only the row whose video id matches the updated record, comparing the
            // record's integer id as a string; if no row matches, the whole list is redrawn. A row
            // without list data ends the search with no redraw at all.
            case MSG_ITEM_CHANGED:
                if (mAdapter != null && mDatas != null && !mDatas.isEmpty()) {
                    DownloadModel itemChangedModel = (DownloadModel) msg.obj;
                    if (null != itemChangedModel) {
                        DownloadInfo curInfo = itemChangedModel.getDownloadInfo();
                        if (null != curInfo) {
                            Integer videoId2 = curInfo.getVideoId();
                            if (null != videoId2) {
                                int i = 0;
                                for (; i < mDatas.size(); i++) {
                                    DownloadListEntity.DataBean.ListBean info = mDatas.get(i).listBean;
                                    if (null != info) {
                                        if (String.valueOf(videoId2).equals(info.videoId)) {
                                            mAdapter.notifyItemChanged(i);
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                // no matching item: refresh the whole list
                                if (i >= mDatas.size()) {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Enables the cache-all button when at least one row is not already queued and, for users who
     * are not logged-in VIPs, is not VIP-only. It does not look at status 0 or valid sources, so
     * an enabled button can still lead to the nothing-to-cache toast in showCacheAllDialog.
     */
    private void updateCacheAllEnabled() {
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        boolean isVip = (userInfo != null && userInfo.isLogined() && userInfo.isVIP());
        boolean isClickable = false;
        if (mDatas != null && mDatas.size() > 0) {
            for (DownloadItem item : mDatas) {
                DownloadListEntity.DataBean.ListBean listBean = item.listBean;
                if (isVip){
                    isClickable = !isItemUnavailable(item);
                } else {
                    isClickable = !isItemUnavailable(item) && listBean.isVip != 1;
                }
                if (isClickable) {
                    break;
                }
            }
        }
        if (tvCacheAll != null) {
            tvCacheAll.setEnabled(isClickable);
            if (isClickable) {
                tvCacheAll.setTextColor(getActivity().getResources().getColor(R.color.color_FFFFFF));
            } else {
                tvCacheAll.setTextColor(getActivity().getResources().getColor(R.color.color_B9B9B9));
            }
        }
    }

    /**
     * True when the item has a download record whose status is 1, 2, 3, 4, 5, 6, 8, 10 or 11.
     * Items with no model, or a model without info, count as available.
     */
    private boolean isItemUnavailable(DownloadItem item) {
        if (item.downloadModel != null && item.downloadModel.getDownloadInfo() != null) {
            int status = item.downloadModel.getDownloadInfo().getStatus();
            if (status == 4
                    || status == 1
                    || status == 2
                    || status == 5
                    || status == 3
                    || status == 6
                    || status == 11
                    || status == 6
                    || status == 8
                    || status == 11
                    || status == 10) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the ad platform's area code, using 0 when no area is known, then requests the offline
     * ad type for this video. It runs for MSG_SHOW_AD, which is posted after each successful add.
     */
    private void loadOfflineAd(String videoId) {
        AdPlatform.getInstance().setAreaCode(AreaManager.getInstance().getCurrentArea() == null ? 0 : AreaManager.getInstance().getCurrentArea().areaCode);
        AdRequest adRequest = new AdRequest()
                .setRequestType("ADS_TYPE_DOWNLOADING_OFFLINEAD")
                .setConfig(new AdConfig().setVideoId(NumericUtil.parseInt(videoId)));
        AdLoader adLoader = AdPlatform.getInstance().loadAd(mActivity, adRequest);
        if (adLoader != null) {
            adLoader.requestAd(adRequest);
        }
    }

    /**
     * Request code 777 is the one used when the free-data dialogs open the promotion page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 777) {//点击登录免流后的通知
            // When hosted by the VOD player page, this fragment leaves the 777 result alone.
            if (getActivity() instanceof VodPlayerPageActivity) {
                return;
            }
            // The order-success broadcast needs free downloading enabled and the goto_pay_free
            // flag set by the dialog; clearing the flag afterwards makes it fire once per visit to
            // the page.
            if (DownloadHelper.isFreeDownloadEnabled() && PreferencesUtil.getBoolean("goto_pay_free", false)) {
                LocalBroadcastManager.getInstance(ImgoApplication.getContext()).sendBroadcast(new Intent("com.cyvenor.broadcast.ORDER_FREE_SUCCESS"));
                PreferencesUtil.putBoolean("goto_pay_free", false);
            }
        }
        if (requestCode == REQUEST_CODE_NETWORK_SETTING) {
            ToastUtil.showToastShort(com.rallerel.imgo.activity.R.string.download_mobile_network_tips);
        }
    }

    /**
     * Every resume loads data. The first non-VOD resume uses the preloaded response, and every
     * other resume fetches with ignoreError false. The status and button refreshes are queued
     * behind the load message.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pendingPreload) {
            pendingPreload = false;
            loadPreloadedData();
        } else {
            sendMessage(MSG_LOAD_LIST, false);
        }
        sendMessage(MSG_REFRESH_STATUS);
        sendMessage(MSG_UPDATE_CACHE_BUTTON);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Dialogs are dismissed before the view is torn down, so none outlives its window.
     */
    @Override
    public void onDestroyView() {
        MLog.d("20", TAG, "[离线下载列表页-关闭]");
        if (exceptionDialog != null && exceptionDialog.isShowing()) {
            UserInterfaceHelper.dismiss(exceptionDialog);
        }
        if (cacheAllDialog != null && cacheAllDialog.isShowing()) {
            UserInterfaceHelper.dismiss(cacheAllDialog);
        }
        UserInterfaceHelper.dismiss(freeDownloadDialog);
        super.onDestroyView();
    }

    /**
     * Unregistering here stops manager callbacks for good; the weak reference already keeps the
     * manager from holding the fragment alive.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloaderListener != null) {
            DownloaderManager.getInstance().removeDownloaderListener(downloaderListener);
            downloaderListener = null;
        }
    }

    /**
     * Fills the list from the response passed in the arguments, using the same steps as a network
     * success. A null or empty response reports failure with code 404 and skips onFinish, which
     * has nothing to hide on this non-VOD path.
     */
    private void loadPreloadedData() {
        if (preloadedEntity == null || preloadedEntity.data == null
                || preloadedEntity.data.list == null || preloadedEntity.data.list.isEmpty()) {
            listCallback.onFailure(404, "数据初始化错误, 请重试");
            return;
        }
        totalPageCount = preloadedEntity.data.pageTotal;
        plInfo = preloadedEntity.data.plInfo;
        clipInfo = preloadedEntity.data.clipInfo;
        videoDomains = preloadedEntity.data.videoDomains;
        definitionList = preloadedEntity.data.definitionList;
        seriesId = preloadedEntity.data.seriesId;
        mDatas.clear();
        for (DownloadListEntity.DataBean.ListBean listBean : preloadedEntity.data.list) {
            DownloadItem item = new DownloadItem();
            item.listBean = listBean;
            mDatas.add(item);
        }
        listCallback.onSuccess();
        listCallback.onFinish();
        sendMessage(MSG_INIT_DATA);
    }

    /**
     * Common tail of every load. Rows are paired with their download records before the VIP pass
     * and the redraw, the list scrolls to the playing item, and the downloader listener is
     * registered only when at least one row exists.
     */
    private void onDataLoaded() {
        updateDefinitionText();
        syncDownloadStatus();
        refreshVipState();
        updateStorageInfo(null);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        scrollToPlayingItem();
        updateCacheAllEnabled();
        if (!ListUtils.isEmpty(mDatas)){
            DownloaderManager.getInstance().addDownloaderListener(downloaderListener);
        }
    }

    /**
     * Passes each item the logged-in VIP flag and the current definition through applyVipState.
     */
    private void refreshVipState() {
        UserInfo user = SessionManager.getInstance().getUserInfo();
        final boolean vipFlag = user != null && user.isLogined() && user.isVIP();
        for (DownloadItem item : mDatas) {
            item.applyVipState(vipFlag, definition);
        }
    }

    /**
     * Scrolls to each row that matches the playing video, so with duplicates the last match sets
     * the final position. Without fromVod nothing scrolls.
     */
    private void scrollToPlayingItem() {
        for (int i = 0; i < mDatas.size(); i++) {
            DownloadItem item = mDatas.get(i);
            final boolean isPlaying = fromVod && !TextUtils.isEmpty(videoId) && videoId.equals(item.listBean.videoId);
            if (isPlaying && rvPlayerDownload != null) {
                rvPlayerDownload.scrollToPosition(i);
            }
        }
    }

    /**
     * Rebuilds the pairing between rows and the manager's download records from scratch. Every
     * model is cleared first. Each record is then attached to every row with the same video id
     * that has no model yet, so the first record for an id wins. Finally, isPlaying is set on rows
     * matching videoId when fromVod is true.
     */
    private void syncDownloadStatus() {
        if (mDatas != null) {
            for (DownloadItem item : mDatas) {
                item.downloadModel = null;
            }
        }
        for (DownloadModel model : DownloaderManager.getInstance().getDownloadList()) {
            // Each record is expected to carry download info; its integer id is compared as a
            // string with each row's videoId.
            String videoId = String.valueOf(model.getDownloadInfo().getVideoId());
            if (mDatas != null) {
                for (DownloadItem item : mDatas) {
                    if (videoId.equals(item.listBean.videoId) && item.downloadModel == null) {
                        item.downloadModel = model;
                    }
                }
            }
        }
        if (mDatas != null) {
            for (DownloadItem item : mDatas) {
                final boolean isPlaying = fromVod && !TextUtils.isEmpty(videoId) && videoId.equals(item.listBean.videoId);
                if (isPlaying) {
                    item.isPlaying = true;
                } else {
                    item.isPlaying = false;
                }
            }
        }
    }

    /**
     * Sets PT to "0" on the event before building the purchase URL from the base URL, the given
     * ids, and this fragment's plId and fstlvlId.
     */
    final String buildVipUrl(String vipUrlBase, String videoId, String clipId) {
        MppEvent mppEvent = MppEvent.createEvent(ImgoApplication.getContext());
        mppEvent.setPT("0");
        return mppEvent.getMppOpenVipSplicingUrl(vipUrlBase, Constants.YF_OPEN, AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(), "D_P", videoId, "", clipId, plId, "", fstlvlId, "", "vip", "0", "", "");
    }

    /**
     * Prefers the server's name for the selected definition, falling back to the local quality
     * array only when no entry in definitionList matches. With no list at all, the text stays as
     * it is.
     */
    private void updateDefinitionText() {
        if (definitionList == null || definitionList.isEmpty()) {
            return;
        }
        boolean found = false;
        for (DownloadListEntity.DataBean.DefinitionListBean defBean : definitionList) {
            if (definition == defBean.definition) {
                found = true;
                if (txtSelectDefinition != null) {
                    txtSelectDefinition.setText(TextUtils.isEmpty(defBean.name) ? "" : defBean.name);
                }
            }
        }
        if (!found) {
            String[] qualityArr = getActivity().getResources().getStringArray(com.rallerel.imgo.activity.R.array.quality_arr);
            if (definition < qualityArr.length && txtSelectDefinition != null) {
                txtSelectDefinition.setText(qualityArr[definition]);
            }
        }
    }

    /**
     * Reason 0 makes addToDownloadList show the added-to-list toast itself.
     */
    private boolean addToDownloadQuietly(DownloadItem item) {
        return addToDownloadList(item, 0);
    }

    /**
     * Checks the item and the environment in a fixed order: list data, external storage, VIP-only
     * collection, status 0, valid source, VIP-only source, download directory, writability,
     * domains, and a URL for the selected definition. Each failure shows its own toast or VIP
     * dialog and returns false. On success it builds a DownloadInfo in status 2, hands it to
     * DownloaderManager with the given reason, posts an ad request and returns true.
     */
    @WithTryCatchRuntime
    private boolean addToDownloadList(final DownloadItem data, int reason) {
        if (data == null || data.listBean == null) {
            LogUtil.d(TAG, "addToDownloadList - data err");
            return false;
        }
        if (!StorageUtil.externalStorageAvailable()) {
            LogUtil.d(TAG, "addToDownloadList - can't find sdcard");
            ToastUtil.showToastShort(com.rallerel.imgo.activity.R.string.can_not_find_sd_card);
            return false;
        }
        final DownloadListEntity.DataBean.ListBean listBean = data.listBean;
        UserInfo user = SessionManager.getInstance().getUserInfo();
        boolean vipFlag = user != null && user.isLogined() && user.isVIP();
        // VIP checks read the current session every time, so a user who has just bought VIP passes
        // without a reload.
        if (listBean.isVip == 1 && !vipFlag) {
            // collection need vip to download
            LogUtil.d(TAG, "addToDownloadList - collection need vip");
            final String videoId = listBean.videoId;
            final String clipId = listBean.clipId;
            UserInterfaceHelper.dismiss(exceptionDialog);
            exceptionDialog = new CommonExceptionDialog(getActivity());
            exceptionDialog.setExceptionTitle(com.rallerel.imgo.activity.R.string.download_vip_only1)
                    .setLeftButton(com.rallerel.imgo.activity.R.string.download_cancel)
                    .setRightButton(com.rallerel.imgo.activity.R.string.wanna_pay_vip)
                    .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener(exceptionDialog) {

                        @Override
                        public void onLeftButtonClicked() {
                            super.onLeftButtonClicked();
                            UserInterfaceHelper.dismiss(exceptionDialog);
                        }

                        @Override
                        public void onRightButtonClicked() {
                            super.onRightButtonClicked();
                            UserInterfaceHelper.dismiss(exceptionDialog);
                            WebActivity.startWebActivity(getActivity(),
                                    buildVipUrl(VipUrlConfig.getOpenVipBaseUrl(), videoId, clipId));
                        }
                    }).build();
            return false;
        }
        if (data.listBean.status == 0) {
            LogUtil.d(TAG, "addToDownloadList - copyright limited");
            ToastUtil.showToastShort(com.rallerel.imgo.activity.R.string.video_download_not_available);
            return false;
        }
        if (!data.hasValidSource) {
            LogUtil.d(TAG, "addToDownloadList - no valid source");
            String definitionName = txtSelectDefinition != null ? "[" + txtSelectDefinition.getText() + "]" : "";
            final String toastMsg = String.format(getResources().getString(com.rallerel.imgo.activity.R.string.download_no_valid_definition), definitionName);
            ToastUtil.showToastShort(toastMsg);
            return false;
        }
        if (data.sourceNeedVip && !vipFlag) {
            LogUtil.d(TAG, "addToDownloadList - source need vip");
            final String videoId = listBean.videoId;
            final String clipId = listBean.clipId;
            UserInterfaceHelper.dismiss(exceptionDialog);
            exceptionDialog = new CommonExceptionDialog(getActivity());
            String definitionName = txtSelectDefinition != null ? "[" + txtSelectDefinition.getText() + "]" : "";
            final String subtitle = String.format(getResources().getString(com.rallerel.imgo.activity.R.string.download_vip_only2), definitionName);
            exceptionDialog.setExceptionTitle(subtitle)
                    .setLeftButton(com.rallerel.imgo.activity.R.string.download_cancel)
                    .setRightButton(com.rallerel.imgo.activity.R.string.wanna_pay_vip)
                    .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener(exceptionDialog) {

                        @Override
                        public void onLeftButtonClicked() {
                            super.onLeftButtonClicked();
                            UserInterfaceHelper.dismiss(exceptionDialog);
                        }

                        @Override
                        public void onRightButtonClicked() {
                            super.onRightButtonClicked();
                            UserInterfaceHelper.dismiss(exceptionDialog);
                            WebActivity.startWebActivity(getActivity(),
                                    buildVipUrl(VipUrlConfig.getOpenVipBaseUrl(), videoId, clipId));
                        }
                    }).build();
            return false;
        }
        // With no current directory, the manager is initialised once more and asked again; a
        // second miss gives up with a toast.
        DownloadDirInfo info = DownloadDirManager.getInstance().getCurDownloadDir();
        if (null == info) {
            MLog.d("20", TAG, "no cur dir, ask DownloadDirManager to initialize dirs again");
            DownloadDirManager.getInstance().initialize();
        }

        info = DownloadDirManager.getInstance().getCurDownloadDir();
        if (null == info) {
            MLog.d("20", TAG, "still no cur dir, return");
            ToastUtil.showToastShort(com.rallerel.imgo.activity.R.string.cache_dir_no_cur_dir);
            return false;
        }
        if (!DownloadDirManager.getInstance().isWritablePath(info.path)) {
            MLog.d("20", TAG, "dir can't write! info: " + info.toString());
            ToastUtil.showToastShort(com.rallerel.imgo.activity.R.string.cache_dir_cant_write);
            return false;
        }

        if (null == videoDomains || videoDomains.isEmpty()) {
            LogUtil.d(TAG, "addToDownloadList - no download domain");
            ToastUtil.showToastShort(com.rallerel.imgo.activity.R.string.unable_to_get_download_url);
            return false;
        }

        // Compose new file path
        final DownloadListEntity.DataBean.ListBean.DownloadUrlBean urlBean = data.getDownloadUrl(definition);
        // The item must have a URL for the selected definition; that URL's fileSize is stored on
        // the new task.
        if (null == urlBean) {
            LogUtil.d(TAG, "addToDownloadList - no download url");
            ToastUtil.showToastShort(com.rallerel.imgo.activity.R.string.unable_to_get_download_url);
            return false;
        }
        String fileName;
        String path = info.path;
        if (!path.endsWith(File.separator)) {
            path = path.concat(File.separator);
        }
        // For media type 0, the target is a file inside the directory, named by the MD5 of videoId
        // followed by desc, with .mp4 appended. Any other media type stores the directory path
        // itself.
        if (DownloaderManager.getInstance().getMediaType() == 0) {
            fileName = path + Md5Util.getMD5(listBean.videoId + listBean.desc) + ".mp4";
        } else {
            fileName = path;
        }
        String filePath = fileName;
        MLog.d("20", TAG, "new file task : " + filePath);
        LogUtil.d(TAG, "addToDownloadList - file path:" + filePath);
        final DownloadInfo newDownloadInfo = new DownloadInfo();
        // The id is parsed to an int; a result of 0 is reported through ProblemTrackUtil after the
        // task has been added.
        final int videoId = NumericUtil.parseInt(listBean.videoId);
        newDownloadInfo.setVideoId(videoId);
        newDownloadInfo.setDataType(dataType);
        newDownloadInfo.setSeriesId(seriesId);
        newDownloadInfo.setCollectionId(-1);
        newDownloadInfo.setClipId(clipId);
        newDownloadInfo.setPlId(plId);
        newDownloadInfo.setPlayPriority(playPriority);
        // The shown definition label is stored as the task's definition name.
        if (null != txtSelectDefinition.getText()) {
            newDownloadInfo.setDefinitionName(txtSelectDefinition.getText().toString());
        }

        // Collection fields by dataType: 0 gets none, 3 uses the playlist, 1 and 2 use the clip,
        // and other types try the clip and then the playlist. Anything missing gets -1 and empty
        // strings, and clip ids are parsed with -1 as the fallback.
        switch (dataType) {
            case 0:
                newDownloadInfo.setCollectionId(-1);
                newDownloadInfo.setCollectionName("");
                newDownloadInfo.setCollectionImage("");
                break;
            case 3:
                if (plInfo != null) {
                    newDownloadInfo.setCollectionId(plInfo.plId);
                    newDownloadInfo.setCollectionName(plInfo.plName);
                    newDownloadInfo.setCollectionImage(plInfo.image);
                } else {
                    newDownloadInfo.setCollectionId(-1);
                    newDownloadInfo.setCollectionName("");
                    newDownloadInfo.setCollectionImage("");
                }
                break;
            case 1:
                if (clipInfo != null) {
                    newDownloadInfo.setCollectionId(NumericUtil.parseInt(clipInfo.clipId, -1));
                    newDownloadInfo.setCollectionName(clipInfo.clipName);
                    newDownloadInfo.setCollectionImage(clipInfo.image);
                } else {
                    newDownloadInfo.setCollectionId(-1);
                    newDownloadInfo.setCollectionName("");
                    newDownloadInfo.setCollectionImage("");
                }
                break;
            case 2:
                if (clipInfo != null) {
                    newDownloadInfo.setCollectionId(NumericUtil.parseInt(clipInfo.clipId, -1));
                    newDownloadInfo.setCollectionName(clipInfo.clipName);
                    newDownloadInfo.setCollectionImage(clipInfo.image);
                } else {
                    newDownloadInfo.setCollectionId(-1);
                    newDownloadInfo.setCollectionName("");
                    newDownloadInfo.setCollectionImage("");
                }
                break;
            default:
                // Default first choice clip info, then playlist info.
                if (clipInfo != null) {
                    newDownloadInfo.setCollectionId(NumericUtil.parseInt(clipInfo.clipId, -1));
                    newDownloadInfo.setCollectionName(clipInfo.clipName);
                    newDownloadInfo.setCollectionImage(clipInfo.image);
                } else if (plInfo != null) {
                    newDownloadInfo.setCollectionId(plInfo.plId);
                    newDownloadInfo.setCollectionName(plInfo.plName);
                    newDownloadInfo.setCollectionImage(plInfo.image);
                } else {
                    newDownloadInfo.setCollectionId(-1);
                    newDownloadInfo.setCollectionName("");
                    newDownloadInfo.setCollectionImage("");
                }
                break;
        }
        newDownloadInfo.setCompleteSize(0L);
        newDownloadInfo.setTotalSize(0L);
        newDownloadInfo.setSpeed(0);
        newDownloadInfo.setRootId(0);
        newDownloadInfo.setVideoIndex(listBean.videoIndex);
        newDownloadInfo.setImage(listBean.image);
        newDownloadInfo.setName(listBean.name);
        newDownloadInfo.setDefinition(definition);
        newDownloadInfo.setDomains(DownloadInfo.parseDomainList(videoDomains));
        // New tasks start in status 2, which rows render with the waiting icon and text.
        newDownloadInfo.setStatus(2);
        newDownloadInfo.setFilePath(filePath);

        newDownloadInfo.setFileSize(urlBean.fileSize);

        newDownloadInfo.setFname(listBean.fname);
        newDownloadInfo.setNdesc(listBean.ndesc);
        newDownloadInfo.setNname(listBean.nname);
        newDownloadInfo.setNtitle(listBean.ntitle);
        newDownloadInfo.setMediaType(DownloaderManager.getInstance().getMediaType());
        DownloaderManager.getInstance().addDownload(newDownloadInfo, reason);

        if (0 == videoId) {
            ProblemTrackUtil.reportDownloadVideoIdNullInfo(newDownloadInfo, "add download database");
        }
        // Only reason 0 shows a toast here; reason 1 callers show their own dialog or toast
        // afterwards.
        switch (reason) {
            case 0:
                ToastUtil.showToastShort(com.rallerel.imgo.activity.R.string.add_to_download_list);
                break;
            default:
                break;
        }
        MLog.d("20", TAG, String.format("[离线下载列表页-添加任务] VID(%1$s) Name(%2$s) Definition(%3$s) Path(%4$s) FileSize(%5$s) MediaType(%6$s) 允许流量下载(%7$s)",
                listBean.videoId, listBean.name, String.valueOf(definition), filePath, urlBean.fileSize,
                newDownloadInfo.mediaType, String.valueOf(MeSettingConfig.isDownloadNonWifi())));
        sendMessage(MSG_SHOW_AD, listBean.videoId);

        return true;
    }

    /**
     * Loads the starting page range and replaces mDatas. ignoreError is false on the initial call.
     * For dataType 1, an entity without data, or a business error outside codes 90000, 10007 and
     * 10100, reposts MSG_LOAD_LIST with true, so at most one retry happens. Transport failures
     * never retry.
     */
    private void loadDownloadList(final boolean ignoreError) {
        if (fromVod && rlLoadingView != null) {
            rlLoadingView.setVisibility(View.VISIBLE);
        }
        // Without a network, failure is reported at once with code 404, after the overlay is
        // hidden.
        if (!NetworkUtil.isNetworkAvailable()) {
            if (listCallback != null) {
                listCallback.onFinish();
                listCallback.onFailure(404, "获取下载信息异常，请重试");
            }
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("dataType", dataType);
        params.put("downloadPage", fromVod ? 1 : 2);
        if (!TextUtils.isEmpty(videoId) && !"0".equals(videoId)) {
            params.put("videoId", videoId);
        }
        if (!TextUtils.isEmpty(clipId) && !"0".equals(clipId)) {
            params.put("clipId", clipId);
        }
        if (!TextUtils.isEmpty(plId) && !"0".equals(plId)) {
            params.put("plId", plId);
        }
        // pageCount is sent only for a positive starting page.
        if (initialPageCount > 0) {
            params.put("pageCount", initialPageCount);
        }
        getTaskStarter().setCacheEnabled(true).startTask("http://mobile.api.videoapp.example/v12/video/download", params,
                new ImgoHttpCallBack<DownloadListEntity>() {
                    @Override
                    public void previewCache(DownloadListEntity entity) {
                    }

                    @Override
                    public void success(DownloadListEntity entity) {
                        // A response with data but an empty list still counts as success and
                        // leaves mDatas empty.
                        if (entity != null && entity.data != null) {
                            MLog.i("20", TAG, StringUtils.combineCallbackMsg("getDownloadList", "onSuccess"));
                            totalPageCount = entity.data.pageTotal;
                            plInfo = entity.data.plInfo;
                            clipInfo = entity.data.clipInfo;
                            videoDomains = entity.data.videoDomains;
                            definitionList = entity.data.definitionList;
                            seriesId = entity.data.seriesId;
                            mDatas.clear();
                            if (null != entity.data.list && entity.data.list.size() > 0) {
                                for (DownloadListEntity.DataBean.ListBean listBean : entity.data.list) {
                                    DownloadItem item = new DownloadItem();
                                    item.listBean = listBean;
                                    mDatas.add(item);
                                }
                            }
                            // On success onSuccess runs before onFinish, while every failure path
                            // calls onFinish first and then onFailure.
                            listCallback.onSuccess();
                            listCallback.onFinish();
                            sendMessage(MSG_INIT_DATA);
                        } else {
                            MLog.i("20", TAG, StringUtils.combineCallbackMsg("getDownloadList", "entity error"));
                            // Lists of any type other than 1, or the retry itself, fail straight
                            // away.
                            if (ignoreError || dataType != 1) {
                                listCallback.onFinish();
                                listCallback.onFailure(404, "获取下载信息异常，请重试");
                                UeecReporterUtil.reportPageLoadFailed("全屏下载列表为空", new Ueec310301Data(200, 200, "", getTraceObject().getFinalUrl()).getVodLob());
                            } else {
                                sendMessage(MSG_LOAD_LIST, true);
                            }
                        }
                    }

                    @Override
                    public void failed(@Nullable DownloadListEntity result, int statusCode, int errorCode, @Nullable String msg, @Nullable Throwable e) {
                        super.failed(result, statusCode, errorCode, msg, e);
                        if (getErrorType() == ErrorType.BUSINESS_ERROR) {
                            MLog.e("20", TAG, StringUtils.combineCallbackMsg("getDownloadList", "onError", "errorCode:" + statusCode + "errorMsg:" + msg));
                            if (ignoreError || dataType != 1) {
                                listCallback.onFinish();
                                listCallback.onFailure(statusCode, msg);
                            } else {
                                // These three codes end the load without a retry.
                                switch (statusCode) {
                                    case 90000:
                                    case 10007:
                                    case 10100:
                                        listCallback.onFinish();
                                        listCallback.onFailure(statusCode, msg);
                                        break;
                                    default:
                                        sendMessage(MSG_LOAD_LIST, true);
                                        break;
                                }
                            }
                        } else {
                            MLog.e("20", TAG, StringUtils.combineCallbackMsg("getDownloadList", "onFailure", "statusCode:" + statusCode + "errorCode:" + errorCode + "errorMsg:" + msg));
                            listCallback.onFinish();
                            listCallback.onFailure(errorCode, msg);
                        }
                        // A load failure is reported for every failed call, including the one that
                        // is then retried.
                        UeecReporterUtil.reportPageLoadFailed("全屏下载列表为空", new Ueec310301Data(statusCode, errorCode, msg, getTraceObject().getFinalUrl()).getVodLob());
                    }
                });
    }

    /**
     * Single-method callback type of the public fragmentListener field.
     */
    public interface RemoveListener {
        void removeDownloadFragment();
    }

    /**
     * Builds the corner badge background: the parsed colour, with 0 passed as the fallback, and
     * 8dp rounding on the top-right and bottom-left corners only. setCornerRadii takes x/y pairs
     * for the top-left, top-right, bottom-right and bottom-left corners, in that order.
     */
    private GradientDrawable color2Drawable(String color) {
        String colorString = color == null ? "" : color;
        final int colorInt = MgtvColor.parseColor(colorString, 0);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(colorInt);
        int radius = ScreenUtil.dip2px(BaseApplication.getContext(), 8);
        drawable.setCornerRadii(new float[]{0, 0, (float) radius, (float) radius, 0, 0, (float) radius, (float) radius});
        return drawable;
    }

    /**
     * Reports a click at the given position. The cpid argument fills only the event's third field,
     * while setCpid always uses this fragment's videoId.
     */
    public void reportClickEvent(int pos, String cpid) {
        EventClickData data = new EventClickData("pfc", String.valueOf(pos), cpid == null ? "" : cpid);
        data.setCpid(videoId);
        ClickEvent.createEvent(ImgoApplication.getContext()).reportData(data);
    }

    /**
     * Bridges DownloaderManager callbacks to the fragment's handler. It holds the fragment weakly,
     * so a registered listener does not keep a closed fragment alive. Each callback posts a
     * message instead of touching views, except onDownloadFinished, which also rewrites the
     * storage text directly.
     */
    public static final class FragmentDownloaderListener implements DownloadListener2 {
        private WeakReference<FullScreenDownloadListFragment> mReference;

        public FragmentDownloaderListener(FullScreenDownloadListFragment fragment) {
            mReference = new WeakReference<>(fragment);
        }

        @Override
        public void onDownloadAdded(DownloadModel model) {
            if (mReference != null) {
                FullScreenDownloadListFragment fragment = mReference.get();
                if (fragment != null) {
                    fragment.sendMessage(MSG_REFRESH_STATUS);
                    // The button update is delayed by 500 ms, so it runs after the status refresh
                    // posted just before it.
                    fragment.sendMessageDelayed(MSG_UPDATE_CACHE_BUTTON, 500);
                }
            }
        }

        @Override
        public void onDownloadRemoved(DownloadModel model) {
        }

        /**
         * Progress updates redraw only the affected row, through MSG_ITEM_CHANGED.
         */
        @Override
        public void onDownloadUpdated(DownloadModel model) {
            if (mReference != null) {
                FullScreenDownloadListFragment fragment = mReference.get();
                if (fragment != null) {
                    fragment.sendMessage(MSG_ITEM_CHANGED, model);
                }
            }
        }

        @Override
        public void onDownloadFinished(DownloadModel model) {
            if (mReference != null) {
                FullScreenDownloadListFragment fragment = mReference.get();
                if (fragment != null) {
                    fragment.sendMessage(MSG_REFRESH_STATUS);
                    fragment.updateStorageInfo(null);
                }
            }
        }
    }
}
