package com.cyvenor.dynamicview.support;

import android.view.View;

import com.cyvenor.dynamicview.action.DynamicAction;

/**
 * Receives the actions of dynamic (DSL) views.
 */
public interface ActionListener {

    void onAction(View view, DynamicAction action);
}
