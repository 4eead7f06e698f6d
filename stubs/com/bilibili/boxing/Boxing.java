// Stand-in for the Boxing media picker (com.bilibili:boxing, not served by Maven Central):
// starts the picker activity with a config and reads the picked files from its result.
package com.bilibili.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

public class Boxing {
    public static final String EXTRA_MODE = "com.bilibili.boxing.mode";
    public static final String EXTRA_MAX_COUNT = "com.bilibili.boxing.max_count";
    public static final String EXTRA_NEED_GIF = "com.bilibili.boxing.need_gif";
    public static final String EXTRA_MESSENGER = "com.bilibili.boxing.messenger";
    public static final String EXTRA_RESULT_IDS = "com.bilibili.boxing.result_ids";
    public static final String EXTRA_RESULT_PATHS = "com.bilibili.boxing.result_paths";
    public static final String EXTRA_RESULT_SIZES = "com.bilibili.boxing.result_sizes";

    private final BoxingConfig config;
    private Intent intent;

    private Boxing(BoxingConfig config) {
        this.config = config;
    }

    public static Boxing of(BoxingConfig config) {
        return new Boxing(config);
    }

    public Boxing withIntent(Context context, Class<?> pickerClass) {
        intent = new Intent(context, pickerClass);
        intent.putExtra(EXTRA_MODE, config.getMode().name());
        intent.putExtra(EXTRA_MAX_COUNT, config.getMaxCount());
        intent.putExtra(EXTRA_NEED_GIF, config.isNeedGif());
        if (config.getMessenger() != null) {
            intent.putExtra(EXTRA_MESSENGER, config.getMessenger());
        }
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /** The picked files, or null when the result carries none. */
    public static ArrayList<BaseMedia> getResult(Intent data) {
        if (data == null) {
            return null;
        }
        String[] ids = data.getStringArrayExtra(EXTRA_RESULT_IDS);
        String[] paths = data.getStringArrayExtra(EXTRA_RESULT_PATHS);
        long[] sizes = data.getLongArrayExtra(EXTRA_RESULT_SIZES);
        if (paths == null) {
            return null;
        }
        ArrayList<BaseMedia> result = new ArrayList<>(paths.length);
        for (int i = 0; i < paths.length; i++) {
            result.add(new BaseMedia(ids == null ? String.valueOf(i) : ids[i], paths[i], sizes == null ? 0 : sizes[i]));
        }
        return result;
    }
}
