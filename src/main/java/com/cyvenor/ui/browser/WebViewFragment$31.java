/*
 * MgKid callback bound to one pet info entry and report key. A click opens a transparent web
 * activity for the mapped schema and sends view and click reports. A show sends a cv event when a
 * report key exists. On overseas builds and the "debug" channel the work runs unguarded. Other
 * channels catch any throwable and report it to CrashReporter with code "1".
 */
package com.cyvenor.ui.browser;

import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.mgkid.MgKidManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.player.bean.YeahPetInfoEntity;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.cv.lob.MgKidCvLob;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.utils.MgKidNetHelper;

class WebViewFragment$31 implements MgKidManager.MgKidOperationCallback {
    final WebViewFragment fragment;
    /**
     * Pet data for this callback; its data, schema and view_url are read without null checks.
     */
    final YeahPetInfoEntity petInfo;
    /**
     * Key for the show report; an empty key turns the show report off.
     */
    final String reportKey;

    WebViewFragment$31(WebViewFragment fragment, YeahPetInfoEntity yeahPetInfoEntity, String reportKey) {
        this.fragment = fragment;
        this.petInfo = yeahPetInfoEntity;
        this.reportKey = reportKey;
    }

    @Override
    @WithTryCatchRuntime
    public void onMgKidClick() {
        if (AppBaseInfoUtil.isOverSea()) {
            handleMgKidClick();
            return;
        }
        String mode = AppBaseInfoUtil.getChannel();
        if ("debug".equals(mode)) {
            handleMgKidClick();
            return;
        }
        try {
            handleMgKidClick();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            CrashReporter.reportCrash("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
        }
    }

    private void handleMgKidClick() {
        try {
            // A schema containing "isBg=1" opens the page non-immersive; for example "...?isBg=1"
            // gives immerse false.
            boolean immerse = true;
            if (this.petInfo.data.schema.contains("isBg=1")) {
                immerse = false;
            }
            WebActivityTransparent.startWithUrl(this.fragment.mActivity, MgKidNetHelper.mapSchema(this.petInfo.data.schema), immerse);
        } catch (Throwable e) {
            LogUtil.e("WebViewFragment", "onMgKidClick error", e);
        }
        // The view report needs a task starter and a non-empty view_url.
        if (!(this.fragment.getTaskStarter() == null || TextUtils.isEmpty(this.petInfo.data.view_url))) {
            MgKidNetHelper.reportMgKid(this.fragment.getTaskStarter(), this.petInfo.data.view_url);
        }
        // The click event is sent on every click, whatever happened above.
        ClickEvent.createEvent(BaseApplication.getContext()).reportData(new EventClickData("cm", "3", ""));
    }

    @Override
    @WithTryCatchRuntime
    public void onMgKidShow() {
        if (AppBaseInfoUtil.isOverSea()) {
            reportMgKidShow();
            return;
        }
        String mode = AppBaseInfoUtil.getChannel();
        if ("debug".equals(mode)) {
            reportMgKidShow();
            return;
        }
        try {
            reportMgKidShow();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            CrashReporter.reportCrash("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
        }
    }

    private void reportMgKidShow() {
        if (!TextUtils.isEmpty(this.reportKey)) {
            MgKidCvLob cvData = new MgKidCvLob();
            // The cv record carries the fragment's current loadUrl as cpid.
            cvData.cpid = this.fragment.loadUrl;
            ReportManager.getInstance().reportCv("c_mgsonpop", this.reportKey, cvData);
        }
    }
}
