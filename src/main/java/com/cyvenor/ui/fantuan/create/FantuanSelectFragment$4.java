/*
 * Runnable that finishes the fragment's host activity when one is attached and it is not
 * MainActivity.
 */
package com.cyvenor.ui.fantuan.create;

import com.rallerel.imgo.activity.MainActivity;

class FantuanSelectFragment$4 implements Runnable
{
    final FantuanSelectFragment this$0;

    FantuanSelectFragment$4(final FantuanSelectFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void run() {
        // getActivity can be null once the fragment is detached.
        if (this.this$0.getActivity() != null && !(this.this$0.getActivity() instanceof MainActivity)) {
            this.this$0.getActivity().finish();
        }
    }
}
