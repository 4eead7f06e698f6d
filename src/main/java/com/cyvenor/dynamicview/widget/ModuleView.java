package com.cyvenor.dynamicview.widget;

import com.google.gson.JsonElement;
import com.cyvenor.dynamicview.factory.ViewFactory;
import com.cyvenor.dynamicview.model.DynamicViewStyle;
import com.cyvenor.dynamicview.support.ActionListener;

/**
 * A dynamic (DSL) view that shows a module's list of items, each made from the module's item style.
 */
public interface ModuleView {

    void setDynamicStyle(DynamicViewStyle style, ViewFactory viewFactory);

    void setModuleData(JsonElement data, ActionListener actionListener, int moduleIndex);

    void removeItem(int position);

    void refreshItem(int position);
}
