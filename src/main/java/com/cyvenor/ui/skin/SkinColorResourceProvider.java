package com.cyvenor.ui.skin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.rallerel.imgo.nightmode.view.SkinResourceProvider;
import com.cyvenor.json.JsonUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Skin values from the files of the current skin's folder (base dir plus skin id): config.json
 * for the colors (SkinColorConfigEntity) and &lt;widget id&gt;.png and
 * &lt;widget id&gt;_bg.png for a widget's image and background.
 */
public class SkinColorResourceProvider implements SkinResourceProvider.SkinResourceProviderInterface {
    private static final String CONFIG_FILE = "config.json";

    private String baseDir = "";
    private String skin = "";
    private SkinColorConfigEntity colorConfig;

    @Override
    public void setBaseDir(String baseDir) {
        this.baseDir = baseDir == null ? "" : baseDir;
    }

    @Override
    public void setSkin(String skin) {
        this.skin = skin == null ? "" : skin;
        colorConfig = null;
    }

    /** The colors of the current skin, or null before its config is parsed. */
    public SkinColorConfigEntity getColorConfig() {
        return colorConfig;
    }

    @Override
    public boolean parseSkinConfig() {
        colorConfig = null;
        File file = new File(skinDir(), CONFIG_FILE);
        if (!file.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            colorConfig = JsonUtil.fromJson(new String(data, 0, read, StandardCharsets.UTF_8), SkinColorConfigEntity.class);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            colorConfig = null;
        }
        return colorConfig != null;
    }

    @Override
    public ColorStateList getTextColor(Context context, int widgetId) {
        SkinColorConfigEntity.WidgetColor widget = widget(widgetId);
        if (widget == null || parse(widget.text) == 0) {
            return null;
        }
        int normal = parse(widget.text);
        int selected = parse(widget.textSelected);
        if (selected == 0) {
            return ColorStateList.valueOf(normal);
        }
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selected, normal});
    }

    @Override
    public int getBackgroundColor(Context context, int widgetId) {
        SkinColorConfigEntity.WidgetColor widget = widget(widgetId);
        return widget == null ? 0 : parse(widget.background);
    }

    @Override
    public Drawable getBackgroundDrawable(Context context, int widgetId) {
        return drawable(context, widgetId + "_bg.png");
    }

    @Override
    public Drawable getImageSource(Context context, int widgetId) {
        return drawable(context, widgetId + ".png");
    }

    @Override
    public int getImageColor(Context context, int widgetId) {
        SkinColorConfigEntity.WidgetColor widget = widget(widgetId);
        return widget == null ? 0 : parse(widget.image);
    }

    @Override
    public boolean isStatusBarTextColorBlack() {
        return colorConfig != null && "black".equalsIgnoreCase(colorConfig.StatusBarTextColor);
    }

    private File skinDir() {
        return new File(baseDir + skin);
    }

    private SkinColorConfigEntity.WidgetColor widget(int widgetId) {
        if (colorConfig == null || colorConfig.widgets == null) {
            return null;
        }
        return colorConfig.widgets.get(String.valueOf(widgetId));
    }

    private Drawable drawable(Context context, String name) {
        File file = new File(skinDir(), name);
        if (!file.isFile()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /** A color such as "#FF5F00"; 0 when absent or not a color. */
    private static int parse(String color) {
        if (TextUtils.isEmpty(color)) {
            return 0;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
