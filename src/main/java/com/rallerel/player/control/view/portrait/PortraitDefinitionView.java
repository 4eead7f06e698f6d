package com.rallerel.player.control.view.portrait;

import android.content.Context;
import android.support.annotation.NonNull;

import com.rallerel.player.control.ControlLayer;
import com.rallerel.player.control.view.DefinitionView;

/**
 * Definition panel of a portrait video: DefinitionView with its portrait layout
 * (layout_player_definition_portrait).
 */
public class PortraitDefinitionView extends DefinitionView {

    public PortraitDefinitionView(@NonNull Context context, ControlLayer controlLayer) {
        super(context, controlLayer, true);
    }
}
