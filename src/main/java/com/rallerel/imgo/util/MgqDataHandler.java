/*
 * Adapts the async HTTP library's callbacks for app screens. It can show a progress dialog while a
 * request runs and shows toasts when no network is connected or a request fails. It also converts
 * byte responses to text for the onSuccess(String) and onFailure(Throwable) forms that subclasses
 * override. onStart checks connectivity first, and onFinish or onSuccess dismisses the dialog.
 */
package com.rallerel.imgo.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import java.io.UnsupportedEncodingException;

public class MgqDataHandler extends AsyncHttpResponseHandler {

    public static final String TAG = "MgqDataHandler";
    private ProgressDialog progressDialog;
    private Context context;
    private boolean showDialog = true;
    private boolean clearCookie;
    private boolean showError = true;

    public boolean isShowDialog() {
        return showDialog;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public boolean isShowError() {
        return showError;
    }

    public void setShowError(boolean showError) {
        this.showError = showError;
    }

    /**
     * showDialog from here replaces the field default of true; showError keeps its default.
     */
    public MgqDataHandler(Context context, boolean showDialog,boolean clearCookie) {
        super();
        this.context = context;
        this.showDialog = showDialog;
    }
    
    public void onFailed(Throwable error) {
    	TLog.i(TAG, "===in  onFailed==");
    }

    @Override
    public void onStart() {
        TLog.i(TAG, "===in  onStart==");
        // With no connected network only a toast appears, with no dialog; super.onStart runs in
        // both cases.
        if(checkNetwork()){
            if (this.showDialog) {
                // show creates the dialog non-cancelable; setCancelable(true) then lets the user
                // dismiss it.
                this.progressDialog = ProgressDialog.show(this.context, "", "正在加载中...", true, false);
                this.progressDialog.setCancelable(true);
            }
        }else{
            TLog.i(TAG, "===in  onStart== net work  is  error====");
            Toast.makeText(context, "网络连接不可用", 1500).show();
        }
        super.onStart();
    }

    private boolean checkNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();

        // A null NetworkInfo means there is no active network and counts as offline.
        return ni == null ? false : ni.isConnected();
    }

    @Override
    public void onFinish() {
        TLog.i(TAG, "===in  onFinish==");
        // Dismissing here as well keeps the dialog from staying up when a subclass overrides
        // onSuccess without calling super.
        if (this.showDialog && this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    /** The library's failure, handed to the older form that the screens override. */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Only the Throwable is passed on; the status code, headers and body are dropped.
        onFailure(error);
    }

    /** The library's answer as text, handed to the older form that the screens override. */
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Decodes with the handler's getCharset(). An unsupported charset name falls back to the
        // platform default, and a null body gives "".
        String result = "";
        if (responseBody != null) {
            try {
                result = new String(responseBody, getCharset());
            } catch (UnsupportedEncodingException e) {
                result = new String(responseBody);
            }
        }
        onSuccess(result);
    }

    public void onFailure(Throwable throwable) {
        TLog.i(TAG, "===in  onFailure==" + throwable.getMessage());
        Toast.makeText(context, "未获取到数据", 1500).show();
    }

    public void onSuccess(String result) {
        TLog.d("json str", result);
        TLog.i(TAG, "===in  onSuccess==");
        if (this.showDialog && this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

}
