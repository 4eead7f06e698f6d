/*
 * Contract for objects that can release the resources they hold on request.
 */
package com.rallerel.imgo.bean;

public interface DestroyableObject {

    // 释放资源
    void destroy();
}
