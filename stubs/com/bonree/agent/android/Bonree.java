// Stand-in for the Bonree APM (analytics) SDK, a closed vendor SDK that no registry serves.
// The app only implements its exception callback.
package com.bonree.agent.android;

public class Bonree {

    public interface ExceptionCallback {
        void ExceptionHandler(String exceptionMsg);
    }
}
