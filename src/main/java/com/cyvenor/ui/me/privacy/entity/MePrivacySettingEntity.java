package com.cyvenor.ui.me.privacy.entity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.rallerel.imgo.activity.R;

/**
 * A row of the privacy settings: a system permission the app uses (shown as allowed or not,
 * with a way to the system settings) or a switch kept by the app.
 */
public class MePrivacySettingEntity {
    /** One of MePrivacySettingAdapter's TYPE_ values. */
    public int mType;
    public String mTitle;
    public String mDesc;
    public String mClickDesc;
    public boolean mChecked;
    /** The permission a TYPE_NORMAL row stands for. */
    public String mPermission;
    /** The preference a switch row keeps. */
    public String mKey;

    /** "Allowed" when the app holds the permission, else "Go to settings". */
    public String getSettingText(Context context) {
        boolean granted = mPermission != null
                && ContextCompat.checkSelfPermission(context, mPermission) == PackageManager.PERMISSION_GRANTED;
        return context.getString(granted ? R.string.me_setting_privacy_allowed : R.string.me_setting_privacy_go_setting);
    }
}
