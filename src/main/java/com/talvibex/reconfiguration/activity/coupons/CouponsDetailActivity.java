package com.talvibex.reconfiguration.activity.coupons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.base.GHRfBaseActivity;
import com.talvibex.reconfiguration.entity.coupons.MangoCouponsEntity;
import com.talvibex.reconfiguration.mvppresenter.coupons.CouponsDetailPresenter;
import com.talvibex.reconfiguration.mvpview.coupons.CouponsDetailView;
import com.talvibex.reconfiguration.util.StringUtils;
import com.talvibex.reconfiguration.util.ToastUtil;

/**
 * A coupon of the welfare page: its name, value, threshold, validity and rule, with the button that
 * exchanges points for it (a logged-out user is sent to log in first).
 */
public class CouponsDetailActivity extends GHRfBaseActivity implements CouponsDetailView, View.OnClickListener {

    private String mBatchId;
    private CouponsDetailPresenter mPresenter;
    private TextView mNameTv;
    private TextView mValueTv;
    private TextView mDateTv;
    private TextView mRuleTv;
    private Button mExchangeBtn;

    public static void openCouponsDetails(Activity activity, String batchId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CouponsDetailActivity.class);
        intent.putExtra("batchId", batchId);
        activity.startActivity(intent);
    }

    @Override
    protected void getArgsFromIntent(Intent intent) {
        super.getArgsFromIntent(intent);
        mBatchId = intent == null ? null : intent.getStringExtra("batchId");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gh_rf_activity_coupons_detail);
        ((TextView) findViewById(R.id.id_tv_fragment_common_titlebar_title)).setText(R.string.gh_rf_coupons_detail);
        findViewById(R.id.id_iv_fragment_common_titlebar_back).setOnClickListener(this);
        mNameTv = (TextView) findViewById(R.id.id_tv_coupons_detail_name);
        mValueTv = (TextView) findViewById(R.id.id_tv_coupons_detail_value);
        mDateTv = (TextView) findViewById(R.id.id_tv_coupons_detail_date);
        mRuleTv = (TextView) findViewById(R.id.id_tv_coupons_detail_rule);
        mExchangeBtn = (Button) findViewById(R.id.id_btn_coupons_detail_exchange);
        mExchangeBtn.setOnClickListener(this);
        mPresenter = new CouponsDetailPresenter(getAsyncTaskStarter());
        mPresenter.attachView(this);
        mPresenter.requestCouponsDetail(mBatchId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_iv_fragment_common_titlebar_back) {
            finish();
        } else if (v.getId() == R.id.id_btn_coupons_detail_exchange) {
            if (!isLogin()) {
                openLoginForResult();
            } else {
                mPresenter.exchange(getRemoteUserInfo().getUuid(), mBatchId);
            }
        }
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void requestCouponsDetailSuccess(MangoCouponsEntity entity) {
        if (entity == null) {
            return;
        }
        mNameTv.setText(entity.getName());
        mValueTv.setText(getString(R.string.gh_rf_coupons_detail_value, StringUtils.convertFenToYuanWith2Decimal(entity.getAmountRemit()),
                StringUtils.convertFenToYuanWith2Decimal(entity.getAmountSill())));
        mDateTv.setText(entity.getValidDateStr());
        mRuleTv.setText(entity.getUseRule());
        mExchangeBtn.setText(getString(R.string.gh_rf_coupons_detail_exchange, entity.getRequireIntegral()));
    }

    @Override
    public void requestCouponsDetailFail(int code, String error) {
        ToastUtil.show(this, error);
    }

    @Override
    public void exchangeSuccess() {
        ToastUtil.show(this, R.string.gh_rf_coupons_exchange_success);
    }

    @Override
    public void exchangeFailed(int code, String error) {
        ToastUtil.show(this, error);
    }
}
