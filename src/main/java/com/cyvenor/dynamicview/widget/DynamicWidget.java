package com.cyvenor.dynamicview.widget;

/**
 * A dynamic (DSL) widget that can be linked with another one of the same layout (a banner and its
 * indicator); each side takes the link it needs.
 */
public interface DynamicWidget {

    default void bindWidget(DynamicWidget widget) {
    }

    default void attachIndicator(DynamicWidget indicatorWidget) {
    }
}
