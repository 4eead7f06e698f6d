/*
 * Requests runtime permissions through PermissionHelper and caches one flag each for camera, audio
 * recording, external storage read and write, and phone state. On Android M and later
 * requestPermissions first refreshes the flags silently, then asks the helper to request them
 * under REQUEST_CODE_PERMISSIONS; answers with that code reach the on...Permission hooks via
 * setPermissionResult. Below M each permission is checked and its hook called directly.
 * showPermissionDialog leads to the settings screen, whose return under REQUEST_CODE_SETTINGS goes
 * to onInstallApkResult.
 */
package com.cyvenor.noah.pro_framework.medium.permission;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import com.cyvenor.noah.pro_framework.medium.activity.LoadingActivity;
import com.cyvenor.noah.toolslib.log.Logger;
import com.cyvenor.noah.toolslib.permission.PermissionHelper;
import com.cyvenor.noah.viewlib.R;

/**
 * 权限申请基类
 */
public class PermissionBaseActivity extends LoadingActivity implements
        ActivityCompat.OnRequestPermissionsResultCallback {

    private static final String TAG = "PermissionBaseActivity";

    private static final String PACKAGE_URI_PREFIX = "package:";
    /**
     * Any other code in onRequestPermissionsResult goes to onPermissionRequestEmpty.
     */
    public static final int REQUEST_CODE_PERMISSIONS = 2001;
    /**
     * Matched in onActivityResult to call onInstallApkResult.
     */
    public static final int REQUEST_CODE_SETTINGS = 2099;
    /**
     * Null until onCreate; before then requestPermissions sends nothing.
     */
    private PermissionHelper permissionHelper;
    /**
     * Cleared by the dismiss listener, so at most one dialog shows at a time.
     */
    private boolean dialogShowing = false;
    /**
     * Last array given to requestPermissions; the pending-refresh methods re-read this set.
     */
    private String[] pendingPermissions = null;

    /**
     * False until a refresh, result or hook sets it; setPermissionResult and the hooks both write
     * these flags.
     */
    private boolean cameraGranted = false;
    private boolean audioGranted = false;
    private boolean writeStorageGranted = false;
    private boolean readStorageGranted = false;
    private boolean readPhoneStateGranted = false;

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = new PermissionHelper(this);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        }
    }


    /**
     * 更新权限请求
     */
    protected void requestPermissions(String... permissions) {
        // Kept even when the helper is still null.
        pendingPermissions = permissions;
        if (permissionHelper != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // notify false: the flags match the live state before the request goes out, but
                // hooks wait for real answers.
                refreshPermissionStates(false, permissions);
                permissionHelper.requestPermissions(REQUEST_CODE_PERMISSIONS, permissions);
            } else {
                // Below M permissions are granted at install time, so each is checked directly;
                // setPermissionResult acts only on M and later.
                for (String permission : permissions) {
                    checkPermission(permission);
                }
            }
        }
    }

    private void checkPermission(String permission) {
        // Unknown strings are ignored; read and write storage share checkStorage(), so both get
        // the same answer.
        if (Manifest.permission.CAMERA.equals(permission)) {
            if (permissionHelper.checkCamera(this)) {
                onCameraPermission(true);
            } else {
                onCameraPermission(false);
            }
        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            if (permissionHelper.checkAudio()) {
                onAudioPermission(true);
            } else {
                onAudioPermission(false);
            }
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            if (permissionHelper.checkStorage()) {
                onWriteStoragePermission(true);
            } else {
                onWriteStoragePermission(false);
            }
        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            if (permissionHelper.checkStorage()) {
                onReadStoragePermission(true);
            } else {
                onReadStoragePermission(false);
            }
        } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            // Phone state is reported granted with no helper check.
            onReadPhoneStatePermission(true);
        }
    }

    /**
     * These getters return cached flags, not a live check; they stay false until
     * requestPermissions or a hook has run.
     */
    public boolean isCameraGranted(){
        return cameraGranted;
    }

    public boolean isAudioGranted(){
        return audioGranted;
    }

    public boolean isWriteStorageGranted(){
        return writeStorageGranted;
    }

    public boolean isReadStorageGranted(){
        return readStorageGranted;
    }

    public boolean isReadPhoneStateGranted(){
        return readPhoneStateGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results under any other code leave every flag untouched.
        switch (requestCode) {
            case REQUEST_CODE_PERMISSIONS:
                // Android sends empty arrays when a request is interrupted; this changes nothing
                // rather than counting as a denial.
                if (grantResults.length > 0) {
                    // Parallel arrays: {CAMERA, RECORD_AUDIO} with {GRANTED, DENIED} sets
                    // cameraGranted true and audioGranted false and calls both hooks with those
                    // values.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            setPermissionResult(permissions[i], false, true);
                        } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            setPermissionResult(permissions[i], true, true);
                        } else {
                            // Any other value counts as denied.
                            setPermissionResult(permissions[i], false, true);

                        }
                    }
                } else {
                    onPermissionRequestEmpty();
                }
                break;
            default:
                onPermissionRequestEmpty();
                break;
        }
    }

    private void refreshPermissionStates(boolean notify, String... permissions) {
        // notify decides whether hooks run too; an empty array changes nothing.
        if (permissions.length > 0) {
            for (String permission : permissions) {

                // lacksPermission true means not granted, so false is stored.
                if (permissionHelper.lacksPermission(permission)) {
                    setPermissionResult(permission, false, notify);
                } else {
                    setPermissionResult(permission, true, notify);
                }
            }
        }
    }

    private void refreshPendingPermissions() {
        // Does nothing before the first request and runs no hooks.
        if (pendingPermissions != null && pendingPermissions.length > 0) {
            refreshPermissionStates(false, pendingPermissions);
        }
    }

    private void reloadPendingPermissions() {
        // Same set, but with notify true so each hook runs.
        if (pendingPermissions != null && pendingPermissions.length > 0) {
            refreshPermissionStates(true, pendingPermissions);
        }
    }

    private void setPermissionResult(String permission, boolean granted, boolean notify) {
        // Writes nothing below M, where the hooks called from checkPermission update the flags;
        // other permission names are ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Manifest.permission.CAMERA.equals(permission)) {
                cameraGranted = granted;
                if (notify){
                    onCameraPermission(granted);
                }
            } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                audioGranted = granted;
                if (notify){
                    onAudioPermission(granted);
                }
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                writeStorageGranted = granted;
                if (notify){
                    onWriteStoragePermission(granted);
                }
            } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                readStorageGranted = granted;
                if (notify){
                    onReadStoragePermission(granted);
                }
            } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                readPhoneStateGranted = granted;
                if (notify){
                    onReadPhoneStatePermission(granted);
                }
            }
        }
    }

    /**
     * Empty, so an interrupted or foreign-code result has no effect.
     */
    private void onPermissionRequestEmpty() {

    }

    /**
     * Like the four permission hooks after it, this stores the flag and logs it; overrides must
     * call super because below M the hooks alone write the flags.
     */
    @CallSuper
    protected void onCameraPermission(boolean granted) {
        cameraGranted = granted;
        Logger.info(TAG, String.format("onGetCameraPermission %b", granted));
    }

    @CallSuper
    protected void onAudioPermission(boolean granted) {
        audioGranted = granted;
        Logger.info(TAG, String.format("onGetAudioPermission %b ", granted));
    }

    @CallSuper
    protected void onReadStoragePermission(boolean granted) {
        readStorageGranted = granted;
        Logger.info(TAG, String.format("onGetReadStoragePermission %b", granted));
    }

    @CallSuper
    protected void onWriteStoragePermission(boolean granted) {
        writeStorageGranted = granted;
        Logger.info(TAG, String.format("onGetWriteStoragePermission %b", granted));
    }

    @CallSuper
    protected void onReadPhoneStatePermission(boolean granted) {
        readPhoneStateGranted = granted;
        Logger.info(TAG, String.format("onGetReadPhoneState %b", granted));
    }

    /**
     * The base only logs whether settings came back with RESULT_OK.
     */
    @CallSuper
    protected void onInstallApkResult(boolean result) {
        Logger.info(TAG, String.format("onGetInstallApk %b", result));
    }

    /**
     * 弹出权限提示，引导用户进入设置页面授权。
     *
     * @param settingsPage 是否跳转到配置页面
     * @param msg               提示语句
     */
    protected void showPermissionDialog(final boolean settingsPage, final String msg) {
        // Nothing is shown below M or while an earlier dialog is still up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !dialogShowing) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(R.string.help);
            dialog.setMessage(msg);
            dialog.setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            dialog.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // true opens settings for a result under REQUEST_CODE_SETTINGS, later handled
                    // in onActivityResult; false calls openSettings with no request code.
                    if (settingsPage){
                        permissionHelper.openSettingsForResult(REQUEST_CODE_SETTINGS);
                    } else {
                        permissionHelper.openSettings();
                    }
                }
            });
            AlertDialog materialDialog = dialog.create();
            // Runs however the dialog closes, by a button or the back key, so the flag resets each
            // time.
            materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialogShowing = false;
                }
            });
            materialDialog.show();
            dialogShowing = true;
        }
    }

    public boolean isPermissionDenied() {
        // Which permissions checkPermissions() covers is decided in PermissionHelper, not by the
        // cached flags here.
        return !permissionHelper.checkPermissions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SETTINGS) {
            // RESULT_OK gives true; any other result, such as backing out, gives false.
            onInstallApkResult(resultCode == RESULT_OK);
        }
    }

}
