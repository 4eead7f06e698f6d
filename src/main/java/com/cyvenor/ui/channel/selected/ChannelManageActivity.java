/*
 * Shows the user's channels in a draggable grid where a tap returns the chosen channel and a long
 * press or the title bar's right button enters sorting mode. State moves through the editMode
 * flag: updateEditMode switches the header tip and title texts, switchRightState commits the
 * adapter order to ChannelListDataManager and reports it, and cancel, also reached by Back, either
 * drops unsaved order by reloading from the manager or closes with RESULT_CANCEL. onInitializeData
 * builds the grid and adapter once, and closes the page instead when the passed entity carries no
 * channels.
 */
package com.cyvenor.ui.channel.selected;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.live.R;
import com.cyvenor.net.entity.ChannelListEntity;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.ChannelPvLob;
import com.cyvenor.ui.channel.list.ChannelListAdapter;
import com.cyvenor.ui.channel.list.ChannelListDataManager;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.dynamicgrid.DynamicGridView;

import java.io.Serializable;
import java.util.List;

/**
 * 频道管理页面
 */

public class ChannelManageActivity extends RootActivity {

    /**
     * Used both as the intent extra key for the Bundle and as the key of the serialized
     * ChannelListEntity inside that Bundle.
     */
    public static final String EXTRA_BUNDLE_DATA = "bundle_data";
    /**
     * Key under which the tapped channel's vclassId is put into the result intent.
     */
    public static final String EXTRA_BUNDLE_DATA_STRING = "bundle_data_string";
    public static final int REQUEST_CODE = 1001;

    /**
     * Equal to Activity.RESULT_CANCELED (0) and Activity.RESULT_FIRST_USER (1).
     */
    public static final int RESULT_CANCEL = 0;
    public static final int RESULT_CHANGED = 1;

    /**
     * Read from the intent and used only by the page-view reports in onResume.
     */
    private String moduleid;
    private String dataNo;

    @BindView(com.rallerel.player.R.id.titleBar)
    CustomizeTitleBar mTitleBar;

    @BindView(com.rallerel.imgo.activity.R.id.dynamicGrid)
    DynamicGridView mDynamicGridView;

    /**
     * Stays null unless the bundle holds a ChannelListEntity; null or empty data finishes the
     * activity.
     */
    @Nullable
    private ChannelListEntity channelListEntity;

    private View tipsView;
    /**
     * Created once in onInitializeData; while it is null, updateEditMode, switchRightState and
     * resetData do nothing.
     */
    @Nullable
    private ChannelListAdapter adapter;

    /**
     * 编辑模式
     */
    private boolean editMode = false;

    @Override
    protected int obtainLayoutResourceId() {
        return com.rallerel.imgo.activity.R.layout.activity_channel_manage;
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra(EXTRA_BUNDLE_DATA);
        moduleid = intent.getStringExtra("moduleid");
        dataNo = intent.getStringExtra("datano");
        Serializable serializable = bundle.getSerializable(EXTRA_BUNDLE_DATA);
        if (serializable != null) {
            if (serializable instanceof ChannelListEntity) {
                channelListEntity = (ChannelListEntity) serializable;
            }
            // finish() only schedules closing, so this branch just skips grid setup for an entity
            // without channels.
            if (channelListEntity == null || channelListEntity.data == null || channelListEntity.data.isEmpty()) {
                finish();
            } else {
                if (adapter == null) {
                    adapter = new ChannelListAdapter(this, 3);

                    View view = LayoutInflater.from(this).inflate(com.rallerel.imgo.activity.R.layout.item_channel_manager_header, null);
                    // 设置成不可点击
                    view.setEnabled(false);
                    // Kept so updateEditMode can show the tip only while sorting.
                    tipsView = view.findViewById(com.rallerel.imgo.activity.R.id.channel_tips);
                    tipsView.setVisibility(View.GONE);
                    mDynamicGridView.addHeaderView(view, null, false);

                    mDynamicGridView.setScaleSize(1.1f);

                    mDynamicGridView.setAdapter(adapter);
                    mDynamicGridView.setOnItemClickListener(mOnItemClickListener);
                    mDynamicGridView.setOnItemLongClickListener(itemLongClickListener);
                    // 设置颜色
                    mDynamicGridView.setOnSelectedItemBitmapCreationListener(selectedBitmapListener);
                    mDynamicGridView.setWobbleInEditMode(false);
                    // 重新设置item width
                    int itemWidth = (int) (ScreenUtil.getScreenWidth(this) * 3.0f / 15);
                    int padding = (int) (ScreenUtil.getScreenWidth(this) * 1.0f / 15);
                    mDynamicGridView.setColumnWidth(itemWidth);

                    mDynamicGridView.setPadding(padding, mDynamicGridView.getPaddingTop(), padding, mDynamicGridView.getPaddingBottom());
                    mDynamicGridView.setHorizontalSpacing(padding);

                    // As soon as drag positions change, the grid leaves its drag mode. The
                    // activity's editMode flag and title stay in sorting state until the right
                    // button or cancel.
                    mDynamicGridView.setOnDragListener(new DynamicGridView.OnDragListener() {
                        @Override
                        public void onDragStarted(int position) {

                        }

                        @Override
                        public void onDragPositionsChanged(int originalPosition, int newPosition) {
                            mDynamicGridView.stopEditMode();
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        mTitleBar.setOnComponentClickListener(titleBarClickListener);
    }

    /**
     * 点击item，选中频道并返回
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // While sorting, taps are ignored, so the page cannot close in the middle of an edit.
            if (!editMode) {
                // Header rows take whole grid rows, so positions shift by columns times headers:
                // with 3 columns and one header, position 5 becomes adapter item 2.
                int realPosition = position - adapter.getColumnCount() * mDynamicGridView.getHeaderViewCount();

                ChannelListEntity.DataBean dataBean = null;
                // Any exception from getItem leaves dataBean null, and the tap then does nothing.
                try {
                    dataBean = (ChannelListEntity.DataBean) adapter.getItem(realPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dataBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(EXTRA_BUNDLE_DATA_STRING, dataBean.vclassId);
                    // The result reuses the launching intent, so its extras (bundle_data,
                    // moduleid, datano) go back along with the selected id.
                    setResult(RESULT_CHANGED, getIntent().putExtras(bundle));
                    finish();
                }
            }
        }
    };

    /**
     * 长按item，进入编辑模式
     */
    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (position >= 0) {
                int realPosition = position - adapter.getColumnCount() * mDynamicGridView.getHeaderViewCount();
                mDynamicGridView.startEditMode(realPosition + mDynamicGridView.getHeaderPositionCount());
                // editMode is set before updateEditMode, so the tip, title and right button switch
                // to their sorting texts.
                editMode = true;
                updateEditMode(editMode);
            }

            // Returning false leaves the long press unconsumed. The editMode guard in onItemClick
            // keeps any following tap from closing the page.
            return false;
        }
    };


    private CustomizeTitleBar.OnComponentClickListener titleBarClickListener = new CustomizeTitleBar.OnComponentClickListener() {
        @Override
        public void onClick(View v, byte code) {
            // Code 1 runs cancel, code 3 toggles sorting, and other codes are ignored.
            switch (code) {
                case 1:
                    cancel();
                    break;
                case 3:
                    switchRightState();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onHandleMessage(Message msg) {

    }

    private void updateEditMode(boolean editMode) {
        // Every caller passes the field right after changing it. Nothing happens when grid setup
        // was skipped and the adapter is null.
        if (adapter != null) {
            adapter.notifyEditMode(editMode);
            tipsView.setVisibility(editMode ? View.VISIBLE : View.GONE);
            mTitleBar.setTitleText(editMode ? com.rallerel.imgo.activity.R.string.channel_mananger_edit : com.rallerel.imgo.activity.R.string.channel_mananger_all_channel);
            mTitleBar.setRightText(editMode ? com.rallerel.player.R.string.imgo_login_btn_done : com.rallerel.imgo.activity.R.string.channel_sort);
        }
    }

    /**
     * In sorting mode, unsaved drags are discarded by reloading the manager's list before edit
     * mode ends. Otherwise the page closes with RESULT_CANCEL.
     */
    private void cancel() {
        if (editMode) {
            resetData();
            mDynamicGridView.stopEditMode();
            editMode = false;
            updateEditMode(editMode);
        } else {
            setResult(RESULT_CANCEL);
            finish();
        }
    }

    /**
     * In sorting mode the right button saves: the adapter's current order goes to
     * ChannelListDataManager with setOperation(true), dragging stops and the order is reported. In
     * normal mode it only switches to sorting.
     */
    private void switchRightState() {
        if (adapter != null) {
            if (editMode) {
                ChannelListDataManager.getInstance().setOperation(true);
                ChannelListDataManager.getInstance().updateLinkDataBean(adapter.getItems());
                // 停止拖拽
                mDynamicGridView.stopEditMode();
                // 上报排序
                reportSortOrder();
            }
            // The toggle comes after saving, so updateEditMode then shows the normal title and
            // right-button texts again.
            editMode = !editMode;
            updateEditMode(editMode);
        }
    }

    private DynamicGridView.OnSelectedItemBitmapCreationListener selectedBitmapListener = new DynamicGridView.OnSelectedItemBitmapCreationListener() {

        @Override
        public void onPreSelectedItemBitmapCreation(View mobileView, int position, long id) {
            // Sets the dragged cell's background before the grid creates its bitmap, so the
            // floating copy shows that shape.
            mobileView.setBackgroundResource(R.drawable.bg_shape_rectangle_fff1f3_r_5);
        }

        @Override
        public void onPostSelectedItemBitmapCreation(View mobileView, int position, long id) {
        }
    };

    // ////////////////////////////////////////////////////////////////////////////
    // 上报事件
    // ////////////////////////////////////////////////////////////////////////////

    @Override
    public void onBackPressed() {
        // Back goes through cancel, so in sorting mode it discards changes and stays on the page
        // instead of closing.
        cancel();
    }

    /**
     * 上报频道排序
     */
    private void reportSortOrder() {
        // Reads the manager's list, not the adapter's, after switchRightState has handed it the
        // adapter order.
        List<ChannelListEntity.DataBean> data = ChannelListDataManager.getInstance().getChannelData();
        if (!data.isEmpty()) {
            StringBuilder allChannel = new StringBuilder();
            for (ChannelListEntity.DataBean b : data) {
                allChannel.append(b.vclassId).append(",");
            }
            if (!TextUtils.isEmpty(allChannel)) {
                // Drops the trailing comma: ids 7, 9 and 12 build "7,9,12," and become "7,9,12".
                allChannel.deleteCharAt(allChannel.length() - 1);
            }
            ClickEvent.createEvent(this).reportNavsort(allChannel.toString(), "1");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Two page-view reports are sent on every resume, both carrying the moduleid and datano
        // taken from the intent.
        OldPvReportCompat.sendPVData("38", "", moduleid, dataNo);
        // 频道选择页pv埋点
        ChannelPvLob chl = new ChannelPvLob();
        chl.refmdid = moduleid;
        chl.datano = dataNo;
        ReportManager.getInstance().reportPv("ch_chManager", chl);
    }

    private void resetData() {
        if (adapter != null) {
            // The manager's list holds the last saved order, so clearing the adapter and re-adding
            // that list undoes drags made since then.
            List<ChannelListEntity.DataBean> dataList = ChannelListDataManager.getInstance().getChannelData();
            adapter.clear();
            adapter.add(dataList);
        }
    }
}
