/*
 * An around closure for the screenshot share body. state holds the PlayerData, then four Bitmap
 * arguments at indices 1 to 4, then the JoinPoint at index 5. It returns null.
 */
package com.rallerel.player.player;

import android.graphics.Bitmap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayerData$AjcClosure113 extends AroundClosure {
    public PlayerData$AjcClosure113(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PlayerData.showScreenShotShare_aroundBody112((PlayerData) state[0], (Bitmap) state[1], (Bitmap) state[2], (Bitmap) state[3], (Bitmap) state[4], (JoinPoint) state[5]);
        return null;
    }
}
