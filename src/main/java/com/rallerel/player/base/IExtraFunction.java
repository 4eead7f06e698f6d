package com.rallerel.player.base;

import com.rallerel.player.dlna.controller.IDLNAController;

/**
 * Extra state the control panel queries through setFunction.
 */
public interface IExtraFunction {
    /**
     * 屏幕是否锁定
     *
     * @return true: 开启 false: 关闭
     */
    boolean isScreenLocked();

    public IDLNAController getDLNAController();

}
