/*
 * P2P switch callback that disables P2P downloading and then restarts playback from whatever data
 * is present.
 */
package com.rallerel.player.player;

import com.rallerel.player.p2p.P2PSwitchManager;
import com.cyvenor.downloader.DownloadHelper;

class PlayerData$25
        implements P2PSwitchManager.P2PCallBack
{
    final PlayerData playerData;

    PlayerData$25(PlayerData playerData) {
        this.playerData = playerData;
    }

    public void finish() {
        DownloadHelper.setP2pEnabled(false);
        // When both source data and video info exist, the preload and the player are paused and
        // the URL is handled again. Otherwise each missing piece is requested on its own, and both
        // requests run when both are missing.
        if ((this.playerData.mGetSourceData != null) && (this.playerData.mVideoInfo != null)) {
            this.playerData.pauseVideoPreLoad();
            this.playerData.mPlayerLayer.mImgoPlayer.pause();
            this.playerData.mPlayerUrlTask.handlerUrl(false, true, false, true);
            return;
        }
        if (this.playerData.mGetSourceData == null) {
            this.playerData.isGetSourceByNetChange = true;
            this.playerData.mPlayerAuthTask.getSource();
        }
        if (this.playerData.mVideoInfo == null) {
            this.playerData.mPlayerCallback.videoInfo(this.playerData.mVideoId, this.playerData.mClipId, this.playerData.mPlId, -1, -1);
        }
    }
}
