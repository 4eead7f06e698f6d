/*
 * Mini game channel tab built on the channel index fragment. It reads a type and a tab data source
 * id from its arguments and uses them to request paged mini game content from the presenter. The
 * same id tags the page view, adapter and exposure reports. Exposure reporting scans the visible
 * items of a two-column staggered grid and reports each entity at most once, marking it as
 * exposed. reportExposedOnInitData posts that scan to the list, and the first posted scan is
 * tagged differently from later ones.
 */
package com.ixvonor.gamecenter.ui.minigame.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.ixvonor.gamecenter.global.entity.channel.GameWithVideoEntity;
import com.ixvonor.gamecenter.ui.channel.adapter.ChannelIndexAdapter;
import com.ixvonor.gamecenter.ui.channel.fragment.ChannelIndexFragment;
import com.ixvonor.gamecenter.ui.channel.presenter.ChannelIndexPresenter;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataExposedEvent;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataPvEvent;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

public class MiniGameChannelIndexFragment extends ChannelIndexFragment {

    public static final String KEY_TYPE = "key_type";
    public static final String KEY_TAB_DATA_SRC_ID = "key_tab_data_src_id";

    private String mType;
    private String mTabDataSrcId;

    /**
     * Both values go into the argument bundle rather than fields, so they survive the fragment
     * being recreated; getArgsFromBundle reads them back.
     */
    public static MiniGameChannelIndexFragment newInstance(String type, String tabDataSrcId) {
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, type);
        args.putString(KEY_TAB_DATA_SRC_ID, tabDataSrcId);
        MiniGameChannelIndexFragment fragment = new MiniGameChannelIndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void manualReportPv() {
        MangoGamesBigDataPvEvent.report(new MangoGamesBigDataPvEvent.Creator()
                .setPaid(generatePaid())
                .setCpn("6112")
                .setCpid(mTabDataSrcId)
                .create());
    }

    @Override
    protected void getArgsFromBundle(@NonNull Bundle args) {
        // createAdapter, _fetch and the reports all read the two fields below, so they stay null
        // until this method runs.
        super.getArgsFromBundle(args);
        mType = args.getString(KEY_TYPE);
        mTabDataSrcId = args.getString(KEY_TAB_DATA_SRC_ID);
    }

    @Override
    protected ChannelIndexAdapter createAdapter(Context context) {
        ChannelIndexAdapter adapter = super.createAdapter(context);
        // The adapter gets the same page code and source id as the reports in this class, so its
        // own reports carry this tab's id.
        adapter.setCpn("6112");
        adapter.setCpid(mTabDataSrcId);
        return adapter;
    }

    @WithTryCatchRuntime
    @Override
    protected void _fetch() {
        // Returns before beganLoading when there is nothing to send the request through, so no
        // loading state starts without a request.
        if (isDetached() || getPresenter() == null) {
            return;
        }
        beganLoading();
        ChannelIndexPresenter presenter = getPresenter();
        ImgoHttpParams httpParams = new ImgoHttpParams();
        // mPage comes from the parent and picks the page; each page asks for 15 items.
        httpParams.put("currPage", mPage);
        httpParams.put("pageSize", 15);
        httpParams.put("ty", mType);
        httpParams.put("vs", "v2");
        presenter.fetchMiniGameContent(httpParams);
    }

    @Override
    protected void reportExposed() {
        reportExposed("3");
    }

    @WithTryCatchRuntime
    private void reportExposed(String sType) {
        // While the fragment is not really visible, nothing is reported or marked, so those items
        // can still be reported on a later scan.
        if (!getRealVisible()) {
            return;
        }
        StaggeredGridLayoutManager layoutManager = getLayoutManager();
        List<GameWithVideoEntity> mDatas = getDatas();
        if (layoutManager == null || mDatas == null || mDatas.isEmpty()) {
            return;
        }
        // 2列
        int[] firstPosition = layoutManager.findFirstVisibleItemPositions(null);
        int[] lastPosition = layoutManager.findLastVisibleItemPositions(null);
        // Each array holds one entry per span; any span count other than two is skipped, because
        // the code below reads only indexes 0 and 1.
        if (firstPosition == null || lastPosition == null || firstPosition.length != 2 || lastPosition.length != 2) {
            return;
        }
        int start = Math.min(firstPosition[0], firstPosition[1]);
        // A span with no visible item gives -1 and is left out, so one item still reports.
        if (start < 0) {
            start = Math.max(firstPosition[0], firstPosition[1]);
        }
        int last = Math.max(lastPosition[0], lastPosition[1]);
        // A negative position here means neither span has a visible item.
        if (start < 0 || last < 0) {
            return;
        }
        // The range runs from the smallest first visible item to the largest last one. First [4,5] and
        // last [8,9] cover items 4 to 9. The hasExposed check plus setExposed keeps each entity
        // reported at most once.
        for (; start <= last; start++) {
            GameWithVideoEntity entity = mDatas.get(start);
            if (entity == null || entity.hasExposed()) {
                continue;
            }
            MangoGamesBigDataExposedEvent.report(new MangoGamesBigDataExposedEvent.Creator()
                    .setCntp("6112")
                    .setCpid(mTabDataSrcId)
                    .setSType(sType)
                    .putLob("appid", entity.getAppid())
                    .putLob("vid", entity.getVid())
                    .putLob("smod", "18")
                    .create());
            // The mark is stored on the entity in the shared data list, so any later scan over the
            // same position skips it.
            entity.setExposed();
        }
    }

    @Override
    protected void reportExposedOnInitData() {
        if (getRecyclerView() != null) {
            // Posting defers the scan until after the queued layout pass, so the layout manager
            // reports positions for the newly bound data.
            getRecyclerView().post(new Runnable() {
                @Override
                public void run() {
                    // The first posted scan passes "1" and every later one passes "2", while the
                    // no-argument reportExposed passes "3".
                    reportExposed(mIsFirstGetData ? "1" : "2");
                    mIsFirstGetData = false;
                }
            });
        }
    }
}
