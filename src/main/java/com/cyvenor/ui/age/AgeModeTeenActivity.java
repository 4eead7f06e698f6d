/*
 * Shows the teen-mode settings screen, where the main button sends the user to the password
 * manager route with a type value and the change-password button appears only while teen mode is
 * on. The age mode is captured at creation and again on each main-button click. Every onResume
 * redraws the screen through initView, which compares the current mode to that capture, posts a
 * RE_ENTER_MAIN tab switch when they differ, and closes the screen for source 1 once the user has
 * been sent on. The activity is its own presenter's view: onCheckYouthPwdSet picks a password
 * screen type from a server answer, and an expired session logs out and resets the age mode.
 * guardGoHome and guardOnPause run the back-to-home and pause bodies, catching and reporting any
 * Throwable except in overseas builds or on the debug channel.
 */
package com.cyvenor.ui.age;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.base.MainEventContract;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.router.MGRouter;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.event.TabSwitchEvent;
import com.cyvenor.mqtt.notice.NoticeLayerManager;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.age.entity.CheckYouthPwdSetEntity;
import com.cyvenor.ui.age.entity.HandleYouthPwdEntity;
import com.cyvenor.ui.login.compat.LoginUtil;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as the AgeModePwdView for its own AgeModePwdPresenter. Of the view callbacks, only
 * onCheckYouthPwdSet and showSessionExpiredDialog do anything here.
 */
@Route(path = "/mgtv/AgeModeTeenActivity")
public class AgeModeTeenActivity extends RootActivity implements AgeModePwdView {
    /**
     * Static join-point parts for goHome and onPause. The static initializer fills them through
     * initJoinPoints before either method can run.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    @BindView(R.id.ivBack)
    ImageView mBack;
    @BindView(R.id.ivButtonOn)
    TextView mGoTeenMode;
    @BindView(R.id.ivChangePwd)
    TextView mChangePwd;
    @BindView(R.id.ivDescTitle)
    TextView mDescTitle;
    /**
     * The mode that initView compares against. A difference means the age mode changed after this
     * value was last captured.
     */
    private AgeDataModel.AGE_MODE_STATE ageModeAtStart;
    /**
     * Caller-supplied origin from the age_mode_teen_key_from extra, 0 when absent. Source 1 closes
     * the screen after a return from the password manager, and source 3 drops transition
     * animations and sends Back to MainActivity.
     */
    private int fromSource;
    /**
     * Set whenever this screen opens the password manager. With source 1, it makes initView finish
     * on the next resume.
     */
    private boolean hasInited;
    private boolean pendingFinish;
    private AgeModePwdPresenter teenModeHelper;

    @Override // com.rallerel.imgo.base.RootActivity
    protected int obtainLayoutResourceId() {
        return R.layout.activity_agemode_teen;
    }

    @Override // com.rallerel.imgo.base.RootActivity
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        this.hasInited = false;
        Intent dataIntent = getIntent();
        this.pendingFinish = false;
        this.fromSource = dataIntent.getIntExtra("age_mode_teen_key_from", 0);
        // This activity is passed in as the presenter's view, so the presenter's answers come back
        // through the AgeModePwdView methods below.
        this.teenModeHelper = new AgeModePwdPresenter(this, getTaskStarter(), this);
        this.ageModeAtStart = AgeDataModel.getInstance().getAgeMode();
    }

    @Override // android.app.Activity
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // For source 3, both animations are replaced by 0, which Android treats as no animation.
        if (this.fromSource == 3) {
            super.overridePendingTransition(0, 0);
        } else {
            super.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        // The superclass call finishes the activity first. goHome then starts MainActivity, but
        // only for source 3.
        super.onBackPressed();
        goHome();
    }

    @WithTryCatchRuntime
    private void goHome() {
        try {
            JoinPoint jp = Factory.makeJP(ajc$tjp_0, this, this);
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            Object[] objArr = {this, jp};
            // The body runs through the crash-guard aspect via its closure
            aspectOf.excuteWithTryCatch(new GoHomeClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            // Any Throwable from the wrapper, checked ones included, is rethrown unchanged.
            throw rethrow(undeclared);
        }
    }

    @Override // android.app.Activity
    public void onResume() {
        super.onResume();
        // initView runs on every resume, so the labels follow a mode that changed while the screen
        // was hidden. It may call finish, but the listeners and page-view reports below still run.
        initView();
        this.mBack.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // goHome acts only for source 3, and finish closes this screen in every case.
                AgeModeTeenActivity.this.goHome();
                AgeModeTeenActivity.this.finish();
            }
        });
        this.mGoTeenMode.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                boolean hasPwd = false;
                // Recaptures the mode just before leaving, so the comparison in initView on return
                // reflects only what changed after this click.
                AgeModeTeenActivity.this.ageModeAtStart = AgeDataModel.getInstance().getAgeMode();
                // When teen mode is already on, the password manager opens with type 3.
                if (AgeDataModel.getInstance().getAgeMode() == AgeDataModel.AGE_MODE_STATE.AGE_MODE_TEENY) {
                    AgeModeTeenActivity.this.hasInited = true;
                    new MGRouter.Builder().create("/mgtv/AgeModePwdManagerActivity").withInt("type_values", 3).build().open(AgeModeTeenActivity.this);
                } else if (!SessionManager.isUserLogined()) {
                    if (!TextUtils.isEmpty(AgeModeManager.getInstance().getPassword())) {
                        hasPwd = true;
                    }
                    AgeModeTeenActivity.this.hasInited = true;
                    new MGRouter.Builder().create("/mgtv/AgeModePwdManagerActivity").withInt("type_values", hasPwd ? 5 : 1).build().open(AgeModeTeenActivity.this);
                } else {
                    // When logged in, no screen is opened here and hasInited stays unchanged; the
                    // decision is left to the presenter's request.
                    AgeModeTeenActivity.this.teenModeHelper.requestTeenModeLogin();
                }
            }
        });
        this.mChangePwd.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // The button is hidden outside teen mode, yet the mode is checked again before
                // type 2 is opened.
                if (AgeDataModel.getInstance().getAgeMode() == AgeDataModel.AGE_MODE_STATE.AGE_MODE_TEENY) {
                    new MGRouter.Builder().create("/mgtv/AgeModePwdManagerActivity").withInt("type_values", 2).build().open(AgeModeTeenActivity.this);
                }
            }
        });
        // Page views are reported on every resume, not once per creation.
        OldPvReportCompat.sendNewPvData("user_ageModSetHome", "");
        OldPvReportCompat.sendPVData("8122", "");
    }

    /**
     * Sets the title, button text, bottom margin and change-password visibility from the current
     * mode, and posts RE_ENTER_MAIN when the mode differs from ageModeAtStart. Example: teen mode
     * is captured at the click and the user turns it off, so on return the mode is default and tab
     * index 4 is sent; with source 1 and hasInited set, the screen then finishes.
     */
    private void initView() {
        String desc;
        if (AgeDataModel.getInstance().getAgeMode() == AgeDataModel.AGE_MODE_STATE.AGE_MODE_TEENY) {
            desc = BaseApplication.getContext().getResources().getString(R.string.age_mode_teen) + BaseApplication.getContext().getResources().getString(R.string.age_mode_teen_enable_suffix);
            this.mDescTitle.setText(desc);
            this.mChangePwd.setVisibility(View.VISIBLE);
            this.mGoTeenMode.setText(R.string.age_mode_pwd_close_teen_mode);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mGoTeenMode.getLayoutParams();
            // In teen mode the button's bottom margin is 0 dp; the other branch uses 50 dp.
            layoutParams.bottomMargin = ScreenUtil.dip2px(this, 0.0f);
            this.mGoTeenMode.setLayoutParams(layoutParams);
            if (this.ageModeAtStart != AgeDataModel.getInstance().getAgeMode()) {
                TabSwitchEvent event = new TabSwitchEvent(MainEventContract.AgeMode.RE_ENTER_MAIN);
                event.setToIndex(0);
                sendEventMessage(event);
            }
            // In teen mode the labels are set before this finish, so the early return skips only
            // the back icon.
            if (this.hasInited && this.fromSource == 1) {
                finish();
                return;
            }
        } else {
            if (this.ageModeAtStart != AgeDataModel.getInstance().getAgeMode()) {
                TabSwitchEvent event = new TabSwitchEvent(MainEventContract.AgeMode.RE_ENTER_MAIN);
                // Default mode targets tab 4. Any other non-teen mode sends the event without
                // setting an index.
                if (AgeDataModel.getInstance().isDefaultMode()) {
                    event.setToIndex(4);
                } else if (AgeDataModel.AGE_MODE_STATE.AGE_MODE_TEENY == AgeDataModel.getInstance().getAgeMode()) {
                    event.setToIndex(0);
                }
                sendEventMessage(event);
            }
            // Unlike in the teen branch, this finish comes before the labels are changed.
            if (this.hasInited && this.fromSource == 1) {
                finish();
                return;
            }
            desc = BaseApplication.getContext().getResources().getString(R.string.age_mode_teen) + BaseApplication.getContext().getResources().getString(R.string.age_mode_teen_disable_suffix);
            this.mDescTitle.setText(desc);
            this.mChangePwd.setVisibility(View.GONE);
            this.mGoTeenMode.setText(R.string.age_mode_teen_enable);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mGoTeenMode.getLayoutParams();
            layoutParams.bottomMargin = ScreenUtil.dip2px(this, 50.0f);
            this.mGoTeenMode.setLayoutParams(layoutParams);
        }
        this.mBack.setImageResource(com.cyvenor.live.R.drawable.icon_back_normal);
    }

    private static final void goHomeIfTeenMode(AgeModeTeenActivity ajc$this, JoinPoint jointPoint) {
        // Only source 3 goes home. FLAG_ACTIVITY_CLEAR_TOP reuses an existing
        // MainActivity and closes the activities above it.
        if (ajc$this.fromSource == 3) {
            Intent intent = new Intent(ajc$this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ajc$this.startActivity(intent);
        }
    }

    /**
     * Passes the join point on to guardGoHome as a ProceedingJoinPoint, together with the
     * MainAppAspect instance.
     */
    static final void invokeGoHome(AgeModeTeenActivity ajc$this, JoinPoint joinPoint) {
        guardGoHome(ajc$this, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Overseas builds and the debug channel run the body unguarded, so a failure propagates. Every
     * other build catches any Throwable, prints it and sends it to CrashReporter with the current
     * activity stack. The result is always null.
     */
    private static final Object guardGoHome(AgeModeTeenActivity ajc$this, JoinPoint jointPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            goHomeIfTeenMode(ajc$this, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            goHomeIfTeenMode(ajc$this, proceedingJoinPoint);
        } else {
            try {
                goHomeIfTeenMode(ajc$this, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    @Override // com.cyvenor.ui.age.AgeModePwdView
    public void onYouthPwdSubmitted(HandleYouthPwdEntity data) {
    }

    @Override // com.cyvenor.ui.age.AgeModePwdView
    public void onYouthPwdVerified(HandleYouthPwdEntity data) {
    }

    @Override // com.cyvenor.ui.age.AgeModePwdView
    public void onCheckYouthPwdSet(CheckYouthPwdSetEntity data) {
        // A null answer is treated as a network failure and only shows a toast.
        if (data == null) {
            ToastUtil.showToastShort(com.cyvenor.live.R.string.net_error);
        } else if (data.code == 101) {
            showSessionExpiredDialog();
        } else if (data.data == null || data.data.exist != 1) {
            this.hasInited = true;
            new MGRouter.Builder().create("/mgtv/AgeModePwdManagerActivity").withInt("type_values", 1).build().open(this);
        } else {
            this.hasInited = true;
            new MGRouter.Builder().create("/mgtv/AgeModePwdManagerActivity").withInt("type_values", 5).build().open(this);
        }
    }

    @Override // com.cyvenor.ui.age.AgeModePwdView
    public void onYouthPwdReset(HandleYouthPwdEntity data) {
    }

    @Override // com.cyvenor.ui.age.AgeModePwdView
    public void showSessionExpiredDialog() {
        // Acts only when a user record is present. The logout happens at once, before the dialog
        // is shown.
        if (SessionManager.getInstance().getUserInfo() != null) {
            LoginUtil.logout();
            CommonExceptionDialog dlg = new CommonExceptionDialog(this);
            dlg.setCanceledOnTouchOutside(false);
            dlg.setExceptionTitle(getText(R.string.age_mode_teen_session_unavailable));
            dlg.setRightButton(com.cyvenor.live.R.string.ok_str);
            dlg.setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener(dlg) {
                @Override // com.rallerel.imgo.widget.CommonExceptionDialog.OnButtonClickedListener
                public void onLeftButtonClicked() {
                }

                @Override // com.rallerel.imgo.widget.CommonExceptionDialog.OnButtonClickedListener
                public void onRightButtonClicked() {
                    // The right button puts the app back in default mode, clears AgeModeManager
                    // state and asks the main screen to re-enter at tab 0.
                    AgeDataModel.getInstance().setAgeMode(AgeDataModel.AGE_MODE_STATE.AGE_MODE_DEFAULT);
                    AgeModeManager.getInstance().resetState();
                    TabSwitchEvent e = new TabSwitchEvent(MainEventContract.AgeMode.RE_ENTER_MAIN);
                    e.setToIndex(0);
                    AgeModeTeenActivity.this.sendEventMessage(e);
                    // If AgeModeWarnActivity is showing, this flag makes it finish on its next
                    // onResume.
                    if (AgeModeManager.getInstance().warnShowing) {
                        AgeModeManager.getInstance().finishRequested = true;
                    }
                    AgeModeTeenActivity.this.finish();
                }
            });
            dlg.build();
        }
    }

    @Override
    public void onEventStringH(String key) {
    }

    @Override
    public void onEventStringG(String key) {
    }

    @Override
    public void onEventFlag(boolean flag) {
    }

    @Override
    public void onEventStringF(String key) {
    }

    private static final void handlePause(AgeModeTeenActivity ajc$this, JoinPoint jointPoint) throws Throwable {
        // super.onPause runs first, as Android requires of every onPause.
        ajc$this.superOnPause();
        // Runs only when the screen is closing after a change from a non-default mode to default,
        // and then fetches the notice layer data again with true. Example: teen mode is captured,
        // the user turns it off, and the screen finishes, so the fetch runs. If default mode was
        // captured, nothing happens.
        if (ajc$this.isFinishing() && ajc$this.ageModeAtStart != AgeDataModel.AGE_MODE_STATE.AGE_MODE_DEFAULT && AgeDataModel.getInstance().isDefaultMode()) {
            NoticeLayerManager.getInstance().getHttpNoticeLayerData(true);
        }
    }

    static final void invokeOnPause(AgeModeTeenActivity ajc$this, JoinPoint joinPoint) throws Throwable {
        guardOnPause(ajc$this, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The same guard as guardGoHome, wrapped around the pause body.
     */
    private static final Object guardOnPause(AgeModeTeenActivity ajc$this, JoinPoint jointPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handlePause(ajc$this, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handlePause(ajc$this, proceedingJoinPoint);
        } else {
            try {
                handlePause(ajc$this, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Each static part records a method signature that goHome or onPause later uses to build
        // its join point.
        Factory jpFactory = new Factory("AgeModeTeenActivity.java", AgeModeTeenActivity.class);
        ajc$tjp_0 = jpFactory.makeSJP("method-execution", jpFactory.makeMethodSig("2", "goHome", "com.cyvenor.ui.age.AgeModeTeenActivity", "", "", "", "void"), 91);
        ajc$tjp_1 = jpFactory.makeSJP("method-execution", jpFactory.makeMethodSig("4", "onPause", "com.cyvenor.ui.age.AgeModeTeenActivity", "", "", "", "void"), 303);
    }

    @Override // android.app.Activity
    @WithTryCatchRuntime
    protected void onPause() {
        try {
            // Mirrors goHome, sending the pause body through the same crash-guard aspect with
            // ajc$tjp_1.
            JoinPoint jp = Factory.makeJP(ajc$tjp_1, this, this);
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            Object[] objArr = {this, jp};
            // The body runs through the crash-guard aspect via its closure
            aspectOf.excuteWithTryCatch(new OnPauseClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws any Throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as is.
        // Callers write throw rethrow(x) only so that the compiler sees the branch end.
        throw (T) thrown;
    }

    // Lets the static pause body reach the superclass implementation
    private void superOnPause() {
        super.onPause();
    }
}
