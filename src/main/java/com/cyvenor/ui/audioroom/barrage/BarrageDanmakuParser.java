package com.cyvenor.ui.audioroom.barrage;

import com.cyvenor.ui.liveroom.barrage.LiveBarrageParser;

/**
 * The audio room's barrage parser: the live room's (an empty start).
 */
public class BarrageDanmakuParser extends LiveBarrageParser {
}
