/*
 * Timer task that advances its owning PlayTimer by one 100 ms tick on each run.
 */
package com.alnonia.videotracker.timer;

import java.util.TimerTask;

class TickTask extends TimerTask {
    final PlayTimer owner;
    
    TickTask(PlayTimer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.tick();
    }
}
