package com.rallerel.imgo.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.rallerel.imgo.adapter.LVAdapter4UserPage;
import com.rallerel.imgo.util.UserUtil;
import com.rallerel.imgo.vo.UserOrder;

import java.util.ArrayList;

/**
 * The signed-in user's page (opened from MorePage, LoginPage and RegistPage): the user name, the
 * user's orders, and signing out.
 */
public class UserPage extends BaseView {

	final ArrayList<UserOrder> orders = new ArrayList<UserOrder>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_page);
		findViewById(R.id.btn_back).setOnClickListener(v -> finish());
		((TextView) findViewById(R.id.user_name)).setText(UserUtil.getUserName(this));
		((ListView) findViewById(R.id.user_order_list)).setAdapter(new LVAdapter4UserPage(this, orders));
		findViewById(R.id.user_logout).setOnClickListener(v -> {
			UserUtil.clean(UserPage.this);
			finish();
		});
	}
}
