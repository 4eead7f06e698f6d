/*
 * Builds resized image URLs by appending a size, quality and format suffix to URLs that end in a
 * known image extension. A Builder sets the raw "WIDTHxHEIGHT" dimension and the format (default
 * webp); the constructor scales the dimension by an image level and picks a quality letter, and
 * the static getImgUrlWithCropParam methods combine these with the URL, optionally rescaling for
 * the device's screen density. Since getImageLevel returns LEVEL_HIGH, the scale rate is 1.0 and
 * the quality is "h".
 */
package com.rallerel.imgo.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.Constants;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

public class ImageCropParam {
    private static final int LEVEL_LOW = 1;
    private static final int LEVEL_MEDIUM = 2;
    private static final int LEVEL_HIGH = 3;
    private static final String X_SPLIT = "x";
    private String dimension;
    private String format;
    private String quality;

    private ImageCropParam(@NonNull Builder builder){
        // Example: "300x200" at LEVEL_HIGH keeps rate 1.0 and stays "300x200"; at LEVEL_LOW it
        // would become "171x114" (300/1.75 and 200/1.75, truncated).
        this.dimension = getDimension(builder.dimension, getImageLevel());
        this.quality = getQuality(getImageLevel());
        this.format = builder.format;
    }

    @Nullable
    @WithTryCatchRuntime
    public static String getImgUrlWithCropParam(@Nullable String url, @Nullable ImageCropParam cropParam){
        return getImgUrlWithCropParam(url,cropParam,false);
    }

    @Nullable
    @WithTryCatchRuntime
    public static String getImgUrlWithCropParam(@Nullable String url, @Nullable ImageCropParam cropParam, boolean fit4Dpi){
        // A null cropParam returns the URL unchanged, even if null or empty; with a cropParam, an
        // empty URL gives null and an unrecognized extension gives the URL unchanged.
        if(cropParam != null){
            if(TextUtils.isEmpty(url)){
                return null;
            }
            String imgUrl = url;
            String dimension = cropParam.dimension;
            if(fit4Dpi){
                dimension = getDimension4Dpi(BaseApplication.getContext(),dimension);
            }
            if(url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith(".png")
                    || url.endsWith(".gif") || url.endsWith(".bmp")
                    || url.endsWith(".webp")){
                int i = url.lastIndexOf(".");
                // Example with dimension "300x200", quality "h" and format "webp": "a.jpg" becomes
                // "a.jpg_300x200_h.webp" when the switch is 1, otherwise "a.jpg_300x200.jpg",
                // repeating the original extension taken from the last dot.
                if(Constants.WEBP_SWITCH == 1){
                    imgUrl = String.format("%s_%s_%s.%s",imgUrl,dimension,cropParam.quality,cropParam.format);
                } else{
                    imgUrl = String.format("%s_%s%s",imgUrl,dimension,url.substring(i));
                }
            }
            return imgUrl;
        }
        return url;
    }

    /**
     * 清晰度
     */
    private String getQuality(int level){
        // Levels other than low and high, medium included, fall back to "m".
        String quality = "m";
        switch (level){
            case LEVEL_LOW:
                quality = "l";
                break;
            case LEVEL_MEDIUM:

                break;
            case LEVEL_HIGH:
                quality = "h";
                break;
        }
        return quality;
    }

    @WithTryCatchRuntime
    private String getDimension(@Nullable String originalDimension, int imageLevel){
        if(StringUtils.isEmpty(originalDimension)){
            return "";
        }
        // The split is on lowercase "x" only, so "300X200" yields one part and is returned as
        // given.
        String[] dimensions = TextUtils.split(originalDimension,MgPattern.X_PATTERN);
        if(dimensions.length == 2){
            float rate = 1.0f;
            switch (imageLevel){
                case LEVEL_LOW:
                    rate = 1.75f;
                    break;
                case LEVEL_MEDIUM:
                    rate = 1.5f;
                    break;
            }
            dimensions[0] = calculation(dimensions[0],rate);
            dimensions[1] = calculation(dimensions[1],rate);
            return dimensions[0] + X_SPLIT + dimensions[1];
        }
        return originalDimension;
    }

    private static int getImageLevel(){
        return LEVEL_HIGH;
    }

    @WithTryCatchRuntime
    private String calculation(@Nullable String original , float rate){
        if(!TextUtils.isEmpty(original) && !TextUtils.isEmpty(original.trim())){
            try {
                // Parsing, then dividing and truncating toward zero; a non-numeric part such as
                // "abc" is caught and becomes an empty string.
                return String.valueOf((int)(Integer.parseInt(original.trim()) * 1.0f / rate));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 根据当前设备DPI调整规格要求尺码
     */
    @WithTryCatchRuntime
    private static String getDimension4Dpi(@NonNull Context context, @Nullable String dimension){
        if(!StringUtils.isEmpty(dimension)){
            try {
                String[] dimensions = TextUtils.split(dimension,MgPattern.X_PATTERN);
                if(dimensions.length == 2){
                    // A part that fails to parse is caught below, and the dimension is then
                    // returned as it came in.
                    return getDimension4Dpi(context, Integer.parseInt(dimensions[0].trim()),Integer.parseInt(dimensions[1].trim()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dimension;
    }

    /**
     * 根据当前设备DPI调整规格要求尺码
     */
    @WithTryCatchRuntime
    private static String getDimension4Dpi(@NonNull Context context, int width , int height){
        int densityDpi = ScreenUtil.getDensityDpi(context);
        float rate = 1.0f;
        // Example: at 420 dpi the rate is 1.3, so "100x50" becomes "130x65"; at 240 dpi or less
        // sizes stay as they are.
        if (densityDpi <= 240) {
            rate = 1.0f;
        } else if (densityDpi <= 320) {
            rate = 1.2f;
        } else if (densityDpi <= 480) {
            rate = 1.3f;
        } else {
            rate = 1.4f;
        }
        return multiplication(width,rate) + X_SPLIT + multiplication(height,rate);
    }

    /**
     * 四舍五入乘法
     */
    private static int multiplication(int src,float des){
        // Adding 0.5 before truncating rounds non-negative products to the nearest integer, e.g. 3
        // × 1.5 = 4.5 gives 5.
        return (int)(src * des + 0.5);
    }

    public static class Builder{
        private String dimension;
        private String format = "webp";

        public ImageCropParam build(){
            return new ImageCropParam(this);
        }

        public Builder setDimension(String dimension) {
            this.dimension = dimension;
            return this;
        }

        public Builder setFormat(String format) {
            this.format = format;
            return this;
        }
    }
}
