/*
 * A Dialog base class that keeps the Context it was built with and guards show() against
 * displaying over an Activity that is finishing or destroyed.
 */
package com.rallerel.mglive.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import com.rallerel.mglive.widget.R;

public class BaseDialog extends Dialog {

	protected Context mContext;
	
	public BaseDialog(Context context) {		
		this(context, R.style.dialog);
	}
	
	public BaseDialog(Context context, int theme) {		
		super(context, theme);
		mContext = context;
	}

	protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
	}
	
	@Override
	public void show() {
		// Shows when the context is null or not an Activity. For an Activity, it must not be
		// finishing, and on API 17 and up it must also not be destroyed, because isDestroyed only
		// exists from JELLY_BEAN_MR1.
		if (mContext == null || !(mContext instanceof Activity) || 
					(!((Activity) mContext).isFinishing() &&
							(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !((Activity) mContext).isDestroyed()))) {
			super.show();
		}
	}
	
}
