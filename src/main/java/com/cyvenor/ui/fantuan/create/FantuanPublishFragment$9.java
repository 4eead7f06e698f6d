/*
 * Dialog button listener whose only action is closing the dialog it belongs to, with no effect on
 * the fragment.
 */
package com.cyvenor.ui.fantuan.create;

import android.content.DialogInterface;

class FantuanPublishFragment$9 implements DialogInterface.OnClickListener {   final FantuanPublishFragment fragment;

    FantuanPublishFragment$9(FantuanPublishFragment fantuanPublishFragment) {
        this.fragment = fantuanPublishFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
   
}
