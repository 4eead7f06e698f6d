/*
 * Shows an offline center screen with two horizontal lists: finished video downloads grouped into
 * collections, and offline books loaded through the reader utilities. Download data is rebuilt
 * when the screen is set up, on every resume, and when the downloader reports a removal; progress
 * updates refresh only the summary of unfinished downloads. Listener callbacks hold the activity
 * through weak references and send MSG_UPDATE_SUMMARY or MSG_REFRESH_DATA, which onHandleMessage
 * maps to a summary update or a full rebuild. The book and download listeners are registered in
 * onInitializeData and removed in onDestroy.
 */
package com.cyvenor.ui.download;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.rallerel.imgo.database.dao3.PlayRecordEntityDB;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.sollalix.zhuishushenqi.OfflineBook;
import com.cyvenor.common.utils.IReaderUtils;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.live.R;
import com.cyvenor.offline.DownloadListener2;
import com.cyvenor.offline.DownloadModel;
import com.cyvenor.offline.DownloaderManager;
import com.rallerel.player.playrecord.db.PlayRecordDBHelper;
import com.cyvenor.push.PushAlertHelper;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.OtherPvLob;
import com.cyvenor.ui.channel.common.ItemSpaceItemDecoration;
import com.cyvenor.ui.download.bean.Collection;
import com.cyvenor.ui.me.CustomizeTitleBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 离线中心
 */
@Route(path = "/mgtv/OfflineCenterActivity")
public class OfflineCenterActivity extends RootActivity implements View.OnClickListener {

    /**
     * These views are filled by OfflineCenterActivity_ViewBinding by id lookup, and are set back
     * to null by its unbind.
     */
    @BindView(com.rallerel.imgo.activity.R.id.recyclerDownloader)
    RecyclerView mRecyclerDownloader;
    @BindView(com.rallerel.imgo.activity.R.id.recyclerBooks)
    RecyclerView mRecyclerBooks;
    @BindView(R.id.divider)
    View mDivider;
    @BindView(com.rallerel.player.R.id.titleBar)
    CustomizeTitleBar mTitleBar;

    /**
     * Created in onInitializeUI; onInitializeData sets their titles and icons and onClick compares
     * against their parent views, so both depend on these holders already existing.
     */
    private SectionViewHolder offlineVideoSection;
    private SectionViewHolder offlineBookSection;

    /**
     * Sent by DownloadRefreshListener and handled in onHandleMessage: 2 updates only the summary,
     * 3 rebuilds all download data.
     */
    private static final int MSG_UPDATE_SUMMARY = 2;
    private static final int MSG_REFRESH_DATA = 3;

    OfflineBookAdapter offlineBookAdapter; // 离线的书籍
    /**
     * Handed to the book adapter at construction; later book loads pass their own list straight to
     * the adapter instead of refilling this one.
     */
    private List<OfflineBook> bookList = new ArrayList<>();

    /**
     * Shared with offlineVideoAdapter; refreshDownloadData clears and refills this same list
     * object, then notifies the adapter.
     */
    private List<Collection> collectionList = new ArrayList<>();
    private OfflineVideoAdapter offlineVideoAdapter; //下载的视频信息

    private DownloadRefreshListener downloaderListener;
    /**
     * Holds every download whose info is null or whose status is not 4, in reverse order of the
     * downloader's list.
     */
    private List<DownloadModel> unfinishedDownloads = new ArrayList<>(); // 未完成下载的片子(包括等待，缓存中）

    /**
     * Cleared at the start of each refresh and checked, together with play records, when deciding
     * whether a finished episode counts as watched.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, DownloadInfo> downloadInfoMap = new HashMap<>(); // 已缓存影片的缓存信息
    /**
     * Keyed by collection id so later finished episodes of a grouped type fold into the first
     * Collection built for that id.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, Collection> collectionMap = new HashMap<>(); // 已缓存影片的分类信息

    @Override
    protected int obtainLayoutResourceId() {
        return com.rallerel.imgo.activity.R.layout.activity_offline_center;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        // Both section headers send taps to this activity; onClick tells them apart by object
        // identity.
        offlineVideoSection = new SectionViewHolder(findViewById(com.rallerel.imgo.activity.R.id.offlineVideo));
        offlineBookSection = new SectionViewHolder(findViewById(com.rallerel.imgo.activity.R.id.offlineBooks));
        offlineVideoSection.mParentView.setOnClickListener(this);
        offlineBookSection.mParentView.setOnClickListener(this);
        mTitleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(View v, byte action) {
                // Only action 1 finishes the screen; any other action from the title bar is
                // ignored.
                switch (action) {
                    case 1: {
                        OfflineCenterActivity.this.finish();
                    }
                    break;
                }
            }
        });
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        offlineBookSection.mTitle.setText(com.rallerel.imgo.activity.R.string.offline_books);
        offlineVideoSection.mTitle.setText(com.rallerel.imgo.activity.R.string.offline_video);
        offlineVideoSection.mIcon.setBackgroundResource(com.rallerel.imgo.activity.R.drawable.my_download);
        offlineBookSection.mIcon.setBackgroundResource(com.rallerel.imgo.activity.R.drawable.icon_offline_books);

        offlineBookAdapter = new OfflineBookAdapter(this, bookList, getLayoutInflater());

        // One decoration instance with 5dp spacing, converted to pixels, is shared by both lists.
        ItemSpaceItemDecoration spaceItemDecoration = new ItemSpaceItemDecoration(ScreenUtil.dip2px(BaseApplication.getContext(), 5),
                ScreenUtil.dip2px(BaseApplication.getContext(), 5));
        mRecyclerBooks.addItemDecoration(spaceItemDecoration);
        mRecyclerBooks.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManagerWrapper.HORIZONTAL, false));
        mRecyclerBooks.setAdapter(offlineBookAdapter);

        // The same callback serves the first load and later change notifications; it holds the
        // activity weakly, and onDestroy unregisters book changes.
        IReaderUtils.OfflineBookCallBack billBookCallBack = new InnerOfflineBook(this);
        IReaderUtils.getAllOfflineBooks(billBookCallBack);
        IReaderUtils.registerBookChange(billBookCallBack);

        offlineVideoAdapter = new OfflineVideoAdapter(collectionList, getLayoutInflater());

        mRecyclerDownloader.addItemDecoration(spaceItemDecoration);
        mRecyclerDownloader.setLayoutManager(new LinearLayoutManagerWrapper(this, LinearLayoutManagerWrapper.HORIZONTAL, false));
        mRecyclerDownloader.setAdapter(offlineVideoAdapter);

        // Fills the video list once the adapter exists; the listener is added afterwards and
        // removed in onDestroy.
        refreshDownloadData();

        downloaderListener = new DownloadRefreshListener(this);
        DownloaderManager.getInstance().addDownloaderListener(downloaderListener);

    }

    @WithTryCatchRuntime
    private void loadOfflinebook(@Nullable final List<OfflineBook> list) {
        // Book callbacks may arrive off the main thread, so the adapter update is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (offlineBookAdapter != null) {
                    offlineBookAdapter.notifyDataSetChanged(list);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The adapter's wave animation is paused before the base class tears down; both listeners
        // are removed after it.
        if (offlineVideoAdapter != null) {
            offlineVideoAdapter.pauseWaveAnimation();
        }
        super.onDestroy();
        DownloaderManager.getInstance().removeDownloaderListener(downloaderListener);
        IReaderUtils.unRegisterBookChange();

    }

    @Override
    public void onClick(View v) {
        // Report code "1" marks the video section and "2" the book section.
        if (v == offlineVideoSection.mParentView) {//离线视频
            startActivity(new Intent(this, DownloadActivity.class));
            ClickEvent.createEvent(this).reportOfflineClick("1", "");
        } else if (v == offlineBookSection.mParentView) {//离线书籍
            IReaderUtils.read(OfflineCenterActivity.this, "maintab");
            ClickEvent.createEvent(this).reportOfflineClick("2", "");
        }
    }


    /**
     * 将已完成的下载按合集整理，并收集未完成的下载
     */
    @SuppressLint("UseSparseArrays")
    @WithTryCatchRuntime
    private void refreshDownloadData() {
        List<DownloadModel> downloadModelList = DownloaderManager.getInstance().getDownloadList();
        Map<Integer, PlayRecordEntityDB> recordMap = PlayRecordDBHelper.getMap();
        // A missing play-record map becomes an empty one, so the containsKey check below needs no
        // null guard.
        if (recordMap == null) {
            recordMap = new HashMap<>();
        }

        // 每次刷新前先清空
        unfinishedDownloads.clear();

        // 初始化本地的collections
        collectionList.clear();

        downloadInfoMap.clear();
        collectionMap.clear();

        // Walking from the end reverses the order, so collectionList follows the downloader list
        // backwards, and a collection's name, image, clip and playlist ids come from its
        // last-listed finished episode. Example: [A ep1, A ep2] visits ep2 first and creates A
        // from it, then ep1 raises A's count to 2.
        for (int i = downloadModelList.size() - 1; i >= 0; i--) {
            DownloadModel model = downloadModelList.get(i);
            DownloadInfo downloadInfo = model.getDownloadInfo();
            // Status 4 counts as finished; any other status, or a null info, goes to
            // unfinishedDownloads.
            if (downloadInfo != null && downloadInfo.getStatus() == 4) {
                // A null type becomes 0 and falls to the default branch; a null collection id
                // becomes -1, so grouped episodes without an id all merge under key -1.
                int dataType = (downloadInfo.getDataType() == null ? 0 : downloadInfo.getDataType());
                int collectionId = (downloadInfo.getCollectionId() == null ? -1 : downloadInfo.getCollectionId());
                int videoId = (downloadInfo.getVideoId() == null ? -1 : downloadInfo.getVideoId());
                // Types 1, 2, 3, 9 and 12 are grouped by collection; every other type is listed
                // per download.
                switch (dataType) {
                    case 1:
                    case 2:
                    case 3:
                    case 9:
                    case 12:
                        //播放记录或已记录的缓存信息中存在本条视频，则认为已看过
                        boolean watched = recordMap.containsKey(videoId) || downloadInfoMap.containsKey(videoId);
                        if (!collectionMap.containsKey(collectionId)) {
                            Collection element = new Collection();
                            element.dataType = dataType;
                            element.collectionId = collectionId;
                            element.clipId = downloadInfo.getClipId();
                            element.plId = downloadInfo.getPlId();
                            element.name = downloadInfo.getCollectionName();
                            element.img = downloadInfo.getCollectionImage();
                            element.count = 1;
                            // 合集中有一集尚未观看，则整个合集标记为有新内容
                            element.hasNew = !watched;
                            collectionList.add(element);
                            collectionMap.put(element.collectionId, element);
                        } else {
                            Collection c = collectionMap.get(collectionId);
                            if (c != null) {
                                // A collection first built as type 2 switches to type 1 when a
                                // type-1 episode joins it; any other mix keeps the type of the
                                // first episode visited.
                                if (dataType == 1 && c.dataType == 2) {
                                    c.dataType = dataType;
                                }
                                c.count++;
                                // Once any episode is unwatched, hasNew stays true for the whole
                                // collection.
                                c.hasNew |= !watched;
                            }
                        }
                        break;
                    default:
                        //其他类型按单个下载直接添加
                        Collection element = new Collection(model);
                        element.dataType = dataType;
                        element.name = downloadInfo.getName();
                        element.img = downloadInfo.getCollectionImage();
                        collectionList.add(element);
                        break;
                }
            } else {
                unfinishedDownloads.add(downloadModelList.get(i));
            }
        }

        // The header is shown only when nothing is waiting or downloading.
        offlineVideoAdapter.setHeaderVisible(unfinishedDownloads.isEmpty());
        offlineVideoAdapter.notifyDataSetChanged();
        offlineVideoAdapter.startWaveAnimation();
        updateDownloadSummary();
    }

    private void updateDownloadSummary() {
        // With no unfinished downloads it returns early, leaving the adapter's previous count and
        // name in place.
        if (unfinishedDownloads == null || unfinishedDownloads.isEmpty()) {
            return;
        }
        // The count includes waiting and paused downloads, not just active ones.
        offlineVideoAdapter.setDownloadNum(String.valueOf(unfinishedDownloads.size()));

        //显示列表第一条下载状态
        DownloadModel firstStatusModel = null;
        // Prefers the first download that is actively downloading; if none is, the first
        // unfinished entry is shown.
        for (DownloadModel item : unfinishedDownloads) {
            if (item.isDownloading()) {
                firstStatusModel = item;
                break;
            }
        }
        //如果没有下载中的，显示列表第一条
        if (firstStatusModel == null) {
            firstStatusModel = unfinishedDownloads.get(0);
        }


        if (firstStatusModel != null) {
            //downloadInfo 可能为空
            DownloadInfo downloadInfo = firstStatusModel.getDownloadInfo();
            if (null == downloadInfo) {
                return;
            }

            // The display name is read from the nname field of the chosen download's info.
            offlineVideoAdapter.setCachingName(downloadInfo.nname);
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void onHandleMessage(Message msg) {
        // Unknown message codes are ignored.
        switch (msg.what) {
            case MSG_UPDATE_SUMMARY:
                updateDownloadSummary();
                break;
            case MSG_REFRESH_DATA:
                refreshDownloadData();
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A page view is reported on every resume, then downloads are rebuilt so the list reflects
        // changes made while another screen was in front.
        OldPvReportCompat.sendPVData("8110", "");
        OtherPvLob data = new OtherPvLob();
        data.stid = ReportParamsManager.getInstance().giuid;
        data.spid = PushAlertHelper.getInstance().getPushRegistrationId(BaseApplication.getContext()); //推送注册ID
        ReportManager.getInstance().reportPv("user_offlineCenter", data);
        // Skips the rebuild until onInitializeData has created the adapter.
        if (offlineVideoAdapter != null) {
            refreshDownloadData();
        }
    }


    /**
     * Forwards book results to the activity only while it is still reachable; once it has been
     * collected, the result is dropped.
     */
    static class InnerOfflineBook implements IReaderUtils.OfflineBookCallBack {
        private final WeakReference<OfflineCenterActivity> mReference;

        private InnerOfflineBook(OfflineCenterActivity reference) {
            mReference = new WeakReference<>(reference);
        }

        @WithTryCatchRuntime
        @Override
        public void onLoad(@Nullable List<OfflineBook> list) {
            OfflineCenterActivity reference = mReference.get();
            if (reference != null) {
                reference.loadOfflinebook(list);
            }
        }

    }

    /**
     * Looks up the title, icon and more views inside one section container; the container itself
     * is kept as the tap target.
     */
    private static final class SectionViewHolder {

        MgFrescoImageView mIcon;
        TextView mTitle;
        View mMore;
        View mParentView;


        private SectionViewHolder(View container) {
            mParentView = container;
            mTitle = (TextView) container.findViewById(com.doman.core.R.id.title);
            mIcon = (MgFrescoImageView) container.findViewById(com.doman.core.R.id.icon);
            mMore = container.findViewById(com.rallerel.imgo.activity.R.id.more);
        }


    }


    /**
     * 用来接收下载队列的变化并刷新下载信息
     */
    private static class DownloadRefreshListener implements DownloadListener2 {
        /**
         * Weak so that being registered with the downloader does not keep a destroyed activity
         * alive.
         */
        private WeakReference<OfflineCenterActivity> activityRef;

        private DownloadRefreshListener(OfflineCenterActivity activity) {
            activityRef = new WeakReference<OfflineCenterActivity>(activity);
        }

        /**
         * Additions and completions trigger nothing here; they appear on the next resume or
         * removal rebuild.
         */
        @Override
        public void onDownloadAdded(DownloadModel model) {
        }

        @Override
        public void onDownloadFinished(DownloadModel model) {
        }

        @Override
        public void onDownloadUpdated(DownloadModel model) {
            // 只更新下载摘要信息
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().sendMessage(MSG_UPDATE_SUMMARY);
            }
        }

        @Override
        public void onDownloadRemoved(DownloadModel model) {
            // A removal can change collection counts and the unfinished list, so all download data
            // is rebuilt.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().sendMessage(MSG_REFRESH_DATA);
            }
        }

    }

}
