/*
 * Runnable bound to one AudioLiveBarrageInputDialog that calls its dismiss when run; onDismiss
 * posts it.
 */
package com.cyvenor.ui.audioroom.barrage;

class AudioLiveBarrageInputDialog$1 implements Runnable {
    final AudioLiveBarrageInputDialog this$0;

    AudioLiveBarrageInputDialog$1(AudioLiveBarrageInputDialog audioLiveBarrageInputDialog) {
        this.this$0 = audioLiveBarrageInputDialog;
    }

    @Override
    public void run() {
        this.this$0.dismiss();
    }
}
