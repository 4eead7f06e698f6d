package com.rallerel.mpdt.data;

import com.cyvenor.json.JsonInterface;

/** The value of a push-alert report: which alert of the day it is, the event and the user's answer. */
public class PushAlertValue implements JsonInterface {
    private static final long serialVersionUID = -5436208125571383810L;

    public int num;
    public int evt;
    public int operate;

    public PushAlertValue(int num, int evt, int operate) {
        this.num = num;
        this.evt = evt;
        this.operate = operate;
    }
}
