/*
 * An around closure for the seek-complete body. state must hold the PlayerData, the ImgoPlayerView
 * and the JoinPoint in that order, or the casts throw ClassCastException.
 */
package com.rallerel.player.player;

import com.rallerel.player.player.view.ImgoPlayerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure109 extends AroundClosure {
    public PlayerData$AjcClosure109(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PlayerData.onVideoSeekComplete_aroundBody108((PlayerData) state[0], (ImgoPlayerView) state[1], (JoinPoint) state[2]);
        return null;
    }
}
