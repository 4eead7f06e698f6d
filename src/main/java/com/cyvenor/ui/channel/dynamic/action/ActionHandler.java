package com.cyvenor.ui.channel.dynamic.action;

import android.view.View;

import com.cyvenor.dynamicview.action.DynamicAction;

/**
 * Carries out the actions of a dynamic channel page's views (DynamicFragment.handleAction):
 * targetView is the row of a PositionAction when it is laid out, itemView the view that acted.
 */
public interface ActionHandler {

    void handleAction(View targetView, View itemView, DynamicAction action);
}
