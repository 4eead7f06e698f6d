/*
 * Dialog click callback; callBack gets one of the three index constants declared here.
 */
package com.rallerel.imgo.update.dialog;

public interface ICallBcak {
    /** 正向的点击，如确定，开始，继续升级等事件*/
    static final int POSITIVE = 0;
    /** 反向的点击，如下载完成，后台运行，稍后提醒，取消，等等*/
    static final int NIGATIVE = 1;
    /** 右上角*/
    static final int RIGHT_CORNER = 2;

    public void callBack(int index);
}
