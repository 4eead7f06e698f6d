// Stand-in for the Boxing media picker (not served by Maven Central): the image-load callback,
// under the name the app's code uses for it.
package com.bilibili.boxing.a;

public interface a {
    void onSuccess();

    void p(Throwable t);
}
