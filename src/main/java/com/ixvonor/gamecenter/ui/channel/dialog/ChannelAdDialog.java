/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.ixvonor.gamecenter.ui.channel.dialog;

public class ChannelAdDialog {}
