/*
 * Presenter that starts feed loads through a ChannelFeedModel, handles result messages for the
 * view, and converts returned entities into RenderData rows. loadFeedData picks the news-feed or
 * the general loader by module type, and loadInertFeedData requests a page to insert at a
 * position. Message 1 hands a whole feed to callbackFeed, message 3 hands an entity, module id and
 * position to insertFeed. The two create methods either append supported modules after the current
 * rows, flushing delayed rows once no more feed pages remain, or insert them as one block at a
 * given index.
 */
package com.cyvenor.ui.channel.presenter;

import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.mvp.BasePresenter2;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.common.module.ModuleType;
import com.cyvenor.ui.channel.model.ChannelFeedModel;
import com.cyvenor.ui.channel.feed.ChannelFeedView;

import java.util.ArrayList;
import java.util.List;

public class ChannelFeedPresenter extends BasePresenter2<ChannelFeedView> {
    /**
     * Field initialisers run after super(view), so the task starter and main handler from
     * BasePresenter2 already exist here.
     */
    private final ChannelFeedModel feedModel = new ChannelFeedModel(getTaskStarter(), getMainHandler());

    public ChannelFeedPresenter(ChannelFeedView view) {
        super(view);
    }

    @WithTryCatchRuntime
    public void loadFeedData(String url, String channelId, String chModuleId, String moduleType) {
        // Only the newsfeed type goes to the news-feed loader; every other type uses the general
        // one.
        ModuleType type = ModuleType.getModuleType(moduleType);
        switch (type) {
            case newsfeed:
                feedModel.loadNewsFeedData(url, channelId, chModuleId);
                break;
            default:
                feedModel.loadFeedData(url, channelId, chModuleId);
                break;
        }
    }

    public void loadInertFeedData(String url, String channelId, String moduleId, int currentPage, int offset, int originPage) {
        feedModel.loadInertFeedData(url, channelId, moduleId, currentPage, offset, originPage);
    }

    @Override
    @WithTryCatchRuntime
    protected void onHandleMessage(@NonNull Message msg) {
        // Drops results that arrive after the view is gone.
        if (getView() == null) {
            return;
        }
        // Any payload that is not a ChannelIndexEntity, including null, still yields
        // callbackFeed(null) so the view always gets a reply.
        if (msg.what == 1) {
            if (msg.obj instanceof ChannelIndexEntity) {
                getView().callbackFeed((ChannelIndexEntity) msg.obj);
            } else {
                getView().callbackFeed(null);
            }
        } else if (msg.what == 3) {
            // Expects exactly {entity, moduleId, Integer position}; any other shape, a null entity
            // or an empty id is ignored without telling the view.
            if (msg.obj instanceof Object[] && ((Object[]) msg.obj).length == 3) {
                ChannelIndexEntity indexEntity = (ChannelIndexEntity) ((Object[]) msg.obj)[0];
                String moduleId = (String) ((Object[]) msg.obj)[1];
                int position = (int) ((Object[]) msg.obj)[2];
                if ((indexEntity != null) && !TextUtils.isEmpty(moduleId)) {
                    getView().insertFeed(indexEntity, moduleId, position);
                }
            }
        }
    }

    @WithTryCatchRuntime
    public boolean isMoreFeedData() {
        return feedModel.isMoreFeedData();
    }

    @WithTryCatchRuntime
    public void resetFeedData() {
        feedModel.resetFeedData();
    }

    @WithTryCatchRuntime
    public void createFeedRenderData(ChannelIndexEntity entity, List<RenderData> renderDataList, List<RenderData> delayRenderDatas) {
        appendFeedRenderData(entity, renderDataList, delayRenderDatas);
    }

    @WithTryCatchRuntime
    public void createInertFeedRenderData(ChannelIndexEntity entity, List<RenderData> renderDataList, int insertPostion) {
        insertFeedRenderData(entity, renderDataList, insertPostion);
    }

    /**
     * 获取数据展位,包装有效模块类型
     *
     * @param entity         接口返回
     * @param renderDataList 最终返回完成的数据
     */
    private void appendFeedRenderData(ChannelIndexEntity entity, List<RenderData> renderDataList, List<RenderData> delayRenderDatas) {
        if (renderDataList == null) {
            return;
        }
        // Positions continue from the current size: with 4 rows and 3 modules of which one is
        // unsupported, the new rows get positions 4 and 5.
        int index = renderDataList.size();
        if (entity != null && entity.data != null) {
            for (int i = 0; i < entity.data.size(); i++) {
                ChannelIndexEntity.DataBean dataBean = entity.data.get(i);
                // Null or unsupported modules are skipped without using up a position.
                if ((dataBean != null) && ModuleType.isSupport(dataBean.moduleType)) {
                    RenderData data = new RenderData();
                    data.feedData = dataBean;
                    data.data = dataBean;
                    data.position = index;
                    data.channelData = entity.channel;
                    renderDataList.add(data);
                    index++;
                }
            }
        }
        // Delayed rows are numbered after the appended feed rows, for example 6 and 7 in the case
        // above.
        index = renderDataList.size();
        // Delayed rows stay pending while more feed pages exist; clearing the list afterwards
        // ensures they are appended only once.
        if (!isMoreFeedData() && (null != delayRenderDatas)) {
            // 没有更多推荐流数据时，追加延迟的数据
            for (RenderData renderData : delayRenderDatas) {
                renderData.position = index;
                renderDataList.add(renderData);
                index++;
            }
            delayRenderDatas.clear();
        }
    }

    /**
     * 插入推荐流数据
     *
     * @param entity         接口返回
     * @param renderDataList 最终返回完成的数据
     * @param insertPostion  插入位置
     */
    private void insertFeedRenderData(ChannelIndexEntity entity, List<RenderData> renderDataList, int insertPostion) {
        if (renderDataList == null) {
            return;
        }
        // Collected first so the supported modules are inserted together, in their original order.
        List<RenderData> renderList = new ArrayList<>();
        if (entity != null && entity.data != null) {
            for (int i = 0; i < entity.data.size(); i++) {
                ChannelIndexEntity.DataBean dataBean = entity.data.get(i);
                if ((dataBean != null) && ModuleType.isSupport(dataBean.moduleType)) {
                    RenderData data = new RenderData();
                    data.feedData = dataBean;
                    data.data = dataBean;
                    // No position is assigned here, unlike the append path.
                    data.channelData = entity.channel;
                    renderList.add(data);
                }
            }
        }

        if (!renderList.isEmpty()) {
            // Existing rows from insertPostion onward shift right; the index must lie between 0
            // and the list size, but an empty result never touches the list, so it cannot throw.
            renderDataList.addAll(insertPostion, renderList);
        }
    }
}
