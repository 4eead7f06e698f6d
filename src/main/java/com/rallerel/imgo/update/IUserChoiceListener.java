package com.rallerel.imgo.update;

/**
 * 用户选择{@link android.app.AlertDialog}的结果回调接口
 */
public interface IUserChoiceListener {
    /**
     * 用户选择\"确定\"
     */
    void sure();

    /**
     * 用户选择\"取消\"
     */
    void cancel();
}
