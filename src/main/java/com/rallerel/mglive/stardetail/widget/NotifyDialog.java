/*
 * Shows a confirm dialog built from an AlertDialog whose content is replaced by an inflated layout
 * with a sure button and a cancel button. The constructor creates the dialog once, and each show
 * call inflates a fresh view, wires both buttons and dismisses the dialog on either click. A
 * listener set through setOnButtonClickListener receives the video path given to show when sure is
 * pressed, and a plain callback when cancel is pressed.
 */
package com.rallerel.mglive.stardetail.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.rallerel.mglive.stardetail.R;
import com.cyvenor.live.livedetail.common.DetailApplication;

/**
 * @description : 提示框
 */
public class NotifyDialog {

    private Context mContext;
    private Dialog mDialog;
    private View mView;

    private OnButtonClickListener mListener;

    public NotifyDialog(Context context) {
        setView(context);
    }

    private void setView(Context context) {
        // A null context falls back to the application context, so the builder always has one.
        if (context == null) {
            context = DetailApplication.getAppContext();
        }
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(context).create();
        }
        mContext = context;
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void show() {
        show(null);
    }

    /**
     * The videoPath captured here is what onSure receives; show() with no argument passes null.
     */
    public void show(final String videoPath) {
        if (mDialog == null) {
            return ;
        }

        mDialog.show();
        // A new view is inflated and bound on every call, so the button listeners always carry the
        // path from the latest show.
        mView = LayoutInflater.from(mContext).inflate(R.layout.notify_dailog_view, null);
        mView.findViewById(R.id.btn_notify_dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The listener runs before dismiss here, the reverse of the cancel button's
                    // order.
                    mListener.onSure(videoPath);
                }
                mDialog.dismiss();
            }
        });
        mView.findViewById(R.id.btn_notify_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
        mDialog.setContentView(mView);
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    // 提示框按钮回调接口
    public static interface OnButtonClickListener {
        public void onSure(String videoPath);
        public void onCancel();
    }

    /**
     * @desc: 提示框确定和取消监听器的设置
     */
    public void setOnButtonClickListener(final OnButtonClickListener l) {
        mListener = l;
    }


}
