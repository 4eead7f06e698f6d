/*
 * Wraps either an ARouter Postcard or a Uri for route callbacks; each constructor sets only one
 * field, so the other stays null.
 */
package com.rallerel.router;

import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;

public class RouteReq {
    public Postcard postcard;
    public Uri uri;

    public RouteReq(Postcard postcard) {
        this.postcard = postcard;
    }

    public RouteReq(Uri uri) {
        this.uri = uri;
    }
}
