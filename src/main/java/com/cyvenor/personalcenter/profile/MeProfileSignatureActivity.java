/*
 * Lets the user edit a personal signature and hands it back to the caller as an activity result.
 * The caller puts the current text in EXTRA_SIGNATURE, and onInitializeData pre-fills the field
 * with it. The title bar's right component (3) writes the processed text back under the same key
 * with RESULT_OK and closes the screen. The left component (1) closes without setting a result.
 * Each time the screen resumes, it sends page-view reports through two reporting clients.
 */
package com.cyvenor.personalcenter.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.cyvenor.personalcenter.ResourceIds;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.OtherPvLob;
import com.cyvenor.ui.me.CustomizeTitleBar;

/**
 * 我的个人签名
 */
public final class MeProfileSignatureActivity extends RootActivity {

    /**
     * The same key carries the incoming signature and the returned one.
     */
    public static final String EXTRA_SIGNATURE = "extra_signature";
    private EditText etSignature;

    @Override
    protected int obtainLayoutResourceId() {
        return ResourceIds.LayoutRes2.activity_me_profile_signature;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);

        CustomizeTitleBar titleBar = (CustomizeTitleBar) findViewById(ResourceIds.IdRes2.titleBar);
        etSignature = (EditText) findViewById(ResourceIds.IdRes2.etSignature);

        titleBar.setComponentVisibility((byte) 3, View.VISIBLE);
        titleBar.setRightText(ResourceIds.StringRes2.me_profile_nickname_done);
        titleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(View view, byte component) {
                if (1 == component) {
                    finish();
                } else if (3 == component) {
                    // Empty text is returned as null. Otherwise whitespace is trimmed, so "  hi "
                    // becomes "hi", and "   " becomes an empty string rather than null.
                    String signature = UserInterfaceHelper.getText(etSignature);
                    if (TextUtils.isEmpty(signature)) {
                        signature = null;
                    } else {
                        signature = signature.trim();
                    }
                    // The launching intent is reused as the result data, so any extras it carried
                    // go back to the caller along with the new signature.
                    Intent data = getIntent();
                    if (data == null) data = new Intent();
                    data.putExtra(EXTRA_SIGNATURE, signature);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        Intent intent = getIntent();
        // With no intent there is nothing to edit, so the screen closes at once.
        if (intent == null) {
            finish();
        } else {
            String signature = intent.getStringExtra(EXTRA_SIGNATURE);
            etSignature.setText(signature);
            // Moves the cursor to the end of the pre-filled text, and a null extra gives position
            // 0. This uses etSignature, which is found in onInitializeUI.
            int selection = (signature == null) ? 0 : signature.length();
            etSignature.setSelection(selection);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //点击、PV数据上报接口
        PVSourceEvent.createEvent(getApplicationContext()).sendNormalPVData("7231", "", "", "", "");

        //点击、PV数据上报接口
        OtherPvLob mLob = new OtherPvLob();
        // The second report carries giuid and pushClientId from ReportParamsManager. Because it
        // runs in onResume, each return to the screen reports again.
        mLob.stid=ReportParamsManager.getInstance().giuid;
        mLob.spid=ReportParamsManager.getInstance().pushClientId;
        ReportManager.getInstance().reportPv("user_newAutograph", mLob);
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }
}
