/*
 * Shows the offline-download screen: finished items grouped into collection rows or single-video
 * rows, a panel for items still downloading, a free-storage line, an ad slot, and an edit mode for
 * bulk deletion. Each resume calls initData, which runs loadDownloads to rebuild every list from
 * DownloaderManager and the play-record table and to install a new CollectionAdapter. A static
 * DownloadStateListener holds the fragment weakly and posts MSG_UPDATE_CACHING or MSG_INIT_DATA to
 * the fragment's handler. onHandleMessage sends these, plus MSG_UPDATE_STORAGE from the delete
 * callback, to the matching update method. Deletes and the missing-file dialog edit the shared
 * lists and selectedMap in place, then notify the adapter.
 */
package com.cyvenor.ui.download;

import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CatchHandler;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.vo.ImgoErrorStatisticsData;
import com.rallerel.imgo.widget.CommonAlertDialog;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.imgo.widget.SimpleAnimationListener;
import com.rallerel.mpdt.util.StatisticsReport;
import com.rallerel.router.MGRouter;
import com.teltenix.ads.api.loader.AdConfig;
import com.teltenix.ads.api.loader.AdsLoader;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.offline.DownloadListener2;
import com.cyvenor.offline.DownloadMessageListener;
import com.cyvenor.offline.DownloadModel;
import com.cyvenor.offline.DownloaderManager;
import com.cyvenor.offline.cache.DownloadDirInfo;
import com.cyvenor.offline.cache.DownloadDirManager;
import com.rallerel.player.playrecord.db.PlayRecordDBHelper;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.download.presenter.SubCollectionAdView;
import com.cyvenor.ui.download.presenter.SubCollectionPresenter;
import com.cyvenor.ui.download.adapter.CollectionAdapter;
import com.cyvenor.ui.download.bean.Collection;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.WaveLoadingView;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadCollectionFragment extends RootFragment implements SubCollectionAdView {

    private static final String TAG = "DCollectionFragment";
    /**
     * Passed to presenter.loadAd in onInitializeData; the presenter answers through showAd or
     * hideAd.
     */
    private static final int AD_SLOT_ID = 9000075;

    /**
     * Handler message codes read by onHandleMessage. MSG_INIT_DATA is posted when a download
     * finishes, MSG_UPDATE_CACHING on each progress update, and MSG_UPDATE_STORAGE 100 ms after
     * the delete callback reports a removal.
     */
    public static final int MSG_INIT_DATA = 1;             //初始化数据
    public static final int MSG_UPDATE_STORAGE = 2;  //更新缓存可用空间显示
    public static final int MSG_UPDATE_CACHING = 3; //更新缓存中状态显示
    @BindView(com.cyvenor.live.R.id.llBackView)
    public LinearLayout llBackView;
    @BindView(com.cyvenor.live.R.id.tvRight)
    public TextView tvRight;

    /**
     * Set in onInitializeUI to 49 dp converted to pixels for the current screen.
     */
    @SaveState
    private int bottomBarHeight;

    /**
     * Row selection flags, keyed by collectionId for grouped rows and by videoId for single-video
     * rows. loadDownloads recreates the map with every entry false, so a reload drops any
     * selection in progress.
     */
    SparseBooleanArray selectedMap;

    private CommonAlertDialog alertDialog;
    private CommonExceptionDialog exceptionDialog;
    private SubCollectionPresenter presenter;
    /**
     * Package-private so DownloadStateListener can check it. A new instance replaces it on every
     * loadDownloads.
     */
    CollectionAdapter adapter;
    /**
     * Registered with DownloaderManager only while this field is null, so repeated loads do not
     * stack listeners. onDestroy unregisters and clears it.
     */
    private DownloadStateListener downloadListener;
    /**
     * Used only while loadDownloads builds the list, to merge every cached episode sharing a
     * collectionId into one row.
     */
    private HashMap<Integer, Collection> collectionById;
    /**
     * Play records from PlayRecordDBHelper, replaced by an empty map when the helper returns null.
     * They are passed to the adapter and used to compute hasNew.
     */
    private Map<Integer, PlayRecordEntityDB> playRecordMap;
    /**
     * Downloads with status 4 and a non-null watch time, keyed by videoId. Together with
     * playRecordMap, decides whether a video counts toward a row's hasNew flag.
     */
    private Map<Integer, DownloadInfo> watchedDownloadMap;
    /**
     * Built in onInitializeData and handed to every DownloaderManager delete call so storage text
     * refreshes after files go away.
     */
    private DownloadMessageListener deleteCallback;

    /**
     * 页面缓存部分
     **/
    @BindView(R.id.rvList)
    public MGRecyclerView mRecyclerView;
    @BindView(R.id.rlFooter)
    public RelativeLayout rlFooter;
    @BindView(R.id.btnSelectAll)
    public TextView btnSelectAll;
    @BindView(R.id.btnDelete)
    public TextView btnDelete;
    @BindView(R.id.llDelete)
    public LinearLayout llDelete;
    @BindView(R.id.tvCachingNum)
    public TextView tvCachingNum;
    @BindView(R.id.tvCachingSpeed)
    public TextView tvCachingSpeed;
    @BindView(R.id.wave_loadingview)
    public WaveLoadingView loadingview;
    @BindView(R.id.llIntoCaching)
    public RelativeLayout llIntoCaching;
    /**
     * downloadModels is the manager's full list. cachedModels holds its status-4 entries and
     * cachingModels the rest. collections is the adapter's row list built from cachedModels. All
     * stay null until the first loadDownloads.
     */
    private List<DownloadModel> downloadModels = null;
    private List<DownloadModel> cachingModels = null;
    private List<DownloadModel> cachedModels = null;
    List<Collection> collections = null;
    @SaveState
    boolean editMode = false;
    @SaveState
    private boolean allSelected = false;
    /**
     * False while edit mode is on and after onDestroy. DownloadStateListener drops every callback
     * while it is false, so the list is not rebuilt under the user's selection.
     */
    @SaveState
    boolean isRefreshable = true;
    @BindView(R.id.rlAdLayout)
    public RelativeLayout rlAdLayout;
    @BindView(R.id.tvStorageStatus)
    public TextView tvStorageStatus;

    /**
     * ----------------------------------------------------------------------------
     * Override start
     */
    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_download_collection;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SubCollectionPresenter(this);
    }

    @Override
    protected void onInitializeUI(View view, @Nullable Bundle state) {
        super.onInitializeUI(view, state);
        // Turning off change animations lets notifyItemChanged on a selection toggle redraw the
        // row in place, without the default cross-fade.
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        bottomBarHeight = ScreenUtil.dip2px(getActivity(), 49);
        mRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getActivity()));
        tvRight.setVisibility(View.VISIBLE);
        MLog.i("20", TAG, "init ui :");
    }

    @Override
    protected void onInitializeData(@Nullable Bundle state) {
        super.onInitializeData(state);
        // Removing the pending message before rescheduling merges a burst of removals into one
        // refresh. For example, deleting five videos gives five onRemove calls; if each arrives
        // within 100 ms of the previous one, updateStorageStatus runs once, 100 ms after the last.
        deleteCallback = new DownloadMessageListener() {
            @Override
            public void onRemove(int processId, DownloadInfo download) {
                removeMessages(MSG_UPDATE_STORAGE);
                sendMessageDelayed(MSG_UPDATE_STORAGE, 100);
            }
        };
        // presenter is created in onCreate, which runs before this initialization step.
        if (presenter != null) {
            presenter.loadAd(AD_SLOT_ID);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the sub-collection or caching screens rebuilds
        // the list. On the overseas and debug paths initData lets exceptions through, so a
        // SQLiteException from the database reads ends up here as a short toast instead of a
        // crash.
        try {
            initData();
        } catch (SQLiteException e) {
            e.printStackTrace();
            ToastUtil.showToastShort(e.getMessage());
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);

        // Dispatches handler messages posted by the download listener and the delete callback;
        // unknown codes are ignored.
        switch (msg.what) {
            case MSG_INIT_DATA:
                initData();
                break;
            case MSG_UPDATE_STORAGE:
                updateStorageStatus();
                break;
            case MSG_UPDATE_CACHING:
                updateCachingSpeed();
                break;
            default:
                break;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the wave animation while the screen is not in front. updateCachingPanel starts it
        // again when a download is active.
        loadingview.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        loadingview.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag first makes any listener callback still arriving return early.
        // Unregistering stops DownloaderManager from calling a listener for a dead fragment.
        isRefreshable = false;
        if (downloadListener != null) {
            DownloaderManager.getInstance().removeDownloaderListener(downloadListener);
            downloadListener = null;
        }
    }

    /**
     * ----------------------------------------------------------------------------
     * Override end
     */

    /**
     * ----------------------------------------------------------------------------
     * Action do start
     */
    @OnClick({com.cyvenor.live.R.id.tvRight, R.id.btnSelectAll, R.id.btnDelete, com.cyvenor.live.R.id.llBackView, R.id.llIntoCaching})
    public void onClick(View v) {
        // The back button clears the browser flag and finishes the activity only when
        // CatchHandler.onBackPressed returns false. Delete passes false so rows flagged hasNew get
        // a confirmation first.
        switch (v.getId()) {
            case com.cyvenor.live.R.id.tvRight:
                this.toggleEditMode();
                break;
            case com.cyvenor.live.R.id.llBackView:
                com.cyvenor.ui.browser.manager.BrowserFlagManager.getInstance().clearFlag();
                FragmentActivity activity = getActivity();
                if (!CatchHandler.onBackPressed(activity)) {
                    if (activity != null)
                        activity.finish();
                }
                break;
            case R.id.btnSelectAll:
                this.selectAll();
                // selectAll sets the flags, then updateSelectionButtons recounts them so the
                // delete count and the select-all label match the map.
                updateSelectionButtons();
                break;
            case R.id.btnDelete:
                this.deleteSelected(false);
                break;
            case R.id.llIntoCaching:
                startActivity(new Intent(getActivity(), DownloadCachingActivity.class));
                break;
            default:
                break;
        }
    }
    /**
     * ----------------------------------------------------------------------------
     * Action do end
     */

    /**
     * ----------------------------------------------------------------------------
     * Inner implement start
     */
    CommonRecyclerAdapter.OnItemClickListener mOnItemClickListener = new CommonRecyclerAdapter.OnItemClickListener() {
        // The overseas build and the "debug" channel let exceptions from handleItemClick
        // propagate. Every other channel catches any Throwable and sends it to CrashReporter, so a
        // bad row does not crash the app.
        @Override
        @WithTryCatchRuntime
        public void onItemClick(View v, int position) {
            if (AppBaseInfoUtil.isOverSea()) {
                handleItemClick(v, position);
            } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                handleItemClick(v, position);
            } else {
                try {
                    handleItemClick(v, position);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }

        // Also used for clicks that arrive after a delete shrank collections, which is why the
        // index is range-checked against the current list.
        private void handleItemClick(View v, int position) {
            if (position < 0 || position >= collections.size()) {
                return;
            }

            Collection collection = collections.get(position);
            // A null single marks a grouped row. In edit mode it toggles by collectionId;
            // otherwise it opens DownloadSubCollectionActivity with the Collection serialized
            // under "extra_collection".
            if (collection.single == null) {
                if (editMode) {
                    int id = collection.collectionId;
                    boolean selected = selectedMap.get(id);
                    selectedMap.put(id, !selected);
                    updateSelectionButtons();
                    adapter.notifyItemChanged(position);
                } else {
                    MLog.i("20", TAG, String.format("entry subCollection, position:%1$s, name:%2$s", position, collection.name));
                    Intent intent = new Intent(getActivity(), DownloadSubCollectionActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_collection", collection);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else {
                // Single-video rows toggle by videoId in edit mode, the same key
                // updateSelectionButtons and deleteSelected read for these rows.
                DownloadInfo download = collection.single.getDownloadInfo();
                if (download != null) {
                    if (editMode) {
                        int id = download.videoId;
                        boolean selected = selectedMap.get(id);
                        selectedMap.put(id, !selected);
                        updateSelectionButtons();
                        adapter.notifyItemChanged(position);
                    } else {
                        String url = DownloaderManager.getInstance().getRealFilePath(download);
                        File file = new File(url);
                        // The download record exists but its file does not. The dialog offers to
                        // delete the record, and an error report with the video id, name and
                        // resolved path is posted.
                        if (!file.exists()) {
                            showFileMissingDialog(collection.single);
                            ImgoErrorStatisticsData.Builder builder = new ImgoErrorStatisticsData.Builder();
                            builder.addErrorCode("07.100003")
                                    .addErrorDetail("curPosition", 0)
                                    .addErrorDetail("videoId", download.getVideoId())
                                    .addErrorDetail("videoInfo", download.getName())
                                    .addErrorDetail("url", url)
                                    .addErrorDesc("cached video file cannot be found.");
                            StatisticsReport.getInstance().postErrorJson(builder.build());
                        } else {
                            // Null ids become safe router values: clipId and plId become empty
                            // strings and a null videoId becomes -1. For example, videoId 123 is
                            // sent as the string "123", and null as "-1".
                            String clipId = download.getClipId() == null ? "" : download.getClipId();
                            String plId = download.getPlId() == null ? "" : download.getPlId();
                            int videoId = download.getVideoId() == null ? -1 : download.getVideoId();

                            MLog.i("00", "DCollectionFragment", "DB TotalSize:" + download.getTotalSize()
                                    + ",CompleteSize:" + download.getCompleteSize() + "FileSize:" + download.getFileSize());
                            MGRouter router = new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                                    .withString("videoid", String.valueOf(videoId))
                                    .withString("plid", plId)
                                    .withString("clipid", clipId)
                                    .withLong("comment_id", -1L)
                                    .withString("report_fpn", "43")
                                    .build();
                            router.open(getActivity());
                        }
                    }
                }
            }
        }
    };

    /**
     * Same channel split as the item click: only the overseas build and the debug channel let
     * loadDownloads exceptions escape.
     */
    @WithTryCatchRuntime
    private void initData() {
        //设置缓存列表

        if (AppBaseInfoUtil.isOverSea()) {
            this.loadDownloads();
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            this.loadDownloads();
        } else {
            try {
                this.loadDownloads();
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * Hides the caching panel and pauses the wave when nothing is downloading. Otherwise it shows
     * the count and the speed of the first model whose isDownloading is true; if none is, it shows
     * the paused text. The shown speed is speed plus vipSpeed, with nulls read as 0. For example,
     * speed 300 and vipSpeed 200 format getSpeedString(500) as the total and getSpeedString(200)
     * as the boost.
     */
    private void updateCachingPanel() {
        if (null == cachingModels || cachingModels.isEmpty()) {
            loadingview.pause();
            llIntoCaching.setVisibility(View.GONE);
            return;
        }

        llIntoCaching.setVisibility(View.VISIBLE);
        tvCachingNum.setText(String.format(getString(R.string.download_x_caching), cachingModels.size()));
        DownloadModel model = null;
        for (DownloadModel m : cachingModels) {
            if (m.isDownloading()) {
                model = m;
                break;
            }
        }

        if (model == null || model.getDownloadInfo() == null) {
            tvCachingSpeed.setText(getString(R.string.download_paused));
            loadingview.pause();
        } else {
            loadingview.start();
            DownloadInfo download = model.getDownloadInfo();
            int downloadSpeed = download.speed == null ? 0 : download.speed;
            int extraSpeed = download.vipSpeed == null ? 0 : download.vipSpeed;
            String speed = DownloadInfo.getSpeedString(downloadSpeed + extraSpeed);

            // With a positive boost, the text is coloured from the "+" up to, but not including,
            // its last character, and the method returns early. If the formatted string has no
            // "+", it falls through to the plain "(speed)" form.
            if (null != download.vipSpeed && download.vipSpeed > 0) {
                String vipSpeed = mContext.getString(R.string.download_vip_accelerate_speed, speed
                        , DownloadInfo.getSpeedString(download.vipSpeed));
                int index = vipSpeed.indexOf("+");
                if (index >= 0) {
                    SpannableString spanString = new SpannableString(vipSpeed);
                    spanString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.cyvenor.live.R.color.color_v60_vip))
                            , index, spanString.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    tvCachingSpeed.setText(spanString);
                    return;
                }
            }
            tvCachingSpeed.setText(String.format("(%1$s)", speed));
        }
    }

    /**
     * Runs on each MSG_UPDATE_CACHING. Unlike updateCachingPanel, it never changes panel
     * visibility or the wave, and returns at once when nothing is caching. Here the first format
     * argument is the base speed alone, not speed plus vipSpeed.
     */
    private void updateCachingSpeed() {

        if (null == cachingModels || cachingModels.isEmpty()) {
            return;
        }
        tvCachingNum.setText(String.format(getString(R.string.download_x_caching), cachingModels.size()));
        DownloadModel model = null;
        for (DownloadModel m : cachingModels) {
            if (m.isDownloading()) {
                model = m;
                break;
            }
        }

        if (model == null || model.getDownloadInfo() == null || !model.isDownloading()) {
            tvCachingSpeed.setText(getString(R.string.download_paused));
        } else {
            DownloadInfo download = model.getDownloadInfo();
            int speed = download.speed == null ? 0 : download.speed;
            // The accelerated form appears only when express download is switched on (value 1) and
            // the user is VIP or debug mode is on; otherwise a boost is not shown.
            if (DownloaderManager.expressDownloadEnabled == 1 && (SessionManager.isUserVIP() || DownloaderManager.debugEnabled)) {
                //快速下载模式，展示加速速度
                int vipSpeed = download.vipSpeed == null ? 0 : download.vipSpeed;
                String vipSpeedText = mContext.getString(R.string.download_vip_accelerate_speed, DownloadInfo.getSpeedString(speed), DownloadInfo.getSpeedString(vipSpeed));
                int index = vipSpeedText.indexOf("+");
                if (index >= 0) {
                    SpannableString spanString = new SpannableString(vipSpeedText);
                    spanString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.cyvenor.live.R.color.color_v60_vip))
                            , index, spanString.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    tvCachingSpeed.setText(spanString);
                    return;
                }
            }
            String dlSpeed = String.format("(%1$s)", DownloadInfo.getSpeedString(speed));
            tvCachingSpeed.setText(dlSpeed);
        }

    }

    /**
     * Counts selected rows with the same key per row type as clicks use, then labels delete as,
     * for example, "Delete(3)". allSelected turns true when the count equals the row count. With
     * no rows, both are 0, so the label reads cancel-all and allSelected is true.
     */
    final void updateSelectionButtons() {
        int cnt = 0;
        for (Collection c : collections) {
            if (c.single == null) {
                boolean selected = selectedMap.get(c.collectionId);
                if (selected) {
                    cnt++;
                }
            } else {
                DownloadInfo download = c.single.getDownloadInfo();
                if (download != null) {
                    boolean selected = selectedMap.get(download.videoId);
                    if (selected) {
                        cnt++;
                    }
                }
            }
        }

        if (cnt == 0) {
            btnDelete.setText(getString(R.string.download_delete));
        } else {
            btnDelete.setText(getString(R.string.download_delete) + "(" + cnt + ")");
        }

        if (cnt == collections.size()) {
            btnSelectAll.setText(getString(R.string.download_cancel_all));
            allSelected = true;
        } else {
            btnSelectAll.setText(getString(R.string.download_select_all));
            allSelected = false;
        }
    }

    /**
     * 删除选中的缓存
     * @param isDeleteNew 是否跳过对带新标记剧集的确认.
     *                      true 不判断，用于用户在确认框中选择删除后直接删除  false 选中项带新标记时先弹出确认框
     */
    private void deleteSelected(boolean isDeleteNew) {
        // The first selected row flagged hasNew opens the dialog and stops here. Its delete button
        // calls back with true to skip this check, and the other button only closes the dialog.
        if (!isDeleteNew) {
            // 选中的合集中有未观看的新视频时，先弹框确认
            for (Collection c : collections) {
                boolean selected = selectedMap.get(c.collectionId);
                if (selected && c.hasNew) {
                    UserInterfaceHelper.dismiss(alertDialog);
                    this.alertDialog = new CommonAlertDialog(getActivity());
                    alertDialog.setContent(R.string.download_delte_new_tip);
                    alertDialog.setLeftButton(R.string.download_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserInterfaceHelper.dismiss(alertDialog);
                            deleteSelected(true);
                        }
                    });
                    alertDialog.setRightButton(R.string.download_wait_and_see, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserInterfaceHelper.dismiss(alertDialog);
                        }
                    });
                    return;
                }
            }
        }

        // A selected grouped row expands to every cached model with the same collectionId, where a
        // null collectionId counts as -1. A selected single row adds its own model. Each handled
        // key is removed from selectedMap.
        List<DownloadModel> toDelete = new ArrayList<DownloadModel>();
        List<Collection> collectionDel = new ArrayList<Collection>();
        for (Collection c : collections) {
            if (c.single == null) {
                boolean selected = selectedMap.get(c.collectionId);
                if (selected == false) {
                    continue;
                }
                for (DownloadModel m : cachedModels) {
                    DownloadInfo d = m.getDownloadInfo();
                    if (d != null) {
                        int id = d.collectionId == null ? -1 : d.collectionId;
                        if (id == c.collectionId) {
                            toDelete.add(m);
                        }
                    }
                }
                selectedMap.delete(c.collectionId);
                collectionDel.add(c);
            } else {
                DownloadInfo download = c.single.getDownloadInfo();
                if (download != null) {
                    boolean selected = selectedMap.get(download.getVideoId());
                    if (selected) {
                        toDelete.add(c.single);
                        collectionDel.add(c);
                        selectedMap.delete(download.getVideoId());
                    }
                }
            }
        }

        // If nothing matched, a toast is shown and edit mode stays on.
        if (toDelete.size() <= 0) {
            ToastUtil.showToastShort(com.rallerel.player.R.string.toast_select_empty);
            return;
        }

        // Local lists shrink before the manager deletes files, so the adapter redraw does not wait
        // on disk work. toggleEditMode then leaves edit mode and resets all flags.
        collections.removeAll(collectionDel);
        cachedModels.removeAll(toDelete);
        downloadModels.removeAll(toDelete);
        DownloaderManager.getInstance().deleteDownloadList(toDelete, deleteCallback);
        btnDelete.setText(getString(R.string.download_delete));
        if (adapter != null)
            adapter.notifyDataSetChanged();
        this.toggleEditMode();

        // When no cached or caching items remain, the parent shows its empty state. This cast
        // requires the parent fragment to be a DownloadFragment.
        if (cachedModels.isEmpty() && cachingModels.isEmpty()) {
            ((DownloadFragment) this.getParentFragment()).showEmptyState();
        }
    }

    /**
     * Does nothing when there are no cached models. Otherwise it sets every row to the opposite of
     * allSelected, updates the label, flips allSelected, and redraws the whole list.
     */
    private void selectAll() {
        if (cachedModels.isEmpty()) {
            return;
        }

        for (Collection m : collections) {
            selectedMap.put(m.getId(), !allSelected);
        }

        if (allSelected == true) {
            btnSelectAll.setText(getString(R.string.download_select_all));
        } else {
            btnSelectAll.setText(getString(R.string.download_cancel_all));
        }

        allSelected = !allSelected;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Flips editMode, swaps the right title's text and colour, and resets every row's flag to
     * false before animating, so entering or leaving edit mode always starts with nothing
     * selected.
     */
    private void toggleEditMode() {
        if (this.editMode) {
            this.editMode = false;
            tvRight.setText(R.string.play_record_edit);
            tvRight.setTextColor(getResources().getColor(com.cyvenor.live.R.color.skin_color_app_main));
        } else {
            this.editMode = true;
            tvRight.setTextColor(getResources().getColor(com.cyvenor.live.R.color.skin_color_title_text_primary));
            tvRight.setText(getString(R.string.download_cancel));
        }

        for (Collection m : collections) {
            selectedMap.put(m.getId(), false);
        }

        this.animateEditMode();
    }

    /**
     * Rebuilds all state in a fixed order: register the listener, refresh storage text, fetch
     * downloads and play records, partition them, group them, then create the adapter. The adapter
     * must come last because it takes the new collections, playRecordMap and selectedMap.
     */
    private void loadDownloads() {
        if (downloadListener == null) {
            downloadListener = new DownloadStateListener(this);
            DownloaderManager.getInstance().addDownloaderListener(downloadListener);
            // A reload after onDestroy turned refreshing off turns it back on together with the
            // new listener.
            if (!isRefreshable) isRefreshable = true;
        }

        this.updateStorageStatus();
        downloadModels = DownloaderManager.getInstance().getDownloadList();
        this.playRecordMap = PlayRecordDBHelper.getMap();
        if (this.playRecordMap == null) {
            this.playRecordMap = new HashMap<>();
        }

        cachedModels = new ArrayList<>();
        cachingModels = new ArrayList<>();
        selectedMap = new SparseBooleanArray();
        collections = new ArrayList<Collection>();
        collectionById = new HashMap<Integer, Collection>();

        watchedDownloadMap = new HashMap<>();
        for (int i = 0; i < downloadModels.size(); i++) {
            DownloadInfo downloadInfo = downloadModels.get(i).getDownloadInfo();
            if (downloadInfo != null) {
                if (downloadInfo.getStatus() == 4
                        && downloadInfo.getWatchTime() != null) {
                    watchedDownloadMap.put(downloadInfo.videoId, downloadInfo);
                }
            }
        }

        // Status-4 items go to cachedModels and become rows; every other item goes to
        // cachingModels. Data types 1, 2, 3, 9 and 12 group by collectionId, and any other type
        // gets a row of its own keyed by videoId. For example, cached episodes of collection 55
        // with types 2, 1, 2 make one row with count 3, switching to type 1 at the second episode.
        for (int i = 0; i < downloadModels.size(); i++) {
            DownloadInfo download = downloadModels.get(i).getDownloadInfo();
            if (download.getStatus() == 4) {
                cachedModels.add(downloadModels.get(i));
                int dataType = download.getDataType() == null ? 0 : download.getDataType();
                // A null collectionId becomes -1, so all groupable downloads without one share a
                // single row keyed -1.
                int collectionId = download.getCollectionId() == null ? -1 : download.getCollectionId();
                int videoId = download.getVideoId() == null ? -1 : download.getVideoId();

                switch (dataType) {
                    case 1:
                    case 2:
                    case 3:
                    case 9:
                    case 12: {
                        // hasNew here is true when the video has a play record or a watch time.
                        // The row flag stores its negation, and |= keeps it set once any episode
                        // has neither. For example, episode A with a record and episode B without
                        // one give false, then true.
                        boolean hasNew = playRecordMap.containsKey(videoId) || watchedDownloadMap.containsKey(videoId);
                        if (!collectionById.containsKey(collectionId)) {
                            Collection collection = new Collection();
                            collection.dataType = dataType;
                            collection.collectionId = collectionId;
                            collection.clipId = download.getClipId();
                            collection.plId = download.getPlId();
                            collection.name = download.getCollectionName();
                            collection.img = download.getCollectionImage();
                            collection.count = 1;
                            collection.hasNew = !hasNew;
                            collections.add(collection);
                            collectionById.put(collection.collectionId, collection);
                            selectedMap.put(collection.collectionId, false);
                        } else {
                            Collection collection = collectionById.get(collectionId);
                            // 类型 2 的合集遇到类型 1 的视频时改为类型 1
                            if (dataType == 1 && collection.dataType == 2) {
                                collection.dataType = dataType;
                            }
                            collection.count++;
                            collection.hasNew |= !hasNew;
                        }
                    }
                    break;
                    default: {
                        collections.add(new Collection(downloadModels.get(i)));
                        selectedMap.put(download.getVideoId(), false);
                    }
                    break;
                }
            } else {
                cachingModels.add(downloadModels.get(i));
            }
        }

        updateCachingPanel();
        // The adapter gets editMode's current value at construction, so a reload during edit mode
        // builds rows already in edit form.
        adapter = new CollectionAdapter(getActivity(), collections, playRecordMap, editMode, selectedMap);
        adapter.setMoreVisible(true);
        mRecyclerView.setAdapter(adapter);
        updateSelectionButtons();
        adapter.setOnItemClickListener(mOnItemClickListener);
        MLog.i("20", TAG, String.format("Init CachedCount(%1$s) CachingCount(%2$s)", collections.size(), cachingModels.size()));
    }

    /**
     * Refreshes the storage info before reading the current download directory. If there is none,
     * the fixed failure text is shown instead of the available and total sizes.
     */
    private void updateStorageStatus() {
        String text = "获取缓存路径失败";
        DownloadDirManager.getInstance().updateStorageInfo();
        DownloadDirInfo info = DownloadDirManager.getInstance().getCurDownloadDir();
        if (info != null) {
            String total = info.totalSizeDesc;
            String available = info.availableSizeDesc;
            text = String.format(getString(R.string.current_can_use), available, total);
        }
        // Checks the bound view for null before writing, because this also runs from the delayed
        // storage message.
        if (tvStorageStatus != null) {
            tvStorageStatus.setText(text);
        }

    }

    /**
     * Entering edit mode stops list refreshes, hides the footer, and slides the delete bar up from
     * its own height after 150 ms, making it visible when the slide starts. The list slides in
     * from 42 dp to the left.
     */
    private void animateEditMode() {
        final int dp42 = ScreenUtil.dip2px(getActivity(), 42f);
        adapter.notifyDataSetChanged(editMode);
        if (this.editMode) {
            isRefreshable = false;

            rlFooter.setVisibility(View.GONE);
            TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            ta.setDuration(200);
            ta.setStartOffset(150);
            ta.setInterpolator(new AccelerateInterpolator(0.5f));
            ta.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    llDelete.setVisibility(View.VISIBLE);
                }
            });
            llDelete.startAnimation(ta);


            TranslateAnimation translateAnimation = new TranslateAnimation(-dp42, 0, 0, 0);
            translateAnimation.setInterpolator(new EaseQuadOutInterpolator());
            translateAnimation.setDuration(200);
            if (null != mRecyclerView) {
                mRecyclerView.startAnimation(translateAnimation);
            }
            btnDelete.setText(getString(R.string.download_delete));
            btnSelectAll.setText(getString(R.string.download_select_all));
        } else {
            // Leaving edit mode turns refreshes back on and slides the delete bar down. Only when
            // that slide ends is the bar hidden and the footer shown, and the list slides back
            // from 42 dp to the right.
            isRefreshable = true;

            TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
            ta.setDuration(200);
            ta.setStartOffset(150);
            ta.setInterpolator(new AccelerateInterpolator(0.5f));
            ta.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    UserInterfaceHelper.setVisibility(llDelete, View.GONE);
                    UserInterfaceHelper.setVisibility(rlFooter, View.VISIBLE);
                }
            });
            llDelete.startAnimation(ta);


            TranslateAnimation translateAnimation = new TranslateAnimation(dp42, 0, 0, 0);
            translateAnimation.setInterpolator(new EaseQuadOutInterpolator());
            translateAnimation.setDuration(200);
            if (null != mRecyclerView) {
                mRecyclerView.startAnimation(translateAnimation);
            }
        }
    }

    /**
     * Does nothing when the model or its info is null. Any earlier dialog is dismissed first, so
     * only one instance is held in exceptionDialog.
     */
    private void showFileMissingDialog(final DownloadModel model) {
        if (model == null || model.getDownloadInfo() == null) {
            return;
        }

        UserInterfaceHelper.dismiss(exceptionDialog);
        this.exceptionDialog = new CommonExceptionDialog(getActivity());
        exceptionDialog.setExceptionTitle(R.string.download_file_not_exist_title)
                .setLeftButton(R.string.download_file_not_exist_cancel)
                .setRightButton(R.string.download_file_not_exist_sure)
                .setDialogCanceledOnTouchOutside(true)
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
                        // Confirming removes the model from both lists and from every row whose
                        // single is the same instance, deletes the download by videoId, and
                        // redraws the list.
                        cachedModels.remove(model);
                        downloadModels.remove(model);
                        // Walking backwards keeps the remaining indexes valid after each removal.
                        for (int i = collections.size() - 1; i >= 0; i--) {
                            if (collections.get(i).single == model) {
                                collections.remove(i);
                            }
                        }
                        DownloaderManager.getInstance().deleteDownload(model.getDownloadInfo().getVideoId(), deleteCallback);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                        // Same empty-state rule as deleteSelected, which also requires a
                        // DownloadFragment parent.
                        if (cachedModels.isEmpty() && cachingModels.isEmpty()) {
                            ((DownloadFragment) getParentFragment()).showEmptyState();
                        }

                    }
                }).build();
    }
    /**
     * ----------------------------------------------------------------------------
     * Inner implement end
     */


    /**
     * ----------------------------------------------------------------------------
     * Listener start
     */
    private static class DownloadStateListener implements DownloadListener2 {
        /**
         * The weak reference keeps DownloaderManager's listener registration from holding the
         * fragment in memory. Every callback checks that the fragment is still reachable, added
         * and not destroyed before posting to its handler.
         */
        private WeakReference<DownloadCollectionFragment> fragmentRef;

        public DownloadStateListener(DownloadCollectionFragment fragment) {
            this.fragmentRef = new WeakReference(fragment);
        }

        @Override
        public void onDownloadAdded(DownloadModel downloadModel) {

        }

        @Override
        public void onDownloadRemoved(DownloadModel downloadModel) {

        }

        /**
         * Progress updates post MSG_UPDATE_CACHING only when the adapter exists, the download list
         * is non-empty and edit mode is off. The fragment redraws only the caching panel, not the
         * list.
         */
        @Override
        public void onDownloadUpdated(DownloadModel downloadModel) {
            if (fragmentRef == null)
                return;

            DownloadCollectionFragment fragment = fragmentRef.get();
            if (fragment == null || !fragment.isAdded() || fragment.isDestroyed()) {
                return;
            }
            if (fragment.adapter == null || ListUtils.isEmpty(fragment.downloadModels)){
                return;
            }
            if (!fragment.isRefreshable) {
                return;
            }

            fragment.sendMessage(MSG_UPDATE_CACHING);
        }

        /**
         * A finished download moves from caching to cached, so it posts MSG_INIT_DATA to rebuild
         * everything. This needs only an attached fragment outside edit mode.
         */
        @Override
        public void onDownloadFinished(DownloadModel downloadModel) {
            if (fragmentRef == null)
                return;

            DownloadCollectionFragment fragment = fragmentRef.get();
            if (fragment == null || !fragment.isAdded() || fragment.isDestroyed()) {
                return;
            }

            if (!fragment.isRefreshable) {
                return;
            }
            fragment.sendMessage(MSG_INIT_DATA);
        }
    }
    /**
     * ----------------------------------------------------------------------------
     * Listener end
     */

    @Override
    public void showAd(AdConfig adEntity) {
        // The container is cleared and shown first. Only an AdsLoader config renders into it, so a
        // null or other config leaves the slot visible but empty.
        if (null != rlAdLayout) {
            rlAdLayout.setVisibility(View.VISIBLE);
            rlAdLayout.removeAllViews();
            if (null != adEntity) {
                if (adEntity instanceof AdsLoader) {
                    ((AdsLoader) adEntity).show(rlAdLayout);
                }
            }
        }
    }

    /**
     * Hides the slot and drops any views from an earlier showAd.
     */
    @Override
    public void hideAd() {
        if (null != rlAdLayout) {
            rlAdLayout.setVisibility(View.GONE);
            rlAdLayout.removeAllViews();
        }
    }
}
