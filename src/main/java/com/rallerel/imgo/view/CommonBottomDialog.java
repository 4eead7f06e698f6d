/*
 * A dialog anchored at the bottom with up to three text buttons and a cancel button, built by init
 * and shown straight from each constructor. Each time it starts, onStart plays one pair of
 * animations on the background view and the button panel. Every close, whether from cancel, a
 * background tap or dismissDialog, goes through the overridden dismiss. That override plays a
 * second pair of animations and closes the window only when the background animation ends.
 * dismissDialog first stores a handler and code so that a Message goes out just before the close.
 */
package com.rallerel.imgo.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;

public class CommonBottomDialog extends Dialog {
	/**
	 * The message code sent to mHandler when the dialog closes; 0 means no message is sent, even
	 * when a handler is set.
	 */
	int whatMsg;
	RelativeLayout rlDialogBg;
    View viewBg; 
	private TextView txtFisrtBtn,txtSecondBtn,txtThirdBtn;
	private TextView txtEditCancel;
	/**
	 * Set only by dismissDialog, and it stays set for any later dismiss.
	 */
	Handler mHandler;
	private Context mContext;
	public CommonBottomDialog(Context context) {
		// init and show run inside the constructor, so the dialog is on screen as soon as it
		// exists.
		super(context,2131099671);
		this.mContext=context;
		init();
		show();
	}
	
	public CommonBottomDialog(Context context, int theme) {
		super(context, theme);
		this.mContext=context;
		init();
		show();
	}
	private void init(){
        // Android requires window features to be requested before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(2130903096);
		txtFisrtBtn=(TextView)findViewById(R.id.common_bottom_dialog_txt_1);
		txtSecondBtn=(TextView)findViewById(R.id.common_bottom_dialog_txt_2);
		txtThirdBtn=(TextView)findViewById(R.id.common_bottom_dialog_txt_3);
		viewBg=(View)findViewById(R.id.common_bottom_dialog_bg);
		rlDialogBg=(RelativeLayout)findViewById(R.id.common_bottom_dialog_rl);
		txtEditCancel=(TextView)findViewById(R.id.common_bottom_dialog_txt_cancel);
		// The cancel button and the background both call the overridden dismiss, so the exit
		// animations always play.
		txtEditCancel.setOnClickListener(new  View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		viewBg.setOnClickListener(new  View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	@Override
	public void dismiss() {
		 // Only the background animation's end triggers the real close; the panel animation starts
		 // alongside it but is not waited for.
		 Animation anim=AnimationUtils.loadAnimation(mContext, 2130968584);
		 
			   anim.setAnimationListener(new Animation.AnimationListener() {
				    @Override
				    public void onAnimationStart(Animation animation) {
				    }

				    @Override
				    public void onAnimationRepeat(Animation animation) {
				    }

				    @Override
				    public void onAnimationEnd(Animation animation) {
						 viewBg.setVisibility(View.INVISIBLE);
						 rlDialogBg.setVisibility(View.INVISIBLE);
						 // For example, dismissDialog(3, h) sends what=3 to h; a plain dismiss
						 // with no stored handler sends nothing.
						 if(mHandler!=null&&whatMsg!=0){
							 Message msg=new Message();
							 msg.what=whatMsg;
							 mHandler.sendMessage(msg);
						 }
						// The outer super is required: calling dismiss() here would reach the
						// override again and restart the animation instead of closing.
						CommonBottomDialog.super.dismiss();
				    }
			   });
			   viewBg.startAnimation(anim);
			   Animation anim2=AnimationUtils.loadAnimation(mContext, 2130968603);
			   rlDialogBg.startAnimation(anim2);
	}
	public void dismissDialog(int what,Handler handler){
		this.mHandler=handler;
		this.whatMsg=what;
		dismiss();
	}
	@Override
	protected void onStart(){
		super.onStart();
		Animation anim=AnimationUtils.loadAnimation(mContext, 2130968583);
		viewBg.startAnimation(anim);
		Animation anim2=AnimationUtils.loadAnimation(mContext, 2130968602);
		rlDialogBg.startAnimation(anim2);
	}
	
	/**
	 * Height is in pixels, and the button container's parent must be a RelativeLayout, or the cast
	 * throws.
	 */
	public void setBtnViewHeight(int height){
		LinearLayout ll=(LinearLayout)findViewById(R.id.common_bottom_dialog_ll_btns);
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) ll.getLayoutParams();
		params.height=height;
		ll.setLayoutParams(params);
	}
	
	public void setFirstButton(int strId,View.OnClickListener listener){
		txtFisrtBtn.setText(strId);
		txtFisrtBtn.setOnClickListener(listener);
	}
	/**
	 * Collapses to one button: swaps the first button's background and hides both dividers and the
	 * other two buttons.
	 */
	public  void setFistBtnBg(){
		txtFisrtBtn.setBackgroundResource(2130837946);
		View view= findViewById(R.id.common_bottom_dialog_view_line_2);
		view.setVisibility(View.GONE);
		View view2= findViewById(R.id.common_bottom_dialog_view_line_1);
		view2.setVisibility(View.GONE);
		txtSecondBtn.setVisibility(View.GONE);
		txtThirdBtn.setVisibility(View.GONE);
	}
	
	public void setSecondBtnUnvisible(){
		txtSecondBtn.setVisibility(View.GONE);
		View view= findViewById(R.id.common_bottom_dialog_view_line_1);
		view.setVisibility(View.GONE);
	}
	
	public void setSecondButton(int strId,View.OnClickListener listener){
		txtSecondBtn.setText(strId);
		txtSecondBtn.setOnClickListener(listener);
	
	}
	public void setThirdButton(int strId,View.OnClickListener listener){
		txtThirdBtn.setText(strId);
		txtThirdBtn.setOnClickListener(listener);
	
	}
	
}
