package com.cyvenor.ui.browser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Shows a screenshot of the page with a share button.
 */
public class ShareDialog extends Dialog {
    private final ImageView image;
    private OnShareClickListener listener;

    public interface OnShareClickListener {
        void onShareClick();
    }

    public ShareDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        image = new ImageView(context);
        image.setAdjustViewBounds(true);
        Button share = new Button(context);
        share.setText("分享");
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onShareClick();
                }
            }
        });
        layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        layout.addView(share);
        setContentView(layout);
    }

    public void setScreenshotPath(String path) {
        image.setImageBitmap(path == null ? null : BitmapFactory.decodeFile(path));
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        this.listener = listener;
    }
}
