/*
 * Routes player info callbacks to the owning PlayerData. Each recognised what code triggers one
 * PlayerData, toast or dispatcher action, and any other code is ignored.
 */
package com.rallerel.player.player;

import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.R;
import com.rallerel.player.interfaces.PlayerListener;

    class PlayerData$10
            implements PlayerListener.OnInfoListener {
        final PlayerData playerData;

        PlayerData$10(PlayerData playerData) {
            this.playerData = playerData;
        }

        /**
         * Always returns false, whatever the code. For code 5 the extra value becomes the warning
         * text, so extra 3 is passed as "3".
         */
        public boolean onInfo(int what, int extra) {
            switch (what) {
                case 5:
                    this.playerData.onVideoWarning(80000001, "" + extra, "");
                    break;
                case 900:
                    this.playerData.onVideoRenderStart(this.playerData.mPlayerLayer.mImgoPlayer);
                    break;
                case 2892:
                    ToastUtil.showToastShort(R.string.player_play_speed_video_start_point);
                    break;
                case 10011:
                    this.playerData.mPlayerLayer.mMsgDispatcher.msgSpeedRenderWarning();
                    break;
                default:
                    break;
            }
            return false;
        }
    }
