/*
 * Shows an alert dialog with a bottom panel that appears as soon as it is constructed and animates
 * in and out. onStart fades the background in and slides the bottom panel in; dismiss plays the
 * reverse before really closing. Callers fill in the content and the two buttons after
 * construction, while the dialog is already showing. Tapping the background closes it only when
 * the cancelable flag is set, and dismissDialog can post a Handler message once the closing
 * animation has ended.
 */
package com.rallerel.imgo.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.ui.browser.WebActivity;
import com.rallerel.imgo.R;

public class CommonAlertDialog extends Dialog {
    
	private TextView tvContent;
	
	private Button  btnLeft, btnRight;
	
	private Context context;
	
	View dialogBg;
	
	RelativeLayout bottomLayout;
	
	Handler mHandler;
	
	int whatMsg;
	
	/**
	 * False unless set by the third constructor or by setCancelable; only the background tap reads
	 * it.
	 */
	boolean cancelable = false;
	
	public CommonAlertDialog(Context context) {
		super(context, R.style.Client_NoticeDialog);
		this.context = context;
		// show() runs inside each constructor, so onStart and its enter animations fire before the
		// caller's setters; text and buttons set afterwards change the dialog while it is on
		// screen.
		init();
		show();
	}
	
	public CommonAlertDialog(Context context, int theme){
		super(context, theme);
		this.context = context;
		init();
		show();
	}
	
	protected CommonAlertDialog(Context context, boolean cancelAble, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelAble, cancelListener);
		this.context = context;
		this.cancelable = cancelAble;
		init();
		show();
	}
	
	private void init() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_layout);
		dialogBg = findViewById(R.id.dialogBg);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
		tvContent = (TextView) findViewById(R.id.tvContent);
		btnLeft = (Button) findViewById(R.id.btnLeft);
		btnRight = (Button) findViewById(R.id.btnRight);
		findViewById(R.id.dialogBg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelable) {
					dismiss();
				}
			}
		});
		
	}
	
    @Override
    public void dismiss() {
        // The real dismissal waits for the end of the background fade-out; the bottom panel's
        // slide-out runs alongside with no listener, so it does not decide when the dialog closes.
        Animation exitFadeAnimation= AnimationUtils.loadAnimation(context, R.anim.fade_out);
        exitFadeAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				bottomLayout.setVisibility(View.INVISIBLE);
				dialogBg.setVisibility(View.INVISIBLE);
				// A message is sent only when dismissDialog supplied a handler and a non-zero
				// code; the pair stays stored, so a later plain dismiss() sends it again.
				if (null != mHandler && whatMsg != 0) {
					Message msg = new Message();
					msg.what = whatMsg;
					mHandler.sendMessage(msg);
				}
				CommonAlertDialog.super.dismiss();
			}
		});
        dialogBg.startAnimation(exitFadeAnimation);
        Animation exitTransAnimation = AnimationUtils.loadAnimation(context, R.anim.translate_out);
        bottomLayout.startAnimation(exitTransAnimation);
        
    }
    
    /**
     * Stores the handler and code, then runs the normal animated dismiss, so the message goes out
     * just before the dialog is really dismissed.
     */
    public void dismissDialog(Handler handler, int what){
    	mHandler = handler;
    	whatMsg = what;
    	dismiss();
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
        Animation exitFadeAnimation= AnimationUtils.loadAnimation(context, R.anim.fade_in);
        dialogBg.startAnimation(exitFadeAnimation);
        Animation exitTransAnimation = AnimationUtils.loadAnimation(context, R.anim.translate_in);
        bottomLayout.startAnimation(exitTransAnimation);
    }
    
    public void setContent(String content) {
    	tvContent.setText(content);
    }
    
    /** The content with its part from start to end as a link that opens url in the web page. */
    public void setContentHighlight(String content, final String url, int start, int end) {
        SpannableString text = new SpannableString(content);
        // start and end are character indices with end exclusive; e.g. "Read the terms" with 9 and
        // 14 links "terms". Indices outside the text make setSpan throw.
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.startWebActivity(context, url);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(text);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setContent(int content){
    	tvContent.setText(content);
    }
    
    public void setLeftButton(String text, View.OnClickListener listener){
    	btnLeft.setText(text);
    	btnLeft.setOnClickListener(listener);
    }
    
    public void setLeftButton(int textRes, View.OnClickListener listener){
    	btnLeft.setText(textRes);
    	btnLeft.setOnClickListener(listener);
    }
    
    public void setRightButton(String text, View.OnClickListener listener){
    	btnRight.setText(text);
    	btnRight.setOnClickListener(listener);
    }
    
    public void setRightButton(int textRes, View.OnClickListener listener){
    	btnRight.setText(textRes);
    	btnRight.setOnClickListener(listener);
    }
    
    public void setLeftButtonVisible(boolean show){
    	btnLeft.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setRightButtonVisible(boolean show){
    	btnRight.setVisibility(show ? View.VISIBLE : View.GONE);
    }
    
    @Override
    public void setCancelable(boolean flag) {
    	// Dialog's own setCancelable is not called, so this changes only the background-tap rule,
    	// not the Dialog's back-key cancel state.
    	this.cancelable = flag;
    }
    
}
