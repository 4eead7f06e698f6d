package com.teltenix.notification;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.teltenix.net.AdNetManager;
import com.teltenix.reporter.core.AdReporter;

import java.util.ArrayList;
import java.util.List;

public class NotificationTempActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			handleClickIntent();
		} catch (Exception e) {
		}
		finish();
	}
	/**
	 * 处理点击intent，并且发送反馈广播
	 */
	private void handleClickIntent(){
		Intent intent=getIntent();
		String clickuURL= intent.getStringExtra("notification_click_url");
		if(clickuURL==null||TextUtils.isEmpty(clickuURL)){
			return;
		}
		reportClickUrls(intent);
		if(clickuURL.startsWith("http://")||clickuURL.startsWith("https://")) {
			Intent intent1 = new Intent();
			intent1.setComponent(new ComponentName("com.rallerel.imgo.activity", "com.cyvenor.auth.AuthActivity"));
			intent1.setData(Uri.parse("action=web"));
			intent1.putExtra("extra_url", clickuURL);
			startActivity(intent1);
			sendFeedbackBroadcast(intent, false);
		}else{
			Intent intent1 =new Intent();
			intent1.setAction(Intent.ACTION_VIEW);
			intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent1.setData(Uri.parse(clickuURL));

			final List<ResolveInfo> resolveInfo = getPackageManager().queryIntentActivities(intent1, 0);
			if(resolveInfo!=null && resolveInfo.size()>0){
				if(resolveInfo.iterator().next()!=null){
					startActivity(intent1);
					sendFeedbackBroadcast(intent, false);
				}
			}else{//当没有网页或者应用商店打开时
				sendFeedbackBroadcast(intent, true);
			}
		}
	}
	/**
	 * 发送异步通报，
	 * @param ifIgnoreDeepLink 是否是由于跳转深度链接出错。
	 */
	private void sendFeedbackBroadcast(Intent intent,boolean ifIgnoreDeepLink){
		try {
			Intent intent2 = new Intent(intent.getStringExtra("feedbackAction"));
			intent2.putExtra("action", "feedback");
			intent2.putExtra("taskid", intent.getStringExtra("taskid"));
			intent2.putExtra("messageid", intent.getStringExtra("messageid"));
			intent2.putExtra("adid", intent.getStringExtra("adid"));
			if(ifIgnoreDeepLink){
				intent2.putExtra("status", "error");
			}else {
				intent2.putExtra("status", "click");
			}
			sendBroadcast(intent2);
		}catch (Exception e){}
	}

	/**
	 * 上报通知栏点击事件
	 */
	private void reportClickUrls(Intent mIntent){
		String url1 = mIntent.getStringExtra("notification_click_report_url1");
		String url2 = mIntent.getStringExtra("notification_click_report_url2");
		List<String> urls = new ArrayList<>();
		if (url1 != null && !TextUtils.isEmpty(url1)){
			urls.add(url1);
		}
		if (url2 != null && !TextUtils.isEmpty(url2)){
			urls.add(url2);
		}
		AdReporter reportManager = AdNetManager.getInstance().getAdReporter();
		if (reportManager != null)
			reportManager.sendUrls(urls);
	}
}
