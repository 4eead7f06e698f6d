// Stand-in for the common dialog of the reader plug-in's helper library (com.common.util, not served by
// Maven Central): a dialog that shows the builder's view; prepare() readies the builder for create().
package com.common.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private View view;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder prepare() {
            return this;
        }

        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (view != null) {
                dialog.setContentView(view);
            }
            return dialog;
        }
    }
}
