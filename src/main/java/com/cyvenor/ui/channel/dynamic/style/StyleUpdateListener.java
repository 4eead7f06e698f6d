package com.cyvenor.ui.channel.dynamic.style;

import java.util.ArrayList;

/**
 * Told how an applyStyles run of a DynamicStyleManager went: onDslUpdate with the layout ids whose
 * style is new or changed (only when there are any), then onComplete.
 */
public interface StyleUpdateListener {

    void onDslUpdate(ArrayList<String> layoutIds);

    void onComplete();
}
