package com.rallerel.mpdt.provider;

/** What the VOD reports read from the playing screen: the play position in ms. */
public interface IVodProvider {
    int getPlayPosition();
}
