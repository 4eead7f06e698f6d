/*
 * Fills a vertical MGRecyclerView with column entries gathered from every data block of
 * renderData.columnist. initializeUI installs a fresh layout manager and ColumnAdapter on each
 * call, taking the reporting parameters (dataModuleId, zlparam, moduleId) from the first block
 * only. It then flattens every block's zlData into one list and notifies the adapter.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.net.entity.ChannelColumEntity;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.common.adapter.ColumnAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ColumEntryRender extends BaseRender {

    public ColumEntryRender(Context context, CommonViewHolder cardHolder, RenderData data) {
        super(context, cardHolder, data);
    }


    @Override
    public boolean initializeUI() {
        if (renderData == null || renderData.data == null) {
            return false;
        }
        MGRecyclerView recyclerView = (MGRecyclerView) viewHolder.getView(R.id.rvList);
        if (recyclerView != null) {
            List<ChannelColumEntity.Data.ModuleData> list = new ArrayList<>();
            List<ChannelColumEntity.Data.ModuleData> mListTemp = new ArrayList<>();

            LinearLayoutManagerWrapper mLayoutManager = new LinearLayoutManagerWrapper(mContext);
            mLayoutManager.setOrientation(LinearLayoutManagerWrapper.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager);
            // Change animations are turned off, so the notifyDataSetChanged below rebinds rows
            // without a change animation.
            if (null != recyclerView.getItemAnimator() && recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            // These defaults stay unless the first block exists and has a non-empty dataModuleId;
            // even then, a null zlparam still becomes an empty string.
            String dataModuleId = "";
            String zlParam = "";
            // A moduleId of 0 is treated as unset and reaches the adapter as an empty string, e.g.
            // 0 gives "" and 12 gives "12".
            int moduleId = 0;
            if (renderData.columnist != null &&
                    renderData.columnist.data != null &&
                    renderData.columnist.data.size() > 0 &&
                    renderData.columnist.data.get(0) != null &&
                    !TextUtils.isEmpty(renderData.columnist.data.get(0).dataModuleId)) {
                /***以下用于点击item相关点位上报***/
                ChannelColumEntity.Data mData = renderData.columnist.data.get(0);
                dataModuleId = mData.dataModuleId == null ? "" : mData.dataModuleId;
                zlParam = mData.zlparam == null ? "" : mData.zlparam;
                moduleId = mData.moduleId;

            }
            /***以下用于点击item相关点位上报***/
            ColumnAdapter mAdapter = new ColumnAdapter(mContext, list, mChannelCenter.getChannelId(),
                    dataModuleId, zlParam, moduleId == 0 ? "" : String.valueOf(moduleId));
            recyclerView.setAdapter(mAdapter);
            if (renderData.columnist != null && renderData.columnist.data != null &&
                    renderData.columnist.data.size() > 0) {
                // Entries from all blocks are concatenated in block order; null blocks and blocks
                // with null or empty zlData are skipped.
                for (ChannelColumEntity.Data data : renderData.columnist.data) {
                    if (data != null && data.zlData != null && data.zlData.size() != 0) {
                        for (ChannelColumEntity.Data.ModuleData temp : data.zlData) {
                            mListTemp.add(temp);
                        }
                    }
                }

                // The list only receives its entries after setAdapter, which is why
                // notifyDataSetChanged follows.
                list.addAll(mListTemp);
                mAdapter.notifyDataSetChanged();
            }

        }

        return false;
    }


}
