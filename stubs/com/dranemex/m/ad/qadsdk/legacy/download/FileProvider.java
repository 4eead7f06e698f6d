// Stand-in for the Dranemex ad SDK's FileProvider (com.dranemex.m.ad.qadsdk.legacy.download, not
// served), which hands its downloaded packages to the installer: the support library's FileProvider,
// whose paths the provider's manifest entry names.
package com.dranemex.m.ad.qadsdk.legacy.download;

public class FileProvider extends android.support.v4.content.FileProvider {
}
