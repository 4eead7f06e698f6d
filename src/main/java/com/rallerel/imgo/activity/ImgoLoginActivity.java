/*
 * Login screen that reads a username and password, checks them, and sends a login request with the
 * password encrypted under an RSA public key. The key comes from shared preferences under
 * "rsaKey"; when none is cached, it is first requested from "/mobile/getRsaKey" through a response
 * handler given this activity. Clicking the login button sets the loading state and calls
 * startLogin, which leads to submitLogin. A failure path calls showLoginError to undo that state.
 * Registration is started for a result with request code 4, and a successful result closes this
 * screen with RESULT_OK.
 */
package com.rallerel.imgo.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.global.ServerUrls;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.HttpRequest;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.UserData;
import com.rallerel.imgo.util.BitmapUtils;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.EncodeUtil;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.util.ToastUtils;

public class ImgoLoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText usernameInput;
    private EditText passwordInput;

    /**
     * The input text is copied here at click time, because submitLogin may run later, after the
     * key request returns.
     */
    private String username;
    private String password;

    /**
     * Overwritten on each submission with the encrypted password in its encoded form.
     */
    private String encryptedPassword = "";

    private TextView statusText;
    private View loadingView;
    /**
     * Set when a login starts and cleared only by showLoginError, so repeated clicks cannot send a
     * second request while one is pending.
     */
    boolean isLoading = false;

    ProgressBar progressBar;

    private void initViews() {
        ((TextView) findViewById(R.id.title)).setText(R.string.imgo_login);

        // 返回
        findViewById(R.id.back).setOnClickListener(this);

        LinearLayout top = (LinearLayout) findViewById(R.id.top);
        RelativeLayout.LayoutParams toplp = (RelativeLayout.LayoutParams) top.getLayoutParams();
        // Header height is five sixteenths of the screen width in integer math. For example, a
        // 1080 px width gives 5400 / 16 = 337.
        toplp.height = 5 * ScreenUtil.getScreenWidth() / 16;
        top.setLayoutParams(toplp);

        usernameInput = (EditText) findViewById(R.id.username_input);
        // 密码
        passwordInput = (EditText) findViewById(R.id.password_input);

        findViewById(R.id.login_layout).setOnClickListener(this);
        statusText = (TextView) findViewById(R.id.login_text);

        // 注册
        findViewById(R.id.register_text).setOnClickListener(this);
        // 忘记密码
        findViewById(R.id.forget_password).setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.progress);

        loadingView = findViewById(R.id.loading_animation_layout);
        // Shared height for the loading view and the register text. For example, a 1080 px width
        // gives 2 * 1040 / 15 = 138.
        int loginHeight = 2 * (ScreenUtil.getScreenWidth() - 40) / 15;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) loadingView.getLayoutParams();
        lp.height = loginHeight;
        loadingView.setLayoutParams(lp);
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) findViewById(R.id.register_text).getLayoutParams();
        lp1.height = loginHeight;
        findViewById(R.id.register_text).setLayoutParams(lp1);
    }

    private void startLogin() {
        progressBar.setVisibility(View.VISIBLE);

        // An empty string stands for "no cached key", and only that case triggers the server
        // request.
        String key = SharedPreferenceHelper.getString2("rsaKey", "");

        // 没有缓存的RSA公钥时先从服务器获取
        if (TextUtils.isEmpty(key)) {
            HttpRequest.getWithBaseUrl("/mobile/getRsaKey", new ImgoLoginResponseHandler(this));
        } else {
            submitLogin(key);
        }

    }

    // 用公钥加密密码后提交登录请求
    final void submitLogin(String key) {
        try {
            // The password bytes are encrypted with the key and then encoded. Any exception shows
            // an error and stops here, so no request is sent.
            encryptedPassword = EncodeUtil.encode(BitmapUtils.encrypt(password.getBytes(), key));
        } catch (Exception e) {
            showLoginError(getResources().getString(R.string.str_input_id_pw_exceeded));
            return;
        }
        RequestParamsBuilder params = new RequestParamsBuilder();
        params.put("username", username);
        params.put("password", encryptedPassword);
        params.put("osType", "android");
        params.put("device", Build.MODEL);
        // The response is parsed as UserData and handed to LoginResponseHandler along with this
        // activity.
        HttpDispatcher.post("/user/login", params.getParams(), UserData.class, new LoginResponseHandler(this));
    }

    /**
     * Undoes everything onClick sets before startLogin: progress bar, loading flag, status text
     * and selected state. After this, a new login attempt is allowed.
     */
    protected void showLoginError(String errorMessage) {
        ToastUtils.showToast(errorMessage);
        progressBar.setVisibility(View.GONE);
        isLoading = false;
        statusText.setText(R.string.login_status_text);
        loadingView.setSelected(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logDebug(LoginActivity.class, "requestCode=" + requestCode + ",resultCode=" + resultCode);
        // Only an OK result is examined. The inner switch then falls through to the outer default,
        // which does nothing more.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // Code 4 matches the registration launch in onClick, so a successful
                    // registration also finishes this screen as OK.
                    case 4:
                        setResult(RESULT_OK);
                        finish();
                        break;
                    default:
                        break;
                }
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // When this check is true, every click is ignored, including back, forgot password and
        // register.
        if (DeviceInfo.isEmulator()) {
            return;
        }

        switch (v.getId()) {
            case R.id.forget_password:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri url = Uri.parse(ServerUrls.findPwdUrl);
                intent.setData(url);
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.login_layout:
                // Hides the soft keyboard only if a view holds focus, since the window token comes
                // from that view.
                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                if (!NetworkUtils.hasAnyConnectedNetwork()) {
                    ToastUtils.showToast(R.string.network_unavailable);
                    return;
                }
                username = usernameInput.getText().toString();
                password = passwordInput.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    ToastUtils.showToast(R.string.str_input_id);
                    return;
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast(R.string.str_input_pw);
                    return;
                }
                // Fields are still validated on every click, but a request starts only when none
                // is in progress.
                if (!isLoading) {
                    statusText.setText(R.string.login_loading_text);
                    loadingView.setSelected(true);
                    isLoading = true;
                    startLogin();
                }
                break;
            case R.id.register_text:
                Intent intent1 = new Intent(this, RegisterActivity.class);
                startActivityForResult(intent1, 4);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.args_activity_login);

        // Must run after setContentView, because every findViewById call in initViews needs the
        // inflated layout.
        initViews();
    }
}
