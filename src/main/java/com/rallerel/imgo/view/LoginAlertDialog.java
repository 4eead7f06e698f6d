/*
 * Builds and drives a login and registration dialog hosted by a LoginDialogActivity, switching one
 * inflated layout among five modes (account-password login, SMS-code login, phone registration,
 * password setting, last-account login) by toggling which rows and buttons are visible.
 * getInstance hands out a shared dialog. show(true) flips the panel out with a 3D rotation, and
 * the end of that rotation posts a second rotation back in, whose own end calls initDialogView to
 * lay out the current mode. Text watchers recompute on each keystroke whether the SMS-code and
 * confirm buttons are enabled, and a weakly held Handler runs a 60-second countdown after a code
 * request succeeds. A global-layout listener, attached when a field first gets focus, shifts the
 * dialog up while the soft keyboard covers it and back down when the keyboard hides, and dismiss
 * resets that state.
 */
package com.rallerel.imgo.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.widget.CustomClearEditText;
import com.cyvenor.widget.ProgressWheel;
import com.rallerel.framework.animation.interpolator.ease.EaseElasticOutInterpolator;
import com.rallerel.imgo.activity.LoginDialogActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.CUrl;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.net.RequestListener;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.network.common.RequestParamsGenerator;
import com.rallerel.imgo.net.Requester;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.LoginDialogUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.cyvenor.live.tools.widget.animation.Rotate3dAnimation;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.lang.ref.WeakReference;

/**
 * Acts as its own click listener, so the close icon, captcha image, both SMS buttons, the protocol
 * row and the forgot-password link all route to the single onClick switch on view id.
 */
public class LoginAlertDialog extends Dialog implements
		android.view.View.OnClickListener {

	private EditText editAccount, editPicVerifyCode, editMsgVerifyCode;

	private CustomClearEditText editPwd;

	private TextView txtForgotPwd, txtPhonePrefix, txtMsgCode, txtLeft,
			txtRight, txtSelectionTitle, txtTitle, txtMsgVerifyCode;

	private RelativeLayout rlLeftView, rlRightView, rlAccountView, rlPwdView,
			rlPicCodeView, rlMsgCodeView, rlDialogView, rlProgressBar;

	private ImageView ivProtocolSelected, ivVerifyCode, ivCloseDialog;

	private View viewVerticalLine, mDialogView, mOnGlobalLayoutListenerView;

	private LinearLayout llRegprotocalView,llLoginView;

	private ProgressWheel progress_wheel;

	/**
	 * Shared dialog returned by getInstance; it is replaced whenever getInstance is called with a
	 * different activity.
	 */
	private static LoginAlertDialog instance;
	
	/**
	 * Hosting activity, static so getInstance can compare it with the caller. The constructors
	 * cast to LoginDialogActivity, so passing any other Activity throws ClassCastException.
	 */
	private static LoginDialogActivity mActivity;

	/**
	 * Message.what used for every countdown tick sent to mHandler.
	 */
	public static final int VERIFYVODE_TIMER = 1;

	/**
	 * Value of the "type" parameter in the mobile-code request: the registration value is sent
	 * only in REGISTER_TYPE, and the login value in every other mode.
	 */
	public static final String VERIFYCODE_TYPE_LOGIN = "login";
	public static final String VERIFYCODE_TYPE_REG = "reg";

	/**
	 * Current mode, holding one of the constants below; it is read by the watchers, onClick, the
	 * timer handler and SwapViews.
	 */
	private int type;
	/**
	 * Mode codes compared with ==, so their values must stay distinct from one another.
	 */
	public static int IMGO_TYPE = 10, MSG_TYPE = 11, REGISTER_TYPE = 12,
			PWD_REG_TYPE = 13, LAST_ACCOUNT_TYPE = 14;

	/**
	 * Seconds left on the SMS resend countdown; reset to 60 when a send succeeds and on dismiss,
	 * and decremented once per timer tick.
	 */
	private int lock_timer = 60;

	/**
	 * Time in milliseconds of the last captcha image load; getVerifyCode ignores calls within
	 * MAX_INTERVAL of it, and setting it to 0 forces the next call through.
	 */
	private long mLastGetTime;

	/**
	 * Created in init and attached to a field's view tree by addOnGlobalLayoutListener on the
	 * first focus.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;

	/**
	 * Minimum gap in milliseconds between captcha loads; for example, two taps 400 ms apart load
	 * the image only once.
	 */
	private static final long MAX_INTERVAL = 1000;

	/**
	 * Delay in milliseconds between countdown ticks.
	 */
	public static final int DURITION = 1000;

	private TimerHandler mHandler = new TimerHandler(this);

	/**
	 * Set by the layout listener when the hidden part of the window exceeds a third of the screen
	 * height.
	 */
	private boolean isSoftInputVisible;

	/**
	 * Guards that make each keyboard show or hide shift the dialog only once, since global layout
	 * callbacks fire repeatedly.
	 */
	private boolean isMoveUp = false, isMoveDown = false;

	/**
	 * Pixels the dialog was moved up, reused to move it back down by the same amount.
	 */
	private int dialogOffset = 0; // Y偏移量

	/**
	 * Keeps the layout listener attached at most once; it is cleared by dismiss(true) and initData
	 * so the next focus attaches it again.
	 */
	private boolean isAddGlobalLayoutListener = false;

	public boolean isSoftInputVisible() {
		return isSoftInputVisible;
	}

	public void setSoftInputVisible(boolean isSoftInputVisible) {
		this.isSoftInputVisible = isSoftInputVisible;
	}

	/**
	 * init runs inside the constructor, so every view field is ready as soon as the dialog exists.
	 */
	public LoginAlertDialog(Activity mActivity) {
		super(mActivity, R.style.dialog);
		this.mActivity = (LoginDialogActivity) mActivity;
		init();
	}

	public LoginAlertDialog(Activity mActivity, int theme) {
		super(mActivity, R.style.dialog);
		this.mActivity = (LoginDialogActivity) mActivity;
		init();
	}

	/**
	 * Double-checked creation: a new dialog is built when none exists or the stored activity
	 * differs; otherwise the existing one, with whatever text its fields hold, is returned. When
	 * instance is null, the || short-circuits before equals, so the null static activity is never
	 * dereferenced on the first call.
	 */
	public static LoginAlertDialog getInstance(Activity mActivity) {
		if (instance == null || !LoginAlertDialog.mActivity.equals(mActivity)) {
			synchronized (LoginAlertDialog.class) {
				if (instance == null
						|| !LoginAlertDialog.mActivity.equals(mActivity)) {
					instance = new LoginAlertDialog(mActivity);
				}
			}
		}
		// Records the caller so the next comparison and every later mActivity use refer to this
		// activity.
		LoginAlertDialog.mActivity = (LoginDialogActivity) mActivity;
		return instance;
	}

	/**
	 * Inflates the layout, looks up all views and registers listeners; all setters and getters
	 * depend on this having run.
	 */
	@SuppressLint("ResourceAsColor") 
	public void init() {
		mDialogView = View.inflate(mActivity,
				R.layout.login_imgo_popupwindow_view, null);
		rlDialogView = (RelativeLayout) mDialogView
				.findViewById(R.id.rlDialogView);
		llLoginView = (LinearLayout)mDialogView.findViewById(R.id.llLoginView);
		rlProgressBar = (RelativeLayout) mDialogView
				.findViewById(R.id.rlProgressBar);
		setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Back starts the slide-out animation, which calls dismiss(true) when it ends.
				// Returning false leaves the key unconsumed, so the dialog's own back handling
				// still runs.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismisDialogAni(rlDialogView);
				}
				return false;
			}
		});

		mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressLint({ "NewApi", "Override" })
			@TargetApi(11)
			public void onGlobalLayout() {
				// getY/setY exist only from API 11, so on older devices the dialog never shifts.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					// Waits until the login panel has been laid out, so the offset is not computed
					// from a zero-height rectangle.
					if(llLoginView.getHeight() == 0){
						return;
					}
					Rect r = new Rect();
					rlDialogView.getWindowVisibleDisplayFrame(r);
					int screentHeight = ScreenUtil.getScreenHeight();
					// Hidden height is the screen height minus the visible frame. For example, a
					// 1920 px screen with an 1100 px visible frame gives 820 > 640, so the
					// keyboard counts as visible.
					int heightDiff = screentHeight - (r.bottom - r.top);
					isSoftInputVisible = heightDiff > screentHeight / 3;

					Rect rect = new Rect();
					llLoginView.getGlobalVisibleRect(rect);
					if (isSoftInputVisible) { // 软键盘处于显示状态
						if (!isMoveUp) { // dialog向上移动
							// Offset is the gap between the panel's bottom and the keyboard's top.
							// Continuing the example, a bottom of 1500 against a top of 1920 - 820
							// = 1100 moves the dialog up 400 px. abs keeps the shift upward even
							// if the panel already sits above the keyboard.
							dialogOffset = Math.abs(rect.bottom
									- (screentHeight - heightDiff));
							float y = mDialogView.getY();
							y -= dialogOffset;
							mDialogView.setY(y);
							isMoveUp = true;
							isMoveDown = false;
						}
					} else { // 软键盘处于隐藏状态
						if (!isMoveDown) { // dialog向下移动
							// A zero offset means the dialog never moved up, so there is nothing
							// to undo.
							if(dialogOffset != 0){
								float y = mDialogView.getY();
								y += dialogOffset;
								mDialogView.setY(y);
							}
							isMoveDown = true;
							isMoveUp = false;
						}
					}
				}
			}
		};
		txtPhonePrefix = (TextView) mDialogView
				.findViewById(R.id.txtPhonePrefix);
		rlAccountView = (RelativeLayout) mDialogView
				.findViewById(R.id.rlAccountView);
		rlLeftView = (RelativeLayout) mDialogView
				.findViewById(R.id.rlLeftView);
		rlRightView = (RelativeLayout) mDialogView
				.findViewById(R.id.rlRightView);
		txtMsgCode = (TextView) mDialogView.findViewById(R.id.txtMsgCode);
		txtMsgCode.setOnClickListener(this);

		txtTitle = (TextView) mDialogView.findViewById(R.id.txtTitle);
		editAccount = (EditText) mDialogView.findViewById(R.id.editAccount);
		rlPwdView = (RelativeLayout) mDialogView.findViewById(R.id.rlPwdView);
		editPwd = (CustomClearEditText) mDialogView.findViewById(R.id.editPwd);
		txtForgotPwd = (TextView) mDialogView.findViewById(R.id.txtForgotPwd);
		rlPicCodeView = (RelativeLayout) mDialogView
				.findViewById(R.id.rlPicCodeView);
		ivVerifyCode = (ImageView) mDialogView.findViewById(R.id.ivVerifyCode);
		ivVerifyCode.setOnClickListener(this);
		editPicVerifyCode = (EditText) mDialogView
				.findViewById(R.id.editPicVerifyCode);
		rlMsgCodeView = (RelativeLayout) mDialogView
				.findViewById(R.id.rlMsgCodeView);
		txtMsgVerifyCode = (TextView) mDialogView
				.findViewById(R.id.txtMsgVerifyCode);
		txtMsgVerifyCode.setOnClickListener(this);
		editMsgVerifyCode = (EditText) mDialogView
				.findViewById(R.id.editMsgVerifyCode);
		viewVerticalLine = (View) mDialogView
				.findViewById(R.id.viewVerticalLine);
		txtLeft = (TextView) mDialogView.findViewById(R.id.txtLeft);
		txtRight = (TextView) mDialogView.findViewById(R.id.txtRight);
		llRegprotocalView = (LinearLayout) mDialogView
				.findViewById(R.id.llRegprotocalView);
		txtSelectionTitle = (TextView) mDialogView
				.findViewById(R.id.txtSelectionTitle);
		ivProtocolSelected = (ImageView) mDialogView
				.findViewById(R.id.ivProtocolSelected);
		ivCloseDialog = (ImageView) mDialogView
				.findViewById(R.id.ivCloseDialog);
		progress_wheel = (ProgressWheel) mDialogView
				.findViewById(R.id.progress_wheel);
		// The content view is given full-width, 300 px-high layout params before being set on the
		// dialog.
		ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 300);
		mDialogView.setLayoutParams(mLayoutParams);
		setContentView(mDialogView);

		// The account, captcha and SMS-code watchers carry their view id so onTextChanged can tell
		// them apart. The password watcher uses the no-argument constructor, so its viewId stays 0
		// and matches none of the id checks.
		editAccount
				.addTextChangedListener(new EditTextWather(R.id.editAccount));
		editPwd.addTextChangedListener(new EditTextWather());
		editPicVerifyCode.addTextChangedListener(new EditTextWather(
				R.id.editPicVerifyCode));
		editMsgVerifyCode.addTextChangedListener(new EditTextWather(
				R.id.editMsgVerifyCode));
		
		// Every field gets a focus listener, so whichever field is focused first attaches the
		// layout listener.
		editAccount.setOnFocusChangeListener(new EditOnFocusChangeListener());
		editPwd.setOnFocusChangeListener(new EditOnFocusChangeListener());
		editPicVerifyCode.setOnFocusChangeListener(new EditOnFocusChangeListener());
		editMsgVerifyCode.setOnFocusChangeListener(new EditOnFocusChangeListener());
		ivCloseDialog.setOnClickListener(this);
		llRegprotocalView.setOnClickListener(this);
		txtForgotPwd.setOnClickListener(this);
	}

	/**
	 * Takes a View visibility constant such as View.GONE and passes it straight through.
	 */
	public void setProssbarVisible(int visible) {
		progress_wheel.setVisibility(visible);
	}

	public LoginAlertDialog setTitleText(String text) {
		txtTitle.setText(text);
		return this;
	}

	public LoginAlertDialog setLeftBtnClickListenner(
			View.OnClickListener mListenner) {
		rlLeftView.setOnClickListener(mListenner);
		return this;
	}

	public void setAccountText(String str) {
		editAccount.setText(str);
	}

	public LoginAlertDialog setRightBtnClickListenner(
			View.OnClickListener mListenner) {
		rlRightView.setOnClickListener(mListenner);
		return this;
	}

	public RelativeLayout getRlDialogRootView() {
		return rlDialogView;
	}
	public LinearLayout getllDialogView(){
		return llLoginView;
	}

	public int getRlPicCodeVisible() {
		return rlPicCodeView.getVisibility();
	}
	
	public EditText getPicCodeEditText(){
		return editPicVerifyCode;
	}

	public void setRlPicCodeVisible(int visible) {
		rlPicCodeView.setVisibility(View.VISIBLE);
	}

	/**
	 * Does nothing if the listener was never attached. API 16 renamed the removal method, hence
	 * the branch. The move flags are reset so the next attachment starts fresh.
	 */
	private void removeOnLayoutChangeListener() {
		if (mLayoutChangeListener != null
				&& mOnGlobalLayoutListenerView != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				mOnGlobalLayoutListenerView.getViewTreeObserver()
						.removeOnGlobalLayoutListener(mLayoutChangeListener);
			} else {
				mOnGlobalLayoutListenerView.getViewTreeObserver()
						.removeGlobalOnLayoutListener(mLayoutChangeListener);
			}
			isMoveDown = false;
			isMoveUp = false;
		}
	}

	/**
	 * Remembers the view so removal later uses the same view tree observer.
	 */
	private void addOnGlobalLayoutListener(View view) {
		mOnGlobalLayoutListenerView = view;
		if (mLayoutChangeListener != null) {
			view.getViewTreeObserver().addOnGlobalLayoutListener(
					mLayoutChangeListener);
		}
	}

	/**
	 * Strips the spaces inserted by the phone-number watcher, so "138 1234 5678" becomes
	 * "13812345678".
	 */
	public String getAccountEditText() {
		return editAccount.getText().toString().trim().replaceAll(" ", "");
	}

	public String getPwdEditText() {
		return editPwd.getText().toString().trim();
	}

	public String getMsgCodeEditText() {
		return editMsgVerifyCode.getText().toString().trim();
	}

	public void setMsgCodeEditText(String str) {
		editMsgVerifyCode.setText(str);
	}

	public String getEditPwdText() {
		return editPwd.getText().toString().trim();
	}

	public String getEditPicCodeText() {
		return editPicVerifyCode.getText().toString().trim();
	}

	public void setEditPicCodeText(String str) {
		editPicVerifyCode.setText(str);
	}

	public String getEditMsgCodeText() {
		return editMsgVerifyCode.getText().toString().trim();
	}

	/**
	 * Hides the keyboard if shown and clears the move and attach flags, so the next field focus
	 * attaches the layout listener again.
	 */
	public void initData() {
		if (isSoftInputVisible) {
			mActivity.hideInputMethod();
		}
		isMoveDown = false;
		isMoveUp = false;
		isAddGlobalLayoutListener = false;
	}

	/**
	 * With true, closes the window, tells the activity, detaches the layout listener, resets the
	 * flags and hides the keyboard. In both cases it hides the panel, clears the account text and
	 * resets the countdown to 60.
	 */
	public void dismiss(boolean isDismiss) {
		if (isDismiss) {
			super.dismiss();
			mActivity.closeDialog(true);
			removeOnLayoutChangeListener();
			isAddGlobalLayoutListener = false;
			isMoveDown = false;
			isMoveUp = false;
			if (isSoftInputVisible) {
				mActivity.hideInputMethod();
			}
		}
		rlDialogView.setVisibility(View.INVISIBLE);
		editAccount.setText("");
		lock_timer = 60;
	}

	/**
	 * With animation, starts the flip, whose second half ends in initDialogView, and removes
	 * pending countdown messages so an earlier countdown stops ticking.
	 */
	public void show(boolean isAnimation) {
		super.show();
		if(isAnimation){
			applyRotation(0, 90);
			if(mHandler.hasMessages(VERIFYVODE_TIMER)){
				mHandler.removeMessages(VERIFYVODE_TIMER);
			}
		}
	}

	/**
	 * First half of the flip: the panel turns from 0 to 90 degrees about its centre over 500 ms
	 * with a depth of 310, accelerating. DisplayNextView continues it.
	 */
	private void applyRotation(float start, float end) {
		rlDialogView.setVisibility(View.GONE);
		final float centerX = rlDialogView.getWidth() / 2.0f;
		final float centerY = rlDialogView.getHeight() / 2.0f;

		final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end,
				centerX, centerY, 310.0f, true);
		rotation.setDuration(500);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView());
		rlDialogView.startAnimation(rotation);
	}

	/**
	 * Resets the password, SMS and captcha fields, then sets visibility, input type, hints and
	 * button labels for the given mode. The captcha row follows the server flag from
	 * LoginDialogUtil.getUserSign() for that mode; if that returns null, the row keeps its
	 * previous visibility.
	 */
	@SuppressLint("NewApi")
	public LoginAlertDialog initDialogView(int type) {
		this.type = type;
		
		rlProgressBar.requestFocus();
		
		progress_wheel.setVisibility(View.GONE);
		editPwd.setText("");
		editPwd.setClearVisible(false);
		editMsgVerifyCode.setText("");
		editPicVerifyCode.setText("");
		// Masks the password by default; PWD_REG_TYPE switches it to plain text below.
		editPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
		if (type == IMGO_TYPE) { 
			// 账号登录
			txtTitle.setVisibility(View.GONE);
			rlAccountView.setVisibility(View.VISIBLE);
			editAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			// Account login accepts email-style input of up to 30 characters.
			editAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
			txtPhonePrefix.setVisibility(View.GONE);
			// Pre-fills the saved user name unless the activity reports that the user is changing
			// accounts; otherwise only a hint is shown.
			if (!TextUtils.isEmpty(PreferencesUtil.getString(
					"user_name", ""))&&!mActivity.isChangeAccount()) {
				editAccount.setText(PreferencesUtil.getString(
						"user_name", ""));
			} else {
				editAccount.setHint(R.string.phone_email_str);
			}
			rlPwdView.setVisibility(View.VISIBLE);
			rlMsgCodeView.setVisibility(View.GONE);
			llRegprotocalView.setVisibility(View.GONE);
			viewVerticalLine.setVisibility(View.VISIBLE);
			rlLeftView.setVisibility(View.VISIBLE);
			txtRight.setText(R.string.login_btn_str);
			txtRight.setTextColor(mActivity.getResources().getColor(
					R.color.translucent_orange));
			txtLeft.setText(R.string.phone_message_str);
			setTxtLeftDrawable(mActivity, txtLeft, R.drawable.ic_login_sms);
			if (LoginDialogUtil.getUserSign() != null) {
				if (LoginDialogUtil.getUserSign().isLoginCaptcha == 0) {
					rlPicCodeView.setVisibility(View.GONE);
				} else {
					rlPicCodeView.setVisibility(View.VISIBLE);
				}
			}

		} else if (type == MSG_TYPE) {
			// 短信验证码登录页
			txtTitle.setVisibility(View.GONE);
			rlAccountView.setVisibility(View.VISIBLE);
			editAccount.setInputType(InputType.TYPE_CLASS_PHONE);
			// 13 characters fit an 11-digit number plus the two spaces the watcher inserts.
			editAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
 			editAccount.setHint(R.string.phone_str);
			rlPwdView.setVisibility(View.GONE);
			txtPhonePrefix.setVisibility(View.VISIBLE);
			txtMsgCode.setVisibility(View.VISIBLE);
			txtMsgVerifyCode.setText(R.string.get_register_code_str);
			txtMsgVerifyCode.setTextColor(mActivity.getResources().getColor(R.color.main_white));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				txtMsgVerifyCode.setBackground(mActivity.getResources()
						.getDrawable(R.drawable.selector_blue_btn_bg));
			}else{
				txtMsgVerifyCode.setBackgroundDrawable(mActivity.getResources()
						.getDrawable(R.drawable.selector_blue_btn_bg));
			}
			rlMsgCodeView.setVisibility(View.VISIBLE);
			llRegprotocalView.setVisibility(View.GONE);
			viewVerticalLine.setVisibility(View.VISIBLE);
			rlLeftView.setVisibility(View.VISIBLE);
			txtRight.setText(R.string.login_btn_str);
			txtRight.setTextColor(mActivity.getResources().getColor(
					R.color.blue_translucent));
			txtLeft.setText(R.string.login_back_btn_str);
			setTxtLeftDrawable(mActivity, txtLeft,
					R.drawable.ic_logindialog_back);
			if (LoginDialogUtil.getUserSign() != null) {
				if (LoginDialogUtil.getUserSign().isMobileLoginCaptcha == 0) {
					rlPicCodeView.setVisibility(View.GONE);
				} else {
					rlPicCodeView.setVisibility(View.VISIBLE);
				}
			}
		} else if (type == REGISTER_TYPE) {
			// 注册页
			
			txtTitle.setVisibility(View.GONE);
			editAccount.setInputType(InputType.TYPE_CLASS_PHONE);
			editAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
 			rlAccountView.setVisibility(View.VISIBLE);
			txtPhonePrefix.setVisibility(View.VISIBLE);
			editAccount.setHint(R.string.phone_str);

			rlPwdView.setVisibility(View.GONE);
			llRegprotocalView.setVisibility(View.VISIBLE);
			// In registration, this row is the agreement checkbox and starts checked. In
			// PWD_REG_TYPE, the same row is a show/hide toggle that starts unchecked with the
			// password visible.
			ivProtocolSelected.setSelected(true);
			 
			txtSelectionTitle.setText(R.string.login_protocal_str);
			viewVerticalLine.setVisibility(View.GONE);
			rlLeftView.setVisibility(View.GONE);
			
			txtMsgCode.setVisibility(View.GONE);
			txtRight.setText(R.string.register_btn_str);
			txtRight.setTextColor(mActivity.getResources().getColor(
					R.color.translucent_orange));
			txtMsgVerifyCode.setText(R.string.get_register_code_str);
			txtMsgVerifyCode.setTextColor(mActivity.getResources().getColor(R.color.login_edittxt_hint_color));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				txtMsgVerifyCode.setBackground(mActivity.getResources()
						.getDrawable(R.drawable.shape_login_pcverifycode_bg));
			}else{
				txtMsgVerifyCode.setBackgroundDrawable(mActivity.getResources()
						.getDrawable(R.drawable.shape_login_pcverifycode_bg));

			}
			rlMsgCodeView.setVisibility(View.VISIBLE);
			if (LoginDialogUtil.getUserSign() != null) {
				if (LoginDialogUtil.getUserSign().isRegisterCaptcha == 0) {
					rlPicCodeView.setVisibility(View.GONE);
				} else {
					rlPicCodeView.setVisibility(View.VISIBLE);
				}
			}
		} else if (type == PWD_REG_TYPE) {
			// 密码注册页
			txtTitle.setVisibility(View.GONE);
			txtRight.setTextColor(mActivity.getResources().getColor(
					R.color.translucent_orange));
			editPwd.setHint(R.string.pwd_reg_hint);
			txtForgotPwd.setVisibility(View.GONE);
			rlAccountView.setVisibility(View.GONE);
			rlMsgCodeView.setVisibility(View.GONE);
			rlPicCodeView.setVisibility(View.GONE);
			viewVerticalLine.setVisibility(View.GONE);
			llRegprotocalView.setVisibility(View.VISIBLE);
			ivProtocolSelected.setSelected(false);
			txtSelectionTitle.setText(R.string.hide_pwd_str);
			rlLeftView.setVisibility(View.GONE);
			txtRight.setText(R.string.ok_str);
			editPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else if (type == LAST_ACCOUNT_TYPE) {
			txtTitle.setVisibility(View.VISIBLE);
			rlAccountView.setVisibility(View.GONE);
			txtPhonePrefix.setVisibility(View.GONE);
			rlPwdView.setVisibility(View.VISIBLE);
			rlMsgCodeView.setVisibility(View.GONE);
			llRegprotocalView.setVisibility(View.GONE);
			viewVerticalLine.setVisibility(View.VISIBLE);
			rlLeftView.setVisibility(View.VISIBLE);
			txtRight.setText(R.string.login_btn_str);
			txtRight.setTextColor(mActivity.getResources().getColor(
					R.color.translucent_orange));
			txtLeft.setText(R.string.change_account_str);
			// A drawable id of 0 clears the left icon.
			setTxtLeftDrawable(mActivity, txtLeft, 0);
			if (LoginDialogUtil.getUserSign() != null) {
				if (LoginDialogUtil.getUserSign().isLoginCaptcha == 0) {
					rlPicCodeView.setVisibility(View.GONE);
				} else {
					rlPicCodeView.setVisibility(View.VISIBLE);
				}
			}
		}
		// Zeroing mLastGetTime bypasses the one-second throttle, so the captcha image loads at
		// once when the row is shown.
		if (rlPicCodeView.getVisibility() == View.VISIBLE) {

			// 重置间隔，立即加载图片验证码
			mLastGetTime = 0;
			getVerifyCode();
		}
		return this;
	}

	public TextView getRightBtn() {
		return txtRight;
	}

	public int getType() {
		return type;
	}

	public LoginAlertDialog setType(int type) {
		this.type = type;
		return this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtForgotPwd:
			// Opens the password-recovery page in a browser with generated query parameters, and
			// tells the activity not to send its broadcast.
			Intent forgotIntent = new Intent();
			forgotIntent.setAction(Intent.ACTION_VIEW);
			RequestParamsGenerator reqParams = new RequestParamsGenerator();
			reqParams.generate();
			Uri content_url = Uri.parse(CUrl.FIND_PASSWORD +"?"+ reqParams.toString());
			forgotIntent.setData(content_url);
			mActivity.startActivity(forgotIntent);
			mActivity.setSendBroadCast(false);
			break;
		case R.id.ivCloseDialog:
			dismisDialogAni(rlDialogView);
			break;
		case R.id.ivVerifyCode:
			getVerifyCode();
			break;
		case R.id.txtMsgVerifyCode:
			sendMobileCodeReq();
			break;
		case R.id.txtMsgCode:
			sendMobileCodeReq();
			break;
		case R.id.llRegprotocalView:
			// In registration, checking the box enables the confirm button only when the account,
			// SMS code and, if shown, captcha are all non-empty; unchecking always disables it. In
			// PWD_REG_TYPE, checked means masked.
			ivProtocolSelected.setSelected(!ivProtocolSelected.isSelected());
			if (type == REGISTER_TYPE) { // 注册
				if (ivProtocolSelected.isSelected()) {
					if (!TextUtils.isEmpty(getAccountEditText())
							&& !TextUtils.isEmpty(getEditMsgCodeText())) {
						if (rlPicCodeView.getVisibility() == View.VISIBLE) {
							if (!TextUtils.isEmpty(getEditPicCodeText())) {
								txtRight.setTextColor(mActivity.getResources().getColor(
										R.color.main_orange));
								txtRight.setEnabled(true);
							}
						}else{
							txtRight.setTextColor(mActivity.getResources().getColor(
									R.color.main_orange));
							txtRight.setEnabled(true);
						}
					} 
				} else {
					txtRight.setTextColor(mActivity.getResources().getColor(
							R.color.translucent_orange));
					txtRight.setEnabled(false);
				}
			} else if (type == PWD_REG_TYPE) { // 密码显示或隐藏
				if (ivProtocolSelected.isSelected()) {
					editPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}else {
					editPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
				// Puts the cursor back at the end after the transformation change.
				editPwd.setSelection(getEditPwdText().length());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Hides the keyboard and fades out the inline txtMsgCode button, so later styling targets
	 * txtMsgVerifyCode. The send button is disabled until a response re-enables it, or until the
	 * countdown finishes after a success.
	 */
	private void sendMobileCodeReq() {
		if(isSoftInputVisible){
			mActivity.hideInputMethod();
		}
		if(txtMsgCode.getVisibility() == View.VISIBLE){
			Animation animation2 = AnimationUtils.loadAnimation(mActivity, R.anim.fade_out);
			txtMsgCode.startAnimation(animation2);
			txtMsgCode.setVisibility(View.GONE);
		}
		txtMsgVerifyCode.setEnabled(false);
		editMsgVerifyCode.requestFocus();
		editMsgVerifyCode.setCursorVisible(true);
		getMobileCode();
	}

	/**
	 * Posts the number without spaces, a reg or login type, and the captcha text only when the
	 * captcha row is visible.
	 */
	private void getMobileCode() {
		LogUtil.d(LoginAlertDialog.class, "----------------getMobileCode()-----------------");
		RequestParams mParams = RequestParamsGenerator.generateWithBaseParams();
		if(type == REGISTER_TYPE){
			mParams.put("type", VERIFYCODE_TYPE_REG);
		}else{
			mParams.put("type", VERIFYCODE_TYPE_LOGIN);
		}
		if (rlPicCodeView.getVisibility() == View.VISIBLE) {
			mParams.put("captcha", editPicVerifyCode.getText().toString().trim());
		}
		mParams.put("mobile", getAccountEditText()); 
		Requester requester = ImgoApplication.getRequester();
		requester.post("/user/getMobileCode", mParams, EmptyEntity.class,
				new RequestListener<EmptyEntity>() {
					@Override
					public void onSuccess(final EmptyEntity entity) {
						// Restarts the countdown at 60 with the greyed style. The immediate
						// message makes the first tick show 59s at once.
						lock_timer = 60;
						txtMsgVerifyCode.setTextColor(mActivity.getResources().getColor(R.color.login_edittxt_hint_color));
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							txtMsgVerifyCode.setBackground(mActivity.getResources()
									.getDrawable(R.drawable.shape_login_pcverifycode_bg));
						}else{
							txtMsgVerifyCode.setBackgroundDrawable(mActivity.getResources()
									.getDrawable(R.drawable.shape_login_pcverifycode_bg));
						}
						mHandler.sendEmptyMessage(VERIFYVODE_TIMER);
					}
					@Override
					public void onError(final int errorCode,final String errorMsg) {
						super.onError(errorCode, errorMsg);
						ToastUtil.showToastShort(errorMsg);
						txtMsgVerifyCode.setEnabled(true);
						// Error code 10012 reveals the captcha row. Whenever the row is visible
						// after an error, a new image is requested and the captcha field is
						// cleared and focused. That request is skipped if an image was loaded
						// under a second ago.
						if (errorCode ==10012) { 
							if(rlPicCodeView.getVisibility() != View.VISIBLE){
								rlPicCodeView.setVisibility(View.VISIBLE);
							}
						} 
						if(rlPicCodeView.getVisibility() == View.VISIBLE){
							getVerifyCode();
							editPicVerifyCode.requestFocus();
							editPicVerifyCode.setCursorVisible(true);
							editPicVerifyCode.setText("");
						}
						
					}

					@Override
					public void onFailure(final int statusCode,final int errorCode,final String errorMsg,final Throwable throwable) {
						// Transport failures only report the message and re-enable the send
						// button.
						super.onFailure(statusCode, errorCode, errorMsg, throwable);
						ToastUtil.showToastShort(errorMsg);
						txtMsgVerifyCode.setEnabled(true);
					}
				});

	}

	/**
	 * Throttled loader: with mLastGetTime 4500 and now 5000, the 500 ms gap is under 1000, so it
	 * returns without loading. Otherwise it loads the captcha URL plus generated parameters into
	 * ivVerifyCode, with register_code_retry as the image resource.
	 */
	public void getVerifyCode() {
		LogUtil.d(LoginAlertDialog.class, "----------------getVerifyCode()-----------------");
		final long now = System.currentTimeMillis();
		if (now - mLastGetTime < MAX_INTERVAL) {
			return;
		}
		mLastGetTime = now;
		String url = CUrl.BASE_URL + "/v1/user/captcha";
		RequestParamsGenerator reqParams = new RequestParamsGenerator();
		reqParams.generate();
		LogUtil.d(LoginAlertDialog.class, "--------image url="+url+"?"+reqParams.toString());
		ImageLoaderHelper.displayImage(
				R.drawable.register_code_retry,
				ivVerifyCode,
				url + "?" + reqParams.toString());
	}

	/**
	 * Applies white text, the enabled flag and the given background; the background setter depends
	 * on the API level.
	 */
	private void setSmsCodeBtnStyle(TextView smsCodeView, boolean isEnable,
			int drawableId) {
		smsCodeView.setTextColor(mActivity.getResources().getColor(R.color.main_white));
		if (isEnable) {
			smsCodeView.setEnabled(isEnable);
		} else {
			smsCodeView.setEnabled(isEnable);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			smsCodeView.setBackground(mActivity.getResources().getDrawable(
					drawableId));
		}else{
			smsCodeView.setBackgroundDrawable(mActivity.getResources().getDrawable(
					drawableId));
		}
	}

	/**
	 * setCompoundDrawables needs bounds already set on the drawable, so they are set to its
	 * minimum size first.
	 */
	public static void setTxtLeftDrawable(final Context context,
			final TextView txtThirdAccountInfo, final int drawableId) {
		if (drawableId != 0) {
			Drawable drawable = context.getResources().getDrawable(drawableId);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			txtThirdAccountInfo
					.setCompoundDrawables(drawable, null, null, null);
		} else {
			txtThirdAccountInfo.setCompoundDrawables(null, null, null, null);
		}
	}

	/**
	 * Holds the dialog only through a WeakReference and stops handling messages once it has been
	 * collected.
	 */
	@SuppressLint("HandlerLeak")
	private static class TimerHandler extends Handler {
		private WeakReference<LoginAlertDialog> obj;

		public TimerHandler(final LoginAlertDialog obj) {
			this.obj = new WeakReference<LoginAlertDialog>(obj);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (obj == null || obj.get() == null) {
				return;
			}
			LoginAlertDialog mLoginAlertDialog = obj.get();
			switch (msg.what) {
			case VERIFYVODE_TIMER:
				// Each tick decrements the counter, schedules the next tick in one second and
				// shows the seconds left. At 0 it restores the label, re-enables the button with
				// the blue style for SMS login or red otherwise, and removes the tick just queued
				// so the loop stops.
				--mLoginAlertDialog.lock_timer;
				mLoginAlertDialog.mHandler.sendEmptyMessageDelayed(VERIFYVODE_TIMER, DURITION);
				mLoginAlertDialog.txtMsgVerifyCode.setText(mLoginAlertDialog.lock_timer+"s");
				if (mLoginAlertDialog.lock_timer == 0) {
					mLoginAlertDialog.txtMsgVerifyCode.setText(R.string.get_register_code_str);
					if (mLoginAlertDialog.type == LoginAlertDialog.MSG_TYPE) {
						mLoginAlertDialog.setSmsCodeBtnStyle(
								mLoginAlertDialog.txtMsgVerifyCode,
								true, R.drawable.selector_blue_btn_bg);
					}else{
						mLoginAlertDialog.setSmsCodeBtnStyle(
								mLoginAlertDialog.txtMsgVerifyCode,
								true, R.drawable.selector_red_btn_bg);
					}
					mLoginAlertDialog.mHandler.removeMessages(VERIFYVODE_TIMER);
				}
				break;
			}
		}

	}
	
	/**
	 * After the first half ends, the panel is hidden and SwapViews is posted, so the second half
	 * starts on a later pass of the UI thread.
	 */
	private final class DisplayNextView implements Animation.AnimationListener {
		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			LogUtil.d(LoginAlertDialog.class, "type="+type);
			rlDialogView.setVisibility(View.INVISIBLE);
			rlDialogView.post(new SwapViews());
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}
	
	/**
	 * Second half of the flip: the panel turns from -90 to 0 degrees, decelerating over 500 ms.
	 * When it ends, the layout for the current type is applied and the panel is shown.
	 */
	private final class SwapViews implements Runnable {
        public void run() {
            final float centerX = rlDialogView.getWidth() / 2.0f;
            final float centerY = rlDialogView.getHeight() / 2.0f;
            Rotate3dAnimation rotation;
            rotation = new Rotate3dAnimation(-90, 0, centerX, centerY, 310.0f, false);
            rotation.setDuration(500);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new DecelerateInterpolator());
            rotation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					initDialogView(type);
					rlDialogView.setVisibility(View.VISIBLE);
				}
			});
            rlDialogView.startAnimation(rotation);
        }
    }
	
	// 弹框下滑移出屏幕后关闭
	private void dismisDialogAni(View rlDialogView) {
		// Slides the panel down by the screen height with an elastic ease while resetting
		// horizontal translation to 0. dismiss(true) runs when the animation ends, and both the
		// back key and the close icon go through here.
		AnimatorSet set = new AnimatorSet();
		ObjectAnimator animatorX = new ObjectAnimator();
		ObjectAnimator animatorY = new ObjectAnimator();
		animatorX = ObjectAnimator.ofFloat(rlDialogView, "translationX", 0f);
		animatorY = ObjectAnimator.ofFloat(rlDialogView, "translationY", ScreenUtil
				.getScreenHeight());
		set.setInterpolator(new EaseElasticOutInterpolator(500.0f));
		set.playTogether(animatorX, animatorY);
		set.start();
		set.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				dismiss(true);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

		});
	}

	/**
	 * Reformats phone input and recomputes whether the SMS and confirm buttons are enabled after
	 * each change.
	 */
	class EditTextWather implements TextWatcher {
		private int viewId;

		public EditTextWather(int viewId) {
			this.viewId = viewId;
		}

		public EditTextWather() {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		@SuppressLint("NewApi")
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			// For phone modes, the text is rebuilt with spaces at indexes 3 and 8 and every other
			// space dropped. For example, typing the fourth digit of "1381" makes the builder
			// reach length 4 ending in '1', so a space is inserted to give "138 1".
			if ((type == MSG_TYPE|| type == REGISTER_TYPE)&& viewId == R.id.editAccount&&s.length() > 3) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < s.length(); i++) {
					if (i == 3 || i == 8 || s.charAt(i) != ' ') {
						sb.append(s.charAt(i));
						if ((sb.length() == 4 || sb.length() == 9)
								&& (sb.charAt(sb.length() - 1) != ' ')) {
							sb.insert(sb.length() - 1, ' ');
						}
					}
				}
				if (!sb.toString().equals(s.toString())) {
					// The cursor goes one past the edit point. It moves one further when an
					// insertion lands on a new space, and back one when a deletion does. setText
					// fires this watcher again, but the text is then already formatted, so the
					// equality check ends that pass.
					int index = start + 1;
					if (sb.charAt(start) == ' ') {
						if (before == 0) {
							index++;
						} else {
							index--;
						}
					} else {
						if (before == 1) {
							index--;
						}
					}
					editAccount.setText(sb.toString());
					editAccount.setSelection(index);
				}
			}

			if (s.length() >=1) {
				// Lights up the SMS button when the captcha field changes, or when the account
				// changes and the captcha row is hidden or already filled.
				if (viewId == R.id.editPicVerifyCode
						|| (viewId == R.id.editAccount&&rlPicCodeView.getVisibility() == View.GONE)
						|| (viewId == R.id.editAccount&& rlPicCodeView.getVisibility() == View.VISIBLE&&!TextUtils.isEmpty(editPicVerifyCode.getText().toString().trim()))) {
					if (type == MSG_TYPE) {
						if (txtMsgCode.getVisibility() == View.VISIBLE) {
							setSmsCodeBtnStyle(txtMsgCode, true, R.drawable.selector_blue_btn_bg);
						}else{
							setSmsCodeBtnStyle(txtMsgVerifyCode, true, R.drawable.selector_blue_btn_bg);
						}
					}else{
						txtMsgVerifyCode.setTextColor(mActivity.getResources().getColor(R.color.main_white));
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							txtMsgVerifyCode.setBackground(mActivity.getResources().getDrawable(R.drawable.selector_red_btn_bg));
						}else{
							txtMsgVerifyCode.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.selector_red_btn_bg));
						}
					}
				}
				// PWD_REG_TYPE enables on any text. Other modes enable only when every field the
				// mode requires is non-empty: the account except for last-account login, the
				// password in the password modes, the captcha if shown, and the SMS code and
				// checked agreement in the phone modes. For example, account login with "a" and
				// "x" and no captcha enables the button. This branch never disables; only an empty
				// field does.
				if (type == PWD_REG_TYPE|| !(TextUtils.isEmpty(editAccount.getText().toString().trim())&&type != LAST_ACCOUNT_TYPE
						|| ((type == IMGO_TYPE|| type == PWD_REG_TYPE|| type == LAST_ACCOUNT_TYPE)&& TextUtils.isEmpty(editPwd.getText().toString().trim())))
						&&!(rlPicCodeView.getVisibility() == View.VISIBLE&& TextUtils.isEmpty(editPicVerifyCode.getText().toString().trim()))
						&&!((type == MSG_TYPE|| type == REGISTER_TYPE)&& TextUtils.isEmpty(editMsgVerifyCode.getText().toString().trim()))
						&&!(type == REGISTER_TYPE&& !ivProtocolSelected.isSelected())) {
					if (type == MSG_TYPE) {
						txtRight.setTextColor(mActivity.getResources().getColor(R.color.blue_normal));
					} else {
						txtRight.setTextColor(mActivity.getResources().getColor(R.color.main_orange));
					}
					txtRight.setEnabled(true);
				}

			} else if (s.length() == 0) {
				// Emptying any field other than the SMS code field greys out and disables the SMS
				// send button; emptying any field disables the confirm button.
				if (viewId != R.id.editMsgVerifyCode) {
					if (type == MSG_TYPE) {
						if (txtMsgCode.getVisibility() == View.VISIBLE) {
							setSmsCodeBtnStyle(txtMsgCode, false, R.drawable.shape_blue_btn_pressed_bg);
						} else {
							setSmsCodeBtnStyle(txtMsgVerifyCode, false, R.drawable.shape_blue_btn_pressed_bg);
						}
					}else{
						txtMsgVerifyCode.setTextColor(mActivity.getResources().getColor(R.color.login_edittxt_hint_color));
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							txtMsgVerifyCode.setBackground(mActivity.getResources()
									.getDrawable(R.drawable.shape_login_pcverifycode_bg));
						}else{
							txtMsgVerifyCode.setBackgroundDrawable(mActivity.getResources()
									.getDrawable(R.drawable.shape_login_pcverifycode_bg));
						}
					}
				}
				if (type == MSG_TYPE) {
					txtRight.setTextColor(mActivity.getResources().getColor(R.color.blue_translucent));
				} else {
					txtRight.setTextColor(mActivity.getResources().getColor(R.color.translucent_orange));
				}
				txtRight.setEnabled(false);
			}
			// In password mode, the clear icon shows only while there is text.
			if (type == PWD_REG_TYPE) {
				editPwd.setClearVisible(s.length() > 0 ? true : false);
			}

		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	}
	
	/**
	 * The first focus with the flag clear attaches the keyboard layout listener to that field's
	 * tree. In PWD_REG_TYPE, the clear icon is shown only while the password field is focused and
	 * non-empty.
	 */
	class EditOnFocusChangeListener implements View.OnFocusChangeListener{

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			LogUtil.d(LoginAlertDialog.class, "hasFocus="+hasFocus+",isAddGlobalLayoutListener="+isAddGlobalLayoutListener);
			if(hasFocus&&!isAddGlobalLayoutListener){
				LogUtil.d(LoginAlertDialog.class, "进来了----hasFocus=");
				addOnGlobalLayoutListener(v);
				isAddGlobalLayoutListener = true;
				
			}
			if (type == PWD_REG_TYPE) {
				if (hasFocus) {
					editPwd.setClearVisible(editPwd.getText().length() > 0? true : false);
				}else{
					editPwd.setClearVisible(false);
				}
			}
			
		}
		
	}

}
