// Stand-in for the quiz web SDK's AnswerDialog (com.qihoo.answer.sdk.lightsky.widget, not served):
// the "stay or leave" dialog of its web page: a text and two buttons; the left one (leave) tells its
// listener to close the page, the right one (stay) to dismiss the dialog.
package com.qihoo.answer.sdk.lightsky.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AnswerDialog extends Dialog {

    public interface DialogListener {
        void dismissDialog(DialogInterface dialog);

        void dismissAndFinish(DialogInterface dialog);
    }

    private final TextView contentView;

    private AnswerDialog(Context context, final Builder builder) {
        super(context);
        setCancelable(builder.cancelable);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        contentView = new TextView(context);
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        Button left = new Button(context);
        left.setText(builder.leftButton);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    builder.listener.dismissAndFinish(AnswerDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        Button right = new Button(context);
        right.setText(builder.rightButton);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    builder.listener.dismissDialog(AnswerDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        buttons.addView(left, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(right, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public static class Builder {
        private final Context context;
        private boolean cancelable = true;
        private DialogListener listener;
        private String leftButton;
        private String rightButton;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setListener(DialogListener listener) {
            this.listener = listener;
            return this;
        }

        /** The dialog's kind: this stand-in has only the two-button one. */
        public Builder setType(int type) {
            return this;
        }

        public Builder setLeftButton(String text) {
            this.leftButton = text;
            return this;
        }

        public Builder setRightButton(String text) {
            this.rightButton = text;
            return this;
        }

        public AnswerDialog build() {
            return new AnswerDialog(context, this);
        }
    }
}
