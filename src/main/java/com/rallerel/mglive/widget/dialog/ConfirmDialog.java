/*
 * A confirmation AlertDialog whose title and button texts come from its constructors, either as
 * resource IDs resolved at construction or as plain strings. The views are built in onCreate
 * through init, which applies the stored texts and colors. For that reason setTextColor only takes
 * effect if called before the dialog is first created, while setmTitle and setConfirmButtonText
 * also update views that already exist. Clicks on both buttons go through InnerClickListener to
 * the ClickListenerInterface given by setClicklistener.
 */
package com.rallerel.mglive.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvenor.live.tools.toolkit.utils.ScreenUtils;
import com.rallerel.mglive.widget.R;

public class ConfirmDialog extends AlertDialog {

	private String mTitle;
	private String mConfirmButtonText;

	private String mCacelButtonText;
	/**
	 * init passes these to Color.parseColor, so they must be strings it accepts, such as
	 * "#RRGGBB". Null or empty keeps the layout's color.
	 */
	String mConfirmColor = null; // 确定文字颜色
	String mTvCancelColor = null; // 取消文字颜色
	private TextView mTvmTitle, mTvConfirm, mTvCancel;
	private Context mContext;
	private ClickListenerInterface mClickListenerInterface;

	/**
	 * Must be set before either button is tapped, because InnerClickListener calls it directly.
	 */
	public interface ClickListenerInterface {
		public void doConfirm();
		public void doCancel();
	}

	/**
	 * 弹窗样式参数说明
	 * 
	 * @param context
	 * @param titleId
	 *            标题 ID
	 * @param confirm
	 *            ID 确定按钮ID
	 */
	public ConfirmDialog(Context context, int titleId, int confirm) {
		// The cancel text stays null, so init hides the cancel button.
		super(context, R.style.DialogStyle);
		mContext = context;
		mTitle = mContext.getString(titleId);
		mConfirmButtonText = mContext.getString(confirm);
	}

	/**
	 * 弹窗样式参数说明
	 * 
	 * @param context
	 * @param titleId
	 *            标题 ID
	 * @param confirm
	 *            确定按钮
	 * @param cancel
	 *            取消按钮
	 */
	public ConfirmDialog(Context context, int titleId, int confirm, int cancel) {
		super(context, R.style.DialogStyle);
		mContext = context;
		mTitle = mContext.getString(titleId);
		mConfirmButtonText = mContext.getString(confirm);
		mCacelButtonText = mContext.getString(cancel);
	}

	/**
	 * 弹窗样式参数说明
	 * 
	 * @param context
	 * @param title
	 *            标题
	 * @param confirm
	 *            确定按钮
	 */
	public ConfirmDialog(Context context, String title, String confirm) {
		super(context, R.style.DialogStyle);
		mContext = context;
		mTitle = title;
		mConfirmButtonText = confirm;
	}

	/**
	 * 弹窗样式参数说明
	 * 
	 * @param context
	 * @param title
	 *            标题
	 * @param confirm
	 *            确定按钮
	 * @param cancel
	 *            取消按钮
	 */
	public ConfirmDialog(Context context, String title, String confirm,
			String cancel) {
		super(context, R.style.DialogStyle);
		mContext = context;
		mTitle = title;
		mConfirmButtonText = confirm;
		mCacelButtonText = cancel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	public void init() {
		setContentView(R.layout.confirm_dialog);
		mTvmTitle = (TextView) findViewById(R.id.title);
		mTvConfirm = (TextView) findViewById(R.id.confirm);
		mTvCancel = (TextView) findViewById(R.id.cancel);
		mTvmTitle.setText(mTitle);
		mTvConfirm.setText(mConfirmButtonText);

		// Null or empty cancel text removes the cancel button with GONE, leaving only the confirm
		// button.
		if (TextUtils.isEmpty(mCacelButtonText)) {
			mTvCancel.setVisibility(View.GONE);
		} else {
			mTvCancel.setText(mCacelButtonText);
			mTvCancel.setVisibility(View.VISIBLE);
		}

		mTvConfirm.setOnClickListener(new InnerClickListener());
		mTvCancel.setOnClickListener(new InnerClickListener());

		// The window attributes are changed after setContentView, so the 260 dp width replaces the
		// style's default width.
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		p.width = ScreenUtils.dip2px(getContext(), 260); // 宽度
		dialogWindow.setAttributes(p);

		if (!TextUtils.isEmpty(mConfirmColor)) {
			mTvConfirm.setTextColor(ColorStateList.valueOf(Color
					.parseColor(mConfirmColor)));
		}
		if (!TextUtils.isEmpty(mTvCancelColor)) {
			mTvCancel.setTextColor(ColorStateList.valueOf(Color
					.parseColor(mTvCancelColor)));
		}
	}
	/**
	 * These values are only stored. init reads them once, so calling this after the dialog is
	 * created changes nothing on screen.
	 */
	public void  setTextColor(String mConfirmColor, String mTvCancelColor){
		this.mConfirmColor = mConfirmColor;
		this.mTvCancelColor = mTvCancelColor;
	}
	public void setClicklistener(ClickListenerInterface mClickListenerInterface){
		this.mClickListenerInterface = mClickListenerInterface;
	}
	/**
	 * Keeps the text for a later init and, if the views already exist, updates the title view
	 * immediately.
	 */
	public void setmTitle(String msg) {
		this.mTitle = msg;
		if (null != this.mTvmTitle) {
			mTvmTitle.setText(msg);
		}
	}

	public void setConfirmButtonText(String confirm) {
		this.mConfirmButtonText = confirm;
		if (null != this.mTvConfirm) {
			mTvConfirm.setText(confirm);
		}		
	}
	
	private class InnerClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// One listener class serves both buttons by checking the view ID. Neither branch
			// dismisses the dialog, so the callback must do that if it is needed.
			if (id == R.id.confirm) {
				mClickListenerInterface.doConfirm();
			} else if (id == R.id.cancel) {
				mClickListenerInterface.doCancel();
			}
		}		
	}
}
