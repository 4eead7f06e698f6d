/*
 * Base for ordinary screens that registers each instance with the application and measures the
 * display into a screen-type bucket on creation. It also offers shared helpers: toasts and
 * dialogs, an exit prompt, a bottom ad banner, and query-string parameters describing the device.
 * getRSAPBK downloads an RSA public key, trims the response and caches the key in shared
 * preferences.
 */
package com.rallerel.imgo.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.adsmogo.adview.AdsMogoLayout;
import com.rallerel.imgo.sys.CommonConst;
import com.rallerel.imgo.sys.Constants;
import com.rallerel.imgo.sys.ImgoApp;
import com.rallerel.imgo.util.MgqDataHandler;
import com.rallerel.imgo.util.MgqRestClient;
import com.rallerel.imgo.util.TLog;

public abstract class BaseView extends BaseActivity implements CommonConst{
	public static final String TAG = "BaseView";
	
	/** 应用程序上下文句柄*/
	ImgoApp app;
	
	//屏幕宽度
	int sWidth = -1;
	//屏幕高度
	int sHeight = -1;
	//密度
	float sDensity = 1.0F;
	//屏幕类型
	int mScreenType = -1;
	
	// 公钥响应首尾需去掉的字符数
	private int head=27;
	private int end=25;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (ImgoApp) getApplicationContext();
		app.addActivity(this);
		// Called at the end of onCreate, so sWidth, sHeight, sDensity and mScreenType are set for
		// subclass code that runs after super.onCreate.
		getScreen();
	}
	
	
	/**
	 * Shows the AdsMogo banner at the bottom of the page.
	 */
	protected void initMogoBannerAd() {
		// Added over the existing content, full width and pinned to the bottom.
		AdsMogoLayout adsMogoLayout = new AdsMogoLayout(this, Constants.ADSMOGOKEY);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		addContentView(adsMogoLayout, params);
	}

	/**
	 * 获取屏幕参数
	 */
	public void getScreen() {
		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		sWidth = metric.widthPixels;
		sHeight = metric.heightPixels;
		sDensity = metric.density;
		
		// Buckets by pixel width: 600 and up is 9, 480–599 is 8, 320–479 is 7, 1–319 is 6; e.g.
		// 720 gives 9. A width of 0 or less leaves mScreenType at -1.
		if (sWidth > 0) {
			if (sWidth >= 600) {
				mScreenType = 9;
			}else if (sWidth<600&&sWidth >= 480) {
				mScreenType = 8;
			} else if (sWidth >= 320 && sWidth < 480) {
				mScreenType = 7;
			} else if (sWidth < 320 && sWidth > 0) {
				mScreenType = 6;
			}
		}
		TLog.d(TAG,"sWidth="+sWidth+" sHeight="+sHeight+" sDensity="+sDensity+" mScreenType="+mScreenType);
	}
	
	@Override
	protected void showDialog(String title,String message){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setPositiveButton(getString(R.string.common_btn_ok), new DialogInterface.OnClickListener() {   
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {     		  
				// Unlike the tab base, confirming dismisses progressDialog and keeps the activity
				// open.
				progressDialog.dismiss();
			}   
		});
		dialog.show();		
	}
	
	/**
	 * Empty here; subclasses can override it.
	 */
	public void bindControls(){
		
	}
	
	/**
	 * Empty here; subclasses can override it.
	 */
	public void getData(int operation){
		
	}
	
	public String getStringLocal(int res) {
		 return this.getResources().getString(res);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

	/**
	 * 弹框提示
	 * @param mes
	 */
	@Override
	public void showToast(String mes) {
		Toast.makeText(getApplicationContext(), mes, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 退出确认对话框
	 */
	public void showExitDialog() {
		SharedPreferences logoPref = getSharedPreferences("LOGOEGG", Context.MODE_PRIVATE);
		// A missing or blank stored name falls back to the default greeting prefix.
		String name = logoPref.getString("LOGOEGGNAME","亲");
		if(name == null || name.trim().equals("")){
			name = "亲";
		}
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getString(R.string.app_name));
		dialog.setMessage(name+","+getString(R.string.dialog_exit));
		dialog.setPositiveButton(getString(R.string.dialog_exit_ok), new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int whichButton) {
	            try{
	            	// If app.exit throws, the process is ended directly with System.exit(0).
	            	app.exit();
		        }catch(Exception ex){
		        	System.exit(0);
		        }
	        }
	    });
		dialog.setNegativeButton(getString(R.string.dialog_exit_cancel), new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int whichButton) {
	          dialog.dismiss();
	        }
	    });
	    dialog.show();
	}
	

	public void getRSAPBK(){
		
		MgqRestClient.get("https://m.videoapp.example/json/phone/GetRSAPublicKey.aspx", null, new MgqDataHandler(this, false, false){

			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				
				try {
					if (response != null) {
						
						// Drops head (27) leading and end (25) trailing characters, e.g. a
						// 100-character response leaves a 48-character key; a response shorter
						// than 52 characters throws and is only printed by the catch below.
						String s=response.substring(head);
						String key=s.substring(0,s.length()-end);
						key=key.replaceAll("\n","").trim();
						
						// Stored under RSAPBK in the USERDATA preferences for later reads.
						SharedPreferences.Editor sharedata = getSharedPreferences("USERDATA", Context.MODE_PRIVATE).edit();  
						sharedata.putString("RSAPBK", key);
						sharedata.commit();
									
					} else {
						showDialog(getString(R.string.common_remind),getString(R.string.error_neterror_retry));
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
			
		}, this);
	}
	public String getOSAndMenufacturer() {
		// Builds "&os=1&PhoneType=" plus the URL-encoded manufacturer; the leading '&' lets
		// callers append it to an existing query string.
		StringBuffer buf = new StringBuffer();
		buf.append("&");
		buf.append("os=").append(1);
		buf.append("&");
		buf.append("PhoneType=").append(Uri.encode(Build.MANUFACTURER));
		return buf.toString();
	}
	
	public int getsWidth() {
		return sWidth;
	}

	public void setsWidth(int sWidth) {
		this.sWidth = sWidth;
	}

	public int getsHeight() {
		return sHeight;
	}

	public void setsHeight(int sHeight) {
		this.sHeight = sHeight;
	}

	public float getsDensity() {
		return sDensity;
	}

	public void setsDensity(float sDensity) {
		this.sDensity = sDensity;
	}
	
}
