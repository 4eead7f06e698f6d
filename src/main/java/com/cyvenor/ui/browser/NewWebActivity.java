/*
 * Web page host activity registered under a router path. parseIntent reads launch values from the
 * Intent into fields; addWebFragment then copies those fields unchanged, under the same key
 * strings, into the arguments of a new WebViewFragment and swaps it into the layout container.
 * addWebFragment reads only the fields, so it relies on parseIntent having filled them first.
 */
package com.cyvenor.ui.browser;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.SavedState;
import com.rallerel.imgo.activity.R;
import com.cyvenor.net.entity.SearchTransferResultEntity;
import com.cyvenor.ui.base.BaseActivity;

@Route(path = "/mgtv/NewWebActivity")
public class NewWebActivity extends BaseActivity {
    protected static final String TAG = "NewWebActivity";
    /**
     * Stays null when the Intent carries neither a "url" extra nor a data URI.
     */
    @SavedState
    private String url;
    public int awayAppType;
    private SearchTransferResultEntity.DataBeanX.TopFloatImg.Browser browser;
    private int whiteList;
    @SavedState
    private boolean singlePay;
    @SavedState
    private boolean isAd;
    @SavedState
    private String adUuid;
    protected boolean alipaySign;
    @SavedState
    @Nullable
    private String payResultUrl;
    private String roomId;
    private String location;
    private String pvExpVer;
    private boolean alipayResult;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_webview;
    }

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        // The base class handles the Intent before the extras are read here.
        super.handleIntent(intent);
        url = intent.getStringExtra("url");
        awayAppType = intent.getIntExtra("away_app_type", 0);
        // getSerializableExtra returns null when the extra is absent, which the cast accepts; an
        // object of another class would throw ClassCastException.
        browser = (SearchTransferResultEntity.DataBeanX.TopFloatImg.Browser) intent.getSerializableExtra("browser");
        whiteList = intent.getIntExtra("white_list", 0);
        // Falls back to the Intent's data URI only when no "url" extra was given; the extra wins
        // when both are present.
        if (url == null) {
            Uri uri = intent.getData();
            url = uri == null ? null : uri.toString();
        }
        // Absent extras keep their defaults: false for booleans, 0 for ints and null for strings.
        singlePay = intent.getBooleanExtra("singlepay", false);
        isAd = intent.getBooleanExtra("isad", false);
        adUuid = intent.getStringExtra("adUUID");
        alipaySign = intent.getBooleanExtra("isAlipaySign", false);
        payResultUrl = intent.getStringExtra("payResult_url");
        roomId = intent.getStringExtra("roomid");
        location = intent.getStringExtra("clocation");
        pvExpVer = intent.getStringExtra("pv_expver");
        alipayResult = intent.getBooleanExtra("alipay_result", false);
    }

    @Override
    protected void addWebFragment(@Nullable Bundle savedInstanceState) {
        // Base class work runs before this fragment is created and attached.
        super.addWebFragment(savedInstanceState);
        WebViewFragment webViewFragment = new WebViewFragment();
        // Keys repeat the Intent extra names, so each value passes through under one name;
        // renaming a key here changes what the fragment receives.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("away_app_type", awayAppType);
        bundle.putSerializable("browser", browser);
        bundle.putInt("white_list", whiteList);
        bundle.putBoolean("singlepay", singlePay);
        bundle.putBoolean("isad", isAd);
        bundle.putString("adUUID", adUuid);
        bundle.putBoolean("isAlipaySign", alipaySign);
        bundle.putString("payResult_url",payResultUrl);
        bundle.putString("roomid",roomId);
        bundle.putString("clocation",location);
        bundle.putString("pv_expver",pvExpVer);
        bundle.putBoolean("alipay_result",alipayResult);
        webViewFragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The first argument is the entering animation and the second the exiting one, applied to
        // the replace below.
        ft.setCustomAnimations(R.anim.fragment_slide_in_bottom,R.anim.fragment_slide_out_up);
        // Replace removes any fragment already in the container, so repeated calls do not stack
        // fragments.
        ft.replace(R.id.flWebviewContainer, webViewFragment);
        // Unlike commit(), this does not throw IllegalStateException once the activity state is
        // saved, but the transaction can then be lost on restore.
        ft.commitAllowingStateLoss();
    }
}
