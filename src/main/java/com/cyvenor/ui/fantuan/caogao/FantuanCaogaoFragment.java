/*
 * Shows the FantuanCaogaoDataDB records held by FantuanCaogaoManager in a recycler view, and lets
 * the user either pick one record or switch into an edit mode to delete several. Tapping tv_edit
 * toggles editMode, and resumeEditStatus brings the adapter and the bottom bar in line with it. In
 * edit mode the adapter's item callback adds or removes rows in selectedItems and selectedCount.
 * Outside edit mode a tap stores the row in resultItem and ends the host activity with RESULT_OK.
 * The public finish() then hands resultItem to the manager.
 */
package com.cyvenor.ui.fantuan.caogao;

import com.cyvenor.ui.fantuan.main.FoldFantuanMainFragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.database.dao3.FantuanCaogaoDataDB;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.live.R;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FantuanCaogaoFragment extends BaseFragment {

    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(com.rallerel.imgo.activity.R.id.tv_edit)
    public TextView tv_edit;
    @BindView(com.rallerel.player.R.id.recyclerView)
    public MGRecyclerView mRecyclerView;
    @BindView(com.rallerel.imgo.activity.R.id.ll_bottom)
    public RelativeLayout ll_bottom;
    @BindView(com.rallerel.player.R.id.tv_delete)
    public TextView tv_delete;
    @BindView(com.rallerel.imgo.activity.R.id.ll_empty)
    public LinearLayout ll_empty;
    private FantuanCaogaoAdapter adapter;

    /**
     * Rows checked in edit mode. Unchecking removes a row by equals, and the list is emptied
     * whenever edit mode is toggled or a delete completes.
     */
    List<FantuanCaogaoDataDB> selectedItems = new ArrayList<>();
    /**
     * Kept in step with selectedItems only to build the delete label, so it must be reset wherever
     * selectedItems is cleared.
     */
    int selectedCount;
    /**
     * 数据源
     */
    private List<FantuanCaogaoDataDB> mDataList;
    private boolean editMode;
    /**
     * Record picked outside edit mode; it stays null until such a tap, and finish() passes it on
     * unchanged, null included.
     */
    FantuanCaogaoDataDB resultItem;

    @Override
    protected int obtainLayoutResourceId() {
        return com.rallerel.imgo.activity.R.layout.activity_fantuan_caogao;
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        initFragmentData(savedInstanceState);
    }

    @WithTryCatchRuntime
    public void finish() {
        saveResultItem();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // ll_bottom is the bar that holds tv_delete, so a tap anywhere on the bar deletes the
            // checked rows.
            switch (view.getId()) {
                case com.rallerel.imgo.activity.R.id.ll_bottom:
                    deleteCaogao();
                    break;
                case com.rallerel.imgo.activity.R.id.tv_edit:
                    // Toggling in either direction discards the current selection so the count
                    // restarts at zero.
                    selectedCount = 0;
                    selectedItems.clear();
                    editMode = !editMode;
                    resumeEditStatus();
                    break;
                case R.id.iv_back:
                    // getActivity() is null once the fragment is detached, so the guard avoids a
                    // crash on a late click.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    break;
            }
        }
    };

    @WithTryCatchRuntime
    public void resumeEditStatus() {
        adapter.setEditMode(editMode);
        if (editMode) {
            ll_bottom.setVisibility(View.VISIBLE);
            // Entering edit mode resets the label without a count, since the selection was just
            // cleared.
            tv_delete.setText(getResources().getString(R.string.del));
            tv_edit.setText(getResources().getString(com.rallerel.base.R.string.cancel));
        } else {
            ll_bottom.setVisibility(View.GONE);
            tv_edit.setText(getResources().getString(R.string.edit));
        }
    }

    private void initFragmentData(Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        selectedCount = 0;
        // The manager may return null; an empty list is substituted so the adapter and later
        // clear/addAll never see null.
        mDataList = FantuanCaogaoManager.getInstance().getCaogaoList();

        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // With no records, tv_edit is hidden so edit mode cannot be entered on an empty list.
        if (ListUtils.isEmpty(mDataList)) {
            ll_empty.setVisibility(View.VISIBLE);
            tv_edit.setVisibility(View.GONE);
        } else {
            ll_empty.setVisibility(View.GONE);
        }

        // The adapter receives mDataList itself, which is why deletion refills this list in place
        // rather than replacing it.
        adapter = new FantuanCaogaoAdapter(getContext(), mDataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        iv_back.setOnClickListener(mOnClickListener);
        tv_edit.setOnClickListener(mOnClickListener);
        ll_bottom.setOnClickListener(mOnClickListener);

        adapter.setItemSelectListener(new FantuanCaogaoAdapter.ItemSelectListener() {
            @Override
            public void onItemChecked(FantuanCaogaoDataDB itemData, boolean edit, boolean isChecked) {
                // edit is true while the adapter is in edit mode, so the same callback serves both
                // checking and picking.
                if (edit) {
                    if (isChecked) {
                        selectedCount++;
                        selectedItems.add(itemData);
                    } else {
                        selectedCount--;
                        selectedItems.remove(itemData);
                    }
                    // For example, checking three rows and unchecking one leaves selectedCount at
                    // 2 and the label reads the delete text followed by "(2)".
                    if (selectedCount > 0) {
                        tv_delete.setText(getResources().getString(R.string.del) + "(" + selectedCount + ")");
                    } else {
                        tv_delete.setText(getResources().getString(R.string.del));
                    }
                } else {
                    // The picked record reaches the manager only later, through finish(); here it
                    // is just remembered.
                    resultItem = itemData;
                    if (getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                }
            }
        });
    }

    @WithTryCatchRuntime
    public void deleteCaogao() {
        deleteSelectedItems();
    }


    private void saveResultItem() {
        FantuanCaogaoManager.getInstance().setDataDB(resultItem);
    }

    private void deleteSelectedItems() {
        // Each checked record is deleted by its unique id, and the list is then reloaded from the
        // manager instead of pruned locally.
        for (int i = 0; i < selectedItems.size(); i++) {
            FantuanCaogaoDataDB db = selectedItems.get(i);
            FantuanCaogaoManager.getInstance().deleteFantuanCaogaoInfo(db.getUniqueid());
        }
        List<FantuanCaogaoDataDB> noDeleteDB = FantuanCaogaoManager.getInstance().getCaogaoList();
        if (noDeleteDB == null) {
            noDeleteDB = new ArrayList<>();
        }
        // Cleared and refilled in place because the adapter holds this same list instance.
        mDataList.clear();
        mDataList.addAll(noDeleteDB);
        if (ListUtils.isEmpty(mDataList)) {
            ll_empty.setVisibility(View.VISIBLE);
            tv_edit.setVisibility(View.GONE);
        } else {
            ll_empty.setVisibility(View.GONE);
        }
        selectedCount = 0;
        selectedItems.clear();
        // A delete always leaves edit mode, so resumeEditStatus hides the bar and resets tv_edit's
        // text.
        editMode = false;
        resumeEditStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scene is set first so that it is already in place when the two reports below are
        // sent.
        UEECReportEvent.getInstance().mScene = "fantuan";
        sendNewPvData("fantuan_cgx", "0");
        sendPVData("7236", "");
    }

    private FoldFantuanMainFragment.FragmentCallback fragmentCallback;

    public void setFragmentCallback(FoldFantuanMainFragment.FragmentCallback callback) {
        fragmentCallback = callback;
    }
}
