// Stand-in for the LeCloud CDE SDK's SilentTask (com.letv.pp.common, not served): a task that the
// task engine runs in the background, telling no one.
package com.letv.pp.common;

public abstract class SilentTask implements Runnable {

    public abstract void runInBackground();

    @Override
    public void run() {
        runInBackground();
    }
}
