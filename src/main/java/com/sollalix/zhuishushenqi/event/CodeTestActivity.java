/*
 * Screen that shows the logged-in user's id and, through a click listener, runs a background
 * request to clear the device bound to the account token. ClearDeviceTask calls ApiClient off the
 * UI thread and returns a DeleteResult, or null on an IOException. On an ok result it logs the
 * account out, closes the screen and shows a toast; otherwise it shows a toast only.
 */
package com.sollalix.zhuishushenqi.event;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSPlugin;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.AccountUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.IOException;

public class CodeTestActivity extends BaseActivity {
	private EditText userIdEditText;
	private Button clearDeviceButton;

	// Starts clearing the device bound to the current account token.
	static void startClearDevice(CodeTestActivity activity) {
		// The token is the single array element; requestClear reads it back as index 0.
		activity.new ClearDeviceTask().start(new String[] { AccountUtil.getAccount().getToken() });
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_coder_test);
		this.userIdEditText = ((EditText) findViewById(R.id.et_userId));
		this.clearDeviceButton = ((Button) findViewById(R.id.clear_device_id));
		// The id field is filled only when a user is logged in; otherwise it keeps its layout
		// value.
		if (AccountUtil.isLoggedIn())
			this.userIdEditText.setText(AccountUtil.getUserId());
		this.clearDeviceButton.setOnClickListener(new ClearDeviceClickListener(this));
	}

	final class ClearDeviceTask extends BaseAsyncTask {
		private ClearDeviceTask() {
		}

		@Override
		protected final Object doInBackground(Object[] paramArrayOfObject) {
			// The arguments are the String[] passed to start(), holding the token at index 0.
			return requestClear((String[]) paramArrayOfObject);
		}

		@Override
		protected final void onPostExecute(Object paramObject) {
			// A null result means requestClear caught an IOException.
			DeleteResult localClearResult = (DeleteResult) paramObject;
			super.onPostExecute(localClearResult);
			if (localClearResult != null) {
				if (localClearResult.isOk()) {
					// Logging out runs before finish, so the session ends even though this screen
					// is closing.
					AccountUtil.logout(ZSPlugin.getApp());
					CodeTestActivity.this.finish();
					ToastUtil.show(CodeTestActivity.this, "");
				}else {
					ToastUtil.show(CodeTestActivity.this, "");
				}
			}else {
				ToastUtil.show(CodeTestActivity.this, "");
			}
		}

		/**
		 * ApiClient.init() runs before getInstance() on every request. Only IOException is caught
		 * here; it is turned into a null result.
		 */
		private DeleteResult requestClear(String[] paramArrayOfString) {
			try {
				ApiClient.init();
				return ApiClient.getInstance().clearDevice(paramArrayOfString[0]);
			}catch (IOException localIOException) {
				localIOException.printStackTrace();
			}
			return null;
		}
	}
}
