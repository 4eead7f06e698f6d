/*
 * Lists coin packages to buy, shows the account balance, and runs a purchase through the ali-sdk
 * or weixin-sdk mode chosen at creation. A buy tap posts coinPay; from the paymentUrl in its reply
 * an order key is cut out and mapped to the server order id in mPayMaps. The ali-sdk path pays on
 * a worker thread and returns its result through InnerHandler. The weixin-sdk path hands off to
 * WXPayHandle and reads outcomes from the static WXPAYRESULTMAPS in onResume. Either way a success
 * leads validateOrder to post queryPaymentStatus, whose status picks the toast and may reload the
 * balance.
 */
package com.rallerel.mglive.player.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.toolkit.common.ThreadManager;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.toolkit.thread.BaseInnerHandler;
import com.rallerel.mglive.common.ui.AppBaseFragment;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.pay.PayResultModel;
import com.cyvenor.live.tools.data.pay.WxPayModel;
import com.cyvenor.live.tools.data.user.AccountBanalceModel;
import com.cyvenor.live.tools.data.user.CoinRulesModel;
import com.cyvenor.live.tools.data.user.PayData;
import com.cyvenor.live.tools.data.user.PayModeData;
import com.cyvenor.live.tools.data.user.PayResult;
import com.cyvenor.live.tools.data.user.RuleModel;
import com.rallerel.mglive.player.common.FormEncodingBuilderEx;
import com.rallerel.mglive.player.ui.handle.WXPayHandle;
import com.cyvenor.live.liveplay.ui.user.adapter.GoldAdapter;
import com.rallerel.mglive.player.widget.toast.PlayLiveToast;
import com.rallerel.mglive.request.RebuildRquestManager;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.rallerel.mglive.sdk.R;
import com.cyvenor.live.tools.utils.DeviceInfoUtil;
import com.cyvenor.live.tools.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserMgMoneyFragment extends AppBaseFragment {

	/**
	 * Static, so its entries are not tied to one fragment instance; onResume reads each prepay id
	 * and result code, validates the order on 0, toasts a failure otherwise, then clears the map.
	 */
	public static final Map<String, Integer> WXPAYRESULTMAPS = new HashMap<String, Integer>();

	private UserMgMoneyActivity mUserMgMoneyActivity;

	private PayData mPayData;
	private List<PayModeData> mPayModeDatas;
	private GoldAdapter mGoldAdapter;

	private ListView mListView;

	/**
	 * Maps the payment key (out_trade_no for ali-sdk, prepayid for weixin-sdk) to the server order
	 * id. While it holds any entry loadPayParam refuses new purchases, so it doubles as an
	 * in-progress flag.
	 */
	private Map<String, String> mPayMaps = new HashMap<String, String>();

	/**
	 * payType 2 selects ali-sdk; 1 and any other value leave weixin-sdk.
	 */
	private String mPType = "weixin-sdk";
	private static final int SDK_PAY_FLAG = 1;

	private WXPayHandle mWxPayHandle = new WXPayHandle();
	/**
	 * Set only when the weixin-sdk hand-off starts, so onResume knows to clear mPayMaps
	 * afterwards.
	 */
	private boolean mIsCallWXPay = false;
	/**
	 * The adapter holds this same list, so it is refilled in place and notifyDataSetChanged shows
	 * the new rules.
	 */
	private List<RuleModel> mRuleModels = new ArrayList<RuleModel>();

	private GoldAdapter.BuyCallBack mBuyCallBack = new GoldAdapter.BuyCallBack() {
		@Override
		public void buyGold(RuleModel model) {
			// Buying is ignored until at least one payment mode has loaded; beyond this check the
			// list is not used, and mPType is sent as the mode.
			if (mPayModeDatas == null || mPayModeDatas.size() < 1) {
				return;
			}
			String pid = model.getPid();

			loadPayParam(pid, mPType);
		}
	};

	private Handler mHandler = new InnerHandler(this);

	/**
	 * getTarget can return null once the fragment is gone, and the message then gets the base
	 * handling.
	 */
	private static final class InnerHandler extends BaseInnerHandler<UserMgMoneyFragment> {

		public InnerHandler(UserMgMoneyFragment fragment) {
			super(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			final UserMgMoneyFragment fragment = getTarget();
			if (fragment == null) {
				super.handleMessage(msg);
			} else {
				switch (msg.what) {
					case SDK_PAY_FLAG: {
						// msg.obj is the result string that payAli's worker thread got from
						// PayTask.
						fragment.parasePayResult(msg.obj.toString());
					}
					break;
					default:
						super.handleMessage(msg);
				}
			}

		}
	}

	public static final UserMgMoneyFragment newFragment(int payType) {
		UserMgMoneyFragment fragment = new UserMgMoneyFragment();

		if (payType == 1) {

			fragment.mPType = "weixin-sdk";
		} else if (payType == 2) {
			fragment.mPType = "ali-sdk";
		}

		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity != null && activity instanceof UserMgMoneyActivity) {
			mUserMgMoneyActivity = (UserMgMoneyActivity) activity;
		} else if (activity == null) {
			activity.finish();
		}

	}

	private View mAgreement;

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.agreement:
					RouterNavigation.navigationWebActivity(RebuildRquestManager.getInstance().checkWebViewHttp("http://help.example/pay/"),"支付协议");
					break;
			}
		}
	};

	@Override
	public Object parser(String s, ResultModel resultModel) throws MaxException {
		return null;
	}

	@Override
	public void onFailure(RespResult respResult, MaxException e) {

	}

	@Override
	public void onSuccess(RespResult respResult, ResultModel resultModel) {
		String url = respResult.getUrl();

		// Each reply is told apart by its request URL.
		if ("http://cash.api.example/account/v30/balance".equals(url)) {
			AccountBanalceModel accountModel = JSON.parseObject(resultModel.getData(), AccountBanalceModel.class);
			if (accountModel != null) {
				mUserMgMoneyActivity.changeGoldNums(accountModel.getCoin());
			}
		} else if ("http://cash.api.example/pay/v30/getCoinRule".equals(url)) {
			CoinRulesModel coinRules = JSON.parseObject(resultModel.getData(), CoinRulesModel.class);
			mRuleModels.clear();
			mRuleModels.addAll(coinRules.getDiamondArray());
			mGoldAdapter.notifyDataSetChanged();
		} else if ("http://cash.api.example/pay/getPaymentMode".equals(url)) {
			mPayModeDatas = JSON.parseArray(resultModel.getData(), PayModeData.class);
		} else if ("http://cash.api.example/pay/coinPay".equals(url)) {
			mPayData = JSON.parseObject(resultModel.getData(), PayData.class);
			if (mPayData != null) {
				if ("ali-sdk".equals(mPType)) {
					// The ali-sdk order is keyed by the quoted out_trade_no inside paymentUrl, the
					// same extraction parasePayResult uses on the result string.
					mPayMaps.put(getKey(mPayData.getPaymentUrl(), "out_trade_no"), mPayData.getOid());
					Logger.d("BaseFragment", getKey(mPayData.getPaymentUrl(), "out_trade_no"));
					payAli(mPayData.getPaymentUrl());
				} else if ("weixin-sdk".equals(mPType)) {
					// The weixin-sdk key is recorded only if the hand-off started, taken as
					// prepayid from the ampersand-separated paymentUrl.
					if (payWx(mPayData.getPaymentUrl())) {
						mPayMaps.put(getParamValue(mPayData.getPaymentUrl(), "prepayid"), mPayData.getOid());
						mIsCallWXPay = true;
					}
				}
			}
		} else if ("http://cash.api.example/pay/queryPaymentStatus".equals(url)) {
			PayResultModel payResultModel = JSON.parseObject(resultModel.getData(), PayResultModel.class);

			String oid = payResultModel.getOid();
			// Ready shows nothing; None, Finish and Bad each toast, and only Finish reloads the
			// balance.
			if ("Ready".equals(payResultModel.getStatus())) {
				// 订单处理中节点，原状态不变
			} else {
				Logger.d("BaseFragment_remove", oid);
				if ("None".equals(payResultModel.getStatus())) {
					PlayLiveToast.makeText("订单不存在", 0);
				} else if ("Finish".equals(payResultModel.getStatus())) {
					loadAccountBalance();
					PlayLiveToast.makeText("订单确认成功", 0);
				} else if ("Bad".equals(payResultModel.getStatus())) {
					PlayLiveToast.makeText("支付失败", 0);
				}
			}
		} else if ("http://cash.api.example/pay/v30/convertCoin".equals(url)) {
			loadAccountBalance();
			PlayLiveToast.makeText("兑换成功", 0);
		}
	}

	@Override
	public void onSuccessInError(RespResult respResult, ResultModel resultModel) {
		PlayLiveToast.makeText(resultModel.getMsg(), 0);
	}

	/**
	 * Returns the text between tag=" and the next quote. For a="1"&out_trade_no="X9"&b="2" with
	 * tag out_trade_no, the cut leaves X9"&b="2" and the result is X9.
	 */
	private String getKey(String params, String tag) {
		String key = tag + "=\"";
		int posStart = params.indexOf(key);
		int posEnd = 0;
		params = params.substring(posStart + key.length());
		posEnd = params.indexOf("\"");
		return params.substring(0, posEnd);
	}

	/**
	 * Returns the text after tag= up to the next &, or the whole rest if none follows. For
	 * appid=A1&partnerid=P2 with tag partnerid the rest is P2, with no & after it, so P2 is
	 * returned.
	 */
	public String getParamValue(String params, String tag) {
		String key = tag + "=";
		int posStart = params.indexOf(key) + key.length();
		params = params.substring(posStart);

		int posEnd = params.indexOf("&");
		if (posEnd > 0) {
			return params.substring(0, posEnd);
		} else {
			return params;
		}
	}

	@Override
	protected View addView(LayoutInflater inflater, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.user_mg_pay_listview, null);
		initListView(view);
		return view;
	}

	private void initListView(View view) {
		mListView = (ListView) view.findViewById(R.id.pay_listview);

		// Uses the activity stored in onAttach, so this must run after attach.
		mGoldAdapter = new GoldAdapter(mUserMgMoneyActivity, mBuyCallBack, mRuleModels);

		View v = View.inflate(getActivity(), R.layout.usermoney_agree, null);
		mAgreement = v.findViewById(R.id.agreement);
		mAgreement.setOnClickListener(mOnClickListener);

		// The agreement link is a footer, so it scrolls with the list; it is added before
		// setAdapter, which older platform versions require.
		mListView.addFooterView(v);
		mListView.setAdapter(mGoldAdapter);
	}

	/**
	 * Three separate requests whose replies may come in any order; onSuccess handles each by URL.
	 */
	void loadData() {
		loadAccountBalance();
		loadCoinRule();
		loadPayModel();
	}

	private void loadAccountBalance() {
		post("http://cash.api.example/account/v30/balance", new FormEncodingBuilderEx().add("uid", getUid()).add("token", getToken()).add("userType", "2")
				.build());
	}

	/**
	 * 方法描述:读取金币、积分商品信息
	 */
	private void loadCoinRule() {
		post("http://cash.api.example/pay/v30/getCoinRule", new FormEncodingBuilderEx().add("uid", getUid()).add("token", getToken()).add("platform", "android")
				.add("version", DeviceInfoUtil.getVersionName(getActivity())).build());

	}

	private void loadPayModel() {
		post("http://cash.api.example/pay/getPaymentMode", new FormEncodingBuilderEx().add("uid", getUid()).add("token", getToken()).add("platform", "android")
				.add("version", "1.0").build());
	}

	public boolean payWx(String params) {

		String appid = getParamValue(params, "appid");
		String partnerid = getParamValue(params, "partnerid");
		String packageValue = getParamValue(params, "package");
		String noncestr = getParamValue(params, "noncestr");
		String timestamp = getParamValue(params, "timestamp");
		String sign = getParamValue(params, "sign");
		String prepayid = getParamValue(params, "prepayid");

		Logger.d("params=", params);
		Logger.d("appid=", appid);
		Logger.d("partnerid=", partnerid);
		Logger.d("package=", packageValue);
		Logger.d("noncestr=", noncestr);
		Logger.d("timestamp=", timestamp);
		Logger.d("sign=", sign);

		WxPayModel wxPayModel = new WxPayModel();
		wxPayModel.setAppid(appid);
		wxPayModel.setPartnerId(partnerid);
		wxPayModel.setPrepayId(prepayid);
		wxPayModel.setPackageValue(packageValue);
		wxPayModel.setNonceStr(noncestr);
		wxPayModel.setTimeStamp(timestamp);
		wxPayModel.setSign(sign);

		// Returns whether the hand-off to the pay app started; the outcome comes back later
		// through WXPAYRESULTMAPS.
		return mWxPayHandle.pay(getActivity(), wxPayModel);
	}

	public void payAli(final String param) {

		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(mUserMgMoneyActivity);
				// pay waits for the user to finish paying, so this runs via ThreadManager.newCall
				// off the UI thread and posts its result back through mHandler.
				String result = alipay.pay(param, true);

				Logger.d("BaseFragment", param);
				Logger.d("BaseFragment", result);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		ThreadManager.getInstance().newCall(payRunnable);
	}

	@Override
	public void onResume() {

		// Each stored result is matched to an order id through mPayMaps; an unknown key gives
		// null, and validateOrder then sends nothing.
		if (WXPAYRESULTMAPS.size() > 0) {
			Iterator it = WXPAYRESULTMAPS.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				String key = (String) entry.getKey();
				int value = ((Integer) entry.getValue());
				String orderId = mPayMaps.get(key);
				switch (value) {
					case 0:
						validateOrder(orderId);
						break;
					default:
						PlayLiveToast.makeText("支付失败", 0);
						break;
				}
			}
			WXPAYRESULTMAPS.clear();
		}
		mWxPayHandle.unRegisterApp();
		// mPayMaps is cleared only after the results above have been matched, which lets the next
		// purchase through.
		if (mIsCallWXPay) {
			mIsCallWXPay = false;
			mPayMaps.clear();
		}
		// Reloads balance, rules and payment modes on every resume, the first one included.
		loadData();
		super.onResume();

	}

	/**
	 * 解析返回数据
	 */
	private void parasePayResult(String resultData) {
		PayResult payResult = new PayResult(resultData);
		String resultInfo = payResult.getResult();

		String resultStatus = payResult.getResultStatus();

		// 判断resultStatus 为“9000”则代表支付成功
		if (TextUtils.equals(resultStatus, "9000")) {
			// Cuts out the same quoted out_trade_no that was stored when the coinPay reply
			// arrived.
			String result = getKey(resultInfo, "out_trade_no");
			String orderId = mPayMaps.get(result);
			if (orderId == null || "".equals(orderId)) {
				PlayLiveToast.makeText("支付成功,订单未找到。", 0);
			} else {

				validateOrder(orderId);

				Logger.d("BaseFragment orderId1", orderId);

				PlayLiveToast.makeText("支付成功,正在确认订单。", 0);
			}
		} else if (TextUtils.equals(resultStatus, "8000")) {
			PlayLiveToast.makeText("支付结果确认中", 0);
		} else {
			// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
			PlayLiveToast.makeText("支付失败", 0);
		}
		// Cleared after every outcome, 8000 included, so another purchase can start.
		mPayMaps.clear();
	}

	private void validateOrder(String orderId) {

		// A null or empty id sends no request.
		if (StringUtil.isNullorEmpty(orderId))
			return;

		post("http://cash.api.example/pay/queryPaymentStatus", new FormEncodingBuilderEx().add("uid", getUid()).add("token", getToken()).add("orderId", orderId)
				.add("platform", "android").add("version", "1.0").build());
	}

	private void loadPayParam(String pid, String paymentMode) {
		// An entry still in mPayMaps means a payment is in progress, so the request is refused
		// with a toast.
		if (mPayMaps.size() == 0) {
			post("http://cash.api.example/pay/coinPay", new FormEncodingBuilderEx().add("uid", getUid()).add("token", getToken()).add("pid", pid)
					.add("paymentMode", paymentMode).add("platform", "android").add("version", DeviceInfoUtil.getVersionName(mUserMgMoneyActivity))
					.add("client", getPayUrlClientParam()).build());
		} else {
			PlayLiveToast.makeText("正在支付，请不要重复购买。", 0);
		}

	}

	/**
	 * Maps the app's package name to a client label; every package other than the first one
	 * checked gets aphone.
	 */
	private String getPayUrlClientParam() {

		String packname = mUserMgMoneyActivity.getPackageName();

		if (packname.equals("com.rallerel.mglive")) {
			return "mgzb";
		} else if (packname.equals("com.rallerel.imgo.activity")) {
			return "aphone";
		}
		return "aphone";
	}

}
