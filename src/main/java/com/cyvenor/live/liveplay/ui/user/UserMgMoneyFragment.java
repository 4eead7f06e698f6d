/*
 * Lists coin purchase rules and runs a purchase from the server order, through a payment SDK, to
 * the server's check of that order. loadData posts three requests: balance, rules and payment
 * modes. onSuccess tells each response apart by its request URL and then fills the adapter's list,
 * stores the payment modes or starts a payment. A buy tap posts an order request, and the response
 * goes to payAli or payWx. payAli runs PayTask on a worker thread and returns its result through
 * InnerHandler, while the payWx outcome arrives later in the static WXPAYRESULTMAPS, which
 * onResume reads. mPayMaps links the payment-side key of the pending order to the server order id,
 * and while it is non-empty no new order is posted.
 */
package com.cyvenor.live.liveplay.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.rallerel.imgo.util.AnswerSwtich;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.live.R;
import com.cyvenor.live.liveplay.handle.WXPayHandle;
import com.cyvenor.live.liveplay.ui.user.adapter.GoldAdapter;
import com.cyvenor.live.mglive.network.FormEncodingBuilderEx;
import com.cyvenor.live.mglive.request.RebuildRquestManager;
import com.cyvenor.live.tools.common.ui.AppBaseFragment;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.pay.PayResultModel;
import com.cyvenor.live.tools.data.pay.WxPayModel;
import com.cyvenor.live.tools.data.user.AccountBanalceModel;
import com.cyvenor.live.tools.data.user.CoinRulesModel;
import com.cyvenor.live.tools.data.user.PayData;
import com.cyvenor.live.tools.data.user.PayModeData;
import com.cyvenor.live.tools.data.user.PayResult;
import com.cyvenor.live.tools.data.user.RuleModel;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.cyvenor.live.tools.toolkit.common.ThreadManager;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.toolkit.thread.BaseInnerHandler;
import com.cyvenor.live.tools.utils.DeviceInfoUtil;
import com.cyvenor.live.tools.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserMgMoneyFragment extends AppBaseFragment {

    /**
     * Maps the payment-side key (out_trade_no for ali-sdk, prepayid for weixin-sdk) to the server
     * order id. It is filled when a payment starts and cleared once a result is handled, and while
     * it holds any entry loadPayParam refuses new orders.
     */
    private Map<String, String> mPayMaps = new HashMap<String, String>();
    /**
     * Sent as paymentMode and used by onSuccess to pick the SDK. It stays weixin-sdk unless
     * newFragment is given 2.
     */
    private String mPType="weixin-sdk";
    private WXPayHandle mWxPayHandle = new WXPayHandle();
    /**
     * Set only when WXPayHandle.pay returned true, so that onResume knows to clear mPayMaps after
     * the weixin-sdk flow.
     */
    private boolean mIsCallWXPay=false;
    private ListView mListView;
    private GoldAdapter mGoldAdapter;
    private View mAgreement;
    private UserMgMoneyActivity mUserMgMoneyActivity;
    /**
     * Passed by reference to mGoldAdapter, so the getCoinRule response refills this same list in
     * place.
     */
    private List<RuleModel> mRuleModels=new ArrayList<RuleModel>();
    private PayData mPayData;
    /**
     * Price of the last rule tapped, kept only to be passed along with purchase reports.
     */
    private String mBuyPrices;

    /**
     * Null until the getPaymentMode response arrives, and buyGold ignores taps until it holds at
     * least one entry.
     */
    private List<PayModeData> mPayModeDatas; // 支付方式的数据List
    /**
     * Message what code for Alipay results posted from the worker thread.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Static and public so that result codes keyed by prepayid can be put here from outside this
     * fragment. onResume consumes and clears it, and 0 counts as success.
     */
    public static final Map<String, Integer> WXPAYRESULTMAPS = new HashMap<>();

    /**
     * Any payType other than 1 or 2 keeps the field default, weixin-sdk. For example,
     * newFragment(2) gives ali-sdk.
     */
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
        // Keeps a typed reference to the host for balance updates, the adapter, PayTask and the
        // package name. With any other host type the field stays null.
        if (activity != null && activity instanceof UserMgMoneyActivity) {
            mUserMgMoneyActivity = (UserMgMoneyActivity)activity;
        } else if (activity == null) {
            activity.finish();
        }
    }

    @Override
    public Object parser(String content, ResultModel model) throws MaxException {
        // Returning null leaves parsing to onSuccess, which reads the raw data string of each
        // ResultModel with fastjson.
        return null;
    }

    @Override
    public void onFailure(RespResult result, MaxException exception) {
        String url = result.getUrl();
        // Only a failed order request is reported as an unsuccessful purchase, and failures of
        // other requests are silent.
        if ("http://mgcash.api.max.cyvenor.com/pay/coinPay".equals(url)) {
            reportClickPay(false);
        }
    }

    @Override
    public void onSuccess(RespResult result, ResultModel model) {
        // Branches match the exact request URL, so each string must equal the one used in the
        // matching post call.
        String url = result.getUrl();
        if ("http://mgcash.api.max.cyvenor.com/account/v30/balance".equals(url)) {
            AccountBanalceModel banlanceModel = JSON.parseObject(model.getData(), AccountBanalceModel.class);
            if (banlanceModel != null) {
                mUserMgMoneyActivity.changeGoldNums(banlanceModel.getCoin());
            }
        } else if ("http://mgcash.api.max.cyvenor.com/pay/v30/getCoinRule".equals(url)) {
            CoinRulesModel coinRulesModel = JSON.parseObject(model.getData(), CoinRulesModel.class);
            mRuleModels.clear();
            // Only the contents are replaced and the reference stays the same, so the adapter
            // stays bound to mRuleModels.
            mRuleModels.addAll(coinRulesModel.getDiamondArray());
            mGoldAdapter.notifyDataSetChanged();
        } else if ("http://mgcash.api.max.cyvenor.com/pay/getPaymentMode".equals(url)) {
            // Only whether this list is present and non-empty is checked later, and its entries
            // are not read here.
            mPayModeDatas = JSON.parseArray(model.getData(), PayModeData.class);
        } else if ("http://mgcash.api.max.cyvenor.com/pay/coinPay".equals(url)) {
            mPayData = JSON.parseObject(model.getData(), PayData.class);
            if (mPayData != null) {
                // The ali-sdk key is stored before payAli starts, because parasePayResult looks
                // the order up by the out_trade_no it reads back from the SDK result.
                if ("ali-sdk".equals(mPType)) {
                    mPayMaps.put(getKey(mPayData.getPaymentUrl(), "out_trade_no"), mPayData.getOid());
                    Logger.d("BaseFragment", getKey(mPayData.getPaymentUrl(), "out_trade_no"));
                    payAli(mPayData.getPaymentUrl());
                } else if ("weixin-sdk".equals(mPType)){
                    // For weixin-sdk the key is stored only if pay started. The outcome is then
                    // expected in WXPAYRESULTMAPS under the same prepayid.
                    if (payWx(mPayData.getPaymentUrl())) {
                        mPayMaps.put(getParamValue(mPayData.getPaymentUrl(),"prepayid"), mPayData.getOid());
                        mIsCallWXPay = true;
                    }
                }
            }
        } else if ("http://mgcash.api.max.cyvenor.com/pay/queryPaymentStatus".equals(url)) {
            PayResultModel payResultModel = JSON.parseObject(model.getData(), PayResultModel.class);
            String oid = payResultModel.getOid();
            String status = payResultModel.getStatus();
            // Ready means the payment is still pending and shows nothing. Finish reloads the
            // balance so the new coin count appears.
            if (!"Ready".equals(status)) {
                Logger.d("BaseFragment_remove",oid);
                if ("None".equals(status)) {
                    ToastUtil.showToastShort(R.string.live_order_not_exist);
                } else if ("Finish".equals(status)) {
                    loadAccountBalance();
                    ToastUtil.showToastShort(R.string.live_order_sure_success);
                } else if ("Bad".equals(status)) {
                    ToastUtil.showToastShort(R.string.live_pay_fail);
                }
            }
        } else if ("http://mgcash.api.max.cyvenor.com/pay/v30/convertCoin".equals(url)) {
            // A conversion changes the balance, so the balance is reloaded.
            loadAccountBalance();
            ToastUtil.showToastShort(R.string.live_exchange_success);
        }
    }

    @Override
    public void onSuccessInError(RespResult result, ResultModel model) {
        // Runs when the request went through but the server reported an error. Its message is
        // shown whatever the URL.
        ToastUtil.showToastShort(model.getMsg());
        String url = result.getUrl();
        if ("http://mgcash.api.max.cyvenor.com/pay/coinPay".equals(url)) {
            reportClickPay(false);
        }
    }

    /**
     * Reads a quoted value from an order-info string. For key out_trade_no and params
     * a&out_trade_no="X1"&b the result is X1, and with no closing quote the rest of the string is
     * returned.
     */
    private String getKey(String params, String key){
        String key1 = key+"=\"";
        int s = params.indexOf(key1);
        String value = params.substring(s+key1.length());
        int e = value.indexOf("\"");
        return e == -1 ? value:value.substring(0, e);
    }

    /**
     * Reads an unquoted value up to the next ampersand. For appid=A1&partnerid=P2, key partnerid
     * gives P2 and key appid gives A1.
     */
    public String getParamValue(String param, String key) {
        String key1 = key+"=";
        int s = param.indexOf(key1);
        String value = param.substring(s+key1.length());
        int e = value.indexOf("&");
        return e > 0 ? value.substring(0, e):value;
    }


    @Override
    protected View addView(LayoutInflater inflater, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.user_mg_pay_listview, null);
        // The list, adapter and agreement footer exist only after this runs, so mListView and
        // mGoldAdapter are null before the view is created.
        initListView(contentView);
        return contentView;
    }

    private void initListView(View contentView) {
        mListView = (ListView) contentView.findViewById(R.id.pay_listview);
        // The adapter shows the shared mRuleModels and calls mBuyCallBack when a rule's buy action
        // is used.
        mGoldAdapter = new GoldAdapter(mUserMgMoneyActivity,mBuyCallBack,mRuleModels);
        View footer = View.inflate(getActivity(), R.layout.usermoney_agree, null);
        mAgreement = footer.findViewById(R.id.agreement);
        mAgreement.setOnClickListener(mOnClickListener);
        // The footer is added before setAdapter, because older ListView versions require
        // addFooterView to come first.
        mListView.addFooterView(footer);
        mListView.setAdapter(mGoldAdapter);
    }

    /**
     * The three posts are independent, and their results reach onSuccess in any order. onResume
     * calls this on every resume, so the balance and the lists refresh whenever the fragment comes
     * back.
     */
    void loadData() {
        loadAccountBalance();
        loadCoinRule();
        loadPayModel();
    }

    private void loadAccountBalance()
    {
        FormEncodingBuilderEx formEncodingBuilderEx= new FormEncodingBuilderEx()
                .add("uid", getUid())
                .add("token", getToken())
                .add("userType", "2");
        post("http://mgcash.api.max.cyvenor.com/account/v30/balance",formEncodingBuilderEx.build());
    }

    private void loadCoinRule(){
        FormEncodingBuilderEx formEncodingBuilderEx= new FormEncodingBuilderEx()
                .add("uid", getUid())
                .add("token", getToken())
                .add("platform", "android")
                .add("version", DeviceInfoUtil.getVersionName(getActivity()));
        post("http://mgcash.api.max.cyvenor.com/pay/v30/getCoinRule",formEncodingBuilderEx.build());
    }

    private void loadPayModel(){
        FormEncodingBuilderEx formEncodingBuilderEx= new FormEncodingBuilderEx()
                .add("uid", getUid())
                .add("token", getToken())
                .add("platform", "android")
                .add("version", "1.0");
        post("http://mgcash.api.max.cyvenor.com/pay/getPaymentMode",formEncodingBuilderEx.build());    }

    private GoldAdapter.BuyCallBack mBuyCallBack = new GoldAdapter.BuyCallBack() {
        @Override
        public void buyGold(RuleModel data) {
            // Taps are ignored until the payment-mode list has loaded, and they are also ignored
            // when that list is empty.
            if (mPayModeDatas != null && mPayModeDatas.size() >= 1){
                String pid = data.getPid();
                mBuyPrices = data.getPrice();
                // The chosen rule's pid and the fixed mPType make up the order request. mBuyPrices
                // is overwritten on each accepted tap, even when loadPayParam then refuses the
                // order.
                loadPayParam(pid, mPType);
            }
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.agreement) {
                // The help page URL passes through checkWebViewHttp before the web activity opens
                // it with the given title.
                String agreementUrl = RebuildRquestManager.getInstance().checkWebViewHttp(
                        "http://help.max.cyvenor.com/pay/");
                RouterNavigation.navigationWebActivity(agreementUrl, "支付协议");
            }
        }
    };

    /**
     * Splits the server's payment URL into the fields of a WxPayModel and hands it to WXPayHandle,
     * and the boolean result tells onSuccess whether to record the order. For example, with
     * ...&prepayid=PP&... the value PP becomes the model's prepay id and, in onSuccess, the
     * mPayMaps key.
     */
    public boolean payWx(String param) {
        String appid = getParamValue(param,"appid");
        String partnerId = getParamValue(param,"partnerid");
        String packageValue = getParamValue(param,"package");
        String nonceStr = getParamValue(param,"noncestr");
        String timeStamp = getParamValue(param,"timestamp");
        String sign = getParamValue(param,"sign");
        String orderId = getParamValue(param,"prepayid");
        Logger.d("params=",param);
        Logger.d("appid=", appid);
        Logger.d("partnerid=", partnerId);
        Logger.d("package=", packageValue);
        Logger.d("noncestr=", nonceStr);
        Logger.d("timestamp=", timeStamp);
        Logger.d("sign=", sign);
        WxPayModel bean = new WxPayModel();
        bean.setAppid(appid);
        bean.setPartnerId(partnerId);
        bean.setPrepayId(orderId);
        bean.setPackageValue(packageValue);
        bean.setNonceStr(nonceStr);
        bean.setTimeStamp(timeStamp);
        bean.setSign(sign);
        return mWxPayHandle.pay(getActivity(), bean);
    }

    /**
     * PayTask.pay blocks until the user finishes, so it runs on a ThreadManager thread. The raw
     * result string travels through mHandler to parasePayResult.
     */
    public void payAli(final String param) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mUserMgMoneyActivity);
                // The second argument true asks the SDK to show its loading indicator.
                String result = alipay.pay(param, true);
                Logger.d("BaseFragment",param);
                Logger.d("BaseFragment",result);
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
        // Each stored result is matched to an order by prepayid. With no matching entry in
        // mPayMaps, orderId is null and validateOrder posts nothing.
        if (WXPAYRESULTMAPS.size() > 0) {
            for (Map.Entry<String, Integer> entry : WXPAYRESULTMAPS.entrySet()) {
                String mapKey = entry.getKey();
                int result = entry.getValue();
                String orderId = mPayMaps.get(mapKey);
                // 0 表示微信支付成功
                if (result == 0) {
                    validateOrder(orderId);
                } else {
                    ToastUtil.showToastShort(getString(R.string.live_pay_fail));
                    reportClickPay(false);
                }
            }
            // Cleared after processing so that the same results are not handled again on the next
            // resume.
            WXPAYRESULTMAPS.clear();
        }
        mWxPayHandle.unRegisterApp();
        // After a weixin-sdk payment the pending order is dropped here, which allows new orders.
        // The ali-sdk path clears it in parasePayResult instead.
        if (mIsCallWXPay) {
            mIsCallWXPay = false;
            mPayMaps.clear();
        }
        loadData();
        super.onResume();
    }

    /**
     * Parses the raw Alipay string with PayResult. On 9000 the out_trade_no in the result info is
     * mapped back to the server order id, and that order is then checked through
     * queryPaymentStatus.
     */
    private void parasePayResult(String propertyValue) {
        PayResult payResult = new PayResult(propertyValue);
        String resultInfo = payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        // resultStatus 为“9000”代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            String mapKey = getKey(resultInfo, "out_trade_no");
            String orderId = mPayMaps.get(mapKey);
            if (orderId != null && !"".equals(orderId)) {
                validateOrder(orderId);
                Logger.d("BaseFragment orderId1", orderId);
                // Reported as a success as soon as the SDK says 9000, before the server's status
                // reply.
                reportClickPay(true);
                ToastUtil.showToastShort(getString(R.string.live_pay_success_and_sure_order));
            } else {
                reportClickPay(false);
                ToastUtil.showToastShort(getString(R.string.live_pay_success_and_order_not_exist));
            }
        } else if (TextUtils.equals(resultStatus, "8000")) {
            // resultStatus 为“8000”代表支付结果确认中
            ToastUtil.showToastShort(getString(R.string.live_pay_result_suring));
        } else {
            // 其他状态视为支付失败
            ToastUtil.showToastShort(R.string.live_pay_fail);
            reportClickPay(false);
        }
        // Cleared for every status, 8000 included, so another order can be placed at once.
        mPayMaps.clear();
    }

    /**
     * Posts nothing for a null or empty id. The response is handled in the queryPaymentStatus
     * branch of onSuccess.
     */
    private void validateOrder(String orderId){
        if (!StringUtil.isNullorEmpty(orderId)) {

            FormEncodingBuilderEx  formEncodingBuilderEx = new FormEncodingBuilderEx()
                    .add("uid", getUid())
                    .add("token", getToken())
                    .add("orderId", orderId)
                    .add("platform", "android")
                    .add("version", "1.0")
                    ;
            post("http://mgcash.api.max.cyvenor.com/pay/queryPaymentStatus",formEncodingBuilderEx.build());
        }
    }

    private void loadPayParam(String pid, String payMode) {
        // 上一笔订单未结束时不再发起新订单
        if (mPayMaps.size() == 0) {
            // The app version and a pay source from AnswerSwtich go with the order. The reply
            // reaches the coinPay branch of onSuccess, and failures reach onFailure or
            // onSuccessInError.
            FormEncodingBuilderEx formEncodingBuilderEx = new FormEncodingBuilderEx()
                    .add("uid", getUid())
                    .add("token", getToken())
                    .add("pid", pid)
                    .add("paymentMode", payMode)
                    .add("platform", "android")
                    .add("source", AnswerSwtich.getInstance().getPaySource())
                    .add("version", DeviceInfoUtil.getVersionName(mUserMgMoneyActivity))
                    .add("client", getPayUrlClientParam());
            post("http://mgcash.api.max.cyvenor.com/pay/coinPay", formEncodingBuilderEx.build());
        } else {
            ToastUtil.showToastShort(R.string.live_paying);
        }
    }

    /**
     * Returns mgzb only for that exact package name. Every other package, including the second one
     * tested, gets aphone.
     */
    private String getPayUrlClientParam() {
        String packageName = mUserMgMoneyActivity.getPackageName();
        return packageName.equals("om.mgtv.live.play") ? "mgzb"
                : packageName.equals("com.rallerel.imgo.activity") ? "aphone" : "aphone";
    }

    /**
     * Static, so it holds no implicit outer reference and reaches the fragment only through
     * getTarget. Messages that arrive when getTarget returns null go to the base handler.
     */
    private static final class InnerHandler extends BaseInnerHandler<UserMgMoneyFragment> {
        public InnerHandler(UserMgMoneyFragment target) {
            super(target);
        }

        @Override
        public void handleMessage(Message msg) {
            UserMgMoneyFragment outter = getTarget();
            if (outter == null) {
                super.handleMessage(msg);
                return;
            }
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    outter.parasePayResult(msg.obj.toString());
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Created with the fragment, and payAli's worker uses it to return SDK results.
     */
    private Handler mHandler = new InnerHandler(this);

    /**
     * Reports only when the host is UserMgMoneyActivity. The status is 1 for success and 2
     * otherwise, and it carries the last tapped price, which is null if no rule was tapped.
     */
    private void reportClickPay(boolean isSuccess) {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof UserMgMoneyActivity) {
            UserMgMoneyActivity paggeMoneyActivity = (UserMgMoneyActivity)activity;
            LiveClickEvent.reportBuyCoin(paggeMoneyActivity.getActivityId(), isSuccess?"1":"2", mBuyPrices);
        }
    }
}
