/*
 * Relays the definition picker's callbacks to the feed controller. Hiding closes the picker, and
 * choosing a definition also closes it first, then passes the chosen value on to the controller's
 * listener if one is set.
 */
package com.cyvenor.ui.player.detail.feed;

import com.cyvenor.ui.channel.immersive.view.DefinitionView;

class DefinitionCallbackAdapter implements DefinitionView.Callback2 {
    private final PlayerFeedController controller;

    DefinitionCallbackAdapter(PlayerFeedController controller) {
        this.controller = controller;
    }

    @Override
    public void hide() {
        controller.hideDefinitionView();
    }

    @Override
    public void switchTo(int definition) {
        controller.hideDefinitionView();
        if (controller.callback != null) {
            controller.callback.switchTo(definition);
        }
    }
}
