/*
 * Shows a dialog with a title, a message and a single right-hand button from its own layout. It is
 * a one-button counterpart to GHCommonDialog that does not use the crash-handling aspect: init
 * builds the views directly. Every constructor builds the views first, and all of them show the
 * dialog at once, except the (Context, boolean) one when it is given false. A private cancelable
 * flag, kept in step with Dialog by setCancelable, decides whether a background tap dismisses the
 * dialog. A button given no listener dismisses the dialog when tapped.
 */
package com.talvibex.reconfiguration.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;

/**
 * <p>文件描述：兑换游戏Dialog<p>
 */

public class GHExchangeInfoDialog extends Dialog {
    /**
     * False unless set by the three-argument constructor or by setCancelable; the background
     * listener reads it at tap time.
     */
    private boolean cancelable = false;
    private Handler handler;
    private Context context;
    private View dialogBg;
    private TextView tvTitle; // 标题
    private TextView tvContent; // 提示内容
    private Button btnRight; // 右边按钮
    private RelativeLayout bottomLayout;

    public GHExchangeInfoDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        init();
        show();
    }

    public GHExchangeInfoDialog(Context context) {
        this(context, true);
    }

    public GHExchangeInfoDialog(Context context, boolean isAutoShow) {
        super(context, R.style.MGTransparentDialog);
        this.context = context;
        init();
        if (isAutoShow) {
            show();
        }
    }

    public GHExchangeInfoDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        this.cancelable = cancelable;
        init();
        show();
    }

    private void init() {
        // Requested before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gh_rf_exchange_info_dialog);
        dialogBg = findViewById(R.id.vBg);
        dialogBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvContent = (TextView) findViewById(R.id.tvContent);

        btnRight = (Button) findViewById(R.id.btnRight);
    }

    /**
     * The String overload writes into the layout's title view, not the window title.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setTitle(int resId) {
        tvTitle.setText(resId);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setContent(int resId) {
        tvContent.setText(resId);
    }

    public void setRightButton(int resId) {
        setRightButton(resId, null);
    }

    /**
     * A null listener becomes one that dismisses the dialog.
     */
    public void setRightButton(int resId, View.OnClickListener listener) {
        btnRight.setText(resId);
        if (listener == null) {
            listener = createEmptyOnClickListener();
        }
        btnRight.setOnClickListener(listener);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        this.cancelable = flag;
    }

    /**
     * Named as empty, but the returned listener dismisses this dialog.
     */
    private View.OnClickListener createEmptyOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GHExchangeInfoDialog.this.dismiss();
            }
        };
    }
}
