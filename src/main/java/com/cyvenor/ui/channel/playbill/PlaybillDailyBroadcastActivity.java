/*
 * Shows a row of day tabs over a pager, where each page lists one day's broadcast items.
 * onInitializeUI reads an optional id from the launching intent and registers a session listener.
 * It then requests the data, and every later user-info change requests it again. Each successful
 * response replaces mDataList and rebuilds the tab adapter and pager through initView. TabAdapter
 * caches tab views by position so that page changes can move the selected state between them.
 * onDestroy clears that cache and unregisters the listener.
 */
package com.cyvenor.ui.channel.playbill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FixedFragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.mpdt.OldPvReportCompat;
import com.cyvenor.net.entity.PlaybillDailyBroadcastEntity;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.BasePvLob;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.widget.MgViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 每日广播
 */

public class PlaybillDailyBroadcastActivity extends RootActivity {

    /**
     * Intent key for the playbill id; when it is missing or not positive, requestData sends no
     * pbId parameter.
     */
    public static final String EXTRA_PBID = "extra_pbid";

    @BindView(R.id.stTabLayout)
    public SmartTabLayout mTabLayout;

    @BindView(R.id.vpPager)
    public MgViewPager mViewPager;

    @SaveState
    private List<PlaybillDailyBroadcastEntity.DataBean> mDataList;

    @SaveState
    private int pbId;

    /**
     * Held in a field so onDestroy can remove the same instance that onInitializeUI registered.
     */
    private SessionManager.OnSessionChangedListener sessionListener;

    private TabAdapter tabAdapter;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_playbill_daily_broadcast;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        if (getIntent() != null) {
            // Defaults to 0 when the extra is absent, which requestData treats as "no id".
            pbId = getIntent().getIntExtra(EXTRA_PBID, 0);
        }

        sessionListener = new SessionManager.OnSessionChangedListener() {
            @Override
            public void onUserInfoChanged(@Nullable UserInfo info) {
                // Any user-info change refetches, so the tabs are rebuilt from the new response.
                requestData();
            }
        };
        SessionManager.getInstance().addOnSessionChangedListener(sessionListener);
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        OldPvReportCompat.sendPVData("8111", "");
        // Sent on every resume, so returning to this screen from another one reports another page
        // view.
        ReportManager.getInstance().reportPv("ch_ordPlayTab", new BasePvLob());
    }

    @Override
    protected void onDestroy() {
        // Drops the cached tab views before the activity goes away.
        if (tabAdapter != null) {
            tabAdapter.clear();
        }
        // Unregistering stops session changes from starting requests for a finished activity.
        if (sessionListener != null) {
            SessionManager.getInstance().removeOnSessionChangedListener(sessionListener);
            sessionListener = null;
        }
        super.onDestroy();
    }

    @OnClick({com.cyvenor.live.R.id.llBackView})
    public void onClick(View v) {
        switch (v.getId()) {
            case com.cyvenor.live.R.id.llBackView:
                finish();
                break;
            default:
                break;
        }
    }

    private void initView() {
        // A null or empty response leaves whatever tabs and pages were built before untouched.
        if (mDataList == null || mDataList.isEmpty()) {
            return;
        }

        // A fresh adapter is made per response, so views cached for older data are not reused.
        tabAdapter = new TabAdapter(this, mDataList);
        mTabLayout.setCustomTabView(tabAdapter);
        mViewPager.setAdapter(new FixedFragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                // An out-of-range position returns null instead of throwing.
                if (position >= 0 && position < mDataList.size()) {
                    PlaybillDailyBroadcastEntity.DataBean bean = mDataList.get(position);
                    fragment = new PlaybillDailyBroadcastFragment();
                    ((PlaybillDailyBroadcastFragment) fragment).setDataList(bean.dataList);
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the user swipes between pages.
                if (tabAdapter != null) {
                    tabAdapter.refreshView(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called after the custom tab view and pager adapter are set, because the tab layout
        // builds its tabs from the pager's adapter through createTabView.
        mTabLayout.setViewPager(mViewPager);
        // Opens the first entry flagged selected == 1; with flags [0, 1, 1] index 1 is shown. If
        // no entry is flagged, no tab is marked here.
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).selected == 1) {
                mViewPager.setCurrentItem(i);
                // ViewPager does not fire onPageSelected when the item is already current (for
                // example index 0), so the highlight is set directly.
                tabAdapter.refreshView(i);
                break;
            }
        }
    }

    /**
     * 请求节目单数据
     */
    private void requestData() {
        // Without a task starter no request is made and the screen stays as it is.
        if (getTaskStarter() != null) {
            HttpParams params = new ImgoHttpParams();
            if (pbId > 0) {
                params.put("pbId", pbId);
            }
            getTaskStarter().setCacheEnabled(true).startTask("https://playbill.api.media.example/broadcost/conf", params, new ImgoHttpCallBack<PlaybillDailyBroadcastEntity>() {
                @Override
                public void previewCache(PlaybillDailyBroadcastEntity cacheData) {
                    onPreviewData(cacheData);
                }

                @Override
                public void success(PlaybillDailyBroadcastEntity response) {
                    onDataReceived(response);
                }

                public void onPreviewData(PlaybillDailyBroadcastEntity entity) {
                }

                public void onDataReceived(PlaybillDailyBroadcastEntity entity) {
                    // A null entity gives a null list, so initView returns without building
                    // anything.
                    mDataList = entity == null ? null : entity.data;
                    initView();
                }
            });
        }
    }

    /**
     * Supplies one inflated tab view per day, showing its tagName and desc, and later toggles
     * which cached view is selected.
     */
    private static final class TabAdapter implements SmartTabLayout.TabProvider {

        private LayoutInflater mInflater;
        private List<PlaybillDailyBroadcastEntity.DataBean> dataList;

        /**
         * Tab views keyed by position, reused if the tab layout asks for the same position again.
         */
        private Map<Integer, View> viewCache = new HashMap<>();

        private TabAdapter(Context context, @NonNull List<PlaybillDailyBroadcastEntity.DataBean> list) {
            mInflater = LayoutInflater.from(context);
            dataList = list;
        }

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            View itemView = null;
            // A cached view is reused, but its texts are still set again from the current bean.
            if (viewCache.containsKey(position)) {
                itemView = viewCache.get(position);
            } else {
                itemView = mInflater.inflate(R.layout.item_playbill_tab_daily_broadcast, container, false);
            }
            // Assumes position is within dataList, since the tab count comes from the pager over
            // the same list.
            final PlaybillDailyBroadcastEntity.DataBean bean = dataList.get(position);
            ((TextView)itemView.findViewById(com.cyvenor.live.R.id.tvTitle)).setText(bean.tagName);
            ((TextView)itemView.findViewById(R.id.tvDesc)).setText(bean.desc);
            viewCache.put(position, itemView);
            return itemView;
        }

        public void refreshView(int position) {
            for (Map.Entry<Integer, View> entry : viewCache.entrySet()) {
                // Only the view at position ends up selected; for position 2 with tabs 0–3 cached,
                // only tab 2 is selected.
                entry.getValue().setSelected(entry.getKey() == position);
            }
        }

        public void clear() {
            viewCache.clear();
        }
    }

    public static void start(Context context) {
        // Passes id 0, so the request is sent without pbId.
        startWithPbId(context, 0);
    }

    public static void startWithPbId(Context context, int pbId) {
        // A null context does nothing instead of throwing.
        if (context != null) {
            Intent intent = new Intent(context, PlaybillDailyBroadcastActivity.class);
            intent.putExtra(EXTRA_PBID, pbId);
            context.startActivity(intent);
        }
    }
}
