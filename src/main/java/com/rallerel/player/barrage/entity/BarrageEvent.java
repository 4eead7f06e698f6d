/*
 * An event carrying an action string; Action holds the value used for font size updates.
 */
package com.rallerel.player.barrage.entity;

import com.rallerel.imgo.liveeventbus.core.CommonEvent;

public class BarrageEvent extends CommonEvent {
    
    public BarrageEvent(final String action) {
        this.action = action;
    }
    
    public static class Action {
        public static final String UPDATE_FONT_SIZE = "action_update_font_size";
    }
}
