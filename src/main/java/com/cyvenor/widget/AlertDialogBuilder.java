package com.cyvenor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvenor.imagelib.ImageLoader;

/**
 * A guide alert: an optional picture, a title, a text and one button, with a close button.
 * The button calls onPositiveClick; the close button, back and a touch outside call
 * onNegativeClick.
 */
public class AlertDialogBuilder {

    public interface AlertDialogShowListener {
        void show();
    }

    public interface AlertDialogDismissListener {
        void dismiss();
    }

    /** The alert's two answers; it holds the builder so it can close the alert. */
    public abstract static class AlertDialogButtonListener {
        protected final AlertDialogBuilder mBuilder;

        public AlertDialogButtonListener(AlertDialogBuilder builder) {
            mBuilder = builder;
        }

        public abstract void onPositiveClick();

        public abstract void onNegativeClick();
    }

    private final Context mContext;
    private int mShowStyle;
    private String mTitle;
    private String mContent;
    private String mImageUrl;
    private int mButtonTextRes;
    private boolean mCancelable = true;
    private boolean mCanceledOnTouchOutside = true;
    private AlertDialogShowListener mShowListener;
    private AlertDialogDismissListener mDismissListener;
    private AlertDialogButtonListener mButtonListener;
    private Dialog mDialog;

    public AlertDialogBuilder(Context context) {
        mContext = context;
    }

    /** The alert's style as the server gives it (1: the picture above the text). */
    public AlertDialogBuilder setShowStyle(int showStyle) {
        mShowStyle = showStyle;
        return this;
    }

    public AlertDialogBuilder setTitle(String title) {
        mTitle = title;
        return this;
    }

    public AlertDialogBuilder setContent(String content) {
        mContent = content;
        return this;
    }

    public AlertDialogBuilder setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
        return this;
    }

    public AlertDialogBuilder setButtonText(int textRes) {
        mButtonTextRes = textRes;
        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public AlertDialogBuilder setCanceledOnTouchOutside(boolean canceled) {
        mCanceledOnTouchOutside = canceled;
        return this;
    }

    public AlertDialogBuilder setOnShowListener(AlertDialogShowListener listener) {
        mShowListener = listener;
        return this;
    }

    public AlertDialogBuilder setOnDismissListener(AlertDialogDismissListener listener) {
        mDismissListener = listener;
        return this;
    }

    public AlertDialogBuilder setOnButtonListener(AlertDialogButtonListener listener) {
        mButtonListener = listener;
        return this;
    }

    /** Builds the alert and shows it. */
    public Dialog build() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        TextView close = new TextView(mContext);
        close.setText("×");
        close.setGravity(Gravity.END);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mButtonListener != null) {
                    mButtonListener.onNegativeClick();
                } else {
                    dismiss();
                }
            }
        });
        root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (mShowStyle == 1 && !TextUtils.isEmpty(mImageUrl)) {
            ImageView image = new ImageView(mContext);
            image.setAdjustViewBounds(true);
            ImageLoader.loadImage(image, mImageUrl);
            root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        TextView title = new TextView(mContext);
        title.setText(mTitle);
        title.setTextSize(18);
        root.addView(title);
        TextView content = new TextView(mContext);
        content.setText(mContent);
        root.addView(content);
        Button button = new Button(mContext);
        if (mButtonTextRes != 0) {
            button.setText(mButtonTextRes);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mButtonListener != null) {
                    mButtonListener.onPositiveClick();
                } else {
                    dismiss();
                }
            }
        });
        root.addView(button);

        mDialog = new Dialog(mContext);
        mDialog.setContentView(root);
        mDialog.setCancelable(mCancelable);
        mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mButtonListener != null) {
                    mButtonListener.onNegativeClick();
                }
            }
        });
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (mShowListener != null) {
                    mShowListener.show();
                }
            }
        });
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mDismissListener != null) {
                    mDismissListener.dismiss();
                }
            }
        });
        mDialog.show();
        return mDialog;
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
