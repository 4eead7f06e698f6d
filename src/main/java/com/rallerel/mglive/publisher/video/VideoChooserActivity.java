/*
 * Lets the user pick a video from a grid and hands its path back to the calling activity. While
 * this screen is open, PicManager's shared mode is set to 3, and onDestroy sets it back to 1. A
 * tapped item must pass a duration and size check before finishWithVideo returns RESULT_OK with
 * the path. The back and cancel buttons both go through onBackPressed, which reports
 * RESULT_CANCELED.
 */
package com.rallerel.mglive.publisher.video;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.cyvenor.live.tools.common.ui.BaseActivity;
import com.rallerel.mglive.publisher.PublisherRes;
import com.rallerel.mglive.publisher.pic.PicManager;
import com.rallerel.mglive.widget.toast.ToastUtil;

public class VideoChooserActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	private GridView gridView;
	private VideoAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(PublisherRes.LayoutRes.publisher_videochooser);
		PicManager.getInstance().setMode(3);
		initViews();
	}
	
	private void initViews(){
		gridView = (GridView) findViewById(PublisherRes.IdRes.publisher_videochooser_gridview);
		adapter = new VideoAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);		
		((Button) findViewById(PublisherRes.IdRes.btn_cancel)).setOnClickListener(this);
		
		Button btnBack = (Button) findViewById(PublisherRes.IdRes.btn_back);
		btnBack.setOnClickListener(this);
		//给左边返回按钮设置图标
		Resources res = getResources();    
		Drawable back = res.getDrawable(PublisherRes.DrawableRes.back);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so the icon first
		// gets a fixed 70 by 70 pixel box.
		back.setBounds(0, 0, 70, 70);        
		btnBack.setCompoundDrawables(back, null, null, null);
		
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == PublisherRes.IdRes.btn_back){
			onBackPressed();
			
		}else if(id == PublisherRes.IdRes.btn_cancel){
			onBackPressed();
			
		}
		
	}
	
	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed finishes the activity, so the caller gets
		// RESULT_CANCELED from either button and from the system back key.
		setResult(RESULT_CANCELED);	
		super.onBackPressed();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		PicManager.getInstance().setMode(1);
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		VideoData.VideoItem item = (VideoData.VideoItem) adapter.getItem(position);
		// Duration is in milliseconds: 7999 is refused with a toast and 8000 passes.
		if(item.duration < 8000){  //小于8秒
			ToastUtil.show(this, "不支持小于8秒的文件", 0);
			return;
		}
		
		// The limits are 300000 ms and 524288000 bytes. A value equal to a limit still passes;
		// only larger values are refused.
		if(item.duration > 5 * 60 * 1000 || item.size > 500 * 1024 * 1024){  //大于5分钟或500M
			ToastUtil.show(this, "不支持大于500M或者5分钟的文件", 0);
			return;
		}
		finishWithVideo(item);
		
	}
	
	public void finishWithVideo(VideoData.VideoItem item) {
		Intent i = new Intent();
		i.putExtra("path", item.path);
		setResult(RESULT_OK, i);
		finish();
	}
	
	
}
