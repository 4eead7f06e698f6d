/*
 * Shows a list of live channels beneath a banner ad. onCreate loads the ad, wires a button to a
 * channel ordering screen, shows a cancelable progress dialog and starts a background POST. The
 * response is parsed into LiveChannel entries; on success the list is built and the dialog
 * dismissed, while a null result shows a retry message instead. Tapping a row sends that channel's
 * play URL to the player in live mode.
 */
package com.rallerel.imgo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.rallerel.imgo.adapter.LiveAdapter;
import com.rallerel.imgo.player.PlayUtil;
import com.rallerel.imgo.util.HttpConnectionCallback;
import com.rallerel.imgo.util.HttpConnectionUtil;
import com.rallerel.imgo.util.JsonParse;
import com.rallerel.imgo.vo.LiveChannel;
import com.norvivia.AdView;
import com.norvivia.NorviViaAdView;

import java.util.List;

/**
 * 直播pindao
 */
public class LiveActivity extends BaseActivity{
	
	private static final String TAG = "LiveActivity";
	private List<LiveChannel> infos;
	private Button hisButton;
	private String hunan_jsonData;
	private LinearLayout mLayoutAd;
	public List<LiveChannel> getInfos() {
		return infos;
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_listview);
		Log.d(TAG, "into onCreate");
		parms = getIntent().getStringExtra("live");
		mLayoutAd = (LinearLayout) findViewById(R.id.live_page_ad);
		// The banner is created with a fixed slot identifier string, fetched with downloadAd and
		// added to the ad container.
		NorviViaAdView adView = new NorviViaAdView(this, AdView.NorviViaAdType.BANNER,"4469");
		adView.setTestMode(false);
		adView.setNorviViaAdListener(new AdView.NorviViaAdListener() {
			
			@Override
			public void onEvent(AdView ad, AdView.NorviViaAdListener.NorviViaEventCode eventCode) {
				AdView.NorviViaAdListener.NorviViaEventCode event = AdView.NorviViaAdListener.NorviViaEventCode.adDownloadFinish;
			}
		});
		adView.downloadAd();
		mLayoutAd.addView(adView);
		hisButton = (Button)findViewById(R.id.his_button);
		hisButton.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		Intent intent = new Intent();
        		intent.setClass(LiveActivity.this, OrderChannelPage.class);
        		startActivity(intent);
        	}
        });
		// The last argument makes the dialog cancelable, so Back can dismiss it while the channel
		// list is still loading.
		progressDialog = ProgressDialog.show(this, null, getString(R.string.loading), true, true);
	    getPageData();

		
	}
	
	String parms;
	ListView listView ;
	/**
	 * 初始化listview
	 */
	private void initListview(){
		
		LiveAdapter adapter = new LiveAdapter(this, infos);
		listView = (ListView) findViewById(R.id.live_ListView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				infos.get(position).getChannelId();
				// The row's play URL, not its channel id, is what reaches playLive.
				String playurl = infos.get(position).getPlayUrl();
				
				playLive(playurl);
				
				
			}
		});

		// Dismissed only after the adapter is set, so the dialog covers the whole load.
		progressDialog.dismiss();
	}
	/**
	 * Forwards the given string unchanged to PlayUtil with type "live" and empty picture and title
	 * strings.
	 */
	public void playLive(String channelId){
		PlayUtil.playVideo(String.valueOf(channelId), LiveActivity.this, "live", "", "");
	}
		

	
	private void getPageData(){
		GetDataTask task = new GetDataTask();
		String url ="http://m.imgo.tv/json/phone/GetLive_SD.aspx?ClientName=Android";
		task.execute(url);
	}
	
	class DataCall implements HttpConnectionCallback{

		List<LiveChannel> infos;
		@Override
		public void execute(String response) {
			// Parses the channels found under the "AllLive" key of the response; infos stays null
			// if this is never called.
			infos = JsonParse.toSDLiveAllChannelList(response, "AllLive");
		}
		public List<LiveChannel> getInfos() {
			return infos;
		}
		public void setInfos(List<LiveChannel> infos) {
			this.infos = infos;
		}
		
	}
	class GetDataTask extends AsyncTask{
		@Override
		protected Object doInBackground(Object... params) {
			String url= (String)params[0];
				HttpConnectionUtil util = new HttpConnectionUtil(LiveActivity.this);
				DataCall call = new DataCall();
				util.syncConnect(url, HttpConnectionUtil.HttpMethod.POST, call);
			// A null result here, when the callback never filled infos, is reported by
			// onPostExecute as a network error.
			return call.getInfos();
		}
		@Override
		protected void onPostExecute(Object result) {
			if(result ==null){
				showDialog(getString(R.string.common_remind),getString(R.string.error_neterror_retry));
			}else{
				
				infos = (List<LiveChannel>)result;
				initListview();
			}
			
		}
	}
}
