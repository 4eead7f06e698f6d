package com.cyvenor.personalcenter.profile;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DominUrl;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonAlertDialog;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.net.NetConstants;
import com.cyvenor.personalcenter.R;
import com.cyvenor.personalcenter.main.me.bean.EditUserInfoEntity;
import com.cyvenor.personalcenter.main.me.bean.UploadAvatarEntity;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.ActionSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Edits the signed-in user's profile: avatar, nickname, gender, birthday, district and
 * signature. Changes are kept on the screen until saved; leaving with unsaved changes asks first.
 */
public class MeProfileActivity extends RootActivity {
    static final int REQUEST_NICKNAME = 4369;
    static final int REQUEST_SIGNATURE = 4370;
    static final int REQUEST_CAMERA = 4371;
    static final int REQUEST_GALLERY = 4372;
    static final int PERMISSION_CAMERA = 4373;
    static final int PERMISSION_STORAGE = 4374;

    MeProfileAdapter adapter;
    String nickname;
    String signature;
    /** 0 unknown, 1 male, 2 female (the user info's sex). */
    int gender;
    String birthday;
    String province;
    String city;
    private String avatarUrl;
    private File cameraFile;
    private TaskStarter taskStarter;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_me_profile;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        CustomizeTitleBar titleBar = (CustomizeTitleBar) findViewById(R.id.titleBar);
        titleBar.setComponentVisibility((byte) 3, View.VISIBLE);
        titleBar.setRightText(R.string.me_profile_save);
        titleBar.setOnComponentClickListener(new MeProfileActivity$1(this));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MeProfileAdapter(this);
        adapter.setOnItemClickListener(new MeProfileActivity$2(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        taskStarter = new TaskStarter(this);
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (!SessionManager.isUserLogined() || userInfo == null) {
            finish();
            return;
        }
        nickname = userInfo.nickname;
        signature = userInfo.introduction;
        gender = userInfo.sex;
        birthday = userInfo.birthday;
        province = userInfo.province;
        city = userInfo.city;
        avatarUrl = userInfo.avatar == null ? null : userInfo.avatar.l;

        List<MeProfileItem> items = new ArrayList<>();
        items.add(MeProfileItem.divider(MeProfileItem.STYLE_DIVIDE_THICK));
        MeProfileItem avatar = new MeProfileItem(MeProfileItem.ID_AVATAR, MeProfileItem.STYLE_AVATAR, getString(R.string.me_profile_avatar));
        avatar.setAvatarUrl(avatarUrl);
        items.add(avatar);
        items.add(MeProfileItem.divider(MeProfileItem.STYLE_DIVIDE_THIN));
        items.add(new MeProfileItem(MeProfileItem.ID_NICKNAME, MeProfileItem.STYLE_ENTRY, getString(R.string.me_profile_nickname)));
        items.add(MeProfileItem.divider(MeProfileItem.STYLE_DIVIDE_THIN));
        items.add(new MeProfileItem(MeProfileItem.ID_GENDER, MeProfileItem.STYLE_ENTRY, getString(R.string.me_profile_gender)));
        items.add(MeProfileItem.divider(MeProfileItem.STYLE_DIVIDE_THIN));
        items.add(new MeProfileItem(MeProfileItem.ID_BIRTHDAY, MeProfileItem.STYLE_ENTRY, getString(R.string.me_profile_birthday)));
        items.add(MeProfileItem.divider(MeProfileItem.STYLE_DIVIDE_THIN));
        items.add(new MeProfileItem(MeProfileItem.ID_DISTRICT, MeProfileItem.STYLE_ENTRY, getString(R.string.me_profile_district)));
        items.add(MeProfileItem.divider(MeProfileItem.STYLE_DIVIDE_THIN));
        items.add(new MeProfileItem(MeProfileItem.ID_SIGNATURE, MeProfileItem.STYLE_ENTRY, getString(R.string.me_profile_signature)));
        adapter.setList(items);
        updateNickname();
        updateGender();
        updateBirthday();
        refreshAddressItem();
        updateSignature();
    }

    private void setSubTitle(byte id, String text) {
        MeProfileItem item = adapter.getItemByID(id);
        if (item != null) {
            item.setSubTitle(text);
            adapter.notifyDataSetChanged();
        }
    }

    void updateNickname() {
        setSubTitle(MeProfileItem.ID_NICKNAME, nickname);
    }

    void updateSignature() {
        setSubTitle(MeProfileItem.ID_SIGNATURE, signature);
    }

    void updateGender() {
        setSubTitle(MeProfileItem.ID_GENDER, gender == 1 ? getString(R.string.me_profile_gender_male)
                : gender == 2 ? getString(R.string.me_profile_gender_female) : null);
    }

    void updateBirthday() {
        setSubTitle(MeProfileItem.ID_BIRTHDAY, birthday);
    }

    void refreshAddressItem() {
        String text = TextUtils.isEmpty(province) ? city : TextUtils.isEmpty(city) || province.equals(city) ? province : province + " " + city;
        setSubTitle(MeProfileItem.ID_DISTRICT, text);
    }

    /** Whether anything differs from the session's user info. */
    private boolean isChanged() {
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        return userInfo != null && (!TextUtils.equals(nickname, userInfo.nickname)
                || !TextUtils.equals(signature, userInfo.introduction) || gender != userInfo.sex
                || !TextUtils.equals(birthday, userInfo.birthday) || !TextUtils.equals(province, userInfo.province)
                || !TextUtils.equals(city, userInfo.city));
    }

    @Override
    public void onBackPressed() {
        if (!isChanged()) {
            super.onBackPressed();
            return;
        }
        CommonAlertDialog dlg = new CommonAlertDialog(this);
        dlg.setContent(R.string.me_profile_save_tips);
        dlg.setLeftButton(R.string.me_profile_not_save, new MeProfileActivity$4(this, dlg));
        dlg.setRightButton(R.string.me_profile_save, new MeProfileActivity$5(this, dlg));
        dlg.show();
    }

    /** Sends the changed fields to the user server; on success the session takes them. */
    void onSaveClicked() {
        if (!isChanged()) {
            finish();
            return;
        }
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showToastShort(R.string.me_profile_nickname_empty);
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("ticket", AppBaseInfoUtil.getTicket(), HttpParams.Type.BODY);
        params.put("nickname", nickname, HttpParams.Type.BODY);
        params.put("sex", gender, HttpParams.Type.BODY);
        params.put("birthday", birthday == null ? "" : birthday, HttpParams.Type.BODY);
        params.put("province", province == null ? "" : province, HttpParams.Type.BODY);
        params.put("city", city == null ? "" : city, HttpParams.Type.BODY);
        params.put("introduction", signature == null ? "" : signature, HttpParams.Type.BODY);
        taskStarter.startTask(NetConstants.URL_MODIFY_USER_INFO, params, new SaveCallback(this));
    }

    void onSaved() {
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo != null) {
            userInfo.nickname = nickname;
            userInfo.introduction = signature;
            userInfo.sex = gender;
            userInfo.birthday = birthday;
            userInfo.province = province;
            userInfo.city = city;
            SessionManager.getInstance().updateUserInfo(userInfo);
        }
        ToastUtil.showToastShort(R.string.edit_success);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /** The reply to the save request. */
    static final class SaveCallback extends ImgoHttpCallBack<EditUserInfoEntity.DataBean> {
        private final MeProfileActivity activity;

        SaveCallback(MeProfileActivity activity) {
            this.activity = activity;
        }

        @Override
        public void success(@Nullable EditUserInfoEntity.DataBean data) {
            activity.onSaved();
        }

        @Override
        public void failed(@Nullable EditUserInfoEntity.DataBean data, int httpStatus, int code, @Nullable String info, @Nullable Throwable e) {
            if (TextUtils.isEmpty(info)) {
                ToastUtil.showToastShort(R.string.me_profile_save_failed);
            } else {
                ToastUtil.showToastShort(info);
            }
        }
    }

    void onAvatarClicked() {
        ActionSheet sheet = new ActionSheet(this);
        sheet.setCancelable(true);
        sheet.setCanceledOnTouchOutside(true);
        sheet.setItems(new String[]{getString(R.string.me_profile_avatar_camera), getString(R.string.me_profile_avatar_gallery)});
        sheet.setOnSingleChoiceListener(new MeProfileActivity$8(this));
        sheet.show();
    }

    void onGenderClicked() {
        ActionSheet sheet = new ActionSheet(this);
        sheet.setCancelable(true);
        sheet.setCanceledOnTouchOutside(true);
        // position 0 is "unknown", then male (1) and female (2), as the user info counts them
        sheet.setItems(new String[]{getString(R.string.me_profile_gender_secret), getString(R.string.me_profile_gender_male),
                getString(R.string.me_profile_gender_female)});
        sheet.setOnSingleChoiceListener(new MeProfileActivity$7(this));
        sheet.show();
    }

    void onBirthdayClicked() {
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(birthday) && birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
            calendar.set(Integer.parseInt(birthday.substring(0, 4)), Integer.parseInt(birthday.substring(5, 7)) - 1,
                    Integer.parseInt(birthday.substring(8, 10)));
        }
        DatePickerDialog dialog = new DatePickerDialog(this, new MeProfileActivity$10(this), calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    void showPickerView() {
        OptionsPickerView picker = new OptionsPickerView.Builder(this, new MeProfileActivity$3(this)).jc();
        List<String> names = new ArrayList<>();
        for (JsonBean bean : DistrictHelper.provinces) {
            names.add(bean.getPickerViewText());
        }
        picker.d(names, DistrictHelper.cities);
        picker.show();
    }

    void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
        }
    }

    void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openGallery();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            return;
        }
        if (requestCode == PERMISSION_CAMERA) {
            openCamera();
        } else if (requestCode == PERMISSION_STORAGE) {
            openGallery();
        }
    }

    private void openCamera() {
        cameraFile = new File(getExternalCacheDir() == null ? getCacheDir() : getExternalCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_GALLERY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_NICKNAME:
                if (data != null) {
                    nickname = data.getStringExtra(MeProfileNicknameActivity.EXTRA_NICKNAME);
                    updateNickname();
                }
                break;
            case REQUEST_SIGNATURE:
                if (data != null) {
                    signature = data.getStringExtra(MeProfileSignatureActivity.EXTRA_SIGNATURE);
                    updateSignature();
                }
                break;
            case REQUEST_CAMERA:
                if (cameraFile != null && cameraFile.exists()) {
                    onAvatarChanged(cameraFile.getAbsolutePath());
                }
                break;
            case REQUEST_GALLERY:
                String path = data == null || data.getData() == null ? null : pathOf(data.getData());
                if (path != null) {
                    // a HEIF picture is turned into a JPEG off the main thread first
                    ThreadManager.execute(new MeProfileActivity$9(this, path));
                }
                break;
            default:
                break;
        }
    }

    @Nullable
    private String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** Uploads the picture as the new avatar; the avatar row shows it once the server took it. */
    void onAvatarChanged(final String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }
        ThreadManager.execute(new AvatarUpload(this, path, AppBaseInfoUtil.getTicket()));
    }

    /** Posts the picture to the avatar server (multipart: ticket, avatar) and hands the reply back. */
    static final class AvatarUpload implements Runnable {
        private final MeProfileActivity activity;
        private final String path;
        private final String ticket;

        AvatarUpload(MeProfileActivity activity, String path, String ticket) {
            this.activity = activity;
            this.path = path;
            this.ticket = ticket;
        }

        @Override
        public void run() {
            UploadAvatarEntity result = null;
            try {
                File file = new File(path);
                RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("ticket", ticket == null ? "" : ticket)
                        .addFormDataPart("avatar", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                        .build();
                Request request = new Request.Builder().url(DominUrl.toServer(NetConstants.URL_UPLOAD_AVATAR)).post(body).build();
                Response response = new OkHttpClient().newCall(request).execute();
                if (response.isSuccessful() && response.body() != null) {
                    result = JsonUtil.jsonStringToObject(response.body().string(), UploadAvatarEntity.class);
                }
                response.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.runOnUiThread(new AvatarUploaded(activity, result));
        }
    }

    static final class AvatarUploaded implements Runnable {
        private final MeProfileActivity activity;
        private final UploadAvatarEntity entity;

        AvatarUploaded(MeProfileActivity activity, @Nullable UploadAvatarEntity entity) {
            this.activity = activity;
            this.entity = entity;
        }

        @Override
        public void run() {
            activity.onAvatarUploaded(entity);
        }
    }

    private void onAvatarUploaded(@Nullable UploadAvatarEntity entity) {
        if (entity == null || entity.data == null || TextUtils.isEmpty(entity.data.l)) {
            ToastUtil.showToastShort(R.string.me_profile_avatar_failed);
            return;
        }
        avatarUrl = entity.data.l;
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo != null) {
            if (userInfo.avatar == null) {
                userInfo.avatar = new UserInfo.AvatarDataBean();
            }
            userInfo.avatar.s = entity.data.s;
            userInfo.avatar.m = entity.data.m;
            userInfo.avatar.l = entity.data.l;
            userInfo.avatar.xl = entity.data.xl;
            SessionManager.getInstance().updateUserInfo(userInfo);
        }
        MeProfileItem item = adapter.getItemByID(MeProfileItem.ID_AVATAR);
        if (item != null) {
            item.setAvatarUrl(avatarUrl);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }
}
