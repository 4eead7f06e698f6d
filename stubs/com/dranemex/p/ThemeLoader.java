// Stand-in for the landing-page SDK's theme loader (com.dranemex.p), part of an ad service that no registry
// serves: there are no ad themes, so each request finishes (on the calling thread) not ok.
package com.dranemex.p;

public class ThemeLoader extends Loader {
    @Override
    public void load(ThemeRequest request) {
        request.ok = false;
        if (callback != null) {
            callback.onFinish(this, request);
        }
    }
}
