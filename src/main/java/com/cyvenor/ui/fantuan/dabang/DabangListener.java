package com.cyvenor.ui.fantuan.dabang;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;

/**
 * The fan ranking ("dabang") invitation on a star's page. Type 1 asks a visitor to log in
 * first; type 2 asks a logged-in user to join the star's fan group to take part. The confirm
 * button goes to the confirm listener and, for a login listener, to login() or onJoin().
 */
public class DabangListener extends Dialog {

    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_JOIN = 2;

    /** The two answers of the invitation. */
    public interface DabangLoginListener {
        void login();

        void onJoin();
    }

    private final int type;
    private DialogInterface.OnClickListener confirmListener;
    private DabangLoginListener loginListener;

    public DabangListener(Context context, int type) {
        super(context);
        this.type = type;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    public void setOnConfirmClickListener(DialogInterface.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setDabangLoginListener(DabangLoginListener listener) {
        loginListener = listener;
    }

    @Override
    public void show() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = (int) (20 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(getContext());
        message.setText(type == TYPE_LOGIN ? R.string.fantuan_dabang_login_message : R.string.fantuan_dabang_join_message);
        message.setTextColor(Color.parseColor("#FF333333"));
        message.setTextSize(15);
        message.setGravity(Gravity.CENTER);
        root.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView confirm = new TextView(getContext());
        confirm.setText(type == TYPE_LOGIN ? R.string.fantuan_dabang_login : R.string.fantuan_dabang_join);
        confirm.setTextColor(Color.WHITE);
        confirm.setBackgroundColor(Color.parseColor("#FFFF5F00"));
        confirm.setTextSize(15);
        confirm.setGravity(Gravity.CENTER);
        confirm.setPadding(0, padding / 2, 0, padding / 2);
        confirm.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
            if (loginListener != null) {
                if (type == TYPE_LOGIN) {
                    loginListener.login();
                } else {
                    loginListener.onJoin();
                }
            }
            dismiss();
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = padding;
        root.addView(confirm, params);
        setContentView(root);
        super.show();
    }
}
