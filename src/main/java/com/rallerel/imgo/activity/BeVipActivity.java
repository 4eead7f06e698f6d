/*
 * Shows the VIP purchase screen. onCreate inflates the layout, then initControl wires the back,
 * buy-service and activation buttons and sends one GET to the order-VIP endpoint, whose callback
 * fills the page. The response is parsed twice: first as GeneralResult to read err_code, then as
 * the nested OrderVipData for the page fields. When is_buy is 1 the page switches to the member
 * view and links into VipTabActivity; otherwise any Alipay service entries are listed through
 * AlipayAdapter. A nonzero err_code shows the server message and closes the screen, and err_code 3
 * opens the login page first.
 */
package com.rallerel.imgo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.adapter.AlipayAdapter;
import com.rallerel.imgo.sys.AppSystem;
import com.rallerel.imgo.sys.ImgoApp;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.MgqDataHandler;
import com.rallerel.imgo.util.MgqRestClient;
import com.rallerel.imgo.util.MyJSON;
import com.rallerel.imgo.vo.Category;
import com.rallerel.imgo.vo.GeneralResult;
import com.rallerel.imgo.vo.Module;
import com.rallerel.imgo.vo.SearchFilter;
import com.rallerel.imgo.widget.CustomListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 成为VIP的页面
 */
public class BeVipActivity extends BaseActivity {

	private final static String TAG = "imgo:BeVipActivity";
	private final static boolean DEBUG = true;
	/**
	 * Copied once when the class is initialized, so later changes to AppSystem.SYS_DEBUG are not
	 * seen here.
	 */
	private static boolean debug = AppSystem.SYS_DEBUG;

	/**
	 * Logs through AppSystem only when both the DEBUG constant and the captured debug flag are
	 * true.
	 */
	private static void mLog(String msg) {
		if (DEBUG && debug) {
			AppSystem.log(TAG, msg);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_be_vip);

		// Must run after setContentView, because it looks up views in the inflated layout and
		// starts the request that fills them.
		initControl();
	}

	private void initControl() {
		TextView btn_back = (TextView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		Button btnBuyService = (Button) findViewById(R.id.btnBuyService);
		btnBuyService.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLog("btnBuyService on click");
				// Records an analytics event before opening the purchase screen; the activation
				// button below does the same with its own event name.
				MobclickAgent.onEvent(BeVipActivity.this, "LtOrderButton");
				Intent intent = new Intent(BeVipActivity.this, BuyServiceActivity.class);
				startActivity(intent);
			}
		});

		Button btnActivation = (Button) findViewById(R.id.btnActivation);
		btnActivation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(BeVipActivity.this, "LtActivationButton");
				Intent intent = new Intent(BeVipActivity.this, ActivationActivity.class);
				startActivity(intent);
			}
		});

		// The page content depends on this response; until onSuccess runs, the layout shows its
		// defaults.
		MgqRestClient.get("http://mobile.example/json/phone/UserOrderVIP.aspx", null, new MgqDataHandler(
				BeVipActivity.this, false, false) {
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				try {
					// The response is parsed as GeneralResult only to read the error code; the
					// full OrderVipData parse happens only when that code is 0.
					GeneralResult result = MyJSON.parseObject(response, GeneralResult.class);
					if (result.getErr_code() == 0) {
						OrderVipData data = MyJSON.parseObject(response, OrderVipData.class);
						ImageView ivServiceDetail = (ImageView) findViewById(R.id.ivServiceDetail);
						// The default_service_intro drawable is passed along with the image URL
						// taken from the response.
						ImageLoaderHelper.displayImage(R.drawable.default_service_intro, ivServiceDetail, data.getService_intro_imgurl());
						// is_buy 1 means the user already holds the service: the title changes,
						// the medal container is shown, the other container is hidden and the
						// watch link is set up. Any other value leaves the purchase options
						// visible.
						if (data.getIs_buy() == 1) {
							TextView txt_title = (TextView) findViewById(R.id.txt_title);
							txt_title.setText("VIP会员");
							((LinearLayout) findViewById(R.id.llVipMedalContainer)).setVisibility(View.VISIBLE);
							((LinearLayout) findViewById(R.id.llVipOtherContainer)).setVisibility(View.GONE);
							TextView tvVipClick = (TextView) findViewById(R.id.tvVipClick);
							// Html.fromHtml renders the link text underlined.
							tvVipClick.setText(Html.fromHtml("<u>" + "立即观看VIP专区节目" + "</u>"));
							tvVipClick.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									// Starts empty. It is then filled from the first filter of the
									// matching category, or, on any exception, from the built-in
									// list in the catch.
									String filterString="";
									Intent intent = new Intent(BeVipActivity.this, VipTabActivity.class);
									try {
										// Fixed index into the module list; a list with fewer than
										// nine entries makes get throw, and the catch then
										// supplies the fallback filter.
										int pos=8;
										ImgoApp app = (ImgoApp) getApplicationContext();
										List<Module> mDataList = app.getmList();
										String moduleParam = mDataList.get(pos).getModuleParam();
										List<Category> list = app.getCtList();// 获取Category的list集合
										// Finds the category whose first-level id equals the
										// module parameter parsed as an integer and takes the
										// value of its first filter. If no category matches,
										// filterString stays empty.
										for (int i = 0; i < list.size(); i++) {
											Category mCategory = list.get(i);
											if (mCategory.getFstlvlId()== Integer.valueOf(moduleParam)) {
												filterString=((SearchFilter) mCategory.getFilter().get(0)).getFilterValue();
												break;
											}
										}
										
									} catch (Exception e) {
										// Used for any failure inside the lookup, such as a
										// missing module, a non-numeric module parameter or an
										// empty filter list.
										filterString="471#综艺|472#新闻|473#电视剧|474#电影|475#动画片";
										e.printStackTrace();
									}finally{
										intent.putExtra("cat", "89");
										intent.putExtra("mname", "VIP专区");
										intent.putExtra("filterString", filterString);
										startActivity(intent);
									}
									
								}
							});
						} else {
							// The Alipay heading and list appear only when the response carries at
							// least one service; a null or empty list leaves them hidden.
							if (data.getAlipay_services() != null && data.getAlipay_services().size() > 0) {
								TextView tvAlipay = (TextView) findViewById(R.id.tvAlipay);
								tvAlipay.setVisibility(View.VISIBLE);
								CustomListView clvAlipay = (CustomListView) findViewById(R.id.clvAlipay);
								AlipayAdapter adapter = new AlipayAdapter(BeVipActivity.this, data.getAlipay_services());
								clvAlipay.setAdapter(adapter);// 往listveiw里面添加数据
							}
						}

						// These two descriptions are set for members and non-members alike.
						TextView tvBuyServiceDescription = (TextView) findViewById(R.id.tvBuyServiceDescription);
						tvBuyServiceDescription.setText(data.getHuunicom_buy_name());
						TextView tvActivationDescription = (TextView) findViewById(R.id.tvActivationDescription);
						tvActivationDescription.setText(data.getHuunicom_activate_name());
					} else {
						// The server message is shown and the screen closes; error code 3
						// additionally opens LoginPage before finish.
						showToast(result.getErr_msg());
						if (result.getErr_code() == 3) {
							Intent intent = new Intent(BeVipActivity.this, LoginPage.class);
							startActivity(intent);
						}
						finish();
					}

					// progressDialog comes from the base class. If anything above throws, this
					// dismiss is skipped and the catch only prints the stack trace.
					progressDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}, BeVipActivity.this);

	}

	/**
	 * 获得当前用户的ticket
	 */
	private String getTicket() {
		// Reads EXTRATICKET from the private USERDATA preferences, returning an empty string when
		// nothing is stored; the value is also written to the debug log.
		SharedPreferences sharedPreferences = getSharedPreferences("USERDATA", MODE_PRIVATE);
		String ticket = sharedPreferences.getString("EXTRATICKET", "");
		mLog("ticket = " + ticket);
		return ticket;
	}

	/**
	 * Response model for the order-VIP request. It extends GeneralResult, so the same JSON also
	 * carries the error fields.
	 */
	public static class OrderVipData extends GeneralResult {

		/**
		 * 1 switches the page to the member view; any other value shows the purchase options.
		 */
		private int is_buy;
		private String service_intro_imgurl;
		/**
		 * May be null or empty; the page checks for both before building the list.
		 */
		private List<AlipayService> alipay_services;

		/**
		 * Text shown as the description of the buy-service button.
		 */
		private String huunicom_buy_name;

		/**
		 * Text shown as the description of the activation button.
		 */
		private String huunicom_activate_name;

		public int getIs_buy() {
			return is_buy;
		}

		public void setIs_buy(int is_buy) {
			this.is_buy = is_buy;
		}

		public String getService_intro_imgurl() {
			return service_intro_imgurl;
		}

		public void setService_intro_imgurl(String service_intro_imgurl) {
			this.service_intro_imgurl = service_intro_imgurl;
		}

		public List<AlipayService> getAlipay_services() {
			return alipay_services;
		}

		public void setAlipay_services(List<AlipayService> alipay_services) {
			this.alipay_services = alipay_services;
		}

		/**
		 * One purchasable Alipay service; a list of these is handed to AlipayAdapter for display.
		 */
		public static class AlipayService {

			private String servicename;
			private String servicedesc;
			private String price;
			private int service_id;
			private int item_id;
			private int strategy_id;

			public String getServicename() {
				return servicename;
			}

			public void setServicename(String servicename) {
				this.servicename = servicename;
			}

			public String getServicedesc() {
				return servicedesc;
			}

			public void setServicedesc(String servicedesc) {
				this.servicedesc = servicedesc;
			}

			public String getPrice() {
				return price;
			}

			public void setPrice(String price) {
				this.price = price;
			}

			public int getService_id() {
				return service_id;
			}

			public void setService_id(int service_id) {
				this.service_id = service_id;
			}

			public int getItem_id() {
				return item_id;
			}

			public void setItem_id(int item_id) {
				this.item_id = item_id;
			}

			public int getStrategy_id() {
				return strategy_id;
			}

			public void setStrategy_id(int strategy_id) {
				this.strategy_id = strategy_id;
			}

		}

		public String getHuunicom_buy_name() {
			return huunicom_buy_name;
		}

		public void setHuunicom_buy_name(String huunicom_buy_name) {
			this.huunicom_buy_name = huunicom_buy_name;
		}

		public String getHuunicom_activate_name() {
			return huunicom_activate_name;
		}

		public void setHuunicom_activate_name(String huunicom_activate_name) {
			this.huunicom_activate_name = huunicom_activate_name;
		}

	}

}
