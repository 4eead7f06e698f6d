/*
 * Runs a login verification screen: the user proves ownership of a mobile number with an SMS code,
 * may then set a password, and finally sees a success page. The activity is the view for
 * MeLoginVerifyPresenter. It reads a checked exception entity from the intent, creates the
 * presenter, and forwards clicks and activity results to it. The presenter calls back verify,
 * countdown, success and the other view methods. Only one step view holder is attached to the
 * container frame at a time, and each step detaches the previous one before attaching its own.
 */
package com.cyvenor.ui.me.login.verify;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.net.entity.UserLoginEntity;
import com.cyvenor.ui.base.BaseActivity;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.ui.me.login.MeLoginUtil;
import com.cyvenor.ui.me.login.exception.MeLoginExceptionEntity;
import com.cyvenor.ui.me.login.verify.viewholder.MeLoginVerifyViewAccountFixed;
import com.cyvenor.ui.me.login.verify.viewholder.MeLoginVerifyViewHolder;
import com.cyvenor.ui.me.login.verify.viewholder.MeLoginVerifyViewInput;
import com.cyvenor.ui.me.login.verify.viewholder.MeLoginVerifyViewMain;
import com.cyvenor.ui.me.login.verify.viewholder.MeLoginVerifyViewNormal;
import com.cyvenor.ui.me.login.verify.viewholder.MeLoginVerifyViewPassword;
import com.cyvenor.ui.me.login.verify.viewholder.MeLoginVerifyViewSuccess;
import com.cyvenor.ui.me.main.MeMainConfig;

public final class MeLoginVerifyActivity extends BaseActivity implements
        View.OnClickListener, MeLoginVerifyContract.MeLoginVerifyView {

    @Nullable
    private CustomizeTitleBar mTitleBar;
    @Nullable
    private FrameLayout mContainerFrame;
    @Nullable
    private TextView mBtmBtn;
    @Nullable
    private TextView mTipsTv;
    @Nullable
    private View mToastFrame;
    @Nullable
    private TextView mToastTv;
    @Nullable
    private View mLoadingFrame;

    @Nullable
    private MeLoginVerifyPresenter mPresenter;

    /**
     * The step currently attached to mContainerFrame, or null. Click handlers use instanceof
     * checks on it to decide what the bottom button and the code button do.
     */
    @Nullable
    private MeLoginVerifyViewHolder mViewHolder;

    /**
     * Account and code entered at the code step, kept only while the password step is shown so
     * they can be submitted along with the password. They are saved across recreation and cleared
     * on back from the password step and in onDestroy.
     */
    @SaveState
    @Nullable
    private String mThirdPartyAccount;
    @SaveState
    @Nullable
    private String mThirdPartyCode;
    /**
     * Becomes true once the password step has been attached. success() reads it to keep the
     * change-password tip hidden in that flow.
     */
    @SaveState
    private boolean mSetPasswordShowed;

    /**
     * Message id handled in onHandleMessage; showToast schedules it and onDestroy removes it.
     */
    private static final int MSG_TOAST_HIDE = 1;
    private static final String EXTRA_ENTITY = "extra_entity";

    /**
     * Returns true only when both arguments are non-null, the entity's code passes checkCode, and
     * CommonUtil.showActivity reports that it started. The entity travels as a Bundle, and
     * parseEntityFromIntent checks the code again on arrival.
     */
    public static boolean showActivity(@Nullable Context context,
                                       @Nullable MeLoginExceptionEntity entity) {
        boolean isShow = false;
        if (context != null && entity != null && MeLoginExceptionEntity.checkCode(entity.getCode())) {
            Intent intent = new Intent(context, MeLoginVerifyActivity.class);
            intent.putExtra(EXTRA_ENTITY, MeLoginExceptionEntity.toBundle(entity));
            isShow = CommonUtil.showActivity(context, intent);
        }
        return isShow;
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_me_login_verify;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);

        mTitleBar = (CustomizeTitleBar) findViewById(R.id.titleBar);
        mTitleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(View view, byte id) {
                // 1 is the back button of the title bar
                if (1 == id) {
                    onBackPressed();
                }
            }
        });

        mContainerFrame = (FrameLayout) findViewById(R.id.containerFrame);
        mBtmBtn = (TextView) findViewById(R.id.btmBtn);
        mBtmBtn.setOnClickListener(this);

        // This id is taken from the com.teltenix R class, not the app's own R; onClick matches it
        // against that same id.
        mTipsTv = (TextView) findViewById(com.teltenix.R.id.tvTips);
        mTipsTv.setOnClickListener(this);

        // Builds the tip: the change-password phrase is wrapped in an orange font tag and an
        // underline tag, then inserted into the overflow-tips format string and rendered as HTML.
        // It stays hidden until success() decides whether to show it.
        String color = "#F06000";
        String text = getString(R.string.me_login_verify_change_password);
        text = UserInterfaceHelper.wrapperHtmlFontColorTag(color, text);
        text = UserInterfaceHelper.wrapperHtmlUnderlineTag(text);
        text = getString(R.string.me_login_verify_overflow_tips, text);
        mTipsTv.setText(Html.fromHtml(text));
        UserInterfaceHelper.setVisibility(mTipsTv, View.GONE);

        mToastFrame = findViewById(R.id.toastFrame);
        mToastTv = (TextView) mToastFrame.findViewById(com.teltenix.R.id.tvToast);
        // Starts hidden; only showToast makes it visible.
        hideToast();

        mLoadingFrame = findViewById(R.id.loadingFrame);
        // An empty listener makes the loading overlay swallow taps, so views underneath can't be
        // used while it is visible.
        mLoadingFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // consume
            }
        });
        hideLoading();
    }

    @Override
    protected void onInitializeData() {
        // Without a valid entity the screen closes and no presenter is created, which is why every
        // view callback checks mPresenter for null.
        MeLoginExceptionEntity entity = parseEntityFromIntent(getIntent());
        if (entity == null) {
            finish();
        } else {
            mPresenter = new MeLoginVerifyPresenter(this);
            mPresenter.onCreate(entity);
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        if (msg != null) {
            switch (msg.what) {
                case MSG_TOAST_HIDE:
                    hideToast();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before the views are nulled, so a pending hide can't arrive after teardown.
        removeMessages(MSG_TOAST_HIDE);

        mTitleBar = null;
        mContainerFrame = null;
        mBtmBtn = null;
        mTipsTv = null;
        mToastFrame = null;
        mToastTv = null;
        mLoadingFrame = null;
        resetViewHolder();

        mThirdPartyAccount = null;
        mThirdPartyCode = null;

        if (mPresenter != null) {
            mPresenter.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null) {
            // Ignored when no presenter was created.
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the password step doesn't leave the screen. It drops the saved account and
        // code and rebuilds the editable code step through verify(null).
        if (mViewHolder != null && mViewHolder instanceof MeLoginVerifyViewPassword) {
            mThirdPartyAccount = null;
            mThirdPartyCode = null;
            hideLoading();
            verify(null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btmBtn:
                onBottomButtonClicked();
                break;
            // The tip link asks the presenter to open the web change-password page.
            case com.teltenix.R.id.tvTips:
                if (mPresenter != null) {
                    mPresenter.openWebChangePassword(this);
                }
                break;
        }
    }

    /* MeLoginVerifyView - start */
    @Override
    public void showLoading() {
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.GONE);
    }

    @Override
    public void showToast(CharSequence msg) {
        // An empty message hides any visible toast. Otherwise the toast hides itself 2500 ms
        // later. Each call replaces any pending hide message, so the newest toast gets its full
        // time.
        if (mToastFrame != null && mToastTv != null) {
            if (TextUtils.isEmpty(msg)) {
                hideToast();
            } else {
                mToastTv.setText(msg);
                UserInterfaceHelper.setVisibility(mToastFrame, View.VISIBLE);
                removeMessages(MSG_TOAST_HIDE);
                sendMessageDelayed(MSG_TOAST_HIDE, 2500L);
            }
        }
    }

    @Override
    public void setTitleText(String text) {
        // An empty title is ignored, so the previous title stays.
        if (mTitleBar != null && !TextUtils.isEmpty(text)) {
            mTitleBar.setTitleText(text);
        }
    }

    @Override
    public void verify(@Nullable String fixedMobile) {
        if (mPresenter != null && mContainerFrame != null &&
                mBtmBtn != null && mTipsTv != null) {
            mBtmBtn.setText(
                    mPresenter.needSettingPassword() ?
                            R.string.me_login_verify_btn_next :
                            R.string.me_login_verify_btn_verify);
            UserInterfaceHelper.setVisibility(mTipsTv, View.GONE);
            resetViewHolder();

            final MeLoginVerifyViewMain main;
            if (TextUtils.isEmpty(fixedMobile)) {
                MeLoginVerifyViewNormal viewHolder = new MeLoginVerifyViewNormal(this, mContainerFrame);
                viewHolder.attach();
                main = viewHolder;
            } else {
                MeLoginVerifyViewAccountFixed viewHolder = new MeLoginVerifyViewAccountFixed(this, mContainerFrame);
                viewHolder.attach();
                viewHolder.setAccount(fixedMobile);
                mPresenter.requestMobileCode(fixedMobile);
                main = viewHolder;
            }
            // Reads the account from whatever step is attached when the click happens, not from
            // main; if another step has replaced it, the click is ignored. The keyboard is hidden
            // and the code field cleared only when the presenter accepts the request.
            main.setOnCodeButtonClickListener(new MeLoginVerifyViewMain.OnCodeButtonClickListener() {
                @Override
                public void onClicked(View view) {
                    if (mPresenter != null && mViewHolder != null) {
                        String account = null;

                        if (mViewHolder instanceof MeLoginVerifyViewNormal) {
                            MeLoginVerifyViewNormal viewHolder = (MeLoginVerifyViewNormal) mViewHolder;
                            account = viewHolder.getAccount();
                        } else if (mViewHolder instanceof MeLoginVerifyViewAccountFixed) {
                            MeLoginVerifyViewAccountFixed viewHolder = (MeLoginVerifyViewAccountFixed) mViewHolder;
                            account = viewHolder.getAccount();
                        } else {
                            return;
                        }

                        if (!TextUtils.isEmpty(account) && mPresenter.requestMobileCode(account)) {
                            UserInterfaceHelper.hideInputMethod(MeLoginVerifyActivity.this, view);
                            main.clearCode();
                        }
                    }
                }
            });
            // The bottom button is enabled only while the step reports that its input is ready.
            main.setOnDataChangedListener(new MeLoginVerifyViewInput.OnDataChangedListener() {
                @Override
                public void onDataChanged(boolean isReady) {
                    if (mBtmBtn != null) {
                        mBtmBtn.setEnabled(isReady);
                    }
                }
            });
            // Assigned last, so the listeners above see this holder once it is current.
            mViewHolder = main;
        }
    }

    @Override
    public void countdown(int second) {
        // Only code steps have a countdown; on the password or success step the call does nothing.
        if (mViewHolder instanceof MeLoginVerifyViewNormal) {
            MeLoginVerifyViewNormal viewHolder = (MeLoginVerifyViewNormal) mViewHolder;
            viewHolder.countdown(second);
        } else if (mViewHolder instanceof MeLoginVerifyViewAccountFixed) {
            MeLoginVerifyViewAccountFixed viewHolder = (MeLoginVerifyViewAccountFixed) mViewHolder;
            viewHolder.countdown(second);
        }
    }

    @Override
    public void success(String text) {
        // Shows the success page with an OK button. The change-password tip appears only when the
        // presenter reports an error overflow and the password step was never shown.
        if (mPresenter != null && mContainerFrame != null &&
                mBtmBtn != null && mTipsTv != null) {
            mBtmBtn.setText(R.string.me_login_verify_btn_ok);
            UserInterfaceHelper.setVisibility(mTipsTv, (!mSetPasswordShowed && mPresenter.isErrorOverflow()) ?
                    View.VISIBLE : View.GONE);
            resetViewHolder();

            MeLoginVerifyViewSuccess viewHolder = new MeLoginVerifyViewSuccess(this, mContainerFrame);
            viewHolder.attach();
            viewHolder.setText(text);

            mViewHolder = viewHolder;
        }
    }

    @Override
    public void onChangePassword(UserLoginEntity entity) {
        // Only session-invalid results are handled here: a dialog is shown and the screen finishes
        // when it is dismissed. Any other result is ignored.
        if (entity != null && MeMainConfig.checkLoginInvalid(entity.err_code)) {
            MeLoginUtil.sessionInvalid(this, entity.err_msg, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    finish();
                }
            });
        }
    }
    /* MeLoginVerifyView - end */

    private void onThirdPartySetPassword() {
        // Swaps in the password step. The button text is left as set by verify(), and the button's
        // enabled state then follows the password input.
        if (mPresenter != null && mContainerFrame != null) {
            resetViewHolder();

            MeLoginVerifyViewPassword viewHolder = new MeLoginVerifyViewPassword(this, mContainerFrame);
            viewHolder.attach();
            viewHolder.setOnDataChangedListener(new MeLoginVerifyViewInput.OnDataChangedListener() {
                @Override
                public void onDataChanged(boolean isReady) {
                    if (mBtmBtn != null) {
                        mBtmBtn.setEnabled(isReady);
                    }
                }
            });

            mViewHolder = viewHolder;

            mSetPasswordShowed = true;
        }
    }

    private void onBottomButtonClicked() {
        // Does nothing while the button is disabled, so input readiness from the current step
        // gates every submission.
        if (mPresenter != null && mBtmBtn != null && mBtmBtn.isEnabled() && mViewHolder != null) {
            if (mViewHolder instanceof MeLoginVerifyViewSuccess) {
                finish(); // 成功后点击，直接关闭界面
            } else {
                String account = null;
                String code = null;
                String password = null;
                boolean isSetPassword = false;

                if (mViewHolder instanceof MeLoginVerifyViewNormal) {
                    MeLoginVerifyViewNormal viewHolder = (MeLoginVerifyViewNormal) mViewHolder;
                    account = viewHolder.getAccount();
                    code = viewHolder.getCode();
                } else if (mViewHolder instanceof MeLoginVerifyViewAccountFixed) {
                    MeLoginVerifyViewAccountFixed viewHolder = (MeLoginVerifyViewAccountFixed) mViewHolder;
                    account = viewHolder.getAccount();
                    code = viewHolder.getCode();
                } else if (mViewHolder instanceof MeLoginVerifyViewPassword) {
                    isSetPassword = true;
                    MeLoginVerifyViewPassword viewHolder = (MeLoginVerifyViewPassword) mViewHolder;
                    password = viewHolder.getPassword();
                } else {
                    return;
                }

                // The password step submits the stored account and code with the new password. If
                // any of the three is empty, nothing is sent.
                if (isSetPassword) {
                    if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(mThirdPartyAccount) &&
                            !TextUtils.isEmpty(mThirdPartyCode) && mPresenter.requestRelateMobileLogin(
                            mThirdPartyAccount, mThirdPartyCode, password)) {
                        UserInterfaceHelper.hideInputMethod(this, mBtmBtn);
                    }
                } else if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(code)) {
                    // When a password is required, the code isn't sent yet. The account and code
                    // are stored and the password step is shown, and the password step sends all
                    // three later.
                    if (mPresenter.needSettingPassword()) {
                        UserInterfaceHelper.hideInputMethod(this, mBtmBtn);
                        mThirdPartyAccount = account;
                        mThirdPartyCode = code;
                        onThirdPartySetPassword();
                    } else {
                        // Otherwise the relate-mobile login is sent with a null password.
                        if (mPresenter.requestRelateMobileLogin(account, code, null)) {
                            UserInterfaceHelper.hideInputMethod(this, mBtmBtn);
                        }
                    }
                }
            }
        }
    }

    private void resetViewHolder() {
        // Detaches the current step and clears the reference; safe to call when no step is
        // attached.
        if (mViewHolder != null) {
            mViewHolder.detach();
            mViewHolder = null;
        }
    }

    private void hideToast() {
        UserInterfaceHelper.setVisibility(mToastFrame, View.GONE);
    }

    @Nullable
    private MeLoginExceptionEntity parseEntityFromIntent(Intent intent) {
        if (intent == null) {
            return null;
        } else {
            Bundle bundle = intent.getBundleExtra(EXTRA_ENTITY);
            MeLoginExceptionEntity entity = MeLoginExceptionEntity.createEntity(bundle);
            if (entity != null && !MeLoginExceptionEntity.checkCode(entity.getCode())) {
                entity = null;
            }
            return entity;
        }
    }
}
