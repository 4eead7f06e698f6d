package com.teltenix.platform.core;

/**
 * The host's ad player as the channel pages name it; the same contract as
 * com.teltenix.platform.sdk.ImgoWebViewController.
 */
public interface ImgoWebViewController extends com.teltenix.platform.sdk.ImgoWebViewController {
}
