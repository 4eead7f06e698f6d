package com.cyvenor.offline.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.downloader.free.bean.response.FreeInfoEntity;
import com.rallerel.imgo.activity.R;

/**
 * The dialog shown before a download on the mobile network: download over WiFi only, open the
 * network settings, and (when offered) the free-data order's tips, or cancel.
 */
public class FreeDownloadDialog extends Dialog implements View.OnClickListener {

    private final int mLayoutId;
    private CharSequence mMessage;
    private FreeDialogListener mFreeListener;
    private OnFreeDownloadDialogListener mListener;

    public FreeDownloadDialog(Context context, int themeResId, int layoutId) {
        super(context, themeResId);
        mLayoutId = layoutId;
    }

    public void setMessage(int resId) {
        mMessage = getContext().getString(resId);
    }

    /** Shows every button; the tips carry freeInfo's promotion text. */
    public void show(FreeDialogListener listener, @Nullable FreeInfoEntity freeInfo) {
        show(listener, true, true, freeInfo);
    }

    public void show(FreeDialogListener listener, boolean showSetting, boolean showPayTips, @Nullable FreeInfoEntity freeInfo) {
        mFreeListener = listener;
        mListener = null;
        showViews(showSetting, showPayTips, freeInfo);
    }

    public void show(OnFreeDownloadDialogListener listener, boolean showSetting, boolean showPayTips, @Nullable FreeInfoEntity freeInfo) {
        mListener = listener;
        mFreeListener = null;
        showViews(showSetting, showPayTips, freeInfo);
    }

    private void showViews(boolean showSetting, boolean showPayTips, @Nullable FreeInfoEntity freeInfo) {
        setContentView(mLayoutId);
        TextView message = findViewById(R.id.tvFreeDialogMessage);
        if (message != null && mMessage != null) {
            message.setText(mMessage);
        }
        TextView tips = findViewById(R.id.tvFreeDialogTips);
        if (tips != null) {
            tips.setVisibility(showPayTips ? View.VISIBLE : View.GONE);
            if (freeInfo != null && !TextUtils.isEmpty(freeInfo.promotion)) {
                tips.setText(freeInfo.promotion);
            }
            tips.setOnClickListener(this);
        }
        View setting = findViewById(R.id.tvFreeDialogSetting);
        if (setting != null) {
            setting.setVisibility(showSetting ? View.VISIBLE : View.GONE);
            setting.setOnClickListener(this);
        }
        View wifiOnly = findViewById(R.id.tvFreeDialogWifiOnly);
        if (wifiOnly != null) {
            wifiOnly.setOnClickListener(this);
        }
        View cancel = findViewById(R.id.tvFreeDialogCancel);
        if (cancel != null) {
            cancel.setOnClickListener(this);
        }
        show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvFreeDialogTips) {
            if (mFreeListener != null) {
                mFreeListener.onTipsPayFreeClick();
            }
        } else if (id == R.id.tvFreeDialogWifiOnly) {
            if (mFreeListener != null) {
                mFreeListener.onWiFiOnlyClick();
            } else if (mListener != null) {
                mListener.onWiFiOnlyClick();
            }
        } else if (id == R.id.tvFreeDialogSetting) {
            if (mFreeListener != null) {
                mFreeListener.onGoSettingClick();
            } else if (mListener != null) {
                mListener.onGoSettingClick();
            }
        } else if (id == R.id.tvFreeDialogCancel) {
            dismiss();
            if (mListener != null) {
                mListener.onCancelClick();
            }
        }
    }
}
