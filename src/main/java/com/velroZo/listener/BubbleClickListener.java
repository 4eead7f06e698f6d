package com.velroZo.listener;

import com.velroZo.bean.Bubble;

/**
 * Hears a tap on a bubble of the branching video.
 */
public interface BubbleClickListener {
    void onClick(Bubble bubble);
}
