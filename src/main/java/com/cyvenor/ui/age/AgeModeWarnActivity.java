/*
 * Shows a blocking teen-mode warning with a night or overtime message chosen by an intent extra,
 * and the screen is left only through the password check or a finish request. Its unlock button
 * opens AgeModePwdManagerActivity in rest-verify mode, and Back is ignored. State is shared
 * through AgeModeManager: warnShowing is set on creation, and each onResume reads passwordVerified
 * and finishRequested, clears them along with warnShowing, and finishes. showSessionExpiredDialog
 * in AgeModeTeenActivity sets finishRequested.
 */
package com.cyvenor.ui.age;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;

public class AgeModeWarnActivity extends RootActivity {
    public static final String EXTRA_WARN_TYPE = "extea_warn_type";
    public static final int TYPE_NIGHT = 1;
    public static final int TYPE_OVERTIME = 2;
    private int mType;
    @BindView(R.id.txtUnlock)
    TextView txtUnlock;
    @BindView(R.id.txtWarnMsg)
    TextView txtWarnMsg;

    @Override // com.rallerel.imgo.base.RootActivity
    protected int obtainLayoutResourceId() {
        return R.layout.activity_age_mode_warn_layout;
    }

    @Override // com.rallerel.imgo.base.RootActivity
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        if (getIntent() != null) {
            // A missing extra defaults to overtime. A null intent leaves mType at 0, and then
            // no message is set.
            this.mType = getIntent().getIntExtra(EXTRA_WARN_TYPE, TYPE_OVERTIME);
        }
        if (this.mType == TYPE_NIGHT) {
            this.txtWarnMsg.setText(getText(R.string.age_mode_warn_night_msg));
        } else if (this.mType == TYPE_OVERTIME) {
            this.txtWarnMsg.setText(getText(R.string.age_mode_warn_overtime_msg));
        }
        // Lets the session-expired dialog in AgeModeTeenActivity know that it should request this
        // screen's finish.
        AgeModeManager.getInstance().warnShowing = true;
    }

    @Override // com.rallerel.imgo.base.RootActivity
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        this.txtUnlock.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                AgeModePwdManagerActivity.start(AgeModeWarnActivity.this, AgeModePwdManagerActivity.TYPE_VERTIFY_PWD_WHEN_REST);
            }
        });
    }

    /**
     * Left empty, so Back never closes the warning.
     */
    @Override // android.app.Activity
    public void onBackPressed() {
    }

    @Override // com.rallerel.imgo.base.RootActivity, android.app.Activity
    protected void onResume() {
        super.onResume();
        // A verified password unlocks and clears both flags. For an overtime warning, it also
        // resets the overtime state before finishing.
        if (AgeModeManager.getInstance().passwordVerified) {
            AgeModeManager.getInstance().applyUnlock();
            AgeModeManager.getInstance().passwordVerified = false;
            AgeModeManager.getInstance().warnShowing = false;
            if (this.mType == TYPE_OVERTIME) {
                AgeModeManager.getInstance().resetOvertime();
            }
            finish();
        }
        // Checked separately, so a finish request closes the screen even when no password was
        // entered.
        if (AgeModeManager.getInstance().finishRequested) {
            AgeModeManager.getInstance().finishRequested = false;
            AgeModeManager.getInstance().warnShowing = false;
            finish();
        }
    }
}
