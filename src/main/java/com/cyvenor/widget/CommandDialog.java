package com.cyvenor.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.cyvenor.imagelib.ImageLoader;
import com.rallerel.imgo.activity.R;

/**
 * The pop-up for a command copied to the clipboard: its picture, a button that opens it and one
 * that closes the pop-up; the listener hears which was tapped.
 */
public class CommandDialog extends Dialog implements View.OnClickListener {

    public interface Listener {
        void onImageClick();

        void onTextClick();

        void onCancelClick();
    }

    private Listener mListener;

    private CommandDialog(Activity activity) {
        super(activity);
    }

    public static CommandDialog create(Activity activity, @Nullable String pic) {
        CommandDialog dialog = new CommandDialog(activity);
        dialog.setContentView(R.layout.dialog_command);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ImageView image = dialog.findViewById(R.id.ivCommandImage);
        ImageLoader.loadImage(image, pic);
        image.setOnClickListener(dialog);
        dialog.findViewById(R.id.tvCommandText).setOnClickListener(dialog);
        dialog.findViewById(R.id.tvCommandCancel).setOnClickListener(dialog);
        return dialog;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            dismiss();
            return;
        }
        int id = v.getId();
        if (id == R.id.ivCommandImage) {
            mListener.onImageClick();
        } else if (id == R.id.tvCommandText) {
            mListener.onTextClick();
        } else {
            mListener.onCancelClick();
        }
    }
}
