package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks how to pay a make-up sign-in: the listener pays it.
 */
public class PayPlanDialog extends ConfirmDialog {
    public PayPlanDialog(Context context, DialogInterface.OnClickListener payListener) {
        super(context, "补签", "补签需要支付，确认使用支付宝支付？", "支付宝支付", "取消", payListener);
    }
}
