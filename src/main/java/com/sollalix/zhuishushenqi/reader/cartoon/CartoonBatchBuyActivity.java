/*
 * Runs a bottom-sheet screen for buying comic chapters in batches: it loads discount levels, lets
 * the user pick a batch, shows the price breakdown, and sends the purchase. In onCreate,
 * BatchInfoTask fetches the levels on a worker thread. Its result builds the batch list, picks a
 * default batch and asks DownloadRequestApi for a price, passing callback objects that wrap this
 * activity. onBatchPriceResult fills the price views and sets payState, and the pay button then
 * acts on that state. onBatchPayResult updates the cached balances, posts bus events and closes
 * the screen. Balances are shared through AppUtil preference keys and through fields that the
 * static helpers and inner tasks read and write directly. The activity is registered on the event
 * bus from onCreate until onDestroy.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.common.lib.util.AppUtil;

import com.squareup.otto.Subscribe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSPlugin;
import com.sollalix.zhuishushenqi.adapter.BatchChapterAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.data.remote.DownloadRequestApi;
import com.sollalix.zhuishushenqi.event.AddBookEvent;
import com.sollalix.zhuishushenqi.event.BatchCountEvent;
import com.sollalix.zhuishushenqi.event.BuyEvent;
import com.sollalix.zhuishushenqi.event.DownloadBuyEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayFinishEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.BatchResponse;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.util.AccountUtil;
import com.sollalix.zhuishushenqi.util.ChargeHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The activity is the click listener for its own views and for the batch list. Many fields are
 * package-visible so the static helpers and the inner tasks can reach them without accessors.
 */
public class CartoonBatchBuyActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener
{
  /**
   * Set in onCreate before setContentView, and used again to inflate the adapter's rows through a
   * ContextThemeWrapper, so the rows match the sheet's theme.
   */
  private int themeRes;
  private ImageView configSwitchImage;
  /**
   * These views, together with payButton and autoBuyCheck, are assigned in onCreate and then
   * rewritten by onBatchPriceResult, onBatchPayResult and the two inner tasks.
   */
  TextView disVourText;
  TextView disVourTagText;
  TextView disVourLeftText;
  TextView discountText;
  TextView discountTypeText;
  TextView chapterLeftText;
  TextView freeNumText;
  TextView chapterNumText;
  TextView chapterRightText;
  TextView banText;
  TextView disBanText;
  TextView totalBanText;
  TextView payLeftText;
  TextView payBanText;
  private View configEmptyLayout;
  private LinearLayout configSwitchLayout;
  private LinearLayout refreshLayout;
  Button payButton;
  CheckBox autoBuyCheck;
  private View configLayout;
  private View chooseLayout;
  private View msgLayout;
  private View configMsgLayout;
  private LinearLayout batchMoreLayout;
  private FrameLayout moreLayout;
  private ListView chapterListView;
  private TextView configSwitchText;
  private TextView configExplainText;
  private View chapterEmptyLayout;
  private View chapterBackLayout;
  private View explainEmptyLayout;
  private View explainBackLayout;
  private BatchChapterAdapter batchAdapter;
  private boolean fromBookshelf;
  private String whereFrom;
  private Account account;
  private String bookId;
  private String tocId;
  /**
   * -1 until a price or error result arrives. 1 means the balance covers the price and a tap buys;
   * 2 means the balance is short and a tap opens charging; 3 means fetching failed and a tap asks
   * again. Any other value makes the pay button do nothing.
   */
  int payState = -1;
  /**
   * True when the message panel is collapsed. The value is mirrored in the preference
   * "new_batch_pay_layout_state", so the sheet reopens in the same state.
   */
  private boolean switchOpen = false;
  /**
   * Adapter position of the chosen batch, used only to pick the analytics label; it stays -1 until
   * the first selection.
   */
  private int selectedPosition = -1;
  /**
   * Set by the refresh tap so that PayBalanceTask shows its success toast once and then clears the
   * flag.
   */
  private boolean refreshing = false;
  /**
   * Copied from the latest price response; PayBalanceTask rewrites the voucher text only when this
   * is true.
   */
  boolean allowVoucher;
  /**
   * Chapter-count thresholds parsed from the server levels. The discount chain in addExtraBatches
   * only reaches its middle branches when minLevel > midLevel > maxLevel. All three stay 0 when no
   * levels arrive.
   */
  private int minLevel;
  private int midLevel;
  private int maxLevel;
  /**
   * Each discount pairs with the level of the same name and is set from the same server entry.
   */
  private float minDiscount;
  private float midDiscount;
  private float maxDiscount;
  /**
   * The adapter item currently chosen. Its label is "本话", "剩余N话" or "已选N话", and extractDigits
   * turns it into the chapter count sent to the server.
   */
  BatchResponse.Batch selectedBatch;
  BatchPayPriceResponse priceResponse;
  BatchPayResponse payResponse;
  int cornBalance;
  int voucherBalance;
  /**
   * Parsed from the last price response; PayBalanceTask compares the refreshed balance against it.
   */
  int realPrice;
  /**
   * Balance that can be spent on the current price: coins alone, or coins plus vouchers when the
   * response allows vouchers or bean vouchers.
   */
  int pendingBalance = 0;
  /**
   * Number of chapters left after the current one, set in loadIntentArgs. It enables only those
   * batches smaller than itself and chooses the default selection.
   */
  private int currentIndex = -1;
  private int currentChapter;
  private int totalChapter;
  /**
   * Count passed in by the caller. When it is positive, the displayed count becomes downloadNumber
   * plus freeChapterCount, and a successful purchase posts DownloadBuyEvent instead of BuyEvent.
   */
  int downloadNumber;
  int freeChapterCount;
  /**
   * Passed through unchanged to the order-price request and to buyOrders on the bookshelf path.
   */
  private String orders;
  Handler handler = new BatchHandler(this);
  /**
   * Keeps the last label that getBatchLabel returned, so a position outside 0–4 reuses the
   * previous label, or "" if there was none.
   */
  private String batchLabel = "";

  /**
   * Applies a purchase result. It deducts the spent coins and vouchers from the cached balances,
   * stores the auto-buy choice, posts the purchase and count events, and closes the sheet.
   */
  static void onBatchPayResult(CartoonBatchBuyActivity paramActivity, BatchPayResponse paramResponse)
  {
    try
    {
      // A null or non-ok response changes nothing, and the sheet stays open with no message.
      if ((paramResponse != null) && (paramResponse.isOk()))
      {
        // The preferences are reduced locally instead of fetching the balance again; the activity
        // fields keep their old values. Example: cornBalance 100 and useCurrency 30 store 70.
        AppUtil.put(paramActivity, "user_corn_balance", paramActivity.cornBalance - paramResponse.getUseCurrency());
        AppUtil.put(paramActivity, "user_voucher_balance", paramActivity.voucherBalance - paramResponse.getUseVoucher());
        paramResponse.getUseCurrency();
        paramResponse.getUseVoucher();
        paramResponse.getUseBeanVoucher();
        AppUtil.put(paramActivity, "auto_buy_chapter", paramActivity.autoBuyCheck.isChecked());
        // The sheet finishes only when a chapter list is present; a null list leaves it open.
        if (paramResponse.getChapters() != null)
        {
          if (paramResponse.getChapters().size() > 0)
          {
            ToastUtil.show(paramActivity, paramActivity.getString(R.string.but_success_str));
            if (paramActivity.selectedBatch != null)
            {
              // Download-driven purchases post a separate event so listeners can tell them apart
              // from reading purchases.
              if (paramActivity.downloadNumber > 0)
                BusProvider.getInstance().post(new DownloadBuyEvent(paramResponse.getChapters()));
              else
                BusProvider.getInstance().post(new BuyEvent(paramResponse.getChapters()));
              // The count is 1 for "本话", otherwise the digits of the label, so "剩余7话" posts 7 and
              // "已选10话" posts 10.
              if (paramActivity.selectedBatch.getNum().equals("本话"))
                BusProvider.getInstance().post(new BatchCountEvent(1));
              else
                BusProvider.getInstance().post(new BatchCountEvent(Integer.parseInt(extractDigits(paramActivity.selectedBatch.getNum()))));
            }
          }
          else if (paramActivity.selectedBatch != null)
          {
            if (paramActivity.selectedBatch.getNum().equals("本话"))
              BusProvider.getInstance().post(new BatchCountEvent(1));
            else
              BusProvider.getInstance().post(new BatchCountEvent(Integer.parseInt(extractDigits(paramActivity.selectedBatch.getNum()))));
          }
          paramActivity.finish();
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Asks for the price of an explicit order list (book id, orders, token) rather than a chapter
   * range; the callback holds this activity.
   */
  static void requestOrderPrice(CartoonBatchBuyActivity paramActivity, String paramString1, String paramString2, String paramString3)
  {
    DownloadRequestApi.getInstance().requestOrderPrice(paramString1, paramString2, paramString3, new ChapterPayCallback(paramActivity));
  }

  // Puts the single-chapter entry first and the "all remaining chapters" entry last.
  static void addExtraBatches(CartoonBatchBuyActivity paramActivity, List paramList)
  {
    try
    {
      BatchResponse.Batch localBatch1 = new BatchResponse.Batch();
      localBatch1.setDiscount(0.0F);
      localBatch1.setNum("本话");
      localBatch1.setCanClick(true);
      // Inserting at 0 shifts every server entry by one, so adapter position 0 is always "本话" and
      // position 1 is the first server level, or the remaining entry when the server list was
      // empty.
      paramList.add(0, localBatch1);
      BatchResponse.Batch localBatch2 = new BatchResponse.Batch();
      // Chapters left after the current one; this picks the discount for the "剩余" entry and goes
      // into its label.
      int m = paramActivity.totalChapter - paramActivity.currentChapter;
      // With minLevel 100, midLevel 50 and maxLevel 10: m=120 or m=100 gives minDiscount, m=70
      // gives midDiscount, and m=20 or m=10 gives maxDiscount. For m=50 or m below 10, setDiscount
      // is never called.
      if (m > paramActivity.minLevel)
        localBatch2.setDiscount(paramActivity.minDiscount);
      else if ((m > paramActivity.midLevel) && (paramActivity.minLevel > m))
        localBatch2.setDiscount(paramActivity.midDiscount);
      else if ((m > paramActivity.maxLevel) && (paramActivity.midLevel > m))
        localBatch2.setDiscount(paramActivity.maxDiscount);
      else if (m == paramActivity.minLevel)
        localBatch2.setDiscount(paramActivity.minDiscount);
      else if (m == paramActivity.maxLevel)
        localBatch2.setDiscount(paramActivity.maxDiscount);
      localBatch2.setCanClick(true);
      // Zero or negative remainders are still labelled as one chapter, so the entry always parses
      // to a count of at least 1.
      if (m <= 0)
        localBatch2.setNum("剩余1话");
      else
        localBatch2.setNum("剩余" + m + "话");
      paramList.add(localBatch2);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Fills the price panel from a batch-price response and sets payState from the balance and the
   * real price. The branch for a non-empty offers list and the branch for an empty one differ only
   * in how the chapter count and the voucher tag are shown.
   */
  static void onBatchPriceResult(CartoonBatchBuyActivity paramActivity, BatchPayPriceResponse paramResponse)
  {
    try
    {
      // A null or non-ok response falls through to the failure branch, which sets payState 3 so
      // that the next tap asks for the price again.
      if ((paramResponse != null) && (paramResponse.isOk()))
      {
        paramActivity.payLeftText.setVisibility(View.VISIBLE);
        paramActivity.payBanText.setVisibility(View.VISIBLE);
        paramActivity.allowVoucher = paramResponse.isAllowVoucher();
        // A null offers list updates nothing beyond the two views made visible above and
        // allowVoucher.
        if (paramResponse.getOffers() != null)
        {
          if (paramResponse.getOffers().size() > 0)
          {
            if (paramActivity.selectedBatch != null)
            {
              // Multi-chapter batches show their count with the side labels. A label whose digits
              // are exactly "1" is handled like the single-chapter entry.
              if ((!paramActivity.selectedBatch.getNum().equals("本话")) && (!extractDigits(paramActivity.selectedBatch.getNum()).equals("1")))
              {
                if (paramActivity.downloadNumber > 0)
                {
                  paramActivity.freeNumText.setText("(" + paramActivity.freeChapterCount + "话免费)");
                  paramActivity.chapterLeftText.setVisibility(View.VISIBLE);
                  paramActivity.chapterRightText.setVisibility(View.VISIBLE);
                  paramActivity.chapterNumText.setText(extractDigits(paramActivity.selectedBatch.getNum()));
                  // With downloads, the count shown is downloaded plus free chapters, e.g. 8 + 2
                  // shows "10".
                  paramActivity.chapterNumText.setText("" + (paramActivity.downloadNumber + paramActivity.freeChapterCount));
                }
                else
                {
                  paramActivity.chapterNumText.setText(extractDigits(paramActivity.selectedBatch.getNum()));
                  paramActivity.chapterLeftText.setVisibility(View.VISIBLE);
                  paramActivity.chapterRightText.setVisibility(View.VISIBLE);
                }
              }
              else
              {
                paramActivity.freeNumText.setText("(" + paramActivity.freeChapterCount + "话免费)");
                // Here "本话" is shown as text with the side labels hidden; the empty-offers branch
                // shows "1" with the labels instead.
                if (paramActivity.selectedBatch.getNum().equals("本话"))
                {
                  paramActivity.chapterNumText.setText(paramActivity.selectedBatch.getNum());
                  paramActivity.chapterLeftText.setVisibility(View.INVISIBLE);
                  paramActivity.chapterRightText.setVisibility(View.INVISIBLE);
                }
                if (extractDigits(paramActivity.selectedBatch.getNum()).equals("1"))
                {
                  paramActivity.chapterNumText.setText("本话");
                  paramActivity.chapterLeftText.setVisibility(View.INVISIBLE);
                  paramActivity.chapterRightText.setVisibility(View.INVISIBLE);
                }
              }
            }
            else
            {
              // Without a selected batch, the panel shows the caller's download count, and the
              // left label is changed to "已选".
              paramActivity.chapterNumText.setText("" + paramActivity.downloadNumber);
              paramActivity.freeNumText.setText("(" + paramActivity.freeChapterCount + "话免费)");
              paramActivity.chapterLeftText.setVisibility(View.VISIBLE);
              paramActivity.chapterLeftText.setText("已选");
              paramActivity.chapterRightText.setVisibility(View.VISIBLE);
            }
            paramActivity.totalBanText.setText(paramResponse.getPrice() + "书币");
            // Discounts within 0.0001 of 0 or of 1 both count as no discount, so a server value of
            // 0 or 1.0 shows "(无)".
            if ((-0.0001F < paramResponse.getDiscount()) && (paramResponse.getDiscount() < 0.0001F))
            {
              paramActivity.discountText.setText("优惠折扣  (无)");
              paramActivity.discountTypeText.setVisibility(View.GONE);
            }
            else if (Math.abs(paramResponse.getDiscount() - 1.0F) < 0.0001F)
            {
              paramActivity.discountText.setText("优惠折扣  (无)");
              paramActivity.discountTypeText.setVisibility(View.GONE);
            }
            else
            {
              // The rate is shown in tenths with one decimal: 0.85 becomes "8.5" and 0.8 becomes
              // "8.0".
              float f1 = paramResponse.getDiscount() * 10.0F;
              String str = new DecimalFormat("##0.0").format(f1);
              paramActivity.discountText.setText("优惠折扣  (" + str + "折)");
              if (paramResponse.getDiscountType() != null)
              {
                paramActivity.discountTypeText.setVisibility(View.VISIBLE);
                paramActivity.discountTypeText.setText(paramResponse.getDiscountType());
              }
            }
            // realPrice is stored as a side effect of the subtraction. Price "120" and real price
            // "96" give a saving of 24. A non-numeric price throws NumberFormatException, which
            // the outer catch absorbs with the panel half updated.
            int j = Integer.parseInt(paramResponse.getPrice()) - (paramActivity.realPrice = Integer.parseInt(paramResponse.getRealPrice()));
            paramActivity.disBanText.setText("优惠" + j + "书币");
            if (paramResponse.isAllowVoucher())
            {
              // A zero or negative voucher balance is shown as "0书币".
              if (paramActivity.voucherBalance > 0)
                paramActivity.disVourText.setText(paramActivity.voucherBalance + "书币");
              else
                paramActivity.disVourText.setText("0书币");
              // The tag is shown only when vouchers are allowed but bean vouchers are not.
              if (!paramResponse.isAllowBeanVoucher())
                paramActivity.disVourTagText.setVisibility(View.VISIBLE);
              else
                paramActivity.disVourTagText.setVisibility(View.GONE);
            }
            else
            {
              paramActivity.disVourTagText.setVisibility(View.GONE);
              paramActivity.disVourText.setText("本书不支持追书券折扣");
              // When vouchers are not allowed, the voucher row is greyed out. Nothing in this
              // method restores the colour, so it stays grey for later responses.
              paramActivity.disVourLeftText.setTextColor(Color.parseColor("#FFdfdfdf"));
              paramActivity.disVourText.setTextColor(Color.parseColor("#FFdfdfdf"));
            }
            paramActivity.banText.setText(paramActivity.cornBalance + "书币");
            paramActivity.payBanText.setText(paramResponse.getRealPrice() + "书币");
            // Example: 50 coins, 20 vouchers and a real price of 60. With vouchers allowed, 70 >=
            // 60 gives state 1; with neither vouchers nor bean vouchers allowed, 50 < 60 gives
            // state 2.
            if (!paramResponse.isAllowVoucher())
              paramActivity.pendingBalance = paramActivity.cornBalance;
            else
              paramActivity.pendingBalance = (paramActivity.cornBalance + paramActivity.voucherBalance);
            if (paramResponse.isAllowBeanVoucher())
              paramActivity.pendingBalance = (paramActivity.cornBalance + paramActivity.voucherBalance);
            if (paramActivity.pendingBalance >= Integer.parseInt(paramResponse.getRealPrice()))
            {
              paramActivity.payButton.setText("确认购买");
              paramActivity.payButton.setBackgroundDrawable(paramActivity.getResources().getDrawable(R.drawable.bt_confirm_buy_bg));
              paramActivity.payState = 1;
            }
            else
            {
              paramActivity.payButton.setText(R.string.no_money_str);
              paramActivity.payButton.setBackgroundColor(Color.parseColor("#FFEF801D"));
              paramActivity.payState = 2;
            }
          }
          else
          {
            // Same layout as above, except that "本话" shows "1" with visible side labels and the
            // count with no selection includes free chapters.
            if (paramActivity.selectedBatch != null)
            {
              if ((!paramActivity.selectedBatch.getNum().equals("本话")) && (!extractDigits(paramActivity.selectedBatch.getNum()).equals("1")))
              {
                if (paramActivity.downloadNumber > 0)
                {
                  paramActivity.freeNumText.setText("(" + paramActivity.freeChapterCount + "话免费)");
                  paramActivity.chapterLeftText.setVisibility(View.VISIBLE);
                  paramActivity.chapterRightText.setVisibility(View.VISIBLE);
                  paramActivity.chapterNumText.setText(extractDigits(paramActivity.selectedBatch.getNum()));
                  paramActivity.chapterNumText.setText("" + (paramActivity.downloadNumber + paramActivity.freeChapterCount));
                }
                else
                {
                  paramActivity.chapterNumText.setText(extractDigits(paramActivity.selectedBatch.getNum()));
                  paramActivity.chapterLeftText.setVisibility(View.VISIBLE);
                  paramActivity.chapterRightText.setVisibility(View.VISIBLE);
                }
              }
              else
              {
                if (paramActivity.selectedBatch.getNum().equals("本话"))
                {
                  paramActivity.chapterNumText.setText("1");
                  paramActivity.chapterLeftText.setVisibility(View.VISIBLE);
                  paramActivity.chapterRightText.setVisibility(View.VISIBLE);
                }
                if (extractDigits(paramActivity.selectedBatch.getNum()).equals("1"))
                {
                  paramActivity.chapterNumText.setText("本话");
                  paramActivity.chapterLeftText.setVisibility(View.INVISIBLE);
                  paramActivity.chapterRightText.setVisibility(View.INVISIBLE);
                }
              }
            }
            else
            {
              paramActivity.chapterNumText.setText("" + (paramActivity.downloadNumber + paramActivity.freeChapterCount));
              paramActivity.freeNumText.setText("(" + paramActivity.freeChapterCount + "话免费)");
              paramActivity.chapterLeftText.setVisibility(View.VISIBLE);
              paramActivity.chapterLeftText.setText("已选");
              paramActivity.chapterRightText.setVisibility(View.VISIBLE);
            }
            paramActivity.totalBanText.setText(paramResponse.getPrice() + "书币");
            if ((-0.0001F < paramResponse.getDiscount()) && (paramResponse.getDiscount() < 0.0001F))
            {
              paramActivity.discountText.setText("优惠折扣  (无)");
              paramActivity.discountTypeText.setVisibility(View.GONE);
            }
            else if (Math.abs(paramResponse.getDiscount() - 1.0F) < 0.0001F)
            {
              paramActivity.discountText.setText("优惠折扣  (无)");
              paramActivity.discountTypeText.setVisibility(View.GONE);
            }
            else
            {
              float f2 = paramResponse.getDiscount() * 10.0F;
              String str2 = new DecimalFormat("##0.0").format(f2);
              paramActivity.discountText.setText("优惠折扣  (" + str2 + "折)");
              if (paramResponse.getDiscountType() != null)
              {
                paramActivity.discountTypeText.setVisibility(View.VISIBLE);
                paramActivity.discountTypeText.setText(paramResponse.getDiscountType());
              }
            }
            int k = Integer.parseInt(paramResponse.getPrice()) - (paramActivity.realPrice = Integer.parseInt(paramResponse.getRealPrice()));
            paramActivity.disBanText.setText("优惠" + k + "书币");
            if (paramResponse.isAllowVoucher())
            {
              if (paramResponse.isAllowBeanVoucher())
                paramActivity.disVourTagText.setVisibility(View.GONE);
              else
                paramActivity.disVourTagText.setVisibility(View.VISIBLE);
              if (paramActivity.voucherBalance > 0)
                paramActivity.disVourText.setText(paramActivity.voucherBalance + "书币");
              else
                paramActivity.disVourText.setText("0书币");
            }
            else
            {
              paramActivity.disVourTagText.setVisibility(View.GONE);
              paramActivity.disVourText.setText("本书不支持追书券折扣");
              paramActivity.disVourLeftText.setTextColor(Color.parseColor("#FFdfdfdf"));
              paramActivity.disVourText.setTextColor(Color.parseColor("#FFdfdfdf"));
            }
            paramActivity.banText.setText(paramActivity.cornBalance + "书币");
            paramActivity.payBanText.setText(paramResponse.getRealPrice() + "书币");
            if (!paramResponse.isAllowVoucher())
              paramActivity.pendingBalance = paramActivity.cornBalance;
            else
              paramActivity.pendingBalance = (paramActivity.cornBalance + paramActivity.voucherBalance);
            if (paramResponse.isAllowBeanVoucher())
              paramActivity.pendingBalance = (paramActivity.cornBalance + paramActivity.voucherBalance);
            if (paramActivity.pendingBalance >= Integer.parseInt(paramResponse.getRealPrice()))
            {
              paramActivity.payButton.setText("确认购买");
              paramActivity.payButton.setBackgroundDrawable(paramActivity.getResources().getDrawable(R.drawable.bt_confirm_buy_bg));
              paramActivity.payState = 1;
            }
            else
            {
              paramActivity.payButton.setText(R.string.no_money_str);
              paramActivity.payButton.setBackgroundColor(Color.parseColor("#FFEF801D"));
              paramActivity.payState = 2;
            }
          }
          // A real price of "0" only relabels the button; payState keeps the value set above, so a
          // tap still buys. A null price throws here, and the local catch keeps the outer method
          // from aborting.
          try
          {
            if (paramResponse.getRealPrice().equals("0"))
              paramActivity.payButton.setText("免费下载");
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
          }
        }
      }
      else
      {
        // Failure state: the text explains the error, auto-buy is unchecked, and payState 3 makes
        // the button ask for the price again.
        paramActivity.payBanText.setVisibility(View.VISIBLE);
        paramActivity.disVourText.setText(paramActivity.voucherBalance + "书币");
        paramActivity.banText.setText(paramActivity.cornBalance + "书币");
        paramActivity.totalBanText.setText("章节总额获取失败");
        paramActivity.disBanText.setText("优惠信息获取失败");
        paramActivity.autoBuyCheck.setChecked(false);
        paramActivity.payBanText.setText("服务器开了一个小差，请重新获取应付金额");
        paramActivity.payBanText.setTextColor(Color.parseColor("#999999"));
        paramActivity.payBanText.setTextSize(13.0F);
        paramActivity.payButton.setText("重新获取");
        paramActivity.payButton.setBackgroundColor(Color.parseColor("#999999"));
        paramActivity.payState = 3;
      }
    }
    catch (NumberFormatException localNumberFormatException)
    {
      localNumberFormatException.printStackTrace();
    }
  }

  /**
   * Builds the sheet, binds the views and listeners, restores the collapsed state and cached
   * balances, reads the intent, then starts loading levels. The window feature and theme must be
   * set before setContentView.
   */
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    this.themeRes = R.style.New_Bottom_ACTIVITY_DZ;
    setTheme(this.themeRes);
    setContentView(R.layout.activity_cartoon_batch_buy);
    // Resets a global flag on the shared plugin class as soon as the sheet opens.
    ZSPlugin.isFromBookShelf = false;
    this.account = AccountUtil.getAccount();
    // Registered before any request starts so onPayFinish can receive events; onDestroy
    // unregisters.
    BusProvider.getInstance().register(this);
    this.configLayout = findViewById(R.id.new_buy_config_layout);
    this.chooseLayout = findViewById(R.id.new_buy_choose_layout);
    this.msgLayout = findViewById(R.id.new_buy_msg_layout);
    this.configEmptyLayout = findViewById(R.id.new_buy_config_empty_layout);
    this.configSwitchLayout = ((LinearLayout)findViewById(R.id.new_buy_config_switch_layout));
    this.configSwitchText = ((TextView)findViewById(R.id.new_buy_config_switch_tv));
    this.configSwitchImage = ((ImageView)findViewById(R.id.new_buy_config_switch_image));
    this.configSwitchImage.setBackgroundResource(R.drawable.new_buy_layout_close);
    this.configExplainText = ((TextView)findViewById(R.id.new_buy_config_explain_tv));
    this.chapterLeftText = ((TextView)findViewById(R.id.new_buy_config_chapter_left_tv));
    this.chapterNumText = ((TextView)findViewById(R.id.new_buy_config_chapter_num_tv));
    this.batchMoreLayout = ((LinearLayout)findViewById(R.id.ll_batch_more_select));
    this.chapterRightText = ((TextView)findViewById(R.id.new_buy_config_chapter_right_tv));
    this.totalBanText = ((TextView)findViewById(R.id.new_buy_config_total_ban_tv));
    this.moreLayout = ((FrameLayout)findViewById(R.id.new_buy_config_more_layout));
    this.discountText = ((TextView)findViewById(R.id.new_buy_config_discount_tv));
    this.discountTypeText = ((TextView)findViewById(R.id.new_buy_config_discount_type));
    this.disBanText = ((TextView)findViewById(R.id.new_buy_config_dis_ban_tv));
    this.disVourLeftText = ((TextView)findViewById(R.id.new_buy_config_dis_vour_left_tv));
    this.disVourTagText = ((TextView)findViewById(R.id.new_buy_config_dis_vour_tag_tv));
    this.disVourText = ((TextView)findViewById(R.id.new_buy_config_dis_vour_tv));
    this.banText = ((TextView)findViewById(R.id.new_buy_config_ban_tv));
    this.refreshLayout = ((LinearLayout)findViewById(R.id.new_buy_config_refersh_layout));
    this.autoBuyCheck = ((CheckBox)findViewById(R.id.new_buy_config_check));
    this.payLeftText = ((TextView)findViewById(R.id.new_buy_config_pay_left_tv));
    this.payBanText = ((TextView)findViewById(R.id.new_buy_config_pay_ban_tv));
    this.payButton = ((Button)findViewById(R.id.new_buy_config_pay_btn));
    this.configMsgLayout = findViewById(R.id.buy_config_msg_layout);
    this.freeNumText = ((TextView)findViewById(R.id.tv_chapter_free_number));
    this.chapterBackLayout = ((LinearLayout)findViewById(R.id.new_buy_chapter_back_layout));
    this.chapterEmptyLayout = findViewById(R.id.new_buy_chapter_empty_layout);
    this.chapterListView = ((ListView)findViewById(R.id.new_buy_chapter_listview));
    this.explainBackLayout = ((LinearLayout)findViewById(R.id.new_buy_explain_back_layout));
    this.explainEmptyLayout = findViewById(R.id.new_buy_explain_empty_layout);
    try
    {
      this.configEmptyLayout.setOnClickListener(this);
      this.configExplainText.setOnClickListener(this);
      this.configSwitchLayout.setOnClickListener(this);
      this.refreshLayout.setOnClickListener(this);
      this.autoBuyCheck.setOnClickListener(this);
      this.payButton.setOnClickListener(this);
      this.moreLayout.setOnClickListener(this);
      // maxLevel is still 0 at this point, because the levels only arrive later in BatchInfoTask.
      this.batchAdapter = new BatchChapterAdapter(this, LayoutInflater.from(new ContextThemeWrapper(this, this.themeRes)), this.maxLevel, this.themeRes);
      this.chapterListView.setAdapter(this.batchAdapter);
      this.chapterListView.setOnItemClickListener(this);
      this.chapterEmptyLayout.setOnClickListener(this);
      this.chapterBackLayout.setOnClickListener(this);
      this.explainEmptyLayout.setOnClickListener(this);
      this.explainBackLayout.setOnClickListener(this);
      // A stored true means the message panel was collapsed last time, so the sheet opens
      // collapsed.
      boolean bool = AppUtil.get(ZSPlugin.getApp(), "new_batch_pay_layout_state", false);
      if (bool)
      {
        this.switchOpen = true;
        this.configMsgLayout.setVisibility(View.GONE);
        this.configSwitchText.setText("展开");
        this.configSwitchImage.setBackgroundResource(R.drawable.new_buy_layout_open);
      }
      else
      {
        this.configMsgLayout.setVisibility(View.VISIBLE);
        this.configSwitchText.setText("收起");
        this.configSwitchImage.setBackgroundResource(R.drawable.new_buy_layout_close);
      }
      // These balances come from preferences and may be stale until PayBalanceTask refreshes them.
      this.cornBalance = AppUtil.get(this, "user_corn_balance", 0);
      this.voucherBalance = AppUtil.get(this, "user_voucher_balance", 0);
      // Must run before the fromBookshelf check and before BatchInfoTask, which both depend on the
      // intent values.
      loadIntentArgs();
      if (this.fromBookshelf)
      {
        // From the bookshelf the batch chooser is hidden and the "more" area no longer responds,
        // so the order list passed in the intent decides what is bought.
        this.batchMoreLayout.setVisibility(View.GONE);
        this.freeNumText.setVisibility(View.VISIBLE);
        this.moreLayout.setClickable(false);
      }
      else
      {
        this.batchMoreLayout.setVisibility(View.VISIBLE);
        this.freeNumText.setVisibility(View.GONE);
        this.moreLayout.setClickable(true);
      }
      new BatchInfoTask().start(new String[0]);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
  }

  /**
   * Called on the bus when a payment flow reports completion. A success refreshes the balance;
   * refreshing stays false, so no toast is shown.
   */
  @Subscribe
  public void onPayFinish(PayFinishEvent paramPayFinishEvent)
  {
    if (paramPayFinishEvent.isSuccess())
      new PayBalanceTask(this).start(new String[] { AccountUtil.getAccount().getToken() });
  }

  /**
   * Reads the launch arguments and derives the chapter counters. Missing extras fall back to 0,
   * false or null.
   */
  private void loadIntentArgs()
  {
    try
    {
      Intent localIntent = getIntent();
      // Both counters are offset from the passed values. currentChapterNumber 4 and
      // totalChapterNumber 10 give currentChapter 5, totalChapter 12 and currentIndex 7.
      this.currentChapter = (1 + localIntent.getIntExtra("currentChapterNumber", 0));
      this.totalChapter = (2 + localIntent.getIntExtra("totalChapterNumber", 0));
      this.bookId = localIntent.getStringExtra("bookId");
      this.tocId = localIntent.getStringExtra("tocID");
      localIntent.getBooleanExtra("needPay", false);
      this.whereFrom = localIntent.getStringExtra("WhereFrom");
      // The boolean extra "type" selects the bookshelf path.
      this.fromBookshelf = localIntent.getBooleanExtra("type", false);
      this.orders = localIntent.getStringExtra("orders");
      this.downloadNumber = localIntent.getIntExtra("downloadNumber", 0);
      this.freeChapterCount = localIntent.getIntExtra("freeChapterCount", 0);
      this.currentIndex = (this.totalChapter - this.currentChapter);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Strips every non-digit character: "剩余12话" gives "12" and "本话" gives "". A null argument makes
   * Pattern.matcher throw NullPointerException.
   */
  static String extractDigits(String paramString)
  {
    return Pattern.compile("[^0-9]").matcher(paramString).replaceAll("").trim();
  }

  /**
   * Dispatches by view id. Taps outside the panels close the sheet, other taps switch between the
   * config, chooser and explanation panels, and the pay button acts on payState.
   */
  @Override
  public void onClick(View paramView)
  {
    int i = paramView.getId();
    // All three empty areas close the sheet with the same slide-down animation as the back key.
    if (i == R.id.new_buy_config_empty_layout)
    {
      finish();
      overridePendingTransition(R.anim.new_batch_up, R.anim.new_batch_down);
    }
    else if (i == R.id.new_buy_chapter_empty_layout)
    {
      finish();
      overridePendingTransition(R.anim.new_batch_up, R.anim.new_batch_down);
    }
    else if (i == R.id.new_buy_explain_empty_layout)
    {
      finish();
      overridePendingTransition(R.anim.new_batch_up, R.anim.new_batch_down);
    }
    else if (i == R.id.new_buy_config_more_layout)
    {
      this.configLayout.setVisibility(View.GONE);
      this.chooseLayout.setVisibility(View.VISIBLE);
    }
    else if (i == R.id.new_buy_config_explain_tv)
    {
      this.configLayout.setVisibility(View.GONE);
      this.msgLayout.setVisibility(View.VISIBLE);
    }
    else if (i == R.id.new_buy_config_switch_layout)
    {
      // Toggles the message panel and saves the new state so it survives the next opening.
      if (this.switchOpen)
      {
        this.configMsgLayout.setVisibility(View.VISIBLE);
        this.switchOpen = false;
        AppUtil.put(this, "new_batch_pay_layout_state", false);
        this.configSwitchText.setText("收起");
        this.configSwitchImage.setBackgroundResource(R.drawable.new_buy_layout_close);
      }
      else
      {
        AppUtil.put(this, "new_batch_pay_layout_state", true);
        this.configMsgLayout.setVisibility(View.GONE);
        this.configSwitchText.setText("展开");
        this.configSwitchImage.setBackgroundResource(R.drawable.new_buy_layout_open);
        this.switchOpen = true;
      }
    }
    else if (i == R.id.new_buy_config_check)
    {
      // A checked box opens a prompt dialog and stores true at once; unchecking stores false.
      // Either way the preference is written before the dialog is answered.
      if (this.autoBuyCheck.isChecked())
      {
        new uk.me.lewisdeane.ldialogs.f(this).a(true).a(R.string.auto_buy_chapter_prompt_title).b(R.string.cartoon_auto_buy_chapter_prompt_content).a(getString(R.string.confrim_str), new AutoBuyConfirmListener(this)).b();
        AppUtil.put(this, "auto_buy_chapter", this.autoBuyCheck.isChecked());
      }
      else
      {
        AppUtil.put(this, "auto_buy_chapter", false);
      }
    }
    else if (i == R.id.new_buy_config_pay_btn)
    {
      switch (this.payState)
      {
      case 1:
        try
        {
          // Posted before buying; a failure here is swallowed so the purchase still goes ahead.
          BusProvider.getInstance().post(new AddBookEvent());
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
        // The bookshelf path buys the intent's order list and then leaves the switch, even when a
        // null token, book id or toc id means nothing is sent.
        if (this.fromBookshelf)
        {
          if ((this.account.getToken() != null) && (this.bookId != null) && (this.tocId != null))
            DownloadRequestApi.getInstance().buyOrders(this.tocId, this.bookId, this.orders, this.account.getToken(), new PayBuyCallback(this));
          break;
        }
        // Otherwise the start chapter is the current chapter and the count comes from the selected
        // label, as in the price request.
        if ((this.selectedBatch != null) && (this.selectedBatch.getNum() != null))
        {
          if (this.selectedBatch.getNum().equals("本话"))
          {
            if ((this.account.getToken() != null) && (this.bookId != null) && (this.tocId != null))
            {
              // The start chapter is sent as currentChapter followed by the empty no_obj_str. The
              // count is "1" for "本话", otherwise the digits of the selected label.
              requestPayBuy(this.account.getToken(), this.bookId, this.tocId, this.currentChapter + getString(R.string.no_obj_str), "1");
              // "本话" always reports the label for position 0, whatever selectedPosition holds.
              MobclickAgent.onEvent(this, "batch_buy_count", getBatchLabel(0));
            }
            break;
          }
          if ((this.account.getToken() != null) && (this.bookId != null) && (this.tocId != null))
          {
            requestPayBuy(this.account.getToken(), this.bookId, this.tocId, this.currentChapter + getString(R.string.no_obj_str), extractDigits(this.selectedBatch.getNum()));
            MobclickAgent.onEvent(this, "batch_buy_count", getBatchLabel(this.selectedPosition));
          }
        }
        break;
      case 2:
        // Starts charging, then posts a ReloadRunnable for this activity on a new Handler 2000 ms
        // later. Created on the UI thread, that Handler runs the runnable on the main looper.
        new ChargeHelper(this).loadChargeTypes();
        new Handler().postDelayed(new ReloadRunnable(this), 2000L);
        break;
      case 3:
        // Retry sends the same price request an item tap would send for the current selection.
        if ((this.selectedBatch != null) && (this.selectedBatch.getNum() != null))
        {
          if (this.selectedBatch.getNum().equals("本话"))
          {
            if ((this.account.getToken() != null) && (this.bookId != null) && (this.tocId != null))
              requestBatchBuy(this.bookId, this.currentChapter + getString(R.string.no_obj_str), "1", this.account.getToken(), this.tocId);
            break;
          }
          if ((this.account.getToken() != null) && (this.bookId != null) && (this.tocId != null))
            requestBatchBuy(this.bookId, this.currentChapter + getString(R.string.no_obj_str), extractDigits(this.selectedBatch.getNum()), this.account.getToken(), this.tocId);
        }
        break;
      default:
        break;
      }
    }
    else if (i == R.id.new_buy_config_refersh_layout)
    {
      if (AccountUtil.getAccount() != null)
      {
        // Marks this refresh as user-requested so PayBalanceTask shows a success toast.
        this.refreshing = true;
        new PayBalanceTask(this).start(new String[] { AccountUtil.getAccount().getToken() });
      }
    }
    else if (i == R.id.new_buy_chapter_back_layout)
    {
      this.configLayout.setVisibility(View.VISIBLE);
      this.chooseLayout.setVisibility(View.GONE);
    }
    else if (i == R.id.new_buy_explain_back_layout)
    {
      this.configLayout.setVisibility(View.VISIBLE);
      this.msgLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Maps positions 0–4 to analytics label strings. Any other position returns the label stored by
   * the previous call.
   */
  private String getBatchLabel(int paramInt)
  {
    switch (paramInt)
    {
    case 0:
      this.batchLabel = getString(R.string.batch_item_one);
      break;
    case 1:
      this.batchLabel = getString(R.string.batch_item_two);
      break;
    case 2:
      this.batchLabel = getString(R.string.batch_item_three);
      break;
    case 3:
      this.batchLabel = getString(R.string.batch_item_four);
      break;
    case 4:
      this.batchLabel = getString(R.string.batch_item_five);
      break;
    default:
      break;
    }
    return this.batchLabel;
  }

  /**
   * Records the tapped batch and, when it is enabled, closes the chooser, marks it selected and
   * requests its price.
   */
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // selectedBatch is replaced even for a disabled item, which then gets no UI change and no
    // price request.
    this.selectedBatch = ((BatchResponse.Batch)this.batchAdapter.getItem(paramInt));
    if (this.selectedBatch != null)
    {
      if (((BatchResponse.Batch)this.batchAdapter.getItem(paramInt)).isCanClick())
      {
        this.configLayout.setVisibility(View.VISIBLE);
        this.chooseLayout.setVisibility(View.GONE);
        this.selectedPosition = paramInt;
        this.batchAdapter.setSelected(paramInt);
        // Positions are saved for fixed-size batches only; the "剩余" entry is never remembered.
        if (!this.selectedBatch.getNum().contains("剩余"))
          AppUtil.put(this, "new_batch_choonse_chatper_position", paramInt);
        MobclickAgent.onEvent(this, "batch_item_click_count", "" + paramInt);
      }
      // Same price request as the retry path: "1" for "本话", otherwise the label's digits, always
      // starting at currentChapter.
      if (this.selectedBatch.isCanClick())
      {
        if (this.selectedBatch.getNum().equals("本话"))
        {
          if ((this.account != null) && (this.account.getToken() != null) && (this.bookId != null) && (this.tocId != null))
            requestBatchBuy(this.bookId, this.currentChapter + getString(R.string.no_obj_str), "1", this.account.getToken(), this.tocId);
        }
        else if ((this.account != null) && (this.account.getToken() != null) && (this.bookId != null) && (this.tocId != null))
          requestBatchBuy(this.bookId, this.currentChapter + getString(R.string.no_obj_str), extractDigits(this.selectedBatch.getNum()), this.account.getToken(), this.tocId);
      }
    }
  }

  /**
   * Arguments are book id, start chapter, count, token and toc id, forwarded in the same order to
   * the price request.
   */
  private void requestBatchBuy(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
  {
    DownloadRequestApi.getInstance().requestBatchPrice(paramString1, paramString2, paramString3, paramString4, paramString5, new BatchBuyCallback(this));
  }

  /**
   * Arguments arrive as token, book id, toc id, start and count, and are reordered for batchPay as
   * toc id, book id, start, count and token.
   */
  private void requestPayBuy(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
  {
    DownloadRequestApi.getInstance().batchPay(paramString3, paramString2, paramString4, paramString5, paramString1, new PayBuyCallback(this));
  }

  @Override
  protected void onDestroy()
  {
    try
    {
      // Otto's unregister throws when the object is not registered; the catch keeps that from
      // crashing teardown.
      super.onDestroy();
      BusProvider.getInstance().unregister(this);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Adds the sheet's slide-down animation to the normal back behaviour.
   */
  @Override
  public void onBackPressed()
  {
    try
    {
      super.onBackPressed();
      overridePendingTransition(R.anim.new_batch_up, R.anim.new_batch_down);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Fetches the account balance off the UI thread using the token in the first argument, then
   * caches it and sets the pay button again.
   */
  final class PayBalanceTask extends BaseAsyncTask
  {
    private CartoonBatchBuyActivity activity;

    public PayBalanceTask(Context paramContext)
    {
      super(paramContext);
      this.activity = CartoonBatchBuyActivity.this;
    }

    @Override
    public final Object doInBackground(Object[] paramArrayOfObject)
    {
      return fetchBalance((String[])paramArrayOfObject);
    }

    @Override
    protected final void onPostExecute(Object paramObject)
    {
      PayBalance localPayBalance = (PayBalance)paramObject;
      try
      {
        if (localPayBalance != null)
        {
          if (localPayBalance.isOk())
          {
            // The combined balance and each part are cached under separate keys so other screens
            // can read them without a request.
            AppUtil.put(this.activity, "user_account_balance", localPayBalance.getBalance() + localPayBalance.getVoucherBalance());
            AppUtil.put(this.activity, "user_corn_balance", localPayBalance.getBalance());
            AppUtil.put(this.activity, "user_voucher_balance", localPayBalance.getVoucherBalance());
            AppUtil.put(this.activity, "user_bean_balance", localPayBalance.getBeanVoucherBalance());
            this.activity.cornBalance = localPayBalance.getBalance();
            this.activity.voucherBalance = localPayBalance.getVoucherBalance();
            // Adds coins and vouchers without checking allowVoucher, then compares them with the
            // realPrice stored by the last price result.
            if (this.activity.cornBalance + this.activity.voucherBalance >= this.activity.realPrice)
            {
              this.activity.payButton.setText("确认购买");
              this.activity.payButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.bt_confirm_buy_bg));
              this.activity.payState = 1;
            }
            else
            {
              this.activity.payButton.setText(R.string.no_money_str);
              this.activity.payButton.setBackgroundColor(Color.parseColor("#FFEF801D"));
              this.activity.payState = 2;
            }
            if (this.activity.refreshing)
            {
              ToastUtil.show(this.activity, "更新余额成功");
              this.activity.refreshing = false;
            }
            // The voucher text is left alone when vouchers are not allowed, so the greyed-out
            // message set by the price result stays.
            if (this.activity.allowVoucher)
              this.activity.disVourText.setText(this.activity.voucherBalance + "书币");
            this.activity.banText.setText(this.activity.cornBalance + "书币");
          }
          else if ("TOKEN_INVALID".equals(localPayBalance.getCode()))
          {
            ToastUtil.show(this.activity, "帐号无效或过期，请退出登录后重试");
          }
          else
          {
            ToastUtil.show(this.activity, "更新余额失败，请重新获取");
          }
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }

    /**
     * Runs synchronously on the worker thread. Any exception becomes null, and onPostExecute then
     * does nothing.
     */
    private static PayBalance fetchBalance(String... paramArrayOfString)
    {
      PayBalance localPayBalance;
      try
      {
        ApiClient.getInstance();
        localPayBalance = ApiClient.getApiService().getPayBalance(paramArrayOfString[0], false);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        localPayBalance = null;
      }
      return localPayBalance;
    }
  }

  /**
   * Loads the batch discount levels, turns them into the selectable list, picks a default batch
   * and starts the first price request.
   */
  final class BatchInfoTask extends BaseAsyncTask
  {
    private CartoonBatchBuyActivity activity;

    private BatchInfoTask()
    {
      super();
      this.activity = CartoonBatchBuyActivity.this;
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
      return fetchBatchInfo();
    }

    @Override
    protected final void onPostExecute(Object paramObject)
    {
      BatchResponse localBatchResponse = (BatchResponse)paramObject;
      try
      {
        super.onPostExecute(localBatchResponse);
        if ((localBatchResponse != null) && (localBatchResponse.isOk()))
        {
          // A null levels list skips all list building; only the auto-buy checkbox is restored.
          if (localBatchResponse.getLevels() != null)
          {
            List localList = localBatchResponse.getLevels();
            // An empty list skips level parsing but still receives the two extra entries below.
            if (localList.size() > 0)
            {
              // Levels are assigned only for one, two or three entries; with more, all levels keep
              // their defaults. With one entry, only minLevel and minDiscount are set.
              switch (localList.size())
              {
              case 0:
                this.activity.minLevel = 0;
                this.activity.midLevel = 0;
                this.activity.maxLevel = 0;
                this.activity.minDiscount = 0.0F;
                this.activity.midDiscount = 0.0F;
                this.activity.maxDiscount = 0.0F;
                break;
              case 1:
                // getNum must still be a bare number here, because the entries are relabelled
                // further down.
                this.activity.minLevel = Integer.parseInt(((BatchResponse.Batch)localList.get(0)).getNum());
                this.activity.minDiscount = ((BatchResponse.Batch)localList.get(0)).getDiscount();
                break;
              case 2:
                this.activity.minLevel = Integer.parseInt(((BatchResponse.Batch)localList.get(1)).getNum());
                this.activity.maxLevel = Integer.parseInt(((BatchResponse.Batch)localList.get(0)).getNum());
                this.activity.minDiscount = ((BatchResponse.Batch)localList.get(1)).getDiscount();
                this.activity.maxDiscount = ((BatchResponse.Batch)localList.get(0)).getDiscount();
                break;
              case 3:
                this.activity.minLevel = Integer.parseInt(((BatchResponse.Batch)localList.get(2)).getNum());
                this.activity.midLevel = Integer.parseInt(((BatchResponse.Batch)localList.get(1)).getNum());
                this.activity.maxLevel = Integer.parseInt(((BatchResponse.Batch)localList.get(0)).getNum());
                this.activity.minDiscount = ((BatchResponse.Batch)localList.get(2)).getDiscount();
                this.activity.midDiscount = ((BatchResponse.Batch)localList.get(1)).getDiscount();
                this.activity.maxDiscount = ((BatchResponse.Batch)localList.get(0)).getDiscount();
                break;
              default:
                break;
              }
              // A level is enabled only when more chapters remain than it needs. With currentIndex
              // 7, a level of 5 is enabled and a level of 10 is disabled.
              for (int i = 0; i < localList.size(); i++)
              {
                if (this.activity.currentIndex > Integer.parseInt(((BatchResponse.Batch)localList.get(i)).getNum()))
                  ((BatchResponse.Batch)localList.get(i)).setCanClick(true);
                else
                  ((BatchResponse.Batch)localList.get(i)).setCanClick(false);
              }
              // Relabelling must come after both parsing steps, since parseInt would fail on
              // "已选N话".
              for (int i = 0; i < localList.size(); i++)
                ((BatchResponse.Batch)localList.get(i)).setNum("已选" + ((BatchResponse.Batch)localList.get(i)).getNum() + "话");
            }
            CartoonBatchBuyActivity.addExtraBatches(this.activity, localList);
            this.activity.batchAdapter.setItems(localList);
            this.activity.batchAdapter.notifyDataSetChanged();
            // From the bookshelf, item 1 becomes selectedBatch and the price is asked for the
            // intent's order list, without marking any row as selected.
            if (this.activity.fromBookshelf)
            {
              if ((this.activity.account != null) && (this.activity.account.getToken() != null) && (this.activity.bookId != null) && (this.activity.tocId != null))
              {
                this.activity.selectedBatch = ((BatchResponse.Batch)this.activity.batchAdapter.getItem(1));
                CartoonBatchBuyActivity.requestOrderPrice(this.activity, this.activity.bookId, this.activity.orders, this.activity.account.getToken());
              }
            }
            else if (this.activity.currentIndex < 100)
            {
              this.activity.selectedBatch = ((BatchResponse.Batch)this.activity.batchAdapter.getItem(0));
              this.activity.batchAdapter.setSelected(0);
              if (this.activity.selectedBatch.getNum().equals("本话"))
              {
                if ((this.activity.account != null) && (this.activity.account.getToken() != null) && (this.activity.bookId != null) && (this.activity.tocId != null))
                {
                  this.activity.requestBatchBuy(this.activity.bookId, this.activity.currentChapter + this.activity.getString(R.string.no_obj_str), "1", this.activity.account.getToken(), this.activity.tocId);
                  this.activity.selectedPosition = 0;
                }
              }
              else if ((this.activity.account != null) && (this.activity.account.getToken() != null) && (this.activity.bookId != null) && (this.activity.tocId != null))
              {
                this.activity.requestBatchBuy(this.activity.bookId, this.activity.currentChapter + this.activity.getString(R.string.no_obj_str), CartoonBatchBuyActivity.extractDigits(((BatchResponse.Batch)this.activity.batchAdapter.getItem(0)).getNum()), this.activity.account.getToken(), this.activity.tocId);
                this.activity.selectedPosition = 0;
              }
            }
            else
            {
              this.activity.batchAdapter.setSelected(1);
              this.activity.selectedBatch = ((BatchResponse.Batch)this.activity.batchAdapter.getItem(1));
              if (this.activity.selectedBatch.getNum().equals("本话"))
              {
                if ((this.activity.account != null) && (this.activity.account.getToken() != null) && (this.activity.bookId != null) && (this.activity.tocId != null))
                {
                  this.activity.requestBatchBuy(this.activity.bookId, this.activity.currentChapter + this.activity.getString(R.string.no_obj_str), "1", this.activity.account.getToken(), this.activity.tocId);
                  this.activity.selectedPosition = 0;
                }
              }
              else if ((this.activity.account != null) && (this.activity.account.getToken() != null) && (this.activity.bookId != null) && (this.activity.tocId != null))
              {
                this.activity.requestBatchBuy(this.activity.bookId, this.activity.currentChapter + this.activity.getString(R.string.no_obj_str), CartoonBatchBuyActivity.extractDigits(((BatchResponse.Batch)this.activity.batchAdapter.getItem(1)).getNum()), this.activity.account.getToken(), this.activity.tocId);
                this.activity.selectedPosition = 1;
              }
            }
          }
        }
        else
        {
          // Failure state matching onBatchPriceResult; payState 3 makes the pay button retry.
          this.activity.payBanText.setVisibility(View.VISIBLE);
          this.activity.disVourText.setText(this.activity.voucherBalance + "书币");
          this.activity.banText.setText(this.activity.cornBalance + "书币");
          this.activity.totalBanText.setText("章节总额获取失败");
          this.activity.disBanText.setText("优惠信息获取失败");
          this.activity.autoBuyCheck.setChecked(false);
          this.activity.payBanText.setText("服务器开了一个小差，请重新获取应付金额");
          this.activity.payBanText.setTextColor(this.activity.getResources().getColor(R.color.text_gray_B7));
          this.activity.payBanText.setTextSize(13.0F);
          this.activity.payButton.setText("重新获取");
          this.activity.payButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.bt_reload_buy_info_bg));
          this.activity.payState = 3;
        }
        // Runs after both branches and defaults to true, so it overrides the unchecking done in
        // the failure branch.
        boolean bool = AppUtil.get(this.activity, "auto_buy_chapter", true);
        this.activity.autoBuyCheck.setChecked(bool);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }

    /**
     * Synchronous level request for the worker thread; any exception becomes null, which leads to
     * the failure state.
     */
    private static BatchResponse fetchBatchInfo()
    {
      BatchResponse localBatchResponse;
      try
      {
        ApiClient.getInstance();
        localBatchResponse = ApiClient.getApiService().getBatchLevels();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        localBatchResponse = null;
      }
      return localBatchResponse;
    }
  }
}
