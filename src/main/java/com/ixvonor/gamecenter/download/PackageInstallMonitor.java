/*
 * Keeps the cached package map of MGGPackageManager in step with system package added, removed and
 * replaced broadcasts. onCreate registers a receiver on the given context, and onDestroy
 * unregisters it, which requires the same context. The receiver takes the package name from the
 * broadcast data and either adds it with its version code or removes it from the map.
 */
package com.ixvonor.gamecenter.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.util.Map;

public class PackageInstallMonitor {
    private PackageInstallReceiver mReceiver;

    public void onCreate(Context context) {
        if (context != null) {
            IntentFilter filter = new IntentFilter();
            // Package broadcasts carry a "package:" data URI, so without this scheme the filter
            // would not match them.
            filter.addDataScheme("package");
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            mReceiver = new PackageInstallReceiver();
            context.registerReceiver(mReceiver, filter);
        }
    }

    public void onDestroy(Context context) {
        if (context != null && mReceiver != null) {
            context.unregisterReceiver(mReceiver);
        }
    }

    private static class PackageInstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The data string has the form "package:<name>". Splitting it on ":" gives two parts,
            // and the second is the package name.
            String action = intent.getDataString();
            if (!TextUtils.isEmpty(action)) {
                String[] strings = action.split(":");
                if (strings.length == 2) {
                    action = strings[1];
                    if (!TextUtils.isEmpty(action)) {
                        // A null result covers both an uninstalled package and a name without the
                        // tracked suffixes. Removing either is harmless, because untracked names
                        // are never in the map.
                        PackageInfo packageInfo = MGGPackageManager.getService().getPackageInfo(action);
                        if (packageInfo != null) {
                            final Map<String, Integer> packages = MGGPackageManager.getService().getInstalledPackages();
                            // An existing entry keeps its cached version code, so a REPLACED
                            // broadcast does not update the version.
                            if (!packages.containsKey(action)) {
                                packages.put(action, packageInfo.versionCode);
                            }
                        } else {
                            MGGPackageManager.getService().getInstalledPackages().remove(action);
                        }
                    }
                }
            }
        }
    }

}
