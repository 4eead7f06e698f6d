/*
 * Event type whose private constructor passes the context to BaseDataEvent and initializes the
 * shared BigDataAgent with that context if it is not initialized yet.
 */
package com.rallerel.mpdt.stub;

import android.content.Context;

import com.rallerel.mpdt.statistics.BaseDataEvent;
import com.cyvenor.data.aphone.agent.BigDataAgent;

public class ExClickEvent extends BaseDataEvent{

    private static ExClickEvent mClickEvent;

    private ExClickEvent(Context context) {
        super(context);
        if (!BigDataAgent.getInstance().isInitialized()){
            BigDataAgent.getInstance().init(context);
        }

    }

}
