/*
 * Tap listener for the photo viewer. A single tap hides the activity's magnifier fragment.
 */
package com.cyvenor.ui.interactvod;

import com.cyvenor.widget.magnifier.PhotoViewAdapter;

class InteractVodActivity$18 implements PhotoViewAdapter.TapListener {
    final /* synthetic */ InteractVodActivity this$0;

    InteractVodActivity$18(InteractVodActivity this$0) {
        this.this$0 = this$0;
    }

    @Override // com.cyvenor.widget.magnifier.PhotoViewAdapter.TapListener
    public void onTap() {
        this.this$0.hideFragment(this.this$0.magnifierFragment);
    }
}
