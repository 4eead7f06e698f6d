package com.belnono.face.ui.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.megvii.idcardquality.IDCardQualityResult;
import com.megvii.idcardquality.bean.IDCardAttr;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The ID-card scan's helpers: the detector's model (read from the app's assets), the tip shown for
 * a frame that failed the check, and the card image as JPEG bytes for the result.
 */
public final class BannerShowClosure {

    static final String MODEL_ASSET = "idcardmodel.bin";

    private BannerShowClosure() {
    }

    /** The detector's model file; empty when the app ships none. */
    public static byte[] getModel(Context context) {
        try (InputStream in = context.getAssets().open(MODEL_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return new byte[0];
        }
    }

    public static String getFailedTip(IDCardQualityResult.IDCardFailedType type, IDCardAttr.IDCardSide side) {
        if (type == null) {
            return "";
        }
        switch (type) {
            case QUALITY_FAILED_TYPE_WRONGSIDE:
                return side == IDCardAttr.IDCardSide.IDCARD_SIDE_BACK ? "请翻到国徽面" : "请翻到人像面";
            case QUALITY_FAILED_TYPE_BLUR:
                return "请保持身份证清晰";
            case QUALITY_FAILED_TYPE_OUTSIDETHEROI:
                return "请将身份证完全放入框内";
            case QUALITY_FAILED_TYPE_HIGHLIGHT:
                return "请避免反光";
            case QUALITY_FAILED_TYPE_SHADOW:
                return "请避免阴影";
            case QUALITY_FAILED_TYPE_NOIDCARD:
            default:
                return "请将身份证放入框内";
        }
    }

    /** The image as JPEG bytes; empty for none. */
    public static byte[] encodeImage(Bitmap image) {
        if (image == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
