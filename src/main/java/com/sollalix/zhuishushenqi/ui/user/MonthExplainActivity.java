/*
 * Shows a static explanation page: on creation it inflates a fixed layout, sets a light status bar
 * colour with dark status icons, and sets the action bar title.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.os.Bundle;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.BaseActivity;

public class MonthExplainActivity extends BaseActivity {
	@Override
	 protected void onCreate(Bundle savedInstanceState)
	  {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.month_explain_layout);
	    com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
	    setActionBarTitle("vip\u8bf4\u660e");
	  }

}
