// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): the request to enable the router.
package org.fourthline.cling.transport;

public class EnableRouter {
}
