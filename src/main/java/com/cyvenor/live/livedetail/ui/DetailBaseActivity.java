package com.cyvenor.live.livedetail.ui;

import android.content.Context;

import com.cyvenor.live.tools.common.ui.AppBaseActivity;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;

/**
 * The base of the live SDK's detail screens (the star feed post's details): the SDK's signed-in
 * user, requests and loading frame of AppBaseActivity, with the screen as its own context. The
 * action bar's back button goes back; its right buttons and failed requests do nothing unless a
 * screen handles them, and answers keep their data as text (no data model) for the screen to read.
 */
public abstract class DetailBaseActivity extends AppBaseActivity {

    public Context getContext() {
        return this;
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onRightBtnClick() {
    }

    @Override
    public void onRightImgBtnClick() {
    }

    @Override
    public Object parser(String url, ResultModel model) throws MaxException {
        return null;
    }

    @Override
    public void onFailure(RespResult result, MaxException exception) {
    }
}
