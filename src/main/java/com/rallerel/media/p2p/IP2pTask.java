package com.rallerel.media.p2p;

/** A p2p download task that feeds a source; the player reads the source through its proxy url. */
public interface IP2pTask {
}
