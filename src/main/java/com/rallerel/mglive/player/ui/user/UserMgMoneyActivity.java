/*
 * Shows the user's gold balance above a ViewPager of payment fragments, with a row of two
 * PayTabHolder tab views that mirror the selected page. Tapping a tab moves the pager to the page
 * whose index equals that tab's view id, and the page-change listener then restyles both holders.
 * The lifecycle methods forward to a PageBackstageObserver and FrameCatchManager, and store
 * page-view data for page code "84" through ReportManager, MgPreferences and ReportConfigManager.
 * changeGoldNums lets other code replace the balance text once initView has run.
 */
package com.rallerel.mglive.player.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.mglive.api.ApiRegistry;
import com.cyvenor.live.tools.network.MaxException;
import com.rallerel.mglive.basic.service.network.NetworkRequest;
import com.cyvenor.live.tools.common.ui.AppBaseActivity;
import com.rallerel.mglive.common.ui.frame.FrameCatchManager;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.open.MgPreferences;
import com.cyvenor.live.tools.report.ReportConfigManager;
import com.rallerel.mglive.report.ReportManager;
import com.rallerel.mglive.resource.ResourceIds;
import com.cyvenor.live.tools.statistics.common.PageBackstageObserver;
import com.rallerel.mglive.user.UserInfoManager;
import com.rallerel.mglive.webview.WebViewActivity;

import java.util.UUID;

/**
 * ARouter maps this path to the activity, so other modules can open it by path.
 */
@Route(path = "/model_play/pay")
public class UserMgMoneyActivity extends AppBaseActivity implements PageBackstageObserver.IPageObserver {

    private TextView mGoldNum;//金币数量
    private ViewPager mViewPager;//Viewpager
    private LinearLayout mTab;//tab容器
    private PayTabHolder mWx;
    private PayTabHolder mAli;
    /**
     * Built with the activity so every lifecycle method can forward to it; its isBackground()
     * result decides which page-view updates onRefreshPage makes.
     */
    private PageBackstageObserver mBackstageObserver = new PageBackstageObserver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frame catching starts here and again in onResume, because onStop stops it each time the
        // activity leaves the screen.
        setFrameCatch();
        setContentView(ResourceIds.layout.activity_user_mg_money);
        initBar();
        initView();
        // The page view is reported first, and then the same page code and uid are stored as the
        // current page data.
        ReportManager.getInstance().reportPv("", UserInfoManager.getInstance().getUid(), "84", "", "");
        MgPreferences.getInstance().updatePvData(this, "84", UserInfoManager.getInstance().getUid(), "", "");
    }

    @Override
    public void onSwitchBackground() {

    }

    @Override
    public void onSwitchForeground() {

    }

    @Override
    public void onRefreshPage() {
        // While in the background, the stored page data is cleared with empty strings; only in the
        // foreground is page "84" stored again after the report.
        if(mBackstageObserver.isBackground()){
            MgPreferences.getInstance().updatePvData(this, "", "", "" ,"");
        }
        ReportManager.getInstance().reportPv("", UserInfoManager.getInstance().getUid(), "84", "", "");
        if(!mBackstageObserver.isBackground()){
            MgPreferences.getInstance().updatePvData(this, "84", UserInfoManager.getInstance().getUid(), "", "");
        }
    }

    @Override
    public void onUpdateRunSid() {
        ReportConfigManager.getInstance().updatePage("","");
        // One new random id is stored in both MgPreferences and ReportConfigManager, so the two
        // hold the same run sid.
        String randomSid = UUID.randomUUID().toString();
        MgPreferences.getInstance().updateRunsid(randomSid);
        ReportConfigManager.getInstance().updateRunSid(randomSid);
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Each page selection restyles both tabs so that exactly one looks selected; positions
            // other than 0 and 1 change nothing.
            if (position == 0) {
                //微信
                mWx.selectWechat();
                mAli.deselectAli();
            } else if (position == 1) {
                //支付宝
                mWx.deselectWechat();
                mAli.selectAli();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This works because bindTab set each tab's view id to its page index, 0 or 1.
            mViewPager.setCurrentItem(v.getId());
        }
    };

    private void initBar() {
        setTitle(ResourceIds.string.my_gold);
        setRightBtnText(getString(ResourceIds.string.my_detailed));
    }

    private void initView() {
        mGoldNum = (TextView) findViewById(ResourceIds.id.ll_gold_num);
        mViewPager = (ViewPager) findViewById(ResourceIds.id.vp_content);
        //Fragment适配器
        mViewPager.setAdapter(new com.rallerel.mglive.player.ui.user.adapter.PayFragmentAdapter(getSupportFragmentManager()));
        mViewPager.setOnPageChangeListener(mOnPageChangeListener);

        mTab = (LinearLayout) findViewById(ResourceIds.id.pay_type_lin);
        mWx = new PayTabHolder(this);
        mAli = new PayTabHolder(this);
        // Both tabs get the same weight of 1, so the container's space is split equally between
        // them.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1f
        );
        mTab.addView(mWx.getView(), lp);
        mTab.addView(mAli.getView(), lp);
        // Page 0 is already current, so no page change takes place and the listener does not run;
        // the next two calls style the tabs directly to match.
        mViewPager.setCurrentItem(0);
        mWx.selectWechat();
        mAli.deselectAli();
        // The ids 0 and 1 passed here must equal the pager's page indexes, because the click
        // listener uses them as page numbers.
        mWx.bindTab(mOnClickListener, 0);
        mAli.bindTab(mOnClickListener, 1);
    }

    public void changeGoldNums(String num) {
        // mGoldNum is set only in initView, so a call made before onCreate has run is silently
        // ignored.
        if (mGoldNum != null) {
            mGoldNum.setText(num);
        }
    }

    @Override
    public void onRightImgBtnClick() {

    }

    @Override
    public void onRightBtnClick() {
        // Opens the orders page in WebViewActivity, passing the address built by
        // ApiRegistry.buildUrl as "url" and the title as "title".
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", ApiRegistry.getInstance().buildUrl("http://h5.orders.example/app_v3/myorders/"));
        intent.putExtra("title", "我的订单");
        startActivity(intent);
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public Object parser(String string, ResultModel obj) throws MaxException {
        return null;
    }

    @Override
    public void onFailure(NetworkRequest request, MaxException error) {

    }

    @Override
    public void onSuccess(NetworkRequest request, ResultModel obj) throws MaxException {

    }

    @Override
    public void onSuccessInError(NetworkRequest request, ResultModel obj) throws MaxException {

    }

    /**
     * Inflates one tab view from a shared layout. Which tab it is depends only on which
     * select/deselect pair is called, so mWx must only get the Wechat methods and mAli only the
     * Ali methods.
     */
    private static class PayTabHolder {
        private View rootView;
        private ImageView image;
        private TextView text;
        private View line;

        PayTabHolder(Context context) {
            // Inflated with no parent, so only the layout params given to addView in initView
            // apply.
            rootView = LayoutInflater.from(context).inflate(ResourceIds.layout.user_money_tab, null);
            image = (ImageView) rootView.findViewById(ResourceIds.id.pay_image);
            text = (TextView) rootView.findViewById(ResourceIds.id.pay_text);
            line = rootView.findViewById(ResourceIds.id.payline);
        }

        private View getView() {
            return rootView;
        }

        private void selectAli() {
            // Selected style: black text and the bottom line drawable. The deselect methods use
            // gray text and a transparent line, and each method also sets the label, so a tab has
            // no text until its first styling call.
            image.setImageResource(ResourceIds.drawable.alipay_se);
            text.setTextColor(text.getResources().getColorStateList(ResourceIds.color.common_black));
            line.setBackgroundResource(ResourceIds.drawable.user_mg_bottom_line_shape);
            text.setText(ResourceIds.string.pay_ali);
        }

        private void deselectAli() {
            image.setImageResource(ResourceIds.drawable.alipay_de);
            text.setTextColor(text.getResources().getColorStateList(ResourceIds.color.common_gray));
            line.setBackgroundResource(ResourceIds.color.transparent);
            text.setText(ResourceIds.string.pay_ali);
        }

        private void selectWechat() {
            image.setImageResource(ResourceIds.drawable.chat_pay_se);
            text.setTextColor(text.getResources().getColorStateList(ResourceIds.color.common_black));
            line.setBackgroundResource(ResourceIds.drawable.user_mg_bottom_line_shape);
            text.setText(ResourceIds.string.pay_wechat);
        }

        private void deselectWechat() {
            image.setImageResource(ResourceIds.drawable.chat_pay_de);
            text.setTextColor(text.getResources().getColorStateList(ResourceIds.color.common_gray));
            line.setBackgroundResource(ResourceIds.color.transparent);
            text.setText(ResourceIds.string.pay_wechat);
        }

        private void bindTab(View.OnClickListener onClickListener, int position) {
            // The view id becomes the page index that mOnClickListener reads back.
            rootView.setId(position);
            rootView.setOnClickListener(onClickListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only when the activity is finishing is the report page set to "84" with the uid; the
        // page data itself is stored on every pause.
        if(isFinishing()){
            ReportConfigManager.getInstance().updatePage("84", UserInfoManager.getInstance().getUid());
        }
        MgPreferences.getInstance().updatePvData(this, "84", UserInfoManager.getInstance().getUid(), "", "");
        mBackstageObserver.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mBackstageObserver.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setFrameCatch();
        mBackstageObserver.onResume(this);
    }

    @Override
    protected void onStop() {
        // Frame catching stops before super.onStop(); onResume or onCreate starts it again.
        FrameCatchManager.getInstance().stopFrameCatch(this);
        super.onStop();
        mBackstageObserver.onStop(this);
    }

    private void setFrameCatch() {
        FrameCatchManager.getInstance().startFrameCatch(this, "pay", "");
    }

    @Override
    public void finish() {
        // Page data is stored before super.finish() takes the activity down.
        MgPreferences.getInstance().updatePvData(this, "84", UserInfoManager.getInstance().getUid(), "", "");
        super.finish();
    }
}
