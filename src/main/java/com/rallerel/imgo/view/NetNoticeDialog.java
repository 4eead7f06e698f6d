package com.rallerel.imgo.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.SharedPreferenceHelper;

/**
 * The notice at the first start that the app plays over the network. With "don't ask again"
 * ticked, Ok stores "show_net_notice" so that the welcome screen goes straight on next time.
 */
public class NetNoticeDialog {

    /** The stored flag that the welcome screen reads. */
    public static final String PREF_SHOWN = "show_net_notice";

    public interface IBtnCallBack {
        void Cancel();

        void Ok();
    }

    private final AlertDialog mDialog;

    public NetNoticeDialog(Context context, final IBtnCallBack callBack) {
        final CheckBox remember = new CheckBox(context);
        remember.setText(R.string.net_notice_remember);
        mDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.common_remind)
                .setMessage(R.string.net_notice_message)
                .setView(remember)
                .setCancelable(false)
                .setPositiveButton(R.string.common_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (remember.isChecked()) {
                            SharedPreferenceHelper.putBoolean(PREF_SHOWN, true);
                        }
                        callBack.Ok();
                    }
                })
                .setNegativeButton(R.string.common_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.Cancel();
                    }
                })
                .create();
    }

    public void show() {
        mDialog.show();
    }
}
