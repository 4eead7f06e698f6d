package com.dranemex.m.ad.mxad.sdk;

import com.dranemex.m.ad.qadsdk.legacy.download.FileProvider;

/**
 * A Simple FileProvider
 */
public class MXFileProvider extends FileProvider {

}
