/*
 * Delivers messages to a DownloadCachedFragment through a weak reference, so a queued message does
 * not keep the fragment alive. A message with what 100 calls refreshDownloadList if the fragment
 * still exists.
 */
package com.rallerel.imgo.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class FragmentHandler extends Handler {
	
	private WeakReference<DownloadCachedFragment> fragmentRef;
	
	public FragmentHandler(DownloadCachedFragment fragment) {
		fragmentRef = new WeakReference<DownloadCachedFragment>(fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		DownloadCachedFragment fragment = fragmentRef.get();
		switch (msg.what) {
		// 对于重新加载列表的信息进行处理
		case 100:
			 if (fragment != null) {
				 fragment.refreshDownloadList();
			 }
			break;

		default:
			break;
		}
	}
	
}
