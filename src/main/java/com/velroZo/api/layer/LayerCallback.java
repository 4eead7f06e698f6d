package com.velroZo.api.layer;

import android.widget.TextView;

import com.velroZo.api.model.PlayData;
import com.velroZo.bean.SourceEntry;

/**
 * The layer behind the player's small panels (definitions, speed, the skip-ad notice): holds the
 * source data whose definitions the panel lists and takes the panels' choices.
 */
public abstract class LayerCallback {
    public PlayData sourceData;
    /** The control bar's speed label, which the speed panel updates. */
    public TextView speedText;

    /** A definition was chosen (null: the panel was closed); byUser: the user tapped it. */
    public abstract void onDefinitionSelected(SourceEntry.Data.Definition definition, boolean byUser);

    public abstract void changeSpeed(float speed, boolean byUser);

    public abstract void hideViewAnimationRight();

    public abstract void hideSkipAdNotifyView();
}
