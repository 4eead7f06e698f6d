/*
 * Shows the charge plans for one or two payment methods passed in the "items" extra, lets the user
 * switch method with two tabs and pick a plan, and starts the payment for a chosen plan. onCreate
 * fills the list from the first sheet item through setupPlans and sets up to two tabs from the
 * item ids, and onClick swaps the adapter's plans for the tapped tab. The pay button's tag always
 * holds the plan currently shown as chosen. chargeTypeName is the shared state that decides which
 * path payPlan takes and which tip applyNightTheme shows. The activity listens on the event bus
 * from onCreate to onDestroy, keeping the order id from PayStartEvent and checking that order in
 * the background after a failed PayFinishEvent.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.common.lib.util.AppUtil;
import com.squareup.otto.Subscribe;
import com.githang.statusbar.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSPlugin;
import com.sollalix.zhuishushenqi.adapter.ChargePlanAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayFinishEvent;
import com.sollalix.zhuishushenqi.event.PayStartEvent;
import com.sollalix.zhuishushenqi.model.AppEventActionBean;
import com.sollalix.zhuishushenqi.model.ChargePlan;
import com.sollalix.zhuishushenqi.model.ChargeType;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.model.PaySheetItem;
import com.sollalix.zhuishushenqi.pay.alipay.AlipayPayHelper;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;
import com.sollalix.zhuishushenqi.util.AccountUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class NewChargeActivity extends BaseActivity implements View.OnClickListener {
    Button payButton;
    private ListView planListView;
    ChargePlanAdapter planAdapter;
    private AlipayPayHelper alipayHelper;
    private String chargeTypeName;
    private Float mchargeFee = -1f;
    private String orderId;
    /**
     * Sheet items from the intent. Index 0 feeds tab1 and index 1 feeds tab2 in onClick, so the
     * list order must match the tab order.
     */
    private List<PaySheetItem> sheetItems;
    private TextView tab1;
    private TextView tab2;
    private TextView tv_charge_tip_weixin;
    private TextView tv_charge_tip_sms;

    @Override
    protected final int getAnalyticsPageId() {
        // The same value 10 is passed to sendClickEvent2 in onBackPressed.
        return 10;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_charge_layout);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
        BusProvider.getInstance().register(this);
        setActionBarTitle("");
        // The extra must be present, because the loop below iterates it without a null check.
        this.sheetItems = (List) this.getIntent().getSerializableExtra("items");
        View footerView = LayoutInflater.from(this).inflate(R.layout.charge_explain_layout, null);
        this.planListView = (ListView) findViewById(R.id.monthly_buy_list_view);
        // The footer is added with isSelectable false, so taps on it do not reach the item click
        // listener. It is also added before setupPlans calls setAdapter, which older ListView
        // versions require.
        this.planListView.addFooterView(footerView, null, false);
        this.tab1 = (TextView) findViewById(R.id.open_pay1);
        this.tab2 = (TextView) findViewById(R.id.open_pay2);
        this.tv_charge_tip_weixin = (TextView) findViewById(R.id.tv_weixin_show);
        this.tv_charge_tip_sms = (TextView) findViewById(R.id.tv_sms_show);
        this.payButton = (Button) findViewById(R.id.bt_open_chager_buy);
        this.tab1.setOnClickListener(this);
        this.tab2.setOnClickListener(this);
        this.planListView.setVerticalScrollBarEnabled(false);
        this.planListView.setFastScrollEnabled(false);
        this.planListView.setOnItemClickListener(new ChargePlanItemClickListener(this));
        this.payButton.setOnClickListener(new PayButtonClickListener(this));
        this.alipayHelper = new AlipayPayHelper(this);
        // index counts sheet items from 1. Only items 1 and 2 get a tab, and only item 1 supplies
        // the first plans, so tab1 starts with a selected background and tab2 with an unselected
        // one. For example, ids [1, 0] give tab1 tag 1 with user_selected_wechat and tab2 tag 0
        // with user_unselected_alipay.
        int index = 1;
        for (PaySheetItem item : this.sheetItems) {
            if (index == 1) {
                this.setupPlans(item.getChargeType());
            }
            // Ids other than 0 and 1 leave the tab's tag, background and visibility as they were.
            switch (item.getId()) {
                case 0: {
                    if (index == 1) {
                        this.tab1.setTag(Integer.valueOf(0));
                        this.tab1.setBackgroundResource(R.drawable.user_selected_alipay);
                        this.tab1.setVisibility(View.VISIBLE);
                    }

                    if (index == 2) {
                        this.tab2.setTag(Integer.valueOf(0));
                        this.tab2.setBackgroundResource(R.drawable.user_unselected_alipay);
                        this.tab2.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case 1: {
                    switch (index) {
                        case 1: {
                            this.tab1.setTag(Integer.valueOf(1));
                            this.tab1.setBackgroundResource(R.drawable.user_selected_wechat);
                            this.tab1.setVisibility(View.VISIBLE);
                            break;
                        }
                        case 2: {
                            this.tab2.setTag(Integer.valueOf(1));
                            this.tab2.setBackgroundResource(R.drawable.user_unselected_wechat);
                            this.tab2.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
            }

            ++index;
        }

        // param1 is sent with the open-charge event only when the "source" extra is non-empty;
        // otherwise the map goes out empty.
        HashMap<String, String> params = new HashMap<>();
        String source = this.getIntent().getStringExtra("source");
        if (!TextUtils.isEmpty(source)) {
            params.put("param1", source);
        }

        AccountUtil.logAppEvent(AppEventActionBean.AppEventType.OPENCHARGE, null, params);
    }

    @Override
    public void onClick(View view) {
        // Any exception ends the update silently. For example, tapping open_pay2 with only one
        // sheet item changes both tab backgrounds and then throws at get(1), so the plans, button
        // and chargeTypeName keep their old values.
        try {
            int planIndex = 0;
            int id = view.getId();
            ChargeType chargeType;
            ChargePlan[] plans;
            if (id == R.id.open_pay1) {
                this.tab1.setBackgroundResource(R.drawable.user_selected_alipay);
                this.tab2.setBackgroundResource(R.drawable.user_unselected_wechat);
                chargeType = this.sheetItems.get(0).getChargeType();
                plans = chargeType.getPlan();
                // The plan objects belong to the ChargeType, so their select flags survive tab
                // switches. If none is selected, the first one is chosen, so from here on the
                // button price and tag come from selectedPlanIndex. For flags [false, true,
                // false], both use plans[1].
                if (!NewChargeActivity.hasSelectedPlan(plans)) {
                    plans[0].setSelect(true);
                }

                this.planAdapter.setPlans(plans);
                this.planAdapter.setPayTypeName(NewChargeActivity.typeName(AppUtil.getPayTypeIndex(chargeType.getType())));
                this.payButton.setText(NewChargeActivity.typeName(AppUtil.getPayTypeIndex(chargeType.getType()))
                        + "(" + AccountUtil.formatPrice(plans[(NewChargeActivity
                        .hasSelectedPlan(plans)) ? NewChargeActivity
                        .selectedPlanIndex(plans) : 0].getPrice()) + "");
                // Updated so that payPlan and applyNightTheme follow the tab just chosen.
                this.chargeTypeName = chargeType.getType();
                if (NewChargeActivity.hasSelectedPlan(plans)) {
                    planIndex = NewChargeActivity.selectedPlanIndex(plans);
                }

                this.payButton.setTag(plans[planIndex]);
            } else if (id == R.id.open_pay2) {
                this.tab1.setBackgroundResource(R.drawable.user_unselected_alipay);
                this.tab2.setBackgroundResource(R.drawable.user_selected_wechat);
                chargeType = this.sheetItems.get(1).getChargeType();
                plans = chargeType.getPlan();
                if (!NewChargeActivity.hasSelectedPlan(plans)) {
                    plans[0].setSelect(true);
                }

                this.planAdapter.setPlans(plans);
                this.planAdapter.setPayTypeName(NewChargeActivity.typeName(AppUtil.getPayTypeIndex(chargeType.getType())));
                this.payButton.setText(NewChargeActivity.typeName(AppUtil.getPayTypeIndex(chargeType.getType()))
                        + "(" + AccountUtil.formatPrice(plans[(NewChargeActivity
                        .hasSelectedPlan(plans)) ? NewChargeActivity
                        .selectedPlanIndex(plans) : 0].getPrice()) + "");
                this.chargeTypeName = chargeType.getType();
                if (NewChargeActivity.hasSelectedPlan(plans)) {
                    planIndex = NewChargeActivity.selectedPlanIndex(plans);
                }

                this.payButton.setTag(plans[planIndex]);
            }

            // This step and applyNightTheme run after any click, including ids that match neither
            // tab.
            this.planAdapter.notifyDataSetChanged();
            this.applyNightTheme();
        } catch (Exception ignored) {
        }
    }

    /**
     * Scans the whole array and is true if any plan is selected. An empty array gives false.
     */
    private static boolean hasSelectedPlan(ChargePlan[] plans) {
        int i = 0;
        boolean selected = false;
        while (i < plans.length) {
            if (plans[i].isSelect()) {
                selected = true;
            }

            ++i;
        }

        return selected;
    }

    /**
     * Returns the index of the last selected plan, or 0 when none is selected. For example, flags
     * [true, false, true] give 2. Because 0 also means "none", callers check hasSelectedPlan
     * first.
     */
    private static int selectedPlanIndex(ChargePlan[] plans) {
        int i = 0;
        int index = 0;
        while (true) {
            if (i < plans.length) {
                if (plans[i].isSelect()) {
                    index = i;
                }
            } else {
                break;
            }

            ++i;
        }

        return index;
    }

    /**
     * Records the price in ZSPlugin.mchargeFee and then dispatches on chargeTypeName, which was
     * last set by setupPlans or onClick. Any exception, such as a missing account when the token
     * is read, is swallowed, and the analytics event is skipped.
     */
    public final void payPlan(ChargePlan plan) {
        try {
            ZSPlugin.mchargeFee = plan.getPrice();
            plan.getPrice();
            if ("mgalipay".equals(chargeTypeName)) {
                // Recreates the helper if it is null before paying through AlipayPayHelper.
                if (this.alipayHelper == null) {
                    this.alipayHelper = new AlipayPayHelper(this);
                }
                this.alipayHelper.pay(plan);
            } else if ("".equals(chargeTypeName)) {
                // If the required package is not installed, a toast is shown and the method
                // returns early, so no analytics event is sent.
                if (!AppUtil.isAppInstalled(this, "com.tencent.mm")) {
                    ToastUtil.show(this, "");
                    return;
                }
                // The page URL carries the current account token and the plan's _id.
                String url = "https://m.books.example/publicPay/forAndroidApp?token=" + AccountUtil.getAccount().getToken() + "&productId=" + plan.get_id() + "&productType=normal" + "&payChannel=" + "mangguoAn-sdk" + "&channelName=" + "mangguoAn-sdk" + "&promoterId=" + "YOUR_PROMOTER_ID" + "&platform=" + "android";
                startActivity(H5BaseWebViewActivity.buildIntent(this, "", url));
                // Passing 0 for both animations starts the web page without a transition.
                overridePendingTransition(0, 0);
            }

            // Sent for every chargeTypeName that reaches this point, including ones that match
            // neither branch.
            MobclickAgent.onEvent(this, "charge_money_click", plan.getPriceDsc());
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops bus events from arriving during teardown.
        // fromChargeActivity is set on every destroy, including after a back press.
        BusProvider.getInstance().unregister(this);
        ZSPlugin.fromChargeActivity = true;
        super.onDestroy();
    }

    @Subscribe
    public void onPayStart(PayStartEvent event) {
        // Kept so that QueryPayResultTask can check this order if the payment reports failure.
        this.orderId = event.getOrderId();
    }

    @Subscribe
    public void onPayFinish(PayFinishEvent event) {
        try {
            // Success closes the screen. A failure triggers an order check only after a
            // PayStartEvent has supplied an order id; otherwise nothing happens.
            if (event.isSuccess()) {
                finish();
            } else if (this.orderId != null) {
                new QueryPayResultTask(this).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used only for the first sheet item. It always marks plans[0] as selected and builds the
     * single adapter that onClick later refills. An empty plan array throws at plans[0]; the
     * exception is swallowed and planAdapter stays null.
     */
    private void setupPlans(ChargeType chargeType) {
        try {
            this.chargeTypeName = chargeType.getType();
            ChargePlan[] plans = chargeType.getPlan();
            plans[0].setSelect(true);
            this.planAdapter = new ChargePlanAdapter(this);
            this.planAdapter.setPlans(plans);
            this.planAdapter.setPayTypeName(NewChargeActivity.typeName(AppUtil.getPayTypeIndex(chargeType.getType())));
            this.planListView.setAdapter(this.planAdapter);
            this.planAdapter.notifyDataSetChanged();
            this.payButton.setText(NewChargeActivity.typeName(AppUtil.getPayTypeIndex(chargeType.getType())) + "(" + AccountUtil
                    .formatPrice(plans[0].getPrice()) + "");
            this.payButton.setTag(plans[0]);
            this.applyNightTheme();
        } catch (Exception ignored) {
        }
    }

    // Shows the SMS tip for SMS pay types and the WeChat tip for all others.
    private void applyNightTheme() {
        if ("youyifupay".equals(chargeTypeName) || "rdopay".equals(chargeTypeName)) {
            tv_charge_tip_sms.setVisibility(View.VISIBLE);
            tv_charge_tip_weixin.setVisibility(View.GONE);
        } else {
            tv_charge_tip_sms.setVisibility(View.GONE);
            tv_charge_tip_weixin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Indices other than 0 and 1 fall through to the initial value.
     */
    private static String typeName(int typeIndex) {
        String name = "";
        switch (typeIndex) {
            case 0: {
                name = "";
                break;
            }
            case 1: {
                name = "";
                break;
            }
        }

        return name;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sent after super.onBackPressed has already started finishing the activity.
        this.sendClickEvent2(10, "");
    }

    /**
     * Checks the current order on a background thread. It reads orderId through the outer activity
     * instance, not through the Activity passed to the constructor.
     */
    final class QueryPayResultTask extends BaseAsyncTask {
        private NewChargeActivity activity;

        public QueryPayResultTask(Activity context) {
            super(context);
            this.activity = NewChargeActivity.this;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return this.queryPayResult();
        }

        @Override
        protected final void onPostExecute(Object result) {
            // The cast holds because queryPayResult returns only a DeleteResult or null.
            super.onPostExecute((DeleteResult) result);
        }

        private DeleteResult queryPayResult() {
            DeleteResult result;
            try {
                ApiClient.getInstance();
                // Any failure is printed and becomes a null result rather than an error.
                result = ApiClient.getApi().checkPayOrder(this.activity.orderId, AccountUtil.getAccount().getToken());
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }
    }
}
