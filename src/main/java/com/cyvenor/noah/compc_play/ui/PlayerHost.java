package com.cyvenor.noah.compc_play.ui;

import android.support.v4.app.FragmentActivity;

/**
 * What a video's info layer asks of the item that plays it: the activity it is shown in.
 */
public interface PlayerHost {
    FragmentActivity getActivity();
}
