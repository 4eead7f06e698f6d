package com.teltenix.platform.web;

/**
 * The host's web view for page ads as the float web view names it; the same contract as
 * com.teltenix.platform.sdk.ImgoWebViewController.
 */
public interface ImgoWebViewController extends com.teltenix.platform.sdk.ImgoWebViewController {
}
