/*
 * Shows the user's subscriptions as tabs, with one PlaybillMySubscribeFragment per tab in a
 * ViewPager. Startup requests the data with caching on, and a non-empty success stores the list
 * and builds the tab views, the pager, the page listener and the first selection, which is the tab
 * flagged selected == 1. Fragments are recorded by tagName as the pager creates them, and
 * currentFragment is looked up there for page-view reports and for clearing selections. One
 * edit-mode flag, flipped by the edit button or after a deletion, is pushed to every recorded
 * fragment. The list, the flag and the current position are marked @SaveState.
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
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.net.entity.PlaybillMySubscribeEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.widget.MgViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播预约 - 我的预约
 */
public class PlaybillMySubscribeActivity extends RootActivity {

    @BindView(R.id.stTabLayout)
    public SmartTabLayout mTabLayout;
    @BindView(R.id.vpPager)
    public MgViewPager mViewPager;
    @BindView(R.id.tvEdit)
    public TextView mTvEdit;

    private TabViewAdapter tabAdapter;
    private PlaybillMySubscribeFragment currentFragment = null;
    /**
     * Keyed by tagName, so two tabs with the same name overwrite each other, and only fragments
     * the pager has already created are present.
     */
    private HashMap<String, PlaybillMySubscribeFragment> fragmentsByTag = new HashMap<>();

    @SaveState
    private List<PlaybillMySubscribeEntity.DataBean> mDataList;
    /**
     * Applied to each fragment when it is created, so pages built later still match the current
     * mode.
     */
    @SaveState
    private boolean editMode = false;
    @SaveState
    private int currentPosition = 0;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_playbill_mysubscribe;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //发送大数据上报埋点(第一次/到前台重新加载)
        if (currentFragment != null) {
            currentFragment.sendPV();
        }
    }

    private void initView() {
        if (mDataList != null && !mDataList.isEmpty()) {
            //判断是否有预约节目
            PlaybillMySubscribeFragment.hasSubscribedData = false;
            for (PlaybillMySubscribeEntity.DataBean dataBean : mDataList) {
                if (dataBean.tagType == 0
                        && dataBean.dataList != null && dataBean.dataList.size() > 0) {
                    PlaybillMySubscribeFragment.hasSubscribedData = true;
                    break;
                }
            }
            tabAdapter = new TabViewAdapter(this, mDataList);
            mTabLayout.setCustomTabView(tabAdapter);
            mViewPager.setAdapter(new FixedFragmentStatePagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    PlaybillMySubscribeFragment fragment = null;
                    // A position outside the list yields a null fragment.
                    if (position >= 0 && position < mDataList.size()) {
                        PlaybillMySubscribeEntity.DataBean dataBean = mDataList.get(position);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("EXTRA_DATA", dataBean);
                        fragment = new PlaybillMySubscribeFragment();
                        fragment.setArguments(bundle);
                        // After a deletion, edit mode is flipped and the current tab's title count
                        // and edit-button visibility are recomputed from mDataList.
                        fragment.setListener(new PlaybillMySubscribeFragment.OnDeleteListener() {
                            @Override
                            public void onDeleted() {
                                //删除成功后切换编辑模式
                                toggleEditMode();
                                if (tabAdapter != null) {
                                    tabAdapter.refreshView(currentPosition);
                                }
                                //根据数据刷新编辑按钮
                                if (currentPosition >= 0 && currentPosition < mDataList.size()) {
                                    PlaybillMySubscribeEntity.DataBean dataBean = mDataList.get(currentPosition);
                                    if(dataBean.dataList==null||dataBean.dataList.size()==0){
                                        UserInterfaceHelper.setVisibility(mTvEdit, View.INVISIBLE);
                                    }else {
                                        UserInterfaceHelper.setVisibility(mTvEdit, View.VISIBLE);
                                    }
                                }
                            }
                        });
                        fragment.setEditMode(editMode);
                        fragmentsByTag.put(dataBean.tagName, fragment);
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
                    // currentPosition is stored first because the deletion listener and the tab
                    // refresh read it.
                    currentPosition = position;
                    if (tabAdapter != null) {
                        tabAdapter.refreshView(position);
                    }
                    if (position >= 0 && position < mDataList.size()) {
                        PlaybillMySubscribeEntity.DataBean dataBean = mDataList.get(position);
                        // The lookup yields null if the pager has not yet created that fragment,
                        // and the page view and clearSelection are then skipped.
                        currentFragment = fragmentsByTag.get(dataBean.tagName);
                        // INVISIBLE rather than GONE, so the title bar keeps its layout when a tab
                        // has no entries.
                        if(dataBean.dataList==null||dataBean.dataList.size()==0){
                            UserInterfaceHelper.setVisibility(mTvEdit, View.INVISIBLE);
                        }else {
                            UserInterfaceHelper.setVisibility(mTvEdit, View.VISIBLE);
                        }
                    }
                    if (currentFragment != null) {
                        //取消所有选择
                        currentFragment.clearSelection();
                        //发送大数据上报埋点
                        currentFragment.sendPV();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mTabLayout.setViewPager(mViewPager);
            //根据配置设置选中项
            for (int i = 0; i < mDataList.size(); i++) {
                PlaybillMySubscribeEntity.DataBean dataBean = mDataList.get(i);
                if (dataBean.selected == 1) {
                    currentPosition = i;
                    mViewPager.setCurrentItem(i);
                    tabAdapter.refreshView(i);
                    currentFragment = fragmentsByTag.get(dataBean.tagName);
                    if(dataBean.dataList==null||dataBean.dataList.size()==0){
                        UserInterfaceHelper.setVisibility(mTvEdit, View.INVISIBLE);
                    }else {
                        UserInterfaceHelper.setVisibility(mTvEdit, View.VISIBLE);
                    }
                    if (currentFragment != null) {
                        //发送大数据上报埋点
                        currentFragment.sendPV();
                    }
                    break;
                }
            }
        }
    }

    /**
     * 拉取数据
     */
    private void requestData() {
        if (getTaskStarter() != null) {
            ImgoHttpCallBack<PlaybillMySubscribeEntity> subscribeViewCallBack = new ImgoHttpCallBack<PlaybillMySubscribeEntity>() {
                @Override
                public void previewCache(PlaybillMySubscribeEntity data) {
                    handlePreviewCache(data);
                }

                @Override
                public void success(PlaybillMySubscribeEntity data) {
                    handleSuccess(data);
                }

                public void handlePreviewCache(PlaybillMySubscribeEntity data) {
                }

                public void handleSuccess(PlaybillMySubscribeEntity data) {
                    // A null or empty response leaves the screen unbuilt, and cached data passed
                    // to previewCache is not used for the view.
                    if (data != null && data.data != null && data.data.size() > 0) {
                        mDataList = data.data;
                        initView();
                    }
                }
            };

            ImgoHttpParams params = new ImgoHttpParams();

            getTaskStarter().setCacheEnabled(true).startTask("https://playbill.api.example/yy/info", params, subscribeViewCallBack);
        }
    }

    @Override
    protected void onDestroy() {
        // Cached tab views and fragment references are dropped before the activity is destroyed.
        if (tabAdapter != null) {
            tabAdapter.clear();
        }
        if (fragmentsByTag != null) {
            fragmentsByTag.clear();
        }
        if (currentFragment != null) {
            currentFragment = null;
        }
        super.onDestroy();
    }

    @OnClick({com.cyvenor.live.R.id.llBackView, R.id.tvEdit})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.cyvenor.live.R.id.llBackView: {//返回
                finish();
            }
            break;
            case R.id.tvEdit: {
                toggleEditMode();

                // Reported on every tap, whether entering or leaving edit mode.
                EventClickData eventData = new EventClickData("btclick", "9", "");
                ClickEvent.createEvent(ImgoApplication.getContext()).reportDataNormal(eventData);
            }
            break;
        }
    }

    /**
     * 切换编辑模式
     */
    private void toggleEditMode() {
        //切换编辑模式
        editMode = !editMode;

        // In edit mode the button offers cancel; otherwise it offers edit in the main app color.
        if (editMode) {
            mTvEdit.setText(R.string.download_cancel);
            mTvEdit.setTextColor(getResources().getColor(com.cyvenor.live.R.color.skin_color_title_text_primary));
        } else {
            mTvEdit.setText(R.string.play_record_edit);
            mTvEdit.setTextColor(getResources().getColor(com.cyvenor.live.R.color.skin_color_app_main));
        }

        //触发所有的fragment
        if (fragmentsByTag != null && fragmentsByTag.size() > 0) {
            // Every recorded fragment gets the new mode, including pages that are off screen.
            for (Map.Entry<String, PlaybillMySubscribeFragment> entry : fragmentsByTag.entrySet()) {
                entry.getValue().setEditMode(editMode);
            }
        }
    }

    public static void start(@NonNull Context context) {
        Intent intent = new Intent(context, PlaybillMySubscribeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Builds the tab views and caches them by position. Each label is the tag name, a middle dot
     * and the entry count, so a tab named "Live" with 3 entries reads "Live · 3", and a null
     * dataList counts as 0.
     */
    private static final class TabViewAdapter implements SmartTabLayout.TabProvider {

        private LayoutInflater mInflater;
        private List<PlaybillMySubscribeEntity.DataBean> tabData;
        private Map<Integer, View> tabViewCache = new HashMap<>();

        private TabViewAdapter(Context context, @NonNull List<PlaybillMySubscribeEntity.DataBean> tabData) {
            this.mInflater = LayoutInflater.from(context);
            this.tabData = tabData;
        }

        @Override
        public View createTabView(ViewGroup viewGroup, int position, PagerAdapter adapter) {
            View view;
            // A cached view is reused for its position, with its text reset from the current data.
            if (tabViewCache.containsKey(position)) {
                view = tabViewCache.get(position);
            } else {
                view = mInflater.inflate(R.layout.item_playbill_tab_mysubscribe, viewGroup, false);
            }
            TextView tvTab = (TextView) view;
            PlaybillMySubscribeEntity.DataBean dataBean = tabData.get(position);
            tvTab.setText(String.format("%1$s \u00B7 %2$s", dataBean.tagName, dataBean.dataList == null ? 0 : dataBean.dataList.size()));
            tabViewCache.put(position, view);
            return view;
        }

        /**
         * Only cached tabs are touched: the chosen tab gets 17sp and a recomputed count, and every
         * other tab gets 14sp.
         */
        public void refreshView(int position) {
            for (final Map.Entry<Integer, View> entry : tabViewCache.entrySet()) {
                final TextView tvTab = (TextView) entry.getValue();
                if (entry.getKey() == position) {
                    tvTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

                    PlaybillMySubscribeEntity.DataBean dataBean = tabData.get(position);
                    tvTab.setText(String.format("%1$s \u00B7 %2$s", dataBean.tagName, dataBean.dataList == null ? 0 : dataBean.dataList.size()));
                } else {
                    tvTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
        }

        public void clear() {
            tabViewCache.clear();
        }
    }
}
