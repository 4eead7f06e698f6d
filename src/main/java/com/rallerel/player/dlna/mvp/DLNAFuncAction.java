package com.rallerel.player.dlna.mvp;

/**
 * Description: To describe DLNA function list which you can extend from this<br>
 */
public interface DLNAFuncAction {

    /**
     * Report actions and position actions reuse the values 1 to 3, so the two groups are told
     * apart only by context.
     */
    int ACTION_REPORT_ENTER = 0x01;
    int ACTION_REPORT_DEVICE = 0x02;
    int ACTION_REPORT_RESULT = 0x03;
    int ACTION_REPORT_CHANGE_DEVICE = 0x04;
    /**
     * position and duration record
     */
    int ACTION_POSITION_DURATION = 0x01;
    int ACTION_POSITION_POSITION = 0x02;
    int ACTION_POSITION_DURATION_POS = 0x03;
}
