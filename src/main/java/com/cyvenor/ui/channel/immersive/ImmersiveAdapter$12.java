package com.cyvenor.ui.channel.immersive;

import com.cyvenor.imagelib.listener.ImageLoadListener2;

/**
 * Load listener of the playlist header image (non-notch screens). Nothing in the code says what a
 * loaded header changes, so a load only ends here; a failed one keeps the header's colour.
 */
class ImmersiveAdapter$12 implements ImageLoadListener2 {
    final ImmersiveAdapter this$0;

    ImmersiveAdapter$12(ImmersiveAdapter this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSuccess() {
    }
}
