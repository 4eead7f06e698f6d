/*
 * Reacts to the user submitting feedback on a feed module from the report dialog, choosing a
 * follow-up by the module's type. For zhuifeed2 it hands the row and column to the presenter and
 * shows a toast. For vfdlvod and vfdsvod it asks the presenter to request replacement data for the
 * same slot. For any other type it masks the module in place and refreshes it. Every path is
 * wrapped so an exception is only printed.
 */
package com.cyvenor.ui.channel.presenter;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.common.dialog.ChannelReportOptionDialog;
import com.cyvenor.ui.channel.common.module.ModuleType;

class ChannelIndexPresenter$3 implements ChannelReportOptionDialog.FeedbackListener {

    /**
     * Raw module name; its ModuleType decides which branch onFeedbackSubmitted takes.
     */
    final String moduleName;
    final int rowPosition;
    final int columnPosition;
    final ChannelIndexEntity.FdModuleDataBean moduleBean;
    /**
     * Row bean whose card style sets the style flag sent with replenish requests.
     */
    final ChannelIndexEntity.DataBean dataBean;
    // When set, -2 is passed instead of the row position.
    final boolean notifyAllItems;
    final ChannelIndexPresenter presenter;

    ChannelIndexPresenter$3(ChannelIndexPresenter channelIndexPresenter, String str, int i, int i2, ChannelIndexEntity.FdModuleDataBean fdModuleDataBean, ChannelIndexEntity.DataBean dataBean, boolean z) {
        this.presenter = channelIndexPresenter;
        this.moduleName = str;
        this.rowPosition = i;
        this.columnPosition = i2;
        this.moduleBean = fdModuleDataBean;
        this.dataBean = dataBean;
        this.notifyAllItems = z;
    }

    @Override
    public void onFeedbackSubmitted() {
        try {
            // The module type is looked up again in each branch condition, and the first matching
            // type wins.
            if (ModuleType.zhuifeed2.equals(ModuleType.getModuleType(this.moduleName))) {
                this.presenter.postPositionPair(this.rowPosition, this.columnPosition);
                ToastUtil.showToastShort(BaseApplication.getContext().getString(R.string.reduce_recommend_svideo));
            } else if (ModuleType.vfdlvod.equals(ModuleType.getModuleType(this.moduleName))) {
                ChannelIndexPresenter channelIndexPresenter = this.presenter;
                String channelId = this.presenter.channelView.getChannelId();
                // Falls back to an empty module id when the presenter has no channel data bean, so
                // the request still goes out.
                String str = this.presenter.channelDataBean == null ? "" : this.presenter.channelDataBean.moduleId;
                ChannelIndexEntity.FdModuleDataBean fdModuleDataBean = this.moduleBean;
                // Card-style rows send 1, others 0.
                int i = !this.dataBean.isCardStyle() ? 0 : 1;
                int i2 = this.rowPosition;
                int i3 = this.columnPosition;
                String str2 = this.moduleName;
                ChannelIndexEntity.FdModuleDataBean fdModuleDataBean2 = this.moduleBean;
                // Long-video feeds identify the item by fdPreviewVid, while the short-video branch
                // below uses childid. No toast is shown on either replenish path here.
                channelIndexPresenter.requestReplenishData(channelId, str, fdModuleDataBean, i, i2, i3, str2, fdModuleDataBean2.fdPreviewVid);
            } else if (ModuleType.vfdsvod.equals(ModuleType.getModuleType(this.moduleName))) {
                ChannelIndexPresenter channelIndexPresenter2 = this.presenter;
                String channelId2 = this.presenter.channelView.getChannelId();
                String str3 = this.presenter.channelDataBean == null ? "" : this.presenter.channelDataBean.moduleId;
                ChannelIndexEntity.FdModuleDataBean fdModuleDataBean3 = this.moduleBean;
                int i4 = !this.dataBean.isCardStyle() ? 0 : 1;
                int i5 = this.rowPosition;
                int i6 = this.columnPosition;
                String str4 = this.moduleName;
                ChannelIndexEntity.FdModuleDataBean fdModuleDataBean4 = this.moduleBean;
                channelIndexPresenter2.requestReplenishData(channelId2, str3, fdModuleDataBean3, i4, i5, i6, str4, fdModuleDataBean4.childid);
            } else {
                // isMask is set before the change notification so the rebind sees it.
                this.moduleBean.isMask = true;
                ChannelIndexPresenter channelIndexPresenter3 = this.presenter;
                channelIndexPresenter3.notifyItemChanged(this.notifyAllItems ? -2 : this.rowPosition);
                ToastUtil.showToastShort(BaseApplication.getContext().getString(R.string.reduce_recommend_svideo));
            }
        } catch (Exception e) {
            // Any exception, such as a null moduleBean or dataBean, is printed, and the feedback
            // is otherwise dropped.
            e.printStackTrace();
        }
    }
}
