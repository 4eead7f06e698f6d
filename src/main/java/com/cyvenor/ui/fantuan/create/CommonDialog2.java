package com.cyvenor.ui.fantuan.create;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonDialog;

/**
 * The two-button confirmation dialog with a "don't remind me again" box under its text (asked
 * before joining a fan group from the group picker).
 */
public class CommonDialog2 extends CommonDialog {

    /** The buttons close the dialog as CommonDialog's do; the box's changes come here too. */
    public static class DialogCallback extends CommonDialog.OnButtonClickedListener {
        public DialogCallback(CommonDialog2 dialog) {
            super(dialog);
            dialog.callback = this;
        }

        public void onCheckedChanged(boolean isChecked) {
        }
    }

    DialogCallback callback;
    private final CheckBox remindBox;

    public CommonDialog2(Context context) {
        super(context);
        remindBox = new CheckBox(context);
        remindBox.setText(R.string.fantuan_dialog_dont_remind);
        remindBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (callback != null) {
                    callback.onCheckedChanged(isChecked);
                }
            }
        });
        ViewGroup parent = (ViewGroup) tv_content.getParent();
        parent.addView(remindBox, parent.indexOfChild(tv_content) + 1,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public boolean isDontRemindChecked() {
        return remindBox.isChecked();
    }
}
