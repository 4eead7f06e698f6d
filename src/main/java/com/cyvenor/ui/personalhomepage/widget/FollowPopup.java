package com.cyvenor.ui.personalhomepage.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.rallerel.imgo.activity.R;

/**
 * Asks the user to confirm an unfollow. One popup is kept by its caller and reused; the listener of
 * the last show (or setListener) is the one a confirm reaches.
 */
public class FollowPopup {

    public interface FollowPopupListener {
        void onConfirm();
    }

    private final Context mContext;
    private FollowPopupListener mListener;
    private AlertDialog mDialog;

    public FollowPopup(Context context) {
        mContext = context;
    }

    public void setListener(FollowPopupListener listener) {
        mListener = listener;
    }

    public void show(FollowPopupListener listener) {
        setListener(listener);
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(mContext)
                    .setMessage(R.string.follow_popup_unfollow_message)
                    .setPositiveButton(R.string.follow_popup_unfollow, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mListener != null) {
                                mListener.onConfirm();
                            }
                        }
                    })
                    .setNegativeButton(R.string.follow_popup_cancel, null)
                    .create();
        }
        mDialog.show();
    }
}
