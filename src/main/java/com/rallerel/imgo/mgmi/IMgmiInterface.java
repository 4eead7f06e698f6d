/*
 * Contract for the mgmi module: a launch drawable id, and web view fragments built with or without
 * a flag.
 */
package com.rallerel.imgo.mgmi;

import android.support.v4.app.Fragment;

/*
    mgmi 默认导出借口定义
 */
public interface IMgmiInterface {
    int getLaunchDrawable();
    Fragment createWebviewFragment(String url, int flag);
    Fragment createWebviewFragment(String url);
}
