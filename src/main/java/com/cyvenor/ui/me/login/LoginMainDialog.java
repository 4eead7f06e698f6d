/*
 * Builds and drives a login dialog whose layout is chosen by a byte face from the base class. For
 * faces 2 to 6, onCreate inflates one shared layout, and update shows or hides its sections
 * (title, account, password, image captcha, SMS code, agreement row, bottom buttons). update also
 * attaches the listeners and text watchers that enable buttons only once the required fields are
 * filled. Clicks go to the base class callback as ComponentID bytes, and callers read input back
 * through getAccount, getPassword, getCaptcha and getVerifyCode. An SMS countdown ticks once per
 * second through InnerHandler, guarded by the shared mCounting flag that dismiss clears.
 */
package com.cyvenor.ui.me.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.login.MeLoginCache;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.ui.me.capture.MeCaptureWebActivity;
import com.cyvenor.widget.CustomClearEditText;
import com.cyvenor.widget.PhoneNumberSectionTextWatcher;
import com.cyvenor.widget.SimpleTextWatcher;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * The dialog is its own OnClickListener, so a single onClick dispatches every clickable view by
 * id. Which views actually receive the listener depends on the face passed to update; the close
 * button and loading frame get it for every face.
 */
final class LoginMainDialog extends LoginStatusDialog implements View.OnClickListener {
    /**
     * Created in every constructor, before any view exists, so startCountdown and dismiss can
     * always post or remove messages. The handler refers back to the dialog only through a weak
     * reference.
     */
    private InnerHandler mHandler;
    /**
     * Window y offset captured by the first moveUp after show. A value of -1 means nothing has
     * been captured yet, and moveReset then leaves the window where it is.
     */
    private int mOrignalY;

    /**
     * Root of the inflated layout. It stays null until onCreate handles a supported face, which is
     * why getHeight, moveUp and moveReset check it first.
     */
    private View mContentView;

    private TextView mTitleTv;

    // 账号布局
    private View mAccountLayout;
    /**
     * Prefix shown before the account field; only face 3 hides it.
     */
    private View mAccountPrefixTv;
    /**
     * In faces 4 and 5 this field takes a phone number limited to 13 characters with a section
     * watcher. Face 3 makes it an email-style text field limited to 30 characters.
     */
    private EditText mAccountEt;

    // 密码布局
    private View mPasswordLayout;
    /**
     * Gets its click listener only in faces 2 and 3; face 6 hides it.
     */
    private View mForgetTv;
    /**
     * Its transformation method decides whether the password is masked. In face 6 the agreement
     * icon toggles it.
     */
    private CustomClearEditText mPasswordEt;

    // 验证码布局
    private View mCaptchaLayout;
    /**
     * The captcha image also serves as a refresh button: clicking it reports BTN_CAPTCHA, and
     * setCaptcha reloads it.
     */
    private ImageView mCaptchaIv;
    private EditText mCaptchaEt;

    // 短信验证码布局
    private View mVerifyCodeLayout;
    /**
     * Shows either the get-code label or the remaining seconds. It stays disabled while mCounting
     * is true.
     */
    private TextView mVerifyCodeGetTv;
    private EditText mVerifyCodeEt;
    /**
     * Face 4 shows this view first. startCountdown hides it and reveals mVerifyCodeEt and
     * mVerifyCodeGetTv in its place.
     */
    private View mVerifyCodeSendTv;

    // 注册协议布局
    private View mProtocolLayout;
    /**
     * The selected state means different things per face. In face 5 it means the agreement is
     * accepted, which isRegisterButtonEnable requires; in face 6 it means the password is masked.
     */
    private ImageView mProtocolIv;
    /**
     * In face 5 it shows the agreement text with an underlined part and opens a web page on click.
     * In face 6 it is a plain label with no click listener.
     */
    private TextView mProtocolTv;

    // 底部按钮布局
    private View mLeftBtnFrame;
    /**
     * Its enabled state gates whether a click on mLeftBtnFrame is reported as BTN_LEFT.
     */
    private TextView mLeftBtnTv;
    private View mDividerVertical;
    private View mRightBtnFrame;
    /**
     * The frame around it always receives clicks, but onClick reports BTN_RIGHT only while this
     * text view is enabled. The per-face text watchers keep that state in step with the fields.
     */
    private TextView mRightBtnTv;

    // 加载布局
    private View mLoadingFrame;

    /**
     * Account supplied through setAccount; when it is non-empty, getAccount returns it instead of
     * the field text.
     */
    private String mAccount;
    /**
     * True from startCountdown until handleCountdown reaches 0 or dismiss runs. It blocks a second
     * countdown and stops the text watchers from re-enabling the get-code button mid-count.
     */
    private boolean mCounting;

    /**
     * Byte codes passed to mCallback.onComponentClicked. The close button reports 0 directly in
     * onClick instead of one of these.
     */
    public static final class ComponentID extends BaseComponentID {
        public static final byte BTN_LEFT   = 1;
        public static final byte BTN_RIGHT  = 2;
        public static final byte BTN_CAPTCHA = 3;
        public static final byte BTN_VERIFY_SEND = 4;
        public static final byte BTN_VERIFY_GET = 5;
    }

    /**
     * All three constructors only create the handler; the views are inflated later in onCreate.
     */
    public LoginMainDialog(Activity act) {
        super(act);
        mHandler = new InnerHandler(this);
    }

    public LoginMainDialog(Activity act, int theme) {
        super(act, theme);
        mHandler = new InnerHandler(this);
    }

    protected LoginMainDialog(Activity act, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(act, cancelable, cancelListener);
        mHandler = new InnerHandler(this);
    }

    @Override
    public void show() {
        // Resetting to -1 makes the next moveUp capture the window's current y, instead of reusing
        // a base taken during an earlier showing.
        mOrignalY = -1;
        super.show();
    }

    @Override
    public void dismiss() {
        // A running countdown must stop before dismissal. Removing pending MSG_COUNTDOWN messages
        // keeps handleCountdown from touching the views afterwards, and clearing mCounting lets a
        // later startCountdown run again.
        if (mCounting) {
            mHandler.removeMessages(InnerHandler.MSG_COUNTDOWN);
            mCounting = false;
        }
        super.dismiss();
    }

    @Override
    protected boolean onCreate(byte face) {
        // Faces 2 through 6 share one layout; any other face returns false and leaves every view
        // field null. setNickname, showCaptcha and startCountdown dereference these fields without
        // a check.
        boolean ret = false;

        switch (face) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                {
                    mContentView = View.inflate(getActivity(), R.layout.layout_me_login_dlg_main, null);
                    mTitleTv = (TextView) mContentView.findViewById(R.id.tvTitle);

                    mAccountLayout = mContentView.findViewById(R.id.accountLayout);
                    mAccountPrefixTv = mAccountLayout.findViewById(R.id.tvAccountPrefix);
                    mAccountEt = (EditText) mAccountLayout.findViewById(R.id.etAccount);

                    mPasswordLayout = mContentView.findViewById(R.id.passwordLayout);
                    mForgetTv = mPasswordLayout.findViewById(R.id.tvForget);
                    mPasswordEt = (CustomClearEditText) mPasswordLayout.findViewById(R.id.etPassword);

                    mCaptchaLayout = mContentView.findViewById(R.id.captchaLayout);
                    mCaptchaIv = (ImageView) mCaptchaLayout.findViewById(R.id.ivCaptcha);
                    mCaptchaEt = (EditText) mCaptchaLayout.findViewById(R.id.etCaptcha);

                    mVerifyCodeLayout = mContentView.findViewById(R.id.verifyCodeLayout);
                    mVerifyCodeGetTv = (TextView) mVerifyCodeLayout.findViewById(R.id.tvVerifyCodeGet);
                    mVerifyCodeEt = (EditText) mVerifyCodeLayout.findViewById(R.id.etVerifyCode);
                    mVerifyCodeSendTv = mVerifyCodeLayout.findViewById(R.id.tvVerifyCodeSend);

                    mProtocolLayout = mContentView.findViewById(R.id.protocolLayout);
                    mProtocolIv = (ImageView) mProtocolLayout.findViewById(R.id.ivProtocol);
                    mProtocolTv = (TextView) mProtocolLayout.findViewById(R.id.tvProtocol);

                    View btnLayout = mContentView.findViewById(R.id.btnLayout);
                    mLeftBtnFrame = btnLayout.findViewById(R.id.leftBtnFrame);
                    mLeftBtnTv = (TextView) mLeftBtnFrame.findViewById(R.id.tvLeftBtn);
                    mDividerVertical = btnLayout.findViewById(R.id.dividerVertical);
                    mRightBtnFrame = btnLayout.findViewById(R.id.rightBtnFrame);
                    mRightBtnTv = (TextView) mRightBtnFrame.findViewById(R.id.tvRightBtn);

                    // Only the close button and the loading frame get listeners for every face;
                    // all other listeners are attached per face in update.
                    mContentView.findViewById(R.id.ivClose).setOnClickListener(this);

                    mLoadingFrame = mContentView.findViewById(R.id.loadingFrame);
                    mLoadingFrame.setOnClickListener(this);

                    // update runs before setContentView, so the section visibilities are already
                    // final when the content is first laid out.
                    update(face);
                    setContentView(mContentView);
                    ret = true;
                }
                break;
            default: break;
        }

        return ret;
    }

    @Override
    protected void toggleLoadingVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden overlay takes no space and receives no clicks.
        UserInterfaceHelper.setVisibility(mLoadingFrame, visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Cases that forward to mCallback do nothing when no callback is set. The agreement icon
        // and text are handled locally instead.
        switch (v.getId()) {
            case R.id.ivClose:
                if (null != mCallback)
                    mCallback.onComponentClicked(v, (byte) 0);
                break;
            case R.id.tvForget:
                // Opens the forgot-password page directly; no callback is involved.
                MeLoginUtil.showPasswordForgetPage();
                break;
            case R.id.leftBtnFrame:
                if (null != mCallback && mLeftBtnTv.isEnabled())
                    mCallback.onComponentClicked(v, ComponentID.BTN_LEFT);
                break;
            case R.id.rightBtnFrame:
                if (null != mCallback && mRightBtnTv.isEnabled())
                    mCallback.onComponentClicked(v, ComponentID.BTN_RIGHT);
                break;
            case R.id.ivCaptcha:
                if (null != mCallback)
                    mCallback.onComponentClicked(v, ComponentID.BTN_CAPTCHA);
                break;
            case R.id.tvVerifyCodeSend:
                if (null != mCallback)
                    mCallback.onComponentClicked(v, ComponentID.BTN_VERIFY_SEND);
                break;
            case R.id.tvVerifyCodeGet:
                if (null != mCallback)
                    mCallback.onComponentClicked(v, ComponentID.BTN_VERIFY_GET);
                break;
            // Toggles the selection first, then applies the new state according to the face.
            case R.id.ivProtocol:
                mProtocolIv.setSelected(!mProtocolIv.isSelected());
                byte face = getFace();
                // In face 5, unticking the agreement disables the register button even when every
                // field is filled, because isRegisterButtonEnable requires the tick.
                if (5 == face) {
                    // In face 6, selected masks the password with PasswordTransformationMethod,
                    // and unselected shows it as plain text with HideReturnsTransformationMethod.
                    mRightBtnTv.setEnabled(isRegisterButtonEnable());
                } else if (6 == face) {
                    // 选中表示隐藏密码
                    mPasswordEt.setTransformationMethod(mProtocolIv.isSelected() ?
                            PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.tvProtocol:
                // The text's listener is attached only in face 5, so this case is reached only
                // from that face.
                MeCaptureWebActivity.open(getContext(), "http://www.videoportal.example/v/m/v/2017/user/");
                break;
        }
    }

    public int getHeight() {
        // Returns 0 before inflation, and also before the first layout pass, since a view's height
        // stays 0 until it has been laid out.
        return null == mContentView ? 0 : mContentView.getHeight();
    }

    /**
     * The offset is measured from the original position and is not cumulative. For example, with
     * an original y of 100, moveUp(40) sets y to 60, and a later moveUp(60) sets it to 40, not 0.
     */
    public void moveUp(int y) {
        if (null != mContentView) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            if (null != params) {
                // Only the first call after show records the base; later calls reuse it, so
                // repeated moves do not drift.
                if (mOrignalY < 0)
                    mOrignalY = params.y;

                params.y = mOrignalY - y;
                getWindow().setAttributes(params);
            }
        }
    }

    /**
     * Does nothing unless moveUp has captured a base since show. mOrignalY is kept, so a following
     * moveUp still measures from the same original position.
     */
    public void moveReset() {
        if (null != mContentView) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            if (null != params && mOrignalY >= 0) {
                params.y = mOrignalY;
                getWindow().setAttributes(params);
            }
        }
    }

    public void setNickname(String nickname) {
        Context ctx = getContext();
        // Formats the nickname into the title string. The title is visible only in face 2.
        mTitleTv.setText(ctx.getString(R.string.me_login_dlg_main_title, nickname));
    }

    public void setAccount(String account) {
        mAccount = account;
    }

    /**
     * Prefers the account set by setAccount. Otherwise it reads the field and removes spaces, so "
     * 138 0013 8000 " becomes "13800138000". It returns null when mAccount is empty and the field
     * helper returns null.
     */
    public String getAccount() {
        String account = null;

        if (!TextUtils.isEmpty(mAccount)) {
            account = mAccount;
        } else {
            String accountText = UserInterfaceHelper.getText(mAccountEt);
            if (null != accountText)
                account = accountText.trim().replace(" ", "");
        }

        return account;
    }

    public String getPassword() {
        return UserInterfaceHelper.getText(mPasswordEt);
    }

    /**
     * Returns true only when this call changes the section from hidden to visible, so the caller
     * can tell a newly shown captcha apart. Button enablement re-reads captcha visibility only on
     * the next text change.
     */
    public boolean showCaptcha() {
        boolean ret = false;

        if (mCaptchaLayout.getVisibility() != View.VISIBLE) {
            mCaptchaLayout.setVisibility(View.VISIBLE);
            ret = true;
        }

        return ret;
    }

    public void setCaptcha(String url) {
        // Acts only while the captcha section is visible. Otherwise the call is ignored, including
        // before onCreate assigned the views.
        if (null != mCaptchaLayout && mCaptchaLayout.getVisibility() == View.VISIBLE && null != mCaptchaIv) {
            // The retry icon is set first, so with an empty or null url the image shows the retry
            // icon and the typed captcha is kept.
            mCaptchaIv.setImageResource(R.drawable.icon_me_login_dlg_main_retry);
            if (!TextUtils.isEmpty(url)) {
                // With a url, a LoginCaptchaImageRequest is started for mCaptchaIv, and the typed
                // answer is cleared so the field is empty for the new image.
                LoginCaptchaImageRequest request = new LoginCaptchaImageRequest(url, mCaptchaIv);
                request.get();
                if (null != mCaptchaEt)
                    mCaptchaEt.setText("");
            }
        }
    }

    public String getCaptcha() {
        return UserInterfaceHelper.getText(mCaptchaEt);
    }

    public String getVerifyCode() {
        return UserInterfaceHelper.getText(mVerifyCodeEt);
    }

    /**
     * Returns false when a countdown is already running, when countdown is not positive, or when
     * the face is neither 4 nor 5. On success it disables the get-code button, switches it to the
     * grey look and starts the tick chain.
     */
    public boolean startCountdown(int countdown) {
        boolean ret = false;

        if (!mCounting && countdown > 0) {
            byte face = getFace();
            boolean supported = true;
            if (4 == face) {
                // Face 4 first shows only the send view. The first countdown swaps it for the code
                // input and the get-code button, and later countdowns skip this because the send
                // view is already gone.
                if (mVerifyCodeSendTv.getVisibility() == View.VISIBLE) {
                    mVerifyCodeSendTv.setVisibility(View.GONE);
                    UserInterfaceHelper.setVisibility(mVerifyCodeEt, View.VISIBLE);
                    UserInterfaceHelper.setVisibility(mVerifyCodeGetTv, View.VISIBLE);
                }
            } else if (5 != face) {
                supported = false;
            }

            if (supported) {
                mCounting = true;
                mVerifyCodeGetTv.setEnabled(false);

                mVerifyCodeGetTv.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_rectangle_c_feffff_r_4));

                mVerifyCodeGetTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_A0A0A0));
                // The first tick is sent without delay, so the label shows the full count at once.
                // For example, with 60 the label reads 60 now and 59 after one second, and after
                // 60 seconds handleCountdown receives 0 and restores the button.
                Message msg = mHandler.obtainMessage(InnerHandler.MSG_COUNTDOWN);
                msg.arg1 = countdown;
                mHandler.sendMessage(msg);
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Faces 0 and 1, and a finishing activity, leave the views untouched. Every other case sets
     * the visibility of each section itself, because all faces share one layout and nothing is
     * reset between them.
     */
    private void update(byte face) {
        switch (face) {
            case 0:
            case 1: break;
            default:
                Activity act = getActivity();
                if (null != act && !act.isFinishing()) {
                    UserInterfaceHelper.setVisibility(mLoadingFrame, View.GONE);

                    switch (face) {
                        // Face 2 shows the title, the password and two buttons; the account layout
                        // is hidden.
                        case 2:
                            {
                                UserInterfaceHelper.setVisibility(mTitleTv, View.VISIBLE);
                                UserInterfaceHelper.setVisibility(mAccountLayout, View.GONE);
                                UserInterfaceHelper.setVisibility(mPasswordLayout, View.VISIBLE);
                                UserInterfaceHelper.setVisibility(mVerifyCodeLayout, View.GONE);
                                UserInterfaceHelper.setVisibility(mProtocolLayout, View.GONE);
                                UserInterfaceHelper.setVisibility(mLeftBtnFrame, View.VISIBLE);
                                UserInterfaceHelper.setVisibility(mDividerVertical, View.VISIBLE);
                                UserInterfaceHelper.setVisibility(mRightBtnFrame, View.VISIBLE);

                                mForgetTv.setOnClickListener(this);
                                mCaptchaIv.setOnClickListener(this);
                                mLeftBtnFrame.setOnClickListener(this);
                                mRightBtnFrame.setOnClickListener(this);

                                // Whether the captcha shows comes from MeLoginCache when the face
                                // is built. Faces 2 and 3 use isLoginCaptcha, face 4
                                // isLoginMobileCaptcha and face 5 isRegisterCaptcha.
                                if (MeLoginCache.isLoginCaptcha())
                                    UserInterfaceHelper.setVisibility(mCaptchaLayout, View.VISIBLE);
                                else
                                    UserInterfaceHelper.setVisibility(mCaptchaLayout, View.GONE);

                                mPasswordEt.setHint(R.string.me_login_dlg_main_password_hint);
                                mPasswordEt.setClearVisible(false);
                                // Faces 2 and 3 mask the password from the start; only face 6
                                // begins in plain text.
                                mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());

                                mLeftBtnTv.setText(R.string.me_login_dlg_main_btn_switch);
                                mLeftBtnTv.setCompoundDrawables(null, null, null, null);

                                // Each face starts its main button disabled and relies on its text
                                // watcher to enable it.
                                mRightBtnTv.setEnabled(false);
                                mRightBtnTv.setText(R.string.me_login_dlg_main_btn_login);
                                mRightBtnTv.setTextColor(ContextCompat.getColor(act,
                                        R.color.color_me_login_dlg_btn_login));

                                // Needs a password, and a captcha only when the captcha section is
                                // visible. The account is not checked because its layout is hidden
                                // here, so getAccount returns mAccount when it is set and the
                                // hidden field's text otherwise.
                                TextWatcher textWatcher = new SimpleTextWatcher() {
                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        String password = UserInterfaceHelper.getText(mPasswordEt);
                                        String captcha = UserInterfaceHelper.getText(mCaptchaEt);
                                        boolean enabled = (!TextUtils.isEmpty(password) && (mCaptchaLayout.getVisibility() != View.VISIBLE ||
                                                !TextUtils.isEmpty(captcha)));

                                        // setEnabled is called only when the state actually
                                        // changes, which avoids redundant updates on every
                                        // keystroke.
                                        if (enabled != mRightBtnTv.isEnabled())
                                            mRightBtnTv.setEnabled(enabled);
                                    }
                        };
                                mPasswordEt.addTextChangedListener(textWatcher);
                                mCaptchaEt.addTextChangedListener(textWatcher);
                            }
                    break;
                        // Face 5 shows the account field, the SMS code row, the agreement row and
                        // a single register button, with no left button.
                        case 5:
                            {
                                UserInterfaceHelper.setVisibility(mTitleTv, View.GONE);
                                UserInterfaceHelper.setVisibility(mAccountLayout, View.VISIBLE);
                                UserInterfaceHelper.setVisibility(mPasswordLayout, View.GONE);
                                UserInterfaceHelper.setVisibility(mVerifyCodeLayout, View.VISIBLE);
                                UserInterfaceHelper.setVisibility(mProtocolLayout, View.VISIBLE);
                                UserInterfaceHelper.setVisibility(mLeftBtnFrame, View.GONE);
                                UserInterfaceHelper.setVisibility(mDividerVertical, View.GONE);
                                UserInterfaceHelper.setVisibility(mRightBtnFrame, View.VISIBLE);

                                mCaptchaIv.setOnClickListener(this);
                                mVerifyCodeGetTv.setOnClickListener(this);
                                mRightBtnFrame.setOnClickListener(this);

                                if (MeLoginCache.isRegisterCaptcha())
                                    UserInterfaceHelper.setVisibility(mCaptchaLayout, View.VISIBLE);
                                else
                                    UserInterfaceHelper.setVisibility(mCaptchaLayout, View.GONE);
                                // Face 5 hides the send view and uses the get-code button from the
                                // start; face 4 swaps them in startCountdown instead.
                                UserInterfaceHelper.setVisibility(mVerifyCodeSendTv, View.GONE);

                                mAccountEt.setInputType(InputType.TYPE_CLASS_PHONE);
                                // The filter array replaces any filters set by the layout,
                                // limiting the field to 13 characters.
                                mAccountEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});

                                mAccountEt.setHint(R.string.me_login_dlg_main_account_hint_phone);

                                mVerifyCodeGetTv.setEnabled(false);
                                mVerifyCodeGetTv.setText(R.string.me_login_dlg_main_get_verify_code);

                                mVerifyCodeGetTv.setBackgroundDrawable(ContextCompat.getDrawable(getContext(),
                                        R.drawable.me_login_dlg_send_verify_btn_register_selector));
                                mVerifyCodeGetTv.setTextColor(ContextCompat.getColor(getContext(),
                                        R.color.color_FFFFFF));

                                // The agreement starts ticked; unticking it in onClick disables
                                // the register button.
                                mProtocolIv.setSelected(true);
                                mProtocolIv.setOnClickListener(this);
                                mProtocolTv.setText(Html.fromHtml(getContext().getString(R.string.me_login_dlg_main_protocol_agree) +
                                        UserInterfaceHelper.wrapperHtmlUnderlineTag(getContext().getString(R.string.me_login_dlg_main_protocol))));
                                mProtocolTv.setOnClickListener(this);

                                mRightBtnTv.setEnabled(false);
                                mRightBtnTv.setText(R.string.me_login_dlg_main_btn_register);
                                mRightBtnTv.setTextColor(ContextCompat.getColor(act,
                                        R.color.color_me_login_dlg_btn_login));

                                // While mCounting is true, the get-code button is left alone so it
                                // stays disabled during the countdown. Otherwise it needs an
                                // account, plus a captcha when one is visible. The register button
                                // is recomputed on every change.
                                TextWatcher textWatcher = new SimpleTextWatcher() {
                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        if (!mCounting)
                                            mVerifyCodeGetTv.setEnabled(isVerifyCodeButtonEnable());
                                        mRightBtnTv.setEnabled(isRegisterButtonEnable());
                                    }
                        };
                                // Only faces 4 and 5 add the phone-number section watcher to the
                                // account field.
                                mAccountEt.addTextChangedListener(new PhoneNumberSectionTextWatcher(mAccountEt));
                                mAccountEt.addTextChangedListener(textWatcher);
                                mVerifyCodeEt.addTextChangedListener(textWatcher);
                                mCaptchaEt.addTextChangedListener(textWatcher);
                            }
                    break;
                        // Face 3 shows the account and password fields, with a left button that
                        // carries a message icon.
                        case 3:
                            {
                                UserInterfaceHelper.setVisibility(mTitleTv, View.GONE);
                                UserInterfaceHelper.setVisibility(mAccountLayout, View.VISIBLE);
                                UserInterfaceHelper.setVisibility(mPasswordLayout, View.VISIBLE);
                                UserInterfaceHelper.setVisibility(mVerifyCodeLayout, View.GONE);
                                UserInterfaceHelper.setVisibility(mProtocolLayout, View.GONE);
                                UserInterfaceHelper.setVisibility(mLeftBtnFrame, View.VISIBLE);
                                UserInterfaceHelper.setVisibility(mDividerVertical, View.VISIBLE);
                                UserInterfaceHelper.setVisibility(mRightBtnFrame, View.VISIBLE);

                                mForgetTv.setOnClickListener(this);
                                mCaptchaIv.setOnClickListener(this);
                                mLeftBtnFrame.setOnClickListener(this);
                                mRightBtnFrame.setOnClickListener(this);

                                if (MeLoginCache.isLoginCaptcha())
                                    UserInterfaceHelper.setVisibility(mCaptchaLayout, View.VISIBLE);
                                else
                                    UserInterfaceHelper.setVisibility(mCaptchaLayout, View.GONE);

                                // Face 3 is the only face that hides the account prefix.
                                UserInterfaceHelper.setVisibility(mAccountPrefixTv, View.GONE);

                                // Switches the field to an email-address text keyboard and caps it
                                // at 30 characters.
                                mAccountEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                                mAccountEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});

                                mAccountEt.setHint(R.string.me_login_dlg_main_account_hint);
                                mPasswordEt.setHint(R.string.me_login_dlg_main_password_hint);
                                mPasswordEt.setClearVisible(false);
                                mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());

                                mLeftBtnTv.setText(R.string.me_login_dlg_main_btn_login_message);
                                UserInterfaceHelper.setCompoundDrawables(mLeftBtnTv,
                                        ContextCompat.getDrawable(act, R.drawable.icon_me_login_dlg_main_msg), null, null, null);

                                mRightBtnTv.setEnabled(false);
                                mRightBtnTv.setText(R.string.me_login_dlg_main_btn_login);
                                mRightBtnTv.setTextColor(ContextCompat.getColor(act,
                                        R.color.color_me_login_dlg_btn_login));

                                // Needs an account and a password, plus a captcha only when the
                                // captcha section is visible.
                                TextWatcher textWatcher = new SimpleTextWatcher() {
                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        String account = UserInterfaceHelper.getText(mAccountEt);
                                        String password = UserInterfaceHelper.getText(mPasswordEt);
                                        String captcha = UserInterfaceHelper.getText(mCaptchaEt);
                                        boolean enabled = (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password) &&
                                                (mCaptchaLayout.getVisibility() != View.VISIBLE || (!TextUtils.isEmpty(captcha))));
                                        if (enabled != mRightBtnTv.isEnabled()) {
                                            mRightBtnTv.setEnabled(enabled);
                                        }
                                    }
                        };
                                mAccountEt.addTextChangedListener(textWatcher);
                                mPasswordEt.addTextChangedListener(textWatcher);
                                mCaptchaEt.addTextChangedListener(textWatcher);
                            }
                    break;
                        // Face 4 shows the account field and the SMS row, plus a left back button
                        // and a right login button with their own text color.
                        case 4:
                            {
                                UserInterfaceHelper.setVisibility(mTitleTv, View.GONE);
                                UserInterfaceHelper.setVisibility(mAccountLayout, View.VISIBLE);
                                UserInterfaceHelper.setVisibility(mPasswordLayout, View.GONE);
                                UserInterfaceHelper.setVisibility(mVerifyCodeLayout, View.VISIBLE);
                                UserInterfaceHelper.setVisibility(mProtocolLayout, View.GONE);
                                UserInterfaceHelper.setVisibility(mLeftBtnFrame, View.VISIBLE);
                                UserInterfaceHelper.setVisibility(mDividerVertical, View.VISIBLE);
                                UserInterfaceHelper.setVisibility(mRightBtnFrame, View.VISIBLE);

                                mCaptchaIv.setOnClickListener(this);
                                mVerifyCodeSendTv.setOnClickListener(this);
                                mVerifyCodeGetTv.setOnClickListener(this);
                                mLeftBtnFrame.setOnClickListener(this);
                                mRightBtnFrame.setOnClickListener(this);

                                if (MeLoginCache.isLoginMobileCaptcha())
                                    UserInterfaceHelper.setVisibility(mCaptchaLayout, View.VISIBLE);
                                else
                                    UserInterfaceHelper.setVisibility(mCaptchaLayout, View.GONE);
                                // Hides the code input and the get-code button so that only the
                                // send view shows until startCountdown swaps them in.
                                UserInterfaceHelper.setVisibility(mVerifyCodeEt, View.GONE);
                                UserInterfaceHelper.setVisibility(mVerifyCodeGetTv, View.GONE);

                                mAccountEt.setInputType(InputType.TYPE_CLASS_PHONE);
                                mAccountEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});

                                mAccountEt.setHint(R.string.me_login_dlg_main_account_hint_phone);

                                mVerifyCodeGetTv.setEnabled(false);
                                mVerifyCodeGetTv.setText(R.string.me_login_dlg_main_get_verify_code);
                                mVerifyCodeGetTv.setBackgroundDrawable(ContextCompat.getDrawable(getContext(),
                                        R.drawable.me_login_dlg_send_verify_btn_selector));
                                mVerifyCodeGetTv.setTextColor(ContextCompat.getColor(getContext(),
                                        R.color.color_FFFFFF));

                                mLeftBtnTv.setText(R.string.me_login_dlg_main_btn_back);
                                UserInterfaceHelper.setCompoundDrawables(mLeftBtnTv,
                                        ContextCompat.getDrawable(act, R.drawable.icon_me_login_dlg_main_back), null, null, null);

                                mRightBtnTv.setEnabled(false);
                                mRightBtnTv.setText(R.string.me_login_dlg_main_btn_login);
                                mRightBtnTv.setTextColor(ContextCompat.getColor(act,
                                        R.color.color_me_login_dlg_btn_login_msg));

                                // Outside a countdown, this enables whichever of the send view or
                                // get-code button is currently visible. The login button then
                                // needs an account, a code and, when visible, a captcha.
                                TextWatcher textWatcher = new SimpleTextWatcher() {
                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        if (!mCounting) {
                                            if (mVerifyCodeSendTv.getVisibility() == View.VISIBLE) {
                                                mVerifyCodeSendTv.setEnabled(isVerifyCodeButtonEnable());
                                            } else if (mVerifyCodeGetTv.getVisibility() == View.VISIBLE) {
                                                mVerifyCodeGetTv.setEnabled(isVerifyCodeButtonEnable());
                                            }
                                        }

                                        String account = UserInterfaceHelper.getText(mAccountEt);
                                        String verifyCode = UserInterfaceHelper.getText(mVerifyCodeEt);
                                        String captcha = UserInterfaceHelper.getText(mCaptchaEt);
                                        boolean enabled = (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(verifyCode) &&
                                                (mCaptchaLayout.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(captcha)));
                                        if (enabled != mRightBtnTv.isEnabled())
                                            mRightBtnTv.setEnabled(enabled);
                                    }
                        };
                                mAccountEt.addTextChangedListener(new PhoneNumberSectionTextWatcher(mAccountEt));
                                mAccountEt.addTextChangedListener(textWatcher);
                                mVerifyCodeEt.addTextChangedListener(textWatcher);
                                mCaptchaEt.addTextChangedListener(textWatcher);
                            }
                    break;
                        // Face 6 shows only the password field, the agreement row reused as a
                        // show/hide toggle, and an OK button.
                        case 6:
                            {
                                UserInterfaceHelper.setVisibility(mTitleTv, View.GONE);
                                UserInterfaceHelper.setVisibility(mAccountLayout, View.GONE);
                                UserInterfaceHelper.setVisibility(mPasswordLayout, View.VISIBLE);
                                UserInterfaceHelper.setVisibility(mCaptchaLayout, View.GONE);
                                UserInterfaceHelper.setVisibility(mVerifyCodeLayout, View.GONE);
                                UserInterfaceHelper.setVisibility(mProtocolLayout, View.VISIBLE);
                                UserInterfaceHelper.setVisibility(mLeftBtnFrame, View.GONE);
                                UserInterfaceHelper.setVisibility(mDividerVertical, View.GONE);
                                UserInterfaceHelper.setVisibility(mRightBtnFrame, View.VISIBLE);
                                // Hides the forgot link, although the password layout that
                                // contains it stays visible.
                                UserInterfaceHelper.setVisibility(mForgetTv, View.GONE);

                                mRightBtnFrame.setOnClickListener(this);

                                mPasswordEt.setHint(R.string.me_login_dlg_main_password_register_hint);
                                mPasswordEt.setClearVisible(false);
                                // Starts in plain text to match mProtocolIv starting unselected;
                                // onClick flips the two together.
                                mPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                                mProtocolIv.setSelected(false);
                                mProtocolIv.setOnClickListener(this);
                                mProtocolTv.setText(R.string.me_login_dlg_main_password_hide);
                                // Clears the text's listener so that, in this face, the row's text
                                // does not open the web page.
                                mProtocolTv.setOnClickListener(null);
                                mRightBtnTv.setEnabled(false);
                                mRightBtnTv.setText(R.string.me_login_dlg_main_btn_ok);
                                mRightBtnTv.setTextColor(ContextCompat.getColor(act,
                                        R.color.color_me_login_dlg_btn_login));

                                TextWatcher textWatcher = new SimpleTextWatcher() {
                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        // s is the password text because this watcher is attached
                                        // only to mPasswordEt. The clear icon shows only when the
                                        // field holds text, and OK needs at least one character.
                                        mPasswordEt.setClearVisible(s.length() > 0);

                                        boolean enabled = !TextUtils.isEmpty(s);
                                        if (enabled != mRightBtnTv.isEnabled())
                                            mRightBtnTv.setEnabled(enabled);
                                    }
                        };
                                mPasswordEt.addTextChangedListener(textWatcher);
                            }
                    break;
                        default:break;
                    }
                }
                break;
        }
    }

    /**
     * A tick value of 0 or less ends the countdown. Any positive value updates the label and
     * schedules the next tick one second later.
     */
    private void handleCountdown(int countdown) {
        byte face = getFace();

        if (countdown <= 0) {
            // Re-evaluates the fields rather than simply enabling the button, so an account
            // cleared during the countdown keeps it disabled.
            boolean enabled = isVerifyCodeButtonEnable();
            mVerifyCodeGetTv.setEnabled(enabled);
            // Restores the background that update chose for the current face; in other faces the
            // grey countdown background is left in place.
            if (4 == face) {
                mVerifyCodeGetTv.setBackgroundDrawable(ContextCompat.getDrawable(getContext(),
                        R.drawable.me_login_dlg_send_verify_btn_selector));
            } else if (5 == face) {
                mVerifyCodeGetTv.setBackgroundDrawable(ContextCompat.getDrawable(getContext(),
                        R.drawable.me_login_dlg_send_verify_btn_register_selector));
            }

            mVerifyCodeGetTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
            mVerifyCodeGetTv.setText(getContext().getString(R.string.me_login_dlg_main_get_verify_code));
            mCounting = false;
        } else {
            mVerifyCodeGetTv.setText(getContext().getString(R.string.me_login_dlg_main_btn_countdown, countdown));
            // The next tick is scheduled only while mCounting is true. A tick already delivered
            // after dismiss updates the label once but does not continue the chain.
            if (mCounting) {
                Message msg = mHandler.obtainMessage(InnerHandler.MSG_COUNTDOWN);
                msg.arg1 = countdown - 1;
                mHandler.sendMessageDelayed(msg, 1000);
            }
        }
    }

    /**
     * Needs a non-empty account, plus a non-empty captcha when the captcha section is visible.
     * Only emptiness is checked.
     */
    private boolean isVerifyCodeButtonEnable() {
        String account = UserInterfaceHelper.getText(mAccountEt);
        String captcha = UserInterfaceHelper.getText(mCaptchaEt);

        return (!TextUtils.isEmpty(account) && (mCaptchaLayout.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(captcha)));
    }

    /**
     * Adds two requirements to the get-code rule: the agreement must be ticked and an SMS code
     * must be entered.
     */
    private boolean isRegisterButtonEnable() {
        String account = UserInterfaceHelper.getText(mAccountEt);
        String verifyCode = UserInterfaceHelper.getText(mVerifyCodeEt);
        String Captcha = UserInterfaceHelper.getText(mCaptchaEt);
        boolean agree = mProtocolIv.isSelected();

        return (agree && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(verifyCode) &&
                (mCaptchaLayout.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(Captcha)));
    }

    /**
     * Static, and refers to the dialog only through a weak reference, so delayed countdown
     * messages do not keep the dialog reachable. Once the dialog is collected, messages are
     * dropped.
     */
    private static final class InnerHandler extends Handler {
        private static final byte MSG_COUNTDOWN = 1;

        private Reference<LoginMainDialog> mRef;

        public InnerHandler(LoginMainDialog dlg) {
            mRef = new WeakReference<LoginMainDialog>(dlg);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null != mRef) {
                // The get is null once the dialog has been collected; the message is then ignored.
                LoginMainDialog dlg = mRef.get();
                if (null != dlg) {
                    switch (msg.what) {
                        case MSG_COUNTDOWN:
                            dlg.handleCountdown(msg.arg1);
                            break;
                        default:
                            super.handleMessage(msg);
                            break;
                    }
                }
            }
        }
    }
}
