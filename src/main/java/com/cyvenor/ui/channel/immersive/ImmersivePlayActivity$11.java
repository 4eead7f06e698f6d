/*
 * Closes the magnifier when its image is tapped and resumes playback.
 */
package com.cyvenor.ui.channel.immersive;

import com.cyvenor.widget.magnifier.PhotoViewAdapter;

class ImmersivePlayActivity$11 implements PhotoViewAdapter.TapListener {
    final ImmersivePlayActivity this$0;

    ImmersivePlayActivity$11(ImmersivePlayActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onTap() {
        this.this$0.hideFragment(this.this$0.magnifierFragment);
        // The field is cleared after hiding so later code sees no magnifier open; resume is
        // skipped when there is no player manager.
        this.this$0.magnifierFragment = null;
        if (this.this$0.playerManager != null) {
            this.this$0.playerManager.onResume(false);
        }
    }
}
