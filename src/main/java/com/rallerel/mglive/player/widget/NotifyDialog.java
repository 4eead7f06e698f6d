/*
 * Wraps an AlertDialog showing a confirm and cancel layout, reporting the choice to an
 * OnButtonClickListener and passing the video path given to show() back on confirm.
 */
package com.rallerel.mglive.player.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.rallerel.mglive.sdk.R;

public class NotifyDialog {
	
	private Dialog mDialog;
	private View mView;
	private Context mContext;
	private OnButtonClickListener mListener;
	
	public NotifyDialog(Context context) {
		setView(context);
	}
	
	private void setView(Context context){
		if (context==null) {
			context = mContext;
		}
		mDialog = new AlertDialog.Builder(context).create();
		mContext = context;
	}
	
	public boolean isShowing(){
		return mDialog.isShowing();
	}
	
	public void show(){
	    show(null);
	}

	/**
	 * Each call inflates a fresh layout, so the click handlers capture this call's videoPath; the
	 * layout becomes the content only after the dialog is shown.
	 */
	public void show(final String videoPath){
		if (mDialog!=null) {
			mDialog.show();
			mView = LayoutInflater.from(mContext).inflate(R.layout.notify_dailog_view, null);
			mView.findViewById(R.id.btn_notify_dialog_sure).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Confirm notifies the listener before dismissing, while cancel dismisses
					// first.
					if (mListener!=null) {
						mListener.onSure(videoPath);
					}
					mDialog.dismiss();
				}
			});
			mView.findViewById(R.id.btn_notify_dialog_cancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialog.dismiss();
					if (mListener!=null) {
						mListener.onCancel();
					}
				}
			});
			mDialog.setContentView(mView);
		}
	}
	
	public void dismiss(){
		if (mDialog!=null) { 
			mDialog.dismiss();
		}
	}
	
	public void setOnButtonClickListener(OnButtonClickListener listener){
		mListener = listener;
	}
	
	public interface OnButtonClickListener{
        void onSure(String videoPath);
        void onCancel();
	}

}
