/*
 * Shows the user's services as two reorderable grids, the chosen cards above and the addable ones
 * below, both filled from the shared card cache. The title bar's right button toggles edit mode on
 * both grids together; while editing, tapping a card moves it across. Leaving through that button
 * writes the combined order back to the cache, syncs it through the presenter and reports the
 * result. Going back while editing builds a save-or-discard dialog instead of closing. Both grids
 * must be looked up before the first data load, because that load attaches the adapters to them.
 */
package com.cyvenor.personalcenter.main.me;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.base.ViewRefreshTool;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.nightmode.SkinModel;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonAlertDialog;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.personalcenter.ResourceIds;
import com.cyvenor.personalcenter.main.me.adpater.MeServiceAdapter;
import com.cyvenor.personalcenter.main.me.bean.CardData;
import com.cyvenor.personalcenter.main.me.bean.CardData.CardModuleData;
import com.cyvenor.personalcenter.main.me.helper.CardDataCache;
import com.cyvenor.personalcenter.main.me.helper.MeJumper;
import com.cyvenor.personalcenter.main.me.helper.MeReporter;
import com.cyvenor.personalcenter.main.me.presenter.MeMorePresenter;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.OtherPvLob;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.dynamicgrid.DynamicGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MeMoreServiceActivity extends RootActivity {
    /**
     * Tip inside the selected grid's header, visible only while editing.
     */
    private TextView channelTips;
    DynamicGridView selectableGrid;
    DynamicGridView selectedGrid;
    CustomizeTitleBar mTitleBar;

    /**
     * Drives the cell width calculation and is also passed to each adapter.
     */
    private static final int columnCount = 4;
    private MeMorePresenter presenter;
    private MeServiceAdapter selectedAdapter;
    private MeServiceAdapter selectableAdapter;
    /**
     * The more-service card found during loading; it is kept out of both grids but appended last
     * when the order is saved.
     */
    private CardData.CardModuleData pinnedData;


    @Override
    protected int obtainLayoutResourceId() {
        return ResourceIds.LayoutRes2.activity_me_more_service_manage;
    }

    // 不处理指针捕获变化
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        mTitleBar = findViewById(ResourceIds.IdRes2.titleBar);
        selectedGrid = findViewById(ResourceIds.IdRes2.selectedGrid);
        selectableGrid = findViewById(ResourceIds.IdRes2.selectView);

        // Both grids get identical sizing and listeners, but only the selected grid gets the
        // header that carries the edit tip.
        initTitleBar();
        initGridView(selectedGrid);
        initGridView(selectableGrid);
        addHeaderView(selectedGrid);
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);

        presenter = new MeMorePresenter(this);
        // A null or empty cache makes this call finish the activity at once.
        initOrResetData();
    }

    @WithTryCatchRuntime
    private void initGridView(DynamicGridView view) {
        int scrollBarWidth = ScreenUtil.dip2px(this, 5.0f);
        // Four cells plus three gaps fill the width. For example, with a 1080 px screen and a 15
        // px gap, cell = (1080 - 45) / 4 = 258 and columnSpace = (1080 - 30 - 1032) / 2 = 9, with
        // integer division dropping the remainders.
        int cellHorizontalSpace = (ScreenUtil.getScreenWidth(this) -
                scrollBarWidth * (columnCount - 1)) / columnCount;
        int columnSpace = (ScreenUtil.getScreenWidth(this) -
                scrollBarWidth * 2 - columnCount * cellHorizontalSpace) / 2;
        view.setWobbleInEditMode(false);
        // Side padding equals scrollBarWidth, matching the two gaps subtracted when columnSpace
        // was computed.
        view.setPadding(scrollBarWidth, view.getPaddingTop(),
                scrollBarWidth, view.getPaddingBottom());
        view.setHorizontalSpacing(columnSpace);
        view.setColumnWidth(cellHorizontalSpace);
        // The same listener instances serve both grids, so their behaviour depends only on the
        // clicked grid's edit flag.
        view.setOnEditModeChangeListener(editModeListener);
        view.setOnItemClickListener(mOnItemClickListener);
    }


    @WithTryCatchRuntime
    private void addHeaderView(DynamicGridView view) {
        View mHeaderView = LayoutInflater.from(this).
                inflate(ResourceIds.LayoutRes2.item_modify_service_header, null);
        mHeaderView.setEnabled(false);
        channelTips = mHeaderView.findViewById(ResourceIds.IdRes2.channel_tips);
        // The header is added with no data and as not selectable, and is also disabled, so it does
        // not act as a tappable card.
        view.addHeaderView(mHeaderView, null, false);
        // The tip stays hidden until notifyEditMode turns it on.
        channelTips.setVisibility(View.GONE);
    }


    @WithTryCatchRuntime
    private void initTitleBar() {
        mTitleBar.setRightText(ResourceIds.StringRes2.edit);
        mTitleBar.setOnComponentClickListener(titleBarListener);
    }

    private CustomizeTitleBar.OnComponentClickListener titleBarListener =
            new CustomizeTitleBar.OnComponentClickListener() {
                @Override
                public void onClick(View view, byte type) {
                    // Type 3 toggles editing, per the inline note. Type 1 goes through the finish
                    // override, so it is also caught by the edit dialog while editing. Other types
                    // are ignored.
                    if (type == 3) {  //编辑 or 完成
                        switchRightState();
                    } else if (type == 1) {
                        finish();
                    }
                }
            };

    @WithTryCatchRuntime
    final void switchRightState() {
        // Only selectedGrid's mode is checked; both grids are always started and stopped together,
        // so the two stay in step.
        if (selectedGrid.isEditMode()) {
            mTitleBar.setRightText(ResourceIds.StringRes2.edit);
            // The order is written to the cache before edit mode stops. If stopping notifies
            // editModeListener, the reload in initOrResetData then reads this saved list rather
            // than the old one.
            CardDataCache.getInstance().setModuleData(getCurrentData());
            presenter.syncModuleData();
            reportClickSet(true);
            selectedGrid.stopEditMode();
            selectableGrid.stopEditMode();
            ToastUtil.showToastShort(ResourceIds.StringRes2.edit_success);
        } else {
            // Entering edit mode saves nothing; the right text switches to done until the next
            // toggle.
            mTitleBar.setRightText(ResourceIds.StringRes2.done);
            selectedGrid.startEditMode();
            selectableGrid.startEditMode();
        }
    }

    @WithTryCatchRuntime
    @Override
    public void finish() {
        // While editing, the activity stays open, and the dialog's buttons choose between cancel
        // and switchRightState.
        if (selectedGrid.isEditMode()) {
            showCompeleDialog();
        } else {
            super.finish();
        }
    }

    /**
     * 编辑状态修改监听
     */
    private DynamicGridView.OnEditModeChangeListener editModeListener = new MeMoreServiceActivity$2(this);

    @WithTryCatchRuntime
    final void notifyEditMode(boolean inEditMode) {
        // Both adapters and the header tip always receive the same flag, so the two lists never
        // show different modes.
        selectedAdapter.notifyEditMode(inEditMode);
        selectableAdapter.notifyEditMode(inEditMode);
        channelTips.setVisibility(inEditMode ? View.VISIBLE : View.GONE);
    }

    /**
     * 我的服务 item点击监听事件
     */
    MeServiceAdapter.OnServiceClickListener itemClickListener = new MeMoreServiceActivity$3(this);

    @WithTryCatchRuntime
    final void innerDelOrJoin(CardData.CardModuleData cardModuleData) {
        // The isMore flag marks a card as addable. It is flipped before the move so that the lists
        // agree with the flag that initOrResetData later uses to split them. For example, an
        // addable card gets "0" and lands at the end of the selected list.
        if (cardModuleData.isMore()) {
            cardModuleData.setIsMore("0");
            selectedAdapter.add(cardModuleData);
            selectableAdapter.remove(cardModuleData);
        } else {
            cardModuleData.setIsMore("1");
            selectedAdapter.remove(cardModuleData);
            selectableAdapter.add(cardModuleData);
        }
    }

    /**
     * 获取当前的数据排序
     */
    @NonNull
    @WithTryCatchRuntime
    public List<CardModuleData> getCurrentData() {
        // The order is selected cards, then addable ones, then the pinned card. For example,
        // selected [A, B], addable [C] and pinned P give [A, B, C, P].
        List<CardModuleData> list = new ArrayList<>();
        List<CardModuleData> persistedData = selectedAdapter.getItems();
        List<CardModuleData> selectableData = selectableAdapter.getItems();
        if (persistedData != null && !persistedData.isEmpty()) list.addAll(persistedData);
        if (selectableData != null && !selectableData.isEmpty()) list.addAll(selectableData);
        if (pinnedData != null) list.add(pinnedData);
        return list;
    }

    /**
     * 初始化/刷新数据
     */
    @WithTryCatchRuntime
    final void initOrResetData() {
        // Every call rebuilds both lists from the cache, discarding any moves that were not saved
        // to it.
        List<CardModuleData> list = CardDataCache.getInstance().getModuleData();
        if (list == null || list.isEmpty()) {
            finish();
        } else {
            List<CardModuleData> persistedData = new ArrayList<>();//我的服务
            List<CardModuleData> selectableData = new ArrayList<>();//可添加
            for (CardModuleData moduleData : list) {
                if (MeJumper.isMoreServiceCard(moduleData)) {
                    // The pinned card skips both lists; if several cards match, the last one wins.
                    pinnedData = moduleData;
                    continue;
                }
                if (moduleData.isMore()) {
                    selectableData.add(moduleData);
                } else {
                    persistedData.add(moduleData);
                }
            }
            // The first call creates each adapter and attaches it; later calls only refill it, so
            // each grid keeps the same adapter object.
            if (selectedAdapter == null) {
                selectedAdapter = new MeServiceAdapter(this, persistedData, columnCount);
                selectedAdapter.setListener(itemClickListener);
                selectedGrid.setAdapter(selectedAdapter);
            } else {
                // 组装新的数据
                selectedAdapter.clear();
                selectedAdapter.add(persistedData);
            }
            if (selectableAdapter == null) {
                selectableAdapter = new MeServiceAdapter(this, selectableData, columnCount);
                selectableAdapter.setListener(itemClickListener);
                selectableGrid.setAdapter(selectableAdapter);
            } else {
                // 组装新的数据
                selectableAdapter.clear();
                selectableAdapter.add(selectableData);
            }
        }
    }

    /**
     * 保存弹框
     */
    @WithTryCatchRuntime
    private void showCompeleDialog() {
        CommonAlertDialog alertDialog = new CommonAlertDialog(this);
        // Being cancelable sends back-key or outside-tap cancels through the same cancel path as
        // the left button.
        alertDialog.setCancelable(true);
        alertDialog.setContent(ResourceIds.StringRes2.me_more_save_edit_content);
        alertDialog.setOnCancelListener(new MeMoreServiceActivity$4(this));
        alertDialog.setLeftButton(ResourceIds.StringRes2.cancel, new MeMoreServiceActivity$5(this, alertDialog));
        alertDialog.setRightButton(ResourceIds.StringRes2.me_profile_save,
                new MeMoreServiceActivity$6(this, alertDialog));
    }

    // 取消编辑：恢复原状态并上报
    @WithTryCatchRuntime
    final void cancel() {
        // Unlike switchRightState, this path writes nothing to the cache or presenter; it only
        // resets the UI and reports.
        mTitleBar.setRightText(ResourceIds.StringRes2.edit);
        selectedGrid.stopEditMode();
        selectableGrid.stopEditMode();
        reportClickSet(false);
    }

    // 编辑事件上报
    @WithTryCatchRuntime
    private void reportClickSet(boolean result) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("server", presenter.getServerValue());
            // A result of "1" follows a save and "2" follows a cancel.
            jsonObject.put("result", result ? "1" : "2");
            MeReporter.reportEditResult(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private AdapterView.OnItemClickListener mOnItemClickListener = new MeMoreServiceActivity$7(this);

    @Override
    protected void onResume() {
        super.onResume();

        // A page view is reported on every resume, not just the first.
        PVSourceEvent.createEvent(this).sendNormalPVData("64", "", "", "", "");
        OtherPvLob otherPvLob = new OtherPvLob();
        otherPvLob.stid = ReportParamsManager.getInstance().giuid;
        otherPvLob.spid = ReportParamsManager.getInstance().pushClientId;
        ReportManager.getInstance().reportPv("user_myService", otherPvLob);
        // In teenager mode the page closes on each resume through the same finish override.
        if (AgeDataModel.getInstance().isTeenagerMode()) {
            LogUtil.i(TAG, "onResume called before finish,cause in age mode.");
            finish();
        }
    }

    /**
     * 是否需要监听日夜切换
     */
    @Override
    protected boolean needNightModeChangeState() {
        // Returning true opts this page into the night mode callback below.
        return true;
    }

    @Override
    protected void onNightModeChange(SkinModel currentMode) {
        // Only the view with this id is re-skinned, followed by the status and navigation bars.
        ViewRefreshTool.applyDayNightForView(findViewById(ResourceIds.IdRes2.channel_manager));
        refreshStatusBar();
        refreshNavigationBar();
    }
}
