/*
 * Maps the default display's pixel width to a column width using fixed width bands.
 */
package com.rallerel.imgo.util;

import android.view.WindowManager;

/**
 * 屏幕尺寸的工具类
 */
public class ScreenSizeUtils {

    /**
     * 根据屏幕尺寸获取列的宽度
     * 参数WindowManager 可以通过 (WindowManager) activity.getSystemService("window") 获得
     *
     * @return int
     */
    public static int getScreenColumnWidth(WindowManager wMgr){
        // Widths from 321 to 480 pixels keep this default of 320.
        int width = 320;
        int widthPixels = wMgr.getDefaultDisplay().getWidth();
        if (widthPixels <= 240) {
            width = 180;
        } else if (widthPixels <= 320) {
            width = 260;
        } else if (widthPixels <= 480) {
            // 保持默认宽度
        } else if (widthPixels <= 540) {
            width = 400;
        } else if (widthPixels <= 800) {
            width = 500;
        } else {
            // Above 800 pixels the column is the screen width less 200, e.g. 1080 gives 880.
            width = widthPixels - 200;
        }
        return width;
    }
}
