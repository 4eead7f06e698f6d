package com.cyvenor.noah.toolslib.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks an activity's runtime permissions and checks them (PermissionBaseActivity's helper).
 * checkPermissions() checks the permissions last asked.
 */
public class PermissionHelper {

    private final Activity activity;
    private String[] requested = new String[0];

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void requestPermissions(int requestCode, String... permissions) {
        requested = permissions;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermissions() {
        for (String permission : requested) {
            if (lacksPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    public boolean checkCamera(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkAudio() {
        return !lacksPermission(Manifest.permission.RECORD_AUDIO);
    }

    public boolean checkStorage() {
        return !lacksPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void openSettings() {
        activity.startActivity(settingsIntent());
    }

    public void openSettingsForResult(int requestCode) {
        activity.startActivityForResult(settingsIntent(), requestCode);
    }

    private Intent settingsIntent() {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
    }
}
