/*
 * Test activity that looks up the login_test layout id but sets no view, blocks the main thread
 * for one second, and then returns result code 99 with its starting intent before finishing.
 */
package com.talvibex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvibex.utils.GHCusRes;

public class LoginTest extends Activity {
	
	private GHCusRes cusRes;
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		cusRes = GHCusRes.getInstance(LoginTest.this);
		cusRes.getResLayoutId("login_test");
		Intent intent = getIntent();
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		System.out.println("###############启动成功");
		setResult(99, intent);
		finish();
	}

	
}
