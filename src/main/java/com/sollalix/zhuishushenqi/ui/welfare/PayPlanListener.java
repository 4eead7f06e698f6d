package com.sollalix.zhuishushenqi.ui.welfare;

import android.content.DialogInterface;

import com.sollalix.zhuishushenqi.model.SignPayPlan;
import com.sollalix.zhuishushenqi.pay.alipay.AlipayPayHelper;

/**
 * Pays the make-up sign-in with Alipay; its PayFinishEvent reloads the sign-in state when paid.
 */
final class PayPlanListener implements DialogInterface.OnClickListener {
	private final TaskCenterActivity activity;
	private final SignPayPlan payPlan;

	PayPlanListener(TaskCenterActivity activity, SignPayPlan payPlan) {
		this.activity = activity;
		this.payPlan = payPlan;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new AlipayPayHelper(activity).pay(payPlan);
	}
}
