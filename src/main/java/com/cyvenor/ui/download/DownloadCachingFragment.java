/*
 * Lists the download tasks that are still unfinished and lets the user pause or resume one task or
 * all of them, select and delete tasks in an edit mode, pick how many downloads run in parallel,
 * and start a timed express-download trial or open the VIP page. Listeners registered with
 * DownloaderManager, NetworkManager and SessionManager pass their events on as messages through
 * sendMessage, and onHandleMessage applies them to the list, the selection map and the adapter.
 * init runs on every onResume and rebuilds cachingList, selectedMap and the adapter from the
 * manager's list, so click handlers and message cases depend on it having run first. Listeners are
 * registered in onInitializeData and init and are all removed in onDestroy.
 */
package com.cyvenor.ui.download;

import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallerel.framework.animation.interpolator.ease.EaseQuadOutInterpolator;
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
import com.rallerel.imgo.network.NetworkManager;
import com.rallerel.imgo.network.OnNetworkChangedListener;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.MeSettingConfig;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.SimpleAnimationListener;
import com.rallerel.imgo.widget.shape.ImgoRoundRectShape;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.rallerel.player.report.proxy.FreeReportProxy;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.offline.DownloadListener2;
import com.cyvenor.offline.DownloadModel;
import com.cyvenor.offline.DownloaderManager;
import com.cyvenor.offline.OfflineTask;
import com.cyvenor.offline.cache.DownloadDirInfo;
import com.cyvenor.offline.cache.DownloadDirManager;
import com.cyvenor.offline.dialog.FreeDownloadDialog;
import com.cyvenor.offline.dialog.OnFreeDownloadDialogListener;
import com.cyvenor.personalcenter.config.VipUrlConfig;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.BasePvLob;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.download.adapter.CachingAdapter;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Download: 正在缓存
 *
 * 缓存列表中显示没有完全下载的剧集
 *
 */
public class DownloadCachingFragment extends RootFragment {
    private static final String TAG = "DCachingFragment";

    @BindView(R.id.rvList)
    public MGRecyclerView mRecyclerView;
    @BindView(R.id.llDelete)
    public LinearLayout mLlDelete;
    @BindView(R.id.btnSelectAll)
    public TextView mBtnSelectAll;
    @BindView(R.id.btnDelete)
    public TextView mBtnDelete;
    @BindView(com.cyvenor.live.R.id.tvRight)
    public TextView mTvRight;

    @BindView(R.id.rl_footer_info)
    public RelativeLayout mRlStorageInfo;

    @BindView(R.id.tvStorageInfo)
    public TextView mTvStorageInfo;

    @BindView(R.id.tvPauseAll)
    public TextView mTvPauseAll;

    @BindView(R.id.llMaxTaskNum)
    public LinearLayout mLlMaxTaskNum;

    @BindView(R.id.tvMaxTaskNum)
    public TextView mTvMaxTaskNum;

    @BindView(R.id.llHelp)
    public LinearLayout mLlHelp;

    /**
     * Created and registered with DownloaderManager only once, in the first init; the null check
     * stops every later onResume from adding another listener. Removed and cleared in onDestroy.
     */
    private DownloadListener2 downloaderListener;

    //region VIP试看
    @BindView(R.id.rlVipExpress)
    public RelativeLayout mRlVipExpress;
    @BindView(R.id.tvOpenVip)
    public TextView mTvOpenVip;
    @BindView(R.id.tvTry)
    public TextView mTvTry;
    @BindView(R.id.tvCountDown)
    public TextView mTvCountDown;
    /**
     * Receives the countdown ticks and the finish event of the express trial from
     * DownloaderManager and turns them into MSG_COUNT_DOWN_TICK and MSG_COUNT_DOWN_FINISH
     * messages.
     */
    private TryExpressListener tryExpressListener;
    //endregion

    private OnNetworkChangedListener networkListener;
    /**
     * A VIP user gets false, so the express banner is hidden. Any other user, or no user, gets
     * true only when expressDownloadEnabled is 1. Because the result goes out as a message, the
     * view change happens in onHandleMessage and not inside the callback.
     */
    private SessionManager.OnSessionChangedListener sessionListener = new SessionManager.OnSessionChangedListener() {
        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            if (userInfo != null && userInfo.isVIP()) {
                sendMessage(MSG_VIP_CHANGED, false); // 切换为会员，需要隐藏VIP入口
            } else {
                sendMessage(MSG_VIP_CHANGED, DownloaderManager.expressDownloadEnabled == 1); // 切换为非会员，需要显示VIP入口
            }
        }
    };
    /**
     * The full list returned by DownloaderManager.getDownloadList in init; delete removes the
     * deleted models from it as well as from cachingList.
     */
    private List<DownloadModel> downloadModels = null;
    /**
     * The models actually shown, in the same order as downloadModels; an index into this list is
     * the adapter position, so onHandleMessage and the item click listener both index it directly.
     */
    List<DownloadModel> cachingList = null;
    /**
     * Keyed by video id, true when that task is selected in edit mode; a missing key reads as
     * false. Two tasks with the same video id would share one entry.
     */
    SparseBooleanArray selectedMap;

    /* 数据绑定 */
    CachingAdapter adapter;
    /**
     * Message codes for onHandleMessage. MSG_ITEM_CHANGED and MSG_ITEM_REMOVED carry a
     * DownloadModel, MSG_VIP_CHANGED a Boolean, MSG_COUNT_DOWN_TICK an Integer of seconds left,
     * and MSG_COUNT_DOWN_FINISH nothing.
     */
    public static final int MSG_ITEM_CHANGED = 1;
    public static final int MSG_ITEM_REMOVED = 2;
    public static final int MSG_VIP_CHANGED = 3;
    public static final int MSG_COUNT_DOWN_TICK = 4;
    public static final int MSG_COUNT_DOWN_FINISH = 5;

    /* 状态 */
    @SaveState
    boolean editMode = false;
    /**
     * True when every listed task counts as paused; it decides whether the pause-all button
     * resumes everything or pauses everything. editMode, saved with it, switches item clicks from
     * pause/resume to selection.
     */
    @SaveState
    private boolean allPaused = false;
    /**
     * Kept in step with the select-all label by updateSelectionState and selectAll; selectAll
     * reads it to decide between clearing and setting every selection.
     */
    @SaveState
    private boolean allSelected = false;
    @SaveState
    private int footerHeight;
    /**
     * Held so that a dialog still open is dismissed before a new one is built, and so onDestroy
     * can close it.
     */
    private BaseDynamicRender maxTaskNumDialog;
    private FreeDownloadDialog notWifiDialog;
    protected FreeReportProxy mFreeReportProxy;

    public static DownloadCachingFragment newInstance() {
        return new DownloadCachingFragment();
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_download_caching;
    }

    /**
     * Styles the buttons, sets up the list and decides the starting state of the express-trial
     * banner; list data is loaded later, in init.
     */
    @Override
    protected void onInitializeUI(View view, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(view, savedInstanceState);
        // Progress updates arrive as notifyItemChanged calls, so change animations are turned off
        // to stop rows cross-fading on every update.
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        //给按钮添加圆角。
        mTvTry.setBackground(
                new ShapeDrawable(new ImgoRoundRectShape().setRoundSize(ScreenUtil.dip2px(getActivity(), 13)).
                        setColor(ContextCompat.getColor(getActivity(), com.cyvenor.live.R.color.color_v60_bg_primary))));
        mTvOpenVip.setBackground(
                new ShapeDrawable(new ImgoRoundRectShape().setRoundSize(ScreenUtil.dip2px(getActivity(), 13)).
                        setColor(ContextCompat.getColor(getActivity(), com.cyvenor.live.R.color.color_v60_vip))));
        mTvCountDown.setBackground(
                new ShapeDrawable(new ImgoRoundRectShape().setRoundSize(ScreenUtil.dip2px(getActivity(), 13)).
                        setColor(ContextCompat.getColor(getActivity(), com.cyvenor.live.R.color.color_v60_bg_reference))));

        // The pause-all and max-task buttons use a 4dp corner radius, while the trial, open-VIP
        // and countdown buttons above use 13dp.
        mTvPauseAll.setBackground(
                new ShapeDrawable(new ImgoRoundRectShape().setRoundSize(ScreenUtil.dip2px(getActivity(), 4)).
                        setColor(ContextCompat.getColor(getActivity(), com.cyvenor.live.R.color.color_v60_bg_primary))));
        mLlMaxTaskNum.setBackground(
                new ShapeDrawable(new ImgoRoundRectShape().setRoundSize(ScreenUtil.dip2px(getActivity(), 4)).
                        setColor(ContextCompat.getColor(getActivity(), com.cyvenor.live.R.color.color_v60_bg_primary))));

        // The help entry is shown only when the config turns download feedback on.
        if (DownloaderManager.sDebugEnabled) {
            mLlHelp.setVisibility(View.VISIBLE);
            // Corner radius is 18dp, with only the first two flags of setRoundFlag set, so not
            // every corner is rounded.
            mLlHelp.setBackground(
                    new ShapeDrawable(new ImgoRoundRectShape().setRoundSize(ScreenUtil.dip2px(getActivity(), 18)).
                            setRoundFlag(true, true, false, false)
                            .setColor(ContextCompat.getColor(getActivity(), com.cyvenor.live.R.color.color_v60_bg_card))));
        }

        // 49dp converted to pixels for the current screen density.
        this.footerHeight = ScreenUtil.dip2px(getActivity(), 49);

        mRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getActivity()));

        // The banner shows only when express download is enabled (value 1) and the user is not
        // VIP. Inside, nothing changes unless activeTrialSecond is positive. With debugEnabled
        // set, the countdown shows activeTrialSecond right away.
        if (DownloaderManager.expressDownloadEnabled == 1) {
            if (!SessionManager.isUserVIP()) {
                mRlVipExpress.setVisibility(View.VISIBLE);
                if (DownloaderManager.activeTrialSecond > 0) {
                    if (DownloaderManager.debugEnabled) {
                        mTvTry.setVisibility(View.GONE);
                        mTvCountDown.setText(this.getString(R.string.download_try_express_count_down, DownloaderManager.activeTrialSecond));
                        mTvCountDown.setVisibility(View.VISIBLE);
                    } else {
                        // Otherwise the try button comes back when the stored trial date is not
                        // today, or when it is today but activeTrialSecond is below
                        // expressTrialSecond. Example: stored date is today and both values are
                        // equal, so neither branch runs and the views keep their layout
                        // visibility.
                        if (DateUtil.getCurrentDateToInt() != PreferencesUtil.getInt("pref_key_try_express_date")) {
                            mTvCountDown.setVisibility(View.GONE);
                            mTvTry.setVisibility(View.VISIBLE);
                        } else if (DateUtil.getCurrentDateToInt() == PreferencesUtil.getInt("pref_key_try_express_date")
                                && DownloaderManager.activeTrialSecond < DownloaderManager.expressTrialSecond) {
                            mTvCountDown.setVisibility(View.GONE);
                            mTvTry.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        mFreeReportProxy = new FreeReportProxy();

        if (networkListener == null) {
            networkListener = new OnNetworkChangedListener() {
                @Override
                public void onNetworkChanged(int networkType) {
                    // The adapter is rebuilt in every init, so the network type is pushed only
                    // into the adapter that exists when the change arrives.
                    if (adapter != null) {
                        adapter.mNetworkType = networkType;
                    }
                }
            };
        }
        if (tryExpressListener == null) {
            tryExpressListener = new TryExpressListener(this);
        }
        NetworkManager.getInstance().addOnNetworkChangeListener(networkListener);
        SessionManager.getInstance().addOnSessionChangedListener(sessionListener);
        DownloaderManager.getInstance().addTryExpressListener(tryExpressListener);
    }

    @Override
    public void onResume() {
        // init runs on every resume, so the list is rebuilt from the manager each time the page
        // comes back. The page view is then reported through both the old and the new reporter.
        super.onResume();
        this.init();
        OldPvReportCompat.sendPVData("4", "");
        BasePvLob cembedPvLob = new BasePvLob();
        ReportManager.getInstance().reportPv("v_zhengzaihuancun", cembedPvLob);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        int msgType = msg.what;
        switch (msgType) {
            // indexOf relies on DownloadModel equality. When the model is found, only that row is
            // refreshed and the inner break leaves the switch. A null object, or a model not in
            // cachingList, falls through to a full refresh.
            case DownloadCachingFragment.MSG_ITEM_CHANGED:
                if (adapter != null) {
                    if (msg.obj != null) {
                        int position = cachingList.indexOf((DownloadModel) msg.obj);
                        if (position >= 0) {
                            adapter.notifyItemChanged(position);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case DownloadCachingFragment.MSG_ITEM_REMOVED:
                DownloadModel model = (DownloadModel) msg.obj;
                if (model != null) {
                    // videoId stays 0 when the info has no video id, so the delete from
                    // selectedMap then targets key 0.
                    int videoId = 0;
                    DownloadInfo downloadInfo = model.getDownloadInfo();
                    if (downloadInfo != null) {
                        if (downloadInfo.getVideoId() != null) {
                            videoId = downloadInfo.getVideoId();
                        }

                        // Removing from cachingList alone keeps the adapter's positions in line
                        // with the list before update is called with it.
                        if (cachingList != null && !cachingList.isEmpty()) {
                            cachingList.remove(model);
                        }

                        if (selectedMap != null) {
                            selectedMap.delete(videoId);
                        }

                        if (adapter != null) {
                            adapter.update(cachingList, editMode, selectedMap);
                        }

                        this.updatePauseAllButton();
                        this.updateStorageInfo();

                        // When the last task is gone, the activity is closed, but only while this
                        // fragment is really visible; delete, by contrast, closes it without
                        // checking visibility.
                        if (cachingList != null && cachingList.size() == 0) {
                            if (getActivity() != null && getRealVisible()) {
                                getActivity().finish();
                            }
                        }
                    }
                }
                break;
            case DownloadCachingFragment.MSG_VIP_CHANGED:
                // Unboxes the Boolean sent by sessionListener. The max-task label is then re-read
                // from DownloaderManager so it matches the count in force after the user change.
                boolean showExpress = (boolean) msg.obj;
                //onSessionChange的回调
                mRlVipExpress.setVisibility(showExpress ? View.VISIBLE : View.GONE);
                this.updateMaxTaskNumText();
                break;
            case DownloadCachingFragment.MSG_COUNT_DOWN_TICK:
                //如果已经在倒计时中，则只修改倒计时秒数
                if (mTvTry.getVisibility() != View.GONE) {
                    mTvTry.setVisibility(View.GONE);
                }
                if (mTvCountDown.getVisibility() != View.VISIBLE) {
                    mTvCountDown.setVisibility(View.VISIBLE);
                }

                int second = (int) msg.obj;
                // A count of zero or below hides the countdown instead of showing "0".
                if (second > 0) {
                    mTvCountDown.setText(this.getString(R.string.download_try_express_count_down, second));
                } else {
                    mTvCountDown.setVisibility(View.GONE);
                }
                break;
            case DownloadCachingFragment.MSG_COUNT_DOWN_FINISH:
                mTvCountDown.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @WithTryCatchRuntime
    private void init() {
        // Registered in init rather than onInitializeData, so the first resume registers it.
        if (null == downloaderListener) {
            downloaderListener = new DownloaderListener(this);
            DownloaderManager.getInstance().addDownloaderListener(downloaderListener);
        }

        downloadModels = DownloaderManager.getInstance().getDownloadList();
        // Fresh list and map on every call, so selections made before the fragment paused are
        // dropped; editMode itself is kept and passed to the new adapter.
        cachingList = new ArrayList<>();
        selectedMap = new SparseBooleanArray();
        DownloadModel model;
        DownloadInfo info;
        // Keeps each model that has info and whose status is not 4, and gives each an unselected
        // entry. Example: statuses 1, 4 and 3 give a two-item cachingList with two false entries.
        for (int i = 0; i < downloadModels.size(); i++) {
            model = downloadModels.get(i);
            info = model.getDownloadInfo();
            if (info != null && 4 != info.getStatus()) {
                cachingList.add(model);
                selectedMap.put(info.getVideoId(), false);
            }
        }

        // With an empty list the pause-all state is left alone; updatePauseAllButton also returns
        // early for a single task.
        if (cachingList.size() > 0) {
            this.updatePauseAllButton();
        }

        // A new adapter is built around the same cachingList and selectedMap objects, so later
        // changes to them only need a notify call.
        adapter = new CachingAdapter(this.getActivity(), cachingList, editMode, selectedMap);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(mOnItemClickListener);
        // The three refresh calls read cachingList and selectedMap, so they come after both are
        // rebuilt.
        this.updateMaxTaskNumText();
        this.updateSelectionState();
        this.updateStorageInfo();
        MLog.i("20", TAG, String.format("Init CachingCount(%1$s)", cachingList.size()));
    }

    @OnClick({R.id.btnSelectAll, R.id.btnDelete, com.cyvenor.live.R.id.llBackView, com.cyvenor.live.R.id.tvRight, R.id.llHelp,
            R.id.tvPauseAll, R.id.tvTry, R.id.llMaxTaskNum, R.id.tvOpenVip})
    @WithTryCatchRuntime
    public void onClick(View view) {
        // One handler serves every bound button and switches on the clicked view id.
        switch (view.getId()) {
            case R.id.btnSelectAll:
                this.selectAll();
                this.updateSelectionState();
                break;
            case R.id.btnDelete:
                this.delete();
                break;
            case com.cyvenor.live.R.id.llBackView:
                if (this.getActivity() != null) {
                    this.getActivity().finish();
                }
                break;
            case com.cyvenor.live.R.id.tvRight:
                this.toggleEditMode();
                break;
            case R.id.llHelp:
                // Picks the feedback page by region from AreaManager and adds a fixed pid
                // parameter before opening it in the web activity route.
                String url = AreaManager.getInstance().isAbroad() ? "https://app.hitv.com/feedback/zh-CHT/" : "https://app.hitv.com/feedback/zh-CHS/";
                url += "?pid=3101";
                new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", url).build()
                        .open(mContext);
                break;
            case R.id.tvTry:
                // Switches the banner to the countdown at once, showing activeTrialSecond, before
                // the manager starts sending ticks.
                mTvTry.setVisibility(View.GONE);
                mTvCountDown.setText(this.getString(R.string.download_try_express_count_down, DownloaderManager.activeTrialSecond));
                mTvCountDown.setVisibility(View.VISIBLE);
                // Stores today's date; onInitializeUI compares against it to decide whether the
                // try button is offered again today.
                PreferencesUtil.putInt("pref_key_try_express_date", DateUtil.getCurrentDateToInt());
                DownloaderManager.getInstance().setExpressDownload(0, DownloaderManager.activeTrialSecond);
                // When tasks are listed but none is running, all are started and the pause-all
                // label is recalculated.
                if (cachingList != null && cachingList.size() > 0 && DownloaderManager.getInstance().getRunningList().size() == 0) {
                    DownloaderManager.getInstance().activateDownloadAll();
                    updatePauseAllButton();
                }
                EventClickData tryClickData = new EventClickData("oc", "3", "");
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(tryClickData);
                DownloaderManager.MLog("Download-Operation", "TrialExpressStart", (DownloadInfo) null, "");
                break;
            case R.id.tvOpenVip:
                // 打开VIP
                MppEvent.setAct_clocation("20604");
                // Builds the purchase page URL through MppEvent with fixed arguments and a
                // location code set just before, then opens it in the web activity route.
                String mppUrl = MppEvent.createEvent(ImgoApplication.getContext()).getMppOpenVipSplicingUrl(VipUrlConfig.getOpenVipBaseUrl(), Constants.YF_OPEN, AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(), "D_P", "", "", "", "", "", "", "", "vip", "0", "", "");
                new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", mppUrl).build().open(getActivity());
                EventClickData openVipClickData = new EventClickData("oc", "4", "");
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(openVipClickData);
                break;
            case R.id.tvPauseAll:
                // Offline, the toast is shown and nothing changes; the return also skips the
                // adapter refresh below.
                if (!NetworkUtil.isNetworkAvailable()) {
                    ToastUtil.showToastShort(com.cyvenor.live.R.string.network_disconnected);
                    return;
                }

                // When resuming on mobile data, with non-WiFi downloads off in settings and no
                // free-flow plan, only the warning dialog opens; the label and allPaused stay as
                // they were.
                if (allPaused) {
                    //流量下弹出提示。
                    if (NetworkUtil.isMobileNetworkActive()
                            && !MeSettingConfig.isDownloadNonWifi()
                            && !DownloadHelper.isFreeFlowActive()) {
                        this.showNotWifiDialog();
                    } else {
                        mTvPauseAll.setText(this.getString(R.string.download_pause_all));
                        DownloaderManager.getInstance().activateDownloadAll();
                        allPaused = false;
                        DownloaderManager.MLog("Download-Operation", "ActivateAll", (DownloadInfo) null, "");
                    }
                } else {
                    mTvPauseAll.setText(this.getString(R.string.download_start_all));
                    DownloaderManager.getInstance().pauseDownloadAll();
                    allPaused = true;
                    DownloaderManager.MLog("Download-Operation", "PauseAll", (DownloadInfo) null, "");
                }
                // Every row is refreshed because every task's state may have changed.
                adapter.notifyDataSetChanged();
                break;
            case R.id.llMaxTaskNum:
                EventClickData maxTaskClickData = new EventClickData("oc", "1", "");
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(maxTaskClickData);
                // 设置最大的并行下载个数。
                this.showMaxTaskNumDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Open dialogs are closed and all four listeners are removed before super.onDestroy.
        // Clearing the fields lets a later init register a new downloader listener.
        if (notWifiDialog != null && notWifiDialog.isShowing()) {
            notWifiDialog.dismiss();
            notWifiDialog = null;
        }
        if (maxTaskNumDialog != null && maxTaskNumDialog.isShowing()) {
            maxTaskNumDialog.dismiss();
            maxTaskNumDialog = null;
        }
        if (downloaderListener != null) {
            DownloaderManager.getInstance().removeDownloaderListener(downloaderListener);
            downloaderListener = null;
        }
        if (tryExpressListener != null) {
            DownloaderManager.getInstance().removeTryExpressListener(tryExpressListener);
            tryExpressListener = null;
        }
        if (networkListener != null) {
            NetworkManager.getInstance().removeOnNetworkChangedListener(networkListener);
            networkListener = null;
        }
        if (sessionListener != null) {
            SessionManager.getInstance().removeOnSessionChangedListener(sessionListener);
            sessionListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for request code 777, with a free-flow plan active, an attached activity and
        // the "goto_pay_free" flag set. The flag is cleared after the local broadcast, so it is
        // sent once for each flag set.
        if (
                (requestCode == 777)
                        && DownloadHelper.isFreeFlowActive()
                        && (null != getActivity())
                        && (PreferencesUtil.getBoolean("goto_pay_free", false))) {
            Intent intent = new Intent("com.cyvenor.broadcast.ORDER_FREE_SUCCESS");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            PreferencesUtil.putBoolean("goto_pay_free", false);
        }
    }

    //region 点击事件
    //点击事件
    CommonRecyclerAdapter.OnItemClickListener mOnItemClickListener = new CommonRecyclerAdapter.OnItemClickListener() {
        @Override
        @WithTryCatchRuntime
        public void onItemClick(View view, int position) {
            // The bounds check drops clicks on positions that no longer exist in cachingList.
            if (position >= 0 && position < cachingList.size()) {
                DownloadModel model = cachingList.get(position);
                DownloadInfo info = model.getDownloadInfo();
                if (info == null) {
                    return;
                }

                // In edit mode a click only flips the selection and refreshes the labels and the
                // row. It returns before the network check, so selection works offline.
                if (editMode) {
                    boolean isChecked;
                    int videoId = model.getDownloadInfo().getVideoId();
                    // SparseBooleanArray.get returns false for a missing key, so an unknown id
                    // becomes selected.
                    isChecked = selectedMap.get(videoId);
                    selectedMap.put(videoId, !isChecked);
                    DownloadCachingFragment.this.updateSelectionState();
                    adapter.notifyItemChanged(position);
                    return;
                }

                //没有网络，暂停、恢复操作都不执行...
                if (!NetworkUtil.isNetworkAvailable()) {
                    ToastUtil.showToastShort(com.cyvenor.live.R.string.network_disconnected);
                    return;
                }

                // A running task is paused. Any other task is resumed, unless the same mobile-data
                // check as pause-all opens the warning dialog instead.
                if (model.isDownloading()) {
                    DownloaderManager.getInstance().pauseDownload(info.getVideoId());
                    DownloaderManager.MLog("Download-Operation", "Pause", info, "");
                } else {
                    //流量下弹出提示。
                    if (NetworkUtil.isMobileNetworkActive()
                            && !MeSettingConfig.isDownloadNonWifi()
                            && !DownloadHelper.isFreeFlowActive()) {
                        DownloadCachingFragment.this.showNotWifiDialog();
                    } else {
                        DownloaderManager.getInstance().activateDownload(model);
                        DownloaderManager.MLog("Download-Operation", "Activate", info, "");
                    }
                }
                // The row and the pause-all label are refreshed even when only the dialog opened.
                adapter.notifyItemChanged(position);
                DownloadCachingFragment.this.updatePauseAllButton();
            }
        }
    };
    //endregion


    //------------------------自定义方法区------------------------begin
    private void showMaxTaskNumDialog() {
        // The dialog offers counts up to maxTaskNum when parallelEnabled is 1, otherwise up to 3,
        // and starts at the current maximum.
        if (this.getActivity() != null) {
            int showDefault = DownloaderManager.getInstance().getCurrentMaxDownloadNum();
            int showMax = (DownloaderManager.parallelEnabled == 1) ? DownloaderManager.maxTaskNum : 3;
            UserInterfaceHelper.dismiss(maxTaskNumDialog);
            maxTaskNumDialog = new BaseDynamicRender(this.getActivity(), showDefault, showMax);
            maxTaskNumDialog.setCallback(new BaseDynamicRender.Callback() {
                // Holds a count chosen by a user who is not logged in or not VIP; onDismiss uses
                // it to open the VIP page instead of applying it.
                int pendingNum = 0;

                @Override
                public void onParallelNumSelected(int selectedNum) {
                    UserInterfaceHelper.dismiss(maxTaskNumDialog);
                    int currentNum = DownloaderManager.getInstance().getCurrentMaxDownloadNum();
                    MLog.i("20", TAG, String.format("SelectDownloadParallelNum, Current:%1$s, Selected:%2$s", currentNum, selectedNum));
                    // Sends the choice as the URL-encoded string "num=N" in the click report.
                    String data = URLEncoder.encode(String.format("num=%1$s", selectedNum));
                    EventClickData clickData = new EventClickData("oc", "2", data);
                    ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickData);
                    // Example: current 1, selected 3, user not VIP: pendingNum becomes 3 and
                    // nothing is applied. A VIP choosing 3 has 3 stored in preferences and
                    // applied. Choosing 1 is applied for anyone; choosing the current count does
                    // nothing.
                    if (selectedNum != currentNum) {
                        if (selectedNum > 1) {
                            if (!SessionManager.isUserLogined()
                                    || !SessionManager.isUserVIP()) {
                                // 记录待开通的个数，在弹窗关闭时跳转开通
                                pendingNum = selectedNum;
                                return;
                            }
                        }

                        if (SessionManager.isUserVIP()) {
                            PreferencesUtil.putInt("pref_key_vip_max_task_num", selectedNum);
                        }
                        DownloaderManager.getInstance().setCurrentMaxDownloadNum(selectedNum);
                        DownloadCachingFragment.this.updateMaxTaskNumText();
                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onDismiss() {
                    // With a pending count, the VIP page opens with that count. Otherwise the page
                    // view of this screen is reported again, as in onResume.
                    if (pendingNum > 0) {
                        openVipPage(pendingNum);
                    } else {
                        OldPvReportCompat.sendPVData("4", "");
                        BasePvLob cembedPvLob = new BasePvLob();
                        ReportManager.getInstance().reportPv("v_zhengzaihuancun", cembedPvLob);
                    }
                }
            });
            // After show, the dialog exposure is reported through both reporters.
            maxTaskNumDialog.show();
            OldPvReportCompat.sendPVData("8109", "");
            ReportManager.getInstance().reportCv("c_cachenumpop", "v_zhengzaihuancun", null);
        }
    }

    private void updateMaxTaskNumText() {
        // The count is read from DownloaderManager each time, not cached here.
        mTvMaxTaskNum.setText(this.getString(R.string.download_max_task_num, String.valueOf(DownloaderManager.getInstance().getCurrentMaxDownloadNum())));
    }

    /**
     * 记录选中项
     */
    final void updateSelectionState() {
        // Counts selected tasks by their video id, skipping models without info.
        int selectedCount = 0;
        int videoId;
        for (DownloadModel model : cachingList) {
            DownloadInfo info = model.getDownloadInfo();
            if (info != null) {
                videoId = info.getVideoId();
                if (selectedMap.get(videoId)) {
                    selectedCount++;
                }
            }
        }

        if (selectedCount == 0) {
            mBtnDelete.setText(this.getString(R.string.download_delete));
        } else {
            mBtnDelete.setText(this.getString(R.string.download_delete_multi, String.valueOf(selectedCount)));
        }

        // Equal counts mean everything is selected. An empty list gives 0 == 0, so it also counts
        // as all selected.
        if (selectedCount == cachingList.size()) {
            mBtnSelectAll.setText(this.getString(R.string.download_cancel_all));
            allSelected = true;
        } else {
            mBtnSelectAll.setText(this.getString(R.string.download_select_all));
            allSelected = false;
        }
    }

    /**
     * 批量暂停、全部开始。
     */
    final void updatePauseAllButton() {
        //少于2个或编辑模式下不更新。
        if (cachingList.size() <= 1 || editMode) {
            return;
        }
        // Past the early return, the delete bar is always hidden; this runs only outside edit
        // mode.
        UserInterfaceHelper.setVisibility(mLlDelete, View.GONE);

        int pauseCount = 0;
        DownloadInfo info;
        for (DownloadModel model : cachingList) {
            info = model.getDownloadInfo();
            if (info != null) {
                // 状态3和5都计为暂停
                if (info.getStatus() == 3
                        || info.getStatus() == 5) {
                    pauseCount++;
                }
            }
        }

        // Example: three tasks with statuses 3, 5 and 1 give pauseCount 2, which is not 3, so the
        // button offers pause-all and allPaused is false.
        if (pauseCount == cachingList.size()) {
            mTvPauseAll.setText(this.getString(R.string.download_start_all));
            allPaused = true;
        } else {
            mTvPauseAll.setText(this.getString(R.string.download_pause_all));
            allPaused = false;
        }
    }

    /**
     * 更新存储信息
     */
    private void updateStorageInfo() {
        // Sizes are refreshed first so the directory read next reports current free and total
        // space.
        DownloadDirManager.getInstance().updateStorageInfo();
        DownloadDirInfo downloadDirHelper = DownloadDirManager.getInstance().getCurDownloadDir();
        String availableSizeDesc;
        if (downloadDirHelper != null) {
            String format = getString(R.string.current_can_use);
            // The format string takes the available size first and the total size second.
            availableSizeDesc = String.format(format,
                    downloadDirHelper.availableSizeDesc,
                    downloadDirHelper.totalSizeDesc);
        } else {
            availableSizeDesc = "获取缓存路径失败";
        }
        mTvStorageInfo.setText(availableSizeDesc);
    }

    private void toggleEditMode() {
        // The labels are chosen from the old value of editMode, before it flips.
        if (editMode) {
            mTvRight.setText(R.string.play_record_edit);
            mTvRight.setTextColor(this.getResources().getColor(com.cyvenor.live.R.color.skin_color_app_main));
        } else {
            mTvRight.setTextColor(this.getResources().getColor(com.cyvenor.live.R.color.skin_color_title_text_primary));
            mTvRight.setText(this.getString(R.string.download_cancel));
        }

        editMode = !editMode;
        // Every selection is cleared on entering and on leaving edit mode.
        for (int i = 0; i < cachingList.size(); i++) {
            DownloadInfo info = cachingList.get(i).getDownloadInfo();
            if (info != null) {
                selectedMap.put(info.getVideoId(), false);
            }
        }
        this.animateEditMode();
    }

    /**
     * 删除模型
     */
    private void delete() {
        // Collects the selected models and removes their entries from selectedMap in the same
        // pass.
        List<DownloadModel> delList = new ArrayList<>();
        for (int i = 0; i < cachingList.size(); i++) {
            DownloadInfo info = cachingList.get(i).getDownloadInfo();
            if (info != null
                    && selectedMap.get(info.getVideoId())) {
                delList.add(cachingList.get(i));
                selectedMap.delete(info.getVideoId());
            }
        }

        // With nothing selected, only a toast is shown and edit mode stays on.
        if (delList.size() <= 0) {
            ToastUtil.showToastShort(com.rallerel.player.R.string.toast_select_empty);
        } else {
            // The models are removed from both local lists before DownloaderManager deletes them.
            cachingList.removeAll(delList);
            downloadModels.removeAll(delList);
            DownloaderManager.getInstance().deleteDownloadList(delList);

            mBtnDelete.setText(this.getString(R.string.download_delete));
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // toggleEditMode flips editMode, clears the remaining selections and runs the
            // animation for the new mode.
            this.toggleEditMode();
            this.updateStorageInfo();

            // Leaves the page once no unfinished task remains, without the visibility check the
            // removal message uses.
            if (cachingList.isEmpty()) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * 选择全部
     */
    private void selectAll() {
        // An empty or missing list leaves everything as it is.
        if (cachingList == null || cachingList.size() <= 0) {
            return;
        }

        // Calls getDownloadInfo().getVideoId() on every item with no null check, unlike the other
        // loops here.
        if (allSelected) {
            for (int i = 0; i < cachingList.size(); i++) {
                selectedMap.put(cachingList.get(i).getDownloadInfo().getVideoId(), false);
            }
            allSelected = false;
            mBtnSelectAll.setText(this.getString(R.string.download_select_all));
        } else {
            for (int i = 0; i < cachingList.size(); i++) {
                selectedMap.put(cachingList.get(i).getDownloadInfo().getVideoId(), true);
            }
            allSelected = true;
            mBtnSelectAll.setText(this.getString(R.string.download_cancel_all));
        }
        // Every row is redrawn with the new checkbox states; onClick then calls
        // updateSelectionState, which recomputes the labels and allSelected.
        adapter.notifyDataSetChanged();
    }

    private void animateEditMode() {

        int px42 = ScreenUtil.dip2px(getActivity(), 42);
        // The adapter gets the new mode, so rows redraw in edit or normal layout before the
        // animations start.
        adapter.notifyDataSetChanged(editMode);

        if (editMode) {
            // Entering edit mode: after 150ms the delete bar slides up over 200ms from one full
            // height of itself below to its place. It is made visible when the animation starts,
            // and the list slides right from -42dp.
            TranslateAnimation deleteAni = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
            deleteAni.setDuration(200);
            deleteAni.setStartOffset(150);
            deleteAni.setInterpolator(new AccelerateInterpolator(0.5f));
            deleteAni.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    UserInterfaceHelper.setVisibility(mLlDelete, View.VISIBLE);
                }
            });
            mLlDelete.startAnimation(deleteAni);

            TranslateAnimation listAni = new TranslateAnimation(-px42, 0.0f, 0.0f, 0.0f);
            listAni.setInterpolator(new EaseQuadOutInterpolator());
            listAni.setDuration(200);
            if (mRecyclerView != null) {
                mRecyclerView.startAnimation(listAni);
            }

            mBtnDelete.setText(this.getString(R.string.download_delete));
            mBtnSelectAll.setText(this.getString(R.string.download_select_all));
        } else {
            // Leaving edit mode: the bar slides down by its own height and is set to GONE only
            // when the animation ends, so it stays visible while moving; the list slides left from
            // +42dp.
            TranslateAnimation deleteAni = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
            deleteAni.setDuration(200);
            deleteAni.setStartOffset(150);
            deleteAni.setInterpolator(new AccelerateInterpolator(0.5f));
            deleteAni.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    UserInterfaceHelper.setVisibility(mLlDelete, View.GONE);
                }
            });
            mLlDelete.startAnimation(deleteAni);

            TranslateAnimation listAni = new TranslateAnimation(px42, 0.0f, 0.0f, 0.0f);
            listAni.setInterpolator(new EaseQuadOutInterpolator());
            listAni.setDuration(200);
            if (mRecyclerView != null) {
                mRecyclerView.startAnimation(listAni);
            }
        }
    }

    final void showNotWifiDialog() {
        // Any earlier dialog is closed first so only one is open.
        UserInterfaceHelper.dismiss(notWifiDialog);
        notWifiDialog = new FreeDownloadDialog(mActivity, R.style.FreeDialog, R.layout.layout_player_free_download_dialog);
        notWifiDialog.setMessage(R.string.download_caching_not_wifi_notify);
        notWifiDialog.show(new OnFreeDownloadDialogListener() {
            @Override
            public void onCancelClick() {
            }

            @Override
            public void onWiFiOnlyClick() {
                UserInterfaceHelper.dismiss(notWifiDialog);
                MLog.i("20", TAG,
                        StringUtils.combineMsg("showTrafficDownloadAlertDialog", "onWiFiOnlyClick"));
            }

            @Override
            public void onGoSettingClick() {
                UserInterfaceHelper.dismiss(notWifiDialog);
                NetworkSettingLauncher.start(getContext());
                MLog.i("20", TAG,
                        StringUtils.combineMsg("showTrafficDownloadAlertDialog", "onGoSettingClick"));
            }
        }, true, false, null);
    }

    private void openVipPage(int cnt) {
        // The parallel count is sent as JSON; for example, cnt 3 gives {"cnt": 3}. It uses a
        // different location code from the open-VIP button.
        String activityData = String.format("{\"cnt\": %s}", cnt);//并行下载的个数。
        MppEvent.setAct_clocation("20603");
        String mppUrl = MppEvent.createEvent(ImgoApplication.getContext()).getMppOpenVipSplicingUrl(VipUrlConfig.getOpenVipBaseUrl(), Constants.YF_OPEN, AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(), "D_P", "", "", "", "", "", "", "", "vip", "0", "", "", activityData);
        new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", mppUrl).build().open(getActivity());
    }

    //-------------------------DownloaderListener------------------------begin
    private static class DownloaderListener implements DownloadListener2 {

        /**
         * A weak reference, so the manager's listener list does not keep the fragment alive;
         * events after collection are dropped.
         */
        private WeakReference<DownloadCachingFragment> mReference;

        public DownloaderListener(DownloadCachingFragment fragment) {
            mReference = new WeakReference<>(fragment);
        }

        /**
         * Added and finished events are ignored here; a finished task drops out of the list at the
         * next init.
         */
        @Override
        public void onDownloadAdded(DownloadModel model) {
        }

        @Override
        public void onDownloadFinished(DownloadModel downloadModel) {
        }

        @Override
        public void onDownloadUpdated(DownloadModel model) {
            if (mReference != null) {
                DownloadCachingFragment fragment = mReference.get();
                if (fragment != null) {
                    // Forwards the model for the single-row refresh in onHandleMessage.
                    fragment.sendMessage(MSG_ITEM_CHANGED, model);
                }
            }
        }

        @Override
        public void onDownloadRemoved(DownloadModel model) {
            if (mReference != null) {
                // Models without info are not forwarded, since the handler only acts when info is
                // present.
                if (model != null && model.getDownloadInfo() != null) {
                    DownloadCachingFragment fragment = mReference.get();
                    if (fragment != null) {
                        fragment.sendMessage(MSG_ITEM_REMOVED, model);
                    }
                }
            }
        }
    }

    /**
     * Receives express-trial countdown events from DownloaderManager and forwards them as messages
     * to the fragment held by a weak reference, dropping them once the fragment has been
     * collected.
     */
    private static class TryExpressListener implements OfflineTask {
        private WeakReference<DownloadCachingFragment> mReference;

        public TryExpressListener(DownloadCachingFragment fragment) {
            mReference = new WeakReference<>(fragment);
        }

        @Override
        public void onTick(int second) {
            if (mReference != null) {
                DownloadCachingFragment fragment = mReference.get();
                if (fragment != null) {
                    // The seconds are boxed into an Integer, which the handler casts back to int.
                    fragment.sendMessage(MSG_COUNT_DOWN_TICK, second);
                }
            }
        }

        @Override
        public void onFinish() {
            if (mReference != null) {
                DownloadCachingFragment fragment = mReference.get();
                if (fragment != null) {
                    fragment.sendMessage(MSG_COUNT_DOWN_FINISH);
                }
            }
        }
    }
    //------------------------DownloaderListener------------------------end

}
