/*
 * Bridges player log callbacks into both LogUtil and MLog by priority. Priority 0 goes to LogUtil
 * as info with a "(debug)" prefix and to MLog as debug, 1 goes as info to both, 2 as a LogUtil
 * warning but an MLog info, and 3 as an error to both. Any other priority is dropped. The filename
 * serves as the LogUtil tag and is passed to MLog along with the tag.
 */
package com.cyvenor.ui;

import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.media.player.MgtvPlayerLogger;

class ImgoApplication$2 implements MgtvPlayerLogger.OnLogCallback {
    final /* synthetic */ ImgoApplication this$0;

    ImgoApplication$2(ImgoApplication this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onLogCb(int prio, String tag, String filename, String text) {
        switch (prio) {
            case 0:
                LogUtil.i(filename, "(debug)" + text);
                MLog.d(tag, filename, text);
                return;
            case 1:
                LogUtil.i(filename, text);
                MLog.i(tag, filename, text);
                return;
            case 2:
                LogUtil.w(filename, text);
                MLog.i(tag, filename, text);
                return;
            case 3:
                LogUtil.e(filename, text);
                MLog.e(tag, filename, text);
                return;
            default:
                return;
        }
    }
}
