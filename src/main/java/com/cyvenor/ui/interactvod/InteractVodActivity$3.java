/*
 * Runnable that has the activity recompute its placeholder height whenever it is run.
 */
package com.cyvenor.ui.interactvod;

class InteractVodActivity$3 implements Runnable {
    final /* synthetic */ InteractVodActivity this$0;

    InteractVodActivity$3(InteractVodActivity this$0) {
        this.this$0 = this$0;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.this$0.setPlaceHolderHeight();
    }
}
