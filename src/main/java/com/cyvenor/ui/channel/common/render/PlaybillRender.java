/*
 * Binds the first playbill module of the page data into a view holder as a title row, an optional
 * "more" label and a horizontal RecyclerView of the module's items. initializeUI hands the work to
 * bindPlaybill. For overseas builds or the "debug" channel, an exception from bindPlaybill is not
 * caught here. For other builds it is printed and reported, and false is returned. The layout
 * manager and adapter are created on the first bind that finds items and are kept in fields, so
 * later binds on the same render only push the new item list into the existing adapter.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.live.R;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.common.ItemSpaceItemDecoration;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.playbill.PlaybillItemAdapter;
import com.cyvenor.widget.CommonRecyclerAdapter;

// 展点里面播单模块
public class PlaybillRender extends BaseRender {
    private LinearLayoutManagerWrapper layoutManager;
    private PlaybillItemAdapter adapter;

    /**
     * Static, so every instance shares one decoration, with pixel sizes computed from 3dp and 10dp
     * once, when the class loads, using the application context.
     */
    private final static ItemSpaceItemDecoration spaceDecoration= new ItemSpaceItemDecoration(
            ScreenUtil.dip2px(BaseApplication.getContext(),3),
            ScreenUtil.dip2px(BaseApplication.getContext(),10)
    );

    public PlaybillRender(@NonNull Context context, @NonNull CommonViewHolder viewHolder, @NonNull RenderData renderData) {
        super(context, viewHolder, renderData);
    }

    @Override
    @WithTryCatchRuntime
    public boolean initializeUI() {
        if (AppBaseInfoUtil.isOverSea()){
            return bindPlaybill();
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return bindPlaybill();
        } else {
            try {
                return bindPlaybill();
            }catch (Throwable e){
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // Reached only when bindPlaybill threw in the reporting branch, so a failed bind reads the
        // same as a module with no content.
        return false;
    }

    /**
     * Returns true only when the first module has at least one item; missing page data, no modules
     * or an empty item list return false without touching the view holder.
     */
    private boolean bindPlaybill(){
        boolean hasResult = false;
        if (pageData == null || pageData.pbModuleData == null || pageData.pbModuleData.isEmpty()){
            return false;
        }
        // Only the first module is rendered; any further entries in pbModuleData are ignored.
        ChannelIndexEntity.PbModuleDataBean moduleData = pageData.pbModuleData.get(0);
        if (moduleData.pdData != null && !moduleData.pdData.isEmpty()){
            hasResult=true;

            viewHolder.setText(R.id.tvTitle,moduleData.moduleTitle);

            if (moduleData.more!=null && moduleData.more.isMore) {
                viewHolder.setVisibility(R.id.tvMore, View.VISIBLE);
                viewHolder.setText(R.id.tvMore, moduleData.more.moreName);
            } else {
                // Hidden explicitly so a recycled holder does not keep a "more" label from an
                // earlier bind.
                viewHolder.setVisibility(R.id.tvMore, View.GONE);
            }
            // The title row reports position 0 with a last argument of 1, while item taps below
            // pass their own position with 0, so the callback can tell the two apart.
            viewHolder.setOnClickListener(R.id.rlTitle, new View.OnClickListener() {
                public void onClick(View v) {
                    if (renderCallback!=null){
                        renderCallback.onItemClick(0,renderData,1);
                    }
                }
            });

            RecyclerView rvList = viewHolder.getView(R.id.rvList);
            // Removing before adding keeps the shared decoration attached once when the same
            // RecyclerView is bound again; without it, spacing would stack up with each bind.
            rvList.removeItemDecoration(spaceDecoration);
            rvList.addItemDecoration(spaceDecoration);

            // Set up only once per render, and change animations are turned off so refreshing the
            // list does not animate each changed item.
            if (layoutManager == null) {
                layoutManager = new LinearLayoutManagerWrapper(mContext, LinearLayoutManagerWrapper.HORIZONTAL, false);
                rvList.setLayoutManager(layoutManager);
                if (rvList.getItemAnimator() instanceof SimpleItemAnimator) {
                    ((SimpleItemAnimator) rvList.getItemAnimator()).setSupportsChangeAnimations(false);
                }
            }

            if (adapter == null) {
                // The adapter keeps the page data and item list of this first bind; later binds
                // hand the new list to notifyDataSetChanged instead of building a new adapter.
                adapter = new PlaybillItemAdapter(mContext, pageData, moduleData.pdData);
                adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int position) {
                        if (renderCallback!=null) {
                            renderCallback.onItemClick(position, renderData, 0);
                        }
                    }
                });
                rvList.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged(moduleData.pdData);
            }
            adapter.releaseHelper();
        }
        return hasResult;
    }
}
