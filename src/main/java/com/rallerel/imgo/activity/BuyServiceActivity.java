/*
 * Shows an order offer fetched from the server and lets the user subscribe by sending an SMS.
 * onCreate inflates the layout, and initControl wires the back and activation buttons, then posts
 * a request whose URL carries the ticket from getTicket. The response callback parses the JSON
 * into an OrderInfoData and fills the six text views from it. Only then does it attach the buy
 * handler, which opens the SMS composer using the code and body from that same object.
 */
package com.rallerel.imgo.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rallerel.imgo.sys.AppSystem;
import com.rallerel.imgo.util.HttpPostTask;
import com.rallerel.imgo.util.MyJSON;

public class BuyServiceActivity extends BaseActivity {
	
	private final static boolean DEBUG = true;
	/**
	 * Logging is on only when both the app-wide AppSystem.SYS_DEBUG and this class's DEBUG are
	 * true. Since DEBUG is true, the app-wide flag decides.
	 */
	private static boolean debug = AppSystem.SYS_DEBUG && DEBUG;
	private static final String TAG = "imgo:BuyServiceActivity";
		/**
		 * Every log line of this screen passes through here, so turning debug off silences all of
		 * them.
		 */
		private static void mLog(String content){
		if(debug) AppSystem.log(TAG, content);
	}
	
	
    /**
     * Plain holder for the order description parsed from the server response. SpCode becomes the
     * SMS recipient and ContentCode the message body.
     */
    public static class OrderInfoData {

        private String Name;
        private String Info;
        private String ModeName;
        private String ModeInfo;
        private String DroitName;
        private String DroitInfo;
        private String SpCode;  // 业务代码
        private String ContentCode;  // 短信内容码

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getInfo() {
            return Info;
        }

        public void setInfo(String info) {
            Info = info;
        }

        public String getModeName() {
            return ModeName;
        }

        public void setModeName(String modeName) {
            ModeName = modeName;
        }

        public String getModeInfo() {
            return ModeInfo;
        }

        public void setModeInfo(String modeInfo) {
            ModeInfo = modeInfo;
        }

        public String getDroitName() {
            return DroitName;
        }

        public void setDroitName(String droitName) {
            DroitName = droitName;
        }

        public String getDroitInfo() {
            return DroitInfo;
        }

        public void setDroitInfo(String droitInfo) {
            DroitInfo = droitInfo;
        }

        public String getSpCode() {
            return SpCode;
        }

        public void setSpCode(String spCode) {
            this.SpCode = spCode;
        }

        public String getContentCode() {
            return ContentCode;
        }

        public void setContentCode(String contentCode) {
            ContentCode = contentCode;
        }

    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_buy_service);
		initControl();
	}
	
    /**
     * The back and activation buttons work at once. The buy button does nothing until the order
     * response has been parsed, because its listener is set inside the callback.
     */
    private void initControl() {
    	
    	TextView btn_back = (TextView)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		Button btnActivation = (Button)findViewById(R.id.btnActivation);
	    btnActivation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(BuyServiceActivity.this, ActivationActivity.class);
		        startActivity(intent);
			}
		});
	    
	    // The request starts as soon as the screen is built, with the stored ticket appended to
	    // the query string.
	    new HttpPostTask(this, new HttpPostTask.Callback() {
			
			@Override
			public void onPostExecute(String response) {
				mLog("response : " + response);
				// Any exception here lands in the catch and shows the retry dialog instead of
				// filling the screen. That includes the NullPointerException raised when parsing
				// yields null and result.getContentCode() is called.
				try {
					final OrderInfoData result = (OrderInfoData) MyJSON.parseObject(response, OrderInfoData.class);
					mLog(result.getContentCode());
					
		            TextView tvName = (TextView)findViewById(R.id.tvName);
		            tvName.setText(result.getName());
		            TextView tvInfo = (TextView)findViewById(R.id.tvInfo);
		            tvInfo.setText(result.getInfo());
		            
		            TextView tvModeName = (TextView)findViewById(R.id.tvModeName);
		            tvModeName.setText(result.getModeName());
		            TextView tvModeInfo = (TextView)findViewById(R.id.tvModeInfo);
		            tvModeInfo.setText(result.getModeInfo());
		            
		            TextView tvDroitName = (TextView)findViewById(R.id.tvDroitName);
		            tvDroitName.setText(result.getDroitName());
		            TextView tvDroitInfo = (TextView)findViewById(R.id.tvDroitInfo);
		            tvDroitInfo.setText(result.getDroitInfo());
		            
		            Button btnBuyService = (Button)findViewById(R.id.btnBuyService);
		            btnBuyService.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							mLog("btnBuyService on click");
							
					        // The result is final so this listener can still read it later.
					        // Tapping sends nothing by itself: it only opens the SMS app addressed
					        // to SpCode with ContentCode prefilled, and the user sends from there.
					        Uri uri = Uri.parse("smsto:" + result.getSpCode());
					        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
					        it.putExtra("sms_body", result.getContentCode());
					        startActivity(it);
						}
					});
		            
				} catch (Exception e) {
					e.printStackTrace();
		            showDialog(getString(R.string.common_remind),
		            		getString(R.string.error_neterror_retry));
				} finally {
					// Runs on success and on failure alike, so the base class's progress dialog is
					// closed once per response.
					progressDialog.dismiss();
				}
			}
		}).execute("http://m.imgo.tv/json/phone/GetHNUnicomOrderInfo.aspx" +
        		"?ticket=" + getTicket());
	}
	
    /**
     * Reads the stored ticket from the private USERDATA preferences. When none is saved it returns
     * an empty string, and the request still goes out with an empty ticket parameter. Only the
     * ticket's length is logged, never its value.
     */
    private String getTicket() {
        SharedPreferences sp = getSharedPreferences("USERDATA", Activity.MODE_PRIVATE);
        String ticket = sp.getString("EXTRATICKET", "");
        mLog( "ticket length = " + ticket.length());
        return ticket;
    }
}
