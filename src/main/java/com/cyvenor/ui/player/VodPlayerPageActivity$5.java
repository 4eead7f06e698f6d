/*
 * Tap listener bound to one magnifier photo fragment. A tap on the photo hides that captured
 * fragment through the activity's hideFragment.
 */
package com.cyvenor.ui.player;

import com.cyvenor.widget.magnifier.MagnifierPhotoFragment;
import com.cyvenor.widget.magnifier.PhotoViewAdapter;

class VodPlayerPageActivity$5 implements PhotoViewAdapter.TapListener {
    final VodPlayerPageActivity this$0;
    final MagnifierPhotoFragment val$magnifierPhotoFragment;

    VodPlayerPageActivity$5(VodPlayerPageActivity this$0, MagnifierPhotoFragment magnifierPhotoFragment) {
        this.this$0 = this$0;
        this.val$magnifierPhotoFragment = magnifierPhotoFragment;
    }

    @Override
    public void onTap() {
        this.this$0.hideFragment(this.val$magnifierPhotoFragment);
    }
}
