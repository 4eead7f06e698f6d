/*
 * Shows a dialog with a user's nickname, avatar and a button counting down from 5 seconds. The
 * countdown starts when onCreate builds the content: a handler message each second calls
 * handlerMsg, which updates the button label and, at zero, calls the IDlgCloseCall callback.
 * Tapping the button calls the same callback early, and close() stops further ticks.
 */
package com.rallerel.mglive.player.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvenor.live.tools.imageload.transform.GlideRoundTransform;
import com.cyvenor.live.tools.toolkit.thread.BaseInnerHandler;
import com.cyvenor.live.tools.report.DataBridgeProxy;
import com.rallerel.mglive.sdk.R;
import com.cyvenor.live.tools.utils.StringUtil;
import com.rallerel.mglive.widget.dialog.BaseDialog;

public class LiveRemindDialog extends BaseDialog{
	
	private Context mContext;
	private String mUid;
	private String mNickName;
	private String mImageUrl;
	private TextView mTitleText;
	private TextView mNameText;
	private TextView mBuText;
	private ImageView mHeadView;
	private View.OnClickListener mClickListener;
	/**
	 * handlerMsg decrements before showing, so the label reads 4, 3, 2, 1 and the callback fires
	 * on the fifth tick, about 5 s after init.
	 */
	private int mCurCount = 5;
	private final Handler mHandler = new InnerHandler(this);
	private IDlgCloseCall mCallBack ;
	
	public LiveRemindDialog(Context context,String uid,String name,String imageUrl,IDlgCloseCall call) {
		super(context, R.style.dialog);
		mContext = context;
		mUid = uid;
		mNickName = name;
		mImageUrl = imageUrl;
		mCallBack = call;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Applies the locale from DataBridgeProxy before super.onCreate and the inflation in init,
		// so text resources resolve in that locale; any Exception or Error here is logged and
		// ignored.
		try {
			Resources xResources = getContext().getResources();
			DisplayMetrics dm = xResources.getDisplayMetrics();
			Configuration config = xResources.getConfiguration();
			config.locale = DataBridgeProxy.getInstance().getCurrentLocale();
			xResources.updateConfiguration(config, dm);
		} catch (Exception e) {
			e.printStackTrace();
		}catch (Error e){
			e.printStackTrace();
		}
		super.onCreate(savedInstanceState);
		// Without an Activity context the window is given the system-alert type so it can still be
		// shown.
		if (!(mContext instanceof Activity)) {
			getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		init();
	}
	
	@Override
	public void show()
	{
		// Without a uid and nickname the dialog is dismissed instead of shown.
		if (StringUtil.isNullorEmpty(mUid) ||  StringUtil.isNullorEmpty(mNickName)) {
			dismiss();
			return ;
		}
		super.show();
	}
	
	
	public void init(){
		setContentView(R.layout.dialog_live_message);
		mTitleText = (TextView) findViewById(R.id.live_message_title);
		mNameText = (TextView) findViewById(R.id.live_message_name);
		mBuText = (TextView) findViewById(R.id.live_message_bu);
		mHeadView = (ImageView) findViewById(R.id.live_message_head);
		mNameText.setText(mNickName);
		Glide.with(mContext).load(mImageUrl)
				.placeholder(R.drawable.default_icon)
				.error(R.drawable.default__img_11)
				.transform(new GlideRoundTransform(getContext(), R.dimen.height_70dp))
				.into(mHeadView);
		mBuText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCallBack != null) {
					mCallBack.closdCall();
				}
			}
		});
		Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.dialog_window_anim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT ;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT ;
        dialogWindow.setAttributes(lp);
        mHandler.sendEmptyMessageDelayed(1, 1000);
	}
	/**
	 * Only cancels pending ticks so the countdown callback cannot fire; it does not dismiss the
	 * dialog.
	 */
	public void close() {
		if(mHandler != null){
			mHandler.removeMessages(1);
		}
	}
	public interface  IDlgCloseCall{
        void closdCall();
    }

	private void handlerMsg() {
		mCurCount --;
		if(mCurCount > 0){
			mBuText.setText("进入直播(" + mCurCount + "s)");
			mHandler.sendEmptyMessageDelayed(1,1000);
		}else{
			if (mCallBack != null) {
				mCallBack.closdCall();
			}
		}
	}
	private static class InnerHandler extends BaseInnerHandler<LiveRemindDialog> {
		public InnerHandler(LiveRemindDialog liveRemindDialog) {
			super(liveRemindDialog);
		}

		@Override
		public void handleMessage(Message msg) {
			// Any message reaching this handler counts down one step if the dialog is still
			// available.
			LiveRemindDialog icon = getTarget();
			if(icon != null){
				icon.handlerMsg();
			}
		}
	}
}
