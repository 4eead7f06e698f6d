package com.cyvenor.ui.player.layout.listener;

/**
 * The definition panel: the definition now played.
 */
public interface DefinitionListener {
    int getDefinition();
}
