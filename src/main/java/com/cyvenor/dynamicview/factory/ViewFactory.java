package com.cyvenor.dynamicview.factory;

import android.app.Activity;
import android.view.View;

import com.cyvenor.dynamicview.model.DynamicViewStyle;

/**
 * Makes the view of one item from a dynamic (DSL) style.
 */
public interface ViewFactory {

    View createView(Activity activity, DynamicViewStyle style);
}
