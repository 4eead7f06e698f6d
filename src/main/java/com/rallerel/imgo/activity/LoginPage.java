/*
 * Collects a username and password, checks that both are filled in, and logs in by sending the
 * password as query parameters, encrypted with a stored public key and Base64-encoded. On response
 * code "00" it writes the account fields (username, nickname, bound phone, ticket, expiry, VIP
 * flag) into the USERDATA preferences, then closes this page or opens the user page. The save-info
 * checkbox, mirrored in isSaveInfo, decides whether the typed credentials are stored and prefilled
 * next time. Third-party login buttons open a provider-specific web page and close this page.
 */
package com.rallerel.imgo.activity;

import com.cyvenor.ui.browser.WebActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.rallerel.imgo.util.Base64;
import com.rallerel.imgo.util.JsonParse;
import com.rallerel.imgo.util.MgqDataHandler;
import com.rallerel.imgo.util.MgqRestClient;
import com.rallerel.imgo.util.TLog;
import com.rallerel.imgo.util.UserUtil;
import com.rallerel.imgo.util.Utils;
import com.rallerel.imgo.vo.LoginInfo;
import com.manguo.statistic.www.DataStatisticsSDK;
import com.umeng.analytics.MobclickAgent;

/**
 * 登录页面
 */
public class LoginPage extends BaseView {
	public final static String TAG = "LoginPage";
	private TextView mBack;
	private EditText mUsername, mPassword;
	private Button mLogin,mRegist;
	private CheckBox mCheckSaveInfo;
	private String mUserNameStr, mPasswordStr;
	/**
	 * Loaded from preferences in onCreate only when save-info was on; bindControls copies them
	 * into the edit boxes.
	 */
	private String strUsername, strPassword;
	/**
	 * Never changed in this class, so a successful login opens UserPage.
	 */
	private boolean mIsColseSelf = false;// 登录成功后是否直接关闭本页
	private boolean isSaveInfo = false;// 是否保存用户信息编辑框数据
	private Button btnQQ,btnSinaWeibo,btnTencentWeibo;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.setDebugMode(false);
		setContentView(R.layout.login_page);
		// Must run before bindControls, which uses isSaveInfo and the strings read here to prefill
		// the form.
		isSaveInfo = UserUtil.getIsSaveInfo(this);
		if (isSaveInfo) {
			SharedPreferences settings = getSharedPreferences("USERDATA", Context.MODE_PRIVATE);
			strUsername = settings.getString("EXTRAUSERNAME", "");// 数据保存到本地
			strPassword = settings.getString("EXTRAPASSWORD", "");// 数据保存到本地
		}
		bindControls();
		getData();
		// progressDialog is provided by BaseView and is dismissed here without a null check.
		progressDialog.dismiss();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void bindControls() {
		mUsername = (EditText) findViewById(R.id.input_username);
		mPassword = (EditText) findViewById(R.id.input_pwd);
		mCheckSaveInfo = (CheckBox) findViewById(R.id.check_logininfo);
		mLogin = (Button) findViewById(R.id.btn_login);
		mRegist = (Button) findViewById(R.id.btn_regist);
		mBack = (TextView) findViewById(R.id.btn_back);
		btnQQ = (Button) findViewById(R.id.btnQQ);
		btnSinaWeibo = (Button) findViewById(R.id.btnSinaWeibo);
		btnTencentWeibo = (Button) findViewById(R.id.btnTencentWeibo);
		MyClickListener listener = new MyClickListener();
		mLogin.setOnClickListener(listener);
		mRegist.setOnClickListener(listener);
		mBack.setOnClickListener(listener);
		btnQQ.setOnClickListener(listener);
		btnSinaWeibo.setOnClickListener(listener);
		btnTencentWeibo.setOnClickListener(listener);
		mCheckSaveInfo.setOnClickListener(listener);

		// 初始化历史登录信息
		if (isSaveInfo) {
			mUsername.setText(strUsername);
			mPassword.setText(strPassword);
			mCheckSaveInfo.setChecked(true);
		}
	}

	public void getData() {
	}

	class MyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View target) {
			switch (target.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_login:
				doLogin();
				break;
			// Mirrors the checkbox into isSaveInfo; it is written to preferences only after a
			// successful login.
			case R.id.check_logininfo:
				if (mCheckSaveInfo.isChecked()) {
					isSaveInfo = true;
				} else {
					isSaveInfo = false;
				}
				break;
				
			case R.id.btn_regist:
				// Registration replaces this page instead of stacking on top of it.
				Intent intent = new Intent();
				intent.setClass(LoginPage.this, RegistPage.class);
				startActivity(intent);
				LoginPage.this.finish();
				break;
			case R.id.btnTencentWeibo:
				// 腾讯微博登录
				Intent intentTencentWeibo = new Intent(LoginPage.this, WebActivity.class);
				intentTencentWeibo.putExtra("url",
						"http://m.tvportal.example/json/phone/UnionLogin.aspx?type=qqwb");
				intentTencentWeibo.putExtra("title", "");
				startActivity(intentTencentWeibo);
				LoginPage.this.finish();
				break;
			case R.id.btnSinaWeibo:
				// 新浪登录
				Intent intentSinaWeibo = new Intent(LoginPage.this, WebActivity.class);
				intentSinaWeibo.putExtra("url",
						"http://m.tvportal.example/json/phone/UnionLogin.aspx?type=sina");
				intentSinaWeibo.putExtra("title", "");
				startActivity(intentSinaWeibo);
				LoginPage.this.finish();
				break;
			case R.id.btnQQ:
				// QQ登录
				Intent intentQQ = new Intent(LoginPage.this, WebActivity.class);
				intentQQ.putExtra("url",
						"http://m.tvportal.example/json/phone/UnionLogin.aspx?type=qq");
				intentQQ.putExtra("title", "");
				startActivity(intentQQ);
				LoginPage.this.finish();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 登录操作
	 */
	public void doLogin() {
		mUserNameStr = mUsername.getText().toString().trim();
		mPasswordStr = mPassword.getText().toString().trim();

		// Both fields must be non-empty after trimming; when both are empty, only the username
		// prompt is shown.
		if (mUserNameStr == null || mPasswordStr == null
				|| "".equalsIgnoreCase(mUserNameStr)
				|| "".equalsIgnoreCase(mPasswordStr)) {
			if (mUserNameStr == null || "".equalsIgnoreCase(mUserNameStr)) {
				showToast(getString(R.string.common_username_tips));
			} else {
				if (mPasswordStr == null || "".equalsIgnoreCase(mPasswordStr)) {
					showToast(getString(R.string.common_pwd_tips));
				}
			}
			return;
		}
		doLoginTask();
	}

	private void doLoginTask() {
		// Without a stored public key, the else branch calls getRSAPBK and shows a wait toast
		// instead of logging in, so the user must tap login again.
		String key = getSharedPreferences("USERDATA", MODE_PRIVATE).getString(
				"RSAPBK", "");
		if (key != null && !"".equalsIgnoreCase(key)) {
			try {
				// The trimmed password bytes, in the platform default charset, are encrypted with
				// the stored key and Base64-encoded; Uri.encode below escapes characters such as +
				// and / so they survive the query string.
				String pwdencode = Base64.encodeBytes(Utils.encryptByPublicKey(
						mPasswordStr.getBytes(), key));
				TLog.d(TAG, "  pwdencode ready");
				StringBuffer buf = new StringBuffer();
				buf.append("http://m.tvportal.example/json/phone/PhoneLogin.aspx");
				buf.append("?UserName=");
				buf.append(Uri.encode(mUserNameStr));
				buf.append("&");
				buf.append("Password=");
				buf.append(Uri.encode(pwdencode));
				// Appends the string returned by getOSAndMenufacturer after the password
				// parameter.
				buf.append(getOSAndMenufacturer());
				MgqRestClient.get(buf.toString(), null, new MgqDataHandler(this, true, false) {
					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						try {
							LoginInfo info = JsonParse.parse2LoginInfo(response);
							// A null parse result is treated as a network error.
							if (info == null) {
								Toast.makeText(LoginPage.this,getString(R.string.error_neterror_retry), 2000)
										.show();
							} else {
									// Only response code "00" counts as success; any other code
									// shows the login-failed message.
									if (info.getResponcode().equalsIgnoreCase("00")) {
										// 缓存用户信息入本地
										SharedPreferences.Editor sharedata = getSharedPreferences("USERDATA", Context.MODE_PRIVATE).edit();
										// The auto-login and save-info flags both follow the
										// checkbox, so unchecking it also turns auto-login off.
										sharedata.putBoolean("AUTOLOGIN-FLAG",isSaveInfo);
										sharedata.putBoolean("SAVEINFO-FLAG",isSaveInfo);
										if (isSaveInfo) {
											sharedata.putString("EXTRAUSERNAME", mUserNameStr);
											sharedata.putString("EXTRAPASSWORD", mPasswordStr);
										}
										if (info.getRes().getIsvip() == 1) {
											sharedata.putBoolean("IS-VIP", true);
										} else {
											sharedata.putBoolean("IS-VIP", false);
										}
										// Overwrites the EXTRAUSERNAME written above with the
										// server's username, so a username is stored even when
										// save-info is off.
										sharedata.putString("EXTRAUSERNAME",info.getRes().getUsername());
										sharedata.putString("EXTRANICKNAME",info.getRes().getNickname());
										sharedata.putString("EXTRAPHONEBIND",info.getRes().getBindphone());
										sharedata.putString("EXTRATICKET",info.getRes().getTicket());
										sharedata.putInt("EXTRAEXPIRE",info.getRes().getExpire());
										// commit writes the preferences synchronously before this
										// page is closed or replaced.
										sharedata.commit();
										if (mIsColseSelf) {
											finish();
										} else {
											Intent intent = new Intent();
											intent.setClass(LoginPage.this,UserPage.class);
											startActivity(intent);
											LoginPage.this.finish();
										}
										// 上报用户登陆事件
										DataStatisticsSDK.getInstance().commitEvent(4, "", "用户登陆");
									} else {// 登录失败
										showToast(getString(R.string.common_loginfailed_check));
									}
							}
						} catch (Exception e) {
							// Any parsing or preference exception is only printed, leaving the
							// user on this page with no message.
							e.printStackTrace();
						}
					}
				}, this);
			} catch (Exception exception) {
				// An encryption failure is printed and no request is sent.
				exception.printStackTrace();
			}
		} else {
			getRSAPBK();
			showToast(getString(R.string.common_wait_rsakey));
		}
	}
}
