/*
 * Shows a pageable list of videos, lets the user pick a download quality, and queues, deletes or
 * batch-queues offline download tasks through DownloaderManager. Rows come either from a
 * serialized DownloadListEntity in the arguments or from an HTTP request. They are wrapped in
 * DownloadItem objects and matched by video id to the manager's existing tasks, so each row can
 * show its task status. Loads, clicks and download callbacks mostly go through sendMessage and
 * onHandleMessage, which drops them once the fragment is destroyed. Shared fields carry the state:
 * mDatas backs whichever adapter was built, definition is the chosen quality, and the page
 * counters track which server pages have been merged in.
 */
package com.cyvenor.ui.download;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.recyclerview.GridLayoutManagerWrapper;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AnimationUtil;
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
import com.rallerel.imgo.widget.CommonAlertDialog;
import com.rallerel.imgo.widget.CommonDialog;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.data.FreeGuideData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.rallerel.mpdt.statistics.vip.VipEventHelper;
import com.rallerel.mpdt.util.ProblemTrackUtil;
import com.rallerel.mpdt.util.UeecReporterUtil;
import com.rallerel.player.report.proxy.FreeReportProxy;
import com.rallerel.player.widget.GridNumItemDecoration;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.ads.api.loader.AdLoader;
import com.teltenix.config.AdConfig;
import com.teltenix.platform.core.AdPlatform;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.downloader.free.bean.response.FreeInfoEntity;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.listener.ImageLoadListener2;
import com.cyvenor.net.entity.DownloadListEntity;
import com.cyvenor.offline.DownloadModel;
import com.cyvenor.offline.DownloadListener2;
import com.cyvenor.offline.DownloaderManager;
import com.cyvenor.offline.cache.DownloadDirInfo;
import com.cyvenor.offline.cache.DownloadDirManager;
import com.cyvenor.offline.dialog.FreeDialogListener;
import com.cyvenor.offline.dialog.FreeDownloadDialog;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.download.bean.DownloadItem;
import com.cyvenor.ui.player.VodPlayerPageActivity;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.RoundProgressBar;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosted by an activity: the close button casts that activity to CloseListener, and the pay page
 * and the network settings report back through onActivityResult with codes 777 and
 * REQUEST_CODE_NETWORK_SETTING.
 */
public class DownloadListFragment extends RootFragment {

    private static final String TAG = "DListFragment";
    /**
     * Argument keys read once in onInitializeUI. EXTRA_INDEX becomes the starting page for both
     * paging directions. EXTRA_PRE_DATA is only used when EXTRA_FROM_VOD is false.
     */
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_ROOTID = "extra_rootid";
    public static final String EXTRA_VIDEO_ID = "extra_videoid";
    public static final String EXTRA_CLIP_ID = "extra_clipId";
    public static final String EXTRA_PL_ID = "extra_plId";
    public static final String EXTRA_INDEX = "extra_index";
    public static final String EXTRA_FROM_VOD = "extra_from_vod";
    public static final String EXTRA_PRE_DATA = "extra_pre_data";
    public static final String EXTRA_FSTLVL_ID = "extra_fstlvlId";
    public static final String EXTRA_PLAY_PRIORITY = "extra_play_priority";
    /**
     * Handler message codes dispatched in onHandleMessage. MSG_LOAD_DATA carries a Boolean retry
     * flag, MSG_ITEM_CLICK a DownloadItem, MSG_SHOW_AD a video id string and MSG_ITEM_CHANGED a
     * DownloadModel; the other codes carry nothing.
     */
    public static final int MSG_LOAD_DATA = 1;
    public static final int MSG_REFRESH_DATA = 2;
    public static final int MSG_REFRESH_ALL = 3;
    public static final int MSG_ITEM_CLICK = 4;
    public static final int MSG_REFRESH_DEFINITION = 5;
    public static final int MSG_SHOW_AD = 6;
    public static final int MSG_UPDATE_CACHE_ALL = 7;
    public static final int MSG_ITEM_CHANGED = 8;
    /**
     * Request code for the network settings screen opened from the mobile-data dialogs; its result
     * only shows a toast.
     */
    public static final int REQUEST_CODE_NETWORK_SETTING = 6145;

    @BindView(R.id.rvPlayerDownload)
    MGRecyclerView rvPlayerDownload;
    @BindView(R.id.ptrListViewLayout)
    CusPtrFrameLayout ptrListViewLayout;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(R.id.rlLoadingView)
    RelativeLayout rlLoadingView;
    @BindView(R.id.tv_storage_info)
    TextView tvStorageInfo;
    /**
     * Backing list of whichever adapter was built. It is created once in initListLayout or
     * initGridLayout and afterwards only cleared, added to or inserted into, so the adapter always
     * holds this same instance.
     */
    public List<DownloadItem> mDatas;
    private CommonRecyclerAdapter mAdapter;
    private DownloadListEntity preData;
    /**
     * Number of unfinished tasks across the whole download manager, not just this list; refreshed
     * by updateCacheCount.
     */
    @SaveState
    private int uncompletedCount;
    /**
     * Registered with DownloaderManager in onListReady once the list has rows, and removed in
     * onDestroy.
     */
    private WeakDownloadListener downloadListener;
    @BindView(R.id.tv_cache_count)
    TextView tvCacheCount;
    @BindView(R.id.tv_cache_all)
    TextView tvCacheAll;
    @BindView(R.id.txtSelectDefinition)
    TextView txtSelectDefinition;
    /**
     * Items chosen by showCacheAllDialog. The list is cleared at the start of each dialog and read
     * again by addAllToDownloadList and by the batch dialog's report keys.
     */
    public List<DownloadItem> pendingItems;

    protected FreeReportProxy mFreeReportProxy;
    private NetWorkObserver mNetWorkObserver;
    private FreeDownloadDialog freeDownloadDialog;
    /**
     * Set asynchronously by fetchFreeInfo on each resume and may still be null. The dialogs pass
     * it on and fall back to an empty promotion URL when it is missing.
     */
    private FreeInfoEntity freeInfo;
    CommonAlertDialog vipDialog; // dialog - 超清需要vip
    private CommonDialog cacheAllDialog; // dialog - 缓存全部
    private Dialog definitionDialog; // dialog - 清晰度
    private CommonExceptionDialog deleteDialog; // dialog - 刪除确认

    @SaveState
    private String rootId;
    @SaveState
    private String videoId;
    @SaveState
    private String clipId;
    @SaveState
    private String plId;

    @SaveState
    private String seriesId;
    /**
     * Chooses the grid or list adapter once, in onInitializeUI. The pull-down handler also reads
     * it and ends the refresh at once in grid mode.
     */
    @SaveState
    public boolean useGridLayout;

    /**
     * Sent to the server as dataType and stored on each new task. It also decides which collection
     * info addToDownloadList copies, and whether a failed first load is retried (only type 1 is).
     */
    @SaveState
    private int dataType;

    @SaveState
    private boolean fromVod = false;
    /**
     * True when the first onResume should build rows from preData instead of the network.
     * onInitializeUI sets it to !fromVod, and onResume clears it after one use.
     */
    @SaveState
    private boolean preDataPending = false;
    /**
     * Index of the chosen quality, matched against DownloadUrlBean.definition and
     * DefinitionListBean.definition. It is -1 only until onInitializeUI loads the stored setting.
     */
    @SaveState
    private int definition = -1;

    /**
     * Filled by each full load. clipInfo or plInfo becomes a new task's collection info,
     * videoDomains must be non-empty to add a task, and definitionList feeds the quality picker
     * and its label.
     */
    public DownloadListEntity.DataBean.ClipInfoBean clipInfo;
    public DownloadListEntity.DataBean.PlInfoBean plInfo;
    public List<String> videoDomains;
    public List<DownloadListEntity.DataBean.DefinitionListBean> definitionList;

    /**
     * Paging state. pageCount is the page the list opened at; prevPage and nextPage are the lowest
     * and highest pages merged so far; totalPage is the server's page count, which bounds
     * nextPage.
     */
    @SaveState
    private int totalPage;
    @SaveState
    private int pageCount;
    @SaveState
    private int prevPage;
    @SaveState
    private int nextPage;// 尾部最后一个

    /**
     * Stops loadMoreItems from starting a second request in either direction. It is cleared in the
     * running request's onPostExecute.
     */
    @SaveState
    private boolean loadingMore = false;

    /**
     * Passed into the VIP reports and the VIP page URL built by buildVipOpenUrl.
     */
    @SaveState
    private String fstlvlId;

    /**
     * Copied unchanged into each new DownloadInfo.
     */
    @SaveState
    private String playPriority;  // 播放优先级

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_download_list;
    }


    @WithTryCatchRuntime
    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        // Change animations are off, so the frequent notifyItemChanged calls from progress updates
        // redraw rows in place instead of cross-fading them.
        if (rvPlayerDownload.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) rvPlayerDownload.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        Bundle args = getArguments();
        if (args != null) {
            fromVod = args.getBoolean(EXTRA_FROM_VOD, false);
            // Only a list opened outside the player uses preData on its first resume.
            preDataPending = !fromVod;
            if (args.getSerializable(EXTRA_PRE_DATA) != null) {
                preData = (DownloadListEntity) args.getSerializable(EXTRA_PRE_DATA);
            }
            dataType = args.getInt(EXTRA_TYPE);
            rootId = args.getString(EXTRA_ROOTID);
            videoId = args.getString(EXTRA_VIDEO_ID);
            clipId = args.getString(EXTRA_CLIP_ID);
            plId = args.getString(EXTRA_PL_ID);
            // Both paging cursors start at the opening page. Opening at page 3 makes the first
            // pull-up request page 4 and the first pull-down request page 2.
            pageCount = args.getInt(EXTRA_INDEX);
            nextPage = pageCount;
            prevPage = pageCount;
            fstlvlId = args.getString(EXTRA_FSTLVL_ID);
            playPriority = args.getString(EXTRA_PLAY_PRIORITY);

        }
        if (MLog.isOn()) {
            MLog.d("20", TAG, String.format("[离线下载列表页-展示] FromVOD(%1$s) TYPE(%2$s) RID(%3$s) VID(%4$s) INDEX(%5$s)", String.valueOf(fromVod), String.valueOf(dataType), rootId, videoId, String.valueOf(prevPage)));
            MLog.d("20", TAG, String.format("允许非 WIFI 下离线缓存设置 - (%1$s)", String.valueOf(MeSettingConfig.isDownloadNonWifi())));
            UserInfo userInfo = SessionManager.getInstance().getUserInfo();
            boolean isLogin = userInfo != null && userInfo.isLogined();
            MLog.d("20", TAG, String.format("[用户状态] 登录(%1$s)", String.valueOf(isLogin)));
            if (isLogin) {
                MLog.d("20", TAG, String.format("[用户状态] VIP(%1$s) UUID(%2$s)", String.valueOf(userInfo.isVIP()), userInfo.uuid));
            }
        }

        // A stored value of -1 means no quality was chosen yet, and it becomes 1. Larger values
        // are clamped to the last index of quality_arr (a stored 5 with four entries becomes 3),
        // and the clamped value is written back.
        definition = MeSettingConfig.getDownloadResolution();
        if (definition == -1) {
            definition = 1;
        }
        String[] definitionArr = getActivity().getResources().getStringArray(R.array.quality_arr);
        definition = Math.min(definition, definitionArr.length - 1);
        MeSettingConfig.setDownloadResolution(definition);
        if (definition < definitionArr.length) {
            txtSelectDefinition.setText(definitionArr[definition]);
        }

        // Pull-down is used to fetch the page before prevPage and prepend it, not to reload the
        // list.
        ptrListViewLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Grid mode ends the refresh immediately, so the pull gesture does nothing there.
                if (useGridLayout) {
                    frame.refreshComplete();
                    return;
                }
                List<DownloadItem> list = mDatas;
                // When nothing is loaded, or loadMoreItems declines (a request is in flight or
                // page 1 is already shown), the spinner is closed after 100 ms. Otherwise the
                // request's onPostExecute closes it.
                if (list == null || list.isEmpty()) {
                    frame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            frame.refreshComplete();
                        }
                    }, 100);
                } else if (!loadMoreItems(false)) {
                    frame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            frame.refreshComplete();
                        }
                    }, 100);
                }
            }
        });
        // The layout is chosen once here, so useGridLayout has to be set before this runs.
        if (useGridLayout)
            initGridLayout();
        else
            initListLayout();

        mFreeReportProxy = new FreeReportProxy();
        mNetWorkObserver = new NetWorkObserver(getActivity());
        // Applies only on mobile data when non-WiFi downloading is off. A type change stops the
        // running tasks (status 1; the download engine has no separate native task to move them
        // to), and a new connection stops every task shown in this list.
        mNetWorkObserver.setOnNetworkChangeListener(new NetWorkObserver.OnNetworkChangeListener() {
            // Seeded with the type at registration, so the first callback can tell a reconnect
            // from a switch between connected types.
            private int lastType = NetWorkObserver.getCurrentNetworkType();

            // The observer reports each new type: a loss, a connection after a loss, or a switch.
            @Override
            public void onChange(int type) {
                // lastType is swapped before dispatch, so the checks below compare the new type
                // with the previous report. For example, no network followed by any connected type
                // goes to onNetWorkConnected.
                int last = lastType;
                lastType = type;
                if (type == TYPE_NO_NETWORK) {
                    onNetWorkDisConnected();
                } else if (last == TYPE_NO_NETWORK) {
                    onNetWorkConnected();
                } else {
                    onNetworkTypeChanged(type);
                }
            }

            private void onNetworkTypeChanged(int networkType) {
                // Acts only while mobile data is active and the non-WiFi download setting is off.
                // Tasks in other statuses, such as waiting (2), are left untouched by a switch.
                if (NetworkUtil.isMobileNetworkActive() && !MeSettingConfig.isDownloadNonWifi()) {
                    for (DownloadItem item : mDatas) {
                        if (item.downloadModel != null) {
                            DownloadInfo info = item.downloadModel.getDownloadInfo();
                            if (info != null && info.getStatus() == 1) {
                                DownloaderManager.getInstance().stopDownload(item.downloadModel);
                            }
                        }
                    }
                }
            }

            private void onNetWorkConnected() {
                // Only rows that already have a model are touched; rows never added have nothing
                // to stop.
                if (NetworkUtil.isMobileNetworkActive() && !MeSettingConfig.isDownloadNonWifi()) {
                    for (DownloadItem item : mDatas) {
                        if (item.downloadModel != null) {
                            DownloaderManager.getInstance().stopDownload(item.downloadModel);
                        }
                    }
                }
            }

            // Losing the network triggers no action in this fragment.
            private void onNetWorkDisConnected() {
            }
        });
        // Torn down in onDestroy, not onDestroyView, so the observer lives as long as the
        // fragment.
        mNetWorkObserver.registerObserver();

        pendingItems = new ArrayList<>();

        // 更新磁盘信息
        updateStorageInfo(null);
    }

    /**
     * Builds the vertical list adapter, with one row per item showing cover, title, description
     * and a status area, and hooks pull-up paging to loadMoreItems(true).
     */
    private void initListLayout() {
        mDatas = new ArrayList<>();

        mAdapter = new CommonRecyclerAdapter<DownloadItem>(mDatas) {


            @Override
            public int obtainLayoutResourceID(int type) {
                return R.layout.item_download_list;
            }

            @Override
            public void setUI(CommonViewHolder holder, int position, DownloadItem item, List<Object> payloads) {

                final ImageView ivLeftTag = (ImageView) holder.getView(R.id.ivLeftTag);
                final RoundProgressBar roundProgressBar = (RoundProgressBar) holder.getView(R.id.roundProgressBar);
                final TextView txtStatusProgress = (TextView) holder.getView(R.id.txtStatusProgress);

                holder.setText(R.id.tvVideoName, item.listItem.sname);
                holder.setText(R.id.tvVideoDesc, item.listItem.desc);

                // reset
                holder.setSelected(R.id.txtStatusProgress, false);
                holder.setText(R.id.txtStatusProgress, "");
                ivLeftTag.setBackgroundResource(R.drawable.icon_download_default);
                holder.setVisibility(R.id.ivOverlay, View.GONE);
                holder.setTextColor(R.id.tvVideoName, mContext.getResources().getColorStateList(R.color.color_download_list_title));
                holder.setTextColor(R.id.tvVideoDesc, mContext.getResources().getColorStateList(R.color.color_download_list_desc));

                // isPlaying is set by syncDownloadModels, which marks only rows whose video id
                // equals the fragment's videoId, and only when opened from the player.
                if (item.isPlaying) {
                    holder.setVisibility(com.rallerel.player.R.id.ivNowPlaying, View.VISIBLE);
                } else {
                    holder.setVisibility(com.rallerel.player.R.id.ivNowPlaying, View.GONE);
                }

                // A non-empty font text shows the right corner label. Its background is the label
                // color, with the fixed orange resource passed as the parse fallback.
                DownloadListEntity.DataBean.CornerLabelStyleBean cornerLabelStyle = item.listItem.cornerLabelStyle;
                if (cornerLabelStyle != null && !TextUtils.isEmpty(cornerLabelStyle.font)) {
                    holder.setVisibility(com.rallerel.player.R.id.llRightCorner, View.VISIBLE);
                    holder.setText(com.rallerel.player.R.id.tvRightCorner, cornerLabelStyle.font);
                    GradientDrawable shapeDrawable = new GradientDrawable();
                    int defaultColor = mContext.getResources().getColor(com.cyvenor.live.R.color.color_F06000);
                    shapeDrawable.setColor(holder.parseColor(cornerLabelStyle.color, defaultColor));
                    float itemCorner = ScreenUtil.dip2px(BaseApplication.getContext(), 3);
                    // Radii come in (x, y) pairs for top-left, top-right, bottom-right and
                    // bottom-left, so only the top-right and bottom-left corners get the 3 dp
                    // rounding.
                    shapeDrawable.setCornerRadii(new float[]{0, 0, itemCorner, itemCorner, 0, 0, itemCorner, itemCorner});
                    holder.setBackground(com.rallerel.player.R.id.llRightCorner, shapeDrawable);
                } else {
                    holder.setVisibility(com.rallerel.player.R.id.llRightCorner, View.GONE);
                }

                if (item.downloadModel != null) {
                    DownloadInfo downloadInfo = item.downloadModel.getDownloadInfo();
                    if (downloadInfo == null)
                        return;
                    // Status mapping: 1 shows the ring with a percentage; 2 and 3 both show
                    // waiting; 4 shows cached; 5, 8 and 10 show failure; 6 shows no network;
                    // anything else shows the default icon with the text hidden.
                    switch (downloadInfo.getStatus()) {
                        // 正在下载
                        case 1:
                            ivLeftTag.setVisibility(View.INVISIBLE);
                            roundProgressBar.setVisibility(View.VISIBLE);
                            txtStatusProgress.setVisibility(View.VISIBLE);
                            // The percentage is truncated: 250 of 1000 bytes gives 0.25, shown as
                            // "25%" with ring 25, and 999 of 1000 gives 99. With an unknown total
                            // the text stays empty from the reset above.
                            if (downloadInfo.getTotalSize() > 0) {
                                long completeSize = downloadInfo.getCompleteSize();
                                long totalSize = downloadInfo.getTotalSize();
                                float progressFloat = completeSize / (float) totalSize;
                                int progressInt = (int) (progressFloat * 100);
                                String progressStr = progressInt + "%";
                                txtStatusProgress.setText(progressStr);
                                roundProgressBar.setProgress((int) (progressFloat * 100));
                            }
                            break;
                            //等待下载
                        case 2:
                            ivLeftTag.setVisibility(View.VISIBLE);
                            roundProgressBar.setVisibility(View.GONE);
                            txtStatusProgress.setVisibility(View.VISIBLE);
                            ivLeftTag.setBackgroundResource(R.drawable.icon_download_list_waiting);
                            txtStatusProgress.setText(R.string.download_wait);
                            break;

                        case 3:
                            ivLeftTag.setVisibility(View.VISIBLE);
                            roundProgressBar.setVisibility(View.GONE);
                            txtStatusProgress.setVisibility(View.VISIBLE);
                            ivLeftTag.setBackgroundResource(R.drawable.icon_download_list_waiting);
                            txtStatusProgress.setText(R.string.download_wait);
                            break;
                            // 已经下载完
                        case 4:
                            ivLeftTag.setVisibility(View.VISIBLE);
                            roundProgressBar.setVisibility(View.GONE);
                            txtStatusProgress.setVisibility(View.VISIBLE);
                            ivLeftTag.setBackgroundResource(R.drawable.icon_download_list_finish);
                            txtStatusProgress.setText(R.string.download_cached);
                            // The selected text state marks a finished row. The reset at the top
                            // clears it again on the next bind.
                            txtStatusProgress.setSelected(true);
                            break;

                        case 5:
                        case 8:
                        case 10:
                            ivLeftTag.setVisibility(View.VISIBLE);
                            roundProgressBar.setVisibility(View.GONE);
                            txtStatusProgress.setVisibility(View.VISIBLE);
                            ivLeftTag.setBackgroundResource(R.drawable.icon_download_list_failed);
                            txtStatusProgress.setText(R.string.download_fail);
                            break;
                        case 6: // 断网了
                            ivLeftTag.setVisibility(View.VISIBLE);
                            roundProgressBar.setVisibility(View.GONE);
                            txtStatusProgress.setVisibility(View.VISIBLE);
                            ivLeftTag.setBackgroundResource(R.drawable.icon_download_list_failed);
                            txtStatusProgress.setText(R.string.download_no_network);
                            break;
                        default:
                            ivLeftTag.setVisibility(View.VISIBLE);
                            roundProgressBar.setVisibility(View.GONE);
                            txtStatusProgress.setVisibility(View.INVISIBLE);
                            ivLeftTag.setBackgroundResource(R.drawable.icon_download_default);
                            break;
                    }
                } else {
                    // A row without a task shows either the plain icon, or, when hasValidSource is
                    // false, the forbidden icon with an overlay and dimmed text.
                    roundProgressBar.setVisibility(View.GONE);
                    txtStatusProgress.setVisibility(View.INVISIBLE);
                    ivLeftTag.setVisibility(View.VISIBLE);
                    if (item.hasValidSource) {
                        ivLeftTag.setBackgroundResource(R.drawable.icon_download_default);
                        holder.setVisibility(R.id.ivOverlay, View.GONE);
                        holder.setTextColor(R.id.tvVideoName, mContext.getResources().getColorStateList(R.color.color_download_list_title));
                        holder.setTextColor(R.id.tvVideoDesc, mContext.getResources().getColorStateList(R.color.color_download_list_desc));
                    } else {
                        ivLeftTag.setBackgroundResource(R.drawable.icon_download_list_forbiden);
                        holder.setVisibility(R.id.ivOverlay, View.VISIBLE);
                        holder.setTextColor(R.id.tvVideoName, mContext.getResources().getColor(com.cyvenor.live.R.color.skin_color_title_text_minor));
                        holder.setTextColor(R.id.tvVideoDesc, mContext.getResources().getColor(com.cyvenor.live.R.color.skin_color_title_text_minor));
                    }
                }

                final ImageView ivImage = (ImageView) holder.getView(com.cyvenor.live.R.id.ivImage);
                // The image URL is kept in the view tag, so rebinding the same item (for example
                // on every progress change) skips reloading the picture.
                if (ivImage.getTag() == null || !ivImage.getTag().equals(item.listItem.image)) {
                    ImageRequest2 builder = ImageRequest2.builder(ImageLoader.defaultOptions)
                            .placeholder(com.cyvenor.live.R.drawable.shape_placeholder)
                            .setRoundedCorners(true)
                            .setCornerRadius(ScreenUtil.dip2px(BaseApplication.getContext(), 3))
                            .setCrossFade(false)
                            .build();
                    ImageLoader.loadStringRes(ivImage, item.listItem.image, builder, new ImageLoadListener2() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            // Load failures are reported without the URL.
                            UEECReportEvent.createEvent().reportLoadImageError("");
                        }
                    });
                    ivImage.setTag(item.listItem.image);
                }
                // A fresh listener is set on each bind. The click goes through the handler, so
                // dealWithClick runs from onHandleMessage and is dropped after destruction.
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendMessage(MSG_ITEM_CLICK, item);
                    }
                });
            }
        };

        // Created here but only registered with the manager in onListReady.
        downloadListener = new WeakDownloadListener(this);

        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(mContext);
        linearLayoutManagerWrapper.setOrientation(LinearLayoutManagerWrapper.VERTICAL);
        rvPlayerDownload.setLayoutManager(linearLayoutManagerWrapper);
        // Reaching the bottom asks for the page after nextPage; loadMoreItems returns false once
        // nextPage reaches totalPage.
        rvPlayerDownload.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreItems(true);
            }
        });
        rvPlayerDownload.setAdapter(mAdapter);
    }

    /**
     * Holds the fragment through a WeakReference, so the manager's listener list does not keep a
     * finished fragment alive. Each callback returns quietly once the fragment has been collected.
     */
    public static final class WeakDownloadListener implements DownloadListener2 {
        private WeakReference<DownloadListFragment> mReference;

        public WeakDownloadListener(DownloadListFragment frg) {
            mReference = new WeakReference<>(frg);
        }

        @Override
        public void onDownloadAdded(DownloadModel model) {
            if (mReference != null) {
                DownloadListFragment frg = mReference.get();
                if (frg != null) {
                    // A new task changes the count and row states at once. The cache-all button is
                    // rechecked 500 ms later.
                    frg.sendMessage(MSG_REFRESH_ALL);
                    frg.sendMessageDelayed(MSG_UPDATE_CACHE_ALL, 500);
                }
            }
        }

        @Override
        public void onDownloadRemoved(DownloadModel model) {
        }

        @Override
        public void onDownloadUpdated(DownloadModel model) {
            if (mReference != null) {
                DownloadListFragment frg = mReference.get();
                if (frg != null) {
                    // A progress tick redraws only the matching row through MSG_ITEM_CHANGED, not
                    // the whole list.
                    frg.sendMessage(MSG_ITEM_CHANGED, model);
                }
            }
        }

        @Override
        public void onDownloadFinished(DownloadModel model) {
            if (mReference != null) {
                DownloadListFragment frg = mReference.get();
                if (frg != null) {
                    frg.sendMessage(MSG_REFRESH_ALL);
                    // The storage text is refreshed directly from this callback, not through the
                    // handler.
                    frg.updateStorageInfo(null);
                }
            }
        }
    }

    /**
     * Builds a five-column number grid: layout manager, spacing decoration, adapter and pull-up
     * paging. Pull-down paging stays off because onRefreshBegin ends at once in this mode.
     */
    private void initGridLayout() {
        mDatas = new ArrayList<>();

        GridLayoutManagerWrapper gridLayoutManagerWrapper = new GridLayoutManagerWrapper(mContext, 5);
        rvPlayerDownload.setLayoutManager(gridLayoutManagerWrapper);

        // Spreads the width left over by five 50 dp cells into six equal gaps. At 1080 px and 3x
        // density: (1080 - 5 * 150) / 6 = 55 px.
        int space = (ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dip2px(getContext(), 50) * 5) / 6;
        GridNumItemDecoration itemDecoration = new GridNumItemDecoration(space);
        rvPlayerDownload.addItemDecoration(itemDecoration);
        mAdapter = new CommonRecyclerAdapter<DownloadItem>(mDatas) {
            @Override
            public int obtainLayoutResourceID(int position) {
                return R.layout.player_numgrid_item;
            }

            @Override
            public void setUI(CommonViewHolder holder, int position, DownloadItem item, List<Object> payloads) {
                if (item == null || item.listItem == null) {
                    return;
                }
                // Types 5, 6 and 7 use the named tile; every other type uses the numbered tile
                // showing videoIndex.
                switch (item.listItem.type) {
                    case 5:
                    case 6:
                    case 7:
                        holder.setVisibility(R.id.rlRecommend, View.VISIBLE);
                        holder.setVisibility(R.id.rl_video, View.GONE);
                        String name = item.listItem.name;
                        // Names longer than three characters are cut to the first character plus
                        // "...", so "Trailer" shows "T..."; shorter names are shown whole.
                        if (!TextUtils.isEmpty(name) && name.length() > 3) {
                            holder.setText(R.id.tvName, name.substring(0, 1) + "...");
                        } else {
                            holder.setText(R.id.tvName, name);
                        }
                        // From API 23 the two-argument overload is used, with no theme; older
                        // versions use the single-argument call.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            holder.setTextColor(R.id.tvName, BaseApplication.getContext().getResources().getColorStateList(R.color.selector_item_vod_landscape_number_item_text, null));
                        } else {
                            holder.setTextColor(R.id.tvName, BaseApplication.getContext().getResources().getColorStateList(R.color.selector_item_vod_landscape_number_item_text));
                        }
                        // A missing corner style passes an empty color and empty text.
                        holder.setCornerIcon(R.id.tvIconStyleRecommend, color2Drawable(item.listItem.cornerLabelStyle == null ? "" : item.listItem.cornerLabelStyle.color), item.listItem.cornerLabelStyle == null ? "" : item.listItem.cornerLabelStyle.font);
                        holder.setSelected(R.id.tvName, item.isPlaying);
                        // From API 21 the two-argument getDrawable is used, with no theme; the
                        // playing tile gets the selected border.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.setBackground(R.id.rlRecommend, item.isPlaying ? BaseApplication.getContext().getResources().getDrawable(R.drawable.shape_vod_landscape_number_border, null) :
                                    BaseApplication.getContext().getResources().getDrawable(R.drawable.shape_vod_landscape_number_unselect_border, null));
                        } else {
                            holder.setBackground(R.id.rlRecommend, item.isPlaying ? BaseApplication.getContext().getResources().getDrawable(R.drawable.shape_vod_landscape_number_border) :
                                    BaseApplication.getContext().getResources().getDrawable(R.drawable.shape_vod_landscape_number_unselect_border));
                        }
                        ImageView ivRecommStatus = (ImageView) holder.getView(com.rallerel.player.R.id.ivDownloadStatusRecomm);
                        setStatusIcon(ivRecommStatus, item);
                        break;
                    default:
                        holder.setVisibility(R.id.rlRecommend, View.GONE);
                        holder.setVisibility(R.id.rl_video, View.VISIBLE);
                        holder.setText(R.id.tvVideoIndex, String.valueOf(item.listItem.videoIndex));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            holder.setTextColor(R.id.tvVideoIndex, BaseApplication.getContext().getResources().getColorStateList(R.color.selector_item_vod_landscape_number_item_text, null));
                        } else {
                            holder.setTextColor(R.id.tvVideoIndex, BaseApplication.getContext().getResources().getColorStateList(R.color.selector_item_vod_landscape_number_item_text));
                        }
                        holder.setCornerIcon(R.id.tvIconStyleNum, color2Drawable(item.listItem.cornerLabelStyle == null ? "" : item.listItem.cornerLabelStyle.color), item.listItem.cornerLabelStyle == null ? "" : item.listItem.cornerLabelStyle.font);
                        holder.setSelected(R.id.tvVideoIndex, item.isPlaying);
                        // The selected frame marks the playing episode.
                        if (item.isPlaying) {
                            holder.getView(R.id.rlSelected).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.rlSelected).setVisibility(View.GONE);
                        }
                        ImageView ivStatus = (ImageView) holder.getView(com.rallerel.player.R.id.ivDownloadStatus);
                        setStatusIcon( ivStatus, item);
                        break;

                }
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendMessage(MSG_ITEM_CLICK, item);
                    }
                });
            }

        };
        downloadListener = new WeakDownloadListener(this);
        rvPlayerDownload.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreItems(true);
            }
        });
        rvPlayerDownload.setAdapter(mAdapter);
    }

    /**
     * Grid version of the list's status area. It uses the same status groups, except that 6 shares
     * the failure icon. Unknown statuses hide the icon. A row without a task shows the forbidden
     * icon only when hasValidSource is false.
     */
    private void setStatusIcon(ImageView icon, DownloadItem item) {
        if (item.downloadModel != null) {
            DownloadInfo downloadInfo = item.downloadModel.getDownloadInfo();
            if (downloadInfo == null) {
                return;
            }
            switch (downloadInfo.getStatus()) {
                // 正在下载
                case 1:
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(com.rallerel.player.R.drawable.vod_numgrid_downloading);
                    break;
                case 2:
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(com.rallerel.player.R.drawable.vod_numgrid_wait_download);
                    break;
                case 3:
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(com.rallerel.player.R.drawable.vod_numgrid_wait_download);
                    break;
                    // 已经下载完
                case 4:
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(com.rallerel.player.R.drawable.vod_numgrid_downloaded);
                    break;
                case 5:
                case 6:
                case 8:
                case 10:
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(com.rallerel.player.R.drawable.vod_numgrid_failed);
                    break;
                default:
                    icon.setVisibility(View.GONE);
                    break;
            }
        } else {
            if (!item.hasValidSource) {
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(com.rallerel.player.R.drawable.vod_numgrid_forbidden);
            } else {
                icon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        // The base handler runs first. Messages queued before destruction are ignored after it.
        super.onHandleMessage(msg);
        if (isDestroyed()) {
            return;
        }
        switch (msg.what) {
            case MSG_LOAD_DATA:
                loadDownloadList((Boolean) msg.obj);
                break;
            case MSG_REFRESH_DATA:
                onListReady();
                break;
            case MSG_REFRESH_ALL:
                // Count first, then models are attached, then the VIP flags are set and rows
                // redrawn, so the redraw sees the current models.
                updateCacheCount();
                syncDownloadModels();
                updateVipFlags();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case MSG_ITEM_CLICK: // 点击了某项
                dealWithClick((DownloadItem) msg.obj);
                break;
            case MSG_REFRESH_DEFINITION: // 切换了清晰度
                // A quality change only redoes the VIP flags and the cache-all state; the attached
                // models stay as they are.
                updateVipFlags();
                updateCacheAllEnabled();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                break;

            case MSG_SHOW_AD:
                String videoId = (String) msg.obj;
                if (!TextUtils.isEmpty(videoId)) {
                    requestOfflineAd(videoId);
                }
                break;

            case MSG_UPDATE_CACHE_ALL:
                updateCacheAllEnabled();
                break;
            case MSG_ITEM_CHANGED:
                // A progress tick that arrives before any rows exist is ignored.
                if (mAdapter == null || mDatas == null || mDatas.isEmpty()) {
                    break;
                }
                DownloadModel downloadModel = (DownloadModel) msg.obj;
                if (downloadModel != null) {
                    DownloadInfo downloadInfo = downloadModel.getDownloadInfo();
                    if (downloadInfo != null) {
                        // Ids are compared as strings: task id 1234 matches a row whose videoId is
                        // "1234", and only that row is redrawn. If no row matches, the loop ends
                        // at the list size and the whole list is redrawn.
                        Integer id = downloadInfo.getVideoId();
                        if (id != null) {
                            int i = 0;
                            for (; i < mDatas.size(); i++) {
                                DownloadListEntity.DataBean.ListBean listItem = mDatas.get(i).listItem;
                                if (listItem == null) {
                                    break;
                                }
                                if (String.valueOf(id).equals(listItem.videoId)) {
                                    mAdapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                            // 列表中没有对应项时整体刷新
                            if (i >= mDatas.size()) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;
        }
    }

    private void requestOfflineAd(String videoId) {
        // Area code 0 is used when no current area is set. The video id string is parsed to an int
        // for the ad config. No ad is requested when the platform returns no loader.
        int currentAreaCode = 0;
        if (AreaManager.getInstance().getCurrentArea() != null) {
            currentAreaCode = AreaManager.getInstance().getCurrentArea().areaCode;
        }
        AdPlatform.getInstance().setAreaCode(currentAreaCode);
        AdRequest bean = new AdRequest().setRequestType("ADS_TYPE_DOWNLOADING_OFFLINEAD")
                .setConfig(new AdConfig().setVideoId(NumericUtil.parseInt(videoId)));
        AdLoader loader = AdPlatform.getInstance().createLoader(mActivity, bean);
        if (loader != null) {
            loader.requestAd(bean);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 777 is the code the free-data dialogs use to open the promotion page. When the host is
        // the player page, the method returns here, broadcasts nothing and leaves goto_pay_free
        // set.
        if (requestCode == 777) { // 随行付付费返回
            if (getActivity() instanceof VodPlayerPageActivity) {
                return;
            }
            // The success broadcast goes out only if an order now exists and the flag set before
            // leaving is still on. The flag is then cleared, so a later return does not broadcast
            // again.
            if (DownloadHelper.isFreeOrdered() && PreferencesUtil.getBoolean("goto_pay_free", false)) {
                Intent vipPayResult = new Intent();
                vipPayResult.setAction("com.cyvenor.broadcast.ORDER_FREE_SUCCESS");
                LocalBroadcastManager.getInstance(ImgoApplication.getContext()).sendBroadcast(vipPayResult);
                PreferencesUtil.putBoolean("goto_pay_free", false);
            }
        }
        if (requestCode == REQUEST_CODE_NETWORK_SETTING) { // 流量下载开关返回
            ToastUtil.showToastShort(R.string.download_mobile_network_tips);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume outside the player builds rows from preData. Every later resume, and
        // every resume inside the player, queues a reload from the server.
        if (preDataPending) {
            preDataPending = false;
            loadPreData(); // 使用 preData 来初始化
        } else {
            sendMessage(MSG_LOAD_DATA, false); // 开始加载列表
        }
        // These are queued after the load message, so for a network load they work on the rows
        // already shown; the new rows get the same work later from onListReady.
        sendMessage(MSG_REFRESH_ALL); // 任务状态
        fetchFreeInfo(); // 随行付信息
        sendMessage(MSG_UPDATE_CACHE_ALL); // 更新缓存全部可用状态
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        MLog.d("20", TAG, "[离线下载列表页-关闭]");
        // Releases the pull layout and dismisses the free-data dialog before the views go away;
        // the other dialogs are left as they are here.
        if (ptrListViewLayout != null) {
            ptrListViewLayout.destroy();
        }
        UserInterfaceHelper.dismiss(freeDownloadDialog);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The observer and the download listener are removed only here, so both outlive
        // onDestroyView.
        if (mNetWorkObserver != null)
            mNetWorkObserver.destroy();

        if (downloadListener != null) {
            DownloaderManager.getInstance().removeDownloaderListener(downloadListener);
        }
        super.onDestroy();
    }

    private void loadPreData() {
        // Builds rows from the argument entity without any request. A missing or empty list
        // reports failure with code 404 and leaves the rows as they were.
        if (preData == null || preData.data == null || preData.data.list == null || preData.data.list.isEmpty()) {
            loadCallback.onFailure(404, "数据初始化错误, 请重试");
            return;
        }
        // 初始化资源数据
        totalPage = preData.data.pageTotal;
        plInfo = preData.data.plInfo;
        clipInfo = preData.data.clipInfo;
        videoDomains = preData.data.videoDomains;
        definitionList = preData.data.definitionList;
        seriesId = preData.data.seriesId;
        if (rvPlayerDownload != null) {
            // Any fling is stopped before the backing list is cleared, because the adapter is only
            // told about the change later, in onListReady.
            rvPlayerDownload.stopScroll();
        }
        mDatas.clear();
        for (DownloadListEntity.DataBean.ListBean listBean : preData.data.list) {
            DownloadItem item = new DownloadItem();
            item.listItem = listBean;
            mDatas.add(item);
        }
        // Same order as the network success path: show the list, hide the spinner, then post
        // MSG_REFRESH_DATA to run onListReady.
        loadCallback.onSuccess();
        loadCallback.onFinish();
        sendMessage(MSG_REFRESH_DATA);
    }

    private void loadDownloadList(final boolean isRetry) {
        // The loading view is shown only inside the player; loadCallback.onFinish hides it again.
        if (fromVod && rlLoadingView != null) {
            rlLoadingView.setVisibility(View.VISIBLE);
        }
        // Without a network it fails at once with code 404, and no request is made.
        if (!NetworkUtil.isNetworkAvailable()) {
            if (loadCallback != null) {
                loadCallback.onFinish();
                loadCallback.onFailure(404, "获取下载信息异常，请重试");
            }
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("dataType", dataType);
        // downloadPage is 1 inside the player and 2 elsewhere.
        params.put("downloadPage", fromVod ? 1 : 2);
        // Empty and "0" ids are left out of the request instead of being sent.
        if (!TextUtils.isEmpty(videoId) && !"0".equals(videoId)) {
            params.put("videoId", videoId);
        }
        if (!TextUtils.isEmpty(clipId) && !"0".equals(clipId)) {
            params.put("clipId", clipId);
        }
        if (!TextUtils.isEmpty(plId) && !"0".equals(plId)) {
            params.put("plId", plId);
        }
        // A pageCount of 0 or below sends no page parameter at all.
        if (pageCount > 0) {
            params.put("pageCount", pageCount);
        }
        getTaskStarter().setAutoCancel(true).startTask("http://mobile.api.example/v12/video/download",
                params, new ImgoHttpCallBack<DownloadListEntity>() {
            @Override
            public void previewCache(DownloadListEntity entity) {

            }

            @Override
            public void success(DownloadListEntity entity) {
                if (entity == null || entity.data == null) {
                    MLog.i("20", TAG, StringUtils.combineCallbackMsg("getDownloadList", "entity error"));
                    // A missing body is retried once, and only for dataType 1: the first failure
                    // posts MSG_LOAD_DATA with isRetry true, and the second reports the error.
                    // Other types fail straight away.
                    if (isRetry || dataType != 1) {
                        loadCallback.onFinish();
                        loadCallback.onFailure(404, "获取下载信息异常，请重试");
                    } else {
                        sendMessage(MSG_LOAD_DATA, true);
                    }
                    return;
                }
                MLog.i("20", TAG, StringUtils.combineCallbackMsg("getDownloadList", "onSuccess"));
                // 初始化资源数据
                totalPage = entity.data.pageTotal;
                plInfo = entity.data.plInfo;
                clipInfo = entity.data.clipInfo;
                videoDomains = entity.data.videoDomains;
                definitionList = entity.data.definitionList;
                seriesId = entity.data.seriesId;
                if (rvPlayerDownload != null) {
                    rvPlayerDownload.stopScroll();
                }
                // A full load replaces all rows; the adapter is notified later in onListReady.
                mDatas.clear();
                if (entity.data.list != null && entity.data.list.size() > 0) {
                    for (DownloadListEntity.DataBean.ListBean listBean : entity.data.list) {
                        DownloadItem item = new DownloadItem();
                        item.listItem = listBean;
                        mDatas.add(item);
                    }
                }
                loadCallback.onSuccess();
                loadCallback.onFinish();
                sendMessage(MSG_REFRESH_DATA);
            }

            @Override
            public void failed(@Nullable DownloadListEntity result, int statusCode, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                super.failed(result, statusCode, errorCode, errorMsg, throwable);
                // Business errors follow the same retry rule, except that codes 90000, 10007 and
                // 10100 fail at once. Transport errors are never retried and report errorCode
                // instead of statusCode.
                if (getErrorType() == ErrorType.BUSINESS_ERROR) {
                    MLog.e("20", TAG, StringUtils.combineCallbackMsg("getDownloadList", "onError", "errorCode:" + statusCode + "errorMsg:" + errorMsg));
                    if (isRetry || dataType != 1) {
                        loadCallback.onFinish();
                        loadCallback.onFailure(statusCode, errorMsg);
                    } else if (statusCode == 90000 || statusCode == 10007 || statusCode == 10100) {
                        loadCallback.onFinish();
                        loadCallback.onFailure(statusCode, errorMsg);
                    } else {
                        sendMessage(MSG_LOAD_DATA, true);
                    }
                } else {
                    MLog.e("20", TAG, StringUtils.combineCallbackMsg("getDownloadList", "onFailure", "statusCode:" + statusCode + "errorCode:" + errorCode + "errorMsg:" + errorMsg));
                    loadCallback.onFinish();
                    loadCallback.onFailure(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 加载更多数据
     * <p>下拉加载更多， loadNext传false;
     * 上拉加载更多， loadNext传true;</p>
     */
    final boolean loadMoreItems(final boolean loadNext) {
        // Returns false when nothing is requested: a page request is already running, the last
        // page is already loaded (going down), or page 1 is already loaded (going up). True means
        // a request started, and its onPostExecute will clear loadingMore and finish any pull
        // refresh.
        if (loadingMore) {
            return false;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("dataType", dataType);
        if (!TextUtils.isEmpty(videoId) && !"0".equals(videoId)) {
            params.put("videoId", videoId);
        }
        if (!TextUtils.isEmpty(clipId) && !"0".equals(clipId)) {
            params.put("clipId", clipId);
        }
        if (!TextUtils.isEmpty(plId) && !"0".equals(plId)) {
            params.put("plId", plId);
        }
        params.put("downloadPage", fromVod ? 1 : 2);
        if (loadNext) {
            // With totalPage 5 and nextPage 4 this requests page 5; once nextPage is 5, no more
            // requests are made.
            if (nextPage >= totalPage) {
                return false;
            }
            params.put("pageCount", nextPage + 1);
        } else {
            // With prevPage 3 this requests page 2, then page 1, and after that nothing.
            if (prevPage <= 1) {
                return false;
            }
            params.put("pageCount", prevPage - 1);
        }
        // The flag is set only after both bounds checks pass, so a declined call never leaves it
        // set.
        loadingMore = true;
        getTaskStarter().setAutoCancel(true).startTask("http://mobile.api.example/v12/video/download", params, new ImgoHttpCallBack<DownloadListEntity>() {
            @Override
            public void previewCache(DownloadListEntity result) {

            }

            @Override
            public void success(DownloadListEntity result) {
                // An empty page shows the end-of-list toast and leaves the cursors unchanged, so
                // the next attempt asks for the same page again.
                if (result == null || result.data == null || result.data.list == null || result.data.list.isEmpty()) {
                    // on end reached.
                    ToastUtil.showToastShort(com.rallerel.player.R.string.play_to_the_end);
                } else {
                    if (loadNext) { // 加载更多
                        // The cursors move only after a non-empty page has arrived.
                        nextPage += 1;
                        List<DownloadItem> items = new ArrayList<>();
                        for (DownloadListEntity.DataBean.ListBean listBean : result.data.list) {
                            DownloadItem item = new DownloadItem();
                            item.listItem = listBean;
                            items.add(item);
                        }
                        if (!items.isEmpty()) {
                            mDatas.addAll(items);
                        }

                    } else { // 加载更早的 (如果有的话)
                        prevPage -= 1;
                        List<DownloadItem> items = new ArrayList<>();
                        for (DownloadListEntity.DataBean.ListBean listBean : result.data.list) {
                            DownloadItem item = new DownloadItem();
                            item.listItem = listBean;
                            items.add(item);
                        }
                        if (!items.isEmpty()) {
                            // Older pages are inserted at the top; onListReady then scrolls back
                            // to the playing row, if there is one.
                            mDatas.addAll(0, items);
                        }
                    }
                    sendMessage(MSG_REFRESH_DATA);
                }
            }

            @Override
            public void failed(@Nullable DownloadListEntity result, int statusCode, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                super.failed(result, statusCode, errorCode, errorMsg, throwable);
                // Failures are only logged; the cursors stay where they were.
                if (getErrorType() == ErrorType.BUSINESS_ERROR) {
                    MLog.e("20", TAG, StringUtils.combineCallbackMsg("getMore", "onError", "errorCode:" + statusCode + "errorMsg:" + errorMsg));
                } else {
                    MLog.e("20", TAG, StringUtils.combineCallbackMsg("getMore", "onFailure", "statusCode:" + statusCode + "errorCode:" + errorCode + "errorMsg:" + errorMsg));
                }
            }

            @Override
            public void onPostExecute(HttpResponseObject responseObject, Object o, Throwable throwable) {
                super.onPostExecute(responseObject, o, throwable);
                // The guard and the pull spinner are released here, after the success or failure
                // handler has run.
                loadingMore = false;
                if (ptrListViewLayout != null && ptrListViewLayout.isRefreshing()) {
                    ptrListViewLayout.refreshComplete();
                }
            }
        });
        return true;
    }

    /**
     * Runs after any change to the row set. Models are attached before the redraw and the
     * cache-all check, because both read each row's model. The download listener is added only
     * once rows exist.
     */
    private void onListReady() {
        // 更新清晰度
        updateDefinitionText();
        // 更新缓存数量
        updateCacheCount();
        // 同步任务
        syncDownloadModels();
        // 更新VIP标志
        updateVipFlags();

        // 刷新全部
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        // 滚动到当前项
        scrollToPlaying();

        // 设置缓存可用
        updateCacheAllEnabled();

        if (!ListUtils.isEmpty(mDatas)) {
            DownloaderManager.getInstance().addDownloaderListener(downloadListener);
        }
    }

    final void fetchFreeInfo() {
        // The "2" argument is passed as given. The answer arrives later, so a dialog opened before
        // it lands gets the previous value or null.
        DownloadHelper.requestFreeInfo("2", new DownloadHelper.FreeInfoCallBack() {
            @Override
            public void finish(@Nullable FreeInfoEntity result) {
                freeInfo = result;
            }
        });
    }

    /**
     *
     * @param item 更新存储信息，可以选择切换清晰度后更新所需空间。
     */
    private void updateStorageInfo(DownloadItem item) {
        // With a null item only the free space is shown. With an item, the text reads cost then
        // free space, where cost is that item's file size for the current quality.
        long downloadSize = 0;
        // Disk figures are refreshed before reading the current directory. That directory may be
        // null, in which case the free-space part is empty.
        DownloadDirManager.getInstance().updateStorageInfo(); // 更新磁盘信息
        DownloadDirInfo downloadDir = DownloadDirManager.getInstance().getCurDownloadDir();
        // getString needs an attached activity; when detached, nothing is updated.
        if (getActivity() != null) {
            String costStr = getString(R.string.download_will_cost_storage); // 约需缓存：
            String totalAvailableStr = getString(R.string.download_total_available); // 磁盘可用：
            String availableStr = downloadDir != null ? downloadDir.availableSizeDesc : ""; // 磁盘可用
            ForegroundColorSpan availableSpan = new ForegroundColorSpan(mContext.getResources().getColor(com.cyvenor.live.R.color.skin_color_app_main));
            SpannableString availableSpn = new SpannableString(availableStr);
            availableSpn.setSpan(availableSpan, 0, availableSpn.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (item != null && item.listItem != null && item.listItem.downloadUrl != null) {
                for (DownloadListEntity.DataBean.ListBean.DownloadUrlBean downloadUrl : item.listItem.downloadUrl) {
                    // fileSize is a decimal byte string. An unparsable value is logged and counts
                    // as 0, which shows as an empty highlight. If several URLs share the quality,
                    // the last one wins.
                    if (definition == downloadUrl.definition) {
                        try {
                            downloadSize = Long.parseLong(downloadUrl.fileSize);
                        } catch (Exception e) {
                            e.printStackTrace();
                            MLog.e("20", TAG, e.getMessage());
                        }
                    }
                }

                String costStorageStr = downloadSize != 0 ? StorageUtil.formatSize(downloadSize) : "";
                ForegroundColorSpan costStorageSpan = new ForegroundColorSpan(mContext.getResources().getColor(com.cyvenor.live.R.color.skin_color_app_main));
                SpannableString costSpn = new SpannableString(costStorageStr);
                costSpn.setSpan(costStorageSpan, 0, costSpn.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (tvStorageInfo != null) {
                    tvStorageInfo.setText("");
                    tvStorageInfo.append(costStr);
                    tvStorageInfo.append(costSpn);
                    tvStorageInfo.append(",");
                    tvStorageInfo.append(totalAvailableStr);
                    tvStorageInfo.append(availableSpn);
                }
            } else {
                if (tvStorageInfo != null) {
                    tvStorageInfo.setText("");
                    tvStorageInfo.append(totalAvailableStr);
                    tvStorageInfo.append(availableSpn);
                }
            }
        }
    }

    /**
     * For VIP users the button is enabled if any row has no task in a status counted by
     * isDownloadedOrDownloading. Other users also need that row's isVip not to be 1. This test is
     * looser than showCacheAllDialog, which also skips status 0, rows without a valid source and
     * VIP-only qualities, and turns the button off itself when nothing passes.
     */
    private void updateCacheAllEnabled() {
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        boolean isVip = userInfo != null && userInfo.isLogined() && userInfo.isVIP();
        boolean canCacheAll = false;
        if (mDatas != null && mDatas.size() > 0) {
            for (DownloadItem item : mDatas) {
                DownloadListEntity.DataBean.ListBean listItem = item.listItem;
                if (isVip) { // vip 显示付费片可下载
                    if (!isDownloadedOrDownloading(item)) {
                        canCacheAll = true;
                        break;
                    }
                } else { // 非vip 显示非付费片可下载
                    if (isDownloadedOrDownloading(item) || listItem.isVip == 1) {
                        continue;
                    }
                    canCacheAll = true;
                    break;
                }
            }
        }
        if (tvCacheAll != null) {
            tvCacheAll.setEnabled(canCacheAll);
        }
    }

    private boolean isDownloadedOrDownloading(DownloadItem item) {
        // Statuses 1, 2, 3, 4, 5, 6, 8, 10 and 11 all count, so failed tasks are not offered again
        // by cache-all either. A row without a model or without info counts as free.
        if (item.downloadModel != null && item.downloadModel.getDownloadInfo() != null
                && (item.downloadModel.getDownloadInfo().getStatus() == 4
                || item.downloadModel.getDownloadInfo().getStatus() == 1
                || item.downloadModel.getDownloadInfo().getStatus() == 2
                || item.downloadModel.getDownloadInfo().getStatus() == 5
                || item.downloadModel.getDownloadInfo().getStatus() == 3
                || item.downloadModel.getDownloadInfo().getStatus() == 6
                || item.downloadModel.getDownloadInfo().getStatus() == 11
                || item.downloadModel.getDownloadInfo().getStatus() == 6
                || item.downloadModel.getDownloadInfo().getStatus() == 8
                || item.downloadModel.getDownloadInfo().getStatus() == 11
                || item.downloadModel.getDownloadInfo().getStatus() == 10)) {
            return true;
        }
        return false;
    }

    public void updateCacheCount() {
        // Does nothing when the badge view is gone. Zero hides the badge and resets the storage
        // text to the free-space-only form.
        if (tvCacheCount != null) {
            uncompletedCount = DownloaderManager.getInstance().getUncompletedCount();
            tvCacheCount.setText(String.valueOf(uncompletedCount));
            if (uncompletedCount == 0) {
                tvCacheCount.setVisibility(View.INVISIBLE);
                updateStorageInfo(null);
            } else {
                tvCacheCount.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * All links are cleared first, so deleted tasks disappear from their rows. Each manager task
     * is then attached to rows with the same video id, compared as strings; a row that is already
     * linked keeps its first match.
     */
    private void syncDownloadModels() {
        if (mDatas != null) {
            for (DownloadItem item : mDatas) {
                item.downloadModel = null;
            }
        }

        List<DownloadModel> downloadModels = DownloaderManager.getInstance().getDownloadList();
        for (DownloadModel itm : downloadModels) {
            String videoId = String.valueOf(itm.getDownloadInfo().getVideoId());
            if (mDatas != null) {
                for (DownloadItem item : mDatas) {
                    if (videoId.equals(item.listItem.videoId) && item.downloadModel == null) {
                        item.downloadModel = itm;
                    }
                }
            }
        }

        if (mDatas != null) {
            for (DownloadItem item : mDatas) { // 播放项
                // This videoId is the fragment field, since the loop variable above is out of
                // scope. Rows are marked as playing only when opened from the player.
                if (fromVod && !TextUtils.isEmpty(videoId) && videoId.equals(item.listItem.videoId)) {
                    item.isPlaying = true;
                } else {
                    item.isPlaying = false;
                }
            }
        }
    }

    private void updateVipFlags() {
        // Passes the current VIP state and quality to every row's setVipState. It runs after a
        // load, a task change and a quality change.
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        boolean isVip = userInfo != null && userInfo.isLogined() && userInfo.isVIP();
        for (DownloadItem tmpItem : mDatas) {
            tmpItem.setVipState(isVip, definition);
        }
    }

    private void scrollToPlaying() {
        // Scrolls once per matching row, so with duplicates the last match ends up in view. Only
        // lists opened from the player have a match.
        for (int i = 0; i < mDatas.size(); i++) {
            DownloadItem tmpItem = mDatas.get(i);
            if (fromVod && !TextUtils.isEmpty(videoId) && videoId.equals(tmpItem.listItem.videoId)) {
                if (rvPlayerDownload != null) {
                    rvPlayerDownload.scrollToPosition(i);
                }
            }
        }
    }

    /**
     * A row with a task asks to delete it. A row without one is added by one of three routes,
     * chosen by mobile data, the non-WiFi setting, the free-data order and whether that order
     * allows the chosen quality.
     */
    @WithTryCatchRuntime
    private void dealWithClick(DownloadItem data) {
        if (data == null) {
            return;
        }
        if (data.downloadModel != null) { // 已下载，询问删除
            showDeleteDialog(data);
            updateStorageInfo(null);
        } else { // 未下载，询问添加
            // On mobile data with the setting off and no free-data order, the task is still added
            // quietly (action 1) and then the user is told. If they have switched the setting
            // before, the dialog appears once and later only a toast; if they never switched it,
            // the dialog appears every time.
            if (NetworkUtil.isMobileNetworkActive() && !MeSettingConfig.isDownloadNonWifi() && !DownloadHelper.isFreeOrdered()) {
                // 移动网络且不允许缓存 且不是随行付用户 -> 弹出开关提示框
                if (addToDownloadList(data, 1)) {
                    if (MeSettingConfig.isDownloadNonWiFiSwitched()) {
                        if (MeSettingConfig.isDialogShowedAfterDownloadNonWiFiSwitched()) {
                            ToastUtil.showToastLong(R.string.download_not_wifi_toast);
                        } else {
                            MeSettingConfig.setIsDialogShowedAfterDownloadNonWiFiSwitched(true);
                            showFreeDownloadDialog(data, freeInfo);
                        }
                    } else {
                        showFreeDownloadDialog(data, freeInfo);
                    }
                }
            } else if (NetworkUtil.isMobileNetworkActive() && !MeSettingConfig.isDownloadNonWifi() && DownloadHelper.isFreeOrdered() && !isDefinitionAllowed(definition)) {
                // 移动网络且不允许缓存 且是随行付用户 不允许的清晰度 -> 弹出清晰度提示框
                if (addToDownloadList(data, 1)) {
                    // Same show-once rule as above, but with the quality dialog in place of the
                    // free-data dialog.
                    if (MeSettingConfig.isDownloadNonWiFiSwitched()) {
                        if (MeSettingConfig.isDialogShowedAfterDownloadNonWiFiSwitched()) {
                            ToastUtil.showToastLong(R.string.download_not_wifi_toast);
                        } else {
                            MeSettingConfig.setIsDialogShowedAfterDownloadNonWiFiSwitched(true);
                            showFreeDefinitionDialog();
                        }
                    } else {
                        showFreeDefinitionDialog();
                    }
                }
            } else {
                // 否则直接加入列表
                updateStorageInfo(data);
                // The cost line is shown first; the plain add (action 0) shows its own toast on
                // success.
                addToDownloadListSilently(data);
            }

            // report
            if (data.listItem != null) {
                // The report value is URL-encoded, so video 123 sends "vid%3D123". It is sent
                // whether or not the add succeeded.
                EventClickData ecData = new EventClickData("oc", "5", URLEncoder.encode("vid=" + data.listItem.videoId));
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(ecData);
            }
        }
    }

    private void showCacheAllDialog() {
        // Rebuilds pendingItems from scratch each time the dialog is requested.
        pendingItems.clear();
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        boolean isVip = userInfo != null && userInfo.isLogined() && userInfo.isVIP(); // 登陆用户状态
        int cacheAllNum = 0;
        if (mDatas != null && mDatas.size() > 0) {
            for (DownloadItem item : mDatas) {
                DownloadListEntity.DataBean.ListBean listItem = item.listItem;
                // Skips rows with status 0 and rows without a valid source. For non-VIP users it
                // also skips VIP-only videos and VIP-only qualities. Rows with a task in any
                // counted status are skipped too.
                if (item.listItem.status == 0) {
                    continue;
                }
                if (!item.hasValidSource) {
                    continue;
                }
                if (!isVip) { // 非 vip 不显示付费片
                    if (listItem.isVip == 1) {
                        continue;
                    }
                }
                if (item.sourceNeedVip && !isVip) {
                    continue;
                }
                if (item.downloadModel != null && item.downloadModel.getDownloadInfo() != null
                        && (item.downloadModel.getDownloadInfo().getStatus() == 4 ||
                                item.downloadModel.getDownloadInfo().getStatus() == 1 ||
                                item.downloadModel.getDownloadInfo().getStatus() == 2 ||
                                item.downloadModel.getDownloadInfo().getStatus() == 3 ||
                                item.downloadModel.getDownloadInfo().getStatus() == 5 ||
                                item.downloadModel.getDownloadInfo().getStatus() == 6 ||
                                item.downloadModel.getDownloadInfo().getStatus() == 11 ||
                                item.downloadModel.getDownloadInfo().getStatus() == 8 ||
                                item.downloadModel.getDownloadInfo().getStatus() == 10)) {
                    continue;
                }
                pendingItems.add(item);
                cacheAllNum++;
            }
        }

        // When nothing passes, the user gets a toast and the button is turned off; no dialog
        // opens.
        if (cacheAllNum == 0) {
            ToastUtil.showToastShort(R.string.download_non_avaiable_res_cache);
            if (tvCacheAll != null) {
                tvCacheAll.setEnabled(false);
            }
        } else {
            long cacheAllSize = 0;
            // The size is the sum, over pending items, of the file size for the current quality.
            // For example, 300000000 + 200000000 bytes is formatted as a single 500000000-byte
            // value.
            for (DownloadItem item : pendingItems) {
                for (DownloadListEntity.DataBean.ListBean.DownloadUrlBean downloadUrl : item.listItem.downloadUrl) {
                    if (definition == downloadUrl.definition) {
                        cacheAllSize += Long.parseLong(downloadUrl.fileSize);
                    }
                }
            }
            String costStorageStr = cacheAllSize != 0 ? StorageUtil.formatSize(cacheAllSize) : "";
            // 约需缓存数据块
            String costStr = getString(R.string.download_will_cost_storage); // 约需缓存：
            String totalAvailableStr = getString(R.string.download_total_available); // 磁盘可用：
            SpannableStringBuilder spnStr = new SpannableStringBuilder();
            ForegroundColorSpan costStorageSpan = new ForegroundColorSpan(mContext.getResources().getColor(com.cyvenor.live.R.color.skin_color_app_main));
            SpannableString costSpn = new SpannableString(costStorageStr);
            costSpn.setSpan(costStorageSpan, 0, costSpn.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            DownloadDirManager.getInstance().updateStorageInfo(); // 更新磁盘信息
            DownloadDirInfo downloadDir = DownloadDirManager.getInstance().getCurDownloadDir();
            String availableStr = downloadDir != null ? downloadDir.availableSizeDesc : ""; // 磁盘可用
            ForegroundColorSpan availableSpan = new ForegroundColorSpan(mContext.getResources().getColor(com.cyvenor.live.R.color.skin_color_app_main));
            SpannableString availableSpn = new SpannableString(availableStr);
            availableSpn.setSpan(availableSpan, 0, availableSpn.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The same styled text goes to the storage line and to the dialog body.
            spnStr.append(costStr).append(costSpn).append(",").append(totalAvailableStr).append(availableSpn);
            if (tvStorageInfo != null) {
                tvStorageInfo.setText("");
                tvStorageInfo.setText(spnStr);
            }

            // Click types: 17 when the dialog is shown, 18 on confirm, 19 on cancel.
            reportClickEvent(17, null);
            UserInterfaceHelper.dismiss(cacheAllDialog);
            cacheAllDialog = new CommonDialog(getActivity());
            String contentStr = String.format(getResources().getString(R.string.download_cache_all_confirm), cacheAllNum);
            cacheAllDialog.setCustomTitle(contentStr)
                    .setLeftButton(R.string.download_cancel)
                    .setCustomContent(spnStr)
                    .setRightButton(R.string.start_to_download)
                    .setDialogCanceledOnTouchOutside(false)
                    .setOnButtonClickedListener(new CommonDialog.OnButtonClickedListener(cacheAllDialog) {
                        @Override
                        public void onLeftButtonClicked() {
                            super.onLeftButtonClicked();
                            reportClickEvent(19, null);
                            updateStorageInfo(null);
                        }

                        @Override
                        public void onRightButtonClicked() {
                            super.onRightButtonClicked();
                            reportClickEvent(18, null);
                            // The button stays off until updateCacheAllEnabled, a successful load
                            // or a deletion turns it back on.
                            if (tvCacheAll != null) {
                                tvCacheAll.setEnabled(false);
                            }
                            addAllToDownloadList();
                        }
                    });
            cacheAllDialog.build();
        }
    }

    private void addAllToDownloadList() {
        // Adds every pending item by the same three routes as dealWithClick, but the dialog or
        // toast is shown once for the whole batch.
        StringBuilder cidBuilder = new StringBuilder();
        if (NetworkUtil.isMobileNetworkActive() && !MeSettingConfig.isDownloadNonWifi() && !DownloadHelper.isFreeOrdered()) {
            // 移动网络且不允许缓存 且不是随行付用户 -> 弹出开关提示框
            for (DownloadItem item : pendingItems) {
                if (addToDownloadList(item, 1) && item.listItem != null) {
                    cidBuilder.append(item.listItem.videoId).append(",");
                }
            }
            if (MeSettingConfig.isDownloadNonWiFiSwitched()) {
                if (MeSettingConfig.isDialogShowedAfterDownloadNonWiFiSwitched()) {
                    ToastUtil.showToastLong(R.string.download_not_wifi_toast);
                } else {
                    MeSettingConfig.setIsDialogShowedAfterDownloadNonWiFiSwitched(true);
                    showFreeDownloadDialogForList(pendingItems, freeInfo);
                }
            } else {
                showFreeDownloadDialogForList(pendingItems, freeInfo);
            }
        } else if (NetworkUtil.isMobileNetworkActive() && !MeSettingConfig.isDownloadNonWifi() && DownloadHelper.isFreeOrdered() && !isDefinitionAllowed(definition)) {
            // 移动网络且不允许缓存 且是随行付用户 不允许的清晰度 -> 弹出清晰度提示框
            for (DownloadItem item : pendingItems) {
                if (addToDownloadList(item, 1) && item.listItem != null) {
                    cidBuilder.append(item.listItem.videoId).append(",");
                }
            }
            if (MeSettingConfig.isDownloadNonWiFiSwitched()) {
                if (MeSettingConfig.isDialogShowedAfterDownloadNonWiFiSwitched()) {
                    ToastUtil.showToastLong(R.string.download_not_wifi_toast);
                } else {
                    MeSettingConfig.setIsDialogShowedAfterDownloadNonWiFiSwitched(true);
                    showFreeDefinitionDialog();
                }
            } else {
                showFreeDefinitionDialog();
            }
        } else {
            if (pendingItems != null && pendingItems.size() > 0) {
                for (DownloadItem item : pendingItems) {
                    if (addToDownloadListSilently(item) && item.listItem != null) {
                        cidBuilder.append(item.listItem.videoId).append(",");
                    }
                }
            }
        }

        // report
        if (!TextUtils.isEmpty(cidBuilder.toString())) {
            // The ids of added items build the report: "1,2,3," loses its trailing comma and is
            // sent encoded as "vid%3D1%2C2%2C3".
            cidBuilder.deleteCharAt(cidBuilder.length() - 1);
            EventClickData ecData = new EventClickData("oc", "5", URLEncoder.encode("vid=" + cidBuilder.toString()));
            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(ecData);
        }
    }

    private void showDeleteDialog(final DownloadItem item) {
        if (item == null) {
            return;
        }
        final DownloadListEntity.DataBean.ListBean downloadData = item.listItem;
        // Only rows with list data, a model and task info get a dialog.
        if (downloadData == null || item.downloadModel == null || item.downloadModel.getDownloadInfo() == null) {
            return;
        }
        UserInterfaceHelper.dismiss(deleteDialog);
        DownloadInfo downloadInfo = item.downloadModel.getDownloadInfo();
        if (downloadInfo != null) {
            int status = downloadInfo.getStatus();
            deleteDialog = new CommonExceptionDialog(getActivity());
            deleteDialog.setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener(deleteDialog) {
                @Override
                public void onLeftButtonClicked() {
                    super.onLeftButtonClicked();
                    UserInterfaceHelper.dismiss(vipDialog);
                }

                @Override
                public void onRightButtonClicked() {
                    super.onRightButtonClicked();
                    deleteDownload(item);
                }
            });
            switch (status) {
                case 1: // 正在下载
                    if (downloadInfo.getTotalSize() > 0) {
                        // Integer percent: 5 of 1000 bytes gives 0, which deletes at once with a
                        // toast; 50 of 1000 gives 5, which asks and shows "5%". The left button
                        // keeps downloading and the right one deletes. When the total is unknown,
                        // nothing happens.
                        long progress = downloadInfo.getCompleteSize() * 100 / downloadInfo.getTotalSize();
                        if (progress >= 1) {
                            deleteDialog.setExceptionTitle(String.format(mContext.getResources().getString(R.string.delete_download_tip), progress + "%"))
                                    .setLeftButton(R.string.delete_continue_download)
                                    .setRightButton(R.string.dialog_cancal_download);
                            deleteDialog.build();
                        } else {
                            ToastUtil.showToastShort(mContext.getResources().getString(R.string.delete_download_tips));
                            deleteDownload(item);
                        }
                    }
                    break;
                // Finished tasks always ask first.
                case 4://已下载完成
                    deleteDialog.setExceptionTitle(R.string.delete_download_task_alert)
                            .setLeftButton(R.string.cancel_str)
                            .setRightButton(com.rallerel.player.R.string.delete_str);
                    deleteDialog.build();
                    break;
                // Every other status, such as waiting or failed, is deleted without asking.
                default:
                    deleteDownload(item);
                    break;
            }
        } else {
            ToastUtil.showToastShort(mContext.getResources().getString(R.string.delete_download_tips));
            deleteDownload(item);
        }
    }

    private void deleteDownload(DownloadItem item) {
        // Deletes by the parsed int video id when external storage is available. Either way, the
        // row's model is cleared and the list and the cache-all button are refreshed.
        if (StorageUtil.externalStorageAvailable()) {
            DownloaderManager.getInstance().deleteDownload(NumericUtil.parseInt(item.listItem.videoId));
            ToastUtil.showToastShort(R.string.delete_from_download_list);
            // report
            if (item.downloadModel != null && item.downloadModel.getDownloadInfo() != null) {
                MLog.d("20", TAG, String.format("[离线下载列表页-删除任务] VID(%1$s) Name(%2$s) Path(%3$s) MediaType(%4$s)", item.listItem.videoId, item.listItem.name, item.downloadModel.getDownloadInfo().filePath, item.downloadModel.getDownloadInfo().mediaType));
            }
        } else {
            ToastUtil.showToastShort(R.string.can_not_find_sd_card);
        }
        item.downloadModel = null;
        UserInterfaceHelper.dismiss(vipDialog);
        sendMessage(MSG_REFRESH_ALL);
        if (tvCacheAll != null) {
            tvCacheAll.setEnabled(true);
        }
    }

    /**
     * Batch version of the free-data dialog, opened after the pending items went through
     * addToDownloadList. The report key joins buildVideoKey for each item with "&", e.g.
     * "10_20&10_21&". Paying sets goto_pay_free and opens the promotion page with code 777; the
     * settings choice opens the network settings.
     */
    private void showFreeDownloadDialogForList(final List<DownloadItem> items, final FreeInfoEntity freeInfo) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        UserInterfaceHelper.dismiss(freeDownloadDialog);
        freeDownloadDialog = new FreeDownloadDialog(getActivity(), R.style.FreeDialog, R.layout.layout_player_free_download_dialog);
        freeDownloadDialog.show(new FreeDialogListener() {
            @Override
            public void onWiFiOnlyClick() {
                UserInterfaceHelper.dismiss(freeDownloadDialog);
                ToastUtil.showToastShort(R.string.add_to_download_list);
                MLog.i("20", TAG, StringUtils.combineMsg("showFreeNotOrderedDialogBeforeDownload", "onWiFiOnlyClick"));
            }

            @Override
            public void onTipsPayFreeClick() {
                UserInterfaceHelper.dismiss(freeDownloadDialog);
                PreferencesUtil.putBoolean("goto_pay_free", true);
                WebActivity.startWebActivityForResult(getActivity(), freeInfo != null ? freeInfo.promotion_url : "", 777);
                if (mFreeReportProxy != null) {
                    String videoListKey = "";
                    for (DownloadItem item : items)
                        videoListKey = videoListKey + buildVideoKey(item) + "&";
                    mFreeReportProxy.touchPVReport(videoListKey, 6, FreeGuideData.getMName(), "app_touchpv_watch_downdaoliumovie");
                }
                MLog.i("20", TAG, StringUtils.combineMsg("showFreeNotOrderedDialogBeforeDownload", "tipsPayFreeClick"));
            }

            @Override
            public void onGoSettingClick() {
                UserInterfaceHelper.dismiss(freeDownloadDialog);
                NetworkSettingLauncher.startForResult(DownloadListFragment.this, REQUEST_CODE_NETWORK_SETTING);
                MLog.i("20", TAG, StringUtils.combineMsg("showFreeNotOrderedDialogBeforeDownload", "onGoSettingClick"));
            }
        }, freeInfo);
        if (mFreeReportProxy != null) {
            String videoListKey = "";
            for (DownloadItem item : items)
                videoListKey = videoListKey + buildVideoKey(item) + "&";
            mFreeReportProxy.dialogPVReport(videoListKey, 6, FreeGuideData.getMName(), "app_dialogpv_watch_downshow");
        }
        MLog.i("20", TAG, StringUtils.combineMsg("showFreeNotOrderedDialogBeforeDownload", "---show---"));
    }

    /**
     * Single-item version of the free-data dialog, with the same three choices and the key of one
     * item.
     */
    private void showFreeDownloadDialog(final DownloadItem item, final FreeInfoEntity freeInfo) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        UserInterfaceHelper.dismiss(freeDownloadDialog);
        freeDownloadDialog = new FreeDownloadDialog(getActivity(), R.style.FreeDialog, R.layout.layout_player_free_download_dialog);
        freeDownloadDialog.show(new FreeDialogListener() {
            @Override
            public void onWiFiOnlyClick() {
                UserInterfaceHelper.dismiss(freeDownloadDialog);
                ToastUtil.showToastShort(R.string.add_to_download_list);
                MLog.i("20", TAG, StringUtils.combineMsg("showFreeNotOrderedDialogBeforeDownload", "onWiFiOnlyClick"));
            }

            @Override
            public void onTipsPayFreeClick() {
                UserInterfaceHelper.dismiss(freeDownloadDialog);
                PreferencesUtil.putBoolean("goto_pay_free", true);
                WebActivity.startWebActivityForResult(getActivity(), freeInfo != null ? freeInfo.promotion_url : "", 777);
                if (mFreeReportProxy != null) {
                    mFreeReportProxy.touchPVReport(buildVideoKey(item), 6, FreeGuideData.getMName(), "app_touchpv_watch_downdaoliumovie");
                }
                MLog.i("20", TAG, StringUtils.combineMsg("showFreeNotOrderedDialogBeforeDownload", "tipsPayFreeClick"));
            }

            @Override
            public void onGoSettingClick() {
                UserInterfaceHelper.dismiss(freeDownloadDialog);
                NetworkSettingLauncher.startForResult(DownloadListFragment.this, REQUEST_CODE_NETWORK_SETTING);
                MLog.i("20", TAG, StringUtils.combineMsg("showFreeNotOrderedDialogBeforeDownload", "onGoSettingClick"));
            }
        }, freeInfo);
        if (mFreeReportProxy != null) {
            mFreeReportProxy.dialogPVReport(buildVideoKey(item), 6, FreeGuideData.getMName(), "app_dialogpv_watch_downshow");
        }
        MLog.i("20", TAG, StringUtils.combineMsg("showFreeNotOrderedDialogBeforeDownload", "---show---"));
    }

    private void showFreeDefinitionDialog() {
        // Shown to free-data users whose order does not allow the chosen quality. It checks
        // mActivity rather than getActivity, and its pay choice does nothing.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        UserInterfaceHelper.dismiss(freeDownloadDialog);
        freeDownloadDialog = new FreeDownloadDialog(mActivity, R.style.FreeDialog, R.layout.layout_player_free_download_dialog);
        freeDownloadDialog.show(new FreeDialogListener() {
            @Override
            public void onWiFiOnlyClick() {
                UserInterfaceHelper.dismiss(freeDownloadDialog);
                ToastUtil.showToastShort(R.string.add_to_download_list);
                MLog.i("20", TAG, StringUtils.combineMsg("showFreeDefinitionFailedDialogOnAddDownload", "onWiFiOnlyClick"));
            }

            @Override
            public void onGoSettingClick() {
                UserInterfaceHelper.dismiss(freeDownloadDialog);
                NetworkSettingLauncher.startForResult(DownloadListFragment.this, REQUEST_CODE_NETWORK_SETTING);
                MLog.i("20", TAG, StringUtils.combineMsg("showFreeDefinitionFailedDialogOnAddDownload", "onGoSettingClick"));
            }

            @Override
            public void onTipsPayFreeClick() {

            }
        }, true, false, null);
        MLog.i("20", TAG, StringUtils.combineMsg("showFreeDefinitionFailedDialogOnAddDownload", "---show---"));
    }

    private String buildVideoKey(DownloadItem item) {
        // Builds "clipId_videoId", treating a missing part as empty: clip "10" and video "20" give
        // "10_20", video only gives "_20", and neither gives "".
        if (item != null && item.listItem != null) {
            String clipId = item.listItem.clipId;
            String videoId = item.listItem.videoId;

            if (clipId == null) {
                clipId = "";
            }
            if (videoId == null) {
                videoId = "";
            }
            if ("".equals(videoId) && "".equals(clipId)) {
                return "";
            } else {
                return clipId + "_" + videoId;
            }
        }
        return "";
    }

    private boolean addToDownloadListSilently(DownloadItem item) {
        // Action 0 makes addToDownloadList show the added toast. The dialog routes pass 1 and
        // inform the user themselves.
        return addToDownloadList(item, 0);
    }

    @WithTryCatchRuntime
    private boolean addToDownloadList(DownloadItem data, int addAction) {
        if (data == null || data.listItem == null) {
            LogUtil.d(TAG, "addToDownloadList - data err");
            return false;
        }
        if (!StorageUtil.externalStorageAvailable()) { // sd卡不可用
            LogUtil.d(TAG, "addToDownloadList - can't find sdcard");
            ToastUtil.showToastShort(R.string.can_not_find_sd_card);
            return false;
        }

        DownloadListEntity.DataBean.ListBean listBean = data.listItem;
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        boolean isVip = userInfo != null && userInfo.isLogined() && userInfo.isVIP(); // 登陆用户状态

        // A VIP-only video for a non-VIP user builds a dialog that leads to the VIP page for this
        // video and clip.
        if (listBean.isVip == 1 && !isVip) { // 资源付费
            LogUtil.d(TAG, "addToDownloadList - collection need vip");
            String videoId = listBean.videoId;
            String clipId = listBean.clipId;

            UserInterfaceHelper.dismiss(vipDialog);
            vipDialog = new CommonAlertDialog(getActivity());
            vipDialog.setContent(R.string.download_vip_only1);
            vipDialog.setLeftButton(R.string.download_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserInterfaceHelper.dismiss(vipDialog);
                }
            });
            vipDialog.setRightButton(R.string.wanna_pay_vip, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserInterfaceHelper.dismiss(vipDialog);
                    MppEvent.setAct_clocation("21073");
                    WebActivity.startWebActivity(getActivity(), buildVipOpenUrl(com.cyvenor.personalcenter.config.VipUrlConfig.getVipOpenUrl(), videoId, clipId));
                }
            });
            return false;
        } else if (data.listItem.status == 0) { // 版权限制 不能下载
            LogUtil.d(TAG, "addToDownloadList - copyright limited");
            ToastUtil.showToastShort(R.string.video_download_not_available);
            return false;
        } else if (!data.hasValidSource) { // vip或付费清晰度 不能下载
            LogUtil.d(TAG, "addToDownloadList - no valid source");
            // The quality label is put in brackets, e.g. "[HD]"; it is empty when the view is
            // gone.
            String curDefinition = txtSelectDefinition != null ? "[" + txtSelectDefinition.getText() + "]" : "";
            ToastUtil.showToastShort(String.format(getResources().getString(R.string.download_no_valid_definition), curDefinition));
            return false;
        } else if (data.sourceNeedVip && !isVip) { // vip清晰度
            LogUtil.d(TAG, "addToDownloadList - source need vip");
            String videoId = listBean.videoId;
            String clipId = listBean.clipId;

            UserInterfaceHelper.dismiss(vipDialog);
            vipDialog = new CommonAlertDialog(getActivity());
            String definitionStr = txtSelectDefinition != null ? "[" + txtSelectDefinition.getText() + "]" : "";
            String contentStr = String.format(getResources().getString(R.string.download_vip_only2), definitionStr);
            vipDialog.setContent(contentStr);
            vipDialog.setLeftButton(R.string.download_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserInterfaceHelper.dismiss(vipDialog);
                }
            });
            vipDialog.setRightButton(R.string.wanna_pay_vip, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserInterfaceHelper.dismiss(vipDialog);
                    MppEvent.setAct_clocation("21073");
                    WebActivity.startWebActivity(getActivity(), buildVipOpenUrl(com.cyvenor.personalcenter.config.VipUrlConfig.getVipOpenUrl(), videoId, clipId));
                }
            });
            return false;
        }

        DownloadDirInfo downloadDir = DownloadDirManager.getInstance().getCurDownloadDir();
        // A missing directory triggers one re-initialisation before the add gives up.
        if (downloadDir == null) {
            MLog.d("20", TAG, "no cur dir, ask DownloadDirManager to initialize dirs again");
            DownloadDirManager.getInstance().initialize(); // 二次检查
        }

        downloadDir = DownloadDirManager.getInstance().getCurDownloadDir();
        if (downloadDir == null) {
            MLog.d("20", TAG, "still no cur dir, return");
            ToastUtil.showToastShort(R.string.cache_dir_no_cur_dir);
            return false;
        }

        boolean isPathOk = DownloadDirManager.getInstance().isWritablePath(downloadDir.path);
        if (!isPathOk) {
            MLog.d("20", TAG, "dir can't write! info: " + downloadDir.toString());
            ToastUtil.showToastShort(R.string.cache_dir_cant_write);
            return false;
        }

        // The domains are copied into the task below, so an empty list refuses the add.
        if (videoDomains == null || videoDomains.isEmpty()) {
            LogUtil.d(TAG, "addToDownloadList - no download domain");
            ToastUtil.showToastShort(R.string.unable_to_get_download_url);
            return false;
        }

        // 找到合适的清晰度
        DownloadListEntity.DataBean.ListBean.DownloadUrlBean downloadUrlBean = data.getDownloadUrlBean(definition);
        if (downloadUrlBean == null) {
            LogUtil.d(TAG, "addToDownloadList - no download url");
            ToastUtil.showToastShort(R.string.unable_to_get_download_url);
            return false;
        }

        String filePath = downloadDir.path;
        // "/sdcard/dl" becomes "/sdcard/dl/". With media type 0, the file name is the MD5 of
        // videoId plus desc, followed by ".mp4"; other media types store only the directory.
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        if (DownloaderManager.getInstance().getMediaType() == 0) {
            filePath = filePath + Md5Util.getMD5(listBean.videoId + listBean.desc) + ".mp4";
        }
        MLog.d("20", TAG, "new file task : " + filePath);
        LogUtil.d(TAG, "addToDownloadList - file path:" + filePath);

        DownloadInfo downloadInfo = new DownloadInfo();
        int videoId = NumericUtil.parseInt(listBean.videoId);
        downloadInfo.setVideoId(videoId);
        downloadInfo.setDataType(dataType);
        downloadInfo.setSeriesId(seriesId);
        downloadInfo.setCollectionId(-1);
        downloadInfo.setClipId(clipId);
        downloadInfo.setPlId(plId);
        downloadInfo.setPlayPriority(playPriority);
        if (txtSelectDefinition != null && txtSelectDefinition.getText() != null) {
            downloadInfo.setDefinitionName(txtSelectDefinition.getText().toString());
        }
        downloadInfo.setScreenMode(listBean.screenMode);
        // Collection info: type 0 has none, types 1 and 2 use clipInfo, type 3 uses plInfo, and
        // any other type tries clipInfo and then plInfo. A missing source gives id -1 with an
        // empty name and image.
        switch (dataType) {
            case 0: // 单视频
                downloadInfo.setCollectionId(-1);
                downloadInfo.setCollectionName("");
                downloadInfo.setCollectionImage("");
                break;
            case 1:
            case 2: // clip
                if (clipInfo != null) {
                    downloadInfo.setCollectionId(NumericUtil.parseInt(clipInfo.clipId, -1));
                    downloadInfo.setCollectionName(clipInfo.clipName);
                    downloadInfo.setCollectionImage(clipInfo.image);
                } else {
                    downloadInfo.setCollectionId(-1);
                    downloadInfo.setCollectionName("");
                    downloadInfo.setCollectionImage("");
                }
                break;
            case 3: // pl
                if (plInfo != null) {
                    downloadInfo.setCollectionId(plInfo.plId);
                    downloadInfo.setCollectionName(plInfo.plName);
                    downloadInfo.setCollectionImage(plInfo.image);
                } else {
                    downloadInfo.setCollectionId(-1);
                    downloadInfo.setCollectionName("");
                    downloadInfo.setCollectionImage("");
                }
                break;
            default://默认为clip
                if (clipInfo != null) {
                    downloadInfo.setCollectionId(NumericUtil.parseInt(clipInfo.clipId, -1));
                    downloadInfo.setCollectionName(clipInfo.clipName);
                    downloadInfo.setCollectionImage(clipInfo.image);
                } else if (plInfo != null) {
                    downloadInfo.setCollectionId(plInfo.plId);
                    downloadInfo.setCollectionName(plInfo.plName);
                    downloadInfo.setCollectionImage(plInfo.image);
                } else {
                    downloadInfo.setCollectionId(-1);
                    downloadInfo.setCollectionName("");
                    downloadInfo.setCollectionImage("");
                }
                break;
        }
        downloadInfo.setCompleteSize(0L);
        downloadInfo.setTotalSize(0L);
        downloadInfo.setSpeed(0);
        downloadInfo.setRootId(0);
        downloadInfo.setVideoIndex(listBean.videoIndex);
        downloadInfo.setImage(listBean.image);
        downloadInfo.setName(listBean.name);
        downloadInfo.setDefinition(definition);
        downloadInfo.setDomains(DownloadInfo.parseDomainList(videoDomains));
        // New tasks start in status 2, which the rows show as waiting.
        downloadInfo.setStatus(2);
        downloadInfo.setFilePath(filePath);
        downloadInfo.setFileSize(downloadUrlBean.fileSize);
        downloadInfo.setFname(listBean.fname);
        downloadInfo.setNdesc(listBean.ndesc);
        downloadInfo.setNname(listBean.nname);
        downloadInfo.setNtitle(listBean.ntitle);
        downloadInfo.setMediaType(DownloaderManager.getInstance().getMediaType());
        DownloaderManager.getInstance().addDownload(downloadInfo, addAction);

        // A parsed id of 0 is reported for tracking, after the task has already been added.
        if (videoId == 0) {
            ProblemTrackUtil.reportDownloadVideoIdNullInfo(downloadInfo, "add download database");
        }

        switch (addAction) {
            case 0:
                ToastUtil.showToastShort(R.string.add_to_download_list);
                break;
            default:
                break;
        }

        MLog.d("20", TAG, String.format("[离线下载列表页-添加任务] VID(%1$s) Name(%2$s) Definition(%3$s) Path(%4$s) FileSize(%5$s) MediaType(%6$s) 允许流量下载(%7$s)", listBean.videoId, listBean.name, String.valueOf(definition), filePath, downloadUrlBean.fileSize, downloadInfo.mediaType, String.valueOf(MeSettingConfig.isDownloadNonWifi())));

        // Each successful add posts an offline ad request for that video.
        sendMessage(MSG_SHOW_AD, listBean.videoId);
        return true;
    }


    /**
     * 检查清晰度是否在允许列表中
     */
    private boolean isDefinitionAllowed(int definition) {
        // Negative qualities are refused, and a missing or empty allowed list permits all.
        // Otherwise the number is matched as a string: 2 is allowed when the list holds "2".
        if (definition < 0)
            return false;
        if (DownloadHelper.allowedDefinitions == null || DownloadHelper.allowedDefinitions.size() == 0)
            //默认全部允许
            return true;
        if (DownloadHelper.allowedDefinitions.contains(String.valueOf(definition)))
            return true;
        return false;
    }

    /**
     * Prefers the server's name for the current quality, with the last match winning. If nothing
     * matches, it uses the local quality_arr entry at that index, when the index is in range.
     */
    private void updateDefinitionText() {
        if (definitionList == null || definitionList.isEmpty()) {
            return;
        }

        boolean match = false;
        for (DownloadListEntity.DataBean.DefinitionListBean info : definitionList) {
            if (definition == info.definition) {
                match = true;
                if (txtSelectDefinition != null) {
                    txtSelectDefinition.setText(TextUtils.isEmpty(info.name) ? "" : info.name);
                }
            }
        }
        if (!match) { // 如果找不到 使用本地清晰度列表
            String[] definitionArr = getActivity().getResources().getStringArray(R.array.quality_arr);
            if (definition < definitionArr.length) {
                if (txtSelectDefinition != null) txtSelectDefinition.setText(definitionArr[definition]);
            }
        }
    }

    /**
     * Implemented by the host activity. The close button casts getActivity() to it, so a host
     * without it throws ClassCastException.
     */
    public interface CloseListener {
        void onCloseDownloadList();
    }

    /** What the hosts of the list implement: CloseListener under the name they use. */
    public interface DownloadListCallback extends CloseListener {
    }

    /**
     * Click types: 20 for the preview-cache entry and 16 for the cache-all button.
     */
    @WithTryCatchRuntime
    @OnClick({R.id.ivDownloadClose, R.id.ll_preview_cache, R.id.tv_cache_all, R.id.txtSelectDefinition})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivDownloadClose:
                CloseListener callback = (CloseListener) getActivity();
                if (callback != null) {
                    callback.onCloseDownloadList();
                }
                break;
            case R.id.ll_preview_cache:
                this.reportClickEvent(20, null); // 预览缓存
                startActivity(new Intent(getActivity(), DownloadActivity.class));
                break;
            case R.id.tv_cache_all:
                this.reportClickEvent(16, null);
                showCacheAllDialog();
                break;
            case R.id.txtSelectDefinition:
                showDefinitionDialog(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Delegates to the shared color parser, with defColor as the fallback.
     */
    public int parseColor(String colorStr, int defColor) {
        return MgtvColor.parseColor(colorStr, defColor);
    }

    /**
     * Closes all five dialogs this fragment can show; the rows stay as they are.
     */
    public void onLandscape() {
        UserInterfaceHelper.dismiss(vipDialog);
        UserInterfaceHelper.dismiss(definitionDialog);
        UserInterfaceHelper.dismiss(freeDownloadDialog);
        UserInterfaceHelper.dismiss(cacheAllDialog);
        UserInterfaceHelper.dismiss(deleteDialog);
    }

    /**
     * Builds one 50 dp row per server quality in a transparent dialog that slides in over a
     * shadow. Nothing opens without a definitionList. The current quality is marked selected, and
     * a label appears when its cornerLabelStyle has text.
     */
    private void showDefinitionDialog(Context context) {
        if (definitionList == null || definitionList.isEmpty()) {
            return;
        }
        // The user is read once, when the dialog opens; clicks use that snapshot.
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        UserInterfaceHelper.dismiss(definitionDialog);
        definitionDialog = new Dialog(context, com.cyvenor.live.R.style.MGTransparentDialog);
        View contentView = View.inflate(context, R.layout.dialog_download_definition, null);
        final View vShadow = contentView.findViewById(R.id.vShadow);
        final LinearLayout definitionView = (LinearLayout) contentView.findViewById(R.id.llDefinitionView);
        definitionView.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < definitionList.size(); i++) {
            final DownloadListEntity.DataBean.DefinitionListBean definitionBean = definitionList.get(i);
            RelativeLayout layout = (RelativeLayout) View.inflate(context, R.layout.layout_download_difinition_view, null);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(context, 50)));
            TextView tvDefinition = (TextView) layout.findViewById(R.id.txtDefinitionName);
            LinearLayout llLabel = (LinearLayout) layout.findViewById(com.rallerel.player.R.id.llLabel);
            tvDefinition.setText(definitionBean.name);
            if (definition == definitionBean.definition) {
                tvDefinition.setSelected(true);
            }
            if (definitionBean.cornerLabelStyle != null && !TextUtils.isEmpty(definitionBean.cornerLabelStyle.font)) {
                llLabel.setVisibility(View.VISIBLE);
            } else {
                llLabel.setVisibility(View.INVISIBLE);
            }
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click after the fragment is destroyed only closes the dialog.
                    if (isDestroyed()) {
                        UserInterfaceHelper.dismiss(definitionDialog);
                        return;
                    }
                    // For a non-VIP user, a paid quality does not change the selection. Instead it
                    // reports the buy entrance and shows the quality's tips, with a confirm button
                    // leading to the VIP page. The clip id comes from the first row that has list
                    // data.
                    if (definitionBean.needPay == 1) { // 付费
                        boolean isVip = userInfo != null && userInfo.isLogined() && userInfo.isVIP();
                        if (!isVip) {

                            DownloadListEntity.DataBean.ListBean curListBean = null;
                            if (!CollectionUtil.isEmpty(mDatas)) {
                                for (DownloadItem item : mDatas) {
                                    if (item != null && item.listItem != null) {
                                        curListBean = item.listItem;
                                        break;
                                    }
                                }
                            }
                            String clipId = curListBean != null ? curListBean.clipId : null;
                            MppEvent.setAct_clocation("1080");
                            MppEvent.createEvent(ImgoApplication.getContext()).sendMppOpenVipData(Constants.YF_OPEN, AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(), "D_P", videoId, "", clipId, plId, "", fstlvlId, "", "show", "0", "", "");

                            UserInterfaceHelper.dismiss(definitionDialog);
                            // The report key is plId when the fragment has no clipId, and
                            // "clipId_videoId" otherwise, e.g. "10_20".
                            VipEventHelper.reportBehaviorBuyEntrance(getActivity(), TextUtils.isEmpty(DownloadListFragment.this.clipId) ? plId : DownloadListFragment.this.clipId + "_" + videoId, 6, "app_dialogpv_play_downloadblue");
                            UserInterfaceHelper.dismiss(vipDialog);
                            vipDialog = new CommonAlertDialog(getActivity());
                            vipDialog.setContent(definitionBean.tips);
                            vipDialog.setLeftButton(com.rallerel.base.R.string.cancel, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    UserInterfaceHelper.dismiss(vipDialog);
                                }
                            });
                            final String clipIdForVip = clipId;
                            vipDialog.setRightButton(R.string.sure, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    UserInterfaceHelper.dismiss(vipDialog);
                                    MppEvent.setAct_clocation("21080");
                                    WebActivity.startWebActivity(getActivity(), buildVipOpenUrl(com.cyvenor.personalcenter.config.VipUrlConfig.getVipOpenUrl(), videoId, clipIdForVip));
                                }
                            });
                            return;
                        }
                    }

                    // The field keeps the chosen value, but the stored setting is capped at 3.
                    // Picking 4 uses 4 now and restores 3 on the next open.
                    definition = definitionBean.definition;
                    MeSettingConfig.setDownloadResolution(Math.min(definition, 3));
                    if (txtSelectDefinition != null) {
                        txtSelectDefinition.setText(definitionBean.name);
                    }
                    vShadow.startAnimation(AnimationUtils.loadAnimation(context, com.cyvenor.live.R.anim.fade_out));
                    // The panel slides down by its own height over 200 ms; only then is the dialog
                    // closed and MSG_REFRESH_DEFINITION posted.
                    definitionView.startAnimation(AnimationUtil.getTranslateAnimation(0f, 0f, 0f, definitionView.getHeight(), 200, new AnimationUtil.BaseAnimCallBack() {
                        @Override
                        public void animationEnd() {
                            super.animationEnd();
                            definitionView.setVisibility(View.INVISIBLE);
                            UserInterfaceHelper.dismiss(definitionDialog);
                            sendMessage(MSG_REFRESH_DEFINITION);
                        }
                    }));
                }
            });
            definitionView.addView(layout);
        }
        // Tapping the shadow closes the dialog with the same animation and leaves the quality
        // unchanged.
        vShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vShadow.startAnimation(AnimationUtils.loadAnimation(context, com.cyvenor.live.R.anim.fade_out));
                definitionView.startAnimation(AnimationUtil.getTranslateAnimation(0f, 0f, 0f, definitionView.getHeight(), 200, new AnimationUtil.BaseAnimCallBack() {
                    @Override
                    public void animationEnd() {
                        super.animationEnd();
                        definitionView.setVisibility(View.INVISIBLE);
                        UserInterfaceHelper.dismiss(definitionDialog);
                    }
                }));
            }
        });
        definitionDialog.setContentView(contentView);
        definitionDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                vShadow.startAnimation(AnimationUtils.loadAnimation(context, com.cyvenor.live.R.anim.fade_in));
                // On show, the panel slides up from its own height to 0 over 200 ms.
                definitionView.startAnimation(AnimationUtil.getTranslateAnimation(0f, 0f, definitionView.getHeight(), 0f, 200, new AnimationUtil.BaseAnimCallBack() {
                    @Override
                    public void animationEnd() {
                        super.animationEnd();
                        definitionView.setVisibility(View.VISIBLE);
                    }
                }));
            }
        });
        definitionDialog.show();
    }

    /**
     * Sets the event's PT value to "0" before building. plId and fstlvlId come from the fragment;
     * vid and clipId come from the caller.
     */
    final String buildVipOpenUrl(String url, String vid, String clipId) {
        MppEvent mppEvent = MppEvent.createEvent(ImgoApplication.getContext());
        mppEvent.setPT("0");
        return mppEvent.getMppOpenVipSplicingUrl(url, Constants.YF_OPEN, AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(), "D_P", vid, "", clipId, plId, "", fstlvlId, "", "vip", "0", "", "");
    }

    /**
     * A null color is parsed as an empty string, with 0 as the fallback. The shape rounds only the
     * top-right and bottom-left corners, by 8 dp.
     */
    private GradientDrawable color2Drawable(String color) {
        color = color != null ? color : "";
        int defColor = 0;
        int color1 = MgtvColor.parseColor(color, defColor);
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setColor(color1);
        float itemCorner = ScreenUtil.dip2px(BaseApplication.getContext(), 8);
        shapeDrawable.setCornerRadii(new float[]{0, 0, itemCorner, itemCorner, 0, 0, itemCorner, itemCorner});
        return shapeDrawable;
    }

    public void reportClickEvent(int clickType, String cpid) {
        // The cpid argument becomes the event's value, or an empty string when it is null.
        EventClickData eventClickData = new EventClickData("pfc", String.valueOf(clickType), cpid != null ? cpid : "");
        eventClickData.setCpid(videoId); // videoId not clipId
        ClickEvent.createEvent(ImgoApplication.getContext()).reportData(eventClickData);
    }

    /**
     * Reports the outcome of a full load. onSuccess and onFailure switch between the list and the
     * empty view, and onFinish hides the spinner used inside the player. Failure paths call
     * onFinish first; success paths call onSuccess first.
     */
    public interface LoadCallback {
        void onSuccess();

        void onFailure(int code, String msg);

        void onFinish();
    }

    LoadCallback loadCallback = new LoadCallback() {

        @Override
        public void onSuccess() {
            // Does nothing once the views are unbound.
            if (llEmptyView == null) {
                return;
            }
            llEmptyView.setVisibility(View.GONE);
            // A successful load re-enables cache-all, even if a failure had turned it off.
            if (tvCacheAll != null && !tvCacheAll.isEnabled()) {
                tvCacheAll.setEnabled(true);
            }
            if (rvPlayerDownload.getVisibility() != View.VISIBLE) {
                rvPlayerDownload.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            // Failure hides the list, shows the empty view, reports a page-load failure and turns
            // cache-all off.
            if (llEmptyView != null) {
                rvPlayerDownload.setVisibility(View.GONE);
                llEmptyView.setVisibility(View.VISIBLE);
                UeecReporterUtil.reportPageLoadFailed("离线下载列表界面为异常", UeecReporterUtil.getDownloadLob());
            }
            if (tvCacheAll != null) {
                tvCacheAll.setEnabled(false);
            }
        }

        @Override
        public void onFinish() {
            // The spinner is only shown inside the player, so it is only hidden there.
            if (fromVod && rlLoadingView != null) {
                rlLoadingView.setVisibility(View.GONE);
            }
        }
    };

}
