/*
 * Resolves red-packet skin resources for skins that RedPacketSkinManger reports as successful.
 * getFile is the base: it searches the skin's unziped directory recursively for a name and
 * remembers the found path. getDrawable decodes such a file, and getText parses config.json.
 * loadImage puts a resolved file onto an ImageView, through RedPacketSkinImageLoader for a
 * SimpleDraweeView or as a background drawable otherwise. Three LRU caches on the single shared
 * instance keep paths, drawables and parsed configs between calls.
 */
package com.rallerel.imgo.redpacket.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.redpacket.entity.RedPacketSkinConfig;
import com.rallerel.imgo.redpacket.listener.RedPacketSkinResourceProviderInterface;
import com.rallerel.imgo.redpacket.manager.RedPacketSkinManger;
import com.rallerel.imgo.util.FileUtils;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.json.JsonUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class DynamicRedPacketSkinResourceProviderImpl implements RedPacketSkinResourceProviderInterface {

    /**
     * Parsed configs keyed by skinId alone. LruCache counts each entry as size 1 unless sizeOf is
     * overridden, so this holds at most 5 skins.
     */
    LruCache<String, RedPacketSkinConfig> mSkinConfigLruCache;
    /**
     * Decoded drawables keyed by skinId directly followed by the resource name, at most 20
     * entries.
     */
    LruCache<String, Drawable> mDrawableLruCache;
    /**
     * Absolute paths found by getFile, with the same key form as the drawable cache, at most 20
     * entries.
     */
    LruCache<String, String> filePathsCache;

    private DynamicRedPacketSkinResourceProviderImpl() {
        mSkinConfigLruCache = new LruCache<>(5);
        mDrawableLruCache = new LruCache<>(20);
        filePathsCache = new LruCache<>(20);
    }

    /**
     * The instance is created when this holder class is first initialised, which happens on the
     * first getInstance call.
     */
    private static class SingletonHolder {
        private static DynamicRedPacketSkinResourceProviderImpl instance = new DynamicRedPacketSkinResourceProviderImpl();
    }

    public static DynamicRedPacketSkinResourceProviderImpl getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * Returns a drawable only for the fixed names in the switch. Any other name, an empty argument
     * or an unsuccessful skin yields null. On a cache miss the file is decoded with inDensity 320
     * and inTargetDensity set to the device density, so BitmapFactory scales it by dpi/320: on a
     * 480 dpi device a 100 px wide image becomes 150 px. Only a successful decode is cached, so a
     * missing or undecodable file is looked up again on the next call.
     */
    @Nullable
    @Override
    public Drawable getDrawable(@NonNull Context context, @NonNull String skinId, @NonNull String name) {
        Drawable drawable = null;
        if (!TextUtils.isEmpty(skinId) && !TextUtils.isEmpty(name) && RedPacketSkinManger.getInstance().isSkinSuccess(skinId)) {
            switch (name) {
                case "topleft_redpaper":
                case "redpaper":
                case "empty":
                case "prize":
                case "prize_btn":
                case "notlogged_btn.png":
                case "logged_horizontal":
                case "logged_vertical":
                case "notlogged_horizontal":
                case "notlogged_vertical":
                case "no_prize_vertical":
                case "no_prize_horizontal":
                case "warning_horizontal":
                case "warning_vertical":
                    String tag = ("getDrawable()");
                    String key = skinId + name;
                    drawable = mDrawableLruCache.get(key);
                    LogUtil.i("RedPacketSkinManger", tag + " from mDrawableLruCache skinId=" + skinId + ",name=" + name + ",drawable=" + (drawable != null ? drawable : "null"));
                    if (drawable == null) {
                        File file = getFile(context, skinId, name);
                        if (file != null && file.exists() && file.isFile()) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inDensity = 320;
                            options.inTargetDensity = ScreenUtil.getDensityDpi(BaseApplication.getContext()); //设备屏幕密度
                            Bitmap bitmap = null;
                            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                            if (bitmap != null) {
                                drawable = new BitmapDrawable(bitmap);
                            }
                            if (drawable != null) {
                                mDrawableLruCache.put(skinId + name, drawable);
                                LogUtil.i("RedPacketSkinManger", tag + " put to mDrawableLruCache skinId=" + skinId + ",name=" + name + ",drawable=" + (drawable != null ? drawable : "null"));
                            }
                        }
                    }
            }
        }
        return drawable;
    }

    /**
     * A cached path is reused only while its file still exists. Otherwise the tree is searched
     * again and any new match overwrites the cache entry. Returns null when the skin has not
     * succeeded, the directory is missing or no file matches.
     */
    @Nullable
    @Override
    public File getFile(@NonNull Context context, @NonNull String skinId, @NonNull String name) {
        File file = null;
        if (!TextUtils.isEmpty(skinId) && !TextUtils.isEmpty(name) && RedPacketSkinManger.getInstance().isSkinSuccess(skinId)) {
            // Files are searched only under <skin root>/<skinId>/unziped. If that directory is
            // absent, nothing is searched.
            File dir = new File(RedPacketSkinManger.getInstance().getSkinRootDir(), skinId + File.separator + "unziped");
            if (dir.exists()) {
                String tag = ("getFile()");
                String path = filePathsCache.get(skinId + name);
                LogUtil.i("RedPacketSkinManger", tag + " from filePathsCache skinId=" + skinId + ",name=" + name + ",path=" + (path != null ? path : "null"));
                if (!TextUtils.isEmpty(path)) {
                    file = new File(path);
                    if (file.exists()) {
                        return file;
                    }
                }
                file = findFileByName(name, dir);
                if (file != null && file.exists()) {
                    filePathsCache.put(skinId + name, file.getAbsolutePath());
                    LogUtil.i("RedPacketSkinManger", tag + " put to filePathsCache skinId=" + skinId + ",name=" + name + ",path=" + file.getAbsolutePath());
                }
            }
        }
        return file;
    }


    /**
     * Reads one text entry from the skin's config.json. The parsed config is cached per skin, so
     * the file is read and parsed only once until it is evicted. A file that fails to read or
     * parse is not cached, so it is tried again on the next call. Names outside the switch return
     * null.
     */
    @Nullable
    @Override
    public String getText(@NonNull Context context, @NonNull String skinId, @NonNull String name) {
        String text = null;
        if (!TextUtils.isEmpty(skinId) && !TextUtils.isEmpty(name) && RedPacketSkinManger.getInstance().isSkinSuccess(skinId)) {
            RedPacketSkinConfig config = mSkinConfigLruCache.get(skinId);
            LogUtil.i("RedPacketSkinManger", "getText()" + " from mSkinConfigLruCache skinId=" + skinId + ",name=" + name + ",config=" + (config != null ? config : "null"));
            if (config == null) {
                // config.json is found through getFile like any image, so a file named just
                // "config" also matches.
                File file = getFile(context, skinId, ("config.json"));
                if (file != null && file.exists()) {
                    StringBuilder sb = FileUtils.readFile(file.getAbsolutePath(), "utf-8");
                    if (sb != null) {
                        config = JsonUtil.fromJson(sb.toString(), RedPacketSkinConfig.class);
                        if (config != null) {
                            mSkinConfigLruCache.put(skinId, config);
                        }
                    }
                }
            }
            if (config != null) {
                switch (name) {
                    case "left_top_content":
                        text = config.left_top_content;
                        break;
                    case "notlogged_result_content_fst":
                        text = config.notlogged_result_info.content_fst;
                        break;
                    case "notlogged_result_content_snd":
                        text = config.notlogged_result_info.content_snd;
                        break;
                    case "notlogged_result_button_url":
                        text = config.notlogged_result_info.button_url;
                        break;
                    case "logged_result_content_fst":
                        text = config.logged_result_info.content_fst;
                        break;
                    case "logged_result_content_snd":
                        text = config.logged_result_info.content_snd;
                        break;
                    case "logged_result_button_url":
                        text = config.logged_result_info.button_url;
                        break;
                }
            }
        }
        return text;
    }


    /**
     * Returns the first file under dir whose name matches inputName. Whole names are compared when
     * both or neither contain a dot; otherwise only the part before the first dot of the dotted
     * name is compared. For example "prize" matches "prize.png" and "prize", "config.json" matches
     * "config" but not "config.txt", and "bg" matches "bg.9.png". When several files match, the
     * first in listAllFile order wins.
     */
    @Nullable
    @Override
    public File findFileByName(@NonNull final String inputName, @NonNull File dir) {
        File file = null;
        if (!TextUtils.isEmpty(inputName) && dir != null && dir.exists() && dir.isDirectory()) {
            List<File> files = listAllFile(dir, new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    if (!TextUtils.isEmpty(filename)) {
                        if (inputName.contains(".")) {
                            if (filename.contains(".")) {
                                return TextUtils.equals(filename, inputName);
                            } else {
                                return TextUtils.equals(filename, inputName.substring(0, inputName.indexOf(".")));
                            }
                        } else {
                            if (filename.contains(".")) {
                                return TextUtils.equals(filename.substring(0, filename.indexOf(".")), inputName);
                            } else {
                                return TextUtils.equals(filename, inputName);
                            }
                        }
                    }
                    return false;
                }
            });
            // listAllFile returns null for a missing or empty directory, which leaves file null.
            if (files != null && files.size() > 0) {
                file = files.get(0);
            }
        }
        return file;
    }

    /**
     * Delegates with width and height 0 and no listener, so no resizing or layout change is done.
     */
    @Override
    public boolean loadImage(@NonNull ImageView view, @NonNull Context context, @NonNull String skinId, @NonNull String name) {
        return loadImage(view, 0, 0, null, context, skinId, name);
    }

    /**
     * Returns true only if the file exists and either the image was handed to Fresco or a
     * background drawable was set. False leaves the view unchanged.
     */
    @Override
    public boolean loadImage(@NonNull ImageView view, int width, int height, @Nullable ControllerListener<ImageInfo> controllerListener, @NonNull Context context, @NonNull String skinId, @NonNull String name) {
        boolean isHandled = false;
        File file = getFile(context, skinId, name);
        if (file != null && file.exists()) {
            if (view instanceof SimpleDraweeView) {
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view;
                view.setBackground(null);
                if (width > 0 && height > 0) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes only the image bounds, without allocating pixels, to read the
                    // original width and height.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    // Keeps the image's aspect ratio for the given width and replaces the passed
                    // height. For example, a 600x400 image at width 300 gives 400*300/600 = 200;
                    // integer division drops any fraction.
                    height = options.outHeight * width / options.outWidth;//根据image的第一个边的高分比例来计算height
                    simpleDraweeView.setAspectRatio((float) (options.outWidth) / (float) (options.outHeight));
                    ViewGroup.LayoutParams lp = simpleDraweeView.getLayoutParams();
                    lp.width = width;
                    lp.height = height;
                    simpleDraweeView.setLayoutParams(lp);
                }
                // Receives the passed width with the recomputed height, or 0 and 0 when sizing was
                // skipped, in which case no resize is requested.
                RedPacketSkinImageLoader.loadFile(simpleDraweeView, file.getAbsolutePath(), width, height, controllerListener);
                isHandled = true;
            } else {
                // A plain ImageView can show only the names getDrawable recognises; any other name
                // leaves isHandled false.
                Drawable drawable = getDrawable(context, skinId, name);
                if (drawable != null) {
                    view.setBackground(drawable);
                    isHandled = true;
                }
            }
        }
        return isHandled;
    }

    /**
     * Collects files depth first, inserting each subdirectory's matches at that subdirectory's
     * position, so the order follows File.listFiles, which guarantees no order. The filter sees
     * only regular files, as the containing directory plus the file name; a null filter accepts
     * every file. Returns null when dir is missing, not a directory or empty, but an empty list
     * when entries exist and none match.
     */
    private List<File> listAllFile(File dir, FilenameFilter filenameFilter) {
        List<File> fileList = null;
        if (dir != null && dir.isDirectory() && dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null && files.length != 0) {
                fileList = new ArrayList<>();
                for (File file : files) {
                    if (file != null && file.exists()) {
                        if (file.isDirectory()) {
                            List<File> list = listAllFile(file, filenameFilter);
                            if (list != null && !list.isEmpty()) {
                                fileList.addAll(list);
                            }
                        } else {
                            if (filenameFilter != null) {
                                if (filenameFilter.accept(dir, file.getName())) {
                                    fileList.add(file);
                                }
                            } else {
                                fileList.add(file);
                            }
                        }
                    }
                }
            }
        }
        return fileList;
    }


}
