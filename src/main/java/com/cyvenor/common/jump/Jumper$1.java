/*
 * Listener for a two-button dialog. The right button dismisses the dialog and starts the resolved
 * third-party activity in a new task with the module's page URL; the left button only dismisses.
 * All values it uses are fixed at construction.
 */
package com.cyvenor.common.jump;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ResolveInfo;

import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.cyvenor.net.entity.ChannelIndexEntity;

class Jumper$1 extends CommonExceptionDialog.OnButtonClickedListener {
    final /* synthetic */ Jumper this$0;
    final /* synthetic */ CommonExceptionDialog val$dialog;
    final /* synthetic */ Context val$context;
    final /* synthetic */ ChannelIndexEntity.DataBean.ModuleDataBean val$moduleDataBean;
    final /* synthetic */ ResolveInfo val$resolveInfo;

    /**
     * The first dialog goes to the parent listener's constructor; the second is the one this
     * listener dismisses.
     */
    Jumper$1(Jumper jumper, CommonExceptionDialog superDialog, CommonExceptionDialog commonExceptionDialog, Context context, ResolveInfo resolveInfo, ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean) {
        super(superDialog);
        this.this$0 = jumper;
        this.val$dialog = commonExceptionDialog;
        this.val$context = context;
        this.val$resolveInfo = resolveInfo;
        this.val$moduleDataBean = moduleDataBean;
    }

    @Override
    public void onRightButtonClicked() {
        // The parent's handling runs before the dialog closes.
        super.onRightButtonClicked();
        this.val$dialog.dismiss();
        // The context is cast to Activity on click, so a non-Activity context throws
        // ClassCastException here.
        CommonUtil.jumThirdAppNewTask((Activity) this.val$context, this.val$resolveInfo, this.val$moduleDataBean.pageUrl);
    }

    @Override
    public void onLeftButtonClicked() {
        super.onLeftButtonClicked();
        this.val$dialog.dismiss();
    }
}
