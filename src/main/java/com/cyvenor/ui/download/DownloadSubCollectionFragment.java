/*
 * Shows the cached items of one collection, passed in the "extra_collection" argument. The user
 * can select and delete items, or fetch the remote download list and open it as a child
 * DownloadListFragment overlay. The list is rebuilt on each onResume, and on each
 * download-finished event while reloadEnabled is true. Each rebuild reads DownloaderManager's list
 * into collectionModels, resets selectedMap and creates a fresh SubCollectionAdapter. initData
 * reaches loadCollectionData through an AspectJ try/catch wrapper. Selections are keyed by video
 * id in selectedMap, which is shared with the adapter and the item-click listener. The "get more"
 * request goes through the message handler so an empty or failed reply can queue one automatic
 * retry, and the presenter fills the ad slot through showAd and hideAd.
 */
package com.cyvenor.ui.download;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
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
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.rallerel.imgo.database.dao3.PlayRecordEntityDB;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonAlertDialog;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.imgo.widget.SimpleAnimationListener;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.teltenix.ads.api.loader.AdConfig;
import com.teltenix.ads.api.loader.AdsLoader;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.DownloadListEntity;
import com.cyvenor.offline.DownloadListener2;
import com.cyvenor.offline.DownloadModel;
import com.cyvenor.offline.DownloaderManager;
import com.cyvenor.offline.cache.DownloadDirInfo;
import com.cyvenor.offline.cache.DownloadDirManager;
import com.rallerel.player.playrecord.db.PlayRecordDBHelper;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.BasePvLob;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.download.adapter.SubCollectionAdapter;
import com.cyvenor.ui.download.bean.Collection;
import com.cyvenor.ui.download.presenter.SubCollectionAdView;
import com.cyvenor.ui.download.presenter.SubCollectionPresenter;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * <p>
 * 合集下已缓存的子集列表, 支持编辑删除,<br>
 * 并可请求后台的下载数据打开内嵌的下载列表
 * </p>
 */
public class DownloadSubCollectionFragment extends RootFragment implements DownloadListFragment.DownloadListCallback, SubCollectionAdView {

    private static final String TAG = "DSubcollectionFragment";
    /**
     * Request id passed to the presenter's ad load in onInitializeData.
     */
    private static final int collectionRequestId = 9000074;
    /**
     * msgReload rebuilds the local list; msgLoadMore fetches the remote list, with a Boolean retry
     * flag in the message's obj.
     */
    public static final int msgReload = 1;
    public static final int msgLoadMore = 2;
    @BindView(com.cyvenor.live.R.id.txtCenterTitle)
    public TextView txtCenterTitle;
    @BindView(com.cyvenor.live.R.id.llBackView)
    public LinearLayout llBackView;
    @BindView(com.cyvenor.live.R.id.tvRight)
    public TextView tvRight;
    @BindView(R.id.rvList)
    public MGRecyclerView mRecyclerView;
    @BindView(R.id.llGetMore)
    public LinearLayout llGetMore;
    @BindView(R.id.ll_footer_info)
    public LinearLayout llFooterInfo;
    @BindView(R.id.tvStorageInfo)
    public TextView tvStorageInfo;
    @BindView(R.id.llDelete)
    public LinearLayout llDelete;
    @BindView(R.id.btnSelectAll)
    public TextView btnSelectAll;
    @BindView(R.id.btnDelete)
    public TextView btnDelete;
    @BindView(R.id.view_shadow)
    public View viewShadow;
    @BindView(R.id.rlAdLayout)
    public RelativeLayout rlAdLayout;
    @SaveState
    private Collection collection;
    @SaveState
    private String currentVideoId;
    /**
     * Set to 49dp in pixels in onInitializeUI.
     */
    @SaveState
    private int footerHeight;
    private PVSourceEvent mPVSourceEvent;
    /**
     * 本地全部下载数据
     */
    private List<DownloadModel> downloadModels = new ArrayList<>();
    /**
     * 过滤出当前合集的子集
     */
    List<DownloadModel> collectionModels = new ArrayList<>();
    /**
     * 视频观看记录
     */
    private Map<Integer, PlayRecordEntityDB> playRecords = new HashMap<>();

    /**
     * Replaced by a new instance on every load; the item-click listener and animateEditPanel use
     * whichever instance is current.
     */
    SubCollectionAdapter adapter;
    /**
     * Maps video id to selected flag. loadCollectionData replaces it with a new instance on every
     * reload, fills it with false for each kept item and hands that instance to the new adapter,
     * so a reload discards any selection in progress.
     */
    SparseBooleanArray selectedMap = new SparseBooleanArray();
    @SaveState
    boolean editMode = false;
    @SaveState
    private boolean allSelected = false;
    /**
     * Gate for download-finished reloads. It is false while in edit mode, so a reload cannot wipe
     * the selection, and after onDestroy.
     */
    @SaveState
    boolean reloadEnabled = true;
    private Dialog waitingDialog;
    private CommonExceptionDialog exceptionDialog;
    /**
     * Non-null only while the remote download list overlay is attached; onCloseDownloadList checks
     * it before removing anything.
     */
    private DownloadListFragment listFragment;
    /**
     * 子集presenter
     */
    private SubCollectionPresenter presenter;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_download_subcollection;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it already exists when onInitializeData asks it to load the ad.
        presenter = new SubCollectionPresenter(this);
    }

    @Override
    protected void onInitializeUI(View rootView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(rootView, savedInstanceState);
        // The collection is read before the title is set. Without the argument the title is empty
        // and every later local or remote load returns early.
        Bundle arguments = getArguments();
        if (arguments != null) {
            collection = (Collection) arguments.getSerializable("extra_collection");
        }
        // Turning off change animations stops RecyclerView from cross-fading a row each time
        // notifyItemChanged toggles its selection.
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        footerHeight = ScreenUtil.dip2px(getActivity(), 49.0f);
        mPVSourceEvent = PVSourceEvent.createEvent(ImgoApplication.getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getActivity()));
        // 当前标题
        txtCenterTitle.setText(collection == null ? "" : collection.name);
        llBackView.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        // Registers only when no listener is held, so a repeated call on the same instance adds no
        // second listener; onDestroy removes it and clears the field.
        if (downloadListener == null) {
            downloadListener = new SubCollectionDownloadListener(this);
            DownloaderManager.getInstance().addDownloaderListener(downloadListener);
            reloadEnabled = true;
        }
        MLog.i("20", TAG, "init ui :" + (collection == null ? "" : collection.name));
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        if (presenter != null) {
            presenter.loadAd(collectionRequestId);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up downloads finished or removed while another screen was
        // in front.
        initData();
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case msgReload:
                initData();
                break;
            case msgLoadMore:
                // obj is false for a user tap on "get more" and true for the single automatic
                // retry that loadRemoteList queues itself.
                loadRemoteList((Boolean) msg.obj);
                break;
        }
    }

    @OnClick({R.id.btnSelectAll, R.id.llGetMore, R.id.view_shadow, com.cyvenor.live.R.id.tvRight, com.cyvenor.live.R.id.llBackView, R.id.btnDelete})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.cyvenor.live.R.id.llBackView:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case com.cyvenor.live.R.id.tvRight:
                toggleEditMode();
                break;
            case R.id.view_shadow:
                onCloseDownloadList();
                break;
            case R.id.btnSelectAll:
                // selectAll flips according to the stored allSelected flag; refreshSelectionUi
                // then recounts from selectedMap and sets the label and flag to match.
                selectAll();
                refreshSelectionUi();
                break;
            case R.id.btnDelete:
                delete();
                break;
            case R.id.llGetMore:
                // Checked before queuing so no waiting dialog appears for a request that cannot be
                // sent.
                if (!NetworkUtil.isNetworkAvailable()) {
                    ToastUtil.showToastShort(com.cyvenor.live.R.string.network_disconnected);
                    return;
                }
                sendMessage(msgLoadMore, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set false before unregistering so the listener, if it still fires before removal, posts
        // no reload.
        reloadEnabled = false;
        if (downloadListener != null) {
            DownloaderManager.getInstance().removeDownloaderListener(downloadListener);
            downloadListener = null;
        }
    }

    /**
     * 关闭下载列表
     */
    @Override
    public void onCloseDownloadList() {
        // Does nothing unless the overlay is open. commitAllowingStateLoss lets the removal go
        // through even after the fragment state has been saved, and each close reports the
        // cached-page PV again.
        if (listFragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom,
                    com.cyvenor.live.R.anim.fragment_slide_out_up);
            transaction.remove(listFragment);
            transaction.commitAllowingStateLoss();
            listFragment = null;
            reportCachePv();
            viewShadow.setVisibility(View.GONE);
        }
    }

    private DownloadListener2 downloadListener;

    /**
     * Static with a weak reference so the manager's listener list does not keep the fragment
     * alive. Only finish events act, and they post msgReload through the fragment's handler
     * instead of touching views.
     */
    private static class SubCollectionDownloadListener implements DownloadListener2 {

        private WeakReference<DownloadSubCollectionFragment> fragmentRef;

        public SubCollectionDownloadListener(DownloadSubCollectionFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onDownloadAdded(DownloadModel downloadModel) {

        }

        @Override
        public void onDownloadUpdated(DownloadModel downloadModel) {

        }

        @Override
        public void onDownloadRemoved(DownloadModel model) {

        }

        @Override
        public void onDownloadFinished(DownloadModel downloadModel) {
            if (fragmentRef != null) {
                DownloadSubCollectionFragment fragment = fragmentRef.get();
                if (fragment != null && fragment.reloadEnabled) {
                    fragment.sendMessage(msgReload);
                }
            }
        }
    }

    private static JoinPoint.StaticPart joinPointInitData;

    static {
        initJoinPoints();
    }

    /**
     * Runs loadCollectionData through LibTryCatchRuntimeAspect. The argument array holds this
     * fragment and the join point in the order initDataAspect takes them, and any throwable that
     * escapes is rethrown unchanged.
     */
    @WithTryCatchRuntime
    private void initData() {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointInitData, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, joinPoint};
            aspect.excuteWithTryCatch(new DownloadSubCollectionFragment$$InitDataClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DownloadSubCollectionFragment.java", DownloadSubCollectionFragment.class);
        // Describes initData as a private void method with no parameters; keep it in step with the
        // method above.
        joinPointInitData = factory.makeSJP("method-execution", factory.makeMethodSig("2", "initData", "com.cyvenor.ui.download.DownloadSubCollectionFragment", "", "", "", "void"), 309);
    }

    static final void initDataAspect(DownloadSubCollectionFragment fragment, JoinPoint joinPoint) {
        guardedLoad(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Always returns null. Overseas builds and the "debug" channel let exceptions from loading
     * propagate. Other builds print them and report them to CrashReporter, leaving the list as far
     * as the load got.
     */
    private static final Object guardedLoad(DownloadSubCollectionFragment fragment, JoinPoint joinPoint, MainAppAspect joinPointMainAppAspect, ProceedingJoinPoint preAndMethodInfo) {
        if (AppBaseInfoUtil.isOverSea()) {
            loadCollectionData(fragment,preAndMethodInfo);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())){
            loadCollectionData(fragment,preAndMethodInfo);
        } else {
            try {
                loadCollectionData(fragment,preAndMethodInfo);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Needs a collection; without one it logs and leaves the previous list and adapter untouched.
     * The full download list and the play-record map are re-read on every call, and
     * collectionModels is cleared in place, so the list instance the adapter and click listener
     * hold stays the same.
     */
    private static final void loadCollectionData(DownloadSubCollectionFragment fragment, JoinPoint joinPoint) {
        if (fragment.collection == null) {
            MLog.e("20", TAG, "initData : collection is null");
            return;
        }
        int currentIndex = -1;
        //读取本地列表
        fragment.downloadModels = DownloaderManager.getInstance().getDownloadList();
        //读取播放记录
        fragment.playRecords = PlayRecordDBHelper.getMap();
        // A null result is swapped for an empty map so the adapter always gets a map.
        if (fragment.playRecords == null) {
            fragment.playRecords = new HashMap<>();
        }
        //过滤本地列表中对应合集/剧集的子集数据
        fragment.collectionModels.clear();
        //刷新选中状态
        fragment.selectedMap = new SparseBooleanArray();
        //校验下载状态
        int dataType = fragment.collection.dataType;
        for (int i = 0; i < fragment.downloadModels.size(); i++) {
            DownloadInfo tmpModel = fragment.downloadModels.get(i).getDownloadInfo();
            if (tmpModel == null) {
                continue;
            }
            // Status, collection id and video id default to -1 and the data type to 0 when
            // missing. So a record with no collection id matches only a collection whose id is -1.
            int downloadedStatus = tmpModel.getStatus() == null ? -1 : tmpModel.getStatus();
            int collectionId = tmpModel.getCollectionId() == null ? -1 : tmpModel.getCollectionId();
            int videoId = tmpModel.getVideoId() == null ? -1 : tmpModel.getVideoId();
            int dataTypeLocal = tmpModel.getDataType() == null ? 0 : tmpModel.getDataType();
            //判断实际下载的数据状态, 和是否为当前合集
            if (downloadedStatus == 4
                    && collectionId == fragment.collection.collectionId) {
                // Only finished records (status 4) of this collection are kept. For example, a
                // record with collection id 12 and status 4 is listed for collection 12, while the
                // same record with status 3 is not.
                fragment.collectionModels.add(fragment.downloadModels.get(i));
                //刷新选中状态
                fragment.selectedMap.put(videoId, false);
                // Overwritten for each kept item whose data type equals the collection's, so the
                // last such item in download-list order wins.
                if (dataTypeLocal == dataType) {
                    fragment.currentVideoId = String.valueOf(videoId);
                }
            }
        }
        // 没有匹配的 videoId 时取第一个子集的
        if (TextUtils.isEmpty(fragment.currentVideoId) && !fragment.collectionModels.isEmpty()) {
            DownloadInfo tmpModel = fragment.collectionModels.get(0).getDownloadInfo();
            if (tmpModel != null) {
                fragment.currentVideoId = String.valueOf(
                        tmpModel.getVideoId() == null ? currentIndex : tmpModel.getVideoId());

            }
        }
        //排序
        Collections.sort(fragment.collectionModels, fragment.comparator);
        fragment.llGetMore.setVisibility(View.VISIBLE);
        // Builds the new adapter around the live collectionModels list and the new selectedMap,
        // passing editMode so rows appear in the current mode.
        fragment.adapter = new SubCollectionAdapter(fragment.getActivity(),fragment. playRecords, fragment.collectionModels, fragment.editMode, fragment.selectedMap);
        fragment.adapter.setOnItemClickListener(fragment.mOnItemClickListener);
        fragment.mRecyclerView.setAdapter(fragment.adapter);
        MLog.i("20", TAG, String.format("Init AdapterCount(%1$s)", fragment.adapter.getItemCount()));
        //刷新选择的item
        fragment.refreshSelectionUi();
        //非编辑状态显示存储信息
        if (fragment.llDelete.getVisibility() != View.VISIBLE) {
            // Reached only while the delete panel is hidden, i.e. outside edit mode, so the
            // storage footer and the delete panel never show together.
            fragment.llFooterInfo.setVisibility(View.VISIBLE);
            fragment.updateStorageInfo();
        }
        MLog.i("20", TAG, String.format("Init CachedCount(%1$s)", fragment.collectionModels.size()));

    }

    /**
     * Orders by data type ascending. Within equal types, only data type 1 is ordered by video
     * index ascending; other equal types compare as 0 and keep their order, because
     * Collections.sort is stable. Missing models, infos or values count as 0. Example: (type 2),
     * (type 1, index 5), (type 1, index 3) sorts to (1,3), (1,5), (2).
     */
    Comparator<DownloadModel> comparator = new Comparator<DownloadModel>() {
        @Override
        public int compare(DownloadModel lhs, DownloadModel rhs) {
            int ret = -1;
            Integer left = 0;
            Integer right = 0;
            Integer leftVideoIndex = 0;
            Integer rightVideoIndex = 0;
            if (lhs != null && lhs.getDownloadInfo() != null) {
                left = lhs.getDownloadInfo().getDataType() == null ? 0 : lhs.getDownloadInfo().getDataType();
                leftVideoIndex = lhs.getDownloadInfo().getVideoIndex() == null ? 0 : lhs.getDownloadInfo().getVideoIndex();
            }
            if (rhs != null && rhs.getDownloadInfo() != null) {
                right = rhs.getDownloadInfo().getDataType() == null ? 0 : rhs.getDownloadInfo().getDataType();
                rightVideoIndex = rhs.getDownloadInfo().getVideoIndex() == null ? 0 : rhs.getDownloadInfo().getVideoIndex();
            }
            if (left < right) {
                ret = -1;
            } else if (left > right) {
                ret = 1;
            } else {
                if (left == 1) {
                    if (leftVideoIndex != null) {
                        if (leftVideoIndex.equals(rightVideoIndex))
                            ret = 0;
                        else if (leftVideoIndex < rightVideoIndex)
                            ret = -1;
                        else
                            ret = 1;
                    }
                } else {
                    ret = 0;
                }
            }
            return ret;
        }
    };

    CommonRecyclerAdapter.OnItemClickListener mOnItemClickListener = new DownloadSubCollectionFragment$2(this);

    /**
     * Counts selected rows by looking up each kept item's video id in selectedMap; rows without an
     * id never count. The count goes on the delete button, and allSelected is set when the count
     * equals the row count. Example: 3 rows with 2 selected give the delete label with "2" and the
     * select-all label. With 0 rows the count equals the size, so the cancel-all label shows and
     * allSelected becomes true.
     */
    final void refreshSelectionUi() {
        // handle select UI
        int selectCount = 0;
        for (DownloadModel tmpModel : collectionModels) {
            DownloadInfo tmpInfo = tmpModel.getDownloadInfo();
            if (tmpInfo != null && tmpInfo.getVideoId() != null) {
                if (selectedMap.get(tmpInfo.getVideoId())) {
                    selectCount += 1;
                }
            }
        }
        if (selectCount == 0) {
            btnDelete.setText(getString(R.string.download_delete));
        } else {
            btnDelete.setText(getString(R.string.download_delete_multi,
                    String.valueOf(selectCount)));
        }
        //当前是否全选
        if (selectCount == collectionModels.size()) {
            btnSelectAll.setText(getString(R.string.download_cancel_all));
            allSelected = true;
        } else {
            btnSelectAll.setText(getString(R.string.download_select_all));
            allSelected = false;
        }
    }

    /**
     * Refreshes the download directory's sizes before reading them. The text falls back to the
     * failure message when there is no current directory, and it is written only while the footer
     * is visible.
     */
    private void updateStorageInfo() {
        String storageInfo = "获取缓存路径失败";
        DownloadDirManager.getInstance().updateStorageInfo();
        DownloadDirInfo dirInfo = DownloadDirManager.getInstance().getCurDownloadDir();
        if (dirInfo != null) {
            storageInfo = String.format(getString(R.string.current_can_use), dirInfo.availableSizeDesc, dirInfo.totalSizeDesc);
        }
        if (llFooterInfo != null && llFooterInfo.getVisibility() == View.VISIBLE && tvStorageInfo != null) {
            tvStorageInfo.setText(storageInfo);
        }
    }

    /**
     * Flips edit mode, restyles the title-bar button, marks every row unselected and runs the
     * panel animation. It does not call refreshSelectionUi; animateEditPanel resets both button
     * labels when entering.
     */
    private void toggleEditMode() {
        if (editMode) {
            editMode = false;
            tvRight.setText(R.string.play_record_edit);
            tvRight.setTextColor(getResources().getColor(com.cyvenor.live.R.color.skin_color_app_main));
        } else {
            editMode = true;
            tvRight.setTextColor(getResources().getColor(com.cyvenor.live.R.color.skin_color_title_text_primary));
            tvRight.setText(getString(R.string.download_cancel));
        }
        // reset select status
        for (int i = 0; i < collectionModels.size(); i++) {
            DownloadInfo tmpDownloadInfo = collectionModels.get(i).getDownloadInfo();
            if (tmpDownloadInfo != null && tmpDownloadInfo.getVideoId() != null) {
                selectedMap.put(tmpDownloadInfo.getVideoId(), false);
            }
        }
        allSelected = false;
        animateEditPanel();
    }

    /**
     * Collects the selected rows and removes their keys from selectedMap, or shows a toast and
     * stops if none are selected. It then drops the rows from both local lists before asking
     * DownloaderManager to delete them. The final toggleEditMode leaves edit mode, since the
     * delete button sits in the panel shown only in edit mode.
     */
    private void delete() {
        //移除选中的数据
        List<DownloadModel> selectedList = new ArrayList<>();
        for (int i = 0; i < collectionModels.size(); i++) {
            DownloadInfo downloadInfo = collectionModels.get(i).getDownloadInfo();
            if (downloadInfo.getVideoId() != null && selectedMap.get(downloadInfo.getVideoId())) {
                selectedList.add(collectionModels.get(i));
                selectedMap.delete(downloadInfo.getVideoId());
            }
        }
        if (selectedList.size() <= 0) {
            ToastUtil.showToastShort(com.rallerel.player.R.string.toast_select_empty);
            return;
        }
        //刷新UI
        collectionModels.removeAll(selectedList);
        downloadModels.removeAll(selectedList);
        //删除下载
        DownloaderManager.getInstance().deleteDownloadList(selectedList);
        btnDelete.setText(getString(R.string.download_delete));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        toggleEditMode();
    }

    private void selectAll() {
        // An empty list returns before any flag or label changes.
        if (collectionModels == null || collectionModels.size() <= 0) { // empty list, do nothing.
            return;
        }
        // When every row is already selected, this clears them all; otherwise it selects them all.
        // Rows without a video id are skipped either way.
        if (allSelected) {
            // cancel all
            for (int i = 0; i < collectionModels.size(); i++) {
                DownloadInfo download = collectionModels.get(i).getDownloadInfo();
                if (download != null && download.getVideoId() != null) {
                    selectedMap.put(download.getVideoId(), false);
                }
            }
            allSelected = false;
            btnSelectAll.setText(getString(R.string.download_select_all));
        } else {
            // select all
            for (int i = 0; i < collectionModels.size(); i++) {
                DownloadInfo download = collectionModels.get(i).getDownloadInfo();
                if (download != null && download.getVideoId() != null) {
                    selectedMap.put(download.getVideoId(), true);
                }
            }
            allSelected = true;
            btnSelectAll.setText(getString(R.string.download_cancel_all));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Entering edit mode turns reloads off. The delete panel waits 150 ms, then slides up by its
     * own height over 200 ms, replacing the footer as the animation starts; meanwhile the list
     * slides in from 42dp to the left. Leaving edit mode turns reloads back on and slides the
     * panel down. Only when that animation ends are the panel hidden, the footer shown and the
     * storage text refreshed.
     */
    private void animateEditPanel() {
        int animDimen = ScreenUtil.dip2px(getActivity(), 42.0f);
        adapter.notifyDataSetChanged(editMode);
        if (editMode) {
            // Reloads stay off in edit mode because loadCollectionData would replace selectedMap
            // and drop the user's selection.
            reloadEnabled = false;
            // bottom panel animate to visible
            TranslateAnimation movingAnim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                    0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
            movingAnim.setDuration(200);
            movingAnim.setStartOffset(150);
            movingAnim.setInterpolator(new AccelerateInterpolator(0.5f));
            movingAnim.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    llFooterInfo.setVisibility(View.GONE);
                    llDelete.setVisibility(View.VISIBLE);
                }
            });
            llDelete.startAnimation(movingAnim);
            // main panel animate
            TranslateAnimation translateAnim = new TranslateAnimation(-animDimen, 0.0f, 0.0f, 0.0f);
            translateAnim.setInterpolator(new EaseQuadOutInterpolator());
            translateAnim.setDuration(200);
            if (mRecyclerView != null) {
                mRecyclerView.startAnimation(translateAnim);
            }
            btnDelete.setText(getString(R.string.download_delete));
            btnSelectAll.setText(getString(R.string.download_select_all));
        } else {
            reloadEnabled = true;
            // bottom panel animate to hide
            TranslateAnimation movingAnim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                    0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
            movingAnim.setDuration(200);
            movingAnim.setStartOffset(150);
            movingAnim.setInterpolator(new AccelerateInterpolator(0.5f));
            movingAnim.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    UserInterfaceHelper.setVisibility(llDelete, View.GONE);
                    UserInterfaceHelper.setVisibility(llFooterInfo, View.VISIBLE);
                    updateStorageInfo();
                }
            });
            llDelete.startAnimation(movingAnim);
            // main panel animate
            TranslateAnimation translateAnim = new TranslateAnimation(animDimen, 0.0f, 0.0f, 0.0f);
            translateAnim.setInterpolator(new EaseQuadOutInterpolator());
            translateAnim.setDuration(200);
            if (mRecyclerView != null) {
                mRecyclerView.startAnimation(translateAnim);
            }
        }
    }


    /**
     * 显示广告
     */
    @Override
    public void showAd(AdConfig adConfig) {
        // Clears earlier ad views before showing. The slot becomes visible even for a null config,
        // but only an AdsLoader draws into it.
        if (rlAdLayout != null) {
            rlAdLayout.setVisibility(View.VISIBLE);
            rlAdLayout.removeAllViews();
            if (adConfig != null) {
                if (adConfig instanceof AdsLoader) {
                    ((AdsLoader) adConfig).show(rlAdLayout);
                }
            }
        }
    }

    /**
     * 隐藏广告
     */
    @Override
    public void hideAd() {
        if (rlAdLayout != null) {
            rlAdLayout.setVisibility(View.GONE);
            //移除广告view
            rlAdLayout.removeAllViews();
        }
    }

    /**
     * 请求下载列表数据, 成功后打开下载列表
     *
     * @param autoLoadCache 为 true 时是自动重试, 不显示等待框, 也不再重试
     */
    private void loadRemoteList(boolean autoLoadCache) {
        // Ids that are empty or "0" are left out of the request. A reply with a non-empty list
        // dismisses the waiting dialog and opens the overlay. A manual request for data type 1 is
        // retried once, with autoLoadCache true, after an empty reply or a business error other
        // than 90000, 10007 and 10100. A retry never queues another, so at most two requests are
        // made. Every other outcome ends with onFinish then onFailure.
        if (collection == null) {
            return;
        }
        if (!autoLoadCache) {
            // The dialog stays up across the automatic retry: the retry neither shows it again nor
            // dismisses it, and only the final onFinish closes it.
            showWaitingDialog(getActivity());
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("dataType", collection.dataType);
        if (!TextUtils.isEmpty(currentVideoId) && !"0".equals(currentVideoId)) {
            params.put("videoId", currentVideoId);
        }
        if (!TextUtils.isEmpty(collection.clipId) && !"0".equals(collection.clipId)) {
            params.put("clipId", collection.clipId);
        }
        if (!TextUtils.isEmpty(collection.plId) && !"0".equals(collection.plId)) {
            params.put("plId", collection.plId);
        }
        // 都只预请求一页
        params.put("pageCount", 1);
        // 逻辑和下载列表一致, 都请求下载页
        params.put("downloadPage", 2);
        getTaskStarter().setOption(true).startTask("http://media-service.example/v12/video/download", params, new ImgoHttpCallBack<DownloadListEntity>() {

            @Override
            public void success(DownloadListEntity entity) {
                // 获取到数据后, 打开下载列表
                if (entity != null && entity.data != null && entity.data.list != null && !entity.data.list.isEmpty()) {
                    MLog.i("00", TAG, StringUtils.combineCallbackMsg("preloadDownloadList", "onSuccess"));
                    loadCallback.onFinish();
                    showListFragment(entity);
                } else {
                    // 数据为空
                    MLog.i("00", TAG, StringUtils.combineCallbackMsg("preloadDownloadList", "entity error"));
                    // Example: a manual request for data type 1 returns an empty list, so
                    // msgLoadMore is posted with true. If that retry is also empty, it takes the
                    // else branch and shows the 404 failure.
                    if (!autoLoadCache && collection.dataType == 1) {
                        // 拿不到数据就自动重试一次
                        sendMessage(msgLoadMore, true);
                    } else {
                        loadCallback.onFinish();
                        loadCallback.onFailure(404, "获取下载信息异常，请重试");
                    }
                }
            }

            @Override
            public void failed(@Nullable DownloadListEntity entity, int statusCode, int errorCode, @Nullable String errorMsg, @Nullable Throwable e) {
                super.failed(entity, statusCode, errorCode, errorMsg, e);
                if (getErrorType() == ErrorType.BUSINESS_ERROR) {
                    // 业务错误
                    MLog.e("00", TAG, StringUtils.combineCallbackMsg("preloadDownloadList", "onError", "errorCode:" + statusCode + "errorMsg:" + errorMsg));
                    if (!autoLoadCache && collection.dataType == 1) {
                        // code 90000, 10007, 10100: show error msg; others: retry
                        if (statusCode == 90000 || statusCode == 10007 || statusCode == 10100) {
                            loadCallback.onFinish();
                            loadCallback.onFailure(statusCode, errorMsg);
                        } else {
                            sendMessage(msgLoadMore, true);
                        }
                    } else {
                        loadCallback.onFinish();
                        loadCallback.onFailure(statusCode, errorMsg);
                    }
                } else {
                    // 其他
                    MLog.e("00", TAG, StringUtils.combineCallbackMsg("preloadDownloadList", "onFailure", "statusCode:" + statusCode + "errorCode:" + errorCode + "errorMsg:" + errorMsg));
                    loadCallback.onFinish();
                    // Non-business failures pass errorCode, not statusCode, to the failure dialog.
                    loadCallback.onFailure(errorCode, errorMsg);
                }
            }

            @Override
            public void previewCache(DownloadListEntity entity) {

            }
        });
    }

    private void showListFragment(DownloadListEntity entity) {
        // Returns if the fragment is destroyed. The already fetched entity goes into the child's
        // arguments as extra_pre_data, together with the collection and currentVideoId. The child
        // replaces whatever is in rlDownload, and the shadow shown here closes it when tapped.
        if (collection == null || entity == null || isDestroyed()) {
            return;
        }
        int dataType = collection.dataType;
        String rootId = String.valueOf(collection.collectionId);
        Bundle arguments = new Bundle();
        arguments.putBoolean("extra_from_vod", false);
        arguments.putInt("extra_index", 1);
        arguments.putInt("extra_type", dataType);
        arguments.putString("extra_rootid", rootId);
        arguments.putString("extra_videoid", currentVideoId);
        arguments.putString("extra_clipId", collection.clipId);
        arguments.putString("extra_plId", collection.plId);
        arguments.putSerializable("extra_pre_data", entity);
        // 点击下载列表入口上报
        reportCacheView();

        listFragment = new DownloadListFragment();
        listFragment.setArguments(arguments);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
        transaction.replace(R.id.rlDownload, listFragment);
        transaction.commitAllowingStateLoss();
        viewShadow.setVisibility(View.VISIBLE);
    }

    private void showWaitingDialog(Context context) {
        if (context == null) {
            return;
        }
        // Shows only for a live Activity context. The dialog is built once with the first context
        // and reused afterwards; it is not cancelable, so it stays until onFinish dismisses it.
        if (!(context instanceof Activity)) {
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        UserInterfaceHelper.dismiss(waitingDialog);
        if (waitingDialog == null) {
            View conentView = View.inflate(context, R.layout.dialog_download_waitting, null);
            TextView txtMsg = (TextView) conentView.findViewById(R.id.txtDialogMsg);
            txtMsg.setText(R.string.download_loading);
            waitingDialog = new Dialog(context, R.style.DownloadWaitingDialog);
            waitingDialog.setContentView(conentView);
            waitingDialog.setCancelable(false);
        }
        waitingDialog.show();
    }

    private void dismissWaitingDialog() {
        UserInterfaceHelper.dismiss(waitingDialog);
    }

    /**
     * In loadRemoteList onFinish always runs before onFailure, so the waiting dialog is gone
     * before the error dialog is built. onFailure does nothing once the fragment is destroyed, and
     * uses a default text when the message is empty.
     */
    private DownloadListFragment.LoadCallback loadCallback = new DownloadListFragment.LoadCallback() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            if (!isDestroyed()) {
                final CommonAlertDialog dialog = new CommonAlertDialog(getActivity());
                dialog.setContent(TextUtils.isEmpty(errorMsg) ? "获取数据失败" : errorMsg);
                dialog.setLeftButton(R.string.sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightButtonVisible(false);
            }
        }

        @Override
        public void onFinish() {
            dismissWaitingDialog();
        }
    };

    void showMissingFileDialog(final DownloadModel model) {
        // Any earlier exception dialog is dismissed first, so only one exists at a time. The
        // confirm button removes the record from both lists and deletes the download by its video
        // id without reloading; the cancel button only closes the dialog.
        if (model == null || model.getDownloadInfo() == null) {
            return;
        }
        UserInterfaceHelper.dismiss(exceptionDialog);
        exceptionDialog = new CommonExceptionDialog(getActivity());
        exceptionDialog.setExceptionTitle(R.string.download_file_not_exist_title)
                       .setLeftButton(R.string.download_file_not_exist_cancel)
                       .setRightButton(R.string.download_file_not_exist_sure).setDialogCanceledOnTouchOutside(true)
                       .setDialogCancelable(true)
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
                               // 删除本条下载记录, 并且不去重新获取
                               collectionModels.remove(model);
                               downloadModels.remove(model);
                               DownloaderManager.getInstance().deleteDownload(model.getDownloadInfo().getVideoId().intValue());
                               if (adapter != null) {
                                   adapter.notifyDataSetChanged();
                               }
                           }
                       }).build();
    }

    public void reportCachePv() {
        // Sends the cached-page PV to both the old and the new reporter with the collection id, or
        // 0 without a collection.
        final int cpid = collection == null ? 0 : collection.collectionId;
        OldPvReportCompat.sendPVData("18", String.valueOf(cpid));
        BasePvLob pvLob = new BasePvLob();
        pvLob.cpid = String.valueOf(cpid);
        // 新数据
        ReportManager.getInstance().reportPv("v_yijinghuancun", pvLob);
    }

    public void reportCacheView() {
        // Reports the download-list entry with currentVideoId, only after onInitializeUI has
        // created mPVSourceEvent.
        if (mPVSourceEvent != null) {
            OldPvReportCompat.sendPVData("60", currentVideoId);
            // 新数据
            ReportManager.getInstance().reportCv("c_huancunliebiao", "v_yijinghuancun", null);
        }
    }

    /**
     * Throws the throwable as-is, even a checked one; the RuntimeException return type lets
     * initData write "throw rethrowUnchecked(t)".
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
