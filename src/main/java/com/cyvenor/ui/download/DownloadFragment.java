/*
 * Hosts the downloaded-content screen. When the downloader reports any downloads, it shows a
 * nested DownloadCollectionFragment inside flRoot; otherwise it shows a no-data layout and asks
 * for an ad. The check runs on every resume through getData. A stored preference flag is set true
 * when the view is built and set false once the child is attached, so the child is replaced only
 * on the first resume after that, not on every resume. Ads are requested through a
 * SubCollectionPresenter that holds this fragment as its SubCollectionAdView and is answered
 * through showAd and hideAd.
 */
package com.cyvenor.ui.download;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.mpdt.OldPvReportCompat;
import com.teltenix.ads.api.loader.AdConfig;
import com.teltenix.ads.api.loader.AdsLoader;
import com.cyvenor.offline.DownloadModel;
import com.cyvenor.offline.DownloaderManager;
import com.cyvenor.offline.cache.DownloadDirInfo;
import com.cyvenor.offline.cache.DownloadDirManager;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.BasePvLob;
import com.cyvenor.ui.browser.manager.BrowserFlagManager;
import com.cyvenor.ui.download.presenter.SubCollectionAdView;
import com.cyvenor.ui.download.presenter.SubCollectionPresenter;

import java.util.List;
import java.util.Locale;

public class DownloadFragment extends RootFragment implements SubCollectionAdView {

    private static final String TAG = "DownloadFragment";

    /**
     * 空情况状态吗
     */
    private static final int EMPTY_STATE_CODE = 9000075;

    private FrameLayout flRoot;

    private RelativeLayout noDataLayout;

    private LinearLayout llBackView;

    /**
     * Last list read from DownloaderManager in getData; it stays null until the first resume, and
     * also whenever the manager returns null.
     */
    private List<DownloadModel> downloadList = null;

    /**
     * 广告
     */
    private RelativeLayout rlAdLayout;
    /**
     * Created in onCreate, so it exists before onResume calls getData; showEmptyState still checks
     * it for null.
     */
    private SubCollectionPresenter presenter;

    private View mContentView;


    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_download;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SubCollectionPresenter(this);
    }

    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        mContentView = contentView;
        // Views are looked up by hand here rather than through a binding, and the back view's id
        // comes from a different resource class than the others.
        noDataLayout = (RelativeLayout) mContentView.findViewById(R.id.rlNoData);
        llBackView = (LinearLayout) mContentView.findViewById(com.cyvenor.live.R.id.llBackView);
        rlAdLayout = (RelativeLayout) mContentView.findViewById(R.id.rlAdLayout);
        flRoot = (FrameLayout) mContentView.findViewById(R.id.flRoot);

        // Makes the first getData after this view is built attach a fresh
        // DownloadCollectionFragment to the new flRoot.
        PreferencesUtil.putBoolean("download_need_refresh", true);

        llBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The browser flag is cleared before the finishing check, so it is cleared even
                // when the back press itself is skipped on a finishing activity.
                BrowserFlagManager.getInstance().clearFlag();
                if (getActivity().isFinishing()) {
                    return;
                }
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // Storage figures are logged only when both the global log switch and the download
        // category are on, and the directory lookup runs on a shared executor instead of the main
        // thread.
        if (MLog.isOn() && MLog.WFDOWNLOAD.isOn()) {
            ThreadManager.getCommonExecutorService().execute(new Runnable() {
                @Override
                public void run() {
                    DownloadDirInfo dirInfo = DownloadDirManager.getInstance().getCurDownloadDir();
                    if (dirInfo != null) {
                        MLog.d("20", TAG,
                                String.format(Locale.US, "[储存空间状态: %1$s / %2$s]",
                                        dirInfo.availableSizeDesc, dirInfo.totalSizeDesc));
                    }
                }
            });
        }
    }


    /**
     * Chooses between the list and the empty state. A non-null, non-empty list reports a page
     * view, shows flRoot and hides the no-data layout; it then replaces the child fragment only if
     * the refresh flag is true, and clears that flag. For example, with two downloads and the flag
     * true, the child is replaced and the flag becomes false; on the next resume the views are
     * toggled again but the child is kept. A null or empty list goes to showEmptyState.
     */
    private void getData() {
        downloadList = DownloaderManager.getInstance().getDownloadList();
        if (downloadList != null && !downloadList.isEmpty()) {
            OldPvReportCompat.sendPVData("18", "");
            BasePvLob base = new BasePvLob();
            ReportManager.getInstance().reportPv("v_yijinghuancun", base);
            flRoot.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            boolean needRefresh = PreferencesUtil.getBoolean("download_need_refresh", true);
            if (needRefresh) {
                FragmentManager fm = getChildFragmentManager();
                DownloadCollectionFragment collectionFragment = new DownloadCollectionFragment();
                // commitAllowingStateLoss lets the replacement proceed even after the state has
                // been saved, instead of throwing.
                fm.beginTransaction().replace(R.id.flRoot, collectionFragment).commitAllowingStateLoss();
                PreferencesUtil.putBoolean("download_need_refresh", false);
            }
        } else {
            showEmptyState();
        }
        // The count falls back to 0 when the manager returned null.
        MLog.i("20", TAG, String.format("Init DownloadCount(%1$s)", downloadList == null ? 0 : downloadList.size()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the keyboard hidden and makes the window pan instead of resize; this is set on the
        // activity's window, not just on this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Reports the empty page view, swaps flRoot for the no-data layout and asks the presenter for
     * an ad.
     */
    public void showEmptyState() {
        OldPvReportCompat.sendPVData("58", "");
        BasePvLob base = new BasePvLob();
        ReportManager.getInstance().reportPv("v_kongbaihuancun", base);
        flRoot.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);

        if (presenter != null) {
            presenter.loadAd(EMPTY_STATE_CODE);
        }
    }

    /**
     * Clears any previous ad and shows the slot before filling it; a null config, or one that is
     * not an AdsLoader, leaves the slot visible but empty.
     */
    @Override
    public void showAd(AdConfig adConfig) {
        if (this.rlAdLayout != null) {
            rlAdLayout.setVisibility(View.VISIBLE);
            this.rlAdLayout.removeAllViews();
            if (adConfig != null) {

                if (adConfig instanceof AdsLoader) {
                    ((AdsLoader) adConfig).show(rlAdLayout);
                }

            }
        }
    }

    /**
     * Hides the slot and drops its children so that no old ad remains when the slot is shown
     * again.
     */
    @Override
    public void hideAd() {
        if (this.rlAdLayout != null) {
            rlAdLayout.setVisibility(View.GONE);
            this.rlAdLayout.removeAllViews();
        }
    }
}
