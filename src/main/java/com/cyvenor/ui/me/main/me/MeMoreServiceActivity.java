/*
 * Lets the user sort service cards into a selected grid and a more grid, then save that
 * arrangement. refreshAdapters reads every card from ServiceCardStore, sets the fixed card aside
 * and splits the rest by isMore into the two adapters. Taps on a grid cell or on a card's flag
 * icon all end in cardActionListener, which moves the card between adapters in edit mode and opens
 * it otherwise. Leaving edit mode from the title bar writes collectCards to the store, submits
 * through ServiceManager and reports the result; finish during editing asks whether to save.
 */
package com.cyvenor.ui.me.main.me;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.ImgoApp;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.ViewSkinHelper;
import com.rallerel.imgo.nightmode.SkinModel;
import com.rallerel.imgo.util.DisplayUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.ConfirmDialog;
import com.cyvenor.ui.base.BaseActivity;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.ui.me.main.me.adpater.MeServiceAdapter;
import com.cyvenor.ui.me.main.me.bean.CardData;
import com.cyvenor.ui.me.main.me.manager.ServiceManager;
import com.cyvenor.ui.me.main.me.util.CardRouter;
import com.cyvenor.ui.me.main.me.util.CardStatistics;
import com.cyvenor.ui.me.main.me.util.ServiceCardStore;
import com.cyvenor.ui.skin.SkinListActivity;
import com.cyvenor.widget.PopupHelper;
import com.cyvenor.widget.dynamicgrid.DynamicGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 服务编辑
 */
public class MeMoreServiceActivity extends BaseActivity {

    /**
     * Shared by both grids' width math and both adapters, so column width, spacing and the
     * adapters' column count stay in step.
     */
    private static final int COLUMN_COUNT = 4;

    @BindView(R.id.titleBar)
    CustomizeTitleBar mTitleBar;
    @BindView(R.id.selectedGrid)
    DynamicGridView mSelectedView;
    @BindView(R.id.selectView)
    DynamicGridView mSelectView;
    private TextView tipsView;

    private MeServiceAdapter selectedAdapter;
    private MeServiceAdapter selectAdapter;

    private ServiceManager serviceManager;

    /**
     * Never placed in either adapter, so it is neither shown nor movable here; collectCards
     * appends it last so a save keeps it in the list.
     */
    private CardData.CardModuleData fixedCard;//固定卡片

    private static final String[] MY_SKIN_NAMES = ImgoApp.getContext().getResources().getStringArray(R.array.me_my_skins);

    private PopupHelper helper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_more_service_manage;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        bindTitleBar();
        setupGrid(mSelectedView);
        setupGrid(mSelectView);
        addHeader(mSelectedView);
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        serviceManager = new ServiceManager(this);
        // Creates both adapters on its first run; setEditMode and collectCards dereference them.
        refreshAdapters();
    }

    /**
     * 设置宫格
     *
     * @param gridView 相关grid view
     */
    private void setupGrid(DynamicGridView gridView) {
        int horizontalPadding = DisplayUtils.dip2px(this, 5.0F);
        // 计算列间距
        int columnWidth = DisplayUtils.dip2px(this, 85.0F);
        // Example on a 1080 px screen at 3 px per dp: padding 15, column width 255, so (1080 - 30
        // - 1020) / 2 = 15 px between columns. A screen narrower than four columns plus padding
        // gives a negative spacing.
        int columnSpace = (DisplayUtils.getScreenWidth(this) - horizontalPadding * 2 - columnWidth * COLUMN_COUNT)
                / 2;
        gridView.setWobbleInEditMode(false);
        gridView.setPadding(horizontalPadding, gridView.getPaddingTop(), horizontalPadding, gridView.getPaddingBottom());
        //设置列间距
        gridView.setHorizontalSpacing(columnSpace);
        //设置列宽
        gridView.setColumnWidth(columnWidth);
        gridView.setOnEditModeChangeListener(editModeListener);
        gridView.setOnItemClickListener(gridItemClickListener);
    }

    /**
     * 已选卡片添加header
     *
     * @param gridView 已选view
     */
    private void addHeader(DynamicGridView gridView) {
        View header = LayoutInflater.from(this).inflate(R.layout.item_channel_manager_header, null);
        header.setEnabled(false);
        tipsView = (TextView) header.findViewById(R.id.channel_tips);
        gridView.addHeaderView(header, null, false);
        tipsView.setVisibility(View.GONE);
    }

    /**
     * 头部栏
     */
    private void bindTitleBar() {
        mTitleBar.setRightText(R.string.edit);
        mTitleBar.setOnComponentClickListener(titleBarListener);
    }

    private CustomizeTitleBar.OnComponentClickListener titleBarListener = new CustomizeTitleBar.OnComponentClickListener() {
        @Override
        public void onClick(View v, byte btnType) {
            if (btnType == 3) {
                // 编辑事件
                onEditToggle();
            } else if (btnType == 1) {
                // 返回
                finish();
            }
        }
    };

    // 切换编辑状态
    private void onEditToggle() {
        if (mSelectedView.isEditMode()) {
            // 之前有在编辑，点击完成之后不编辑
            mTitleBar.setRightText(R.string.edit);
            // 保存数据
            ServiceCardStore.getInstance().saveCards(collectCards());
            serviceManager.submit();
            // 上报数据，保存成功
            reportResult(true);
            mSelectedView.stopEditMode();
            mSelectView.stopEditMode();
            ToastUtil.showToast(R.string.edit_success);
        } else {
            // 之前没有在编辑，点击之后进行编辑
            mTitleBar.setRightText(R.string.imgo_login_btn_done);
            mSelectedView.startEditMode();
            mSelectView.startEditMode();
        }
    }

    @Override
    public void finish() {
        // 如果当前处于编辑状态，提示是否保存编辑
        if (mSelectedView.isEditMode()) {
            // Neither dialog choice closes the page. Cancel leaves edit mode without saving, and
            // save goes through onEditToggle, so the user stays here out of edit mode.
            showSaveDialog();
        } else {
            super.finish();
        }
    }

    private DynamicGridView.OnEditModeChangeListener editModeListener = new DynamicGridView.OnEditModeChangeListener() {
        @Override
        public void onEditModeChanged(boolean isEdit) {
            // Reloads both adapters from whatever ServiceCardStore returns on every mode change,
            // in either direction.
            refreshAdapters();
            setEditMode(isEdit);
        }
    };

    /**
     * Each adapter's setEditMode calls notifyDataSetChanged, so this also redraws flags,
     * backgrounds and badges after toggleMore moves a card.
     */
    private void setEditMode(boolean isEdit) {
        selectedAdapter.setEditMode(isEdit);
        selectAdapter.setEditMode(isEdit);
        tipsView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }

    private MeServiceAdapter.OnCardActionListener cardActionListener = new MeServiceAdapter.OnCardActionListener() {
        @Override
        public void onCardAction(boolean isEdit, CardData.CardModuleData card) {
            if (isEdit) {
                // 编辑状态，标识操作
                toggleMore(card);
                setEditMode(true);
            } else {
                // 直接进入
                if (CardRouter.isSkinCard(card)) {
                    // 我的皮肤
                    SkinListActivity.start(MeMoreServiceActivity.this);
                    CardStatistics.reportClick(card.itemId, true);
                } else {
                    CardRouter.open(MeMoreServiceActivity.this, card);
                }
            }
        }
    };

    private AdapterView.OnItemClickListener gridItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (adapterView instanceof DynamicGridView) {
                // Grid taps reuse the flag-tap listener, passing the tapped grid's own edit state.
                // getItemAtPosition is cast straight to a card, so each position that reaches here
                // must hold one.
                cardActionListener.onCardAction(((DynamicGridView) adapterView).isEditMode()
                        , (CardData.CardModuleData) adapterView.getItemAtPosition(i));
            }
        }
    };

    // 标识更多
    private void toggleMore(CardData.CardModuleData card) {
        // isMore sets the direction. A more card is set to "0" and appended to the selected
        // adapter; a selected card is set to "1" and appended to the more adapter. The flag is
        // changed on the card object itself.
        if (card.isMore()) {
            // 从更多添加到已选
            card.setIsMore("0");
            selectedAdapter.add(card);
            selectAdapter.remove(card);
        } else {
            // 从已选移除到更多
            card.setIsMore("1");
            selectedAdapter.remove(card);
            selectAdapter.add(card);
        }
    }

    /**
     * 收集卡片
     *
     * @return 卡片列表
     */
    public List<CardData.CardModuleData> collectCards() {
        // Example: selected [A, B], more [C] and fixed card F give [A, B, C, F]. A null or empty
        // adapter list is skipped.
        List<CardData.CardModuleData> cards = new ArrayList<>();
        // 合并两块数据源，直接从对应的adapter中获取数据结果
        List<CardData.CardModuleData> selected = selectedAdapter.getItems();
        List<CardData.CardModuleData> more = selectAdapter.getItems();
        // 合并前，先判断是否没有数据
        if (null != selected && !selected.isEmpty()) {
            // 已选数据放在前面
            cards.addAll(selected);
        }
        if (null != more && !more.isEmpty()) {
            // 更多卡片列表放在已选后面
            cards.addAll(more);
        }
        if (null != fixedCard) {
            // 固定卡片放在最后
            cards.add(fixedCard);
        }
        return cards;
    }

    private void refreshAdapters() {
        List<CardData.CardModuleData> allCards = ServiceCardStore.getInstance().getCards();
        // 先获取回来，分离出区域
        if (null == allCards || allCards.isEmpty()) {
            // 数据很异常，直接结束当前页面
            finish();
            return;
        }
        List<CardData.CardModuleData> selected = new ArrayList<>();
        List<CardData.CardModuleData> more = new ArrayList<>();
        for (CardData.CardModuleData card : allCards) {
            // 固定卡片单独保存
            if (CardRouter.isFixedCard(card)) {
                // If several cards pass isFixedCard, only the last is kept; the earlier ones end
                // up in neither grid and in no later save.
                fixedCard = card;
                continue;
            }
            if (card.isMore()) {
                more.add(card);
            } else {
                selected.add(card);
            }
        }
        // The first call builds each adapter and attaches cardActionListener. Later calls keep the
        // same adapter and replace its contents, so the listener and edit mode carry over.
        if (null == selectedAdapter) {
            selectedAdapter = new MeServiceAdapter(this, selected, COLUMN_COUNT);
            selectedAdapter.setActionListener(cardActionListener);
            mSelectedView.setAdapter(selectedAdapter);
        } else {
            selectedAdapter.clear();
            selectedAdapter.addAll(selected);
        }
        if (null == selectAdapter) {
            selectAdapter = new MeServiceAdapter(this, more, COLUMN_COUNT);
            selectAdapter.setActionListener(cardActionListener);
            mSelectView.setAdapter(selectAdapter);
        } else {
            selectAdapter.clear();
            selectAdapter.addAll(more);
        }
    }

    /**
     * 保存修改
     */
    private void showSaveDialog() {
        // Cancelling by back or a touch outside is handled the same as the cancel button.
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setCancelable(true);
        dialog.setContent(R.string.me_more_save_edit_content);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                cancelEdit();
            }
        });
        dialog.setLeftButton(com.cyvenor.live.R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                cancelEdit();
            }
        });
        dialog.setRightButton(R.string.me_profile_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onEditToggle();
            }
        });
        dialog.show();
    }

    // 取消编辑
    private void cancelEdit() {
        mTitleBar.setRightText(R.string.edit);
        mSelectedView.stopEditMode();
        mSelectView.stopEditMode();
        // Writes nothing to the store and reports result "2", unlike the save path in
        // onEditToggle.
        reportResult(false);
    }

    /**
     * 保存结果汇报
     *
     * @param isSave 是否保存成功
     */
    private void reportResult(boolean isSave) {
        // Sends server info with result "1" for saved or "2" for cancelled. Any exception while
        // building or sending it is printed and swallowed, so reporting never interrupts saving or
        // cancelling.
        try {
            JSONObject object = new JSONObject();
            object.put("server", serviceManager.getServerInfo());
            object.put("result", isSave ? "1" : "2");
            CardStatistics.reportEditResult(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        reportPageView("64", "");
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected boolean shouldApplySkin() {
        return true;
    }

    @Override
    protected void onSkinChanged(SkinModel skin) {
        ViewSkinHelper.applySkin(findViewById(R.id.channel_manager));
        updateSkin(null);
    }

}
