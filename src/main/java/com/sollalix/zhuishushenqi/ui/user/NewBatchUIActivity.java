/*
 * Shows a bottom purchase panel for buying one or more chapters of a book in batches, with a price
 * breakdown, the user's balances and a pay button. onCreate reads the reader's intent extras and
 * starts BatchListTask, which builds the option list (this chapter, the server's tiers and all
 * remaining chapters), restores or picks a selection and starts BatchPricePayTask to quote it. The
 * quote sets payButtonState, and the pay button dispatches on that state to BatchPayTask (buy), a
 * charge flow (top up) or a new quote. Balances are cached in preferences and refreshed by
 * BalanceTask, and purchase results reach the reader as BusProvider events.
 */
package com.sollalix.zhuishushenqi.ui.user;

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

import com.common.lib.util.AppUtil;
import com.githang.statusbar.StatusBarCompat;
import com.rallerel.statisticproxy.ClickEventData;
import com.rallerel.statisticproxy.PVEventData;
import com.umeng.analytics.MobclickAgent;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSPlugin;
import com.sollalix.zhuishushenqi.adapter.BatchChapterAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.AddBookEvent;
import com.sollalix.zhuishushenqi.event.AutoBuyEvent;
import com.sollalix.zhuishushenqi.event.BatchChaptersEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.BuyChapterSuccessEvent;
import com.sollalix.zhuishushenqi.event.ChapterPositionEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.BatchResponse;
import com.sollalix.zhuishushenqi.model.BookPriceInfo;
import com.sollalix.zhuishushenqi.model.MGAnaData;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.reader.Reader;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.ConfirmDialog;
import com.sollalix.zhuishushenqi.ui.welfare.TaskCenterActivity;
import com.sollalix.zhuishushenqi.util.AccountUtil;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.ChargeHelper;
import com.sollalix.zhuishushenqi.util.StatUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Serves as the click listener for its own views and the item-click listener for the batch chapter
 * list; both are wired up in onCreate, so every user action enters through onClick or onItemClick.
 */
public class NewBatchUIActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Chapter-count thresholds of the server's batch tiers, with the matching discounts declared
     * below; only BatchListTask assigns them, taking index 0 of the levels list as low and the
     * last index as high, and they price the trailing remaining-chapters option.
     */
    private int midLevel;
    private int lowLevel;
    private int totalChapterNumber;
    private int batchBookBuyType;
    private int coinBalance;
    private int voucherBalance;
    private int readerTheme;
    private int realPrice;
    /**
     * Balance compared against the quoted real price: coins only, or coins plus vouchers when the
     * quote allows vouchers or bean vouchers.
     */
    private int availableBalance = 0;
    private boolean canUseFreeBuy;
    private boolean needPay;
    private boolean questionUser;
    private boolean notQuestionOrAnswerUser;
    /**
     * True while the detail section configMsgLayout is hidden; toggled by the switch layout, which
     * also saves the state under new_batch_pay_layout_state.
     */
    private boolean layoutCollapsed = false;
    /**
     * Copied from the last successful quote; BalanceTask rewrites the voucher balance text only
     * when this is true, so the not-supported text set by a quote is kept otherwise.
     */
    private boolean allowVoucher;
    private String tocId;
    private String bookId;
    private String bookDiscountText;
    private String whereFrom;
    private String batchItemLabel = "";
    private float midDiscount;
    private float lowDiscount;
    private float highDiscount;
    /**
     * Chapter order from the intent; requests send it as the starting position, concatenated with
     * the no_obj_str string resource.
     */
    private int currentChapterOrder;
    /**
     * Holds one more than the intent's currentChapterNumber extra; together with
     * totalChapterNumber it yields remainingChapters.
     */
    private int currentChapterNumber;
    /**
     * Besides pricing the trailing option, highLevel is passed to AccountUtil.isLevelPayEnabled to
     * choose the purchase endpoint in BatchPayTask.
     */
    private int highLevel;
    /**
     * Chapters left after the current one; computed once in onCreate and used to decide which
     * tiers are clickable and which option is selected first.
     */
    private int remainingChapters = -1;
    // 1: buy, 2: recharge, 3: reload the price
    private int payButtonState = -1;
    /**
     * List position of the chosen option, -1 until something is selected; it also picks the
     * analytics label sent with a purchase.
     */
    private int selectedPosition = -1;
    private View configLayout;
    private View chooseLayout;
    private View msgLayout;
    private View configEmptyLayout;
    private CheckBox autoBuyCheck;
    private TextView chapterRangeText;
    private LinearLayout switchLayout;
    private TextView switchText;
    private ImageView switchImage;
    private TextView noMoneyReminder;
    private TextView payLabelText;
    private TextView payAmountText;
    Button payButton;
    private TextView explainText;
    private TextView chapterLeftText;
    private TextView chapterNumText;
    private TextView chapterRightText;
    private TextView totalPriceText;
    private FrameLayout moreLayout;
    private TextView discountText;
    private TextView discountAmountText;
    private TextView voucherLabelText;
    private TextView voucherTagText;
    private TextView voucherBalanceText;
    private LinearLayout refreshLayout;
    private TextView coinBalanceText;
    private TextView goToTaskText;
    private View configMsgLayout;
    private FrameLayout autoBuyLayout;
    private View chapterEmptyLayout;
    private ListView chapterListView;
    private View chapterBackLayout;
    private View explainBackLayout;
    private View explainEmptyLayout;
    /**
     * Read once in onCreate; every quote and purchase takes its token as the first request
     * parameter.
     */
    private Account account;
    private BatchChapterAdapter batchAdapter;
    /**
     * The option that quotes and purchases are made for; its num text decides the chapter count
     * sent (本章 sends 1, any other label sends its digits).
     */
    private BatchResponse.Batch selectedBatch;
    private TextView discountTypeText;
    /**
     * Style for the panel, also handed to BatchChapterAdapter so list rows inflate with the same
     * theme; onCreate replaces it for night mode or for the reader theme.
     */
    private int themeStyle = R.style.New_Bottom_ACTIVITY_DZ;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Both window calls have to come before setContentView, because Android rejects window
        // feature requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        // Night mode takes priority over the reader theme; otherwise the ReaderTheme extra picks a
        // style, and any value other than 2, 3, 6 and 10 keeps the default style.
        boolean b = AppUtil.get(this, "night_mode", false);
        if (b) {
            themeStyle = R.style.New_Bottom_ACTIVITY_YJ;
        } else {
            readerTheme = getIntent().getIntExtra("ReaderTheme", 0);
            switch (readerTheme) {
                case 2:
                    themeStyle = R.style.New_Bottom_ACTIVITY_SS;
                    break;
                case 3:
                    themeStyle = R.style.New_Bottom_ACTIVITY_LDS;
                    break;
                case 6:
                    themeStyle = R.style.New_Bottom_ACTIVITY_DZ;
                    break;
                case 10:
                    themeStyle = R.style.New_Bottom_ACTIVITY_TH;
                    break;
            }
        }
        // setTheme must run before setContentView so the inflated layout resolves the themed
        // attributes.
        setTheme(themeStyle);
        setContentView(R.layout.new_reader_page_buy_layout);
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.bg_white_FF), true);
        // The global flags are cleared on entry; onResume later checks goToTaskCenter and
        // fromChargeActivity to decide whether to fetch the balance from the server.
        ZSPlugin.isFromBookShelf = false;
        ZSPlugin.goToTaskCenter = false;
        this.account = AccountUtil.getAccount();
        // Registered here and unregistered in onDestroy, so bus subscriptions last exactly as long
        // as the activity.
        BusProvider.getInstance().register(this);
        configLayout = findViewById(R.id.new_buy_config_layout);
        chooseLayout = findViewById(R.id.new_buy_choose_layout);
        msgLayout = findViewById(R.id.new_buy_msg_layout);
        configEmptyLayout = findViewById(R.id.new_buy_config_empty_layout);
        chapterRangeText = (TextView) findViewById(R.id.new_buy_config_chapter_tv);
        switchLayout = (LinearLayout) findViewById(R.id.new_buy_config_switch_layout);
        switchText = (TextView) findViewById(R.id.new_buy_config_switch_tv);
        switchImage = (ImageView) findViewById(R.id.new_buy_config_switch_image);
        switchImage.setBackgroundResource(R.drawable.new_buy_layout_close);
        explainText = (TextView) findViewById(R.id.new_buy_config_explain_tv);
        chapterLeftText = (TextView) findViewById(R.id.new_buy_config_chapter_left_tv);
        chapterNumText = (TextView) findViewById(R.id.new_buy_config_chapter_num_tv);
        chapterRightText = (TextView) findViewById(R.id.new_buy_config_chapter_right_tv);
        totalPriceText = (TextView) findViewById(R.id.new_buy_config_total_ban_tv);
        moreLayout = (FrameLayout) findViewById(R.id.new_buy_config_more_layout);
        discountText = (TextView) findViewById(R.id.new_buy_config_discount_tv);
        discountTypeText = (TextView) findViewById(R.id.new_buy_config_discount_type);
        discountAmountText = (TextView) findViewById(R.id.new_buy_config_dis_ban_tv);
        voucherLabelText = (TextView) findViewById(R.id.new_buy_config_dis_vour_left_tv);
        voucherTagText = (TextView) findViewById(R.id.new_buy_config_dis_vour_tag_tv);
        voucherBalanceText = (TextView) findViewById(R.id.new_buy_config_dis_vour_tv);
        coinBalanceText = (TextView) findViewById(R.id.new_buy_config_ban_tv);
        refreshLayout = (LinearLayout) findViewById(R.id.new_buy_config_refersh_layout);
        autoBuyCheck = (CheckBox) findViewById(R.id.new_buy_config_check);
        // Auto-buy starts checked when the preference has never been written.
        boolean b1 = AppUtil.get(this, "auto_buy_chapter", true);
        autoBuyCheck.setChecked(b1);
        payLabelText = (TextView) findViewById(R.id.new_buy_config_pay_left_tv);
        payAmountText = (TextView) findViewById(R.id.new_buy_config_pay_ban_tv);
        payButton = (Button) findViewById(R.id.new_buy_config_pay_btn);
        noMoneyReminder = (TextView) findViewById(R.id.reminder_no_money);
        configMsgLayout = findViewById(R.id.buy_config_msg_layout);
        goToTaskText = (TextView) findViewById(R.id.go_to_task);
        autoBuyLayout = (FrameLayout) findViewById(R.id.fl_auto_buy);
        configEmptyLayout.setOnClickListener(this);
        explainText.setOnClickListener(this);
        switchLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
        autoBuyCheck.setOnClickListener(this);
        payButton.setOnClickListener(this);
        goToTaskText.setOnClickListener(this);

        (new BookPriceTask())
                .start(new String[]{AppConstants.BOOK_PRICE_KEY});

        chapterBackLayout = (LinearLayout) findViewById(R.id.new_buy_chapter_back_layout);
        chapterEmptyLayout = findViewById(R.id.new_buy_chapter_empty_layout);
        chapterListView = (ListView) findViewById(R.id.new_buy_chapter_listview);
        // lowLevel is still its default 0 at this point, because BatchListTask, the only code that
        // assigns it, has not yet been started; the theme wrapper makes list rows inflate with
        // themeStyle.
        batchAdapter = new BatchChapterAdapter(this, LayoutInflater.from(new ContextThemeWrapper(this, themeStyle)), lowLevel, themeStyle);
        chapterListView.setAdapter(batchAdapter);
        chapterListView.setOnItemClickListener(this);
        chapterEmptyLayout.setOnClickListener(this);
        chapterBackLayout.setOnClickListener(this);

        explainBackLayout = (LinearLayout) findViewById(R.id.new_buy_explain_back_layout);
        explainEmptyLayout = findViewById(R.id.new_buy_explain_empty_layout);
        explainEmptyLayout.setOnClickListener(this);
        explainBackLayout.setOnClickListener(this);

        // A stored true means the detail section was last collapsed, so it opens hidden and the
        // switch offers to expand it.
        boolean b2 = AppUtil.get(ZSPlugin.getApp().getApplicationContext(), "new_batch_pay_layout_state", false);
        if (b2) {
            configMsgLayout.setVisibility(View.GONE);
            switchText.setText("展开");
            switchImage.setBackgroundResource(R.drawable.new_buy_layout_open);
        } else {
            configMsgLayout.setVisibility(View.VISIBLE);
            switchText.setText("收起");
            switchImage.setBackgroundResource(R.drawable.new_buy_layout_close);
        }

        // Loads the cached coin and voucher balances so the first quote result has balances to
        // compare against.
        reloadBalance();

        currentChapterOrder = this.getIntent().getIntExtra("currentChapterOrder", 0);
        // Both counts are shifted from their extras; e.g. extras 4 and 9 give currentChapterNumber
        // 5 and totalChapterNumber 11, so remainingChapters becomes 6.
        currentChapterNumber = this.getIntent().getIntExtra("currentChapterNumber", 0) + 1;
        totalChapterNumber = this.getIntent().getIntExtra("totalChapterNumber", 0) + 2;
        bookId = this.getIntent().getStringExtra("bookId");
        tocId = this.getIntent().getStringExtra("tocID");
        needPay = this.getIntent().getBooleanExtra("needPay", false);
        whereFrom = this.getIntent().getStringExtra("WhereFrom");
        canUseFreeBuy = getIntent().getBooleanExtra("CAN_USE_FREE_BUY",false);
        batchBookBuyType = getIntent().getIntExtra("BATCH_BOOK_BUY_TYPE",0);

        // Computed before BatchListTask is started because its result handler uses this value to
        // mark tiers clickable and to choose the initial option.
        remainingChapters = totalChapterNumber - currentChapterNumber;

        (new BatchListTask())
                .start(new String[0]);

        Intent intent = getIntent();
        if (intent != null) {
            questionUser = intent.getBooleanExtra("question_user", false);
            notQuestionOrAnswerUser = intent.getBooleanExtra("not_question_or_answer_user", false);
        }

        // Page-view analytics event for this panel, tagged with the book id read above.
        PVEventData pv = MGAnaData.createMGPVEventData("9", "8");
        pv.setBookId(bookId);
        BaseActivity.sendPageEvent(pv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cached balances may have changed while another screen was in front; a server refresh is
        // requested only with a signed-in account and only after returning from charging or from
        // the task center.
        reloadBalance();
        if (AccountUtil.getAccount()!=null){
            if (ZSPlugin.fromChargeActivity || ZSPlugin.goToTaskCenter){
                (new BalanceTask(this))
                        .start(new String[]{
                                AccountUtil.getAccount().getToken()});
            }
        }

    }

    /**
     * Reads only the preference cache; BalanceTask and BatchPayTask are the code here that writes
     * these keys.
     */
    private void reloadBalance(){
        coinBalance = AppUtil.get(this, "user_corn_balance", 0);
        voucherBalance = AppUtil.get(this, "user_voucher_balance", 0);
    }

    /**
     * Removes every non-digit character, so "后10章" becomes "10" and "剩余6章" becomes "6"; a label
     * with no digits, such as 本章, leaves nothing that Integer.parseInt can read, which is why
     * callers treat 本章 separately.
     */
    private static String extractDigits(String str) {
        return Pattern.compile("[^0-9]").matcher(str).replaceAll("").trim();
    }

    @Override
    public void onClick(View view) {
        // One handler serves every clickable view; the three empty-area views close the panel with
        // the slide-down animation used by onBackPressed.
        int id = view.getId();
        if (id == R.id.new_buy_config_empty_layout) {
            finish();
            overridePendingTransition(R.anim.new_batch_up, R.anim.new_batch_down);
        } else if (id == R.id.new_buy_chapter_empty_layout) {
            finish();
            overridePendingTransition(R.anim.new_batch_up, R.anim.new_batch_down);
        } else if (id == R.id.new_buy_explain_empty_layout) {
            finish();
            overridePendingTransition(R.anim.new_batch_up, R.anim.new_batch_down);
        } else if (id == R.id.new_buy_config_explain_tv) {
            // The config, chooser and explanation layouts are shown one at a time; the back views
            // handled further down reverse each swap.
            StatUtil.onPayPageEvent(this, "购买说明点击次数");
            configLayout.setVisibility(View.GONE);
            msgLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.new_buy_config_more_layout) {
            StatUtil.onPayPageEvent(this, "章节选择点击次数");
            configLayout.setVisibility(View.GONE);
            chooseLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.new_buy_config_switch_layout) {
            // The switch text names the action the next tap performs, so the collapsed state shows
            // 展开 and the expanded state shows 收起; the saved boolean lets the next panel open in
            // the same state.
            if (this.layoutCollapsed) {
                configMsgLayout.setVisibility(View.VISIBLE);
                this.layoutCollapsed = false;
                AppUtil.put(this, "new_batch_pay_layout_state", false);
                switchText.setText("收起");
                StatUtil.onPayPageEvent(this, "收起状态点击次数");
                switchImage.setBackgroundResource(R.drawable.new_buy_layout_close);
            } else {
                AppUtil.put(this, "new_batch_pay_layout_state", true);
                configMsgLayout.setVisibility(View.GONE);
                StatUtil.onPayPageEvent(this, "展开状态点击次数");
                switchText.setText("展开");
                switchImage.setBackgroundResource(R.drawable.new_buy_layout_open);
                layoutCollapsed = true;
            }
        } else if (id == R.id.new_buy_config_check) {
            // isChecked already reports the new state here, because a CheckBox toggles itself
            // before calling its click listener.
            if (autoBuyCheck.isChecked()) {
                StatUtil.onPayPageEvent(this, "开启自动购买次数");
                // show() does not block, so the preference is saved and AutoBuyEvent(true) posted
                // right away; the dialog's button is handled by AutoBuyConfirmListener.
                ConfirmDialog shareDialog = new ConfirmDialog(
                        this,
                        getResources().getString(
                                R.string.auto_buy_chapter_prompt_title),
                        getResources()
                                .getString(
                                        R.string.auto_buy_chapter_prompt_content),
                        getResources().getString(R.string.confrim_str), "",
                        new com.sollalix.zhuishushenqi.reader.cartoon.AutoBuyConfirmListener(this));
                shareDialog.create().show();
                AppUtil.put(this, "auto_buy_chapter", autoBuyCheck.isChecked());

                AutoBuyEvent autoBuy = new AutoBuyEvent(true);
                BusProvider.getInstance().post(autoBuy);

            } else {
                StatUtil.onPayPageEvent(this, "关闭自动购买次数");
                AppUtil.put(this, "auto_buy_chapter", false);
                AutoBuyEvent autoBuy1 = new AutoBuyEvent(false);
                BusProvider.getInstance().post(autoBuy1);
            }
        } else if (id == R.id.new_buy_config_pay_btn) {
            // payButtonState is set only by the quote and balance handlers; while it is still -1,
            // before any quote has returned, a tap matches no case and does nothing.
            switch (payButtonState) {
                case 1:
                    try {
                        // AddBookEvent goes out before the purchase request; an exception while
                        // posting is printed and the purchase still proceeds.
                        AddBookEvent ab = new AddBookEvent();
                        BusProvider.getInstance().post(ab);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (selectedBatch != null) {
                        if (selectedBatch.getNum() != null) {
                            // The current-chapter option buys a count of 1; other options send the
                            // digits of their label, e.g. "后50章" sends 50. The request is skipped
                            // when the token, book id or TOC id is missing.
                            if (selectedBatch.getNum().equals("本章")) {
                                if (account.getToken() != null && bookId != null && tocId != null) {
                                    (new BatchPayTask(this))
                                            .start(new String[]{
                                                    this.account.getToken(), bookId, tocId,
                                                    currentChapterOrder + this.getString(R.string.no_obj_str), "1"});
                                    // The analytics label for the current chapter uses index 0;
                                    // other purchases use selectedPosition, which
                                    // getBatchItemLabel maps to a label only for positions 0 to 4.
                                    MobclickAgent.onEvent(this, "batch_buy_count", getBatchItemLabel(0));
                                }
                            } else if (account.getToken() != null && bookId != null && tocId != null) {
                                (new BatchPayTask(this))
                                        .start(new String[]{
                                                this.account.getToken(), bookId, tocId,
                                                currentChapterOrder + this.getString(R.string.no_obj_str),
                                                extractDigits(selectedBatch.getNum())});
                                MobclickAgent.onEvent(this, "batch_buy_count", getBatchItemLabel(selectedPosition));

                                // These paid-after-reading events are sent only from the
                                // multi-chapter branch, not when buying just the current chapter.
                                if (questionUser) {
                                    StatUtil.onReadPayEvent(this, "出题人阅读后付费");
                                }
                                if (notQuestionOrAnswerUser) {
                                    StatUtil.onReadPayEvent(this, "非出题阅读后付费");
                                }
                            }
                        }
                    }
                    break;
                case 2:
                    // Top-up path: ChargeHelper loads charge types for the READER source, and
                    // ChargeRunnable is posted to run 2000 ms later on a Handler bound to the
                    // calling thread's looper.
                    StatUtil.onChargeClickEvent(this, "阅读器页面充值按钮点击次数");
                    new ChargeHelper(this, ChargeHelper.Source.READER, 9).loadChargeTypes();
                    new Handler().postDelayed(new ChargeRunnable(this), 2000L);
                    ClickEventData data = MGAnaData.createMGClickEventData("9");
                    data.setBookId(bookId);
                    data.setBookType("小说");
                    BaseActivity.sendClickEventData(data, "立即充值");
                    break;
                case 3:
                    // State 3 follows a failed quote or tier list; the tap requests the price
                    // again with the same count rule as buying, without purchasing anything.
                    if (selectedBatch != null) {
                        if (selectedBatch.getNum() != null) {
                            if (selectedBatch.getNum().equals("本章")) {
                                if (account.getToken() != null && bookId != null && tocId != null) {
                                    (new BatchPricePayTask(this))
                                            .start(new String[]{
                                                    this.account.getToken(), bookId, tocId,
                                                    currentChapterOrder + this.getString(R.string.no_obj_str), "1"});
                                }
                            } else if (account.getToken() != null && bookId != null && tocId != null) {
                                (new BatchPricePayTask(this))
                                        .start(new String[]{
                                                this.account.getToken(), bookId, tocId,
                                                currentChapterOrder + this.getString(R.string.no_obj_str),
                                                extractDigits(selectedBatch.getNum())});
                            }
                        }
                    }
                    break;
            }
        } else if (id == R.id.new_buy_config_refersh_layout) {
            if (AccountUtil.getAccount() != null) {
                // Manual balance refresh for a signed-in account; unless fromChargeActivity is
                // set, BalanceTask confirms a successful update with a toast.
                StatUtil.onPayPageEvent(this, "刷新余额点击次数");
                (new BalanceTask(this))
                        .start(new String[]{
                                AccountUtil.getAccount().getToken()});
            }
        } else if (id == R.id.new_buy_chapter_back_layout) {
            configLayout.setVisibility(View.VISIBLE);
            chooseLayout.setVisibility(View.GONE);
        } else if (id == R.id.new_buy_explain_back_layout) {
            configLayout.setVisibility(View.VISIBLE);
            msgLayout.setVisibility(View.GONE);
        } else if (id == R.id.go_to_task) {
            // goToTaskCenter is set before leaving so that onResume fetches the balance from the
            // server when the user returns.
            Intent intent = new Intent(this, TaskCenterActivity.class);
            ZSPlugin.goToTaskCenter = true;
            MobclickAgent.onEvent(this,"buy_book_free_click");
            this.startActivity(intent);
        }

    }

    /**
     * Maps list positions 0 to 4 to string resources and stores the result in batchItemLabel; for
     * any other position the label stored by the previous call is returned unchanged.
     */
    private String getBatchItemLabel(int i) {
        switch (i) {
            case 0:
                batchItemLabel = getString(R.string.batch_item_one);
                break;
            case 1:
                batchItemLabel = getString(R.string.batch_item_two);
                break;
            case 2:
                batchItemLabel = getString(R.string.batch_item_three);
                break;
            case 3:
                batchItemLabel = getString(R.string.batch_item_four);
                break;
            case 4:
                batchItemLabel = getString(R.string.batch_item_five);
                break;
        }
        return batchItemLabel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // selectedBatch is assigned before the clickability check; only clickable options switch
        // back to the config layout, move the highlight, record the position and request a new
        // quote.
        selectedBatch = (BatchResponse.Batch) batchAdapter.getItem(position);
        if (selectedBatch!=null){
            if (((BatchResponse.Batch)batchAdapter.getItem(position)).isCanClick()){
                configLayout.setVisibility(View.VISIBLE);
                chooseLayout.setVisibility(View.GONE);
                selectedPosition = position;
                batchAdapter.setSelected(position);
                // The trailing option, whose label contains 剩余, is never remembered, so the saved
                // position only points at the current chapter or a server tier.
                if (!selectedBatch.getNum().contains("剩余")) {
                    AppUtil.put(this, "new_batch_choonse_chatper_position", position);
                }
                MobclickAgent.onEvent(this, "batch_item_click_count", position + "");
            }
            if (selectedBatch.isCanClick()){
                // No quote is requested here when batchBookBuyType is 9; for that type
                // BatchListTask requests the quote from the reader's current chapter instead.
                if (selectedBatch.getNum().equals("本章")) {
                    if (this.account != null && this.account.getToken() != null && bookId != null && tocId != null && batchBookBuyType!=9) {
                        (new BatchPricePayTask(this))
                                .start(new String[]{
                                        this.account.getToken(), bookId, tocId,
                                        currentChapterOrder + this.getString(R.string.no_obj_str), "1"});
                    }
                } else if (this.account != null && this.account.getToken() != null && bookId != null && tocId != null && batchBookBuyType!=9) {
                    (new BatchPricePayTask(this))
                            .start(new String[]{
                                    this.account.getToken(), bookId, tocId,
                                    currentChapterOrder + this.getString(R.string.no_obj_str),
                                    extractDigits(selectedBatch.getNum())});
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the register call in onCreate; the shared MgAnaData is then cleared so it does
        // not outlive this panel.
        BusProvider.getInstance().unregister(this);

        if (ZSPlugin.get().getMgAnaData() != null) {
            ZSPlugin.get().setMgAnaData(null);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super.onBackPressed so the finishing activity slides down with the same
        // animation as the empty-area taps.
        overridePendingTransition(R.anim.new_batch_up, R.anim.new_batch_down);
    }


    /**
     * Fetches the book's price info for AppConstants.BOOK_PRICE_KEY, passed as the only parameter,
     * and when the response carries a discount hands its text to the chapter adapter. A result
     * arriving after the activity began finishing is ignored.
     */
    final class BookPriceTask extends BaseAsyncTask {

        private NewBatchUIActivity activity = NewBatchUIActivity.this;

        @Override
        protected final Object doInBackground(Object[] params) {
            return fetchBookPrice((String[]) params);
        }

        @Override
        protected final void onPostExecute(Object obj) {
            BookPriceInfo bookPriceInfo = (BookPriceInfo) obj;
            super.onPostExecute(bookPriceInfo);
            if (!activity.isFinishing())
                if (bookPriceInfo != null && bookPriceInfo.isOk()) {
                    if(bookPriceInfo.getDoc().getDiscount()!=null)
                    {
                        String discount_text = bookPriceInfo.getDoc().getDiscount().getDiscountText();
                        // The preference only records that discount text was received; the text
                        // itself is kept in bookDiscountText and the adapter.
                        AppUtil.put(activity, "book_discount_text", true);
                        activity.bookDiscountText = discount_text;
                        activity.batchAdapter.setDiscountText(bookDiscountText);
                    }
                }
        }

        /**
         * Only IOException is caught and turned into null; onPostExecute ignores a null result
         * just as it ignores a response that is not ok.
         */
        private BookPriceInfo fetchBookPrice(String[] paramsy) {
            BookPriceInfo bookPriceInfo;
            try {
                String[] arrayOfString = paramsy;
                ApiClient.getInstance();
                bookPriceInfo = ApiClient.getApi().getBookPriceInfo(arrayOfString[0]);
            } catch (IOException localIOException) {
                localIOException.printStackTrace();
                bookPriceInfo = null;
            }
            return bookPriceInfo;
        }
    }


    /**
     * Fetches the account balance for the token passed as the only parameter, caches every part of
     * it in preferences and refreshes the balance texts.
     */
    final class BalanceTask extends BaseAsyncTask {

        private NewBatchUIActivity activity = NewBatchUIActivity.this;

        @Override
        public final Object doInBackground(Object[] params) {
            return fetchBalance((String[]) params);
        }

        @Override
        protected final void onPostExecute(Object obj) {
            PayBalance payBalance = (PayBalance) obj;
            if (payBalance != null)
                if (payBalance.isOk()) {
                    // The combined balance is stored next to the separate coin, voucher and
                    // bean-voucher values; the fields are then read back from the cache so they
                    // match what was written.
                    AppUtil.put(activity, "user_account_balance", payBalance.getBalance() + payBalance.getVoucherBalance());
                    AppUtil.put(activity, "user_corn_balance", payBalance.getBalance());
                    AppUtil.put(activity, "user_voucher_balance", payBalance.getVoucherBalance());
                    AppUtil.put(activity, "user_bean_balance", payBalance.getBeanVoucherBalance());
                    coinBalance = AppUtil.get(activity, "user_corn_balance", 0);
                    voucherBalance = AppUtil.get(activity, "user_voucher_balance", 0);
                    // After charging, the button is judged against realPrice from the last quote
                    // using coins plus vouchers; e.g. 80 coins and 30 vouchers give 110 against
                    // 102, so the button becomes a buy button with state 1. The flag is then
                    // reset, so later refreshes take the toast path.
                    if (ZSPlugin.fromChargeActivity) {
                        if (coinBalance + voucherBalance >= realPrice){
                            noMoneyReminder.setVisibility(View.GONE);
                            payButton.setText(R.string.go_on_buy_str);
                            payButtonState = 1;
                        } else {
                            noMoneyReminder.setVisibility(View.VISIBLE);
                            payButton.setText(R.string.no_money_str);
                            payButtonState = 2;
                        }
                        ZSPlugin.fromChargeActivity = false;
                    }else {
                        ToastUtil.show(activity, "更新余额成功");
                    }
                    if (allowVoucher) {
                        voucherBalanceText.setText(voucherBalance + "书币");
                    }
                    coinBalanceText.setText(coinBalance + "书币");
                } else if ("TOKEN_INVALID".equals(payBalance.getCode()))
                    ToastUtil.show(activity, "帐号无效或过期，请退出登录后重试");
                else
                    ToastUtil.show(activity, "更新余额失败，请重新获取");
        }

        /**
         * Any exception yields null, and a null result leaves the screen unchanged with no
         * message.
         */
        private PayBalance fetchBalance(String[] paramsy) {
            PayBalance payBalance = null;
            try {
                String[] arrayOfString = paramsy;
                ApiClient.getInstance();
                payBalance = ApiClient.getApi().getPayBalance(arrayOfString[0], false);
            } catch (Exception localException) {
                localException.printStackTrace();
            }
            return payBalance;
        }


        public BalanceTask(Context context) {
            super(context);
        }
    }


    /**
     * Buys the selected chapters with the parameters [token, bookId, tocId, start order, count];
     * on success it updates the cached balances, tells the reader which chapters were bought and
     * where to continue, then closes the panel.
     */
    final class BatchPayTask extends BaseAsyncTask {


        private NewBatchUIActivity activity = NewBatchUIActivity.this;

        @Override
        protected final Object doInBackground(Object[] params) {
            return requestBatchPay((String[]) params);
        }

        @Override
        protected final void onPostExecute(Object result) {

            BatchPayResponse batchPayResponse = (BatchPayResponse) result;
            super.onPostExecute(batchPayResponse);
            if (batchPayResponse != null && batchPayResponse.isOk()) {
                // The cached balances are lowered by what the server reports as spent instead of
                // being fetched again; e.g. 80 coins and a useCurrency of 50 store 30.
                AppUtil.put(activity, "user_corn_balance", coinBalance - batchPayResponse.getUseCurrency());
                AppUtil.put(activity, "user_voucher_balance", voucherBalance - batchPayResponse.getUseVoucher());
                // Saves the checkbox state again so the auto-buy preference matches the one in
                // force when the purchase completed.
                AppUtil.put(activity, "auto_buy_chapter", autoBuyCheck.isChecked());

                // The success event is posted only when coins or vouchers were actually spent, so
                // a purchase that cost nothing does not send it.
                if (batchPayResponse.getUseVoucher()>0 || batchPayResponse.getUseCurrency()>0){
                    BuyChapterSuccessEvent event = new BuyChapterSuccessEvent();
                    BusProvider.getInstance().post(event);
                }

                if (batchPayResponse.getChapters() != null) {
                    if (batchPayResponse.getChapters().size()>0){
                        try {

                            if (selectedBatch != null) {
                                try {
                                   // Posted before the position event so the reader has the bought
                                   // chapters before it is told where to continue.
                                   BusProvider.getInstance().post(new BatchChaptersEvent(batchPayResponse.getChapters()));

                                    // Position rule: for batchBookBuyType 9 the reader's current
                                    // chapter plus 2, for the current-chapter option 1, otherwise
                                    // the count in the label, e.g. "后10章" posts 10 and "剩余6章"
                                    // posts 6.
                                    if (selectedBatch.getNum().equals("本章")) {
                                        if (batchBookBuyType==9){
                                            Reader reader = ZSPlugin.get().getReader();
                                            BusProvider.getInstance().post(new ChapterPositionEvent(reader.getCurrentChapter() + 2));
                                        }else {
                                            BusProvider.getInstance().post( new ChapterPositionEvent(1));
                                        }
                                    } else {

                                        if (batchBookBuyType==9){
                                            Reader reader = ZSPlugin.get().getReader();
                                            BusProvider.getInstance().post( new ChapterPositionEvent(reader.getCurrentChapter() + 2));
                                        }else {
                                            int  position = Integer
                                                    .parseInt(extractDigits(selectedBatch.getNum()));
                                            BusProvider.getInstance().post( new ChapterPositionEvent(position));

                                        }
                                    }
                                }catch (Exception e){
                                    // If anything above threw, the same position rule runs again
                                    // so the reader still receives a position; an exception thrown
                                    // here lands in the outer catch.
                                    if (selectedBatch.getNum().equals("本章")) {
                                        if (batchBookBuyType==9){
                                            Reader reader = ZSPlugin.get().getReader();
                                            BusProvider.getInstance().post(new ChapterPositionEvent(reader.getCurrentChapter() + 2));
                                        }else {
                                            BusProvider.getInstance().post(new ChapterPositionEvent(1));
                                        }
                                    } else {

                                        if (batchBookBuyType==9){
                                            Reader reader = ZSPlugin.get().getReader();
                                            BusProvider.getInstance().post(new ChapterPositionEvent(reader.getCurrentChapter() + 2));
                                        }else {
                                            int position = Integer
                                                    .parseInt(extractDigits(selectedBatch.getNum()));
                                            BusProvider.getInstance().post(new ChapterPositionEvent(position));
                                        }
                                    }
                                    e.printStackTrace();
                                }


                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else {
                        // With an empty chapter list no BatchChaptersEvent is posted, only the
                        // position event.
                        if (selectedBatch != null) {
                            try {
                                if (selectedBatch.getNum().equals("本章")) {
                                    if (batchBookBuyType==9){
                                        Reader reader = ZSPlugin.get().getReader();
                                        BusProvider.getInstance().post(new ChapterPositionEvent(reader.getCurrentChapter() + 2));
                                    }else {
                                        BusProvider.getInstance().post(new ChapterPositionEvent(1));
                                    }
                                } else {

                                    if (batchBookBuyType==9){
                                        Reader reader = ZSPlugin.get().getReader();
                                        BusProvider.getInstance().post(new ChapterPositionEvent(reader.getCurrentChapter() + 2));
                                    }else {
                                        int position = Integer.parseInt(extractDigits(selectedBatch.getNum()));
                                        BusProvider.getInstance().post(new ChapterPositionEvent(position));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    // finish is reached only when the successful response includes a chapter list,
                    // empty or not; an unsuccessful response shows the failure toast and keeps the
                    // panel open.
                    this.activity.finish();


                }
            } else {
                ToastUtil.show(activity, activity.getString(R.string.intent_fail_str));
            }
        }

        /**
         * batchBuyByLevel is used when AccountUtil.isLevelPayEnabled(highLevel) holds and free
         * buying is not allowed, batchPay otherwise; both take the same values in a different
         * order, with the token last for batchPay and first for batchBuyByLevel. Any exception
         * yields null, which leads to the failure toast.
         */
        private BatchPayResponse requestBatchPay(String[] paramsy) {
            BatchPayResponse batchPayResponse = null;
            try {
                String[] arrayOfString = paramsy;
                if (!AccountUtil.isLevelPayEnabled(highLevel) || canUseFreeBuy){
                    ApiClient.getInstance();
                    batchPayResponse = ApiClient.getApi().batchPay(arrayOfString[1], arrayOfString[2], arrayOfString[3], arrayOfString[4], arrayOfString[0]);
                }else {
                    ApiClient.getInstance();
                    batchPayResponse = ApiClient.getApi().batchBuyByLevel(arrayOfString[0], arrayOfString[1], arrayOfString[2], arrayOfString[3], arrayOfString[4]);
                }

            } catch (Exception localException) {
                localException.printStackTrace();
            }
            return batchPayResponse;
        }

        public BatchPayTask(Context context) {
            super(context);
        }
    }


    /**
     * Requests a price quote with the same [token, bookId, tocId, start order, count] parameters
     * and fills the price breakdown; its result sets payButtonState to 1 when the available
     * balance covers the real price, 2 when it does not, and 3 when the quote failed.
     */
    final class BatchPricePayTask extends BaseAsyncTask {


        private NewBatchUIActivity activity = NewBatchUIActivity.this;

        @Override
        protected final Object doInBackground(Object[] params) {
            return requestBatchPrice((String[]) params);
        }


        @Override
        protected final void onPostExecute(Object result) {
            BatchPayPriceResponse batchPayPriceResponse = (BatchPayPriceResponse) result;
            super.onPostExecute(batchPayPriceResponse);

            if (batchPayPriceResponse != null && batchPayPriceResponse.isOk()) {
                payLabelText.setVisibility(View.VISIBLE);
                payAmountText.setVisibility(View.VISIBLE);
                // Stored so that a later BalanceTask knows whether to refresh the voucher text.
                activity.allowVoucher = batchPayPriceResponse.isAllowVoucher();

                // Adapter pricing is refreshed whether or not any offers came back.
                if (batchPayPriceResponse.getBookDiscountInfo()!=null){
                    activity.batchAdapter.setPriceDiscount(batchPayPriceResponse.getBookDiscountInfo().getPriceDiscount(),true);
                    activity.batchAdapter.setPriceDiscountEnabled(batchPayPriceResponse.getBookDiscountInfo().isPriceDiscountEnabled());
                    activity.batchAdapter.notifyDataSetChanged();
                }

                // The offers and no-offers branches fill the same views by the same rules; only
                // the offers branch stores realPrice, which BalanceTask later compares after a
                // charge.
                if (batchPayPriceResponse.getOffers() != null) {
                    if (batchPayPriceResponse.getOffers().size() > 0) {
                        if (selectedBatch != null) {
                            // With whereFrom "1", no payment needed and a multi-chapter option,
                            // the range starts from the next chapter; every other "1" case falls
                            // through into "2" and starts from this chapter, while other whereFrom
                            // values leave the text unchanged.
                            switch (whereFrom) {

                                case "1":
                                    if (!needPay && !selectedBatch.getNum().equals("本章")) {
                                        chapterRangeText.setText("从下章开始");
                                        break;
                                    }
                                case "2":
                                    chapterRangeText.setText("从本章开始");
                                    break;
                            }

                            // A 本章 label, or one whose digits are exactly 1, shows as 本章 with the
                            // surrounding range words hidden; any other count shows its digits
                            // between them, e.g. "后10章" shows 10.
                            if (selectedBatch.getNum().equals("本章") || extractDigits(selectedBatch.getNum()).equals("1")) {
                                if (selectedBatch.getNum().equals("本章")) {
                                    chapterNumText.setText(selectedBatch.getNum());
                                    chapterLeftText.setVisibility(View.INVISIBLE);
                                    chapterRightText.setVisibility(View.INVISIBLE);
                                }

                                if (extractDigits(selectedBatch.getNum()).equals("1")) {
                                    chapterNumText.setText("本章");
                                    chapterLeftText.setVisibility(View.INVISIBLE);
                                    chapterRightText.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                chapterLeftText.setVisibility(View.VISIBLE);
                                chapterRightText.setVisibility(View.VISIBLE);
                                chapterNumText.setText(extractDigits(selectedBatch.getNum()));
                            }
                        }

                        totalPriceText.setText(batchPayPriceResponse.getPrice() + "书币");

                        // The discount is a fraction: values within 0.0001 of 0 or of 1 show no
                        // discount; any other value is shown times ten with one decimal, e.g. 0.85
                        // becomes 8.5折.
                        if (((-0.0001F) < batchPayPriceResponse.getDiscount()) && (batchPayPriceResponse.getDiscount() < 0.0001F)){
                            discountText.setText("优惠折扣  (无)");
                            discountTypeText.setVisibility(View.GONE);
                        } else {
                            if (Math.abs(batchPayPriceResponse.getDiscount() - 1) < 0.0001F) {
                                discountText.setText("优惠折扣  (无)");
                                discountTypeText.setVisibility(View.GONE);
                            } else {
                                float getDiscount = batchPayPriceResponse.getDiscount() * 10;
                                DecimalFormat df = new DecimalFormat("##0.0");
                                String discount = df.format(getDiscount);
                                discountText.setText("优惠折扣  (" + discount + "折)");

                                if (batchPayPriceResponse.getDiscountType() != null) {
                                    discountTypeText.setVisibility(View.VISIBLE);
                                    discountTypeText.setText(batchPayPriceResponse.getDiscountType());
                                }
                            }

                        }

                        // Prices arrive as numeric strings, and the saving is their difference,
                        // e.g. price "120" and realPrice "102" show 18; a string that is not a
                        // plain integer makes Integer.parseInt throw.
                        int offPrice = Integer.parseInt(batchPayPriceResponse.getPrice()) - Integer.parseInt(batchPayPriceResponse.getRealPrice());
                        discountAmountText.setText("优惠" + offPrice + "书币");

                        realPrice = Integer.parseInt(batchPayPriceResponse.getRealPrice());
                        // When vouchers are allowed, the tag is shown only if bean vouchers are
                        // not; when vouchers are not allowed, the voucher row is greyed out and
                        // shows a not-supported text.
                        if (batchPayPriceResponse.isAllowVoucher()) {
                            if (voucherBalance > 0) {
                                voucherBalanceText.setText(voucherBalance + "书币");
                            } else {
                                voucherBalanceText.setText("0书币");
                            }

                            if (!batchPayPriceResponse.isAllowBeanVoucher()) {
                                voucherTagText.setVisibility(View.VISIBLE);
                            } else {
                                voucherTagText.setVisibility(View.GONE);
                            }

                        } else {
                            voucherTagText.setVisibility(View.GONE);
                            voucherBalanceText.setText("本书不支持书券折扣");
                            voucherLabelText.setTextColor(Color.parseColor("#FFdfdfdf"));
                            voucherBalanceText.setTextColor(Color.parseColor("#FFdfdfdf"));
                        }

                        coinBalanceText.setText(coinBalance + "书币");
                        payAmountText.setText(batchPayPriceResponse.getRealPrice() + "书币");

                        // Vouchers count toward the balance when the quote allows vouchers or bean
                        // vouchers; e.g. 50 coins and 60 vouchers give 110 if either is allowed
                        // and 50 if neither is.
                        if (!batchPayPriceResponse.isAllowVoucher()){
                            availableBalance = coinBalance;
                        }else {
                            availableBalance = coinBalance + voucherBalance;
                        }
                        if (batchPayPriceResponse.isAllowBeanVoucher()){
                            availableBalance = coinBalance + voucherBalance;
                        }

                        // An equal balance is enough: 102 available against a realPrice of 102
                        // gives state 1.
                        if (availableBalance >= Integer.parseInt(batchPayPriceResponse.getRealPrice())){
                            noMoneyReminder.setVisibility(View.GONE);
                            payButton.setText("确认购买");
                            payButtonState = 1;
                        }else {
                            noMoneyReminder.setVisibility(View.VISIBLE);
                            payButton.setText(R.string.no_money_str);
                            payButtonState = 2;
                        }

                    } else {
                        if (selectedBatch != null) {

                            switch (whereFrom) {

                                case "1":
                                    if (!needPay && !selectedBatch.getNum().equals("本章")) {
                                        chapterRangeText.setText("从下章开始");
                                        break;
                                    }
                                case "2":
                                    chapterRangeText.setText("从本章开始");
                                    break;
                            }

                            if (selectedBatch.getNum().equals("本章") || extractDigits(selectedBatch.getNum()).equals("1")) {
                                if (selectedBatch.getNum().equals("本章")) {
                                    chapterNumText.setText(selectedBatch.getNum());
                                    chapterLeftText.setVisibility(View.INVISIBLE);
                                    chapterRightText.setVisibility(View.INVISIBLE);
                                }

                                if (extractDigits(selectedBatch.getNum()).equals("1")) {
                                    chapterNumText.setText("本章");
                                    chapterLeftText.setVisibility(View.INVISIBLE);
                                    chapterRightText.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                chapterNumText.setText(extractDigits(selectedBatch.getNum()));
                                chapterLeftText.setVisibility(View.VISIBLE);
                                chapterRightText.setVisibility(View.VISIBLE);
                            }
                        }


                        totalPriceText.setText(batchPayPriceResponse.getPrice() + "书币");

                        if (((-0.0001F) < batchPayPriceResponse.getDiscount()) && (batchPayPriceResponse.getDiscount() < 0.0001F)){
                            discountText.setText("优惠折扣  (无)");
                            discountTypeText.setVisibility(View.GONE);
                        } else {
                            if (Math.abs(batchPayPriceResponse.getDiscount() - 1) < 0.0001F) {
                                discountText.setText("优惠折扣  (无)");
                                discountTypeText.setVisibility(View.GONE);
                            } else {
                                float getDiscount = batchPayPriceResponse.getDiscount() * 10;
                                DecimalFormat df = new DecimalFormat("##0.0");
                                String discount = df.format(getDiscount);
                                discountText.setText("优惠折扣  (" + discount + "折)");

                                if (batchPayPriceResponse.getDiscountType() != null) {
                                    discountTypeText.setVisibility(View.VISIBLE);
                                    discountTypeText.setText(batchPayPriceResponse.getDiscountType());
                                }
                            }

                        }

                        int offPrice = Integer.parseInt(batchPayPriceResponse.getPrice()) - Integer.parseInt(batchPayPriceResponse.getRealPrice());
                        discountAmountText.setText("优惠" + offPrice + "书币");


                        if (batchPayPriceResponse.isAllowVoucher()) {
                            if (batchPayPriceResponse.isAllowBeanVoucher()) {
                                voucherTagText.setVisibility(View.GONE);
                            } else {
                                voucherTagText.setVisibility(View.VISIBLE);
                            }
                            if (voucherBalance > 0) {
                                voucherBalanceText.setText(voucherBalance + "书币");
                            } else {
                                voucherBalanceText.setText("0书币");
                            }
                        } else {
                            voucherTagText.setVisibility(View.GONE);
                            voucherBalanceText.setText("本书不支持书券折扣");
                            voucherLabelText.setTextColor(Color.parseColor("#FFdfdfdf"));
                            voucherBalanceText.setTextColor(Color.parseColor("#FFdfdfdf"));
                        }

                        coinBalanceText.setText(coinBalance + "书币");
                        payAmountText.setText(batchPayPriceResponse.getRealPrice() + "书币");

                        if (!batchPayPriceResponse.isAllowVoucher()){
                            availableBalance = coinBalance;
                        }else {
                            availableBalance = coinBalance + voucherBalance;
                        }
                        if (batchPayPriceResponse.isAllowBeanVoucher()){
                            availableBalance = coinBalance + voucherBalance;
                        }

                        if (availableBalance >= Integer.parseInt(batchPayPriceResponse.getRealPrice())){
                            noMoneyReminder.setVisibility(View.GONE);
                            payButton.setText("确认购买");
                            payButtonState = 1;
                        }else {
                            noMoneyReminder.setVisibility(View.VISIBLE);
                            payButton.setText(R.string.no_money_str);
                            payButtonState = 2;
                        }
                    }

                    try {
                        // A real price of "0" relabels the button for a free download, while
                        // payButtonState keeps the value set above.
                        if (batchPayPriceResponse.getRealPrice().equals("0")) {
                            noMoneyReminder.setVisibility(View.GONE);
                            payButton.setText("免费下载");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }



                try {
                    // For batchBookBuyType 9 the range reads 全本购买 and the auto-buy and
                    // more-options rows are hidden, whatever the branches above wrote.
                    if (batchBookBuyType==9){
                        chapterRangeText.setText("全本购买");
                        autoBuyLayout.setVisibility(View.GONE);
                        moreLayout.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                // A failed quote keeps the cached balances visible, replaces the prices with error
                // texts and sets state 3 so the pay button requests the quote again.
                payAmountText.setVisibility(View.VISIBLE);
                voucherBalanceText.setText(voucherBalance + "书币");
                coinBalanceText.setText(coinBalance + "书币");
                totalPriceText.setText("章节总额获取失败");
                discountAmountText.setText("优惠信息获取失败");
                payAmountText.setText("服务器开了一个小差，请重新获取应付金额");
                payAmountText.setTextColor(activity.getResources().getColor(R.color.text_gray_B7));
                payAmountText.setTextSize(13);
                noMoneyReminder.setVisibility(View.GONE);
                payButton.setText("重新获取");
                payButtonState = 3;
            }
        }

        /**
         * Reorders the parameters for getBatchPrice as book id, TOC id, start, count, token; any
         * exception yields null, which onPostExecute shows as a failed quote.
         */
        private BatchPayPriceResponse requestBatchPrice(String[] paramsy) {
            BatchPayPriceResponse batchPayPriceResponse = null;
            try {
                String[] arrayOfString = paramsy;
                ApiClient.getInstance();
                batchPayPriceResponse = ApiClient.getApi().getBatchPrice(arrayOfString[1], arrayOfString[2], arrayOfString[3], arrayOfString[4], arrayOfString[0]);

            } catch (Exception localException) {
                localException.printStackTrace();
            }
            return batchPayPriceResponse;
        }


        public BatchPricePayTask(Context context) {
            super(context);
        }
    }


    /**
     * Loads the server's batch tiers, turns them into the option list shown by the adapter and
     * picks the initial selection, which starts the first price quote.
     */
    final class BatchListTask extends BaseAsyncTask {

        private NewBatchUIActivity activity = NewBatchUIActivity.this;

        @Override
        protected final Object doInBackground(Object[] params) {
            return requestBatchList();
        }

        @Override
        protected final void onPostExecute(Object obj) {
            BatchResponse batchResponse = (BatchResponse) obj;

            super.onPostExecute(batchResponse);
            if ((batchResponse != null) && (batchResponse.isOk())) {
                if (batchResponse.getLevels() != null) {
                    List levels = batchResponse.getLevels();
                    if (levels.size() > 0) {
                        // Tiers are read by position: one tier is the high tier, two are low and
                        // high, three are low, mid and high. Their nums are still bare numeric
                        // strings at this point, so they parse directly.
                        switch (levels.size()) {
                            case 0:
                                highLevel = 0;
                                midLevel = 0;
                                lowLevel = 0;
                                highDiscount = 0;
                                midDiscount = 0;
                                lowDiscount = 0;
                                break;
                            case 1:
                                highLevel = Integer.parseInt(((BatchResponse.Batch) levels.get(0)).getNum());
                                highDiscount = ((BatchResponse.Batch) levels.get(0)).getDiscount();
                                break;
                            case 2:
                                highLevel = Integer.parseInt(((BatchResponse.Batch) levels.get(1)).getNum());
                                lowLevel = Integer.parseInt(((BatchResponse.Batch) levels.get(0)).getNum());
                                highDiscount = ((BatchResponse.Batch) levels.get(1)).getDiscount();
                                lowDiscount = ((BatchResponse.Batch) levels.get(0)).getDiscount();
                                break;
                            case 3:
                                highLevel = Integer.parseInt(((BatchResponse.Batch) levels.get(2)).getNum());
                                midLevel = Integer.parseInt(((BatchResponse.Batch) levels.get(1)).getNum());
                                lowLevel = Integer.parseInt(((BatchResponse.Batch) levels.get(0)).getNum());
                                highDiscount = ((BatchResponse.Batch) levels.get(2)).getDiscount();
                                midDiscount = ((BatchResponse.Batch) levels.get(1)).getDiscount();
                                lowDiscount = ((BatchResponse.Batch) levels.get(0)).getDiscount();
                                break;
                        }

                        // A tier is clickable only when more chapters remain than it covers; e.g.
                        // with 30 remaining, a 10-chapter tier is clickable and a 50-chapter tier
                        // is not. This runs before the labels are rewritten, while the nums still
                        // parse as numbers.
                        for (int i = 0; i < levels.size(); i++) {
                            if (remainingChapters > Integer.parseInt(((BatchResponse.Batch) levels.get(i)).getNum())){
                                ((BatchResponse.Batch) levels.get(i)).setCanClick(true);
                            }else {
                                ((BatchResponse.Batch) levels.get(i)).setCanClick(false);
                            }

                        }

                        // Each num becomes a label such as "后10章"; later code gets the count back
                        // with extractDigits.
                        for (int i = 0; i < levels.size(); i++) {
                            ((BatchResponse.Batch) levels.get(i)).setNum("后" + ((BatchResponse.Batch) levels.get(i)).getNum() + "章");
                        }
                    }


                    // Prepend the current chapter and append all remaining chapters as options
                    BatchResponse.Batch localBatch1 = new BatchResponse.Batch();
                    // The current-chapter option always goes first at index 0 and is always
                    // clickable.
                    localBatch1.setDiscount(0);
                    localBatch1.setNum("本章");
                    localBatch1.setCanClick(true);
                    levels.add(0, localBatch1);

                    BatchResponse.Batch localBatch2 = new BatchResponse.Batch();
                    // The trailing option's discount follows the tier thresholds; e.g. with tiers
                    // 10, 50 and 100, 120 remaining takes the high discount and 30 remaining takes
                    // the low discount. The count equals remainingChapters from onCreate.
                    int i = totalChapterNumber - currentChapterNumber;

                    if (i > highLevel)
                        localBatch2.setDiscount(highDiscount);
                    else if ((i > midLevel) && (highLevel > i))
                        localBatch2.setDiscount(midDiscount);
                    else if ((i > lowLevel) && (midLevel > i))
                        localBatch2.setDiscount(lowDiscount);
                    else if (i == highLevel)
                        localBatch2.setDiscount(highDiscount);
                    else if (i == lowLevel) {
                        localBatch2.setDiscount(lowDiscount);
                    }

                    localBatch2.setCanClick(true);

                    // A count of zero or less is shown as one remaining chapter; otherwise e.g. 6
                    // remaining gives "剩余6章".
                    if (i <= 0)
                        localBatch2.setNum("剩余1章");
                    else {
                        localBatch2.setNum("剩余" + i + "章");
                    }
                    levels.add(localBatch2);

                    batchAdapter.setItems(levels);
                    batchAdapter.notifyDataSetChanged();
                    // The saved position comes from an earlier onItemClick and never points at a
                    // 剩余 option.
                    int x = AppUtil.get(activity, "new_batch_choonse_chatper_position", -1);
                    i = levels.size() - 1;
                    if (x >= 0) {
                        // With a saved choice and fewer than 100 chapters left, the trailing 剩余
                        // option is selected instead of the saved one and is quoted for all
                        // remaining chapters.
                        if (remainingChapters < 100) {
                            selectedBatch = ((BatchResponse.Batch) batchAdapter.getItem(i));
                            batchAdapter.setSelected(i);
                            if (selectedBatch.getNum().equals("本章")) {
                                if (account != null && account.getToken() != null && bookId != null && tocId != null && batchBookBuyType!=9) {
                                    (new BatchPricePayTask(activity))
                                            .start(new String[]{
                                                    account.getToken(), bookId, tocId,
                                                    currentChapterOrder + activity.getString(R.string.no_obj_str), "1"});

                                    selectedPosition = 0;
                                }
                            } else if (account != null && account.getToken() != null && bookId != null && tocId != null && batchBookBuyType!=9) {
                                (new BatchPricePayTask(activity))
                                        .start(new String[]{
                                                account.getToken(), bookId, tocId,
                                                currentChapterOrder + activity.getString(R.string.no_obj_str),
                                                extractDigits(((BatchResponse.Batch) batchAdapter.getItem(i)).getNum())});
                                selectedPosition = i;
                            }

                        } else {
                            // With 100 or more chapters left, the saved list position is selected
                            // again and quoted with its own count.
                            batchAdapter.setSelected(x);
                            selectedBatch = ((BatchResponse.Batch) batchAdapter.getItem(x));

                            if (selectedBatch.getNum().equals("本章")) {
                                if (account != null && account.getToken() != null && bookId != null && tocId != null && batchBookBuyType!=9) {
                                    (new BatchPricePayTask(activity))
                                            .start(new String[]{
                                                    account.getToken(), bookId, tocId,
                                                    currentChapterOrder + activity.getString(R.string.no_obj_str), "1"});

                                    selectedPosition = 0;
                                }
                            } else if (account != null && account.getToken() != null && bookId != null && tocId != null) {
                                (new BatchPricePayTask(activity))
                                        .start(new String[]{
                                                account.getToken(), bookId, tocId,
                                                currentChapterOrder + activity.getString(R.string.no_obj_str),
                                                extractDigits(((BatchResponse.Batch) batchAdapter.getItem(x)).getNum())});
                                selectedPosition = x;
                            }
                        }
                    } else {
                        // With no saved choice, whereFrom decides: "1" selects the first server
                        // tier when at least 10 chapters remain and the trailing option otherwise,
                        // and "2" selects the current chapter; e.g. 6 remaining with whereFrom "1"
                        // selects "剩余6章".
                        switch (whereFrom) {

                            case "1":
                                if (needPay) {
                                    chapterRangeText.setText("从本章开始");
                                } else {
                                    chapterRangeText.setText("从下章开始");
                                }
                                if (remainingChapters >= 10) {
                                    i = 1;
                                    batchAdapter.setSelected(i);
                                    selectedPosition = i;
                                    selectedBatch = ((BatchResponse.Batch) batchAdapter.getItem(i));
                                    if (account != null && account.getToken() != null && bookId != null && tocId != null && batchBookBuyType!=9) {
                                        (new BatchPricePayTask(activity))
                                                .start(new String[]{
                                                        account.getToken(), bookId, tocId,
                                                        currentChapterOrder + activity.getString(R.string.no_obj_str),
                                                        extractDigits(((BatchResponse.Batch) batchAdapter.getItem(1)).getNum())});
                                    }
                                } else {
                                    i = levels.size() - 1;
                                    selectedPosition = i;
                                    batchAdapter.setSelected(i);
                                    selectedBatch = ((BatchResponse.Batch) batchAdapter.getItem(i));
                                    if (account != null && account.getToken() != null && bookId != null && tocId != null && batchBookBuyType!=9) {
                                        (new BatchPricePayTask(activity))
                                                .start(new String[]{
                                                        account.getToken(), bookId, tocId,
                                                        currentChapterOrder + activity.getString(R.string.no_obj_str),
                                                        extractDigits(((BatchResponse.Batch) batchAdapter.getItem(i)).getNum())});
                                    }
                                }

                                break;
                            case "2":
                                batchAdapter.setSelected(0);
                                selectedBatch = ((BatchResponse.Batch) batchAdapter.getItem(0));
                                // For "2" a quote is requested only when option 0 is the current
                                // chapter, every id is present and the type is not 9; otherwise
                                // the switch exits without a quote.
                                if ((!selectedBatch.getNum().equals("本章")) || (account == null) || (account.getToken() == null) || (bookId == null) || (tocId == null) || batchBookBuyType==9)
                                    break;
                                (new BatchPricePayTask(activity))
                                        .start(new String[]{
                                                account.getToken(), bookId, tocId,
                                                currentChapterOrder + activity.getString(R.string.no_obj_str), "1"});
                                selectedPosition = 0;

                                break;
                        }
                    }

                }
                // For batchBookBuyType 9 the quote uses "1" as the start and the reader's current
                // chapter plus 2 as the count, in place of the per-option quotes skipped above;
                // this runs even when the response had no levels list.
                if (batchBookBuyType==9){
                    if (account != null && account.getToken() != null && bookId != null && tocId != null) {
                        Reader reader = ZSPlugin.get().getReader();
                        (new BatchPricePayTask(activity))
                                .start(new String[]{
                                        account.getToken(), bookId, tocId, "1",reader.getCurrentChapter() + 2+""});
                    }
                    chapterRangeText.setText("全本购买");
                    moreLayout.setVisibility(View.GONE);

                }



            } else {
                // A failed tier request shows the same error texts as a failed quote and sets
                // state 3, so the pay button becomes a retry button.
                payAmountText.setVisibility(View.VISIBLE);
                voucherBalanceText.setText(voucherBalance + "书币");
                coinBalanceText.setText(coinBalance + "书币");
                totalPriceText.setText("章节总额获取失败");
                discountAmountText.setText("优惠信息获取失败");
                payAmountText.setText("服务器开了一个小差，请重新获取应付金额");
                payAmountText.setTextColor(activity.getResources().getColor(R.color.text_gray_B7));
                payAmountText.setTextSize(13);
                payButton.setText("重新获取");
                noMoneyReminder.setVisibility(View.GONE);
                payButtonState = 3;
            }
        }

        /**
         * Takes no parameters; any exception yields null, which leads to the error state in
         * onPostExecute.
         */
        private BatchResponse requestBatchList() {
            BatchResponse batchResponse = null;
            try {
                ApiClient.getInstance();
                batchResponse = ApiClient.getApi().getBatchLevels();
            } catch (Exception localException) {
                localException.printStackTrace();
            }
            return batchResponse;
        }


    }


}
