/*
 * Callbacks for showing an icon and receiving a PlayLTVideoRep.
 */
package com.rallerel.mglive.freestream;

import nortanor.mgtv.com.unicomdirectionaflows.bean.response.PlayLTVideoRep;

public interface FreeStreamListener {
    void showIcon();
    void onIconCome(PlayLTVideoRep videoRep);
}
