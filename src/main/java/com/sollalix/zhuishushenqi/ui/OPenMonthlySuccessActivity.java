/*
 * Confirms a completed monthly subscription. It shows the voucher count and price from the intent,
 * sets ZSPlugin.isMonthly, posts MonthlySuccessEvent and refreshes the stored account balance in
 * the background. FetchBalanceTask fetches the balance with the account token. On an ok reply it
 * writes the monthly flag, monthly time, coin balance and voucher balance through AppUtil.put; a
 * TOKEN_INVALID reply is passed to AccountUtil.handleTokenInvalid. A MonthlyDelayRunnable is
 * scheduled on delayHandler to run 300000 ms (five minutes) later.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.common.lib.util.AppUtil;
import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSPlugin;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.task.ActivityAsyncTask;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.MonthlySuccessEvent;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.util.AccountUtil;

import java.io.IOException;

public class OPenMonthlySuccessActivity extends BaseActivity {

    private String voucherCount;
    private String price;

    private TextView voucherCountView;
    private Button searchBookButton;
    private TextView voucherPriceView;
    private Handler delayHandler = new MonthlySuccessHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.month_buy_success_layout);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
        setActionBarTitle("");
        Intent intent = getIntent();
        intent.getIntExtra("month", 0);
        // A missing "voucher" extra shows as "0".
        this.voucherCount = "" + intent.getIntExtra("voucher", 0);
        // A missing "price" extra stays null, and the concatenation below then displays the text
        // "null".
        this.price = intent.getStringExtra("price");
        FetchBalanceTask task = new FetchBalanceTask(this);
        String[] strings = new String[1];
        strings[0] = AccountUtil.getAccount().getToken();
        // Starting the task before the views are found is harmless, because onPostExecute2 only
        // writes stored values and touches no views.
        task.start(strings);
        this.voucherCountView = (TextView) findViewById(R.id.tv_month_suc_send_vour);
        this.searchBookButton = (Button) findViewById(R.id.month_suc_search_book_btn);
        this.voucherPriceView = (TextView) findViewById(R.id.tv_month_suc_vour_price);
        this.voucherCountView.setText(voucherCount + "");
        this.voucherPriceView.setText(this.price + "");
        this.searchBookButton.setOnClickListener(new SearchBookClickListener(this));
        ZSPlugin.isMonthly = true;
        this.delayHandler.postDelayed(new MonthlyDelayRunnable(this), 300000L);
        // Posted after isMonthly is set, so any subscriber that reads the flag on receipt sees
        // true.
        BusProvider.getInstance().post(new MonthlySuccessEvent());
    }

    final class FetchBalanceTask extends ActivityAsyncTask {
        private OPenMonthlySuccessActivity activity;

        public FetchBalanceTask(Activity hostActivity) {
            super(hostActivity);
            this.activity = OPenMonthlySuccessActivity.this;
        }

        @Override
        public final Object doInBackground2(Object[] params) {
            return fetchBalance((String[]) params);
        }

        @Override
        public final void onPostExecute2(Object result) {
            PayBalance balance = (PayBalance) result;
            // A null balance, which results from an IOException in fetchBalance, changes nothing.
            // Error codes other than TOKEN_INVALID are ignored.
            if (balance != null) {
                if (balance.isOk()) {
                    AppUtil.put(this.activity, "user_account_monthly", balance.isMonthly());
                    AppUtil.put(activity, "user_account_monthly_time", balance.getMonthly());
                    AppUtil.put(activity, "user_corn_balance", balance.getBalance());
                    AppUtil.put(activity, "user_voucher_balance", balance.getVoucherBalance());
                } else {
                    String code = balance.getCode();
                    if ("TOKEN_INVALID".equals(code)) {
                        AccountUtil.handleTokenInvalid(activity);
                    }
                }
            }
        }

        private PayBalance fetchBalance(String... params) {
            PayBalance payBalance = null;
            try {
                // params[0] is the token passed to start in onCreate. Only IOException is caught
                // here.
                payBalance = ApiClient.getApi().getPayBalance(params[0], true);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return payBalance;
        }
    }
}
