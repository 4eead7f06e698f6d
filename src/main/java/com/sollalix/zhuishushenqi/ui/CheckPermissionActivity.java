package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Asks the user for the permissions in the "permissions" extra and closes on the answer; the user
 * then repeats what needed them.
 */
public class CheckPermissionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<String> permissions = getIntent().getStringArrayListExtra("permissions");
		if (permissions == null || permissions.isEmpty()) {
			finish();
			return;
		}
		requestPermissions(permissions.toArray(new String[permissions.size()]), 1);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		finish();
	}
}
