/*
 * Tells an implementer to show an icon or hands it a PlayLTVideoRep.
 */
package com.cyvenor.live.tools.open.free;

import nortanor.mgtv.com.unicomdirectionaflows.bean.response.PlayLTVideoRep;

public interface FreeStreamListener {
    void showIcon();

    void onIconCome(PlayLTVideoRep rep);
}
