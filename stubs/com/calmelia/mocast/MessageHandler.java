// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// the ad browser's handler for what its helpers report from other threads (microphone, downloads); the stand-ins
// report nothing to it.
package com.calmelia.mocast;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.common.Logger;

class MessageHandler extends Handler {
    private final NorviViaBrowserActivity browser;

    MessageHandler(NorviViaBrowserActivity browser) {
        super(Looper.getMainLooper());
        this.browser = browser;
    }

    @Override
    public void handleMessage(Message msg) {
        Logger.debug("browser message " + msg.what);
    }
}
