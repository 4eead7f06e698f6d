package com.peltario.epubreader.util;

import android.graphics.Color;

import com.sdk.ZLColor;

public class ColorUtils {

    public static int toColor(ZLColor color) {
        return Color.rgb(color.Red, color.Green, color.Blue);
    }
}
