/*
 * Shows a full-screen page whose only content is an embedded plugin player (type
 * application/x-shockwave-flash). The player points at the FLV address that PlayerUrl builds from
 * the "media_url" extra. onCreate sets up the window, orientation and WebView, then webHtml writes
 * the page. Link clicks stay inside the same WebView, and Back walks its history before leaving.
 * Lifecycle callbacks are forwarded to WebView methods looked up by name through reflection.
 */
package imgo.mobile;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.TLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class WebPlayer extends Activity {
	
	private WebView webctr;

	private Bundle extras;	
	private String ch_id = "";
	private String httpurl = "";
	private static final String TAG = "WebPlayer";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
			    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.webplayer);		 
		if(this.GetDeviceScreenWidth() < this.GetDeviceScreenHeight()){	//通过分析手机分辨率来定义手机是否需要横屏
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		// The layout must contain a WebView with this id; every later call assumes it.
		webctr = (WebView)findViewById(R.id.webCtr);
		
		webctr.getSettings().setJavaScriptEnabled(true);
		webctr.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Installed before any page is loaded, so navigation from the embedded page stays in this
		// view.
		webctr.setWebViewClient(new WebViewClientEx());
		 //配置webview对象
       
        webctr.getSettings().setPluginsEnabled(true);              //支持插件
        webctr.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
       
        // The embed tag needs plugins on for the player content to load.
        webctr.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Below API 17 a page could reach any public method of the bridge by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Exposes PageJsEvent to page scripts under this name; on older API levels nothing is
            // registered.
            webctr.addJavascriptInterface(new PageJsEvent(), "ImgoJSInterface");
        }
        
		extras = getIntent().getExtras();
		// Without extras, httpurl stays "" and the embed gets an empty src.
		if(extras!=null){
			ch_id=extras.getString("media_url");
			// The extra is passed as the channel id, and the pad variant is always requested.
			httpurl=PlayerUrl.GetHttpFlvStreamUrl(ch_id,PlayerUrl.Resolution.pad);
			TLog.d(TAG, httpurl);
		}
		webHtml();
	}
	
	private void webHtml() {
		try {
			// htmlEncode escapes '&' and quotes in the address so it stays inside the src
			// attribute.
			String strHtml="<html><head><title>Vidora Player</title></head><body style=\"width:100%;height:100%;border:none;margin-left:0px;margin-top:0px;margin-right:0px;margin-bottom:0px;background-color:#161616;min-height: 100%;_height:100%;_width:100%;\">" +
			"<embed border=\"none\" width=\"100%\" height=\"100%\" wmode=\"window\" src=\"" + TextUtils.htmlEncode(httpurl) +
			"\" quality=\"high\" pluginspage=\"http://www.adobe.com/go/getflashplayer\" align=\"middle\" play=\"true\" loop=\"true\" scale=\"showall\" devicefont=\"false\" bgcolor=\"#000000\" name=\"player\" menu=\"false\" allowScriptAccess=\"always\" allowFullScreen=\"true\" salign=\"lt\" SWLIVECONNECT=\"true\" type=\"application/x-shockwave-flash\" ></embed></body></html>";
			
			// The base URL lets relative references in the page resolve against the player site;
			// an empty history URL is given.
			webctr.loadDataWithBaseURL("http://mlive.vidora.example/android/",strHtml,"text/html","utf-8","");

		}catch(Exception ex){
			ex.printStackTrace();
		}		
	}	
	
	// 返回键的处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webctr.canGoBack()) {
			webctr.goBack();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	
	/**
	 * Scans every installed package and returns 1 if the named player package is present, else 0;
	 * the version of the last match is logged.
	 */
	public int check_surport_flash(){/* 检查系统是否安装上com.adobe.flashplayer */
		
		 List<PackageInfo> packages = this.getPackageManager()
		 .getInstalledPackages(0x00000004);	
		 
		 PackageInfo pi=null;
		 
		 for(PackageInfo is_surport_flash:packages){
			 
			 if("com.adobe.flashplayer".equals(is_surport_flash.packageName)){
				 
				 pi=is_surport_flash;
				 TLog.d(TAG,"name"+pi.versionName);
			 }
		 }
		 
		 if(pi==null){
			 return 0;
		 }else{
			 return 1;
		 }
	}
	
	/**
	 * Both sizes come from the default display in its current rotation, so the check in onCreate
	 * compares width and height as currently shown.
	 */
	private int GetDeviceScreenWidth(){
		WindowManager manager = this.getWindowManager();
		Display display = manager.getDefaultDisplay(); 		
		return display.getWidth();
	}
	
	private int GetDeviceScreenHeight(){
		WindowManager manager = this.getWindowManager();
		Display display = manager.getDefaultDisplay(); 		
		return display.getHeight();
	}
	
	/**
	 * Looks up a public no-argument WebView method by name and invokes it on webctr. A missing
	 * method, an access failure or an exception thrown inside is logged and ignored, and nothing
	 * happens when webctr is null.
	 */
	private void callHiddenWebViewMethod(String name){  
	    if( webctr != null ){  
	        try{  
	            Method method = WebView.class.getMethod( name );  
	            method.invoke( webctr );  
	        }catch( NoSuchMethodException e ){  
	            TLog.e(TAG, "No such method: " + name, e );
	        }catch( IllegalAccessException e ){  
	            TLog.e(TAG, "Illegal Access: " + name, e );
	        }catch( InvocationTargetException  e ){  
	            TLog.e(TAG, "Invocation Target Exception: " + name, e );
	        }  
	    }  
	}
	
	
	protected void onPause(){  
	    super.onPause();  
	    callHiddenWebViewMethod( "onPause" );  
	}  
	  
	protected void onResume(){  
	    super.onResume();  
	    callHiddenWebViewMethod( "onResume" );  
	}  
	protected void onStop() {
	   	super.onStop();
	    	callHiddenWebViewMethod( "onStop" );	    	
    }
    protected void onDestroy() {
    	super.onDestroy();
    	callHiddenWebViewMethod( "onDestroy" );
    	Intent intent = new Intent();
    	this.setResult(100, intent);
    	this.finish();	    	
    } 
    

    
    /**
     * Loads every requested URL in the same view itself and returns true, so the WebView does not
     * also process it.
     */
    public class WebViewClientEx extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Holds the methods that page scripts can call: two only log their arguments, and onLinkClick
     * logs the URL and then loads it into webctr.
     */
    final class PageJsEvent
	{
		public void playVideo(String url, String from_site)
		{
			TLog.d( "playVideo", url);
		}
		public void onLinkClick(String url)
		{
			TLog.d( "onLinkClick", url);
			webctr.loadUrl(url);
		}
		public void jscalltest(String url)
		{
			TLog.d( "javascrpit call test", url);
		}
	}
     
}
