/*
 * Queries a promotion endpoint for the current device and, on a status-200 reply, shows a modal
 * dialog with a clickable promotion text and stop and continue buttons. The object is both the
 * HTTP parser and the callback for its own request. show() sends the request, FSParser turns the
 * body into an FSResultModel, and onSuccess or onFailure forwards the outcome to the CallBack set
 * through setReaLCallBackistener before touching the dialog. One Dialog is created in the
 * constructor and reused, and each display inflates fresh content into it; showError fills the
 * same layout with a retry prompt. Dialog displays, link taps and retries are reported through
 * FSLogUtil, using this instance's mode and id.
 */
package com.rallerel.mglive.freestream;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.live.tools.network.HttpTaskManager;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.rallerel.mglive.common.AppInfoManager;
import com.rallerel.mglive.common.R;
import com.cyvenor.live.tools.data.ResultModel;
import com.rallerel.mglive.network.CallBack;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.rallerel.mglive.statistics.FreeStreamParams;
import com.rallerel.mglive.user.UserInfoManager;
import com.cyvenor.live.tools.utils.DeviceInfoUtil;

import java.util.HashMap;
import java.util.Map;
import com.cyvenor.live.tools.open.free.FSResultModel;

public class FSNotifyDialog extends FSCallBack {
    /**
     * The endpoint that show() queries; its reply is parsed as FSResultModel.
     */
    public final static String DOCUMENT_URl = "http://flowshop-beta.example/get_product_promotion";
    public final static String SHOW_TYPE_DIAN_BO = "1";// 点播
    public final static String SHOW_TYPE_XIA_ZAI = "2";// 下载
    public final static String SHOW_TYPE_ZHI_BO = "3";// 直播
    public final static String SHOW_TYPE_GUANG_GAO = "4";// 广告
    /**
     * Sent as unid in every report built below.
     */
    private final String mId;
    /**
     * Sent as the mode query parameter; when it equals "1", reports use ptype 3 instead of 4.
     */
    private final String mMode;
    /**
     * Created once in the constructor and reused by every display, so it is non-null after
     * construction.
     */
    private Dialog mDialog;
    private Context mContext;
    /**
     * Receives the request outcomes; while it is null, onSuccess returns early and no dialog
     * appears.
     */
    private CallBack mReaLCallBackistener;
    /**
     * Notified by the stop and continue buttons; it may be null, and then the buttons only act on
     * the dialog.
     */
    private OnButtonClickListener mListener;

    public FSNotifyDialog(Context context, String id, String mode) {
        mContext = context;
        mId = id;
        mMode = mode;
        // Touches outside the dialog are ignored. The key listener returns true only for BACK,
        // which consumes that key so it cannot close the dialog, while other keys get default
        // handling.
        mDialog = new AlertDialog.Builder(mContext)
                .create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }


    /**
     * Does nothing without a Context. The request is asynchronous, so the dialog appears later,
     * from onSuccess.
     */
    public void show() {
        if (mContext != null) {
            String url = DOCUMENT_URl;
            Map<String, String> params = new HashMap<>();
            params.put("userid", DeviceInfoUtil.getPhoneNumber(mContext));
            params.put("devid", DeviceInfoUtil.getDeviceId(mContext));
            params.put("imei", DeviceInfoUtil.getDeviceId(mContext));
            params.put("mac", DeviceInfoUtil.getMacAddress(mContext));
            params.put("mode", mMode);
            String carrierStr = DeviceInfoUtil.getSimOperatorInfo(mContext);
            String carrier = "0";
            // Maps the SIM operator code "00" to "1", "01" to "2" and "03" to "3"; any other code
            // keeps "0".
            switch (carrierStr) {
                case "00":
                    carrier = "1";
                    break;
                case "01":
                    carrier = "2";
                    break;
                case "03":
                    carrier = "3";
                    break;
            }
            params.put("carrier", carrier);
            params.put("app_version", DeviceInfoUtil.getVersionName(mContext));
            params.put("os_version", DeviceInfoUtil.getOSVersion());
            params.put("invoker", "android");
            params.put("imsi", DeviceInfoUtil.getImsi(mContext));
            // This object fills both handler slots, since it is both an IParser (through FSParser)
            // and a Callback.
            HttpTaskManager.get(url, null, params, this, this, null);
        }
    }

    @Override
    public void onFailure(RespResult respResult, MaxException e) {
        if (mReaLCallBackistener != null) {
            mReaLCallBackistener.onFailure(respResult, e);
        }
    }

    @Override
    public void onSuccess(RespResult respResult, FSResultModel fsInfoModel) throws MaxException {
        // Wraps status, err_msg and the model in a ResultModel, so the CallBack receives the app's
        // usual result type.
        if (fsInfoModel == null || mReaLCallBackistener == null) return;
        ResultModel resultModel = new ResultModel();
        resultModel.setCode(fsInfoModel.getStatus());
        resultModel.setMsg(fsInfoModel.getErr_msg());
        resultModel.setDataModel(fsInfoModel);
        // Only status "200" counts as success; a reply with, for example, "500" goes to
        // onSuccessInError and no dialog appears.
        if (TextUtils.equals("200", fsInfoModel.getStatus())) {
            mReaLCallBackistener.onSuccess(respResult, resultModel);
            // The callback is told before the dialog is built, so it runs even when the Context is
            // missing or the dialog is already showing.
            if (mContext == null) return;
            // A duplicate reply while the dialog is on screen neither rebuilds it nor logs another
            // display.
            if (!mDialog.isShowing()) {
                mDialog.show();
                View custom = LayoutInflater.from(mContext).inflate(R.layout.fs_dialog_layout, null, false);
                TextView tv = (TextView) custom.findViewById(R.id.tv);
                String s = fsInfoModel.getPromotion();
                SpannableStringBuilder style = new SpannableStringBuilder(s);
                // The link span and the black colour cover the whole promotion text, so a tap
                // anywhere on it opens promotion_url.
                style.setSpan(new CustomUrlSpan(fsInfoModel.getPromotion_url()), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.BLACK), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Without LinkMovementMethod, taps would not reach the ClickableSpan's onClick.
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                tv.setText(style);
                TextView stop = (TextView) custom.findViewById(R.id.tv_stop_paly);
                TextView goOn = (TextView) custom.findViewById(R.id.play_by_mobile_network);
                // Each button notifies the listener first and then dismisses the dialog.
                stop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onStopPlay();
                        }
                        mDialog.dismiss();
                    }
                });
                goOn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onContinuePlay();
                        }
                        mDialog.dismiss();
                    }
                });
                mDialog.setContentView(custom);

                // Logged once each time the dialog is built here, after its content is set.
                FSLogUtil.reportLog(AppInfoManager.getInstance().getApp(), createDialogShowParams());
            }
        } else {
            mReaLCallBackistener.onSuccessInError(respResult, resultModel);
        }

    }

    private FreeStreamParams createDialogShowParams() {
        HashMap<String, Object> map = new HashMap<>();
        // ptype is 3 when mMode is "1" and 4 otherwise; this display event uses the key dname.
        map.put("ptype", TextUtils.equals(mMode, "1") ? 3 : 4);
        // app_dialogpv_监控模块名_页面标识
        map.put("dname", AppInfoManager.getInstance().isMglive() ? "app_dialogpv_watch_buyshow_live" :
                "app_dialogpv_watch_buyshow_tv");
        map.put("act", "dialogpv");
        map.put("unid", mId);
        map.put("uvip", UserInfoManager.getInstance().isVip() ? "1" : "0");
        return new FreeStreamParams(map);
    }

    /**
     * Reported when the promotion link is tapped; unlike the display event, it uses the key uname.
     */
    private FreeStreamParams createDialogBuyParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ptype", TextUtils.equals(mMode, "1") ? 3 : 4);
        // app_touchpv_监控模块名_页面标识
        map.put("uname", AppInfoManager.getInstance().isMglive() ? "app_touchpv_watch_daoliumovie_live" :
                "app_touchpv_watch_daoliumovie_tv");
        map.put("act", "touchpv");
        map.put("uvip", UserInfoManager.getInstance().isVip() ? "1" : "0");
        map.put("unid", mId);
        return new FreeStreamParams(map);
    }

    /**
     * Reported when the retry text in the error dialog is tapped.
     */
    private FreeStreamParams createDialogRetryParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ptype", TextUtils.equals(mMode, "1") ? 3 : 4);
        // app_touchpv_监控模块名_页面标识
        map.put("uname", AppInfoManager.getInstance().isMglive() ? "app_touchpv_watch_retrymovie_live" :
                "app_touchpv_watch_retrymovie_tv");
        map.put("act", "touchpv");
        map.put("unid", mId);
        map.put("uvip", UserInfoManager.getInstance().isVip() ? "1" : "0");
        return new FreeStreamParams(map);
    }

    /**
     * Shows the dialog at once, with no request and no isShowing check, replacing any content
     * already in it.
     */
    public void showError(final OnErrorRetryListener listener) {
        if (mContext == null) return;
        mDialog.show();
        View custom = LayoutInflater.from(mContext).inflate(R.layout.fs_dialog_layout, null, false);
        TextView tv = (TextView) custom.findViewById(R.id.tv);
        String s = "免流失败,您可重试";
        SpannableStringBuilder style = new SpannableStringBuilder(s);
        // Only the last two characters of the 9-character message, indices 7 to 9, are clickable.
        // The span holds the listener and no URL, so a tap takes the retry branch.
        style.setSpan(new CustomUrlSpan(listener), s.length() - 2, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.BLACK), s.length() - 2, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(style);
        TextView stop = (TextView) custom.findViewById(R.id.tv_stop_paly);
        TextView goOn = (TextView) custom.findViewById(R.id.play_by_mobile_network);
        // These buttons only notify the listener; the dialog stays open until dissmiss is called.
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onStopPlay();
                }
            }
        });
        goOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onContinuePlay();
                }
            }
        });
        mDialog.setContentView(custom);
    }

    public CallBack getReaLCallBackistener() {
        return mReaLCallBackistener;
    }

    public void setReaLCallBackistener(CallBack reaLCallBackistener) {
        mReaLCallBackistener = reaLCallBackistener;
    }

    public OnButtonClickListener getListener() {
        return mListener;
    }

    public void setListener(OnButtonClickListener listener) {
        mListener = listener;
    }

    /**
     * Can be called whether or not the dialog is showing.
     */
    public void dissmiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * Receives taps on the two buttons in both the promotion and the error versions of the dialog.
     */
    public interface OnButtonClickListener {
        void onStopPlay();

        void onContinuePlay();
    }

    /**
     * Called when the clickable tail of the error message is tapped.
     */
    public interface OnErrorRetryListener {
        void onRetry();
    }

    /**
     * Each constructor sets one of the two fields, and onClick picks a branch by which one is set.
     * The class is inner so it can build reports from the enclosing dialog's mode and id.
     */
    private class CustomUrlSpan extends ClickableSpan {
        private String mUrl;
        private OnErrorRetryListener mListener;

        public CustomUrlSpan(String url) {
            mUrl = url;
        }

        public CustomUrlSpan(OnErrorRetryListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View widget) {
            // A non-empty URL takes priority: the tap opens that web page and logs a buy tap.
            if (!TextUtils.isEmpty(mUrl)) {
                RouterNavigation.navigationWebActivity(mUrl, "");
                FSLogUtil.reportLog(AppInfoManager.getInstance().getApp(), createDialogBuyParams());
            } else if (mListener != null) {
                // Reached when the URL is empty and a retry listener is set; a span built from a
                // blank promotion_url has no listener and does nothing.
                mListener.onRetry();
                FSLogUtil.reportLog(AppInfoManager.getInstance().getApp(), createDialogRetryParams());
            }

        }

    }
}
