/*
 * Receives module id updates for live playback reports.
 */
package com.rallerel.player.interfaces;

public interface IPlayerLiveReport {
    void undateFromModule(String moduleId);
}
