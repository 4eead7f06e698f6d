package com.cyvenor.common.share;

import com.rallerel.imgo.share.WebEntity;

/**
 * A web page to share (title, description, thumbnail, action url): the share module's WebEntity
 * under this package's name.
 */
public class WebShareInfo extends WebEntity {
}
