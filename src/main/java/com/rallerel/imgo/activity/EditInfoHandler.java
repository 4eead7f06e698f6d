/*
 * Runs edit-info actions on the handler's thread, chosen by message code: save the user info,
 * finish the activity, set one of three gender values with its matching label, open the gallery,
 * or start a camera capture.
 */
package com.rallerel.imgo.activity;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.rallerel.imgo.util.ToastUtils;

class EditInfoHandler extends Handler {
    final EditInfoActivity activity;

    EditInfoHandler(EditInfoActivity target) {
        super();
        activity = target;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any code not listed here is ignored.
        switch (msg.what) {
            case 8:
                activity.saveUserInfo();
                break;
            case 9:
                activity.finish();
                break;
            case 1:
                // Codes 1, 3 and 2 set gender to 0, 1 and 2 and show the gender array entry at
                // that same index.
                activity.gender = 0;
                activity.genderText.setText(activity.getResources().getStringArray(R.array.gender)[0]);
                break;
            case 3:
                activity.gender = 1;
                activity.genderText.setText(activity.getResources().getStringArray(R.array.gender)[1]);
                break;
            case 2:
                activity.gender = 2;
                activity.genderText.setText(activity.getResources().getStringArray(R.array.gender)[2]);
                break;
            case 5:
                activity.openGallery();
                break;
            case 4:
                // A camera capture needs mounted external storage; otherwise only an error toast
                // is shown.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    activity.startCameraCapture();
                } else {
                    ToastUtils.showToast(R.string.phote_sd_error);
                }
                break;
        }
    }
}
