// Stand-in for the Megvii (Face++) ID-card quality SDK, a closed native engine that no registry serves.
// The check of one frame: bdz holds the scores and bdA the failed checks, under the names the
// app's code uses; FD() and FE() are the card and portrait images (none without the engine).
package com.megvii.idcardquality;

import android.graphics.Bitmap;

import com.megvii.idcardquality.bean.IDCardAttr;

import java.util.List;

public class IDCardQualityResult {

    public enum IDCardFailedType {
        QUALITY_FAILED_TYPE_NOIDCARD, QUALITY_FAILED_TYPE_WRONGSIDE, QUALITY_FAILED_TYPE_BLUR,
        QUALITY_FAILED_TYPE_OUTSIDETHEROI, QUALITY_FAILED_TYPE_HIGHLIGHT, QUALITY_FAILED_TYPE_SHADOW
    }

    public IDCardAttr bdz;
    public List<IDCardFailedType> bdA;

    public boolean isValid() {
        return bdA != null && bdA.isEmpty();
    }

    public Bitmap FD() {
        return null;
    }

    public Bitmap FE() {
        return null;
    }
}
