// Stand-in for the landing-page SDK's loader callback (com.dranemex.p), which no registry serves.
package com.dranemex.p;

public interface LoadCallback {
    void onFinish(Loader loader, ThemeRequest result);
}
