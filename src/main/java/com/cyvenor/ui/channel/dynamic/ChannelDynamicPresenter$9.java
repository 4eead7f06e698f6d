/*
 * Reacts to a feedback click on one DSL module card by showing a short toast, removing that
 * module's items from the data manager and the list, and reporting the click with the feedback
 * type.
 */
package com.cyvenor.ui.channel.dynamic;

import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.dynamicview.model.DynamicViewEntity;
import com.cyvenor.net.entity.ChannelFeedbackEntity;
import com.cyvenor.ui.channel.dynamic.data.ModuleData;
import com.cyvenor.ui.channel.dynamic.view.FeedbackView;

class ChannelDynamicPresenter$9 implements FeedbackView.FeedbackClickListener {

    final ChannelDynamicPresenter presenter;
    final ModuleData.DataBean.DSLBean dslBean;
    final DynamicViewEntity viewEntity;

    ChannelDynamicPresenter$9(ChannelDynamicPresenter presenter, ModuleData.DataBean.DSLBean dSLBean, DynamicViewEntity dynamicViewEntity) {
        this.presenter = presenter;
        this.dslBean = dSLBean;
        this.viewEntity = dynamicViewEntity;
    }

    @Override
    public void onClick(View view, ChannelFeedbackEntity bean) {
        int[] range;
        ToastUtil.showToastShort(BaseApplication.getContext().getString(R.string.reduce_recommend_svideo));
        if (this.presenter.dataManager != null) {
            // The returned array holds the first and last removed positions, inclusive;
            // notifyItemsRemoved ignores a negative or reversed pair.
            range = this.presenter.dataManager.removeModuleData(this.dslBean.moduleEntityId);
            if (this.presenter.dynamicView != null) {
                this.presenter.dynamicView.notifyItemsRemoved(range[0], range[1]);
            }
        }
        if (this.presenter.reporter != null) {
            // Reported even when there is no data manager and nothing was removed.
            this.presenter.reporter.reportFeedBackClick(view, this.viewEntity, this.dslBean, bean.type);
        }
    }
}
