/*
 * Shows the charge help screen by inflating its layout, setting the status bar to the bg_white_FF
 * colour resource, and setting the title from the charge_help_title string.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.Bundle;

import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.BaseActivity;

public class ChargeHelperActivity extends BaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_help);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
		setTitleRes(R.string.charge_help_title);
	}
}
