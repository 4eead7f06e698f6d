package com.cyvenor.personalcenter.main.me.handler;

import android.os.Message;

/**
 * What a personal-centre model hands to its presenter: the reply object and the message's args.
 */
public class MainMeMessage {
    public Object obj;
    public int arg1;
    public int arg2;

    public static MainMeMessage create(Object obj) {
        MainMeMessage msg = new MainMeMessage();
        msg.obj = obj;
        return msg;
    }

    /** The MainMeMessage a handler message carries, or one built from its obj and args. */
    public static MainMeMessage from(Message message) {
        if (message.obj instanceof MainMeMessage) {
            return (MainMeMessage) message.obj;
        }
        MainMeMessage msg = create(message.obj);
        msg.arg1 = message.arg1;
        msg.arg2 = message.arg2;
        return msg;
    }
}
