/*
 * Hook that receives ARouter-interrupted navigations together with the caller's callback.
 */
package com.rallerel.router;

public interface MGInterceptor {

    /**
     * 路由拦截
     */
    void onIntercepted(RouteReq postcard, MGRouteCallback callBack);
}
