/*
 * Shows the order page for one live channel. The channel id arrives as the id int extra; getData
 * requests that channel's pay item, and updateUI fills the description texts, image and order
 * button from the reply. The order button opens OrderConfirmPage with the first service's name,
 * price and strategy id once a reply has set selectService. popChoosePayWindow shows a full-screen
 * payment chooser, and status records whether it is open so that both the Back key and the popup's
 * buttons close it. bindControls must run before getData, since it reads the id getData uses.
 */
package com.rallerel.imgo.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.MgqDataHandler;
import com.rallerel.imgo.util.MgqRestClient;
import com.rallerel.imgo.vo.LiveServiceItem;
import com.rallerel.imgo.vo.RLivePayItem;
import com.rallerel.imgo.vo.Service;

/**
 * 直播频道订购页面
 */

public class OrderChannelPage extends BaseView{
	public static final String TAG = "OrderChannelPage";
	
	/**
	 * The two status values are only compared with each other: STATUS_HAS_POP while the payment
	 * popup is showing, STATUS_NO_POP otherwise.
	 */
	public static final int STATUS_NO_POP = 8;
	public static final int STATUS_HAS_POP = 9;
	
	private ImageView mImage;
	private int id;
	
	private TextView mTextDes1;
	private TextView mTextDes2;
	private Button mBtnOrder;
	private LinearLayout mLayout;
	private ImageView mClose;
	private RelativeLayout mPayPal;
	private RelativeLayout mPayBank;
	private RelativeLayout mPayPhone;
	private ScrollView mScroll;
	
	private PopupWindow mPopup;
	private int status;
	private MyOnClickListener mOnClickListener;
	private TextView mBtnBack;
	
	/**
	 * Stays null until updateUI runs on a successful reply, so the order button does nothing while
	 * data loads or after an error.
	 */
	private Service selectService;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_channel_page);
		status = STATUS_NO_POP;
		bindControls();
		getData();
		progressDialog.dismiss();
	}

	@Override
	public void bindControls() {
		mOnClickListener = new MyOnClickListener();
		mScroll = (ScrollView) findViewById(R.id.sv_orderpage);
		//建一个view添加到sv中，把bind放到v中
		View v = getLayoutInflater().inflate(R.layout.order_channel_page_sv, null);
		mImage = (ImageView) v.findViewById(R.id.iv_order_page);
		mTextDes1 = (TextView) v.findViewById(R.id.txt_channel_des_1);
		mTextDes2 = (TextView) v.findViewById(R.id.txt_channel_des_2);
		mBtnOrder = (Button) v.findViewById(R.id.btn_order);
		mBtnOrder.setText("数据加载中...");
		// Eight-space placeholders stand in until data arrives; updateUI keeps the same leading
		// spaces as a first-line indent.
		mTextDes1.setText("        ");
		mTextDes2.setText("        ");

		mScroll.addView(v);
		//按钮 监听器，监听点击事件 跳到确认购买
		mBtnOrder.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(selectService != null){
					Intent intent = new Intent();
					intent.setClass(OrderChannelPage.this, OrderConfirmPage.class);
					intent.putExtra("servicename", selectService.getServicename());
					intent.putExtra("price", selectService.getPrice());
					intent.putExtra("strategy_id", selectService.getStrategy_id());
					startActivity(intent);

				}
				
			}
		});
		
		mBtnBack = (TextView) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(mOnClickListener);
		
		// A missing id defaults to 0, which getData treats as no channel and sends no request.
		id = getIntent().getIntExtra("id", 0);
	}
	
	private void popChoosePayWindow(View view){
		View popWindow = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.popup_pay, null);
		mPayPal = (RelativeLayout) popWindow.findViewById(R.id.popup_paypal);
		mPayBank = (RelativeLayout) popWindow.findViewById(R.id.popup_bank);
		mPayPhone = (RelativeLayout) popWindow.findViewById(R.id.popup_phone);
		//位置布局
		mLayout = (LinearLayout) popWindow.findViewById(R.id.layout_total_popup_pay);
		mClose = (ImageView) popWindow.findViewById(R.id.popup_close);
		
		mPayPal.setOnClickListener(mOnClickListener);
		mPayBank.setOnClickListener(mOnClickListener);
		mPayPhone.setOnClickListener(mOnClickListener);
		mClose.setOnClickListener(mOnClickListener);

		// The popup's top margin is 20% of sHeight with a floor of 80. For example, 600 gives 120,
		// while 300 gives 60, which is raised to 80.
		int popMargin = (int) (sHeight * 0.2);
		if(popMargin <= 80){
			popMargin = 80;
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, popMargin, 0, 0);
		
		mLayout.setLayoutParams(params);

		//创建PopuWindow
		PopupWindow popupWindow = new PopupWindow(popWindow, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// The popup covers the parent of the given view. status is switched after it is shown so
		// that onKeyDown knows to dismiss it.
		popupWindow.showAtLocation((View) view.getParent(), Gravity.TOP, 0, 0);
		ColorDrawable dw = new ColorDrawable(0);
		popupWindow.setBackgroundDrawable(dw);
		mPopup = popupWindow;
		mPopup.update();
		status = STATUS_HAS_POP;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		
		// Back closes an open popup and consumes the key instead of leaving the page; with no
		// popup, the key goes to the base class.
		if(keyCode == KeyEvent.KEYCODE_BACK && status == STATUS_HAS_POP){
			mPopup.dismiss();
			status = STATUS_NO_POP;
			handled = true;
		}
		else{
			handled = super.onKeyDown(keyCode, event);
		}
		
		return handled;
	}
	
	class MyOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Back finishes the page. Close and each payment option only dismiss the popup and
			// reset status.
			switch(v.getId() ){
			case R.id.btn_back:
				finish();
				break;
			case R.id.popup_close:
				mPopup.dismiss();
				status = STATUS_NO_POP;
				break;
			case R.id.popup_paypal:
				mPopup.dismiss();
				status = STATUS_NO_POP;
				break;
			case R.id.popup_bank:
				mPopup.dismiss();
				status = STATUS_NO_POP;
				break;
			case R.id.popup_phone:
				mPopup.dismiss();
				status = STATUS_NO_POP;
				break;
			}
		}
		
	}
	
	/**
	 * 从网络上获取数据
	 */
	public void getData(){
		if(id > 0){
			String url = "http://m.imgo.example/json/phone/PhonePayGetLiveServiceItem.aspx?ImgoTV_ChannelId=" + id;
			MgqRestClient.get(url, null, new MgqDataHandler(this, false, false) {

				@Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    try {
                        if (response == null) {
                            showToast("未获取到数据请重试");
                        }
                        else {
                        	RLivePayItem rresult = JSON.parseObject(response, RLivePayItem.class);
                            // err_code 0 means success; otherwise the server's message is shown
                            // and the placeholders remain. An exception from parsing or from
                            // updateUI is caught and printed.
                            if (rresult.getErr_code()==0) {
                            	updateUI(rresult.getData());
                            }
                            else {
                            	showToast(rresult.getErr_msg());
                            }
                            if (progressDialog != null) {
	                    	  	progressDialog.dismiss();
	                    	}
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
			}, this);
		}
	}
	
	private void updateUI(LiveServiceItem lsi){
		if(lsi != null){
			mTextDes1.setText("        " + lsi.getLook());//观看人数
			mTextDes2.setText("        " + lsi.getDesc());
			ImageLoaderHelper.displayImage(R.drawable.order_channel_default_image, mImage, lsi.getPic());
			// Only the first service in the list feeds the button and the next page, so the list
			// must hold at least one entry.
			Service s = lsi.getServices().get(0);
			selectService = s;
			mBtnOrder.setText(s.getServicename() + " " + s.getPrice() + "元");
		}
	}

}
