package com.cyvenor.ui.fantuan.topic.adapter;

/**
 * Told when a topic list has finished a load, and whether it succeeded.
 */
public interface TopicAdapterListener {

    void onLoadComplete(boolean res);
}
