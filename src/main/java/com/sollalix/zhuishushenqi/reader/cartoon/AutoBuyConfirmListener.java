package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.Context;
import android.content.DialogInterface;

import com.common.lib.util.AppUtil;

/**
 * Confirms automatic buying of the next chapters: the choice is kept.
 */
public class AutoBuyConfirmListener implements DialogInterface.OnClickListener {
	private final Context activity;

	public AutoBuyConfirmListener(Context activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppUtil.put(activity, "auto_buy_chapter", true);
		dialog.dismiss();
	}
}