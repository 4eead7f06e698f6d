/*
 * Binds a phone number to the logged-in account in two steps: request an SMS code, then submit
 * that code. onCreate reads the stored ticket, user name and RSA public key from the USERDATA
 * preferences, and one click listener handles the back, get-code and commit buttons. Each request
 * encrypts the ticket with the stored key and appends it, URL-encoded, to a GET URL together with
 * the inputs and getOSAndMenufacturer(). After a code is sent, the Handler counts the get-code
 * button down once per second and re-enables it at zero. A successful bind stores the phone number
 * under EXTRAPHONEBIND and closes the page.
 */
package com.rallerel.imgo.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rallerel.imgo.util.Base64;
import com.rallerel.imgo.util.JsonParse;
import com.rallerel.imgo.util.MgqDataHandler;
import com.rallerel.imgo.util.MgqRestClient;
import com.rallerel.imgo.util.Utils;
import com.rallerel.imgo.vo.BindCode;
import com.rallerel.imgo.vo.BindResponse;

/**
 * 绑定手机页面
 * */
public class BindPhonePage extends BaseView {

	public static final String TAG = "BindPhonePage";

	/**
	 * Opened in onCreate before getData runs, because getData reads from it.
	 */
	SharedPreferences mSharedPreferences;

	private Button mBtnCommit;
	private Button mBtnGetCode;
	private TextView mBtnBack;

	private EditText mInputPhone;
	private EditText mInputCode;

	/**
	 * Set by getData; each of these is an empty string when its key is absent.
	 */
	private String mTicketStr;
	private String mUserNameStr;
	private String mRSAKey;

	/**
	 * Captured from the inputs at click time; the commit callback reads mPhoneStr later, when it
	 * saves the binding.
	 */
	private String mPhoneStr;
	private String mCodeStr;

	protected static final int REFRESH_TIMER_TEXT = 1;

	/**
	 * Seconds left on the resend countdown; reset to 60 when it reaches zero.
	 */
	private int time = 60;

	/**
	 * Each REFRESH_TIMER_TEXT message decrements time, shows it, and posts itself again one second
	 * later. Starting at 60, the button shows 59, 58 and so on down to 0; the next message
	 * restores the label, re-enables the button and resets time.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REFRESH_TIMER_TEXT:
				if (time > 0) {
					mBtnGetCode.setText(String.valueOf(--time));
					// A new message is obtained rather than re-sending msg, which the Looper still
					// owns while it is being handled.
					Message handlerMsg = Message.obtain(handler, msg.what);
					handler.sendMessageDelayed(handlerMsg, 1000);
				} else {
					mBtnGetCode.setText(getResources().getText(R.string.common_bind_phone_getcode));
					mBtnGetCode.setClickable(true);
					time = 60;
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bindphone_page);
		mSharedPreferences = getSharedPreferences("USERDATA", MODE_PRIVATE);
		bindControls();

		getData();

		// progressDialog comes from the base class; it is dismissed here because opening the page
		// makes no request.
		progressDialog.dismiss();
	}

	@Override
	public void bindControls() {

		mBtnCommit = (Button) findViewById(R.id.btn_commit);
		mBtnBack = (TextView) findViewById(R.id.btn_back);
		mInputPhone = (EditText) findViewById(R.id.txt_input_phone);
		mInputCode = (EditText) findViewById(R.id.txt_input_code);
		mBtnGetCode = (Button) findViewById(R.id.btn_get_code);

		MyOnClickListener clickListener = new MyOnClickListener();
		mBtnBack.setOnClickListener(clickListener);
		mBtnCommit.setOnClickListener(clickListener);
		mBtnGetCode.setOnClickListener(clickListener);
	}

	/**
	 * 读取保存的ticket、用户名和RSA公钥
	 * */
	public void getData() {
		mTicketStr = mSharedPreferences.getString("EXTRATICKET", "");
		mUserNameStr = mSharedPreferences.getString("EXTRAUSERNAME", "");
		mRSAKey = mSharedPreferences.getString("RSAPBK", "");
	}

	class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View target) {
			switch (target.getId()) {
			case R.id.btn_commit:

				// Both fields are trimmed, but only the code is checked for emptiness before
				// submitting.
				mCodeStr = mInputCode.getText().toString().trim();
				mPhoneStr = mInputPhone.getText().toString().trim();

				if (mCodeStr != null && !"".equalsIgnoreCase(mCodeStr)) {
					// Disabled to block a second submit; re-enabled when the response arrives or
					// when building the request throws.
					mBtnCommit.setClickable(false);
					try {
						// If encryption with the stored key throws, for example because the key is
						// empty or malformed, the catch re-enables the button and shows the
						// failure toast.
						byte[] mEncryptTicket = Utils.encryptByPublicKey(mTicketStr.getBytes(), mRSAKey);

						StringBuffer buf = new StringBuffer();
						buf.append("https://mobile.example/json/phone/PhoneUserBindMobile.aspx");
						buf.append("?Username=");
						buf.append(Uri.encode(mUserNameStr));
						buf.append("&mobile=");
						buf.append(Uri.encode(mPhoneStr));
						buf.append("&mobilecode=");
						buf.append(Uri.encode(mCodeStr));
						buf.append("&ticket=");
						// The encrypted bytes are Base64-encoded and then URL-encoded so they can
						// travel as a query value.
						buf.append(Uri.encode(Base64.encodeBytes(mEncryptTicket)));

						// OS & Manufacturer
						buf.append(getOSAndMenufacturer());

						MgqRestClient.get(buf.toString(), null, new MgqDataHandler(BindPhonePage.this, true, false) {
							@Override
							public void onSuccess(String response) {
								super.onSuccess(response);
								try {
									mBtnCommit.setClickable(true);
									BindResponse areaResponse = JsonParse.parse2BindResponse(response);
									// A null parse result is treated as a network error and shown
									// in a dialog.
									if (areaResponse == null) {
										showDialog(getString(R.string.common_remind), getString(R.string.error_neterror_retry));
									} else {
										// Response code 00 means the bind succeeded; any other
										// code shows the generic failure message and leaves the
										// page open.
										if (areaResponse.getResponcode().equalsIgnoreCase("00")) {
											showToast(getString(R.string.common_bind_phone_ok));
											SharedPreferences.Editor sharedata = getSharedPreferences("USERDATA", Context.MODE_PRIVATE).edit();
											sharedata.putString("EXTRAPHONEBIND", mPhoneStr);
											// commit writes synchronously, so the stored phone
											// number is in place before finish.
											sharedata.commit();
											finish();
										} else {
											showToast(getString(R.string.common_bind_phone_failed) + getString(R.string.common_wait_rsakey));
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, BindPhonePage.this);
					} catch (Exception e) {
						e.printStackTrace();
						mBtnCommit.setClickable(true);
						showToast(getString(R.string.common_bind_phone_failed) + getString(R.string.common_wait_rsakey));
					}
				} else {
					showToast(getString(R.string.common_bind_phone_code_tips));
				}
				break;
			case R.id.btn_get_code:
				mPhoneStr = mInputPhone.getText().toString().trim();
				if (mPhoneStr != null && !"".equalsIgnoreCase(mPhoneStr)) {

					// The button shows a waiting label and stays disabled until the send request
					// answers.
					mBtnGetCode.setText(getString(R.string.common_bind_phone_getcode_wait));
					mBtnGetCode.setClickable(false);

					try {
						byte[] mEncryptTicket;
						mEncryptTicket = Utils.encryptByPublicKey(mTicketStr.getBytes(), mRSAKey);

						StringBuffer buf = new StringBuffer();
						buf.append("https://mobile.example/json/phone/PhoneSendCheckSMS.aspx");
						buf.append("?mobile=");
						buf.append(Uri.encode(mPhoneStr));
						buf.append("&ticket=");
						// The encrypted bytes are turned into a String with the platform default
						// charset and then URL-encoded.
						buf.append(Uri.encode(new String(mEncryptTicket)));

						// OS & Manufacturer
						buf.append(getOSAndMenufacturer());

						MgqRestClient.get(buf.toString(), null, new MgqDataHandler(BindPhonePage.this, true, false) {
							@Override
							public void onSuccess(String response) {
								super.onSuccess(response);
								try {
									// The button is re-enabled on any response, then disabled
									// again below if the code was sent.
									mBtnGetCode.setClickable(true);
									mBtnGetCode.setText(getString(R.string.common_bind_phone_getcode));
									BindCode areaResponse = JsonParse.parse2BindCodeResponse(response);
									if (areaResponse == null) {
										showDialog(getString(R.string.common_remind), getString(R.string.error_neterror_retry));
									} else {
										if (areaResponse.getResponcode().equalsIgnoreCase("00")) {
											showToast(getString(R.string.common_bind_phone_code_ok));
											mBtnGetCode.setClickable(false);
											// Shows 60 at once; the first handler tick, a second
											// later, shows 59.
											mBtnGetCode.setText(String.valueOf(60));
											Message handlerMsg = Message.obtain();
											handlerMsg.what = REFRESH_TIMER_TEXT;
											handler.sendMessageDelayed(handlerMsg, 1000);
										} else {
											// 处理无次数的情况
											if (areaResponse.getRes().getErrorcode().equalsIgnoreCase("2201")) {
												// Error code 2201 gets the no-more-attempts message;
												// every other code gets the generic failure text.
												showToast(getString(R.string.common_bind_phone_failed)
														+ getString(R.string.common_bind_phone_failed_nomoretime));
											} else {
												showToast(getString(R.string.common_bind_phone_failed) + getString(R.string.common_wait_rsakey));
											}
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, BindPhonePage.this);
					} catch (Exception e) {
						// Restores the button label and clickability so the user can retry after
						// an encryption or request-building failure.
						e.printStackTrace();
						mBtnGetCode.setClickable(true);
						mBtnGetCode.setText(getString(R.string.common_bind_phone_getcode));
						showToast(getString(R.string.common_bind_phone_failed) + getString(R.string.common_wait_rsakey));
					}
				} else {
					// An empty phone field sends no request and only shows a hint.
					showToast(getString(R.string.common_bind_phone_tips));
				}
				break;
			case R.id.btn_back:
				finish();
				break;
			default:
				break;
			}
		}
	}

}
