package com.cyvenor.ui.channel.dynamic.listener;

import com.rallerel.imgo.log.MLog;
import com.cyvenor.ui.channel.dynamic.manager.DynamicStyleManager;
import com.cyvenor.ui.channel.dynamic.style.StyleUpdateListener;

import java.util.ArrayList;

/**
 * Logs the style loads of one DynamicStyleManager (registered on its dispatcher).
 */
public class StyleLoadListener implements StyleUpdateListener {

    private final DynamicStyleManager manager;

    public StyleLoadListener(DynamicStyleManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDslUpdate(ArrayList<String> layoutIds) {
        MLog.d("30", "DynamicData", manager.getClass().getSimpleName() + " dsl style updated: " + layoutIds);
    }

    @Override
    public void onComplete() {
        MLog.d("30", "DynamicData", manager.getClass().getSimpleName() + " dsl style applied, empty=" + manager.isEmpty());
    }
}
