/*
 * No-op base; subclasses override only the events they need.
 */
package com.rallerel.common.player;

public class AnimationCallback {
    public void animationStart() {}
    public void animationEnd() {}
    public void animationRepeat() {}
}
