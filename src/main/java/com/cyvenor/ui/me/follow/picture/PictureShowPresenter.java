package com.cyvenor.ui.me.follow.picture;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.mvp.BasePresenter2;
import com.cyvenor.net.entity.FollowDynamicEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads the dynamic whose pictures {@link PictureShowActivity} shows and saves a picture into the
 * device's pictures folder. The save button shows for a picture that is not saved yet.
 */
public class PictureShowPresenter extends BasePresenter2<DefaultAds.DefaultAdSDK> {

    public static final String URL_DYNAMIC_DETAIL = "http://feed.example/dynamic/getDynamicDetail";

    private final Set<String> savedUrls = new HashSet<>();

    public PictureShowPresenter(DefaultAds.DefaultAdSDK view) {
        super(view);
    }

    public void loadDynamic(String dynamicId) {
        if (getTaskStarter() == null) {
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("dynamicId", dynamicId);
        getTaskStarter().startTask(URL_DYNAMIC_DETAIL, params, new ImgoHttpCallBack<FollowDynamicEntity>() {
            @Override
            public void success(@Nullable FollowDynamicEntity data) {
                DefaultAds.DefaultAdSDK view = getView();
                if (view != null && data != null && data.images != null && !data.images.isEmpty()) {
                    view.onDataLoaded(data);
                }
            }
        });
    }

    public void onPictureSelected(String url) {
        DefaultAds.DefaultAdSDK view = getView();
        if (view != null) {
            view.setSaveButtonVisible(!TextUtils.isEmpty(url) && !savedUrls.contains(url));
        }
    }

    public void onPictureLongClick(View v, int position, int type) {
        DefaultAds.DefaultAdSDK view = getView();
        if (view != null) {
            view.showSaveDialog();
        }
    }

    public void savePicture(Context context, final String url) {
        if (TextUtils.isEmpty(url)) {
            onSaved(url, false);
            return;
        }
        Glide.with(context).load(url).asBitmap().toBytes().into(new SimpleTarget<byte[]>() {
            @Override
            public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> animation) {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File file = new File(dir, "mgtv_" + Integer.toHexString(url.hashCode()) + ".jpg");
                boolean saved = false;
                if (dir.isDirectory() || dir.mkdirs()) {
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(bytes);
                        saved = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                onSaved(url, saved);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                onSaved(url, false);
            }
        });
    }

    private void onSaved(String url, boolean saved) {
        if (saved) {
            savedUrls.add(url);
        }
        DefaultAds.DefaultAdSDK view = getView();
        if (view != null) {
            view.onSaveResult(saved);
        }
    }
}
