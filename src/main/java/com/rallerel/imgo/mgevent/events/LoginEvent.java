/*
 * Login event with a fixed module code and module name, where the caller picks the event code.
 */
package com.rallerel.imgo.mgevent.events;

import android.support.annotation.Nullable;

import com.rallerel.imgo.mgevent.base.MGBaseEvent;

public class LoginEvent extends MGBaseEvent {
    /**
     * 具体构造
     * @param event 登录事件子模块
     */
    public LoginEvent(int event) {
        super(0x190000, event);
    }

    @Nullable
    @Override
    protected String getModuleName() {
        return "MAIN_LOGIN";
    }

    @Nullable
    @Override
    protected String getEventName() {
        String eventName = null;
        // Only event code 1 has a name; any other code gives null.
        switch (getEvent()) {
            case 1:
                eventName = "QUICK_LOGIN_SUCCESS";
                break;
        }

        return eventName;
    }


}
