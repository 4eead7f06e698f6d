package com.cyvenor.support.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.SparseArray;

/**
 * A screen with no view that asks the system for the given permissions and hands each answer to
 * the request's PermissionCallback, then closes.
 */
public class PermissionRequestActivity extends Activity {

    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_REQUEST = "request";
    private static final SparseArray<PermissionCallback> CALLBACKS = new SparseArray<>();
    private static int sNextRequest = 1;

    private int mRequest;

    static void request(Context context, String[] permissions, PermissionCallback callback) {
        int request;
        synchronized (CALLBACKS) {
            request = sNextRequest++;
            CALLBACKS.put(request, callback);
        }
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_REQUEST, request);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequest = getIntent().getIntExtra(EXTRA_REQUEST, 0);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (savedInstanceState == null) {
            if (permissions == null || permissions.length == 0) {
                finish();
            } else {
                ActivityCompat.requestPermissions(this, permissions, mRequest & 0xff);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionCallback callback;
        synchronized (CALLBACKS) {
            callback = CALLBACKS.get(mRequest);
            CALLBACKS.remove(mRequest);
        }
        if (callback != null) {
            String[] asked = permissions.length == 0 ? getIntent().getStringArrayExtra(EXTRA_PERMISSIONS) : permissions;
            for (int i = 0; asked != null && i < asked.length; i++) {
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    callback.onPermissionGranted(asked[i], true);
                } else {
                    boolean canRequest = ActivityCompat.shouldShowRequestPermissionRationale(this, asked[i]);
                    callback.onPermissionRejected(asked[i], !canRequest, canRequest);
                }
            }
        }
        finish();
    }
}
