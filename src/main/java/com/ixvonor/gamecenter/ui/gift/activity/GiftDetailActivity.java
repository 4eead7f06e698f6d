/*
 * Shows one gift's details and lets the user copy its code, claim it free or exchange points for
 * it. The gift id from the launching intent drives a presenter request, and the presenter calls
 * back through the GiftSeizeView methods. fill() stores the received and free flags, which set
 * both the button label and the action a click takes. Claims go through doExchange, guarded by
 * mLoading, and a successful claim writes the code back into the GiftInfo so the page switches to
 * copy mode and returns RESULT_OK. After a login the details are fetched again with the user's
 * uuid.
 */
package com.ixvonor.gamecenter.ui.gift.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.global.entity.gift.GiftInfo;
import com.ixvonor.gamecenter.session.MangoGamesSession;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseActivity;
import com.ixvonor.gamecenter.ui.components.MangoGamesTitleBar;
import com.ixvonor.gamecenter.ui.gift.dialog.ExchangeConfirmDialog;
import com.ixvonor.gamecenter.ui.gift.presenter.GiftInfoPresenter;
import com.ixvonor.gamecenter.ui.gift.view.GiftSeizeView;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataClickEvent;
import com.ixvonor.gamecenter.util.ImageLoaderCompat;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

/**
 * 礼包详情页
 */
public class GiftDetailActivity extends MangoGamesBaseActivity implements GiftSeizeView {
    private MangoGamesTitleBar mTitleBar;
    private MgFrescoImageView mIconView;
    private TextView mNameTv;
    private TextView mContentTv;
    private TextView mCodeOrCostTv;
    private Button mActionBtn;
    private GiftInfoPresenter mPresenter;

    /**
     * Intent extra holding the gift id as a string; fetch() sends it as the "gid" parameter.
     */
    public static final String KEY_GIFT_ID = "key_gift_id";
    private String mGid;
    private GiftInfo mGiftInfo;
    /**
     * Set only in fill(), so both flags stay false until gift info has arrived.
     */
    private boolean mIsReceived;
    private boolean mIsFree;
    /**
     * True while a claim request is in flight; only the seize success or failure callback clears
     * it.
     */
    private boolean mLoading = false;

    @Override
    protected void getArgsFromIntent(@NonNull Intent intent) {
        super.getArgsFromIntent(intent);
        mGid = intent.getStringExtra(KEY_GIFT_ID);
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(@Nullable Intent intent, Bundle savedInstanceState) {
        // The presenter must exist before onInitializeData, because fetch() silently does nothing
        // while it is null.
        mPresenter = new GiftInfoPresenter(getTaskStarter());
        mPresenter.attachView(this);

        mTitleBar = (MangoGamesTitleBar) findViewById(R.id.mgtb_gift_bar);
        mTitleBar.setOnBackClickListener(new MangoGamesTitleBar.OnBackClickListener() {
            @Override
            public void onBackClick(View view) {
                onBackPressed();
            }
        });
        mTitleBar.setTitle(R.string.game_center_gift_content);
        mIconView = (MgFrescoImageView) findViewById(R.id.iv_gift_detail_icon);
        mNameTv = (TextView) findViewById(R.id.tv_gift_detail_name);
        mContentTv = (TextView) findViewById(R.id.tv_gift_detail_content);
        mCodeOrCostTv = (TextView) findViewById(R.id.tv_gift_detail_cost_or_code);

        mActionBtn = (Button) findViewById(R.id.btn_gift_detail_action);
        mActionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onActionButtonClick();
            }
        });
    }

    @WithTryCatchRuntime
    final void onActionButtonClick() {
        // Clicks before the gift info arrives are ignored, because every branch below needs its
        // id, code or cost.
        if (mGiftInfo == null) {
            return;
        }
        // The click is reported before the login check, so clicks from logged-out users are
        // counted as well.
        MangoGamesBigDataClickEvent.report(new MangoGamesBigDataClickEvent.Creator()
                .setPos("35")
                .setCpid("")
                .setCpn("6117")
                .putValue("appid", mGiftInfo.getAppid())
                .putValue("giftid", String.valueOf(mGiftInfo.getId()))
                .create());

        // A logged-out user is sent to login; onLoginActivityResult then refetches so the received
        // state matches that user.
        if (!MangoGamesSession.isUserLogined()) {
            openLoginForResult();
            return;
        }
        // The received case is checked first, so a free gift that already has a code offers
        // copying, not a second claim.
        if (mIsReceived) {
            // copy code
            UserInterfaceHelper.putClipboard(getApplicationContext(), mGiftInfo.getCode());
            ToastUtil.showToastShort(R.string.game_center_gift_code_copyed);
        } else if (mIsFree) {
            // 领取礼品
            doExchange();
        } else {
            // 兑换礼品
            showConfirmDialog();
        }
    }

    @WithTryCatchRuntime
    final void doExchange() {
        if (mPresenter == null || mGiftInfo == null) {
            return;
        }
        // A second tap during a pending claim only shows a toast instead of sending a duplicate
        // request.
        if (mLoading) {
            ToastUtil.showToastShort(getString(R.string.game_center_dont_fast_click));
            return;
        }
        mLoading = true;
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("gid", mGiftInfo.getId());
        // The uuid is read without a login check; the click handler only reaches this point after
        // confirming login.
        params.put("uuid", MangoGamesSession.getUserInfo().uuid);
        mPresenter.seizeGift(params);
    }

    @WithTryCatchRuntime
    private void showConfirmDialog() {
        final ExchangeConfirmDialog dialog = new ExchangeConfirmDialog(this);
        dialog.setCanceledOnTouchOutside(true);
        // The dialog shows the gift's point cost, or 0 if no info has loaded.
        dialog.setTipsView(mGiftInfo == null ? 0 : mGiftInfo.getIntegral());
        dialog.setOnButtonClickListener(new ExchangeConfirmDialog.OnButtonClickListener() {
            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }

            @Override
            public void onConfirmClick() {
                dialog.dismiss();
                doExchange();
            }
        });
        if (! dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    protected boolean allowAutoReportPv() {
        return true;
    }

    @Override
    protected String getPageId() {
        return "giftdetail";
    }

    @Override
    protected String getCpn() {
        return "6117";
    }

    @Override
    protected void onInitializeData(@Nullable Intent intent, Bundle savedInstanceState) {
        fetch();
    }

    /**
     * The uuid is added only when logged in, so a logged-out request carries just the gift id.
     */
    private void fetch() {
        if (mPresenter != null) {
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("gid", mGid);
            if (MangoGamesSession.isUserLogined()) {
                params.put("uuid", MangoGamesSession.getUserInfo().uuid);
            }
            mPresenter.giftInfo(params);
        }
    }

    @WithTryCatchRuntime
    private void fill() {
        if (mGiftInfo != null) {
            // A cost of 0 or below counts as free; a cost of 50 instead shows "需50积分兑换" and an
            // exchange button.
            mIsFree = mGiftInfo.getIntegral() <= 0;
            // An empty or null code means the gift has not been claimed.
            mIsReceived = !TextUtils.isEmpty(mGiftInfo.getCode());  // code有值代表已领取
            ImageLoaderCompat.loadImage(mIconView, mGiftInfo.getIcon());
            mNameTv.setText(mGiftInfo.getName());
            mContentTv.setText(mGiftInfo.getContent());

            if (mIsReceived) {
                mCodeOrCostTv.setText(String.format("礼包码：%s", mGiftInfo.getCode()));
                UserInterfaceHelper.setVisibility(mCodeOrCostTv, View.VISIBLE);
                mActionBtn.setText(R.string.game_center_copy_one_key);
            } else if (mIsFree) {
                // INVISIBLE rather than GONE keeps the text's space, so the layout does not shift
                // between states.
                UserInterfaceHelper.setVisibility(mCodeOrCostTv, View.INVISIBLE);
                mActionBtn.setText(R.string.game_center_receive_free);
            } else {
                mActionBtn.setText(R.string.game_center_exchange);
                UserInterfaceHelper.setVisibility(mCodeOrCostTv, View.VISIBLE);
                mCodeOrCostTv.setText(String.format("需%s积分兑换", mGiftInfo.getIntegral()));
            }
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.game_center_activity_gift_detail;
    }

    @Override
    @WithTryCatchRuntime
    public void onSeizeGiftSuccess(@NonNull String giftCode) {

        ToastUtil.showToastShort(getString(R.string.game_center_receive_success));
        if (mGiftInfo != null) {
            // Storing the new code makes the following fill() see a non-empty code and switch the
            // page to copy mode.
            mGiftInfo.setCode(giftCode);
        }

        mLoading = false;
        fill();
        // RESULT_OK tells the launching screen that a gift was claimed here.
        setResult(RESULT_OK);
    }

    @Override
    @WithTryCatchRuntime
    public void onSeizeGiftFailure(int code, String info) {
        // Clearing the flag lets the user retry after a failed claim.
        mLoading = false;
        ToastUtil.showToastShort(info);
    }

    @Override
    public void onRequestGiftInfoSuccess(@NonNull GiftInfo giftInfo) {
        // Replaces any earlier info, so the refetch after login redraws the page with that user's
        // state.
        mGiftInfo = giftInfo;
        fill();
    }

    @Override
    public void onRequestGiftInfoFailed(int code, String info) {
        ToastUtil.showToastShort(info);
    }

    @Override
    protected void onLoginActivityResult(Intent data) {
        super.onLoginActivityResult(data);
        fetch();
    }

    @Override
    @WithTryCatchRuntime
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Detaching and nulling the presenter also makes fetch() and doExchange() return early
            // if they are reached after destruction.
            mPresenter.detachView();
            mPresenter = null;
        }
    }
}
