/*
 * Supplies red packet skin resources through one shared instance that forwards each request to an
 * externally set provider and logs the outcome. For drawables and text, it falls back to bundled
 * resources chosen by key when the provider is absent or returns null. loadImage relies on
 * getDrawable for its fallback, so a failed image load ends up as a bundled background on the
 * view. getFile and findFileByName have no fallback. Until setProviderInterface is called,
 * drawables and text come only from the bundled defaults and file lookups return null.
 */
package com.rallerel.imgo.redpacket.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.rallerel.imgo.redpacket.listener.RedPacketSkinResourceProviderInterface;
import com.rallerel.imgo.util.LogUtil;
import com.cyvenor.res.R;

import java.io.File;

/**
 * 接入皮肤能力，这里提供默认的一套皮肤资源
 */

public class RedPacketSkinResourceProvider implements RedPacketSkinResourceProviderInterface {

    /**
     * Every method asks this provider first, and null means only the fallbacks apply. It is shared
     * by all callers through the singleton, so replacing it affects every later lookup.
     */
    private RedPacketSkinResourceProviderInterface mProviderInterface;//外部实现的对象


    /**
     * Private, so the only instance is the one SingletonHolder creates.
     */
    private RedPacketSkinResourceProvider() {
    }


    /**
     * The holder class is loaded, and the instance created, on the first getInstance call, and JVM
     * class initialization runs this exactly once.
     */
    private static class SingletonHolder {
        private static RedPacketSkinResourceProvider instance = new RedPacketSkinResourceProvider();
    }


    public static RedPacketSkinResourceProvider getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * A bundled drawable is picked by key only when the provider yields null or none is set. A key
     * with no default returns null, and loadImage then leaves the view untouched.
     */
    @Nullable
    @Override
    public Drawable getDrawable(@NonNull Context context, @NonNull String skinId, @NonNull String key) {
        Drawable drawable = null;
        if (mProviderInterface != null) {
            drawable = mProviderInterface.getDrawable(context, skinId, key);
        }

        LogUtil.i("RedPacketSkinManger", "getDrawable() skinId=" + skinId + ",name=" + key + ",drawable=" + (drawable != null ? drawable : "null"));

        //当返回drawable为空时，此处提供一个兜底的皮肤
        if (drawable == null) {
            // Keys must match these strings exactly and case-sensitively: "prize" gives the
            // has-prize drawable, while "Prize" falls to default and stays null. Switching on a
            // null String throws NullPointerException.
            switch (key) {
                case "topleft_redpaper":
                    drawable = context.getResources().getDrawable(R.drawable.mgtv_red_packet_begin_left_top_icon);
                    break;
                case "redpaper":
                    drawable = context.getResources().getDrawable(R.drawable.mgtv_red_packet_iocn);
                    break;
                case "empty":
                    drawable = context.getResources().getDrawable(R.drawable.mgtv_red_packet_no_prize);
                    break;
                case "prize":
                    drawable = context.getResources().getDrawable(R.drawable.mgtv_red_packet_has_prize);
                    break;
                case "no_prize_vertical":
                    drawable = context.getResources().getDrawable(R.drawable.mgtv_red_packet_no_prize_vertical_bg);
                    break;
                case "no_prize_horizontal":
                    drawable = context.getResources().getDrawable(R.drawable.mgtv_red_packet_no_prize_horizontal_bg);
                    break;
                case "logged_vertical":
                    drawable = context.getResources().getDrawable(R.drawable.mgtv_red_packet_feed_bg);
                    break;
                case "logged_horizontal":
                    drawable = context.getResources().getDrawable(R.drawable.mgtv_red_packet_feed_land_bg);
                    break;
                case "notlogged_vertical":
                    drawable = context.getResources().getDrawable(R.drawable.mgtv_red_packet_result_nologin_bg);
                    break;
                case "notlogged_horizontal":
                    drawable = context.getResources().getDrawable(R.drawable.mgtv_red_packet_result_nologin_land_bg);
                    break;
                case "warning_vertical":
                    drawable = context.getResources().getDrawable(R.drawable.mgtv_red_packet_warning_vertical);
                    break;
                case "warning_horizontal":
                    drawable = context.getResources().getDrawable(R.drawable.mgtv_red_packet_warning_horizontal);
                    break;
                case "prize_btn":
                    drawable = context.getResources().getDrawable(R.drawable.mgtv_red_packet_feed_button_bg);
                    break;

                //登录按钮，使用和提现按钮一样的皮肤
                case "notlogged_btn.png":
                    // This case matches only when the caller passes the key with its ".png"
                    // suffix.
                    drawable = context.getResources().getDrawable(R.drawable.mgtv_red_packet_feed_button_bg);
                    break;

                default:
                    break;
            }
            // Logging again shows both the provider's result and the fallback chosen, which is
            // null if the key had none.
            LogUtil.i("RedPacketSkinManger", "getDrawable() skinId=" + skinId + ",name=" + key + ",兜底drawable=" + (drawable != null ? drawable : "null"));
        }

        return drawable;
    }

    /**
     * @return 如果不存在传入的文件，返回null
     */
    @Nullable
    @Override
    public File getFile(@NonNull Context context, @NonNull String skinId, @NonNull String key) {
        // There is no bundled fallback, so the result is exactly the provider's, or null when no
        // provider is set.
        File file = null;
        if (mProviderInterface != null) {
            file = mProviderInterface.getFile(context, skinId, key);
        }

        LogUtil.i("RedPacketSkinManger", "getFile() skinId=" + skinId + ",name=" + key + ",file=" + (file != null ? file : "null"));
        return file;
    }

    @Nullable
    @Override
    public String getText(@NonNull Context context, @NonNull String skinId, @NonNull String key) {

        String text = null;
        if (mProviderInterface != null) {
            text = mProviderInterface.getText(context, skinId, key);
        }

        LogUtil.i("RedPacketSkinManger", "getText() skinId=" + skinId + ",name=" + key + ",text=" + (text != null ? text : "null"));

        // Same provider-then-default order as getDrawable. The switch has no default branch, so
        // any key outside these cases returns null.
        if (text == null) {
            switch (key) {
                case "left_top_content":
                    text = context.getResources().getString(R.string.mgtv_red_packet_count);
                    break;
                case "notlogged_result_content_fst":
                    text = context.getResources().getString(R.string.mgtv_red_packet_skin_key_notlogged_result_content_fst);
                    break;
                case "notlogged_result_content_snd":
                    text = context.getResources().getString(R.string.mgtv_red_packet_open_no_login_center_txt);
                    break;
                // An empty string rather than null is returned, so both button URL keys yield a
                // non-null value even without a provider.
                case "notlogged_result_button_url":
                    text = "";  //登录按钮url，默认不展示
                    break;
                case "logged_result_content_fst":
                    text = context.getResources().getString(R.string.mgtv_red_packet_open_success_title);
                    break;
                case "logged_result_content_snd":
                    text = context.getResources().getString(R.string.mgtv_red_packet_skin_key_logged_result_content_snd);
                    break;
                case "logged_result_button_url":
                    text = "";//提现按钮url,默认不展示
                    break;
            }
        }
        return text;
    }


    /**
     * 根据文件名称，查询一个文件
     *
     * @param fileName 文件名称
     * @param dir      皮肤相关的文件夹
     */
    @Nullable
    @Override
    public File findFileByName(@NonNull String fileName, @NonNull File dir) {
        // This is a pure pass-through with no fallback. dir is dereferenced for the log line, so
        // it must be non-null even when no provider is set.
        File file = null;
        if (mProviderInterface != null) {
            file = mProviderInterface.findFileByName(fileName, dir);
        }
        LogUtil.i("RedPacketSkinManger", "findFileByName() inputName=" + fileName + ",dir=" + dir.getAbsolutePath() + ",file=" + (file != null ? file : "null"));
        return file;
    }

    @Override
    public boolean loadImage(@NonNull ImageView view, @NonNull Context context, @NonNull String skinId, @NonNull String key) {
        // Delegates to the full overload with both sizes 0 and no listener.
        return loadImage(view, 0, 0, null, context, skinId, key);
    }

    /**
     * @param resizeWidthPixels  图片的宽度，注意这个是像素值，默认为0就是真实的大小
     * @param resizeHeightPixels 图片的高度，注意这个是像素值，默认为0就是真实的大小
     */
    @Override
    public boolean loadImage(@NonNull ImageView view, int resizeWidthPixels, int resizeHeightPixels, @Nullable ControllerListener<ImageInfo> listener,
                             @NonNull Context context, @NonNull String skinId, @NonNull String key) {
        boolean isSuccess = false;
        if (mProviderInterface != null) {
            isSuccess = mProviderInterface.loadImage(view, resizeWidthPixels, resizeHeightPixels, listener, context, skinId, key);
        }
        LogUtil.i("RedPacketSkinManger", "loadImage() skinId=" + skinId + ",name=" + key + ",isSuccess=" + isSuccess);

        // On failure, the fallback goes through getDrawable, which queries the provider's
        // getDrawable once more before trying the bundled defaults.
        if (!isSuccess) {

            //如果不存在此皮肤，则加载兜底的图片
            Drawable drawable = getDrawable(context, skinId, key);

            if (drawable != null) {
                // The fallback is set as the view's background, not its image source.
                view.setBackground(drawable);
            }
        }

        // Only the provider's result is returned, so false comes back even when a fallback
        // background was applied.
        return isSuccess;
    }

    /**
     * Passing null drops the provider and leaves only the bundled defaults for drawables and text.
     */
    public void setProviderInterface(RedPacketSkinResourceProviderInterface providerInterface) {
        mProviderInterface = providerInterface;
    }
}
