/*
 * Dialog callback for a join prompt. The left button calls eventReportPos85. The right button
 * joins with the captured bean and flag, then calls eventReportPos86 with the bean's uid. The
 * checkbox saves a preference.
 */
package com.cyvenor.ui.fantuan.create;

import com.rallerel.imgo.util.PreferencesUtil;
import com.cyvenor.ui.fantuan.entity.FantuanFollowEntity;

class FantuanSelectFragment$2 extends CommonDialog2.DialogCallback
{
    final FantuanSelectFragment this$0;
    /**
     * Captured when the dialog is built; the right button passes it and val$flag to
     * requestJoinFantuan.
     */
    final FantuanFollowEntity.DataBean.ListBean val$bean;
    final boolean val$flag;

    FantuanSelectFragment$2(final FantuanSelectFragment fragment, final CommonDialog2 dialog, final FantuanFollowEntity.DataBean.ListBean bean, final boolean flag) {
        super(dialog);
        this.this$0 = fragment;
        this.val$bean = bean;
        this.val$flag = flag;
    }

    @Override
    public void onLeftButtonClicked() {
        super.onLeftButtonClicked();
        this.this$0.eventReportPos85();
    }

    @Override
    public void onRightButtonClicked() {
        super.onRightButtonClicked();
        this.this$0.requestJoinFantuan(this.val$bean, this.val$flag);
        this.this$0.eventReportPos86(this.val$bean.uid);
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        super.onCheckedChanged(isChecked);
        // Stores the inverse of the box: checking it saves false under is_join_fantuan_notice.
        PreferencesUtil.putBoolean("is_join_fantuan_notice", !isChecked);
    }
}
