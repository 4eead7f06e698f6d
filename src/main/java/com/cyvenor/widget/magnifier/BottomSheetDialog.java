/*
 * A dialog fragment that shows its layout as a full-width sheet pinned to the bottom of the
 * screen, with a save button and a cancel button. Either button closes the dialog. Only the save
 * button then calls the listener registered through setSaveListener. If no listener is set, both
 * buttons just close the dialog.
 */
package com.cyvenor.widget.magnifier;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;

/**
 * bottom sheet dialog
 */
public class BottomSheetDialog extends DialogFragment {
    private OnSaveListener saveListener;

    public interface OnSaveListener {
        void onSaveImage();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature is dropped here, before the layout is inflated and handed to the
        // dialog. Window features have to be requested before any content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = inflater.inflate(R.layout.dialog_bottom_sheet_fantuan, container);
        bindClickListeners(contentView);

        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent window background and zero decor padding let the layout's own
            // background reach the screen edges, with no default dialog frame or inset.
            window.setBackgroundDrawableResource(com.rallerel.base.R.color.transparent);
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);

            // Gravity BOTTOM with MATCH_PARENT width and WRAP_CONTENT height makes the dialog act
            // like a sheet: as wide as the screen, only as tall as its content, and anchored to
            // the bottom.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        return contentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, because DialogFragment builds its dialog from this
        // style after onCreate and before onCreateView.
        setStyle(STYLE_NO_TITLE, com.rallerel.player.R.style.Chat_Invitation_Dialog);
    }

    private void bindClickListeners(View rootView) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, for both buttons, so cancel needs no case of its
                // own in the switch below.
                getDialog().dismiss();
                if (saveListener != null) {
                    switch (v.getId()) {
                        // Only the save id reaches the listener. A click on the cancel id matches
                        // no case and ends after the dismissal.
                        case R.id.tv_save_pic:
                            saveListener.onSaveImage();
                            break;
                    }
                }
            }
        };

        TextView tvSavePic = (TextView) rootView.findViewById(R.id.tv_save_pic);
        TextView tvCancelSave = (TextView) rootView.findViewById(R.id.tv_cancel_save);
        tvSavePic.setOnClickListener(onClickListener);
        tvCancelSave.setOnClickListener(onClickListener);
    }

    /**
     * The listener lives only in this field. It must be set on each instance before a click if the
     * save action should run.
     */
    public void setSaveListener(OnSaveListener saveListener) {
        this.saveListener = saveListener;
    }

}
