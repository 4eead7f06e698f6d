package com.rallerel.player.control.view.portrait;

import android.content.Context;
import android.support.annotation.NonNull;

import com.rallerel.player.control.ControlLayer;
import com.rallerel.player.control.view.SelectionView;

/**
 * Episode panel of a portrait video (slides up from the bottom); same list and clicks as
 * SelectionView.
 */
public class PortraitSelectionView extends SelectionView {

    public PortraitSelectionView(@NonNull Context context, ControlLayer controlLayer) throws Throwable {
        super(context, controlLayer);
    }
}
