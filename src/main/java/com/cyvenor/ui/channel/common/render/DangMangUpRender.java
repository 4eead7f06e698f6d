/*
 * Renders the uploader card: a title, a two-column grid of four child cells, and optional more and
 * exchange buttons in a bottom bar. initializeUI cuts moduleData to its first four entries and
 * wraps each in a RenderData whose DataBean has type mdangmangup_item and shares the same list.
 * These go to a DangMangUpAdapter that is built on the first bind and refreshed on later binds.
 * The exchange button fetches a new list from interfaceUrl; if it has at least four entries, the
 * list is stored in pageData and a message with this card's position is posted to channelCenter.
 * Both buttons first post an empty message, then report a click with pos 13 or 14.
 */
package com.cyvenor.ui.channel.common.render;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.GridLayoutManagerWrapper;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.browser.ImgoOpenScheme;
import com.cyvenor.ui.channel.message.ChannelMessage;
import com.cyvenor.ui.channel.common.adapter.ChannelIndexAdapter;
import com.cyvenor.ui.channel.common.adapter.DangMangUpAdapter;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.common.module.ModuleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 当芒up主播
 */
public class DangMangUpRender extends BaseCardRender {

    /**
     * A card with fewer entries than this is not shown, and a longer list is cut to this size.
     */
    private static final int PAGE_SIZE = 4;

    private ChannelIndexAdapter adapter;
    /**
     * Backing list handed to the adapter; later binds clear and refill it in place, so the adapter
     * keeps the same list object.
     */
    private List<RenderData> renderDataList = new ArrayList<>();

    public DangMangUpRender(@NonNull Context context,
                            @NonNull CommonViewHolder viewHolder,
                            @NonNull RenderData renderData) {
        super(context, viewHolder, renderData);
    }

    @Override
    public boolean initializeUI() {
        if (pageData == null || moduleDataList == null || moduleDataList.isEmpty()) {
            return false;
        }
        super.initializeUI();
        TextView titleTV = viewHolder.getView(R.id.dangmang_up_title);
        titleTV.setText(pageData.moduleTitle);
        RecyclerView ugcRecyclerView = viewHolder.getView(R.id.dangmang_up_list);
        // With fewer than four entries, e.g. three, the method returns false after the title has
        // already been set.
        if(CollectionUtil.isEmpty(pageData.moduleData)||pageData.moduleData.size()<PAGE_SIZE){
            return false;
        }
        // 只取4个数据
        pageData.moduleData = pageData.moduleData.subList(0, PAGE_SIZE);
        moduleDataList = pageData.moduleData;
        List<RenderData> newRenderList = new ArrayList<>();
        // Each child DataBean holds the same four-entry list and copies the module ids and title;
        // only position, 0 to 3, differs between them.
        for (int i = 0; i < moduleDataList.size(); i++) {
            RenderData renderData = new RenderData();
            renderData.position = i;
            ChannelIndexEntity.DataBean data = new ChannelIndexEntity.DataBean();
            data.moduleType = ModuleType.mdangmangup_item.name();
            data.moduleId = pageData.moduleId;
            data.dataModuleId = pageData.dataModuleId;
            data.moduleData = moduleDataList;
            data.moduleTitle = pageData.moduleTitle;
            renderData.data = data;
            newRenderList.add(renderData);
        }
        // The first bind sets up the layout manager and adapter; later binds reuse that adapter
        // and only swap the rows.
        if (adapter == null) {
            renderDataList.addAll(newRenderList);
            ugcRecyclerView.setLayoutManager(new GridLayoutManagerWrapper(mContext,2,GridLayoutManagerWrapper.VERTICAL,false));
            adapter = new DangMangUpAdapter((Activity) mContext, renderDataList);
            adapter.setChannelCenter(channelCenter);
            adapter.setLastItemListener(renderCallback);
            adapter.setVipSpecial(keepAlive);
            ugcRecyclerView.setAdapter(adapter);
        } else {
            // Snapshot of the old rows, passed to refreshData after the shared list has been
            // replaced with the new rows.
            List<RenderData> oldRenderList = new ArrayList<>(renderDataList);
            renderDataList.clear();
            renderDataList.addAll(newRenderList);
            adapter.refreshData(oldRenderList, true);
        }
        // The bottom bar starts hidden and is shown again only if more or exchange is enabled
        // below.
        viewHolder.setVisibility(com.rallerel.player.R.id.llBottom,View.GONE);
        // 更多
        if (TextUtils.isEmpty(pageData.schemaUrl)) {
            viewHolder.setVisibility(R.id.llMore, View.GONE);
        } else {
            viewHolder.setVisibility(com.rallerel.player.R.id.llBottom,View.VISIBLE);
            viewHolder.setVisibility(R.id.llMore, View.VISIBLE);
            viewHolder.setOnClickListener(R.id.llMore, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSchemaPage();
                }
            });
        }
        // 换一批
        if(pageData.isExchange==1){
            viewHolder.setVisibility(com.rallerel.player.R.id.llBottom,View.VISIBLE);
            viewHolder.setVisibility(R.id.llExchange,View.VISIBLE);
            viewHolder.setOnClickListener(R.id.llExchange, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onExchangeClicked();
                }
            });
        }else{
            viewHolder.setVisibility(R.id.llExchange,View.GONE);
        }
        return true;
    }

    /**
     * 打开 “更多” 链接
     */
    private void openSchemaPage() {
        // Needs a current activity and a schemaUrl; the order is exposure message, jump, then a
        // click report with pos 13.
        if (channelCenter == null || channelCenter.getCurrentActivity() == null
                || pageData == null || TextUtils.isEmpty(pageData.schemaUrl)) {
            return;
        }
        reportExposure();
        ImgoOpenScheme.jumpInternal(channelCenter.getCurrentActivity(), pageData.schemaUrl);
        reportDangmang("13");
    }


    /**
     * 获取下一批
     */
    private void onExchangeClicked() {
        // The exposure message and the pos 14 report are sent even when requestModuleData returns
        // early without a request.
        if (pageData == null) {
            return;
        }
        reportExposure();
        requestModuleData();
        reportDangmang("14");
    }

    /**
     * 请求moduledata
     */
    private void requestModuleData() {
        // The request goes through the host fragment's task starter, so it needs a RootFragment
        // with a task starter; otherwise nothing is sent.
        if (pageData == null || TextUtils.isEmpty(pageData.interfaceUrl) || channelCenter == null) {
            return;
        }
        Fragment fragment = channelCenter.getFragment();
        if (fragment instanceof RootFragment == false) {
            return;
        }
        TaskStarter taskStarter = ((RootFragment) fragment).getTaskStarter();
        if (taskStarter == null) {
            return;
        }
        // Empty params: the whole query comes from interfaceUrl.
        taskStarter.request(pageData.interfaceUrl, new ImgoHttpParams(),
                new ImgoHttpCallBack<List<ChannelIndexEntity.DataBean.ModuleDataBean>>() {

                    @Override
                    public void success(List<ChannelIndexEntity.DataBean.ModuleDataBean> moduleData) {
                        if (channelCenter == null) {
                            return;
                        }
                        // A reply with fewer than four entries, e.g. three, or a null reply is
                        // dropped, and the current batch stays.
                        if (moduleData != null && moduleData.size()>=PAGE_SIZE) {
                            pageData.moduleData = moduleData;
                            // 更新数据源
                            ChannelMessage message = new ChannelMessage("");
                            // This is the card's own renderData field; the loop variable of the
                            // same name in initializeUI only hid it inside that loop.
                            message.intValue = renderData.position;
                            channelCenter.handleMsg(message);
                        }
                    }
                });
    }

    /**
     * 曝光
     */
    private void reportExposure() {
        // Sends a message built from an empty string, with no other fields set, before each button
        // action.
        if (channelCenter != null) {
            channelCenter.handleMsg(new ChannelMessage(""));
        }
    }

    @WithTryCatchRuntime
    private void reportDangmang(String pos) {
        // Only the pos code is sent; unlike the item render, no value is attached.
        if (pageData != null) {
            EventClickData data = new EventClickData();
            data.setAct("");
            data.setPos(pos);
            ClickEvent.createEvent(BaseApplication.getContext()).reportData(data);
        }
    }
}
