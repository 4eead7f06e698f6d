/*
 * Runnable that shows commentInfoView as the activity's info float, passing null as the second
 * argument.
 */
package com.cyvenor.ui.interactvod;

class InteractVodActivity$6 implements Runnable {
    final /* synthetic */ InteractVodActivity this$0;

    InteractVodActivity$6(InteractVodActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        this.this$0.showInfoFloat(this.this$0.commentInfoView, null);
    }
}
