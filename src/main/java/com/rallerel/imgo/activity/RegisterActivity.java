/*
 * Shows a registration form with username, password and nickname fields and submits it to the
 * server. initViews sizes the header area and the submit button from the screen width and wires
 * the click, key, text and suggestion listeners. A click on btn_login validates the trimmed fields
 * and calls startRegistration, guarded by the submitting flag. startRegistration either uses an
 * RSA key cached in shared preferences or fetches one through RegisterRsaKeyHandler. registerUser
 * encrypts the password with that key and posts the form to /user/reg, with RegisterHandler
 * receiving the UserData reply, while showError undoes the in-progress UI state.
 */
package com.rallerel.imgo.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.adapter.SuggestionAdapter;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.HttpRequest;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.UserData;
import com.rallerel.imgo.util.BitmapUtils;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.EncodeUtil;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.util.ToastUtils;
import com.cyvenor.widget.CustomClearEditText;
import com.cyvenor.widget.ProgressWheel;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	public static final String[] EMAIL_SUFFIXES = {"@qq.com", "@gmail.com", "@163.com", "@126.com", "@sina.com", "@vip.sina.com", "@sohu.com"};
	CustomClearEditText usernameEdit;
	private CustomClearEditText passwordEdit;
	private CustomClearEditText nicknameEdit;
	ListView emailSuffixList;
	SuggestionAdapter emailSuffixAdapter;

	private String username;
	private String password;
	private String nickname;
	private View submitButton;
	private TextView submitText;
	/**
	 * Blocks duplicate submissions: it is set in onClick before a request starts and cleared only
	 * by showError, so any path that skips showError leaves the form unable to submit again.
	 */
	private boolean submitting = false;
	ProgressWheel progressWheel;

	private void initViews() {
		((TextView) findViewById(R.id.head_title)).setText(R.string.register_title);
		findViewById(R.id.bt_head_back).setOnClickListener(this);
		LinearLayout layout = (LinearLayout) findViewById(R.id.view_pager_ll);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
		params.setMargins(ScreenUtil.dp2px(10.0F), ScreenUtil.dp2px(20.0F), ScreenUtil.dp2px(10.0F), 0);
		// Height follows the screen width at a 15:32 ratio using integer division; for example, a
		// 1080-pixel-wide screen gives 1080 * 15 / 32 = 506.
		params.height = ScreenUtil.getScreenWidth() * 15 / 32;
		layout.setLayoutParams(params);

		usernameEdit = (CustomClearEditText) findViewById(R.id.et_username);
		passwordEdit = (CustomClearEditText) findViewById(R.id.et_password);
		nicknameEdit = (CustomClearEditText) findViewById(R.id.et_nickname);
		emailSuffixList = (ListView) findViewById(R.id.lv_mail_suffix);
		View loginButton = findViewById(R.id.btn_login);
		loginButton.setOnClickListener(this);
		submitButton = findViewById(R.id.btnsubmit);
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) submitButton.getLayoutParams();
		// The 40 is subtracted in pixels, not dp; for a 1080-pixel width the button height is
		// (1080 - 40) * 2 / 15 = 138 after truncation.
		rlp.height = (ScreenUtil.getScreenWidth() - 40) * 2 / 15;
		submitButton.setLayoutParams(rlp);
		submitText = (TextView) findViewById(R.id.tvsubmit);
		submitText.setText(R.string.login_tvsumbit);

		layout.getViewTreeObserver().addOnGlobalLayoutListener(
		        new RegisterLayoutListener(this, layout));
		emailSuffixAdapter = new SuggestionAdapter(this);
		emailSuffixList.setAdapter(emailSuffixAdapter);
		progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
		usernameEdit.setOnKeyListener(new RegisterKeyListener(this));
		usernameEdit.addTextChangedListener(new RegisterEmailTextWatcher(this));
		emailSuffixList.setOnItemClickListener(new RegisterEmailItemClickListener(this));
	}

	private void startRegistration() {
		progressWheel.setVisibility(View.VISIBLE);
		// An empty default means no key is cached, which sends the flow through the key request
		// instead of straight to registerUser.
		String rsaKey = SharedPreferenceHelper.getString("rsaKey", "");
		if (TextUtils.isEmpty(rsaKey)) {
			HttpRequest.getWithBaseUrl(
					"/mobile/getRsaKey", new RegisterRsaKeyHandler(this));
		} else {
			registerUser(rsaKey);
		}
	}

	String encryptedPassword = "";

	/**
	 * Package-private so other classes in this package can call it once a key is available. If
	 * encryption throws, it shows a generic error and sends nothing.
	 */
	final void registerUser(String rsaKey) {
		try {
			encryptedPassword = EncodeUtil.encode(
					BitmapUtils.encrypt(password.getBytes(), rsaKey));
		} catch (Exception e) {
			showError(getResources().getString(R.string.opera_fail));
			return;
		}
		RequestParamsBuilder builder = new RequestParamsBuilder();
		builder.put("username", username);
		builder.put("password", encryptedPassword);
		// passwordConfirm carries the same encrypted value because the form has only one password
		// field.
		builder.put("passwordConfirm", encryptedPassword);
		builder.put("nickname", nickname);
		builder.put("osType", "android");
		builder.put("device", DeviceInfo.getDevice());
		HttpDispatcher.post("/user/reg", builder.getParams(), UserData.class, new RegisterHandler(this));
	}

	/**
	 * Resets every piece of submit state set in onClick (the spinner, the flag, the button text
	 * and its selection) so the user can try again.
	 */
	protected void showError(String text) {
		ToastUtils.showToast(text);
		progressWheel.setVisibility(View.GONE);
		submitting = false;
		submitText.setText(R.string.login_tvsumbit);
		submitButton.setSelected(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_head_back:
			finish();
			break;
		case R.id.btn_login:
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
			.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			// The network is checked before the fields are read, so with no connection the stored
			// username, password and nickname keep their previous values.
			if(!NetworkUtils.hasAnyConnectedNetwork()) {
				ToastUtils.showToast(R.string.network_error);
				return;
			}
			// Values are trimmed before the emptiness checks, so input made only of spaces counts
			// as empty and stops with a toast.
			username = usernameEdit.getText().toString().trim();
			password = passwordEdit.getText().toString().trim();
			nickname = nicknameEdit.getText().toString().trim();
			if (TextUtils.isEmpty(username)) {
				ToastUtils.showToast(R.string.login_usernamereauired);
				return;
			}
			if (TextUtils.isEmpty(password)) {
				ToastUtils.showToast(R.string.login_passwordrequired);
				return;
			}
			if (TextUtils.isEmpty(nickname)) {
				ToastUtils.showToast(R.string.register_nicknamereauired);
				return;
			}
			// The button switches to its selected look and the commit text here; the spinner only
			// appears later, in startRegistration.
			if (!submitting) {
				submitting = true;
				submitText.setText(R.string.commit_message);
				submitButton.setSelected(true);
				startRegistration();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initViews();
	}
}
