/*
 * Declares yes/no switches that decide which live-room UI elements are shown, one switch per
 * element.
 */
package com.cyvenor.live.tools.open;

import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * @desc 直播间UI控制
 */
public interface ILiveConfig extends IProguard{
    boolean enableArtistDetails();
    boolean enableTop();
    boolean enableIcons();
    boolean enableAvata();
    boolean enableFollow();

}
