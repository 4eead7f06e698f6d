package com.cyvenor.common.share;

import com.rallerel.imgo.share.VideoEntity;

/**
 * A video to share (title, description, thumbnail, url): the share module's VideoEntity under
 * this package's name.
 */
public class VideoShareInfo extends VideoEntity {
}
