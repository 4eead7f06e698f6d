package com.rallerel.media.player.libnative;

import com.rallerel.media.player.IMediaDataSource;

/** A data source that the player core reads through instead of opening the url itself. */
public interface IMGTVMediaDataSource extends IMediaDataSource {
}
