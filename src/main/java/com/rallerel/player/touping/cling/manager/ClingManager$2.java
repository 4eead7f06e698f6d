/*
 * Runnable that calls the manager's bindService when run, so the bind can be posted or scheduled
 * as a task.
 */
package com.rallerel.player.touping.cling.manager;

class ClingManager$2 implements Runnable {
    final ClingManager this$0;

    ClingManager$2(ClingManager this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        this.this$0.bindService();
    }
}
