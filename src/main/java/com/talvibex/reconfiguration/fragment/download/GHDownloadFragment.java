/*
 * Shows two lists of downloads: one for downloads waiting, running, failed or cancelled, and one
 * for finished downloads not yet installed. Each time the fragment becomes visible, both lists are
 * rebuilt from the download manager's records, and finished entries are filtered against the
 * versions of installed packages. Download progress callbacks update the on-screen rows of the
 * first list in place. Delete requests from either adapter open a confirm dialog whose
 * DeleteConfirmClickListener works directly on the package-private lists, adapters and manager.
 */
package com.talvibex.reconfiguration.fragment.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.bean.GHGameInfo;
import com.talvibex.download.GHDownloadInfo;
import com.talvibex.download.GHDownloadManager;
import com.talvibex.download.GHDownloadService;
import com.talvibex.param.GameHallContacts;
import com.talvibex.reconfiguration.adapter.download.GHDownloadItemAdapter;
import com.talvibex.reconfiguration.adapter.download.OnDeleteListener;
import com.talvibex.reconfiguration.base.GHRfBaseFragment;
import com.talvibex.reconfiguration.util.GHDownloadFormatter;
import com.talvibex.reconfiguration.viewholder.download.DownloadItemViewHolder;
import com.talvibex.reconfiguration.widget.recyclerview.divider.VerticalLayoutDivider;
import com.talvibex.utils.GHPackageUtils;
import com.talvibex.view.GHProgressButton;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GHDownloadFragment extends GHRfBaseFragment implements OnDeleteListener {
    private TextView mDownloadPathTv;
    private RecyclerView mDownloadingRecycler;
    private RecyclerView mDownloadCompleteRecycler;

    private LinearLayoutManager mDownloadingLayoutManager;
    private LinearLayoutManager mWaitInstallLayoutManager;

    /**
     * Package-private so DeleteConfirmClickListener can refresh them after a removal.
     */
    GHDownloadItemAdapter mDownloadingAdapter;
    GHDownloadItemAdapter mWaitInstallAdapter;

    /**
     * These list objects are given to the adapters in initializeUI and are then mutated in place
     * by initDownloadInfoFromDB and the delete listener.
     */
    List<GHDownloadInfo> mDownloadingInfos = new ArrayList<>();
    List<GHDownloadInfo> mWaitInstallInfos = new ArrayList<>();
    GHDownloadManager mDownloadManager;

    public static GHDownloadFragment newInstance() {
        Bundle args = new Bundle();
        GHDownloadFragment fragment = new GHDownloadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched with the application context; initDownloadInfoFromDB fetches it again if it is
        // still null.
        mDownloadManager = GHDownloadService.getDownloadManager(getAppContext());

        // type 1: downloading list, type 2: waiting for install list
        mDownloadingAdapter = new GHDownloadItemAdapter(getActivitySafety(), 1);
        mWaitInstallAdapter = new GHDownloadItemAdapter(getActivitySafety(), 2);
        // The adapters are built in onCreate so they already exist when initializeUI attaches them
        // and when initDownloadInfoFromDB notifies them.
        mDownloadingAdapter.setOnDeleteListener(this);
        mWaitInstallAdapter.setOnDeleteListener(this);
    }

    @Override protected int layoutId() {
        return R.layout.gh_rf_fragment_download;
    }

    @Override
    @WithTryCatchRuntime
    protected void initializeUI() {
        mDownloadPathTv = (TextView) findViewById(R.id.id_tv_download_path);
        mDownloadPathTv.setText(String.format(getString(R.string.gh_rf_down_path), GameHallContacts.APKPATH));
        mDownloadingRecycler = (RecyclerView) findViewById(R.id.id_rv_downloading);
        mDownloadCompleteRecycler = (RecyclerView) findViewById(R.id.id_rv_downloadComplete);

        mDownloadingLayoutManager = new LinearLayoutManager(getActivitySafety());
        mWaitInstallLayoutManager = new LinearLayoutManager(getActivitySafety());
        mDownloadingRecycler.setLayoutManager(mDownloadingLayoutManager);
        mDownloadCompleteRecycler.setLayoutManager(mWaitInstallLayoutManager);
        mDownloadingRecycler.addItemDecoration(new VerticalLayoutDivider(getActivitySafety(), 1,
                getResources().getColor(R.color.gh_rf_choiceness_divider_color)));
        mDownloadCompleteRecycler.addItemDecoration(new VerticalLayoutDivider(getActivitySafety(), 1,
                getResources().getColor(R.color.gh_rf_choiceness_divider_color)));
        mDownloadingRecycler.setAdapter(mDownloadingAdapter);
        mDownloadCompleteRecycler.setAdapter(mWaitInstallAdapter);

        // Passes the same list instances that later loads and deletes change, so
        // notifyDataSetChanged is enough to refresh them.
        mWaitInstallAdapter.setDatas(mWaitInstallInfos);
        mDownloadingAdapter.setDatas(mDownloadingInfos);

    }

    @Override protected void initializeData() {

    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        // Each time the fragment becomes visible, both lists are cleared and reloaded, so state
        // changes made elsewhere appear.
        if (visible) {
            initDownloadInfoFromDB(true);
        }
    }

    @Override protected boolean isWithDownloadListen() {
        return true;
    }

    @Override
    @WithTryCatchRuntime
    protected void onDownload(GHDownloadInfo downloadInfo) {
        super.onDownload(downloadInfo);
        // The layout manager is only created in initializeUI; callbacks that arrive earlier are
        // ignored.
        if (null == mDownloadingLayoutManager) return;
        int childCount = mDownloadingLayoutManager.getChildCount();
        // Only child views currently attached to the layout are scanned, so rows off screen are
        // not touched here.
        for (int j = 0; j < childCount; j++) {
            View child = mDownloadingLayoutManager.getChildAt(j);
            if (null == child) continue;
            // Relies on each row view carrying its view holder as its tag, and on the button
            // carrying a GHGameInfo; rows without these are skipped.
            DownloadItemViewHolder vh = (DownloadItemViewHolder) child.getTag();
            if (null == vh || null == vh.downloadBtn.getTag() || !(vh.downloadBtn.getTag() instanceof GHGameInfo))
                continue;
            GHGameInfo gameInfo = (GHGameInfo) vh.downloadBtn.getTag();

            if (TextUtils.equals(downloadInfo.getPackageName(), gameInfo.getPackageName())) {
                long progress = downloadInfo.getProgress();
                long max = downloadInfo.getFileLength();
                // Skips rows when the length is unknown or zero, so the division below never
                // divides by zero.
                if (max <= 0 || progress < 0) continue;
                // The calculation uses long arithmetic so progress*100 does not overflow for large
                // files; for example, progress 512 of 2048 gives 51200/2048 = 25.
                int m = (int) (progress * 100 / max);

                vh.downloadBtn.setText(GHDownloadFormatter.calculatePercent(progress, max));
                vh.downloadProgress.setProgress(m);

                // Once the formatted percentage reads exactly "100.00%", the button shows the
                // install label instead.
                if ("100.00%".equals(vh.downloadBtn.getText().toString())) {
                    vh.downloadBtn.setText(GHProgressButton.INSTALL);
                }
            }
        }
    }

    protected @WithTryCatchRuntime
    void initDownloadInfoFromDB(boolean clearOriginal) {
        // With clearOriginal false, existing entries stay, and the contains checks below keep
        // records from being added twice.
        if (clearOriginal){
            mWaitInstallInfos.clear();
            mDownloadingInfos.clear();
        }
        if (mDownloadManager==null){
            mDownloadManager=GHDownloadService.getDownloadManager(getAppContext());
        }
        // Maps the package name of each installed app to its version code and is used to filter
        // finished downloads.
        Map<String, Integer> packagesMap = GHPackageUtils.getPackageInfos(getAppContext());

        List<GHDownloadInfo> downloadInfoList = mDownloadManager.getDownloadInfoList();
        // A null record list is treated as empty, and both adapters are still notified.
        int size = downloadInfoList == null ? 0 : downloadInfoList.size();
        for (int i = 0; i < size; i++) {
            GHDownloadInfo downloadInfo = downloadInfoList.get(i);

            switch (downloadInfo.getState()) {
                case SUCCESS:
                    if (!mWaitInstallInfos.contains(downloadInfo)) {
                        // skip packages already installed at the same or a newer version
                        Integer versionCode = packagesMap.get(downloadInfo.getPackageName());
                        // For example, a download with version 6 is listed if the package is not
                        // installed or is installed at version 5, and skipped if version 6 or
                        // newer is installed.
                        if (null == versionCode || versionCode < downloadInfo.getVersionCode()) {
                            mWaitInstallInfos.add(downloadInfo);
                        }
                    }
                    break;
                // Records in any state not listed here go into neither list.
                case WAITING:
                case STARTED:
                case LOADING:
                case FAILURE:
                case CANCELLED:
                    if (!mDownloadingInfos.contains(downloadInfo)) {
                        mDownloadingInfos.add(downloadInfo);
                    }
                    break;
            }
        }

        mWaitInstallAdapter.notifyDataSetChanged();
        mDownloadingAdapter.notifyDataSetChanged();
    }

    /**
     * The type from the adapter (1 or 2) later picks which list the listener removes from, and
     * position indexes into that list.
     */
    @Override public void onDelete(int position, int type) {
        showDeleteDialog(getActivitySafety(), position, type);
    }

    private @WithTryCatchRuntime
    void showDeleteDialog(final Activity context, final int position, final int type) {
        if (mDownloadingInfos == null || mWaitInstallInfos == null) return;
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(R.string.gh_rf_del_confirm);
        // The listener captures type and position when the dialog opens and reads the lists only
        // when the user confirms.
        dialog.setPositiveButton(R.string.gh_rf_confirm, new DeleteConfirmClickListener(this, type, position));

        // A null listener means Cancel only dismisses the dialog.
        dialog.setNegativeButton(R.string.gh_rf_cancel, null);
        dialog.create().show();
    }
}
