package com.cyvenor.ui.browser;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cyvenor.widget.base.BaseDialog;

/**
 * Shows the page's URL in an editable field; the confirm button hands the edited text to the
 * listener.
 */
public class UrlEditDialog extends Dialog {
    private final EditText content;
    private BaseDialog.OnDialogClickListener confirmListener;

    public UrlEditDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        content = new EditText(context);
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
        layout.addView(content);
        layout.addView(confirm);
        setContentView(layout);
    }

    public void setContentText(String text) {
        content.setText(text);
    }

    public String getContentText() {
        return content.getText().toString().trim();
    }

    public void setOnConfirmListener(BaseDialog.OnDialogClickListener listener) {
        confirmListener = listener;
    }
}
