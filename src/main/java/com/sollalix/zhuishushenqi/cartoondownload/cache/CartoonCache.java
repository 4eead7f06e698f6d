package com.sollalix.zhuishushenqi.cartoondownload.cache;

import android.os.Environment;

import java.io.File;

/**
 * Where comic pages are cached: one folder per book, one per chapter index inside it.
 */
public class CartoonCache {
    public static String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
            + "ZhuiShuShenQi" + File.separator + "Cartoon" + File.separator;
}
