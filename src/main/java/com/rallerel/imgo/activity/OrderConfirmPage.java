/*
 * Confirms a purchase and hands it to a web page. It shows the service name and price passed in by
 * OrderChannelPage, requests an order for the strategy id, and on confirmation opens WebActivity
 * at the order's wap_url. The confirm button stays invisible until a reply has been parsed, and
 * order stays null unless that reply reports success.
 */
package com.rallerel.imgo.activity;

import com.cyvenor.ui.browser.WebActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.util.MgqDataHandler;
import com.rallerel.imgo.util.MgqRestClient;
import com.rallerel.imgo.vo.Order;
import com.rallerel.imgo.vo.ROrder;

public class OrderConfirmPage extends BaseView {
	
	public static final String TAG = "OrderConfirmPage";
	
	private String servicename;
	private String price;
	private int strategy_id;
	
	private TextView tvChannelName;
	private TextView tvPrice;
	private Button btConfirm;
	
	private TextView mBtnBack;
	
	private Order order;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_confirm_page);
		if (progressDialog != null) {
      	  	progressDialog.dismiss();
      	}
		bindControls();
		getData();
	}
	
	@Override
	public void bindControls() {
		servicename = getIntent().getStringExtra("servicename");
		price = getIntent().getStringExtra("price");
		// A missing strategy_id defaults to 0, so getData sends no request and the confirm button
		// is never shown.
		strategy_id = getIntent().getIntExtra("strategy_id", 0);
		
		tvChannelName = (TextView) findViewById(R.id.tvChannelName);
		tvPrice = (TextView) findViewById(R.id.tvPrice);
		tvChannelName.setText(servicename);
		tvPrice.setText(price);
		
		mBtnBack = (TextView) findViewById(R.id.btn_back);
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		btConfirm = (Button) findViewById(R.id.btConfirm);
		btConfirm.setVisibility(View.INVISIBLE);
		btConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// order is set only on err_code 0, so after an error reply the button is visible
				// but a click just shows a retry toast.
				if(order != null){
					Intent intent = new Intent();
					intent.setClass(OrderConfirmPage.this, WebActivity.class);
					intent.putExtra("url", order.getWap_url());
					startActivity(intent);
				}
				else{
					showToast("订单信息获取中，请稍候重试");
				}
			}
		});
		
	}
	
	/**
	 * 从网络上获取数据
	 */
	public void getData(){
		if(strategy_id > 0){
			// The request always sends type=1 together with the strategy id taken from the intent.
			String url = "http://m.imgo.example/json/phone/PhonePayPriceOrder.aspx?type=1&strategy_id=" + strategy_id;
			MgqRestClient.get(url, null, new MgqDataHandler(this, false, false) {

				@Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    try {
                        if (response == null) {
                            showToast("未获取到数据请重试");
                        }
                        else {
                        	ROrder rresult = JSON.parseObject(response, ROrder.class);
                            if (rresult.getErr_code()==0) {
                            	order = rresult.getData();
                            }
                            else {
                            	showToast(rresult.getErr_msg());
                            }
                            // The button is revealed for both success and error codes. It stays
                            // hidden for a null response or when parsing throws.
                            btConfirm.setVisibility(View.VISIBLE);
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        showToast("未获取到数据请重试");
                    }
                }
			}, this);
		}
	}

}
