/*
 * An activity that shows the user's gold balance above a two-page pager of fragments, with a
 * two-tab strip that stays in step with the pager both ways: tapping a tab moves the pager, and a
 * page change restyles the tabs. Lifecycle callbacks feed a PageBackstageObserver, whose page
 * callbacks re-report a page view and rewrite the stored page-view data. The same lifecycle starts
 * and stops frame capture. A page-view report is sent at most once per arming of a flag, which
 * onCreate and onResume set. The right title button opens an orders web page.
 */
package com.cyvenor.live.liveplay.ui.user;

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
import com.cyvenor.live.R;
import com.cyvenor.live.liveplay.ui.user.adapter.UserMgMoneyFragmentAdapter;
import com.cyvenor.live.mglive.request.RebuildRquestManager;
import com.cyvenor.live.mglive.webview.WebViewActivity;
import com.cyvenor.live.tools.common.ui.AppBaseActivity;
import com.cyvenor.live.tools.common.ui.fps.CatchFrameManager;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.open.MgPreferences;
import com.cyvenor.live.tools.report.ReportConfigManager;
import com.cyvenor.live.tools.report.ReportUtil;
import com.cyvenor.live.tools.statistics.common.PageBackstageObserver;
import com.rallerel.mglive.user.UserInfoManager;

import java.util.UUID;

@Route(path = "/model_play/pay")
public class UserMgMoneyActivity extends AppBaseActivity implements PageBackstageObserver.IPageObserver{

    /**
     * Gets onStart, onResume, onPause and onStop from this activity and reports whether the page
     * is in the background, which onRefreshPage checks.
     */
    private PageBackstageObserver mBackstageObserver=new PageBackstageObserver();
    private TextView mGoldNum;
    private ViewPager mViewPager;
    private TabViewHolde mWx;
    private TabViewHolde mAli;
    private LinearLayout mTab;

    private static final String INTENT_ACTIVITY_ID="intent_activity_id";
    private String mActivityId="";


    /**是否需要上报pv*/
    private boolean isNeedReportPv = true;

    public String getActivityId() {
        return mActivityId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arms the flag so the reportPV call below actually sends; reportPV clears it after one
        // send.
        isNeedReportPv = true;
        setFrameCatch();
        setContentView(R.layout.activity_user_mg_money);
        initBar();
        initView();
        reportPV(UserInfoManager.getInstance().getUid(),"84","");
        MgPreferences.getInstance().updatePvData(this,"84", UserInfoManager.getInstance().getUid(),"","");
        Intent intent=getIntent();
        if(intent!=null){
            // This overwrites the empty default, and getStringExtra returns null when the extra is
            // absent, so getActivityId can then return null.
            mActivityId=intent.getStringExtra(INTENT_ACTIVITY_ID);
        }

    }



    private void initBar() {
        setTitle(R.string.my_gold);
        setRightBtnText(getString(R.string.my_detailed));
    }

    private void initView(){
        mGoldNum=(TextView)findViewById(R.id.ll_gold_num);
        mViewPager=(ViewPager) findViewById(R.id.vp_content);
        UserMgMoneyFragmentAdapter vpAdapter=new UserMgMoneyFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(vpAdapter);
        mViewPager.setOnPageChangeListener(mOnPageChangeListener);

        mTab = (LinearLayout) findViewById(R.id.pay_type_lin);
        mWx = new TabViewHolde(this);
        mAli = new TabViewHolde(this);
        // A weight of 1.0 on both tabs splits the strip evenly. The params must be supplied here
        // because TabViewHolde inflates its layout without a parent.
        LinearLayout.LayoutParams param =new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,1.0f);
        mTab.addView(mWx.getView(),param);
        mTab.addView(mAli.getView(),param);

        // Sets the initial state to match onPageSelected(0): page 0 is shown, the first tab is
        // highlighted and the second is greyed.
        mViewPager.setCurrentItem(0);
        mWx.showWxPay();
        mAli.hideAliPay();
        // The ids 0 and 1 given here are the pager positions each tab selects when tapped.
        mWx.setOnClickListener(mOnClickListener,0);
        mAli.setOnClickListener(mOnClickListener,1);
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {//切换页面时更新tab的状态
            // Only positions 0 and 1 have tabs; any other position leaves the tab styles
            // unchanged.
            if (position == 0){
                mWx.showWxPay();
                mAli.hideAliPay();
            }else if(position == 1){
                mWx.hideWxPay();
                mAli.showAliPay();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view's id is the page index. For example, tapping the second tab calls
            // setCurrentItem(1); if the page changes, onPageSelected(1) then restyles the tabs.
            mViewPager.setCurrentItem(v.getId());
        }
    };

    @Override
    public void onSwitchBackground() {

    }
    @Override
    public void onSwitchForeground() {

    }

    @Override
    public void onRefreshPage() {
        // In the background the stored page-view data is cleared before the report. In the
        // foreground it is set to this page after the report. Only one of the two updates runs per
        // call.
        if (mBackstageObserver.isBackground()) {
            MgPreferences.getInstance().updatePvData(UserMgMoneyActivity.this, "","","","");
        }
        // Sends only if isNeedReportPv has been re-armed since the last report, for example by
        // onResume.
        reportPV(UserInfoManager.getInstance().getUid(), "84", "");
        if (!mBackstageObserver.isBackground()) {
            MgPreferences.getInstance().updatePvData(UserMgMoneyActivity.this, "84", UserInfoManager.getInstance().getUid(), "", "");
        }
    }
    @Override
    public void onUpdateRunSid() {
        // Clears the current page before the new run id is stored.
        ReportConfigManager.getInstance().updatePage("","");
        // A fresh random id is made on each call. It is written to both the preferences and the
        // report config, so they hold the same value.
        String runSid = UUID.randomUUID().toString();
        MgPreferences.getInstance().updateRunsid(runSid);
        ReportConfigManager.getInstance().updateRunSid(runSid);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The report config's current page is set to this page and user only when the activity is
        // closing.
        if(isFinishing()){
            ReportConfigManager.getInstance().updatePage("84",UserInfoManager.getInstance().getUid());
        }
        MgPreferences.getInstance().updatePvData(this,"84", UserInfoManager.getInstance().getUid(),"","");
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
        isNeedReportPv = true;
        // Restarts the frame capture that onStop stops. On first launch, onCreate and onResume
        // both call this.
        setFrameCatch();
        mBackstageObserver.onResume(this);
    }

    @Override
    protected void onStop() {
        // Capture stops before super.onStop and before the observer is told of the stop.
        CatchFrameManager.getInstance().stopCatch(this);
        super.onStop();
        mBackstageObserver.onStop(this);
    }


    /**
     * Holds one tab's views. Each show/hide pair sets the icon, text color, underline and label,
     * so a tab keeps its own label whether it is selected or not.
     */
    private static class TabViewHolde{
        private View mParentView;
        private ImageView mImageView;
        private TextView mTextView;
        private View mLine;

        TabViewHolde(Context context){
            // Inflated with no parent, so the caller must pass layout params when adding the view.
            mParentView=LayoutInflater.from(context).inflate(R.layout.user_money_tab,null);
            mImageView=(ImageView) mParentView.findViewById(R.id.pay_image);
            mTextView=(TextView) mParentView.findViewById(R.id.pay_text);
            mLine=mParentView.findViewById(R.id.payline);
        }

        private View getView(){
            return mParentView;
        }

        private void showAliPay(){
            mImageView.setImageResource(R.drawable.alipay_se);
            mTextView.setTextColor(mTextView.getResources().getColorStateList(R.color.common_black));
            mLine.setBackgroundResource(R.drawable.user_mg_bottom_line_shape);
            mTextView.setText(R.string.pay_ali);
        }

        private void hideAliPay(){
            mImageView.setImageResource(R.drawable.alipay_de);
            mTextView.setTextColor(mTextView.getResources().getColorStateList(R.color.common_gray));
            mLine.setBackgroundResource(R.color.transparent);
            mTextView.setText(R.string.pay_ali);
        }

        private void showWxPay(){
            mImageView.setImageResource(R.drawable.chat_pay_se);
            mTextView.setTextColor(mTextView.getResources().getColorStateList(R.color.common_black));
            mLine.setBackgroundResource(R.drawable.user_mg_bottom_line_shape);
            mTextView.setText(R.string.pay_wechat);
        }

        private void hideWxPay(){
            mImageView.setImageResource(R.drawable.chat_pay_de);
            mTextView.setTextColor(mTextView.getResources().getColorStateList(R.color.common_gray));
            mLine.setBackgroundResource(R.color.transparent);
            mTextView.setText(R.string.pay_wechat);
        }

        private void setOnClickListener(View.OnClickListener onClickListener,int id){
            // The id doubles as the pager position that mOnClickListener reads, so tab order and
            // page order must agree.
            mParentView.setId(id);
            mParentView.setOnClickListener(onClickListener);
        }
    }

    //change gold num
    public void changeGoldNums(String num){
        // mGoldNum is assigned in initView; a call made before then does nothing.
        if(mGoldNum!=null)
        mGoldNum.setText(num);
    }

    @Override
    public void onRightBtnClick() {
        Intent i = new Intent(UserMgMoneyActivity.this, WebViewActivity.class);
        // The address goes through checkWebViewHttp before it is passed as the "url" extra. The
        // page title is passed under "title".
        i.putExtra("url", RebuildRquestManager.getInstance().checkWebViewHttp("http://h5.shop.example/app_v3/myorders/"));
        i.putExtra("title", "我的订单");
        startActivity(i);
    }

    @Override
    public void onRightImgBtnClick() {

    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public Object parser(String result, ResultModel resultModel) throws MaxException {
        return null;
    }

    @Override
    public void onFailure(RespResult respResult, MaxException maxException) {

    }

    @Override
    public void onSuccess(RespResult respResult, ResultModel resultModel) throws MaxException {

    }

    @Override
    public void onSuccessInError(RespResult respResult, ResultModel resultModel) throws MaxException {

    }

    private void setFrameCatch() {
        CatchFrameManager.getInstance().startCatch(this, "pay", "");
    }


    @Override
    public void finish() {
        // Stores this page's page-view data before finishing, as onPause also does.
        MgPreferences.getInstance().updatePvData(this,"84", UserInfoManager.getInstance().getUid(),"","");
        super.finish();
    }

    private void reportPV(String uuid, String pageid, String eventPvs) {
        // Sends at most once per arming: the flag is cleared after the report, so later calls do
        // nothing until onCreate or onResume sets it true again.
        if (isNeedReportPv) {
            ReportUtil.instance().reportPVS("", uuid, pageid, eventPvs, "");
            isNeedReportPv = false;
        }
    }

}
