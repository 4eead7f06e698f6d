/*
 * Turns danmaku item data into renderer objects and their rounded backgrounds, and holds a
 * process-wide flag that turns gradient backgrounds off on low OS versions. splitFilterOsVersion
 * has to run with the server's filter list before backgrounds are built for the flag to take
 * effect, since createBarrageBackground returns null whenever the flag is set. Backgrounds are
 * kept in a static LRU cache shared by the single instance, keyed by type, color and font size. It
 * also fills common request parameters and formats the "name：content" text.
 */
package com.rallerel.player.barrage.manager;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.notch.DeviceHelper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.player.barrage.datasrc.MgLruCache;
import com.rallerel.player.barrage.entity.MgtvDanmakusEntity;
import com.rallerel.player.barrage.entity.mgenum.TypeValue;
import com.rallerel.player.barrage.entity.mgenum.font.TextSize;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.http.HttpParams;

import java.util.Arrays;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public class RenderManager {

    /**
     * Names longer than this are cut to this many characters plus "...".
     */
    private static final int UNAME_MAX_COUNT = 5;
    /**
     * One thirty-second of the maximum heap, in KB; for example a 256 MB heap gives 262144 / 32 =
     * 8192.
     */
    private static final int MAX_CACHE_SIZE = (int) (Runtime.getRuntime().maxMemory() / 1024) / 32;
    private static final MgLruCache<String, GradientDrawable> DRAWABLE_LRU_CACHE = new MgLruCache<>(MAX_CACHE_SIZE);
    /**
     * Stays false until splitFilterOsVersion sets it, and is only written on low-version devices.
     */
    private boolean isFilterByInterface;

    private RenderManager() {
    }

    /**
     * The holder class is initialised on first call, so the instance is created lazily and once,
     * by JVM class-init rules.
     */
    public static RenderManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Every key is written with the same type; platform is a fixed 2.
     */
    public void buildParams(HttpParams params, HttpParams.Type type) {
        params.put("ticket", AppBaseInfoUtil.getTicket(), type);
        params.put("uuid", AppBaseInfoUtil.getUUId(), type);
        params.put("os", AppBaseInfoUtil.getOsVersion(), type);
        params.put("version", AppBaseInfoUtil.getVersionNameWithAphone(), type);
        params.put("platform", 2, type);
        params.put("abroad", AreaConfig.getAreaCode(), type);
        params.put("deviceid", AppBaseInfoUtil.getDeviceId(), type);
        params.put("oaid", AppBaseInfoUtil.getOAID(), type);
        params.put("phonetype", AppBaseInfoUtil.getModel(), type);
    }

    /**
     * 创建弹幕
     *
     * @param context  弹幕context
     * @param itemInfo 弹幕数据
     * @return BaseDanmaku
     */
    @WithTryCatchRuntime
    @Nullable
    public BaseDanmaku createDanmaku(@NonNull DanmakuContext context, @NonNull MgtvDanmakusEntity.ItemInfo itemInfo) {
        // Returns null for a missing item or empty content, except AD, which is built even
        // with no text.
        if (itemInfo == null || (TextUtils.isEmpty(itemInfo.content) && itemInfo.type != TypeValue.AD)) return null;
        // v2_position 1 gives a fixed top item, 2 a fixed bottom item, and any other value a
        // right-to-left scroller.
        int type;
        switch (itemInfo.v2_position) {
            case 1:
                type = BaseDanmaku.TYPE_FIX_TOP;
                break;
            case 2:
                type = BaseDanmaku.TYPE_FIX_BOTTOM;
                break;
            default:
                type = BaseDanmaku.TYPE_SCROLL_RL;
                break;
        }
        BaseDanmaku danmaku = context.hrJ.a(type, context);
        // When the factory yields nothing, null is returned before any field is set.
        if (danmaku == null) return null;
        // Item types -3, -2, -1, 2 and 4 set hpa to 1; every other type sets it to 0.
        switch (itemInfo.type) {
            case -3:
            case -2:
            case -1:
            case 2:
            case 4:
                danmaku.hpa = 1;
                break;
            default:
                danmaku.hpa = 0;
                break;
        }
        // The source item is kept on the danmaku so later code can read it back.
        danmaku.tag = itemInfo;
        danmaku.hoZ = 0;
        danmaku.setTime(itemInfo.time);
        return danmaku;
    }

    @WithTryCatchRuntime
    public void splitFilterOsVersion(String filterOsVersion) {
        // On non-low-version devices the flag is left unchanged.
        if (!DeviceHelper.isLowVersion()) return;
        if (!TextUtils.isEmpty(filterOsVersion)) {
            // The list is pipe-separated, e.g. "7|8" gives ["7", "8"].
            String[] oses = filterOsVersion.split("\\|");
            // A string made only of separators, such as "||", splits to an empty array and is
            // skipped; the parser would otherwise read results[-1].
            if (oses.length > 0) {
                int maxFilterOsVersion = parseMaxFilterOsVersion(oses);
                isFilterByInterface = isFilterGradientBarrage(maxFilterOsVersion);
            }
        }
    }

    @WithTryCatchRuntime
    private int parseMaxFilterOsVersion(@NonNull String[] oses) {
        // Entries that are empty or whose first character is not a digit stay 0.
        int[] results = new int[oses.length];
        Arrays.fill(results, 0);
        String os;
        for (int i = 0; i < results.length; i++) {
            os = oses[i];
            if (TextUtils.isEmpty(os)) continue;
            // Only the leading character is read, so "8.1" becomes "8".
            os = String.valueOf(os.charAt(0)); // 获取主版本号字段
            if (com.rallerel.imgo.util.NumericUtil.isNumeric(os)) {
                // 当前筛选配置值为数字类型
                results[i] = Integer.parseInt(os);
            }
        }
        // Sorting ascending and taking the last slot gives the maximum; ["7.0", "x", "9"] becomes
        // [0, 7, 9] and returns 9.
        Arrays.sort(results);
        return results[results.length - 1];
    }

    @WithTryCatchRuntime
    private boolean isFilterGradientBarrage(int maxOsVersion) {
        // 0 means no usable entry, so filtering stays off.
        if (maxOsVersion == 0) return false;
        String osVersion = AppBaseInfoUtil.getOsVersion();
        if (TextUtils.isEmpty(osVersion)) return false;
        osVersion = String.valueOf(osVersion.charAt(0));
        // For a device version "8.1" and maximum 9, 8 <= 9 gives true; a non-digit leading
        // character gives false.
        return com.rallerel.imgo.util.NumericUtil.isNumeric(osVersion) && Integer.parseInt(osVersion) <= maxOsVersion;
    }

    /**
     * 判断筛选渐变色弹幕功能是否开启。
     *
     * @return true:开启,false:不开启
     */
    public boolean isFilterFunctionOnLowVersion() {
        return isFilterByInterface;
    }

    private static final class LazyHolder {
        private static final RenderManager INSTANCE = new RenderManager();
    }

    /**
     * 创建弹幕背景，绘制圆角矩形背景。
     *
     * @param type     弹幕类型
     * @param colorStr 头像背景色
     * @return 弹幕背景对象
     */
    @WithTryCatchRuntime
    public GradientDrawable createBarrageBackground(int type, String colorStr) {
        // With the filter on, no type gets a background.
        if (isFilterFunctionOnLowVersion()) return null;
        if (Constants.DEBUG_MODE && PreferencesUtil.getBoolean("key_draw_barrage_stroke", false))
            // 此属性用于打开/关闭弹幕描边标识
            type = type == 0 ? -1 : -type;
        // Types 0 and 4 return before the cache lookup, so nothing is cached for them.
        if (type == 0 || type == 4) return null;
        // Type, color and font size are concatenated, so the same color at another font size
        // builds a new drawable.
        String key = new StringBuilder().append(type).append(colorStr).append(SettingsManager.getInstance().getFontSize())
                .toString();
        GradientDrawable drawable = DRAWABLE_LRU_CACHE.get(key);
        if (drawable != null) return drawable;
        switch (type) {
            case -1:
                drawable = new GradientDrawable();
                // The corner radius is half the size value.
                drawable.setCornerRadius(TextSize.getNormalBackgroundSize() / 2.0f);
                drawable.setStroke(TextSize.DIP_1, Color.WHITE);
                break;
            case -3:
            case -2:
                drawable = new GradientDrawable();
                if (!TextUtils.isEmpty(colorStr))
                    drawable.setColor(setColorAlpha(Color.parseColor(colorStr), 0.8f));
                drawable.setCornerRadius(TextSize.getAvatarBackgroundSize() / 2.0f);
                drawable.setStroke(TextSize.DIP_1, Color.WHITE);
                break;
            case 2:
                // 头像背景
            case 3:
                // Without a color no drawable is built, so null is returned and nothing cached.
                if (!TextUtils.isEmpty(colorStr)) {
                    drawable = new GradientDrawable();
                    drawable.setColor(setColorAlpha(Color.parseColor(colorStr), 0.8f));
                    drawable.setCornerRadius(TextSize.getAvatarBackgroundSize() / 2.0f);
                }
                break;
        }
        // Only non-null results are cached, so null cases are rebuilt on every call.
        if (drawable != null) DRAWABLE_LRU_CACHE.put(key, drawable);
        return drawable;
    }

    /**
     * 调整颜色透明度
     *
     * @param color 原始颜色
     * @param alpi  透明度, 0-1.0
     * @return 颜色
     */
    public int setColorAlpha(@ColorInt int color, float alpi) {
        return setColorAlpha(color, alpi, true);
    }

    /**
     * 设置颜色 alpha 值。
     *
     * @param color           原始颜色。
     * @param alpi            透明度。
     * @param consiederOriginal 如果 true,则以完全不透明为基础设置透明度，不参考原始透明度；false则在原始透明度基础上进行透明度混合。
     * @return 颜色。
     */
    public int setColorAlpha(@ColorInt int color, float alpi, boolean consiederOriginal) {
        // With consiederOriginal false, color 0x80FF0000 and alpi 0.8 give 128 * 0.8 = 102 (0x66),
        // so 0x66FF0000; with true the base is 255, giving 204 (0xCC).
        int alpha = consiederOriginal ? 255 : (color >> 24 & 0xff);
        return ((int) (alpha * alpi)) << 24 | (color & 0x00ffffff);
    }

    public String getRenderContent(String uname, String content) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(uname)) {
            if (uname.length() > UNAME_MAX_COUNT)
                uname = new StringBuilder(uname.substring(0, UNAME_MAX_COUNT)).append("...").toString();
            // A fullwidth colon separates the name from the content, e.g. "abcdefg" becomes
            // "abcde...：".
            sb.append(uname).append("\uff1a");
        }
        sb.append(content);
        return sb.toString();
    }

}
