/*
 * When run, it reports continuation, asks the auth task for the source again, then marks
 * PlayerData as playing.
 */
package com.rallerel.player.player;

    class PlayerData$14 implements Runnable {
        final PlayerData playerData;

        PlayerData$14(PlayerData playerData) {
            this.playerData = playerData;
        }

        public void run() {
            this.playerData.reportContinue();
            this.playerData.mPlayerAuthTask.getSource();
            this.playerData.isPlayingState = true;
        }
}
