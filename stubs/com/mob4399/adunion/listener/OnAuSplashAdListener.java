// Stand-in for the 4399 ad-union SDK, a closed vendor SDK that no registry serves.
// The callbacks under the names the app's code uses: a() loaded, b() shown, a(String) failed,
// c() clicked.
package com.mob4399.adunion.listener;

public interface OnAuSplashAdListener {
    void a();

    void b();

    void a(String message);

    void c();
}
