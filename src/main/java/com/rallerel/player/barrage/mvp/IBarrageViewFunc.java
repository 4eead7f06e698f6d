/*
 * A single query for the current activity state as an int.
 */
package com.rallerel.player.barrage.mvp;

public interface IBarrageViewFunc {

    int getCurrentActivityState();
}
