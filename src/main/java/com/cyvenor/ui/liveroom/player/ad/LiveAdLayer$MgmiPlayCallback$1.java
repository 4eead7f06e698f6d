/*
 * Subclass of ImgoWebJavascriptImpl that only keeps a reference to its MgmiPlayCallback and adds
 * no behaviour of its own.
 */
package com.cyvenor.ui.liveroom.player.ad;

import com.cyvenor.h5.ImgoWebJavascriptImpl;

class LiveAdLayer$MgmiPlayCallback$1 extends ImgoWebJavascriptImpl {
    private static final long serialVersionUID = -582508515166295494L;

    final LiveAdLayer.MgmiPlayCallback callback;

    LiveAdLayer$MgmiPlayCallback$1(LiveAdLayer.MgmiPlayCallback callback) {
        this.callback = callback;
    }

}
