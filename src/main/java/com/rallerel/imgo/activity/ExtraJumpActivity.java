/*
 * Shows a web page in a WebView with two buttons: one closes this screen and the other opens
 * WelcomeActivity. onCreate looks up the views, configures the WebView, and starts loading the
 * page. It then attaches the button handlers and the WebViewClient. Script on the page can call
 * the JsEvent methods to start playback or open other screens.
 */
package com.rallerel.imgo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.rallerel.imgo.player.PlayUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * mgo+
 */
public class ExtraJumpActivity extends BaseActivity {
	
	private Button btnOpenMgq;
	private Button btnOpenMgoTV;
	private WebView wv_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobclickAgent.setDebugMode(false);
		this.setContentView(R.layout.extra_jump);
		btnOpenMgq = (Button) this.findViewById(R.id.open_mgq);
		btnOpenMgoTV= (Button) this.findViewById(R.id.open_imgotv);
		wv_content = (WebView) this.findViewById(R.id.wv_extra);
		// Runs before loadUrl so the encoding, script support and bridge are in place when the
		// page loads.
		initView();
		wv_content.loadUrl("https://m.imgo.tv/json/phone/InnerPage/mgq/index.aspx");
		processLogical();
		
	}
	
	@SuppressWarnings("deprecation")
	private void initView(){
		wv_content.getSettings().setDefaultTextEncodingName("UTF-8");
		wv_content.getSettings().setJavaScriptEnabled(true);
		// Below API 17 a page could reach any public method of the bridge by reflection.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			wv_content.addJavascriptInterface(new JsEvent(), "ImgoJSInterface");
		}
		wv_content.clearView();
	}
	
	/**
	 * 处理页面逻辑
	 */
	private void processLogical(){
		
		btnOpenMgq.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		btnOpenMgoTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ExtraJumpActivity.this, WelcomeActivity.class);
		        startActivity(intent);
			}
		});
		
		wv_content.setWebViewClient(new WebViewClient(){  

			@Override  
		    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		        // A load error shows a modal dialog that only its button can close; the default
		        // error handling still runs afterwards.
		        new AlertDialog.Builder(ExtraJumpActivity.this)
	            .setTitle("提示")
	            .setMessage("服务器未响应！")
	            .setCancelable(false)
	            .setPositiveButton("确定",new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            	dialog.dismiss();
	            	}
	            }).show();
		        super.onReceivedError(view, errorCode, description, failingUrl);
		    }  
		   
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		   
			@Override  
			public void onPageFinished(WebView view, String url) {
				// Closes the base class's progress dialog each time a page finishes loading.
				progressDialog.dismiss();
				super.onPageFinished(view, url);
			}  
		});  
	}
	
	/**
	 * Bridge object handed to the page as ImgoJSInterface. Its methods start activities and
	 * playback from strings the page supplies.
	 */
	final class JsEvent {

        /**
         * Plays only when both arguments are present and the type is live or vod. Anything else is
         * ignored.
         */
        public void jsPlayVideo(String play_url, String videoType) {
            if (play_url != null && videoType != null) {
                // 点击浮动播放按钮
                if (videoType.equals("live") 
                		|| videoType.equals("vod")) {
                    PlayUtil.playVideo(play_url, ExtraJumpActivity.this, 
                              videoType, null, null);
                }
            }
        }
        
        /**
         * The message argument is not used; every call opens WelcomeActivity.
         */
        public void jsLinkClicked(final String msg) {
        	Intent it = new Intent(ExtraJumpActivity.this, WelcomeActivity.class);
            startActivity(it);
        }
        
        /**
         * Routes on noticeType: special opens SpecialActivity, part opens a detail screen, video
         * starts playback, and any other value does nothing. Ids go through Integer.parseInt, so a
         * non-numeric id throws NumberFormatException and no screen opens.
         */
        public void jsTextClicked(final String noticeType,
				final String playUrl,final String fstlvlId,final String typeId,final String vSpecialId){
			if("special".equals(noticeType)){
				Intent intent = new Intent(ExtraJumpActivity.this, SpecialActivity.class);
				intent.putExtra("subjectId", Integer.parseInt(vSpecialId));
				startActivity(intent);
			}else if("part".equals(noticeType)){
				Intent it = null;
				int fstId =  Integer.parseInt(fstlvlId);
				// First-level ids 16 and 17 go to PartDetailActivity; every other id goes to
				// SeriesDetailActivity.
				if(fstId == 16 || fstId == 17){
					it = new Intent(ExtraJumpActivity.this, PartDetailActivity.class);
				}else{
					it = new Intent(ExtraJumpActivity.this, SeriesDetailActivity.class);
				}
				it.putExtra("FstlvlId", fstId);
				it.putExtra("TypeId", Integer.parseInt(typeId));
				startActivity(it);
			}else if("video".equals(noticeType)){
				String picurl ="";
				String cont="";
				// The prefix test trims, but the untrimmed string is what gets played. An absolute
				// URL containing .m3u8 plays as live, and other absolute URLs play as vodok. A
				// relative path such as a/b.mp4 is appended to the fixed base and played as vod.
				if(playUrl.trim().startsWith("http://") || playUrl.trim().startsWith("https://")){
					if(playUrl.contains(".m3u8")){
						PlayUtil.playVideo(playUrl, ExtraJumpActivity.this, 
		                        "live", "", "");
					}else{
						PlayUtil.playVideo(playUrl, ExtraJumpActivity.this, 
		                        "vodok", picurl, cont);
					}
				}else{
					PlayUtil.playVideo("http://m.imgo.tv/json/phone/"+playUrl,ExtraJumpActivity.this,"vod",picurl,cont);
				}
				
			}
		}
    }
}
