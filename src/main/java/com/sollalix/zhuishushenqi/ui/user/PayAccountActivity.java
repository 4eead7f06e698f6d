/*
 * Account screen that shows the user's balance and voucher count, links to the charge, record and
 * voucher pages, and runs a redeem-code dialog. A BalanceTask started in onCreate with the
 * intent's token fills both sections, and the same task runs again when the event bus reports a
 * successful payment or when a code is redeemed. The dialog's views are stored in fields when the
 * dialog is built, so ConvertCodeTask and the text watcher can update whichever dialog was built
 * last. The activity joins the bus in onCreate and leaves it in onDestroy, so bus events reach it
 * only while it exists.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.custom.dialog.CustomDialog;
import com.umeng.analytics.MobclickAgent;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.task.ActivityAsyncTask;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayFinishEvent;
import com.sollalix.zhuishushenqi.event.PayStartEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.ConvertTicketDate;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.PayVoucherActivity;
import com.sollalix.zhuishushenqi.util.AccountUtil;
import com.sollalix.zhuishushenqi.util.ChargeHelper;
import com.sollalix.zhuishushenqi.util.StatUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.widget.PaySectionItem;

import java.io.IOException;

public class PayAccountActivity extends BaseActivity
  implements View.OnClickListener
{
  private PaySectionItem balanceSection;
  private PaySectionItem voucherSection;
  private PaySectionItem voucherCenterSection;

@Override
protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Registering before the first BalanceTask starts means a PayFinishEvent posted while the
    // screen is open is not missed; onDestroy undoes this.
    BusProvider.getInstance().register(this);
    setContentView(R.layout.my_pay_account);
    com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));
    setActionBarTitle("\u6211\u7684\u8d26\u6237");
    this.balanceSection = ((PaySectionItem)findViewById(R.id.section_pay_currency));
    this.voucherSection = ((PaySectionItem)findViewById(R.id.section_pay_voucher));
    this.voucherCenterSection = ((PaySectionItem)findViewById(R.id.section_voucher_center));
    PaySectionItem localPayItem1 = (PaySectionItem)findViewById(R.id.section_pay_charge);
    PaySectionItem localPayItem2 = (PaySectionItem)findViewById(R.id.section_pay_consume);
    this.balanceSection.setBalanceDefault();
    this.voucherSection.setBalanceDefault();
    this.voucherCenterSection.setOnClickListener(this);
    // Only the balance row's arrow gets the listener, not the whole row, so the arrow's id is what
    // onClick sees for charging.
    this.balanceSection.getArrowView().setOnClickListener(this);
    this.voucherSection.setOnClickListener(this);
    localPayItem1.setOnClickListener(this);
    localPayItem2.setOnClickListener(this);
    // The token comes from the extra that newIntent puts in; a null token is passed to the balance
    // request unchanged.
    this.token = getIntent().getStringExtra("key_token");
    new BalanceTask(this).start(new String[] { this.token });
    this.sourcePageno = Integer.valueOf(3);
  }

  public void onClick(View v)
  {
    // The voucher-centre case has no body and no return, so it leaves the switch and reaches the
    // dialog-building code after it; every other id returns inside the switch.
    switch (v.getId()) {
    default:
      return;
    case R.id.arrow:
      // ChargeHelper is given the MINE source and page 3, matching the sourcePageno set in
      // onCreate.
      ChargeHelper localChargeHelper = new ChargeHelper(this, ChargeHelper.Source.MINE, 3);
      localChargeHelper.loadChargeTypes();
      StatUtil.onChargeEvent(this, "\u6211\u7684\u8d26\u6237\u9875\u9762\u5145\u503c\u6309\u94ae\u70b9\u51fb\u6b21\u6570");
      MobclickAgent.onEvent(this, "charge_click_count");
      return;
    case R.id.section_pay_charge:
      StatUtil.onRecordEvent(this, "\u5145\u503c\u9875\u9762\u67e5\u770b\u6b21\u6570");
      Intent localIntent3 = PayChargeActivity.newIntent(this, getIntent().getStringExtra("key_token"), "\u5145\u503c\u8bb0\u5f55");
      // 24 is the same value that getAnalyticsPageId returns, so child pages record this screen as
      // where they were opened from.
      localIntent3.putExtra("source_pageno", 24);
      startActivity(localIntent3);
      return;
    case R.id.section_pay_consume:
      StatUtil.onRecordEvent(this, "\u6d88\u8d39\u9875\u9762\u67e5\u770b\u6b21\u6570");
      Intent localIntent2 = PayConsumeActivity.newIntent(this, getIntent().getStringExtra("key_token"), "\u6d88\u8d39\u8bb0\u5f55");
      localIntent2.putExtra("source_pageno", 24);
      startActivity(localIntent2);
      return;
    case R.id.section_pay_voucher:
      StatUtil.onVoucherEvent(this, "\u8ffd\u4e66\u5238\u9875\u9762\u67e5\u770b\u6b21\u6570");
      Intent localIntent1 = PayVoucherActivity.newIntent(this, getIntent().getStringExtra("key_token"));
      localIntent1.putExtra("source_pageno", 24);
      startActivity(localIntent1);
      return;
    case R.id.tv_convert_enter:
      // String.valueOf never returns null here, so the null check below only matters for the
      // account; an empty input gives "" and triggers the empty-code toast.
      String code = String.valueOf(this.convertCodeInput.getText());
      Account account = AccountUtil.getAccount();
      if (account != null && code != null)
      {
        if (TextUtils.isEmpty(code))
        {
          ToastUtil.show(this, "\u5151\u6362\u7801\u4e0d\u80fd\u4e3a\u7a7a");
        }
        else if (AccountUtil.getAccount() != null)
        {
          // The task expects its four strings in this order: token, user id, code, then the
          // platform name.
          new ConvertCodeTask(this, "\u5151\u6362\u4e2d...").start(new String[] { account.getToken(), account.getUser().getId(), code, "Android" });
        }
      }
      return;
    case R.id.iv_convert_cancel:
      if (this.convertCodeInput != null)
      {
        this.convertCodeInput.setText("");
        // Clearing the text hides the clear icon.
        this.convertCancelView.setVisibility(View.GONE);
      }
      return;
    case R.id.section_voucher_center:
    }
    StatUtil.onConvertEvent(this, "\u6211\u7684\u8d26\u6237\u5151\u6362\u4e2d\u5fc3\u70b9\u51fb\u6b21\u6570");
    // A new dialog view is inflated on each click, and the fields below are pointed at it,
    // replacing any views from an earlier dialog.
    View convertDialogView = View.inflate(this, R.layout.convert_dialog, null);
    this.convertInfoView = ((TextView)convertDialogView.findViewById(R.id.tv_user_convert_info));
    this.convertEnterView = ((TextView)convertDialogView.findViewById(R.id.tv_convert_enter));
    this.convertErrorView = ((TextView)convertDialogView.findViewById(R.id.tv_convert_error));
    this.convertCodeInput = ((EditText)convertDialogView.findViewById(R.id.et_convert_code));
    this.convertCancelView = ((ImageView)convertDialogView.findViewById(R.id.iv_convert_cancel));
    this.convertSuccessLayout = ((LinearLayout)convertDialogView.findViewById(R.id.ll_user_convert_success));
    this.convertLayout = ((LinearLayout)convertDialogView.findViewById(R.id.ll_user_convert));
    // Each new dialog starts on the input layout with the success layout hidden, even after an
    // earlier redeem succeeded.
    this.convertLayout.setVisibility(View.VISIBLE);
    this.convertSuccessLayout.setVisibility(View.GONE);
    // The watcher is added to the new input only, so each input has exactly one watcher attached.
    this.convertCodeInput.addTextChangedListener(this.convertCodeWatcher);
    this.convertEnterView.setOnClickListener(this);
    this.convertCancelView.setOnClickListener(this);
    CustomDialog.Builder localBuilder = new CustomDialog.Builder(this);
    this.convertDialog =localBuilder.setView(convertDialogView).prepare().create();
    convertDialog.show();

  }

  protected void onDestroy()
  {
    super.onDestroy();
    BusProvider.getInstance().unregister(this);
  }

  @Subscribe
  public void onPayStart(PayStartEvent paramPayStartEvent)
  {
  }

  @Subscribe
  public void onPayFinish(PayFinishEvent paramPayFinishEvent)
  {
    // Failed payments leave the shown figures as they are; only a success triggers a refresh, and
    // that refresh shows a progress message.
    if (paramPayFinishEvent.isSuccess())
    {
      BalanceTask localBalanceTask = new BalanceTask(this, "\u6b63\u5728\u66f4\u65b0\u8d44\u4ea7\u4fe1\u606f...");
      String[] arrayOfString = new String[1];
      arrayOfString[0] = this.token;
      localBalanceTask.start(arrayOfString);
    }
  }

  @Override
  protected final int getAnalyticsPageId()
  {
    return 24;
  }

  private LinearLayout convertLayout;
  private LinearLayout convertSuccessLayout;
  private TextView convertInfoView;
  private CustomDialog convertDialog;
  private EditText convertCodeInput;
  TextView convertEnterView;
  private TextView convertErrorView;
  ImageView convertCancelView;
  private String token;

public static Intent newIntent(Context context, String token)
{
  // The token goes under "key_token", the key onCreate and onClick read it back from.
  return new IntentBuilder().setClass(context, PayAccountActivity.class).put("key_token", token).build();
}

/*兑换码输入监听，切换清除按钮的显示*/
private TextWatcher convertCodeWatcher = new TextWatcher()
{
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
  {
  }

  // The clear icon is shown only while the input is non-empty.
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    // convertCodeInput stays null until the first dialog is built, so this guard keeps the watcher
    // from touching the clear icon before then.
    if (PayAccountActivity.this.convertCodeInput != null)
    {
      if (TextUtils.isEmpty(s))
      {
        PayAccountActivity.this.convertCancelView.setVisibility(View.GONE);
        return;
      }
      else
      {
        PayAccountActivity.this.convertCancelView.setVisibility(View.VISIBLE);
        return;
      }
    }
  }

  public void afterTextChanged(Editable s)
  {
  }


};
  final class BalanceTask extends ActivityAsyncTask
  {
    public BalanceTask(Activity param)
    {
      super(param);
    }

    public BalanceTask(Activity param, String message)
    {
      super(param, message);
    }

    @Override
    public final Object doInBackground2(Object[] params)
    {
      // params[0] is the token, as passed by onCreate, onPayFinish and ConvertCodeTask.
      String[] strArray = (String[])params;
      PayBalance localPayBalance = null;
      try
      {
        localPayBalance = ApiClient.getApi().getPayBalance(strArray[0], false);
        return localPayBalance;
      }
      catch (IOException localIOException)
      {
        // A network failure is only logged, and null is returned; onPostExecute2 then leaves both
        // sections unchanged.
        localIOException.printStackTrace();
      }
      return localPayBalance;
    }

    @Override
    public final void onPostExecute2(Object param)
    {
      PayBalance localPayBalance = (PayBalance)param;
      if (localPayBalance != null)
        try
        {
          // On success both counts get a unit suffix appended; for example, a balance of 120 is
          // shown as "120" followed by that suffix.
          if (localPayBalance.isOk())
          {
            int balance = localPayBalance.getBalance();
            PayAccountActivity.this.balanceSection.setBalance(balance + "\u679a");

            int voucherCount = localPayBalance.getVoucherCount();
            PayAccountActivity.this.voucherSection.setBalance(voucherCount + "\u5f20");
          }
          else
          {
            // Of the failure codes, only TOKEN_INVALID produces a toast; any other code leaves the
            // screen unchanged.
            if ("TOKEN_INVALID".equals(localPayBalance.getCode()))
            {
              ToastUtil.show(PayAccountActivity.this, "\u5e10\u53f7\u65e0\u6548\u6216\u8fc7\u671f\uff0c\u8bf7\u9000\u51fa\u767b\u5f55\u540e\u91cd\u8bd5");
              return;
            }
          }
        }
        catch (Exception localException)
        {
            // Any runtime error while filling the sections, such as an unexpected cast or view
            // failure, is logged rather than allowed to crash the screen.
            localException.printStackTrace();
        }
    }
  }
  //兑换
  final class ConvertCodeTask extends ActivityAsyncTask
  {
    public ConvertCodeTask(Activity param, String message)
    {
      super(param, message);
    }

    @Override
    public final Object doInBackground2(Object[] params)
    {
      String[] strArray = (String[])params;
      ApiClient.getInstance();
      // The request runs on the background thread, and its response object is handed to
      // onPostExecute2 as is.
      return ApiClient.getApi().convertTicket(strArray[0], strArray[1], strArray[2], strArray[3]);
    }//将兑换信息传入请求

    @Override
    public final void onPostExecute2(Object param)
    {
      ConvertTicketDate localConvertTicketDate = (ConvertTicketDate)param;
      if (localConvertTicketDate != null)
      {
        if (localConvertTicketDate.isOk())
        {
          ToastUtil.show(PayAccountActivity.this, "\u5151\u6362\u6210\u529f");
          StatUtil.onConvertEvent(PayAccountActivity.this, "\u6211\u7684\u8d26\u6237\u5151\u6362\u6210\u529f\u6b21\u6570");
          // On success the error view is reused to show the success text, and the input layout is
          // swapped for the success layout with the redeemed item's info.
          PayAccountActivity.this.convertErrorView.setVisibility(View.VISIBLE);
          PayAccountActivity.this.convertErrorView.setText("\u5151\u6362\u6210\u529f");
          PayAccountActivity.this.convertLayout.setVisibility(View.GONE);
          PayAccountActivity.this.convertSuccessLayout.setVisibility(View.VISIBLE);
          String info = localConvertTicketDate.getCodeInfo().getInfo();
          PayAccountActivity.this.convertInfoView.setText("\u5df2\u6210\u529f\u5151\u6362" + info);
          PayAccountActivity.BalanceTask localBalanceTask = new PayAccountActivity.BalanceTask(PayAccountActivity.this, "\u6b63\u5728\u66f4\u65b0\u8d44\u4ea7\u4fe1\u606f...");
          String[] arrayOfString = new String[1];
          // This refresh uses the token of the current account rather than the token from the
          // intent that onCreate stored.
          arrayOfString[0] = AccountUtil.getAccount().getToken();//获取账户token
          localBalanceTask.start(arrayOfString);//进行余额任务
          return ;
        }
        // A response that is not ok shows its error text in both a toast and the dialog's error
        // view, and the input layout stays visible so another code can be tried.
        if (localConvertTicketDate != null)
        {
          ToastUtil.show(PayAccountActivity.this, localConvertTicketDate.getErr());//兑换错误信息
          PayAccountActivity.this.convertErrorView.setVisibility(View.VISIBLE);
          PayAccountActivity.this.convertErrorView.setText(localConvertTicketDate.getErr());
          return ;
        }
      }
      // This point is reached only when the request returned null: a generic failure toast is
      // shown and the error view gets a short failure text.
      ToastUtil.show(PayAccountActivity.this, "\u5151\u6362\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u8def\u540e\u91cd\u8bd5");
      PayAccountActivity.this.convertErrorView.setVisibility(View.VISIBLE);
      PayAccountActivity.this.convertErrorView.setText("\u5151\u6362\u5931\u8d25");
    }
  }
}
