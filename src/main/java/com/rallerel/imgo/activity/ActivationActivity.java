/*
 * Lets a signed-in user activate a service for a phone number in two steps: first request an SMS
 * verification code, then submit the number with that code. Both requests go through HttpPostTask
 * with a ticket read from shared preferences. Each callback parses a GeneralResult, branches on
 * its err_code and dismisses the progress dialog in a finally block. A successful code request
 * starts a 60-second countdown, driven by the handler, that keeps the send button disabled.
 * Activation shows a full-screen success or failure popup, and a separate button opens
 * VipDoingActivity.
 */
package com.rallerel.imgo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rallerel.imgo.sys.AppSystem;
import com.rallerel.imgo.util.HttpPostTask;
import com.rallerel.imgo.util.MyJSON;
import com.rallerel.imgo.vo.GeneralResult;

public class ActivationActivity extends BaseActivity {
	private static final String TAG = "imgo:ActivationActivity";
	private static final boolean DEBUG = true;
	private static boolean debug = AppSystem.SYS_DEBUG;
	private EditText etPhoneNumber;
	private EditText etValidateCode;
	private Button btnSendVertificationCode;
	/**
	 * Seconds left on the resend countdown; it is reset to 60 on each successful code request and
	 * decremented once per handler tick.
	 */
	private int timeCount = 60;

	/**
	 * Logs only when both the local DEBUG flag and the AppSystem.SYS_DEBUG value captured at class
	 * load are true.
	 */
	private static void mLog(String msg) {
		if (DEBUG && debug) {
			AppSystem.log(TAG, msg);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 渲染父窗口
		setContentView(R.layout.activity_activation);
		progressDialog.dismiss();
		initControl();
	}

	private void initControl() {
		TextView btn_back = (TextView)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		etPhoneNumber = (EditText) findViewById(R.id.etPhoneNumber);
		etValidateCode = (EditText) findViewById(R.id.etValidateCode);

		btnSendVertificationCode = (Button) findViewById(R.id.btnSendVertificationCode);
		btnSendVertificationCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty phone field is rejected locally and no request is sent; any other
				// content, such as spaces, passes through unchecked.
				if (etPhoneNumber.getText().toString().equals("")) {
					showToast("请输入手机号码!");
				} else {
					HttpPostTask hpt = new HttpPostTask(ActivationActivity.this,
							new HttpPostTask.Callback() {
								@Override
								public void onPostExecute(String result) {
									try {
										GeneralResult gr = (GeneralResult) MyJSON
												.parseObject(result, GeneralResult.class);
										// On success the button is locked and grayed, and the
										// first tick is queued one second out; the handler then
										// counts from 59 down to 0 before re-enabling it, so a
										// resend is blocked for about 60 seconds.
										if (gr.getErr_code() == 0) {
											BeVipActivity.OrderVipData oor = (BeVipActivity.OrderVipData) MyJSON
													.parseObject(result,
															BeVipActivity.OrderVipData.class);
											showToast("正在发送验证码，请稍后...");
											timeCount = 60;
											btnSendVertificationCode.setClickable(false);
											btnSendVertificationCode.setBackgroundResource(R.drawable.round_button_gray_selected);
											handler.sendMessageDelayed(new Message(), 1000);
										} else {
											showToast(gr.getErr_msg());
											// Besides the error toast, err_code 3 also opens
											// LoginPage; this screen stays on the back stack
											// beneath it.
											if(gr.getErr_code() == 3){
												Intent intent = new Intent(ActivationActivity.this,
														LoginPage.class);
												startActivity(intent);
											}
										}
									} catch (Exception e) {
										// Any exception, including a parse failure, shows the
										// retry dialog instead of crashing; the finally block
										// below dismisses the progress dialog either way.
										e.printStackTrace();
										showDialog(
												getString(R.string.common_remind),
												getString(R.string.error_neterror_retry));
									} finally {
										progressDialog.dismiss();
									}
								}
							});
					// The ticket and the typed phone number travel as query parameters.
					hpt.execute("https://api.example/json/phone/ActivationSendCheckCode.aspx?ticket="
							+ getTicket() + "&mobile="
							+ etPhoneNumber.getText());
				}
			}
		});

		Button btnBuyService = (Button) findViewById(R.id.btnBuyService);
		btnBuyService.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Locally, only emptiness is checked for both fields before the activation request
				// is sent.
				if (etPhoneNumber.getText().toString().equals("")) {
					showToast("请输入手机号码!");
				} else if (etValidateCode.getText().toString().equals("")) {
					showToast("请输入手机验证码!");
				} else {
					HttpPostTask hpt = new HttpPostTask(ActivationActivity.this,
							new HttpPostTask.Callback() {
								@Override
								public void onPostExecute(String result) {
									try {
										GeneralResult gr = (GeneralResult) MyJSON
												.parseObject(result, GeneralResult.class);
										if (gr.getErr_code() == 0) {
											// v is the clicked buy button, and both popups anchor
											// to its parent view.
											popPaySuccess(v);
										} else {
											popPayFail(v);
											if(gr.getErr_code() == 3){
												Intent intent = new Intent(ActivationActivity.this,
														LoginPage.class);
												startActivity(intent);
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
										showDialog(
												getString(R.string.common_remind),
												getString(R.string.error_neterror_retry));
									} finally {
										progressDialog.dismiss();
									}
								}
							});
					hpt.execute("https://api.example/json/phone/ActivationPhone.aspx?ticket=" + getTicket()
							+ "&mobile=" + etPhoneNumber.getText() + "&mobilecode="
							+ etValidateCode.getText().toString());
				}
			}
		});

		Button btnJoinDoing = (Button) findViewById(R.id.btnJoinDoing);
		btnJoinDoing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActivationActivity.this,
						VipDoingActivity.class);
				startActivity(intent);
			}
		});
	}

	private String getTicket() {
		// A missing ticket yields an empty string, which is still sent; only its length is logged,
		// never its value.
		SharedPreferences sp = getSharedPreferences("USERDATA", Context.MODE_PRIVATE);
		String ticket = sp.getString("EXTRATICKET", "");
		mLog("ticket length = " + ticket.length());
		return ticket;
	}

	/**
	 * Full-screen popup whose OK button closes it and opens HomeTabPage; this activity is not
	 * finished.
	 */
	private void popPaySuccess(View v) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.popup_pay_success, null);
		final PopupWindow popupWindow = new PopupWindow(layout, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		TextView mBtnOK = (TextView) layout.findViewById(R.id.btn_ok);
		mBtnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				Intent intent = new Intent(ActivationActivity.this, HomeTabPage.class);
				startActivity(intent);
			}
		});
		popupWindow.showAtLocation(((View) v.getParent()), Gravity.TOP, 0, 0);
	}

	/**
	 * Uses the same full-screen layout as the success popup, but OK only dismisses it so the user
	 * can try again.
	 */
	private void popPayFail(View v) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.popup_pay_fail, null);
		final PopupWindow popupWindow = new PopupWindow(layout, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		TextView mBtnOK = (TextView) layout.findViewById(R.id.btn_ok);
		mBtnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow.showAtLocation(((View) v.getParent()), Gravity.TOP, 0, 0);
	}

	private Handler handler = new Handler() {
		// Every message reaching this handler counts as one tick, whatever its content. Example:
		// starting from 60, the first tick shows 59 and tick 59 drops the count to 1. Tick 60
		// reaches 0, restores the plain label, clickability and red background, and schedules
		// nothing more.
		public void dispatchMessage(Message msg) {
			timeCount--;
			if (timeCount > 0) {
				btnSendVertificationCode.setText("获取验证码" + timeCount);
				handler.sendMessageDelayed(new Message(), 1000);
			} else {
				btnSendVertificationCode.setText("获取验证码");
				btnSendVertificationCode.setClickable(true);
				btnSendVertificationCode.setBackgroundResource(R.drawable.round_button_red);
			}
			super.dispatchMessage(msg);
		}
	};
}
