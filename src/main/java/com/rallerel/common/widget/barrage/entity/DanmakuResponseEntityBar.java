/*
 * Response to a sent barrage, adding a send interval to the inherited error fields.
 */
package com.rallerel.common.widget.barrage.entity;

public class DanmakuResponseEntityBar extends BarJsonEntity {
    public int sendInterval;

    public DanmakuResponseEntityBar() {
    }

    /**
     * Builds a response locally from an error code and message; sendInterval stays 0.
     */
    public DanmakuResponseEntityBar(int errorCode, String errorMsg) {
        this.err_code = errorCode;
        this.err_msg = errorMsg;
    }

}
