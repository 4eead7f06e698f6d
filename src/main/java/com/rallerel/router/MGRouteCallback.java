/*
 * Receives found, lost and arrival events of a navigation, each wrapped in RouteReq.
 */
package com.rallerel.router;

public interface MGRouteCallback {

    void onFound(RouteReq postcard);
    void onLost(RouteReq postcard);
    void onArrival(RouteReq postcard);

}
