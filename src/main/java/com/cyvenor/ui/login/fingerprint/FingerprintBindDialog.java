/*
 * Shows a dialog that cannot be cancelled and offers to turn on fingerprint login. The right
 * button sends a request carrying the device id to get a touch token; a returned token is stored
 * through FingerprintAuthManager and reported as success, anything else as failure, and the dialog
 * then closes. The left button reports cancel and closes. An isRequesting flag blocks repeated
 * taps until the request's result arrives.
 */
package com.cyvenor.ui.login.fingerprint;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.app.res.R;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.ICallback;
import com.cyvenor.ui.login.entity.OpenTouchEntity;

public class FingerprintBindDialog extends Dialog implements View.OnClickListener {

    private ProgressBar mProgressBar;
    private TextView leftButton;
    private TextView mTvRight;
    BindCallback callback;
    private TaskStarter mTaskStarter;

    //标记请求
    boolean isRequesting;

    public FingerprintBindDialog(@NonNull Context context) {
        super(context, R.style.MGTransparentDialog);
        init();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_fingerprint_bind);
        setCanceledOnTouchOutside(false);
        // Back key and outside taps are both off, so the dialog closes through the buttons or the
        // request result, each of which reports through the callback.
        setCancelable(false);//不能取消

        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        leftButton = (TextView) findViewById(R.id.tvLeft);
        leftButton.setOnClickListener(this);
        mTvRight = (TextView) findViewById(R.id.tvRight);
        mTvRight.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        if (mTaskStarter != null) {
            // Dropping the task starter on close makes the next request build a new one.
            mTaskStarter = null;
        }
        super.dismiss();
    }

    public void setCallback(BindCallback callback) {
        this.callback = callback;
    }

    public interface BindCallback {
        void onBindSuccess();
        void onBindFailed();
        void onCancel();
    }

    @WithTryCatchRuntime
    private void showLoading(){
        UserInterfaceHelper.setVisibility(mProgressBar,View.VISIBLE);
    }

    private void hideLoading() {
        UserInterfaceHelper.setVisibility(mProgressBar,View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvRight) {
            requestOpenTouch();//打开指纹识别，去服务器换取 token
        } else if (v.getId() == R.id.tvLeft) {
            if (callback != null) {
                callback.onCancel();
            }
            dismiss();
        }
    }

    @WithTryCatchRuntime
    private void requestOpenTouch() {
        // A tap while a request is pending is ignored; reset clears the flag once a result
        // arrives.
        if (isRequesting) return;
        isRequesting = true;
        showLoading();

        //请求到服务器
        if (mTaskStarter == null) {
            // Created lazily and reused until dismiss drops it.
            mTaskStarter = new TaskStarter(null);
        }
        HttpParams params = new ImgoHttpParams();
        // Body fields: caller name, touch type 1 and the device id.
        params.put("invoker", "streamingphone", HttpParams.Type.BODY);
        params.put("touch_type", 1, HttpParams.Type.BODY);
        params.put("did", AppBaseInfoUtil.getDeviceId(), HttpParams.Type.BODY);
        // Each outcome hides the loader, reports through the callback, dismisses and resets, so
        // the dialog does not stay open after a result.
        mTaskStarter.setRequestFlag(true).startTask("https://nuc.api.streaming.example/OpenTouch", params, new ICallback<OpenTouchEntity>() {
            @Override
            public void onSuccess(OpenTouchEntity entity) {
                hideLoading();
                // A response without data or with an empty token counts as a failure, the same as
                // a network error.
                if (entity != null && entity.data != null
                        && !TextUtils.isEmpty(entity.data.touch_token)){
                    // 保存&缓存 token 到本地
                    // 这里补充一下 tokenData.uuid = AppBaseInfoUtil.getUUId()
                    FingerprintAuthManager.getInstance().saveTouchToken(entity.data.touch_token);
                    if (callback != null) {
                        callback.onBindSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onBindFailed();
                    }
                }
                dismiss();
                // reset runs after dismiss so isRequesting is cleared even though the dialog has
                // already closed.
                reset();
            }

            @Override
            public void onError(int code, String message) {
                hideLoading();
                if (callback != null) {
                    callback.onBindFailed();
                }
                dismiss();
                reset();
            }
        });
    }

    private void reset() {
        isRequesting = false;
    }
}
