/*
 * Seeks the DLNAManager to its saved player position, then resets that position to 0;
 * PlayCallback.successBody posts it with a 500 ms delay.
 */
package com.rallerel.player.touping;

class PlayCallbackSeekTask implements Runnable {
        final PlayCallback outer;

        PlayCallbackSeekTask(PlayCallback playCallback) {
            this.outer = playCallback;
        }

        @Override
        public void run() {
            this.outer.dlnaManager.seek(this.outer.dlnaManager.getPlayerPosition());
            this.outer.dlnaManager.setPlayerPosition(0);
        }
    }
