/*
 * Plays a video for the live library by starting a VOD player activity through an explicit
 * component, passing the videoid, plid and clipid extras.
 */
package com.cyvenor.live.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.cyvenor.live.tools.open.ICustomPlay;

public class MgCustomPlay implements ICustomPlay {

    @Override
    public void start(Context context, String plid, String clipid, String videoid) {
        // A null context does nothing; launch errors are caught and logged, and the new-task flag
        // allows non-Activity contexts.
        if (context != null) {
            try {
                Intent intent = new Intent();
                ComponentName name = new ComponentName("com.rallerel.imgo.activity", "com.cyvenor.ui.tv.danmaku.ijk.media.player.VodPlayerPageActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("videoid", videoid);
                intent.putExtra("plid", plid);
                intent.putExtra("clipid", clipid);
                intent.setComponent(name);
                context.startActivity(intent);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
