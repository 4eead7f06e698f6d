/*
 * Base class for dialogs that both show UI and send HTTP requests. The constructor builds one
 * MaxHttpUtils with the dialog itself as its CallBack, so replies to requests sent through post or
 * get come back to parser, onFailure, onSuccessInError and onSuccess on this same object. Those
 * callbacks do nothing here, so subclasses override only the ones they need and branch on the
 * response URL. Before the parent onCreate runs, the resource configuration's locale is replaced
 * with the one from DataBridgeProxy, so layouts inflated afterwards use it.
 */
package com.rallerel.mglive.player.widget.toast;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;

import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.mglive.network.CallBack;
import com.cyvenor.live.mglive.network.MaxHttpUtils;
import com.rallerel.mglive.report.DataBridgeProxy;
import com.rallerel.mglive.sdk.R;

import java.util.Map;

public class BaseDialog extends com.rallerel.mglive.widget.dialog.BaseDialog implements CallBack {

    /**
     * Created once per dialog, so every request a subclass sends shares this helper and reports
     * back to this dialog's callbacks.
     */
    protected final MaxHttpUtils mHttp;
    /**
     * Kept apart from getContext() because subclasses test it, for example to see whether it is a
     * particular activity.
     */
    protected final Context mContext;

    protected BaseDialog(Context context) {
        this(context, R.style.dialog_fullscreen);
    }

    /**
     * Construct an BaseDialog with specify style.
     *
     * @param context
     *         {@link Context}
     * @param themeResId
     *         {@link StyleRes}
     */
    public BaseDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mHttp = new MaxHttpUtils(context, this);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The locale is forced before super.onCreate so any layout inflated after this uses it;
        // any Exception or Error is only printed, so a failure here never stops the dialog from
        // being created.
        try {
            Resources resources = getContext().getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = DataBridgeProxy.getInstance().getCurrentLocale();
            resources.updateConfiguration(configuration, dm);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        // The orientation is only logged; nothing else reads it.
        int currentOrientation = getContext().getResources().getConfiguration().orientation;
        Logger.d("BaseDialog", currentOrientation + "");
    }


    /**
     * 返回结果解析
     *
     * @param resultStr
     * @param resultModel
     * @return
     * @throws MaxException
     */
    @Override
    public Object parser(String resultStr, ResultModel resultModel) throws MaxException {
        // Returning null means no parsed object is produced; the subclasses shown read
        // resultModel.getData() themselves in onSuccess.
        return null;
    }

    /**
     * 返回失败结果 回调
     *
     * @param resp
     * @param exp
     */
    @Override
    public void onFailure(RespResult resp, MaxException exp) {

    }

    /**
     * 服务端返回错误结果，回调此方法
     *
     * @param resp
     * @param resultModel
     * @throws MaxException
     */
    @Override
    public void onSuccessInError(RespResult resp, ResultModel resultModel) throws MaxException {

    }

    /**
     * 服务端返回正确/解析有异常，回调此方法
     *
     * @param resp
     * @param resultModel
     */
    @Override
    public void onSuccess(RespResult resp, ResultModel resultModel) throws MaxException {

    }

    protected void post(String url, Map<String, Object> params) {
        mHttp.post(url, params);
    }

    /**
     * The tag travels with the request and is read back with resp.getTag() in the callbacks, which
     * is how the follow requests recover their parameters.
     */
    protected void post(String url, Map<String, Object> params, Object tag) {
        mHttp.post(url, params, tag);
    }

    protected void get(String url, Map<String, Object> params) {
        mHttp.get(url, params);
    }
}
