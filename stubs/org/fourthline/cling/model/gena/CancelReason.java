// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): why a
// subscription ended.
package org.fourthline.cling.model.gena;

public enum CancelReason {
    RENEWAL_FAILED, DEVICE_WAS_REMOVED, UNSUBSCRIBE_FAILED
}
