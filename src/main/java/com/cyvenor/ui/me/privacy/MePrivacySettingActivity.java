package com.cyvenor.ui.me.privacy;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.util.PreferencesUtil;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.ui.me.privacy.entity.MePrivacySettingEntity;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Privacy settings: whether the app holds the permissions it uses (each opens the system's
 * settings of the app), and the switch for personalised recommendations that the feeds read.
 */
public class MePrivacySettingActivity extends RootActivity implements MePrivacySettingAdapter.ItemClickListener,
        MePrivacySettingAdapter.SwitchListener {
    /** Read by the channel feeds: true (the default) asks for personalised recommendations. */
    public static final String KEY_REC_SWITCH = "key_me_privacy_setting_rec_switch";

    MGRecyclerView mRecyclerView;
    CustomizeTitleBar mTitleBar;
    private Unbinder unbinder;
    private MePrivacySettingAdapter adapter;
    private final List<MePrivacySettingEntity> items = new ArrayList<>();

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_me_privacy_setting;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        mTitleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(View view, byte component) {
                if (component == 1) {
                    finish();
                }
            }
        });
        items.add(permission(R.string.me_setting_privacy_location, Manifest.permission.ACCESS_FINE_LOCATION));
        items.add(permission(R.string.me_setting_privacy_camera, Manifest.permission.CAMERA));
        items.add(permission(R.string.me_setting_privacy_storage, Manifest.permission.READ_EXTERNAL_STORAGE));
        items.add(permission(R.string.me_setting_privacy_microphone, Manifest.permission.RECORD_AUDIO));
        MePrivacySettingEntity rec = new MePrivacySettingEntity();
        rec.mType = MePrivacySettingAdapter.TYPE_SWITCH;
        rec.mTitle = getString(R.string.me_setting_privacy_rec_title);
        rec.mDesc = getString(R.string.me_setting_privacy_rec_desc);
        rec.mKey = KEY_REC_SWITCH;
        rec.mChecked = PreferencesUtil.getBoolean(KEY_REC_SWITCH, true);
        items.add(rec);
        adapter = new MePrivacySettingAdapter(items, LayoutInflater.from(this));
        adapter.setItemClickListener(this);
        adapter.setSwitchListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    private MePrivacySettingEntity permission(int titleRes, String permission) {
        MePrivacySettingEntity entity = new MePrivacySettingEntity();
        entity.mType = MePrivacySettingAdapter.TYPE_NORMAL;
        entity.mTitle = getString(titleRes);
        entity.mPermission = permission;
        return entity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // coming back from the system settings shows what was changed there
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDetailsViewClick(View v, int itemPosition) {
        openAppSettings();
    }

    @Override
    public void onRightBtnViewClick(View v, int itemPosition) {
        openAppSettings();
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onSwitchCheckedChanged(CompoundButton buttonView, boolean isChecked, int itemPosition) {
        if (itemPosition < 0 || itemPosition >= items.size()) {
            return;
        }
        MePrivacySettingEntity entity = items.get(itemPosition);
        entity.mChecked = isChecked;
        if (entity.mKey != null) {
            PreferencesUtil.putBoolean(entity.mKey, isChecked);
        }
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }
}
