// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): a GENA event
// subscription to a service. This control point runs no event listener, so a subscription can't
// be set up: running the callback reports failed (with the reason) and nothing else; the caller
// learns of a renderer's state by asking (GetTransportInfo, GetPositionInfo, GetVolume).
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.gena.CancelReason;
import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;

public abstract class SubscriptionCallback implements Runnable {
    protected final Service service;
    protected final int requestedDurationSeconds;
    private GENASubscription subscription;

    protected SubscriptionCallback(Service service) {
        this(service, 1800);
    }

    protected SubscriptionCallback(Service service, int requestedDurationSeconds) {
        this.service = service;
        this.requestedDurationSeconds = requestedDurationSeconds;
    }

    public Service getService() {
        return service;
    }

    public synchronized GENASubscription getSubscription() {
        return subscription;
    }

    @Override
    public synchronized void run() {
        if (service == null) {
            failed(null, null, null, "no service to subscribe to");
            return;
        }
        failed(null, null, null, "event subscriptions are not supported by this control point");
    }

    /** Ends an established subscription; without one nothing happens. */
    public synchronized void end() {
        if (subscription != null) {
            GENASubscription ended = subscription;
            subscription = null;
            ended(ended, null, null);
        }
    }

    protected abstract void failed(GENASubscription subscription, UpnpResponse responseStatus, Exception exception,
                                   String defaultMsg);

    protected abstract void established(GENASubscription subscription);

    protected abstract void ended(GENASubscription subscription, CancelReason reason, UpnpResponse responseStatus);

    protected abstract void eventReceived(GENASubscription subscription);

    protected abstract void eventsMissed(GENASubscription subscription, int numberOfMissedEvents);
}
