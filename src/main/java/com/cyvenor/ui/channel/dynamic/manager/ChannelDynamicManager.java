package com.cyvenor.ui.channel.dynamic.manager;

/**
 * The dynamic channel's render processor: the page (DynamicView.getDynamicManager) holds one, and
 * each channel render (BaseChannelRender) is built with it.
 */
public class ChannelDynamicManager {
}
