package com.sollalix.zhuishushenqi.ui.welfare;

import android.app.AlertDialog;
import android.view.View;

import com.sollalix.zhuishushenqi.util.AccountUtil;

/**
 * Asks to make up the day that lies position days before today; the answer opens the pay plan.
 */
final class ConfirmClickListener implements View.OnClickListener {
	private final TaskCenterActivity activity;
	private final AlertDialog dialog;
	private final int position;

	ConfirmClickListener(TaskCenterActivity activity, AlertDialog dialog, int position) {
		this.activity = activity;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		if (AccountUtil.getToken() != null && activity.dateList != null && activity.activityId != null) {
			activity.new ResetSignTask().start(new String[] { AccountUtil.getToken(),
					activity.dateList.get(position), activity.activityId });
		}
	}
}
