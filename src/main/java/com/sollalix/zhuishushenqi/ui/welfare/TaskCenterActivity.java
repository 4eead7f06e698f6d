/*
 * Shows the user's sign-in record for the last seven days, signs the user in for today, and offers
 * paid make-up signing for missed days. onCreate binds the views and, when the network is up,
 * starts SignInfoTask. That task's result fills activityId, the day counters, the four milestone
 * gift icons, the date labels and the seven day icons. signToday switches the UI to the signed
 * state at once, then UserSignTask confirms it with a reward dialog or rolls it back.
 * ResetSignTask turns a make-up request into a payment plan dialog, and a successful
 * PayFinishEvent reloads the record; the activity receives bus events from onCreate until
 * onDestroy.
 */
package com.sollalix.zhuishushenqi.ui.welfare;

import com.common.lib.util.AppUtil;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSPlugin;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayFinishEvent;
import com.sollalix.zhuishushenqi.event.SignUpdateEvent;
import com.sollalix.zhuishushenqi.model.ResetSignInfo;
import com.sollalix.zhuishushenqi.model.SignEntrty;
import com.sollalix.zhuishushenqi.model.SignPayPlan;
import com.sollalix.zhuishushenqi.model.UserSignResult;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.PayPlanDialog;
import com.sollalix.zhuishushenqi.util.AccountUtil;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.StatUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaskCenterActivity extends BaseActivity implements View.OnClickListener {
	@Override
	protected final int getAnalyticsPageId() {
		return 12;
	}
	/**
	 * Shared by onTaskDoneEvent, which sends it message 0, and onPayFinish, which posts a delayed
	 * ReloadSignRunnable to it.
	 */
	private Handler handler = new SignHandler(this);

	
	private ImageView firstGiftIcon;
	private ImageView secondGiftIcon;
	private ImageView thirdGiftIcon;
	private ImageView fourthGiftIcon;

	private ImageView day1Icon;
	private ImageView day2Icon;
	private ImageView day3Icon;
	private ImageView day4Icon;
	private ImageView day5Icon;
	private ImageView day6Icon;
	private ImageView day7Icon;

	RelativeLayout signBar;
	/**
	 * Count from the last load; signToday shows this plus one before the server answers, and
	 * UserSignTask restores this value if the sign fails.
	 */
	private int signedDays;
	/**
	 * Index i holds the date, as yyyy-MM-dd, that lies i days before the server date, matching day
	 * icon i; rebuilt on every successful load.
	 */
	List<String> dateList;
	

	private LinearLayout contentLayout;
	private TextView errorText;
	

	/**
	 * Null until a sign-info load succeeds; while it is null, signToday does nothing for a
	 * logged-in user.
	 */
	String activityId;
	/**
	 * When this is true at the end of a successful load, signToday runs once and the flag is
	 * cleared.
	 */
	boolean signPending;

	

	

	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with unregister in onDestroy; the two @Subscribe methods receive events only
		// between these calls.
		BusProvider.getInstance().register(this);
		setContentView(R.layout.task_center_layout);
		com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));
		setActionBarTitle("签到详情");
		signIcon = (ImageView) findViewById(R.id.iv_sign);
		errorLayout = (LinearLayout) findViewById(R.id.task_page_error);
		contentLayout = (LinearLayout) findViewById(R.id.task_content);
		errorText = ((TextView) findViewById(R.id.task_page_error_txt));
		findViewById(R.id.tv_sign_day1);
		day2Text = ((TextView) findViewById(R.id.tv_sign_day2));
		day3Text = ((TextView) findViewById(R.id.tv_sign_day3));
		day4Text = ((TextView) findViewById(R.id.tv_sign_day4));
		day5Text = ((TextView) findViewById(R.id.tv_sign_day5));
		day6Text = ((TextView) findViewById(R.id.tv_sign_day6));
		day7Text = ((TextView) findViewById(R.id.tv_sign_day7));
		firstGiftText = ((TextView) findViewById(R.id.tv_sign_first_gift));
		firstGiftIcon = (ImageView) findViewById(R.id.iv_sign_first_gift);
		secondGiftIcon = (ImageView) findViewById(R.id.iv_sign_second_gift);
		thirdGiftIcon = (ImageView) findViewById(R.id.iv_sign_third_gift);
		fourthGiftIcon = (ImageView) findViewById(R.id.iv_sign_fourth_gift);
		secondGiftText = ((TextView) findViewById(R.id.tv_sign_second_gift));
		thirdGiftText = ((TextView) findViewById(R.id.tv_sign_third_gift));
		fourthGiftText = ((TextView) findViewById(R.id.tv_sign_fourth_gift));
		findViewById(R.id.ll_sign_contain);
		day1Icon = (ImageView) findViewById(R.id.iv_sign_day1);
		day2Icon = (ImageView) findViewById(R.id.iv_sign_day2);
		day3Icon = (ImageView) findViewById(R.id.iv_sign_day3);
		day4Icon = (ImageView) findViewById(R.id.iv_sign_day4);
		day5Icon = (ImageView) findViewById(R.id.iv_sign_day5);
		day6Icon = (ImageView) findViewById(R.id.iv_sign_day6);
		day7Icon = (ImageView) findViewById(R.id.iv_sign_day7);
		signBar = (RelativeLayout) findViewById(R.id.rl_sign_bg);
		signedDaysText = ((TextView) findViewById(R.id.tv_has_sign_day));
		noSignText = (TextView) findViewById(R.id.tv_sign_nosign);
		hasSignText = (TextView) findViewById(R.id.tv_sign_hassign);
		signIcon.setOnClickListener(this);
		errorText.setOnClickListener(this);
		day1Icon.setOnClickListener(this);
		day2Icon.setOnClickListener(this);
		day3Icon.setOnClickListener(this);
		day4Icon.setOnClickListener(this);
		day6Icon.setOnClickListener(this);
		day5Icon.setOnClickListener(this);
		day7Icon.setOnClickListener(this);
		signBar.setOnClickListener(this);
		// Without a network only the error views are shown and no request is made; tapping the
		// error text then just shows a toast.
		try {
			if (AppUtil.isNetworkAvailable(this)) {
				this.errorText.setVisibility(View.GONE);
				this.errorLayout.setVisibility(View.GONE);
				this.contentLayout.setVisibility(View.VISIBLE);
				this.reloadSignInfo();
			} else {
				this.errorText.setVisibility(View.VISIBLE);
				this.errorLayout.setVisibility(View.VISIBLE);
				this.contentLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		StatUtil.trackWelfareEntry(this, "进入福利中心次数");
		StatUtil.trackWelfareVisit(this);
	}

	

	/***
	 * 加载用户的签到情况
	 */
	final void loadSignInfo() {
		try {
			// SignInfoTask does not read the token passed here; it looks the account up again in
			// the background. If there is no account, getToken throws here, the exception is
			// logged and no task starts.
			new SignInfoTask().start(new String[] { AccountUtil.getAccount().getToken() });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2 is handled, and the toast appears whatever resultCode is.
		switch (requestCode){
		case 2:
			ToastUtil.show(this, "您已经完成这个任务");
			break;
		}
	}

	@Subscribe
	public void onTaskDoneEvent(com.a.a.c_2.a_2 task) {
		try {
			// Hands off to the handler as message 0 instead of reading the event object.
			handler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void reloadSignInfo() {
		try {
			this.loadSignInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		try {
			int id = view.getId();
			// The sign bar and the first day icon both sign in for today. Day icons 2 to 7 open
			// the make-up dialog with a zero-based index, so day2 passes 1, the same index that
			// getDayIcon and dateList use for that day.
			if (id == R.id.rl_sign_bg) {
				StatUtil.trackSignClick(this, "福利中心签到点击");
				
				this.signToday();
				
				// Uses the same page id, 12, that getAnalyticsPageId returns.
				this.sendClickEvent2(12, "签到");
			} else if (id == R.id.task_page_error_txt) {
				ToastUtil.show(this, "请联网后再操作");
			} else if (id == R.id.iv_sign_day1) {
				this.signToday();
			} else if (id == R.id.iv_sign_day2) {
				showMakeUpDialog(1);
			}else if (id == R.id.iv_sign_day3) {
				showMakeUpDialog(2);
			}else if (id == R.id.iv_sign_day4) {
				showMakeUpDialog(3);
			}else if (id == R.id.iv_sign_day5) {
				showMakeUpDialog(4);
			}else if (id == R.id.iv_sign_day6) {
				showMakeUpDialog(5);
			}else if (id == R.id.iv_sign_day7) {
				showMakeUpDialog(6);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/***
	 * 签到操作
	 */
	private void signToday() {
		try {
			// A logged-out user goes to a silent login through the plugin's login wrapper; if the
			// wrapper is null, the tap does nothing.
			if (!AccountUtil.isLoggedIn()) {
				ZSPlugin.LoginListenerWrapper wrapper = ZSPlugin.get().getLoginListenerWrapper();
				if (wrapper != null) {
					wrapper.requireLoginSilently(new SignLoginCallback(this));
				}
			} else if (AccountUtil.getAccount() != null && activityId != null) {

				// The UI switches to the signed state before the request returns, which blocks
				// repeated taps on the bar; UserSignTask.onPostExecute undoes every change made
				// here if the result is null or not ok.
				if (signBar != null) {
					signBar.setBackgroundResource(R.drawable.user_signed_tag_bg);
					signBar.setClickable(false);
					hasSignText.setVisibility(View.VISIBLE);
					noSignText.setVisibility(View.GONE);
				}
				
				String userToken = AccountUtil.getAccount().getToken();
				new UserSignTask().start(new String[] { userToken, activityId });
				//获取当天对应的对象
				day1Icon.setImageResource(R.drawable.ic_sign_green);
				day1Icon.setClickable(false);
				// Example: with signedDays at 4 the counter shows 5 until the server answers, and
				// goes back to 4 on failure.
				signedDaysText.setText((signedDays+1)+"");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
	}
	
	/**
	 * Maps index 0 to 6 onto day1Icon through day7Icon, and returns null for any other index.
	 */
	private ImageView getDayIcon(int i){
		return i==0?day1Icon:i==1?day2Icon:i==2?day3Icon:i==3?day4Icon:i==4?day5Icon:i==5?day6Icon:i==6?day7Icon:null;
	}

	
	 /**
	  * Passed to the reward dialog as the length of one sign cycle.
	  */
	 private int totalDays=7;
	 /**
	  * Days left until the next multiple of seven, up to 28; it stays 0 until a load sets it.
	  */
	 private int remainingDays;
	 private int signType;//任务类型 0：任务id已完成 1：任务id未完成
	
	 private int days;//签到天数 已经签到的次数
	
	private TextView day2Text;
	private TextView day3Text;
	private TextView day4Text;
	private TextView day5Text;
	private TextView day6Text;
	private TextView day7Text;
	private TextView firstGiftText;
	private TextView secondGiftText;
	private TextView thirdGiftText;
	private TextView fourthGiftText;
	private TextView signedDaysText;
	TextView noSignText;
	TextView hasSignText;
	private LinearLayout errorLayout;
	private ImageView signIcon;
	
	/**
	 * Formats with the pattern yyyy-MM.dd and keeps the part after the dash, so the result is the
	 * month and day joined by a dot, used as a short label for days 2 to 7.
	 */
	public static String formatMonthDay(long milTime) {
	    String str = new SimpleDateFormat("yyyy-MM.dd").format(new Date(milTime));
	    String[] arrs = str.split("-");
	    if (arrs != null) {
	        return arrs[1];
	    }
	    return str;
	}

	/**
	 * Full date stored in dateList; both formatters use the device's default time zone.
	 */
	public static String formatDate(long milTime) {
	    return new SimpleDateFormat("yyyy-MM-dd").format(new Date(milTime));
	}
	
	/***
	 * 补签请求任务，成功后弹出支付方案
	 */
	final class ResetSignTask extends BaseAsyncTask {


		@Override
		protected final Object doInBackground(Object[] params) {
			// Expects three strings: the token, the date to make up, and a third value passed
			// unchanged to resetUserSign.
			return this.resetSign((String[]) params);
		}

		@Override
		protected final void onPostExecute(Object result) {
			ResetSignInfo resetSignInfo = (ResetSignInfo) result;
			if (resetSignInfo != null) {
				// A null result shows nothing; it comes from a missing account or token, or from a
				// call that threw.
				if(resetSignInfo.isOk()){
					// The date saved by resetSign in the background is paired with the current
					// activityId to build the plan that the payment dialog works with.
					SignPayPlan payPlan = new SignPayPlan(date,activity.activityId);
					new PayPlanDialog(activity, new PayPlanListener(activity, payPlan)).create().show();
				}else {
					ToastUtil.show(activity, resetSignInfo.getCode());
				}
			}
			super.onPostExecute(resetSignInfo);
		}

		private ResetSignInfo resetSign(String... param) {
			try {
				if (AccountUtil.getAccount() == null)
					return null;
				if (AccountUtil.getAccount().getToken() == null)
					return null;
				// Stored before the call so onPostExecute can read it; if the call throws, the
				// date stays set but the result is null.
				date = param[1];
				return ApiClient.getInstance().getApi().resetUserSign(param[0], param[1],param[2]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		private String date;

		private TaskCenterActivity activity = TaskCenterActivity.this;
	}

	/***
	 * 用户签到任务
	 */
	final class UserSignTask extends BaseAsyncTask {



		@Override
		protected final Object doInBackground(Object[] params) {
			return submitSign((String[]) params);
		}

		@Override
		protected final void onPostExecute(Object result) {
			UserSignResult userSign = (UserSignResult) result;
			super.onPostExecute(userSign);
			// Undoes every change signToday made ahead of the reply, counter included, when the
			// call failed or the server refused.
			if (userSign == null || !userSign.isOk()) {
				activity.signBar.setBackgroundResource(R.drawable.user_sign_tag_bg);
				activity.signBar.setClickable(true);
				activity.hasSignText.setVisibility(View.GONE);
				activity.noSignText.setVisibility(View.VISIBLE);
				activity.day1Icon.setImageResource(R.drawable.ic_sign_qian);
				activity.day1Icon.setClickable(true);
				activity.signedDaysText.setText(activity.signedDays+"");
			}
			if (userSign != null) {
				if (userSign.isOk()) {
					if (userSign.getTime() != null) {
						try {
							// The server time is cut at the first 'T' to keep only the date part;
							// if there is no 'T', substring throws and the empty catch skips both
							// the dialog and the SignUpdateEvent.
							int postionTime = userSign.getTime().indexOf("T");
							String time = userSign.getTime().substring(0, postionTime);
							// A nonzero day count shows the dialog with "day" and stores the
							// monthly flag and its time. Otherwise a nonzero amount shows it with
							// "mount". If both are zero no dialog appears, but the update event is
							// still posted. The dialog's last-day flag is true when remainingDays
							// is 1.
							if (userSign.getDay() != 0) {
								DialogUtil.showShelfSignDialog(this.activity, userSign.getDay(), time,
										userSign.getShare(), "day", (1 == activity.remainingDays), activity.remainingDays, activity.totalDays,
										activity.days);
								AppUtil.put(activity, "user_account_monthly", true);
								AppUtil.put(activity, "user_account_monthly_time", userSign.getMonthly());
							} else if (userSign.getAmount() != 0) {
								DialogUtil.showShelfSignDialog(this.activity, userSign.getAmount(), time,
										userSign.getShare(), "mount", (1 == activity.remainingDays), activity.remainingDays, activity.totalDays,
										activity.days);
							}
							// Tells other bus subscribers that the sign state changed.
							BusProvider.getInstance().post(new SignUpdateEvent());
						} catch (Exception e) {
						}
					}
				} else if ("ACTIVITY_DOES_NOT_EXIST".equals(userSign.getCode())) {
					ToastUtil.show(activity, "活动不存在");
				}

				// Checked on every non-null result, separately from the branches above.
				if ("TOKEN_INVALID".equals(userSign.getCode())) {
					if (activity != null) {
						AccountUtil.handleTokenInvalid(activity);
					}
				}
			}
		}

		private UserSignResult submitSign(String... token) {
			try {
				// token[0] is the user token and token[1] the activityId, in the order signToday
				// passes them; only IOException is caught here.
				return ApiClient.getInstance().getApi().postUserSign(token[0], token[1]);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		private TaskCenterActivity activity = TaskCenterActivity.this;
	}

	

	/***
	 * 查询最近七天的签到情况
	 * 
	 */
	final class SignInfoTask extends BaseAsyncTask {

		@Override
		protected final Object doInBackground(Object[] params) {
			return fetchSignInfo();
		}

		@Override
		protected final void onPostExecute(Object result) {
			SignEntrty signEntrty = (SignEntrty) result;
			if(signEntrty!=null){
				// signedDays and days both take the server count; days is only passed on to the
				// reward dialog.
				activity.activityId = signEntrty.getActivityId();
				activity.signedDays = signEntrty.getDays();
				activity.days = signEntrty.getDays();
				// Counts to the end of the current seven-day block: 10 days falls in 8 to 14,
				// giving 14 - 10 = 4, and 7 days gives 0. Above 28 no branch matches and the
				// previous value stays.
				if(activity.days<=7){
					activity.remainingDays = 7-activity.days;
				}else if(7<activity.days&&activity.days<=14){
					activity.remainingDays = 14-activity.days;
				}else if(14<activity.days&&activity.days<=21){
					activity.remainingDays = 21-activity.days;
				}else if(21<activity.days&&activity.days<=28){
					activity.remainingDays = 28-activity.days;
				}
				activity.signType = signEntrty.getType();
				try {
					try {
						activity.signedDaysText.setText(activity.signedDays+"");
						// Gifts turn red at 7, 14, 21 and 28 days; for example, 15 days turns the
						// first two red. Above 28 no branch matches and the icons keep whatever
						// they showed before.
						if(activity.signedDays<7){
							activity.firstGiftIcon.setImageResource(R.drawable.ic_sign_gift_gray);
							activity.secondGiftIcon.setImageResource(R.drawable.ic_sign_gift_gray);
							activity.thirdGiftIcon.setImageResource(R.drawable.ic_sign_gift_gray);
							activity.fourthGiftIcon.setImageResource(R.drawable.ic_sign_gift_gray);
							activity.firstGiftText.setTextColor(activity.getResources().getColor(R.color.pay_charge_item_pre));
							activity.secondGiftText.setTextColor(activity.getResources().getColor(R.color.pay_charge_item_pre));
							activity.thirdGiftText.setTextColor(activity.getResources().getColor(R.color.pay_charge_item_pre));
							activity.fourthGiftText.setTextColor(activity.getResources().getColor(R.color.pay_charge_item_pre));
						}else if(activity.signedDays>=7&&activity.signedDays<14){
							activity.firstGiftIcon.setImageResource(R.drawable.ic_sign_gift_red);
							activity.secondGiftIcon.setImageResource(R.drawable.ic_sign_gift_gray);
							activity.thirdGiftIcon.setImageResource(R.drawable.ic_sign_gift_gray);
							activity.fourthGiftIcon.setImageResource(R.drawable.ic_sign_gift_gray);
							activity.firstGiftText.setTextColor(activity.getResources().getColor(R.color.shelf_msg_highlight));
							activity.secondGiftText.setTextColor(activity.getResources().getColor(R.color.pay_charge_item_pre));
							activity.thirdGiftText.setTextColor(activity.getResources().getColor(R.color.pay_charge_item_pre));
							activity.fourthGiftText.setTextColor(activity.getResources().getColor(R.color.pay_charge_item_pre));
						}else if(activity.signedDays>=14&&activity.signedDays<21){
							activity.firstGiftIcon.setImageResource(R.drawable.ic_sign_gift_red);
							activity.secondGiftIcon.setImageResource(R.drawable.ic_sign_gift_red);
							activity.thirdGiftIcon.setImageResource(R.drawable.ic_sign_gift_gray);
							activity.fourthGiftIcon.setImageResource(R.drawable.ic_sign_gift_gray);
							activity.firstGiftText.setTextColor(activity.getResources().getColor(R.color.shelf_msg_highlight));
							activity.secondGiftText.setTextColor(activity.getResources().getColor(R.color.shelf_msg_highlight));
							activity.thirdGiftText.setTextColor(activity.getResources().getColor(R.color.pay_charge_item_pre));
							activity.fourthGiftText.setTextColor(activity.getResources().getColor(R.color.pay_charge_item_pre));
						}else if(activity.signedDays>=21&&activity.signedDays<28){
							activity.firstGiftIcon.setImageResource(R.drawable.ic_sign_gift_red);
							activity.secondGiftIcon.setImageResource(R.drawable.ic_sign_gift_red);
							activity.thirdGiftIcon.setImageResource(R.drawable.ic_sign_gift_red);
							activity.fourthGiftIcon.setImageResource(R.drawable.ic_sign_gift_gray);
							activity.firstGiftText.setTextColor(activity.getResources().getColor(R.color.shelf_msg_highlight));
							activity.secondGiftText.setTextColor(activity.getResources().getColor(R.color.shelf_msg_highlight));
							activity.thirdGiftText.setTextColor(activity.getResources().getColor(R.color.shelf_msg_highlight));
							activity.fourthGiftText.setTextColor(activity.getResources().getColor(R.color.pay_charge_item_pre));
						}else if(activity.signedDays==28){
							activity.firstGiftIcon.setImageResource(R.drawable.ic_sign_gift_red);
							activity.secondGiftIcon.setImageResource(R.drawable.ic_sign_gift_red);
							activity.thirdGiftIcon.setImageResource(R.drawable.ic_sign_gift_red);
							activity.fourthGiftIcon.setImageResource(R.drawable.ic_sign_big_gift_red);
							activity.firstGiftText.setTextColor(activity.getResources().getColor(R.color.shelf_msg_highlight));
							activity.secondGiftText.setTextColor(activity.getResources().getColor(R.color.shelf_msg_highlight));
							activity.thirdGiftText.setTextColor(activity.getResources().getColor(R.color.shelf_msg_highlight));
							activity.fourthGiftText.setTextColor(activity.getResources().getColor(R.color.shelf_msg_highlight));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					List<String> mDataList = new ArrayList<>();
					activity.dateList = new ArrayList<>();
					
					List<String> signList = new ArrayList<>();
					for (int i = 0; i < 7; i++) {
						// The first seven characters of the log give one status per day, with
						// index 0 being the server date. A log shorter than seven throws, and the
						// outer catch then skips the rest of the rendering, including the pending
						// sign.
						signList.add(signEntrty.getLog().substring(i, i+1));
					}
					// A server date not in yyyy-MM-dd form throws into the same outer catch.
					long dateTime = new SimpleDateFormat("yyyy-MM-dd").parse(signEntrty.getDate()).getTime();
					//最近7天的日期
			        for (int i=0; i<=6; i++) {
			        	// Each step back is i times 86,400,000 ms, computed in int; at i = 6 that
			        	// is 518,400,000, within int range before it is subtracted from the long.
			        	mDataList.add(formatMonthDay(dateTime-i*24*3600*1000));
			        	activity.dateList.add(formatDate(dateTime-i*24*3600*1000));
			        }
			        // Index 0 is skipped, so no label is set for the first day.
			        for (int i = 0; i < mDataList.size(); i++) {
							if(i==1){
								activity.day2Text.setText(mDataList.get(i));
							}else if(i==2){
								activity.day3Text.setText(mDataList.get(i));
							}else if(i==3){
								activity.day4Text.setText(mDataList.get(i));
							}else if(i==4){
								activity.day5Text.setText(mDataList.get(i));
							}else if(i==5){
								activity.day6Text.setText(mDataList.get(i));
							}else if(i==6){
								activity.day7Text.setText(mDataList.get(i));
							}
						}
					for (int i = 0; i < 7; i++) {
						if(i==0){
							// Today's state comes from signType, not from the log: 1 shows the
							// unsigned, clickable state and 0 the signed one, and any other value
							// leaves today's views unchanged.
							if(activity.signType==1){
								activity.signBar.setBackgroundResource(R.drawable.user_sign_tag_bg);
								activity.signBar.setClickable(true);
								activity.hasSignText.setVisibility(View.GONE);
								activity.noSignText.setVisibility(View.VISIBLE);
								activity.getDayIcon(i).setImageResource(R.drawable.ic_sign_qian);
								activity.getDayIcon(i).setClickable(true);
							}else if(activity.signType==0){
								activity.signBar.setBackgroundResource(R.drawable.user_signed_tag_bg);
								activity.signBar.setClickable(false);
								activity.hasSignText.setVisibility(View.VISIBLE);
								activity.noSignText.setVisibility(View.GONE);
								activity.getDayIcon(i).setImageResource(R.drawable.ic_sign_green);
								activity.getDayIcon(i).setClickable(false);
							}
						}else{
							// For earlier days, "0" shows a clickable make-up icon, "1" a signed
							// icon and "3" a gray icon that cannot be clicked; any other character
							// leaves the icon as it was.
							switch (signList.get(i)) {
							case "0":
								activity.getDayIcon(i).setImageResource(R.drawable.ic_sign_bu);
								activity.getDayIcon(i).setClickable(true);
								break;
							case "1":
								activity.getDayIcon(i).setImageResource(R.drawable.ic_sign_green);
								activity.getDayIcon(i).setClickable(false);
								break;
							case "3":
								activity.getDayIcon(i).setImageResource(R.drawable.ic_sign_gray);
								activity.getDayIcon(i).setClickable(false);
								break;
							default:
								break;
							}
							
						}
						
					}
					// Runs after rendering, so signToday sees the fresh activityId and signedDays.
					if (activity.signPending) {
						activity.signToday();
						activity.signPending = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			super.onPostExecute(result);
		}

		/**
		 * Returns null when there is no account or token, or when the call throws.
		 */
		private SignEntrty fetchSignInfo() {
			try {
				if (AccountUtil.getAccount() == null)
					return null;
				if (AccountUtil.getAccount().getToken() == null)
					return null;
				return ApiClient.getInstance().getApi().getUserSignInfo(AccountUtil.getAccount().getToken());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		

		private TaskCenterActivity activity = TaskCenterActivity.this;
	}

	@Subscribe
	public void onPayFinish(PayFinishEvent event) {
		// Failed payments are ignored; on success the record reloads at once, and a
		// ReloadSignRunnable is posted to run one second later.
		if (event.isSuccess()) {
			StatUtil.trackMakeUpSign(ZSPlugin.getApp(), "福利中心补签成功");
			this.loadSignInfo();
			handler.postDelayed(new ReloadSignRunnable(this), 1000L);
		}
	}
	
	/**
	 * position is the zero-based day index from onClick, 1 to 6. The dialog has no title and a
	 * transparent window, so the inflated layout draws its own frame.
	 */
	private void showMakeUpDialog(int position) {
		try {
			View contentView = getLayoutInflater().inflate(R.layout.task_center_sign_layout, null);
			AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setView(contentView, 0, 0, 0, 0);
			dialog.show();
			// Listeners are attached after show(); both listeners get the dialog, and the confirm
			// listener also gets the position.
			contentView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new CancelClickListener(this,dialog));
			contentView.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new ConfirmClickListener(this,dialog,position));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
