/*
 * Shows the member center: a banner, either a pay button or a validity row depending on the
 * member_validaty extra, fixed benefit rows, coupons and a film library list. onCreate builds the
 * views, then requests the library list, then the pay config when the cached redirectUrl or banner
 * picture is missing, and then coupons; each reply goes to a handler class that is given this
 * activity. The pay button opens the redirect url in a web page with request code 201. A
 * successful return reloads user info and coupons and sets payCompleted, so back then reports
 * RESULT_OK to the caller.
 */
package com.rallerel.imgo.activity;

import com.cyvenor.ui.browser.WebActivity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.adapter.CommentAdapter;
import com.rallerel.imgo.adapter.MemberLibraryAdapter;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.ConfigData;
import com.rallerel.imgo.net.entity.MemberLibrariesData;
import com.rallerel.imgo.net.entity.MemberRelatedInfoData;
import com.rallerel.imgo.net.entity.UserData;
import com.rallerel.imgo.net.footer.LoadingFooter;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.view.NoScrollListView;

public class MemberCenterActivity extends BaseActivity implements View.OnClickListener{
	
	public String picUrl;
	ImageView headerImage;
	Button payButton;
	String validity;
	LinearLayout validityLayout;
	//会员权益布局
	LinearLayout benefitLayout;
	//代金券布局
	LinearLayout extraLayout;
	
	NoScrollListView libraryList;
	/** The member film library, once loaded: whether there is one, and what opens it. */
	boolean hasLibraries;
	int typeId;
	String splitItem;
	String channelName;
	
	MemberLibraryAdapter libraryAdapter;
	private LoadingFooter loadingFooter;

	int selectedIndex;
	
	String picUrlValue;
	
	MemberRelatedInfoData relatedInfo;
	//是否有代金券
	boolean hasCoupon=false;
	public String iapUrl;
	/**
	 * Set by a successful pay result (request 201); onBackPressed turns it into RESULT_OK.
	 */
	private boolean payCompleted = false;
	/**
	 * Read from preferences in onCreate; while it is empty, the pay button does nothing.
	 */
	public String redirectUrl;


	/**
	 * Builds one row by position: 0 for validity with renew text, 1 for extra benefits, 2 for
	 * download without the more arrow, 3 for benefit_noaddition with its content text. Rows 1 and
	 * 3 show a split line indented 45 dp. The click listener receives the position so it can tell
	 * the rows apart.
	 */
	final View createBenefitRow(final int position) {
		View view = getLayoutInflater().inflate(R.layout.item_member_center, null);
		TextView title = (TextView) view.findViewById(R.id.item_benefit);
		TextView content = (TextView) view.findViewById(R.id.benefit_content);
		View imageMore = view.findViewById(R.id.img_benefit_more);
		View splitLine = view.findViewById(R.id.split_line2rr);
		imageMore.setVisibility(View.VISIBLE);

		if (position == 0) {
			title.setText(validity);
			CommentAdapter.setLeftIcon(this, title, R.drawable.ic_order_checked);
			content.setText(R.string.service_renew);
		} else if (1 == position) {
			title.setText(getResources().getString(R.string.benefit_extra));
			CommentAdapter.setLeftIcon(this, title, R.drawable.ic_benefit_extra);
		} else if (2 == position) {
			imageMore.setVisibility(View.GONE);
			title.setText(getResources().getString(R.string.benefit_download));
			CommentAdapter.setLeftIcon(this, title, R.drawable.ic_benefit_download);
		} else if (3 == position) {
			imageMore.setVisibility(View.VISIBLE);
			title.setText(getResources().getString(R.string.benefit_noaddition));
			CommentAdapter.setLeftIcon(this, title, R.drawable.ic_benefit_noaddition);
			content.setText(R.string.benefit_noaddition_content);
		}
		if (1 == position || 3 == position) {
			splitLine.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) splitLine.getLayoutParams();
			int left_margin = ScreenUtil.dp2px(45.0f);
			params.setMargins(left_margin, 0, 0, 0);
			splitLine.setLayoutParams(params);
		}

		view.findViewById(R.id.member_item_layout).setOnClickListener(new MemberCenterClickListener(this, position));
		return view;
	}

	private void loadPayConfig() {
		HttpDispatcher.request("/user/payConfig", ConfigData.class, new MemberCenterConfigHandler(this));
	}

	/**
	 * Appends iapType=VIPOnly and the common params as a query after "?", so url must carry no
	 * query yet; context is cast to Activity, so it must be one. Request 201 is handled in
	 * onActivityResult.
	 */
	public static void openPayPage(Context context, String url) {
		RequestParamsBuilder requestParamsBuilder = new RequestParamsBuilder();
		requestParamsBuilder.put("iapType", "VIPOnly");
		String urlWithParams = url + "?" + requestParamsBuilder.addCommonParams().toString();
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra("url", urlWithParams);
		((Activity) context).startActivityForResult(intent, 201);
	}
	
	private void loadUserInfo() {
		// Without a ticket, no user info is requested.
		if (TextUtils.isEmpty(DeviceInfo.getTicket())) {
			return;
		} else {
			RequestParamsBuilder paramsBuilder = new RequestParamsBuilder();
			paramsBuilder.put("ticket", DeviceInfo.getTicket());
			paramsBuilder.put("osType", "android");
			paramsBuilder.put("appVersion", DeviceInfo.getVersionName());
			HttpDispatcher.request("/user/getUserInfo", paramsBuilder.getParams(), UserData.class, new MemberCenterUserHandler(MemberCenterActivity.this));
		}
	}
	
	/**
	 * 加载代金券
	 */
	private void loadCoupons() {
		RequestParamsBuilder paramsBuilder = new RequestParamsBuilder();
		paramsBuilder.put("ticket", DeviceInfo.getTicket());
		HttpDispatcher.request("/user/couponList", paramsBuilder.getParams(), MemberRelatedInfoData.class, new MemberCenterRelatedInfoHandler(MemberCenterActivity.this));
	}
	/**
	 * 请求影片权益
	 */
	private void loadLibraries() {
		HttpDispatcher.request("/user/getLibraries", null, MemberLibrariesData.class, loadingFooter, new MemberCenterLibrariesHandler(MemberCenterActivity.this));
	}
	private void initViews(){
		((TextView) findViewById(R.id.tv_header_title)).setText(R.string.member_center);
		findViewById(R.id.imgo_header_back).setOnClickListener(this);
		headerImage=(ImageView) findViewById(R.id.iv_banner);
		LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) headerImage.getLayoutParams();
		// The banner is 15/32 of the screen width: a 1080 px wide screen gives 16200 / 32 = 506 px
		// after integer division.
		params.height=ScreenUtil.getScreenWidth()*15/32;
		headerImage.setLayoutParams(params);
		payButton=(Button) findViewById(R.id.btn_pay);
		LinearLayout.LayoutParams params1=(LinearLayout.LayoutParams) payButton.getLayoutParams();
		// Pay button height is (width − 60) × 2 / 15: for 1080 px that is 1020 × 2 / 15 = 136 px.
		params1.height=(ScreenUtil.getScreenWidth()-60)*2/15;
		payButton.setLayoutParams(params1);
		payButton.setOnClickListener(this);
		validityLayout=(LinearLayout) findViewById(R.id.member_validaty);
		validityLayout.setOnClickListener(this);
		// Each row is 0.140625 of the screen width: 1080 px gives 151.875, truncated to 151 px.
		LinearLayout.LayoutParams params4=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(ScreenUtil.getScreenWidth()*0.140625f));
		validity = getIntent().getStringExtra("member_validaty");
		// Row 0 shows validity, so the extra must be read on the line above before the row is
		// built.
		View validity_t = createBenefitRow(0);
		validityLayout.addView(validity_t,params4);

		// An empty or missing validity shows the pay button and hides the validity row; any other
		// value does the reverse.
		if (TextUtils.isEmpty(validity)) {
			payButton.setVisibility(View.VISIBLE);
			validityLayout.setVisibility(View.GONE);
		} else {
			validityLayout.setVisibility(View.VISIBLE);
			payButton.setVisibility(View.GONE);
		}
		benefitLayout=(LinearLayout) findViewById(R.id.layout_benefit);
		View extra=createBenefitRow(1);
		benefitLayout.addView(extra,params4);
		View benefit_download=createBenefitRow(2);
		benefitLayout.addView(benefit_download,params4);
		extraLayout=(LinearLayout) findViewById(R.id.layout_extra);
		libraryList = (NoScrollListView) findViewById(android.R.id.list);

	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.debug(MemberCenterActivity.class, "requestCode=" + requestCode + "resultCode==" + resultCode);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 201 is the pay page from openPayPage; after RESULT_OK, user info and coupons are
			// reloaded.
			case 201:
				loadUserInfo();
				loadCoupons();
				payCompleted = true;
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (payCompleted) {
			Logger.debug(MemberCenterActivity.class, "----进来了0-----");
			setResult(RESULT_OK);
		}
		super.onBackPressed();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgo_header_back:
			onBackPressed();
			break;
		case R.id.btn_pay:
			// With an empty redirectUrl the tap is ignored.
			if(!TextUtils.isEmpty(redirectUrl)){
				MemberCenterActivity.openPayPage(this, redirectUrl);
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_center);
		initViews();
		loadLibraries();
		redirectUrl = SharedPreferenceHelper.getString("redirectUrl","");
		String vipPic = SharedPreferenceHelper.getString("picUrl");
		if(!TextUtils.isEmpty(vipPic)){
			ImageLoaderHelper.displayImage(0, headerImage, vipPic);
		}
		// The pay config is requested only when either cached value is empty; the banner is shown
		// at once if its picture is already cached.
		if(TextUtils.isEmpty(redirectUrl) || TextUtils.isEmpty(vipPic)){
			loadPayConfig();
		}
		loadCoupons();
	}
	
	@Override
	public void onResume(){
		super.onResume();
	}

}
