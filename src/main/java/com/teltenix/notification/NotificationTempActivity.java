/*
 * Opens briefly to handle a notification click and then finishes. It reads the click URL from the
 * launching intent and sends the report URLs through AdReporter. It then opens http or https URLs
 * in a fixed external web activity, or other URLs through ACTION_VIEW. Afterwards it broadcasts a
 * feedback intent with status click, or with status error when no activity can view the URL. Any
 * exception during handling is swallowed, so finish() still runs.
 */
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
		// This activity sets no content view and finishes whether handling succeeded or not, so it
		// never stays on screen.
		finish();
	}
	/**
	 * 处理点击intent，并且发送反馈广播
	 */
	private void handleClickIntent(){
		Intent intent=getIntent();
		String clickUrl= intent.getStringExtra("notification_click_url");
		// A missing or empty click URL stops here, before any report or feedback is sent.
		if(clickUrl==null||TextUtils.isEmpty(clickUrl)){
			return;
		}
		reportClickUrls(intent);
		if(clickUrl.startsWith("http://")||clickUrl.startsWith("https://")) {
			Intent webIntent = new Intent();
			webIntent.setComponent(new ComponentName("com.rallerel.imgo.activity", "com.cyvenor.auth.AuthActivity"));
			webIntent.setData(Uri.parse("action=web&auth_key=YOUR_SECRET_KEY"));
			webIntent.putExtra("extra_url", clickUrl);
			startActivity(webIntent);
			sendFeedbackBroadcast(intent, false);
		}else{
			Intent viewIntent =new Intent();
			viewIntent.setAction(Intent.ACTION_VIEW);
			viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			viewIntent.setData(Uri.parse(clickUrl));

			// Querying for a matching activity first means startActivity only runs when something
			// can handle the URI, and the error feedback covers the case where nothing can.
			final List<ResolveInfo> resolveInfo = getPackageManager().queryIntentActivities(viewIntent, 0);
			if(resolveInfo!=null && resolveInfo.size()>0){
				if(resolveInfo.iterator().next()!=null){
					startActivity(viewIntent);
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
			// The feedback goes to the action named by the feedbackAction extra and carries over
			// the taskid, messageid and adid extras from the launching intent.
			Intent feedbackIntent = new Intent(intent.getStringExtra("feedbackAction"));
			feedbackIntent.putExtra("action", "feedback");
			feedbackIntent.putExtra("taskid", intent.getStringExtra("taskid"));
			feedbackIntent.putExtra("messageid", intent.getStringExtra("messageid"));
			feedbackIntent.putExtra("adid", intent.getStringExtra("adid"));
			if(ifIgnoreDeepLink){
				feedbackIntent.putExtra("status", "error");
			}else {
				feedbackIntent.putExtra("status", "click");
			}
			sendBroadcast(feedbackIntent);
		}catch (Exception e){}
	}

	/**
	 * 上报通知栏点击事件
	 */
	private void reportClickUrls(Intent intent){
		String url1 = intent.getStringExtra("notification_click_report_url1");
		String url2 = intent.getStringExtra("notification_click_report_url2");
		// Only non-empty report URLs are collected; when both are absent, an empty list is still
		// passed to sendUrls.
		List<String> urls = new ArrayList<>();
		if (url1 != null && !TextUtils.isEmpty(url1)){
			urls.add(url1);
		}
		if (url2 != null && !TextUtils.isEmpty(url2)){
			urls.add(url2);
		}
		AdReporter reportManager = AdNetManager.getInstance().getAdReporter();
		// Reporting is skipped when AdNetManager returns no reporter.
		if (reportManager != null)
			reportManager.sendUrls(urls);
	}
}
