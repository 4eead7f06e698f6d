/*
 * Callback for a request that swaps the content of already rendered channel rows for a freshly
 * fetched batch. A successful response goes to applyChangeEntity, which copies each fetched row's
 * module fields into the matching existing row in list order. It then advances the paging numbers
 * held in pageData. Cached previews are ignored. When the request finishes, onPostExecute asks the
 * presenter to refresh the affected adapter positions and sends an empty ChannelMessage to the
 * channel view.
 */
package com.cyvenor.ui.channel.presenter;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelChangeEntity;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.message.ChannelMessage;

import java.util.List;

class ChannelIndexPresenter$2 extends ImgoHttpCallBack {

    // Rows whose module data is replaced by the fetched batch.
    final List renderDataList;
    // Holds the paging state for the change request.
    final RenderData pageData;
    /**
     * First row of the refreshed range; when endData is null, only this position is refreshed.
     */
    final RenderData startData;
    /**
     * Last row of the refreshed range; when it is set together with startData, both positions go
     * to postIntArray.
     */
    final RenderData endData;
    final ChannelIndexPresenter presenter;

    ChannelIndexPresenter$2(ChannelIndexPresenter channelIndexPresenter, List list, RenderData renderData, RenderData renderData2, RenderData renderData3) {
        this.presenter = channelIndexPresenter;
        this.renderDataList = list;
        this.pageData = renderData;
        this.startData = renderData2;
        this.endData = renderData3;
    }

    @Override
    public void previewCache(Object obj) {
        handleCachePreview((ChannelChangeEntity) obj);
    }

    @Override
    public void success(Object obj) {
        applyChangeEntity((ChannelChangeEntity) obj);
    }

    /**
     * Tells the base callback which class the response body is parsed into, so success and
     * previewCache receive a ChannelChangeEntity.
     */
    @Override
    public java.lang.reflect.Type getResultType() {
        return ChannelChangeEntity.class;
    }

    public void applyChangeEntity(ChannelChangeEntity channelChangeEntity) {
        // The whole response is dropped, with no toast, unless it has at least as many rows as
        // renderDataList. Extra rows are ignored: for example, 3 fetched rows for 2 existing ones
        // uses only rows 0 and 1.
        if (!(channelChangeEntity == null || channelChangeEntity.data == null || channelChangeEntity.data.rows == null || channelChangeEntity.data.rows.size() < this.renderDataList.size())) {
            for (int i = 0; i < this.renderDataList.size(); i++) {
                RenderData renderData = (RenderData) this.renderDataList.get(i);
                com.cyvenor.net.entity.ChannelIndexEntity.DataBean dataBean = renderData.data;
                com.cyvenor.net.entity.ChannelChangeEntity.DataBean.RowsBean rowsBean = channelChangeEntity.data.rows.get(i);
                // Each fetched row must carry exactly as many modules as the existing row. On a
                // mismatch the method returns at once, so rows already copied keep their new data
                // and the page numbers are not advanced.
                if (rowsBean == null || rowsBean.moduleData == null || rowsBean.moduleData.isEmpty() || rowsBean.moduleData.size() != dataBean.moduleData.size()) {
                    ToastUtil.showToastShort("换一换数据错误");
                    return;
                }
                // Stamps each updated row with the page it now shows, read before the page numbers
                // are advanced below.
                renderData.mUpdateFactor = this.pageData.nextPageNumber;
                // Copies field by field into the existing module objects rather than replacing
                // them, so anything else holding those objects sees the new values.
                for (int i2 = 0; i2 < dataBean.moduleData.size(); i2++) {
                    com.cyvenor.net.entity.ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean = dataBean.moduleData.get(i2);
                    com.cyvenor.net.entity.ChannelChangeEntity.DataBean.RowsBean.ModuleDataBean moduleDataBean2 = rowsBean.moduleData.get(i2);
                    moduleDataBean.bgColor = moduleDataBean2.bgColor;
                    moduleDataBean.childId = moduleDataBean2.childId;
                    moduleDataBean.filter = moduleDataBean2.filter;
                    moduleDataBean.fontColor = moduleDataBean2.fontColor;
                    moduleDataBean.imgHUrl = moduleDataBean2.imgHUrl;
                    moduleDataBean.imgHVUrl = moduleDataBean2.imgHVUrl;
                    moduleDataBean.isShare = moduleDataBean2.isShare;
                    moduleDataBean.jumpId = moduleDataBean2.jumpId;
                    moduleDataBean.jumpKind = moduleDataBean2.jumpKind;
                    moduleDataBean.mobileTitle = moduleDataBean2.mobileTitle;
                    moduleDataBean.name = moduleDataBean2.name;
                    moduleDataBean.pageUrl = moduleDataBean2.pageUrl;
                    moduleDataBean.phoneImgUrl = moduleDataBean2.phoneImgUrl;
                    moduleDataBean.playerType = moduleDataBean2.playerType;
                    moduleDataBean.rightCorner = moduleDataBean2.rightCorner;
                    moduleDataBean.sortNo = moduleDataBean2.sortNo;
                    moduleDataBean.subName = moduleDataBean2.subName;
                    moduleDataBean.tvChannelId = moduleDataBean2.tvChannelId;
                    moduleDataBean.updateInfo = moduleDataBean2.updateInfo;
                    moduleDataBean.videoUrl = moduleDataBean2.videoUrl;
                }
            }
            // Paging advances only after every row was copied. With nextPageNumber 2 and a
            // response next of 3, curPageNumber becomes 2 and nextPageNumber 3, and each row's
            // mUpdateFactor was already set to 2.
            this.pageData.curPageNumber = this.pageData.nextPageNumber;
            this.pageData.nextPageNumber = channelChangeEntity.data.next;
        }
    }

    /**
     * Cached previews are not applied; only a live response updates the rows.
     */
    public void handleCachePreview(ChannelChangeEntity channelChangeEntity) {
    }

    @Override
    public void onPostExecute(Object obj, Object obj2, Throwable th) {
        onPostExecute((HttpResponseObject) obj, obj2, th);
    }

    @Override
    @WithTryCatchRuntime
    public void onPostExecute(HttpResponseObject httpResponseObject, Object obj, Throwable th) {
        // Nothing below checks the response or the throwable, so the refresh is requested even
        // when applyChangeEntity returned early.
        super.onPostExecute(httpResponseObject, obj, th);
        // If both ends are known, the range goes to postIntArray. If only the start is known, that
        // single item is refreshed. If neither is known, no item is refreshed.
        if (this.startData != null && this.endData != null) {
            this.presenter.postIntArray(this.startData.position, this.endData.position);
        } else if (this.startData != null) {
            this.presenter.notifyItemChanged(this.startData.position);
        }
        // The empty ChannelMessage is sent on every completion, after any item refresh.
        this.presenter.channelView.handleMsg(new ChannelMessage(""));
    }
}
