// Stand-in for the CustomDialog helper (com.custom.dialog, which no registry serves): a dialog
// that shows the view given to its builder.
package com.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private View view;
        private boolean prepared;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /** Detaches the view from any earlier parent, so that the dialog can hold it. */
        public Builder prepare() {
            if (view != null && view.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            prepared = true;
            return this;
        }

        public CustomDialog create() {
            if (!prepared) {
                prepare();
            }
            CustomDialog dialog = new CustomDialog(context);
            if (view != null) {
                dialog.setContentView(view);
            }
            return dialog;
        }
    }
}
