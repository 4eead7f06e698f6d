// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): finds devices and runs actions on them.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.registry.Registry;

import java.util.concurrent.Future;

public interface ControlPoint {
    Registry getRegistry();

    /** Asks the network for devices; those that answer go to the registry. */
    void search();

    void search(int mxSeconds);

    Future<?> execute(ActionCallback callback);

    /** Starts an event subscription (see SubscriptionCallback). */
    void execute(SubscriptionCallback callback);
}
