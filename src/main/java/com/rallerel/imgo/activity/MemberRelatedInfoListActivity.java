/*
 * Shows one of two member lists, chosen by the "type" intent extra. Type 1 shows the member's
 * coupons and any other value shows the validity record. onCreate copies the intent extras into
 * fields and then initViews branches on them. Coupon data passed in as "entity" is shown directly;
 * otherwise the data is fetched with the login ticket from DeviceInfo, and the results go to
 * handler objects built with this activity. When a login returns with request code 201 in coupon
 * mode, coupons and user info are reloaded, and going back later returns RESULT_OK.
 */
package com.rallerel.imgo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rallerel.imgo.adapter.RelatedInfoAdapter;
import com.rallerel.imgo.global.ServerUrls;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.HttpRequest;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.MemberRelatedInfoData;
import com.rallerel.imgo.net.entity.UserData;
import com.rallerel.imgo.net.footer.LoadingFooter;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.view.NoScrollListView;

/**
 * 会员相关券列表
 */
public class MemberRelatedInfoListActivity extends BaseActivity implements
	android.view.View.OnClickListener {

    private TextView titleView;
    TextView statusView;
    private RelativeLayout loadingContainer;
	MemberRelatedInfoData memberInfo;
	/**
	 * Null or empty means no active membership, so the button offers activation instead of
	 * renewal.
	 */
	String memberValidity;
	TextView ticketCountView, lastExpireView;
	RelativeLayout infoLayout;
	LinearLayout ticketInfoLayout;
	TextView memberCenterButton;
	NoScrollListView couponList;
	RelatedInfoAdapter couponAdapter;
	
	/**
	 * Any value other than 1 takes the record branch, not just 0.
	 */
	int entryType = 0;//1代表相关优惠券列表，0代表会员到期记录
	LoadingFooter loadingHelper;
	/**
	 * Set after a login result reloads the coupons; onBackPressed then returns RESULT_OK so the
	 * caller can refresh.
	 */
	private boolean needsRefresh = false;
	private String redirectUrl;//h5页面地址(会员中心)
	
    private void initViews() {
		loadingContainer = (RelativeLayout) findViewById(R.id.loading_container);
		findViewById(R.id.back_btn).setOnClickListener(this);
		memberCenterButton = (TextView)findViewById(R.id.btn_member_center);
		memberCenterButton.setOnClickListener(this);
		
		statusView = (TextView) findViewById(R.id.tv_status);
		ticketCountView = (TextView) findViewById(R.id.tv_ticket_count);
		lastExpireView = (TextView) findViewById(R.id.tv_expire_time);
		ticketInfoLayout = (LinearLayout) findViewById(R.id.ll_tickets);
		infoLayout = (RelativeLayout) findViewById(R.id.rl_member_opterms_layout);
        couponList = (NoScrollListView) findViewById(android.R.id.list);
        
		titleView = (TextView) findViewById(R.id.tv_goback_title);
		
		loadingHelper = new LoadingFooter(this, loadingContainer);

		ScrollView sv = (ScrollView) findViewById(R.id.scrollview);
		sv.smoothScrollTo(0, 0);
		
		if (entryType == 1) { // 券
			if(TextUtils.isEmpty(memberValidity)){//不显示会员到期
				memberCenterButton.setText(R.string.activate_member);
				statusView.setText(R.string.member_status_invalid);
			} else {
				memberCenterButton.setText(R.string.renew_member);
				statusView.setText(R.string.member_status_valid);
			}
			titleView.setText(R.string.member_vaild_coupon_title);
			
			// With no entity passed in, only the coupon request is sent and the count, list and
			// info views stay as laid out. With an entity, its data is shown and no request is
			// made.
			if (memberInfo == null) {
				loadCoupons();
			} else {
				// Appending "" makes the argument a String, so setText shows the value as text.
				ticketCountView.setText(memberInfo.data.ticketCount + "");
				if(TextUtils.isEmpty(memberInfo.data.lastExpirdTime)) {
					lastExpireView.setText(R.string.no_ticket_expiration_tip);
				} else {
					lastExpireView.setText("最近过期日期：" + memberInfo.data.lastExpirdTime);
				}
				
				ticketInfoLayout.setVisibility(View.VISIBLE);
				infoLayout.setVisibility(View.VISIBLE);
				couponAdapter = new RelatedInfoAdapter(this, memberInfo);
				couponList.setAdapter(couponAdapter);
				couponList.setVisibility(View.VISIBLE);
			}
		} else {
            ticketInfoLayout.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
            titleView.setText(R.string.member_vaild_record_title);
			loadVipRecord();
		}

		// Retries from the loading footer go through this listener, which calls back into this
		// activity.
		loadingHelper.setOnRefreshListener(new MemberRelatedInfoRefreshListener(this));
	}

	/**
	 * Does nothing without a login ticket, so no request and no error appear. With a ticket, it
	 * posts to /user/couponList, the footer shows loading state, and MemberRelatedInfoHandler gets
	 * the parsed data.
	 */
	final void loadCoupons() {
		if (!TextUtils.isEmpty(DeviceInfo.getTicket())) {
			RequestParamsBuilder builder = new RequestParamsBuilder();
			builder.put("ticket", DeviceInfo.getTicket());
			HttpDispatcher.request("/user/couponList", 
					builder.getParams(), MemberRelatedInfoData.class,
					loadingHelper, new MemberRelatedInfoHandler(this));
		}
	}
	
	/**
	 * Unlike loadCoupons, a missing ticket shows the empty view. With a ticket, it calls showRetry
	 * on the footer and sends a GET to orderHost with type 0; MemberRelatedInfoTextHandler
	 * receives the response.
	 */
	final void loadVipRecord() {
		if (TextUtils.isEmpty(DeviceInfo.getTicket())) {
            findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
		} else {
			loadingHelper.showRetry();
			RequestParamsBuilder builder = new RequestParamsBuilder();
			builder.put("ticket",DeviceInfo.getTicket());
			builder.put("type", 0);
			HttpRequest.get(ServerUrls.orderHost + "/my/getVIPRecord", 
					builder.getParams(), new MemberRelatedInfoTextHandler(this));
		}
	}

    /**
     * Refreshes the profile after login and is skipped without a ticket; the OS type and app
     * version go along with the ticket.
     */
    private void loadUserInfo() {
        if (!TextUtils.isEmpty(DeviceInfo.getTicket())) {
            RequestParamsBuilder builder = new RequestParamsBuilder();
            builder.put("ticket", DeviceInfo.getTicket());
            builder.put("osType", "android");
            builder.put("appVersion", DeviceInfo.getAppVersion());
            HttpDispatcher.request("/user/getUserInfo", 
                    builder.getParams(), UserData.class,
                    new MemberRelatedInfoUserHandler(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 201: {
                    // Only coupon mode reacts to a login result; record mode ignores request 201.
                    if(entryType == 1){
                        //“相关优惠券”登录后再次加载用户信息
                        loadCoupons();
                        loadUserInfo();
                        needsRefresh = true;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

	@Override
	public void onBackPressed() {
		if (needsRefresh) {
			setResult(Activity.RESULT_OK);
		}
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			onBackPressed();
			break;
		case R.id.btn_member_center://开通会员
			// The button does nothing when no "redirectUrl" extra was passed.
			if(!TextUtils.isEmpty(redirectUrl)){
				MemberCenterActivity.openPayPage(MemberRelatedInfoListActivity.this, redirectUrl);
			}
			break;
		default:
			break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.am_member_related_info);
		// All extras must be read before initViews, because it branches on entryType, memberInfo
		// and memberValidity.
		memberInfo = (MemberRelatedInfoData) getIntent().getSerializableExtra("entity");
		entryType = getIntent().getIntExtra("type", 0);
		memberValidity = getIntent().getStringExtra("member_validaty");
		redirectUrl = getIntent().getStringExtra("redirectUrl");
		initViews();
		Logger.logDebug(MemberRelatedInfoListActivity.class, "是否是测试地址：" + SharedPreferenceHelper.getBoolean3("TAG_U", true));
	}
}
